/*
 * Builds credit-account and credit-payment requests as org.json trees, sends each through a new
 * ServiceClient and wraps the reply string in a response DTO constructed from it. Each method
 * first gets a header from RequestModel.generateRequestHeader for its TransactionName. It
 * serializes the header with Gson and parses that text back into a JSONObject, which goes under
 * the "Header" key beside the operation's own fields. Retail lookups send an account number, while
 * Toki lookups send an additional number, sometimes with a branch code. The class keeps no state,
 * and errors from JSON building, the call or DTO construction propagate to the caller.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditAccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.RetailCreditAccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditAccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditAccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditPaymentInfoResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

public class RetailCreditModel {

    public static CreditAccountListResponseDTO getRetailCreditAccountList(Context context) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_CREDIT_ACCOUNT_LIST);
        // The Gson text round-trip turns the header bean into an org.json object, so its fields
        // nest as JSON under Header.
        JSONObject JsonHeaderObject = new JSONObject(new Gson().toJson(header));

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonHeaderObject);

        // Here commonSecureServiceRequest receives a JSONObject tree rather than a request DTO,
        // and the raw reply goes straight into the response DTO constructor.
        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
        return new CreditAccountListResponseDTO(serviceResponse);
    }

    /**
     * AccountNumber and CurrencyCode sit at the top level next to Header, each copied from the
     * arguments without checks.
     */
    public static CreditPaymentInfoResponseDTO GetRetailCreditPaymentInfo(Context context, String accNumber, String currency) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_CREDIT_PAYMENT_INFO);
        JSONObject JsonObjectHelper = new JSONObject(new Gson().toJson(header));

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonObjectHelper);
        rootJSONOBject.put("AccountNumber", accNumber);
        rootJSONOBject.put("CurrencyCode", currency);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        return new CreditPaymentInfoResponseDTO(serviceResponse);
    }

    /**
     * Both values are strings and the branch comes first in the parameter list. They are sent as
     * AdditionalNumber and BranchCode.
     */
    public static TokiCreditInstallmentListResponseDTO GetTokiCreditPaymenInstallments(Context context, String brcode, String additionalNumber) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TOKI_INSTALLMENTS);
        JSONObject JsonObjectHelper = new JSONObject(new Gson().toJson(header));

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonObjectHelper);
        rootJSONOBject.put("AdditionalNumber", additionalNumber);
        rootJSONOBject.put("BranchCode", brcode);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        return new TokiCreditInstallmentListResponseDTO(serviceResponse);
    }

    /**
     * Unlike the other retail lookups, the account number is nested rather than top-level: "123"
     * is sent as {"Account":{"Number":"123"}}.
     */
    public static CreditInstallmentListResponseDTO GetCreditPaymenInstallments(Context context, String accNumber) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_INSTALLMENTS);
        JSONObject JsonObjectHelper = new JSONObject(new Gson().toJson(header));

        JSONObject accJSONObject = new JSONObject();
            accJSONObject.put("Number", accNumber);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonObjectHelper);
        rootJSONOBject.put("Account", accJSONObject);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        return new CreditInstallmentListResponseDTO(serviceResponse);
    }

    /**
     * Builds a retail payment by picking single fields out of the beneficiary and sender objects
     * instead of sending them whole. The amount is wrapped with a fixed currency.
     */
    public static CreditPaymentInfoResponseDTO RetailCreditPayment(Context context, String accountRecordTime, String paymentRecordTime, Double amount,
                                                                   JSONObject beneficary, JSONObject sender, String token) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.RETAIL_CREDIT_PAYMENT);
        JSONObject JsonObjectHelper = new JSONObject(new Gson().toJson(header));

        JSONObject currencyJSONObject = new JSONObject();
        // The currency is always code TRY with index 0. No currency argument exists, so every
        // payment built here carries that currency.
        currencyJSONObject.put("Code", "TRY");
        currencyJSONObject.put("Index", 0);


        // sender is dereferenced here. A null sender therefore fails with NullPointerException
        // before any request part is put together.
        Log.v("sender", sender.toString());


        JSONObject amountJSONObject = new JSONObject();
        // The boxed amount is placed as given. For example, 150.75 becomes
        // {"Value":150.75,"Currency":{"Code":"TRY","Index":0}}.
        amountJSONObject.put("Value", amount);
        amountJSONObject.put("Currency", currencyJSONObject);


        JSONObject accJSONObject = new JSONObject();
        // This empty CreditAccountListResponseDTO exists only for its getAccountNumber call on the
        // beneficiary object. The result becomes Beneficiary.Account.Number.
        CreditAccountListResponseDTO creditAccountListResponseDTO = new CreditAccountListResponseDTO();
        accJSONObject.put("Number", creditAccountListResponseDTO.getAccountNumber(beneficary));
        JSONObject beneficaryJSONObject = new JSONObject();
        beneficaryJSONObject.put("Account", accJSONObject);


        // Likewise, an empty AccountListResponseDTO supplies the helpers that read the branch
        // code, additional number and account number from sender.
        AccountListResponseDTO accountListResponseDTO = new AccountListResponseDTO();

        JSONObject sBranchJSONObject = new JSONObject();
        sBranchJSONObject.put("Code", accountListResponseDTO.getBranchCode(sender));


        // Produces Sender.Account with AdditionalNumber, Number and a nested Branch holding Code.
        JSONObject accountJSONObject = new JSONObject();
        accountJSONObject.put("AdditionalNumber", accountListResponseDTO.getAdditionalNumber(sender));
        accountJSONObject.put("Number", accountListResponseDTO.getAccountNumber(sender));
        accountJSONObject.put("Branch", sBranchJSONObject);


        JSONObject senderJSONObject = new JSONObject();
        senderJSONObject.put("Account", accountJSONObject);


        // The two record-time strings are forwarded unchanged beside Amount, Beneficiary and
        // Sender.
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonObjectHelper);
        rootJSONOBject.put("AccountRecordTime", accountRecordTime);
        rootJSONOBject.put("PaymentRecordTime", paymentRecordTime);
        rootJSONOBject.put("Amount", amountJSONObject);
        rootJSONOBject.put("Beneficiary", beneficaryJSONObject);
        rootJSONOBject.put("Sender", senderJSONObject);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        // The reply is parsed with the same DTO type that GetRetailCreditPaymentInfo returns.
        return new CreditPaymentInfoResponseDTO(serviceResponse);
    }

    /**
     * Unlike RetailCreditPayment, the sender and beneficiary objects go in whole, so whatever keys
     * they hold are sent as they are. The same fixed-TRY amount wrapper is used.
     */
    public static TokiCreditPaymentInfoResponseDTO TokiCreditPayment(Context context, Double amount,
                                                                     JSONObject beneficary, JSONObject sender, String token) throws Exception {

        String serviceResponse;

        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.TOKI_CREDIT_PAYMENT);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));

        JSONObject currencyJSONObject = new JSONObject();
        currencyJSONObject.put("Code", "TRY");
        currencyJSONObject.put("Index", 0);


        Log.v("sender", sender.toString());


        JSONObject amountJSONObject = new JSONObject();
        amountJSONObject.put("Value", amount);
        amountJSONObject.put("Currency", currencyJSONObject);


        JSONObject senderJSONObject = new JSONObject();
        // PaymentType is always 2 for Toki payments and sits beside the sender account inside
        // Sender.
        senderJSONObject.put("PaymentType", 2);
        senderJSONObject.put("Account", sender);


        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        rootJSONOBject.put("Amount", amountJSONObject);
        // The beneficiary object goes under CreditAccount, not under Beneficiary as in the retail
        // payment.
        rootJSONOBject.put("CreditAccount", beneficary);
        rootJSONOBject.put("Sender", senderJSONObject);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        return new TokiCreditPaymentInfoResponseDTO(serviceResponse);
    }

    /**
     * accnumber is sent under AdditionalNumber, not AccountNumber, in line with the other Toki
     * requests. BranchCode is sent beside it.
     */
    public static TokiCreditAccountDetailResponseDTO getTokiCreditAccountDetail(Context context, String accnumber, String branchCode) throws Exception {

        String serviceResponse;
        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TOKI_CREDIT_ACCOUNT_DETAIL);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        rootJSONOBject.put("AdditionalNumber", accnumber);
        rootJSONOBject.put("BranchCode", branchCode);
        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
        return new TokiCreditAccountDetailResponseDTO(serviceResponse);
    }

    /**
     * The retail detail request needs only the account number, sent top-level as AccountNumber.
     */
    public static RetailCreditAccountDetailResponseDTO getRetailCreditAccountDetail(Context context, String accnumber) throws Exception {

        String serviceResponse;
        RequestHeader tempHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_CREDIT_ACCOUNT_DETAIL);
        JSONObject jsonObjectHeader = new JSONObject(new Gson().toJson(tempHeader));
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", jsonObjectHeader);
        rootJSONOBject.put("AccountNumber", accnumber);
        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
        return new RetailCreditAccountDetailResponseDTO(serviceResponse);
    }

    /**
     * Sends AdditionalNumber beside the header. The reply is parsed as the same DTO type that
     * TokiCreditPayment returns.
     */
    public static TokiCreditPaymentInfoResponseDTO GetTokiCreditPaymentInfo(Context context, String additionalNumber, String currency) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TOKI_CREDIT_PAYMENT_INFO);
        JSONObject JsonObjectHelper = new JSONObject(new Gson().toJson(header));

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonObjectHelper);
        rootJSONOBject.put("AdditionalNumber", additionalNumber);


        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);

        return new TokiCreditPaymentInfoResponseDTO(serviceResponse);
    }

    /**
     * Same shape as getRetailCreditAccountList, with its own transaction name and response DTO.
     */
    public static TokiCreditAccountListResponseDTO getTokiCreditAccountList(Context context) throws Exception {

        String serviceResponse;
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_TOKI_CREDIT_ACCOUNT_LIST);
        JSONObject JsonHeaderObject = new JSONObject(new Gson().toJson(header));

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", JsonHeaderObject);

        serviceResponse = new ServiceClient().commonSecureServiceRequest(rootJSONOBject, context);
        return new TokiCreditAccountListResponseDTO(serviceResponse);
    }

}
