/*
 * Builds the card service requests of the mobile client, sends them and returns the JSON replies
 * to screens, mostly as raw strings. Nearly every method follows one path. It creates a request
 * DTO or a JSONObject, gets a header from RequestModel.generateRequestHeader for a
 * TransactionName, sometimes writes the caller's MethodType into that header, fills the body, and
 * passes it to a new ServiceClient's commonSecureServiceRequest. A few lookups keep their last
 * reply in static fields until a matching flush method nulls them. The card list call also stores
 * a transaction token, which the statement-details, unstated-transactions and card-details calls
 * copy into their headers, so those calls depend on cardsListCheck having fetched first. Two
 * helpers, returnCardType and getCardImageName, make no request and only map status codes to a
 * label or an image name.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemand;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemandInfoForDeliveryTypeRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemandInfoRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardSavingViewRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardsListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BankListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BranchListRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.CancelVirtualCardRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.CardsListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ChangeCreditCardSendStatementInstructionsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardCashAdvanceRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardCashAdvanceWithInstallmentRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardConstraintRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardDetailsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardLimitIncreaseOrderRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardLimitInfoRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardPointsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardStatementDatesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardStatementDetailsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardUnstatedTransactionsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetCardInfoAndStatementRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetCardStatementPeriodRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetCreditCardCashAdvanceInterestRatesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetStatementDatePermissionRequesDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetStatementGroupRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetWaitingCCCAInstallmentsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.InstructCreditCardPaymentRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.ListCCPaymentInstructionsRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenAllowancesBankcardPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.PendingTransactionsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PrepaidCardPropertiestRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.SendCreditCardStatementDetailsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.UpdateCardStatementPeriodRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.UpdateCreditCardSendStatementInstructionsAndCurrencyRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.UpdateCreditCardStatementCurrencyRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.VirtualCardRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetCreditCardConstraintsResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListCCPaymentInstructionsResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.util.List;

import org.json.JSONObject;

/**
 * Every member is static, so the cached replies and the token are shared by all callers in the
 * process, and there is no per-instance state to create or pass around.
 */
public class MyCardsModel {

    /**
     * Cached card list reply, where null means the next cardsListCheck goes to the server. Only
     * cardsListCheck sets it and only flushCardListCache clears it.
     */
    private static CardListResponseDTO cardListResponseDTO = null;
    /**
     * Cached statement-dates reply for whichever card was asked first; the slot is not keyed by
     * card number.
     */
    private static String cardStatementDatesResponse = null;
    /**
     * Cached statement-details reply; one slot regardless of card number or statement date.
     */
    private static String cardStatementDetailsResponse = null;
    /**
     * Cached unstated-transactions reply; one slot regardless of card number or MaxiPuan status.
     */
    private static String cardUnstatemedTransactionsResponse = null;
    /**
     * Cached card-details reply; one slot regardless of card number, cleared by
     * flushCardDetailsCache.
     */
    private static String cardDetailsInfoResponse = null;
    /**
     * Cleared together with the card list by flushCardListCache.
     */
    private static String bankCardsListResponse = null;
    /**
     * Holds the reply of the most recent bankCardSavingView call; each call overwrites it.
     */
    private static String bankCardSavingResponse = null;
    /**
     * Cached allowance type list. It is private and no method here sets it back to null, so once
     * filled it lasts as long as the class stays loaded.
     */
    private static String typeList = null;
    private static String cardProperties = null;
    /**
     * Overwritten with each reply of getCreditCardCashAdvanceInterestRates.
     */
    private static String interestRates = null;
    /**
     * Token taken from the last fetched card list; null until cardsListCheck has fetched once.
     * flushCardListCache does not clear it, so the old token stays until the next fetch replaces
     * it.
     */
    private static String creditCardListTransactionToken;

    /**
     * Returns the card list and fetches it only when the cache is empty, so repeated calls cost
     * one request until flushCardListCache runs. On both a hit and a miss the caller gets a new
     * CardListResponseDTO built from the cached reply's JSON text, not the cached instance. If the
     * request or the parse throws, the field stays null and the next call tries again.
     */
    public static CardListResponseDTO cardsListCheck(Context context) throws Exception{


        if(cardListResponseDTO == null)
        {
            CardsListRequestDTO _request = new CardsListRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CARD_LIST);

            _request.setHeader(requestHeader);

            ServiceClient serviceClient = new ServiceClient();

            String _responseJsonString = serviceClient.commonSecureServiceRequest(_request, context);

            cardListResponseDTO = new CardListResponseDTO(_responseJsonString);

            // The token is read only on a fresh fetch, so a cache hit keeps the token of the
            // earlier fetch. The detail calls below echo it in their headers.
            creditCardListTransactionToken = cardListResponseDTO.getTransactionToken();
        }

        return new CardListResponseDTO(cardListResponseDTO.getResponseJsonObject().toString());
    }





    /**
     * Forces the next cardsListCheck to refetch and also drops the bank card list field. The
     * stored transaction token is left as it is.
     */
    public static void flushCardListCache(){

        cardListResponseDTO = null;
        bankCardsListResponse = null;
    }

    /**
     * Returns the statement dates, going to the server only when nothing is cached. The cache
     * ignores creditCardNumber, so asking for card A and then card B returns A's dates until
     * flushStatementDatesCache runs; callers that switch cards must flush first. Unlike the
     * details call, this header gets no card list token.
     */
    public static String cardStatementDatesCheck(Context context, String creditCardNumber) throws Exception{

        String tempCardStatementDatesResponse;

        if(cardStatementDatesResponse == null) {

            CreditCardStatementDatesRequestDTO _request = new CreditCardStatementDatesRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CARD_STATEMENT_DATES);

            _request.setHeader(requestHeader);

            _request.setCreditCardNumber(creditCardNumber);

            ServiceClient serviceClient = new ServiceClient();

            cardStatementDatesResponse = serviceClient.commonSecureServiceRequest(_request, context);

            // toString on a String returns the same string, so both branches hand back the cached
            // reply itself.
            tempCardStatementDatesResponse = cardStatementDatesResponse.toString();

        } else {

            tempCardStatementDatesResponse = cardStatementDatesResponse.toString();
        }

        return tempCardStatementDatesResponse;
    }

    /**
     * Makes the next cardStatementDatesCheck go to the server, for example after the user picks
     * another card.
     */
    public static void flushStatementDatesCache() {

        cardStatementDatesResponse = null;
    }



    /**
     * Returns statement details for a card and date, cached like the dates call. The first reply
     * is reused for any card or date passed later until flushStatementDetailsCache runs.
     */
    public static String cardStatementDetailsCheck(Context context, String creditCardNumber, String statementDate) throws Exception{

        String tempCardStatementDetailsResponse;

        if(cardStatementDetailsResponse == null) {

            CreditCardStatementDetailsRequestDTO _request = new CreditCardStatementDetailsRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CARD_STATEMENT_DETAILS);

            // Echoes the token from the last card list fetch. If cardsListCheck has not fetched
            // yet, the token is null here.
            requestHeader.setTransactionToken(creditCardListTransactionToken);

            _request.setHeader(requestHeader);

            _request.setCreditCardNumber(creditCardNumber);

            _request.setStatementDate(statementDate);

            ServiceClient serviceClient = new ServiceClient();

            cardStatementDetailsResponse = serviceClient.commonSecureServiceRequest(_request, context);

            tempCardStatementDetailsResponse = cardStatementDetailsResponse.toString();

        } else {

            tempCardStatementDetailsResponse = cardStatementDetailsResponse.toString();
        }

        return tempCardStatementDetailsResponse;
    }

    /**
     * Asks the server to mail a card's statement to mailAdress. The subject, message body and mail
     * format are fixed values, and the customer id is read from MobileSession at call time. Card
     * number and MaxiPuan status go into the unstated-transactions part of the request. Nothing is
     * cached, and the raw reply is returned.
     */
    public static String sendCreditCardStatementsWithMail(Context context, String mailAdress, String cardNumber, String maxiPuan) throws Exception{

        SendCreditCardStatementDetailsRequestDTO _request = new SendCreditCardStatementDetailsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_CREDIT_CARD_STATEMENT_DETAILS_WITH_MAIL);

        _request.setHeader(requestHeader);

        // MailInfo and UnstatedTransactionsInfo are used with no null check, so this relies on the
        // request DTO having created both.
        _request.MailInfo.setTo(mailAdress);
        _request.MailInfo.setSubject("Ornek Mobil Şube Kart Ekstresi");
        _request.MailInfo.setMessage("www.ornek.example");
        _request.MailInfo.MailFormat = "1";
        // The id is read from the shared session when the call runs, so MobileSession.customerId
        // must already be set or the request carries whatever value the field holds.
        _request.MailInfo.CustomerID = MobileSession.customerId;

        _request.UnstatedTransactionsInfo.CardNumber = cardNumber;
        _request.UnstatedTransactionsInfo.MaxiPuanStatus = maxiPuan;

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Makes the next cardStatementDetailsCheck go to the server; needed before asking for another
     * card or statement date.
     */
    public static void flushStatementDetailsCache() {

        cardStatementDetailsResponse = null;
    }



    /**
     * Returns a card's unstated transactions, cached in one slot for all cards and MaxiPuan states
     * until flushUnstatemedTransactionsCache runs. Like the details call, its header carries the
     * card list token, so cardsListCheck should have fetched first.
     */
    public static String cardUnstatementTransactionsCheck(Context context, String creditCardNumber, String maxiPuanStatus) throws Exception{

        String tempCardUnstatemedTransactionsResponse;

        if(cardUnstatemedTransactionsResponse == null) {

            CreditCardUnstatedTransactionsRequestDTO _request = new CreditCardUnstatedTransactionsRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CARD_UNSTATED_TRANSACTIONS);

            requestHeader.setTransactionToken(creditCardListTransactionToken);

            _request.setHeader(requestHeader);

            _request.setCardNumber(creditCardNumber);

            _request.setMaxiPuanStatus(maxiPuanStatus);

            ServiceClient serviceClient = new ServiceClient();

            cardUnstatemedTransactionsResponse = serviceClient.commonSecureServiceRequest(_request, context);

            // The reply is stored before it is returned, so a thrown request leaves the cache
            // empty and the next call retries.
            tempCardUnstatemedTransactionsResponse = cardUnstatemedTransactionsResponse;

        } else {

            tempCardUnstatemedTransactionsResponse = cardUnstatemedTransactionsResponse;
        }

        return tempCardUnstatemedTransactionsResponse;
    }

    /**
     * Fetches a card's points on every call; there is no cache and no token here.
     */
    public static String getCardPoints(Context context, String cardNo) throws Exception{

        CreditCardPointsRequestDTO _request = new CreditCardPointsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CREDIT_CARD_POINTS);

        _request.setHeader(requestHeader);

        _request.setCreditCardNumber(cardNo);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Defines a new virtual card. A DTO holding only the header is turned into a JSONObject
     * through Gson, and then CardInfo, PaybackType and Limit are added by hand. The body sent is
     * therefore the DTO's JSON plus those three keys, and the caller's MethodType is written into
     * the header first so it ends up in that JSON.
     */
    public static String defineNewVirtualCard(Context context, JSONObject fromCardInfo, String limitValue, String limitCurrency, MethodType methodType, String paybackType1) throws Exception{

        VirtualCardRequestDTO _request = new VirtualCardRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DEFINE_VIRTUAL_CARD);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        // Serializing with Gson gives the header the key names of the DTO's fields, which is the
        // shape the server receives.
        JSONObject cardInfoJSON = new JSONObject(new Gson().toJson(_request));

        JSONObject limitCurrObj = new JSONObject();
        limitCurrObj.put("Code", limitCurrency);
        // Index is always 0; only the currency Code changes with limitCurrency.
        limitCurrObj.put("Index", 0);
        JSONObject limitObj = new JSONObject();
        // A comma decimal is normalised: "150,75" becomes "150.75" and is sent as 150.75. A
        // grouped value such as "1.250,50" becomes "1.250.50" and Double.valueOf throws
        // NumberFormatException, and a null limitValue throws NullPointerException.
        limitObj.put("Value", Double.valueOf(limitValue.replace(",", ".")));
        limitObj.put("Currency", limitCurrObj);

        cardInfoJSON.put("CardInfo", fromCardInfo);
        cardInfoJSON.put("PaybackType", paybackType1);
        cardInfoJSON.put("Limit", limitObj);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(cardInfoJSON, context);
    }

    /**
     * Makes the next cardUnstatementTransactionsCheck go to the server; needed before asking about
     * another card.
     */
    public static void flushUnstatemedTransactionsCache() {

        cardUnstatemedTransactionsResponse = null;
    }

    /**
     * Changes a virtual card's limit and returns two objects: index 0 is the parsed server reply
     * and index 1 is the request body that was sent. Unlike defineNewVirtualCard, the body starts
     * as an empty JSONObject and the header is serialized on its own under "Header". A reply that
     * is not a JSON object makes the JSONObject constructor throw JSONException after the request
     * has already gone out.
     */
    public static JSONObject[] virtualCardChangeLimitCheck(Context context, JSONObject cardNo, String limitValue, String limitCurrency, MethodType methodType, String paybackType) throws Exception{

        JSONObject _responseJsonObject;
        JSONObject[] returnArray = new JSONObject[2];

        JSONObject cardInfoJSON = new JSONObject();
        RequestHeader requestHeader = new RequestHeader();

        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHANGE_VIRTUAL_CARD_LIMIT);
        requestHeader.setMethodType(methodType.getType());

        JSONObject requestHeaderJObj = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject limitCurrObj = new JSONObject();
        limitCurrObj.put("Code", limitCurrency);
        limitCurrObj.put("Index", 0);
        JSONObject limitObj = new JSONObject();
        // Same parsing rule as defineNewVirtualCard: "75,5" is sent as 75.5, and a value with more
        // than one separator throws.
        limitObj.put("Value", Double.valueOf(limitValue.replace(",", ".")));
        limitObj.put("Currency", limitCurrObj);

        cardInfoJSON.put("Header", requestHeaderJObj);
        cardInfoJSON.put("Limit", limitObj);
        cardInfoJSON.put("CardInfo", cardNo);
        cardInfoJSON.put("PaybackType", paybackType);

        ServiceClient serviceClient = new ServiceClient();

        String _responseJsonString = serviceClient.commonSecureServiceRequest(cardInfoJSON, context);

        _responseJsonObject = new JSONObject(_responseJsonString);

        // Index 1 holds the same JSONObject that was passed to the service client.
        returnArray[0] = _responseJsonObject;
        returnArray[1] = cardInfoJSON;

        return returnArray;
    }

    /**
     * Returns details for a card, cached in one slot that ignores cardNumber, so
     * flushCardDetailsCache must run before asking about a different card. The header carries the
     * card list token.
     */
    public static String cardDetailsInfo(Context context, String cardNumber) throws Exception{


        if (cardDetailsInfoResponse == null) {

            CreditCardDetailsRequestDTO _request = new CreditCardDetailsRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_INFO_FROM_CREDIT_CARD_NUMBER);

            requestHeader.setTransactionToken(creditCardListTransactionToken);

            _request.setHeader(requestHeader);

            _request.setCreditCardNumber(cardNumber);

            ServiceClient serviceClient = new ServiceClient();

            cardDetailsInfoResponse = serviceClient.commonSecureServiceRequest(_request, context);

        }

        return cardDetailsInfoResponse;
    }

    /**
     * Makes the next cardDetailsInfo go to the server.
     */
    public static void flushCardDetailsCache() {

        cardDetailsInfoResponse = null;
    }


    /**
     * Picks the suffix shown after a card name. additionalStatus "GC" wins over everything, so a
     * closed supplementary card with isAdditional "E" still gets the closed label. Otherwise "E"
     * gives the supplementary label, and any other value gives an empty string. equals is called
     * on the arguments, so a null additionalStatus, or a null isAdditional when the status is not
     * "GC", throws NullPointerException.
     */
    public static String returnCardType(String cardName, String isAdditional, Double currentDebt, Double foreignCurrentDebt, String additionalStatus) {

        String cardType;


        if(additionalStatus.equals("GC")) {

            cardType = "- Kapalı";
        } else if (isAdditional.equals("E")) {

            cardType = "- Ek Kart";
        } else {

            cardType = "";
        }

        return cardType;
    }


    /**
     * Sends a bank card demand and chooses mail or branch delivery from demandBankCardType. Only
     * the exact value "Posta" takes the mail path. Any other value, including a different case,
     * takes the branch path with the chosen province and branch. The account JSON, demand type and
     * demand code are sent on both paths.
     */
    public static String defineBankCardDemand(Context context, String demandBankCardType, String selectedBranchName, String selectedBranchCode, JSONObject generalAccount, BankCardDemand.SendingAddress AdsInfo, String selectedProvinceName, String selectedProvinceCode,int DemandType,String DemandCode,String AddressContactId) throws Exception{

        JSONObject cardInfoJSON = new JSONObject();
        RequestHeader requestHeader = new RequestHeader();

        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_DEMAND);

        // The header is serialized separately and nested under "Header", because the body is
        // assembled by hand rather than from a DTO.
        JSONObject requestHeaderJObj = new JSONObject(new Gson().toJson(requestHeader));

        cardInfoJSON.put("Header", requestHeaderJObj);
        cardInfoJSON.put("Account", generalAccount);
        cardInfoJSON.put("DemandType", DemandType);
        cardInfoJSON.put("DemandCode", DemandCode);

        // A null demandBankCardType throws NullPointerException here before anything is sent.
        if(demandBankCardType.equals("Posta")){
            // The address object is turned into JSON with Gson. A null AdsInfo is passed to put as
            // null, and org.json's put removes the key for a null value, so the body then has no
            // SendingAddress key.
            cardInfoJSON.put("SendingAddress", AdsInfo == null ? null : new JSONObject(new Gson().toJson(AdsInfo)));
            cardInfoJSON.put("CardDelivery", demandBankCardType);
            cardInfoJSON.put("CardDeliveryBranchProvince", "");
            cardInfoJSON.put("CardDeliveryBranchProvinceCode", "");
            // Delivery code "P" marks the mail path. The branch and province fields are sent as
            // empty strings so the body has the same keys on both paths, except that only the mail
            // path sends AddressContactId.
            cardInfoJSON.put("CardDeliveryCode", "P");
            cardInfoJSON.put("CardDeliveryBranch", "");
            cardInfoJSON.put("CardDeliveryBranchCode", "");
            cardInfoJSON.put("AddressContactId", AddressContactId);
        }
        else {
            cardInfoJSON.put("CardDelivery", demandBankCardType);
            cardInfoJSON.put("CardDeliveryBranchProvince", selectedProvinceName);
            cardInfoJSON.put("CardDeliveryBranchProvinceCode", selectedProvinceCode);
            // Delivery code "S" marks the branch path, which uses the province and branch names
            // and codes the caller selected.
            cardInfoJSON.put("CardDeliveryCode", "S");
            cardInfoJSON.put("CardDeliveryBranch", selectedBranchName);
            cardInfoJSON.put("CardDeliveryBranchCode", selectedBranchCode);
        }

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(cardInfoJSON, context);
    }


    /**
     * Lists bank cards on every call, with no caching. The money-transfer flag is always false,
     * and filterBankCards is passed as the chip-cards-only flag.
     */
    public static String bankCardsList(Context context, boolean filterBankCards) throws Exception{

        BankCardsListRequestDTO _request = new BankCardsListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_LIST_FILTER);

        _request.setHeader(requestHeader);

        _request.setIsMoneyTransfer(false);

        _request.setShowOnlyChipCards(filterBankCards);


        ServiceClient serviceClient = new ServiceClient();

        String bankCardsList = serviceClient.commonSecureServiceRequest(_request, context);

        return bankCardsList;
    }

    /**
     * Fetches demand info for a demand type. The DTO is serialized through Gson and DemandType is
     * then added as an int key, so the request is the DTO's JSON plus that key.
     */
    public static String GetBankCardDemandInfo(Context context,int DemandType) throws Exception{

        BankCardDemandInfoRequestDTO _request = new BankCardDemandInfoRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_BANK_CARD_DEMAND_INFO);


        _request.setHeader(requestHeader);
        JSONObject requestFinalJsonObject = new JSONObject(new Gson().toJson(_request));
        requestFinalJsonObject.put("DemandType",DemandType);
        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(requestFinalJsonObject, context);
    }

    /**
     * Same pattern as GetBankCardDemandInfo, with DeliveryType added as a string key instead of an
     * int demand type.
     */
    public static String GetBankCardDemandInfoForDeliveryType(Context context,String DeliveryType) throws Exception{

        BankCardDemandInfoForDeliveryTypeRequestDTO _request = new BankCardDemandInfoForDeliveryTypeRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_BANK_CARD_DEMAND_INFO_FOR_DELIVERY_TYPE);


        _request.setHeader(requestHeader);
        JSONObject requestFinalJsonObject = new JSONObject(new Gson().toJson(_request));
        requestFinalJsonObject.put("DeliveryType",DeliveryType);
        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(requestFinalJsonObject, context);
    }
    /**
     * Asks for cash advance interest rates for a card and amount. The card number goes in nested
     * as CreditCard.CardNumber, and the amount as CashAmount.Value with no currency. The reply is
     * also stored in interestRates before it is returned.
     */
    public static String getCreditCardCashAdvanceInterestRates(Context context, String creditCardNumber, String cashAdvanceAmountValue) throws Exception{

        GetCreditCardCashAdvanceInterestRatesRequestDTO _request = new GetCreditCardCashAdvanceInterestRatesRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CREDIT_CARD_CASH_ADVANCE_INTEREST_RATES);

        _request.setHeader(requestHeader);

        JSONObject requestJObj = new JSONObject(new Gson().toJson(_request));

        JSONObject creditCardNoObj = new JSONObject();
        creditCardNoObj.put("CardNumber", creditCardNumber);
        JSONObject cashAmountObj = new JSONObject();
        // Same comma-to-dot rule as the limit methods: "2500,5" is sent as 2500.5, and a null or
        // grouped amount throws before any request is made.
        cashAmountObj.put("Value", Double.valueOf(cashAdvanceAmountValue.replace(",", ".")));

        requestJObj.put("CreditCard", creditCardNoObj);
        requestJObj.put("CashAmount", cashAmountObj);

        ServiceClient serviceClient = new ServiceClient();

        interestRates = serviceClient.commonSecureServiceRequest(requestJObj, context);

        return interestRates;
    }

    /**
     * Requests a single cash advance from a credit card to an account. The card JSON is wrapped as
     * Sender.CreditCard, the account as Beneficiary.Account, and the amount with its currency
     * code. The transfer flags are fixed to false, the transfer type is a fixed code, and the
     * repeat period and count are zero. Unlike the installment variant, this one does not write
     * into the caller's JSON objects.
     */
    public static String defineCashAdvance(Context context, JSONObject creditCardInfoOBJ, String amountValue, String currencyCode, String expireDate, String cvv2, MethodType methodType, JSONObject beneficiary_Info) throws Exception{

        CreditCardCashAdvanceRequestDTO _request = new CreditCardCashAdvanceRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_CARD_CASH_ADVANCE);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        JSONObject cashAdvanceInfoJSON = new JSONObject(new Gson().toJson(_request));

        JSONObject currObj = new JSONObject();
        currObj.put("Code", currencyCode);
        currObj.put("Index", 0);
        JSONObject amountObj = new JSONObject();
        amountObj.put("Currency", currObj);
        // Comma decimals are normalised here as well, so "1000,25" is sent as 1000.25.
        amountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));

        JSONObject creditCardInfoObj = new JSONObject();
        creditCardInfoObj.put("CreditCard", creditCardInfoOBJ);

        JSONObject beneficiaryInfoObj = new JSONObject();
        beneficiaryInfoObj.put("Account", beneficiary_Info);

        cashAdvanceInfoJSON.put("Sender", creditCardInfoObj);
        cashAdvanceInfoJSON.put("Beneficiary", beneficiaryInfoObj);
        cashAdvanceInfoJSON.put("Amount", amountObj);
        // These flags are fixed for every cash advance request and are not taken from the caller.
        cashAdvanceInfoJSON.put("SaveBeneficiary", false);
        cashAdvanceInfoJSON.put("AlternativeAccountUsage", false);
        cashAdvanceInfoJSON.put("OverdraftAccountUsage", false);
        cashAdvanceInfoJSON.put("MoneyTransferType", 13);
        cashAdvanceInfoJSON.put("TransferRepeatPeriodType", 0);
        cashAdvanceInfoJSON.put("TransferRepeatCount", 0);
        cashAdvanceInfoJSON.put("SendToRealTime", false);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(cashAdvanceInfoJSON, context);
    }

    /**
     * Installment form of defineCashAdvance, with the same body except for three changes.
     * TransferRepeatCount carries the caller's installment count, the card object gains
     * ExpireDate, and the beneficiary account gains a Branch object. Both creditCardInfoOBJ and
     * beneficiary_Info are changed in place, so the caller still sees the added keys after the
     * call.
     */
    public static String defineCashAdvanceWithInstallment(Context context, JSONObject creditCardInfoOBJ, String amountValue, String currencyCode, String expireDate, String cvv2, int TransferRepeatCount, MethodType methodType, JSONObject beneficiary_Info) throws Exception{

        CreditCardCashAdvanceWithInstallmentRequestDTO _request = new CreditCardCashAdvanceWithInstallmentRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_CARD_CASH_ADVANCE_WITH_INSTALLMENT);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        JSONObject cashAdvanceInfoJSON = new JSONObject(new Gson().toJson(_request));

        JSONObject currObj = new JSONObject();
        currObj.put("Code", currencyCode);
        currObj.put("Index", 0);
        JSONObject amountObj = new JSONObject();
        amountObj.put("Currency", currObj);
        amountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));
        // Writes into the caller's card JSON and replaces any ExpireDate it already held.
        creditCardInfoOBJ.put("ExpireDate",expireDate);
        JSONObject creditCardInfoObj = new JSONObject();
        creditCardInfoObj.put("CreditCard", creditCardInfoOBJ);

        // Branch code is the first four digits of the beneficiary account number
        String branchCode = beneficiary_Info.getString("Number");
        JSONObject branchObj=new JSONObject();
        // A beneficiary Number shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException, and a missing Number key makes getString throw
        // JSONException. Both happen before the request is sent.
        branchObj.put("Code",branchCode.substring(0,4));
        branchObj.put("Name","");
        // Put on the caller's beneficiary object, replacing any Branch it already had, with an
        // empty branch name.
        beneficiary_Info.put("Branch",branchObj);

        JSONObject beneficiaryInfoObj = new JSONObject();
        beneficiaryInfoObj.put("Account", beneficiary_Info);

        cashAdvanceInfoJSON.put("Sender", creditCardInfoObj);
        cashAdvanceInfoJSON.put("Beneficiary", beneficiaryInfoObj);
        cashAdvanceInfoJSON.put("Amount", amountObj);
        cashAdvanceInfoJSON.put("SaveBeneficiary", false);
        cashAdvanceInfoJSON.put("AlternativeAccountUsage", false);
        cashAdvanceInfoJSON.put("OverdraftAccountUsage", false);
        cashAdvanceInfoJSON.put("MoneyTransferType", 13);
        cashAdvanceInfoJSON.put("TransferRepeatPeriodType", 0);
        // This is the only value in the body that differs per call from the single advance, which
        // always sends 0.
        cashAdvanceInfoJSON.put("TransferRepeatCount", TransferRepeatCount);
        cashAdvanceInfoJSON.put("SendToRealTime", false);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(cashAdvanceInfoJSON, context);
    }

    /**
     * Queries the savings view for a prepaid card, sending its card number alongside the whole
     * card object. The reply is also stored in bankCardSavingResponse before it is returned. A
     * null prepaidCard throws NullPointerException.
     */
    public static String bankCardSavingView(Context context, BankCardsListPOJO.List prepaidCard) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_SAVING_VIEW);
        _request.setHeader(requestHeader);

        _request.setCardNo(prepaidCard.getCardNumber());
        _request.setPrepaidCard(prepaidCard);

        ServiceClient serviceClient = new ServiceClient();

        bankCardSavingResponse = serviceClient.commonSecureServiceRequest(_request, context);

        return bankCardSavingResponse;
    }

    /**
     * Fetches a card's pending transactions on every call, with no cache and no token.
     */
    public static String getPendingTransactions(Context context, String creditCardNumber) throws Exception{

        PendingTransactionsRequestDTO _request = new PendingTransactionsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_PENDING_TRANSACTIONS);

        _request.setHeader(requestHeader);

        _request.setCardNumber(creditCardNumber);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Defines savings for a prepaid card. It uses the same request type as bankCardSavingView, and
     * differs from it only by the transaction name and CardNoStatus set to true.
     */
    public static String bankCardSavingDefine(Context context, BankCardsListPOJO.List prepaidCard) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_SAVING_DEFINE);
        _request.setHeader(requestHeader);

        _request.setCardNo(prepaidCard.getCardNumber());
        _request.setCardNoStatus(true);
        _request.setPrepaidCard(prepaidCard);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Cancels savings for a prepaid card; the body mirrors bankCardSavingDefine but with
     * CardNoStatus false.
     */
    public static String bankCardSavingCancel(Context context, BankCardsListPOJO.List prepaidCard) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_SAVING_CANCEL);
        _request.setHeader(requestHeader);

        _request.setCardNo(prepaidCard.getCardNumber());
        _request.setCardNoStatus(false);
        _request.setPrepaidCard(prepaidCard);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }


    /**
     * Sends a request with only the header set, so the transaction name alone tells the server to
     * cancel the allowance advance.
     */
    public static String youngCardAdvancesCancel(Context context) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_ALLOWANCES_ADVANCE);
        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Header-only request, like youngCardAdvancesCancel, where the transaction name selects
     * opening the allowance advance.
     */
    public static String youngBankCardSavingDefine(Context context) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_ALLOWANCES_ADVANCE);
        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Header-only request whose transaction name selects the allowance advance balance view; not
     * cached.
     */
    public static String youngCardAdvancesView(Context context) throws Exception {

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ALLOWANCES_ADVANCE_BALANCE_VIEW);
        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }


    /**
     * Returns the allowance types and serves them from typeList after the first successful fetch.
     * A failed request throws before the assignment, so the next call tries again.
     */
    public static String GetAllowancesType(Context context)throws Exception{

        if(typeList!=null){
            return typeList;
        }

        BankCardSavingViewRequestPOJO _request = new BankCardSavingViewRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ALLOWANCES_TYPE_CODE);
        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        typeList = serviceClient.commonSecureServiceRequest(_request, context);

        return typeList;
    }


    /**
     * Fetches properties of a prepaid card using its connected account number, card number and sub
     * status. Nothing is cached.
     */
    public static String GetCardProperties(Context context, BankCardsListPOJO.List prepaidCard) throws Exception{


        PrepaidCardPropertiestRequestDTO _request = new PrepaidCardPropertiestRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PREPAID_CARD_PROPERTIES);
        _request.setHeader(requestHeader);

        _request.setAccountNumber(prepaidCard.getConnectedAccountNumber());
        _request.setCardNumber(prepaidCard.getCardNumber());
        // A null sub status is sent as an empty string rather than left out.
        String cardStatus=prepaidCard.getCardSubStatus()==null ? "" : prepaidCard.getCardSubStatus();
        _request.setCardSubStatus(cardStatus);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Opens allowances for a prepaid card with the given allowance type; the card object is sent
     * whole.
     */
    public static String OpenAllowancesBankcard(Context context, BankCardsListPOJO.List prepaidCard, String allowancesType)throws Exception{


        OpenAllowancesBankcardPOJO _request = new OpenAllowancesBankcardPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_ALLOWANCES_BANKCARD);
        _request.setHeader(requestHeader);

        _request.setAllowancesType(allowancesType);
        _request.setPrepaidCard(prepaidCard);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Closes allowances using the same request type as OpenAllowancesBankcard, with no allowance
     * type set.
     */
    public static String closeAllowancesBankcard(Context context, BankCardsListPOJO.List prepaidCard)throws Exception{


        OpenAllowancesBankcardPOJO _request = new OpenAllowancesBankcardPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_ALLOWANCES_BANKCARD);
        _request.setHeader(requestHeader);

        _request.setPrepaidCard(prepaidCard);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }
    /**
     * Header-only request for the savings period types; not cached.
     */
    public static String BankCardSavingPeriodTypesList(Context context) throws Exception {

        OpenAllowancesBankcardPOJO _request = new OpenAllowancesBankcardPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BANK_CARD_SAVING_PERIOD_TYPES);
        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Cancels a virtual card. The card info is built from the number by the DTO's own CardInfo
     * helper and then set on the request.
     */
    public static String CancelVirtualCard(Context context, String cardNumber) throws Exception {

        CancelVirtualCardRequestPOJO _request = new CancelVirtualCardRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_VIRTUAL_CARD);

        _request.setHeader(requestHeader);

        _request.setCardInfo(_request.CardInfo(cardNumber));

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }
    /**
     * Lists a card's payment instructions, with isCancelName passed as the request's cancel flag.
     */
    public static String ListCCPaymentInstructions(Context context, String cardNo, Boolean isCancelName) throws Exception{

        ListCCPaymentInstructionsRequestPOJO _request = new ListCCPaymentInstructionsRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.LIST_CC_PAYMENT_INTRUCTIONS);

        _request.setHeader(requestHeader);

        _request.setCardNo(cardNo);

        _request.setisCancel(isCancelName);


        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }
    /**
     * Creates a payment instruction with transaction type "I". Both the domestic and the oversea
     * instruction accounts and types are copied from detail, so the request carries the listing's
     * current values for both sides next to the new payment type and country status.
     */
    public static String InstructCreditCardPayment(Context context, String Type, String country, String accountNumber, String instructionAccountInfo,ListCCPaymentInstructionsResponsePOJO detail) throws Exception{

        InstructCreditCardPaymentRequestPOJO _request = new InstructCreditCardPaymentRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.INSTRUCT_CREDIT_CARD_PAYMENT);

        _request.setHeader(requestHeader);

        _request.setPaymentType(Type);
        _request.setTransactionType("I");
        _request.setCountryStatus(country);
        _request.setBanksoftAccountNumber(accountNumber);
        _request.setInstructionAccountInfo(instructionAccountInfo);
        _request.setDomesticInstructionAccount(detail.getDomesticAccountNumber());
        _request.setDomesticInstructionType(detail.getDomesticInstructionType());
        _request.setOverseaInstructionAccount(detail.getOverseaAccountNumber());
        _request.setOverseaInstructionType(detail.getOverseaInstructionType());

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Maps card flags to an image name. The virtual flag "Y" is checked first: Statu "N" gives the
     * open virtual image, any other status gives the closed one, and CardSubStatus and CardStyle
     * are not read. Otherwise sub status "GC" picks the disabled form of the style's image, and
     * several styles share an image. An unknown style returns the empty string, and a null
     * argument on the path taken throws NullPointerException.
     */
    public static String getCardImageName(String CardSubStatus, String CardStyle, String IsSanal, String Statu){

        String  cardImageName="";

        if(IsSanal.equals("Y")){
            if(Statu.equals("N")){
                cardImageName="kart_sanal";
            }
            else {
                cardImageName="kart_sanal_kapali";
            }
        }
        else {
            // Example: CardStyle "VGM" with a sub status other than "GC" gives "kart_visa_gold".
            // "MC", "MCK" and "MCM" all give "kart_master_classic".
            if (!CardSubStatus.equals("GC")) {

                if (CardStyle.equals("VC")) {

                    cardImageName ="kart_visa_classic";

                } else if (CardStyle.equals("VCM")) {

                    cardImageName ="kart_visa_classic";

                } else if (CardStyle.equals("VG")) {

                    cardImageName="kart_visa_gold";

                } else if (CardStyle.equals("VGM")) {

                    cardImageName="kart_visa_gold";

                } else if (CardStyle.equals("VP")) {

                    cardImageName="kart_visa_platinum";

                } else if (CardStyle.equals("MG")) {

                    cardImageName="kart_master_gold";

                } else if (CardStyle.equals("MGK")) {

                    cardImageName="kart_master_gold";

                } else if (CardStyle.equals("MC")) {

                    cardImageName="kart_master_classic";

                } else if (CardStyle.equals("MCK")) {

                    cardImageName="kart_master_classic";

                } else if (CardStyle.equals("MCM")) {

                    cardImageName="kart_master_classic";

                } else if (CardStyle.equals("MP")) {

                    cardImageName="kart_master_platinum";

                } else if (CardStyle.equals("VB")) {

                    cardImageName="kart_business";

                }

            } else if (CardSubStatus.equals("GC")) {

                // Same style list with the disabled images; for example "MP" with sub status "GC"
                // gives "kart_master_platinum_disabled".
                if (CardStyle.equals("VC")) {

                    cardImageName ="kart_visa_classic_disabled";

                } else if (CardStyle.equals("VCM")) {

                    cardImageName ="kart_visa_classic_disabled";

                } else if (CardStyle.equals("VG")) {

                    cardImageName="kart_visa_gold_disabled";

                } else if (CardStyle.equals("VGM")) {

                    cardImageName="kart_visa_gold_disabled";

                } else if (CardStyle.equals("VP")) {

                    cardImageName="kart_visa_platinum_disabled";

                } else if (CardStyle.equals("MG")) {

                    cardImageName="kart_master_gold_disabled";

                } else if (CardStyle.equals("MGK")) {

                    cardImageName="kart_master_gold_disabled";

                } else if (CardStyle.equals("MC")) {

                    cardImageName="kart_master_classic_disabled";

                } else if (CardStyle.equals("MCK")) {

                    cardImageName="kart_master_classic_disabled";

                } else if (CardStyle.equals("MCM")) {

                    cardImageName="kart_master_classic_disabled";

                } else if (CardStyle.equals("MP")) {

                    cardImageName="kart_master_platinum_disabled";

                } else if (CardStyle.equals("VB")) {

                    cardImageName="kart_business_disabled";

                }

            }
        }

        return cardImageName;
    }
    /**
     * Cancels a payment instruction with transaction type "D". Type1 and country arrive as the
     * caller's labels and are matched against the pay, all, domestic and oversea labels passed in.
     * The side named by country gets the mapped type, while the other side keeps detail's type.
     * Example: Type1 equal to all and country equal to oversea sends PaymentType "T",
     * CountryStatus "YD", OverseaInstructionType "T", and detail's domestic type.
     */
    public static String CancelCreditCardPayment(Context context, String Type1, String country, String accountNumber, String instructionAccountInfo,ListCCPaymentInstructionsResponsePOJO detail,String domestic,String oversea,String pay,String all) throws Exception{

        InstructCreditCardPaymentRequestPOJO _request = new InstructCreditCardPaymentRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_CREDIT_CARD_PAYMENT);

        _request.setHeader(requestHeader);
        // pay is checked before all, so if both labels are equal the type becomes "M". A value
        // matching neither is sent unchanged.
        if(Type1.equals(pay)) {
            Type1 = "M";
        }
        else if(Type1.equals(all)){
            Type1 = "T";
        }

        // If country matches neither label, neither instruction type is set and the raw country
        // value is sent as the country status.
        if(country.equals(domestic)) {
            country="YI";
            _request.setOverseaInstructionType(detail.getOverseaInstructionType());
            _request.setDomesticInstructionType(Type1);
        }
        else if(country.equals(oversea)) {
            country="YD";
            _request.setOverseaInstructionType(Type1);
            _request.setDomesticInstructionType(detail.getDomesticInstructionType());
        }

        _request.setOverseaInstructionAccount(detail.getOverseaAccountNumber());
        _request.setDomesticInstructionAccount(detail.getDomesticAccountNumber());
        _request.setPaymentType(Type1);
        _request.setTransactionType("D");
        _request.setCountryStatus(country);
        _request.setBanksoftAccountNumber(accountNumber);
        _request.setInstructionAccountInfo(instructionAccountInfo);


        ServiceClient serviceClient = new ServiceClient();

        String CancelCreditCardPayment = serviceClient.commonSecureServiceRequest(_request, context);

        return CancelCreditCardPayment;
    }

    /**
     * Lists pending installments by reusing the unstated-transactions request type with only the
     * card number set. It carries no card list token and is not cached.
     */
    public static String ListPendingInstallment(Context context, String cardNumber) throws Exception{

        CreditCardUnstatedTransactionsRequestDTO _request = new CreditCardUnstatedTransactionsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.LIST_PENDING_INSTALLMENT);

        _request.setHeader(requestHeader);


        _request.setCardNumber(cardNumber);

        ServiceClient serviceClient = new ServiceClient();

        String ListPendingInstallment = serviceClient.commonSecureServiceRequest(_request, context);

        return ListPendingInstallment;
    }
    /**
     * Updates a card's statement period, sending the card number, the change type, and the current
     * and new statement codes with their Org forms. The caller's MethodType is written into the
     * header.
     */
    public static String UpdateCardStatementPeriod(Context context, String asilCardNo, String changeType, String currentStatementCodeOrg, String currentStatementCode, String newStatementCodeOrg,String newStatementCode, String TransactionDate, MethodType methodType) throws Exception{

        UpdateCardStatementPeriodRequestDTO _request = new UpdateCardStatementPeriodRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.UPDATE_CARD_STATEMENT_PERIOD);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        _request.setAsilCardNo(asilCardNo);

        _request.setChangeType(changeType);

        _request.setCurrentStatementCode(currentStatementCode);
        _request.setCurrentStatementCodeOrg(currentStatementCodeOrg);
        _request.setNewStatementCode(newStatementCode);
        _request.setNewStatementCodeOrg(newStatementCodeOrg);

        ServiceClient serviceClient = new ServiceClient();

        String UpdateCardStatementPeriod = serviceClient.commonSecureServiceRequest(_request, context);

        return UpdateCardStatementPeriod;
    }

    /**
     * Fetches a card's info and statement on every call, with no cache.
     */
    public static String GetCardInfoAndStatement(Context context, String cardNo) throws Exception{

        GetCardInfoAndStatementRequestDTO _request = new GetCardInfoAndStatementRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CARD_INFO_AND_STATEMENT);

        _request.setHeader(requestHeader);

        _request.setCardNo(cardNo);

        ServiceClient serviceClient = new ServiceClient();

        String GetCardInfoAndStatement = serviceClient.commonSecureServiceRequest(_request, context);

        return GetCardInfoAndStatement;
    }

    /**
     * Fetches the waiting cash advance installments for a card; not cached.
     */
    public static String GetWaitingCCCAInstallments(Context context, String cardNo) throws Exception{

        GetWaitingCCCAInstallmentsRequestDTO _request = new GetWaitingCCCAInstallmentsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_WAITING_CCCA_INSTALLMENTS);

        _request.setHeader(requestHeader);

        _request.setCardNo(cardNo);

        ServiceClient serviceClient = new ServiceClient();

        String GetWaitingCCCAInstallments = serviceClient.commonSecureServiceRequest(_request, context);

        return GetWaitingCCCAInstallments;
    }

    /**
     * Fetches a card's current statement period; not cached.
     */
    public static String GetCardStatementPeriod(Context context, String cardNumber) throws Exception{

        GetCardStatementPeriodRequestDTO _request = new GetCardStatementPeriodRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CARD_STATEMENT_PERIOD);

        _request.setHeader(requestHeader);

        _request.setCardNo(cardNumber);

        ServiceClient serviceClient = new ServiceClient();

        String GetCardStatementPeriod = serviceClient.commonSecureServiceRequest(_request, context);

        return GetCardStatementPeriod;
    }

    /**
     * Header-only request for the statement groups.
     */
    public static String GetStatementGroup(Context context) throws Exception{

        GetStatementGroupRequestDTO _request = new GetStatementGroupRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_STATEMENT_GROUP);

        _request.setHeader(requestHeader);


        ServiceClient serviceClient = new ServiceClient();

        String GetStatementGroup = serviceClient.commonSecureServiceRequest(_request, context);

        return GetStatementGroup;
    }

    /**
     * Asks whether a statement date change is permitted, sending the from and to group codes and
     * the permission value.
     */
    public static String GetStatementDatePermission(Context context, String fromCode, String toCode, String permission, String transactionDate) throws Exception{

        GetStatementDatePermissionRequesDTO _request = new GetStatementDatePermissionRequesDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_STATEMENT_DATE_PERMISSION);

        _request.setHeader(requestHeader);

        _request.setFromGroupCode(fromCode);
        _request.setPermission(permission);
        _request.setToGroupCode(toCode);


        ServiceClient serviceClient = new ServiceClient();

        String GetStatementDatePermission = serviceClient.commonSecureServiceRequest(_request, context);

        return GetStatementDatePermission;
    }

    /**
     * Fetches the city list with a header-only bank list request type.
     */
    public static String getCityList(Context context) throws Exception{

        BankListRequestDTO _request = new BankListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CITY_LIST);

        _request.setHeader(requestHeader);




        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Fetches the branches of a city on every call and parses the reply into a
     * LocalBranchListResponseDTO, so a malformed reply fails inside that constructor.
     */
    public static LocalBranchListResponseDTO filterlocalBranchListCheck(Context context, String cityCode) throws Exception{


        BranchListRequestPOJO _request = new BranchListRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BRANCH_LIST);

        _request.setHeader(requestHeader);

        _request.setCityCode(cityCode);

        ServiceClient serviceClient = new ServiceClient();

        String _responseJsonString = serviceClient.commonSecureServiceRequest(_request, context);

        return new LocalBranchListResponseDTO(_responseJsonString);
    }

    /**
     * Header-only request for credit card limit increase info.
     */
    public static String CreditCardLimitIncreaseInfo(Context context) throws Exception{


        CreditCardLimitInfoRequestPOJO _request = new CreditCardLimitInfoRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDİT_CARDLIMIT_INCREASE_INFO);

        _request.setHeader(requestHeader);


        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Sends the limit increase choice, with the caller's MethodType written into the header.
     */
    public static String CreditCardLimitIncreaseOrder(Context context, Boolean LimitIncrease, MethodType methodType) throws Exception{

        CreditCardLimitIncreaseOrderRequestPOJO _request = new CreditCardLimitIncreaseOrderRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDİT_CARDLIMIT_INCREASE_ORDER);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        _request.setLimitIncrease(LimitIncrease);


        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Fetches contact info with the plain base request type, carrying only the header.
     */
    public static String GetContactInfo(Context context) throws Exception{

        BaseRequestDTO _request = new BaseRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CONTACT_INFO);

        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }
    /**
     * Fetches statement sending instructions for a card, reusing the pending-transactions request
     * type with only the card number.
     */
    public static String getCardStatementInstructionsInfo(Context context, String cardNumber) throws Exception{

        PendingTransactionsRequestDTO _request = new PendingTransactionsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CREDITCARD_SEND_STATEMENT_INSTRUCTION_INFO);

        _request.setHeader(requestHeader);

        _request.setCardNumber(cardNumber);

        ServiceClient serviceClient = new ServiceClient();

        String getCardStatementInstructionsInfo = serviceClient.commonSecureServiceRequest(_request, context);

        return getCardStatementInstructionsInfo;
    }

    /**
     * Fetches the account bound to a card. The body is assembled by hand as a JSONObject with only
     * Header and CardNo keys.
     */
    public static String GetBindAccountInfo(Context contex, String cardNo) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(contex, TransactionName.GET_BIND_ACCOUNT_INFO);

        JSONObject requestHeaderJObj = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject requestJObj = new JSONObject();

        requestJObj.put("Header", requestHeaderJObj);
        requestJObj.put("CardNo", cardNo);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(requestJObj, contex);

    }

    /**
     * Binds accounts to a card through a hand-built body with the caller's MethodType in the
     * header. bindList is put as a plain string, so JSON text inside it goes out as one string
     * value, not as nested JSON.
     */
    public static String BindAccount(Context context, MethodType methodType, String bindList, String cardNo) throws Exception {

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BIND_ACCOUNT);

        requestHeader.setMethodType(methodType.getType());

        JSONObject requestHeaderJObj = new JSONObject(new Gson().toJson(requestHeader));

        JSONObject requestJObj = new JSONObject();

        requestJObj.put("Header", requestHeaderJObj);
        requestJObj.put("BindList", bindList);
        requestJObj.put("CardNo", cardNo);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(requestJObj, context);

    }

    /**
     * Header-only request for the available statement currencies.
     */
    public static String GetCreditCardStatementCurreny(Context context) throws Exception{

        BaseRequestDTO _request = new BaseRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CREDIT_CARD_STATEMENT_CURRENCY);

        _request.setHeader(requestHeader);

        ServiceClient serviceClient = new ServiceClient();

        String GetCreditCardStatementCurreny = serviceClient.commonSecureServiceRequest(_request, context);

        return GetCreditCardStatementCurreny;
    }

    /**
     * Changes where and how a card's statements are sent. Each argument is copied one to one into
     * the request, the phone number through setMoblePhoneNumber, and the caller's MethodType is
     * written into the header.
     */
    public static String ChangeCreditCardSendStatementInstructions(Context context, String CardNumber, String MobileCountryCode, String MobileAreaCode, String MobilePhoneNumber, String HomeMail, String Media, String EmailOnlyFlag, String Campaign, Boolean Wap, MethodType methodType, String HomeFaxNumber, String HomeFaxAreaCode, String HomeFaxCountryCode, String BusinessMail) throws Exception{

        ChangeCreditCardSendStatementInstructionsRequestDTO _request = new ChangeCreditCardSendStatementInstructionsRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHANGE_CREDIT_CARD_SEND_STATEMENT_INSTRUCTIONS);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        _request.setCardNumber(CardNumber);

        _request.setCampaign(Campaign);
        _request.setEmailOnlyFlag(EmailOnlyFlag);
        _request.setHomeMail(HomeMail);
        _request.setMedia(Media);
        _request.setMobileAreaCode(MobileAreaCode);
        _request.setMobileCountryCode(MobileCountryCode);
        _request.setMoblePhoneNumber(MobilePhoneNumber);
        _request.setWap(Wap);
        _request.setHomeFaxNumber(HomeFaxNumber);
        _request.setHomeFaxAreaCode(HomeFaxAreaCode);
        _request.setHomeFaxCountryCode(HomeFaxCountryCode);
        _request.setBusinessMail(BusinessMail);

        ServiceClient serviceClient = new ServiceClient();

        String ChangeCreditCardSendStatementInstructions = serviceClient.commonSecureServiceRequest(_request, context);

        return ChangeCreditCardSendStatementInstructions;
    }

    /**
     * Updates extra statement settings. UpdateType is sent as the statement type selection and
     * Updates as the selection types, along with the card number, e-mail and phone.
     */
    public static String ChangeCreditCardExtraSettings(Context context, String CardNo, String EMail, String CellPhoneNo, String UpdateType, String Updates, MethodType methodType) throws Exception{

        UpdateCreditCardSendStatementInstructionsAndCurrencyRequestDTO _request = new UpdateCreditCardSendStatementInstructionsAndCurrencyRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.UPDATE_CREDIT_CARD_SEND_STATEMENT_INSTRUCTIONS_AND_CURRENCY);
        requestHeader.setMethodType(methodType.getType());
        _request.setHeader(requestHeader);

        _request.setCardNumber(CardNo);
        _request.setHomeMail(EMail);
        _request.setPhoneNumber(CellPhoneNo);
        _request.setStatementTypeSelection(UpdateType);
        _request.setSelectionTypes(Updates);


        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

    /**
     * Updates the statement currency choice with the caller's MethodType in the header.
     */
    public static String UpdateCreditCardStatementCurrency(Context context, String StatementTypeSelection, MethodType method)throws Exception{

        UpdateCreditCardStatementCurrencyRequestPOJO _request = new UpdateCreditCardStatementCurrencyRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.UPDATE_CREDIT_CARD_STATEMENT_CURRENCY);
        requestHeader.setMethodType(method.getType());
        _request.setHeader(requestHeader);

        _request.setStatementTypeSelection(StatementTypeSelection);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);


    }

    /**
     * Fetches a card's constraints by reusing the card-info-and-statement request type with only
     * the card number.
     */
    public static String getCreditCardConstraints(Context context, String CardNumber) throws Exception{

        GetCardInfoAndStatementRequestDTO _request = new GetCardInfoAndStatementRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CREDIT_CARD_CONSTRAINTS);

        _request.setHeader(requestHeader);

        _request.setCardNo(CardNumber);

        ServiceClient serviceClient = new ServiceClient();

        String getCreditCardConstraints = serviceClient.commonSecureServiceRequest(_request, context);

        return getCreditCardConstraints;
    }

    /**
     * Sends a card's constraints. The list elements are the Constraint type of the constraints
     * response, so a list read from that reply can be sent back after editing. The caller's
     * MethodType is written into the header.
     */
    public static String CreditCardConstraint(Context context, String cardNumber, List<GetCreditCardConstraintsResponsePOJO.Constraint> constaint, MethodType method)throws Exception{

        CreditCardConstraintRequestPOJO _request = new CreditCardConstraintRequestPOJO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_CARD_CONSTAINT);
        requestHeader.setMethodType(method.getType());
        _request.setHeader(requestHeader);

        _request.setCardNo(cardNumber);

        _request.setConstraints(constaint);

        ServiceClient serviceClient = new ServiceClient();

        return serviceClient.commonSecureServiceRequest(_request, context);
    }

}
