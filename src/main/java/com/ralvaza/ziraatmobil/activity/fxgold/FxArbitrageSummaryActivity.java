/*
 * Shows the confirmation screen for exchanging money from a sold account into a buy account, or
 * into a currency whose account will be opened when the exchange completes. onCreate reads the
 * accounts, amounts, parity and flags from the intent extras and fills both account panels. It
 * then starts a chain of background tasks: GetArbitrageCalcsTask fills in the missing amount,
 * GetUsdParityTask converts the sold amount to USD, and GetArbitrageCommissionTask requests the
 * commission. The confirm button then runs FxAddArbitrageTask with all stored fields and, on
 * success, opens the success screen.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.ralvaza.ziraatmobil.activity.investment.AgreementDetailActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FxBuyResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description It provides the ability to view the fx arbitrage process summary in detail.
 */
public class FxArbitrageSummaryActivity extends BaseActivity {

    /**
     * Filled by GetArbitrageCalcsTask once the missing side of the exchange has been calculated.
     */
    private TextView tvBuyAmount;
    private TextView tvSellAmount;
    private TextView tv_ex_rate;
    private TextView acceptFundAgreement;
    private CheckBox agreementCheckBox;
    private ScrollView scrollContent;
    private TextView tv_comm_amount;
    private Button btnConfirm;
    private RelativeLayout rl_curr_balance;
    /**
     * Parsed from JSON strings in the extras; buyAccount stays null when OpenFxAccount is true,
     * and currencyCode then supplies the buy currency instead.
     */
    private JSONObject buyAccount;
    private JSONObject soldAccount;
    /**
     * One side may arrive as 0; GetArbitrageCalcsTask fills soldAmount when it is 0, otherwise it
     * overwrites buyAmount with the calculated value.
     */
    private Double buyAmount;
    private Double soldAmount;
    private Double parity;
    private String buyCode;
    private String soldCode;
    private String accountListTransactionToken;
    /**
     * The sold amount expressed in USD, set by GetUsdParityTask; it is null if that conversion
     * threw, and it is passed to both the commission and the add requests.
     */
    private Double usdParity;
    private boolean getUsdParity = false;
    private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
    /**
     * OpenFxAccount comes from the extras, while OpenAccount is set to true only in onCreate's
     * OpenFxAccount branch and is what gets sent to FxAddArbitrage.
     */
    private boolean OpenFxAccount = false;
    private boolean OpenAccount = false;
    private String currencyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_exchange_summary);

        TextView tvCurrTxt = (TextView) findViewById(R.id.tv_curr_txt);
        TextView tvSourceTxt = (TextView) findViewById(R.id.tv_source_txt);
        tvCurrTxt.setText(getText(R.string.buying) + ":");
        tvSourceTxt.setText(getString(R.string.selling) + ":");

        // The screen stays blocked until GetUsdParityTask.onPostExecute unblocks it, so it stays
        // blocked if GetArbitrageCalcsTask returns null and the chain stops there.
        screenBlock(true);

        Intent intent = getIntent();

        try {
            // If any JSON string fails to parse, the exception is only logged and the remaining
            // account fields from this block stay null.
            OpenFxAccount = intent.getExtras().getBoolean("OpenFxAccount");

            if (!OpenFxAccount) {
                buyAccount = new JSONObject(intent.getExtras().getString("buyAccount"));
                buyCode = accountListResponse.getAccountCurrency(buyAccount);
            } else {
                currencyCode = intent.getExtras().getString("currencyCode");
                buyCode = currencyCode;
            }

            // The sold account is required in both branches, since its currency sets soldCode for
            // every later request.
            soldAccount = new JSONObject(intent.getExtras().getString("soldAccount"));
            soldCode = accountListResponse.getAccountCurrency(soldAccount);
        }
        catch (JSONException e) {
            Log.e("Exchange summary JSON parse exception", e.getMessage());
            e.printStackTrace();
        }

        // Bundle.getDouble returns 0.0 for a missing key, which the calcs task treats as the
        // amount to compute.
        parity = intent.getExtras().getDouble("parity");
        buyAmount = intent.getExtras().getDouble("buyAmount");
        soldAmount = intent.getExtras().getDouble("soldAmount");
        accountListTransactionToken = intent.getExtras().getString("accountListTransactionToken");

        setNewTitleView(getString(R.string.fx_arbitrage_confirm), getString(R.string.cancel), false);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_curr_info);
        TextView currAccName = (TextView) findViewById(R.id.tv_curr_account_name);
        TextView currAccNo = (TextView) findViewById(R.id.tv_curr_account_number);
        TextView currBalance = (TextView) findViewById(R.id.tv_curr_balance);
        TextView currUsable = (TextView) findViewById(R.id.tv_usable_curr_balance);

        scrollContent = (ScrollView) findViewById(R.id.sv_content);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_accept_fund_agreement);
        acceptFundAgreement = (TextView) findViewById(R.id.tv_accept_fund_agreement);
        Util.changeFontGothamLight(acceptFundAgreement, this, Typeface.NORMAL);

        TextView sourceAccName = (TextView) findViewById(R.id.tv_source_account_name);
        TextView sourceAccNo = (TextView) findViewById(R.id.tv_source_account_number);
        TextView sourceBalance = (TextView) findViewById(R.id.tv_source_balance);
        TextView sourceUsable = (TextView) findViewById(R.id.tv_usable_source_balance);
        rl_curr_balance = (RelativeLayout) findViewById(R.id.rl_curr_balance);
        TextView tv_buying_amount_txt = (TextView) findViewById(R.id.tv_curr_amount_txt);
        tv_buying_amount_txt.setText(R.string.buying_amount);

        TextView tv_fx_name = (TextView) findViewById(R.id.tv_fx_name);
        tv_fx_name.setText(R.string.parity);

        // These are the same views that currUsable and sourceUsable were bound to, so the usable
        // balances filled in below are set but stay hidden.
        TextView tv_usable_curr_balance = (TextView) findViewById(R.id.tv_usable_curr_balance);
        tv_usable_curr_balance.setVisibility(View.GONE);

        TextView tv_usable_curr_balance_txt = (TextView) findViewById(R.id.tv_usable_curr_balance_txt);
        tv_usable_curr_balance_txt.setVisibility(View.GONE);

        TextView tv_usable_source_balance = (TextView) findViewById(R.id.tv_usable_source_balance);
        tv_usable_source_balance.setVisibility(View.GONE);

        TextView tv_usable_source_balance_txt = (TextView) findViewById(R.id.tv_usable_source_balance_txt);
        tv_usable_source_balance_txt.setVisibility(View.GONE);

        try {
            if (!OpenFxAccount) {
                String currType = accountListResponse.getAccountCurrency(buyAccount);
                String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(buyAccount), currType);
                currAccName.setText(accountTypeName + " - " + accountListResponse.getBranchName(buyAccount));
                // Account numbers get spaces around each dash, so "123-456" displays as "123 -
                // 456".
                currAccNo.setText(accountListResponse.getAccountNumber(buyAccount).replace("-", " - "));
                currBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(buyAccount)) + " " + currType);
                currUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(buyAccount)) + " " + currType);
            }

            // With no buy account yet, the balance row is hidden and a fixed message takes the
            // place of the account name.
            if (OpenFxAccount) {
                rl_curr_balance.setVisibility(View.GONE);

                currAccName.setText("Döviz Hesabınız İşlem Sonunda Açılacaktır.");
                OpenAccount = true;
            }

            String sourceType = accountListResponse.getAccountCurrency(soldAccount);
            String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(soldAccount), sourceType);
            sourceAccName.setText(accountTypeName + " - " + accountListResponse.getBranchName(soldAccount));
            sourceAccNo.setText(accountListResponse.getAccountNumber(soldAccount).replace("-", " - "));
            sourceBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(soldAccount)) + " " + sourceType);
            sourceUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(soldAccount)) + " " + sourceType);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        tvBuyAmount = (TextView) findViewById(R.id.tv_curr_amount);
        tvSellAmount = (TextView) findViewById(R.id.tv_expense_amount);
        tv_ex_rate = (TextView) findViewById(R.id.tv_exchange_rate);

        // The agreement checkbox and its text appear only when a new account is to be opened; the
        // confirm click handler relies on this visibility.
        if (!OpenFxAccount) {
            agreementCheckBox.setVisibility(View.GONE);
            acceptFundAgreement.setVisibility(View.GONE);
        }

        btnConfirm = (Button) findViewById(R.id.bt_accept_buy);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkbox must be checked before the request is sent; a hidden one
                // skips the check; a visible, unchecked one only shows a warning dialog.
                if (agreementCheckBox.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked()) {
                    executeTask(new FxAddArbitrageTask());
                }
                else if (agreementCheckBox.getVisibility() == View.GONE) {
                    executeTask(new FxAddArbitrageTask());
                }
                else {
                    CommonDialog.showDialog(FxArbitrageSummaryActivity.this, "", getString(R.string.msg_fx_new_account_agreement), getAssets());
                }
            }
        });

        // Colors the start of the agreement text red, with the length taken from the
        // read-agreement string.
        setTextSpanColor(acceptFundAgreement, getString(R.string.fund_summary_accept_fund_agreement), getString(R.string.fund_summary_read_agreement));

        acceptFundAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a new account the agreement is opened with the FXBUY transaction name and
                // tr-TR culture; otherwise it is opened for a result with request code 1.
                if (OpenFxAccount) {
                    Intent newIntent = new Intent(FxArbitrageSummaryActivity.this, AgreementDetailActivity.class);
                    newIntent.putExtra("agreementTransactionName", "FXBUY");
                    try {
                        newIntent.putExtra("Culture", "tr-TR");
                    }
                    catch(Exception ex) {

                    }
                    startActivity(newIntent);
                }
                else {
                    Intent intent = new Intent(FxArbitrageSummaryActivity.this, AgreementDetailActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Starts the task chain; each task launches the next from its onPostExecute, so calcs, USD
        // parity and commission run strictly in that order.
        executeTask(new GetArbitrageCalcsTask());
    }

    /**
     * Spans from index 0 to subText.length(), so the colored part is always the first characters
     * of fullText; a 10-character subText colors characters 0 to 9.
     */
    private void setTextSpanColor(TextView textView, String fullText, String subText) {
        textView.setText(fullText, TextView.BufferType.SPANNABLE);
        Spannable str =(Spannable) textView.getText();
        fullText.indexOf(subText);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#D80000")), 0, subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onNextPressed() {
        super.onNextPressed();

        showAreYouSureDialog();
    }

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

        // Continuing returns to MainMenuActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
        // activities above an existing main menu, including this screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                FxArbitrageSummaryActivity.this.startActivity(tabIntent);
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
     * Sends the exchange with the amounts as completed by GetArbitrageCalcsTask and the usdParity
     * from GetUsdParityTask, so it is only started from the confirm button after that chain has
     * run.
     */
    private class FxAddArbitrageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                // buyAccount and currencyCode are passed together; in each mode exactly one of
                // them is set and the other is null.
                result = ForexGoldModel.FxAddArbitrage(FxArbitrageSummaryActivity.this, soldAccount, buyAccount, soldAmount, buyAmount, soldCode, buyCode, parity, usdParity, OpenAccount, currencyCode).getResponseJsonObject().toString();
            }
            catch (Exception e) {
                // On failure the exception is turned into a JSON error string, so onPostExecute
                // still receives text to parse and route through ErrorModel.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The success screen opens only when ErrorModel.handleError returns true for the
                // parsed response.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    Intent nextScreen = new Intent(FxArbitrageSummaryActivity.this, OperationSucceedActivity.class);
                    // Extras are added in order; a missing ReceiptInfo or NewAccountInfo key ends
                    // the additions silently, but the success screen still opens with whatever was
                    // added.
                    try {
                        nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
                        nextScreen.putExtra("HasNewAccountInfo", OpenFxAccount);
                        nextScreen.putExtra("NewAccountInfo", new JSONObject(response).getString("NewAccountInfo"));
                    }
                    catch (Exception ex) {
                    }
                    startActivity(nextScreen);
                }
            }
            catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Converts the sold amount to USD for the commission and add requests; it runs after the calcs
     * task so that a sold amount of 0 has already been replaced.
     */
    private class GetUsdParityTask extends AsyncTask<Void, Void, Double> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Double doInBackground(Void... params) {
            Double result = null;

            try {
                // A sold amount already in USD is used as is, with no request.
                if (soldCode.equals("USD")) {
                    result = soldAmount;
                }
                else {
                    // Passes 0 as the USD amount, so, as in GetArbitrageCalcsTask, the returned
                    // value is the computed counterpart of soldAmount.
                    result = ForexGoldModel.GetArbitrageCalcs(FxArbitrageSummaryActivity.this, soldCode, "USD", soldAmount, 0d);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Double result) {
            // Stored even when null, and the commission task is started regardless.
            usdParity = result;

            executeTask(new GetArbitrageCommissionTask());

            screenBlock(false);
            hideLoading();
        }
    }

    /**
     * Calculates whichever amount the previous screen left as 0 from the other amount and the two
     * currency codes.
     */
    private class GetArbitrageCalcsTask extends AsyncTask<Void, Void, Double> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Double doInBackground(Void... params) {
            Double result = null;

            try {
                result = ForexGoldModel.GetArbitrageCalcs(FxArbitrageSummaryActivity.this, soldCode, buyCode, soldAmount, buyAmount);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Double result) {
            if (result != null) {
                // With soldAmount 0 and buyAmount 100, a returned 3250 becomes the sold amount
                // shown in the expense field and the button text; otherwise the result replaces
                // the buy amount.
                if (soldAmount == 0) {
                    tvBuyAmount.setText(Util.formatMoney(buyAmount) + " " + buyCode);
                    tvSellAmount.setText(Util.formatMoney(result) + " " + soldCode);

                    btnConfirm.setText(Util.formatMoney(result) + " " + soldCode + " İşlem Yap");
                    soldAmount = result;
                }
                else {
                    tvBuyAmount.setText(Util.formatMoney(result) + " " + buyCode);
                    tvSellAmount.setText(Util.formatMoney(soldAmount) + " " + soldCode);

                    btnConfirm.setText(Util.formatMoney(soldAmount) + " " + soldCode + " İşlem Yap");
                    buyAmount = result;
                }

                // Shows the parity with a decimal comma, so 5.4321 is shown as "5,4321".
                tv_ex_rate.setText(String.valueOf(parity).replace(".", ","));

                // The next task is started only on a non-null result.
                executeTask(new GetUsdParityTask());
            }

            hideLoading();
        }
    }

    /**
     * Requests the commission for the sold amount, using soldCode and the usdParity from the
     * previous task.
     */
    private class GetArbitrageCommissionTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                // buyAccount is null here when a new account is being opened.
                result = ForexGoldModel.GetFxArbitrageCommission(FxArbitrageSummaryActivity.this, soldAccount, buyAccount, soldAmount, soldCode, usdParity).getResponseJsonObject().toString();
            }
            catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    FxBuyResponseDTO dto = new FxBuyResponseDTO(response);

                    // Reading ExpenseCommission.CommissionAmount.Value checks the response shape;
                    // a missing key is reported through the JSONException handler.
                    JSONObject commObject = dto.getResponseJsonObject().getJSONObject("ExpenseCommission");
                    commObject.getJSONObject("CommissionAmount").getDouble("Value");
                }
            }
            catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
