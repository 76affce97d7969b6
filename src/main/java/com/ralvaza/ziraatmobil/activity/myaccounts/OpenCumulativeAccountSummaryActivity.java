/*
 * Shows a read-only summary of a cumulative account about to be opened, built from values passed
 * in the launching Intent, and submits the opening request once the agreement is accepted.
 * onCreate parses the two accounts from JSON extras, copies the amounts, periods and dates into
 * fields and views, and wires the apply button, the rest-day checkbox and the agreement checkbox.
 * The agreement is accepted through a separate agreement screen whose result sets the checkbox,
 * and apply only proceeds when that box is checked. Apply opens a confirmation dialog whose
 * continue button runs the request task with CONFIRM; a CONFIRM reply that passes
 * ErrorModel.handleError starts a second task with EXECUTE, and a passing EXECUTE reply opens the
 * success screen. The task reads the activity's fields directly, so onCreate must fill them before
 * any task runs.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCumulativeAccountSummaryActivity extends BaseActivity {
    private Button applyButton;
    /**
     * Amounts taken from the extras and sent unchanged in the request; a missing extra leaves 0.0,
     * and depositionAmount is also shown in the vadeSonu view.
     */
    private double accountOpeningAmount, depositionAmount;
    private TextView accountTypeText, branchNameTextView, interestPeriod, accountStartDate, interestBeginDate, availableBalance,
            vadeSonu, selectedAccountNumber1, selectedAccountNumber2, accumulationPeriod;
    /**
     * selectedSavingPeriod and selectedInterestPeriod are shown and sent, savingPeriod,
     * interestPeriodre and interestType are only sent, and interestStartDate is shown as received
     * but sent after returnDateFromYMD reorders it.
     */
    private String selectedSavingPeriod, selectedInterestPeriod, interestStartDate, savingPeriod, interestPeriodre, interestType, operationSuccessQuestion;
    private boolean automaticTransferCheck;
    private CheckBox agreement, isWeekendCb;
    /**
     * Mirrors isWeekendCb through its change listener and goes into the request as the rest-day
     * flag; it stays false until the box is checked.
     */
    protected boolean IsWeekend;
    /**
     * Sender and deposit accounts parsed from JSON extras; selectedAccount1 also supplies the
     * currency, branch and balance shown on screen.
     */
    private AccountListResponsePOJO.AccountList selectedAccount1, selectedAccount2;
    private String accountNumberForSuccess;
    /**
     * Passed unchanged to the agreement screen under the same key.
     */
    private String confirmAgreement;
    /**
     * Expected to begin with a yyyy-MM-dd date; onCreate reorders it for display, while the
     * request receives it unchanged.
     */
    private String AccountOpeningDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_cumulative_account_summary);
        setNewTitleView(getString(R.string.new_cumulative_account_summary), "İptal", false);
        screenBlock(false);
        Intent intent = getIntent();
        intent.getExtras();
        // Gson returns null for a null JSON string, so a missing selectedAccount or
        // selectedAccount2 extra surfaces later as a NullPointerException when the views are
        // filled.
        selectedAccount1 = new Gson().fromJson(
                intent.getStringExtra("selectedAccount"),
                AccountListResponsePOJO.AccountList.class);
        selectedAccount2 = new Gson().fromJson(
                intent.getStringExtra("selectedAccount2"),
                AccountListResponsePOJO.AccountList.class);
        // Bundle defaults apply to every lookup below: a missing double reads as 0.0, a missing
        // boolean as false and a missing string as null.
        accountOpeningAmount = intent.getExtras().getDouble(
                "accountOpeningAmount");
        depositionAmount = intent.getExtras().getDouble("depositionAmount");
        selectedSavingPeriod = intent.getExtras().getString(
                "selectedSavingPeriod");
        selectedInterestPeriod = intent.getExtras().getString(
                "selectedInterestPeriod");
        automaticTransferCheck = intent.getExtras().getBoolean(
                "automaticTransferCheck");
        interestStartDate = intent.getExtras().getString("interestStartDate");
        savingPeriod = intent.getExtras().getString("SavingPeriod");
        interestPeriodre = intent.getExtras().getString("InterestPeriod");
        interestType = intent.getExtras().getString("InterestType");
        operationSuccessQuestion = intent.getExtras()
                .getString("operationSuccessQuestion");
        confirmAgreement = intent.getExtras().getString("ConfirmAgreement");
        AccountOpeningDate = intent.getExtras().getString("AccountOpeningDate");
        isWeekendCb = (CheckBox) findViewById(R.id.cb_rest_day);

        accountTypeText = (TextView) findViewById(R.id.tv_open_time_account_type);
        Util.changeFontGothamBook(accountTypeText, getContext(),
                Typeface.NORMAL);
        branchNameTextView = (TextView) findViewById(R.id.tv_open_time_batch);
        Util.changeFontGothamBook(branchNameTextView, getContext(),
                Typeface.NORMAL);
        interestPeriod = (TextView) findViewById(R.id.tv_open_time_intrest_period);
        Util.changeFontGothamBook(interestPeriod, getContext(),
                Typeface.NORMAL);
        accumulationPeriod = (TextView) findViewById(R.id.tv_accumulation_period);
        Util.changeFontGothamBook(accumulationPeriod, getContext(),
                Typeface.NORMAL);
        accountStartDate = (TextView) findViewById(R.id.tv_open_time_account_open_date);
        Util.changeFontGothamBook(accountStartDate, getContext(),
                Typeface.NORMAL);
        interestBeginDate = (TextView) findViewById(R.id.tv_open_time_interest_start_date);
        Util.changeFontGothamBook(interestBeginDate, getContext(),
                Typeface.NORMAL);
        availableBalance = (TextView) findViewById(R.id.tv_open_time_available_balance);
        Util.changeFontGothamBook(availableBalance, getContext(),
                Typeface.NORMAL);
        vadeSonu = (TextView) findViewById(R.id.tv_open_time_vade_sonu_);
        Util.changeFontGothamBook(vadeSonu, getContext(), Typeface.NORMAL);
        selectedAccountNumber1 = (TextView) findViewById(R.id.tv_open_time_sender_account);
        Util.changeFontGothamBook(selectedAccountNumber1, getContext(),
                Typeface.NORMAL);
        selectedAccountNumber2 = (TextView) findViewById(R.id.tv_open_time_deposit_account);
        Util.changeFontGothamBook(selectedAccountNumber2, getContext(),
                Typeface.NORMAL);

        // This view shows the currency code of the sender account.
        accountTypeText.setText(selectedAccount1.getCurrency().getCode());
        branchNameTextView.setText(selectedAccount1.getBranch().getName());
        interestPeriod.setText(selectedInterestPeriod);
        accumulationPeriod.setText(selectedSavingPeriod);
        // Reorders the first ten characters of a yyyy-MM-dd... string into dd.MM.yyyy; a value
        // shorter than ten characters throws StringIndexOutOfBoundsException, and a null value
        // throws NullPointerException, so the screen fails to open.
        accountStartDate.setText(AccountOpeningDate.substring(8, 10) + "."
                + AccountOpeningDate.substring(5, 7) + "." + AccountOpeningDate.substring(0, 4));
        interestBeginDate.setText(interestStartDate);
        // Both amounts pass through BigDecimal.valueOf, which uses the double's shortest decimal
        // string, before Util.orderNumber formats them; each is labelled with the sender account's
        // currency.
        availableBalance.setText(Util.orderNumber(BigDecimal
                .valueOf(selectedAccount1.getBalance().getBalance()))
                + " " + selectedAccount1.getCurrency().getCode());
        vadeSonu.setText(Util.orderNumber(BigDecimal.valueOf(depositionAmount))
                + " " + selectedAccount1.getCurrency().getCode());
        selectedAccountNumber1.setText(selectedAccount1.getNumber());
        selectedAccountNumber2.setText(selectedAccount2.getNumber());

        // Button
        applyButton = (Button) findViewById(R.id.bt_open_time_apply);
        Util.changeFontGothamBook(applyButton, getContext(), Typeface.NORMAL);

        // agreement is assigned further down in onCreate, but this listener only runs on a click
        // after onCreate has returned, so the field is set by then.
        applyButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement.isChecked()) {
                    showConfirmButton();
                } else {
                    CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Sözleşme onaylanmadan hesap tanımlama işlemi gerçekleştirilemez.", getAssets());
                }
            }
        });

        // Keeps IsWeekend equal to the box state; it reads the view again instead of using
        // isChecked, with the same result.
        isWeekendCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isWeekendCb.isChecked()) {
                    IsWeekend = true;
                } else {
                    IsWeekend = false;
                }
            }
        });

        // Both lookups return the same view: the agreement CheckBox also serves as its clickable
        // label, so its text is replaced with the agreement sentence.
        agreement = (CheckBox) findViewById(R.id.cb_send_receipt_checkk);

        TextView acceptAgreement = (TextView) findViewById(R.id.cb_send_receipt_checkk);
        acceptAgreement.setText(Html.fromHtml("<b>Birikimli Hesap Sözleşmesi</b>'ni okudum ve onaylıyorum."));
        // A tap on a CheckBox toggles it before this listener runs; the agreement screen's reply
        // then decides the final state in onActivityResult.
        acceptAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(OpenCumulativeAccountSummaryActivity.this, OpenCumulativeAccountAgreementActivity.class);
                i.putExtra("ConfirmAgreement", confirmAgreement);
                // Request code 1 is the value onActivityResult matches.
                startActivityForResult(i, 1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK reply changes the box; any other result leaves the state the tap
        // produced, and a reply without isChecked unchecks it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean isChecked = intent.getBooleanExtra("isChecked", false);
                agreement.setChecked(isChecked);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the base handling, then asks before leaving; on this screen the next action offers to
     * abandon the process rather than advance.
     */
    @Override
    public void onNextPressed() {
        super.onNextPressed();
        showAreYouSureDialog();
    }

    /**
     * Asks the user to confirm with the text received as operationSuccessQuestion; only the
     * continue button starts the request, with CONFIRM, and the EXECUTE step then follows from
     * onPostExecute without another prompt.
     */
    public void showConfirmButton() {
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
        rightText.setText("Devam");
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
        titleTextView.setText("Hesap Cüzdanı Teslimi");
        txt.setText(operationSuccessQuestion);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the task starts so it does not stay over the loading
                // indicator.
                dialog.dismiss();
                executeTask(new openCumulativeAccountRequestTask(MethodType.CONFIRM));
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
     * Exit warning dialog: the continue button opens MainMenuActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which, when that activity is already in the task, finishes every
     * activity above it, this one included; cancel only closes the dialog.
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
     * Sends the opening request with the given MethodType and reacts to the reply. Each instance
     * runs once; an EXECUTE instance is only created after a CONFIRM reply passes
     * ErrorModel.handleError, so the two calls always run in that order.
     */
    private class openCumulativeAccountRequestTask extends AsyncTask<Void, Void, String> {

        private MethodType serviceMethod;

        public openCumulativeAccountRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String s;
            JSONObject senderAccount, deputionAccount, branch, currency;
            try {
                branch = new JSONObject(new Gson().toJson(selectedAccount1.getBranch()));
                currency = new JSONObject(new Gson().toJson(selectedAccount1.getCurrency()));
                senderAccount = new JSONObject(new Gson().toJson(selectedAccount1));
                deputionAccount = new JSONObject(new Gson().toJson(selectedAccount2));

                // AccountOpeningDate is sent as received, whereas interestStartDate is first
                // rewritten from day-first form.
                s = MyAccountsModel.openCumulativeAccount(OpenCumulativeAccountSummaryActivity.this,
                        senderAccount, deputionAccount, branch, accountOpeningAmount, depositionAmount, selectedSavingPeriod,
                        selectedInterestPeriod, AccountOpeningDate, returnDateFromYMD(interestStartDate), currency, interestPeriodre,
                        savingPeriod, interestType, IsWeekend, automaticTransferCheck, serviceMethod);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        /**
         * Reads a day-first date: dots are removed, characters 0-1 become the day, 2-3 the month
         * and the rest the year, giving year-month-dayT00:00:00. For dd.MM.yyyy, the stripped
         * ddMMyyyy becomes yyyy-MM-ddT00:00:00. The split is purely by position, so input in
         * another order or without zero padding is rearranged by position alone; an empty string
         * yields --T00:00:00 and null throws.
         */
        public String returnDateFromYMD(String dfYMD) {
            String year = "";
            String mounth = "";
            String day = "";
            String s = "";
            String newDate = "";
            s = dfYMD.replace(".", "");
            for (int i = 0; i < s.length(); i++) {
                if (i <= 1)
                    day += s.charAt(i);
                else if (i >= 2 && i <= 3)
                    mounth += s.charAt(i);
                else
                    year += s.charAt(i);
            }
            newDate = year + "-" + mounth + "-" + day + "T00:00:00";
            return newDate;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject responsee;
                // A null response skips all handling and only reaches hideLoading.
                if (response != null) {
                    // The flow moves on only when ErrorModel.handleError returns true for the
                    // reply; otherwise this method does nothing further but hide the loading
                    // indicator.
                    if (ErrorModel.handleError(false,
                            new JSONObject(response), getContext(),
                            false) == true) {
                        if (serviceMethod == MethodType.CONFIRM) {
                            // Second step: the same stored data is sent again with EXECUTE, and
                            // that task's own onPostExecute opens the success screen.
                            executeTask(new openCumulativeAccountRequestTask(MethodType.EXECUTE));
                        } else {
                            responsee = new JSONObject(response);
                            Intent nextScreen = new Intent(getApplicationContext(),
                                    OpenTimeDepositAccountActivityOperationSuccesfull.class);
                            // If ReceiptInfo or AccountNumber is missing, isOrder is added
                            // instead; extras put before the failing lookup stay on the Intent, so
                            // a missing AccountNumber still leaves receiptInfo set.
                            try {
                                nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
                                nextScreen.putExtra("DepositNumber", responsee.getString("AccountNumber"));
                                nextScreen.putExtra("fromCumulative", true);
                            } catch (Exception e) {
                                nextScreen.putExtra("isOrder", true);
                            }
                            startActivity(nextScreen);
                            hideLoading();
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }
            // Runs after every branch of the try, so the indicator shown in onPreExecute is also
            // hidden when the reply is null or fails handleError.
            hideLoading();
        }
    }

}
