/*
 * Request with a TRIdentifier and an Action code preset to 1; TRIdentifier stays null until
 * setTRIdentifier is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticGetCustomerQuotaRequestDTO extends BaseRequestDTO {

    private String TRIdentifier;

    private int Action = 1; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }
}
