/*
 * Lets a user set a new PIN or password, or create one, choosing which input section, title,
 * validation rules and server call to use from the transaction name passed in the launching
 * intent. onCreate reads the session token, transaction name and optional activation data from the
 * intent extras, shows the matching layout, and wires the approve button to a validation chain for
 * that transaction. Input that passes starts one background task. CreatePinTask serves ONLINE_PIN
 * and ONLINE_PASSWORD, CreatePasswordTask serves CREATE_PASSWORD, and DoAstActivation serves
 * ONLINE_MIDENTITY_PIN. A server task that ErrorModel.handleError accepts opens
 * ForgotPinSucceedActivity; a completed activation returns to the welcome screen.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ActivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.enums.AuthenticationType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Yeni Sifre Olusturma Ekrani
 */
public class ForgotPinCreateNewActivity extends BaseActivity {
    /**
     * Read from the "Session" extra and used only by CreatePinTask, which hands it to
     * PreLoginModel.ForgotPinService.
     */
    private String sessionToken;
    private Button btnApprove;
    /**
     * Each field has an "again" partner that must hold the same text before a task starts. new_pin
     * serves ONLINE_PIN, new_pwd serves ONLINE_PASSWORD and CREATE_PASSWORD, and new_ast_pin
     * serves ONLINE_MIDENTITY_PIN.
     */
    private EditText new_pin, new_pin_again, new_pwd,
            new_pwd_again, new_ast_pin, new_ast_pin_again;
    private ImageView btnPinRules, btnPwdRules;
    /**
     * One rules dialog shared by both rule icons; onCreate sets its layout according to the
     * transaction.
     */
    private Dialog dialog;
    /**
     * Chooses the visible section, the validation branch and the task to run, and is passed on to
     * ForgotPinSucceedActivity.
     */
    private TransactionName transactionName;
    private LinearLayout pinRulesLayout;
    /**
     * Read only by DoAstActivation, which passes them to doAstActivation together with the new
     * PIN.
     */
    private String userCode, activationCode;

    /**
     * Builds the screen once from the intent extras. The transaction name is fixed here, so the
     * layout and the approve logic stay consistent for the activity's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pin_change);
        sessionToken = getIntent().getExtras().getString("Session");
        transactionName = (TransactionName) getIntent().getExtras().getSerializable("TransactionName");

        // Reading these two extras is wrapped so that a failure leaves both fields null instead of
        // stopping onCreate; only the activation flow reads them.
        try {
            userCode = getIntent().getExtras().getString("UserCode");
            activationCode = getIntent().getExtras().getString("ActivationCode");
        } catch (Exception e) {
        }

        new_pin = (EditText) findViewById(R.id.et_new_pin);
        new_pin_again = (EditText) findViewById(R.id.et_new_pin_again);
        new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
        btnPinRules = (ImageView) findViewById(R.id.imgPinRules);
        btnPwdRules = (ImageView) findViewById(R.id.imgPwdRules);
        new_ast_pin = (EditText) findViewById(R.id.et_ast_new_pin);
        new_ast_pin_again = (EditText) findViewById(R.id.et_ast_new_pin_again);
        pinRulesLayout = (LinearLayout) findViewById(R.id.ll_ast_pin_rules);

        LinearLayout pinLayout = (LinearLayout) findViewById(R.id.ll_pin);
        LinearLayout pwdLayout = (LinearLayout) findViewById(R.id.ll_password);
        LinearLayout astPinLayout = (LinearLayout) findViewById(R.id.ll_ast_pin);

        // The dialog is created before the branch so each branch can give it its own content; the
        // icon listeners below only show it.
        dialog = new Dialog(ForgotPinCreateNewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transaction name that matches no branch leaves the inflated layout unchanged, and the
        // approve listener then does nothing, because it has no matching branch either.
        if (transactionName == TransactionName.ONLINE_PIN) {
            setNewTitleView(getString(R.string.forgot_pin), null, false);
            dialog.setContentView(R.layout.comp_pin_steps_dialog);

            // ONLINE_PIN keeps the default PIN section visible and only relabels its heading.
            TextView tv = (TextView) findViewById(R.id.tv_new_pwd);
            tv.setText(R.string.new_pin);

        } else if (transactionName == TransactionName.ONLINE_PASSWORD) {
            setNewTitleView(getString(R.string.forgot_pwd), null, false);

            pinLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);

            dialog.setContentView(R.layout.comp_password_steps_dialog);

        } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
            // This branch sets no content on the dialog; the rules are shown inline by making
            // pinRulesLayout visible instead.
            setNewTitleView(getString(R.string.login2_ast_forgot_passowrd), null, false);

            TextView tv = (TextView) findViewById(R.id.tv_new_pwd);
            tv.setText(R.string.new_pin_code);

            pinLayout.setVisibility(View.GONE);
            astPinLayout.setVisibility(View.VISIBLE);
            pinRulesLayout.setVisibility(View.VISIBLE);
        } else if (transactionName == TransactionName.CREATE_PASSWORD) {
            setNewTitleView(getString(R.string.define_new_pw), null, false);

            pinLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);

            dialog.setContentView(R.layout.comp_password_steps_dialog);

            // The create-password flow also hides the header block that the forgot flows keep.
            LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_header);
            headerLayout.setVisibility(View.GONE);
        }

        // Both rule icons open the same dialog, so its content depends only on the transaction
        // branch above.
        btnPinRules.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();

            }
        });


        btnPwdRules.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();

            }
        });

        setBackInvisible();
        screenBlock(false);
        btnApprove = (Button) findViewById(R.id.btn_approve);
        btnApprove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (transactionName == TransactionName.ONLINE_PIN) {
                    // Only a lower bound of five characters is enforced, and the length is checked
                    // before the two entries are compared. For example, "1234" is rejected for
                    // length even when it matches its confirmation.
                    if (new_pin.length() >= 5) {
                        if (new_pin.getText().toString().equals(new_pin_again.getText().toString())) {
                            executeTask(new CreatePinTask());
                        } else {
                            String msg = "Girdiğiniz şifreler uymamaktadır." + " Lütfen şifrenizi kontrol ediniz.";
                            CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                        }
                    } else {
                        CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", "Şifrenizi 5 hane olarak giriniz.", getAssets());
                    }
                } else if (transactionName == TransactionName.ONLINE_PASSWORD) {
                    // Each regex needs two matches anywhere in the text, not next to each other.
                    // For example, "a1b2cd" satisfies both, while "abcde1" fails the digit rule.
                    String regexDigit = ".*[0-9].*[0-9].*";
                    String regexChar = ".*[a-zA-Z].*[a-zA-Z].*";
                    // The lower bound is read from new_pwd and the upper bound from new_pwd_again.
                    // Because the equality check that follows requires both to match, input that
                    // reaches a task is 6 to 10 characters long. An 11-character password typed
                    // twice fails here.
                    if (new_pwd.length() >= 6 && new_pwd_again.length() <= 10) {
                        if (new_pwd.getText().toString().matches(regexDigit) && new_pwd.getText().toString().matches(regexChar)) {
                            if (new_pwd.getText().toString().equals(new_pwd_again.getText().toString())) {
                                executeTask(new CreatePinTask());
                            } else {
                                String msg = "Girdiğiniz parolalar uymamaktadır." +
                                        " Lütfen parolanızı kontrol ediniz.";
                                CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                            }

                        } else {
                            String msg = "Parolanız en az 2 nümerik ve 2 alfabetik karakter içermelidir.";
                            CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                        }
                    } else {
                        String msg = "Parolanız en az 6 en çok 10 karakterden oluşmalıdır.";
                        CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                    }
                } else if (transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
                    // The rules run in a fixed order, and only the first one that fails is
                    // reported. The order is: match, length 6–16, at least one letter and one
                    // digit, no repeats, not containing the name or surname, only letters and
                    // digits, no consecutive runs, and no year.
                    if (!new_ast_pin.getText().toString().equals(new_ast_pin_again.getText().toString())) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.pin_code_not_match), getAssets());
                    } else if (new_ast_pin.getText().toString().length() < 6) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz en az 6 karakter olmalıdır.", getAssets());
                    } else if (new_ast_pin.getText().toString().length() > 16) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz en fazla 16 karakter olmalıdır.", getAssets());
                    } else if (!Util.hasChar(new_ast_pin.getText().toString())) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz en az bir harf içermelidir.", getAssets());
                    } else if (!Util.hasDigit(new_ast_pin.getText().toString())) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz en az bir rakam içermelidir.", getAssets());
                    } else if (!Util.hasNoRepeatedChars(new_ast_pin.getText().toString().toLowerCase(Util.getTRLocale()))) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz tekrarlı harf içermemelidir.", getAssets());
                    } else if (!Util.hasNoRepeatedDigits(new_ast_pin.getText().toString())) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz tekrarlı rakam içermemelidir.", getAssets());
                    } else if ((MobileSession.firstLoginResponse.getCustomer() != null
                            && MobileSession.firstLoginResponse.getCustomer().getName() != null
                            && !MobileSession.firstLoginResponse.getCustomer().getName().equals("")) && new_ast_pin.getText()
                            .toString().toLowerCase(Util.getTRLocale()).contains(MobileSession.firstLoginResponse.getCustomer().getName().toLowerCase(Util.getTRLocale()))) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz adınızı içermemelidir.", getAssets());
                    } else if ((MobileSession.firstLoginResponse.getCustomer() != null
                            && MobileSession.firstLoginResponse.getCustomer().getSurname() != null
                            && !MobileSession.firstLoginResponse.getCustomer().getSurname().equals("")) && new_ast_pin.getText()
                            .toString().toLowerCase(Util.getTRLocale()).contains(MobileSession.firstLoginResponse.getCustomer().getSurname().toLowerCase(Util.getTRLocale()))) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz soyadınızı içermemelidir.", getAssets());
                    } else if (!Util.isAllLetterOrDigit(new_ast_pin.getText().toString())) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz numara ya da harflerden oluşmalıdır.", getAssets());
                    } else if (Util.hasConsecutiveDigits(new_ast_pin.getText().toString().toLowerCase(Util.getTRLocale()), true)
                            || Util.hasConsecutiveDigits(new_ast_pin.getText().toString().toLowerCase(), false)) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz ardışık numara ya da harf içermemelidir.", getAssets());
                    } else {
                        // Every year from 1900 through the current calendar year, read at click
                        // time, is tested as a substring. For example, "ka1987mz" contains "1987"
                        // and is rejected, and the loop stops at the first hit.
                        int startYear = 1900;
                        int endYear = Calendar.getInstance().get(Calendar.YEAR);

                        boolean yearContains = false;
                        for (int k = startYear; k <= endYear; k++) {
                            if (new_ast_pin.getText().toString().contains(String.valueOf(k))) {
                                yearContains = true;
                                break;
                            }
                        }

                        if (yearContains) {
                            CommonDialog.showDialog(getContext(), getString(R.string.warning), "PIN kodunuz 1900 ve mevcut yıl arasındaki sayıları içermemelidir.", getAssets());
                        } else {
                            // Activation starts only after every rule above has passed.
                            executeTask(new DoAstActivation());
                        }
                    }
                } else if (transactionName == TransactionName.CREATE_PASSWORD) {
                    // Creating a password enforces only length and equality; the two-digit and
                    // two-letter regexes of the forgot-password branch are not applied here.
                    if (new_pwd.length() >= 6 && new_pwd_again.length() <= 10) {
                        if (new_pwd.getText().toString().equals(new_pwd_again.getText().toString())) {
                            executeTask(new CreatePasswordTask());
                        } else {
                            String msg = "Girdiğiniz parolalar uymamaktadır." +
                                    " Lütfen parolanızı kontrol ediniz.";
                            CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                        }
                    } else {
                        String msg = "Parolanız en az 6 en çok 10 karakterden oluşmalıdır.";
                        CommonDialog.showDialog(ForgotPinCreateNewActivity.this, "Uyarı", msg, getAssets());
                    }
                }
            }
        });
    }

    /**
     * Public entry that switches the authentication method to AST by running
     * ChangeAuthenticationTypeTask.
     */
    public void changeAuthenticationType() {
        executeTask(new ChangeAuthenticationTypeTask());
    }

    /**
     * Requests AST as the authentication method and, on success, opens the success screen with the
     * current transaction name.
     */
    private class ChangeAuthenticationTypeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;

            try {
                result = AuthenticationModel.changeAuthenticationMethod(getContext(), AuthenticationType.AST);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            hideLoading();
            // A null response comes only from a null return by changeAuthenticationMethod; the
            // loading indicator is still hidden first.
            if (response != null) {
                try {
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        Intent intent = new Intent(ForgotPinCreateNewActivity.this, ForgotPinSucceedActivity.class);
                        intent.putExtra("TransactionName", transactionName);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
                }
            }
        }
    }


    /**
     * doInBackground only starts a callback chain and returns null at once: deactivate the AST,
     * then activate it with the new PIN, userCode and activationCode. The task defines no
     * onPostExecute, so loading is hidden only in the failure branch of the final runnable.
     */
    private class DoAstActivation extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getAppClass().getASTManager().deactivateAst(true, new DeactivationInterface() {
                @Override
                public void astDeactivationCallback() {
                    // The callback removes itself from the app's deactivation listener before
                    // starting activation; the activation callback does the same with its own
                    // listener.
                    getAppClass().getDeactivationListener().removeListener(this);


                    getAppClass().getASTManager().doAstActivation(new_ast_pin.getText().toString(), userCode, activationCode, new ActivationInterface() {
                        @Override
                        public void astActivationCallback(ASTActivationStatus astActivationStatus) {
                            getAppClass().getActivationListener().removeListener(this);

                            // The activation result is handled through a Handler on the main
                            // looper, so the dialog, hideLoading and startActivity run on the UI
                            // thread.
                            Handler mainHandler = new Handler(getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Only a completed activation holds the new PIN; otherwise the
                                    // user stays here and is told.
                                    if (astActivationStatus != ASTActivationStatus.ACTIVATION_COMPLETED) {
                                        hideLoading();
                                        CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.mobile_service_exception), getAssets());
                                        return;
                                    }
                                    // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
                                    // existing WelcomeScreenActivity in the task, so this screen
                                    // and the forgot flow behind it are removed.
                                    Intent intent = new Intent(ForgotPinCreateNewActivity.this, WelcomeScreenActivity.class);
                                    intent.putExtra("popUpText", "PIN Kodunuz Güncellendi.");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            };
                            mainHandler.post(myRunnable);
                        }
                    });
                }
            });

            return null;
        }
    }


    /**
     * Sends new_pwd to AuthenticationModel.createPassword. If handleError accepts the response, it
     * updates the session customer and opens the success screen.
     */
    private class CreatePasswordTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;

            try {
                result = AuthenticationModel.createPassword(getContext(), new_pwd.getText().toString());
            } catch (Exception e) {
                // As in the other tasks, the exception is reported immediately and also turned
                // into a JSON string for onPostExecute.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            hideLoading();
            if (response != null) {
                try {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        // Records password type 1 on the shared session customer before
                        // navigating, so later screens reading MobileSession see the change.
                        MobileSession.firstLoginResponse.getCustomer().setPasswordType(1L);

                        Intent intent = new Intent(ForgotPinCreateNewActivity.this, ForgotPinSucceedActivity.class);
                        intent.putExtra("TransactionName", transactionName);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
                }
            }
        }
    }


    /**
     * Builds the request body for the forgot-PIN service with IslemNo 7, Action 1 and the new
     * secret under "Sifre". It sends the body together with sessionToken and transactionName.
     */
    public class CreatePinTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {

            String responseResult = null;

            try {

                JSONObject inputParameter = new JSONObject();
                inputParameter.put("IslemNo", 7);
                inputParameter.put("Action", 1);

                // Only ONLINE_PIN and ONLINE_PASSWORD start this task, so the else branch always
                // sends new_pwd from the password flow.
                if (transactionName == TransactionName.ONLINE_PIN) {
                    inputParameter.put("Sifre", new_pin.getText().toString());
                } else {
                    inputParameter.put("Sifre", new_pwd.getText().toString());
                }

                responseResult = PreLoginModel.ForgotPinService(ForgotPinCreateNewActivity.this,
                        inputParameter,
                        sessionToken,
                        transactionName);

            } catch (Exception e_) {
                ErrorModel.handleError(false, Util.generateJSONError(e_), ForgotPinCreateNewActivity.this, true);
                responseResult = Util.generateJSONError(e_).toString();
            }

            return responseResult;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(String result) {
            // hideLoading is placed after the try, so it runs both after a normal parse and after
            // a caught JSONException; a null result skips straight to it.
            try {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    boolean succeeded = ErrorModel.handleError(false, json, ForgotPinCreateNewActivity.this, false);
                    if (succeeded) {
                        Intent i = new Intent(ForgotPinCreateNewActivity.this, ForgotPinSucceedActivity.class);
                        i.putExtra("TransactionName", transactionName);
                        startActivity(i);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
