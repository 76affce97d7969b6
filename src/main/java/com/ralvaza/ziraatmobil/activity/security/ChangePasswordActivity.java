/*
 * Lets the user enter the current password and the new password twice, then submits them as a
 * password change. Three TextWatchers share the three boolean flags; any empty field disables the
 * apply button, and it turns back on only when all three fields are non-empty. On click, each
 * value is encrypted with SecurityModel.encryptWithoutQuote into fields that ChangePasswordTask
 * reads on its background thread. The task then calls AfterLoginModel.doPasswordChange. The
 * question-mark icon opens a help dialog built at the end of onCreate.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.model.AfterLoginModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    private EditText currentPw, newPw, newPwAgain;
    private String strCurrentPw, strNewPw, strNewPwAgain;
    private Button btn;
    private ImageView img;
    private Dialog dialog;
    /**
     * Each flag records whether its field is non-empty; Java fields default to false, so all three
     * start false.
     */
    private boolean isCurrentPwOk, isNewPwOk, isNewPwAgainOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_password);

        setNewTitleView(getString(R.string.change_pw), null, false);
        screenBlock(false);

        currentPw = (EditText) findViewById(R.id.et_current_pw);
        newPw = (EditText) findViewById(R.id.et_new_pw);
        newPwAgain = (EditText) findViewById(R.id.et_new_pw_again);
        btn = (Button) findViewById(R.id.btn_apply);
        img = (ImageView) findViewById(R.id.iv_question_mark);

        currentPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        currentPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The new-password fields use the visible-password input type but are still masked by the
        // transformation method set on the next line.
        newPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        newPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        newPwAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The encrypted values are stored before executeTask is called, because
                // doInBackground reads these fields rather than the EditTexts.
                strCurrentPw = SecurityModel.encryptWithoutQuote(currentPw.getText().toString());
                strNewPw = SecurityModel.encryptWithoutQuote(newPw.getText().toString());
                strNewPwAgain = SecurityModel.encryptWithoutQuote(newPwAgain.getText().toString());
                executeTask(new ChangePasswordTask());
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is assigned at the end of onCreate, and a click can only arrive after
                // onCreate returns, so the field is set by then.
                dialog.show();
            }
        });

        btn.setText(getString(R.string.change_pw_btn_txt));
        btn.setEnabled(false);

        currentPw.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Works the same way in each watcher. Typing into the last empty field sets its flag,
            // and since the other two are already true, the button is enabled; clearing any field
            // disables it straight away.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    isCurrentPwOk = true;
                    if (isNewPwOk && isNewPwAgainOk) {
                        btn.setEnabled(true);
                    }
                } else {
                    btn.setEnabled(false);
                    isCurrentPwOk = false;
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        newPw.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    isNewPwOk = true;
                    if (isCurrentPwOk && isNewPwAgainOk) {
                        btn.setEnabled(true);
                    }
                } else {
                    btn.setEnabled(false);
                    isNewPwOk = false;
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        newPwAgain.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    isNewPwAgainOk = true;
                    if (isCurrentPwOk && isNewPwOk) {
                        btn.setEnabled(true);
                    }
                } else {
                    btn.setEnabled(false);
                    isNewPwAgainOk = false;
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Help dialog without a title bar, using the password-steps layout; it is built once and
        // reused on every icon click.
        dialog = new Dialog(ChangePasswordActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_password_steps_dialog);

    }

    /**
     * Shows the loading indicator before the request and handles the server reply on the UI
     * thread.
     */
    private class ChangePasswordTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        public ChangePasswordTask() {

        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = AfterLoginModel.doPasswordChange(getContext(), strCurrentPw, strNewPw, strNewPwAgain);
            } catch (Exception e) {
                // The error is reported here on the background thread and also returned as JSON,
                // so onPostExecute runs that JSON through handleError a second time.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                // A true result from handleError counts as success and shows the success message
                // under a fixed title; a false result or a null reply shows nothing here.
                if ((responseStr != null) && ErrorModel.handleError(false,
                        new JSONObject(responseStr), getContext(), false)) {
                    hideLoading();
                    showErrorDialog(getContext(), "Uyar\u0131",
                            getContext().getResources().getString(R.string.msg_change_pw_success), getAssets());
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Runs on every path, including JSON parse failures and unsuccessful replies, so the
            // loading indicator never stays up; on success it runs a second time.
            hideLoading();
        }
    }
}
