/*
 * Reads investment account data straight from the parsed JSON response with org.json.
 * getInvestmentAccountList and getBasakAccountList turn the matching arrays into lists of
 * JSONObject. Each other getter takes one such account object and pulls a single field, some from
 * a nested object. Any missing key makes that getter throw JSONException.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentAccountListResponseDTO extends BaseResponseDTO {

    public InvestmentAccountListResponseDTO(String response) throws JSONException {
        // The response text goes to the base constructor, and the declared JSONException
        // propagates from there.
        super(response);
    }

    public InvestmentAccountListResponseDTO() {
        super();
    }

    public String getAccountNumber(JSONObject jsonobject) throws JSONException {
        return jsonobject.getString("Number");
    }

    public String getAccountType(JSONObject jsonobject) throws JSONException {
        return jsonobject.getString("AccountType");
    }

    public String getConnectedAccountNumber(JSONObject jsonobject) throws JSONException {
        return jsonobject.getString("ConnectedAccountNumber");
    }

    public String getConnectedAccountBalance(JSONObject jsonobject) throws JSONException {
        // Reads Value from the nested ConnectedAccountBalance object as a string, while the
        // balance getters below read Value as a double.
        return jsonobject.getJSONObject("ConnectedAccountBalance").getString("Value");
    }

    public String getConnectedAccountBranch(JSONObject jsonobject) throws JSONException {
        // The nested object must exist, otherwise getJSONObject throws before Name is read.
        return Util.uppercaseFirstChars(jsonobject.getJSONObject("ConnectedAccountBranch").getString("Name"));
    }

    public String getBranchName(JSONObject jsonobject) throws JSONException {
        return Util.uppercaseFirstChars(jsonobject.getJSONObject("Branch").getString("Name"));
    }

    public String getAccountCurrency(JSONObject jsonobject) throws JSONException {
        return jsonobject.getJSONObject("Currency").getString("Code");
    }

    public Double getAccountBalance(JSONObject jsonobject) throws JSONException {
        return jsonobject.getJSONObject("Balance").getDouble("Value");
    }

    public Double getAccountAvailableBalance(JSONObject jsonobject) throws JSONException {
        return jsonobject.getJSONObject("AvailableBalance").getDouble("Value");
    }

    public Double getAccountBlockedBalance(JSONObject jsonobject) throws JSONException {
        return jsonobject.getJSONObject("BlockedBalance").getDouble("Value");
    }

    public List<JSONObject> getInvestmentAccountList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        // Each call reads the array from the response again; the loop copies references into a new
        // list, so the JSONObjects inside are the response's own objects, not copies.
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("InvestmentAccountList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw, which ends the
                // whole call with no partial list returned.
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public List<JSONObject> getBasakAccountList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("BasakAccountList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

}
