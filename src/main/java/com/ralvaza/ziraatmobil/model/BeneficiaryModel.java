/*
 * Static helpers that send beneficiary and subscriber changes through
 * ServiceClient.commonSecureServiceRequest. Each method takes a header from RequestModel for a
 * fixed or caller-given TransactionName. List payloads go out as JSON array text inside a string
 * field, not as nested arrays. Most methods return the raw response string, while
 * addOrUpdateBeneficiary also returns the request it sent.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.AddBeneficiaryRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.AddSubscriberRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.BeneficiaryRequestType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeneficiaryModel {

    /**
     * sortedList is sent as its toString text under NewSortedBeneficiary, so the body holds a
     * string containing the array. type is sent unchanged as BeneficiaryType.
     */
    public static String manageOrderedBenef(Context ctx, JSONArray sortedList, String type) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,TransactionName.MANAGE_ORDERED_BENEF);
        JSONObject  headerJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header",headerJsonObject);
        rootJSONOBject.put("BeneficiaryType",type);
        rootJSONOBject.put("NewSortedBeneficiary",sortedList.toString());
        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, ctx);
    }

    /**
     * deleteList must be non-null because toString is called on it; subscriberDelete has the same
     * precondition.
     */
    public static String beneficiaryDelete(Context ctx, JSONArray deleteList) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,TransactionName.BENEF_DELETE);
        JSONObject  headerJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header",headerJsonObject);
        rootJSONOBject.put("BeneficiaryList",deleteList.toString());
        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, ctx);
    }

    public static String subscriberDelete(Context ctx, JSONArray deleteList) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,TransactionName.SUBS_DELETE);
        JSONObject  headerJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header",headerJsonObject);
        rootJSONOBject.put("SubscriberList",deleteList.toString());
        return new ServiceClient().commonSecureServiceRequest(rootJSONOBject, ctx);
    }

    public static JSONObject[] addOrUpdateBeneficiary(Context ctx, JSONObject beneficiary, int requestType, MethodType methodType, TransactionName transactionName) throws Exception{
        AddBeneficiaryRequestDTO requestDTO = new AddBeneficiaryRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,transactionName);
        // The value from methodType.getType() is written onto the header after it is generated,
        // overriding whatever the header had for method type.
        requestHeader.setMethodType(methodType.getType());
        requestDTO.setHeader(requestHeader);
        requestDTO.setRequestType(requestType);
        // The single beneficiary is wrapped in a one-element JSON array and turned into text,
        // matching the list format of the delete calls.
        requestDTO.setBeneficiaryList(new JSONArray().put(beneficiary).toString());
        String jsonString =  new ServiceClient().commonSecureServiceRequest(requestDTO, ctx);
        // Index 0 holds the parsed response and index 1 the request DTO as Gson serializes it. A
        // response that is not a JSON object makes the JSONObject constructor throw.
        JSONObject[] arr = new JSONObject[2];
        arr[0] = new JSONObject(jsonString);
        arr[1] = new JSONObject(new Gson().toJson(requestDTO));
        return arr;
    }

    public static String addOrUpdateSubscriber(Context ctx,JSONObject subscriber, int requestType) throws Exception{
        AddSubscriberRequestDTO requestDTO = new AddSubscriberRequestDTO();
        RequestHeader requestHeader ;
        // Only a requestType equal to BeneficiaryRequestType.ADD's ordinal uses SUBSCRIBER_ADD.
        // Any other integer, out-of-range ones included, is treated as an update, while
        // requestType itself is still sent unchanged in the DTO.
        if (requestType == BeneficiaryRequestType.ADD.ordinal())
            requestHeader = RequestModel.generateRequestHeader(ctx,TransactionName.SUBSCRIBER_ADD);
        else
            requestHeader = RequestModel.generateRequestHeader(ctx,TransactionName.SUBSCRIBER_UPDATE);
        requestDTO.setHeader(requestHeader);
        requestDTO.setRequestType(requestType);
        requestDTO.setSubscriberList(new JSONArray().put(subscriber).toString());
        return new ServiceClient().commonSecureServiceRequest(requestDTO, ctx);
    }
}
