/*
 * Runs the first login step, where the user enters a customer number or an 11-digit identity
 * number and a 5-digit PIN. After the form is checked, FirstLoginRequestTask sends them to
 * AuthenticationModel.firstLoginCheck off the UI thread. On success, onPostExecute stores the
 * token and the parsed response in MobileSession and either shows a server-sent captcha image or
 * opens SecondLoginActivity with the returned SmsLogId. A remembered number is shown masked, and
 * its full value is kept in rememberedTCKNo so that requests can send it while the field still
 * holds asterisks. reNewCaptcha is set before every task run and is true only for runs started by
 * refreshCaptcha.
 */
package com.ralvaza.ziraatmobil.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class FirstLoginActivity extends BaseActivity {
    private EditText customerIdEditText, passwordEditText;
    private AssetManager asset;
    private CheckBox rememberMe;
    private Button buttonLogin;
    public static MyCount counter = null;
    private static long millisUntilFinishedVariable = 0;
    private boolean fromAstActivation;

    private LinearLayout llCaptcha;
    private ImageView refreshCaptchaImageView;
    private ImageView captchaImageView;
    private EditText txtCaptcha;
    private ImageView btnRefresh;
    private boolean reNewCaptcha = false;
    private String rememberedTCKNo;
    /**
     * Never changed here, so firstLoginCheck always receives true for this argument.
     */
    private boolean isAstActivationLogin = true;
    /**
     * Holds the captcha text as it was typed when the last request was built; onPostExecute uses a
     * local variable of the same name for the image data.
     */
    private String captcha = "";

    /**
     * Set from the ShowCaptcha key of each successful response.
     */
    private boolean showCaptcha = false;

    @Override
    protected void onResume() {
        // Clears the PIN each time the activity returns to the foreground, for example coming back
        // from SecondLoginActivity or a forgot-PIN screen, so an old PIN is not sent again.
        if (passwordEditText != null) {
            passwordEditText.setText("");
        }
        super.onResume();
    }

    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_login);

        setNewTitleView(null, null, false);
        // "0" marks the customer number as not yet known, and onPostExecute then fills it from the
        // login response.
        MobileSession.customerId = "0";

        asset = getAssets();

        rememberMe = (CheckBox) findViewById(R.id.cb_remember_me);
        customerIdEditText = (EditText) findViewById(R.id.cet_login_txt_username);
        Util.changeFontGothamBook(customerIdEditText, getContext(), Typeface.NORMAL);
        passwordEditText = (EditText) findViewById(R.id.et_login_txt_password);
        Util.changeFontGothamBook(passwordEditText, getContext(), Typeface.NORMAL);
        buttonLogin = (Button) findViewById(R.id.b_login);

        Bundle bundle = getIntent().getExtras();
        // The starting Intent must carry extras. fromAstActivation hides the remember-me box,
        // skips the session-timeout marker and is passed on to SecondLoginActivity.
        fromAstActivation = bundle.getBoolean("fromAstActivation");

        llCaptcha = (LinearLayout) findViewById(R.id.ll_captcha);
        captchaImageView = (ImageView) findViewById(R.id.img_captcha);
        refreshCaptchaImageView = (ImageView) findViewById(R.id.btn_refresh);
        txtCaptcha = (EditText) findViewById(R.id.txt_captcha);
        btnRefresh = (ImageView) findViewById(R.id.btn_refresh);

        String rememberedCustomerNo = AuthenticationModel.getRememberedCustomerNo(this);

        // Same stored value as rememberedCustomerNo but kept in a field, because the text field
        // may show only a masked form of it.
        rememberedTCKNo = AuthenticationModel.getRememberedCustomerNo(this);

        if (!fromAstActivation) {
            if (!rememberedCustomerNo.equals("")) {
                try {
                    if (rememberedCustomerNo.toString().trim().length() == 11) {
                        // An 11-character value such as 12345678901 is shown as 12*******01, which
                        // is also 11 characters long. The asterisk is what later code checks to
                        // know the field holds the remembered value.
                        customerIdEditText.setText(rememberedCustomerNo.substring(0, 2) + "*******" + rememberedCustomerNo.substring(9, 11));
                    } else {
                        customerIdEditText.setText(rememberedCustomerNo);
                    }

                    // Setting the box here also runs its change listener once it is registered
                    // below, but registration happens later, so nothing is saved at this point.
                    rememberMe.setChecked(true);
                    rememberMe.setTextColor(getResources().getColor(R.color.gray_for_lines));
                } catch (Exception e) {

                    e.printStackTrace();

                }

            } else {
                rememberMe.setChecked(false);
                rememberMe.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            }
        } else {
            rememberMe.setVisibility(View.INVISIBLE);
        }

        // InputType.TYPE_CLASS_NUMBER brings up a numeric keypad. The transformation method then
        // hides the digits.
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Util.changeFontGothamBook(buttonLogin, getApplicationContext(), Typeface.NORMAL);
        buttonLogin.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                // A button press is always a full login attempt, never a captcha refresh.
                reNewCaptcha = false;
                loginButtonPressed();
            }
        });

        // Birinci şifre alanında klavye enter butonuna basıldığında işlem
        // yapılmasını sağlıyor
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    reNewCaptcha = false;
                    loginButtonPressed();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // for the action still runs.
                return false;
            }
        });


        // Checking the box saves at once: a typed number is saved, and a masked field re-saves
        // rememberedTCKNo. An empty field saves nothing. Unchecking deletes the stored number.
        rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rememberMe.setTextColor(getResources().getColor(R.color.gray_for_lines));

                    String customerID = customerIdEditText.getText().toString();
                    if (customerID != null && !customerID.equals("") && !customerID.contains("*")) {
                        AuthenticationModel.setRememberedCustomerNo(customerID, FirstLoginActivity.this);
                    }
                    if (customerID != null && !customerID.equals("") && customerID.contains("*")) {
                        if (rememberedTCKNo != null && !rememberedTCKNo.equals("")) {
                            AuthenticationModel.setRememberedCustomerNo(rememberedTCKNo, FirstLoginActivity.this);
                        }
                    }
                } else {
                    rememberMe.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    AuthenticationModel.clearRememberedCustomerNo(FirstLoginActivity.this);
                }
            }
        });


        customerIdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a masked field clears it so the user types a full number. From then on
                // the request sends the typed value, because rememberedTCKNo is used only while
                // the field contains an asterisk.
                if (hasFocus && customerIdEditText.getText().toString().contains("*")) {
                    customerIdEditText.setText("");
                }
            }
        });

        customerIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven characters, the length of an identity number, move focus to the PIN
                // field. Filling in the masked remembered value in onCreate is also 11 characters
                // long, so it moves focus there too.
                if (s.length() == 11) {
                    passwordEditText.requestFocus();
                }
            }
        });

        TextView forgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        Util.changeFontGothamBook(forgotPassword, getContext(), Typeface.NORMAL);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstLoginActivity.this, ForgotPinActivity.class);
                // Both forgot links open ForgotPinActivity; only the TransactionName extra
                // differs, ONLINE_PIN here and ONLINE_PASSWORD below.
                intent.putExtra("TransactionName", TransactionName.ONLINE_PIN);
                startActivity(intent);
            }
        });


        TextView forgotSecondPassword = (TextView) findViewById(R.id.tv_forgot_second_password);
        Util.changeFontGothamBook(forgotSecondPassword, getContext(), Typeface.NORMAL);
        forgotSecondPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstLoginActivity.this, ForgotPinActivity.class);
                intent.putExtra("TransactionName", TransactionName.ONLINE_PASSWORD);
                startActivity(intent);
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });

        screenBlock(false);
    }

    /**
     * Clears the typed captcha and sends the current form again with reNewCaptcha true.
     * onPostExecute also calls this for the captcha-related error codes.
     */
    public void refreshCaptcha() {
        reNewCaptcha = true;
        txtCaptcha.getText().clear();
        executeTask(new FirstLoginRequestTask());
    }

    public void loginButtonPressed() {
        // Closes the soft keyboard before any dialog or loading view appears.
        passwordEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);

        if (isInternetOn()) {

            // In developing mode, an empty password with a filled ID is replaced by the ID's first
            // five characters, and isFormValid is skipped. A shorter ID is used whole.
            if (Constants.DEVELOPING_MODE && passwordEditText.getText().toString().trim().length() == 0
                    && customerIdEditText.getText().toString().trim().length() != 0) {
                passwordEditText.setText(customerIdEditText.getText().toString().substring(0, Math.min(5, customerIdEditText.getText().toString().length())));
                // In developing mode the whole ID becomes the session customer number, whatever
                // its length.
                MobileSession.customerId = customerIdEditText.getText().toString();

                executeTask(new FirstLoginRequestTask());

            } else if (isFormValid()) {
                // After isFormValid the field length is 1 to 8 or 11. A customer number such as
                // 12345678 is stored in the session, while an 11-digit identity number or a masked
                // value leaves "0", to be replaced from the response.
                if (customerIdEditText.getText().toString().length() != 11 && !customerIdEditText.getText().toString().contains("*")) {// Giriş
                    // yapma
                    // ekranında
                    // Tckn
                    // girilmişse
                    // MobilSession'a
                    // tekrar
                    // atmaya
                    // gerek
                    // yok.
                    // Dönen
                    // cevapta
                    // veri
                    // geliyordu
                    MobileSession.customerId = customerIdEditText.getText().toString();
                } else {
                    MobileSession.customerId = "0";
                }
                executeTask(new FirstLoginRequestTask());
            }
        } else {
            CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.msg_no_internet), asset);
        }
    }

    /**
     * Runs the first-login request. onPreExecute shows the loading view, and onPostExecute always
     * hides it, including after its own exception.
     */
    private class FirstLoginRequestTask extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            showLoading();

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                String TrIdentifier = "";

                captcha = txtCaptcha.getText().toString();

                // Only a value longer than 8 characters is sent as the identifier. For example,
                // 12345678 sends an empty string and relies on MobileSession.customerId,
                // 12345678901 sends itself, and 12*******01 sends rememberedTCKNo.
                if (customerIdEditText.getText().toString().length() > 8 && !customerIdEditText.getText().toString().contains("*")) {
                    TrIdentifier = customerIdEditText.getText().toString();
                }

                if (customerIdEditText.getText().toString().length() > 8 && customerIdEditText.getText().toString().contains("*")) {
                    TrIdentifier = rememberedTCKNo;
                }

                result = AuthenticationModel.firstLoginCheck(FirstLoginActivity.this, passwordEditText.getText().toString(), TrIdentifier, isAstActivationLogin, reNewCaptcha, captcha);
            } catch (Exception e) {
                // A failed request also removes the stored number when remember-me is checked. The
                // error then goes back as a JSON error string, so onPostExecute takes its error
                // branch.
                if (rememberMe.isChecked()) {
                    AuthenticationModel.clearRememberedCustomerNo(FirstLoginActivity.this);
                }
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        protected void onPostExecute(final String response) {
            try {
                // handleError returning true for the parsed response is treated as the success
                // path. A missing SmsLogId, ShowCaptcha or Captcha key makes getString or
                // getBoolean throw JSONException, which is reported in the catch at the end.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {//doğru yol.
                    JSONObject json = new JSONObject(response);
                    String smsLogId = json.getString("SmsLogId");

                    // The remember-me choice is saved only after a successful response. A masked
                    // field saves the full rememberedTCKNo, not the asterisks.
                    if (rememberMe.isChecked()) {
                        if (customerIdEditText.getText().toString().contains("*")) {
                            AuthenticationModel.setRememberedCustomerNo(rememberedTCKNo, FirstLoginActivity.this);
                        } else {
                            AuthenticationModel.setRememberedCustomerNo(customerIdEditText.getText().toString(), FirstLoginActivity.this);
                        }
                    } else {
                        AuthenticationModel.clearRememberedCustomerNo(FirstLoginActivity.this);
                    }

                    MobileSession.sessionToken = json.get("Token").toString();
                    // Gson parses the whole response again into the DTO kept for the rest of the
                    // session.
                    MobileSession.firstLoginResponse = new com.google.gson.Gson().fromJson(response, FirstLoginResponseDTO.class);
                    try {
                        // Marks the session timeout control as "counter" only when the response
                        // has timeout info and the login did not come from activation. Any
                        // exception here is ignored.
                        if (MobileSession.firstLoginResponse.SessionTimeoutInfo != null && !fromAstActivation) {
                            MobileSession.SessionTimeoutInfoControl = "counter";

                        }
                    } catch (Exception ex) {

                    }

                    try {
                        // Replaces the "0" placeholder from the identity-number path with the
                        // customer ID returned by the server.
                        if (MobileSession.customerId.equals("0") || MobileSession.customerId == null || MobileSession.customerId.equals(""))
                            MobileSession.customerId = String.valueOf(MobileSession.firstLoginResponse.getCustomer().getCustomerID());
                    } catch (Exception ex) {

                    }


                    showCaptcha = false;
                    showCaptcha = json.getBoolean("ShowCaptcha");

                    // This is the Base64 image data, which shadows the field that holds the typed
                    // captcha text.
                    String captcha = json.getString("Captcha");


                    // The token and session data are already stored at this point. A captcha
                    // request keeps the user on this screen for another attempt that includes the
                    // captcha text.
                    if (showCaptcha) {
                        setCaptcha(captcha);
                        llCaptcha.setVisibility(View.VISIBLE);
                    } else {
                        Intent tabIntent;

                        tabIntent = new Intent(FirstLoginActivity.this, SecondLoginActivity.class);
                        tabIntent.putExtra("smsLogId", smsLogId);
                        tabIntent.putExtra("fromAstActivation", fromAstActivation);

                        // Both fields are emptied after the launch, so returning to this screen
                        // shows a blank form.
                        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(tabIntent);
                        passwordEditText.setText("");
                        customerIdEditText.setText("");

                    }

                } else {
                    JSONObject json = new JSONObject(response);
                    // The code is read from ResponseStatus.Error.Code. The generate-captcha code
                    // always fetches a new captcha. The invalid-captcha and PIN-error codes fetch
                    // one only while the captcha panel is visible, and all other codes do nothing
                    // more here.
                    String ErrorCode = json.getJSONObject("ResponseStatus").getJSONObject("Error").get("Code").toString();
                    if (ErrorCode.equals("VERIBRANCH.MOBILE_CAPTCHA_INVALID") || ErrorCode.equals("VERIBRANCH.MOBILE_PIN_ERROR") || ErrorCode.equals("VERIBRANCH.MOBILE_GENERATE_CAPTCHA")) {
                        if (ErrorCode.equals("VERIBRANCH.MOBILE_GENERATE_CAPTCHA")) {
                            refreshCaptcha();
                        } else {
                            if (llCaptcha.getVisibility() == View.VISIBLE) {
                                refreshCaptcha();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);//yanlış yol
            }
            // Runs after both branches and after the catch, so the loading view is hidden in every
            // case that reaches this method.
            hideLoading();
        }
    }

    /**
     * The captcha text is cleared first so an answer for the old image is not sent. The string is
     * Base64-decoded with DEFAULT flags and read as an image. If the bytes cannot form a Drawable,
     * the previous image stays.
     */
    public void setCaptcha(String captcha) {
        txtCaptcha.getText().clear();
        byte[] bytesBase64 = android.util.Base64.decode(captcha.getBytes(), android.util.Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytesBase64);
        Drawable d = Drawable.createFromStream(bais, "captcha");
        if (d != null) {
            captchaImageView.setImageDrawable(d);
        }
    }

    /**
     * Checks three rules in order and shows a dialog only for the first one that fails. The ID
     * must be 1 to 11 characters, must not be 9 or 10 characters, and the PIN must be exactly 5
     * characters. For example, a 10-character ID gets the identity-number information message, and
     * a masked 11-character ID passes.
     */
    public boolean isFormValid() {
        boolean valid = false;

        if (customerIdEditText.getText().toString().length() < 1 || customerIdEditText.getText().toString().length() > 11) {
            CommonDialog.showDialog(getContext(), "Hatalı Giriş", "Müşteri / T.C. Kimlik Numaranızı Giriniz", asset);
        } else if (customerIdEditText.getText().toString().length() > 8 && customerIdEditText.getText().toString().length() < 11) {
            CommonDialog.showDialog(getContext(), getString(R.string.information), getString(R.string.msg_tckn_info), asset);
        } else if (passwordEditText.getText().toString().length() != 5) {
            CommonDialog.showDialog(getContext(), "Hatalı Giriş", "Lütfen şifrenizi 5 karakter olarak giriniz.", asset);
        } else {
            valid = true;
        }

        return valid;
    }
}
