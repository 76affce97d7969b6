/*
 * Turns the NearestList array of a nearest-points response into lists of JSONObject points: all of
 * them, or only those whose PointType is ATM or BRANCH. A caller can pass one of those lists to
 * getSelectedPoint to find a point by branch name. It can then read that point's fields with the
 * per-point getters, which take the point as an argument and read no instance state. Every key
 * lookup throws JSONException when the key is missing.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearestATMResponseDTO extends BaseResponseDTO {
    public NearestATMResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public NearestATMResponseDTO() {
    }

    /**
     * Returns every point unfiltered, in array order, in a new list.
     */
    public List<JSONObject> getNearestList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("NearestList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;
    }
    //Eğer PointType ATM ise
    public List<JSONObject> getNearestATMList() throws JSONException {
        // Keeps only points whose PointType equals ATM exactly, and the comparison is
        // case-sensitive. A single point without PointType throws JSONException, so the call
        // returns no list at all.
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("NearestList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
               if(jsonArray.getJSONObject(i).getString("PointType").toString().equals("ATM")){
                   listdata.add(jsonArray.getJSONObject(i));
               }
            }
        }
        return listdata;
    }

    //Eğer PointType Branch ise
    public List<JSONObject> getNearestBRANCHList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("NearestList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                // Same filter as getNearestATMList but for the exact value BRANCH. Points of any
                // other type appear in neither filtered list.
                if(jsonArray.getJSONObject(i).getString("PointType").toString().equals("BRANCH")){
                    listdata.add(jsonArray.getJSONObject(i));
                }
            }
        }
        return listdata;
    }

    /**
     * Walks the given list and returns the first point whose BranchName equals selectedName, so
     * later duplicates are never reached. Returns null when nothing matches or the list is empty.
     * An element lacking BranchName throws JSONException before later elements are checked.
     */
    public JSONObject getSelectedPoint(List<JSONObject> atmList, String selectedName) throws JSONException {
        Iterator<JSONObject> iterator = atmList.iterator();
        while (iterator.hasNext()) {
            JSONObject object = iterator.next();
            if(object.getString("BranchName").toString().equals(selectedName)){
                return object;
            }
        }

        return null;
    }

    /**
     * Each per-point getter reads one key of the point passed in, independent of this instance's
     * response.
     */
    public String getPointType(JSONObject listObj) throws JSONException {
        return listObj.getString("PointType").toString();
    }

    public String getCity(JSONObject listObj) throws JSONException {
        return listObj.getString("City").toString();
    }

    /**
     * Coordinates come back as strings, so callers must parse them before using them as numbers.
     */
    public String getLatitude(JSONObject listObj) throws JSONException {
        return listObj.getString("Latitude").toString();
    }

    public String getLongitude(JSONObject listObj) throws JSONException {
        return listObj.getString("Longitude").toString();
    }

    public String getAtmAddress(JSONObject listObj) throws JSONException {
        return listObj.getString("AtmAddress").toString();
    }

    public String getAtmTown(JSONObject listObj) throws JSONException {
        return listObj.getString("AtmTown").toString();
    }

    public String getAtmDistrict(JSONObject listObj) throws JSONException {
        return listObj.getString("AtmDistrict").toString();
    }

    public String getBranchAddress(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchAddress").toString();
    }

    public String getBranchCode(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchCode").toString();
    }

    public String getBranchFaxNumber(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchFaxNumber").toString();
    }

    public String getBranchName(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchName").toString();
    }

    public String getBranchPhoneNumber(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchPhoneNumber").toString();
    }

    public String getBranchType(JSONObject listObj) throws JSONException {
        return listObj.getString("BranchType").toString();
    }
}
