/*
 * Holds one public, unannotated FullName string with plain accessors on top of BaseResponsePOJO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

public class QMaticCustomerNameResponsePOJO extends BaseResponsePOJO {


    public String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
