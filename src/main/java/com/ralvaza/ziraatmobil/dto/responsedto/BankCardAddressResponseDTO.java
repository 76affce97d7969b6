/*
 * Reads a response whose JSON has a List array of address entries. getPostList returns those
 * entries as JSONObjects, and getAddressText and getContactIDValue read AddressText and ContactID
 * from whichever entry is passed in.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardAddressResponseDTO extends BaseResponseDTO {

    public BankCardAddressResponseDTO(String responseJSONString) throws JSONException {
        super(responseJSONString);
    }


   public String getAddressText(JSONObject DeliveryTypes) throws JSONException {
        return DeliveryTypes.getString("AddressText");
    }

    public String getContactIDValue(JSONObject DeliveryTypes) throws JSONException {
        return DeliveryTypes.getString("ContactID");
    }
    /**
     * Copies the array's elements into a new ArrayList in index order, so an empty array gives an
     * empty list. getJSONArray throws JSONException if List is missing or is not an array.
     */
    public java.util.List<JSONObject> getPostList() throws JSONException {

        java.util.List<JSONObject> listdata = new ArrayList<JSONObject>();
        JSONArray jsonArray = getResponseJsonObject().getJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;


    }

    public class List {
        private String addressText;
        private String contactID;

        public String getAddressText() {
            return addressText;
        }

        public void setAddressText(String addressText) {
            this.addressText = addressText;
        }

        public String getContactID() {
            return contactID;
        }

        public void setContactID(String contactID) {
            this.contactID = contactID;
        }
    }


}
