/*
 * Reads a loan's RetailCreditInstallmentList array. It offers two views of it: the unpaid
 * installments up to a given number, or every installment sorted by number. The per-installment
 * getters then read fields from one of those objects. InstallmentNumber arrives as a string and is
 * parsed to int for both filtering and sorting.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditInstallmentListResponseDTO extends BaseResponseDTO {

	public CreditInstallmentListResponseDTO(String response) throws JSONException {
		super(response);
	}

	public CreditInstallmentListResponseDTO() {
	}

	/**
	 * Keeps installments whose parsed number is at most installmentNo and whose IsPaid is false,
	 * in array order. For example, installments 1–5 with 2 paid and installmentNo 3 give 1 and 3.
	 * A non-numeric InstallmentNumber throws NumberFormatException.
	 */
	public List<JSONObject> getUnpaidInstallments(int installmentNo) throws JSONException {
		JSONArray installmentArray = getResponseJsonObject().getJSONArray("RetailCreditInstallmentList");
		int length = installmentArray.length();
		List<JSONObject> installmentList = new ArrayList<>();

		for (int index = 0; index < length; index++) {
			JSONObject installment = installmentArray.getJSONObject(index);
			int number = Integer.valueOf(installment.getString("InstallmentNumber"));

			if (number <= installmentNo && !installment.getBoolean("IsPaid")) {
				installmentList.add(installment);
			}
		}

		return installmentList;
	}
	
	
	
	/**
	 * Copies the whole array and then sorts it ascending by InstallmentNumber. Collections.sort is
	 * stable, so equal numbers keep their array order.
	 */
	public List<JSONObject> getSortedCreditList() throws JSONException  {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("RetailCreditInstallmentList");
		if (jsonArray != null) { 
		   for (int i=0;i<jsonArray.length();i++){ 
			listdata.add(jsonArray.getJSONObject(i));
		   } 
		}
		
		Collections.sort(listdata, new CreditComparator());
		
		return listdata;
	}
	
	/**
	 * A missing or non-numeric InstallmentNumber makes compare return 0, so such an entry counts
	 * as equal to whatever it is compared with. This is an inner class tied to an enclosing
	 * instance.
	 */
	public class CreditComparator implements Comparator<JSONObject> {
		  public int compare(JSONObject o1, JSONObject o2) {
			  int i = 0;
			try {
				i = Integer.valueOf(o1.getString("InstallmentNumber"))
						  .compareTo(Integer.valueOf(o2.getString("InstallmentNumber")));
			} catch (NumberFormatException | JSONException e) {}	
			 return i;
		  }
		}
	
	public String getNumber(JSONObject installment) throws JSONException {
		return installment.getString("InstallmentNumber");
	}

	/**
	 * Every slash becomes a dot, so "a/b/c" is returned as "a.b.c".
	 */
	public String getDate(JSONObject installment) throws JSONException {
		return installment.getString("InstallmentDate").replace("/", ".");
	}

	/**
	 * Amount read from InstallmentAmount.Value and boxed, so it is never null.
	 */
	public Double getAmount(JSONObject installment) throws JSONException {
		return installment.getJSONObject("InstallmentAmount").getDouble("Value");
	}
	
	public Boolean getIsPaid(JSONObject installment) throws JSONException {
		return installment.getBoolean("IsPaid");
	}
	
	public Boolean getIsPaymentOrderDateOverAndNotPaid(JSONObject installment) throws JSONException {
		return installment.getBoolean("IsPaymentOrderDateOverAndNotPaid");
	}
	
}
