/*
 * Drives an SMS one-time-code step that serves both the online application flow and the forgotten
 * PIN or password flows. onCreate reads the session key, phone number and transaction name from
 * the intent, shows a masked phone number and starts a countdown in CircleProgressFragment. The
 * single button has two modes chosen by smsTimeIsUp. While the countdown runs, it submits the
 * typed code through ApproveSmsRequest; after confirmationTimeIsUp, it requests a fresh code
 * through RequestNewSmsCodeTask. Both tasks use ApplicationModel for the online application and
 * PreLoginModel.ForgotPinService for other transactions, and a successful approval opens a next
 * screen chosen from the transaction and the response.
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

    /**
     * Holds the platform's broadcast action name for an incoming SMS message.
     */
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    private EditText smsCodeEditText;
    /**
     * Session key from the intent's "Session" extra; it is sent with every request and passed on
     * to whichever screen follows.
     */
    private String sessionKd;
    private String phoneNumber;
    /**
     * Puts the approve button into resend mode; it is set in confirmationTimeIsUp and cleared only
     * after a new code is sent successfully.
     */
    private boolean smsTimeIsUp = false;
    private CircleProgressFragment progress;
    private TextView smsInformationText;
    /**
     * Selects the backend path in both tasks; onCreate turns a missing extra into
     * ONLINEAPPLICATION, so it is not null after that.
     */
    private TransactionName transactionName;
    private Button approveButton;
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sms_confirmation);
        screenBlock(false);

        // The intent must carry extras with at least "PhoneNumber", because phoneNumber.length()
        // is called below without a null check.
        extras = getIntent().getExtras();
        sessionKd = extras.getString("Session");
        phoneNumber = extras.getString("PhoneNumber");
        transactionName = (TransactionName) extras.get("TransactionName");
        // No transaction name means the online application flow, which shows no header. Any named
        // transaction keeps the header and has the back control hidden, and the PIN, password and
        // mobile identity PIN cases each set their own title.
        if (transactionName == null) {
            transactionName = TransactionName.ONLINEAPPLICATION;
            ((LinearLayout) findViewById(R.id.ll_header)).setVisibility(View.GONE);
        } else {
            if (transactionName == TransactionName.ONLINE_PIN) {
                setNewTitleView(getString(R.string.forgot_pin), "", false);
                ((TextView) findViewById(R.id.tv_new_pwd)).setText(R.string.new_pin);
            } else if (transactionName == TransactionName.ONLINE_PASSWORD) {
                setNewTitleView(getString(R.string.forgot_pwd), "", false);
            } else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
                ((TextView) findViewById(R.id.tv_new_pwd)).setText(R.string.new_pin_code);
                setNewTitleView(getString(R.string.login2_ast_forgot_passowrd), "", false);
            }

            setBackInvisible();
        }

        approveButton = (Button) findViewById(R.id.login_btn_layout);
        Util.changeFontGothamBook(approveButton, this, Typeface.NORMAL);

        smsCodeEditText = (EditText) findViewById(R.id.cet_login_txt_sms_password);
        Util.changeFontGothamLight(smsCodeEditText, this, Typeface.NORMAL);

        smsInformationText = (TextView) findViewById(R.id.sms_confirmation_timeout_textbox);

        // Masks the characters at positions 5 to 7 with three asterisks and keeps the rest, e.g.
        // "0123456789" becomes "01234***89"; with exactly 8 characters the tail is empty. Shorter
        // numbers fall back to a fixed, fully masked text. The same logic is repeated after a
        // successful resend.
        if (phoneNumber.length() >= 8) {

            smsInformationText.setText(phoneNumber.substring(0, 5) + "***" + phoneNumber.substring(8, phoneNumber.length()) + " " + getString(R.string.sms_confirmation_sting));

        } else {
            smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
        }
        Util.changeFontGothamBook(smsInformationText, this, Typeface.NORMAL);

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once time is up, resend takes priority and a typed code is ignored; an empty
                // field while the timer runs does nothing.
                if (smsTimeIsUp) {
                    executeTask(new RequestNewSmsCodeTask());

                } else if (!smsCodeEditText.getText().toString().equals("")) {
                    executeTask(new ApproveSmsRequest());
                }
            }
        });


        // Numeric keyboard with masked characters, so the code is entered like a password.
        smsCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The fragment is attached here and its countdown is started at 180 right away.
        // RequestNewSmsCodeTask restarts it with the same value, and ApproveSmsRequest stops it on
        // success.
        progress = new CircleProgressFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_progress, progress);
        ft.commit();
        progress.startTimer(180);


    }

    @Override
    public void confirmationTimeIsUp() {

        // Keeps the base behavior, then switches to resend mode. The info text shows the timeout
        // message and the button is relabeled, so the next click in onCreate's listener runs
        // RequestNewSmsCodeTask.
        super.confirmationTimeIsUp();
        smsTimeIsUp = true;
        smsInformationText.setText(getString(R.string.sms_confirmation_timeout_sting));
        approveButton.setText(getString(R.string.send_again_button));


    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it opens the welcome screen dialog instead.
        showWelcomeScreenDialog();
    }

    /**
     * Asks whether to fill the code field from an SMS text. On continue, it takes the last six
     * characters of messageBody, e.g. a body ending in "...123456" fills "123456". Both buttons
     * set the soft keyboard to stay hidden.
     */
    public void showCopyPasswordDialog(final String messageBody) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        final TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        final TextView titleTextView;
        titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.warning);
        txt.setText(R.string.msg_password_auto_copy);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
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

    //Request new OTP code with async task
    private class RequestNewSmsCodeTask extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {

            showLoading();
        }

        protected String doInBackground(Void... datas) {
            try {
                // The online application resends through ApplicationModel. Other transactions send
                // a JSON body with IslemNo 3 and Action 1, plus the transaction name, to
                // ForgotPinService.
                if (transactionName == TransactionName.ONLINEAPPLICATION) {
                    return ApplicationModel.ResendSms(getApplicationContext(), sessionKd);
                } else {
                    JSONObject forgotPinRequestObject = new JSONObject();
                    forgotPinRequestObject.put("IslemNo", 3);
                    forgotPinRequestObject.put("Action", 1);
                    return PreLoginModel.ForgotPinService(OnlineAppSmsConfirmationActivity.this, forgotPinRequestObject, sessionKd, transactionName);

                }
            } catch (Exception e) {

                // The exception is reported here and also turned into a JSON error string, which
                // onPostExecute then parses like a normal response.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

        }

        protected void onPostExecute(String response) {

            JSONObject firstResponseObject;
            try {


                // Continues only when ErrorModel.handleError returns true for the parsed response;
                // a null response skips straight to hiding the loading indicator.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    firstResponseObject = new JSONObject(response);

                    // Two checks must pass: ResponseStatus.IsSuccess read as the text "true", then
                    // BaseResponseDTO.isSuccess. A false IsSuccess shows the try-again dialog,
                    // while a failing second check is reported as an error.
                    if (firstResponseObject.getJSONObject("ResponseStatus").get("IsSuccess").toString().equals("true")) {

                        try {
                            if (BaseResponseDTO.isSuccess(firstResponseObject)) {

                                // Leaves resend mode and restores the original screen: the masked
                                // number text, the confirm label, an empty focusable field and a
                                // restarted countdown.
                                smsTimeIsUp = false;
                                if (phoneNumber.length() >= 8) {

                                    smsInformationText.setText(phoneNumber.substring(0, 5) + "***" + phoneNumber.substring(8, phoneNumber.length()) + " " + getString(R.string.sms_confirmation_sting));

                                } else {
                                    smsInformationText.setText("5********* " + getString(R.string.sms_confirmation_sting));
                                }


                                approveButton.setText(getString(R.string.transition_confirmation));
                                smsCodeEditText.setText("");
                                smsCodeEditText.setFocusable(true);
                                progress.startTimer(180);
                                hideLoading();
                            } else {
                                throw new Exception("Execute Call Failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                        }

                    } else {

                        CommonDialog.showDialog(OnlineAppSmsConfirmationActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_on_wrong_input), OnlineAppSmsConfirmationActivity.this.getAssets());

                    }

                }
            } catch (JSONException e) {

                // Malformed JSON, including a response without a ResponseStatus object, lands
                // here.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every path, so the loading indicator does not stay up after the task.
            hideLoading();
        }

    }

    //Check or approve OTP with async task
    private class ApproveSmsRequest extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {

            showLoading();
        }

        protected String doInBackground(Void... datas) {
            try {
                // Sends the code typed in the field. The online application uses
                // ApplicationModel.ApproveSms; other transactions send it as "Parola" with IslemNo
                // 4 and Action 1 to ForgotPinService.
                if (transactionName == TransactionName.ONLINEAPPLICATION) {
                    return ApplicationModel.ApproveSms(OnlineAppSmsConfirmationActivity.this, sessionKd, smsCodeEditText.getText().toString());

                } else {
                    JSONObject forgotPasswordRequestObject = new JSONObject();
                    forgotPasswordRequestObject.put("Parola", smsCodeEditText.getText().toString());
                    forgotPasswordRequestObject.put("IslemNo", 4);
                    forgotPasswordRequestObject.put("Action", 1);
                    return PreLoginModel.ForgotPinService(OnlineAppSmsConfirmationActivity.this, forgotPasswordRequestObject, sessionKd, transactionName);
                }
            } catch (Exception e) {

                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }


        }

        protected void onPostExecute(String response) {


            try {

                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {


                    JSONObject responseObject = new JSONObject(response);

                    // On success, the countdown is stopped before navigating. This activity is not
                    // finished here, so it stays in the back stack.
                    if (BaseResponseDTO.isSuccess(responseObject)) {

                        progress.stopTimer();
                        if (transactionName == TransactionName.ONLINEAPPLICATION) {
                            Intent nextScreenIntent = new Intent(getApplicationContext(), OnlineAppCardVerification.class);
                            nextScreenIntent.putExtra("Session", sessionKd);
                            startActivity(nextScreenIntent);

                        } else {
                            // In the forgotten PIN or password flows, the response decides the
                            // next screen. "KartVar" true leads to card verification with the
                            // response's warning values, and false leads to
                            // ForgotPinCheckIdActivity; both receive the transaction name and
                            // session. A missing key throws JSONException, which is reported
                            // below.
                            if (responseObject.getBoolean("KartVar")) {
                                Intent nextScreenIntent = new Intent(getApplicationContext(), OnlineAppCardVerification.class);
                                nextScreenIntent.putExtra("warningText", responseObject.getString("warningText"));
                                nextScreenIntent.putExtra("showWarning", responseObject.getBoolean("showWarning"));
                                nextScreenIntent.putExtra("TransactionName", transactionName);
                                nextScreenIntent.putExtra("Session", sessionKd);
                                startActivity(nextScreenIntent);

                            } else {
                                Intent nextScreenIntent = new Intent(getApplicationContext(), ForgotPinCheckIdActivity.class);
                                nextScreenIntent.putExtra("TransactionName", transactionName);
                                nextScreenIntent.putExtra("Session", sessionKd);
                                startActivity(nextScreenIntent);

                            }
                        }

                    }


                }
            } catch (JSONException e) {

                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Always clears the loading indicator and unblocks the screen, whatever the outcome.
            hideLoading();
            screenBlock(false);
        }

    }


}
