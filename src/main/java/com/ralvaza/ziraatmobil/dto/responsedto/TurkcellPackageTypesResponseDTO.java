/*
 * Reads package entries from a JSONObject the caller supplies, not from this response's own root:
 * getPackageList takes an object holding a List array and returns its entries. The static getters
 * read PaketAdi, PaketKodu and PaketGrupKodu from one entry and need no instance.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurkcellPackageTypesResponseDTO extends BaseResponseDTO {

	public TurkcellPackageTypesResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}
	
	public TurkcellPackageTypesResponseDTO(){
		
	}
	
	public List<JSONObject> getPackageList(JSONObject turkcellPackageTypesList) throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		// A missing or non-array List throws JSONException instead of yielding an empty list.
		JSONArray jsonArray = turkcellPackageTypesList.getJSONArray("List");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;
	}
	
	/**
	 * Static, so a caller can read an entry without building this DTO; an absent key throws
	 * JSONException.
	 */
	public static String getPaketAdi(JSONObject turkcellPackageType) throws JSONException{
		return  turkcellPackageType.getString("PaketAdi");
	}
	
	public static String getPaketKodu(JSONObject turkcellPackageType) throws JSONException{
		return  turkcellPackageType.getString("PaketKodu");
	}
	
	public static String getPaketGrupKodu(JSONObject turkcellPackageType) throws JSONException{
		return  turkcellPackageType.getString("PaketGrupKodu");
	}
	
}
