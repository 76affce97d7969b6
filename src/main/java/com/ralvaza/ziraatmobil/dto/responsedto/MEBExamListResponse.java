/*
 * Exposes the List array of an exam-list response as JSONObject elements, and static helpers read
 * single fields from one such element. The class keeps no parsed copy of its own: getExamList
 * works from the object held by the base class. Each helper throws JSONException if its key is
 * absent or cannot be converted to the requested type.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MEBExamListResponse extends BaseResponseDTO {

    public MEBExamListResponse(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public MEBExamListResponse() {
    }

    /**
     * Builds a fresh list on each call, keeping array order. An empty List array yields an empty
     * list.
     */
    public List<JSONObject> getExamList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public static String getDescription(JSONObject item) throws JSONException {
        return item.getString("Description");
    }
    public static String getCode(JSONObject item) throws JSONException {
        return item.getString("Code");
    }
    /**
     * getInt truncates a fractional JSON number, so a SessionCount of 3.7 would come back as 3;
     * getSessionAcceptance below reads the same way.
     */
    public static int getSessionCount(JSONObject item) throws JSONException {
        return item.getInt("SessionCount");
    }
    public  static String getState(JSONObject item) throws JSONException {
        return item.getString("State");
    }
    /**
     * Amount is a nested object, and the numeric amount is under its Value key.
     */
    public static Double getAmountVal(JSONObject item) throws JSONException {
        return item.getJSONObject("Amount").getDouble("Value");
    }
    /**
     * Collection start and end are returned as raw strings, with no date parsing or reformatting.
     */
    public  static String getCollectionStart(JSONObject item) throws JSONException {
        return item.getString("CollectionStart");
    }
    public  static String getCollectionEnd(JSONObject item) throws JSONException {
        return item.getString("CollectionEnd");
    }
    public static int getSessionAcceptance(JSONObject item) throws JSONException {
        return item.getInt("SessionAcceptance");
    }

}
