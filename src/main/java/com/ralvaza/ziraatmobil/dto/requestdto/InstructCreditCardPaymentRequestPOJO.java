/*
 * A credit card payment instruction request that holds nine exposed strings on top of the
 * BaseRequestDTO fields. Domestic and oversea settings are kept as separate type and account
 * pairs. Nothing here ties either pair to CountryStatus or PaymentType, so the caller decides
 * which fields to fill. Every value is sent as a plain string with no parsing or checks, and
 * Gson's default output leaves out any field left null.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class InstructCreditCardPaymentRequestPOJO extends BaseRequestDTO {

    /**
     * A string, so any leading zeros or separators in the account number pass through unchanged.
     */
    @Expose
    private String BanksoftAccountNumber;
    /**
     * Paired with DomesticInstructionAccount; setting one does not set or clear the other.
     */
    @Expose
    private String DomesticInstructionType;
    @Expose
    private String DomesticInstructionAccount;
    /**
     * The oversea pair mirrors the domestic pair and is stored independently of it.
     */
    @Expose
    private String OverseaInstructionType;
    @Expose
    private String OverseaInstructionAccount;
    @Expose
    private String CountryStatus;
    @Expose
    private String PaymentType;
    /**
     * Separate from both instruction account fields and never derived from them.
     */
    @Expose
    private String InstructionAccountInfo;
    @Expose
    private String TransactionType;



    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }



    public String getBanksoftAccountNumber() {
        return BanksoftAccountNumber;
    }

    public void setBanksoftAccountNumber(String banksoftAccountNumber) {
        BanksoftAccountNumber = banksoftAccountNumber;
    }

    public String getDomesticInstructionType() {
        return DomesticInstructionType;
    }

    public void setDomesticInstructionType(String domesticInstructionType) {
        DomesticInstructionType = domesticInstructionType;
    }

    public String getDomesticInstructionAccount() {
        return DomesticInstructionAccount;
    }

    public void setDomesticInstructionAccount(String domesticInstructionAccount) {
        DomesticInstructionAccount = domesticInstructionAccount;
    }

    public String getOverseaInstructionType() {
        return OverseaInstructionType;
    }

    public void setOverseaInstructionType(String overseaInstructionType) {
        OverseaInstructionType = overseaInstructionType;
    }

    public String getOverseaInstructionAccount() {
        return OverseaInstructionAccount;
    }

    public void setOverseaInstructionAccount(String overseaInstructionAccount) {
        OverseaInstructionAccount = overseaInstructionAccount;
    }

    public String getCountryStatus() {
        return CountryStatus;
    }

    public void setCountryStatus(String countryStatus) {
        CountryStatus = countryStatus;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getInstructionAccountInfo() {
        return InstructionAccountInfo;
    }

    public void setInstructionAccountInfo(String instructionAccountInfo) {
        InstructionAccountInfo = instructionAccountInfo;
    }
}
