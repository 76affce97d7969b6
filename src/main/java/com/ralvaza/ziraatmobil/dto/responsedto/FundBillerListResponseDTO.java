/*
 * Reads a biller list response from the JSON held by BaseResponseDTO. getBillerList turns the
 * "BillerList" array into a list of JSONObject entries, and two getters read BillerNick and
 * BillerName from the top-level object.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundBillerListResponseDTO extends BaseResponseDTO {

    public FundBillerListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public FundBillerListResponseDTO() {

    }

    /**
     * Elements are added in array order. A missing key or a non-object element throws
     * JSONException.
     */
    public List<JSONObject> getBillerList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();

        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("BillerList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public String getBillerNick() throws JSONException {
        return this.getResponseJsonObject().getString("BillerNick");

    }

    public String getBillerName() throws JSONException {
        return this.getResponseJsonObject().getString("BillerName");
    }
}
