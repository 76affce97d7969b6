/*
 * Reads a prepaid-credit list response: getPrepaidCreditList returns the objects under
 * "PrepaidCreditList", and the static helpers read fields from one such object.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidCreditListResponseDTO extends BaseResponseDTO {


    /**
     * Constructor
     * @param responseJSONString
     * @throws JSONException
     */
    public PrepaidCreditListResponseDTO(String responseJSONString) throws JSONException {

        super(responseJSONString);
    }

    public PrepaidCreditListResponseDTO() {

    }


    /**
     * Ayrintili liste
     * @throws JSONException
     */
    public List<JSONObject> getPrepaidCreditList() throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // If the "PrepaidCreditList" key is absent, getJSONArray throws JSONException; each
        // element must be an object.
        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("PrepaidCreditList");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public static Double getValue(JSONObject item) throws JSONException
    {
        // The amount and getCurrencyCode both read the same "PrepaidCreditAmount" sub-object, one
        // taking its Value and the other its Currency.Code.
        return item.getJSONObject("PrepaidCreditAmount").getDouble("Value");
    }

    public static String getPrepaidCreditInstallmentID(JSONObject item) throws JSONException
    {
        // The identifiers and the customer number are read as strings.
        return item.getString("PrepaidCreditInstallmentID");
    }

    public static String getPrepaidCreditName(JSONObject item) throws JSONException
    {
        return item.getString("PrepaidCreditName");
    }

    public static String getCurrencyCode(JSONObject item) throws JSONException
    {
        return item.getJSONObject("PrepaidCreditAmount").getJSONObject("Currency").getString("Code");
    }

    public static String getPrepaidCreditCustomerNumber(JSONObject item) throws JSONException
    {
        return item.getString("PrepaidCreditCustomerNumber");
    }

    public static String getPrepaidCreditID(JSONObject item) throws JSONException
    {
        return item.getString("PrepaidCreditID");
    }
}
