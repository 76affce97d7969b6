/*
 * Carries a primitive HasQuota flag that reads as false when its key is missing, plus an
 * unannotated public FullName.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class QMaticHasCustomerQuotaResponsePOJO extends BaseResponsePOJO {

    @Expose
    private boolean HasQuota;
    /**
     * Gson reads fields, not accessors, so naming this getter hasQuota has no effect on binding to
     * the key "HasQuota".
     */
    public boolean hasQuota() {
        return HasQuota;
    }

    public void setHasQuota(boolean hasQuota) {
        this.HasQuota = hasQuota;
    }



    public String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }


}
