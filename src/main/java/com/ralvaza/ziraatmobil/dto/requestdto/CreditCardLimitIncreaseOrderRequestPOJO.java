/*
 * Carries one @Expose boolean, LimitIncrease, which is false until setLimitIncrease(true) is
 * called.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class CreditCardLimitIncreaseOrderRequestPOJO extends BaseRequestDTO {
    @Expose
    private boolean LimitIncrease;

    public boolean isLimitIncrease() {
        return LimitIncrease;
    }

    public void setLimitIncrease(boolean limitIncrease) {
        LimitIncrease = limitIncrease;
    }
}
