/*
 * Reads a bank list out of a response JSON. getBankList returns the objects of the "BankList"
 * array in response order, and each other method reads one field from one of those objects. A
 * missing "BankList", "Code", "Name" or "ID" key raises JSONException from org.json.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListResponseDTO extends BaseResponseDTO {

	public BankListResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}

	public BankListResponseDTO() {
	}

	public List<JSONObject> getBankList() throws JSONException {

		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("BankList");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;

	}

	public String getBankCode(JSONObject bank) throws JSONException {
		return bank.getString("Code").toString();
	}

	public String getBankName(JSONObject bank) throws JSONException {
		// The name passes through Util.uppercaseFirstChars before it is returned, while code and
		// ID come back as stored.
		return Util.uppercaseFirstChars(bank.getString("Name"));
	}

	public String getBankId(JSONObject bank) throws JSONException {
		return bank.getString("ID").toString();

	}
	
}
