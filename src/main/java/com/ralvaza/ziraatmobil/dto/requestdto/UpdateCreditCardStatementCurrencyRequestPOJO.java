/*
 * Carries one statement type selection string; @Expose marks it for Gson builders that exclude
 * fields lacking that annotation.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class UpdateCreditCardStatementCurrencyRequestPOJO extends BaseRequestDTO {

    @Expose
    private String StatementTypeSelection;

    public String getStatementTypeSelection() {
        return StatementTypeSelection;
    }

    public void setStatementTypeSelection(String statementTypeSelection) {
        StatementTypeSelection = statementTypeSelection;
    }
}
