/*
 * Holds one primitive HasQuota flag, bound by Gson to the key "HasQuota"; when that key is missing
 * it reads as false.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class QMaticServiceQuotaResponsePOJO extends BaseResponsePOJO {

    @Expose
    private boolean HasQuota;


    public boolean isHasQuota() {
        return HasQuota;
    }

    public void setHasQuota(boolean hasQuota) {
        this.HasQuota = hasQuota;
    }
}
