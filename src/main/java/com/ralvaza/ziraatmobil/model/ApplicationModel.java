/*
 * Client side of a multi-step online application flow, plus storage of the app session and the
 * screen timeout in default SharedPreferences. The flow methods build an ONLINEAPPLICATION header
 * and send a JSON body whose IslemNo and Action values differ per method. GetSessionString sends
 * IslemNo 1 with Action 0 and no token. GetCaptchaDrawable sends IslemNo 1 with Action 1, and
 * CheckCustomer, ResendSms, ApproveSms and VerifyCard send IslemNo 2, 3, 4 and 6, each with Action
 * 1 and a session token. setAppSession and getAppSession use reflection to copy MobileSession's
 * fields to and from one encrypted preference entry. The remaining methods send DTO requests for
 * translations and for loan or credit-card applications.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.ApplicationRequestModelDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.CreditCardApplicationRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.LanguageTranslationMapRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.ApplicationResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationModel {

    /**
     * The argument is ignored, and the public fields below start as null.
     */
    public ApplicationModel(String loadImage) {
    }

    public String session;
    public String tckn;
    public String cepAlanKd;
    public String cepNo;
    public String captcha;

    /**
     * Unlike the later steps, no session token is set on the header here; the raw response string
     * is returned for the caller to parse.
     */
    public static String GetSessionString(Context ctx) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",1);
        json.put("Action",0);
        return new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    /**
     * Id becomes the header session token. The response is parsed by ApplicationResponseDTO, and
     * its captcha field is treated as Base64 image data.
     */
    public static Drawable GetCaptchaDrawable(Context ctx, String Id) throws Exception{
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        requestHeader.setSessionToken(Id);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",1);
        json.put("Action",1);
        String jsonString = new ServiceClient().commonSecureServiceRequest(json, ctx);
        ApplicationResponseDTO responseDTO = new ApplicationResponseDTO(jsonString);
        String captchaString = responseDTO.getCaptcha();
        // The Base64 text is decoded to raw bytes, and Drawable.createFromStream then parses those
        // bytes as an image stream named "captcha".
        byte[] imageAsBytes = Base64.decode(captchaString.getBytes(), android.util.Base64.DEFAULT);
        return Drawable.createFromStream(new ByteArrayInputStream(imageAsBytes), "captcha");
    }

    /**
     * Fetches src synchronously on the calling thread, so it must not run on Android's main
     * thread, where network access throws NetworkOnMainThreadException. The bitmap is wrapped with
     * the context's resources so their display density applies.
     */
    public static Drawable LoadImage(Context ctx, String src) throws IOException {
        URL url = new URL(src);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.connect();
            InputStream input = connection.getInputStream();
            // The nested finally blocks close the stream before disconnecting, and both run even
            // when decoding throws.
            try {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return new BitmapDrawable(ctx.getResources(), myBitmap);
            } finally {
                input.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the captcha answer with the identity number and the phone number under the session
     * token. The phone number travels as separate area-code and number fields.
     */
    public static String CheckCustomer(Context ctx, String session, String captcha, String tckn, String cepAlanKd, String cepNo) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        requestHeader.setSessionToken(session);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",2);
        json.put("Action",1);
        json.put("Captcha", captcha);
        json.put("CepAlanKd",cepAlanKd);
        json.put("CepNo",cepNo);
        json.put("TcKimlikNo",tckn);
        return new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    public static String ApproveSms(Context ctx, String session, String password) throws Exception {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        requestHeader.setSessionToken(session);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",4);
        json.put("Action",1);
        json.put("Parola", password);
        return new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    public static String ResendSms(Context ctx, String session) throws Exception  {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        requestHeader.setSessionToken(session);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",3);
        json.put("Action",1);
        return new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    /**
     * The card number arrives already split into prefix and suffix; both halves and the card
     * password are sent as given, with no length check here.
     */
    public static String VerifyCard(Context ctx, String session, String prefix,String suffix, String pwd) throws Exception  {
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.ONLINEAPPLICATION);
        requestHeader.setSessionToken(session);
        JSONObject requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        JSONObject json = new JSONObject();
        json.put("Header",requesttHeaderJsonObject);
        json.put("IslemNo",6);
        json.put("Action",1);
        json.put("KartNoOnEk", prefix);
        json.put("KartNoSonEk", suffix);
        json.put("KartSifre", pwd);
        return new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    /**
     * Any value other than exactly 120000 is stored. Passing 120000 keeps whatever was stored
     * before, so getScreenTimeout then returns the old value, or 15000 if nothing was ever saved.
     * commit writes synchronously, and its boolean result is ignored.
     */
    public static void setScreenTimeout(int milliseconds, Context context) {
        if (milliseconds !=120000){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("screenTimeout", milliseconds);
            editor.commit();
        }
    }
    public static int getScreenTimeout(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("screenTimeout", 15000);
    }
    public static void clearAppSession(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the encrypted form of "AppSession". Removal, like set and get, finds the
        // entry only if SecurityModel.encrypt returns the same text for the same input every time.
        editor.remove(SecurityModel.encrypt("AppSession"));
        editor.commit();
    }

    public static void setAppSession(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        JSONObject obj = new JSONObject();
        // field.get(null) works only for static fields. Any field that cannot be read this way
        // throws, and the empty catch skips it.
        Field[] fields = MobileSession.class.getDeclaredFields();
        for(Field field : fields) {
            try {
                // Transient fields are left out of the snapshot, so getAppSession later finds no
                // value for them.
                if (!Modifier.isTransient(field.getModifiers())) {
                    // firstLoginResponse is a DTO, so Gson turns it into a nested JSON object.
                    // Other values are put as they are, and org.json removes a key whose value is
                    // null.
                    if (field.getName().equals("firstLoginResponse"))
                        obj.put(field.getName(), new JSONObject(new Gson().toJson(field.get(null))));
                    else
                        obj.put(field.getName(), field.get(null));
                }
            }catch (Exception ex){}
        }

        // Both the key and the whole JSON text are encrypted before storing.
        editor.putString(SecurityModel.encrypt("AppSession"), SecurityModel.encrypt(obj.toString()));
        editor.commit();
    }

    public static void getAppSession(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String sessionJsonString = SecurityModel.decrypt(prefs.getString(SecurityModel.encrypt("AppSession"), ""));
        JSONObject object = null;
        try {
            // If parsing fails, the stack trace is printed and object stays null. Every lookup
            // below then throws and is caught, so all MobileSession fields keep their current
            // values.
            object = new JSONObject(sessionJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every declared field is looked up by name, transient ones included. A field absent from
        // the JSON, such as a transient one or one that was null when saved, throws JSONException
        // and keeps its current value.
        Field[] fields = MobileSession.class.getDeclaredFields();
        for(Field field : fields) {
            try {
                // The MobileSession.class argument is ignored by set for static fields.
                // firstLoginResponse is rebuilt as a FirstLoginResponseDTO with Gson. Other values
                // are assigned as org.json returns them, and a type mismatch makes set throw,
                // leaving that field unchanged.
                if (field.getName().equals("firstLoginResponse"))
                    field.set(MobileSession.class, new Gson().fromJson(object.getJSONObject(field.getName()).toString(), FirstLoginResponseDTO.class));
                else
                    field.set(MobileSession.class, object.get(field.getName()));
            }catch (Exception ex){}
        }

    }

    /**
     * keysParameter goes into the DTO as one string, and the raw response is returned unparsed.
     */
    public static String getLanguageTranslationMap(Context ctx, String keysParameter) throws Exception  {
        LanguageTranslationMapRequestDTO requestDTO = new LanguageTranslationMapRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.LANGUAGE_TRANSLATION_MAP);
        requestDTO.setHeader(requestHeader);
        requestDTO.setKeys(keysParameter);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, ctx);
    }

    public static String getApplicationOfflineToken(Context ctx, TransactionName transactionName, int action) throws Exception {
        String response = "";
        // Only CREDIT_CARD_APPLICATION_OFFLINE and CREDIT_CARD_LIMIT_INCREASE_DEMAND take the
        // credit-card DTO; every other transaction name goes through saveApplicationtransaction.
        // Both branches send empty strings and zeros, so the request carries only the header and
        // the action.
        if(transactionName == TransactionName.CREDIT_CARD_APPLICATION_OFFLINE || transactionName == TransactionName.CREDIT_CARD_LIMIT_INCREASE_DEMAND)
            response = saveCCApplicationtransaction(ctx, transactionName,  action, "", "", 0,0 ,"", "");
        else
            response = saveApplicationtransaction(ctx, transactionName,  action, "", "", 0,0,0,0,"");
        return response;

    }

    /**
     * Parameters map one to one onto the DTO setters. Maturity, amount, income and price are four
     * adjacent longs, so callers must keep that order because the compiler cannot tell them apart.
     */
    public static String saveApplicationtransaction(Context ctx, TransactionName transactionName, int action, String tckn, String gsm, long Maturity, long amount, long income, long price, String captcha) throws Exception{
        ApplicationRequestModelDTO requestDTO = new ApplicationRequestModelDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,transactionName);
        requestDTO.setHeader(requestHeader);
        requestDTO.setTCID(tckn);
        requestDTO.setPhoneNumber(gsm);
        requestDTO.setMaturity(Maturity);
        requestDTO.setAmount(amount);
        requestDTO.setIncome(income);
        requestDTO.setPrice(price);
        requestDTO.setCaptcha(captcha);
        requestDTO.setAction(action);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, ctx);
    }

    /**
     * Same shape as saveApplicationtransaction but with the credit-card DTO. tckn goes to
     * TRIdentifier, and income and limit are adjacent longs whose order callers must keep.
     */
    public static String saveCCApplicationtransaction(Context ctx, TransactionName transactionName, int action, String tckn, String gsm, long income, long limit, String cardNumber, String captcha) throws Exception{
        CreditCardApplicationRequestDTO requestDTO = new CreditCardApplicationRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx,transactionName);
        requestDTO.setHeader(requestHeader);
        requestDTO.setTRIdentifier(tckn);
        requestDTO.setPhoneNumber(gsm);
        requestDTO.setIncome(income);
        requestDTO.setLimit(limit);
        requestDTO.setCardNumber(cardNumber);
        requestDTO.setCaptcha(captcha);
        requestDTO.setAction(action);
        return new ServiceClient().commonSecureServiceRequest(requestDTO, ctx);
    }
}
