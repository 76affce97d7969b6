/*
 * Pulls the Statements array out of the JSON held by BaseResponseDTO. It returns either all
 * entries in order or up to six taken from the end backwards. It also reads date strings from one
 * statement's StatementDate object.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardStatementDatesResponseDTO extends BaseResponseDTO {

    public CreditCardStatementDatesResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public CreditCardStatementDatesResponseDTO() {
    }

    public List<JSONObject> getStatementList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        // getJSONArray throws JSONException when Statements is missing or not an array, so callers
        // must handle that case.
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("Statements");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public List<JSONObject> getStatementLastSix() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("Statements");
        if (jsonArray != null) {
            // Walks back from the last index: with eight statements it adds indices 7 down to 2;
            // with three it adds 2, 1 and 0, then index -1 throws and the break ends the loop with
            // three entries.
            for (int i = 1; i <= 6; i++) {
                try {
                    listdata.add(jsonArray.getJSONObject(jsonArray.length() - i));
                }catch (Exception ex){
                    break;
                }
            }
        }
        return listdata;
    }

    public String getStatementDateWithDay(JSONObject statement) throws JSONException{
        // Throws JSONException if StatementDate or its DateWithDay key is missing.
        return statement.getJSONObject("StatementDate").getString("DateWithDay");
    }

    public String getStatementDateYMD(JSONObject statement) throws JSONException{
        return statement.getJSONObject("StatementDate").getString("DateYMD");
    }
}
