/*
 * Reads credit accounts out of a JSON response held by BaseResponseDTO. The two getAccountList
 * methods copy the entries of the CreditAcoountList array into a list, and one of them keeps only
 * a single credit account type. The remaining getters each read one field, or one nested field,
 * from an account object and throw JSONException when it is missing.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditAccountListResponseDTO extends BaseResponseDTO {

    public CreditAccountListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);

    }

    public CreditAccountListResponseDTO() {

    }

    /**
     * Returns the type as text; getAccountList(int) compares this string with the requested
     * number.
     */
    public String getCreditAccountType(JSONObject account) throws JSONException {
        return account.getString("CreditAccountType");
    }

    public String getAccountNumber(JSONObject account) throws JSONException {
        return account.getString("Number");
    }

    public String getBranchName(JSONObject account) throws JSONException {
        // Reads Name from the nested Branch object, so an account without Branch throws
        // JSONException.
        return account.getJSONObject("Branch").getString("Name");
    }

    public String getAccountCurrency(JSONObject account) throws JSONException {
        return account.getJSONObject("Currency").getString("Code");

    }

    /**
     * Reads the Value field of the nested DebitAmount object as a double and returns it boxed.
     */
    public Double getDebitAmount(JSONObject account) throws JSONException {
        return account.getJSONObject("DebitAmount").getDouble("Value");

    }

    /**
     * Builds a new list on each call, with the accounts in the order the array gives them and no
     * filtering.
     */
    public List<JSONObject> getAccountList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("CreditAcoountList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    /**
     * Keeps only the accounts whose CreditAccountType text equals the decimal form of accountType.
     * For example, 2 matches "2" but not "02".
     */
    public List<JSONObject> getAccountList(int accountType) throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("CreditAcoountList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject account = jsonArray.getJSONObject(i);
                // An account without CreditAccountType makes getString throw JSONException, which
                // ends the whole call rather than skipping that account.
                if (getCreditAccountType(account).equals(String.valueOf(accountType)) ) {
                    listdata.add(account);
                }
            }
        }
        return listdata;
    }
    public String getCreditType(JSONObject account) throws JSONException {
        return account.getString("CreditType");
    }

}
