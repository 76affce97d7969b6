/*
 * Request that carries an Action code and a TRIdentifier; Action has no initializer here, so it
 * reads 0 until setAction is called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class QMaticGetCustomerNameRequestDTO extends BaseRequestDTO {

    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    private String TRIdentifier;

    public int getAction() {
        return Action;
    }

    public void setAction(int Action) {
        this.Action = Action;
    }

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }
}
