/*
 * Builds and sends the money-transfer requests of the mobile client. Each public static method
 * fills a RequestHeader from RequestModel.generateRequestHeader for one transaction name, attaches
 * it to a request DTO or to a hand-built org.json tree, and passes that to
 * ServiceClient.commonSecureServiceRequest. The transfer methods come in three kinds: confirmation
 * calls, execution calls (doMoneyTransfer, doVirmanMoneyTransfer, moneyTransferToMobile) that
 * return the server response together with the request they sent, and MoneyTransferFetch, which
 * resends such a request with its Header method type switched to execute. Beneficiary and local
 * branch lists are cached in static fields, and the execution calls flush the beneficiary cache
 * along with account and asset caches. Helpers also filter beneficiaries by transfer type, prune a
 * locally stored beneficiary array and check an amount against an account's balances.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BankInfoFromIbanDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BankListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BeneficiaryListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ConsolidatedBranchListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.LocalBranchListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.ThirdPartyAccountDetailRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ConsolidatedBranchListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class holds no per-instance state, only the two response caches
 * below.
 */
public class MoneyTransferModel {

    /**
     * Cached beneficiary list response, shared by every caller in the process; null means the next
     * beneficiaryListCheck goes to the server, and flushBeneficiaryCache resets it to null.
     */
    private static BeneficiaryListResponseDTO beneficiaryListResponseDTO = null;
    /**
     * Cached local branch list. Nothing in this class sets it back to null, so after the first
     * successful localBranchListCheck the same response is returned for as long as the class stays
     * loaded.
     */
    private static LocalBranchListResponseDTO localBranchListResponseDTO = null;

    /**
     * Fetches the beneficiary list once and serves later calls from the cache; if the service call
     * throws, the field stays null and the next call retries.
     */
    public static BeneficiaryListResponseDTO beneficiaryListCheck(Context context) throws Exception {
        if (beneficiaryListResponseDTO == null) {

            BeneficiaryListRequestDTO requestDTO = new BeneficiaryListRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BENEFICIARY_LIST);
            requestDTO.setHeader(requestHeader);

            // The field is assigned only after the service call returns, so a failed call never
            // leaves a partial cache behind.
            beneficiaryListResponseDTO = new BeneficiaryListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
        }

        // Returns a new DTO built from the cached response's JSON text rather than the cached
        // instance itself; localBranchListCheck, by contrast, hands out its cached instance
        // directly.
        return new BeneficiaryListResponseDTO(beneficiaryListResponseDTO
                .getResponseJsonObject().toString());

    }

    /**
     * Forces the next beneficiaryListCheck to go to the server; both execution methods call this
     * after a transfer request succeeds.
     */
    public static void flushBeneficiaryCache() {
        beneficiaryListResponseDTO = null;
    }

    /**
     * Not cached: every call sends a fresh bank list request.
     */
    public static BankListResponseDTO bankListCheck(Context context) throws Exception {

        BankListRequestDTO requestDTO = new BankListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_BANK_LIST);
        requestDTO.setHeader(requestHeader);

        return new BankListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));

    }

    /**
     * Requests the branch list of the bank with the given id; like bankListCheck, it sends a new
     * request on every call.
     */
    public static ConsolidatedBranchListResponseDTO consolidatedBranchListCheck(Context context, int bankId) throws Exception {
        ConsolidatedBranchListRequestDTO requestDTO = new ConsolidatedBranchListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CONSOLIDATED_BRANCH_LIST);
        requestDTO.setHeader(requestHeader);
        requestDTO.setBankId(bankId);

        return new ConsolidatedBranchListResponseDTO(new ServiceClient().commonSecureServiceRequest(
                requestDTO, context));
    }

    /**
     * The city code is sent under the formatted-branch transaction name.
     */
    public static ConsolidatedBranchListResponseDTO GetFormattedBranchList(Context context, int cityCode) throws Exception {
        ConsolidatedBranchListRequestDTO requestDTO = new ConsolidatedBranchListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_FORMATTED_BRANCH_LIST);
        requestDTO.setHeader(requestHeader);
        // Only the city code is set here, not the bank id, although the request and response types
        // are the same as in consolidatedBranchListCheck.
        requestDTO.setCityCode(cityCode);

        return new ConsolidatedBranchListResponseDTO(new ServiceClient().commonSecureServiceRequest(
                requestDTO, context));
    }

    /**
     * Lazily loads the local branch list and returns the cached DTO itself, so any change a caller
     * makes to it is seen by later callers.
     */
    public static LocalBranchListResponseDTO localBranchListCheck(Context context) throws Exception {

        if (localBranchListResponseDTO == null) {
            LocalBranchListRequestDTO requestDTO = new LocalBranchListRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_LOCAL_BRANCH_LIST);
            requestDTO.setHeader(requestHeader);

            localBranchListResponseDTO = new LocalBranchListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
        }

        return localBranchListResponseDTO;
    }

    /**
     * Sends an intra-bank-to-mobile transfer request and returns a two-element array: index 0 is
     * the parsed server response and index 1 is the request body that was sent, which
     * MoneyTransferFetch can later resend with the execute method type.
     */
    public static JSONObject[] moneyTransferToMobile(Context context, JSONObject selectedAccount, JSONObject selectedBeneficiary,
            double amount, TransferType transactionType, boolean check) throws Exception {
        // The Money Transfer Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Sender Element
        JSONObject senderObject = new JSONObject();
        // Sender carries the whole selected account object plus the birth date from the login
        // response, so MobileSession.firstLoginResponse must be set or this throws a
        // NullPointerException.
        senderObject.put("PaymentType", 2);
        senderObject.put("Account", selectedAccount);
        senderObject.put("Birthday", MobileSession.firstLoginResponse.getUserInfo().getBirthDate());

        rootJsonObject.put("Sender", senderObject);

        // Amount Element
        JSONObject amountObject = new JSONObject();
        amountObject.put("Value", amount);

        // Currency Element
        JSONObject currencyObject = new JSONObject();
        // Currency code and index are copied from the account's own Currency object; a missing
        // Currency, Code or Index throws JSONException out of the method.
        currencyObject.put("Code", selectedAccount.getJSONObject("Currency").getString("Code"));
        currencyObject.put("Index", selectedAccount.getJSONObject("Currency").getInt("Index"));

        amountObject.put("Currency", currencyObject);

        // Beneficiary Element
        selectedBeneficiary.put("Amount", amountObject);

        // The caller's beneficiary object is mutated so that it carries the Amount. The same
        // amountObject instance is also placed at the root, so both places serialize the same
        // values.
        rootJsonObject.put("Beneficiary", selectedBeneficiary);

        // Amount Element
        rootJsonObject.put("Amount", amountObject);

        // Transaction Type Element
        rootJsonObject.put("MoneyTransferType", transactionType.ordinal());

        // Header Element
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.INTRA_BANK_TO_MOBILE);
        // With check false the header is switched to the confirm method type; with check true it
        // keeps whatever method type generateRequestHeader set.
        if (!check) {
            requestHeader.setMethodType(MethodType.CONFIRM.getType());
        }

        // The header is a Gson-serialized object, so it is turned into JSON text and reparsed to
        // nest it inside the org.json tree; its keys follow RequestHeader's Gson serialization.
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        rootJsonObject.put("Header", requestHeaderJsonObject);

        String firstResponse = new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

        // Returning the request alongside the response lets the caller resend it without
        // rebuilding it.
        JSONObject[] array = { new JSONObject(firstResponse), rootJsonObject };

        return array;
    }

    /**
     * Builds the same Sender and Amount elements as moneyTransferToMobile. It sends no transfer
     * type, fills the beneficiary with fixed default fields, sends under the mobile confirmation
     * transaction name and returns the raw response text.
     */
    public static String transferToMobileConfirmationCheck(Context context, JSONObject selectedAccount, JSONObject selectedBeneficiary,
            double amount, TransferType transactionType, boolean isStartReq) throws Exception {

        // The Money Transfer Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Sender Element
        JSONObject senderObject = new JSONObject();
        senderObject.put("PaymentType", 2);
        senderObject.put("Account", selectedAccount);
        senderObject.put("Birthday", MobileSession.firstLoginResponse.getUserInfo().getBirthDate());

        rootJsonObject.put("Sender", senderObject);

        // Amount Element
        JSONObject amountObject = new JSONObject();
        amountObject.put("Value", amount);

        // Currency Element
        JSONObject currencyObject = new JSONObject();
        currencyObject.put("Code", selectedAccount.getJSONObject("Currency").getString("Code"));
        currencyObject.put("Index", selectedAccount.getJSONObject("Currency").getInt("Index"));

        amountObject.put("Currency", currencyObject);

        // Beneficiary Element

        selectedBeneficiary.put("Amount", amountObject);
        // Fixed defaults are written into the caller's beneficiary object and overwrite any keys
        // of the same name it already had. They are a fixed transfer reason name, zero ids, reason
        // type and channel, fixed date-time strings for Birthday and CreateDate, and false flags.
        selectedBeneficiary.put("TransferReasonName", "DİĞER ÖDEMELER");
        selectedBeneficiary.put("IsDefinedBeneficiary", false);
        selectedBeneficiary.put("Id", 0);
        selectedBeneficiary.put("Birthday", "0001-01-01T00:00:00");
        selectedBeneficiary.put("CreateDate", "0001-01-01T00:00:00");
        selectedBeneficiary.put("HasAccess", false);
        selectedBeneficiary.put("TransferReasonType", 0);
        selectedBeneficiary.put("ChannelId", 0);
        selectedBeneficiary.put("UseIban", false);
        selectedBeneficiary.put("AddSenderNameToDesc", false);
        selectedBeneficiary.put("PhoneType", 0);

        rootJsonObject.put("Beneficiary", selectedBeneficiary);

        // Amount Element
        rootJsonObject.put("Amount", amountObject);

        // Header Element
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MONEY_TRANSFER_TO_MOBILE_CONFIRMATION);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        rootJsonObject.put("Header", requestHeaderJsonObject);

        // No method type is set, so the header keeps the default from generateRequestHeader.
        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    // confirmation call for money transfer services except virman(own)
    public static String transferConfirmationCheck(Context context, JSONObject selectedAccount, JSONObject selectedBeneficiary,
            double amount, TransferType transactionType, boolean isStartReq) throws Exception {

        // The Money Transfer Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // A start request sends only the Header; every body element below is built only for the
        // non-start call.
        if (!isStartReq) {

            // Sender Element
            JSONObject senderObject = new JSONObject();
            senderObject.put("Account", selectedAccount);
            // Sender identity fields come from the login response, so
            // MobileSession.firstLoginResponse must be populated before this call.
            senderObject.put("FullName", MobileSession.firstLoginResponse.getCustomer().getFullName());
            senderObject.put("PhoneNumber", MobileSession.firstLoginResponse.getUserInfo().getGsmNo());
            senderObject.put("Address", MobileSession.firstLoginResponse.getUserInfo().getAddressLine());

            rootJsonObject.put("Sender", senderObject);

            // Beneficiary Element
            JSONObject beneficiaryObject = new JSONObject();

            // get beneficiary element according to transaction type.
            // IBAN account elements differs from others
            if ((transactionType == TransferType.IntraBankToOtherAccount) || (transactionType == TransferType.EftToAccount)) {
                // For these two types the caller's beneficiary object is sent as it is; for any
                // other type it is wrapped under an Account key.
                rootJsonObject.put("Beneficiary", selectedBeneficiary);
            } else {
                beneficiaryObject.put("Account", selectedBeneficiary);
                rootJsonObject.put("Beneficiary", beneficiaryObject);
            }

            // Amount Element
            JSONObject amountObject = new JSONObject();
            amountObject.put("Value", amount);

            // Currency Element
            JSONObject currencyObject = new JSONObject();
            currencyObject.put("Code", selectedAccount.getJSONObject("Currency").getString("Code"));
            currencyObject.put("Index", selectedAccount.getJSONObject("Currency").getInt("Index"));

            amountObject.put("Currency", currencyObject);

            // Amount Element
            rootJsonObject.put("Amount", amountObject);

            // Card EFTs also carry a ScheduledTransfers element with a fixed transaction date
            // literal, IsOrder as the string 0, and the same amountObject instance used at the
            // root.
            if (transactionType == TransferType.EftToCard) {
                JSONObject ScheduledTransfersObject = new JSONObject();
                ScheduledTransfersObject.put("TransactionDate", "2014-03-21 15:15:15");
                ScheduledTransfersObject.put("IsOrder", "0");
                ScheduledTransfersObject.put("Amount", amountObject);

                rootJsonObject.put("ScheduledTransfers", ScheduledTransfersObject);
            }

            // The enum's ordinal is sent, so reordering TransferType's constants changes the
            // number the server receives.
            rootJsonObject.put("MoneyTransferType", transactionType.ordinal());
        }

        // Header Element
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MONEY_TRANSFER_CONFIRMATION);

        // For a start request the header's transaction name is replaced by the TransferType
        // constant's name, e.g. EftToCard, instead of the confirmation transaction name set just
        // above.
        if (isStartReq) {
            requestHeader.setMethodType(MethodType.START.getType());
            requestHeader.setTransactionName(transactionType.name());
        }

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        rootJsonObject.put("Header", requestHeaderJsonObject);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    // execution call for money transfer services except virman(own)
    public static JSONObject[] doMoneyTransfer(Context context, JSONObject selectedAccount, JSONObject selectedBeneficiary,
            String accountTransactionToken, String beneficiaryTransactionToken, Double amount, TransferType transactionType,
            TransactionName transactionName, String description, int transferReason, boolean isStartReq) throws Exception {

        // The Money Transfer Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Header Element
        RequestHeader requestHeader = new RequestHeader();
        // The header is built for the caller-supplied transactionName, which later also selects
        // the credit-card beneficiary shapes.
        requestHeader = RequestModel.generateRequestHeader(context, transactionName);

        // Start requests carry only the START method type, MoneyTransferType and Header; no
        // sender, amount, beneficiary or token is set.
        if (!isStartReq) {

            // Sender Element
            JSONObject senderObject = new JSONObject();
            senderObject.put("Account", selectedAccount);
            senderObject.put("FullName", MobileSession.firstLoginResponse.getCustomer().getFullName());
            senderObject.put("PhoneNumber", MobileSession.firstLoginResponse.getUserInfo().getGsmNo());
            senderObject.put("Address", MobileSession.firstLoginResponse.getUserInfo().getAddressLine());

            rootJsonObject.put("Sender", senderObject);

            // Amount Element
            JSONObject amountObject = new JSONObject();
            // amount is a boxed Double, and org.json removes a key whose value is null, so a null
            // amount leaves Value out of the Amount object.
            amountObject.put("Value", amount);

            // Currency Element
            JSONObject currencyObject = new JSONObject();
            currencyObject.put("Code", selectedAccount.getJSONObject("Currency").getString("Code"));
            currencyObject.put("Index", selectedAccount.getJSONObject("Currency").getInt("Index"));

            amountObject.put("Currency", currencyObject);

            // Amount Element
            rootJsonObject.put("Amount", amountObject);

            // check whether beneficiary will be save or not
            if (selectedBeneficiary.has("SaveBeneficiary")) {
                // SaveBeneficiary is moved from the beneficiary to the root and deleted from the
                // caller's object, so it is not sent nested inside Beneficiary. getBoolean throws
                // JSONException if the value is neither a boolean nor a true/false string.
                if (selectedBeneficiary.getBoolean("SaveBeneficiary")) {
                    rootJsonObject.put("SaveBeneficiary", true);
                } else {
                    rootJsonObject.put("SaveBeneficiary", false);
                }

                selectedBeneficiary.remove("SaveBeneficiary");
            }

            // Description and reason are written into the caller's beneficiary before any of the
            // shapes below embed it, so every shape that includes that object carries them.
            selectedBeneficiary.put("Description", description);
            selectedBeneficiary.put("TransferReasonType", transferReason);

            // Beneficiary Element
            if (transactionType == TransferType.IntraBankToOwnAccount) {
                // Own-account transfers wrap the beneficiary under Account and repeat the
                // description at the wrapper level.
                JSONObject beneficiaryObject = new JSONObject();
                beneficiaryObject.put("Account", selectedBeneficiary);
                beneficiaryObject.put("Description", description);

                rootJsonObject.put("Beneficiary", beneficiaryObject);

            } else if (transactionType == TransferType.IntraBankToOtherAccount) {
                rootJsonObject.put("Beneficiary", selectedBeneficiary);
            } else if (transactionType == TransferType.EftToAccount) {
                rootJsonObject.put("Beneficiary", selectedBeneficiary);
            }

            // This second selection runs after the one on transfer type, and because put replaces
            // a key, its Beneficiary wins. If neither selection matches, the body has no
            // Beneficiary at all.
            if (transactionName == TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS) {

                // Own credit card transfers build a beneficiary from the customer's own full name,
                // with fixed string values for Id, reason, description and phone type, and nest
                // the caller's object under CreditCard.
                JSONObject beneficiaryObject = new JSONObject();
                beneficiaryObject.put("FullName", MobileSession.firstLoginResponse.getCustomer().getFullName());
                beneficiaryObject.put("Id", "0");
                beneficiaryObject.put("TransferReasonType", "99");
                beneficiaryObject.put("Description", "");
                beneficiaryObject.put("PhoneType", "1");
                beneficiaryObject.put("CreditCard", selectedBeneficiary);

                rootJsonObject.put("Beneficiary", beneficiaryObject);

                // Scheduled Transfer Data
                JSONObject ScheduledTransfersObject = new JSONObject();
                // Same fixed ScheduledTransfers element as the card EFT confirmation, sharing the
                // root's amountObject.
                ScheduledTransfersObject.put("TransactionDate", "2014-03-21 15:15:15");
                ScheduledTransfersObject.put("IsOrder", "0");
                ScheduledTransfersObject.put("Amount", amountObject);

                rootJsonObject.put("ScheduledTransfers", ScheduledTransfersObject);

            } else if (transactionName == TransactionName.EFT_TO_CREDIT_CARD
                    || transactionName == TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS) {
                rootJsonObject.put("Beneficiary", selectedBeneficiary);
            }

            // Every type except own-account sends both tokens joined by a semicolon, e.g. tokens
            // A1 and B2 give A1;B2. A null token is concatenated as the text null.
            if (!(transactionType == TransferType.IntraBankToOwnAccount)) {
                requestHeader.setTransactionToken(accountTransactionToken + ";" + beneficiaryTransactionToken);
            }
        } else {
            requestHeader.setMethodType(MethodType.START.getType());
        }

        // Transaction Type Element
        rootJsonObject.put("MoneyTransferType", transactionType.ordinal());

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        rootJsonObject.put("Header", requestHeaderJsonObject);

        String firstResponse = new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

        // Index 0 holds the parsed response and index 1 the sent request, which is the form
        // MoneyTransferFetch takes to repeat the call with the execute method type.
        JSONObject[] array = { new JSONObject(firstResponse), rootJsonObject };

        // remove caches after the transaction
        MyAccountsModel.flushAccountsCache();
        // These flushes follow the service call and the response parse, so they run only when both
        // succeed, start requests included. An exception leaves the account, asset and beneficiary
        // caches untouched.
        MainMenuModel.flushCustomerAssets();
        MoneyTransferModel.flushBeneficiaryCache();

        return array;
    }

    // execution call for virman(own) money transfer
    public static JSONObject[] doVirmanMoneyTransfer(Context context, JSONObject selectedAccount, JSONObject selectedBeneficiary,
            String accountTransactionToken, String beneficiaryTransactionToken, Double amount, TransferType transactionType,
            TransactionName transactionName, String description, int transferReason, boolean isStartReq) throws Exception {

        // The Money Transfer Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Header Element
        RequestHeader requestHeader = new RequestHeader();
        // Same flow as doMoneyTransfer with fewer branches: the beneficiary is always wrapped
        // under Account, and the header keeps whatever token generateRequestHeader gave it.
        requestHeader = RequestModel.generateRequestHeader(context, transactionName);

        // A start request sends only the Header, set to START, and MoneyTransferType.
        if (!isStartReq) {

            // Sender Element
            JSONObject senderObject = new JSONObject();
            senderObject.put("Account", selectedAccount);
            senderObject.put("FullName", MobileSession.firstLoginResponse.getCustomer().getFullName());
            senderObject.put("PhoneNumber", MobileSession.firstLoginResponse.getUserInfo().getGsmNo());
            senderObject.put("Address", MobileSession.firstLoginResponse.getUserInfo().getAddressLine());

            rootJsonObject.put("Sender", senderObject);

            // Amount Element
            JSONObject amountObject = new JSONObject();
            amountObject.put("Value", amount);

            // Currency Element
            JSONObject currencyObject = new JSONObject();
            currencyObject.put("Code", selectedAccount.getJSONObject("Currency").getString("Code"));
            currencyObject.put("Index", selectedAccount.getJSONObject("Currency").getInt("Index"));

            amountObject.put("Currency", currencyObject);

            // Amount Element
            rootJsonObject.put("Amount", amountObject);

            // check whether beneficiary will be save or not
            if (selectedBeneficiary.has("SaveBeneficiary")) {
                if (selectedBeneficiary.getBoolean("SaveBeneficiary")) {
                    rootJsonObject.put("SaveBeneficiary", true);
                } else {
                    rootJsonObject.put("SaveBeneficiary", false);
                }

                // Removed from the caller's object so that only the root-level flag is sent.
                selectedBeneficiary.remove("SaveBeneficiary");
            }

            selectedBeneficiary.put("Description", description);
            selectedBeneficiary.put("TransferReasonType", transferReason);

            // Beneficiary Element
            JSONObject beneficiaryObject = new JSONObject();
            // Unlike doMoneyTransfer's own-account shape, this wrapper holds no Description of its
            // own; the description travels only inside the nested account object.
            beneficiaryObject.put("Account", selectedBeneficiary);

            rootJsonObject.put("Beneficiary", beneficiaryObject);

        } else {
            requestHeader.setMethodType(MethodType.START.getType());
        }

        // Transaction Type Element
        rootJsonObject.put("MoneyTransferType", transactionType.ordinal());

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));

        rootJsonObject.put("Header", requestHeaderJsonObject);

        String firstResponse = new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

        JSONObject[] array = { new JSONObject(firstResponse), rootJsonObject };

        // remove caches after the transaction
        MyAccountsModel.flushAccountsCache();
        // Flushed only after a successful call and parse, exactly as in doMoneyTransfer.
        MainMenuModel.flushCustomerAssets();
        MoneyTransferModel.flushBeneficiaryCache();

        return array;
    }

    /**
     * Returns the raw response text without parsing it; the caller interprets it.
     */
    public static String getThirdPartyAccountDetails(String branchCode, String accountInfo, Context context) throws Exception {

        ThirdPartyAccountDetailRequestDTO requestDTO = new ThirdPartyAccountDetailRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_THIRD_PARTY_ACCOUNT_DETAIL);
        requestDTO.setHeader(requestHeader);
        requestDTO.setBranchCode(branchCode);
        requestDTO.setAccountInfo(accountInfo);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Sends a request that carries nothing but the header and returns the raw response text.
     */
    public static String queryIsOrderedEft(Context context) throws Exception {

        BaseRequestDTO requestDTO = new BaseRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.IS_ORDERED_EFT);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * The IBAN string is sent as given, with no local format check, and the raw response text is
     * returned.
     */
    public static String getBankInfoFromIban(String ibanNo, Context context) throws Exception {

        BankInfoFromIbanDTO requestDTO = new BankInfoFromIbanDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_BANK_INFO_FROM_IBAN);
        requestDTO.setHeader(requestHeader);
        requestDTO.setIban(ibanNo);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /*
     * Filters JSON according to the type respect to intra and eft transactions!
     */
    public static List<JSONObject> filterBeneficiaryListJSON(BeneficiaryListResponseDTO accountListDTO, Context context,
            TransferType transactionType) {

        // Rows keep the order in which the list returns them; a transaction type with no case
        // below, such as IntraBankToOwnAccount, yields an empty list.
        List<JSONObject> accountJsonArray = new ArrayList<JSONObject>();
        List<JSONObject> jsonArray = new ArrayList<JSONObject>();
        Integer transferType;
        try {
            // If reading the list throws, the loop runs over the empty list and the method returns
            // an empty result instead of throwing.
            jsonArray = accountListDTO.getBeneficiaryList();
        } catch (JSONException e2) {
            Log.v("Error on Util.filterJSON accountListDTO.getAccountList():", e2.getMessage());
            e2.printStackTrace();
        }

        // Getting account list from accountListDTO
        for (JSONObject row : jsonArray) {
            try {
                // The row's transfer type is compared with BeneficiaryType ordinals, so the
                // server's numbering must match the constant order of BeneficiaryType. The Integer
                // is unboxed for each == comparison.
                transferType = Integer.valueOf(BeneficiaryListResponseDTO.getTransferType(row));
                switch (transactionType) {

                case EftToAccount:
                    // EFT-to-IBAN beneficiaries are accepted both here and under EftToCard, so
                    // such a row appears in either list.
                    if ((transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal())
                            || (transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal())) {

                        accountJsonArray.add(row);
                    }
                    break;

                case EftToCard:
                    if ((transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal())
                            || (transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal())) {

                        accountJsonArray.add(row);
                    }
                    break;

                case IntraBankToOtherAccount:// Other Accounts
                    // Three intra-bank beneficiary kinds qualify for transfers to other accounts.
                    if ((transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT.ordinal())
                            || ((transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal()))
                            || ((transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()))) {

                        accountJsonArray.add(row);
                    }
                    break;

                }

            } catch (JSONException e) {
                // A row whose type can't be read is logged and skipped. Other exceptions, such as
                // a NullPointerException from switching on a null transactionType, are not caught
                // and leave the method.
                Log.v("Error on MoneyTransferModel.filterBeneficiaryListJSON accountListDTO.getTransferType(row)", e.getMessage());
                e.printStackTrace();
            }

        }

        return accountJsonArray;
    }

    // remove undefined beneficiary from the preferences !
    public static void removeUndefinedBeneficiary(int removeIndex, Context context) {
        // Both the preference key and the stored value go through SecurityModel.encrypt. The key
        // is derived from the current customer id, so each customer has their own array.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String arrayString = preferences.getString(SecurityModel.encrypt(MobileSession.customerId + "undefinedBeneficiaryArray"),
                SecurityModel.encrypt(""));

        // stays empty when nothing valid is stored yet
        JSONArray beneficiaryArray = new JSONArray();
        try {
            // If the decrypted text is not a JSON array, the exception is caught and the empty
            // array is kept, so the write below stores an empty array in place of the unreadable
            // value.
            beneficiaryArray = new JSONArray(SecurityModel.decrypt(arrayString));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray newBeneficiaryArray = new JSONArray();

        // Copies every element except the one at removeIndex and shifts later ones down: with four
        // stored entries and removeIndex 1, entries 0, 2 and 3 become 0, 1 and 2. An index outside
        // 0..length-1 removes nothing, but the array is still rewritten.
        for (int i = 0; i < beneficiaryArray.length(); i++) {
            if (i != removeIndex) {
                try {
                    newBeneficiaryArray.put(beneficiaryArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SecurityModel.encrypt(MobileSession.customerId + "undefinedBeneficiaryArray"),
                SecurityModel.encrypt(newBeneficiaryArray.toString()));
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * String.valueOf formats the Double with a dot, so the comma replacement in the String
     * overload has no effect here. A null Double becomes the text null, which fails to parse and
     * yields -1.
     */
    public static int isAmountValid(JSONObject accountObject, Double sendAmount) {
        return isAmountValid(accountObject, String.valueOf(sendAmount));
    }

    public static int isAmountValid(JSONObject accountObject, String amount) {
        // 1 is valid, 0 is over draft hesap, -1 is insufficient balance or invalid input

        try {

            // Balances are stored as strings inside the account's Balance object and parsed here;
            // a missing key or unparsable text falls into the catch and yields -1.
            double ledgerBalance = Double.valueOf(accountObject
                    .getJSONObject("Balance").getString("LedgerBalance"));
            double AvailableBalance = Double.valueOf(accountObject
                    .getJSONObject("Balance").getString("AvailableBalance"));
            // A comma decimal separator is accepted by rewriting it to a dot, e.g. 70,5 is read as
            // 70.5. Text such as 1,000.50 becomes 1.000.50, which fails to parse and gives -1.
            double sendAmount = Double.valueOf(amount.replace(",", "."));

            // Because the test is negated, a NaN amount, which compares false with anything, also
            // returns -1. Worked case for an overdraft account with available 100 and ledger 50:
            // amount 70.5 gives 0, 120 gives -1 and 40 gives 1.
            if (!(sendAmount <= AvailableBalance)) {
                return -1; // error if send amount exceeds available balance
            } else if (accountObject.getBoolean("IsOverdraftAccount")) {
                if (!(sendAmount <= ledgerBalance)) {
                    return 0;
                }
            }

            return 1;

        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Produces the same codes under the same conditions as isAmountValid(JSONObject, String),
     * including -1 for any parse or lookup failure; here the overdraft result is held in retVal
     * rather than returned at once.
     */
    public static int isAmountValidFX(JSONObject accountObject, String amount) {
        // 1 is valid, 0 is over draft hesap, -1 is insufficient balance

        int retVal = 1;

        try {

            double ledgerBalance = Double.valueOf(accountObject
                    .getJSONObject("Balance").getString("LedgerBalance"));
            double AvailableBalance = Double.valueOf(accountObject
                    .getJSONObject("Balance").getString("AvailableBalance"));
            double sendAmount = Double.valueOf(amount.replace(",", "."));

            if (!(sendAmount <= AvailableBalance)) {
                return -1;// YOUR AVAILABLEBALANCE IS INSUFFICIENT
            } else if (accountObject.getBoolean("IsOverdraftAccount")) {
                if (!(sendAmount <= ledgerBalance)) {
                    retVal = 0;
                }
            }

            return retVal;

        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Sends the five time-account rate and date strings unchanged alongside the header and returns
     * the raw response text.
     */
    public static String DrawTimeAccountConfirm(Context context, String extraInterestRate, String interestLastAccrualDate,
            String interestEndDate, String interestBeginDate, String openDate) throws Exception {
        // The Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Header Element
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DRAW_TIME_ACCOUNT_CONFIRM);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        rootJsonObject.put("Header", requestHeaderJsonObject);

        rootJsonObject.put("ExtraInterestRate", extraInterestRate);
        rootJsonObject.put("InterestLastAccrualDate", interestLastAccrualDate);
        rootJsonObject.put("InterestEndDate", interestEndDate);
        rootJsonObject.put("InterestBeginDate", interestBeginDate);
        rootJsonObject.put("OpenDate", openDate);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    /**
     * Builds exactly the same body as DrawTimeAccountConfirm; only the transaction name in the
     * header differs.
     */
    public static String GetNewInterestBeginDate(Context context, String extraInterestRate, String interestLastAccrualDate,
            String interestEndDate, String interestBeginDate, String openDate) throws Exception {
        // The Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Header Element
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_NEW_INTEREST_BEGIN_DATE);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        rootJsonObject.put("Header", requestHeaderJsonObject);

        rootJsonObject.put("ExtraInterestRate", extraInterestRate);
        rootJsonObject.put("InterestLastAccrualDate", interestLastAccrualDate);
        rootJsonObject.put("InterestEndDate", interestEndDate);
        rootJsonObject.put("InterestBeginDate", interestBeginDate);
        rootJsonObject.put("OpenDate", openDate);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    /**
     * Unlike the transfer methods, this takes the currency code and index from the parameters, not
     * from an account object.
     */
    public static String GetNewEndDateInterestRate(Context context, int accountAdditionalNumber, Double transferAmount, String Code,
            int index) throws Exception {
        // The Json Request Object
        JSONObject rootJsonObject = new JSONObject();

        // Header Element
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_NEW_END_DATE_INTEREST_RATE);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        rootJsonObject.put("Header", requestHeaderJsonObject);

        rootJsonObject.put("AccountAdditionalNumber", accountAdditionalNumber);
        // Amount Element
        JSONObject amountObject = new JSONObject();
        amountObject.put("Value", transferAmount);

        // Currency Element
        JSONObject currencyObject = new JSONObject();
        currencyObject.put("Code", Code);
        currencyObject.put("Index", index);

        amountObject.put("Currency", currencyObject);

        rootJsonObject.put("Amount", amountObject);

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

    /**
     * Resends a request returned at index 1 by moneyTransferToMobile, doMoneyTransfer or
     * doVirmanMoneyTransfer with its method type changed to execute. The caller's object is
     * modified in place, and a body without a Header object throws JSONException.
     */
    public static String MoneyTransferFetch(Context context, JSONObject rootJsonObject) throws Exception {

        rootJsonObject.getJSONObject("Header").remove("MethodType");

        rootJsonObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());

        return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);

    }

}
