package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Statement of an investment account. MinAmount and MaxAmount are set only when the filter has
 * them, so they are left out of the JSON otherwise.
 */
public class InvestmentStatementRequestDTO extends BaseRequestDTO {

    private String AccountNumber;
    private String BeginDate;
    private String EndDate;
    private String MinAmount;
    private String MaxAmount;

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setMinAmount(String minAmount) {
        MinAmount = minAmount;
    }

    public void setMaxAmount(String maxAmount) {
        MaxAmount = maxAmount;
    }
}
