/*
 * Request that adds two date strings and a Today flag to BaseRequestDTO, storing each exactly as
 * given with no parsing or checks.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class OpenTimeDepositAccountWorkingDayRequestDTO extends BaseRequestDTO {

    private String ReferenceDate;
    /**
     * Boxed, so it stays null until setToday is called, and unboxing getToday() into a boolean
     * before then throws NullPointerException.
     */
    private Boolean Today;
    private String TransactionDate;

    public String getReferenceDate() {
        return ReferenceDate;
    }

    public void setReferenceDate(String referenceDate) {
        this.ReferenceDate = referenceDate;
    }

    public Boolean getToday() {
        return Today;
    }

    public void setToday(Boolean today) {
        this.Today = today;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.TransactionDate = transactionDate;
    }
}
