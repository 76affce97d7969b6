/*
 * Carries one @Expose string, AccountNumber, which Gson binds from a reply alongside the fields
 * inherited from BaseResponsePOJO.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

public class OpenDemandDepositAccountResponsePOJO extends BaseResponsePOJO {

    @Expose
    private String AccountNumber;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}
