/*
 * Routes failed service responses to dialogs or navigation, and queues client-side error logs for
 * upload. handleError checks a response; on failure, on the main thread, with a BaseActivity that
 * is not paused, it takes the first error code that matches the JSON text and shows a dialog,
 * opens a screen, or treats the code as success. logErrorToServer, getWaitingErrors,
 * setWaitingErrors and LogErrorToServerTask share the static waitingToSendList, which is mirrored
 * in default SharedPreferences under "waitingErrors" and guarded by locking on ErrorModel.class.
 * Each new log is merged with the stored queue and saved; then, only when the AST status is
 * LOGGED_IN, a background task drains and sends the whole queue.
 */
package com.ralvaza.ziraatmobil.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.ApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QMaticMyTicketsActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.requestdto.ClientsideLogRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.ApplicationsType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class for error handling mechanism
 *
 */
public class ErrorModel {

    /**
     * list for waiting errors, use only with static methods
     */
    private static List<ClientsideLogRequestDTO> waitingToSendList = new ArrayList<>();

    /**
     * handling errors
     *
     * @param toBack         : show the error through the activity's error dialog instead of a common dialog
     * @param json           : error response
     * @param context        : activity context
     * @param fromBackThread : not used
     * @return : success or not
     */
    public static boolean handleError(boolean toBack, JSONObject json, Context context,
                                      boolean fromBackThread) {
        // Starts false and becomes true only for a success response or one of the codes treated as
        // success; any exception below resets it to false.
        boolean success = false;
        try {
            if (BaseResponseDTO.isSuccess(json)) {
                success = true;
            } else {
                // The cast requires a BaseActivity; any other Context throws ClassCastException,
                // which the outer catch turns into a false result with no dialog.
                final BaseActivity baseAct = (BaseActivity) context;
                // The UI branches run only on the main thread and while the activity is not
                // paused; otherwise a failed response just returns false with nothing shown.
                if (Looper.myLooper() == Looper.getMainLooper() && baseAct != null && !baseAct.isPaused()) {
                    // Branches are tested in order against the whole JSON text, and the first
                    // match wins. A body containing both a security code and
                    // VERIBRANCH.PASS_WRONG_EX shows only the session-timeout token dialog, so
                    // reordering branches changes what the user sees.
                    if (json.toString().contains("VERIBRANCH.MOBILESECURITYEXCEPTION")||json.toString().contains("MBLSRVC.SECURITYEXP")) {
                        baseAct.showMobileTokenDialog(context.getResources().getString(R.string.operation_failed),
                                context.getResources().getString(R.string.session_timeout), baseAct.getAssets());
                    } else if (json.toString().contains("VERIBRANCH.PASS_WRONG_EX") || json.toString().contains("VERIBRANCH.FINTEK_45461")) {
                        // Both this code and VERIBRANCH.FINTEK_45461 show the same local
                        // credentials message instead of the server description.
                        CommonDialog.showDialog(context, context.getResources().getString(R.string.try_again),
                                context.getResources().getString(R.string.login_credential_wrong), baseAct.getAssets());
                    } else if (json.toString().contains("VERIBRANCH.USERNOTFOUND")) {
                        // Unlike the wrong-password branch, this shows the server's own error
                        // description.
                        CommonDialog.showDialog(context, context.getResources().getString(R.string.try_again),
                                BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                    } else if (BaseResponseDTO.errorCode(json).equals("MBLSRVC.EXP")) {
                        // This branch compares the extracted error code exactly instead of
                        // searching the text, so only a code equal to MBLSRVC.EXP takes it, not
                        // one that merely contains it.
                        baseAct.showErrorDialog(context, context.getResources().getString(R.string.operation_failed),
                                context.getResources().getString(R.string.mobile_service_exception), baseAct.getAssets());
                    } else if (json.toString().contains("VERIBRANCH.CERT_IS_OFFLINE") && baseAct.getAppClass().getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
                        // Taken only when the AST status is LOGGED_IN; otherwise the
                        // offline-certificate error falls through to the later branches, usually
                        // the generic dialog. Request code 999 lets the activity recognize the
                        // result of the second login.
                        Intent tabIntent = new Intent(baseAct, SecondLoginWithAstActivity.class);
                        tabIntent.putExtra("fromFirstLogin", false);
                        baseAct.startActivityForResult(tabIntent, 999);
                    } else if (json.toString().contains("Şifrenizin süresi dolmuştur")) {
                        // Matched on a fixed message text rather than a code; the dialog button
                        // opens ForgotPinActivity with the ONLINE_PIN transaction.
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(baseAct, ForgotPinActivity.class);
                                intent.putExtra("TransactionName", TransactionName.ONLINE_PIN);
                                baseAct.startActivity(intent);
                            }
                        });
                    } else if (json.toString().contains("NOTFNSHEDSCRTYSTPS")) {
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(baseAct, WelcomeScreenActivity.class);
                                // CLEAR_TOP removes activities above an existing
                                // WelcomeScreenActivity in the task instead of stacking another
                                // copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                baseAct.startActivity(intent);
                            }
                        });

                    } else if (json.toString().contains("VERIBRANCH.SUCCESSCANCELALLOWANCESBANKCARD")||json.toString().contains("VERIBRANCH.MOBILEQUEUE.CANCELTICKETCONFIRMATION")) {
                        // These codes count as a successful outcome: no dialog is shown and true
                        // is returned, as for a real success response.
                        success = true;
                    } else if (json.toString().contains("MBLSRVC.INVLDOFFLINETKN")) {
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent tabIntent = new Intent(baseAct, WelcomeScreenActivity.class);
                                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                baseAct.startActivity(tabIntent);
                            }
                        });
                    } else if (json.toString().contains("VERIBRANCH.MOBILEQUEUE.PORTFOYCUSTOMER")) {
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent tabIntent = new Intent(baseAct, QMaticMyTicketsActivity.class);
                                    tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The tckn value is read from the response only when the
                                    // button is clicked; if the field is absent, getString throws,
                                    // the trace is printed and no screen opens.
                                    tabIntent.putExtra("tckn", json.getString("tckn"));
                                    baseAct.startActivity(tabIntent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (json.toString().contains("VERIBRANCH.MOBILEQUEUE.CANCELTICKETINFORMATION")) {
                        // Same navigation as the previous branch, but under an information title
                        // and with an extra false argument to the dialog helper.
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.information), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets(), false);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent tabIntent = new Intent(baseAct, QMaticMyTicketsActivity.class);
                                    tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    tabIntent.putExtra("tckn", json.getString("tckn"));
                                    baseAct.startActivity(tabIntent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (json.toString().contains("VERIBRANCH.CREDITCARDAPPLICATIONERROR_16")) {
                        // The Dialog is created first so the listener can dismiss it before
                        // opening ApplicationsActivity with type KK_LIMIT_ARTIS and finishing the
                        // current activity.
                        final Dialog dialog = new Dialog(baseAct);
                        baseAct.showCustomDialogWithButtonText(baseAct, dialog, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(baseAct, ApplicationsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("type", ApplicationsType.KK_LIMIT_ARTIS);
                                        intent.putExtras(bundle);
                                        baseAct.startActivity(intent);
                                        baseAct.finish();
                                    }
                                }, new Intent(baseAct, WelcomeScreenActivity.class),
                                baseAct.getString(R.string.no),
                                baseAct.getString(R.string.yes));
                    } else if (json.toString().contains("VERIBRANCH.BENEFICIARYMANAGEMENT")) {
                        final Dialog dialog = new Dialog(baseAct);
                        View button = CommonDialog.showDialogForProcess(context, baseAct.getString(R.string.warning), BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Clicking the button closes the current activity, returning to
                                // the previous screen.
                                baseAct.finish();
                            }
                        });

                    } else if (toBack) {
                        // Fallback for unmatched errors: toBack selects the activity's own error
                        // dialog, otherwise a common dialog; both show the server description
                        // under an information title.
                        baseAct.showErrorDialog(
                                context,
                                context.getResources().getString(R.string.information),
                                BaseResponseDTO.getErrorDescription(json),
                                baseAct.getAssets());
                    } else {
                        CommonDialog.showDialog(context, context.getResources().getString(R.string.information),
                                BaseResponseDTO.getErrorDescription(json), baseAct.getAssets());
                    }

                }
            }
        } catch (Exception e) {
            // Any exception, from JSON parsing, casting or dialog code, makes the call report
            // failure instead of propagating.
            success = false;
        }
        return success;
    }

    /**
     * function for log error to server
     *
     * @param context        : application context
     * @param transactionName: transactionName
     * @param methodType     : typeMethod
     * @param error          : error detail
     */
    public static void logErrorToServer(Context context, String transactionName, String methodType, String error) {
        ClientsideLogRequestDTO requestDTO = new ClientsideLogRequestDTO();
        try {
            requestDTO.setDetail(error);
            requestDTO.setRelatedTransactionMethodTypeName(methodType);
            requestDTO.setRelatedTransactionName(transactionName);
            // Reload, append and save run under the class lock shared with the sending task, so a
            // drain cannot slip between them. Reloading first merges entries stored earlier, for
            // example before a process restart, which the save would otherwise overwrite with only
            // the in-memory list.
            synchronized (ErrorModel.class) {
                getWaitingErrors(context);
                waitingToSendList.add(requestDTO);
                setWaitingErrors(context);
            }

            // Sending is tried after the lock is released; if the user is not logged in, the entry
            // stays stored for a later trigger.
            triggerSendLog(context);
        } catch (Exception e) {
            // not handled
        }
    }

    /**
     * trigger error log, sends only when logged in
     *
     * @param context : context
     */
    public static void triggerSendLog(Context context) {
        // Requires a BaseActivity context. Each qualifying call starts a new task, and each task
        // drains whatever is queued at that moment, so a task started right after another may find
        // an empty list.
        if (((BaseActivity) context).getAppClass().getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
            new LogErrorToServerTask(context).execute();
        }
    }

    /**
     * saver for waiting errors
     *
     * @param context : context
     */
    public static void setWaitingErrors(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole list is serialized, so an empty queue is stored as an empty JSON array rather
        // than removed.
        editor.putString("waitingErrors", new Gson().toJson(waitingToSendList));
        // commit writes synchronously; this also runs on the background thread inside the sending
        // task.
        editor.commit();
    }

    /**
     * getter for waiting errors
     *
     * @param context : context
     */
    public static void getWaitingErrors(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String waitingListJSON = preferences.getString("waitingErrors", "");
        // An absent key falls back to the empty-string default and yields a fresh empty list.
        // Otherwise the stored array replaces the in-memory list entirely, discarding any entries
        // not yet saved.
        if (waitingListJSON.equals("")) {
            waitingToSendList = new ArrayList<>();
        } else {
            // The TypeToken keeps the generic element type, so Gson builds ClientsideLogRequestDTO
            // objects rather than generic maps.
            waitingToSendList = new Gson().fromJson(waitingListJSON, new TypeToken<List<ClientsideLogRequestDTO>>() {
            }.getType());
        }
    }

    /**
     * async task for send errors to server
     */
    public static class LogErrorToServerTask extends AsyncTask<Void, Void, String> {
        /**
         * context object
         */
        Context context;

        public LogErrorToServerTask(Context context) {
            this.context = context;
        }

        /**
         * Runs off the main thread and returns null; nothing is reported back, so send failures
         * are silent.
         */
        @Override
        protected String doInBackground(Void... params) {
            List<ClientsideLogRequestDTO> sendList;
            // The queue and its stored copy are cleared before sending, whether the sends succeed
            // or fail, so failed entries are not retried; entries added meanwhile stay queued.
            synchronized (ErrorModel.class) {
                sendList = waitingToSendList;
                waitingToSendList = new ArrayList<>();
                setWaitingErrors(context);
            }
            try {
                RequestHeader reqHeader;
                for (ClientsideLogRequestDTO requestDTO : sendList) {
                    // A new CLIENTSIDE_LOG header is generated for each entry, and each log is
                    // sent as its own request.
                    reqHeader = RequestModel.generateRequestHeader(context, TransactionName.CLIENTSIDE_LOG);
                    requestDTO.setHeader(reqHeader);
                    new ServiceClient().commonSecureServiceRequest(requestDTO, context);
                    // Pauses 500 ms between requests, so a batch of 4 logs takes about 2 seconds
                    // plus request time. An exception from any send or from the sleep ends the
                    // loop, and the entries after it in this batch are skipped too.
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                // ignore
            }
            return null;
        }

    }
}
