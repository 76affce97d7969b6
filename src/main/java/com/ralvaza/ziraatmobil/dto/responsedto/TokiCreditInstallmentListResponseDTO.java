/*
 * Reads an installment list response in one of two ways: InstallmentList is filtered to overdue
 * unpaid installments from a given number on, or returned whole and sorted by installment number.
 * The returned JSONObjects are then passed to the per-installment getters, which read plain fields
 * or nested {"Value": n} amounts. The inner comparator orders entries by InstallmentNumber parsed
 * as an integer.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokiCreditInstallmentListResponseDTO extends BaseResponseDTO {

	public TokiCreditInstallmentListResponseDTO(String response) throws JSONException {
		super(response);
	}
	
	public TokiCreditInstallmentListResponseDTO(){
		
	}

	public List<JSONObject> getUnpaidInstallments(int installmentNo) throws JSONException{
		// getJSONArray throws JSONException when InstallmentList is missing, so this method has no
		// empty-list fallback.
		JSONArray installmentArray = getResponseJsonObject().getJSONArray("InstallmentList");
		int length = installmentArray.length();
		List<JSONObject> installmentList = new ArrayList<JSONObject>();
		for (int index = 0; index < length; index++) {
			JSONObject installment = installmentArray.getJSONObject(index);
			// InstallmentNumber is read as a string and parsed. A non-numeric value throws
			// NumberFormatException, which is unchecked and reaches the caller unwrapped.
			int number = Integer.valueOf(installment.getString("InstallmentNumber"));
			// Both conditions must hold. With installmentNo 3, installments 1 and 2 are skipped,
			// and 3 onward are kept only when IsPaymentOrderDateOverAndNotPaid is true.
			if(number >= installmentNo){
				if(installment.getBoolean("IsPaymentOrderDateOverAndNotPaid")) {
					installmentList.add(installment); 
				}
			}
		}
		return installmentList;
	}

	public Integer getNumber(JSONObject installment) throws JSONException{
		// getInt also accepts a numeric string such as "5", so this agrees with the string parsing
		// in getUnpaidInstallments.
		return installment.getInt("InstallmentNumber");
	}

	public String getInstallmentDate(JSONObject installment) throws JSONException{
		// Turns slash separators into dots, so "a/b/c" becomes "a.b.c"; other formats pass through
		// unchanged.
		return installment.getString("InstallmentDate").replace("/", ".");
	}

	public Double getInstallmentAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("InstallmentAmount").getDouble("Value");
	}

	public Double getCapital(JSONObject installment) throws JSONException{
		return installment.getJSONObject("Capital").getDouble("Value");
	}

	public Double getInterestAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("InterestAmount").getDouble("Value");
	}

	public Double getBSMVAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("BSMVAmount").getDouble("Value");
	}

	public Double getKKDFAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("KKDFAmount").getDouble("Value");
	}

	public Double getInterestRate(JSONObject installment) throws JSONException{
		return installment.getDouble("InterestRate");
	}

	public String getInstallmentStatus(JSONObject installment) throws JSONException{
		return installment.getString("InstallmentStatus");
	}

	public Integer getEarlyPayedDayCount(JSONObject installment) throws JSONException{
		return installment.getInt("EarlyPayedDayCount");
	}

	public Double getInstallmentIncreaseAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("InstallmentIncreaseAmount").getDouble("Value");
	}

	public Double getTotalIncreaseAmount(JSONObject installment) throws JSONException{
		return installment.getJSONObject("TotalIncreaseAmount").getDouble("Value");
	}

	public String getPaymentType(JSONObject installment) throws JSONException{
		return installment.getString("PaymentType");
	}

	public Double getReEvaluationRate(JSONObject installment) throws JSONException{
		return installment.getDouble("ReEvaluationRate");
	}

	public Boolean getIsPaid(JSONObject installment) throws JSONException{
		return installment.getBoolean("IsPaid");
	}

	public Boolean getIsPaymentOrderDateOverAndNotPaid(JSONObject installment) throws JSONException{
		return installment.getBoolean("IsPaymentOrderDateOverAndNotPaid");
	}
	
	public List<JSONObject> getSortedCreditList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
			JSONArray jsonArray = getResponseJsonObject().getJSONArray("InstallmentList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					listdata.add(jsonArray.getJSONObject(i));
				}
			}
			
			// Collections.sort is stable, so installments that compare equal keep their array
			// order.
			Collections.sort(listdata, new CreditComparator());
		return listdata;
	}

	/**
	 * Compares InstallmentNumber numerically, so "9" sorts before "10", where a string comparison
	 * would put "10" first. If either number is missing or non-numeric, both exceptions are
	 * swallowed and the pair counts as equal (0).
	 */
	public class CreditComparator implements Comparator<JSONObject> {

		@Override
		public int compare(JSONObject o1, JSONObject o2) {
			int i = 0;
			try {
				i = Integer.valueOf(o1.getString("InstallmentNumber"))
						.compareTo(Integer.valueOf(o2.getString("InstallmentNumber")));
			} catch (NumberFormatException e) {
			} catch (JSONException e) {
			}
			return i;
	
		}

	}
}
