/*
 * Parses a credit-card details JSON string into a static JSONObject. Static getters walk fixed key
 * paths into that object, such as CreditCardInfo.Faces and
 * Balances.CurrentDebitLocalCurrency.Value. Because the object is static, the most recent parsing
 * constructor decides what every getter reads.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardDetailsResponseDTO extends BaseResponseDTO {
    /**
     * Shared by all instances and null until a parsing constructor runs; before that, most getters
     * throw NullPointerException, while getCardTypeName and getStatementDate return an empty
     * string.
     */
    static JSONObject responseObj;
    public CreditCardDetailsResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
        responseObj =new JSONObject(responseJSONString);
    }
	/**
	 * Leaves responseObj untouched, so the getters keep reading whatever was parsed last.
	 */
	public CreditCardDetailsResponseDTO() {		
		
	}
	
	public static JSONObject getFaces() throws Exception{
		return responseObj.getJSONObject("CreditCardInfo").getJSONObject("Faces");
	}
	
	public static JSONObject getCreditCard() throws JSONException {
		return responseObj.getJSONObject("CreditCardInfo");
	}
	
	public static String getCardNumber() throws JSONException {
	return 	responseObj.getString("CardNumber");	
	}

    public static Double getCurrentDebitForeignCurrency() throws JSONException {
        return 	responseObj.getJSONObject("Balances").getJSONObject("CurrentDebitForeignCurrency").getDouble("Value");
    }

    public static String getCardTypeName() throws JSONException{
        String cardTypeName = "";
        // Any failure is caught and turned into an empty string, including a missing Info or
        // CardTypeName key or a null responseObj.
        try {
            cardTypeName = responseObj.getJSONObject("Info").getString("CardTypeName");
        }catch (Exception ex){
            cardTypeName = "";
        }
        return 	cardTypeName;
    }

    public static String getStatementDate() throws JSONException{
        String statementDate = "";
        try {
            statementDate = responseObj.getJSONObject("Dates").getString("StatementDate");
        }catch (Exception ex){
            statementDate = "";
        }
        return 	statementDate;
    }
	
	public static String getFirstName() throws JSONException {
		// Reads Faces at the top level, whereas getFacesFirstName reads it under CreditCardInfo;
		// whichever path the response lacks throws JSONException.
		return 	responseObj.getJSONObject("Faces").getString("CardHolderFirstName");		
	}
	
	public static String getSurName() throws JSONException {
		return 	responseObj.getJSONObject("Faces").getString("CardHolderSurName");		
	}

	public static String getFacesFirstName() throws JSONException {
		return 	responseObj.getJSONObject("CreditCardInfo").getJSONObject("Faces").getString("CardHolderFirstName");		
	}
	
	public static String getFacesSurName() throws JSONException {
		return 	responseObj.getJSONObject("CreditCardInfo").getJSONObject("Faces").getString("CardHolderSurName");		
	}
	public static String getBalance() throws JSONException {
		// Returned via getString, so the numeric Value comes back as text.
		return 	responseObj.getJSONObject("Balances").getJSONObject("CurrentDebitLocalCurrency").getString("Value");			
	}
}
