/*
 * Holds the parameters of an account-history query on top of BaseRequestDTO: a date range, amount
 * bounds, page size and a set of Criteria fields. Every field is private with no initializer, so
 * the String fields read null, CriteriaRow reads 0 and UsePaging reads false until set. The
 * setters store each value as given; amounts, counts and dates are kept as Strings with no parsing
 * or range check.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AccountHistoryRequestDTO extends BaseRequestDTO {
    private String AccountNumber;
    private String BeginDate;
    private String EndDate;
    /**
     * MinAmount and MaxAmount are Strings, so whatever number format the caller passes is stored
     * unchanged.
     */
    private String MinAmount;
    private String MaxAmount;
    /**
     * Counterparts of the int MaxPageCount and LastTransactionNumber in AccountHistoryInfoDTO, but
     * held as Strings in this class.
     */
    private String MaxPageCount;
    private String LastTransactionNumber;
    private String TransactionHistoryDateRequestType;
    private String HistoryType;
    private String CriteriaTime;
    /**
     * The only int among the criteria fields, so an unset row reads 0 rather than null.
     */
    private int CriteriaRow;
    private String CriteriaReference;
    private String CriteriaDate;
    private String BackNext;
    /**
     * Primitive boolean, so paging is off by default; its getter is named getUsePaging rather than
     * isUsePaging.
     */
    private boolean UsePaging;

    public String getAccountNumber() {
        return AccountNumber;
    }
    /**
     * BackNext is kept as free text; the setter assigns any String, including null.
     */
    public String getBackNext() {
        return BackNext;
    }

    public void setBackNext(String backNext) {
        this.BackNext = backNext;
    }
    public boolean getUsePaging() {
        return UsePaging;
    }

    public void setUsePaging(boolean usePaging) {
        UsePaging = usePaging;
    }

    public void setHistoryType(String historytype) {
        this.HistoryType = historytype;
    }


    public String getCriteriaTime() {
        return CriteriaTime;
    }

    public void setCriteriaTime(String criteriaTime) {
        this.CriteriaTime = criteriaTime;
    }

    public int getCriteriaRow() {
        return CriteriaRow;
    }

    public void setCriteriaRow(int criteriaRow) {
        this.CriteriaRow = criteriaRow;

    }

    public String getCriteriaReference() {
        return CriteriaReference;
    }

    public void setCriteriaReference(String criteriaReference) {
        this.CriteriaReference = criteriaReference;
    }

    public String getCriteriaDate() {
        return CriteriaDate;
    }

    public void setCriteriaDate(String criteriaDate) {
        this.CriteriaDate = criteriaDate;
    }

    public void setAccountNumber(String accountNumber) {
        this.AccountNumber = accountNumber;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        this.BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(String minAmount) {
        this.MinAmount = minAmount;

    }

    public String getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.MaxAmount = maxAmount;
    }

    public String getMaxPageCount() {
        return MaxPageCount;
    }

    public void setMaxPageCount(String maxPageCount) {
        this.MaxPageCount = maxPageCount;
    }

    public String getLastTransactionNumber() {
        return LastTransactionNumber;
    }

    public void setLastTransactionNumber(String lastTransactionNumber) {
        this.LastTransactionNumber = lastTransactionNumber;
    }

    public String getTransactionHistoryDateRequestType() {
        return TransactionHistoryDateRequestType;
    }

    public void setTransactionHistoryDateRequestType(String transactionHistoryDateRequestType) {
        this.TransactionHistoryDateRequestType = transactionHistoryDateRequestType;
    }
}
