/*
 * Fetches MAK information by sending a header-only MAKInformationRequestDTO under
 * GET_MAK_INFORMATION through a new ServiceClient, and returns the raw reply, just as
 * CreditsAndAdvanceModel.getMakInformation does.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.ralvaza.ziraatmobil.dto.requestdto.MAKInformationRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

public class CreditsModel {
	
	public static String getMakInformation(Context context) throws Exception{
		
		MAKInformationRequestDTO makRequest = new MAKInformationRequestDTO();
		
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_MAK_INFORMATION);
		
		makRequest.setHeader(requestHeader);
		
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(makRequest,context);
		
	}
	
}
