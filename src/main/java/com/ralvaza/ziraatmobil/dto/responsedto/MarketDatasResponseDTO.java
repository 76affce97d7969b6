/*
 * Exposes the List array of a market-data response, plus a token field from the same response. obj
 * is static, so each constructor call replaces it for every instance, and the static
 * getSessionToken reads the response constructed most recently. Calling getSessionToken before any
 * instance is constructed throws NullPointerException.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketDatasResponseDTO extends BaseResponseDTO {
    private  static  JSONObject obj;
    public MarketDatasResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
        obj = new JSONObject(responseJSONString);
    }

    public MarketDatasResponseDTO() {
    }

    /**
     * Reads from the base class's parsed object, not from the static obj, so it reflects this
     * instance's own response.
     */
    public List<JSONObject> getMarketList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public static String getUpdateTime(JSONObject item) throws JSONException {
        return item.getString("UpdateTime");
    }

    public static String getSessionToken() throws JSONException {
        return obj.getString("OfflineTransactionToken");

    }

}
