package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

/**
 * model for financial data of application
 *
 */
public class FinancialModel {

    /**
     * method for get Ralvaza data
     *
     * @param context
     * @return -> response string
     * @throws Exception -> any exceptions occur during request
     */
    public static String getRalvazaDatas(Context context) throws Exception {
        // Builds a header for the RALVAZA_DATA transaction. Request exceptions propagate to the
        // caller.
        BaseRequestDTO reqDTO = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.RALVAZA_DATA);
        reqDTO.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(reqDTO, context);
    }

    /**
     * method for get market data
     *
     * @param context
     * @return -> response string
     * @throws Exception -> any exceptions occur during request
     */
    public static String getMarketDatas(Context context) throws Exception {
        // Same steps as getRalvazaDatas; only the FINANCIAL_DATA transaction name in the header is
        // different.
        BaseRequestDTO reqDTO = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FINANCIAL_DATA);
        reqDTO.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(reqDTO, context);
    }

}
