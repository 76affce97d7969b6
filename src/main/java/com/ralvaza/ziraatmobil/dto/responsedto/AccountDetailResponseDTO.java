package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;

/**
 *	AccountDetailResponseDTO Account Detail servisi cevabından oluşturulan DTO (Data Transfer Object) nesnesini temsil eder.
 */
public class AccountDetailResponseDTO extends BaseResponseDTO {
	
	/**
	 *  Bu Class AccountDetailResponseDTO nesnesini oluşturur.
	 * @param responseJSONString servisden dönen cevap. 
	 * @throws JSONException
	 */
	public AccountDetailResponseDTO(String responseJSONString)
			throws JSONException {
		// Parsing of the raw string is left to BaseResponseDTO. Every getter below reads the
		// AccountInfo object from that parsed response on each call, and throws JSONException when
		// a key on its path is missing.
		super(responseJSONString);
	}

	
	/**
	 * 
	 *	Servisten dönen AccountInfo nesnesini string olarak döndürür.
	 * @return Information Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getAccountInfo() throws JSONException
	{
		// Returns the AccountInfo object as JSON text, not as a parsed object. Callers that need
		// fields must parse it again or use the typed getters.
		return getResponseJsonObject().getJSONObject("AccountInfo").toString();
	}
	
	/**
	 * 
	 *	Servisten dönen Account Type değerini string olarak döndürür.
	 * @return AccountType Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getAccountType() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("AccountType").toString();
	}
	
	
	/**
	 * 
	 *	Servisten dönen Account Number değerini string olarak döndürür.
	 * @return AccountNumber Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getAccountNumber() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("Number").toString();
	}

	
	/**
	 * Servisten dönen BranchName değerini string olarak döndürür.
	 * @return BranchName Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getBranchName() throws JSONException
	{
	
		return Util.uppercaseFirstChars(getResponseJsonObject().getJSONObject("AccountInfo").getJSONObject("Branch").getString("Name").toString());
	}
	
	
	/**
	 * Servisten dönen OpenDate değerini string olarak döndürür.
	 * @return OpenDate Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getOpenDate() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("OpenDate").toString();
	}
	
	
	/**
	 * Servisten dönen CloseDate değerini string olarak döndürür.
	 * @return CloseDate Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getCloseDate() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("CloseDate").toString();
	}
	
	
	/**
	 * Servisten dönen IBAN değerini string olarak döndürür.
	 * @return IBAN Yazı Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getIBAN() throws JSONException
	{ 
		// Keeps only the text between the first "TR" and the next one, formats it with
		// Util.returnCardNumber, and puts "TR " in front. For example, "TR120001..." splits into
		// "" and "120001...", so only "120001..." is formatted. A value with no "TR" after its
		// first character, such as "TR" alone, has no index 1 and throws
		// ArrayIndexOutOfBoundsException, not JSONException.
		return "TR "+ Util.returnCardNumber(getResponseJsonObject().getJSONObject("AccountInfo").getString("IBAN").toString().split("TR")[1]);
	}
	
	
	/**
	 * Servisten dönen InterestEndAmount değerini Double olarak döndürür.
	 * @return InterestEndAmount Double Şeklinde Döner.
	 * @throws JSONException
	 */
	public Double getInterestEndAmount() throws JSONException
	{
		// The primitive from getDouble is boxed, so the result is never null. A missing or
		// non-numeric value throws instead.
		return getResponseJsonObject().getJSONObject("AccountInfo").getDouble("InterestEndAmount");
	}
	
	/**
	 * Servisten dönen getInterestDuration değerini string olarak döndürür.
	 * @return getInterestDuration String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getInterestDuration() throws JSONException
	{
		int durationType;
		String durationTypeStr = "";
		// InterestDurationType picks the unit appended to InterestDuration.
		durationType = getResponseJsonObject().getJSONObject("AccountInfo").getInt("InterestDurationType");
		
		// Each unit text starts with a space, so type 2 with duration "6" gives "6 Ay". Type 0
		// returns the fixed text and never reads InterestDuration, so that key may be absent.
		switch (durationType) {
		case 0:
			
			durationTypeStr = "Tanımsız";
			
			break;
		case 1:
			durationTypeStr = " Gün";
			durationTypeStr = getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestDuration").toString() + durationTypeStr;
			break;
		case 2:
			durationTypeStr = " Ay";
			durationTypeStr = getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestDuration").toString() + durationTypeStr;
			break;
		case 3:
			durationTypeStr = " Yıl";
			durationTypeStr = getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestDuration").toString() + durationTypeStr;
			break;
			
		// An unknown type leaves the suffix empty, so type 7 with duration "6" returns just "6".
		default:
			durationTypeStr = getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestDuration").toString() + durationTypeStr;
			break;
		}
		
		return durationTypeStr;
	}
	
	/**
	 * Servisten dönen getInterestDuration değerini int olarak döndürür.
	 * @return getInterestDuration Int Şeklinde Döner.
	 * @throws JSONException
	 */
	public int getInterestDurationInt() throws JSONException
	{
		// Reads the same key as getInterestDuration but as an int. It throws when the value cannot
		// be read as an int.
		return getResponseJsonObject().getJSONObject("AccountInfo").getInt("InterestDuration");
	}
	
	/**
	 * Servisten dönen getInterestDurationType değerini int olarak döndürür.
	 * @return getInterestDurationType Int Şeklinde Döner.
	 * @throws JSONException
	 */
	public int getInterestDurationType() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getInt("InterestDurationType");
	}
	
	
	
	/**
	 * Servisten dönen Account Currency değerini string olarak döndürür.
	 * @return Code Yazı Şeklinde Döner, okunamazsa boş döner.
	 */
	public String getAccountCurrency() {

		// This is the only getter in this class that does not throw. A missing AccountInfo,
		// Currency or Code yields "", so callers must treat an empty string as unknown currency.
		String str = "";
	
			try {
				str = getResponseJsonObject().getJSONObject("AccountInfo").getJSONObject("Currency").getString("Code").toString();
			} catch (JSONException e) {
				
			}
		
		
	
		return str;

	}
	
	
	/**
	 * Servisten dönen Account Balance değerini Double olarak döndürür.
	 * @return Balance Double Şeklinde Döner.
	 * @throws JSONException
	 */
	public Double getAccountBalance() throws JSONException
	{
		// Balance is a nested object, and Balance.Balance is read from inside it. A missing
		// Balance object throws.
		return getResponseJsonObject().getJSONObject("AccountInfo").getJSONObject("Balance").getDouble("Balance");
	}
	
	
	/**
	 * Servisten dönen Account Available Balance değerini Double olarak döndürür.
	 * @return AvailableBalance Double Şeklinde Döner.
	 * @throws JSONException
	 */
	public Double getAccountAvailableBalance() throws JSONException
	{
		// Available balance comes from the same nested Balance object. It can differ from
		// getAccountBalance.
		return getResponseJsonObject().getJSONObject("AccountInfo").getJSONObject("Balance").getDouble("AvailableBalance");
	}
	
	
	/**
	 *  Servisten dönen Interest Begin Date değerini String olarak döndürür.
	 * @return InterestBeginDate String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getInterestBeginDate() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestBeginDate").toString();
	}
	
	
	/**
	 * Servisten dönen Interest End Date değerini String olarak döndürür.
	 * @return InterestEndDate String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getInterestEndDate() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestEndDate").toString();
	}
	
	
	/**
	 * Servisten dönen Interest Last Accrual Date değerini String olarak döndürür.
	 * @return InterestLastAccrualDate String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getInterestLastAccrualDate() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestLastAccrualDate").toString();
	}
	
	
	
	/**
	 * Servisten dönen Customer Name değerini String olarak döndürür.
	 * @return CustomerName String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getCustomerName() throws JSONException
	{
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("CustomerName").toString();
	}
	

	/**
	 * Servisten dönen Interest Rate değerini String olarak döndürür.
	 * @return InterestRate String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getInterestRate() throws JSONException
	{
		// Adds "%" in front of the rate text as sent. For example, "15.5" becomes "%15.5", with no
		// rounding or number parsing.
		return "%"+ getResponseJsonObject().getJSONObject("AccountInfo").getString("InterestRate").toString();
	}
	
	
	/**
	 * Servisten dönen Extra Interest Rate değerini String olarak döndürür.
	 * @return ExtraInterestRate String Şeklinde Döner.
	 * @throws JSONException
	 */
	public String getExtraInterestRate() throws JSONException
	{
		// Unlike getInterestRate, this value gets no "%" prefix.
		return getResponseJsonObject().getJSONObject("AccountInfo").getString("ExtraInterestRate").toString();
	}
}
