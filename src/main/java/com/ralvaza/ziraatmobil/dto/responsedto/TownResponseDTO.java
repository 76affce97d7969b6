/*
 * Lists towns from the response's TownList array and reads each town's IlceKodu, IlceAdi, IlKodu
 * and IlAdi strings through getters that take one list entry. Callers get the list first, then
 * pass each entry back; the getters do not read the response.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownResponseDTO extends BaseResponseDTO {

	public TownResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);
	}
	
	public TownResponseDTO(){
		
	}
	
	public List<JSONObject> getTownList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		// A missing TownList throws JSONException rather than yielding an empty list.
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("TownList");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;
	}
	
	public String getIlceKodu(JSONObject town) throws JSONException{
		return  town.getString("IlceKodu");
	}
	
	public String getIlceAdi(JSONObject town) throws JSONException{
		return  town.getString("IlceAdi");
	}
	
	public String getIlKodu(JSONObject town) throws JSONException{
		return  town.getString("IlKodu");
	}
	
	public String getIlAdi(JSONObject town) throws JSONException{
		return  town.getString("IlAdi");
	}
	
	
	
	

}
