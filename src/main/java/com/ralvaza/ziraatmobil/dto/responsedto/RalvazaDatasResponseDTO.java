/*
 * Wraps a JSON response string and reads market data out of it with org.json. The DataList and
 * FonList arrays become lists of JSONObject rows, and getName, getValueBuy and getValueSell each
 * pull one field from such a row. The string constructor also parses the text into a static
 * object, so getSessionToken returns the token from whichever response was parsed last, across all
 * instances.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalvazaDatasResponseDTO extends BaseResponseDTO {

    private static JSONObject obj;


    public RalvazaDatasResponseDTO() {
        super();
    }

    public RalvazaDatasResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
        obj = new JSONObject(responseJSONString);
    }


    public List<JSONObject> getRalvazaDataList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("DataList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public List<JSONObject> getRalvazaFundList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("FonList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }


    public String getName(JSONObject account) throws JSONException {
        return account.getString("Name");
    }

    public String getValueBuy(JSONObject account) throws JSONException {
        return account.getString("ValueBuy");
    }

    public String getValueSell(JSONObject account) throws JSONException {
        return account.getString("ValueSell");
    }

    public String getUpdateTime() throws JSONException {
        // Keeps the first 19 characters and swaps T for a space, so an ISO value shaped
        // YYYY-MM-DDThh:mm:ss.fff becomes YYYY-MM-DD hh:mm:ss; a shorter string throws
        // StringIndexOutOfBoundsException.
        return getResponseJsonObject().getString("DataListUpdateTime").substring(0,19).replace("T", " ");
    }

    /**
     * Needs the string constructor to have run at least once, since only it assigns obj.
     */
    public static String getSessionToken() throws JSONException {
        return obj.getString("OfflineTransactionToken");
    }

}
