/*
 * Shows a confirmation summary for a fund buy or fund sell transaction and submits it when the
 * user accepts. The data comes from JSON strings in the launching intent's extras. onCreate binds
 * the views and fonts, picks the title and amount label from the "transactionName" extra, then
 * calls setSummaryInfo. setSummaryInfo parses the selected fund, selected account and confirm
 * response, fills the shared rows, and lets setBuySender or setSellSender fill the source-account
 * block. The accept button starts FundOperationRequestTask only when the agreement checkbox is
 * hidden or checked; the task runs the buy or sell check off the main thread and, on success,
 * opens the success screen. The agreement screen can tick the checkbox through onActivityResult.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundSellListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch in this activity reads the "transactionName" extra, so it must be present; equals
 * is called on it directly and a missing extra fails with a NullPointerException.
 */
public class FundOperationSummaryActivity extends BaseActivity {

    private AssetManager asset;
    private Bundle extras;
    private TextView fundName;
    private TextView unitPrice;
    private TextView marginPrice;
    private TextView sourceBalance;
    private TextView sourceBalanceText;
    private TextView usableSourceBalance;
    private TextView paymentAmount;
    private TextView numberAmount;
    private TextView processDate;
    private TextView accountName;
    private TextView accountNumber;
    private Button acceptAndSend;
    private TextView processDateText;
    private CheckBox agreementCheckBox;
    private Context context;
    /**
     * These three DTOs are made with their default constructors and act only as readers over the
     * JSON objects below. fundBuyListResponse reads selectedFund for both buy and sell.
     */
    private FundSellListResponseDTO fundSellListResponse = new FundSellListResponseDTO();
    private FundBuyListResponseDTO fundBuyListResponse = new FundBuyListResponseDTO();
    private InvestmentAccountListResponseDTO accountListResponse = new InvestmentAccountListResponseDTO();
    private RelativeLayout allFundSummary;
    /**
     * Parsed from the "selectedFund" and "selectedAccount" extras in setSummaryInfo; they stay
     * null if parsing fails there.
     */
    private JSONObject selectedFund;
    private JSONObject selectedAccount;
    /**
     * Holds the parsed server reply of a successful check; it is set in onPostExecute before the
     * success screen is built.
     */
    private JSONObject fundBuyResponse;
    private TextView senderAccountBalance;
    private TextView senderAccountName;
    private TextView senderAccountNumber;
    private TextView senderAccountBranch;
    private RelativeLayout fundSellSenderLayout;
    private RelativeLayout fundBuySenderLayout;
    private ScrollView scrollContent;
    /**
     * Built from the "confirmResponse" extra. It supplies the execute amount, quantity and date,
     * the transform agreement flag and date, and it is also the payload passed to the buy or sell
     * check.
     */
    private FundBuyResponseDTO confirmResponse;
    private TextView fundAmountText;
    private TextView acceptFundAgreement;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view must be bound before setSummaryInfo runs, because that method writes into
        // them and into the two sender layouts.
        setContentView(R.layout.act_fund_summary);
        context = this;
        asset = getAssets();
        this.extras = getIntent().getExtras();
        this.allFundSummary = (RelativeLayout) findViewById(R.id.rl_all_fund_summary);
        Util.changeFontGothamLightViewGroup(this.allFundSummary, this.context, Typeface.NORMAL);
        this.unitPrice = (TextView) findViewById(R.id.tv_unit_price);
        Util.changeFontGothamBook(this.unitPrice, this.context, Typeface.NORMAL);
        this.marginPrice = (TextView) findViewById(R.id.tv_margin_price);
        Util.changeFontGothamBook(this.marginPrice, this.context, Typeface.NORMAL);
        this.sourceBalance = (TextView) findViewById(R.id.tv_source_balance);
        Util.changeFontGothamBook(this.sourceBalance, this.context, Typeface.NORMAL);
        this.sourceBalanceText = (TextView) findViewById(R.id.tv_source_balance_txt);
        Util.changeFontGothamBook(this.sourceBalanceText, this.context, Typeface.NORMAL);
        this.usableSourceBalance = (TextView) findViewById(R.id.tv_usable_source_balance);
        Util.changeFontGothamBook(this.usableSourceBalance, this.context, Typeface.NORMAL);
        this.paymentAmount = (TextView) findViewById(R.id.tv_payment_amount);
        Util.changeFontGothamBook(this.paymentAmount, this.context, Typeface.NORMAL);
        this.numberAmount = (TextView) findViewById(R.id.tv_number_amount);
        Util.changeFontGothamBook(this.numberAmount, this.context, Typeface.NORMAL);
        this.processDate = (TextView) findViewById(R.id.tv_process_date);
        Util.changeFontGothamBook(this.processDate, this.context, Typeface.NORMAL);
        this.fundName = (TextView) findViewById(R.id.tv_fund_name);
        this.processDateText = (TextView) findViewById(R.id.tv_process_date_text);
        Util.changeFontGothamLight(this.processDateText, this.context, Typeface.NORMAL);
        this.fundName = (TextView) findViewById(R.id.tv_fund_name);
        this.accountName = (TextView) findViewById(R.id.tv_source_account_name);
        this.accountNumber = (TextView) findViewById(R.id.tv_source_account_number);
        this.acceptAndSend = (Button) findViewById(R.id.bt_accept_buy);
        this.acceptFundAgreement = (TextView) findViewById(R.id.tv_accept_fund_agreement);
        Util.changeFontGothamLight(this.acceptFundAgreement, this.context, Typeface.NORMAL);
        this.fundAmountText = (TextView) findViewById(R.id.tv_number_amount_txt);
        this.agreementCheckBox = (CheckBox) findViewById(R.id.cb_accept_fund_agreement);
        this.senderAccountBranch = (TextView) findViewById(R.id.tv_account_branch);
        this.senderAccountNumber = (TextView) findViewById(R.id.tv_account_number);
        this.senderAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        this.senderAccountName = (TextView) findViewById(R.id.tv_account_name_text);
        this.fundSellSenderLayout = (RelativeLayout) findViewById(R.id.rl_transfer_money_account);
        this.fundBuySenderLayout = (RelativeLayout) findViewById(R.id.rl_source_info);
        this.scrollContent = (ScrollView) findViewById(R.id.sv_content);
        // When "transactionName" matches neither buy nor sell, the amount label and title are left
        // as the layout defines them.
        if (this.extras.getString("transactionName").equals(TransactionName.FUND_BUY.getTransactionName())) {
            this.fundAmountText.setText(getString(R.string.fund_summary_amount_buy));
            setNewTitleView(getString(R.string.fund_buy_summary_title), getString(R.string.cancel), false);
        } else if (this.extras.getString("transactionName").equals(TransactionName.FUND_SELL.getTransactionName())) {
            this.fundAmountText.setText(getString(R.string.fund_summary_amount_sell));
            setNewTitleView(getString(R.string.fund_sell_summary_title), getString(R.string.cancel), false);
        }
        // A JSONException from setSummaryInfo is swallowed here, so the rows after the failing
        // call stay unfilled and screenBlock(false) at its end is not reached.
        try {
            setSummaryInfo();
        } catch (JSONException e) {
        }
    }

    @Override
    public void onNextPressed() {
        // The base handling runs first; then the user must confirm before the transaction is
        // abandoned.
        super.onNextPressed();
        showAreYouSureDialog();
    }

    public void showAreYouSureDialog() {
        // Reuses the comp_logout_dialog layout but replaces its title and message with the
        // exit-process texts.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout accept = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(accept, getContext(), Typeface.NORMAL);
        title.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                // CLEAR_TOP means that if MainMenuActivity is already in the task, the activities
                // above it, including this summary, are finished instead of stacked.
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the sell sender layout and hides the buy one. The visible block therefore always
     * matches whichever sender method ran last.
     */
    private void setSellSender() throws JSONException {
        this.fundSellSenderLayout.setVisibility(View.VISIBLE);
        this.fundBuySenderLayout.setVisibility(View.GONE);
        // The buy branch is empty. Only a sell transaction sets the sender name and branch, and
        // the label depends on which localized option string the "selectedOption" extra equals.
        if (this.extras.getString("transactionName").equals(TransactionName.FUND_BUY.getTransactionName())) {
        } else if (this.extras.getString("transactionName").equals(TransactionName.FUND_SELL.getTransactionName())) {
            if (this.extras.getString("selectedOption").equals(getString(R.string.transfer_money_investment_account))) {
                this.senderAccountName.setText(getString(R.string.accordion_option_investment));
                this.senderAccountBranch.setText(getString(R.string.fund_sell_investment_title) + " " + getString(R.string.tire) + " "
                        + Util.uppercaseFirstChars(this.fundSellListResponse.getFundBranchNameFromAccount(selectedAccount)));
            } else if (this.extras.getString("selectedOption").equals(getString(R.string.transfer_money_deposit_account))) {
                this.senderAccountName.setText(getString(R.string.accordion_option_deposit));
                this.senderAccountBranch.setText(getString(R.string.fund_sell_deposit_title) + " " + getString(R.string.tire) + " "
                        + Util.uppercaseFirstChars(this.fundSellListResponse.getFundBranchNameFromAccount(selectedAccount)));
            }
        }
        // Dashes get spaces around them for readability, e.g. "1234-5678" becomes "1234 - 5678".
        // The balance comes straight from the "selectedAccountBalance" extra with its decimal
        // point turned into a comma, e.g. "1250.50" becomes "1250,50".
        this.senderAccountNumber.setText(this.fundSellListResponse.getFundAccountNumberFromAccount(selectedAccount).replace("-", " - "));
        this.senderAccountBalance.setText(extras.getString("selectedAccountBalance").replace(".", ","));
    }

    /**
     * Fills the buy-side source account from selectedAccount through accountListResponse. The
     * account type string is parsed with Integer.valueOf, so a non-numeric type throws
     * NumberFormatException.
     */
    private void setBuySender() throws JSONException {
        this.fundSellSenderLayout.setVisibility(View.GONE);
        this.fundBuySenderLayout.setVisibility(View.VISIBLE);
        String accountName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedAccount),
                accountListResponse.getAccountCurrency(selectedAccount));
        String accountCurrency = accountListResponse.getAccountCurrency(selectedAccount);
        // Account types 3 and 14 show the connected account's branch. Every other type shows the
        // account's own branch name.
        if ((Integer.valueOf(accountListResponse.getAccountType(selectedAccount)).intValue() == 3)
                || (Integer.valueOf(accountListResponse.getAccountType(selectedAccount)).intValue() == 14)) {
            this.accountName.setText(accountName + " - "
                    + accountListResponse.getConnectedAccountBranch(selectedAccount));
        } else {
            this.accountName.setText(accountName + " - "
                    + accountListResponse.getBranchName(selectedAccount));
        }

        this.accountNumber.setText(getResources().getString(R.string.type_account_no) + ": "
                + accountListResponse.getAccountNumber(selectedAccount).replace("-", " - "));
        // For types 3 and 14 the first balance row shows the account balance under its layout
        // label. Other types relabel that row as usable balance and show the available balance
        // instead.
        if ((Integer.valueOf(accountListResponse.getAccountType(selectedAccount)).intValue() == 3)
                || (Integer.valueOf(accountListResponse.getAccountType(selectedAccount)).intValue() == 14))
            this.sourceBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(selectedAccount).doubleValue())) + " "
                    + accountCurrency);
        else {
            this.sourceBalanceText.setText(getString(R.string.usable_account_balance));
            this.sourceBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(selectedAccount).doubleValue())) + " "
                    + accountCurrency);
        }
        // The usable balance row shows the available balance for every account type. Each amount
        // goes through doubleValue into BigDecimal before Util.orderNumber formats it, with the
        // currency appended.
        this.usableSourceBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(selectedAccount).doubleValue())) + " "
                + accountCurrency);
    }

    /**
     * Sets the text as SPANNABLE so getText returns a Spannable that can take a span.
     */
    private void setTextSpanColor(TextView view, String fulltext, String subtext) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        fulltext.indexOf(subtext);
        // The red span covers characters from index 0 up to the length of subtext. For a
        // 12-character subtext, the first 12 characters of fulltext are colored.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#D80000")), 0, subtext
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Fills the rows common to buy and sell, then the side-specific sender block, button text and
     * agreement handling.
     */
    @SuppressWarnings("deprecation")
    private void setSummaryInfo() throws JSONException {
        // A parse failure only prints the stack trace. Execution continues with whichever of the
        // three fields were set before the failure.
        try {
            this.selectedFund = new JSONObject(this.extras.getString("selectedFund"));
            this.selectedAccount = new JSONObject(extras.getString("selectedAccount"));
            this.confirmResponse = new FundBuyResponseDTO(this.extras.getString("confirmResponse"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.fundName.setText(Util.uppercaseFirstChars(this.fundBuyListResponse.getFundName(selectedFund)));
        // The unit price row is filled from the fund's margin price and margin price currency,
        // with the decimal point turned into a comma.
        this.unitPrice.setText(this.fundBuyListResponse.getFundMarginPrice(selectedFund).replace(".", ",") + " "
                + this.fundBuyListResponse.getFundMarginPriceCurrency(this.selectedFund));
        // The payment amount uses the fund's unit price currency; the accept button text below
        // repeats the same amount and currency.
        this.paymentAmount.setText(Util.orderNumber(BigDecimal.valueOf(this.confirmResponse.getExecuteAmount().doubleValue()))
                + " " + this.fundBuyListResponse.getFundUnitPriceCurrency(this.selectedFund));
        this.numberAmount.setText(this.confirmResponse.getExecuteQuantity());
        // If the execute date cannot be parsed, the date row stays empty and the rest of the
        // summary is still filled.
        try {
            this.processDate.setText(Util.returnDateStringFormatZB(this.confirmResponse.getExecuteDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /** FOR BUY */
        if (this.extras.getString("transactionName").equals(TransactionName.FUND_BUY.getTransactionName())) {
            setBuySender();
            this.acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(this.confirmResponse.getExecuteAmount().doubleValue()))
                    + " " + this.fundBuyListResponse.getFundUnitPriceCurrency(this.selectedFund) + " " + getString(R.string.fund_buy_button_text));
            // For a buy, the agreement checkbox and its link are hidden only when "tefasStatus" is
            // false and the confirm response does not ask for the transform agreement.
            if (!this.extras.getBoolean("tefasStatus") && !this.confirmResponse.getShowTransformAgreement()) {
                this.agreementCheckBox.setVisibility(View.GONE);
                this.acceptFundAgreement.setVisibility(View.GONE);
            }
            this.acceptAndSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Submits when the checkbox is visible and checked, or when it is hidden. A
                    // visible unchecked box instead shows the agreement warning and scrolls down.
                    if (agreementCheckBox.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked()) {
                        executeTask(new FundOperationRequestTask());

                    } else if (agreementCheckBox.getVisibility() == View.GONE) {
                        executeTask(new FundOperationRequestTask());
                    } else {
                        CommonDialog.showDialog(FundOperationSummaryActivity.this, "", getString(R.string.msg_fund_buy_agreement),
                                asset);
                        // ScrollView clamps scrollTo to its content, so a y equal to the view's
                        // bottom edge moves the user down toward the end of the summary.
                        scrollContent.scrollTo(0, scrollContent.getBottom());
                    }
                }
            });
            // Must run before the click listener matters, because it replaces the agreement text
            // with a spannable copy.
            setTextSpanColor(this.acceptFundAgreement, getString(R.string.fund_summary_accept_fund_agreement),
                    getString(R.string.fund_summary_read_agreement));
            this.acceptFundAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // With "tefasStatus" false, the agreement detail screen opens for "FUNDBUY"
                    // with the transform agreement date. If reading that date throws, the intent
                    // is sent without it.
                    if (!extras.getBoolean("tefasStatus")) {
                        Intent intent = new Intent(FundOperationSummaryActivity.this, AgreementDetailActivity.class);
                        intent.putExtra("agreementTransactionName", "FUNDBUY");
                        try {
                            intent.putExtra("transformAgreementDate",confirmResponse.getTransformAgreementDate());
                        } catch (JSONException e) {
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FundOperationSummaryActivity.this,
                                FundAgreementActivity.class);
                        // Request code 1 is the one onActivityResult matches to copy the checkbox
                        // state back.
                        startActivityForResult(intent, 1);
                    }
                }
            });

            /** FOR SELL */
        } else if (this.extras.getString("transactionName").equals(TransactionName.FUND_SELL.getTransactionName())) {
            setSellSender();
            this.acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(this.confirmResponse.getExecuteAmount().doubleValue()))
                    + " " + this.fundBuyListResponse.getFundUnitPriceCurrency(this.selectedFund) + " " + getString(R.string.fund_sell_button_text));
            this.acceptAndSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The same three-way rule as the buy button, but with the sell agreement
                    // message.
                    if (agreementCheckBox.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked()) {
                        executeTask(new FundOperationRequestTask());

                    } else if (agreementCheckBox.getVisibility() == View.GONE) {
                        executeTask(new FundOperationRequestTask());
                    } else {
                        CommonDialog.showDialog(FundOperationSummaryActivity.this, "", getString(R.string.msg_fund_sell_agreement),
                                asset);
                        scrollContent.scrollTo(0, scrollContent.getBottom());
                    }
                }
            });
            // For a sell, the agreement is shown only when "tefasStatus" is true. In that case its
            // link always opens FundAgreementActivity for a result.
            if (!this.extras.getBoolean("tefasStatus")) {
                this.agreementCheckBox.setVisibility(View.GONE);
                this.acceptFundAgreement.setVisibility(View.GONE);
            } else {
                setTextSpanColor(this.acceptFundAgreement, getString(R.string.fund_summary_accept_fund_agreement),
                        getString(R.string.fund_summary_read_agreement));
                this.acceptFundAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FundOperationSummaryActivity.this,
                                FundAgreementActivity.class);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        }
        // Runs only when every step above finished without an exception.
        screenBlock(false);
    }

    /**
     * Each accept click creates a new task instance. The shared activity fields it reads must
     * already be set by setSummaryInfo.
     */
    private class FundOperationRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = null;
            try {
                // Any transactionName other than buy goes to the sell check.
                if (extras.getString("transactionName").equals(TransactionName.FUND_BUY.getTransactionName())) {
                    json = InvestmentModel.fundBuyCheck(FundOperationSummaryActivity.this, fundBuyListResponse.getFundUnitPriceCurrency(selectedFund),
                            confirmResponse);
                } else {
                    json = InvestmentModel.fundSellCheck(FundOperationSummaryActivity.this, fundBuyListResponse.getFundUnitPriceCurrency(selectedFund),
                            confirmResponse);
                }
            } catch (Exception e) {
                // The failure is reported through ErrorModel and then turned into an error JSON
                // string, so onPostExecute handles exceptions and server errors the same way.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                json = Util.generateJSONError(e).toString();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null result skips the success path but still flushes the caches and hides the
                // loading indicator.
                if (result != null) {
                    // The success screen opens only when handleError returns true for the parsed
                    // reply.
                    if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                        fundBuyResponse = new JSONObject(result);
                        Intent intent = new Intent(FundOperationSummaryActivity.this, OperationSucceedActivity.class);
                        // The first missing key aborts the remaining putExtra calls. The success
                        // screen still opens with only the extras added up to that point.
                        try {
                            intent.putExtra("isLiquid", fundBuyResponse.getBoolean("IsLiquid"));
                            intent.putExtra("transactionName", extras.getString("transactionName"));
                            intent.putExtra("transactionNumber",
                                    fundBuyResponse.getJSONObject("InvestmentFormInfo").getString("TransactionNumber"));
                            intent.putExtra("investmentType",
                                    fundBuyResponse.getJSONObject("InvestmentFormInfo").getString("InvestmentType"));
                            intent.putExtra("fundId", fundBuyListResponse.getFundId(selectedFund));
                            intent.putExtra("repoOrderNumber", fundBuyResponse.getString("RepoOrderNumber"));
                        } catch (Exception e) {
                        }
                        startActivity(intent);
                        hideLoading();
                    }
                }
                // The caches are flushed after any result that parsed, whether the check succeeded
                // or failed.
                MobileSession.flushAllCaches();

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both agreement links start FundAgreementActivity with request code 1. Only RESULT_OK
        // copies its "isChecked" extra, default false, into the checkbox, which the accept button
        // then checks.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean isChecked = data.getBooleanExtra("isChecked", false);
                this.agreementCheckBox.setChecked(isChecked);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
