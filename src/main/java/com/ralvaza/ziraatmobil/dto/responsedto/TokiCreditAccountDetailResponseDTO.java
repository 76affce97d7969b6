/*
 * Wraps a credit-account detail response, reading flat fields from one JSON object, while the
 * credit amount and its currency code sit under CreditAmount as Value and Currency.Code. Each
 * getter reads the stored object when called, so a missing key raises JSONException only from the
 * getter that needs it.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;
import org.json.JSONObject;

public class TokiCreditAccountDetailResponseDTO extends BaseResponseDTO{
	/**
	 * Parsed separately from the same string passed to the superclass; it stays null under the
	 * no-argument constructor, so the getters need the string constructor.
	 */
	JSONObject account;
	
	public TokiCreditAccountDetailResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
		account = new JSONObject(responseJSONString);
	}
	
	public TokiCreditAccountDetailResponseDTO(){
		
	}
	public String getAccountNumber() throws JSONException{
		return account.getString("AccountNumber");
	}
	public String getBranchName() throws JSONException{
		return account.getString("BranchName");
	}
	public Double getCreditAmount() throws JSONException{
		return account.getJSONObject("CreditAmount").getDouble("Value");
	}
	public String getCurrencyType() throws JSONException{
		return account.getJSONObject("CreditAmount").getJSONObject("Currency").getString("Code");
	}
	/**
	 * Reads the same PaymentType key as getPaymentType.
	 */
	public String getCreditType() throws JSONException{
		return account.getString("PaymentType");
	}
	
	public String getUsageDate() throws JSONException{
		return account.getString("UsageDate");
	}
	public String getDueDate() throws JSONException{
		return account.getString("DueDate");
	}
	public Integer getInstallmentCount() throws JSONException{
		return account.getInt("InstallmentCount");
	}
	public String getPaymentType() throws JSONException{
		return account.getString("PaymentType");
	}
	public String getReEvaluationDate() throws JSONException{
		return account.getString("ReEvaluationDate");
	}
	
	
}
