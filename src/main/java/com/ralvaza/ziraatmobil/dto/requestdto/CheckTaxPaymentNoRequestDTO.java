/*
 * Describes a tax payment to check: a transaction date, period and type codes, a payment number,
 * an amount and the MkCode, KPeriod and TaxPeriod values. Every field carries @Expose for Gson,
 * and the accessors copy values in and out without checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class CheckTaxPaymentNoRequestDTO extends BaseRequestDTO {
    @Expose
    private String TransactionDate = "0001-01-01T00:00:00";
    @Expose
    private String TaxPeriodCode;
    @Expose
    private String TaxTypeCode;
    /**
     * A long, so numbers beyond the int range fit; it and Amount read as zero when never set, and
     * Gson writes those zeros because primitives are never null.
     */
    @Expose
    private long PaymentNo;
    @Expose
    private double Amount;
    @Expose
    private String MkCode;
    @Expose
    private String KPeriod;
    @Expose
    private String TaxPeriod;


    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }


    public String getTaxPeriodCode() {
        return TaxPeriodCode;
    }

    public void setTaxPeriodCode(String taxPeriodCode) {
        TaxPeriodCode = taxPeriodCode;
    }

    public String getTaxTypeCode() {
        return TaxTypeCode;
    }

    public void setTaxTypeCode(String taxTypeCode) {
        TaxTypeCode = taxTypeCode;
    }

    public long getPaymentNo() {
        return PaymentNo;
    }

    public void setPaymentNo(long paymentNo) {
        PaymentNo = paymentNo;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getMkCode() {
        return MkCode;
    }

    public void setMkCode(String mkCode) {
        MkCode = mkCode;
    }

    public String getKPeriod() {
        return KPeriod;
    }

    public void setKPeriod(String KPeriod) {
        this.KPeriod = KPeriod;
    }

    public String getTaxPeriod() {
        return TaxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        TaxPeriod = taxPeriod;
    }
}
