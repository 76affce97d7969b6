/*
 * Builds and sends the app's authentication, login-step and mail-sending service requests, and
 * stores two remembered identifiers on the device. Each request method follows the same pattern.
 * It creates a request DTO and attaches a header made by RequestModel.generateRequestHeader for
 * one TransactionName. It then fills the DTO's own fields and passes the DTO, or a JSONObject made
 * from it, to a new ServiceClient's commonSecureServiceRequest. The result is returned either as
 * the raw response string or wrapped in a BaseResponseDTO. All methods are static and the class
 * keeps no fields; the only state shared between calls is the default SharedPreferences file, read
 * and written through SecurityModel.encrypt and decrypt.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.AccountHistoryInfoWithMailRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.AgreementRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.AstActivationCodeRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ChangeAuthenticationMethodRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CheckMidentitySignResultRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CheckRalvazaApproveStatusRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreatePasswordRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.FirstLoginRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.GetMidentityValidationInfoRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.MidentityPinLoginRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PasswordUsagePrefRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.PinRulesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.requestdto.SecondLoginRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.SendReceiptWithMailRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.AuthenticationType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

/**
 * AuthenticationModel
 * Model class for authentication/login process 
 */

public class AuthenticationModel { 

    /**
     * Base first-login form: copies the pin, the SMS-usage flag, the ast-close redirect flag and
     * TrIdentifier into a FirstLoginRequestDTO and returns the raw response string. The
     * activation-login, captcha-renewal and captcha fields are not set here, so they keep whatever
     * defaults FirstLoginRequestDTO gives them. The 3- and 4-argument overloads route through this
     * method with isSMSRequired fixed to false.
     */
    public static String firstLoginCheck(Context context, String pin, boolean isSMSRequired, boolean notRedirectToSmsIfAstClose, String TrIdentifier) throws Exception{
        FirstLoginRequestDTO firstLoginRequest = new FirstLoginRequestDTO();
        // Each call builds a new header for FIRST_LOGIN, so no header is reused between requests.
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FIRST_LOGIN);
        firstLoginRequest.setHeader(requestHeader);
        firstLoginRequest.setPin(pin);
        firstLoginRequest.setSMSUsage(isSMSRequired);
        firstLoginRequest.setNotRedirectToSmsIfAstClose(notRedirectToSmsIfAstClose);
        firstLoginRequest.setTrIdentifier(TrIdentifier);
        ServiceClient serviceClient = new ServiceClient();
        // A fresh ServiceClient is made per call; any exception it throws passes straight to the
        // caller through the throws clause.
        return serviceClient.commonSecureServiceRequest(firstLoginRequest, context);
    }

    /**
     * Full first-login form, which sets the activation-login flag and the two captcha fields on
     * top of the five shared ones. The 6-argument overload routes here with both SMS-related flags
     * false. For example, firstLoginCheck(ctx, pin, id, true, false, code) sends SMS usage false,
     * no-redirect false, activation login true and captcha renewal false.
     */
    public static String firstLoginCheck(Context context, String pin, boolean isSMSRequired, boolean notRedirectToSmsIfAstClose, String TrIdentifier, boolean isAstActivationLogin, boolean reNewCaptcha, String captcha) throws Exception{
        FirstLoginRequestDTO firstLoginRequest = new FirstLoginRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.FIRST_LOGIN);
        firstLoginRequest.setHeader(requestHeader);
        firstLoginRequest.setPin(pin);
        firstLoginRequest.setSMSUsage(isSMSRequired);
        firstLoginRequest.setNotRedirectToSmsIfAstClose(notRedirectToSmsIfAstClose);
        firstLoginRequest.setTrIdentifier(TrIdentifier);
        firstLoginRequest.setAstActivationLogin(isAstActivationLogin);
        firstLoginRequest.setReNewCaptcha(reNewCaptcha);
        firstLoginRequest.setCaptcha(captcha);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(firstLoginRequest, context);
    }

    /**
     * Captcha-aware shortcut with both SMS-related flags forced to false; a caller that needs SMS
     * usage must call the 8-argument form instead.
     */
    public static String firstLoginCheck(Context context, String pin, String TrIdentifier, boolean isAstActivationLogin, boolean reNewCaptcha, String captcha) throws Exception{
        return firstLoginCheck(context, pin, false, false, TrIdentifier, isAstActivationLogin, reNewCaptcha, captcha);
    }

    /**
     * Forces SMS usage to false but lets the caller choose the ast-close redirect flag; the
     * captcha fields stay unset because this goes to the 5-argument form.
     */
    public static String firstLoginCheck(Context context, String pin, boolean notRedirectToSmsIfAstClose, String TrIdentifier) throws Exception{
        return firstLoginCheck(context, pin, false, notRedirectToSmsIfAstClose, TrIdentifier);
    }

    /**
     * Minimal form: both boolean flags are false and no activation or captcha fields are set.
     */
    public static String firstLoginCheck(Context context, String pin, String TrIdentifier) throws Exception{
        return firstLoginCheck(context, pin, false, false, TrIdentifier);
    }
    
    
    /**
     * Sends CHECK_RALVAZA_ONAY_APPROVE_STATUS with a body that carries only the caller's integer
     * transaction type, passed through unchanged and unchecked.
     */
    public static String checkRalvazaOnay(Context context, int trnsactionType) throws Exception{
    	CheckRalvazaApproveStatusRequestDTO ralvazaOnayRequest = new CheckRalvazaApproveStatusRequestDTO();
    	RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHECK_RALVAZA_ONAY_APPROVE_STATUS);
    	ralvazaOnayRequest.setHeader(requestHeader);
    	ralvazaOnayRequest.setTranasctionType(trnsactionType);
    	ServiceClient serviceClient = new ServiceClient();
    	return serviceClient.commonSecureServiceRequest(ralvazaOnayRequest, context);
    }
    
    /**
     * Sends AST_QUERY_RANGE using a GetMidentityValidationInfoRequestDTO that carries nothing but
     * the header; the caller parses the returned string.
     */
    public static String getASTQueryRange(Context context) throws Exception{
    	GetMidentityValidationInfoRequestDTO getAstQueryRangeRequest = new GetMidentityValidationInfoRequestDTO();
    	RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.AST_QUERY_RANGE);
    	getAstQueryRangeRequest.setHeader(requestHeader);
    	ServiceClient serviceClient = new ServiceClient();
    	return serviceClient.commonSecureServiceRequest(getAstQueryRangeRequest, context);
    }
    
    


    /**
     * Generic method for ast/ralvaza onay result. Sends the given transaction name
     * in the request body and uses the given {@link TransactionName} for the header.
     *
     * @param transactionName transaction name to check the result for
     * @param type {@link TransactionName} used for the request header
     * @return returns the response string
     * @throws Exception service exception
    */
    public static String getASTResult(Context context, String transactionName, TransactionName type) throws Exception{
    	// The header transaction comes from type, while the body carries transactionName as the
    	// one being checked. The two are set independently, and nothing here checks that they
    	// belong together.
    	CheckMidentitySignResultRequestDTO asCheckMidentitySignResultRequest = new CheckMidentitySignResultRequestDTO();
    	RequestHeader requestHeader = RequestModel.generateRequestHeader(context, type);
    	asCheckMidentitySignResultRequest.setHeader(requestHeader);
    	asCheckMidentitySignResultRequest.setTransactionName(transactionName);
    	ServiceClient serviceClient = new ServiceClient();
    	return serviceClient.commonSecureServiceRequest(asCheckMidentitySignResultRequest, context);
    }
    

    /**
     * Maps the display-language label to a culture code: "Türkçe" gives "tr-TR", "English" gives
     * "en-EN", and any other label leaves the culture unset on the DTO. Culture must not be null,
     * because equals is called on it and would throw NullPointerException before any request is
     * built.
     */
    public static String agreementCheck(Context context, String agreementTransactionName, String Culture) throws Exception{
         AgreementRequestDTO agreementRequest = new AgreementRequestDTO();
         RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.AGREEMENT);
         agreementRequest.setHeader(requestHeader);
         agreementRequest.setAgreementTransactionName(agreementTransactionName);
         if(Culture.equals("Türkçe")){
            agreementRequest.setCulture("tr-TR");
         }
         // These are two separate ifs rather than else-if, but the labels differ, so at most one
         // can match and their order does not matter.
         if(Culture.equals("English")){
            agreementRequest.setCulture("en-EN");
         }
         ServiceClient serviceClient = new ServiceClient();
         return serviceClient.commonSecureServiceRequest(agreementRequest, context);
     }

    /**
     * Uses the same culture mapping and null rule as agreementCheck; only the header transaction
     * differs, so any change to the mapping has to be made in both methods.
     */
    public static String getContractAgreement(Context context, String agreementTransactionName, String Culture) throws Exception{
        AgreementRequestDTO agreementRequest = new AgreementRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_STEP_CONTRACT_AGREEMENT_INFO);
        agreementRequest.setHeader(requestHeader);
        agreementRequest.setAgreementTransactionName(agreementTransactionName);
        if(Culture.equals("Türkçe")){
            agreementRequest.setCulture("tr-TR");
        }
        if(Culture.equals("English")){
            agreementRequest.setCulture("en-EN");
        }
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(agreementRequest, context);
    }
    
    /**
     * Sends MOBILE_LOG_OFF with a header-only BaseRequestDTO; the remembered customer and TCK
     * numbers in preferences are not touched here.
     */
    public static String safeLogoutCheck(Context context) throws Exception{
    	BaseRequestDTO baseRequest = new BaseRequestDTO();
    	RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MOBILE_LOG_OFF);
    	baseRequest.setHeader(requestHeader);
    	ServiceClient serviceClient = new ServiceClient();
    	return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }
	
	
    /**
     * Send second_login request with Password
     *
     * @param password login password
     * @param twoFactorPassword sent as both sms pin and otp pin
     * @param isSMSRequired not used
     * @param smsLogId sms log id, parsed as a long
     * @return returns response String
     * @throws Exception service exception
     */
    public static String secondLoginCheck(Context context, String password, String twoFactorPassword, boolean isSMSRequired, String smsLogId) throws Exception{
    	// The header must be attached before the three two-factor setters below, because they
    	// reach it through getHeader(). They also rely on generateRequestHeader returning a header
    	// whose TwoFactorAuthenticationInfo is already non-null.
    	SecondLoginRequestDTO secondLoginRequest = new SecondLoginRequestDTO();
    	RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SECOND_LOGIN);
    	secondLoginRequest.setHeader(requestHeader);
    	secondLoginRequest.setPassword(password);
    	// Long.valueOf throws NumberFormatException when smsLogId is null, empty or not a decimal
    	// long. For example, "12345" becomes 12345L, but "12a" fails before any request is sent.
    	secondLoginRequest.getHeader().getTwoFactorAuthenticationInfo().setSmsLogId(Long.valueOf(smsLogId));
    	secondLoginRequest.getHeader().getTwoFactorAuthenticationInfo().setSmsPin(twoFactorPassword);
    	// The single code the user entered is copied into both the SMS pin and the OTP pin slots.
    	secondLoginRequest.getHeader().getTwoFactorAuthenticationInfo().setOtpPin(twoFactorPassword);
    	ServiceClient serviceClient = new ServiceClient();
    	return serviceClient.commonSecureServiceRequest(secondLoginRequest, context);
    }
    

    public static String midentityPinLogin(Context context, String loginOtp) throws Exception{
        // Unlike most methods here, this one sends a JSONObject rather than the DTO, because the
        // DTO is first serialized with Gson and then pruned.
        MidentityPinLoginRequestDTO midentityPinLoginRequestDTO = new MidentityPinLoginRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MIDENTITY_PIN_LOGIN);
        midentityPinLoginRequestDTO.setHeader(requestHeader);
        midentityPinLoginRequestDTO.setOtpToken(loginOtp);
        Gson gson = new Gson();
        JSONObject midentityPinLoginRequestJsonObject = new JSONObject(gson.toJson(midentityPinLoginRequestDTO));
        // These fields are left out of the pin login request
        midentityPinLoginRequestJsonObject.remove("TwoFactorAuthenticationInfo");
        midentityPinLoginRequestJsonObject.remove("RoleId");
        midentityPinLoginRequestJsonObject.remove("UserId");
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(midentityPinLoginRequestJsonObject, context);

    }
    


    /**
     *
     * @param receiptInfo Receipt information to build mail
     * @param To mail will be sent to that address
     * @param subject Mail subject
     * @param message Mail body
     * @param additionalNumber Receipt additional number
     * @param reference Receipt reference 
     * @param receiptDate Receipt date
     * @param cBranchCode Branch code, added only when not null
     * @return {@link BaseResponseDTO}
     * @throws Exception service exception
    */
    public static BaseResponseDTO sendReceiptWithMailCheck(Context context, JSONObject receiptInfo, String To, String subject, String message, String additionalNumber, String reference,String receiptDate,
                                                           String cBranchCode) throws Exception{
        // Builds the receipt mail in two phases. The typed DTO holds the header and mail info; it
        // is then turned into a JSONObject so that ReceiptInfo, and in one branch IsAsync, can be
        // added as raw keys.
        SendReceiptWithMailRequestDTO sendReceiptWithMailRequest = new SendReceiptWithMailRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_RECEIPT_WITH_MAIL);

        SendReceiptWithMailRequestDTO.MailInfoDTO mailInfoDto = new SendReceiptWithMailRequestDTO.MailInfoDTO();
        sendReceiptWithMailRequest.setMailInfo(mailInfoDto);

        sendReceiptWithMailRequest.getMailInfo().setTo(To);
        sendReceiptWithMailRequest.getMailInfo().setSubject(subject);
        // A null message is replaced with an empty string, so the mail body field is always set to
        // a string.
        if(message!=null){
            sendReceiptWithMailRequest.getMailInfo().setMessage(message);
        }
        else{
            sendReceiptWithMailRequest.getMailInfo().setMessage("");
        }
        // getCustomerId() on the freshly generated header must be non-null, or toString throws
        // NullPointerException. The same id is reused in the built ReceiptInfo below.
        sendReceiptWithMailRequest.getMailInfo().setCustomerID(requestHeader.getCustomerId().toString());
        sendReceiptWithMailRequest.getMailInfo().setMailFormat("1");

        // The header has to be set before Gson serialization, because toJson captures the DTO's
        // state at that moment; anything set on the DTO afterwards would not reach the request.
        sendReceiptWithMailRequest.setHeader(requestHeader);

        String sendReceiptWithMailString = new Gson().toJson(sendReceiptWithMailRequest);
        JSONObject jsonObject = new JSONObject(sendReceiptWithMailString);


        // With no prebuilt receiptInfo, one is assembled from the loose parameters and IsAsync is
        // set to true. When receiptInfo is given, it is sent as-is and IsAsync is not added, so
        // the two paths differ in more than where the receipt data comes from.
        if(receiptInfo==null) {
            JSONObject receiptInfoJson = new JSONObject();
            receiptInfoJson.put("AdditionalNumber", additionalNumber);
            receiptInfoJson.put("Reference", reference);
            receiptInfoJson.put("ReceiptDate", receiptDate);
            // BranchCode is added only when non-null, while additional number, reference and date
            // are put as given.
            if(cBranchCode != null){
                receiptInfoJson.put("BranchCode", cBranchCode);
            }
            receiptInfoJson.put("CustomerID", requestHeader.getCustomerId().toString());
            jsonObject.put("ReceiptInfo", receiptInfoJson);
            jsonObject.put("IsAsync", true);
        }
        else{
            jsonObject.put("ReceiptInfo", receiptInfo);
        }

        // The response string is wrapped in a BaseResponseDTO instead of being returned raw,
        // unlike the String-returning request methods.
        return new BaseResponseDTO(new ServiceClient().commonSecureServiceRequest(jsonObject, context));
    }


    /**
     * The step methods share one shape: a header-only BaseRequestDTO sent under its own
     * TransactionName, with the response string returned unparsed. Only that constant tells them
     * apart.
     */
    public static String stepSecurityAgreement(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.STEP_SECURITY_AGREEMENT);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Header-only request under STEP_CONTRACT_AGREEMENT. It is separate from getContractAgreement,
     * which also sends an agreement name and a culture.
     */
    public static String stepContractAgreement(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.STEP_CONTRACT_AGREEMENT);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    public static String stepDefineTransactionLimits(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.STEP_DEFINE_TRANSACTION_LIMITS);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Header-only read under GET_USER_TRANSACTION_LIMITS; the limits come back inside the returned
     * string.
     */
    public static String getUserTransactionLimits(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_USER_TRANSACTION_LIMITS);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    public static String stepDefaultSecurity(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.STEP_DEFAULT_SECURITY);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }
    
    public static BaseResponseDTO sendAccountHistoryWithMail(Context context, JSONObject accountHistoryInfo, String To, String subject, String message, String additionalNumber,
                                                            String AccountNumber, String BeginDate, String EndDate, int LastTransactionNumber, int MaxPageCount, int transactionHistoryDateRequestType) throws Exception{
        // Unlike the other mail methods, this sends the typed DTO directly with no JSONObject
        // step, so every field has to be set on the DTO before the call.
        AccountHistoryInfoWithMailRequestDTO sendAccountHistoryWithMailRequest = new AccountHistoryInfoWithMailRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_ACCOUNT_HISTORY_WITH_MAIL);

        AccountHistoryInfoWithMailRequestDTO.AccountHistoryInfoDTO accountHistoryInfoDTO = new AccountHistoryInfoWithMailRequestDTO.AccountHistoryInfoDTO();
        sendAccountHistoryWithMailRequest.setAccountHistoryInfo(accountHistoryInfoDTO);

        // The six account-history values are copied through unchanged; no range or format check is
        // done here on the dates or on the page and transaction counts.
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setAccountNumber(AccountNumber);
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setEndDate(EndDate);
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setLastTransactionNumber(LastTransactionNumber);
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setMaxPageCount(MaxPageCount);
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setBeginDate(BeginDate);
        sendAccountHistoryWithMailRequest.getAccountHistoryInfo().setTransactionHistoryDateRequestType(transactionHistoryDateRequestType);

        AccountHistoryInfoWithMailRequestDTO.MailInfoDTO mailInfoDto = new AccountHistoryInfoWithMailRequestDTO.MailInfoDTO();
        sendAccountHistoryWithMailRequest.setMailInfo(mailInfoDto);

        sendAccountHistoryWithMailRequest.getMailInfo().setTo(To);
        sendAccountHistoryWithMailRequest.getMailInfo().setSubject(subject);
        // A null message becomes an empty string, as in the receipt mail methods.
        if(message!=null){
            sendAccountHistoryWithMailRequest.getMailInfo().setMessage(message);
        }
        else{
            sendAccountHistoryWithMailRequest.getMailInfo().setMessage("");
        }
        // The customer id comes from the new header; a null id throws NullPointerException before
        // anything is sent.
        sendAccountHistoryWithMailRequest.getMailInfo().setCustomerID(requestHeader.getCustomerId().toString());
        sendAccountHistoryWithMailRequest.getMailInfo().setMailFormat("1");

        sendAccountHistoryWithMailRequest.setHeader(requestHeader);
        
        return new BaseResponseDTO(new ServiceClient().commonSecureServiceRequest(sendAccountHistoryWithMailRequest, context));
    }
    
    /**
     * @param receiptInfo Receipt information to build mail
     * @param To mail will be sent to that address
     * @param subject Mail subject
     * @param message Mail body
     * @return returns response String
     * @throws Exception service exception
    */
	public static String sendTaxReceiptWithMailCheck(Context context,
			JSONObject receiptInfo, String To, String subject, String message) throws Exception {
		// Tax receipts reuse the receipt DTO but are sent under SEND_TAX_RECEIPT_WITH_MAIL with a
		// reshaped ReceiptInfo. receiptInfo must be non-null and hold ReceiptDate, BranchCode,
		// CustomerID and Reference, or the getString calls below throw.
		SendReceiptWithMailRequestDTO sendReceiptWithMailRequest = new SendReceiptWithMailRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_TAX_RECEIPT_WITH_MAIL);

		SendReceiptWithMailRequestDTO.MailInfoDTO mailInfoDto = new SendReceiptWithMailRequestDTO.MailInfoDTO();
		sendReceiptWithMailRequest.setMailInfo(mailInfoDto);

		sendReceiptWithMailRequest.getMailInfo().setTo(To);
		sendReceiptWithMailRequest.getMailInfo().setSubject(subject);
		if(message!=null){ 
		    sendReceiptWithMailRequest.getMailInfo().setMessage(message);
		}
		else{
		    sendReceiptWithMailRequest.getMailInfo().setMessage("");
		}
		// The mail info takes its customer id from the header, while the ReceiptInfo built below
		// takes receiptInfo's own CustomerID; the two values are not compared.
		sendReceiptWithMailRequest.getMailInfo().setCustomerID(requestHeader.getCustomerId().toString());
		sendReceiptWithMailRequest.getMailInfo().setMailFormat("1");

		sendReceiptWithMailRequest.setHeader(requestHeader);
		
        String makbuzBilgiJsonWithBase64 = new Gson().toJson(sendReceiptWithMailRequest);
        JSONObject makbuzBilgiJson = new JSONObject(makbuzBilgiJsonWithBase64);
        JSONObject receiptInfoJsonForTax = new JSONObject();
        // Keys are renamed on the way: CustomerID is sent as CustomerId and Reference as
        // ReceiptNumber, so {"Reference":"R1"} becomes {"ReceiptNumber":"R1"}. Any other keys in
        // receiptInfo are dropped, and getString turns a numeric value into its string form.
        receiptInfoJsonForTax.put("ReceiptDate", receiptInfo.getString("ReceiptDate"));
        receiptInfoJsonForTax.put("BranchCode", receiptInfo.getString("BranchCode"));
        receiptInfoJsonForTax.put("CustomerId", receiptInfo.getString("CustomerID"));
        receiptInfoJsonForTax.put("ReceiptNumber", receiptInfo.getString("Reference"));
        makbuzBilgiJson.put("ReceiptInfo", receiptInfoJsonForTax);
        // IsAsync is always set to true on this path, unlike the receipt method, where it is set
        // only for the built ReceiptInfo.
        makbuzBilgiJson.put("IsAsync", true);

        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(makbuzBilgiJson, context);
	}
	
	 public static BaseResponseDTO sendInvestmentFormWithMailCheck(Context context,
                                                                   String To, String subject, String message, Double transactionNumber, int resultType, int investmentType, String fundId) throws Exception{
	        // Investment forms reuse the receipt DTO under SEND_INVESTMENT_FORM_WITH_MAIL and add
	        // five top-level keys after serialization, with no ReceiptInfo at all.
	        SendReceiptWithMailRequestDTO sendReceiptWithMailRequest = new SendReceiptWithMailRequestDTO();
	        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_INVESTMENT_FORM_WITH_MAIL);

	        SendReceiptWithMailRequestDTO.MailInfoDTO mailInfoDto = new SendReceiptWithMailRequestDTO.MailInfoDTO();
	        sendReceiptWithMailRequest.setMailInfo(mailInfoDto);

	        sendReceiptWithMailRequest.getMailInfo().setTo(To);
	        sendReceiptWithMailRequest.getMailInfo().setSubject(subject);
	        if(message!=null){
	            sendReceiptWithMailRequest.getMailInfo().setMessage(message);
	        }
	        else{
	            sendReceiptWithMailRequest.getMailInfo().setMessage("");
	        }
	        sendReceiptWithMailRequest.getMailInfo().setCustomerID(requestHeader.getCustomerId().toString());
	        sendReceiptWithMailRequest.getMailInfo().setMailFormat("1");

	        sendReceiptWithMailRequest.setHeader(requestHeader);

	        String sendReceiptWithMailString = new Gson().toJson(sendReceiptWithMailRequest);
	        JSONObject jsonObject = new JSONObject(sendReceiptWithMailString);

	        // TransactionNumber, ResultType, InvestmentType and FundId are passed through as
	        // given, and IsAsync is fixed to true.
	        jsonObject.put("TransactionNumber", transactionNumber);
	        jsonObject.put("ResultType", resultType);
	        jsonObject.put("InvestmentType", investmentType);
	        jsonObject.put("IsAsync", true);
	        jsonObject.put("FundId", fundId);

	        return new BaseResponseDTO(new ServiceClient().commonSecureServiceRequest(jsonObject, context));
	    }

    /**
     * Requests the login sms password again.
     * @param context
     * @return returns response String
     * @throws Exception
     */
    public static String getLoginSmsPassAgain(Context context) throws Exception{
        // Sends GET_LOGIN_SMS_PASSWORD with a header-only body; each call sends a new request, and
        // no count of resends is kept.
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_LOGIN_SMS_PASSWORD);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    public static void clearRememberedCustomerNo(Context context){
    	// The key is passed through SecurityModel.encrypt, so the entry is found only if
    	// encrypt("CustomerNumber") returns the same string as when the value was stored. commit
    	// writes synchronously and blocks the calling thread until the file is saved.
    	SharedPreferences customerNoSettings = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor completeUsernameSettingsEditor = customerNoSettings.edit();
    	completeUsernameSettingsEditor.remove(SecurityModel.encrypt("CustomerNumber"));
    	completeUsernameSettingsEditor.commit();
    }

    public static void setRememberedCustomerNo(String completeUserName, Context context){
    	SharedPreferences customerNoSettings = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor completeUserNameSettingsEditor = customerNoSettings.edit();
    	// Both the key and the value are encrypted. The encrypted key must stay identical across
    	// the set, get and clear methods, or a stored value can no longer be found.
    	completeUserNameSettingsEditor.putString(SecurityModel.encrypt("CustomerNumber"), SecurityModel.encrypt(completeUserName));
    	completeUserNameSettingsEditor.commit();
    }

    public static String getRememberedCustomerNo(Context context){
    	SharedPreferences customerNoSettings = PreferenceManager.getDefaultSharedPreferences(context);
    	// When no entry exists, getString returns the encrypted empty-string default, which is
    	// then decrypted the same way as a stored value, so a missing entry and a stored one go
    	// through one decrypt path.
    	return SecurityModel.decrypt(customerNoSettings.getString(SecurityModel.encrypt("CustomerNumber"), SecurityModel.encrypt("")));
    }


    public static void clearRememberedTCKNumber(Context context){
        // Uses the same pattern as the customer number but is keyed on encrypt("TCKNumber"); the
        // two remembered values are independent, so clearing one leaves the other.
        SharedPreferences TCKNumberSettings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor TCKNumberSettingsEditor = TCKNumberSettings.edit();
        TCKNumberSettingsEditor.remove(SecurityModel.encrypt("TCKNumber"));
        TCKNumberSettingsEditor.commit();
    }

    public static void setRememberedTCKNumber(String TCKNumber, Context context){
        SharedPreferences tckNumberSettings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor tckNumberSettingsEditor = tckNumberSettings.edit();
        // The TCK number is stored with an encrypted key and value and committed synchronously,
        // the same way as the customer number.
        tckNumberSettingsEditor.putString(SecurityModel.encrypt("TCKNumber"), SecurityModel.encrypt(TCKNumber));
        tckNumberSettingsEditor.commit();
    }

    public static String getRememberedTCKNumber(Context context){
        SharedPreferences tckNumberSettings = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing entry falls back to the encrypted empty-string default before decryption, as
        // in getRememberedCustomerNo.
        return SecurityModel.decrypt(tckNumberSettings.getString(SecurityModel.encrypt("TCKNumber"), SecurityModel.encrypt("")));
    }
    
    /**
     * Sends UPDATE_CLIENT_LAST_ACTIVITY_TIME with a header-only body; repeated calls simply send
     * one request each.
     */
    public static String updateClientActivity(Context context) throws Exception{
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.UPDATE_CLIENT_LAST_ACTIVITY_TIME);
        baseRequest.setHeader(requestHeader);
        ServiceClient serviceClient = new ServiceClient();
        return serviceClient.commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Pure function from two integer codes to a yes/no SMS decision, with no network or preference
     * access. loginType sets a first answer: 8 or 4 gives true, while 1, 2, 6, 7 and any unlisted
     * value give false. passwordUsage then overrides it: 2 forces false, 4 forces true, and any
     * other value keeps the loginType answer. For example, loginType 4 with passwordUsage 2
     * returns false, and loginType 2 with passwordUsage 4 returns true.
     */
    public static boolean isSMSRequired(int loginType, int passwordUsage){
        // Check sms usage by loginType
        boolean smsReq = false;
        switch(loginType){
            case 1:
                break;
            case 8:
            case 4:
                smsReq = true;
                break;
            case 2:
            case 6:
            case 7:
                smsReq = false;
                break;
        }

        // check to override sms usage by password_usage parameter
        switch(passwordUsage){
            case 2:
                smsReq = false;
                break;
            case 4:
                smsReq = true;
                break;
        }
        return smsReq;
    }

    public static String getUserInfo(Context context) throws Exception {
        // Header-only GET_USER_INFO request, returning the raw response string.
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_USER_INFO);
        baseRequest.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    public static String getAstActivationCode(Context context, String customerNo, boolean NotRemoveAllDevices) throws Exception {
        // Sends GET_MIDENTITY_ACTIVATION_CODE. The customer number goes into the user code field,
        // and the NotRemoveAllDevices flag is passed through unchanged.
        AstActivationCodeRequestDTO baseRequest = new AstActivationCodeRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_MIDENTITY_ACTIVATION_CODE);
        baseRequest.setHeader(requestHeader);
        baseRequest.setUserCode(customerNo);
        baseRequest.setNotRemoveAllDevices(NotRemoveAllDevices);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    public static String getPinRules(Context context, boolean isOffline, String userId) throws Exception {
        PinRulesRequestDTO baseRequest = new PinRulesRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MIDENTITY_PIN_RULES);
        baseRequest.setHeader(requestHeader);
        baseRequest.setIsOffline(isOffline);
        // The user id is sent in the base-36 field only for offline requests; when online, the
        // parameter is ignored and may be null.
        if(isOffline){
            baseRequest.setUserIdBase36(userId);
        }
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Header-only SECURITY_STEPS_CHECK request; the steps to follow are decided from the returned
     * string by the caller.
     */
    public static String securityStepsCheck(Context context) throws Exception {
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SECURITY_STEPS_CHECK);
        baseRequest.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * new_ must be non-null, because its getType() value is what is sent as the new method.
     */
    public static String changeAuthenticationMethod(Context context, AuthenticationType new_) throws Exception {
        ChangeAuthenticationMethodRequestDTO baseRequest = new ChangeAuthenticationMethodRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHANGE_AUTHENTICATION_METHOD);
        baseRequest.setHeader(requestHeader);
        baseRequest.setNew(new_.getType());
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Sends PASSWORD_USAGE_PREF with a fixed PasswordNeeded value that the caller cannot change
     * through this method.
     */
    public static String closePasswordUsage(Context context) throws Exception {
        PasswordUsagePrefRequestDTO baseRequest = new PasswordUsagePrefRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.PASSWORD_USAGE_PREF);
        baseRequest.setHeader(requestHeader);
        baseRequest.setPasswordNeeded(2);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    public static String createPassword(Context context, String password) throws Exception {
        CreatePasswordRequestDTO baseRequest = new CreatePasswordRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CREATE_PASSWORD);
        baseRequest.setHeader(requestHeader);
        // The one password fills both the new and the repeat fields, so they always match; the
        // password's content is not checked in this method.
        baseRequest.setNewPassword(password);
        baseRequest.setNewPasswordRepeat(password);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }

    /**
     * Despite its yes/no style name, this returns the raw CHECK_AST_USER_INFO response string, and
     * callers must read the answer from it.
     */
    public static String isAstUser(Context context) throws Exception {
        BaseRequestDTO baseRequest = new BaseRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CHECK_AST_USER_INFO);
        baseRequest.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(baseRequest, context);
    }
}
