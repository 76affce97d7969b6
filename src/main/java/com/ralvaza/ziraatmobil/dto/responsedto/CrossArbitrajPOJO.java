/*
 * Holds a list of currency pairs that Gson decodes from the "List" JSON array. Each entry carries
 * purchased and sold codes and names plus a parity string. Alongside the typed list, three helper
 * methods read the same keys straight from an org.json JSONObject passed in by the caller. They
 * work on raw JSON and never touch the stored list.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossArbitrajPOJO extends BaseResponsePOJO {

    /**
     * The nested class is named List, which hides java.util.List inside this file. The field and
     * its accessors therefore spell out java.util.List in full.
     */
    @SerializedName("List")
    @Expose
    private java.util.List<List> list = new ArrayList<List>();

    /**
     * @return The list
     */
    public java.util.List<List> getList() {
        return list;
    }

    /**
     * @param list The List
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     * This reads from the argument, not from this object. org.json throws JSONException when the
     * key is missing, and getSoldCode and getParity behave the same way.
     */
    public String getPurchasedCode(JSONObject listObj) throws JSONException{
        return listObj.getString("PurchasedCode").toString();
    }

    public String getSoldCode(JSONObject account) throws JSONException{
        return account.getString("SoldCode");
    }

    public String getParity(JSONObject account) throws JSONException{
        return account.getString("Parity");
    }

    /**
     * A single pair entry. All five values, Parity included, are kept as strings.
     */
    public class List {

        @SerializedName("PurchasedCode")
        @Expose
        private String purchasedCode;
        @SerializedName("PurchasedName")
        @Expose
        private String purchasedName;
        @SerializedName("SoldCode")
        @Expose
        private String soldCode;
        @SerializedName("SoldName")
        @Expose
        private String soldName;
        @SerializedName("Parity")
        @Expose
        private String parity;


        public String getPurchasedCode() {
            return purchasedCode;
        }

        public void setPurchasedCode(String PurchasedCode) {
            this.purchasedCode = PurchasedCode;
        }


        public String getPurchasedName() {
            return purchasedName;
        }


        public void setPurchasedName(String PurchasedName) {
            this.purchasedName = PurchasedName;
        }


        public String getSoldCode() {
            return soldCode;
        }


        public void setSoldCode(String SoldCode) {
            this.soldCode = SoldCode;
        }

        public String getSoldName() {
            return soldName;
        }

        public void setSoldName(String SoldName) {
            this.soldName = SoldName;
        }

        public String getParity() {
            return parity;
        }

        public void setParity(String Parity) {
            this.parity = Parity;
        }

    }
}
