/*
 * Wraps a service response whose body carries a BeneficiaryList array, and gives static helpers
 * that read and write fields of one beneficiary JSONObject. getBeneficiaryList turns the array
 * into a list of its element objects. Callers pass each element to the static getters, which walk
 * the nested Account, Bank, Branch, Currency and CreditCard objects, and to the setters, which
 * change that same object in place and return it for chaining. Getters map a JSON null or absent
 * leaf key to null, or to 0 for the bank ID. A missing intermediate object makes getJSONObject
 * throw, except in the two getters that catch every exception.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListResponseDTO extends BaseResponseDTO {

	/**
	 * The raw response string goes to the base class constructor, and any JSONException raised
	 * there reaches the caller.
	 */
	public BeneficiaryListResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	/**
	 * Each call builds a new list, but the list holds the same JSONObject instances that sit in
	 * the array, so the setters below change the response data itself. A JSON null or absent
	 * BeneficiaryList gives an empty list, never null. For example, an array of three objects
	 * yields a three-element list in array order.
	 */
	public List<JSONObject> getBeneficiaryList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();

		if(getResponseJsonObject().isNull("BeneficiaryList")){
			listdata = new ArrayList<JSONObject>();
		}else{
			JSONArray jsonArray	= getResponseJsonObject().getJSONArray("BeneficiaryList");
			if (jsonArray != null) { 
				for (int i=0;i<jsonArray.length();i++) { 
					// getJSONObject throws JSONException if an element is not an object, and that
					// ends the whole call rather than skipping the element.
					listdata.add(jsonArray.getJSONObject(i));
				}
			}
		}
		return listdata;
	}

	public static String getFullName(JSONObject beneficiary) throws JSONException{
		// A null or absent FullName gives null; any other text goes through
		// Util.uppercaseFirstChars before it is returned.
		return beneficiary.isNull("FullName") ? null : Util.uppercaseFirstChars(beneficiary.getString("FullName"));
	}

	/**
	 * An empty Nick is treated like a missing one and falls back to the formatted full name, so
	 * the result is null when FullName is null as well.
	 */
	public static String getShortName(JSONObject beneficiary) throws JSONException{
		String nick =  beneficiary.getString("Nick");
		if( beneficiary.isNull("Nick") || nick.equals("") ){
			nick = getFullName(beneficiary);
		}
		return nick;
	}


	public static String getTransferType(JSONObject beneficiary) throws JSONException{
		return beneficiary.isNull("TransferType") ? null : beneficiary.getString("TransferType");
	}

	public static String getCreditCardNumber(JSONObject beneficiary) throws JSONException{
		// CreditCard must exist as an object or getJSONObject throws; only a null or absent
		// CardNumber maps to null.
		return beneficiary.getJSONObject("CreditCard").isNull("CardNumber") ? null : beneficiary.getJSONObject("CreditCard").getString("CardNumber");
	}

	public static String getibanNumber(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").isNull("IBAN") ? null : beneficiary.getJSONObject("Account").getString("IBAN");
	}

	public static String getAccountNumber(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").isNull("Number") ? null : beneficiary.getJSONObject("Account").getString("Number");
	}

	/**
	 * Every exception is caught, so a missing Account or Currency object, or any other failure,
	 * yields null instead of throwing, unlike the JSONException-declaring getters.
	 */
	public static String getAccountCurrencyCode(JSONObject beneficiary) {
		String s = null;
		
		try {
			if( !beneficiary.getJSONObject("Account").getJSONObject("Currency").isNull("Code") ){
				s = beneficiary.getJSONObject("Account").getJSONObject("Currency").getString("Code");
			}
		} catch (Exception e) {
			
		}
		
		return s;
		
	}
	
	/**
	 * Uses the same catch-all rule as getAccountCurrencyCode, applied to the path
	 * Account.Bank.Name.
	 */
	public static String getBankName(JSONObject beneficiary) {
		String s = null;
		
		try {
			if( !beneficiary.getJSONObject("Account").getJSONObject("Bank").isNull("Name") ){
				s = beneficiary.getJSONObject("Account").getJSONObject("Bank").getString("Name");
			}
		} catch (Exception e) {
			
		}
		
		return s;
		
	}
	
	public static String getId(JSONObject beneficiary) throws JSONException{
		return beneficiary.isNull("Id") ? null : beneficiary.getString("Id");
	}


	public static String getBankCode(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").getJSONObject("Bank").isNull("Code") ? null : beneficiary.getJSONObject("Account").getJSONObject("Bank").getString("Code");
	}
	
	/**
	 * An ID that is JSON null or absent maps to 0, so the result cannot be told apart from a
	 * stored ID of 0.
	 */
	public static int getBankId(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").getJSONObject("Bank").isNull("ID") ? 0 : beneficiary.getJSONObject("Account").getJSONObject("Bank").getInt("ID");
	}

	public static String getBranchCode(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").getJSONObject("Branch").isNull("Code") ? null : beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Code");
	}

	public static String getBranchName(JSONObject beneficiary) throws JSONException{
		return beneficiary.getJSONObject("Account").getJSONObject("Branch").isNull("Name") ? null : beneficiary.getJSONObject("Account").getJSONObject("Branch").getString("Name");
	}

	/**
	 * Each setter changes the passed object in place and returns that same reference, so calls can
	 * be chained. The setters that write nested paths throw JSONException when a parent object on
	 * the path is absent.
	 */
	public static JSONObject setFullName(JSONObject beneficiary, String fullName) throws JSONException{
		beneficiary.put("FullName", fullName);
		return beneficiary;
	}

	public static JSONObject setShortName(JSONObject beneficiary, String nick) throws JSONException{
		beneficiary.put("Nick", nick);
		return beneficiary;
	}


	public static JSONObject setTransferType(JSONObject beneficiary, String transferType) throws JSONException{
		beneficiary.put("TransferType", transferType);
		return beneficiary;
	}

	public static JSONObject setCreditCardNumber(JSONObject beneficiary, String cardNumber) throws JSONException{
		beneficiary.getJSONObject("CreditCard").put("CardNumber", cardNumber);
		return beneficiary;

	}

	public static JSONObject setibanNumber(JSONObject beneficiary, String iban) throws JSONException{
		beneficiary.getJSONObject("Account").put("IBAN", iban);
		return beneficiary;

	}


	public static JSONObject setAccountNumber(JSONObject beneficiary, String accountNumber) throws JSONException{
		beneficiary.getJSONObject("Account").put("Number", accountNumber);
		return beneficiary;
	}
	
	
	/**
	 * The int argument is stored under Account.CustomerId, and Account must already exist.
	 */
	public static JSONObject setCustomerId(JSONObject beneficiary, int accountNumber) throws JSONException{
		beneficiary.getJSONObject("Account").put("CustomerId", accountNumber);
		return beneficiary;
	}
	
	public static JSONObject setAdditionalNumber(JSONObject beneficiary, int accountNumber) throws JSONException{
		beneficiary.getJSONObject("Account").put("AdditionalNumber", accountNumber);
		return beneficiary;
	}


	/**
	 * Both Account and its Currency object must exist, otherwise getJSONObject throws before
	 * anything is written.
	 */
	public static JSONObject setAccountCurrencyCode(JSONObject beneficiary, String currencyCode) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Currency").put("Code", currencyCode);
		return beneficiary;
	}

	public static JSONObject setBankName(JSONObject beneficiary, String name) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Bank").put("Name", name);
		return beneficiary;
	}
	
	public static JSONObject setBankCode(JSONObject beneficiary, String bankCode) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Bank").put("Code", bankCode);
		return beneficiary;
	}
	
	public static JSONObject setBankId(JSONObject beneficiary, int bankId) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Bank").put("ID", bankId);
		return beneficiary;
	}

	public static JSONObject setBranchCode(JSONObject beneficiary, String branchCode) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Branch").put("Code", branchCode);
		return beneficiary;
	}

	public static JSONObject setBranchName(JSONObject beneficiary, String branchName) throws JSONException{
		beneficiary.getJSONObject("Account").getJSONObject("Branch").put("Name", branchName);
		return beneficiary;
	}

}
