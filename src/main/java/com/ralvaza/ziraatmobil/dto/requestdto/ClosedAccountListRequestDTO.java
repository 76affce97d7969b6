/*
 * Filters a closed account list request by account type, currency filter, four visibility or
 * channel flags and a transaction date kept as text. The accessors store and return values
 * unchanged.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ClosedAccountListRequestDTO extends BaseRequestDTO{
    /**
     * The flags use the Boolean wrapper and start null, unlike the int fields that start at zero,
     * so a serializer that skips nulls omits an unset flag entirely.
     */
    private Boolean IsConnectedToCustodianVisible;
    private int AccountType;
    private int CurrencyFilter;
    private Boolean IsMAKAccountVisible;
    private Boolean IsPOSBlockedVisible;
    private Boolean IsWebTel;
    private String TransactionDate;

    public ClosedAccountListRequestDTO() {
        super();
    }

    public int getAccountType() {
        return AccountType;
    }

    public void setAccountType(int accountType) {
        AccountType = accountType;
    }

    public int getCurrencyFilter() {
        return CurrencyFilter;
    }

    public void setCurrencyFilter(int currencyFilter) {
        CurrencyFilter = currencyFilter;
    }

    /**
     * Returns a Boolean that may be null; assigning it to a primitive boolean unboxes it and
     * throws NullPointerException when the flag was never set.
     */
    public Boolean getIsMAKAccountVisible() {
        return IsMAKAccountVisible;
    }

    public void setIsMAKAccountVisible(Boolean isMAKAccountVisible) {
        IsMAKAccountVisible = isMAKAccountVisible;
    }

    public Boolean getIsPOSBlockedVisible() {
        return IsPOSBlockedVisible;
    }

    public void setIsPOSBlockedVisible(Boolean isPOSBlockedVisible) {
        IsPOSBlockedVisible = isPOSBlockedVisible;
    }

    public Boolean getIsConnectedToCustodianVisible() {
        return IsConnectedToCustodianVisible;
    }

    public void setIsConnectedToCustodianVisible(Boolean isConnectedToCustodianVisible) {
        IsConnectedToCustodianVisible = isConnectedToCustodianVisible;
    }

    public Boolean getIsWebTel() {
        return IsWebTel;
    }

    public void setIsWebTel(Boolean isWebTel) {
        IsWebTel = isWebTel;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
