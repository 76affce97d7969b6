package com.selrira.midapp.ast.sdk;

import android.content.Context;
import android.util.Log;

import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.selrira.midapp.ast.api.enums.AstStatus;

import org.json.JSONObject;

/**
 * Part of the mobile-signature (AST) SDK stand-in: the SDK's link to the bank's AST service. The
 * real SDK reaches the bank's own AST server; the stand-in posts to the address the app uses (the
 * app's ServiceClient), where the stand-in bank answers as that service. The bank accepts only an
 * activation code it issued for the user, hands out at each login the one-time token the app then
 * presents to the bank (MidentityPinLogin) together with the first operation waiting for the
 * user's approval, tells the logged-in device of an operation (a banking transaction or a web login) waiting for approval,
 * takes the user's answer to that operation, and forgets a deactivated device.
 * Each call answers the bank's reply, or null when the bank cannot be reached.
 */
final class AstServer {

    private static final String TAG = "AstServer";

    private final Context context;

    AstServer(Context context) {
        this.context = context;
    }

    JSONObject activate(String userId, String activationCode) {
        return call("AstActivate", "UserCode", userId, "ActivationCode", activationCode);
    }

    /**
     * On success: "LoginOtp", and "Transaction" {Id, Info, Timeout} when an operation waits.
     */
    JSONObject login(String userId) {
        return call("AstLogin", "UserCode", userId);
    }

    /**
     * On success: "Transaction" {Id, Info, Timeout} when an operation (a banking transaction or a web login) waits for the
     * logged-in user's approval.
     */
    JSONObject pendingTransaction(String userId) {
        return call("AstPendingTransaction", "UserCode", userId);
    }

    JSONObject transactionResult(String userId, String transactionId, AstStatus status) {
        return call("AstTransactionResult", "UserCode", userId, "TransactionId", transactionId,
                "Status", status.name());
    }

    JSONObject deactivate(String userId) {
        return call("AstDeactivate", "UserCode", userId);
    }

    static boolean isSuccess(JSONObject answer) {
        return answer != null && answer.optJSONObject("ResponseStatus") != null
                && answer.optJSONObject("ResponseStatus").optBoolean("IsSuccess");
    }

    private JSONObject call(String transactionName, String... keysAndValues) {
        try {
            JSONObject request = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("TransactionName", transactionName);
            header.put("MethodType", "4");
            request.put("Header", header);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                request.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return new JSONObject(new ServiceClient().commonSecureServiceRequest(request, context));
        } catch (Exception e) {
            Log.w(TAG, transactionName + ": the bank cannot be reached", e);
            return null;
        }
    }
}
