/*
 * Runs the second login step. It reads the customer's authentication flags from the first login
 * response held in MobileSession, shows the password field, the SMS or OTP code field, or both,
 * and sends the entries through SecondLoginTask. For SMS login a 180-second countdown runs; once
 * it ends, the login button becomes a resend button that runs RequestNewSmsCodeTask to get a new
 * code and SmsLogId. While the activity is resumed, an SMS receiver watches for the code message
 * and offers to copy it into the field. After a successful login the token goes to MobileSession,
 * and SecurityStepsCheckTask opens any pending security-step screens, or else the main menu or the
 * activation screen.
 */
package com.ralvaza.ziraatmobil.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.AgreementSecurityStepsActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.StepDefaultSecurityActivity;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.activity.security.ChangePinActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Burada ikinci ws ta gelen tiplere gore alanlar acilir ve
 * sms ile giriste sms kodu girilir
 */
public class SecondLoginActivity extends BaseActivity {

    /**
     * Set once in onCreate from the first login response and then sent with every SecondLoginTask,
     * so the server knows whether the second field holds an SMS code or an OTP.
     */
    private boolean isSMSRequired = false;

    private TextView smsConfirmationTimeoutText;
    /**
     * Switches loginButtonPressed between logging in and asking for a new SMS code.
     * confirmationTimeIsUp sets it to true, and a successful RequestNewSmsCodeTask sets it back to
     * false.
     */
    private boolean smsTimeIsUp = false;
    /**
     * Comes first from the launching intent's "smsLogId" extra and is replaced by the "SmsLogId"
     * of each resend response; SecondLoginTask sends the current value.
     */
    private String smsLogId;
    private Button buttonLogin;
    private EditText passwordEditText;
    private EditText secureTypeEditText;
    private FrameLayout secondPasswordArea;
    /**
     * Set only after a token is received. onResume then sends the user to the welcome screen
     * instead of showing this form again.
     */
    private boolean alreadyGoneToMainMenu = false;
    private CircleProgressFragment progress;
    private AssetManager asset;
    /**
     * Read from the launching intent. It decides whether the flow ends at AstActivationActivity
     * instead of MainMenuActivity, and it is passed on to every step screen.
     */
    private boolean fromAstActivation;
    boolean running;

    /**
     * Both tasks are created up front so that onBackPressed and the forgot-password click can call
     * cancel on them before any login attempt. Each new attempt replaces the instance, because an
     * AsyncTask can execute only once.
     */
    private RequestNewSmsCodeTask requestNewSmsCodeTask = new RequestNewSmsCodeTask();
    private SecondLoginTask secondLoginTask = new SecondLoginTask();

    /**
     * Filled by SecurityStepsCheckTask. agreementStepSize counts its entries other than the
     * change-PIN and default-security steps, and that count goes to each agreement screen.
     */
    private JSONArray securityStepItemList = new JSONArray();
    public int agreementStepSize = 0;

    @Override
    protected void onResume() {

        // The inputs are wiped every time the screen comes back into view, so a code or password
        // typed earlier is never left showing.
        if (passwordEditText != null) {
            passwordEditText.setText("");
        }
        if (secureTypeEditText != null) {
            secureTypeEditText.setText("");
        }


        // Once a token has been received this screen is spent, so returning to it jumps back to
        // the welcome screen and clears the activities above it.
        if (alreadyGoneToMainMenu) {
            Intent tabIntent = new Intent(getContext(),
                    WelcomeScreenActivity.class);
            tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tabIntent);
        } else {
            try {
                TelephonyManager telephony = (TelephonyManager)
                        getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                // The receiver is registered only on devices that report a phone type. onPause
                // catches the exception that unregistering a receiver that was never registered
                // would throw.
                if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                    smsReceiverFilter = new IntentFilter(SMS_RECEIVED);
                    registerReceiver(receiver_SMS, smsReceiverFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // Pairs with the registration in onResume, so SMS messages are only watched while the
            // form is in the foreground.
            unregisterReceiver(receiver_SMS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MobileSession bos ise uygulama baslangicina atilir

        if (MobileSession.firstLoginResponse == null) {
            Intent tabIntent = new Intent(getContext(),
                    WelcomeScreenActivity.class);
            tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tabIntent);
        } else {

            // From here on, setup needs firstLoginResponse. When it is null the branch above
            // leaves every view field null, and onResume guards the two inputs with null checks
            // for that reason.
            Bundle extras = getIntent().getExtras();

            setContentView(R.layout.act_second_login);
            setNewTitleView(null, null, false);

            asset = getAssets();

            smsConfirmationTimeoutText = (TextView) findViewById(R.id.tv_sms_send_info);
            Util.changeFontGothamBook(smsConfirmationTimeoutText, getApplicationContext(), Typeface.NORMAL);
            setSmsText();

            // getExtras is dereferenced directly here, unlike the null-checked read of smsLogId
            // just below.
            fromAstActivation = this.getIntent().getExtras().getBoolean("fromAstActivation");

            buttonLogin = (Button) findViewById(R.id.b_login);
            Util.changeFontGothamBook(buttonLogin, getApplicationContext(), Typeface.NORMAL);

            passwordEditText = (EditText) findViewById(R.id.et_login_txt_password);
            secureTypeEditText = (EditText) findViewById(R.id.cet_login_txt_sms_password);

            if (extras != null) {
                smsLogId = extras.getString("smsLogId");
            }

            secondPasswordArea = (FrameLayout) findViewById(R.id.fl_sms_password);

            // The field gets a visible-password input type, and the PasswordTransformationMethod
            // still shows each character masked.
            passwordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            secureTypeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            secureTypeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            buttonLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    loginButtonPressed();
                }
            });

            passwordEditText.setOnEditorActionListener(new OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // The keyboard's Done key acts like the login button.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        loginButtonPressed();
                    }
                    // Returning false leaves the Done action unconsumed, so the editor's default
                    // handling still runs after the login attempt.
                    return false;
                }
            });

            secureTypeEditText.setOnEditorActionListener(new OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        loginButtonPressed();
                    }
                    return false;
                }
            });

            // The two numeric codes are turned into strings here and parsed back with
            // Integer.valueOf below, where they decide isSMSRequired. The four booleans choose
            // which fields are visible.
            String authenticationType = String.valueOf(MobileSession.firstLoginResponse
                    .getCustomer().getAuthenticationType());
            String authenticationNeeded = String.valueOf(MobileSession.firstLoginResponse
                    .getCustomer().getAuthenticationNeeded());

            boolean isSecopticSignRequired = MobileSession.firstLoginResponse
                    .getCustomer().isIsSecopticSignRequired();
            boolean isSecopticOTPRequired = MobileSession.firstLoginResponse
                    .getCustomer().isIsSecopticOTPRequired();
            boolean isSecovidOTPRequired = MobileSession.firstLoginResponse
                    .getCustomer().isIsSecovidOTPRequired();
            boolean isPasswordRequired = MobileSession.firstLoginResponse
                    .getCustomer().isIsPasswordRequired();

            // Any exception during field setup is caught and ignored below, and screenBlock(false)
            // still runs afterwards.
            try {

                if (isPasswordRequired) {
                    passwordEditText.requestFocus();
                    passwordEditText.setVisibility(View.VISIBLE);
                    TextView forgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
                    Util.changeFontGothamBook(forgotPassword, this.getContext(), Typeface.NORMAL);
                    forgotPassword.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Running requests and the countdown are stopped before the
                            // forgot-password screen opens, so a late response cannot act on this
                            // activity while the user is elsewhere.
                            requestNewSmsCodeTask.cancel(true);
                            secondLoginTask.cancel(true);
                            if (progress != null)
                                progress.stopTimer();

                            Intent intent = new Intent(SecondLoginActivity.this, ForgotPinActivity.class);
                            intent.putExtra("TransactionName", TransactionName.ONLINE_PASSWORD);
                            startActivity(intent);
                        }
                    });
                } else {
                    passwordEditText.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_forgot_password)).setVisibility(View.GONE);
                }

            // Decides between SMS mode and OTP-or-nothing mode, and the value is later sent along
            // with the login request.
            isSMSRequired = AuthenticationModel.isSMSRequired(
                    Integer.valueOf(authenticationType),
                    Integer.valueOf(authenticationNeeded));


                progress = new CircleProgressFragment();
                // In SMS mode the code field takes at most 6 digits and the countdown fragment is
                // put into R.id.f_progress. In other modes the countdown layout is hidden, and the
                // code field is either set up for an OTP or hidden.
                if (isSMSRequired) {

                    secureTypeEditText.setHint(getString(R.string.login2_sms_password_hint));
                    secureTypeEditText.setText("");

                    // When the password field is hidden, focus goes to the code field, so the
                    // keyboard opens on whichever field the user has to fill first.
                    secureTypeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                    if (!isPasswordRequired)
                        secureTypeEditText.requestFocus();

                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    final FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.f_progress, progress);
                    ft.commit();

                    // 180 seconds is how long the SMS code is accepted here. When it runs out,
                    // confirmationTimeIsUp switches the button to resend.
                    progress.startTimer(180); //3dk

                } else {

                    // OTP durumu
                    if (isSecopticOTPRequired || isSecovidOTPRequired || isSecopticSignRequired) {
                        secureTypeEditText.setHint(getString(R.string.login2_otp_password_hint));
                        // OTP length depends on the flag. Any of the two Secoptic flags gives 6
                        // digits; only the Secovid flag gives 8. For example, isSecovidOTPRequired
                        // true with both Secoptic flags false allows 8 digits.
                        if (isSecopticOTPRequired || isSecopticSignRequired)
                            secureTypeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                        else
                            secureTypeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                        if (!isPasswordRequired)
                            secureTypeEditText.requestFocus();
                    } else {
                        secureTypeEditText.setVisibility(View.GONE);
                    }
                    // No countdown is shown outside SMS mode, so nothing here ever calls
                    // confirmationTimeIsUp.
                    RelativeLayout countdownLayout = (RelativeLayout) findViewById(R.id.rl_countdown);
                    countdownLayout.setVisibility(View.GONE);
                }

            } catch (Exception ex) {

            }

            // Called on the path where the form is built, after the field setup whether or not it
            // threw.
            screenBlock(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Util.changeFontGothamBook(passwordEditText, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(secureTypeEditText, getContext(), Typeface.NORMAL);
    }

    private void loginButtonPressed() {
        // After the countdown ends, the button reads "send again", so a press asks for a new SMS
        // code instead of logging in. The task is re-created because the old one has already run.
        if (smsTimeIsUp) {
            // Tekrar deneyin butonuna basilmis demektir
            requestNewSmsCodeTask = new RequestNewSmsCodeTask();
            requestNewSmsCodeTask.execute();
        } else {
            if (Constants.DEVELOPING_MODE && passwordEditText.getText().toString().trim().length() == 0) {
                passwordEditText.setText("1234ab");
                SecondLoginTask secondLoginTask = new SecondLoginTask();
                executeTask(secondLoginTask);
            } else if (isFormValid()) {
                secondLoginTask = new SecondLoginTask();
                secondLoginTask.execute();

            } else {
                // Sifre bosluk vb.
                CommonDialog.showDialog(this,
                        getString(R.string.login1_try_again),
                        getString(R.string.msg_on_wrong_input), asset);
            }
        }
        // The keyboard is hidden after every press, whichever branch ran, so the loading view or
        // the error dialog is not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
    }

    private IntentFilter smsReceiverFilter;
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Turns each SMS_RECEIVED broadcast into SmsMessage objects from the "pdus" extra and passes
     * each one to receivedMessage. Any parsing error is printed and ignored, so a strange
     * broadcast cannot crash the screen.
     */
    BroadcastReceiver receiver_SMS = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is checked again because only the SMS filter from onResume registers
                // this receiver, and the check keeps any other action from being parsed.
                if (intent.getAction().equals(SMS_RECEIVED)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // A single SMS may arrive as several PDUs, so one SmsMessage is built for
                        // each array element.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        final SmsMessage[] messages = new SmsMessage[pdus.length];
                        for (int i = 0; i < pdus.length; i++) {
                            messages[i] = SmsMessage
                                    .createFromPdu((byte[]) pdus[i]);
                        }

                        for (SmsMessage message : messages) {
                            receivedMessage(message);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void receivedMessage(SmsMessage sms) {
        // Spaces are removed from the sender before the check. The check for "RALVAZA" is
        // case-sensitive.
        String senderNo = sms.getOriginatingAddress().replace(" ", "");
        // The body is lowercased with the Turkish locale, so the lowercase keywords below match
        // however the message is capitalised. The sender is compared exactly as sent, apart from
        // the removed spaces.
        String msg = sms.getDisplayMessageBody().toLowerCase(Util.getTRLocale());

        // Mesaj kucuk harfe cevrildigi icin kucuk "\u015f" ile aranir
        if (senderNo.contains("RALVAZA") && msg.contains("mobil") && (msg.contains("sifre") || msg.contains("\u015fifre"))) {
            try {
                showCopyPasswordDialog(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns false when any visible field is empty, and hidden fields are ignored. For example,
     * if the password is GONE and the visible code field is empty, the form is invalid; if both
     * fields are GONE, it is always valid.
     */
    public boolean isFormValid() {
        return !((passwordEditText.length() == 0 && passwordEditText.getVisibility() == View.VISIBLE) ||
                (secureTypeEditText.length() == 0 && secureTypeEditText
                        .getVisibility() == View.VISIBLE));
    }

    /**
     * Switches the screen into resend mode. The flag changes what the login button does, the text
     * tells the user the code has expired, and the code area is dimmed on API 11 and above or
     * disabled on older versions.
     */
    @SuppressLint("NewApi")
    @Override
    public void confirmationTimeIsUp() {
        super.confirmationTimeIsUp();
        // Set before the text changes, so a press arriving at once already takes the resend path
        // in loginButtonPressed.
        smsTimeIsUp = true;
        smsConfirmationTimeoutText.setText(getString(R.string.sms_confirmation_timeout_sting));
        buttonLogin.setText(getString(R.string.send_again_button));
        // setAlpha exists only from HONEYCOMB on, so older versions disable the input instead.
        // RequestNewSmsCodeTask undoes both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            secondPasswordArea.setAlpha(.5f);
        else
            secureTypeEditText.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Both tasks and the countdown are stopped before leaving, so no response or timeout
        // callback touches the screen after it closes. Then a left-in, right-out slide runs.
        requestNewSmsCodeTask.cancel(true);
        secondLoginTask.cancel(true);
        if (progress != null)
            progress.stopTimer();
        super.onBackPressed();
        overridePendingTransition(
                R.anim.left_in,
                R.anim.right_out);
    }

    /**
     * Gets a new SMS code after a timeout. On success it stores the new SmsLogId, restores the
     * login button text and the code area, and restarts the 180-second countdown.
     */
    private class RequestNewSmsCodeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Tekrar dene kismindan sifre istiyoruz
                return AuthenticationModel
                        .getLoginSmsPassAgain(SecondLoginActivity.this);
            } catch (Exception e) {
                // A network or parsing failure is reported at once, then turned into an error JSON
                // string, so onPostExecute always gets parseable text.
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String response) {
            try {
                // Nothing changes unless ErrorModel.handleError returns true for the response;
                // otherwise the screen stays in resend mode. hideLoading runs either way.
                if (response != null && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {
                    smsTimeIsUp = false;
                    // The new id replaces the old one, so the next SecondLoginTask names the code
                    // that was just sent.
                    smsLogId = new JSONObject(response).getString("SmsLogId");
                    setSmsText();
                    buttonLogin.setText(getString(R.string.login2_button_text));

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        secondPasswordArea.setAlpha(1f);
                    }
                    secureTypeEditText.setEnabled(true);
                    // The countdown restarts with the same 180 seconds as in onCreate, so the
                    // resend cycle can repeat any number of times.
                    progress.startTimer(180);
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Sends the password, the code, the SMS flag and smsLogId in the background. When handleError
     * accepts the reply, it stores the returned Token in MobileSession and starts
     * SecurityStepsCheckTask.
     */
    private class SecondLoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads the text of both fields at the time the task runs. A hidden field is sent
                // as whatever it holds, normally empty after onResume.
                return AuthenticationModel.secondLoginCheck(
                        SecondLoginActivity.this, passwordEditText.getText()
                                .toString(), secureTypeEditText.getText()
                                .toString(), isSMSRequired, smsLogId);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {
                    JSONObject json = new JSONObject(response);
                    if (progress != null)
                        progress.stopTimer();

                    // The countdown is stopped before this point, so a timeout cannot switch the
                    // button to resend after login has succeeded.
                    MobileSession.sessionToken = json.get("Token").toString();
                    // Marks this screen as finished, so onResume redirects to the welcome screen
                    // if the user comes back here.
                    alreadyGoneToMainMenu = true;

                    // Both branches check security steps. Only a normal login also starts
                    // MobileSession's flush timer.
                    if (fromAstActivation){
                        executeTask(new SecurityStepsCheckTask());
                    } else {
                        executeTask(new SecurityStepsCheckTask());
                        MobileSession.sessionToken = json.get("Token").toString();
                        MobileSession.startFlushTimer();
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }
            hideLoading();
        }
    }


    /**
     * Fetches the pending security steps after login and starts a screen for each one that needs
     * it. When none is started, or the list is missing or JSON null, it goes straight to
     * AstActivationActivity or MainMenuActivity with CLEAR_TOP.
     */
    public class SecurityStepsCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return AuthenticationModel.securityStepsCheck(getContext());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // JSONObject.NULL equals null, so this condition rejects a SecurityStepItemList
                // sent as JSON null. A missing key makes get throw JSONException, which is
                // reported below, and then no screen is started.
                if (response!= null && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)
                        && !(new BaseResponseDTO(response).getResponseJsonObject().get("SecurityStepItemList").equals(null))) {

                    BaseResponseDTO responseStr = new BaseResponseDTO(response);
                    securityStepItemList = responseStr.getResponseJsonObject().getJSONArray("SecurityStepItemList");

                    boolean changePinStep = false;
                    boolean defaultSecurityStep = false;
                    boolean stepScreenStarted = false;

                    // First pass: every step other than StepChangePin and StepDefaultSecurity adds
                    // one to agreementStepSize. For example, a list of two agreements plus
                    // StepChangePin gives 2.
                    int sumOfItems = (responseStr.getResponseJsonObject().getJSONArray("SecurityStepItemList").length());

                    for (int i = 0; i < sumOfItems; i++) {

                        String transactionName = securityStepItemList.getJSONObject(i).getString("TransactionName");

                        // sifre degistirme ve guvenlik ayarlari haricindeki adimlar
                        if (!(transactionName.equals("StepChangePin") || transactionName.equals("StepDefaultSecurity"))) {
                            agreementStepSize++;
                        } else if (transactionName.equals("StepChangePin")) {
                            // Sifre degistirme flagini boolean'a alir
                            changePinStep = true;
                        } else if (transactionName.equals("StepDefaultSecurity")) {
                            // guvenlik ayarlari flagini boolean'a alir
                            defaultSecurityStep = true;
                        }

                    }

                    // adimlar geldigi sirayla degil, en sondan basa dogru acilir
                    Constants.agreementSize = 0;
                    // Second pass, from the last item to the first. Each startActivity puts its
                    // screen on top of the one before, so the first listed step ends up on top and
                    // is shown first.
                    for (int i = sumOfItems - 1; i > -1; i--) {
                        String transactionName = securityStepItemList.getJSONObject(i).getString("TransactionName");
                        String title = securityStepItemList.getJSONObject(i).getString("Title");
                        // HasView and HasAction are compared as strings against "true", so any
                        // other text counts as false.
                        boolean hasView = securityStepItemList.getJSONObject(i).getString("HasView").equals("true");
                        boolean hasAction = securityStepItemList.getJSONObject(i).getString("HasAction").equals("true");

                        if (hasView) {
                            Intent nextScreen;
                            if (transactionName.equals("StepChangePin")) {

                                // A change-PIN step with a view opens ChangePinActivity. Any other
                                // step with a view is treated as an agreement, and the global
                                // flags record which kinds were opened.
                                Constants.hasChangePin = true;

                                nextScreen = new Intent(getApplicationContext(), ChangePinActivity.class);
                                nextScreen.putExtra("isSecurityStep", true);
                                if (fromAstActivation)
                                    nextScreen.putExtra("fromAstActivation", true);
                                else
                                    nextScreen.putExtra("fromAstActivation", false);
                            } else {

                                Constants.hasAgreement = true;

                                nextScreen = new Intent(getApplicationContext(),
                                        AgreementSecurityStepsActivity.class);

                                nextScreen.putExtra("transactionName", transactionName);
                                nextScreen.putExtra("title", title);
                                nextScreen.putExtra("hasAction", hasAction);
                                // Each agreement screen gets the total counted in the first pass,
                                // not its own position in the list.
                                nextScreen.putExtra("agreementStepSize", agreementStepSize);
                                if (fromAstActivation)
                                    nextScreen.putExtra("fromAstActivation", true);
                                else
                                    nextScreen.putExtra("fromAstActivation", false);
                            }
                            startActivity(nextScreen);
                            // A StepDefaultSecurity item opens its screen even when HasView is
                            // false. Any other item without a view starts nothing.
                            stepScreenStarted = true;
                        } else if (transactionName.equals("StepDefaultSecurity")) {

                            Constants.hasStepDefaultSecurity = true;

                            final Intent nextScreen = new Intent(getApplicationContext(), StepDefaultSecurityActivity.class);
                            if (fromAstActivation)
                                nextScreen.putExtra("fromAstActivation", true);
                            else
                                nextScreen.putExtra("fromAstActivation", false);
                            startActivity(nextScreen);
                            stepScreenStarted = true;
                        }

                    }

                    // Direct navigation happens only when no step screen was started above. Otherwise
                    // the step screens started above take over.
                    if (!stepScreenStarted) {
                        if (fromAstActivation) {
                            Intent nextScreen = new Intent(SecondLoginActivity.this, AstActivationActivity.class);
                            nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            nextScreen.putExtra("isForgetPin", false);
                            startActivity(nextScreen);
                        } else {
                            Intent nextScreen = new Intent(SecondLoginActivity.this, MainMenuActivity.class);
                            nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(nextScreen);
                        }
                    }
                } else {
                    // Same target choice as when no step screen was started, used when the step
                    // list is missing, JSON null or rejected by handleError.
                    if (fromAstActivation) {
                        Intent nextScreen = new Intent(SecondLoginActivity.this, AstActivationActivity.class);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        nextScreen.putExtra("isForgetPin", false);
                        startActivity(nextScreen);
                    } else {
                        Intent nextScreen = new Intent(SecondLoginActivity.this, MainMenuActivity.class);
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(nextScreen);
                    }
                }
            } catch (JSONException e) {
                // A JSON error is reported through ErrorModel. Any other exception is only
                // printed. In both cases hideLoading still runs.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                Util.generateJSONError(e).toString();
            }
            catch (Exception e) {
               e.printStackTrace();
            }

            hideLoading();
        }
    }


    /**
     * Asks the user before copying an SMS code into the field, reusing the logout dialog layout
     * with warning texts. Both buttons hide the soft keyboard.
     */
    public void showCopyPasswordDialog(final String messageBody) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        title.setText(R.string.warning);
        txt.setText(R.string.msg_password_auto_copy);

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The first six characters of the lowercased message body are taken as the code,
                // which matches the 6-digit filter set for SMS mode.
                secureTypeEditText.setText(messageBody.substring(0, 6));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the "code sent" text from the customer's GSM number. A leading "90" is stripped when
     * the number is longer than two characters, and characters 5 to 7 are masked. For example,
     * "905321234567" becomes "5321234567" and then "53212***67".
     */
    public void setSmsText() {
        String gsmNo = "";
        try {
            // Any failure reading the number leaves gsmNo empty, which falls through to the fixed
            // masked text below.
            gsmNo = MobileSession.firstLoginResponse.getUserInfo().getGsmNo();
        } catch (Exception ex) {
        }
        if (gsmNo.length() > 2 && gsmNo.substring(0, 2).equals("90")) {
            gsmNo = gsmNo.substring(2, gsmNo.length());
        }
        // Eight characters is the shortest number that both substring calls can handle. Shorter or
        // missing numbers get a fixed masked placeholder instead.
        if (gsmNo.length() >= 8) {
            smsConfirmationTimeoutText.setText(gsmNo.substring(0, 5) + "***" + gsmNo.substring(8, gsmNo.length()) + " "
                    + getString(R.string.sms_confirmation_sting));

        } else {
            smsConfirmationTimeoutText.setText("5********* " + getString(R.string.sms_confirmation_sting));
        }
    }
}
