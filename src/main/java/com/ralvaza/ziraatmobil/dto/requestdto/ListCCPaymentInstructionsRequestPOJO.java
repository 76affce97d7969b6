/*
 * Asks for the instructions of one card number, with an isCancel flag, both exposed to Gson.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class ListCCPaymentInstructionsRequestPOJO extends BaseRequestDTO {

    @Expose
    private String CardNo;
    /**
     * A Boolean wrapper, so it can stay null, and Gson's default output then leaves it out.
     */
    @Expose
    private Boolean isCancel;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }
    /**
     * Gson reads the fields directly, so these non-bean accessor names have no effect on the JSON
     * keys.
     */
    public Boolean getisCancel() {
        return isCancel;
    }

    public void setisCancel(Boolean cardNo) {
        isCancel = cardNo;
    }


}
