/*
 * Wraps a limit-information JSON response with top-level fields read through obj and a
 * MAKLimitList array exposed as JSONObject elements. Callers take an element from getMAKList and
 * pass it to the static getters. Each of those reads one field of that element and throws
 * JSONException when the key is missing or has the wrong type.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAKInformationResponseDTO extends BaseResponseDTO {
    JSONObject obj;
    public MAKInformationResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
        obj = new JSONObject(responseJSONString);
    }

    public MAKInformationResponseDTO() {
    }

    public List<JSONObject> getMAKList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        // Reads from the base class's parsed object rather than obj, and copies the MAKLimitList
        // elements in order into a new list. An empty array gives an empty list, and a missing key
        // throws JSONException.
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("MAKLimitList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    /**
     * The static helpers touch no instance state; they only read the element passed in.
     */
    public static String getLimitText(JSONObject item) throws JSONException {
        return item.getString("KMH_LimitText");
    }
    public static Double getLimit(JSONObject item) throws JSONException {
        return item.getDouble("KMH_Limit");
    }
    /**
     * Instance getters read from obj, which stays null after the no-argument constructor.
     */
    public String getBeneficiaryAccountNo() throws JSONException {
        return obj.getString("BeneficiaryAccountNo");
    }
    public String getSenderAccountNo() throws JSONException {
        return obj.getString("SenderAccountNo");
    }

    public static String getKMHParameterId(JSONObject item) throws JSONException {
        return item.getString("KMH_ParameterId");
    }
    public static Double getKMHCommission(JSONObject item) throws JSONException {
        return item.getDouble("KMH_Commission");
    }
    public static Double getInterestRate(JSONObject item) throws JSONException {
        return item.getDouble("InterestRate");
    }
    public static Double getOverdueInterestRate(JSONObject item) throws JSONException {
        return item.getDouble("OverdueInterestRate");
    }
    public static Double getBranchFtfRate(JSONObject item) throws JSONException {
        return item.getDouble("BranchFtfRate");
    }

    /**
     * LastMAKAmount is a nested object whose Value key holds the number.
     */
    public Double getLastMAKAmount() throws JSONException {
        return obj.getJSONObject("LastMAKAmount").getDouble("Value");
    }

}
