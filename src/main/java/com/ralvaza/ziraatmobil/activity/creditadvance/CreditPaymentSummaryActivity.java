/*
 * Shows a confirmation screen for paying one credit installment from a chosen source account, then
 * submits the payment in the background and opens the success screen. onCreate parses the credit
 * and source accounts from JSON string extras and fills the credit, installment and source-account
 * views. For a TOKI credit it also shows capital, interest and commission rows. The pay button
 * starts TokiCreditPaymentTask or RetailCreditPaymentTask depending on the IsTOKI extra. Both
 * tasks read fields that onCreate sets, so they depend on onCreate having run first.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditAccountListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RetailCreditModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditPaymentSummaryActivity extends BaseActivity {


    /**
     * Payment amount from the "Amount" extra; it is shown on screen and is the sum that both
     * payment tasks send.
     */
    private Double amount;
    /**
     * This and the payment record time are sent only by the retail payment task; the TOKI task
     * does not use them.
     */
    private String accountRecTime;
    private String paymentRecTime;
    /**
     * Token from the "token" extra, passed to both payment calls.
     */
    private String accountListTransactionToken;
    /**
     * Parsed from the "Beneficiary" and "Sender" string extras; if parsing fails, the field left
     * unparsed stays null.
     */
    private JSONObject creditAccount;
    private JSONObject sourceAccount;
    private Button btnPay;

    /**
     * These DTO instances are used only as readers that pull single values out of the account JSON
     * objects.
     */
    private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
    private CreditAccountListResponseDTO creditAccountListResponse = new CreditAccountListResponseDTO();

    /**
     * Chooses the screen title, the visible rows and which payment task runs; it is also forwarded
     * to the success screen.
     */
    private Boolean isTOKI = false;
    /**
     * Forwarded only by the TOKI task, as an extra on the success screen.
     */
    private boolean isUnPaid = false;

    /**
     * Read from extras only in the TOKI branch of onCreate; they stay null otherwise.
     */
    private Double tokiCreditAmount;
    private Double tokiCreditInterest;
    private Double tokiCreditCommission;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_credit_summary);
        screenBlock(false);
        //get intent to take beneficiary and sender account info
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Both JSON parses share one try block, so a bad Beneficiary string also skips the Sender
        // parse and the isUnPaid read.
        try {
            creditAccount = new JSONObject(intent.getExtras().getString("Beneficiary"));
            sourceAccount = new JSONObject(intent.getExtras().getString("Sender"));
            isUnPaid = extras.getBoolean("isUnPaid");

        } catch (JSONException e) {
            Log.e("Exchange summary JSON parse exception", e.getMessage());
            e.printStackTrace();
        }
        //get numeric and string extras

        amount = extras.getDouble("Amount");
        accountRecTime = extras.getString("AccountRecordTime");
        paymentRecTime = extras.getString("PaymentRecordTime");
        accountListTransactionToken = extras.getString("token");

        // Bundle.getInt returns 0 when the key is absent, so a missing extra shows as installment
        // number 0.
        int paymentNo = extras.getInt("PaymentNo");
        // The installment date view calls replace on this value, so the PaymentDate extra must be
        // present.
        String paymentDate = extras.getString("PaymentDate");
        String creditType = extras.getString("CreditType");
        isTOKI = extras.getBoolean("IsTOKI");

        // Starts at 0.0, so the balance shows zero when the debit amount lookup throws.
        Double debitAmount = 0.0;

        try {
            debitAmount = creditAccountListResponse.getDebitAmount(creditAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String title = getString(R.string.credit_payment_confirm);

        if(isTOKI){

            title = getString(R.string.toki_credit_payment_confirm);
        }

        setNewTitleView(title, getString(R.string.cancel), false);


        TextView creditName = (TextView) findViewById(R.id.tv_credit_name);
        TextView creditBalance = (TextView) findViewById(R.id.tv_credit_balance);
        TextView tire = (TextView) findViewById(R.id.textview1);
        TextView installmentName = (TextView) findViewById(R.id.tv_installment_name);
        TextView installmentDate = (TextView) findViewById(R.id.tv_installment_date);

        // For TOKI the balance and its separator view are hidden, although the balance text is
        // still set below.
        if(isTOKI) {
            creditName.setText("TOKİ Kredisi");
            tire.setVisibility(View.GONE);
            creditBalance.setVisibility(View.GONE);
        }else{
            creditName.setText(creditType + " Kredisi");
        }

        creditBalance.setText(Util.formatMoney(debitAmount) + getString(R.string.currency));
        // For example, PaymentNo 3 gives "Taksit No: 3. " followed by the installment string
        // resource.
        installmentName.setText("Taksit No: " + paymentNo + ". " + getString(R.string.installment));
        // Each slash in the date becomes a dot before display.
        installmentDate.setText(paymentDate.replace("/", "."));


        TextView sourceAccName = (TextView) findViewById(R.id.tv_source_account_name);
        TextView sourceAccNo = (TextView) findViewById(R.id.tv_source_account_number);
        TextView sourceBalance = (TextView) findViewById(R.id.tv_source_balance);
        TextView sourceUsable = (TextView) findViewById(R.id.tv_usable_source_balance);
        TextView payAmount = (TextView) findViewById(R.id.tv_expense_amount);

        payAmount.setText(Util.formatMoney(amount) + " TRY");
        // All source-account lookups and the TOKI rows share one try block, so a JSONException
        // from an early lookup leaves every later field unfilled.
        try {
            String sourceType = accountListResponse.getAccountCurrency(sourceAccount);
            String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(sourceAccount), sourceType);
            sourceAccName.setText(accountTypeName + " - " + accountListResponse.getBranchName(sourceAccount));
                 // Hyphens in the account number are padded, so "123-456" is displayed as "123 -
                 // 456".
                 sourceAccNo.setText("Hesap No: " + accountListResponse.getAccountNumber(sourceAccount).replace("-", " - "));
            sourceBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(sourceAccount)) + " " + sourceType);
            sourceUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(sourceAccount)) + " " + sourceType);

            // The three breakdown rows are made visible here only for TOKI credits.
            if(isTOKI){
                RelativeLayout rlTokiCreditAmount = (RelativeLayout) findViewById(R.id.rl_toki_credit_amount);
                RelativeLayout rlTokiCreditInterest = (RelativeLayout) findViewById(R.id.rl_toki_credit_interest);
                RelativeLayout rlTokiCreditCommission = (RelativeLayout) findViewById(R.id.rl_toki_credit_commission);


                rlTokiCreditAmount.setVisibility(View.VISIBLE);
                rlTokiCreditInterest.setVisibility(View.VISIBLE);
                rlTokiCreditCommission.setVisibility(View.VISIBLE);


                TextView tvTokiCreditAmount = (TextView) findViewById(R.id.tv_toki_credit_amount);
                TextView tvTokiCreditInterest = (TextView) findViewById(R.id.tv_toki_credit_interest);
                TextView tvTokiCreditCommission = (TextView) findViewById(R.id.tv_toki_credit_commission);

                // Bundle.getDouble returns 0.0 for a missing key, so an absent breakdown value
                // shows as zero.
                tokiCreditAmount = extras.getDouble("Capital");
                tokiCreditInterest = extras.getDouble("InterestAmount");
                tokiCreditCommission = extras.getDouble("CommissionAmount");

                tvTokiCreditAmount.setText(Util.formatMoney(tokiCreditAmount) + " TRY");
                tvTokiCreditInterest.setText(Util.formatMoney(tokiCreditInterest) + " TRY");
                tvTokiCreditCommission.setText(Util.formatMoney(tokiCreditCommission) + " TRY");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        btnPay = (Button) findViewById(R.id.btn_pay);
        // The label repeats the amount, for example the formatted amount followed by " TRY Öde".
        btnPay.setText(Util.formatMoney(amount) + " TRY" + " Öde");
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click starts a new task instance through executeTask, chosen by the IsTOKI
                // flag read in onCreate.
                if(isTOKI){
                    executeTask(new TokiCreditPaymentTask());
                }else {
                    executeTask(new RetailCreditPaymentTask());
                }
            }
        });
    }

    /**
     * Runs the superclass handling first and then asks the user to confirm before leaving the
     * flow.
     */
    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        showAreYouSureDialog();
    }

    /**
     * Reuses the logout dialog layout with abort/exit labels. Continue dismisses the dialog and
     * goes to the main menu; cancel only dismisses it and keeps this screen.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
        leftText.setText(getString(R.string.abort));
        rightText.setText(getString(R.string.exit_process));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing main menu
                // instance in the task instead of stacking a new one on top.
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the amount, both accounts and the token to the TOKI payment call, then opens the
     * success screen with the receipt.
     */
    private class TokiCreditPaymentTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute(){
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String s;
            try {
                s =  RetailCreditModel.TokiCreditPayment(CreditPaymentSummaryActivity.this,
                        amount, creditAccount, sourceAccount, accountListTransactionToken).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // A true result from handleError is treated as success; otherwise no
                    // navigation happens.
                    if (ErrorModel.handleError(false, new JSONObject(response), CreditPaymentSummaryActivity.this.getContext(), false)) {
                        Intent nextScreen = new Intent(CreditPaymentSummaryActivity.this, OperationSucceedActivity.class);
                        // The response is parsed a second time to take ReceiptInfo. If that object
                        // is missing, a JSONException goes to the catch below and the success
                        // screen does not open.
                        nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
                        nextScreen.putExtra("isToki", isTOKI);
                        nextScreen.putExtra("isUnPaid", isUnPaid);
                        startActivity(nextScreen);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditPaymentSummaryActivity.this.getContext(), false);
            }
            // Runs after both the success path and the catch, so the loading indicator is always
            // hidden.
            hideLoading();
        }

    }

    /**
     * Same flow as the TOKI task, but it also sends the account and payment record times, and the
     * success screen gets no extras.
     */
    private class RetailCreditPaymentTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute(){
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String s;
            try {
               s =  RetailCreditModel.RetailCreditPayment(CreditPaymentSummaryActivity.this,
                       accountRecTime, paymentRecTime, amount, creditAccount, sourceAccount, accountListTransactionToken).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The success screen opens only when handleError accepts the parsed response.
                    if (ErrorModel.handleError(false, new JSONObject(response), CreditPaymentSummaryActivity.this.getContext(), false)) {
                        Intent nextScreen = new Intent(CreditPaymentSummaryActivity.this, OperationSucceedActivity.class);
                        startActivity(nextScreen);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditPaymentSummaryActivity.this.getContext(), false);
            }
            // Hidden on every path, including after a parse error handled in the catch.
            hideLoading();
        }

    }
}
