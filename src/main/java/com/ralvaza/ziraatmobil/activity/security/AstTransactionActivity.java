/*
 * Shows a pending confirmation request, taken from the "transactionInfo" intent extra, and reports
 * the user's answer to the AST manager. onCreate reads the extras, binds the views and lets
 * parseFields turn the text into detail rows and an optional amount row. It then starts a
 * CircleProgressFragment countdown from the "timeoutValue" extra. Approve and cancel send OK or
 * CANCEL with the same raw text, and their callbacks hide the loading indicator and stop the
 * countdown. confirmationTimeIsUp sends TIMEOUT instead, and onPause also stops the countdown.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.ast.enums.ASTTransactionStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.TransactionInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

public class AstTransactionActivity extends BaseActivity {

    private Button approveButton;
    private Button cancelButton;
    /**
     * Raw request text; it is shown through parseFields and passed back unchanged with every
     * doAstTransaction call.
     */
    private String transactionInfo = "";

    private TextView transactionAmountTxt;
    private TextView transactionAmount;
    private TextView transactionApproveTxt;
    private RelativeLayout amountArea;
    private LinearLayout detailsLayout;
    /**
     * Countdown fragment created near the end of onCreate; the button callbacks and onPause read
     * this field later, when they run, not when they are registered.
     */
    private CircleProgressFragment progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ast_transaction);

        setNewTitleView(getString(R.string.ralvaza_approve), null, false);
        screenBlock(false);

        try {
            Bundle b = getIntent().getExtras();
            transactionInfo = b.getString("transactionInfo");
        } catch (Exception err) {
            // missing extras leave the default transaction info
        }

        transactionApproveTxt = (TextView) findViewById(R.id.tv_transaction_approve);
        approveButton = (Button) findViewById(R.id.b_approve);
        cancelButton = (Button) findViewById(R.id.b_cancel);
        transactionAmountTxt = (TextView) findViewById(R.id.tv_amount_txt);
        transactionAmount = (TextView) findViewById(R.id.tv_amount);
        amountArea = (RelativeLayout) findViewById(R.id.rl_amount);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_operation_details);

        // The amount row stays hidden unless parseFields finds an amount entry in the request
        // text.
        amountArea.setVisibility(View.GONE);

        // Must run after the views are bound, because it writes into detailsLayout, amountArea and
        // the amount text views.
        parseFields();

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The answer is sent together with the original transactionInfo; when the manager
                // reports back, the loading indicator is removed and the countdown is stopped.
                getAppClass().getASTManager().doAstTransaction(
                        AstConfirmation.OK, transactionInfo, new TransactionInterface() {
                            @Override
                            public void astTransactionCallback(ASTTransactionStatus transactionStatus) {
                                hideLoading();
                                progress.stopTimer();
                            }
                        });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getAppClass().getASTManager().doAstTransaction(
                        AstConfirmation.CANCEL, transactionInfo, new TransactionInterface() {
                            @Override
                            public void astTransactionCallback(ASTTransactionStatus transactionStatus) {
                                hideLoading();
                                progress.stopTimer();
                            }
                        });
            }
        });

        // The fragment replaces whatever is in the f_progress container, and the timer is started
        // only after the transaction is committed.
        progress = new CircleProgressFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.f_progress, progress);
        ft.commit();

        // Bundle.getInt returns 0 when the key is absent, so a missing timeout starts the timer
        // with 0.
        int value = getIntent().getExtras().getInt("timeoutValue");
        progress.startTimer(value);

    }

    /**
     * Chooses a layout from the first character. A leading '?' means the rest of the text becomes
     * one detail row under the login-approval heading. Otherwise the text is split on ", " into
     * entries, and each entry is split on ": ". For example, "Alıcı: X, Tutar: 100 TL" gives a
     * detail row "Alıcı: X", plus an amount row labelled "Tutar:" with value "100 TL". If several
     * entries match, the last one fills the amount row.
     */
    public void parseFields() {
        TextView operationText;
        if (transactionInfo.charAt(0) == '?') {
            operationText = new TextView(this);
            operationText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            operationText.setText(transactionInfo.substring(1, transactionInfo.length()));
            Util.changeFontGothamLight(operationText, this, Typeface.NORMAL);
            detailsLayout.addView(operationText);
            transactionApproveTxt.setText(getString(R.string.approve_transaction_for_login));
        } else {
            transactionApproveTxt.setText(getString(R.string.approve_transaction_common));
            String[] separatedProperties = transactionInfo.split(", ");
            for (String subFieldProperty : separatedProperties) {
                String[] subPropertyArr = subFieldProperty.split(": ");
                // Lowercasing with the Turkish locale makes the key match case-insensitive under
                // Turkish casing rules, so "Tutar" and "TUTAR" both count as the amount.
                if (subPropertyArr[0].toLowerCase(Util.getTRLocale()).contains("tutar")) {
                    amountArea.setVisibility(View.VISIBLE);
                    transactionAmountTxt.setText(subPropertyArr[0] + ":");
                    transactionAmount.setText(subPropertyArr[1]);
                } else {
                    operationText = new TextView(this);
                    operationText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    operationText.setText(subFieldProperty);
                    Util.changeFontGothamLight(operationText, this, Typeface.NORMAL);
                    detailsLayout.addView(operationText);
                }
            }
        }
    }

    /**
     * Reports the expiry as a TIMEOUT answer after the base class has handled it; unlike the
     * button callbacks, this callback only hides the loading indicator.
     */
    @Override
    public void confirmationTimeIsUp() {
        super.confirmationTimeIsUp();
        showLoading();
        getAppClass().getASTManager().doAstTransaction(
                AstConfirmation.TIMEOUT, transactionInfo, new TransactionInterface() {
                    @Override
                    public void astTransactionCallback(ASTTransactionStatus transactionStatus) {
                        hideLoading();
                    }
                });
    }

    /**
     * Stops the countdown whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        progress.stopTimer();
    }

    /**
     * Builds a new dialog that neither the back key nor an outside touch can dismiss. Its only way
     * out is the OK button, which dismisses the dialog and calls safeLogout. A null title hides
     * the title view rather than showing an empty one.
     */
    public void showMobileTokenDialog(String title, String txt) {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);

        if (!dialog.isShowing()) {

            Typeface tfm = FontCache.get("fonts/gotham_medium_2.otf", this);
            Typeface tfb = FontCache.get("fonts/gotham_book_2.otf", this);

            TextView txtContent = (TextView) dialog.findViewById(R.id.txt);
            TextView titleCtnt = (TextView) dialog.findViewById(R.id.title);
            TextView btnTxt = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

            if (title != null) {
                titleCtnt.setText(title);
            } else {
                titleCtnt.setVisibility(View.GONE);
            }
            txtContent.setText(txt);

            titleCtnt.setTypeface(tfm);
            txtContent.setTypeface(tfb);

            LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);

            btnTxt.setText(getString(R.string.okey));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    safeLogout();
                }
            });

            dialog.show();
        }
    }

    /**
     * Background check of client activity. Exceptions from updateClientActivity are turned into a
     * JSON error string, so onPostExecute always receives text rather than an exception.
     */
    private class Ping extends AsyncTask<Void, Void, String> {
        public Ping() { }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = AuthenticationModel.updateClientActivity(getApplicationContext());
            } catch (Exception e) {
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                if (result != null) {
                    // A plain substring test on the raw response. A match shows a session-timeout
                    // dialog whose click logs the user out; any failure while showing it goes to
                    // ErrorModel.
                    if (result.contains("MOBILESECURITYEXCEPTION")) {
                        CommonDialog.showDialogWithClick(getAppClass(),
                                getApplicationContext().getString(R.string.operation_failed),
                                getApplicationContext().getString(R.string.session_timeout),
                                false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        safeLogout();
                                    }
                                });
                    }
                }
            } catch (final Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e),
                        getApplicationContext(), false);
            }
        }
    }
}
