/*
 * Lets the user confirm an operation with a code sent by SMS. The original request JSON and an
 * SmsLogId arrive as intent extras. The prompt shows the user's phone number partly masked, and a
 * 180-second countdown starts. While time remains, the approve button sends the request with the
 * SmsLogId and encrypted code in its Header (ApproveSmsRequest); on success
 * OperationSucceedActivity opens with the receipt. When time runs out, the code field is disabled
 * and the same button instead resends the original request to get a new code
 * (RequestNewSmsCodeTask), which restores code-entry mode; smsTimeIsUp and smsLogId are the state
 * these paths share.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsConfirmationActivity extends BaseActivity {

    private TextView smsInformationText;

    private Button approveButton;

    /**
     * Switches the approve button between submitting the code (false) and asking for a new SMS
     * (true). confirmationTimeIsUp sets it, and a reply carrying a usable SmsLogId clears it.
     */
    private boolean smsTimeIsUp = false;

    private CircleProgressFragment progress;

    private EditText smsCodeEditText;

    /**
     * Parsed once from the "requestJSONObjectString" extra. ApproveSmsRequest overwrites its
     * Header fields in place, so each submission reuses and modifies this same object.
     */
    private JSONObject requestObject;

    /**
     * Starts empty so the masking below still works when the login response has no number; after
     * onCreate it holds the digits with any leading 90 removed.
     */
    private String gsmNo = "";

    /**
     * Identifies the SMS the user received. It comes from the "SmsLogId" extra, is replaced after
     * each successful new-code request, and ApproveSmsRequest sends whatever value it holds at
     * that moment.
     */
    private String smsLogId;

    /**
     * Kept for the background tasks, which read the original request, the method type and the
     * follow-up flags from it.
     */
    private Bundle extras;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sms_confirmation);

        ((LinearLayout) findViewById(R.id.ll_header)).setVisibility(View.GONE);
        setNewTitleView(getString(R.string.operation_approve), getString(R.string.cancel), false);

        screenBlock(false);

        approveButton = (Button) findViewById(R.id.login_btn_layout);
        Util.changeFontGothamBook(approveButton, this, Typeface.NORMAL);

        smsCodeEditText = (EditText) findViewById(R.id.cet_login_txt_sms_password);
        Util.changeFontGothamLight(smsCodeEditText, this, Typeface.NORMAL);

        smsInformationText = (TextView) findViewById(R.id.sms_confirmation_timeout_textbox);
        Util.changeFontGothamBook(smsInformationText, this, Typeface.NORMAL);

        extras = getIntent().getExtras();

        approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After time is up the button always asks for a fresh code; before that, an empty
                // field sends nothing and the tap is ignored.
                if (smsTimeIsUp) {
                    executeTask(new RequestNewSmsCodeTask());
                } else {
                    if (!smsCodeEditText.getText().toString().equals("")) {
                        executeTask(new ApproveSmsRequest());
                    }

                }
            }
        });

        // Any failure while reading the number, such as a null login response, leaves gsmNo empty,
        // so the fully starred prompt below is shown.
        try {
            gsmNo = MobileSession.firstLoginResponse.getUserInfo().getGsmNo();
        } catch (Exception e) {

        }
        // A leading 90 is removed only when more digits follow it, so the mask below works on the
        // remaining national digits.
        if (gsmNo.length() > 2 && gsmNo.substring(0, 2).equals("90")) {
            gsmNo = gsmNo.substring(2, gsmNo.length());
        }

        // A 10-digit number keeps its first five and last two digits, with *** standing for digits
        // six to eight; an 8-digit number shows five digits and *** with nothing after. Shorter
        // numbers get the generic text.
        if (gsmNo.length() >= 8) {
            smsInformationText.setText(gsmNo.substring(0, 5) + "***" + gsmNo.substring(8, gsmNo.length()) + " " + getString(R.string.sms_confirmation_sting));
        } else {
            smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
        }

        // Numeric keypad, and the typed digits are hidden as dots.
        smsCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Intent intent = getIntent();
        try {
            // Only a JSONException is caught. If parsing fails, requestObject and smsLogId both
            // stay null, because smsLogId is read after the parse.
            requestObject = new JSONObject(intent.getExtras().getString("requestJSONObjectString"));
            smsLogId = intent.getExtras().getString("SmsLogId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progress = new CircleProgressFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.f_progress, progress);

        ft.commit();


        // Gives 180 seconds to enter the code; RequestNewSmsCodeTask restarts a countdown of the
        // same length.
        progress.startTimer(180);
    }

    @Override
    public void confirmationTimeIsUp(){
        super.confirmationTimeIsUp();
        smsTimeIsUp = true;
        smsInformationText.setText(getString(R.string.sms_confirmation_timeout_sting));
        approveButton.setText(getString(R.string.send_again_button));
        smsCodeEditText.setEnabled(false);
    }

    /**
     * Reuses the logout dialog layout to offer filling in the code from an SMS body. Continue
     * copies the body into the field, cancel only closes, and both hide the soft keyboard.
     * messageBody must be at least six characters long, or the substring throws.
     */
    public void showCopyPasswordDialog( final String messageBody ) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        final TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);


        final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

        final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        title.setText(R.string.warning);
        txt.setText(R.string.msg_password_auto_copy);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The code is taken from the last six characters of the message
                smsCodeEditText.setText(messageBody.substring(messageBody.length() - 6, messageBody.length()));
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

    }

    /**
     * Asks before leaving the operation. Continue opens MainMenuActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing menu instance in the
     * task, this screen included. Cancel only closes the dialog.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        final TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);


        final RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

        final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        final TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        final TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

        // The shared dialog layout's two button labels are replaced here so it reads as an
        // abort-or-exit choice rather than a logout prompt.
        leftText.setText(getString(R.string.abort));
        rightText.setText(getString(R.string.exit_process));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        title.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);


        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onNextPressed(){
        super.onNextPressed();
        showAreYouSureDialog();
    }



    /**
     * Asks the server to send a new code by resending the original request. A usable SmsLogId in the
     * reply puts the screen back into code-entry mode.
     */
    private class RequestNewSmsCodeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Stays null only if no path below assigns it; onPostExecute then skips all handling
            // and just hides the loading indicator.
            String response = null;

            try {
                ServiceClient serviceClient = new ServiceClient();

                // The original request is sent again, without the MethodType, SmsLogId and
                // encrypted SmsPin that ApproveSmsRequest wrote into requestObject.
                response = serviceClient.commonSecureServiceRequest(new JSONObject(extras.getString("requestJSONObjectString")), SmsConfirmationActivity.this);

            } catch (Exception e) {
                // The error is reported here and also turned into a JSON error string, so
                // onPostExecute receives a response rather than null.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject resultObject = null;
                if (response != null) {
                    resultObject = new JSONObject(response);

                    // Only when handleError returns true is the reply inspected further; otherwise
                    // control drops straight to hideLoading.
                    if(ErrorModel.handleError(false, resultObject, getContext(), false)){
                        try {
                            JSONObject firstResponseObject = new JSONObject(response);
                            // Two checks apply in turn: the raw ResponseStatus.IsSuccess text must
                            // be "true", then BaseResponseDTO.isSuccess must also pass. If
                            // IsSuccess is false, the try-again dialog is shown instead.
                            if(firstResponseObject.getJSONObject("ResponseStatus").get("IsSuccess").toString().equals("true")){
                                try {
                                    if (BaseResponseDTO.isSuccess(firstResponseObject)) {

                                        JSONObject twoFactorJSONObj = null;
                                        // A missing or JSON-null TwoFactorAuthenticationResponse
                                        // leaves twoFactorJSONObj null, so the screen stays in
                                        // resend mode without a message.
                                        if (firstResponseObject.has("TwoFactorAuthenticationResponse") && !firstResponseObject.isNull("TwoFactorAuthenticationResponse")) {
                                            twoFactorJSONObj = firstResponseObject.getJSONObject("TwoFactorAuthenticationResponse");
                                        }

                                        // An SmsLogId of "0" or an empty string is not treated as
                                        // a new SMS, and the screen likewise stays in resend mode.
                                        if (twoFactorJSONObj != null && twoFactorJSONObj.has("SmsLogId") && !twoFactorJSONObj.getString("SmsLogId").equals("0") && !twoFactorJSONObj.getString("SmsLogId").equals("")) {

                                            smsLogId = twoFactorJSONObj.getString("SmsLogId");

                                            // Back to code-entry mode: restore the masked prompt
                                            // and the confirm label, restart the 180-second
                                            // countdown, and enable the code field again.
                                            smsTimeIsUp = false;
                                            if (gsmNo.length() >= 8) {
                                                smsInformationText.setText(gsmNo.substring(0, 5) + "***" + gsmNo.substring(8, gsmNo.length()) + " " + getString(R.string.sms_confirmation_sting));
                                            } else {
                                                smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
                                            }

                                            approveButton.setText(getString(R.string.transition_confirmation));
                                            progress.startTimer(180);
                                            smsCodeEditText.setEnabled(true);
                                            hideLoading();
                                        }
                                    } else {

                                        // This is caught just below and shown as an error.
                                        throw new Exception("Execute Call Failed");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                                }
                            }else{
                                CommonDialog.showDialog(SmsConfirmationActivity.this,
                                        getString(R.string.login1_try_again),
                                        getString(R.string.msg_on_wrong_input),
                                        getAssets());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every path, so the loading indicator is hidden whether or not a new code was
            // obtained.
            hideLoading();
        }
    }
    /**
     * Submits the typed code. The task writes MethodType, SmsLogId and the encrypted SmsPin into
     * requestObject's Header and sends it. On success it passes the result to
     * OperationSucceedActivity and closes this screen.
     */
    private class ApproveSmsRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;

            try {

                // Needs requestObject to hold Header and Header.TwoFactorAuthenticationInfo; if
                // either is absent, or requestObject is null, the outer catch turns the failure
                // into an error response.
                requestObject.getJSONObject("Header").remove("MethodType");
                try {
                    // EXECUTE is used if the "methodType" extra is missing or reading it throws.
                    requestObject.getJSONObject("Header").put("MethodType", extras.getString("methodType", MethodType.EXECUTE.getType()));
                } catch (Exception e) {
                    requestObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());
                }
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").remove("SmsLogId");
                // Sends the current smsLogId, which after a resend is the one from the latest
                // RequestNewSmsCodeTask reply.
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").put("SmsLogId", smsLogId);
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").remove("SmsPin");
                // The digits are sent only after SecurityModel.encryptWithoutQuote has encrypted
                // them, never as typed text.
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").put("SmsPin", SecurityModel.encryptWithoutQuote(smsCodeEditText.getText().toString()));

                ServiceClient serviceClient = new ServiceClient();

                response = serviceClient.commonSecureServiceRequest(requestObject, SmsConfirmationActivity.this);

            } catch (Exception e) {
                // As in RequestNewSmsCodeTask, the failure is reported and also returned as a JSON
                // error string for onPostExecute.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject resultObject = null;
                if (response != null) {
                    resultObject = new JSONObject(response);

                    if(ErrorModel.handleError(false, resultObject, getContext(), false)){
                        try {

                            JSONObject jsonResponse = new JSONObject(response);

                            // Only a successful response moves on. Any other reply that passes
                            // handleError leaves the user on this screen with the countdown still
                            // running.
                            if( BaseResponseDTO.isSuccess(jsonResponse) ) {

                                Intent nextScreenIntent = new Intent(getApplicationContext(), OperationSucceedActivity.class);

                                try {
                                    // When ReceiptInfo is missing or not an object, the next
                                    // screen gets isOrder=true instead of a receipt.
                                    nextScreenIntent.putExtra("receiptInfo", jsonResponse.getJSONObject("ReceiptInfo").toString());
                                } catch( Exception e ) { nextScreenIntent.putExtra("isOrder", true); }

                                try{
                                    // getBoolean returns false for a missing key, so the flag is
                                    // put as true only when the caller set it. The catch puts
                                    // false if reading the extras throws.
                                    if( extras.getBoolean("controlupdatebeneficiary") ) nextScreenIntent.putExtra("updatebeneficiarycontrol", true);
                                }catch (Exception e){
                                    nextScreenIntent.putExtra("updatebeneficiarycontrol", false);
                                }

                                // The countdown is stopped before leaving, so it is not left
                                // running for a screen that is finishing.
                                progress.stopTimer();

                                // A virtual card limit change also passes the card name, number
                                // and limit from this screen's extras, plus the whole response, to
                                // the next screen.
                                if (extras.getBoolean("isVirtualChangeLimitOperation")) {
                                    nextScreenIntent.putExtra("isVirtualChangeLimitOperation", true);


                                    nextScreenIntent.putExtra("cardName", extras.getString("cardName"));
                                    nextScreenIntent.putExtra("cardNumber", extras.getString("cardNumber"));
                                    nextScreenIntent.putExtra("cardLimit", extras.getString("cardLimit"));
                                    nextScreenIntent.putExtra("cardChangeLimitResponse", jsonResponse.toString());
                                }
                                // finish() comes before startActivity, so this screen is already
                                // leaving the back stack and back from the result screen does not
                                // return to code entry.
                                finish();

                                startActivity(nextScreenIntent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every path. screenBlock(false) repeats the setting made in onCreate, so the
            // screen is unblocked whether or not the submission succeeded.
            hideLoading();
            screenBlock(false);
        }
    }


}
