/*
 * Backs the main menu: stores per-customer settings in the default SharedPreferences and fetches
 * widget data from the backend. Settings cover shortcut order, which widgets are switched on, and
 * a rooted-device agreement flag. Keys and stored shortcut lists pass through
 * SecurityModel.encrypt, and most keys carry MobileSession.customerId as a prefix, so each
 * customer gets separate entries. Each widget fetcher builds a header with RequestModel, sends it
 * through ServiceClient, parses the reply with Gson and keeps the result in a static field. Later
 * calls return that object until the matching flush method sets it back to null. The two
 * recent-payment getters share one cached field.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.BillinQuiryRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.BillinQuiryWidgetResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CustomerAssetsWidgetResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CustomerCreditCardWidgetResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.RalvazaDataWidgetResponseDTO;
import com.ralvaza.ziraatmobil.enums.ShortcutType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuModel {

	/**
	 * Static caches shared by every caller in the process; null means the data was never fetched
	 * or has been flushed.
	 */
	private static RalvazaDataWidgetResponseDTO ralvazaDataWidgetResponseDTO;
	private static CustomerAssetsWidgetResponseDTO customerAssetsWidgetResponseDTO;
	private static CustomerCreditCardWidgetResponseDTO customerCreditCardWidgetResponseDTO;
	private static BillinQuiryWidgetResponseDTO billinQuiryWidgetResponseDTO;

	/**
	 * Returns the representative from the first login response as a JSONObject by serialising it
	 * with Gson and parsing it back. The result is null when the customer has no representative,
	 * when the session data is absent, or when the JSON cannot be parsed.
	 */
	public static JSONObject getCustomerRepresentative(Context context) {
		boolean hasRelationshipManaher = false;
		try {
			// Any exception here, such as firstLoginResponse not being set yet, is swallowed and
			// leaves the flag false, so the method returns null instead of failing.
			hasRelationshipManaher = MobileSession.firstLoginResponse.getCustomer().isHasCustomerRepresentative();
		} catch (Exception e2) {
		}

		try {
			if (hasRelationshipManaher) {
				String jsonObjDTO = new Gson().toJson(MobileSession.firstLoginResponse.getCustomer().getCustomerRepresentative());
				return new JSONObject(jsonObjDTO);
			}
		} catch (JSONException e) {
		}
		return null;
	}

	public static void clearRootedDeviceAgreement(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// This uses the same bare key as the set and get methods below.
		// So clearing here resets the value those two methods read.
		editor.remove(SecurityModel.encrypt("RootedDeviceAgreement"));
		editor.commit();
	}

	/**
	 * Unlike the shortcut and widget keys, this key has no customer id prefix, so one value covers
	 * every customer on the device; commit() writes synchronously before returning.
	 */
	public static void setRootedDeviceAgreement(boolean code, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt("RootedDeviceAgreement"), code);
		editor.commit();
	}

	/**
	 * Falls back to false when nothing is stored, including after clearRootedDeviceAgreement.
	 */
	public static boolean getRootedDeviceAgreement(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean(SecurityModel.encrypt("RootedDeviceAgreement"), false);
	}

	/**
	 * Returns the customer's shortcut list. When the decrypted stored value is empty, it saves
	 * five default shortcuts and returns them; otherwise it parses the stored list. If the stored
	 * text is not valid JSON, the result is null.
	 */
	public static JSONArray getDefinedShortcutArray(Context context) {
		JSONArray shortcutsArray = null;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String temp = settings.getString(SecurityModel.encrypt(MobileSession.customerId + "shortcutListJSON"), SecurityModel.encrypt(""));
		if (SecurityModel.decrypt(temp).equals("")) {
			JSONArray shortcutArray = null;
			JSONArray customerDefaultShortcutArray = new JSONArray();
			customerDefaultShortcutArray.put(ShortcutType.MY_ACCOUNTS);
			customerDefaultShortcutArray.put(ShortcutType.MY_CARDS);
			customerDefaultShortcutArray.put(ShortcutType.CARD_PAYMENT);
			customerDefaultShortcutArray.put(ShortcutType.TRANSFER_TO_OTHER_ACCOUNT);
			customerDefaultShortcutArray.put(ShortcutType.BUY_FX);

			SharedPreferences.Editor editor = settings.edit();
			editor.putString(SecurityModel.encrypt(MobileSession.customerId + "shortcutListJSON"), SecurityModel.encrypt(customerDefaultShortcutArray.toString()));
			editor.commit();

			try {
				// Re-parsing the serialised text yields an array of plain strings, the same form
				// later reads produce, rather than the enum objects held in
				// customerDefaultShortcutArray.
				shortcutArray = new JSONArray(customerDefaultShortcutArray.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			shortcutsArray = shortcutArray;
		} else {
			try {
				JSONArray shortcutArray = new JSONArray(SecurityModel.decrypt(temp));
				JSONArray shortcutArrayTemp = new JSONArray();
				for (int i = 0; i < shortcutArray.length(); i++) {
					// getString turns each entry into text, and contains drops any entry with
					// SALARY_ADVANCE anywhere in it. Only the returned array is filtered; the
					// stored list keeps those entries.
					if (!shortcutArray.getString(i).contains("SALARY_ADVANCE")) {
						shortcutArrayTemp.put(shortcutArray.get(i));
					}
				}

				shortcutsArray = shortcutArrayTemp;
			} catch (JSONException e) {
				// On a parse failure shortcutsArray stays null, so the caller receives null.
				e.printStackTrace();

			}

		}
		return shortcutsArray;
	}

	/**
	 * Rewrites the stored list so that shortcutType appears once, placed according to isSelected.
	 * Example: with [A,B,C] stored, selecting C gives [C,A,B], and deselecting A gives [B,C,A]. If
	 * the stored text is not valid JSON, for instance before any list has been saved, the
	 * JSONException is caught and nothing is written.
	 */
	public static void addDefinedShortcut(ShortcutType shortcutType, Context context, boolean isSelected) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String temp = settings.getString(SecurityModel.encrypt(MobileSession.customerId + "shortcutListJSON"), SecurityModel.encrypt(""));
		JSONArray shortcutArray = new JSONArray();
		try {
			shortcutArray = new JSONArray(SecurityModel.decrypt(temp));
			JSONArray returnArr = new JSONArray();
			// selected shortcuts go to the front, deselected ones to the end
			if (isSelected) {
				returnArr.put(shortcutType);
			}
			for (int i = 0; i < shortcutArray.length(); i++) {
				// Stored entries are compared with name(), so only an entry held as exactly that
				// name string is skipped as the old copy.
				if (shortcutArray.get(i).equals(shortcutType.name())) {
					continue;
				}
				returnArr.put(shortcutArray.get(i));
			}

			if (!isSelected) {
				returnArr.put(shortcutType);
			}

			SharedPreferences.Editor editor = settings.edit();
			editor.putString(SecurityModel.encrypt(MobileSession.customerId + "shortcutListJSON"), SecurityModel.encrypt(returnArr.toString()));
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored list with the given order. An empty list is stored as an empty JSON
	 * array rather than removing the key.
	 */
	public static void setDefinedShortcuts(List<ShortcutType> shortcutTypeList, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		JSONArray definedShortcuts = new JSONArray();
		for (int i = 0; i < shortcutTypeList.size(); i++) {
			definedShortcuts.put(shortcutTypeList.get(i));
		}

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SecurityModel.encrypt(MobileSession.customerId + "shortcutListJSON"), SecurityModel.encrypt(definedShortcuts.toString()));
		editor.commit();

	}

	/**
	 * The network call and Gson parse run only while the cache is null. An exception propagates
	 * and leaves the cache null, so the next call tries again.
	 */
	public static CustomerAssetsWidgetResponseDTO getCustomerAssetsWidgetData(Context context) throws Exception {
		if (customerAssetsWidgetResponseDTO == null) {
			BaseRequestDTO requestDTO = new BaseRequestDTO();
			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CUSTOMER_ASSETS_WIDGET);
			requestDTO.setHeader(requestHeader);
			String response = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			customerAssetsWidgetResponseDTO = new Gson().fromJson(response, CustomerAssetsWidgetResponseDTO.class);
		}
		return customerAssetsWidgetResponseDTO;
	}

	/**
	 * Same fetch-once pattern as the assets widget, using the credit card widget transaction and
	 * its own cache field.
	 */
	public static CustomerCreditCardWidgetResponseDTO getCustomerCreditCardWidgetData(Context context) throws Exception {
		if (customerCreditCardWidgetResponseDTO == null) {
			BaseRequestDTO requestDTO = new BaseRequestDTO();
			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CUSTOMER_CREDIT_CARD_WIDGET);
			requestDTO.setHeader(requestHeader);
			String response = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			customerCreditCardWidgetResponseDTO = new Gson().fromJson(response, CustomerCreditCardWidgetResponseDTO.class);
		}
		return customerCreditCardWidgetResponseDTO;
	}

	/**
	 * Same fetch-once pattern, using the data widget transaction and its own cache field.
	 */
	public static RalvazaDataWidgetResponseDTO getRalvazaDataWidgetData(Context context) throws Exception {
		if (ralvazaDataWidgetResponseDTO == null) {
			BaseRequestDTO requestDTO = new BaseRequestDTO();
			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.RALVAZA_DATA_WIDGET);
			requestDTO.setHeader(requestHeader);
			String response = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			ralvazaDataWidgetResponseDTO = new Gson().fromJson(response, RalvazaDataWidgetResponseDTO.class);
		}
		return ralvazaDataWidgetResponseDTO;
	}

	/**
	 * Not cached: each call sends a new request and returns the raw response text.
	 */
	public static String getEnviromentData(Context context) throws Exception {
		BaseRequestDTO requestDTO = new BaseRequestDTO();
		RequestHeader requestHeader = RequestModel
				.generateRequestHeader(context, TransactionName.GET_ENVIROMENT);
		requestDTO.setHeader(requestHeader);
		return new ServiceClient().commonSecureServiceRequest(
				requestDTO, context);
	}

	/**
	 * Not cached: each call sends a new request and returns the raw response text.
	 */
	public static String getLastFiveVisits(Context context) throws Exception {
		BaseRequestDTO requestDTO = new BaseRequestDTO();
		RequestHeader requestHeader = RequestModel
				.generateRequestHeader(context, TransactionName.LAST_FIVE_VISITS);
		requestDTO.setHeader(requestHeader);
		return new ServiceClient().commonSecureServiceRequest(
				requestDTO, context);
	}

	/**
	 * Asks for bills between now and one calendar month ahead. Both ends are formatted as
	 * yyyy-MM-dd'T'HH:mm:ss with the locale from Util.getTRLocale. Calendar.add clamps the day
	 * when the next month is shorter.
	 */
	public static BillinQuiryWidgetResponseDTO getRecentPaymentsWidgetData(Context context) throws Exception {

		if (billinQuiryWidgetResponseDTO == null) {
			BillinQuiryRequestDTO requestDTO = new BillinQuiryRequestDTO();
			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_INQUIRY);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Util.getTRLocale());
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, 1);

			requestDTO.setStartDate(sdf.format(new Date()));
			requestDTO.setEndDate(sdf.format(cal.getTime()));
			requestDTO.setHeader(requestHeader);
			String response = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			billinQuiryWidgetResponseDTO = new Gson().fromJson(response, BillinQuiryWidgetResponseDTO.class);
		}
		return billinQuiryWidgetResponseDTO;
	}

	/**
	 * Builds the same date window but uses the BILL_INQUIRY_WIDGET transaction. It fills the same
	 * cache field as getRecentPaymentsWidgetData, so whichever runs first after a flush decides
	 * what both return.
	 */
	public static BillinQuiryWidgetResponseDTO getRecentPaymentsWidgetDataBillInquiry(Context context) throws Exception {
		if (billinQuiryWidgetResponseDTO == null) {
			BillinQuiryRequestDTO requestDTO = new BillinQuiryRequestDTO();
			RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.BILL_INQUIRY_WIDGET);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Util.getTRLocale());
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, 1);

			requestDTO.setStartDate(sdf.format(new Date()));
			requestDTO.setEndDate(sdf.format(cal.getTime()));
			requestDTO.setHeader(requestHeader);
			String response = new ServiceClient().commonSecureServiceRequest(requestDTO, context);
			billinQuiryWidgetResponseDTO = new Gson().fromJson(response, BillinQuiryWidgetResponseDTO.class);
		}
		return billinQuiryWidgetResponseDTO;
	}

	public static boolean isAssetWidgetActive(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the customer has never stored a choice.
		return settings.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "AssetWidgetActive"), true);
	}

	public static void setAssetWidgetActive(boolean isAssetWidgetActive, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "AssetWidgetActive"), isAssetWidgetActive);
		editor.commit();
	}

	public static boolean isCardsWidgetActive(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "CardsWidgetActive"), true);
	}

	public static void setCardsWidgetActive(boolean isCardsWidgetActive, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "CardsWidgetActive"), isCardsWidgetActive);
		editor.commit();
	}

	public static boolean isRepresentativeWidgetActive(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Java evaluates the default before the lookup, so getCustomerRepresentative runs on every
		// call even when a stored value exists. When nothing is stored, the widget is on only if a
		// representative is found.
		return settings.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "RepresentativeWidgetActive"), getCustomerRepresentative(context)!=null);
	}

	public static void setRepresentativeWidgetActive(boolean isRepresentativeWidgetActive, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "RepresentativeWidgetActive"), isRepresentativeWidgetActive);
		editor.commit();
	}

	public static boolean isRecentPaymentsWidgetActive(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "RecentPaymentsWidgetActive"), true);
	}

	public static void setRecentPaymentsWidgetActive(boolean isRecentPaymentsWidgetActive, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "RecentPaymentsWidgetActive"), isRecentPaymentsWidgetActive);
		editor.commit();
	}

	public static boolean isRalvazaDataWidgetActive(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "RalvazaDataWidgetActive"), true);
	}

	public static void setRalvazaDataWidgetActive(boolean isRalvazaDataWidgetActive, Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "RalvazaDataWidgetActive"), isRalvazaDataWidgetActive);
		editor.commit();
	}

	/**
	 * Clearing a cache makes the next matching getter call the service again.
	 */
	public static void flushCustomerAssets() {
		MainMenuModel.customerAssetsWidgetResponseDTO = null;
	}

	public static void flushCustomerCards() {
		MainMenuModel.customerCreditCardWidgetResponseDTO = null;
	}

	public static void flushRalvazaData() {
		MainMenuModel.ralvazaDataWidgetResponseDTO = null;
	}

	/**
	 * This field backs both recent-payment getters, so one flush resets them both.
	 */
	public static void flushRecentPayments() {
		MainMenuModel.billinQuiryWidgetResponseDTO = null;
	}
}
