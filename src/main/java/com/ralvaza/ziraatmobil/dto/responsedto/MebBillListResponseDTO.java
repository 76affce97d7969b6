/*
 * Exposes the List array of a bill-list response as JSONObject elements. Callers take an element
 * from getMebBillList and pass it to the static getters, each of which reads one field and throws
 * JSONException if it is missing or cannot be converted. No state is kept beyond what the base
 * class holds.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MebBillListResponseDTO extends BaseResponseDTO {

    public MebBillListResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }

    public MebBillListResponseDTO() {
    }

    /**
     * Copies the array elements in order into a new list, so adding to or removing from the
     * returned list leaves the response untouched, though the element objects themselves are
     * shared.
     */
    public List<JSONObject> getMebBillList() throws JSONException {
        List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }
        return listdata;

    }
    public static String getLastPaymentDate(JSONObject item) throws JSONException {
        return  item.getString("LastPaymentDate");
    }
    /**
     * Amount is a nested object: the number sits under Value, and the currency code under
     * Currency.Code as read by getAmountCurrency.
     */
    public static Double getAmountVal(JSONObject item) throws JSONException {
        return  item.getJSONObject("Amount").getDouble("Value");
    }
    public static String getAmountCurrency(JSONObject item) throws JSONException {
        return  item.getJSONObject("Amount").getJSONObject("Currency").getString("Code");
    }
    public static String getName(JSONObject item) throws JSONException {
        return  item.getString("BillSubsName");
    }
    public static String getLastName(JSONObject item) throws JSONException {
        return  item.getString("BillSubsLastName");
    }
    public static String getSubscriberNo(JSONObject item) throws JSONException {
        return  item.getString("SubscriberNo");
    }
    /**
     * Id is read as a long, while BillCustomerNo below is read as an int.
     */
    public static Long getId(JSONObject item) throws JSONException {
        return  item.getLong("Id");
    }
    public static String getBillNo(JSONObject item) throws JSONException {
        return  item.getString("BillNo");
    }
    public static int getBillCustomerNo(JSONObject item) throws JSONException {
        return  item.getInt("BillCustomerNo");
    }

}
