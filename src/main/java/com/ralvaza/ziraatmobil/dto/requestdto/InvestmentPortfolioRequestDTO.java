/*
 * Adds one CurrencyType string to the BaseRequestDTO fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class InvestmentPortfolioRequestDTO extends BaseRequestDTO
{
    private String CurrencyType;

    public String getCurrencyType() {
        return CurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        CurrencyType = currencyType;
    }
}
