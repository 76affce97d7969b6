/*
 * Carries one biller type String besides the inherited Header; the field has no Expose.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Model of BillerList Service
 */

public class BillerListRequestDTO extends BaseRequestDTO {
    private String BillerType;

    public String getBillerType() {
        return BillerType;
    }

    public void setBillerType(String billerType) {
        BillerType = billerType;
    }
}
