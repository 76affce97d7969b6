/*
 * Parses a response string through BaseResponseDTO and, on each call, reads three availability
 * flags, source and destination account arrays and a currency array from it. Callers take elements
 * from those lists and hand them back to the per-field readers for number, type, product code,
 * currency, branch and balances. A second, separate path lets Gson fill Currencys from the List
 * key through the no-argument constructor; that list and the JSON readers share no state. Most
 * readers let JSONException escape, while the branch name and available balance readers fall back
 * to defaults.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFxTradingAccountAndCurrencyResponseDTO extends BaseResponseDTO {

    /**
     * SerializedName maps the JSON key List onto this field, so the field name itself is not read
     * from the wire.
     */
    @Expose
    @SerializedName("List")
    private List<Currency> Currencys;

    public GetFxTradingAccountAndCurrencyResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    /**
     * Gives Gson a no-argument constructor; on this path no response string reaches the base
     * class.
     */
    public GetFxTradingAccountAndCurrencyResponseDTO() {
    }

    public boolean getIsDestinationAccountList() throws JSONException {
        return getResponseJsonObject().getBoolean("HasDestinationAccountList");
    }

    public boolean getIsSourceAccountList() throws JSONException {
        return getResponseJsonObject().getBoolean("HasSourceAccountList");
    }

    public boolean getIsCurrencyList() throws JSONException {
        return getResponseJsonObject().getBoolean("HasCurrencyList");
    }

    /**
     * The array is copied element by element; a missing key or a non-object element throws
     * JSONException rather than returning a partial list.
     */
    public List<JSONObject> getSourceAccountList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("SourceAccountList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public List<JSONObject> getDestinationAccountList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("DestinationAccountList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    public List<JSONObject> getCurrencyList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("CurrencyList");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }

    /**
     * Reads Code from the nested Currency object, so both levels must be present.
     */
    public String getAccountCurrency(JSONObject account) throws JSONException {
        return account.getJSONObject(
                "Currency").getString(
                "Code");
    }

    public String getAccountNumber(JSONObject account)
            throws JSONException {
        return account.getString("Number");
    }

    public String getAccountType(JSONObject account)
            throws JSONException {
        return account.getString("AccountType");
    }

    public String getProductCode(JSONObject account)
            throws JSONException {
        return account.getString("ProductCode");
    }

    public boolean getIsMusterekAccount(JSONObject account) throws JSONException {
        return account.getBoolean("IsMusterekAccount");
    }

    /**
     * Returns the third dash-separated part of the account number.
     */
    public int getAdditionalNumber(JSONObject account)
            throws NumberFormatException, JSONException {

        // For Number 123-456-7 the split gives three parts and index 2 yields 7. Fewer than three
        // parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        return Integer.valueOf(account.getString("Number").split(
                "-")[2]);
    }

    public String getBranchName(JSONObject account) {
        // Returned unchanged when Branch or its Name is missing or the case conversion throws.
        String s = "\u015eubeye ula\u015f\u0131lamad\u0131";
        try {
            s = Util.uppercaseFirstChars(account.getJSONObject(
                    "Branch").getString(
                    "Name"));
        } catch (Exception e) {
        }
        return s;
    }

    public Double getAccountBalance(JSONObject account)
            throws JSONException {
        return account.getJSONObject("Balance")
                .getDouble("Balance");
    }

    public Double getAccountAvailableBalance(JSONObject account) {
        // Any failure leaves 0.0 after printing the stack trace, so callers cannot tell a missing
        // value from a zero balance.
        Double d = 0.0;
        try {
            d = account.getJSONObject("Balance")
                    .getDouble(
                            "AvailableBalance");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public String getCode(JSONObject listObj) throws JSONException {
        // Calling toString on a String returns the same string, so this equals getString("Code").
        return listObj.getString("Code").toString();
    }

    public String getName(JSONObject listObj) throws JSONException {
        return listObj.getString("Name").toString();
    }

    public String getCurrencyCode(JSONObject account)
            throws JSONException {
        return account.getString("Code");
    }

    /**
     * Reads CodeAndName, the same key the nested Currency class exposes through getName.
     */
    public String getCurrencyName(JSONObject account) throws JSONException {
        return account.getString("CodeAndName");
    }

    public List<Currency> getCurrencys() {
        return Currencys;
    }

    public void setCurrencys(List<Currency> List) {
        this.Currencys = List;
    }

    /**
     * getName and setName work on CodeAndName, so the value Gson reads from the CodeAndName key is
     * what getName returns. Because this is a non-static inner class, code that creates one needs
     * an outer instance.
     */
    public class Currency {
        @Expose
        private String Code;
        @Expose
        private String CodeAndName;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return CodeAndName;
        }

        public void setName(String Name) {
            this.CodeAndName = Name;
        }
    }

}
