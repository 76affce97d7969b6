/*
 * Adds one exposed public flag, HasQuota, to BaseResponsePOJO; as a primitive it is false unless
 * set.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class HasBranchQuotaResponsePOJO extends BaseResponsePOJO {

    @Expose
    public boolean HasQuota;

}
