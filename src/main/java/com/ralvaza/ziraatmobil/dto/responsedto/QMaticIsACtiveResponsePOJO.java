/*
 * Holds one primitive IsActive flag bound to the key of the same name; a missing key reads as
 * false.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class QMaticIsACtiveResponsePOJO extends BaseResponsePOJO {
    @Expose
    private boolean IsActive;


    public boolean IsActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
