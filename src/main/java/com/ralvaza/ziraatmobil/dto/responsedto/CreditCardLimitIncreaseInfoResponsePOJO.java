/*
 * Holds the single AutoIncrease value of a credit-card limit-increase info response, on top of
 * what BaseResponsePOJO provides.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class CreditCardLimitIncreaseInfoResponsePOJO extends BaseResponsePOJO {

    /**
     * Kept as a String, and null when the key is absent.
     */
    @Expose
    private String AutoIncrease;

    /**
     * 
     * @return
     *     The AutoIncrease
     */
    public String getAutoIncrease() {
        return AutoIncrease;
    }

    /**
     * 
     * @param AutoIncrease
     *     The AutoIncrease
     */
    public void setAutoIncrease(String AutoIncrease) {
        this.AutoIncrease = AutoIncrease;
    }

}
