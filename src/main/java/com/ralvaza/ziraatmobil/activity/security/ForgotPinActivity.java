/*
 * Runs the first screen of a forgotten PIN or password flow. It collects an identity number, a
 * mobile number and a captcha answer, then opens the SMS confirmation screen. The captcha comes
 * from two chained GetCaptchaForPinTask runs through PreLoginModel.ForgotPinService: step 0
 * returns a session token and step 1 returns the image. The islemNo field picks the step and
 * sessionToken carries the token into every later call. A shared text watcher turns the Next
 * button on or off, onNextPressed checks the inputs again, and CheckCustomerTask sends them,
 * splitting the phone number by transaction type.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSmsConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.PreLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPinActivity extends BaseActivity {

    /**
     * The text watcher, onNextPressed and CheckCustomerTask all read these three inputs.
     */
    private EditText txt_tckn, txt_mobile_no, txt_captcha;
    private ImageView imgCaptcha, btnRefresh;
    private TransactionName transactionName;
    /**
     * sessionToken is set by the step 0 captcha response and sent with every later
     * ForgotPinService call. phoneNumber is filled in onNextPressed and forwarded to the SMS
     * screen.
     */
    private String sessionToken, tckn, phoneNumber;
    /**
     * Selects the step of the next GetCaptchaForPinTask: 0 fetches the token and 1 fetches the
     * image. Each task copies it when it is created.
     */
    private int islemNo;
    /**
     * Stays true until the first window focus event starts the captcha chain. After that, onResume
     * renews the captcha instead.
     */
    private boolean firstLoad = true;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays blocked until a captcha image is shown in
        // GetCaptchaForPinTask.onPostExecute.
        screenBlock(true);

        // The caller must pass extras with a TransactionName, otherwise getExtras() is null. The
        // value chooses the titles, the phone mask and how CheckCustomerTask splits the phone
        // number.
        transactionName = (TransactionName) getIntent().getExtras().getSerializable("TransactionName");

        setContentView(R.layout.act_online_application);

        // Looked up before the branch because every branch casts it to MaskedEditText to set a
        // mask, so the layout must supply that type.
        txt_mobile_no = (EditText) findViewById(R.id.txt_mobile_no);

        // ONLINE_PIN asks only for the last five digits. Both masks are 14 characters long, which
        // is the length the watcher requires.
        if (transactionName == TransactionName.ONLINE_PIN) {
            setNewTitleView(getString(R.string.forgot_pin), getString(R.string.continue_txt), false);
            TextView newPWDTV = (TextView) findViewById(R.id.tv_new_pwd);
            newPWDTV.setText(R.string.new_pin);

            ((MaskedEditText) txt_mobile_no).setMaskText("(5**) **#-####");
            txt_mobile_no.setHint("Telefon numaranızın son 5 hanesi");
        } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
            setNewTitleView(getString(R.string.login2_ast_forgot_passowrd), getString(R.string.continue_txt), false);
            TextView newPWDTV = (TextView) findViewById(R.id.tv_new_pwd);
            newPWDTV.setText(R.string.new_pin_code);
            ((MaskedEditText) txt_mobile_no).setMaskText("(###) ###-####");
        } else {
            setNewTitleView(getString(R.string.forgot_pwd), getString(R.string.continue_txt), false);
            ((MaskedEditText) txt_mobile_no).setMaskText("(###) ###-####");
        }

        txt_tckn = (EditText) findViewById(R.id.txt_tckn);
        txt_tckn.setHint(R.string.identity_no2);
        txt_captcha = (EditText) findViewById(R.id.txt_captcha);
        imgCaptcha = (ImageView) findViewById(R.id.img_captcha);
        btnRefresh = (ImageView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renewCaptcha();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For ONLINE_PIN, when the field is full length but the cursor is at 0, the cursor
                // jumps to index 8. In "(5**) **#-####" that is the first '#' slot.
                if (txt_mobile_no.length() == 14 && txt_mobile_no.getSelectionEnd() == 0 && transactionName == TransactionName.ONLINE_PIN) {
                    txt_mobile_no.setSelection(8);
                }
                // Needs at least 10 characters of identity number, exactly 14 characters of mobile
                // text (the mask length) and at least 5 characters of captcha. Anything less keeps
                // Next inactive.
                if (txt_tckn.length() >= 10 && txt_mobile_no.length() == 14 && txt_captcha.length() >= 5) {
                    setNextButtonActive();
                } else {
                    setNextButtonPassive();
                }
            }
        };
        // The same watcher is attached to all three fields, so an edit in any of them re-checks
        // all three conditions.
        txt_tckn.addTextChangedListener(textWatcher);
        txt_mobile_no.addTextChangedListener(textWatcher);
        txt_captcha.addTextChangedListener(textWatcher);

        // For ONLINE_PIN, focusing the phone field replaces the hint with the slot pattern,
        // showing open slots as underscores.
        txt_mobile_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (txt_mobile_no.hasFocus() && transactionName == TransactionName.ONLINE_PIN) {
                    txt_mobile_no.setHint("(5**) **_-____");
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This callback can fire many times. The flag makes sure only the first one starts the
        // chain, with islemNo reset so the chain begins at the token step.
        if (firstLoad) {
            islemNo = 0;
            executeTask(new GetCaptchaForPinTask());
            firstLoad = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Restarts the whole two-step chain from step 0, so a fresh token is fetched along with the
     * image. The old answer is cleared because it cannot match the new image.
     */
    private void renewCaptcha() {

        islemNo = 0;
        executeTask(new GetCaptchaForPinTask());
        txt_captcha.setText("");
    }

    @Override
    protected void onNextPressed() {
        tckn = txt_tckn.getText().toString();
        // Mask punctuation and unfilled slots ('_') are stripped, so "(532) 123-4567" becomes
        // "5321234567". The substring calls in CheckCustomerTask need at least these 10 characters.
        phoneNumber = txt_mobile_no.getText().toString().replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("_", "");
        String captcha = txt_captcha.getText().toString();

        // The checks run in order and stop at the first failure, which shows a single dialog.
        // CheckCustomerTask starts only when all three pass.
        if (tckn.length() < 10) {
            CommonDialog.showDialog(ForgotPinActivity.this, "Uyarı", "Lütfen 11 haneli T.C. kimlik numaranızı giriniz.", getAssets());

        } else if (phoneNumber.length() < 10) {
            CommonDialog.showDialog(ForgotPinActivity.this, "Uyarı", "Lütfen cep telefonu numaranızı 10 hane olarak giriniz.", getAssets());

        } else if (captcha.length() < 5) {
            CommonDialog.showDialog(ForgotPinActivity.this, "Uyarı", "Lütfen güvenlik kodunu giriniz. ", getAssets());

        } else {
            // all inputs are valid. continue
            executeTask(new CheckCustomerTask());
        }
    }

    // islemNo=0: ilk captcha için, sessionToken'ın alınması için.
    // islemNo=1: ilk captcha geldikten sonra alınan session token ile
    // çağrılıyor.
    public class GetCaptchaForPinTask extends AsyncTask<Void, Void, String> {

        private final int step = islemNo;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject request = new JSONObject();
                // IslemNo is always 1 here. The islemNo value taken when the task is created is
                // sent as "Action": 0 asks for the token, 1 asks for the captcha image.
                request.put("IslemNo", 1);
                request.put("Action", step);
                // On the first step 0 the token is still unset. On a renewal it still holds the
                // previous token.
                return PreLoginModel.ForgotPinService(ForgotPinActivity.this, request, sessionToken, transactionName);

            } catch (Exception ex) {
                // The returned error JSON is parsed again in onPostExecute, where handleError
                // decides that the chain stops.
                ErrorModel.handleError(true, Util.generateJSONError(ex), ForgotPinActivity.this, true);
                return Util.generateJSONError(ex).toString();
            }
        }

        @Override
        protected void onPostExecute(String actionResult) {
            try {
                JSONObject jsonObject;
                if (actionResult != null) {
                    jsonObject = new JSONObject(actionResult);
                    // Only a true result lets the chain go on. Otherwise no token or image is
                    // stored and the screen stays blocked.
                    if (ErrorModel.handleError(true, jsonObject, ForgotPinActivity.this, false)) {
                        // The constructed object is discarded. The token and captcha are read
                        // afterwards through static getters, so this parse must come before them.
                        new PreLoginResponseDTO(actionResult);
                        if (step == 0) {
                            sessionToken = PreLoginResponseDTO.getOfflineToken();
                            // islemNo must be set to 1 before the next task is constructed so that
                            // task captures step 1. The chain ends after the image arrives.
                            islemNo = 1;
                            executeTask(new GetCaptchaForPinTask());
                        } else {
                            String captchaImageString = PreLoginResponseDTO.getCaptchaString();
                            // The captcha arrives as Base64 image bytes.
                            byte[] imageAsBytes = Base64.decode(captchaImageString.getBytes(), Base64.DEFAULT);
                            InputStream is = new ByteArrayInputStream(imageAsBytes);
                            // Drawable.createFromStream returns null for bytes it cannot decode as
                            // an image, which leaves the captcha view empty.
                            Drawable d = Drawable.createFromStream(is, "captcha");
                            imgCaptcha.setImageDrawable(d);
                            screenBlock(false);
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), ForgotPinActivity.this.getContext(), false);
            }
            // Runs after success, a handled error or a JSONException.
            hideLoading();
        }
    }

    public class CheckCustomerTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject jSONObject = new JSONObject();
                // This local shadows the field and strips the view text the same way onNextPressed
                // does.
                String phoneNumber = txt_mobile_no.getText().toString().replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("_", "");
                jSONObject.put("IslemNo", 2);
                jSONObject.put("Action", 1);
                jSONObject.put("Captcha", txt_captcha.getText().toString());
                jSONObject.put("TcKimlikNo", txt_tckn.getText().toString());
                // For ONLINE_PIN the area code is fixed at "999" and CepNo is characters 5 to 9.
                // For example, "(5**) **1-2345" strips to "5****12345" and gives "12345".
                if (transactionName == TransactionName.ONLINE_PIN) {
                    jSONObject.put("CepAlanKd", "999");
                    jSONObject.put("CepNo", phoneNumber.substring(5, 10));
                } else {
                    // For other types, "(532) 123-4567" becomes "5321234567", so the area code is
                    // "532" and CepNo is "1234567". Text shorter than 10 characters makes
                    // substring throw, which the catch below turns into error JSON.
                    jSONObject.put("CepAlanKd", phoneNumber.substring(0, 3));
                    jSONObject.put("CepNo", phoneNumber.substring(3, 10));
                }
                return PreLoginModel.ForgotPinService(ForgotPinActivity.this, jSONObject, sessionToken, transactionName);

            } catch (Exception ex) {
                ErrorModel.handleError(true, Util.generateJSONError(ex), ForgotPinActivity.this, true);
                return Util.generateJSONError(ex).toString();
            }
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(String actionResult) {
            try {
                if (actionResult != null) {
                    JSONObject jsonObject = new JSONObject(actionResult);
                    // On success the token, the stripped phoneNumber field and the transaction
                    // type go to the SMS screen. This activity is not finished, so coming back
                    // lands in onResume, which renews the captcha.
                    if (ErrorModel.handleError(false, jsonObject, ForgotPinActivity.this, false)) {
                        Intent intent = new Intent(ForgotPinActivity.this, OnlineAppSmsConfirmationActivity.class);
                        intent.putExtra("Session", sessionToken);
                        intent.putExtra("PhoneNumber", phoneNumber);
                        intent.putExtra("TransactionName", transactionName);
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), ForgotPinActivity.this.getContext(), false);
            }
            hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return to the screen, e.g. from the SMS screen, fetches a new captcha and clears the
        // typed code. The first load is left to onWindowFocusChanged: two chains at once mix
        // their token and captcha answers.
        if (!firstLoad) {
            renewCaptcha();
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour.
        super.onBackPressed();
    }
}
