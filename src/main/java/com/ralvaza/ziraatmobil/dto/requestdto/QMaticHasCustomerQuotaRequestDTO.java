/*
 * Request with an Action code and a TRIdentifier; the TRIdentifier field is read and written only
 * through getTRIdetifier and setTRIdetifier, spelled as they stand.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticHasCustomerQuotaRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private String TRIdentifier;

    public int getAction() {
        return Action;
    }

    public void setAction(int Action) {
        this.Action = Action;
    }

    public String getTRIdetifier() {
        return TRIdentifier;
    }

    public void setTRIdetifier(String TRIdetifier) {
        this.TRIdentifier = TRIdetifier;
    }
}
