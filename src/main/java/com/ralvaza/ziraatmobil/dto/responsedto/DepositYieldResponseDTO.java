/*
 * Reads deposit yield data from the JSON response held by BaseResponseDTO. The string constructor
 * hands the raw text to the superclass. The getters read keys either from getResponseJsonObject()
 * or from an interest period object the caller supplies. getInterestPeriodList turns the
 * "InterestPeriodList" array into JSONObject entries, which can then be passed one at a time to
 * the per-period getters.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositYieldResponseDTO extends BaseResponseDTO {

    public DepositYieldResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public DepositYieldResponseDTO() {

    }


    public String getDescription(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("Description");
    }

    public String getTypeDescription(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("TypeDescription");
    }

    /**
     * getInt truncates a numeric value with a fraction, so 12.7 yields 12. A missing key throws
     * JSONException.
     */
    public int getValue(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getInt("Value");
    }

    public String getType(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("Type");
    }

    public String getProductName(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("ProductName");
    }

    public String getTimedUniqueKey(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("TimedUniqueKey");
    }

    public String getPeriodPayment(JSONObject interestPeriod) throws JSONException {
        return interestPeriod.getString("PeriodPayment");
    }

    public String getOfflineTransactionToken() throws JSONException {
        return this.getResponseJsonObject().getString("OfflineTransactionToken").toString();
    }

    /**
     * Copies each array element, in order, into a fresh list. An empty array gives an empty list,
     * while a missing key or a non-object element throws JSONException.
     */
    public List<JSONObject> getInterestPeriodList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();

        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("InterestPeriodList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }
}
