/*
 * Builds account-related requests, sends each through ServiceClient.commonSecureServiceRequest,
 * and hands back the service's response text or a response DTO. Every request starts from a header
 * made by RequestModel.generateRequestHeader for one TransactionName. Some requests are typed
 * request DTOs; the rest are JSON trees built from the Gson form of a header or DTO, with extra
 * fields added. Static fields cache the account list, one account's detail and the portfolio list
 * until the matching flush method clears them. Per-customer filter flags, amounts and dates are
 * kept in the default SharedPreferences; filterJSON and filterTransactions read those flags to
 * pick and sort rows, and further helpers turn type and currency codes into display labels.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.AccountDetailRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.AccountHistoryRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.AccountListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CloseTimeDepositAccountRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ClosedAccountListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ClosingTimeDepositInterestAmount;
import com.ralvaza.ziraatmobil.dto.requestdto.GetGoldTermDepositLimitRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetTimeDepositInterestRatesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.InvestmentStatementRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenGoldTermDepositAccountRequestTaskDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountAgreementRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountInterestPeriodListDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountInterestPeriodTypesDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountProlongationTypesDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountWorkingDayRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.dto.responsedto.PortfolioListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TradingType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the cached responses below are shared by every caller in the process
 * until a flush method or a later request replaces them.
 */
public class MyAccountsModel {

	/**
	 * Holds the full account-list response from the first accountListCheck call after a flush.
	 * Each later call filters this one response instead of asking the service again.
	 */
	private static AccountListResponseDTO accountListResponseDTO = null;
	/**
	 * Cached detail text for the single account named in accountDetailNumber; the two fields are
	 * read together by accountDetailCheck.
	 */
	private static String accountDetailResponse = null;
	/**
	 * Account number the cached detail belongs to. It is set only after a detail request returns,
	 * so it always matches the current accountDetailResponse.
	 */
	private static String accountDetailNumber = null;
	/**
	 * Cached portfolio-list response. portfolioListCheck fills it on a miss and hands out rebuilt
	 * copies of it; flushPortfolioListCache clears it.
	 */
	private static PortfolioListResponseDTO portfolioListResponseDTO = null;
	/**
	 * Holds the text of the most recent investment statement. Each investmentStatementCheck call
	 * overwrites it and flushInvestmentStatementCache sets it back to null.
	 */
	private static String investmentStatementResponse = null;
	/**
	 * Most recent interest-period-list response, overwritten on every
	 * getOpenTimeDepositAccountInterestPeriodList call.
	 */
	private static String interestPeriodList = null;
	/**
	 * Written by both getOpenTimeDepositAccountInterestPeriodType and
	 * getOpenTimeDepositAccountProlongation, so after both have run it holds whichever response
	 * arrived last.
	 */
	private static String interestPeriodType = null;
	/**
	 * Shared by openTimeDepositAccount and openCumulativeAccount; it keeps the last response from
	 * either one.
	 */
	private static String openTimeDepositAccountString = null;
	/**
	 * Last interest-amount response from closingTimeDepositInterestAmount.
	 */
	private static String closingTimeDeposit = null;
	/**
	 * Last response from closeTimeDepositAccount.
	 */
	private static String closingTimeDepositAccount = null;
	/**
	 * Last interest-rate response from getTimeDepositInterestRates.
	 */
	private static String interestRates = null;
	/**
	 * Last response from openGoldTermDepositAccountRequestTask.
	 */
	private static String openGold = null;
	/**
	 * Last response from getGoldTermDepositLimitRequestDTO.
	 */
	private static String getGold = null;
	/**
	 * Starts as an empty string rather than null. Each creditAccountListCheck call overwrites it
	 * with no cache check.
	 */
	private static String creditAccountListResponse="";
	

	/**
	 * Returns a DTO holding only the accounts whose type equals accountType. It reads from the
	 * cached full list and fetches that list only when the cache is empty. The returned object is
	 * built anew from the cached response's text, so the caller gets its own JSON tree and not the
	 * cached one.
	 */
	public static AccountListResponseDTO accountListCheck(Context context,
			int accountType) throws Exception
	{
		AccountListResponseDTO tempAccountListResponseDTO;

		// On a miss the caller's accountType also goes into the request. The cache is therefore
		// filled from whatever the service returned for the first caller's type, and a later call
		// with another type filters that same response without a new request.
		if(accountListResponseDTO == null)
		{
			AccountListRequestDTO requestDTO = new AccountListRequestDTO();

			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ACCOUNT_LIST);
			requestDTO.setHeader(requestHeader);
			requestDTO.setAccountType(accountType);
			requestDTO.setCurrencyFilter(2);

			// The cache is assigned before the filtering below runs. If the request throws, the
			// field stays null and the next call tries again.
			accountListResponseDTO = new AccountListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
			
			// getAccountList(accountType) picks the rows of that type. The response is then
			// reparsed from text and its AccountList replaced by the picked rows. For example,
			// with five cached accounts of which two have type 2, a call with 2 returns a DTO
			// whose AccountList holds just those two.
			List<JSONObject> accountsOfType  = accountListResponseDTO.getAccountList(accountType);
			JSONArray accountArray = new JSONArray(accountsOfType);
			JSONObject response = accountListResponseDTO.getResponseJsonObject();
			tempAccountListResponseDTO = new AccountListResponseDTO(response.toString());
			tempAccountListResponseDTO.getResponseJsonObject().put("AccountList", accountArray);
		}
		else
		{
			// Same copy-and-replace as the miss path, but built from the existing cache with no
			// request.
			List<JSONObject> accountsOfType  = accountListResponseDTO.getAccountList(accountType);
			JSONArray accountArray = new JSONArray(accountsOfType);
			JSONObject response = accountListResponseDTO.getResponseJsonObject();
			tempAccountListResponseDTO = new AccountListResponseDTO(response.toString());
			tempAccountListResponseDTO.getResponseJsonObject().put("AccountList", accountArray);
			// Only the cache-hit path pauses: a hit blocks the calling thread for one second
			// before returning. An interrupt during the pause comes out as InterruptedException
			// through the throws clause.
			Thread.sleep(1000);
		}

		return tempAccountListResponseDTO;
	}
	
	/**
	 * Drops the cached account list so the next accountListCheck fetches again. It also clears the
	 * customer assets held by MainMenuModel, so both caches are emptied together.
	 */
	public static void flushAccountsCache(){
		accountListResponseDTO = null;
		MainMenuModel.flushCustomerAssets();
	}

	public static String accountDetailCheck(Context context, String accountNumber) throws Exception
	{
		// The cache holds the detail of one account, accountDetailNumber. A call for another
		// account fetches anew, as does any call after flushAccountDetailCache.
		if(accountDetailResponse == null || !accountNumber.equals(accountDetailNumber))
		{
			AccountDetailRequestDTO requestDTO = new AccountDetailRequestDTO();

			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ACCOUNT_DETAILS);
			requestDTO.setHeader(requestHeader);
			requestDTO.setAccountNumber(accountNumber);
			
			// The response is stored before the number, and both are set only after the request
			// returns. A failing request leaves the previous pair untouched.
			accountDetailResponse = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			accountDetailNumber = accountNumber;
		}

		return accountDetailResponse;
	}
	
	/**
	 * Sends a plain JSON tree, not a request DTO: the header is turned into JSON through Gson and
	 * wrapped under Header with the currency code and trading type. Nothing is cached; every call
	 * makes a request.
	 */
	public static String GetFxTradingAccountAndCurrency(Context context,TradingType TradingType,String CurrencyCode) throws Exception
	{
		
			
			RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_FX_TRADING_ACCOUNT_AND_CURRENCY);
			
			Gson gson = new Gson();
			String jsonStringObj = gson.toJson(header);
			JSONObject jsonHeaderObj = new JSONObject(jsonStringObj);
			
			JSONObject jsonRequestObj = new JSONObject();
			jsonRequestObj.put("Header", jsonHeaderObj);                    
			jsonRequestObj.put("CurrencyCode", CurrencyCode);
			// The enum's ordinal is what goes on the wire, so reordering or inserting TradingType
			// constants changes the number sent for the same constant.
			jsonRequestObj.put("TradingType", TradingType.ordinal());
			
			// The response is kept in a local and does not touch the field accountDetailCheck
			// reads.
			String fxTradingResponse = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);
		
		return fxTradingResponse;
	}
	
	/**
	 * Only the response is cleared, and accountDetailNumber keeps its old value. That is enough,
	 * because accountDetailCheck refetches whenever the response is null, even for the same
	 * account.
	 */
	public static void flushAccountDetailCache(){
		accountDetailResponse = null;
	}
	
	/**
	 * Fetches the portfolio list once and keeps it until flushPortfolioListCache. Every call,
	 * including the first, returns a DTO rebuilt from the cached response's text, so callers never
	 * get the cached object itself.
	 */
	public static PortfolioListResponseDTO portfolioListCheck(Context context) throws Exception
	{
		if(portfolioListResponseDTO == null)
		{
			BaseRequestDTO requestDTO = new BaseRequestDTO();

			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PORTFOLIO_LIST);
			requestDTO.setHeader(requestHeader);

			portfolioListResponseDTO = new PortfolioListResponseDTO(new ServiceClient().commonSecureServiceRequest(requestDTO, context));
		}

		// A fresh DTO is parsed from the text on every call, so changes a caller makes to the
		// returned JSON stay out of the cache.
		return new PortfolioListResponseDTO(portfolioListResponseDTO.getResponseJsonObject().toString());
	}
	
	public static void flushPortfolioListCache(){
		portfolioListResponseDTO = null;
	}

	/**
	 * Fetches one account's full, unpaged history for a date range. The response is never cached,
	 * so each call makes a request.
	 */
	public static String accountHistoryCheck(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue) throws Exception
	{
		AccountHistoryRequestDTO requestDTO = new AccountHistoryRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ACCOUNT_HISTORY);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		// These three fixed values are sent the same way by every history method in this class.
		requestDTO.setTransactionHistoryDateRequestType("0");
		requestDTO.setMaxPageCount("1000");
		requestDTO.setLastTransactionNumber("1000");
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		// Null and empty are both treated as no bound, so the request carries a minimum or maximum
		// only when the caller supplied real text.
		if (minValue != null && !minValue.equals("")){
			requestDTO.setMinAmount(minValue);
		}
		if (maxValue != null && !maxValue.equals("")){
			requestDTO.setMaxAmount(maxValue);
		}

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	/**
	 * Fetches an investment statement for a date range and also keeps the text in
	 * investmentStatementResponse.
	 */
	public static String investmentStatementCheck(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue) throws Exception {

		InvestmentStatementRequestDTO requestDTO = new InvestmentStatementRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.INVESTMENT_STATEMENT);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		// Unlike the history methods, only null is tested here, so an empty string is still set as
		// the minimum and sent.
		if(minValue != null)
		{
			requestDTO.setMinAmount(minValue);
		}
		if(maxValue != null)
		{
			requestDTO.setMaxAmount(maxValue);
		}

		// The field is written on every call with no check beforehand, so each call fetches anew.
		investmentStatementResponse = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
		return investmentStatementResponse;
	}
	
	/**
	 * Paged account history: the fixed settings of accountHistoryCheck plus UsePaging, HistoryType
	 * and the paging criteria that locate the next or previous page.
	 */
	public static String accountHistoryCheckPaging(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue, String BackNext, String CriteriaTime, int CriteriaRow, String CriteriaReference, String CriteriaDate, String HistoryType) throws Exception
	{
		AccountHistoryRequestDTO requestDTO = new AccountHistoryRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ACCOUNT_HISTORY);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		requestDTO.setTransactionHistoryDateRequestType("0");
		requestDTO.setMaxPageCount("1000");
		requestDTO.setLastTransactionNumber("1000");
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		requestDTO.setUsePaging(true);
		requestDTO.setHistoryType(HistoryType);
		// A null direction is sent as an empty string, never left unset.
		if (BackNext != null){
			requestDTO.setBackNext(BackNext);
		} else {
			requestDTO.setBackNext("");
		}
		if (CriteriaTime != null){
			requestDTO.setCriteriaTime(CriteriaTime);
		}
		// Zero stands for no row criterion, so a CriteriaRow of 0 is never sent; every other
		// value, negative ones included, is set.
		if (CriteriaRow != 0){
			requestDTO.setCriteriaRow(CriteriaRow);
		}
		if (CriteriaReference != null){
			requestDTO.setCriteriaReference(CriteriaReference);
		}
		if (CriteriaDate != null){
			requestDTO.setCriteriaDate(CriteriaDate);
		}
		if (minValue != null && !minValue.equals("")){
			requestDTO.setMinAmount(minValue);
		}
		if (maxValue != null && !maxValue.equals("")){
			requestDTO.setMaxAmount(maxValue);
		}

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	/**
	 * Builds the same paged request as accountHistoryCheckPaging; only the transaction name
	 * differs, which is ACCOUNT_DETAILS_CLOSED.
	 */
	public static String closedAccountHistoryCheckPaging(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue, String BackNext, String CriteriaTime, int CriteriaRow, String CriteriaReference, String CriteriaDate, String HistoryType) throws Exception
	{
		AccountHistoryRequestDTO requestDTO = new AccountHistoryRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.ACCOUNT_DETAILS_CLOSED);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		requestDTO.setTransactionHistoryDateRequestType("0");
		requestDTO.setMaxPageCount("1000");
		requestDTO.setLastTransactionNumber("1000");
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		requestDTO.setUsePaging(true);
		requestDTO.setHistoryType(HistoryType);
		if (BackNext != null){
			requestDTO.setBackNext(BackNext);
		} else {
			requestDTO.setBackNext("");
		}
		if (CriteriaTime != null){
			requestDTO.setCriteriaTime(CriteriaTime);
		}
		if (CriteriaRow != 0){
			requestDTO.setCriteriaRow(CriteriaRow);
		}
		if (CriteriaReference != null){
			requestDTO.setCriteriaReference(CriteriaReference);
		}
		if (CriteriaDate != null){
			requestDTO.setCriteriaDate(CriteriaDate);
		}
		if (minValue != null && !minValue.equals("")){
			requestDTO.setMinAmount(minValue);
		}
		if (maxValue != null && !maxValue.equals("")){
			requestDTO.setMaxAmount(maxValue);
		}

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}
	
	/**
	 * Builds the same paged request again, sent under GET_RETAIL_CREDIT_ACCOUNT_HISTORY.
	 */
	public static String retailAccountHistoryCheckPaging(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue, String BackNext, String CriteriaTime, int CriteriaRow, String CriteriaReference, String CriteriaDate, String HistoryType) throws Exception
	{
		AccountHistoryRequestDTO requestDTO = new AccountHistoryRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_CREDIT_ACCOUNT_HISTORY);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		requestDTO.setTransactionHistoryDateRequestType("0");
		requestDTO.setMaxPageCount("1000");
		requestDTO.setLastTransactionNumber("1000");
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		requestDTO.setUsePaging(true);
		requestDTO.setHistoryType(HistoryType);
		if (BackNext != null){
			requestDTO.setBackNext(BackNext);
		} else {
			requestDTO.setBackNext("");
		}
		if (CriteriaTime != null){
			requestDTO.setCriteriaTime(CriteriaTime);
		}
		if (CriteriaRow != 0){
			requestDTO.setCriteriaRow(CriteriaRow);
		}
		if (CriteriaReference != null){
			requestDTO.setCriteriaReference(CriteriaReference);
		}
		if (CriteriaDate != null){
			requestDTO.setCriteriaDate(CriteriaDate);
		}
		if (minValue != null && !minValue.equals("")){
			requestDTO.setMinAmount(minValue);
		}
		if (maxValue != null && !maxValue.equals("")){
			requestDTO.setMaxAmount(maxValue);
		}

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}
	
	/**
	 * The unpaged counterpart of retailAccountHistoryCheckPaging: same transaction name, no
	 * UsePaging and no criteria.
	 */
	public static String retailCreditAccountHistoryCheck(Context context, String accountNumber, String beginDate, String endDate, String minValue, String maxValue) throws Exception
	{
		AccountHistoryRequestDTO requestDTO = new AccountHistoryRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_RETAIL_CREDIT_ACCOUNT_HISTORY);
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountNumber(accountNumber);
		requestDTO.setTransactionHistoryDateRequestType("0");
		requestDTO.setMaxPageCount("1000");
		requestDTO.setLastTransactionNumber("1000");
		requestDTO.setBeginDate(beginDate);
		requestDTO.setEndDate(endDate);
		if (minValue != null && !minValue.equals("")){
			requestDTO.setMinAmount(minValue);
		}
		if (maxValue != null && !maxValue.equals("")){
			requestDTO.setMaxAmount(maxValue);
		}

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	/**
	 * Sets the stored statement back to null.
	 */
	public static void flushInvestmentStatementCache(){
		investmentStatementResponse = null;
	}

	/**
	 * Every flag in this class is stored under a key made by SecurityModel.encrypt(customerId +
	 * name), so each customer has separate values. Setter and getter only meet if encrypt maps the
	 * same text to the same key each time. The name literal is part of the key, so renaming it
	 * loses values saved earlier.
	 */
	public static void clearTimedFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "TimedFilter"));
		// commit writes synchronously on the calling thread, so the change is visible to the next
		// getter call as soon as this returns.
		edit.commit();
	}

	/**
	 * filterJSON reads this flag; when it is on, rows of AccountType 2 are kept.
	 */
	public static void setTimedFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "TimedFilter"), code);
		edit.commit();
	}

	/**
	 * Missing and removed keys both read as false, so clearing a flag and setting it to false act
	 * the same for this getter.
	 */
	public static boolean getTimedFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "TimedFilter"), false);	
	}


	/**
	 * Removes the demand-deposit flag; clearAllFilters calls this.
	 */
	public static void clearDemandDepositFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "DemandDepositFilter"));
		edit.commit();
	}

	/**
	 * filterJSON reads this flag; when it is on, rows of AccountType 1 or 8 are kept.
	 */
	public static void setDemandDepositFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "DemandDepositFilter"), code);
		edit.commit();
	}

	/**
	 * Defaults to false when the key is absent.
	 */
	public static boolean getDemandDepositFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "DemandDepositFilter"), false);	
	}


	/**
	 * Removes the investment flag; clearAllFilters calls this.
	 */
	public static void clearInvestmentFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "InvestmentFilter"));
		edit.commit();
	}

	/**
	 * filterJSON reads this flag; when it is on, rows of AccountType 3 are kept.
	 */
	public static void setInvestmentFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "InvestmentFilter"), code);
		edit.commit();
	}

	public static boolean getInvestmentFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "InvestmentFilter"), false);	
	}


	/**
	 * Removes the TRY currency flag; clearAllFilters calls this.
	 */
	public static void clearCurrencyTRYFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "CurrencyTRYFilter"));
		edit.commit();
	}

	/**
	 * When this flag is on, filterJSON keeps rows that isTRYAccount accepts.
	 */
	public static void setCurrencyTRYFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "CurrencyTRYFilter"), code);
		edit.commit();
	}

	public static boolean getCurrencyTRYFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "CurrencyTRYFilter"), false);	
	}

	/**
	 * Removes the isFiltered flag. clearAllFilters removes it, while disableAllFilters does not
	 * touch it.
	 */
	public static void clearIsFiltered(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "isFiltered"));
		edit.commit();
	}
	
	/**
	 * Stored like the other flags; filterJSON does not read this one.
	 */
	public static void setIsFiltered(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "isFiltered"), code);
		edit.commit();
	}

	public static boolean getIsFiltered(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "isFiltered"), false);	
	}


	/**
	 * Removes the foreign-currency flag; clearAllFilters calls this.
	 */
	public static void clearForeignCurrencyFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "ForeignCurrencyFilter"));
		edit.commit();
	}

	/**
	 * When this flag is on, filterJSON keeps rows that isForeignCurrencyAccount accepts.
	 */
	public static void setForeignCurrencyFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "ForeignCurrencyFilter"), code);
		edit.commit();
	}

	public static boolean getForeignCurrencyFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "ForeignCurrencyFilter"), false);	
	}


	/**
	 * Removes the gold flag; clearAllFilters calls this.
	 */
	public static void clearGoldFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "GoldFilter"));
		edit.commit();
	}

	/**
	 * When this flag is on, filterJSON keeps rows that isGoldAccount accepts.
	 */
	public static void setGoldFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "GoldFilter"), code);
		edit.commit();
	}

	public static boolean getGoldFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "GoldFilter"), false);	
	}


	/**
	 * Removes the incoming-transaction flag. Neither clearAllFilters nor disableAllFilters touches
	 * it.
	 */
	public static void clearInputFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "InputFilter"));
		edit.commit();
	}

	/**
	 * filterTransactions reads this flag to keep rows whose amount does not start with a minus
	 * sign.
	 */
	public static void setInputFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "InputFilter"), code);
		edit.commit();
	}

	public static boolean getInputFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "InputFilter"), false);	
	}


	/**
	 * Removes the outgoing-transaction flag. Neither bulk reset method touches it.
	 */
	public static void clearOutputFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "OutputFilter"));
		edit.commit();
	}

	/**
	 * filterTransactions reads this flag to keep rows whose amount starts with a minus sign.
	 */
	public static void setOutputFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "OutputFilter"), code);
		edit.commit();
	}

	public static boolean getOutputFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "OutputFilter"), false);	
	}


	/**
	 * Removes the balance sort flag; clearAllFilters calls this.
	 */
	public static void clearBalanceFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "BalanceFilter"));
		edit.commit();
	}

	/**
	 * In filterJSON this flag ranks first among the three sort flags, so when it is on, balance
	 * order wins over last-transaction and account-type order.
	 */
	public static void setBalanceFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "BalanceFilter"), code);
		edit.commit();
	}
	
	/**
	 * Writes false to nine flags instead of removing them; the getters read both states as false.
	 * Unlike clearAllFilters it leaves isFiltered as it is. Like clearAllFilters it leaves the
	 * input, output, period and amount flags and the stored dates and amounts untouched.
	 */
	public static void disableAllFilters(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "BalanceFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastTransactionFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "AccountTypeFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "TimedFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "DemandDepositFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "InvestmentFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "CurrencyTRYFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "ForeignCurrencyFilter"), false);
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "GoldFilter"), false);
		// All nine writes go out in one commit, so no reader sees just part of the reset.
		edit.commit();
	}

	public static boolean getBalanceFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "BalanceFilter"), false);	
	}


	/**
	 * Removes the last-transaction sort flag; clearAllFilters calls this.
	 */
	public static void clearLastTransactionFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "LastTransactionFilter"));
		edit.commit();
	}

	/**
	 * Second in filterJSON's sort priority; it applies only when the balance flag is off.
	 */
	public static void setLastTransactionFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastTransactionFilter"), code);
		edit.commit();
	}

	public static boolean getLastTransactionFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastTransactionFilter"), false);	
	}


	/**
	 * Removes the stored end date; neither bulk reset method clears it.
	 */
	public static void clearEndDate(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "EndDate"));
		edit.commit();
	}

	/**
	 * Both the key and the value are encrypted, so the stored date is never kept as plain text.
	 */
	public static void setEndDate(String endDate, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putString(SecurityModel.encrypt(MobileSession.customerId + "EndDate"), SecurityModel.encrypt(endDate));
		edit.commit();
	}

	/**
	 * When no date is stored, the default is the encrypted form of empty text, which then goes
	 * through decrypt like a stored value.
	 */
	public static String getEndDate(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return SecurityModel.decrypt(prefs.getString(SecurityModel.encrypt(MobileSession.customerId + "EndDate"), SecurityModel.encrypt("")));
	}


	public static void clearBeginDate(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "BeginDate"));
		edit.commit();
	}

	/**
	 * Stored the same way as the end date: encrypted key, encrypted value.
	 */
	public static void setBeginDate(String beginDate, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putString(SecurityModel.encrypt(MobileSession.customerId + "BeginDate"), SecurityModel.encrypt(beginDate));
		edit.commit();
	}

	public static String getBeginDate(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return SecurityModel.decrypt(prefs.getString(SecurityModel.encrypt(MobileSession.customerId + "BeginDate"), SecurityModel.encrypt("")));
	}

	/**
	 * Removes the account-type sort flag; clearAllFilters calls this.
	 */
	public static void clearAccountTypeFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "AccountTypeFilter"));
		edit.commit();
	}

	/**
	 * Last in filterJSON's sort priority; it applies only when neither the balance flag nor the
	 * last-transaction flag is on.
	 */
	public static void setAccountTypeFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "AccountTypeFilter"), code);
		edit.commit();
	}

	public static boolean getAccountTypeFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "AccountTypeFilter"), false);	
	}


	/**
	 * The four period flags below are stored like the others, but filterJSON and
	 * filterTransactions read none of them and neither bulk reset clears them.
	 */
	public static void clearLastOneDayFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "LastOneDayFilter"));
		edit.commit();
	}

	public static void setLastOneDayFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneDayFilter"), code);
		edit.commit();
	}

	public static boolean getLastOneDayFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneDayFilter"), false);	
	}


	public static void clearLastOneWeekFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "LastOneWeekFilter"));
		edit.commit();
	}

	public static void setLastOneWeekFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneWeekFilter"), code);
		edit.commit();
	}

	public static boolean getLastOneWeekFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneWeekFilter"), false);	
	}


	/**
	 * The misspelled Mounth is part of the stored key; correcting it would stop existing saved
	 * values from being found.
	 */
	public static void clearLastOneMounthFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "LastOneMounthFilter"));
		edit.commit();
	}

	public static void setLastOneMounthFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneMounthFilter"), code);
		edit.commit();
	}

	public static boolean getLastOneMounthFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastOneMounthFilter"), false);	
	}


	public static void clearLastThreeMounthFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "LastThreeMounthFilter"));
		edit.commit();
	}

	public static void setLastThreeMounthFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastThreeMounthFilter"), code);
		edit.commit();
	}

	public static boolean getLastThreeMounthFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "LastThreeMounthFilter"), false);	
	}


	/**
	 * This flag and MinAmountFilter are booleans; the bound values themselves are stored by
	 * setMaxAmount and setMinAmount as encrypted strings.
	 */
	public static void clearMaxAmountFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "MaxAmountFilter"));
		edit.commit();
	}

	public static void setMaxAmountFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "MaxAmountFilter"), code);
		edit.commit();
	}

	public static boolean getMaxAmountFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "MaxAmountFilter"), false);	
	}


	public static void clearMinAmountFilter(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "MinAmountFilter"));
		edit.commit();
	}

	public static void setMinAmountFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "MinAmountFilter"), code);
		edit.commit();
	}

	public static boolean getMinAmountFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "MinAmountFilter"), false);	
	}

	public static void clearMinAmount(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "MinAmount"));
		edit.commit();
	}

	/**
	 * The amount is saved as text exactly as given, then encrypted; no number parsing happens
	 * here.
	 */
	public static void setMinAmount(String code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putString(SecurityModel.encrypt(MobileSession.customerId + "MinAmount"),  SecurityModel.encrypt(code));
		edit.commit();
	}

	/**
	 * Reads the encrypted value, or the encrypted empty default, and decrypts it before returning.
	 */
	public static String getMinAmount(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String request = prefs.getString(
				SecurityModel.encrypt(MobileSession.customerId + "MinAmount"),  
				SecurityModel.encrypt(""));			
		return SecurityModel.decrypt(request);	
	}


	public static void clearMaxAmount(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.remove(SecurityModel.encrypt(MobileSession.customerId + "MaxAmount"));
		edit.commit();
	}

	/**
	 * Saves the maximum bound the same way setMinAmount saves the minimum.
	 */
	public static void setMaxAmount(String code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putString(SecurityModel.encrypt(MobileSession.customerId + "MaxAmount"), SecurityModel.encrypt(code));
		edit.commit();
	}

	public static String getMaxAmount(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return SecurityModel.decrypt(prefs.getString(SecurityModel.encrypt(MobileSession.customerId + "MaxAmount"), SecurityModel.encrypt("")));
	}

	/**
	 * Keeps history rows by the sign of their amount, driven by the input and output flags. A null
	 * list gives null, not an empty list. With neither flag on, the result is empty. With both on,
	 * each row is added once, since a row cannot both start and not start with a minus sign.
	 */
	public static List<JSONObject> filterTransactions(AccountHistoryResponseDTO accountHistoryResponse, List<JSONObject> jsonArray, Context context) {

		List<JSONObject> accountTransactionJsonArray = new ArrayList<JSONObject>();

		if (jsonArray != null) {

			for (JSONObject row : jsonArray) {

				try {
					if (getInputFilter(context)) { /** Giris filtresine uygun */
						// A row counts as outgoing when the text Util.orderNumber makes from its
						// amount starts with '-'. For amounts -50 and 120 with only the output
						// flag on, only the -50 row is kept. With both flags on, both rows are
						// kept in their original order.
						if (Util.orderNumber(BigDecimal.valueOf(accountHistoryResponse.getTransactionAmount(row).doubleValue())).charAt(0) != '-') {
							accountTransactionJsonArray.add(row);
						}
					}
					if (getOutputFilter(context)) { /** Cikis filtresine uygun */
						if (Util.orderNumber(BigDecimal.valueOf(accountHistoryResponse.getTransactionAmount(row).doubleValue())).charAt(0) == '-') {
							accountTransactionJsonArray.add(row);
						}
					}
				} catch (JSONException e) {
					Log.v("Util filterTransactions", e.getMessage());
				}
			}

		} else {
			accountTransactionJsonArray = null;
		}

		return accountTransactionJsonArray;
	}

	/**
	 * Filters the account list by the stored type and currency flags, then sorts it by at most one
	 * of the balance, last-transaction and account-type flags, checked in that order. Every flag
	 * is read from SharedPreferences at the point of use, sometimes again for each row.
	 */
	public static List<JSONObject> filterJSON(AccountListResponseDTO accountListDTO, Context context) {

		List<JSONObject> accountJsonArray = new ArrayList<JSONObject>();
		List<JSONObject> jsonArray = new ArrayList<JSONObject>();
		String accountType;

		try {
			// If reading the list throws, jsonArray stays the empty list made above, and the
			// method goes on to return an empty result.
			jsonArray = accountListDTO.getAccountList();
		} catch (JSONException e2) {
			Log.v("Error on Util.filterJSON accountListDTO.getAccountList():", e2.getMessage());
			e2.printStackTrace();
		}

		boolean accountTypeFilter = false;
		boolean currencyFilter = false;

		// Any of the three type flags turns on type filtering; any of the three currency flags
		// below turns on currency filtering. The four combinations pick one of the blocks that
		// follow.
		if (getTimedFilter(context) || getDemandDepositFilter(context) || getInvestmentFilter(context)) {
			accountTypeFilter = true;
		}
		
		if (getCurrencyTRYFilter(context) || getForeignCurrencyFilter(context) || getGoldFilter(context)) {
			currencyFilter = true;
		}

		if (accountTypeFilter || currencyFilter) {
			// Account Type Filter Only
			if (accountTypeFilter && !currencyFilter) {
				// Rows are tested against the type flags in order, and continue stops a row from
				// being added twice. For example, with the timed and demand-deposit flags on, a
				// type 2 row is added by the first test and a type 8 row by the second, while a
				// type 3 row is dropped.
				for (JSONObject row : jsonArray) {
					try {
						accountType = row.getString("AccountType");						
						int accountTypeValue=Integer.valueOf(accountType);

						if (getTimedFilter(context) && accountTypeValue==2) {
							accountJsonArray.add(row);
							continue;
						}
						if (getDemandDepositFilter(context) && (accountTypeValue==1 || accountTypeValue==8)) {
							accountJsonArray.add(row);
							continue;
						}
						if (getInvestmentFilter(context) && accountTypeValue==3) {
							accountJsonArray.add(row);
						}

					} catch (JSONException e) {
						Log.v("Util filterJSON", e.getMessage());
					}
				}
				// Check for next Filters
				if (getBalanceFilter(context)) { 
					// If the balance sort throws, the filtered rows are returned unsorted. If another
					// chosen sort throws, nothing returns here. Control skips the later
					// branches and reaches the final block, which sorts or returns the unfiltered
					// jsonArray.
					try {
						accountJsonArray=Util.sortByBalance(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
						return accountJsonArray;
					}
				} else if (getLastTransactionFilter(context)) { 
					try {
						accountJsonArray=Util.sortByLastTransactionDate(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (getAccountTypeFilter(context)) { 
					try {
						accountJsonArray=Util.sortByAccountType(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					return accountJsonArray;
				}
			}
			// Currency Filter Only
			if (!accountTypeFilter && currencyFilter) {
				// The three currency tests cannot match the same row: foreign means neither TRY
				// nor gold. So a row is added at most once even when several currency flags are
				// on.
				for (JSONObject row : jsonArray) {
					if (getCurrencyTRYFilter(context)) {
						if(isTRYAccount(row)){
							accountJsonArray.add(row);
						}
					}
					if (getForeignCurrencyFilter(context)) {
						if(isForeignCurrencyAccount(row)){
							accountJsonArray.add(row);
						}
					}
					if (getGoldFilter(context)) {
						if(isGoldAccount(row)){
							accountJsonArray.add(row);
						}
					} 
				}
				// Check for next Filters
				if (getBalanceFilter(context)) { 
					try {
						accountJsonArray=Util.sortByBalance(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (getLastTransactionFilter(context)) { 
					try {
						accountJsonArray=Util.sortByLastTransactionDate(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (getAccountTypeFilter(context)) { 
					try {
						accountJsonArray=Util.sortByAccountType(accountJsonArray);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					return accountJsonArray;
				}
			}
			// Currency and Account Type Filters both
			if (accountTypeFilter && currencyFilter) {
				// With both kinds of flag on, the type pass fills accountJsonArray first, and the
				// currency pass then copies the survivors into accountJsonArrayFiltered. For
				// example, with the timed and gold flags on, only type 2 rows whose currency code
				// is A02 remain.
				List<JSONObject> accountJsonArrayFiltered = new ArrayList<JSONObject>();
				for (JSONObject row : jsonArray) {
					try {
						accountType = row.getString("AccountType");
						int accountTypeValue=Integer.valueOf(accountType);

						if (getTimedFilter(context) && accountTypeValue==2) {
							accountJsonArray.add(row);
							continue;
						}
						if (getDemandDepositFilter(context) && (accountTypeValue==1 || accountTypeValue==8)) {
							accountJsonArray.add(row);
							continue;
						}
						if (getInvestmentFilter(context) && accountTypeValue==3) {
							accountJsonArray.add(row);
						}
					} catch (JSONException e) {
						Log.v("Util filterJSON", e.getMessage());
					}
				}
				// The currency pass reads the type-filtered list, not jsonArray, so a row must
				// pass both filters to be kept.
				for (JSONObject row : accountJsonArray) {
					if (getCurrencyTRYFilter(context)) {
						if(isTRYAccount(row)){
							accountJsonArrayFiltered.add(row);
						}
					}
					if (getForeignCurrencyFilter(context)) {
						if(isForeignCurrencyAccount(row)){
							accountJsonArrayFiltered.add(row);
						}
					}
					if (getGoldFilter(context)) {
						if(isGoldAccount(row)){
							accountJsonArrayFiltered.add(row);
						}
					}
				}
				// Check for next Filters
				if (getBalanceFilter(context)) { 
					try {
						accountJsonArray=Util.sortByBalance(accountJsonArrayFiltered);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (getLastTransactionFilter(context)) { 
					try {
						accountJsonArray=Util.sortByLastTransactionDate(accountJsonArrayFiltered);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (getAccountTypeFilter(context)) { 
					try {
						accountJsonArray=Util.sortByAccountType(accountJsonArrayFiltered);
						return accountJsonArray;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// With no sort flag on, the doubly filtered list is returned in account-list
					// order.
					accountJsonArray=accountJsonArrayFiltered;
					return accountJsonArray;
				}
			}
		}
		//Control filters if any account type or currency filter isn't selected
		if (getBalanceFilter(context)) { 

			// Here the sort runs on the whole unfiltered list. This path is taken when no type or
			// currency flag is on, and also when a sort inside one of the blocks above threw.
			try {
				accountJsonArray=Util.sortByBalance(jsonArray);
				return accountJsonArray;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (getLastTransactionFilter(context)) { 

			try {
				accountJsonArray=Util.sortByLastTransactionDate(jsonArray);
				return accountJsonArray;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (getAccountTypeFilter(context)) { 
			try {
				accountJsonArray=Util.sortByAccountType(jsonArray);
				return accountJsonArray;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// With no filter or sort applied, the list from getAccountList is returned as it is.
		accountJsonArray=jsonArray;

		return accountJsonArray;
	}

	/**
	 * Maps an account type code and a currency code to a display label; unknown types give an
	 * empty string. Both A02 and AO2 count as gold here. For example, ("2", "USD") goes to case 2:
	 * USD is neither TRY nor gold, so the result is "Vadeli Döviz". currency must not be null,
	 * since equals is called on it.
	 */
	public static String returnAccountType(String accountType,String currency){
		String accountTypeValue="";

		// accountType must hold a decimal integer; other text makes Integer.valueOf throw
		// NumberFormatException.
		switch (Integer.valueOf(accountType)) {
		case 1:
		{
			if(currency.equals("TRY"))
				accountTypeValue = "Vadesiz TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Vadesiz Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}
			break;
		}
		case 4:
		{	// Vadesiz
			if(currency.equals("TRY"))
				accountTypeValue = "Vadesiz TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Vadesiz Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}

			break;
		}
		// Type 8 gets a label only for a gold currency; with any other currency the result stays
		// an empty string.
		case 8:
		{	// Vadesiz
			if(currency.equals("A02")  || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}
			break;
		}
		case 2:
			// Vadeli
			if(currency.equals("TRY"))
				accountTypeValue = "Vadeli TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Vadeli Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Vadeli Altın";
			}
			break;
		case 3:
			// Yatirim
			if(currency.equals("TRY"))
				accountTypeValue = "Yatırım TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Yatırım Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Yatırım Altın";
			}
			break;
		case 14:
		{	// Yatirim
			if(currency.equals("TRY"))
				accountTypeValue = "Yatırım TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Yatırım Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Yatırım Altın";
			}
			break;
		}
		// Types without a case, such as 5, give an empty string.
		default:
			break;
		}

		return accountTypeValue;
	}

	/**
	 * Same labels as returnAccountType, except that type 2 first looks at productCode. productCode
	 * is read only for type 2, and there it must not be null.
	 */
	public static String returnDepositeAccountType(String accountType,String currency,String productCode){
		String accountTypeValue="";

		switch (Integer.valueOf(accountType)) {
		case 1:
		{
			if(currency.equals("TRY"))
				accountTypeValue = "Vadesiz TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Vadesiz Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}
			break;
		}
		case 4:
		{	// Vadesiz
			if(currency.equals("TRY"))
				accountTypeValue = "Vadesiz TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Vadesiz Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}

			break;
		}
		case 8:
		{	// Vadesiz
			if(currency.equals("A02")  || currency.equals("AO2"))
			{
				accountTypeValue = "Vadesiz Altın";
			}
			break;
		}
		// "16" picks the Birikimli labels, "6", "7" or "8" pick the Dönem Ödemeli labels, and any
		// other code falls back to Vadeli. For example, ("2", "TRY", "7") gives "Dönem Ödemeli
		// TRY".
		case 2:
			// Vadeli
			if(productCode.equals("16")){
				if(currency.equals("TRY"))
					accountTypeValue = "Birikimli TRY";
				else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
					accountTypeValue = "Birikimli Döviz";
				else if(currency.equals("A02") || currency.equals("AO2")){
					accountTypeValue = "Birikimli Altın";
				}
			}
			else if(productCode.equals("6") || productCode.equals("7") || productCode.equals("8")){
				if(currency.equals("TRY"))
					accountTypeValue = "Dönem Ödemeli TRY";
				else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
					accountTypeValue = "Dönem Ödemeli Döviz";
				else if(currency.equals("A02") || currency.equals("AO2")){
					accountTypeValue = "Dönem Ödemeli Altın";
				}
			}
			else{
				if(currency.equals("TRY"))
					accountTypeValue = "Vadeli TRY";
				else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
					accountTypeValue = "Vadeli Döviz";
				else if(currency.equals("A02") || currency.equals("AO2")){
					accountTypeValue = "Vadeli Altın";
				}
			}
			break;
		case 3:
			// Yatirim
			if(currency.equals("TRY"))
				accountTypeValue = "Yatırım TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Yatırım Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Yatırım Altın";
			}
			break;
		case 14:
		{	// Yatirim
			if(currency.equals("TRY"))
				accountTypeValue = "Yatırım TRY";
			else if(!currency.equals("TRY") && !currency.equals("A02") && !currency.equals("AO2"))
				accountTypeValue = "Yatırım Döviz";
			else if(currency.equals("A02") || currency.equals("AO2"))
			{
				accountTypeValue = "Yatırım Altın";
			}
			break;
		}
		default:
			break;
		}

		return accountTypeValue;
	}

	/**
	 * Accepts currency code TR as well as TRY. A row without Currency or Code logs a stack trace
	 * and counts as not TRY.
	 */
	public static boolean isTRYAccount(JSONObject row){
		try {
			if (row.getJSONObject("Currency").getString("Code").equals("TR")
					|| row.getJSONObject("Currency").getString("Code").equals("TRY")) 
				return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Defined as neither TRY nor gold, so a row with no readable currency also counts as foreign,
	 * because both helpers return false for it.
	 */
	public static boolean isForeignCurrencyAccount(JSONObject row){

		if(isTRYAccount(row) || isGoldAccount(row))
			return false;
		else
			return true;
	}

	/**
	 * Only the exact code A02 counts here. A row coded AO2 gets a gold label from
	 * returnAccountType, yet isGoldAccount rejects it and isForeignCurrencyAccount accepts it.
	 */
	public static boolean isGoldAccount(JSONObject row){
		try {
			if (row.getJSONObject("Currency").getString("Code").equals("A02"))
			{
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Removes ten keys: the six type and currency flags, isFiltered and the three sort flags. The
	 * input and output flags, the period flags, and the stored amounts and dates stay as they are.
	 */
	public static void clearAllFilters(Context context){
		clearCurrencyTRYFilter(context);
		clearDemandDepositFilter(context);
		clearInvestmentFilter(context);
		clearTimedFilter(context);
		clearIsFiltered(context);
		clearForeignCurrencyFilter(context);
		clearGoldFilter(context);
		clearLastTransactionFilter(context);
		clearBalanceFilter(context);
		clearAccountTypeFilter(context);
	}
	
	/** Portfolio List Response için */	
	public static JSONObject getPortfolioFromAccountNumber(List<JSONObject> portfolioList, String accountNumber){
		// The last matching entry wins. An entry that throws is skipped and keeps any earlier
		// match. Null means no match.
		JSONObject selectedAccount = null;

		for (JSONObject account : portfolioList) {
			try {
				// Each entry must hold a nested Account object with a Number; entries shaped
				// otherwise throw and are passed over.
				if (account.getJSONObject("Account").getString("Number").equals(accountNumber)){
					selectedAccount= account;
				}
			} catch (JSONException e) {
				continue;
			}
		}

		return selectedAccount;		
	}
	
	/**
	 * Same matching as getPortfolioFromAccountNumber, but reads Number directly from each entry.
	 */
	public static JSONObject getAccountObjectNumber(List<JSONObject> accountList, String accountNumber){

		JSONObject selectedAccount =null;

		// Number is read straight from each entry, not from a nested Account object.
		for (JSONObject account : accountList) {
			try {
				if (account.getString("Number").equals(accountNumber)){
					selectedAccount= account;
				}
			} catch (JSONException e) {
				// Unlike getPortfolioFromAccountNumber, an entry without Number resets the result
				// to null and drops any earlier match. A later matching entry can set it again.
				selectedAccount = null;
			}
		}

		return selectedAccount;		
	}
	
	/**
	 * Gathers, for each requested type in order, the accounts of that type. Results are grouped by
	 * the order of the type array, and a type listed twice adds its accounts twice.
	 */
	public static List<AccountListResponsePOJO.AccountList> filterAccountListForType(AccountType[] accountType,List<AccountListResponsePOJO.AccountList> accountList){

		List<AccountListResponsePOJO.AccountList> filterList=new ArrayList<AccountList>();

		for (int i = 0; i < accountType.length; i++) {

			long filterType=accountType[i].ordinal();

			for (AccountList accountObj : accountList) {
				// The comparison uses the enum's ordinal, so an AccountType constant matches only
				// while its position in the enum equals the numeric type the service sends.
				if(accountObj.getAccountType()==filterType)
					filterList.add(accountObj);

			}   	

		}
		return filterList;
	}
	
	/**
	 * Keeps rows whose AccountType equals type. A row where reading it throws, for any reason, is
	 * silently skipped.
	 */
	public static List<JSONObject> filterAccountsForType(int type, List<JSONObject> list) {
		List<JSONObject> filtered = new ArrayList<JSONObject>();
		for (JSONObject object : list) {
			try {
				if (object.getInt("AccountType") == type) {
					filtered.add(object);
				}
			} catch (Exception e) {}
		}
		return filtered;
	}

	/**
	 * Same grouping as filterAccountListForType: for each code in the array's order, accounts with
	 * an exactly equal currency code are added, and repeated codes add repeats.
	 */
	public static List<AccountListResponsePOJO.AccountList> filterAccountListForCurrency(String[] currencyCode,List<AccountListResponsePOJO.AccountList> accountList){

		List<AccountListResponsePOJO.AccountList> filterList=new ArrayList<AccountList>();

		for (int i = 0; i < currencyCode.length; i++) {

			String filterString=currencyCode[i];

			for (AccountList accountObj : accountList) {
				if(accountObj.getCurrency().getCode().equals(filterString))
					filterList.add(accountObj);

			}   	

		}
		return filterList;
	}

	/** Vadeli mevduat için */
	public static String openTimeDepositAccount(Context context, JSONObject beneficiary, JSONObject returnDepositAccount, 
			JSONObject branch, String amountCurrency, String currency, String amountValue, String interestType,
			int interestPeriod, int periodPayment, boolean isWeekend, boolean isCallCenter, int prolongationType, 
			String interestStartDate, String interestPeriodTypeDescription, String interestPeriodDescription, String prolongationDescription,MethodType methodType) throws Exception{

		// Opens a time deposit. The header, with the caller's method type, is serialized through
		// Gson into the request root, and the deposit fields are then added beside it.
		OpenTimeDepositAccountRequestDTO requestDTO = new OpenTimeDepositAccountRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		JSONObject jsonAmountObj = new JSONObject();
		JSONObject jsonCurrencyObj = new JSONObject();
		JSONObject jsonAmountCurrencyObj = new JSONObject();
		JSONObject jsonSenderObj = new JSONObject();

		// The account passed in as beneficiary goes under Sender.Account, with a fixed PaymentType
		// of 2.
		jsonSenderObj.put("Account", beneficiary);
		jsonSenderObj.put("PaymentType", 2);

		jsonAmountCurrencyObj.put("Code", amountCurrency);
		jsonAmountCurrencyObj.put("Index", 0);  

		jsonCurrencyObj.put("Code", currency);
		jsonCurrencyObj.put("Index", 0);

		jsonAmountObj.put("Currency", jsonAmountCurrencyObj);
		// A decimal comma becomes a point before parsing: "1500,75" is sent as 1500.75. The text
		// must not hold a grouping separator, since "1.500,75" becomes "1.500.75" and
		// Double.valueOf throws NumberFormatException.
		jsonAmountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));

		/** JSon bilgileri*/
		jsonRequestObj.put("Sender", jsonSenderObj);
		jsonRequestObj.put("ReturnDepositAccount", returnDepositAccount);
		jsonRequestObj.put("CallCenterUsability", isCallCenter);
		jsonRequestObj.put("StartDate", "0001-01-01T00:00:00");
		jsonRequestObj.put("SavingAmount", 0);
		jsonRequestObj.put("SavingPeriod", 0);
		jsonRequestObj.put("GiveInstruction", false);
		jsonRequestObj.put("ApprovalPoolID", 0);
		jsonRequestObj.put("Amount", jsonAmountObj);
		// An interest type of "D" is sent as "A"; every other value is passed through unchanged.
		if(interestType.equals("D"))
			jsonRequestObj.put("InterestType", "A");
		else
			jsonRequestObj.put("InterestType", interestType);
		jsonRequestObj.put("InterestPeriod", interestPeriod);
		jsonRequestObj.put("Branch", branch);
		jsonRequestObj.put("PeriodPayment", periodPayment);
		jsonRequestObj.put("IsWeekend", isWeekend);
		jsonRequestObj.put("ProlongationType", prolongationType);
		jsonRequestObj.put("Currency", jsonCurrencyObj);
		jsonRequestObj.put("InterestStartDate", interestStartDate);
		jsonRequestObj.put("InterestPeriodTypeDescription", interestPeriodTypeDescription);
		jsonRequestObj.put("InterestPeriodDescription", interestPeriodDescription);
		jsonRequestObj.put("ProlongationDescription", prolongationDescription);
		jsonRequestObj.put("MoneyTransferType", 0);

		// The response is kept in the shared openTimeDepositAccountString field as well as
		// returned.
		openTimeDepositAccountString = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return openTimeDepositAccountString;
	}
	
	/** Vadeli mevduat için */
	public static String openCumulativeAccount(Context context,JSONObject beneficiary, JSONObject returnDepositAccount, JSONObject branch,
			double  accountOpeningAmount, double  depositionAmount, String selectedSavingPeriod, String selectedInterestPeriod, String startDate, String interestStartDate, JSONObject amountCurrency,String interestPeriodre,String savingPeriod,String interestType,boolean IsWeekend,boolean automaticTransferCheck,MethodType methodType) throws Exception{

		// Opens a cumulative account. It uses the same request DTO as openTimeDepositAccount, but
		// the amounts are doubles, the currency is a ready-made JSON object, and ProlongationType
		// and PeriodPayment are fixed.
		OpenTimeDepositAccountRequestDTO requestDTO = new OpenTimeDepositAccountRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_CUMULATIVE_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		JSONObject jsonAmountObj = new JSONObject();
		JSONObject jsonSenderObj = new JSONObject();

		jsonSenderObj.put("Account", beneficiary);
		jsonSenderObj.put("PaymentType", 2);
		jsonSenderObj.put("Birthday", "0001-01-01T00:00:00");

		/** JSon bilgileri*/
		jsonRequestObj.put("Sender", jsonSenderObj);
		jsonRequestObj.put("ReturnDepositAccount", returnDepositAccount);
		// The same currency object is placed both at the root and inside Amount.
		jsonRequestObj.put("Currency", amountCurrency);
		jsonAmountObj.put("Currency", amountCurrency);
		jsonAmountObj.put("Value", accountOpeningAmount);
		jsonRequestObj.put("Amount", jsonAmountObj);
		jsonRequestObj.put("SavingAmount", depositionAmount);
		jsonRequestObj.put("Branch", branch);
		jsonRequestObj.put("StartDate", startDate);
		// Each '.' in the interest start date becomes '-' before it is sent; startDate is passed
		// through as given.
		jsonRequestObj.put("InterestStartDate", interestStartDate.replace(".", "-"));
		jsonRequestObj.put("InterestPeriodTypeDescription", selectedInterestPeriod);
		jsonRequestObj.put("GiveInstruction", automaticTransferCheck); 
		jsonRequestObj.put("ProlongationType",5);
		jsonRequestObj.put("IsWeekend",IsWeekend);
		jsonRequestObj.put("CallCenterUsability", false);
		jsonRequestObj.put("InterestType", interestType);
		jsonRequestObj.put("InterestPeriod", interestPeriodre);
		jsonRequestObj.put("PeriodPayment", 12);
		jsonRequestObj.put("SavingPeriod",savingPeriod);
		jsonRequestObj.put("ApprovalPoolID", 0);
		jsonRequestObj.put("MoneyTransferType", 0);

		openTimeDepositAccountString = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return openTimeDepositAccountString;
	}

	/**
	 * Fetches the interest-period list with a header-only request and stores the response in
	 * interestPeriodList.
	 */
	public static String getOpenTimeDepositAccountInterestPeriodList(Context context) throws Exception{

		OpenTimeDepositAccountInterestPeriodListDTO requestDTO = new OpenTimeDepositAccountInterestPeriodListDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT_INTEREST_PERIOD_LIST);
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		interestPeriodList = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return interestPeriodList;
	}
	
	/**
	 * Adds the currency code at the root of the request, outside the header.
	 */
	public static String getTimeDepositInterestRates(Context context,String curreny) throws Exception{

		GetTimeDepositInterestRatesRequestDTO requestDTO = new GetTimeDepositInterestRatesRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.TIME_DEPOSIT_INTREST_RATES);
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		jsonRequestObj.put("Currency", curreny);
		
		interestRates = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return interestRates;
	}

	/**
	 * Fetches interest period types and stores them in interestPeriodType.
	 */
	public static String getOpenTimeDepositAccountInterestPeriodType(Context context) throws Exception{

		OpenTimeDepositAccountInterestPeriodTypesDTO requestDTO = new OpenTimeDepositAccountInterestPeriodTypesDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT_INTEREST_PERIOD_TYPES);
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		interestPeriodType = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return interestPeriodType;
	}

	public static String getOpenTimeDepositAccountProlongation(Context context) throws Exception{

		OpenTimeDepositAccountProlongationTypesDTO requestDTO = new OpenTimeDepositAccountProlongationTypesDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_TIME_DEPOSIT_ACCOUNT_PROLONGATION);
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		// Stores the prolongation response in interestPeriodType too, replacing any period-type
		// response kept there.
		interestPeriodType = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return interestPeriodType;
	}

	/**
	 * Keeps accounts whose currency code equals currency exactly; rows without Currency or Code
	 * are silently skipped.
	 */
	public static List<JSONObject> filterAccountsForCurrency(String currency, List<JSONObject> accounts) {
		List<JSONObject> filtered = new ArrayList<JSONObject>();
		for (JSONObject object : accounts) {
			try {
				if (object.getJSONObject("Currency").getString("Code").equals(currency)) {
					filtered.add(object);
				}
			} catch (JSONException e) {}
		}
		return filtered;
	}

	/**
	 * Sends the given account under BasakAccount with the caller's method type. The method differs
	 * from cancelBasakAccount only in its transaction name.
	 */
	public static String defineBasakAccount(Context context, JSONObject BasakAccount, MethodType methodType) throws Exception{

		BaseRequestDTO requestDTO = new BaseRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DEFINE_BASAK_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		requestDTO.setHeader(requestHeader);
		
		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject requestJSONObj = new JSONObject(jsonStringObj1);
	
		/** JSon bilgileri*/
		requestJSONObj.put("BasakAccount", BasakAccount);

		return new ServiceClient().commonSecureServiceRequest(requestJSONObj, context);
	}

	/**
	 * Same request shape as defineBasakAccount, sent as CANCEL_BASAK_ACCOUNT.
	 */
	public static String cancelBasakAccount(Context context, JSONObject BasakAccount, MethodType methodType) throws Exception{

		BaseRequestDTO requestDTO = new BaseRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_BASAK_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		requestDTO.setHeader(requestHeader);
		
		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject requestJSONObj = new JSONObject(jsonStringObj1);
	
		/** JSon bilgileri*/
		requestJSONObj.put("BasakAccount", BasakAccount);

		return new ServiceClient().commonSecureServiceRequest(requestJSONObj, context);
	}

	/** Vadeli mevduat için */
	public static String closingTimeDepositInterestAmount(Context context,JSONObject timeAccount) throws Exception{

		// Asks for the interest amount due when a time account is closed, sending the account
		// object under TimeAccount.
		ClosingTimeDepositInterestAmount requestDTO = new ClosingTimeDepositInterestAmount();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CLOSING_TIME_DEPOSIT_INTEREST_AMOUNT);
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		/** JSon bilgileri*/
		jsonRequestObj.put("TimeAccount", timeAccount);


		closingTimeDeposit = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return closingTimeDeposit;
	}

	/** Vadeli mevduat için */
	public static String closeTimeDepositAccount(Context context,JSONObject sender, JSONObject beneficiary, String currency, String amountValue, MethodType methodType,Boolean isStart) throws Exception{

		// The Boolean isStart is unboxed, so null throws NullPointerException.
		CloseTimeDepositAccountRequestDTO requestDTO = new CloseTimeDepositAccountRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CLOSE_TIME_DEPOSIT_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		requestDTO.setHeader(requestHeader);

		Gson gson = new Gson();
		String jsonStringObj1 = gson.toJson(requestDTO);
		JSONObject jsonRequestObj = new JSONObject(jsonStringObj1);

		/** JSon bilgileri*/
		if(!isStart)
		{
			// Only the non-start call carries the sender, beneficiary and amount. A start call
			// sends just the fixed flags below.
			JSONObject jsonCurrencyObj = new JSONObject();
			JSONObject jsonAmountObj = new JSONObject();
			JSONObject jsonSenderObj = new JSONObject();
			JSONObject jsonBeneficiaryObj = new JSONObject();

			jsonCurrencyObj.put("Code", currency);
			jsonCurrencyObj.put("Index", 0);


			jsonAmountObj.put("Currency", jsonCurrencyObj);
			// Same comma-to-point parsing as openTimeDepositAccount, with the same limit on
			// grouping separators.
			jsonAmountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));

			jsonSenderObj.put("Account", sender);
			jsonSenderObj.put("PaymentType", 2);

			jsonBeneficiaryObj.put("Account", beneficiary);
			jsonRequestObj.put("Beneficiary", jsonBeneficiaryObj);

			jsonRequestObj.put("Sender", jsonSenderObj);
			jsonRequestObj.put("Amount", jsonAmountObj);
		}
		jsonRequestObj.put("SaveBeneficiary", false);
		jsonRequestObj.put("AlternativeAccountUsage", false);
		jsonRequestObj.put("OverdraftAccountUsage", false);
		jsonRequestObj.put("ScheduleID", 0);

		// The transaction date is a fixed string, sent the same on every call.
		jsonRequestObj.put("TransactionDate", "2015-01-16T09:51:28.8468455+02:00");
		jsonRequestObj.put("MoneyTransferType", 0);

		closingTimeDepositAccount = new ServiceClient().commonSecureServiceRequest(jsonRequestObj, context);

		return closingTimeDepositAccount;
	}

	/** Vadeli mevduat için */
	public static String workingDate(Context context) throws Exception{

		// Asks for the working day relative to today. The reference and transaction dates are the
		// placeholder minimum timestamp, and Today is true.
		OpenTimeDepositAccountWorkingDayRequestDTO requestDTO = new OpenTimeDepositAccountWorkingDayRequestDTO();

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.WORKING_DAY);
		requestDTO.setHeader(requestHeader);

		requestDTO.setReferenceDate("0001-01-01T00:00:00");
		requestDTO.setTransactionDate("0001-01-01T00:00:00");
		requestDTO.setToday(true);

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}

	/** Sadece emeklilik hesaplarını gösterebilen filter */
	public static List<AccountListResponsePOJO.AccountList> filterYoungAccountList(List<AccountListResponsePOJO.AccountList> accountList){
		// Keeps only accounts whose RetiredInstitutionCode is 526 or 532.
		List<AccountListResponsePOJO.AccountList> filterList =new ArrayList<AccountList>();

		for (AccountList accountObj : accountList) {
			if(accountObj.getRetiredInstitutionCode()==526 || accountObj.getRetiredInstitutionCode()==532 ) // sadece emeklilik hesapları
				filterList.add(accountObj);
		}

		return filterList;
	}
	
	/** TR identifier number */
	public static String getTRIdentifierNumber(Context context) throws Exception {

		// Sends a bare header under Header, with no other fields.
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.GET_TR_IDENTIFIER_NUMBER);
		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();

		rootJsonObject.put("Header", requestHeaderJsonObject);

		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
	
	/** 526, 532, 530 ve 552 kurum kodlu hesapları dışlayan filter */
	public static List<AccountListResponsePOJO.AccountList> filterBankkartAccountList(List<AccountListResponsePOJO.AccountList> accountList){
		// Drops accounts whose institution code is 526, 532, 530 or 552 and keeps the rest. Any
		// account that filterYoungAccountList keeps is therefore dropped here.
		List<AccountListResponsePOJO.AccountList> filterList =new ArrayList<AccountList>();

		for (AccountList accountObj : accountList) {
			if(
					accountObj.getRetiredInstitutionCode()==526  || accountObj.getRetiredInstitutionCode()==532 || accountObj.getRetiredInstitutionCode()==530 || accountObj.getRetiredInstitutionCode()==552  )
				continue;
			else
				filterList.add(accountObj);
		}

		return filterList;
	}

	public static List<AccountListResponsePOJO.AccountList> filterCumulativeAccountList(List<AccountListResponsePOJO.AccountList> accountList){
		List<AccountListResponsePOJO.AccountList> filterList =new ArrayList<AccountList>();

		for (AccountList accountObj : accountList) {
			// Compares each account's branch code with the customer's main branch from
			// MobileSession.firstLoginResponse, which must be set before this runs.
			if(accountObj.getBranch().getCode() == MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode())
				filterList.add(accountObj);
		}

		return filterList;
	}

	/**
	 * Sends the given key text as Keys under the OPEN_TIME_LANGUAGE_TRANSLATION_MAP transaction.
	 */
	public static String openTimeDepositAccountTermPaymentAgreement(Context context,String Key) throws Exception{

		OpenTimeDepositAccountAgreementRequestDTO requestDTO = new OpenTimeDepositAccountAgreementRequestDTO();

		RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.OPEN_TIME_LANGUAGE_TRANSLATION_MAP);

		requestDTO.setHeader(header);
		requestDTO.setKeys(Key);

		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}
	
	/** Altın Vadeli mevduat için */
	public static String openGoldTermDepositAccountRequestTask(Context context,JSONObject branch, JSONObject returnDepositAccount, JSONObject beneficiary, String interestType, Boolean isCallCenter, Integer interestPeriod, Integer periodPayment, 
			Boolean isWeekend, Integer prolongationType, String interestPeriodTypeDescription, String interestStartDate, String interestPeriodDescription,String amountCurrency,
			String amountValue, String prolongationDescription,MethodType methodType) throws Exception{

		// Opens a gold term deposit. With MethodType.START only placeholder values go out; any
		// other method type sends the full deposit. Fields shared by both paths are added after
		// the branch.
		OpenGoldTermDepositAccountRequestTaskDTO requestDTO = new OpenGoldTermDepositAccountRequestTaskDTO();

		RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.OPEN_GOLD_TERM_DEPOSIT_ACCOUNT);
		header.setMethodType(methodType.getType());
		requestDTO.setHeader(header);
		
		Gson gson = new Gson();
		String jsonStringObj = gson.toJson(requestDTO);
		JSONObject root = new JSONObject(jsonStringObj);

		
		// START sends zeros, false and the minimum timestamp, with no Sender, Amount or Currency.
		// The other arguments, amountValue included, are not read on this path.
		if(methodType.equals(MethodType.START))
		{
			root.put("CallCenterUsability", false);
			root.put("InterestPeriod", 0);
			root.put("PeriodPayment", 0);
			root.put("IsWeekend", false);
			root.put("ProlongationType", 0);
			root.put("InterestStartDate", "0001-01-01T00:00:00");
		}
		else
		{
			JSONObject jsonCurrencyObj1 = new JSONObject();
			jsonCurrencyObj1.put("Code", amountCurrency);
			jsonCurrencyObj1.put("Index", 0);  
			
			JSONObject jsonAmountObj = new JSONObject();
			jsonAmountObj.put("Currency", jsonCurrencyObj1);
			// Parses the amount with the same comma-to-point replacement as the other open and
			// close methods.
			jsonAmountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));

			JSONObject jsonSenderObj = new JSONObject();
			jsonSenderObj.put("Account", beneficiary);
			jsonSenderObj.put("PaymentType", 2);
			
			 /** JSon bilgileri*/
			root.put("Sender", jsonSenderObj);
			root.put("CallCenterUsability", isCallCenter);
			root.put("InterestType", interestType);
			root.put("InterestPeriod", interestPeriod);
			root.put("PeriodPayment", periodPayment);
			root.put("IsWeekend", isWeekend);
			root.put("ProlongationType", prolongationType);
			root.put("Amount", jsonAmountObj);
			root.put("InterestStartDate", interestStartDate);
			root.put("InterestPeriodTypeDescription", interestPeriodTypeDescription);
			root.put("InterestPeriodDescription", interestPeriodDescription);
			root.put("ProlongationDescription", prolongationDescription);
			root.put("Branch", branch);
			root.put("ReturnDepositAccount", returnDepositAccount);
			// The currency object built for Amount is also placed at the root as Currency.
			root.put("Currency", jsonCurrencyObj1);
			
		}

		// These fixed values are added on both paths and would replace any earlier value under the
		// same key.
		root.put("StartDate", "0001-01-01T00:00:00");
		root.put("SavingAmount", 0);
		root.put("SavingPeriod", 0);
		root.put("GiveInstruction", false);
		root.put("ApprovalPoolID", 0);

		
		root.put("MoneyTransferType", 0);// default 0
		root.put("SaveBeneficiary", false);
		root.put("AlternativeAccountUsage", false);
		root.put("OverdraftAccountUsage", false);
		root.put("ScheduleID", 0);
		root.put("TransactionDate", "0001-01-01T00:00:00");

		openGold = new ServiceClient().commonSecureServiceRequest(root, context);

		return openGold;
	}
	
	/** Altın Vadeli mevduat için */
	public static String getGoldTermDepositLimitRequestDTO(Context context,String termType, Integer termPeriod,Integer periodPayment ,String amountCurrency,String amountValue,int LimitType) throws Exception{

		// Asks for gold term deposit limits. Term type, period, payment count and limit type go at
		// the root, and the amount is built as in the open request.
		GetGoldTermDepositLimitRequestDTO requestDTO = new GetGoldTermDepositLimitRequestDTO();

		RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_GOLD_TERM_DEPOSIT_LIMITS);
	    requestDTO.setHeader(header);
		
		Gson gson = new Gson();
		String jsonStringObj = gson.toJson(requestDTO);
		JSONObject root = new JSONObject(jsonStringObj);

		root.put("TermType", termType);
	    root.put("TermPeriod", termPeriod);
	    root.put("PeriodPayment", periodPayment);
	    root.put("LimitType", LimitType);

		JSONObject jsonCurrencyObj1 = new JSONObject();
		jsonCurrencyObj1.put("Code", amountCurrency);
		jsonCurrencyObj1.put("Index", 0);  
		
		JSONObject jsonAmountObj = new JSONObject();
		jsonAmountObj.put("Currency", jsonCurrencyObj1);
		jsonAmountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));
		
		 /** JSon bilgileri*/
		root.put("Amount", jsonAmountObj);
		
	    root.put("TransactionDate", "0001-01-01T00:00:00");
		
		getGold = new ServiceClient().commonSecureServiceRequest(root, context);

		return getGold;
	}
	
	/**
	 * Header-only request for the cumulative account interest periods.
	 */
	public static String OpenCumulativeAccountInterestPeriodList(Context context) throws Exception{

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.OPEN_CUMULATIVE_ACCOUNT_INTEREST_PERIOD_LIST);

		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();
		rootJsonObject.put("Header", requestHeaderJsonObject);

		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
	
	/**
	 * The gold version of closeTimeDepositAccount, but the root is built from the header alone
	 * rather than from a request DTO. It uses the same isStart split and the same fixed fields.
	 */
	public static String CloseGoldTermDepositAccount(Context context,JSONObject sender, JSONObject beneficiary, String currency, String amountValue, MethodType methodType, Boolean isStart) throws Exception{

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CLOSE_GOLD_TERM_DEPOSIT_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();
		rootJsonObject.put("Header", requestHeaderJsonObject);

		if(!isStart)
		{
			JSONObject jsonCurrencyObj = new JSONObject();
			JSONObject jsonAmountObj = new JSONObject();
			JSONObject jsonSenderObj = new JSONObject();
			JSONObject jsonBeneficiaryObj = new JSONObject();

			jsonCurrencyObj.put("Code", currency);
			jsonCurrencyObj.put("Index", 0);


			jsonAmountObj.put("Currency", jsonCurrencyObj);
			jsonAmountObj.put("Value", Double.valueOf(amountValue.replace(",", ".")));

			jsonSenderObj.put("Account", sender);
			jsonSenderObj.put("PaymentType", 2);

			jsonBeneficiaryObj.put("Account", beneficiary);
			rootJsonObject.put("Beneficiary", jsonBeneficiaryObj);

			rootJsonObject.put("Sender", jsonSenderObj);
			rootJsonObject.put("Amount", jsonAmountObj);
		}
		rootJsonObject.put("SaveBeneficiary", false);
		rootJsonObject.put("AlternativeAccountUsage", false);
		rootJsonObject.put("OverdraftAccountUsage", false);
		rootJsonObject.put("ScheduleID", 0);

		rootJsonObject.put("TransactionDate", "2015-01-16T09:51:28.8468455+02:00");
		rootJsonObject.put("MoneyTransferType", 0);

		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
	
	/**
	 * Opens a demand deposit account. A START call sends only the fixed fields; any other method
	 * type also adds the currency, branch and call-center flag.
	 */
	public static String OpenDemandDepositAccount(Context context,JSONObject branch,String currency,String currencyFullName,Boolean isCallCenter,MethodType methodType) throws Exception{

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.OPEN_DEMAND_DEPOSIT_ACCOUNT);
		requestHeader.setMethodType(methodType.getType());
		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();

		rootJsonObject.put("Header", requestHeaderJsonObject);
		// Set to false here and replaced by isCallCenter below when the call is not START.
		rootJsonObject.put("CallCenterUsability", false);
		rootJsonObject.put("ApprovalPoolID", 0);
		rootJsonObject.put("ReportID", 0);

		// Both ApprovalPoolID and ApprovalPoolId are sent as separate keys, along with a root
		// MethodType of 0 next to the one set in the header.
		rootJsonObject.put("ApprovalPoolId", 0);
		rootJsonObject.put("MethodType", 0);
		rootJsonObject.put("TransactionDate", "0001-01-01T00:00:00");
		if(!methodType.equals(MethodType.START))
		{
			JSONObject jsonCurrencyObj = new JSONObject();
			jsonCurrencyObj.put("Code", currency);
			jsonCurrencyObj.put("Index", 0);
			jsonCurrencyObj.put("FullName", currencyFullName);

			rootJsonObject.put("CallCenterUsability", isCallCenter);
			rootJsonObject.put("Currency", jsonCurrencyObj);
			rootJsonObject.put("Branch", branch);
		}
		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
	
	/**
	 * Asks for the currency list with IsOpenDemandDepositCurrencies set to true.
	 */
	public static String GetUserAccountList(Context context)throws Exception  {

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.GET_USER_ACCOUNT_CURRENCY_LIST);

		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();
		rootJsonObject.put("Header", requestHeaderJsonObject);
		rootJsonObject.put("IsOpenDemandDepositCurrencies", true);
		rootJsonObject.put("TransactionDate", "0001-01-01T00:00:00");

		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
	/**
	 * Every call makes a request and overwrites creditAccountListResponse; the stored value is
	 * never read back as a cache.
	 */
	public static String creditAccountListCheck(Context context) throws Exception
	{
		
			BaseRequestDTO requestDTO = new BaseRequestDTO();

			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_ACCOUNT_LIST);
			requestDTO.setHeader(requestHeader);

			creditAccountListResponse = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
		

		return creditAccountListResponse;
	}
	
	/**
	 * The isClosed flag is stored under the same per-customer encrypted key scheme as the filter
	 * flags.
	 */
	public static void setIsClosed(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "isClosed"), code);
		edit.commit();
	}
	/**
	 * Returns false until setCreditFilter has stored a value.
	 */
	public static boolean getCreditFilter(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "CreditFilter"), false);
	}
	public static boolean getIsClosed(Context context){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);			
		return pref.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "isClosed"), false);
	}
	public static void setCreditFilter(boolean code, Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor edit = prefs.edit();
		edit.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "CreditFilter"), code);
		edit.commit();
	}
	
	/**
	 * Closed-account list request with AccountType 1, CurrencyFilter 2 and four visibility flags
	 * all false, fixed on every call.
	 */
	public static String GetClosedAccountList(Context context)throws Exception {

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.CLOSED_ACCOUNT_LIST);

		ClosedAccountListRequestDTO requestDTO = new ClosedAccountListRequestDTO();
		requestDTO.setHeader(requestHeader);
		requestDTO.setAccountType(1);
		requestDTO.setCurrencyFilter(2);
		requestDTO.setIsConnectedToCustodianVisible(false);
		requestDTO.setIsMAKAccountVisible(false);
		requestDTO.setIsPOSBlockedVisible(false);
		requestDTO.setIsWebTel(false);


		return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
	}
	
	/**
	 * Header-only request for the branches of the user's accounts.
	 */
	public static String GetUserAccountBranchList(Context context) throws Exception{

		RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.GET_USER_ACCOUNTS_BRANCHES);

		JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
		JSONObject rootJsonObject = new JSONObject();
		rootJsonObject.put("Header", requestHeaderJsonObject);

		return new ServiceClient().commonSecureServiceRequest(rootJsonObject, context);
	}
}
