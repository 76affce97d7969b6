/*
 * Shows the confirmation summary for moving money from one of the customer's accounts into an
 * investment portfolio, then submits that transfer. onCreate reads its input from the Intent
 * extras: the sender account and the target portfolio as JSON strings parsed with Gson, plus the
 * amount, a USD flag and an optional description. It fills the sender and portfolio rows and hides
 * the rows this flow does not use. Tapping the accept button runs MoneyTransferRequestTask, which
 * sends the request off the UI thread and opens OperationSucceedActivity on success. The title
 * action instead asks whether to leave for the main menu.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONObject;

public class TransferToZYSummaryActivity extends BaseActivity {
    private RelativeLayout allTransferSummaryLayout;
    /**
     * Read once from the extras in onCreate and used twice: for the displayed amount and button
     * label, and as the amount sent in the transfer request.
     */
    private Double transferAmount;
    private TextView expenseAmountTextView, transferAmountTextView;


    private TextView explanationTxt;
    private Button acceptAndSend;
    private TextView sendAmountTxt, expenseAmountTxt;
    private LinearLayout eftDateLayout;
    private TransferType transactionType;
    private String explanation;
    /**
     * Parsed from the "senderAccount" JSON extra in onCreate and passed unchanged to the transfer
     * request along with beneficiaryAccount.
     */
    private AccountListResponsePOJO.AccountList senderAccount;
    private InvestmentPortfolioResponseDTO.PortfolioList beneficiaryAccount;
    private CheckBox kmhApprove;
    private CheckBox withoutIBANApprove;
    /**
     * Chooses between the USD and standard portfolio transfer calls, and also hides the portfolio
     * balance row in the summary.
     */
    private boolean isUSD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transfer_to_zy_summary);
        Intent intent = getIntent();
        // Paired with screenBlock(false) at the end of onCreate, so it brackets the whole view
        // setup.
        screenBlock(true);
        allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);
        explanationTxt = (TextView) findViewById(R.id.tv_explanation);
        sendAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);
        Util.changeFontGothamLight(explanationTxt, this, Typeface.NORMAL);
        TextView explanationDescription = (TextView) findViewById(R.id.tv_explanation_desription);
        Util.changeFontGothamLight(explanationDescription, this, Typeface.NORMAL);

        /**
         * Kmh hesaba borçlandırma checkbox
         */
        kmhApprove = (CheckBox) findViewById(R.id.cb_kmh);
        // Neither approval checkbox applies to a portfolio transfer, so both stay hidden.
        kmhApprove.setVisibility(View.GONE);

        /**
         * IBAN dışı IBAN için checkbox
         */
        withoutIBANApprove = (CheckBox) findViewById(R.id.cb_without_iban);
        withoutIBANApprove.setVisibility(View.GONE);

        /**
         * iBAN dışı hesaba transfer için TRANSFER REASON
         */
        LinearLayout transferReasonLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
        transferReasonLayout.setVisibility(View.VISIBLE);
        Util.changeFonts(transferReasonLayout, this, Typeface.NORMAL);

        TextView transferReasonView = (TextView) findViewById(R.id.tv_transfer_reason);
        transferReasonView.setVisibility(View.GONE);
        LinearLayout explanationLayout = (LinearLayout) findViewById(R.id.ll_explanation);

        // The caller must supply both extras as JSON strings. If an extra is missing, the field
        // stays null and the later dereferences in onCreate fail.
        senderAccount = new Gson().fromJson(intent.getExtras().getString("senderAccount"), AccountListResponsePOJO.AccountList.class);
        beneficiaryAccount = new Gson().fromJson(intent.getExtras().getString("beneficiaryAccount"), InvestmentPortfolioResponseDTO.PortfolioList.class);
        // Bundle.getDouble and getBoolean return 0.0 and false when the key is absent, so a
        // missing "isUSD" leads to the standard transfer call.
        transferAmount = intent.getExtras().getDouble("transferAmount");
        isUSD = intent.getExtras().getBoolean("isUSD");
        /**
         * EFT DATE
         */
        eftDateLayout = (LinearLayout) findViewById(R.id.ll_eft_date);
        eftDateLayout.setVisibility(View.GONE);

        // The title's secondary action is labelled with the cancel string; pressing it leads to
        // onNextPressed.
        setNewTitleView("İşlem Onay", getString(R.string.cancel), false);

        explanation = intent.getExtras().getString("transferDescription");
        // A null or empty description hides its row. The same value, possibly null, is still
        // passed to the transfer call.
        if (explanation == null || explanation.equals("")) {
            explanationLayout.setVisibility(View.GONE);//hide the explanation layout if no transfer description is entered
        } else {
            explanationTxt.setText(explanation);// show the entered transfer description
        }

        // The sender account's currency code is used for every amount on this screen, including
        // the transfer amount and the button label, even when isUSD is set.
        String accountCurrency = senderAccount.getCurrency().getCode();

        try {

            RelativeLayout secondBeneficiaryInfo = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
            secondBeneficiaryInfo.setVisibility(View.GONE);

            RelativeLayout listItemForBeneficiary = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);

            LinearLayout ibanLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
            ibanLayout.setVisibility(View.INVISIBLE);

            TextView beneficiaryTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_beneficiary_txt1);
            Util.changeFontGothamLight(beneficiaryTxt, this, Typeface.NORMAL);

            TextView beneficiaryName = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_account_name1);
            Util.changeFontGothamBook(beneficiaryName, this, Typeface.NORMAL);
            // The portfolio row reuses the sender-style layout ids with the suffix 1 and is
            // labelled "ZY - " followed by the portfolio's branch name.
            beneficiaryName.setText("ZY - " + beneficiaryAccount.getBranch().getName());

            TextView beneficiaryAccountNumber = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_account_number1);
            Util.changeFontGothamLight(beneficiaryAccountNumber, this, Typeface.NORMAL);
            beneficiaryAccountNumber.setText(getString(R.string.portfolio_no) + ": " + beneficiaryAccount.getPortfolioNo());

            TextView beneficiaryAccountBalance = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_balance1);
            TextView beneficiaryAccountBalanceTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_balance_txt1);
            // The balance and currency code come from the portfolio itself, not from the sender
            // account.
            beneficiaryAccountBalance.setText(Util.formatMoney(beneficiaryAccount.getBalance().getValue()) + " " + beneficiaryAccount.getBalance().getCurrency().getCode());
            Util.changeFontGothamBook(beneficiaryAccountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(beneficiaryAccountBalanceTxt, this, Typeface.NORMAL);

            TextView beneficiaryUsableAccountBalance = (TextView) listItemForBeneficiary.findViewById(R.id.tv_usable_sender_balance1);
            TextView beneficiaryUsableAccountBalanceTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_usable_sender_balance_txt1);
            // The portfolio never shows a usable balance. When isUSD is set, its balance row is
            // hidden as well, so only the name and portfolio number remain.
            beneficiaryUsableAccountBalance.setVisibility(View.GONE);
            beneficiaryUsableAccountBalanceTxt.setVisibility(View.GONE);
            if (isUSD) {
                beneficiaryAccountBalance.setVisibility(View.GONE);
                beneficiaryAccountBalanceTxt.setVisibility(View.GONE);
            }
            RelativeLayout listItemForSender = (RelativeLayout) findViewById(R.id.rl_sender_info);
            TextView senderTxt = (TextView) listItemForSender.findViewById(R.id.tv_sender_txt);
            Util.changeFontGothamLight(senderTxt, this, Typeface.NORMAL);
            TextView accountName = (TextView) listItemForSender.findViewById(R.id.tv_sender_account_name);
            // The account type code is converted to a string and combined with the currency to get
            // the displayed type name.
            String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(senderAccount.getAccountType()), accountCurrency);
            accountName.setText(accountTypeName + " - " + senderAccount.getBranch().getName());
            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

            TextView accountNumber = (TextView) listItemForSender.findViewById(R.id.tv_sender_account_number);
            // Spaces are added around each dash in the account number, so "1234-5678" is shown as
            // "1234 - 5678".
            accountNumber.setText("Hesap No: " + senderAccount.getNumber().replace("-", " - "));
            Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

            TextView accountBalance = (TextView) listItemForSender.findViewById(R.id.tv_sender_balance);
            TextView accountBalanceTxt = (TextView) listItemForSender.findViewById(R.id.tv_sender_balance_txt);
            // The total balance goes here and the available balance goes in the next row. Both are
            // formatted by Util.formatMoney and followed by the sender currency.
            accountBalance.setText(Util.formatMoney(senderAccount.getBalance().getBalance()) + " " + accountCurrency);
            Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);


            TextView usableAccountBalance = (TextView) listItemForSender.findViewById(R.id.tv_usable_sender_balance);
            TextView usableAccountBalanceTxt = (TextView) listItemForSender.findViewById(R.id.tv_usable_sender_balance_txt);
            usableAccountBalance.setText(Util.formatMoney(senderAccount.getBalance().getAvailableBalance()) + " " + accountCurrency);
            Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);


        } catch (Exception e) {
            // Any failure while filling the two rows is only logged. The summary and the accept
            // button are still set up afterwards, so the screen can appear with partly filled
            // rows.
            Log.e("JSON Parse Error on TransferSummary", e.getMessage());
        }


        expenseAmountTextView = (TextView) findViewById(R.id.tv_expense_amount);
        transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
        expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
        TextView transferAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);

        Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);

        transferAmountTextView.setVisibility(View.VISIBLE);
        // BigDecimal.valueOf goes through Double.toString, so an amount such as 1500.5 reaches
        // Util.orderNumber as 1500.5 rather than as its exact binary expansion.
        transferAmountTextView.setText(String.format("%s %s", Util.orderNumber(BigDecimal.valueOf(transferAmount)), accountCurrency));

        acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
        String buttonText;
        if (transactionType == TransferType.IntraBankToCard) {
            buttonText = getString(R.string.pay_button);
        } else {
            buttonText = getString(R.string.execute_button);
        }
        // The button repeats the amount and currency before the action label, so the user sees
        // what will be sent on the button they press.
        acceptAndSend.setText(String.format("%s %s %s", Util.orderNumber(BigDecimal.valueOf(transferAmount)), accountCurrency, buttonText));
        Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
        acceptAndSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new MoneyTransferRequestTask and hands it to executeTask.
                executeTask(new MoneyTransferRequestTask());
            }
        });

        // The summary container is made visible only after every row has been configured.
        allTransferSummaryLayout.setVisibility(View.VISIBLE);
        // This flow shows no expense or fee, so both the fee label and its value are hidden.
        expenseAmountTxt.setVisibility(View.GONE);
        expenseAmountTextView.setVisibility(View.GONE);
        screenBlock(false);
    }

    @Override
    public void onNextPressed() {
        super.onNextPressed();
        // The base handling runs first; then the user must confirm before the transfer is
        // abandoned.
        showAreYouSureDialog();
    }

    /**
     * Asks for confirmation before leaving the operation and returning to the main menu.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        // The title feature is removed before setContentView, because a window feature must be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        TextView cancelButtonText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView continueButtonText = (TextView) dialog.findViewById(R.id.tv_right_text);
        cancelButtonText.setText(getString(R.string.abort));
        continueButtonText.setText(getString(R.string.exit_process));
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
        titleTextView.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainMenuActivity is already in the back stack,
                // the activities above it are finished, including this summary.
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog, and the user stays on the summary screen.
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Sends the transfer request. doInBackground runs on a worker thread, while onPreExecute and
     * onPostExecute run on the UI thread around it.
     */
    private class MoneyTransferRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null if the model call throws, and onPostExecute then skips the success
            // screen.
            String responseJSON = null;
            try {
                // Both calls receive this activity, the parsed sender account and portfolio, the
                // amount and the description. isUSD alone decides which one runs.
                responseJSON = isUSD ? InvestmentModel.doTransferToPortfolioUSD(TransferToZYSummaryActivity.this, senderAccount, beneficiaryAccount, transferAmount, explanation)
                        : InvestmentModel.doTransferToPortfolio(TransferToZYSummaryActivity.this, senderAccount, beneficiaryAccount, transferAmount, explanation);
            } catch (Exception e) {
                // The error is turned into JSON and passed to ErrorModel from the worker thread.
                // The final flag is true here and false in onPostExecute.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            return responseJSON;
        }

        @Override
        protected void onPostExecute(String responseJSON) {

            try {
                // Moves on only when there is a response and handleError returns true for it. If
                // the response is not valid JSON, the catch below handles it.
                if (responseJSON != null && ErrorModel.handleError(false, new JSONObject(responseJSON), getContext(), false)) {
                    Intent nextScreen = new Intent(TransferToZYSummaryActivity.this, OperationSucceedActivity.class);
                    try {
                        // ReceiptInfo is optional. When it is missing, the exception is swallowed
                        // and the success screen opens without the receiptInfo extra.
                        nextScreen.putExtra("receiptInfo", new JSONObject(responseJSON).getJSONObject("ReceiptInfo").toString());
                    } catch (Exception e) {

                    }
                    startActivity(nextScreen);
                }
            } catch (Exception e) {
                // Catches a malformed response or a failure to start the next activity, and hands
                // it to ErrorModel with a generated JSON error.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs after both the success path and the error path, which balances the showLoading
            // call made in onPreExecute.
            hideLoading();
        }
    }

}
