/*
 * Reads the "TaxList" array from the base class's JSON object and returns its items sorted by the
 * numeric value of each item's "TaxTypeCode". The nested comparator turns codes into ints, so "9"
 * comes before "10", and it puts unreadable codes last.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxesUtilsResponseDTO extends BaseResponseDTO {

    public TaxesUtilsResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }
    public List<JSONObject> getSortedTaxestList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        // getJSONArray throws JSONException when "TaxList" is missing or not an array, and
        // getJSONObject does the same for a non-object element, so the caller gets an exception
        // rather than an empty list.
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("TaxList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        // Collections.sort is stable, so items with equal or unreadable codes keep their order
        // from the array. Example: codes "10", "x", "9", "y" come out as "9", "10", "x", "y".
        Collections.sort(listdata, new TaxesUtilsResponseDTO.CreditComparator());
        return listdata;
    }
    public class CreditComparator implements Comparator<JSONObject> {

        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            // A missing code, or one that does not parse as an int (including values above
            // 2147483647), sorts after every valid code and equal to other such items.
            Integer a = parseCode(o1);
            Integer b = parseCode(o2);
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : 1) : -1;
            }
            return a.compareTo(b);
        }

        private Integer parseCode(JSONObject o) {
            try {
                // Integer.valueOf accepts a leading minus or plus sign, so "-3" sorts before "0";
                // surrounding spaces make parsing fail and move the item to the end.
                return Integer.valueOf(o.getString("TaxTypeCode"));
            } catch (NumberFormatException e) {
                return null;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
