/*
 * Reads the fund-purchase list response. getFundList copies each element of the "FundList" array
 * into a list, and the per-fund getters read fields from one of those objects passed back in. The
 * getters hold no state of their own, and getExecuteDate reads the top-level response rather than
 * a fund entry. Money fields are nested objects that hold a "Value" and a "Currency" object with a
 * "Code".
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundBuyListResponseDTO extends BaseResponseDTO {

    public FundBuyListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public FundBuyListResponseDTO() {
    }

    /**
     * Builds a new list on each call, keeping array order, so an empty array gives an empty list.
     * A missing "FundList" key makes getJSONArray throw JSONException.
     */
    public List<JSONObject> getFundList() throws JSONException{

        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("FundList");

        if(jsonArray != null){

            for(int i = 0; i< jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }

        }
        return listdata;

    }

    public String getFundId(JSONObject fund) throws  JSONException{
        return fund.getString("FundId");
    }

    public String getFundName(JSONObject fund) throws  JSONException{
        return fund.getString("FundName");
    }

    public String getFundType(JSONObject fund) throws  JSONException{
        return fund.getString("FundType");
    }

    public String getPortionPriceType(JSONObject fund) throws  JSONException{
        return fund.getString("PortionPriceType");
    }

    public Boolean getTefasStatus(JSONObject fund) throws  JSONException{
        return fund.getBoolean("TefasStatus");
    }

    /**
     * Both "UnitPrice" and its "Value" must be present; a missing level throws JSONException
     * instead of returning null.
     */
    public String getFundUnitPrice(JSONObject fund) throws  JSONException{
        return fund.getJSONObject("UnitPrice").getString("Value").toString();
    }

    public String getFundUnitPriceCurrency(JSONObject fund) throws  JSONException{
        // Walks two levels, UnitPrice then Currency, to reach the code string.
        return fund.getJSONObject("UnitPrice").getJSONObject("Currency").getString("Code");
    }

    public String getFundMarginPrice(JSONObject fund) throws  JSONException{
        return fund.getJSONObject("MarginPrice").getString("Value").toString();
    }

    public String getFundMarginPriceCurrency(JSONObject fund) throws  JSONException{
        return fund.getJSONObject("MarginPrice").getJSONObject("Currency").getString("Code");
    }

    public boolean getFundState(JSONObject fund) throws  JSONException{
        return fund.getBoolean("State");
    }

    public String getEffectiveDate(JSONObject fund) throws  JSONException {
        return fund.getString("EffectiveDate").toString();
    }

    /**
     * Needs no fund argument because it reads from the response object itself, not from an entry
     * of the list.
     */
    public String getExecuteDate() throws JSONException{
        return getResponseJsonObject().getString("ExecuteDate").toString();
    }

    public String getOperationDate(JSONObject fund) throws JSONException {
        return fund.getString("OperationDate").toString();
    }

    /**
     * Reads the nested "TotalValue" object, shaped like the price objects above.
     */
    public String getFundTotalPrice(JSONObject fund) throws JSONException {
        return fund.getJSONObject("TotalValue").getString("Value").toString();
    }

    /**
     * Returns the fund's "LotNumber" field as text.
     */
    public String getFundNumberPrice(JSONObject fund) throws JSONException {
        return fund.getString("LotNumber").toString();
    }

    public Boolean getIsRalvazaFund(JSONObject fund) throws JSONException {
        return fund.getBoolean("IsRalvazaFund");
    }

    public String getFundMaxAmount(JSONObject fund) throws JSONException {
        return fund.getString("MaxAmount").toString();
    }

    public String getFundMinAmount(JSONObject fund) throws JSONException {
        return fund.getString("MinAmount").toString();
    }
}
