/*
 * Reads two strings from the parsed response JSON held by BaseResponseDTO: OfflineTransactionToken
 * through getSessionKd, and CaptchaString. Each getter throws JSONException when its key is
 * absent.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class ApplicationResponseDTO extends BaseResponseDTO {

    public ApplicationResponseDTO() {
    }

    public ApplicationResponseDTO(String responseString) throws JSONException {
        super(responseString);
    }

    public String getSessionKd() throws JSONException {
        return getResponseJsonObject().getString("OfflineTransactionToken");
    }

    public String getCaptcha() throws JSONException {
        return getResponseJsonObject().getString("CaptchaString");
    }
}
