/*
 * Wraps a JSON response and reads visit entries from its List array, exposing each entry's
 * LogonDate, LogonHour and Ip strings.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastFiveVisitPojo extends BaseResponseDTO {

    public LastFiveVisitPojo(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    /**
     * Returns null, not an empty list, when reading the List array fails for any reason, such as a
     * missing key, so callers must check for null.
     */
    public List<JSONObject> getLastIncorrectPinList() throws JSONException {

        List<JSONObject> listdata = null;

        try {
            JSONArray jsonArray = getResponseJsonObject().getJSONArray(
                    "List");
            listdata = new ArrayList<JSONObject>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listdata.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (Exception exp) {
            listdata = null;
        }
        return listdata;
    }

    /**
     * getString throws JSONException if the entry has no LogonDate key. The same holds for
     * LogonHour and Ip below.
     */
    public String getLogonDate(JSONObject LastIncorrectPin) throws JSONException {

        return LastIncorrectPin.getString("LogonDate");
    }

    public String getLogonHour(JSONObject LastIncorrectPin) throws JSONException {

        return LastIncorrectPin.getString("LogonHour");
    }

    public String getIp(JSONObject LastIncorrectPin) throws JSONException {

        return LastIncorrectPin.getString("Ip");
    }
}
