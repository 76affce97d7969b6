/*
 * Exposes credit accounts from the response's CreditAccountList array and reads per-account fields
 * from the JSON objects that list returns. Callers first get the accounts, optionally filtered by
 * type, then pass each object back to the getters, which never touch the response itself. Amount
 * getters read a nested Value, and branch and currency read nested objects.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokiCreditAccountListResponseDTO extends BaseResponseDTO {

	
	public TokiCreditAccountListResponseDTO(String responseJSONString)
			throws JSONException {
		super(responseJSONString);
	}
	
	public TokiCreditAccountListResponseDTO(){
  
	}

	public String getBranchName(JSONObject account) throws JSONException{
		return account.getJSONObject("Branch").getString("Name");
	}
	
	public String getBranchCode(JSONObject account) throws JSONException{
		return account.getJSONObject("Branch").getString("Code");
	}

	/**
	 * Each amount getter expects an object like {"Value": n} under its key and throws
	 * JSONException if that object or its Value is absent.
	 */
	public Double getDebitAmount(JSONObject account) throws JSONException{
		return account.getJSONObject("DebitAmount").getDouble("Value");
	}
	
	public Double getRemainingInterestAmount(JSONObject account) throws JSONException{
		return account.getJSONObject("RemainingInterestAmount").getDouble("Value");
	}
	
	public Double getRemainingBSMVAmount(JSONObject account) throws JSONException{
		return account.getJSONObject("RemainingBSMVAmount").getDouble("Value");
	}
	
	public Double getRemainingKKDFAmount(JSONObject account) throws JSONException{
		return account.getJSONObject("RemainingKKDFAmount").getDouble("Value");
	}
	
	/**
	 * The account number is under Number here, not AccountNumber as in the detail response.
	 */
	public String getAccountNumber(JSONObject account) throws JSONException{
		return account.getString("Number");
	}
	
	public String getAccountCurrency(JSONObject account) throws JSONException{
		return account.getJSONObject("Currency").getString("Code");
	}
	
	public String getCreditAccountType(JSONObject account) throws JSONException{
		return account.getString("CreditAccountType");
	}
	public String getStatus(JSONObject account) throws JSONException{
		return account.getString("Status");
	}
	public String getAdditionalNumber(JSONObject account) throws JSONException{
		return account.getString("AdditionalNumber");
	}
	public String getReimbursementAdditionalNumber(JSONObject account) throws JSONException{
		return account.getString("ReimbursementAdditionalNumber");
	}
	
	public String getTypeOfCredit(JSONObject account) throws JSONException{
		return account.getString("TypeOfCredit");
	}
	

	public List<JSONObject> getAccountList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		// isNull is true for both a missing key and an explicit JSON null, giving an empty list
		// rather than an exception; any other non-array value still makes getJSONArray throw.
		if (!getResponseJsonObject().isNull("CreditAccountList")) {
			JSONArray jsonArray = getResponseJsonObject().getJSONArray("CreditAccountList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					listdata.add(jsonArray.getJSONObject(i));
				}
			}
		}
		return listdata;
	}
	
	public List<JSONObject> getAccountList(int accountType) throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
			// optJSONArray yields null for a missing or null CreditAccountList, so either case
			// returns an empty list.
			JSONArray jsonArray = getResponseJsonObject().optJSONArray("CreditAccountList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject account=jsonArray.getJSONObject(i);
					// Matches as strings: accountType 2 becomes "2", so an account whose
					// CreditAccountType is "2" is kept but one with "02" is not. An account
					// without the key throws JSONException and ends the whole call.
					if(getCreditAccountType(account).equals(String.valueOf(accountType))){
						listdata.add(account);
					}
				}
			}
		return listdata;
	}

}
