/*
 * Gson-mapped reply that carries a single validity flag, read from the JSON key IsValid.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsTckNoValidResponsePOJO extends BaseResponsePOJO {
    /**
     * A wrapper Boolean, so an absent key leaves null, which is distinct from false.
     */
    @Expose
    @SerializedName("IsValid")
    private Boolean IsValid;

    /**
     *
     * @return
     *     The IsValid
     */
    public Boolean getIsValid() {
        return IsValid;
    }

    /**
     *
     * @param IsValid
     *     The IsValid
     */
    public void setIsValid(Boolean IsValid) {
        this.IsValid = IsValid;
    }
}
