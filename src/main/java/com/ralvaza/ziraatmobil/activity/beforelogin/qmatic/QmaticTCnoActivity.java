package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.IsTckNoValidResponsePOJO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows Tc number input screen. User can input any Tc number.
 * After clicking sending button system checks Tc number is valid. If it is,
 * system navigates user to QMaticMyTicketsActivity. If it is not, system shows
 * a warning and does not navigate user any where.
 */
public class QmaticTCnoActivity extends BaseActivity implements TextWatcher {

    /**
     * Set on each next-button press: the full remembered number when the input is masked,
     * otherwise the typed text.
     */
    private String tcNo;
    private Context mContext;
    private EditText tcNoInput;
    private Button nextButton;
    private CheckBox rememberMe;
    private String rememberedTCKNo;
    /**
     * Keeps the full remembered number while the input shows the masked form.
     */
    private String rememberedInputTCKNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qmatic_tcno);
        setNewTitleView(getString(R.string.appointment_title), null, false);
        screenBlock(false);
        mContext = this;

        tcNoInput = (EditText) findViewById(R.id.qmatic_et_tckn);
        tcNoInput.addTextChangedListener(this);
        nextButton = (Button) findViewById(R.id.qmatic_btn_next);
        rememberMe = (CheckBox) findViewById(R.id.cb_remember_me);

        rememberedTCKNo = AuthenticationModel.getRememberedTCKNumber(this);
        rememberedInputTCKNo = rememberedTCKNo;

        /*
         * check if there is a remembered TCKNo in the system
		 */
        if (!rememberedTCKNo.isEmpty() && !rememberedTCKNo.equals("")) {
            try {
			         /* show remembered Tckn masked, keeping only the first
			         and last two digits. */
                if (rememberedTCKNo.toString().trim().length() == 11)
                    tcNoInput.setText(rememberedTCKNo.substring(0, 2)
                            + "*******"
                            + rememberedTCKNo.substring(9, 11));
                else
                    tcNoInput.setText(rememberedTCKNo);

                rememberMe.setChecked(true);
                rememberMe.setTextColor(getResources().getColor(R.color.gray_for_lines));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            rememberMe.setChecked(false);
            rememberMe.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        }

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /*
                 * if the tc number in the input is a remembered one, then set
			     * tcNo variable as "rememberedInputTCKNo".
			     */
                if (tcNoInput.getText().toString().contains("*"))
                    tcNo = rememberedInputTCKNo;
                else
                    tcNo = tcNoInput.getText().toString();
                // A session token is fetched first; validation runs only after it arrives.
                executeTask(new GetOfflineTokenRequestTask());

            }
        });

        tcNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a masked input clears it, so a masked value is never partly edited.
                // Clearing also disables the next button until 11 characters are typed.
                if (tcNoInput.getText().toString().contains("*"))
                    tcNoInput.setText("");
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked here; the content is validated by the server.
        if (s.length() == 11) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * AsyncTask class for requesting offline token. After success, this class
     * performs jobs after requesting offline token.
     */
    private class GetOfflineTokenRequestTask extends
            AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... args) {
            String response;
			/*
			 * Request and get offline token
			 */
            try {
                // On failure, the error is reported here and also returned as a JSON error string,
                // which onPostExecute passes to handleError again.
                response = PreLoginModel.getSessionToken(mContext);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                if (response != null
                        && ErrorModel.handleError(false, new JSONObject(response), mContext, false)) {
					/*
					 * Parse response and store session token
					 */
                    BaseResponsePOJO responsoPOJO = new Gson().fromJson(response, BaseResponsePOJO.class);
                    // Stored in the shared session so the validation request can send it.
                    MobileSession.sessionToken = responsoPOJO.getOfflineTransactionToken().toString();
                    executeTask(new TCnoIsValidRequestTask());
                }

            } catch (final JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, false);
            }
            hideLoading();
        }
    }

    /**
     * AsyncTask class for controlling any Tc number is valid or invalid after
     * entering it by user. If it is valid, user is navigated to my tickets
     * screen.
     */
    private class TCnoIsValidRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;

            try {
                // The numeric flag follows whether a session token already exists.
                response = QMaticModel.isTckNoValid(mContext,
                        MobileSession.sessionToken != null ? 1:0, tcNo,
                        MobileSession.sessionToken);
            } catch (final Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null
                        && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {
                    IsTckNoValidResponsePOJO tcknoValid = new Gson().fromJson(
                            response, IsTckNoValidResponsePOJO.class);

                    /*
					 * If there was no session token yet, store the received
					 * offline token and call the task once again
					 */
                    if (MobileSession.sessionToken == null) {
                        MobileSession.sessionToken = tcknoValid.getOfflineTransactionToken().toString();
                        executeTask(new TCnoIsValidRequestTask());
                    } else if (tcknoValid.getIsValid()) {
                        /* remember user choice */
                        if (rememberMe.isChecked()) {
                            /* new TCKN is entered to input */
                            if (!tcNoInput.getText().toString().contains("*"))
                                AuthenticationModel
                                        .setRememberedTCKNumber(
                                                tcNoInput.getText()
                                                        .toString(), QmaticTCnoActivity.this);
                        } else {
                            AuthenticationModel
                                    .clearRememberedTCKNumber(QmaticTCnoActivity.this);
                        }
							/*
						 * If TCKNumber is valid, go to the actual intended
						 * activity
						 */
                        Intent MyTickets = new Intent(mContext, QMaticMyTicketsActivity.class);
                        // Always the full number, even when the input showed the masked form.
                        MyTickets.putExtra("tckn", tcNo);
                        startActivity(MyTickets);
                    } else {
                        /*
					     * If TCKNumber is not valid, show a warning dialog
						 */
                        CommonDialog.showDialog(mContext, "Uyarı",
                                getString(R.string.qmatic_tc_warning),
                                getAssets());
                    }
                }
            } catch (final JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }

    }


}
