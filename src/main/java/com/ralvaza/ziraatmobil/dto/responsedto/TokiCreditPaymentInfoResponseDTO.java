/*
 * Reads a single installment payment preview from the response's top-level fields: product name,
 * installment number and date, and a breakdown of amounts. Amounts are nested objects read through
 * their Value key and returned as primitive double. Each getter reads on call, so an absent key
 * throws JSONException only from the getter that needs it.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class TokiCreditPaymentInfoResponseDTO extends BaseResponseDTO{

	/**
	 * Only a string constructor is declared, so instances are always built from a response string.
	 */
	public TokiCreditPaymentInfoResponseDTO(String responseJSONString) throws JSONException {
		   super(responseJSONString);
	}
	
	public String getProductName() throws JSONException {
		return getResponseJsonObject().getString("ProductName");
	}
	
	public int getInstallmentNumber() throws JSONException {
		return getResponseJsonObject().getInt("InstallmentNumber");
	}
	
	public String getInstallmentDate() throws JSONException {
		return getResponseJsonObject().getString("InstallmentDate");
	}
	
	public double getTotalAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("TotalAmount").getDouble("Value");
	}
	
	public double getCapital() throws JSONException {
		return getResponseJsonObject().getJSONObject("Capital").getDouble("Value");
	}
	
	public double getInterestAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("InterestAmount").getDouble("Value");
	}
	
	/**
	 * BSMV and KKDF come as one combined amount here, unlike the separate getters in the
	 * installment list response.
	 */
	public double getBSMVKKDFAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("BSMVKKDFAmount").getDouble("Value");
	}
	
	public double getCommissionAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("CommissionAmount").getDouble("Value");
	}
	
	public double getKDVAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("KDVAmount").getDouble("Value");
	}
	
	public boolean isPaymentOrderDateOver() throws JSONException {
		return getResponseJsonObject().getBoolean("IsPaymentOrderDateOver");
	}
	
}
