/*
 * Wraps a bank card list response. The base class receives the JSON string, getBankCardList turns
 * its "List" array into JSONObject elements, and each accessor reads one key from such an element.
 * A missing key makes them throw JSONException instead of returning a default.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListDTO extends BaseResponseDTO {

	public BankCardListDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	/**
	 * Reads Balance nested inside Balance, so {"Balance":{"Balance":50.0}} gives 50.0.
	 */
	public Double getBalanceText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getJSONObject("Balance").getDouble("Balance");

	}

	public String getCardNumberText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getString("CardNumber");
	}

	public String getConnectedAccountBranchCodeText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getString("ConnectedAccountBranchCode");
	}

	/**
	 * Declared as Object, but the value comes from getString and is a String.
	 */
	public Object getCurrencyCoderText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getString("CurrencyCode");
	}

	public String getBranchText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getJSONObject("Branch").getString("Name");
	}

	public Object getBrandOwnerText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getString("BrandOwner");
	}

	/**
	 * Expects CardStatus as a nested object and throws if it is a plain value;
	 * getCardStatusTextString reads the same key as text, so a caller picks the one that matches
	 * the response shape.
	 */
	public Object getCardStatusText(JSONObject Bankcard) throws JSONException {
		return Bankcard.getJSONObject("CardStatus");
	}

	public String getCardStatusTextString(JSONObject Bankcard) throws JSONException {
		return Bankcard.getString("CardStatus");
	}

	/**
	 * Copies the "List" array element by element in order; an empty array gives an empty list, and
	 * a missing key throws.
	 */
	public List<JSONObject> getBankCardList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;
	}

}
