/*
 * Builds and sends the investment requests for fund buy and sell, fund and biller lists,
 * investment and Basak account lists, portfolio lists and transfers between accounts and
 * portfolios, each through a header from RequestModel and a ServiceClient secure call. Fund buy
 * and sell each run in two calls: the confirm call stores its request JSON per customer in
 * SharedPreferences, and the execute call reloads that JSON and adds the amounts from the confirm
 * response. The two account lists are held in static fields until flushed. Helpers filter fund
 * lists by type after sorting them by State, find an account by number, and gray out the text of a
 * view tree.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.FundBuyListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.InvestmentPortfolioRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.TransferFromPortfolioRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.TransferToPortfolioRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundSellListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the two static account-list caches, so every method is static and is called
 * directly on the class.
 */
public class InvestmentModel {

    /**
     * Holds the first investment account list response until flushInvestmentAccountListCache
     * clears it; because it is static, it is shared by every caller in the process.
     */
    private static InvestmentAccountListResponseDTO investmentAccountListResponseDTO = null;
    /**
     * Same kind of cache as the field above, for the Basak account list, cleared only by
     * flushBasakAccountListCache.
     */
    private static InvestmentAccountListResponseDTO basakAccountListResponseDTO = null;


    /**
     * Sends a request that is only a header for GET_CUSTOMER_MKK_INFO and returns the raw response
     * text, with no parsing.
     */
    public static String getCustomerMkkInfoCheck(Context context) throws Exception {

        BaseRequestDTO requestDTO = new BaseRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_CUSTOMER_MKK_INFO);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);

    }

    /**
     * Header-only FUND_BUY_LIST request whose response text is wrapped in a FundBuyListResponseDTO
     * for the filter helpers below.
     */
    public static FundBuyListResponseDTO fundBuyListCheck(Context context) throws Exception {

        FundBuyListRequestDTO requestDTO = new FundBuyListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_BUY_LIST);
        requestDTO.setHeader(requestHeader);

        return new FundBuyListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
    }
    /**
     * Sends a JSON object holding only the Gson-serialized FUND_BILLER_LIST header under "Header",
     * and returns the raw response text.
     */
    public static String getFundBillerList(Context context) throws Exception {

        FundBuyListRequestDTO requestDTO = new FundBuyListRequestDTO();

        JSONObject root = new JSONObject();


        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_BILLER_LIST);
        requestDTO.setIsBankFund(false);

        JSONObject headerjSONObj =  new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", headerjSONObj);

        return new ServiceClient()
                .commonSecureServiceRequest(root, context);

    }

    /**
     * Asks FUND_BUY_LIST_WITH_BILLER_CODE for bank funds: IsBankFund is true and the biller code
     * is blank, while fundBuyListOtherCheck below sends false with a real code.
     */
    public static FundBuyListResponseDTO fundBuyListForZBCheck(Context context) throws Exception {

        FundBuyListRequestDTO requestDTO = new FundBuyListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_BUY_LIST_WITH_BILLER_CODE);
        requestDTO.setHeader(requestHeader);

        requestDTO.setProtectedFund("H");
        requestDTO.setIsBankFund(true);
        requestDTO.setFundBillerCode("");
        return new FundBuyListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
    }
    /**
     * Same transaction and ProtectedFund value as the method above, but with IsBankFund false and
     * the caller's biller code, so the list is limited to that biller's funds.
     */
    public static FundBuyListResponseDTO fundBuyListOtherCheck(Context context, String fundBillerCode) throws Exception {

        FundBuyListRequestDTO requestDTO = new FundBuyListRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_BUY_LIST_WITH_BILLER_CODE);
        requestDTO.setHeader(requestHeader);

        requestDTO.setProtectedFund("H");
        requestDTO.setIsBankFund(false);
        requestDTO.setFundBillerCode(fundBillerCode);
        return new FundBuyListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
    }

    /**
     * First step of a fund buy: builds the request JSON, saves it for fundBuyCheck and sends it
     * with the given methodType. fundObj must hold a string "FundId", or getString throws before
     * anything is sent or saved.
     */
    public static String fundBuyConfirmCheck(Context context, String amountCurrency, String sourceAccount,
                                             Double amount, JSONObject fundObj, String methodType,
                                             int fundAmountType) throws Exception {


        JSONObject root = new JSONObject();
        JSONObject amountCurrObj = new JSONObject();
        amountCurrObj.put("Code", amountCurrency);
        amountCurrObj.put("Index", 0);

        JSONObject amountObj = new JSONObject();
        // fundAmountType picks the field that carries the amount: with 0 it goes to Amount.Value
        // and Quantity is 0, with 1 it goes to Quantity and Amount.Value is 0. Any other value
        // sends 0 in both. For example, type 1 with 12.5 gives Amount.Value 0 and Quantity 12.5.
        if (fundAmountType == 0) {
            amountObj.put("Value", amount);
        } else {

            amountObj.put("Value", 0);
        }
        amountObj.put("Currency", amountCurrObj);

        JSONObject accountObj = new JSONObject();
        accountObj.put("Number", sourceAccount);

        JSONObject investmentItemObj = new JSONObject();
        investmentItemObj.put("Code", fundObj.getString("FundId"));
        investmentItemObj.put("Status", 0);
        investmentItemObj.put("MaxValue", 0);
        investmentItemObj.put("MinValue", 0);
        investmentItemObj.put("StatusSelling", 0);

        RequestHeader requestHeader = new RequestHeader();
        // The header is rebuilt by generateRequestHeader for FUND_BUY, and then methodType
        // overrides its method so the caller chooses the step sent.
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_BUY);
        requestHeader.setMethodType(methodType);

        // The header goes through Gson into a JSONObject so it can sit beside the hand-built
        // org.json fields in the same root.
        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", requestHeaderJsonObject);

        root.put("Amount", amountObj);
        root.put("Fund", fundObj);
        root.put("SourceAccount", accountObj);
        root.put("InvestmentType", 4);
        root.put("FundAmountType", fundAmountType);
        root.put("InvestmentItem", investmentItemObj);
        if (fundAmountType == 1) {
            root.put("Quantity", amount);
        } else {
            root.put("Quantity", 0);
        }
        // Fon alım için Fon İşlem Tipi
        root.put("FundOperationType", "S");

        // Saved before the network call, so the stored request exists even when the service call
        // throws; fundBuyCheck depends on this copy.
        setFundBuyConfirmRequest(root.toString(), context);

        return new ServiceClient()
                .commonSecureServiceRequest(root, context);

    }

    /**
     * Second step of a fund buy: reloads the request saved by fundBuyConfirmCheck, switches its
     * header to EXECUTE and adds TLAmount and LimitAmount. It must follow a confirm for the same
     * MobileSession.customerId, because the stored key is tied to that id.
     */
    public static String fundBuyCheck(Context context, String amountCurrency, FundBuyResponseDTO fundBuyConfirmDTO) throws Exception {

        // Reads back the exact JSON text from the confirm step, so Amount, Fund, Quantity and
        // SourceAccount are resent unchanged rather than rebuilt from arguments.
        String fundBuyConfirmRequest = getFundBuyConfirmRequest(context);
        JSONObject root = new JSONObject(fundBuyConfirmRequest);
        JSONObject amountCurrObj = new JSONObject();
        amountCurrObj.put("Code", amountCurrency);
        amountCurrObj.put("Index", 0);

        // TLAmount and LimitAmount both take the confirm response's execute amount in
        // amountCurrency, so the executed value is the one the service quoted, not the amount
        // first entered.
        JSONObject tlAmountObj = new JSONObject();
        tlAmountObj.put("Value", fundBuyConfirmDTO.getExecuteAmount());
        tlAmountObj.put("Currency", amountCurrObj);

        JSONObject limitAmountObj = new JSONObject();
        limitAmountObj.put("Value", fundBuyConfirmDTO.getExecuteAmount());
        limitAmountObj.put("Currency", amountCurrObj);

        // The stored header is edited in place inside root, so only MethodType changes and every
        // other header field is resent as saved.
        JSONObject header = root.getJSONObject("Header");
        header.put("MethodType", MethodType.EXECUTE.getType());


        root.put("TLAmount", tlAmountObj);
        root.put("LimitAmount", limitAmountObj);

        return new ServiceClient()
                .commonSecureServiceRequest(root, context);
    }

    /**
     * Removes the stored sell request for the current customer; the key must be built the same way
     * as in setFundSellConfirmRequest, or the entry stays.
     */
    public static void clearFundSellConfirmRequest(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(SecurityModel.encrypt(MobileSession.customerId + "FundSellConfirmRequest"));

        editor.commit();
    }

    /**
     * Both the key (customer id plus a fixed suffix) and the request text are passed through
     * SecurityModel.encrypt. Reading it back only works while encrypting the same key text gives
     * the same string. commit writes synchronously, so the value is there before the network call
     * that follows.
     */
    public static void setFundSellConfirmRequest(String fundSellConfirmRequest, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SecurityModel.encrypt(MobileSession.customerId + "FundSellConfirmRequest"), SecurityModel.encrypt(fundSellConfirmRequest));

        editor.commit();
    }

    public static String getFundSellConfirmRequest(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // When no entry exists, the encrypted default is returned and then decrypted like a stored
        // value, so callers always get the result of decrypt.
        String fundSellConfirmRequest = sharedPref.getString(SecurityModel.encrypt(MobileSession.customerId + "FundSellConfirmRequest"), SecurityModel.encrypt(""));

        return SecurityModel.decrypt(fundSellConfirmRequest);

    }

    /**
     * Buy-side match of clearFundSellConfirmRequest; it uses the FundBuyConfirmRequest suffix, so
     * buy and sell requests for one customer never overwrite each other.
     */
    public static void clearFundBuyConfirmRequest(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(SecurityModel.encrypt(MobileSession.customerId + "FundBuyConfirmRequest"));

        editor.commit();
    }

    /**
     * Stores the buy confirm JSON under a per-customer encrypted key, with the same encryption and
     * commit rules as setFundSellConfirmRequest.
     */
    public static void setFundBuyConfirmRequest(String fundBuyConfirmRequest, Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SecurityModel.encrypt(MobileSession.customerId + "FundBuyConfirmRequest"), SecurityModel.encrypt(fundBuyConfirmRequest));

        editor.commit();
    }

    public static String getFundBuyConfirmRequest(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Reads with the same encrypted key used on write, then decrypts; fundBuyCheck parses the
        // result as JSON.
        String fundBuyConfirmRequest = sharedPref.getString(SecurityModel.encrypt(MobileSession.customerId + "FundBuyConfirmRequest"), SecurityModel.encrypt(""));

        return SecurityModel.decrypt(fundBuyConfirmRequest);

    }

    /**
     * First step of a fund sell, built like fundBuyConfirmCheck but with FUND_SELL, InvestmentType
     * 5 and FundOperationType "A". It also sends fundReturnOption as DepositReturnOrder, and saves
     * the JSON for fundSellCheck.
     */
    public static String fundSellConfirmCheck(Context context, String amountCurrency, String sourceAccount,
                                              Double amount, JSONObject fundObj, String methodType,
                                              int fundAmountType, String fundReturnOption) throws Exception {

        JSONObject root = new JSONObject();
        JSONObject amountCurrObj = new JSONObject();
        amountCurrObj.put("Code", amountCurrency);
        amountCurrObj.put("Index", 0);

        JSONObject amountObj = new JSONObject();
        if (fundAmountType == 0) {
            amountObj.put("Value", amount);
        } else {

            amountObj.put("Value", 0);
        }

        amountObj.put("Currency", amountCurrObj);
        JSONObject accountObj = new JSONObject();
        accountObj.put("Number", sourceAccount);

        JSONObject investmentItemObj = new JSONObject();
        investmentItemObj.put("Code", fundObj.getString("FundId"));
        investmentItemObj.put("Status", 0);
        investmentItemObj.put("MaxValue", 0);
        investmentItemObj.put("MinValue", 0);
        investmentItemObj.put("StatusSelling", 0);

        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_SELL);
        requestHeader.setMethodType(methodType);

        JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        root.put("Header", requestHeaderJsonObject);

        root.put("Amount", amountObj);
        root.put("Fund", fundObj);
        root.put("SourceAccount", accountObj);
        root.put("InvestmentType", 5);
        root.put("FundAmountType", fundAmountType);
        root.put("InvestmentItem", investmentItemObj);
        // Fon satım için fon işlem tipi
        root.put("FundOperationType", "A");
        // Same amount rule as the buy side: type 1 sends the amount as Quantity, type 0 sends it
        // as Amount.Value, and the other field is 0.
        if (fundAmountType == 1) {
            root.put("Quantity", amount);
        } else {
            root.put("Quantity", 0);
        }
        root.put("DepositReturnOrder", fundReturnOption);

        // Stored before sending, under the sell key, so fundSellCheck can resend this exact body.
        setFundSellConfirmRequest(root.toString(), context);

        return new ServiceClient()
                .commonSecureServiceRequest(root, context);

    }

    /**
     * Second step of a fund sell: it only works after fundSellConfirmCheck for the same customer.
     * It sets the header to EXECUTE and adds TLAmount and LimitAmount from the confirm response's
     * execute amount.
     */
    public static String fundSellCheck(Context context, String amountCurrency, FundBuyResponseDTO fundSellConfirmDTO) throws Exception {

        String fundSellConfirmRequest = getFundSellConfirmRequest(context);
        JSONObject root = new JSONObject(fundSellConfirmRequest);
        JSONObject amountCurrObj = new JSONObject();
        amountCurrObj.put("Code", amountCurrency);
        amountCurrObj.put("Index", 0);

        JSONObject tlAmountObj = new JSONObject();
        tlAmountObj.put("Value", fundSellConfirmDTO.getExecuteAmount());
        tlAmountObj.put("Currency", amountCurrObj);

        JSONObject limitAmountObj = new JSONObject();
        limitAmountObj.put("Value", fundSellConfirmDTO.getExecuteAmount());
        limitAmountObj.put("Currency", amountCurrObj);

        JSONObject header = root.getJSONObject("Header");
        header.put("MethodType", MethodType.EXECUTE.getType());


        root.put("TLAmount", tlAmountObj);
        root.put("LimitAmount", limitAmountObj);

        return new ServiceClient()
                .commonSecureServiceRequest(root, context);
    }

    /**
     * Header-only FUND_SELL_LIST request whose response text is wrapped in a
     * FundSellListResponseDTO.
     */
    public static FundSellListResponseDTO fundSellListCheck(Context context) throws Exception {

        BaseRequestDTO requestDTO = new BaseRequestDTO();

        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FUND_SELL_LIST);
        requestDTO.setHeader(requestHeader);


        return new FundSellListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));

    }

    /**
     * After this, the next investmentAccountListCheck call goes back to the service.
     */
    public static void flushInvestmentAccountListCache(){
        investmentAccountListResponseDTO = null;
    }

    /**
     * Calls the service only when the cache is empty. Each call then returns a new DTO built from
     * the cached response's JSON text rather than the cached instance.
     */
    public static InvestmentAccountListResponseDTO investmentAccountListCheck(Context context) throws Exception {

        // If the service call or DTO construction throws, the field stays null, so the next call
        // tries the request again.
        if(investmentAccountListResponseDTO == null) {
            BaseRequestDTO requestDTO = new BaseRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.INVESTMENT_ACCOUNT_LIST);
            requestDTO.setHeader(requestHeader);

            investmentAccountListResponseDTO = new InvestmentAccountListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
        }
        return new InvestmentAccountListResponseDTO(investmentAccountListResponseDTO.getResponseJsonObject().toString());
    }

    /**
     * Works like investmentAccountListCheck, with its own cache field and the BASAK_ACCOUNT_LIST
     * transaction.
     */
    public static InvestmentAccountListResponseDTO basakAccountListCheck(Context context) throws Exception {

        if(basakAccountListResponseDTO == null) {
            BaseRequestDTO requestDTO = new BaseRequestDTO();

            RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BASAK_ACCOUNT_LIST);
            requestDTO.setHeader(requestHeader);

            basakAccountListResponseDTO = new InvestmentAccountListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
        }
        return new InvestmentAccountListResponseDTO(basakAccountListResponseDTO.getResponseJsonObject().toString());
    }

    /**
     * Clears only the Basak cache; the investment account cache is untouched.
     */
    public static void flushBasakAccountListCache(){
        basakAccountListResponseDTO = null;
    }

    /**
     * Returns the funds whose type is "A", ordered by State descending. If getFundList throws, the
     * error is logged and the result is empty instead of the exception propagating.
     */
    public static List<JSONObject> filterATypeFundJSON(FundBuyListResponseDTO fundListDTO, Context context) throws JSONException {
        List<JSONObject> fundJsonArray = new ArrayList<JSONObject>();


        List<JSONObject> jsonArray = new ArrayList<JSONObject>();

        try {

            jsonArray = fundListDTO.getFundList();

        } catch (JSONException exception) {
            Log.v("Error on Util.filterJSON fundListDTO.getFundList():", exception.getMessage());
            exception.printStackTrace();
        }

        // sortByState sorts the list from getFundList in place, so the filtered output keeps that
        // descending-State order.
        for (JSONObject fund : sortByState(jsonArray)) {

            try {

                // A fund whose type can't be read is logged and left out, and the loop goes on
                // with the next fund.
                if (fundListDTO.getFundType(fund).equals("A")) {
                    fundJsonArray.add(fund);
                }

            } catch (JSONException e) {
                Log.v("Error on MoneyTransferModel.filterBeneficiaryListJSON fundListDTO.getFundType(fund)", e.getMessage());
                e.printStackTrace();
            }

        }


        return fundJsonArray;
    }

    /**
     * Recurses through nested ViewGroups, so text views at any depth get the same gray; views that
     * are neither text nor groups are left as they are.
     */
    public static void changeTextColorViewGroup(ViewGroup v) {

        for (int i = 0; i < v.getChildCount(); i++) {

            View child = v.getChildAt(i);

            if (child instanceof TextView) {

                ((TextView) child).setTextColor(Color.parseColor("#CECECE"));

            } else if (child instanceof Button) {

                ((Button) child).setTextColor(Color.parseColor("#CECECE"));

            } else if (child instanceof ViewGroup) {

                // Recursion ends at leaf views; its depth matches how deeply the layout is nested.
                changeTextColorViewGroup((ViewGroup) child);

            }

        }

    }

    /**
     * Same as filterATypeFundJSON but keeps the funds whose type is "B"; read errors again give an
     * empty list or skip a single fund.
     */
    public static List<JSONObject> filterBTypeFundJSON(FundBuyListResponseDTO fundListDTO, Context context) throws JSONException {
        List<JSONObject> fundJsonArray = new ArrayList<JSONObject>();


        List<JSONObject> jsonArray = new ArrayList<JSONObject>();

        try {

            jsonArray = fundListDTO.getFundList();

        } catch (JSONException exception) {
            Log.v("Error on Util.filterJSON fundListDTO.getFundList():", exception.getMessage());
            exception.printStackTrace();
        }

        for (JSONObject fund : sortByState(jsonArray)) {

            try {

                if (fundListDTO.getFundType(fund).equals("B")) {
                    fundJsonArray.add(fund);
                }

            } catch (JSONException e) {
                Log.v("Error on MoneyTransferModel.filterBeneficiaryListJSON fundListDTO.getFundType(fund)", e.getMessage());
                e.printStackTrace();
            }

        }


        return fundJsonArray;
    }

    /**
     * Scans the whole list and returns the last account whose "Number" equals accountNumber, or
     * null if none matches.
     */
    public static JSONObject getAccountObjectNumber(List<JSONObject> accountArray, String accountNumber) {

        JSONObject accountObject = null;

        for (JSONObject account : accountArray) {

            try {
                if (account.getString("Number").equals(accountNumber)) {
                    accountObject = account;
                }
            } catch (JSONException e1) {
                // An entry whose "Number" can't be read resets the result to null, so a match is
                // kept only if no unreadable entry comes after it.
                accountObject = null;
            }

        }

        return accountObject;
    }

    /**
     * Sorts the given list in place and returns that same list. Callers therefore see their own
     * list reordered, not a copy.
     */
    public static List<JSONObject> sortByState(List<JSONObject> jsonArray) throws JSONException {
        Collections.sort(jsonArray, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                // Descending order by "State"

                String valA = new String();
                String valB = new String();

                try {
                    valA = lhs.getString("State");
                    valB = rhs.getString("State");
                } catch (JSONException e) {
                    Log.e("sortByState", "JSONException in combineJSONArrays sort section", e);
                }

                int comp = valA.compareTo(valB);

                // Inverts the string comparison for descending order. For example, States "B" and
                // "A" give compareTo > 0, the comparator returns -1, and "B" is placed first.
                return comp > 0 ? -1 : (comp < 0) ? 1 : 0;
            }
        });
        return jsonArray;
    }

    /**
     * Sends a GET_INVESTMENT_PORTFOLIOS request for one currency type and returns the raw response
     * text.
     */
    public static String getInvestmentPortfolios(Context context, String currencyType) throws Exception {

        InvestmentPortfolioRequestDTO requestDTO = new InvestmentPortfolioRequestDTO();

        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_INVESTMENT_PORTFOLIOS);
        requestDTO.setHeader(header);
        requestDTO.setCurrencyType(currencyType);

        return new ServiceClient()
                .commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Moves depositAmount from a bank account into a portfolio. The sender is the account, with
     * payment type 2 and a fixed birthday string, and the currency code comes from the account,
     * not the portfolio.
     */
    public static String doTransferToPortfolio(Context context, AccountListResponsePOJO.AccountList selectedAccount, InvestmentPortfolioResponseDTO.PortfolioList selectedPortfolio, double depositAmount, String description) throws Exception {


        TransferToPortfolioRequestDTO requestDTO = new TransferToPortfolioRequestDTO();

        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.TRANSFER_TO_PORTFOLIO);
        requestDTO.setHeader(header);

        requestDTO.getSender().setAccount(selectedAccount);
        requestDTO.getSender().setPaymentType(2);
        requestDTO.getSender().setBirthday("0001-01-01T00:00:00");
        requestDTO.setSenderAccount(selectedAccount.getNumber());

        // The portfolio number must look like "main-additional" with numeric parts. For example,
        // "1234-5" gives DestPortfolioNo 1234 and DestPortfolioAdditionalNo 5. With no hyphen the
        // [1] index throws, and non-digits make Long.valueOf throw.
        requestDTO.setDestPortfolioNo(Long.valueOf(selectedPortfolio.getPortfolioNo().split("-")[0]));
        requestDTO.setDestPortfolioAdditionalNo(Long.valueOf(selectedPortfolio.getPortfolioNo().split("-")[1]));

        // A null description leaves whatever the request DTO holds by default.
        if (description != null)
            requestDTO.setDescription(description);

        requestDTO.setMoneyTransferType(0);

        requestDTO.getAmount().setValue(depositAmount);
        requestDTO.getAmount().getCurrency().setIndex(0);
        requestDTO.getAmount().getCurrency().setCode(selectedAccount.getCurrency().getCode());

        return new ServiceClient()
                .commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Moves money out of a portfolio into an account. The portfolio is the sender and the account
     * is the beneficiary, and the currency code comes from the receiving account.
     */
    public static String doTransferFromPortfolio(Context context, AccountListResponsePOJO.AccountList toSelectedAccount, InvestmentPortfolioResponseDTO.PortfolioList fromSelectedAccount, double amount, String description) throws Exception {


        TransferFromPortfolioRequestDTO requestDTO = new TransferFromPortfolioRequestDTO();

        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.TRANSFER_FROM_PORTFOLIO);
        requestDTO.setHeader(header);

        // The sender account number is the full hyphenated portfolio number, while the two Dest
        // fields below carry its numeric parts split at the hyphen.
        requestDTO.getSender().getAccount().setNumber(fromSelectedAccount.getPortfolioNo());
        requestDTO.getSender().setPaymentType(2);
        requestDTO.getSender().setBirthday("0001-01-01T00:00:00");

        requestDTO.getBeneficiary().setAccount(toSelectedAccount);
        requestDTO.setReceiverAccount(toSelectedAccount.getNumber());

        // Uses the same "main-additional" parsing and failure cases as doTransferToPortfolio,
        // applied here to the source portfolio.
        requestDTO.setDestPortfolioNo(Long.valueOf(fromSelectedAccount.getPortfolioNo().split("-")[0]));
        requestDTO.setDestPortfolioAdditionalNo(Long.valueOf(fromSelectedAccount.getPortfolioNo().split("-")[1]));

        if (description != null)
            requestDTO.setDescription(description);

        requestDTO.setMoneyTransferType(0);

        requestDTO.getAmount().setValue(amount);
        requestDTO.getAmount().getCurrency().setIndex(0);
        requestDTO.getAmount().getCurrency().setCode(toSelectedAccount.getCurrency().getCode());

        return new ServiceClient()
                .commonSecureServiceRequest(requestDTO, context);
    }


    /**
     * Same body as doTransferToPortfolio, except the header uses TRANSFER_TO_PORTFOLIO_USD.
     * Currency still comes from the selected account's code, and the portfolio number follows the
     * same hyphen rule.
     */
    public static String doTransferToPortfolioUSD(Context context, AccountListResponsePOJO.AccountList selectedAccount, InvestmentPortfolioResponseDTO.PortfolioList selectedPortfolio, double depositAmount, String description) throws Exception {

        TransferToPortfolioRequestDTO requestDTO = new TransferToPortfolioRequestDTO();

        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.TRANSFER_TO_PORTFOLIO_USD);
        requestDTO.setHeader(header);

        requestDTO.getSender().setAccount(selectedAccount);
        requestDTO.getSender().setPaymentType(2);
        requestDTO.getSender().setBirthday("0001-01-01T00:00:00");
        requestDTO.setSenderAccount(selectedAccount.getNumber());

        requestDTO.setDestPortfolioNo(Long.valueOf(selectedPortfolio.getPortfolioNo().split("-")[0]));
        requestDTO.setDestPortfolioAdditionalNo(Long.valueOf(selectedPortfolio.getPortfolioNo().split("-")[1]));

        if (description != null)
            requestDTO.setDescription(description);

        requestDTO.setMoneyTransferType(0);

        requestDTO.getAmount().setValue(depositAmount);
        requestDTO.getAmount().getCurrency().setIndex(0);
        requestDTO.getAmount().getCurrency().setCode(selectedAccount.getCurrency().getCode());

        return new ServiceClient()
                .commonSecureServiceRequest(requestDTO, context);
    }
}
