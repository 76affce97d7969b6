/*
 * Collects an identity number, a mobile number and a captcha before login, then checks them with
 * the server through ApplicationModel. When the window first gains focus, GetSessionKdTask fetches
 * a session string, stores its sessionKd and then starts GetCaptchaDrawable, which loads the
 * captcha image for that session; the refresh button runs the same chain again. Pressing next
 * checks the field lengths and runs CheckCustomerTask with the shared sessionKd, tckn and
 * phoneNumber. On success it opens OnlineAppSmsConfirmationActivity with the session and phone
 * number, and each task shows loading before it starts and hides it when its result arrives.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.ApplicationResponseDTO;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineApplicationActivity extends BaseActivity {

    private ImageView imgCaptcha;
    private EditText txt_tckn, txt_mobile_no, txt_captcha;
    private ApplicationResponseDTO appResponse;
    private ImageView btnRefresh;
    /**
     * sessionKd comes from the latest successful GetSessionKdTask and is read by both other tasks;
     * tckn and phoneNumber are set in onNextPressed on the UI thread and read by CheckCustomerTask
     * on its background thread.
     */
    private String sessionKd, tckn, phoneNumber;
    /**
     * Limits the session fetch in onWindowFocusChanged to the first focus change, so regaining
     * focus later does not replace the session and captcha.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_online_application);

        LinearLayout headerContainer = findViewById(R.id.ll_header);
        // The standard header is hidden because setNewTitleView supplies this screen's title and
        // continue action.
        headerContainer.setVisibility(View.GONE);

        setNewTitleView(getString(R.string.onlayn_aplikasyon), getString(R.string.continue_txt), false);
        screenBlock(false);

        txt_tckn = (EditText) findViewById(R.id.txt_tckn);
        txt_mobile_no = (EditText) findViewById(R.id.txt_mobile_no);
        ((MaskedEditText) txt_mobile_no).setMaskText("(###) ###-####");
        txt_captcha = (EditText) findViewById(R.id.txt_captcha);
        imgCaptcha = (ImageView) findViewById(R.id.img_captcha);
        setNextButtonActive();

        btnRefresh = (ImageView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new session brings a new captcha image through GetSessionKdTask, so the typed
                // code is cleared because it belongs to the old image.
                executeTask(new OnlineApplicationActivity.GetSessionKdTask());
                txt_captcha.setText("");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstLoad) {
            executeTask(new GetSessionKdTask());
            firstLoad = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNextPressed() {

        tckn = txt_tckn.getText().toString();
        // strip the phone mask characters and unfilled slots
        phoneNumber = txt_mobile_no.getText().toString()
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("_", "");
        String captcha = txt_captcha.getText().toString();
        // Only minimum lengths are checked and the first failing field wins. For example, "(555)
        // 123-4567" becomes "5551234567", which is 10 characters and passes, and the captcha needs
        // at least 5 characters.
        if (tckn.length() < 11) {
            CommonDialog.showDialog(this, "Uyarı", "Lütfen 11 haneli T.C. kimlik numaranızı giriniz.", getAssets());
        } else if (phoneNumber.length() < 10) {
            CommonDialog.showDialog(this, "Uyarı",
                    "Lütfen cep telefonu numaranızı 10 hane olarak giriniz.", getAssets());
        } else if (captcha.length() < 5) {
            CommonDialog.showDialog(this, "Uyarı", "Lütfen güvenlik kodunu giriniz. ", getAssets());
        } else {
            executeTask(new CheckCustomerTask(captcha));
        }
    }

    /**
     * Sends the session, captcha, identity number and split phone number to the server, and opens
     * the SMS confirmation screen only when handleError accepts the response.
     */
    private class CheckCustomerTask extends AsyncTask<Void, Void, String> {

        private final String captcha;

        CheckCustomerTask(String captcha) {
            this.captcha = captcha;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String response = null;
            try {
                // The phone is split into its first three digits and the next seven: "5551234567"
                // gives "555" and "1234567". substring(3, 10) needs at least ten characters, which
                // onNextPressed guarantees, and any characters past the tenth are dropped.
                response = ApplicationModel.CheckCustomer(OnlineApplicationActivity.this, sessionKd,
                        captcha,
                        tckn, phoneNumber.substring(0, 3), phoneNumber.substring(3, 10));
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), OnlineApplicationActivity.this, true);
                // The exception is also returned as JSON, so onPostExecute still receives a
                // non-null response and runs it through handleError.
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                if (response != null) {
                    // Only a true result from handleError moves on; otherwise the loading is
                    // hidden and the user stays on this screen.
                    if (ErrorModel.handleError(true, new JSONObject(response), OnlineApplicationActivity.this, false)) {
                        // activite geç

                        Intent i = new Intent(OnlineApplicationActivity.this,
                                OnlineAppSmsConfirmationActivity.class);
                        i.putExtra("Session", sessionKd);
                        i.putExtra("PhoneNumber", phoneNumber);
                        startActivity(i);
                    }

                }
            } catch (Exception e) {
                // A response that is not valid JSON lands here, and hideLoading below still runs
                // because it sits outside the try.
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Loads the captcha image for the current sessionKd. An exception is reported and leaves the
     * result null, and a null result shows a generic error dialog instead of an image.
     */
    private class GetCaptchaDrawable extends AsyncTask<Void, Void, Drawable> {

        @Override
        protected Drawable doInBackground(Void... arg0) {

            Drawable response = null;
            try {
                response = ApplicationModel.GetCaptchaDrawable(OnlineApplicationActivity.this,
                        sessionKd);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(Drawable response) {

            if (response != null) {
                imgCaptcha.setImageDrawable(response);
            } else {
                CommonDialog.showDialog(OnlineApplicationActivity.this, "Hata",
                        "işleminizi şu an gerçekleştiremiyoruz.", getAssets());
            }
            hideLoading();
        }
    }

    private class GetSessionKdTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String response = null;
            try {
                response = ApplicationModel.GetSessionString(OnlineApplicationActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                if (response != null) {
                    if (ErrorModel.handleError(true, new JSONObject(response), OnlineApplicationActivity.this, false)) {
                        // The session is parsed and stored before GetCaptchaDrawable starts, so
                        // the captcha is fetched for this same session.
                        appResponse = new ApplicationResponseDTO(response);
                        sessionKd = appResponse.getSessionKd();
                        executeTask(new GetCaptchaDrawable());
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
