/*
 * Wraps a branch-list JSON response. It returns the branch entries sorted by numeric Code and
 * looks up a branch's name by its code.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalBranchListResponseDTO extends BaseResponseDTO{

	public LocalBranchListResponseDTO(String code) throws JSONException {
		super(code);
	}
	
	public LocalBranchListResponseDTO(){
		
	}
	
	/**
	 * A missing BranchList key is not caught here, so getJSONArray's JSONException reaches the
	 * caller.
	 */
	public List<JSONObject> getBranchList() throws JSONException {

		List<JSONObject> listdata = null;

		JSONArray jsonArray = getResponseJsonObject().getJSONArray("BranchList");
			listdata = new ArrayList<JSONObject>();
			
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					listdata.add(jsonArray.getJSONObject(i));
				}
			}
			
		// Sorts numerically, so the codes "9", "10" and "100" come out in that order rather than
		// the text order "10", "100", "9".
		Collections.sort(listdata, new BranchComparator());
			
		return listdata;
	}
	
	public String getBranchCode(JSONObject branch) throws JSONException{
		
		return branch.getString("Code");
	}
	
	public String getBranchName(JSONObject branch) throws JSONException{
		
		return Util.uppercaseFirstChars(branch.getString("Name"));
	}
	
	/**
	 * Scans linearly and returns the first matching branch's Name, not passed through
	 * Util.uppercaseFirstChars, or "" when no code matches. A null Code throws
	 * NullPointerException.
	 */
	public String getBranchNameCode(String Code) throws JSONException {
		
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("BranchList");
			
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if(Code.equals(jsonArray.getJSONObject(i).getString("Code")))
						return jsonArray.getJSONObject(i).getString("Name");
				}
			}
			
		return "";
	}
	
	public class BranchComparator implements Comparator<JSONObject>{
		
		@Override
		public int compare(JSONObject o1, JSONObject o2) {
			// If either Code is missing or not an integer, the pair compares as equal (0), and
			// their relative order is left to the sort.
			int i = 0;
			try {
				i = Integer.valueOf(o1.getString("Code")).compareTo(Integer.valueOf(o2.getString("Code")));
			} catch (NumberFormatException | JSONException e) {	}
		return i;
		}
		
	}
	
}
