/*
 * Wraps one parsed server response JSON and reads its common ResponseStatus envelope. A DTO is
 * built either from the raw response string, or empty and filled later through
 * setResponseJsonObject. The instance readers all use that stored object, while the static helpers
 * take any JSONObject. Most readers catch JSONException and return a default: false for success,
 * an empty string for token and error, or a fixed fallback message for the static error helpers.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseDTO {

	
	private JSONObject responseJsonObject;
	/**
	 * Only stored and returned; nothing in this class reads it.
	 */
	private JSONObject requestObjectForThisResponse;
	
	public BaseResponseDTO(String responseJSONString) throws JSONException
	{
		// A malformed response string throws JSONException here, before any reader can run.
		responseJsonObject = new JSONObject(responseJSONString);		
	}
	
	/**
	 * Leaves responseJsonObject null, so the instance readers throw NullPointerException until
	 * setResponseJsonObject is called. Their catch blocks only cover JSONException.
	 */
	public BaseResponseDTO() {
	}
	
	public String getTransactionToken()
	{
		String key = "";
		try {
			key = responseJsonObject.getString("TransactionToken");	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return key;
	}
	
	public boolean isSuccess()
	{
		String key = "false";
		try {
			// get(...).toString() accepts both a JSON boolean true and the string "true". Any
			// other value, or a missing ResponseStatus or IsSuccess, leaves key as "false".
			key = responseJsonObject.getJSONObject("ResponseStatus").get("IsSuccess").toString();	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return key.equals("true") ? true : false;
	}
	public static boolean isSuccess(JSONObject jsonObject)
	{
		String key = "false";
		try {
			key = jsonObject.getJSONObject("ResponseStatus").get("IsSuccess").toString();	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return key.equals("true") ? true : false;
	}
	
	public String getError()
	{
		String key = "";
		try {
			key = responseJsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Description");	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return key;
	}
	
	public static String getErrorDescription(JSONObject jsonObject)
	{
		// If a JSONException occurs, it is swallowed without logging and the method returns this
		// fallback message. That works because key is only reassigned after a lookup has fully
		// succeeded.
		String key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
		try {

			if (jsonObject.has("ResponseStatus")&&jsonObject.getJSONObject("ResponseStatus").has("Error")) {
				// Takes the first usable text in the order DescriptionTR, DescriptionEN, then
				// Description, and uses Description only when Constants.DEVELOPING_MODE is true. A
				// value counts only if it is non-empty and not the text "null". For example, the
				// Error object {"DescriptionTR":"", "DescriptionEN":"Card blocked"} skips the
				// empty first entry and returns "Card blocked".
				if(jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").has("DescriptionTR") && jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionTR")!=null && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionTR").equals("null") && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionTR").equals("") ){
					key = jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionTR");
				}else if(jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").has("DescriptionEN") 	&& jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionEN")!=null && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionEN").equals("null") && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionEN").equals("") ){
					key =  jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("DescriptionEN");
				}else if(jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").has("Description") && Constants.DEVELOPING_MODE && jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Description")!= null && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Description").equals("null") && !jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Description").equals("")){
					key = 	jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Description");
				}else {
					key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
				}
			}else{
				key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
			}
		} catch (JSONException e) {
			
		}

		return key;
	}

	public static String errorCode(JSONObject jsonObject)
	{
		// Returns the Error's Code string when one exists, and otherwise the same fallback message
		// text. A caller comparing codes must therefore expect that message rather than an empty
		// value.
		String key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
		try {
			if(jsonObject.has("ResponseStatus") &&  jsonObject.getJSONObject("ResponseStatus").has("Error")){
				if(jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").has("Code") && jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Code") != null ){
					key = jsonObject.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Code");
				}else{
					key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
				}
			}else{
				key = "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.";
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return key;
	}
	
	public JSONObject getResponseJsonObject() {
		return responseJsonObject;
	}
	
	public void setResponseJsonObject(JSONObject responseJsonObject) {
		this.responseJsonObject = responseJsonObject;
	}
	public JSONObject getRequestObjectForThisResponse() {
		return requestObjectForThisResponse;
	}
	
	public void setRequestObjectForThisResponse(
			JSONObject requestObjectForThisResponse) {
		this.requestObjectForThisResponse = requestObjectForThisResponse;
	}
	/**
	 * A JSON null under arrayName reads as the text "null" and yields an empty list, while a
	 * missing arrayName key makes getString throw. Elements keep response order.
	 */
	public List<JSONObject> getList(String arrayName) throws Exception
	{
		JSONArray jArray = new JSONArray();
		if(!getResponseJsonObject().getString(arrayName).equals("null"))
		jArray =  getResponseJsonObject().getJSONArray(arrayName);
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (jArray != null) {
		 for (int i=0;i<jArray.length();i++){ 
			 // getJSONObject throws JSONException if any element is not an object, which aborts
			 // the whole call rather than skipping that element.
			 list.add(jArray.getJSONObject(i));
		 }
		}
		return list;

	}
	
}
