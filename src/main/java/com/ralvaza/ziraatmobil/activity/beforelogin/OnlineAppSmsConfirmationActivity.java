/*
 * Collects the SMS confirmation code for either an online application or a forgotten PIN or
 * password flow, chosen by the TransactionName extra. onCreate reads the session, phone number and
 * transaction from the intent, adapts the title and labels, shows a masked phone hint and starts
 * the progress timer. The smsTimeIsUp flag is shared by the button, the timeout callback and both
 * tasks: while it is false the button submits the typed code through ApproveSmsRequest, and once
 * confirmationTimeIsUp sets it the button asks for a new code through RequestNewSmsCodeTask. An
 * SMS receiver, registered in onResume and removed in onPause, offers to paste the code from a
 * matching incoming message. After approval, the next screen depends on the transaction and the
 * response's KartVar flag.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinCheckIdActivity;
import com.ralvaza.ziraatmobil.activity.security.OnlineAppCardVerification;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAppSmsConfirmationActivity extends BaseActivity {

    private Bundle extras;
    private Button approveButton;
    /**
     * sessionKd is passed to every service call and forwarded to the next activity; phoneNumber is
     * only used to build the masked hint text.
     */
    private String sessionKd,phoneNumber;
    private TextView smsInformationText;
    private CircleProgressFragment progress;
    /**
     * False while the timer runs, set to true by confirmationTimeIsUp, and reset to false only
     * after a successful resend.
     */
    private boolean smsTimeIsUp = false;
    private EditText smsCodeEditText;
    /**
     * A missing extra is replaced by ONLINEAPPLICATION in onCreate, so later checks never see
     * null.
     */
    private TransactionName transactionName;

    /*------------------ SMS VARIABLE--------------------------------------- */
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    IntentFilter smsReceiverFilter;

    /**
     * The receiver listens only while the activity is in the foreground; any registration
     * exception is swallowed so resuming still completes.
     */
    protected void onResume() {
        try {
            smsReceiverFilter = new IntentFilter(SMS_RECEIVED);
            registerReceiver(receiver_SMS, smsReceiverFilter);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Paired with onResume; an exception, for example when the receiver was not registered, is
     * ignored so pausing still completes.
     */
    protected void onPause() {
        try {
            unregisterReceiver(receiver_SMS);
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sms_confirmation);
        screenBlock(false);

        // The extras and the PhoneNumber value must be present, because length() is later called
        // on phoneNumber.
        extras = getIntent().getExtras();
        sessionKd = extras.getString("Session");
        phoneNumber = extras.getString("PhoneNumber");
        transactionName = (TransactionName)extras.get("TransactionName");

        // A missing transaction means the online application flow, which hides the header instead
        // of setting a title.
        if(transactionName == null) {
            transactionName = TransactionName.ONLINEAPPLICATION;
            LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_header);
            headerLayout.setVisibility(View.GONE);
        }
        else{
            // The PIN variants swap the new-password label for a PIN label, and each variant gets
            // its own title.
            if(transactionName == TransactionName.ONLINE_PIN) {
                setNewTitleView(getString(R.string.forgot_pin), "", false);
                TextView label = (TextView) findViewById(R.id.tv_new_pwd);
                label.setText(R.string.new_pin);
            }
            else if(transactionName == TransactionName.ONLINE_PASSWORD)
                setNewTitleView(getString(R.string.forgot_pwd), "", false);
            else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN){
                TextView label = (TextView) findViewById(R.id.tv_new_pwd);
                label.setText(R.string.new_pin_code);
                setNewTitleView(getString(R.string.login2_ast_forgot_passowrd), "", false);
            }
            // The back arrow is hidden for every named transaction; the hardware back key shows
            // the welcome-screen dialog instead.
            setBackInvisible();
        }
        approveButton        = (Button) findViewById(R.id.login_btn_layout);
        Util.changeFontGothamBook(approveButton, this,Typeface.NORMAL);
        smsCodeEditText      = (EditText) findViewById(R.id.cet_login_txt_sms_password);
        Util.changeFontGothamLight(smsCodeEditText, this,Typeface.NORMAL);
        smsInformationText   = (TextView) findViewById(R.id.sms_confirmation_timeout_textbox);
        // Keeps the first five characters, replaces indices 5 to 7 with "***" and keeps everything
        // from index 8 on, so "5321234567" becomes "53212***567"; numbers shorter than eight
        // characters show a fixed placeholder instead.
        if(phoneNumber.length()>=8) {
            smsInformationText.setText(phoneNumber.substring(0, 5) + "***" + phoneNumber.substring(8, phoneNumber.length()) + " " + getString(R.string.sms_confirmation_sting));
        }
         else{
             smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
        }
        Util.changeFontGothamBook(smsInformationText, this,Typeface.NORMAL);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When time is up the button requests a new code; otherwise it submits the code
                // only if the field is not empty, and an empty field does nothing.
                if(smsTimeIsUp){
                    executeTask(new RequestNewSmsCodeTask());
                }else if(!smsCodeEditText.getText().toString().equals("")){
                    executeTask(new ApproveSmsRequest());
                }
            }
        });
        // Numeric keypad, with the digits shown as dots.
        smsCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Progress timer
        progress           = new CircleProgressFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_progress, progress);
        ft.commit();
        progress.startTimer(180);
    }

    /**
     * Reads the raw PDU array from the "pdus" extra, builds one SmsMessage per PDU and passes each
     * one separately to receivedMessage, so each part of a multi-part message is checked on its
     * own.
     */
    BroadcastReceiver receiver_SMS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SMS_RECEIVED)) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    final SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    for (SmsMessage smsMessage : messages) {
                        receivedMessage(smsMessage);
                    }
                }

            }
        }
    };

    /**
     * Spaces are stripped from the sender before it is matched against a fixed tag, and the body
     * must contain one of two phrase variants; only then is the paste dialog shown.
     */
    private void receivedMessage(SmsMessage smsMessage) {
        String Sender = smsMessage.getOriginatingAddress();
        String Sender_name = Sender.replace(" ", "");
        String Content = smsMessage.getDisplayMessageBody();
        if (Sender_name.contains("RALVAZA") && (Content.contains("Islem Sifreniz") || Content.contains("işlem şifreniz"))){
            showCopyPasswordDialog(Content);
        }
    }
    /*------------------ AUTO SMS VARIABLE--------------------------------------- */


    @Override
    public void confirmationTimeIsUp(){
        super.confirmationTimeIsUp();
        smsTimeIsUp = true;
        smsInformationText.setText(getString(R.string.sms_confirmation_timeout_sting));
        approveButton.setText(getString(R.string.send_again_button));
    }

    @Override
    public void onBackPressed() {

        // The activity is not closed here; the welcome-screen dialog is shown instead.
        showWelcomeScreenDialog();
    }

    //AutoSms
    public void showCopyPasswordDialog(final String smsMessage) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt= (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView,  getContext(),Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(),Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(),Typeface.NORMAL);
        titleTextView.setText(R.string.warning);
        txt.setText(R.string.msg_password_auto_copy);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                smsCodeEditText.setText(smsMessage.substring(smsMessage.length()-6,smsMessage.length()));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dialog.dismiss();
            }
        });
        dialog.show();
    }//AutoSMS

    /**
     * The online application flow calls ResendSms; the other flows send IslemNo 3 with Action 1 to
     * ForgotPinService under the same session.
     */
    private class RequestNewSmsCodeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;

            try {
                if(transactionName == TransactionName.ONLINEAPPLICATION)
                    response = ApplicationModel.ResendSms(getApplicationContext(), sessionKd);
                else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("IslemNo", 3);
                    jsonObject.put("Action", 1);
                    response = PreLoginModel.ForgotPinService(OnlineAppSmsConfirmationActivity.this, jsonObject, sessionKd, transactionName);
                }
            }
            catch (Exception e) {
                // The error is reported here, and its JSON is also returned so that onPostExecute
                // still receives a string to parse.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // handleError must return true for the response to be processed further; the JSON
                // is then parsed again to read ResponseStatus.
                if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                    JSONObject responseObject = new JSONObject(response);
                    JSONObject responseStatus = responseObject.getJSONObject("ResponseStatus");

                    // Two separate success checks. If the second fails, the exception is shown as
                    // an error.
                    if (responseStatus.get("IsSuccess").toString().equals("true")) {
                        try {
                            if (BaseResponseDTO.isSuccess(responseObject)) {

                                // A successful resend restores the waiting state: flag cleared,
                                // hint restored, button relabelled, code field emptied and the
                                // timer restarted.
                                smsTimeIsUp = false;

                                if(phoneNumber.length()>=8) {
                                    smsInformationText.setText(phoneNumber.substring(0, 5) + "***" + phoneNumber.substring(8, phoneNumber.length()) + " " + getString(R.string.sms_confirmation_sting));
                                }
                                else{
                                    smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
                                }

                                approveButton.setText(getString(R.string.transition_confirmation));

                                smsCodeEditText.setText("");
                                smsCodeEditText.setFocusable(true);
                                progress.startTimer(180);
                                hideLoading();
                            } else {
                                // Thrown so that the catch below reports the failure through
                                // handleError.
                                throw new Exception("Execute Call Failed");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                        }

                    } else {
                        // IsSuccess other than "true" shows the try-again dialog rather than an
                        // error.
                        CommonDialog.showDialog(OnlineAppSmsConfirmationActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_on_wrong_input), getAssets());
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every path, including after the earlier hideLoading on success.
            hideLoading();
        }
    }

    /**
     * The online application flow calls ApproveSms with the typed code; the other flows send it as
     * Parola with IslemNo 4 and Action 1 to ForgotPinService.
     */
    private class ApproveSmsRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;

            try {
                if(transactionName == TransactionName.ONLINEAPPLICATION)
                    response =  ApplicationModel.ApproveSms(OnlineAppSmsConfirmationActivity.this, sessionKd, smsCodeEditText.getText().toString());
                else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Parola", smsCodeEditText.getText().toString());
                    jsonObject.put("IslemNo", 4);
                    jsonObject.put("Action", 1);
                    response = PreLoginModel.ForgotPinService(OnlineAppSmsConfirmationActivity.this, jsonObject, sessionKd, transactionName);
                }
            }
            catch (Exception e) {
                // As in the resend task, the error is reported and its JSON is returned for
                // onPostExecute.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    JSONObject responseObject = new JSONObject(response);
                    if (BaseResponseDTO.isSuccess(responseObject)) {
                        // Stopped before leaving, so the timeout does not fire after a successful
                        // approval.
                        progress.stopTimer();
                        Intent i;
                        // The online application flow always goes to card verification with only
                        // the session; the other flows branch on KartVar.
                        if(transactionName == TransactionName.ONLINEAPPLICATION) {
                            i = new Intent(getApplicationContext(), OnlineAppCardVerification.class);
                            i.putExtra("Session", sessionKd);
                            startActivity(i);
                        }else {
                            // getBoolean throws JSONException when KartVar is missing, which the
                            // outer catch reports and no activity is started.
                            if (responseObject.getBoolean("KartVar")) {
                                i = new Intent(getApplicationContext(), OnlineAppCardVerification.class);
                                i.putExtra("TransactionName", transactionName);
                                i.putExtra("Session", sessionKd);
                                // The keys are copied in order, and the first missing one stops
                                // the copying, so a missing showError also skips errorText and
                                // CaptchaString; the activity is still started.
                                try {
                                    i.putExtra("warningText", responseObject.getString("warningText"));
                                    i.putExtra("showWarning", responseObject.getBoolean("showWarning"));
                                    i.putExtra("showError", responseObject.getBoolean("showError"));
                                    i.putExtra("errorText", responseObject.getString("errorText"));
                                    i.putExtra("CaptchaString", responseObject.getString("CaptchaString"));
                                }
                                catch (Exception e){

                                }
                                startActivity(i);
                            }
                            else {
                                // Without KartVar set, the flow goes to the ID check screen with
                                // the transaction and session.
                                i = new Intent(getApplicationContext(), ForgotPinCheckIdActivity.class);
                                i.putExtra("TransactionName", transactionName);
                                i.putExtra("Session", sessionKd);
                                startActivity(i);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Loading is hidden and the screen unblocked whatever the outcome.
            hideLoading();
            screenBlock(false);
        }
    }
}
