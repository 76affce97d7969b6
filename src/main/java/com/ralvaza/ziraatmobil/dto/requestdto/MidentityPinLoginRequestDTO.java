/*
 * Adds one OtpToken string, with no @Expose, to the BaseRequestDTO fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class MidentityPinLoginRequestDTO extends BaseRequestDTO {
    private String OtpToken;

    public String getOtpToken() {
        return OtpToken;
    }

    public void setOtpToken(String otpToken) {
        OtpToken = otpToken;
    }
}
