/*
 * Reads a credit card statement response. Header data sits under StatementHeader: the card number,
 * a Dates object, and a Balances object whose entries each hold a Value and a Currency.Code.
 * Transactions sit in the StatedTransactions array. getStatedTransactionsList hands out the
 * transaction objects, and the per-transaction getters then take one of those objects as their
 * argument. Every getter walks the JSON path again from the root on each call and caches nothing.
 * A missing key or a wrong type at any level throws JSONException instead of returning null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardStatementDetailResponseDTO extends BaseResponseDTO {

	/**
	 * Hands the raw response text to the base class. The header getters below read only through
	 * getResponseJsonObject and keep no fields of their own.
	 */
	public CreditCardStatementDetailResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	/**
	 * Builds an instance without response text. What the getters then see depends entirely on the
	 * base class's default state.
	 */
	public CreditCardStatementDetailResponseDTO() {

	}

	
	/**
	 * The card number is read from StatementHeader on each call. If StatementHeader or CardNumber
	 * is absent, JSONException is thrown.
	 */
	public String getCardNumber() throws JSONException{
		return getResponseJsonObject().getJSONObject("StatementHeader").getString("CardNumber");
	}
	
	/**
	 * Returns the date text from StatementHeader.Dates exactly as sent, without parsing it.
	 */
	public String getStatementDate() throws JSONException {
		return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Dates").getString("StatementDate").toString();
	}
	
	 /**
	  * Each balance entry has the shape {Value, Currency{Code}}. The amount getter and its ...Code
	  * twin read the same entry, so call them as a pair to label an amount with its currency. The
	  * double from getDouble is boxed, so this never returns null.
	  */
	 public Double getLastStatementBalanceLocalCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("LastStatementBalanceLocalCurrency").getDouble("Value");
	 }
	 
	 public String getLastStatementBalanceLocalCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("LastStatementBalanceLocalCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Foreign-currency counterpart of the last statement balance. It has its own entry under
	  * Balances, with its own currency code.
	  */
	 public Double getLastStatementBalanceForeignCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("LastStatementBalanceForeignCurrency").getDouble("Value");
	 }
	 
	 public String getLastStatementBalanceForeignCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("LastStatementBalanceForeignCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Debit for the statement period, in local currency. It pairs with
	  * getDebitWithinThePeriodLocalCurrencyCode.
	  */
	 public Double getDebitWithinThePeriodLocalCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("DebitWithinThePeriodLocalCurrency").getDouble("Value");
	 }
	 
	 public String getDebitWithinThePeriodLocalCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("DebitWithinThePeriodLocalCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Foreign-currency period debit. The entry must exist even when unused, or JSONException is
	  * thrown.
	  */
	 public Double getDebitWithinThePeriodForeignCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("DebitWithinThePeriodForeignCurrency").getDouble("Value");
	 }
	 
	 public String getDebitWithinThePeriodForeignCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("DebitWithinThePeriodForeignCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Minimum payment in local currency. It pairs with getMinPaymentAmountLocalCurrencyCode.
	  */
	 public Double getMinPaymentAmountLocalCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("MinPaymentAmountLocalCurrency").getDouble("Value");
	 }
	 
	 public String getMinPaymentAmountLocalCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("MinPaymentAmountLocalCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Foreign-currency minimum payment, read from its own Balances entry.
	  */
	 public Double getMinPaymentAmountForeignCurrency() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("MinPaymentAmountForeignCurrency").getDouble("Value");
	 }
	 
	 public String getMinPaymentAmountForeignCurrencyCode() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Balances").getJSONObject("MinPaymentAmountForeignCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Raw LastPaymentDate text from StatementHeader.Dates.
	  */
	 public String getLastPaymentDate() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Dates").getString("LastPaymentDate").toString();
	 }
	 
	 /**
	  * Reads the NextPaymentDate key, not LastPaymentDate.
	  */
	 public String getNextLastPaymentDate() throws JSONException {
		 return getResponseJsonObject().getJSONObject("StatementHeader").getJSONObject("Dates").getString("NextPaymentDate").toString();
	 }
	
	
	/**
	 * Copies each element of StatedTransactions into a new list, in array order. An empty array
	 * gives an empty list. A missing key throws from getJSONArray, and a non-object element throws
	 * from getJSONObject.
	 */
	public List<JSONObject> getStatedTransactionsList() throws JSONException  {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("StatedTransactions");
		if (jsonArray != null) { 
		   for (int i=0;i<jsonArray.length();i++){ 
			listdata.add(jsonArray.getJSONObject(i));
		   } 
		} 
		return listdata;
	}
	
	 /**
	  * The per-transaction getters read only their argument, which is an element from
	  * getStatedTransactionsList, not this instance's response. Amounts here come from
	  * TransactionLocalCurrencyAmount.Value.
	  */
	 public Double getExpenditureLocalCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("TransactionLocalCurrencyAmount").getDouble("Value");
	 }
	 
	 public Double getExpenditureForeignCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("TransactionForeignCurrencyAmount").getDouble("Value");
	 }
	 
	 /**
	  * Reads the code from TransactionForeignCurrencyAmount, so it returns the same value as
	  * getExpenditureForeignCurrencyType.
	  */
	 public String getPaymentForeignCurrencyType(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("TransactionForeignCurrencyAmount").getJSONObject("Currency").getString("Code");
	 }
	 
	 /**
	  * Paid amount, read from the PaymentLocalCurrency entry of the transaction.
	  */
	 public Double getPaymentLocalCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentLocalCurrency").getDouble("Value");
	 }
	 
	 public String getPaymentLocalCurrencyType(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentLocalCurrency").getJSONObject("Currency").getString("Code");
	 }
	 
	 public String getExpenditureForeignCurrencyType(JSONObject transaction) throws JSONException {
		return transaction.getJSONObject("TransactionForeignCurrencyAmount").getJSONObject("Currency").getString("Code").toString();
	 }
	 
	 public String getExpenditureLocalCurrencyType(JSONObject transaction) throws JSONException {
			return transaction.getJSONObject("TransactionLocalCurrencyAmount").getJSONObject("Currency").getString("Code").toString();
		 }
	 
	 /**
	  * Reads PaymentForeignCurrency.Value.
	  */
	 public Double getPaymentForeignCurrency(JSONObject transaction) throws JSONException {
		 return transaction.getJSONObject("PaymentForeignCurrency").getDouble("Value");
	 }
	 
	 /**
	  * ProcessDate is returned as raw text. getProcessMounth and getProcessDay derive their values
	  * from this same field.
	  */
	 public String getProcessDate(JSONObject transaction) throws JSONException {
		return transaction.getString("ProcessDate");
    }
	 
	 public String getDescription(JSONObject transaction) throws JSONException {
			return transaction.getString("Description");
	    }
	 
	 /**
	  * A transaction without InstallmentDescription throws JSONException rather than yielding an
	  * empty string.
	  */
	 public String getInstallmentDescription(JSONObject transaction) throws JSONException {
			return transaction.getString("InstallmentDescription");
	    }
	 
	 /**
	  * Passes the raw ProcessDate to Util.returnMounthShortly. ParseException is declared, so date
	  * text the helper cannot handle reaches the caller.
	  */
	 public String getProcessMounth(JSONObject transaction) throws JSONException, ParseException {
			return Util.returnMounthShortly(transaction.getString("ProcessDate"));
	    }
	 
	 /**
	  * Same ProcessDate input as getProcessMounth, but handed to Util.returnDayShortly.
	  */
	 public String getProcessDay(JSONObject transaction) throws JSONException, ParseException {
			return Util.returnDayShortly(transaction.getString("ProcessDate"));
	    }
	

}
