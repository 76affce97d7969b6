/*
 * Sends location lookup requests and stores two per-customer filter flags. The nearest-ATM call
 * sends the coordinates as strings, while the town and city calls send a BaseRequestDTO that
 * carries only a header. Each call returns the raw reply from a new ServiceClient. The filter
 * helpers store booleans in default shared preferences under keys made of MobileSession.customerId
 * plus a suffix, passed through SecurityModel.encrypt, and read back false when nothing is stored.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.BaseRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.NearestATMRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

public class ClosestRalvazaModel {

	/**
	 * The boxed Doubles are turned into strings with toString, so 39.92 is sent as "39.92". A null
	 * latitude or longitude throws NullPointerException before any request is sent.
	 */
	public static String nearestAtmCheck(Context context, Double latitude, Double longitude) throws Exception {

		NearestATMRequestDTO nearestATMRequestDTO = new NearestATMRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.NEAREST_ATM);
		nearestATMRequestDTO.setHeader(requestHeader);
		nearestATMRequestDTO.setLatitude(latitude.toString());
		nearestATMRequestDTO.setLongitude(longitude.toString());
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient
				.commonSecureServiceRequest(nearestATMRequestDTO,context);

	}

	/**
	 * Town and city lists take no parameters, so the base request type with only a header is sent.
	 */
	public static String townCheck(Context context) throws Exception {

		BaseRequestDTO townRequestDTO = new BaseRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.TOWN);
		townRequestDTO.setHeader(requestHeader);
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient
				.commonSecureServiceRequest(townRequestDTO,context);

	}

	public static String cityCheck(Context context) throws Exception {

		BaseRequestDTO cityRequestDTO = new BaseRequestDTO();
		RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CITY);
		cityRequestDTO.setHeader(requestHeader);
		ServiceClient serviceClient = new ServiceClient();
		return serviceClient
				.commonSecureServiceRequest(cityRequestDTO,context);

	}

	/**
	 * The ATM and branch filters use separate keys, so clearing one leaves the other in place, and
	 * a cleared flag reads back as false.
	 */
	public static void clearAtmFilter(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt(MobileSession.customerId + "AtmFilter"));
		editor.commit();
	}

	public static void setAtmFilter(boolean code,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "AtmFilter"), code);
		editor.commit();
	}

	public static boolean getAtmFilter(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "AtmFilter"), false);
	}


	public static void clearBranchFilter(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(SecurityModel.encrypt(MobileSession.customerId + "BranchFilter"));
		editor.commit();
	}

	public static void setBranchFilter(boolean code,Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SecurityModel.encrypt(MobileSession.customerId + "BranchFilter"), code);
		editor.commit();
	}

	public static boolean getBranchFilter(Context context){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(SecurityModel.encrypt(MobileSession.customerId + "BranchFilter"), false);
	}
}
