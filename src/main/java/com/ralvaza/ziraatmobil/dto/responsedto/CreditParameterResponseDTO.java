/*
 * Reads credit product parameters from a List array, plus an OfflineTransactionToken. Each
 * parameter holds a CreditRates array of bands, where InterestBegin and InterestEnd give an
 * inclusive range for the selected value. The rate getters scan those bands in order and take the
 * first one that contains the selected value. Each getter has its own fallback when no band
 * matches.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditParameterResponseDTO extends BaseResponseDTO {

	public CreditParameterResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	public CreditParameterResponseDTO() {

	}

	/**
	 * Copies the List elements into a new list, in array order. Each element is a parameter object
	 * to pass to the getters below.
	 */
	public List<JSONObject> getCreditList() throws JSONException  {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
		if (jsonArray != null) {
		   for (int i=0;i<jsonArray.length();i++){ 
			listdata.add(jsonArray.getJSONObject(i));
		   } 
		} 
		return listdata;
	}
	
	public String getOfflineTransactionToken() throws JSONException {
		return getResponseJsonObject().getString("OfflineTransactionToken").toString();
	}
	
	/**
	 * CreditName passes through Util.uppercaseFirstChars before it is returned.
	 */
	public String getCreditName(JSONObject parameter) throws JSONException {	
		return Util.uppercaseFirstChars(parameter.getString("CreditName").toString());
	}

	 public String getCreditCode(JSONObject parameter) throws JSONException {	
		 return parameter.getString("CreditCode").toString();
	 }

	 /**
	  * Takes InterestEnd from the last CreditRates band as the maximum. Any failure, including an
	  * empty array where index -1 throws, leaves the default "12".
	  */
	 public String getMaturityPeriod(JSONObject parameter)  {
		 String s = "12";
		 try {
			s = parameter.getJSONArray("CreditRates").getJSONObject(parameter.getJSONArray("CreditRates").length()-1).getString("InterestEnd").toString();
		} catch (Exception e) {}
		 
		 return s;
	 }
	 
	 /**
	  * Returns the first band whose inclusive range holds selectedVade. For example, bands 1–12 at
	  * 1.5 and 13–24 at 1.7 give 1.5 for 12 and 1.7 for 13. No match gives 0.0, and JSON errors
	  * propagate.
	  */
	 public Double getInterestRate(JSONObject parameter, int selectedVade) throws JSONException {	
		 for (int i=0;i<parameter.getJSONArray("CreditRates").length();i++){			 
			JSONObject rate = parameter.getJSONArray("CreditRates").getJSONObject(i);
			if(selectedVade >= rate.getInt("InterestBegin") && selectedVade <= rate.getInt("InterestEnd")) {
				return rate.getDouble("InterestRate");
			}
		  } 
		 return 0.0;
	 }
	 
	 /**
	  * Uses the same band lookup for KKDFRate. Errors are printed and swallowed, and both a
	  * failure and a band miss return 0.15.
	  */
	 public Double getKKDFRate(JSONObject parameter, int selectedVade) { // KKDF BSMV degiserken burasi da guncelenir
		 try {
			 for (int i=0;i<parameter.getJSONArray("CreditRates").length();i++){			 
				JSONObject rate = parameter.getJSONArray("CreditRates").getJSONObject(i);
				if(selectedVade >= rate.getInt("InterestBegin") && selectedVade <= rate.getInt("InterestEnd")) {
					return rate.getDouble("KKDFRate");
				}
			  } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 return 0.15;
	 }
	 
	 /**
	  * Uses the same band lookup for BSMVRate, with 0.05 returned on a miss or an error.
	  */
	 public Double getBSMVRate(JSONObject parameter, int selectedVade) { // KKDF BSMV degiserken burasi da guncelenir
		 try {
			 for (int i=0;i<parameter.getJSONArray("CreditRates").length();i++){			 
				JSONObject rate = parameter.getJSONArray("CreditRates").getJSONObject(i);
				if(selectedVade >= rate.getInt("InterestBegin") && selectedVade <= rate.getInt("InterestEnd")) {
					return rate.getDouble("BSMVRate");
				}
			  } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 return 0.05;
	 }

	 /**
	  * Reads InterestRate of the first band only, as text. An empty CreditRates array throws
	  * JSONException.
	  */
	 public String getInterestRate1(JSONObject parameter) throws JSONException {	
		 return parameter.getJSONArray("CreditRates").getJSONObject(0).getString("InterestRate").toString();
	 }
	 
}
