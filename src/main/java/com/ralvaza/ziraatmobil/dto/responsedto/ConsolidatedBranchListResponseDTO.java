/*
 * Gives access to the branch list inside a JSON response held by BaseResponseDTO.
 * getConsolidatedBranchList copies the ConsolidatedBranchList array into a list and sorts it by
 * numeric branch code. The two getters then read the Code and Name fields from each element.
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

public class ConsolidatedBranchListResponseDTO extends BaseResponseDTO {

	public ConsolidatedBranchListResponseDTO(String responseJSONString)
			throws JSONException {
		super(responseJSONString);
	}

	public ConsolidatedBranchListResponseDTO() {
	}

	/**
	 * Builds a new list on each call, so sorting it does not reorder the stored JSON array, and
	 * callers may change the result freely. The array's elements must be JSON objects, or
	 * getJSONObject throws JSONException.
	 */
	public List<JSONObject> getConsolidatedBranchList() throws JSONException {
		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = this.getResponseJsonObject().getJSONArray(
				"ConsolidatedBranchList");

		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		
		Collections.sort(listdata, new BranchComparator());

		return listdata;
	}

	/**
	 * Returns the code as text; org.json getString throws JSONException when the branch has no
	 * Code.
	 */
	public String getBranchCode(JSONObject branch) throws JSONException {
		return branch.getString("Code");
	}

	public String getBranchName(JSONObject branch) throws JSONException {
		return Util.uppercaseFirstChars(branch.getString("Name"));
	}
	
	/**
	 * Orders branches by Code read as an integer, so the codes "10", "9" and "123" sort as 9, 10,
	 * 123, and "007" counts as 7.
	 */
	public class BranchComparator implements Comparator<JSONObject> {

		@Override
		public int compare(JSONObject o1, JSONObject o2) {
			// Stays 0 when either code is missing or not numeric, so the pair counts as equal;
			// because Collections.sort is stable, such branches keep their order from the input.
			int i = 0;
			try {
				i = Integer.valueOf(o1.getString("Code")).compareTo(
						Integer.valueOf(o2.getString("Code")));
			} catch (NumberFormatException | JSONException e) {
			}
			return i;
		}

	}

}
