package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	AccountHistoryResponseDTO Hesap Geçmişi servisi cevabından oluşturulan DTO (Data Transfer Object) nesnesini temsil eder.
 */
public class AccountHistoryResponseDTO extends BaseResponseDTO {

	/**
	 * getAccountTransactionCriteriaList below reads the JSON array directly and does not use this
	 * field.
	 */
	public List<AccountTransactionCriteriaList> AccountTransactionCriteriaList;
	
	
	/**
	 *  Servisden dönen Hesap Hareket kriter listesini json tipinde döndürür.
	 * @return AccountTransactionCriteriaList döner.
	 * @throws JSONException
	 */
	public List<JSONObject> getAccountTransactionCriteriaList()
			throws JSONException {

		// Returns null, not an empty list, when AccountTransactionCriteriaList is missing or not
		// an array. An empty array gives an empty list. Callers must check for both.
		List<JSONObject> Criterialistdata;
		JSONArray Criteriajsonarray = new JSONArray();

		Criterialistdata = new ArrayList<JSONObject>();
		try {
			// Any exception here ends the method with null. The loop below is outside the try, so
			// an element that is not a JSON object still throws JSONException.
			Criteriajsonarray =  getResponseJsonObject().getJSONArray("AccountTransactionCriteriaList");  
		} catch (Exception e) {
			return null;
		}
		if (Criteriajsonarray != null) {
			for (int i = 0; i < Criteriajsonarray.length(); i++) {
				Criterialistdata.add(Criteriajsonarray.getJSONObject(i));
			}
		} else {
			Criterialistdata = null;
		}
		return Criterialistdata;
	} 
	
	
	/**
	 *  Gönderilen parametre kullanılmaz; alan kendisine atanır.
	 * @param Criterialistdata
	 */
	public void setAccountTransactionCriteriaList(

	List<List> Criterialistdata) {

	this.AccountTransactionCriteriaList =   AccountTransactionCriteriaList;

	}

	
	/**
	 * 	Bu Class AccountHistoryResponseDTO nesnesini oluşturur.
	 * @param responseJSONString
	 * @throws JSONException
	 */
	public AccountHistoryResponseDTO(String responseJSONString)
			throws JSONException {
		super(responseJSONString);
		
	}
	
	public AccountHistoryResponseDTO() {

		 
	}
	
	
 
	 

	/**
	 * Non-static inner class, so an instance can only be created through an enclosing
	 * AccountHistoryResponseDTO.
	 */
	public class AccountTransactionCriteriaList
	{

		private String CriteriaDate;
		private String CriteriaTime;
		private String CriteriaReference;
		private int CriteriaRow;
		public String getCriteriaDate() {
			return CriteriaDate;
		}
		public void setCriteriaDate(String criteriaDate) {
			CriteriaDate = criteriaDate;
		}
		public String getCriteriaTime() {
			return CriteriaTime;
		}
		public void setCriteriaTime(String criteriaTime) {
			CriteriaTime = criteriaTime;
		}
		public String geCriteriaReference() {
			return CriteriaReference;
		}
		public void setCriteriaReference(String criteriaReference) {
			CriteriaReference = criteriaReference;
		}
		public int getCriteriaRow() {
			return CriteriaRow;
		}
		public void setCriteriaRow(int criteriaRow) {
			CriteriaRow = criteriaRow;
		}

		 
		
		
		
	}

	
	/**
	 * 	Servisden dönen Hesap hareket listesini json tipinde döndürür.
	 * @return AccountTransactionList
	 * @throws JSONException
	 */
	public List<JSONObject> getAccountTransactionList() throws JSONException {

		// Same contract as the criteria list: null when the key is missing or not an array, empty
		// list for an empty array, JSONException for a non-object element.
		List<JSONObject> listdata;
		JSONArray jsonarray = new JSONArray();

		listdata = new ArrayList<JSONObject>();
		try {
			jsonarray =  getResponseJsonObject().getJSONArray("AccountTransactionList");  
		} catch (Exception e) {
			return null;
		}
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				listdata.add(jsonarray.getJSONObject(i));
			}
		} else {
			listdata = null;
		}
		return listdata;
	}
	
	
	/**
	 * 	Servisden dönen Yatırım ekstre listesini json tipinde döndürür.
	 * @return InvestmentStatementsList
	 * @throws JSONException
	 */
	public List<JSONObject> getInvestmentStatementsList() throws JSONException {

		// Same contract again, for InvestmentStatementsList.
		List<JSONObject> listdata;
		JSONArray jsonarray = new JSONArray();

		listdata = new ArrayList<JSONObject>();
		try {
			jsonarray =  getResponseJsonObject().getJSONArray("InvestmentStatementsList");  
		} catch (Exception e) {
			return null;
		}
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				listdata.add(jsonarray.getJSONObject(i));
			}
		} else {
			listdata = null;
		}
		return listdata;
	}

	
	/**
	 *  Servisden dönen Hesap hareket listesindeki objelerin Descriptionlarını döndürür.
	 * @param account
	 * @return Description
	 * @throws JSONException
	 */
	public String getTransactionDescription(JSONObject account)
			throws JSONException {
		// Reads only the element passed in, not this response, so any element from
		// getAccountTransactionList works here.
		return account.getString("Description").toString();
	}

	
	/**
	 * 	Servisden dönen Hesap hareket listesindeki objelerin Amountlarını döndürür.
	 * @param account
	 * @return Amount
	 * @throws JSONException
	 */
	public Double getTransactionAmount(JSONObject account) throws JSONException {
		return account.getDouble("Amount");
		
	}

	
	/**
	 * Servisden dönen Hesap hareket listesindeki objelerin TransactionDatelarının günlerini kısa şekilde döndürür.
	 * @param account
	 * @return TransactionDate
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String getTransactionDay(JSONObject account) throws JSONException,ParseException 
	{
		
		// TransactionDate is passed as is, so a format Util.returnDayShortly cannot read surfaces
		// as ParseException.
		return Util.returnDayShortly(account.getString("TransactionDate"));
		
	}
	
	
	/**
	 * 	Servisden dönen sayfa sayısını döndürür.
	 * @return pagacount
	 */
	public int getPageCount() {
		
		// Stays 0 when PageCount is missing or not an int. The error is only printed, so a real 0
		// and a missing value look the same to callers.
		int pagacount  =0;
		
		try {
			
			pagacount =  getResponseJsonObject().getInt("PageCount");
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
		
		return pagacount;
	}
	
	/**
	 *  Servisden dönen Hesap hareket listesindeki objelerin TransactionDatelarının Mounth Shortly döndürür.
	 * @param account
	 * @return Mounthshortly
	 * 
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String getTransactionMounth(JSONObject account) throws JSONException,ParseException 
	{
		// Same TransactionDate input as getTransactionDay, with the same ParseException path.
		return Util.returnMounthShortly(account.getString("TransactionDate"));
		
	}
	
	
	
}
