/*
 * Builds and sends the calculator, credit and mail requests, and keeps a few flags in default
 * shared preferences. Every network method takes the same path: get a header from RequestModel for
 * one TransactionName, swap in the caller's offline session token when one is given, and fill a
 * DTO or a hand-built JSONObject. It then passes that with the Context to a new ServiceClient and
 * returns the raw reply or a wrapped DTO. The preference helpers come in clear/set/get groups
 * whose keys go through SecurityModel.encrypt, so get finds what set wrote only while the key text
 * and MobileSession.customerId stay the same. The one shared field holds the latest cash-advance
 * mail reply.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.CalculateInterestRateRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CashAdvanceSharePaymentTableRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditApplicationRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditParameterRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditPaymentTableRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.SendCreditPaymentTableRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditParameterResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

public class CalculationToolsModel {

	 /**
	  * Holds the reply string of the latest shareCashAdvanceTable call. Being static, it is shared
	  * by every caller and overwritten on each call.
	  */
	 private static String cashAdvanceTableResponse = null;
	
	/**
	 * Requests the personal credit rate list with the given action code and parses the raw reply
	 * into a CreditParameterResponseDTO.
	 */
	public static CreditParameterResponseDTO creditParameterCheck(Context context,double actionCode,String offlineTransactionToken) throws Exception{

		CreditParameterRequestDTO creditParameterRequestDTO = new CreditParameterRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PERSONAL_CREDIT_RATE_LIST);
		// A non-null token replaces the session token that generateRequestHeader put in the
		// header. With null, the generated header is sent as it is; the later methods follow the
		// same rule.
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}
		creditParameterRequestDTO.setHeader(requestHeader);
		creditParameterRequestDTO.setAction(actionCode);

		ServiceClient serviceClient = new ServiceClient();
		return new CreditParameterResponseDTO(serviceClient.commonSecureServiceRequest(creditParameterRequestDTO,context));

	}

	/**
	 * Same request shape as creditParameterCheck, sent under DEPOSIT_YIELD, so the reply is parsed
	 * by the same CreditParameterResponseDTO.
	 */
	public static CreditParameterResponseDTO depositYieldCheck(Context context,double actionCode,String offlineTransactionToken) throws Exception{

		CreditParameterRequestDTO creditParameterRequestDTO = new CreditParameterRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.DEPOSIT_YIELD);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}
		creditParameterRequestDTO.setHeader(requestHeader);
		creditParameterRequestDTO.setAction(actionCode);

		ServiceClient serviceClient = new ServiceClient();
		return new CreditParameterResponseDTO(serviceClient.commonSecureServiceRequest(creditParameterRequestDTO,context));

	}
	
	
	/**
	 * Sends an interest calculation and returns the raw reply. interestType drives the two
	 * mappings below and must be non-null, or equals throws NullPointerException; for type G,
	 * ProductName must also hold a number.
	 */
	public static String calculateInterestRateCheck(Context context,String startDate,int periodPaymentType, 
			boolean isWeekend,String interestType,int interestPeriod,double Amount,String currency,String offlineTransactionToken, String ProductName) throws Exception{

		CalculateInterestRateRequestDTO calculateInterestRateRequestDTO = new CalculateInterestRateRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_INTEREST_RATE);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}

		calculateInterestRateRequestDTO.setHeader(requestHeader);
		calculateInterestRateRequestDTO.setAmount(Amount);
		calculateInterestRateRequestDTO.setInterestPeriod(interestPeriod);
		// For type G, the period comes from ProductName parsed as an integer and replaces
		// interestPeriod. For example, ProductName "32" sends period 32, while a non-numeric name
		// throws NumberFormatException before any request goes out.
		if(interestType.equals("G")){
			calculateInterestRateRequestDTO.setInterestPeriod(Integer.valueOf(ProductName));
		}

		// Type D is sent as A and every other type as given. For example, D with period 12 goes
		// out as type A, period 12.
		calculateInterestRateRequestDTO.setInterestType(interestType.equals("D") ? "A" : interestType);

		calculateInterestRateRequestDTO.setIsWeekend(isWeekend);

			calculateInterestRateRequestDTO.setPeriodPaymentType(periodPaymentType);
		calculateInterestRateRequestDTO.setStartDate(startDate);

		CalculateInterestRateRequestDTO.CurrencyObj currencyObj = new CalculateInterestRateRequestDTO.CurrencyObj();
		currencyObj.setCode(currency);  
		currencyObj.setIndex("0");
		calculateInterestRateRequestDTO.setCurrency(currencyObj);
		
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(calculateInterestRateRequestDTO,context);

	}
	
	
	/**
	 * Builds the same request as calculateInterestRateCheck, with the same G and D mappings. The
	 * one addition is that whatever MobileSession.customerId holds at call time is copied into the
	 * header.
	 */
	public static String calculateInterestRateCheckForOnline(Context context,String startDate,int periodPaymentType, 
			boolean isWeekend,String interestType,int interestPeriod,double Amount,String currency,String offlineTransactionToken, String ProductName) throws Exception{

		CalculateInterestRateRequestDTO calculateInterestRateRequestDTO = new CalculateInterestRateRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CALCULATE_INTEREST_RATE);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}

		requestHeader.setCustomerId(MobileSession.customerId);

		calculateInterestRateRequestDTO.setHeader(requestHeader);
		calculateInterestRateRequestDTO.setAmount(Amount);
		if (interestType.equals("D")){

		}calculateInterestRateRequestDTO.setInterestPeriod(interestPeriod);
		if(interestType.equals("G")){
			calculateInterestRateRequestDTO.setInterestPeriod(Integer.valueOf(ProductName));
		}

		calculateInterestRateRequestDTO.setInterestType(interestType.equals("D") ? "A" : interestType);

		calculateInterestRateRequestDTO.setIsWeekend(isWeekend);

		if(interestType.equals("D")){

		}
		calculateInterestRateRequestDTO.setPeriodPaymentType(periodPaymentType);

		calculateInterestRateRequestDTO.setStartDate(startDate);

		CalculateInterestRateRequestDTO.CurrencyObj currencyObj = new CalculateInterestRateRequestDTO.CurrencyObj();
		currencyObj.setCode(currency);  
		currencyObj.setIndex("0");
		calculateInterestRateRequestDTO.setCurrency(currencyObj);

		JSONObject jsonRequest = new JSONObject(new Gson().toJson(
				calculateInterestRateRequestDTO));

		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(calculateInterestRateRequestDTO,context);

	}
	
	
	/**
	 * Sends a credit application with every applicant field forwarded as a string, unchecked here,
	 * and returns the raw reply.
	 */
	public static String creditApplicationCheck(Context context,double actionCode,String offlineTransactionToken,String tcKimlikNo,
			String musteriNo,String vade,String krediTipi,String gelir,String cepNo,String krediTutari) throws Exception{

		CreditApplicationRequestDTO creditApplicationRequestDTO = new CreditApplicationRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_APPLICATION);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}
		creditApplicationRequestDTO.setHeader(requestHeader);
		creditApplicationRequestDTO.setAction(actionCode);
		creditApplicationRequestDTO.setTcKimlikNo(tcKimlikNo);
		creditApplicationRequestDTO.setMusteriNo(musteriNo);
		creditApplicationRequestDTO.setVade(vade);
		creditApplicationRequestDTO.setKrediTipi(krediTipi);
		creditApplicationRequestDTO.setGelir(gelir);
		creditApplicationRequestDTO.setCepNo(cepNo);
		creditApplicationRequestDTO.setKrediTutari(krediTutari);

		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(creditApplicationRequestDTO,context);

	}


	/**
	 * Removes the current customer's consumer-loan flag. The key is MobileSession.customerId plus
	 * a fixed suffix, encrypted, so each customer id gets its own flag.
	 */
	public static void clearConsumerLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt(MobileSession.customerId + "ConsumerLoan"));
		// commit writes synchronously and blocks until the change is stored, unlike apply.
		editor.commit();
	}

	public static void setConsumerLoan(boolean code,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "ConsumerLoan"), code);
		editor.commit();
	}

	/**
	 * Returns false when no flag is stored for the current customer, including after
	 * clearConsumerLoan.
	 */
	public static boolean getConsumerLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "ConsumerLoan"), false);
	}

	/**
	 * The vehicle-loan flag uses the same clear/set/get pattern as the consumer-loan flag, with
	 * its own key suffix.
	 */
	public static void clearVehicleLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt(MobileSession.customerId + "VehicleLoan"));
		editor.commit();
	}

	public static void setVehicleLoan(boolean code,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "VehicleLoan"), code);
		editor.commit();
	}

	public static boolean getVehicleLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "VehicleLoan"), false);
	}

	/**
	 * The dwelling-loan flag follows the same pattern again, under its own suffix.
	 */
	public static void clearDwellingLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt(MobileSession.customerId + "DwellingLoan"));
		editor.commit();
	}

	public static void setDwellingLoan(boolean code,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "DwellingLoan"), code);
		editor.commit();
	}

	public static boolean getDwellingLoan(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "DwellingLoan"), false);
	}


	/**
	 * Unlike the loan flags, this key has no customer id, so one selected loan type is shared by
	 * every customer on the device.
	 */
	public static void clearSelectedLoanType(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt("SelectedLoanType"));
		editor.commit();
	}

	public static void setSelectedLoanType(String loanType,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Both the key and the value are encrypted, and getSelectedLoanType decrypts the value on
		// the way out.
		editor.putString(SecurityModel.encrypt("SelectedLoanType"), SecurityModel.encrypt(loanType));
		editor.commit();
	}

	public static String getSelectedLoanType(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The default is encrypted too, so one decrypt call handles both a stored value and an
		// absent one.
		return SecurityModel.decrypt(preferences.getString(SecurityModel.encrypt("SelectedLoanType"), SecurityModel.encrypt("")));
	}

	/**
	 * Requests a credit payment table from amount, maturity, interest and density. The two boolean
	 * flags are forwarded unchanged and the raw reply is returned.
	 */
	public static String creditPaymentTableRequest(Context context,int actionCode,String offlineTransactionToken,String creditType,double creditAmount,int maturity,
			double interest,int density,boolean checkForDetails,boolean getForItems) throws Exception{

		CreditPaymentTableRequestDTO creditPaymentTableRequestDTO = new CreditPaymentTableRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREDIT_PAYMENT_TABLE);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken); 
		}
		creditPaymentTableRequestDTO.setHeader(requestHeader);
		creditPaymentTableRequestDTO.setAction(actionCode);
		creditPaymentTableRequestDTO.setCreditAmount(creditAmount);
		creditPaymentTableRequestDTO.setCreditType(creditType);
		creditPaymentTableRequestDTO.setDensity(density);
		creditPaymentTableRequestDTO.setInterest(interest);
		creditPaymentTableRequestDTO.setMaturity(maturity);
		creditPaymentTableRequestDTO.setCheckForDetails(checkForDetails);
		creditPaymentTableRequestDTO.setGetForItems(getForItems);

		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(creditPaymentTableRequestDTO,context);

	}

	/**
	 * Asks the service to mail a payment table for the same inputs to mailAdress. Here the table
	 * fields sit in a nested PaymentTableInfo rather than on the request itself.
	 */
	public static String shareCreditPaymentTable(Context context,int actionCode,String offlineTransactionToken,String creditType,double creditAmount,int maturity,
			double interest,int density,String mailAdress) throws Exception{

		SendCreditPaymentTableRequestDTO creditPaymentTableRequestDTO = new SendCreditPaymentTableRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_CREDIT_PAYMENT_TABLE_WITH_MAIL);
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}

		creditPaymentTableRequestDTO.setHeader(requestHeader);
		creditPaymentTableRequestDTO.setAction(actionCode);
		// PaymentTableInfo is an inner class, so it is created through the request instance it
		// belongs to.
		SendCreditPaymentTableRequestDTO.PaymentTableInfo paymentTableInfo = creditPaymentTableRequestDTO.new PaymentTableInfo();
		paymentTableInfo.setCreditAmount(creditAmount);
		paymentTableInfo.setCreditType(creditType);
		paymentTableInfo.setDensity(density);
		paymentTableInfo.setInterest(interest);
		paymentTableInfo.setMaturity(maturity);
		creditPaymentTableRequestDTO.PaymentTableInfo = paymentTableInfo;
		// MailInfo is used without being created here, so the request object must already hold
		// one. Only the recipient comes from the caller; subject, message, format and customer id
		// are fixed.
		creditPaymentTableRequestDTO.MailInfo.setTo(mailAdress);
		creditPaymentTableRequestDTO.MailInfo.setSubject("Demo Mobil Şube Kredi Hesaplama");
		creditPaymentTableRequestDTO.MailInfo.setMessage("www.bank.example");
		creditPaymentTableRequestDTO.MailInfo.MailFormat = "1";
		creditPaymentTableRequestDTO.MailInfo.CustomerID = "0";

		ServiceClient serviceClient = new ServiceClient();
		return serviceClient.commonSecureServiceRequest(creditPaymentTableRequestDTO,context);

	}




	/**
	 * Mails an installment cash-advance table. It serializes the header-only DTO with Gson, adds
	 * the mail and cash-advance blocks as raw JSON keys, and sends the result. The reply is both
	 * returned and stored in cashAdvanceTableResponse.
	 */
	public static String shareCashAdvanceTable(Context context, int actionCode, JSONObject debitCard, JSONObject receiverBank, String amount, String currency,
																						String offlineTransactionToken, int repeat, String mailAdress) throws Exception{

		CashAdvanceSharePaymentTableRequestDTO creditPaymentTableRequestDTO = new CashAdvanceSharePaymentTableRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_CREDIT_CASH_ADVANCE_MAIL);


		creditPaymentTableRequestDTO.setHeader(requestHeader);

		// Setting the token after the header is attached still takes effect, because the DTO holds
		// the same header object and is not serialized until the next step. Moving this below the
		// Gson call would leave the token out of the request.
		if(offlineTransactionToken != null){
			requestHeader.setSessionToken(offlineTransactionToken);
		}

		JSONObject jsonRequest = new JSONObject(new Gson().toJson(
				creditPaymentTableRequestDTO));

		JSONObject mailInfo = new JSONObject();
		mailInfo.put("Subject","Demo Mobil Şube Taksitli Nakit Avans Hesaplama");
		mailInfo.put("MailFormat","1");
		mailInfo.put("BCC","");
		mailInfo.put("To",mailAdress);
		mailInfo.put("Cc","");
		mailInfo.put("Message","www.bank.example");

		JSONObject senderCard = new JSONObject();

		// The caller's card JSON is wrapped under CreditCard to form the sender.
		senderCard.put("CreditCard", debitCard);

		JSONObject amountCurrency = new JSONObject();
		amountCurrency.put("Code", currency);
		amountCurrency.put("Index", 0);
		JSONObject amountObj = new JSONObject();
		amountObj.put("Currency", amountCurrency);
		// A comma decimal separator becomes a dot before parsing, so "1250,75" is sent as 1250.75.
		// A value that also has a grouping dot, such as "1.250,75", becomes "1.250.75" and makes
		// Double.valueOf throw NumberFormatException; a null amount throws NullPointerException.
		amountObj.put("Value", Double.valueOf(amount.replace(",", ".")));

		JSONObject creditCardCashAdvanceInfo = new JSONObject();
		// The transfer type is a fixed code. repeat goes out as TransferRepeatCount, and
		// receiverBank is sent unchanged as the beneficiary.
		creditCardCashAdvanceInfo.put("MoneyTransferType", 13);
		creditCardCashAdvanceInfo.put("TransferRepeatCount", repeat);
		creditCardCashAdvanceInfo.put("IsAsync", true);
		creditCardCashAdvanceInfo.put("Beneficiary", receiverBank);
		creditCardCashAdvanceInfo.put("Amount", amountObj);
		creditCardCashAdvanceInfo.put("Sender", senderCard);




		// Both blocks sit at the top level of the request, next to the serialized Header.
		jsonRequest.put("MailInfo", mailInfo);
		jsonRequest.put("CreditCardCashAdvanceInfo", creditCardCashAdvanceInfo);

		ServiceClient serviceClient = new ServiceClient();

 		cashAdvanceTableResponse = serviceClient.commonSecureServiceRequest(jsonRequest,context);
		return cashAdvanceTableResponse;
	}



}
