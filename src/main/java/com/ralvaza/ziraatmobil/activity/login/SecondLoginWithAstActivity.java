package com.ralvaza.ziraatmobil.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.security.AstTransactionActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.ASTManager;
import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTTransactionStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

/**
 * Login with the Ralvaza Onay (AST) PIN. The PIN goes to the AST SDK; a completed SDK login
 * gives a one-time token.
 * With "fromFirstLogin" true (welcome screen) that token logs the customer in to the bank through
 * MidentityPinLogin and the main menu opens. With it false (the AST menu, a push notification or
 * an offline-certificate error) the login only unlocks AST: an operation that arrived for approval
 * during the login is shown on AstTransactionActivity, then the screen returns RESULT_OK.
 */
public class SecondLoginWithAstActivity extends BaseActivity {

    /**
     * Request code of the approval screen opened for a waiting operation.
     */
    private static final int TRANSACTION_REQUEST = 99;

    private EditText pinEditText;
    private boolean fromFirstLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second_login_with_ast);
        setNewTitleView(getString(R.string.ralvaza_approve), null, false);

        // Absent (as from the notification) means the approval use, not the bank login.
        fromFirstLogin = getIntent().getBooleanExtra("fromFirstLogin", false);

        pinEditText = (EditText) findViewById(R.id.et_ast_pin);
        pinEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Util.changeFontGothamBook(pinEditText, getContext(), Typeface.NORMAL);

        TextView info = (TextView) findViewById(R.id.tv_ast_login_info);
        Util.changeFontGothamBook(info, getContext(), Typeface.NORMAL);

        Button buttonLogin = (Button) findViewById(R.id.b_login);
        Util.changeFontGothamBook(buttonLogin, getContext(), Typeface.NORMAL);
        buttonLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginButtonPressed();
            }
        });

        pinEditText.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key logs in too.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButtonPressed();
                }
                return false;
            }
        });

        TextView forgotPin = (TextView) findViewById(R.id.tv_forgot_password);
        Util.changeFontGothamBook(forgotPin, getContext(), Typeface.NORMAL);
        forgotPin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondLoginWithAstActivity.this, ForgotPinActivity.class);
                intent.putExtra("TransactionName", TransactionName.ONLINE_MIDENTITY_PIN);
                startActivity(intent);
            }
        });

        screenBlock(false);
    }

    private void loginButtonPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);

        String pin = pinEditText.getText().toString();
        if (pin.length() == 0) {
            CommonDialog.showDialog(this, getString(R.string.warning),
                    getString(R.string.msg_on_wrong_input), getAssets());
            return;
        }

        showLoading();
        // The SDK answers through the login listener; the answer is handled on the main thread.
        getAppClass().getASTManager().loginWithAst(pin, fromFirstLogin, new LoginInterface() {

            @Override
            public void astLoginCallback(final ASTLoginStatus status, final String otp) {
                getAppClass().getLoginListener().removeListener(this);
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        onAstLogin(status, otp);
                    }
                });
            }
        });
    }

    private void onAstLogin(ASTLoginStatus status, String otp) {
        hideLoading();
        switch (status) {
            case LOGIN_COMPLETED:
                pinEditText.setText("");
                if (getAppClass().getASTManager().isFromFirstLogin()) {
                    executeTask(new MidentityPinLogin(this, otp));
                } else {
                    showWaitingTransaction();
                }
                break;
            case LOGIN_FAILED:
                CommonDialog.showDialog(getContext(), getString(R.string.warning),
                        getString(R.string.wrong_pin_message), getAssets());
                break;
            case LOGIN_UNKNOWN_CERTIFICATE:
                // The certificate on this device is no longer valid: AST is deactivated and the
                // customer is sent back to the welcome screen.
                getAppClass().getASTManager().deactivateAst(true,
                        new MidentityPinLoginDeactivationCallback(new MidentityPinLogin(this, otp),
                                getString(R.string.unknown_certificate)));
                break;
        }
    }

    /**
     * Opens the approval screen for the operation the SDK reported during the login (while this
     * screen was current, ASTManager only marked it as waiting). Without one the AST login itself
     * is the result.
     */
    private void showWaitingTransaction() {
        ASTManager astManager = getAppClass().getASTManager();
        if (astManager.getAstTransactionStatus() == ASTTransactionStatus.TRANSACTION_WAITING) {
            astManager.setAstTransactionStatus(ASTTransactionStatus.TRANSACTION_DEFAULT);
            Intent intent = new Intent(this, AstTransactionActivity.class);
            intent.putExtra("transactionInfo", astManager.getTransactionInfo());
            intent.putExtra("timeoutValue", astManager.getLastTransactionTimeout());
            startActivityForResult(intent, TRANSACTION_REQUEST);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The AST login succeeded whatever was decided on the operation.
        if (requestCode == TRANSACTION_REQUEST) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Keeps the session of a successful PIN login the way the first login does: the token, the
     * customer and the session timeout settings that the following screens read.
     */
    private void keepLoginSession(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (BaseResponseDTO.isSuccess(json)) {
                MobileSession.sessionToken = json.get("Token").toString();
                MobileSession.firstLoginResponse = new Gson().fromJson(response, FirstLoginResponseDTO.class);
                MobileSession.customerId = String.valueOf(MobileSession.firstLoginResponse.getCustomer().getCustomerID());
                if (MobileSession.firstLoginResponse.SessionTimeoutInfo != null) {
                    MobileSession.SessionTimeoutInfoControl = "counter";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bank login with the one-time token of the AST login (MidentityPinLogin). The answer is
     * handled by MidentityPinLoginResponseRunnable, a failed request by
     * MidentityPinLoginErrorRunnable.
     */
    static class MidentityPinLogin extends AsyncTask<Void, Void, Void> {
        final SecondLoginWithAstActivity activity;
        final String otp;

        MidentityPinLogin(SecondLoginWithAstActivity activity, String otp) {
            this.activity = activity;
            this.otp = otp;
        }

        @Override
        protected void onPreExecute() {
            activity.showLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String response = AuthenticationModel.midentityPinLogin(activity, otp);
                activity.keepLoginSession(response);
                activity.runOnUiThread(new MidentityPinLoginResponseRunnable(this, response));
            } catch (Exception e) {
                activity.runOnUiThread(new MidentityPinLoginErrorRunnable(this));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs after the answer's runnable; only a warning left on this screen still has the
            // loading shown.
            activity.hideLoading();
        }
    }
}
