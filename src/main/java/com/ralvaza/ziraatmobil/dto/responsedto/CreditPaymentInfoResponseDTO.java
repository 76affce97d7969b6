/*
 * Reads a single flat loan payment response. Amounts are nested as objects holding a Value, and
 * the remaining fields sit at the root. Each getter reads from the root on every call, and a
 * missing key throws JSONException. The paymentType argument picks between the early-payment and
 * the late-payment amount keys.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;

public class CreditPaymentInfoResponseDTO extends BaseResponseDTO {

	/**
	 * The only constructor requires the response text. The getters read it back through
	 * getResponseJsonObject.
	 */
	public CreditPaymentInfoResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	public int getPaymentOrderNo() throws JSONException {
		return getResponseJsonObject().getInt("PaymentOrderNo");
	}
	
	public String getPaymentOrderDate() throws JSONException {
		return getResponseJsonObject().getString("PaymentOrderDate");
	}
	
	public double getInstallmentAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("InstallmentAmount").getDouble("Value");
	}

	public String getAccountRecordTime() throws JSONException {
		return getResponseJsonObject().getString("AccountRecordTime");
	}
	
	/**
	 * The key is read exactly as spelled here, "PaymentRecordTme".
	 */
	public String getPaymentRecordTime() throws JSONException {
		return getResponseJsonObject().getString("PaymentRecordTme");
	}
	
	public String getCreditType() throws JSONException {
		return getResponseJsonObject().getString("CreditType");
	}
	
	public boolean isPaymentOrderDateOver() throws JSONException {
		return getResponseJsonObject().getBoolean("IsPaymentOrderDateOver");
	}
	
	/**
	 * Returns true only when GeneralPenaltyValue is exactly "E". Any other text, including a
	 * lowercase "e", gives false.
	 */
	public boolean isGeneralPenaltyValue() throws JSONException {
		return getResponseJsonObject().getString("GeneralPenaltyValue").equals("E");
	}
	
	/**
	* @return 0 erken, 1 gecikme
	*/
	public int getPaymentType() throws JSONException {
		// The value is returned unchecked. The getSum methods treat only 0 as early, and any other
		// number follows the latency branch.
		return getResponseJsonObject().getInt("PaymentType");
	}
	
	public double getCapital() throws JSONException {
		return getResponseJsonObject().getJSONObject("Capital").getDouble("Value");
	}
	
	public double getInterest() throws JSONException {
		return getResponseJsonObject().getJSONObject("InterestAmount").getDouble("Value");
	}
	
	public double getKKDFAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("KKDFAmount").getDouble("Value");
	}
	
	public double getBSMVAmount() throws JSONException {
		return getResponseJsonObject().getJSONObject("BSMVAmount").getDouble("Value");
	}
	
	/**
	 * Pass the result of getPaymentType here. 0 reads EarlyPaidSaleAmount, while any other value,
	 * such as 1, reads LatencyInterestAmount.
	 */
	public double getSumEarlyOrLatencyInterest(int paymentType) throws JSONException {
		return paymentType == 0 ? getResponseJsonObject().getJSONObject("EarlyPaidSaleAmount").getDouble("Value") : getResponseJsonObject().getJSONObject("LatencyInterestAmount").getDouble("Value");
	}
	
	/**
	 * For paymentType 0 this reads the same EarlyPaidSaleAmount as getSumEarlyOrLatencyInterest,
	 * so both sums are equal. Otherwise it reads LatencyKKDFBSMVAmount.
	 */
	public double getSumEarlyOrLatencyKKDFAndBSMV(int paymentType) throws JSONException {
		return paymentType == 0 ? getResponseJsonObject().getJSONObject("EarlyPaidSaleAmount").getDouble("Value") : getResponseJsonObject().getJSONObject("LatencyKKDFBSMVAmount").getDouble("Value");
	}
	
}
