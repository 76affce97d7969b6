/*
 * Static helpers that build secured service requests for credential changes after login. Each
 * method first asks RequestModel for a header stamped with its TransactionName. It then fills
 * either a typed DTO or a hand-built JSONObject and passes it to a new ServiceClient through
 * commonSecureServiceRequest. The three change methods return the raw response string, while the
 * two midentity methods discard it. Any exception from building the header or from the call
 * reaches the caller.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.dto.requestdto.ChangePasswordRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.ChangePinRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

public class AfterLoginModel {



    /**
     * Password change for the logged-in user
     *
     * @throws Exception
     */
    public static String doPasswordChange(Context ctx, String currentPw, String newPw, String newPwAgain) throws Exception {
        // This method does not compare NewPassword with NewPasswordRepeat; all three values go out
        // exactly as given, and the header is attached before sending.
        ChangePasswordRequestDTO req = new ChangePasswordRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.RENEW_PASSWORD);
        req.CurrentPassword = currentPw;
        req.NewPassword = newPw;
        req.NewPasswordRepeat = newPwAgain;
        req.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(req, ctx);
    }

    /**
     * PIN change
     *
     * @throws Exception
     */
    public static String doPinChange(Context ctx, String currentPin, String newPin, String newPinAgain) throws Exception {
        ChangePinRequestDTO req = new ChangePinRequestDTO();
        // The payload is identical to doStepPinChange; only this CHANGE_PIN transaction name in
        // the header tells the two requests apart.
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.CHANGE_PIN);
        req.CurrentPin = currentPin;
        req.NewPin = newPin;
        req.NewPinRepeat = newPinAgain;
        req.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(req, ctx);
    }


    /**
     * Step PIN change
     *
     * @throws Exception
     */
    public static String doStepPinChange(Context ctx, String currentPin, String newPin, String newPinAgain) throws Exception {
        ChangePinRequestDTO req = new ChangePinRequestDTO();
        // Only STEP_CHANGE_PIN differs from doPinChange; the field filling and the send are the
        // same.
        RequestHeader requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.STEP_CHANGE_PIN);
        req.CurrentPin = currentPin;
        req.NewPin = newPin;
        req.NewPinRepeat = newPinAgain;
        req.setHeader(requestHeader);
        return new ServiceClient().commonSecureServiceRequest(req, ctx);
    }
    /**
     * Inact Change Midentity Pin
     *
     * @throws Exception
     */
    public static void InactChangeMidentityPin(Context ctx, int aststatus) throws Exception {
        JSONObject json = new JSONObject();
        RequestHeader requestHeader = new RequestHeader();
        requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.CHANGE_MIDENTITY_PIN);
        // The header is serialized with Gson and parsed again so it can sit as a nested object
        // under "Header" in the hand-built body, next to the integer status.
        JSONObject  requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        json.put("Header",requesttHeaderJsonObject);
        json.put("status",aststatus);
        // The response string is neither returned nor inspected, so only a thrown exception
        // reports failure to the caller.
        new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

    /**
     * Inact Forgot Midentity Pin
     *
     * @throws Exception
     */
    public static void InactForgotMidentityPin(Context ctx, int aststatus) throws Exception {
        JSONObject json = new JSONObject();
        RequestHeader requestHeader = new RequestHeader();
        // The body has the same shape as InactChangeMidentityPin; only the FORGOT_MIDENTITY_PIN
        // transaction name differs.
        requestHeader = RequestModel.generateRequestHeader(ctx, TransactionName.FORGOT_MIDENTITY_PIN);
        JSONObject  requesttHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
        json.put("Header",requesttHeaderJsonObject);
        json.put("status",aststatus);
        new ServiceClient().commonSecureServiceRequest(json, ctx);
    }

}
