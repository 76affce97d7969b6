/*
 * Carries an agreement transaction name and a culture string on top of BaseRequestDTO; both are
 * private, start null and are stored exactly as passed to their setters.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AgreementRequestDTO extends BaseRequestDTO {
    private String AgreementTransactionName;
    private String Culture;

    public String getAgreementTransactionName() {
        return AgreementTransactionName;
    }

    public void setAgreementTransactionName(String agreementTransactionName) {
        AgreementTransactionName = agreementTransactionName;
    }

    public String getCulture() {
        return Culture;
    }

    public void setCulture(String culture) {
        Culture = culture;
    }
}
