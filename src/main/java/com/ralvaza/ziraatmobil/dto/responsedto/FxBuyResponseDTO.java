/*
 * Wraps a currency-purchase response and adds no getters of its own, only the two constructors
 * that pass through to the base class.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class FxBuyResponseDTO extends BaseResponseDTO {
    public FxBuyResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public FxBuyResponseDTO() {
    }

}
