/*
 * Reads MAK information and MAK debt from the service, and sends MAK application and debt payment
 * requests. The two read methods send a header-only MAKInformationRequestDTO under different
 * transaction names and return the raw reply. The two action methods take a JSONObject built by
 * the caller and add Sender, Beneficiary and a Gson-serialized Header to it in place. They then
 * send it and return a BaseResponseDTO that also holds that same request object.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.MAKInformationRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

public class CreditsAndAdvanceModel {
	
	public static String getMakInformation(Context context) throws Exception{
		
		MAKInformationRequestDTO makRequest = new MAKInformationRequestDTO();
		
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_MAK_INFORMATION);
		
		makRequest.setHeader(requestHeader);
		
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(makRequest,context);
		
	}

	/**
	 * Changes the caller's jsonRequest in place, so the caller sees the added Sender, Beneficiary
	 * and Header keys after the call.
	 */
	public static BaseResponseDTO doApplyMAK(Context context, JSONObject jsonRequest, JSONObject accountObjSender) throws Exception {

		JSONObject sender = new JSONObject();
		sender.put("PaymentType", "2");
		sender.put("Account", "");
		jsonRequest.put("Sender", sender);


		JSONObject accountObj = new JSONObject();
		// Replaces the empty Account put above with accountObjSender. Because sender was already
		// put into jsonRequest as the same object, the request carries the new account.
		sender.put("Account",accountObjSender);
		// Beneficiary is sent as an empty object.
		jsonRequest.put("Beneficiary",accountObj);



		RequestHeader creditHeader = new RequestHeader();

		creditHeader = RequestModel.generateRequestHeader(context, TransactionName.APPLY_MAK);

		// The header is turned into JSON with Gson so it can sit under the Header key of the
		// hand-built request.
		JSONObject headerJson = new JSONObject(new Gson().toJson(
				creditHeader));

		jsonRequest.put("Header", headerJson);

		ServiceClient serviceClient = new ServiceClient();

		String response = serviceClient.commonSecureServiceRequest(jsonRequest,context);

		BaseResponseDTO responseDTO = new BaseResponseDTO(response);

		// The response keeps a reference to the sent request, including every key added above.
		responseDTO.setRequestObjectForThisResponse(jsonRequest);

		return responseDTO;

	}

	public static String getMakDebit(Context context) throws Exception {

		MAKInformationRequestDTO makRequest = new MAKInformationRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_MAK_DEBT_INFORMATION);

		makRequest.setHeader(requestHeader);

		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(makRequest,context);

	}

	/**
	 * Takes the same steps as doApplyMAK under PAY_MAK_DEBT, except that the chosen account goes
	 * straight into Sender.
	 */
	public static BaseResponseDTO doPayMAKDebit(Context context, JSONObject jsonRequest, JSONObject selectedAccount, String accountTransactionToken) throws Exception {

		JSONObject sender = new JSONObject();
		sender.put("PaymentType", "2");
		sender.put("Account", selectedAccount);
		jsonRequest.put("Sender", sender);


		JSONObject accountObj = new JSONObject();
		jsonRequest.put("Beneficiary",accountObj);



		RequestHeader creditHeader = new RequestHeader();

		creditHeader = RequestModel.generateRequestHeader(context, TransactionName.PAY_MAK_DEBT);


		JSONObject headerJson = new JSONObject(new Gson().toJson(
				creditHeader));

		jsonRequest.put("Header", headerJson);

		ServiceClient serviceClient = new ServiceClient();

		String response = serviceClient.commonSecureServiceRequest(jsonRequest,context);

		BaseResponseDTO responseDTO = new BaseResponseDTO(response);

		responseDTO.setRequestObjectForThisResponse(jsonRequest);

		return responseDTO;

	}
	
}
