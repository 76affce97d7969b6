/*
 * Reads the result of a fund purchase from the top-level response object, pulling one field on
 * demand per getter. Amounts are nested objects whose "Value" holds the number.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class FundBuyResponseDTO extends BaseResponseDTO {

    public FundBuyResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public FundBuyResponseDTO() {
    }

    /**
     * getDouble gives a primitive double that is auto-boxed to Double, so a missing key throws
     * JSONException instead of yielding null.
     */
    public Double getExecuteAmount() throws JSONException{
        return getResponseJsonObject().getJSONObject("ExecuteAmount").getDouble("Value");
    }

    public Double getAmount() throws JSONException{
        return getResponseJsonObject().getJSONObject("Amount").getDouble("Value");
    }

    public Double getQuantity() throws  JSONException{
        return getResponseJsonObject().getDouble("Quantity");
    }

    public String getExecuteDate() throws  JSONException{
        return getResponseJsonObject().getString("ExecuteDate");
    }

    public String getTransformAgreementDate() throws  JSONException{
        return getResponseJsonObject().getString("TransformAgreementDate");
    }

    public boolean getShowTransformAgreement() throws  JSONException{
        return getResponseJsonObject().getBoolean("ShowTransformAgreement");
    }

    /**
     * Unlike getQuantity, this returns the quantity field as text.
     */
    public String getExecuteQuantity() throws  JSONException{
        return getResponseJsonObject().getString("ExecuteQuantity");
    }
}
