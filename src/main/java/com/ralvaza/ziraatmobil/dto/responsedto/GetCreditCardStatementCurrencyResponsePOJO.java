/*
 * Holds one string naming the statement currency type, filled by Gson from the identically named
 * JSON key and null when that key is absent.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class GetCreditCardStatementCurrencyResponsePOJO extends BaseResponsePOJO {

    @Expose
    private String StatementCurrencyType;

    public String getStatementCurrencyType() {
        return StatementCurrencyType;
    }

    public void setStatementCurrencyType(String statementCurrencyType) {
        StatementCurrencyType = statementCurrencyType;
    }

}
