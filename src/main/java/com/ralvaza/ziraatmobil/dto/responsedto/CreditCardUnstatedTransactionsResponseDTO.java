/*
 * Reads a response listing card transactions in two places: the UnstatedTransactions array, and a
 * NotEndofDayTransactionSummary object of debt and receivable totals. The caller first fetches the
 * list or the summary, then passes each object to the matching getters. Those getters read only
 * their argument. Amount entries have the shape {Value, Currency{Code}}, and missing keys throw
 * JSONException. getExpenditureForeignCurrencyType is the one getter that swallows errors, and it
 * prefers a currency's full name over its code.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardUnstatedTransactionsResponseDTO extends BaseResponseDTO {

	/**
	 * Passes the response text to the base class. getUnstatedTransactionsList and
	 * getNotEndofDayTransactionSummary read it back through getResponseJsonObject.
	 */
	public CreditCardUnstatedTransactionsResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	public CreditCardUnstatedTransactionsResponseDTO() {

	}

	/**
	 * Copies the UnstatedTransactions elements into a new list, in array order. An empty array
	 * gives an empty list, and a missing key throws JSONException.
	 */
	public List<JSONObject> getUnstatedTransactionsList() throws JSONException  {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("UnstatedTransactions");
		if (jsonArray != null) { 
		   for (int i=0;i<jsonArray.length();i++){ 
			listdata.add(jsonArray.getJSONObject(i));
		   } 
		} 
		return listdata;
	}
	
	/**
	 * Returns the summary object itself. Pass it to the getTotal... methods below, which never
	 * touch the response on their own.
	 */
	public JSONObject getNotEndofDayTransactionSummary() throws JSONException {
		return getResponseJsonObject().getJSONObject("NotEndofDayTransactionSummary");
	}
	
	/**
	 * Total debt in foreign currency, read from TotalDebtForeignCurrency.Value.
	 */
	public Double getTotalDebtForeignCurrency(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalDebtForeignCurrency").getDouble("Value");
	}
	
	/**
	 * Despite the ...Value name, this returns the Currency.Code string, not the amount. The same
	 * holds for the other getTotal...Value methods.
	 */
	public String getTotalDebtForeignCurrencyValue(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalDebtForeignCurrency").getJSONObject("Currency").getString("Code");
	}
	
	/**
	 * Local-currency debt total. It pairs with getTotalDebtLocalCurrencyValue for its code.
	 */
	public Double getTotalDebtLocalCurrency(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalDebtLocalCurrency").getDouble("Value");
	}
	
	public String getTotalDebtLocalCurrencyValue(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalDebtLocalCurrency").getJSONObject("Currency").getString("Code");
	}
	
	/**
	 * Receivable totals follow the same pattern as the debt totals, with one entry per currency
	 * side.
	 */
	public Double getTotalReceivableForeignCurrency(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalReceivableForeignCurrency").getDouble("Value");
	}
	
	public String getTotalReceivableForeignCurrencyValue(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalReceivableForeignCurrency").getJSONObject("Currency").getString("Code");
	}
	
	public Double getTotalReceivableLocalCurrency(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalReceivableLocalCurrency").getDouble("Value");
	}
	
	public String getTotalReceivableLocalCurrencyValue(JSONObject notEndofDayTransactionSummary) throws JSONException {
		return notEndofDayTransactionSummary.getJSONObject("TotalReceivableLocalCurrency").getJSONObject("Currency").getString("Code");
	}
	
	 /**
	  * Transaction amounts use ExpenditureLocalCurrency and ExpenditureForeignCurrency. The
	  * statement detail DTO uses TransactionLocalCurrencyAmount instead, so transaction objects
	  * from the two responses are not interchangeable.
	  */
	 public Double getExpenditureLocalCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("ExpenditureLocalCurrency").getDouble("Value");
	 }
	 
	 public String getExpenditureLocalCurrencyType(JSONObject transaction) throws JSONException {
		return transaction.getJSONObject("ExpenditureLocalCurrency").getJSONObject("Currency").getString("Code").toString();
	 }
	 
	 public Double getExpenditureForeignCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("ExpenditureForeignCurrency").getDouble("Value");
	 }
	 
	/**
	 * Returns Currency.FullName, falling back to Currency.Code. For example, Code "EUR" with
	 * FullName "Euro" gives "Euro", while FullName "" or "EUR" gives "EUR".
	 */
	public String getExpenditureForeignCurrencyType(JSONObject transaction) throws JSONException {
		String currenyCode = "";
		String currenyFullname = "";
		// Any exception is swallowed, so JSONException never leaves despite the throws clause. If
		// Code cannot be read, both strings stay "" and "" is returned. If only FullName is
		// missing, Code is returned.
		try {
			currenyCode = transaction.getJSONObject("ExpenditureForeignCurrency").getJSONObject("Currency").getString("Code").toString();
			currenyFullname = transaction.getJSONObject("ExpenditureForeignCurrency").getJSONObject("Currency").getString("FullName").toString();
		} catch (Exception e) { }
		if(currenyFullname == null || currenyFullname.equals("") || currenyCode.equals(currenyFullname) ){
			currenyFullname = currenyCode;
		}
		return currenyFullname;
	}
	 
	 /**
	  * Payment amounts and codes read the PaymentLocalCurrency and PaymentForeignCurrency entries.
	  * Unlike the statement DTO, the foreign type getter here reads PaymentForeignCurrency.
	  */
	 public Double getPaymentLocalCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentLocalCurrency").getDouble("Value");
	 }
	 
	 public String getPaymentLocalCurrencyType(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentLocalCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 public Double getPaymentForeignCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentForeignCurrency").getDouble("Value");
	 }
	 
	 public String getPaymentForeignCurrencyType(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentForeignCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Raw ProcessDate text, which is also the input to getProcessMounth and getProcessDay.
	  */
	 public String getProcessDate(JSONObject transaction) throws JSONException {
			return transaction.getString("ProcessDate");
	    }
		 
	 public String getDescription(JSONObject transaction) throws JSONException {
			return transaction.getString("Description");
	    }
	 
	 /**
	  * A missing InstallmentDescription throws rather than returning an empty string.
	  */
	 public String getInstallmentDescription(JSONObject transaction) throws JSONException {
			return transaction.getString("InstallmentDescription");
	    }
	 
	 /**
	  * Hands ProcessDate to Util.returnMounthShortly. A ParseException from the helper propagates
	  * to the caller.
	  */
	 public String getProcessMounth(JSONObject transaction) throws JSONException, ParseException {
			return Util.returnMounthShortly(transaction.getString("ProcessDate"));
	    }
	 
	 public String getProcessDay(JSONObject transaction) throws JSONException, ParseException {
			return Util.returnDayShortly(transaction.getString("ProcessDate"));
	    }
	

}
