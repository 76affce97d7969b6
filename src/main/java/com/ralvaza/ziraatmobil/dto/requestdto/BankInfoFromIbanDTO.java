/*
 * Carries a single IBAN String on top of the inherited Header.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Model of BankInfoFromIBAN Service
 */

public class BankInfoFromIbanDTO extends BaseRequestDTO {
    /**
     * Has no Expose, so a Gson that excludes unannotated fields skips it, while a default Gson
     * writes it.
     */
    private String Iban;

    public String getIban() {
        return Iban;
    }

    public void setIban(String iban) {
        Iban = iban;
    }
}
