/*
 * Reads values on demand from the JSON object that BaseResponseDTO builds from the response
 * string: an alert message and the array under the key List. Callers then pass each element of
 * that array, one at a time, to the three field readers.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEnvironmentPOJO extends BaseResponseDTO {

    public GetEnvironmentPOJO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public String getAlertMessage() {
        // Any failure, such as a missing key, yields the empty string instead of an exception.
        String AlertMessage = "";
        try {
            AlertMessage = getResponseJsonObject().getString("AlertMessage");
        } catch (Exception ignored) {
        }
        return AlertMessage;
    }

    public List<JSONObject> getLastIncorrectPinList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        try {
            JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listdata.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (Exception ignored) {
            // A missing List key or any non-object element discards the partial list, so null
            // signals failure while an empty list means no entries.
            listdata = null;
        }
        return listdata;
    }

    /**
     * Throws JSONException when the entry lacks the key.
     */
    public String getLogonDate(JSONObject LastIncorrectPin)
            throws JSONException {
        return LastIncorrectPin.getString("LogonDate");
    }

    public String getLogonHour(JSONObject LastIncorrectPin)
            throws JSONException {
        return LastIncorrectPin.getString("LogonHour");
    }

    public String getIp(JSONObject LastIncorrectPin)
            throws JSONException {
        return LastIncorrectPin.getString("Ip");
    }

}
