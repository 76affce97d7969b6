/*
 * Collects the applicant's identity number, customer number, phone and income, and sends them with
 * the loan amount, type and term passed in the intent extras. The request runs in two phases on
 * background tasks. On the first press, a task with action 0.0 and no token fetches
 * OfflineTransactionToken. Its result then starts a second task with action 1.0 and that token,
 * and the server's Message is shown in a dialog. The click handler sets the string fields and the
 * worker thread reads them, while the token stays for the activity's lifetime, so later presses
 * skip the token phase.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for credit application operation
 */
public class CreditApplicationActivity extends BaseActivity {
    /**
     * Stays null until the first successful response. Once set, it is sent on every request, and
     * onPostExecute treats a non-null value as the second phase.
     */
    private String offlineTransactionToken = null;
    /**
     * These request values are copied from the inputs on each valid click (or from extras for
     * term, type and amount) and read by the background task.
     */
    private String tcKimlikNo = "";
    private String musteriNo = "";
    private String vade = "";
    private String krediTipi = "";
    private String gelir = "";
    private String cepNo = "";
    private String krediTutari = "";

    private JSONObject responseObj;
    private Bundle extras;
    private String warningMessage;
    private EditText tcKimlikNoEditText;
    private EditText musteriNoEditText;
    private EditText cepNoEditText;
    /**
     * Created with the activity and placed into f_amount_text in onCreate. Its amount field holds
     * the income that is sent as gelir.
     */
    private MoneyEditTextFragment loanAmount = new MoneyEditTextFragment();
    private Button request;
    private ScrollView scrollContent;

    private CreditApplicationRequestTask creditApplicationRequestTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_credit_request);

        setNewTitleView(getString(R.string.credit_request_title), null, false);

        extras = getIntent().getExtras();
        // get accept button
        request = (Button) findViewById(R.id.bt_accept_req);
        // get tcNo EditText
        tcKimlikNoEditText = (EditText) findViewById(R.id.et_tc_no);
        ((MaskedEditText) tcKimlikNoEditText).setMaskText("###########");
        // get musteriNo Edittext
        musteriNoEditText = (EditText) findViewById(R.id.et_customer_no);
        ((MaskedEditText) musteriNoEditText).setMaskText("########");
        // get CepNo EditText
        cepNoEditText = (EditText) findViewById(R.id.et_tel_no);
        ((MaskedEditText) cepNoEditText).setMaskText("(###) ###-####");
        // get calculation container
        scrollContent = (ScrollView) findViewById(R.id.sv_calculation);

        krediTutari = extras.getString("krediTutari");
        krediTipi = extras.getString("krediTipi");
        vade = extras.getString("vade");

        // The fragment's views are not touched here. They are first used in onWindowFocusChanged,
        // after the transaction has run.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_amount_text, loanAmount);
        ft.commit();

        // init accept button on click method
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure, isValid has already set warningMessage, which the else branch shows.
                if (isValid()) {
                    tcKimlikNo = tcKimlikNoEditText.getText().toString();
                    // Keeps only digits, so the masked "(555) 123-4567" becomes "5551234567".
                    cepNo = cepNoEditText.getText().toString().replaceAll("\\D", "");
                    musteriNo = musteriNoEditText.getText().toString();
                    gelir = loanAmount.getAmount().getText().toString();

                    // Always starts with action 0.0. If a token was already stored by an earlier
                    // press, that token is sent with 0.0, and the response goes straight to the
                    // message dialog.
                    creditApplicationRequestTask = new CreditApplicationRequestTask(0.0);
                    creditApplicationRequestTask.execute();
                }
                else {
                    CommonDialog.showDialog(CreditApplicationActivity.this, getString(R.string.warning), warningMessage, getAssets());
                }
            }
        });
        screenBlock(false);
    }

    /**
     * Checks the fields in order and records the message for the first empty one. The customer
     * number is not checked, so it may be empty when the request is sent.
     */
    private boolean isValid() {
        boolean valid = false;
        if (tcKimlikNoEditText.getText().toString().length() == 0) {
            warningMessage = getString(R.string.msg_type_tc_no);
        }
        else if (cepNoEditText.getText().toString().length() == 0) {
            warningMessage = getString(R.string.msg_type_tel_no);
        }
        else if (loanAmount.getAmount().getText().toString().length() == 0) {
            warningMessage = getString(R.string.msg_type_emolument);
        }
        else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every window focus change, so the styling is reapplied and the focus listener
        // below is replaced each time.
        loanAmount.getAmount().setTextSize(16.0F);
        loanAmount.getRightText().setTextSize(16.0F);
        loanAmount.getRightText().setText(getString(R.string.type_emolument));
        loanAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label toggles between a prompt and the currency. At first it shows the
                // prompt, so the first focus takes the else-if branch and switches to currency. A
                // later focus with the amount still empty finds currency, scrolls down and
                // restores the prompt. With an amount typed and currency shown, neither branch
                // runs.
                if (loanAmount.getRightText().getText().toString().equals(getString(R.string.currency)) && loanAmount.getAmount().getText().toString().equals("")) {
                    scrollToBottom();
                    loanAmount.getRightText().setText(R.string.type_emolument);
                }
                else if (!loanAmount.getRightText().getText().toString().equals(getString(R.string.currency)) || loanAmount.getAmount().getText().toString().equals("")) {
                    loanAmount.getRightText().setText(R.string.currency);
                }
                // Posting defers showing the keyboard until the focus change has been handled.
                loanAmount.getAmount().post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(loanAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Waits 200 ms on a separate thread so the layout can settle, then scrolls on the thread that
     * created the handler. An interrupt only cuts the wait short.
     */
    private void scrollToBottom() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                }
                catch (InterruptedException e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollContent.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }).start();
    }

    /**
     * Action 0.0 requests the token, and action 1.0 submits the application with it.
     */
    private class CreditApplicationRequestTask extends AsyncTask<Void, Void, String> {
        private double action;

        public CreditApplicationRequestTask(double action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... input) {
            // Raises only this worker thread's priority for the duration of the network call.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            String result = null;
            try {
                // Before the token exists, null is passed in its place. Afterwards, the stored
                // token is passed.
                if(offlineTransactionToken != null) {
                    result = CalculationToolsModel.creditApplicationCheck(CreditApplicationActivity.this,
                                                                                    action,
                                                                                    offlineTransactionToken,
                                                                                    tcKimlikNo,
                                                                                    musteriNo,
                                                                                    vade,
                                                                                    krediTipi,
                                                                                    gelir,
                                                                                    cepNo,
                                                                                    krediTutari);
                }
                else {
                    result = CalculationToolsModel.creditApplicationCheck(CreditApplicationActivity.this,
                                                                                    action,
                                                                                    null,
                                                                                    tcKimlikNo,
                                                                                    musteriNo,
                                                                                    vade,
                                                                                    krediTipi,
                                                                                    gelir,
                                                                                    cepNo,
                                                                                    krediTutari);
                }
            }
            catch (Exception e) {
                // Reports the exception, then returns it in the same JSON error form, so
                // onPostExecute handles it like a server error.
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditApplicationActivity.this.getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Continues only when there is a result and handleError returns true for it.
                // Otherwise control falls through to unblocking the screen.
                if (result != null && ErrorModel.handleError(true, new JSONObject(result), CreditApplicationActivity.this.getContext(), false)) {
                    responseObj = new JSONObject(result);
                    if(offlineTransactionToken == null) {
                        // If the key is missing, a JSONException is thrown and handled by the
                        // catch below, and no second request is made.
                        offlineTransactionToken = responseObj.getString("OfflineTransactionToken").toString();
                        // Chains the submission phase with the new token. The early return skips
                        // screenBlock, because the chained task is still running.
                        CreditApplicationRequestTask creditParameterTask = new CreditApplicationRequestTask(1.0);
                        creditParameterTask.execute();
                        hideLoading();
                        return;
                    }
                    else {
                        // Second phase: the server's Message is shown in an untitled dialog.
                        warningMessage = responseObj.getString("Message").toString();
                        hideLoading();
                        CommonDialog.showDialog(CreditApplicationActivity.this, null, warningMessage, getAssets());
                    }
                }
            }
            catch (JSONException e) {
                // Parse failures are reported without stopping the cleanup that follows.
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditApplicationActivity.this.getContext(), false);
            }
            // Reached after the second phase, after any error response and after JSON failures, so
            // the screen is always unblocked at the end of the flow.
            screenBlock(false);
            hideLoading();
        }
    }
}
