/*
 * Carries four string values for a transfer confirmation request, alongside whatever
 * BaseRequestDTO holds, as a plain get/set bean.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class TransferConfirmationRequestDTO extends BaseRequestDTO {
    private String Sender;
    private String Amount;
    private String Beneficiary;
    private String TransferType;

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBeneficiary() {
        return Beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        Beneficiary = beneficiary;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String transferType) {
        TransferType = transferType;
    }
}
