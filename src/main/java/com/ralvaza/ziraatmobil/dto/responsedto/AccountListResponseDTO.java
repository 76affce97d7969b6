/*
 * Reads the account-list service response, which BaseResponseDTO holds as a parsed JSON object.
 * Callers first get the account elements from one of the getAccountList overloads, then pass each
 * JSONObject to the field readers. Most readers let JSONException escape when a key is missing.
 * getBranchName and getAccountAvailableBalance return a fixed text or 0.0 instead.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  AccountListResponseDTO Hesap Listesi servisi cevabından oluşturulan DTO (Data Transfer Object) nesnesini temsil eder.
 */
public class AccountListResponseDTO extends BaseResponseDTO {

	
	/**
	 * Bu Class  AccountListResponseDTO nesnesini oluşturur.
	 * @param responseJSONString
	 * @throws JSONException
	 */
	public AccountListResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}
	
	/**
	 * Builds an instance with no response text; readers that take a JSONObject argument still
	 * work, since they never touch the stored response.
	 */
	public AccountListResponseDTO() {
		 
	}

	/**
	 * Returned as text, which getAccountList(int) compares with String.valueOf of an AccountType
	 * ordinal, such as "1".
	 */
	public String getAccountType(JSONObject account) throws JSONException
	{
		return account.getString("AccountType");
	}

	public String getProductCode(JSONObject account) throws JSONException
	{
		return account.getString("ProductCode");
	}

	public boolean getIsMusterekAccount(JSONObject account) throws  JSONException
	{
		return account.getBoolean("IsMusterekAccount");
	}
	public String getAccountNumber(JSONObject account) throws JSONException
	{
		return account.getString("Number");
	}
	
	/**
	 * Any failure, such as a missing Branch object or Name key, leaves this fallback text in place
	 * instead of throwing.
	 */
	public String getBranchName(JSONObject account)
	{
		String branchName="Şubeye ulaşılamadı";
		try {


			branchName =  Util.uppercaseFirstChars(account.getJSONObject("Branch").getString("Name"));
		}catch (Exception e){

		}

		return branchName ;
	}
	public String getOpenDate(JSONObject account) throws JSONException
	{
		return account.getString("OpenDate").toString();
	}
	
 
	public String getAccountCurrency(JSONObject account)  throws JSONException
	{
		return account.getJSONObject("Currency").getString("Code");
	}
	
	public Double getAccountBalance(JSONObject account) throws JSONException
	{
		return account.getJSONObject("Balance").getDouble("Balance");
	}
	
	/**
	 * A missing Balance or AvailableBalance prints a stack trace and returns 0.0, so it looks the
	 * same as a real zero.
	 */
	public Double getAccountAvailableBalance(JSONObject account) {
		
		Double d = 0.0;
		try {
			d = account.getJSONObject("Balance").getDouble("AvailableBalance");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return d;
	}

	/**
	 * Copies the elements in service order. An empty array gives an empty list, and a missing
	 * AccountList key makes getJSONArray throw JSONException.
	 */
	public List<JSONObject> getAccountList() throws JSONException  {
		
		List<JSONObject> listdata ; 
		JSONArray jsonarray = new JSONArray();
		
		listdata = new ArrayList<JSONObject>();
		jsonarray =   getResponseJsonObject().getJSONArray("AccountList");
		if (jsonarray != null) {  
			for (int i=0;i<jsonarray.length();i++){   
				listdata.add(jsonarray.getJSONObject(i));  
			} 
		} 
		
		return listdata;
	}

	/**
	 * The DemandDeposit value also keeps Retirement accounts, and any other value keeps only exact
	 * matches. Passing 0 keeps every account whichever branch runs, because both branches fall
	 * back to accountType==0.
	 */
	public List<JSONObject> getAccountList(int accountType) throws JSONException  {

		List<JSONObject> listdata ;
		JSONArray jsonarray ;

		listdata = new ArrayList<JSONObject>();
		jsonarray =   getResponseJsonObject().getJSONArray("AccountList");
		if (jsonarray != null) {
			for (int i=0;i<jsonarray.length();i++) {
				JSONObject account = jsonarray.getJSONObject(i);

				if (accountType==AccountType.DemandDeposit.ordinal()){
					if (
                            getAccountType(account).equals(String.valueOf(AccountType.DemandDeposit.ordinal()))
                            ||
                            getAccountType(account).equals(String.valueOf(AccountType.Retirement.ordinal()))
                            )
					{
						listdata.add(account);
                    }
                    else if (accountType==0)
					{
                        listdata.add(account);
                    }
                }
				else
				{

                    // For example, accountType 2 keeps an account only if its AccountType text is
                    // exactly "2".
                    if (getAccountType(account).equals(String.valueOf(accountType))){
                        listdata.add(account);
                    }
                    else if (accountType==0)
                    {
                        listdata.add(account);
                    }

                }
			}
		}

		return listdata;
	}

  	public String getInterestBeginDate(JSONObject account) throws JSONException
	{
		return account.getString("InterestBeginDate");
	}
	
	public String getInterestEndDate(JSONObject account) throws JSONException
	{
		return account.getString("InterestEndDate");
	}
	
	public String getInterestRate(JSONObject account) throws JSONException
	{
		// Puts a percent sign in front of the raw text, so "15.5" becomes "%15.5".
		return "%"+account.getString("InterestRate");
		 
	}
	
	public int getBranchCode(JSONObject account) throws JSONException
	{
		return account.getJSONObject("Branch").getInt("Code");
	}
	
	/**
	 * Takes the third dash-separated part of Number, so "1234-5678-09" gives 9. Fewer than three
	 * parts throws ArrayIndexOutOfBoundsException, and non-digit text throws
	 * NumberFormatException.
	 */
	public int getAdditionalNumber(JSONObject account) throws  NumberFormatException, JSONException
	{
		return Integer.valueOf(account.getString("Number").split("-")[2]);
	}
}
