/*
 * Sends pre-login requests to the backend through ServiceClient: campaigns, two kinds of data
 * lists, PIN reset and an offline token. Each request carries a header from RequestModel, with the
 * caller's session token set where one is passed. Only the campaign list is cached: an action 1
 * response is kept in static fields and reused by later action 1 calls.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PreLoginRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.RalvazaDataRequestDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreLoginModel {
	/**
	 * Filled only by action 1 calls. campaignListItems serves in this class only as the marker
	 * that the cache is filled.
	 */
	private static String campaignListResponse = null;
	private static JSONArray campaignListItems = null;

	/**
	 * For action 1, returns the cached raw response once it is filled. Any other action always
	 * calls the service and leaves the cache alone. Every fetched response is parsed as a
	 * JSONObject, so a reply that is not JSON throws even when nothing is cached.
	 */
	public static String getCampaignsList(Context context, int action, String token) throws Exception {
		String response = campaignListResponse;
		if (campaignListItems == null || action != 1) {
			PreLoginRequestDTO campaignRequestDTO = new PreLoginRequestDTO();
			campaignRequestDTO.Action = action;
			RequestHeader requestHeader = RequestModel.generateRequestHeader(
					context, TransactionName.CAMPAIGNS);
			requestHeader.setSessionToken(token);
			campaignRequestDTO.setHeader(requestHeader);
			response = new ServiceClient().commonSecureServiceRequest(
					campaignRequestDTO, context);

			JSONObject mainResponse = new JSONObject(response);
			if (action == 1) {
				campaignListResponse = response;
				// Because campaignListItems is non-null before getJSONArray runs, a reply without
				// a "List" array throws but still marks the cache as filled, with
				// campaignListResponse already stored.
				campaignListItems = new JSONArray();
				campaignListItems = mainResponse.getJSONArray("List");

			}
		}

		return response;
	}

	public static String getRalvazaDatas(Context context, int action, String token) throws Exception {
		RalvazaDataRequestDTO requestDTO = new RalvazaDataRequestDTO();
        requestDTO.Action = action;
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.RALVAZA_DATA);
		requestHeader.setSessionToken(token);
		requestDTO.setHeader(requestHeader);
		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	public static String getMarketDatas(Context context, int action, String token) throws Exception {
		RalvazaDataRequestDTO requestDTO = new RalvazaDataRequestDTO();
		requestDTO.Action = action;
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FINANCIAL_DATA);
		requestHeader.setSessionToken(token);
		requestDTO.setHeader(requestHeader);
		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	/**
	 * Builds a header for the given transaction, converts it to JSON through Gson, and sets it as
	 * "Header" on the caller's root object, replacing any existing entry. It then sends root. The
	 * session token is applied only when it is non-null.
	 */
	public static String ForgotPinService(Context context, JSONObject root, String sessionToken, TransactionName args) throws Exception {
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, args);
		if (sessionToken != null) {
			requestHeader.setSessionToken(sessionToken);
		}
		JSONObject headerJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		root.put("Header", headerJsonObject);
		return new ServiceClient().commonSecureServiceRequest(root, context);
	}
	
	/**
	 * Requests an offline token with no session token set and returns the raw response text.
	 */
	public static String getSessionToken(Context c)throws Exception{
		RequestHeader requestHeader = RequestModel
				.generateRequestHeader(c,
						TransactionName.GET_OFFLINE_TOKEN);
		BaseRequestDTO requestDTO = new BaseRequestDTO();
		requestDTO.setHeader(requestHeader);
		return new ServiceClient().commonSecureServiceRequest(
				requestDTO, c);
	}
}
