package com.ralvaza.ziraatmobil.dto.requestdto;

public class AccountListRequestDTO extends BaseRequestDTO{

    private int AccountType;
    private int CurrencyFilter;

    public AccountListRequestDTO() {

    }

    public int getAccountType() {
        return AccountType;
    }

    /**
     * A gold-account value is ignored without any error, so the previous type stays (0 on a new
     * object). The check compares against the enum ordinal, so reordering that enum changes which
     * value gets dropped.
     */
    public void setAccountType(int accountType) {
        // the field name hides the enum type, so it is referenced by its full name
        if (accountType != com.ralvaza.ziraatmobil.enums.AccountType.GoldAccount.ordinal()) {
            this.AccountType = accountType;
        }
    }

    public int getCurrencyFilter() {
        return CurrencyFilter;
    }

    public void setCurrencyFilter(int currencyFilter) {
        CurrencyFilter = currencyFilter;
    }
}
