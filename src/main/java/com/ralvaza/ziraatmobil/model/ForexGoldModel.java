/*
 * Builds and sends the JSON request bodies for currency exchange, cross-currency (arbitrage)
 * trades, gold trading, rate lists and gold term deposit operations, each through a static method
 * with no shared state. Every method takes the same path: RequestModel.generateRequestHeader makes
 * a header for a TransactionName, Gson turns it into a JSON string that is reparsed as an org.json
 * JSONObject under "Header", the method adds its own fields, and a fresh ServiceClient sends it
 * with commonSecureServiceRequest. Money is nested as {Value, Currency:{Code, Index}}. Results
 * come back as the raw response string, a ForexResponseDTO or FxBuyResponseDTO, or a parity
 * Double, and any failure is thrown as an Exception.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ForexResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FxBuyResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FxRatesResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TradingType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so no call depends on state left by another; any
 * ordering between them, such as pricing a trade before executing it, is not enforced here and is
 * up to the caller.
 */
public class ForexGoldModel {

    /**
     * Sends CALCULATE_FX_TRADING for amount against localCurrAccount and wraps the reply in
     * ForexResponseDTO. Amount is always tagged with the sold currency while FxCurrency carries
     * the bought one; for example, selling 100 USD for EUR sends Amount {Value:100,
     * Currency:{Code:USD, Index:0}} and FxCurrency {Code:EUR, Index:0}.
     */
    public static ForexResponseDTO CalculateFxTrading(Context context, String soldCurrencyCode, String boughtCurrencyCode,Double amount,
                                                      JSONObject localCurrAccount,
                                                      TransferType transferType) throws Exception {
        final JSONObject rootJSONOBject = new JSONObject();

        JSONObject subJSONOBjectBuying = new JSONObject();
        subJSONOBjectBuying.put("Code", boughtCurrencyCode);
        subJSONOBjectBuying.put("Index", 0);

        JSONObject subJSONOBjectSelling = new JSONObject();
        subJSONOBjectSelling.put("Code", soldCurrencyCode);
        subJSONOBjectSelling.put("Index", 0);

        JSONObject fxAmount = new JSONObject();
        fxAmount.put("Value", amount);
        fxAmount.put("Currency", subJSONOBjectSelling);

        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_FX_TRADING);
        // The header goes through Gson and back into a JSONObject because the root is built with
        // org.json; putting the reparsed object, rather than the Gson string, makes Header a
        // nested JSON object instead of a quoted string.
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject requestHeaderJsonObject = new JSONObject(headerJsonObject);
        rootJSONOBject.put("Header", requestHeaderJsonObject);

        // Only TransferType.FxBuy sends FxBuy; every other transfer type, not just a sell, sends FxSell.
        if(transferType == TransferType.FxBuy)
            rootJSONOBject.put("TradingType", TradingType.FxBuy.ordinal());
        else
            rootJSONOBject.put("TradingType", TradingType.FxSell.ordinal());

        rootJSONOBject.put("FxCurrency", subJSONOBjectBuying);
        rootJSONOBject.put("Amount", fxAmount);
        // localCurrAccount is embedded as given; org.json's put removes the key instead of storing
        // null, so a null account, or a null amount in fxAmount above, leaves that field out of
        // the request entirely.
        rootJSONOBject.put("Account", localCurrAccount);

        ServiceClient serviceClient = new ServiceClient();
        // Each call creates its own ServiceClient, and the response string is passed unparsed to
        // the DTO constructor.
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
        return new ForexResponseDTO(response);
    }

    /**
     * Executes a currency buy or sell chosen by transferType, using a transaction token and
     * amounts and rates given as strings. Those strings are parsed with Double.valueOf, so a null
     * or non-numeric taxAmount, fxAmount, tlAmount, usdParity, buyRate or sellRate throws before
     * anything is sent. The reply is wrapped in FxBuyResponseDTO.
     */
    public static FxBuyResponseDTO FxBuy(Context context, TransferType transferType,JSONObject currAccount,JSONObject tlAccount,
                                         String token, Double amount,String tlAmount,
                                         String fxAmount,String amountCurrency,String fxCurrency,String buyRate,String sellRate,String taxAmount,String usdParity,Boolean OpenAccount,String Currencycode) throws Exception {

        JSONObject rootJSONObject = new JSONObject();


        // subJSONObjectLocal is one instance reused for Tax, both rates, the TRY leg and possibly
        // Amount, so changing it after it is put would alter every one of those fields at once.
        JSONObject subJSONObjectLocal = new JSONObject();
        subJSONObjectLocal.put("Code", "TRY");
        subJSONObjectLocal.put("Index", "0");
        JSONObject subJSONObjectFx= new JSONObject();
        subJSONObjectFx.put("Code",fxCurrency);
        subJSONObjectFx.put("Index", "0");

        // Tax is always tagged with TRY, whatever fxCurrency is.
        JSONObject tax = new JSONObject();
        tax.put("Value", Double.valueOf(taxAmount));
        tax.put("Currency",subJSONObjectLocal);


        JSONObject subJSONObjectLimitAmount= new JSONObject();
        JSONObject subJSONObjecSSLimitAmount= new JSONObject();
        subJSONObjecSSLimitAmount.put("Code","USD");

        // The limit is the foreign amount converted to USD by multiplying by usdParity; for
        // example, fxAmount "200" and usdParity "1.5" give LimitAmount {Value:300.0,
        // Currency:{Code:USD}}.
        Double dLimitAmount = Double.valueOf(fxAmount)  * Double.valueOf(usdParity);

        subJSONObjectLimitAmount.put("Currency", subJSONObjecSSLimitAmount);
        subJSONObjectLimitAmount.put("Value", dLimitAmount);


        JSONObject buyAmount = new JSONObject();
        JSONObject sellAmount = new JSONObject();
        JSONObject tlAmountObj;
        JSONObject buyAccountObj;
        JSONObject sellAccountObj;
        // For TransferType.FxBuy, BuyAccount is currAccount with BuyAmount fxAmount in fxCurrency,
        // and SellAccount is tlAccount with SellAmount tlAmount in TRY; every other transferType
        // swaps both the accounts and the legs. tlAmountObj is not a copy but the same object as
        // whichever leg is in TRY, so TLAmount always serializes identically to SellAmount on a
        // buy and to BuyAmount otherwise.
        if(transferType == TransferType.FxBuy) {
            tlAmountObj = sellAmount;
            buyAccountObj = currAccount;
            sellAccountObj = tlAccount;

            buyAmount.put("Value", Double.valueOf(fxAmount));
            buyAmount.put("Currency", subJSONObjectFx);


            sellAmount.put("Value", Double.valueOf(tlAmount));
            sellAmount.put("Currency", subJSONObjectLocal);
        }else {
            tlAmountObj = buyAmount;
            buyAccountObj = tlAccount;
            sellAccountObj = currAccount;

            // Here the TRY leg is the bought one; for example, selling 100 USD for 3500 TRY sends
            // BuyAmount {Value:3500.0, TRY} and SellAmount {Value:100.0, USD}.
            buyAmount.put("Value", Double.valueOf(tlAmount));
            buyAmount.put("Currency", subJSONObjectLocal);

            sellAmount.put("Value", Double.valueOf(fxAmount));
            sellAmount.put("Currency", subJSONObjectFx);
        }

        // buy rate
        JSONObject subJSONOBjecBuyRate = new JSONObject();
        // Both rates are tagged with TRY through the shared local currency object, independent of
        // the trade direction.
        subJSONOBjecBuyRate.put("Value", Double.valueOf(buyRate));
        subJSONOBjecBuyRate.put("Currency", subJSONObjectLocal);

        // The root Currency uses Currencycode with an empty FullName; it is filled separately from
        // fxCurrency, which labels the amount legs.
        JSONObject subJSONOBjectCode = new JSONObject();
        subJSONOBjectCode.put("Code", Currencycode);
        subJSONOBjectCode.put("FullName", "");


        // sell rate
        JSONObject subJSONOBjecSelltRate = new JSONObject();
        subJSONOBjecSelltRate.put("Value", Double.valueOf(sellRate));
        subJSONOBjecSelltRate.put("Currency", subJSONObjectLocal);

        JSONObject amountJSONObject = new JSONObject();
        amountJSONObject.put("Value", amount);

        // Amount is labelled with fxCurrency only when amountCurrency equals it exactly, case
        // included; anything else, including null or "eur" against "EUR", labels it TRY.
        // fxCurrency itself must be non-null, since equals is called on it.
        if(fxCurrency.equals(amountCurrency)) {
            amountJSONObject.put("Currency",subJSONObjectFx);
        } else {
            amountJSONObject.put("Currency",subJSONObjectLocal);
        }


        RequestHeader requestHeader = new RequestHeader();
        // The transaction name follows the same split as the legs: FX_BUY only for
        // TransferType.FxBuy, FX_SELL for every other value.
        if(transferType == TransferType.FxBuy){
            requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FX_BUY);
            // TradingType is sent as its enum ordinal, so the order of the TradingType constants
            // is part of the request format.
            rootJSONObject.put("TradingType", TradingType.FxBuy.ordinal());
        }else{
            requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FX_SELL);
            rootJSONObject.put("TradingType", TradingType.FxSell.ordinal());
        }
        // The token must be set before the header is serialized on the next lines; setting it
        // afterwards would not reach the request.
        requestHeader.setTransactionToken(token);

        String headerJsonObjectString = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObjectString);
        rootJSONObject.put("Header", headerJSONObject);

        rootJSONObject.put("Tax", tax);
        rootJSONObject.put("Amount", amountJSONObject);
        rootJSONObject.put("BuyAccount", buyAccountObj);
        rootJSONObject.put("BuyAmount", buyAmount);
        rootJSONObject.put("SellAccount", sellAccountObj);
        rootJSONObject.put("SellAmount", sellAmount);
        rootJSONObject.put("TLAmount", tlAmountObj);
        rootJSONObject.put("LimitAmount", subJSONObjectLimitAmount);
        rootJSONObject.put("BuyRate", subJSONOBjecBuyRate);
        rootJSONObject.put("SellRate", subJSONOBjecSelltRate);
        rootJSONObject.put("Description", "");
        // ScheduleID is sent as the string "0" and Description as empty text; OpenAccount is a
        // boxed Boolean, so passing null drops the key.
        rootJSONObject.put("ScheduleID","0");
        rootJSONObject.put("OpenAccount",OpenAccount);
        rootJSONObject.put("Currency",subJSONOBjectCode);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONObject,context);
        return new FxBuyResponseDTO(response);
    }

    /**
     * Sends a header-only FX_RATES request and returns the raw response string for the caller to
     * parse.
     */
    public static String GetFxRates(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FX_RATES);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Same FX_RATES transaction as GetFxRates, but with IgnoreCurrencyFilter, IsRatesScreen and
     * FilterGoldCurrency all set to true; the response is likewise returned unparsed.
     */
    public static String GetFxRatesIgnoreCurrencyFilter(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FX_RATES);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("IgnoreCurrencyFilter", true);
        rootJSONOBject.put("IsRatesScreen", true);
        rootJSONOBject.put("FilterGoldCurrency", true);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Header-only request under CROSS_RATES; the raw response is returned.
     */
    public static String GetCrossRateList(Context context) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CROSS_RATES);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * fromCurrency is the sold side and toCurrency the bought side, so SoldCode gets fromCurrency
     * and BuyCode gets toCurrency; swapping the arguments asks for the opposite direction.
     */
    public static String GetArbitragePrt(Context context,String fromCurrency,String toCurrency) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ARBITRAGE_PRT);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();

        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("BuyCode", toCurrency);
        rootJSONOBject.put("SoldCode", fromCurrency);

        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Sends both amounts with the same sold/bought mapping as GetArbitragePrt and returns only the
     * value FxRatesResponseDTO.GetParity reads from the reply.
     */
    public static Double GetArbitrageCalcs(Context context, String fromCurrency,String toCurrency,Double fromAmount , Double toAmount) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ARBITRAGE_CALCULATOR);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();

        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("SoldCode", fromCurrency);
        rootJSONOBject.put("BuyCode", toCurrency);
        rootJSONOBject.put("SoldAmount", fromAmount);
        rootJSONOBject.put("BuyAmount", toAmount);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
        FxRatesResponseDTO responseJSONObj = new FxRatesResponseDTO(response);
        return responseJSONObj.GetParity();
    }

    /**
     * Executes a cross-currency trade under ARBITRAGE_ADD: SellAccount and SellAmount carry
     * fromAccount and fromAmount in fromCurrency, BuyAccount and BuyAmount carry toAccount and
     * toAmount in toCurrency, and TradingType is Arbitrage. The header is sent as generated,
     * without setTransactionToken, and no BuyRate is included.
     */
    public static FxBuyResponseDTO FxAddArbitrage(Context context,JSONObject fromAccount,JSONObject toAccount,Double fromAmount,Double toAmount,
                                                  String fromCurrency,String toCurrency,Double calculatedPrt,Double usdParity,Boolean OpenAccount,String Currencycode) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ARBITRAGE_ADD);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();

        JSONObject localCurrencyJSONObject = new JSONObject();
        localCurrencyJSONObject.put("Code","TRY");
        localCurrencyJSONObject.put("Index","0");

        JSONObject toCurrencyJSONObject = new JSONObject();
        toCurrencyJSONObject.put("Code",toCurrency);
        toCurrencyJSONObject.put("Index","0");

        JSONObject fromCurrencyJSONObject = new JSONObject();
        fromCurrencyJSONObject.put("Code",fromCurrency);
        fromCurrencyJSONObject.put("Index","0");

        JSONObject currency = new JSONObject();
        currency.put("Code", Currencycode);
        currency.put("FullName", "");

        // calculatedPrt becomes SellRate, tagged with TRY even when neither leg is in TRY.
        JSONObject sellRateJSONobject  = new JSONObject();
        sellRateJSONobject.put("Value",calculatedPrt);
        sellRateJSONobject.put("Currency",localCurrencyJSONObject);

        JSONObject sellAmountJSONObject  = new JSONObject();
        sellAmountJSONObject.put("Value",fromAmount);
        sellAmountJSONObject.put("Currency",fromCurrencyJSONObject);

        JSONObject subJSONOBjectLimitAmount= new JSONObject();
        JSONObject subJSONObjecSSLimitAmount= new JSONObject();
        subJSONObjecSSLimitAmount.put("Code","USD");
        // usdParity goes in as the limit value unchanged, whereas FxBuy multiplies its amount by
        // the parity, so the number passed here is exactly what the server receives as the USD
        // limit.
        subJSONOBjectLimitAmount.put("Value",usdParity);
        subJSONOBjectLimitAmount.put("Currency",subJSONObjecSSLimitAmount);

        JSONObject buyAmountJSONObject  = new JSONObject();
        buyAmountJSONObject.put("Value",toAmount);
        buyAmountJSONObject.put("Currency",toCurrencyJSONObject);

        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("SellAccount", fromAccount);
        rootJSONOBject.put("BuyAccount", toAccount);
        rootJSONOBject.put("SellAmount", sellAmountJSONObject);
        rootJSONOBject.put("BuyAmount", buyAmountJSONObject);
        rootJSONOBject.put("SellRate", sellRateJSONobject);
        rootJSONOBject.put("LimitAmount",subJSONOBjectLimitAmount);
        rootJSONOBject.put("TradingType",TradingType.Arbitrage.ordinal());
        rootJSONOBject.put("Description", "");
        rootJSONOBject.put("Currency",currency);
        rootJSONOBject.put("OpenAccount", OpenAccount);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
        return new FxBuyResponseDTO(response);
    }

    /**
     * Requests the commission for selling fromAmount in fromCurrency from fromAccount into
     * toAccount; only the sold amount is sent. The keys are SellingAccount, BuyingAccount and
     * SellingAmount rather than the Sell/Buy names FxAddArbitrage uses, so a body built for one
     * cannot be sent as the other.
     */
    public static FxBuyResponseDTO GetFxArbitrageCommission(Context context,JSONObject fromAccount,JSONObject toAccount,Double fromAmount,String fromCurrency,
                                                            Double usdParity) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ARBITRAGE_COMMISSION);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);
        JSONObject rootJSONOBject = new JSONObject();
        JSONObject fromCurrencyJSONObject = new JSONObject();

        fromCurrencyJSONObject.put("Code",fromCurrency);
        fromCurrencyJSONObject.put("Index","0");

        JSONObject sellAmountJSONObject  = new JSONObject();
        sellAmountJSONObject.put("Value",fromAmount);
        sellAmountJSONObject.put("Currency",fromCurrencyJSONObject);

        JSONObject subJSONOBjectLimitAmount= new JSONObject();
        JSONObject subJSONObjecSSLimitAmount= new JSONObject();
        subJSONObjecSSLimitAmount.put("Code","USD");
        // As in FxAddArbitrage, usdParity is the limit value itself, tagged USD.
        subJSONOBjectLimitAmount.put("Value",usdParity);

        subJSONOBjectLimitAmount.put("Currency",subJSONObjecSSLimitAmount);

        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("SellingAccount", fromAccount);
        rootJSONOBject.put("BuyingAccount", toAccount);
        rootJSONOBject.put("SellingAmount", sellAmountJSONObject);
        rootJSONOBject.put("LimitAmount",subJSONOBjectLimitAmount);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
        return new FxBuyResponseDTO(response);
    }

    /**
     * Sends CALCULATE_GOLD_TRADING with GoldAmount in the fixed code A02 and FxAmount in
     * fxCurrency, both going out with the trading type; the reply is wrapped in ForexResponseDTO.
     */
    public static ForexResponseDTO CalculateGoldTrading(Context context,TradingType tradingType, Double goldAmount, Double fxAmount, String fxCurrency, boolean calculationOnly) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_GOLD_TRADING);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();

        JSONObject goldCurrencyJSONObject = new JSONObject();
        goldCurrencyJSONObject.put("Code", "A02");
        goldCurrencyJSONObject.put("Index", 0);
        JSONObject goldAmountJSONObject = new JSONObject();
        goldAmountJSONObject.put("Value", goldAmount);
        goldAmountJSONObject.put("Currency", goldCurrencyJSONObject);
        JSONObject fxCurrencyJSONObject = new JSONObject();
        fxCurrencyJSONObject.put("Code", fxCurrency);
        fxCurrencyJSONObject.put("Index", 0);
        JSONObject fxAmountJSONObject = new JSONObject();
        fxAmountJSONObject.put("Value", fxAmount);
        fxAmountJSONObject.put("Currency", fxCurrencyJSONObject);

        rootJSONOBject.put("Header", headerJSONObject);
        // A null tradingType throws here, because ordinal is called on it.
        rootJSONOBject.put("TradingType", tradingType.ordinal());
        rootJSONOBject.put("GoldAmount", goldAmountJSONObject);
        rootJSONOBject.put("FxAmount", fxAmountJSONObject);
        rootJSONOBject.put("CalculationOnly", true);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);

        return new ForexResponseDTO(response);
    }

    /**
     * Executes a gold trade: the header is GOLD_BUY only for TradingType.GoldBuy and GOLD_SELL for
     * every other type. Amount repeats boughtAmount on a GoldBuy and soldAmount otherwise, with
     * AmountType fixed to GOLD; calculatedPrt is sent as GoldTLRate and fxRate as FxParity.
     */
    public static ForexResponseDTO GoldTrading(Context context, Double calculatedPrt,
                                               JSONObject buyAccount, JSONObject sellAccount,
                                               Double boughtAmount, Double soldAmount,
                                               Double buyRate, Double sellRate,
                                               TradingType tradingType,Double fxRate) throws Exception {
        final JSONObject rootJSONOBject = new JSONObject();
        AccountListResponseDTO accountListResponseDTO = new AccountListResponseDTO();
        // The bought currency code defaults to A02 and is read from buyAccount only when one is
        // given, while the sold code is always read from sellAccount. AccountListResponseDTO is
        // created here only to call getAccountCurrency.
        String goldCurrencyCode = "A02";
        if(buyAccount!=null)
            goldCurrencyCode = accountListResponseDTO.getAccountCurrency(buyAccount);
        String fxCurrencyCode = accountListResponseDTO.getAccountCurrency(sellAccount);


        JSONObject subJSONOBjectSelling = new JSONObject();
        subJSONOBjectSelling.put("Code", fxCurrencyCode);
        subJSONOBjectSelling.put("Index", 0);

        JSONObject subJSONOBjectBuying = new JSONObject();
        subJSONOBjectBuying.put("Code", goldCurrencyCode);
        subJSONOBjectBuying.put("Index", 0);

        JSONObject soldAmountJSONObject = new JSONObject();
        soldAmountJSONObject.put("Value", soldAmount);
        soldAmountJSONObject.put("Currency", subJSONOBjectSelling);

        JSONObject boughtAmountJSONObject = new JSONObject();
        boughtAmountJSONObject.put("Value", boughtAmount);
        boughtAmountJSONObject.put("Currency", subJSONOBjectBuying);

        // Unlike the rates in FxBuy, these rate objects carry only a Value, with no Currency.
        JSONObject copyBuyRate = new JSONObject();
        copyBuyRate.put("Value",buyRate);

        JSONObject copysellRate = new JSONObject();
        copysellRate.put("Value",sellRate);




        RequestHeader requestHeader;
        if (tradingType == TradingType.GoldBuy){
            requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GOLD_BUY);
        }else{
            requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GOLD_SELL);
        }

        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);


        rootJSONOBject.put("Header", headerJSONObject);
        // When buyAccount is null, put removes the key, so the request has no BuyAccount while
        // BuyAmount still names A02.
        rootJSONOBject.put("BuyAccount", buyAccount);
        rootJSONOBject.put("BuyAmount", boughtAmountJSONObject);
        rootJSONOBject.put("SellAccount", sellAccount);
        rootJSONOBject.put("SellAmount", soldAmountJSONObject);
        rootJSONOBject.put("BuyRate", copyBuyRate);
        rootJSONOBject.put("SellRate", copysellRate);
        rootJSONOBject.put("TradingType", tradingType.ordinal());
        rootJSONOBject.put("GoldTLRate", calculatedPrt);
        rootJSONOBject.put("FxParity",fxRate);
        rootJSONOBject.put("AmountType", "GOLD");
        if (tradingType == TradingType.GoldBuy)
            rootJSONOBject.put("Amount", boughtAmount);
        else
            rootJSONOBject.put("Amount", soldAmount);

        ServiceClient serviceClient = new ServiceClient();
        String response = serviceClient.commonSecureServiceRequest(rootJSONOBject,context);

        return new ForexResponseDTO(response);
    }

    /**
     * Sends the account and customer numbers under CHECK_TIME_DEPOSIT_ACCOUNT_ADVENCE_STATUS and
     * returns the raw response.
     */
    public static String CheckTimeDepositAccountAdvanceStatus(Context context,String AccountNumber,String CustomerNumber) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHECK_TIME_DEPOSIT_ACCOUNT_ADVENCE_STATUS);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("AccountNumber", AccountNumber);
        rootJSONOBject.put("CustomerNumber", CustomerNumber);

        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Parameter names differ from the keys they fill: MaturityDate goes out as InterestEndDate,
     * OpeningDate as InterestBeginDate, InterestPaymentDate as OpenDate,
     * MasterAccountInterestBalance as InterestRate, OtherAccountBalance as AvailableBalance, and
     * Amount as TransactionAmount.
     */
    public static String DrawGoldTermDepositAccountConfirm(Context context,String MasterAccountNumber,int AdditionalAccountNumber,String MaturityDate,String OpeningDate,
                                                           String InterestPaymentDate,double MasterAccountInterestBalance,double OtherAccountBalance,Double Amount,int CustomerId) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DRAW_GOLD_TERM_DEPOSIT_ACCOUNT_CONFIRM);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("AccountNumber",MasterAccountNumber);
        rootJSONOBject.put("AccountAdditionalNumber",AdditionalAccountNumber);
        rootJSONOBject.put("InterestEndDate",MaturityDate);
        rootJSONOBject.put("InterestBeginDate",OpeningDate);
        rootJSONOBject.put("OpenDate",InterestPaymentDate);
        rootJSONOBject.put("InterestRate",MasterAccountInterestBalance);
        rootJSONOBject.put("AvailableBalance",OtherAccountBalance);
        rootJSONOBject.put("TransactionAmount",Amount);
        rootJSONOBject.put("CustomerId",CustomerId);


        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Sends DRAW_GOLD_TERM_DEPOSIT_ACCONUT with the fx account as Sender and the TL account as
     * Beneficiary, each wrapped in an Account object, and returns the raw response.
     */
    public static String DrawGoldTermDepositAccount(Context context, AccountListResponsePOJO.AccountList customerFxAccount, AccountListResponsePOJO.AccountList customerTlAccount, Double Amount, MethodType methodType) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DRAW_GOLD_TERM_DEPOSIT_ACCONUT);
        // methodType is set on the header before it is serialized, so it becomes part of the sent
        // Header.
        requestHeader.setMethodType(methodType.getType());
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);

        JSONObject beneficiaryAccount = new JSONObject();
        // The account POJO is serialized by Gson and reparsed so that it nests as a JSON object,
        // the same technique used for the header.
        beneficiaryAccount.put("Account",  new JSONObject(new Gson().toJson(customerTlAccount)));
        rootJSONOBject.put("Beneficiary", beneficiaryAccount);

        JSONObject senderAccount = new JSONObject();
        senderAccount.put("Account",  new JSONObject(new Gson().toJson(customerFxAccount)));
        rootJSONOBject.put("Sender", senderAccount);

        JSONObject amount = new JSONObject();
        amount.put("Value", Amount);

        JSONObject currency = new JSONObject();
        // The amount's currency code comes from the fx account, so customerFxAccount, its currency
        // and its code must all be non-null; FullName is a fixed label and Index is 0.
        currency.put("Code",customerFxAccount.getCurrency().getCode().toString());
        currency.put("FullName", "MEVDUAT ALTIN");
        currency.put("Index", 0);

        amount.put("Currency", currency);
        rootJSONOBject.put("Amount", amount);


        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }

    /**
     * Queries gold term deposit limits; TermType, TermPeriod, LimitType and AccountNumber pass
     * through unchanged, and Amount is always tagged with A02 regardless of the account.
     */
    public static String GetGoldTermDepositLimits(Context context,String TermType,int TermPeriod,Double Amount,int LimitType,String AccountNumber) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_GOLD_TERM_DEPOSIT_LIMITS);
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);
        rootJSONOBject.put("TermType", TermType);
        rootJSONOBject.put("TermPeriod", TermPeriod);
        rootJSONOBject.put("LimitType", LimitType);
        rootJSONOBject.put("AccountNumber", AccountNumber);

        JSONObject amount = new JSONObject();
        amount.put("Value", Amount);

        JSONObject currency = new JSONObject();
        currency.put("Code","A02");
        currency.put("Index", 0);

        amount.put("Currency", currency);
        rootJSONOBject.put("Amount", amount);

        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }


    /**
     * Builds exactly the same body as DrawGoldTermDepositAccount, with the fx account as Sender
     * and the TL account as Beneficiary; the two requests differ only in the
     * INVEST_GOLD_TERM_DEPOSIT_ACCONUT transaction name and the methodType the caller passes into
     * the header.
     */
    public static String InvestGoldTermDepositAccount(Context context, AccountListResponsePOJO.AccountList customerFxAccount, AccountListResponsePOJO.AccountList customerTlAccount, Double Amount, MethodType methodType) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.INVEST_GOLD_TERM_DEPOSIT_ACCONUT);
        requestHeader.setMethodType(methodType.getType());
        String headerJsonObject = new Gson().toJson(requestHeader);
        JSONObject headerJSONObject = new JSONObject(headerJsonObject);

        JSONObject rootJSONOBject = new JSONObject();
        rootJSONOBject.put("Header", headerJSONObject);

        JSONObject beneficiaryAccount = new JSONObject();
        beneficiaryAccount.put("Account",  new JSONObject(new Gson().toJson(customerTlAccount)));
        rootJSONOBject.put("Beneficiary", beneficiaryAccount);

        JSONObject senderAccount = new JSONObject();
        senderAccount.put("Account",  new JSONObject(new Gson().toJson(customerFxAccount)));
        rootJSONOBject.put("Sender", senderAccount);

        JSONObject amount = new JSONObject();
        amount.put("Value", Amount);

        JSONObject currency = new JSONObject();
        currency.put("Code",customerFxAccount.getCurrency().getCode().toString());
        currency.put("FullName", "MEVDUAT ALTIN");
        currency.put("Index", 0);

        amount.put("Currency", currency);
        rootJSONOBject.put("Amount", amount);


        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(rootJSONOBject,context);
    }




}
