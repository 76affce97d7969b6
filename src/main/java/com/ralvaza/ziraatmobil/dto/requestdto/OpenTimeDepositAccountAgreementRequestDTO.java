/*
 * Adds one string field, Keys, to the base request, read and written through getKeys and setKeys.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class OpenTimeDepositAccountAgreementRequestDTO extends BaseRequestDTO {

    public String getKeys() {
        return Keys;
    }

    public void setKeys(String keys) {
        Keys = keys;
    }

    private String Keys;
}
