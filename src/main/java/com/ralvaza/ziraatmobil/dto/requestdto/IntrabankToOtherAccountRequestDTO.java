/*
 * Sender, amount, beneficiary and transfer type for a transfer request, all kept as strings on top
 * of the BaseRequestDTO fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class IntrabankToOtherAccountRequestDTO extends BaseRequestDTO {

    private String Sender;
    /**
     * Held as text, so decimal format and separators are left to whoever sets it.
     */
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
