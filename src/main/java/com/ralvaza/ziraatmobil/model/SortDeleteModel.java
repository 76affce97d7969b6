/*
 * Sends requests that reorder saved beneficiaries or delete beneficiaries or subscribers, and
 * returns the raw response text. Each method nests a Gson-derived header under "Header", adds its
 * list as one string field and posts the tree through a new ServiceClient.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortDeleteModel {

    /**
     * type is sent unchanged as BeneficiaryType alongside the new order.
     */
    public static String ManageOrderedBenef(Context context, JSONArray sortedlist, String type) throws Exception {

        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.MANAGE_ORDERED_BENEF);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        rootJSONOBject.put("BeneficiaryType", type);
        // The array is put as its toString text, so the field holds a JSON string rather than a
        // nested array. For example, [3,1,2] is sent as "[3,1,2]".
        rootJSONOBject.put("NewSortedBeneficiary", sortedlist.toString());

        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

    }

    /**
     * A null Deletelist throws NullPointerException at toString before anything is sent.
     * SubscriberDelete behaves the same way.
     */
    public static String BeneficiaryDelete(Context context, JSONArray Deletelist) throws Exception {
        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.BENEF_DELETE);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        rootJSONOBject.put("BeneficiaryList", Deletelist.toString());

        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
    }

    public static String SubscriberDelete(Context context, JSONArray Deletelist) throws Exception {
        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.SUBS_DELETE);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        // As with the other two lists, this field carries the array's text, not a nested array.
        rootJSONOBject.put("SubscriberList", Deletelist.toString());

        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
    }
}
