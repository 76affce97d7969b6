/*
 * Reads the fund holdings offered for sale. getFundReserveList turns the "FundReserve" array into
 * a list of reserve entries, and the getters then pull fields from one entry. Each entry nests a
 * "Fund" object holding totals, lot number and coefficient, and an "Account" object with a
 * "Number" and a "Branch". The getters expect different levels: some take the reserve entry and
 * walk into "Fund" or "Account", while others take the object already extracted by getFundObject
 * or getAccountObject. Passing the wrong level makes a lookup throw JSONException.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundSellListResponseDTO extends BaseResponseDTO {
    public FundSellListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public FundSellListResponseDTO() {
    }

    /**
     * Copies the entries into a new list in array order on each call, and an empty array gives an
     * empty list.
     */
    public List<JSONObject> getFundReserveList() throws JSONException{

        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("FundReserve");

        if(jsonArray != null){

            for(int i = 0; i< jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }

        }

        return listdata;

    }

    public String getPortionPriceType(JSONObject reserve) throws JSONException {
        return reserve.getString("PortionPriceType");
    }

    public Boolean getTefasStatus(JSONObject reserve) throws JSONException {
        return reserve.getBoolean("TefasStatus");
    }

    public JSONObject getFundObject(JSONObject reserve) throws JSONException {
        return reserve.getJSONObject("Fund");
    }

    public JSONObject getAccountObject(JSONObject reserve) throws  JSONException{
        return reserve.getJSONObject("Account");
    }

    public String getFundBranchName(JSONObject reserve) throws  JSONException{
        return reserve.getJSONObject("Account").getJSONObject("Branch").getString("Name");
    }

    public String getFundAccountNumber(JSONObject reserve) throws  JSONException{
        return reserve.getJSONObject("Account").getString("Number");
    }

    /**
     * Takes any object holding "ConnectedAccountBranch" and passes the branch name through
     * Util.uppercaseFirstChars. The other branch-name getters return the name as received.
     */
    public String getConnectedAccountBranch(JSONObject fund) throws JSONException {
        return Util.uppercaseFirstChars(fund.getJSONObject("ConnectedAccountBranch").getString("Name"));
    }

    /**
     * Follows the same Account, Branch, Name path as getFundBranchName.
     */
    public String getFundBranchNameFromReserveItem(JSONObject reserveItem) throws  JSONException{
        return reserveItem.getJSONObject("Account").getJSONObject("Branch").getString("Name");
    }

    /**
     * Account-level counterpart: expects the object from getAccountObject, so it reads "Branch"
     * directly.
     */
    public String getFundBranchNameFromAccount(JSONObject account) throws  JSONException{
        return account.getJSONObject("Branch").getString("Name");
    }

    public String getFundAccountNumberFromAccount(JSONObject account) throws  JSONException{
        return account.getString("Number");
    }

    public String getFundTotalCostCurrency(JSONObject reserve) throws  JSONException{
        return reserve.getJSONObject("Fund").getJSONObject("TotalCost").getJSONObject("Currency").getString("Code");
    }

    public String getFundTotalCost(JSONObject reserve) throws  JSONException{
        return reserve.getJSONObject("Fund").getJSONObject("TotalCost").getString("Value");
    }

    public String getFundType(JSONObject reserve) throws JSONException {
        return reserve.getString("FundType");
    }

    public String getFundTotalValue(JSONObject reserve) throws JSONException {
        return reserve.getJSONObject("Fund").getJSONObject("TotalValue").getString("Value");
    }

    /**
     * Reads the same field as getFundTotalValue, but as a number for arithmetic.
     */
    public Double getFundTotalValueDouble(JSONObject reserve) throws JSONException {
        return reserve.getJSONObject("Fund").getJSONObject("TotalValue").getDouble("Value");
    }

    public String getFundTotalValueFromReserveCurrency(JSONObject reserve) throws JSONException {
        return reserve.getJSONObject("Fund").getJSONObject("TotalValue").getJSONObject("Currency").getString("Code");
    }

    /**
     * Expects the fund object from getFundObject. For a reserve entry, use
     * getFundTotalValueFromReserveCurrency.
     */
    public String getFundTotalValueCurrency(JSONObject fund) throws JSONException{
        return fund.getJSONObject("TotalValue").getJSONObject("Currency").getString("Code");
    }

    public String getFundLotNumber(JSONObject reserve) throws JSONException{
        return reserve.getJSONObject("Fund").getString("LotNumber");
    }

    public String getFundBuyCoefficientFromReserve(JSONObject reserve) throws JSONException {
        return reserve.getJSONObject("Fund").getString("BuyCoefficient");
    }

    /**
     * Fund-level counterpart of getFundBuyCoefficientFromReserve, taking the object from
     * getFundObject.
     */
    public String getFundBuyCoefficient(JSONObject fund) throws JSONException {
        return fund.getString("BuyCoefficient");
    }

    public Boolean getIsRalvazaFund(JSONObject fund) throws JSONException{
        return fund.getBoolean("IsRalvazaFund");
    }
}
