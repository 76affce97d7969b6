/*
 * Shows a summary screen for a credit card cash advance, with or without installments, and sends
 * the advance when the user accepts. onCreate reads the card, the beneficiary account, the amount,
 * CVV2, expiry and holder names from the launching intent's extras. It fills the views and builds
 * the expiry timestamp and the beneficiary-number object that the send needs. The accept button
 * runs cashAdvanceRequestTask, which updates the shared selectedCard JSON on a worker thread,
 * calls MyCardsModel, and opens OperationSucceedActivity on success. In installment mode the
 * payment-table button forwards the schedule arrays to CashAdvanceWithInstallmentTableActivity.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCashAdvanceSummaryActivity extends BaseActivity {

    private TextView card;
    private TextView creditCardNumber;
    private TextView creditCardBalance;
    private TextView beneficiary;
    private TextView beneficiaryAccountNumber;
    private TextView beneficiaryAccountName;
    private TextView beneficiaryBalance;
    private TextView beneficiaryUsableBalance;
    private TextView percentage;
    private TextView advanceAmount;
    private TextView installmentCount;
    private TextView costTv;
    private TextView totalCostBSMVTv;
    private TextView totalKKDFTv;
    private TextView totalBSMVTv;
    private TextView totalInterestTv;
    private Button acceptSend;
    private Button paymentTable;
    private Intent nextScreenIntent;
    private String amountFromCashAdvance;
    private RelativeLayout installmentAmounts;

    /**
     * Read once from the "IsFromInstallment" extra; it sets the title, whether the installment
     * views are filled, and which MyCardsModel call the task makes.
     */
    private Boolean isFromInstallment;
    /**
     * These five installment values and selectedInterestRates are shown exactly as they arrive in
     * the extras, with no money formatting.
     */
    private String installmentCost;
    private String installmentCostBSMV;
    private String installmentTotalKKDF;
    private String installmentTotalBSMV;
    private String installmentTotalInterest;
    private String selectedInterestRates;
    /**
     * Read from the "InstallmentCount" extra, but forwarded to the table screen under
     * "SelectedPeriodCount" and passed to the installment service call.
     */
    private int selectedPeriodCount;

    private String selectedCardJson;
    private String selectedBeneficiaryJson;

    /**
     * Parsed from selectedCardJson in onCreate, then changed in place by doInBackground just
     * before each send.
     */
    private JSONObject selectedCard;
    private JSONObject selectedBeneficiary;
    /**
     * Holds only a "Number" field copied from the beneficiary; it is the beneficiary object the
     * service calls receive.
     */
    private JSONObject selectedBeneficiaryNumber;

    private String selectedBeneficiaryName;
    /**
     * Third dash-separated segment of the beneficiary number, taken by getNumber(..., 2); for
     * example "A-B-C" gives "C".
     */
    private String selectedBeneficiaryNumberLastFour;

    private String cvv2;
    /**
     * Kept in its raw MM/YY form, because the service calls receive it as-is alongside the
     * converted newDateString.
     */
    private String expireDate;
    private String newDateString;
    private String selectedCreditCardHolderFirstName;
    private String selectedCreditCardHolderSurName;
    private String selectedCreditHolderMiddleName;

    /**
     * Four parallel schedule arrays, set only in installment mode and passed unchanged to the
     * table screen.
     */
    private String[] listInstallmentNumber;
    private String[] listInstallmentDateFormatted;
    private String[] listLastPaymentDateFormatted;
    private String[] listInstallmentAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_get_cash_advance_summary);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Bundle.getBoolean gives false when the extra is absent, so a missing flag means the
        // plain cash advance flow.
        isFromInstallment = extras.getBoolean("IsFromInstallment");

        if (isFromInstallment) {
            setNewTitleView(getString(R.string.cash_advance_with_installment), getString(R.string.cancel), false);
        } else
            setNewTitleView(getString(R.string.cash_advance), getString(R.string.cancel), false);
        screenBlock(false);

        card = (TextView) findViewById(R.id.tv_card_txt1);
        creditCardNumber = (TextView) findViewById(R.id.tv_card_number1);
        creditCardBalance = (TextView) findViewById(R.id.tv_card_balance1);

        Util.changeFontGothamLight(creditCardNumber, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(creditCardBalance, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(card, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);

        beneficiary = (TextView) findViewById(R.id.tv_beneficiary_txt);
        beneficiaryAccountName = (TextView) findViewById(R.id.tv_beneficiary_account_name);
        beneficiaryAccountNumber = (TextView) findViewById(R.id.tv_beneficiary_account_number);
        beneficiaryBalance = (TextView) findViewById(R.id.tv_beneficiary_balance);
        beneficiaryUsableBalance = (TextView) findViewById(R.id.tv_usable_beneficiary_balance);
        percentage = (TextView) findViewById(R.id.tv_percentage);

        Util.changeFontGothamLight(beneficiary, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryAccountName, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryAccountNumber, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryBalance, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryUsableBalance, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(percentage, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);

        paymentTable = (Button) findViewById(R.id.bt_payment_table);
        installmentAmounts = (RelativeLayout) findViewById(R.id.rl_advance_installment_amounts);

        installmentCount = (TextView) findViewById(R.id.tv_cash_advance_installment_count);
        advanceAmount = (TextView) findViewById(R.id.tv_advance_amount);

        selectedCardJson = extras.getString("SelectedCard");
        selectedBeneficiaryJson = extras.getString("SelectedBeneficiary");
        amountFromCashAdvance = extras.getString("PaymentAmount");
        cvv2 = extras.getString("CVV2");
        expireDate = extras.getString("ExpireDate");
        // Expiry date comes as MM/YY; turn it into a full timestamp for the service
        String[] splitArray;
        splitArray = expireDate.split("/");


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Calendar c = Calendar.getInstance();
        // Year and month are overwritten; time of day and milliseconds come from the current
        // clock, and the day keeps today's value, limited to the length of the expiry month.
        // Example: "07/27" gives YEAR 2027 and MONTH 6, because Calendar months start at 0.
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 before changing year and month stops a large current day, such as 31,
        // from rolling into the next month. Without it, getActualMaximum would be read for the
        // wrong month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, Integer.valueOf(splitArray[1]) + 2000);
        c.set(Calendar.MONTH, (Integer.valueOf(splitArray[0])) - 1);
        // Clamps the day to the expiry month's length; for example, today being the 31st with
        // "02/27" gives day 28, since February 2027 has 28 days.
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));

        // Produces text such as "2027-02-28T14:05:09"; Locale.US keeps the digits ASCII whatever
        // the device language is.
        newDateString = sdf.format(c.getTime());

        selectedCreditCardHolderFirstName = extras.getString("SelectedCreditCardHolderFirstName");
        selectedCreditCardHolderSurName = extras.getString("SelectedCreditCardHolderSurName");
        selectedCreditHolderMiddleName = extras.getString("SelectedCreditHolderMiddleName");

        try {
            selectedCard = new JSONObject(selectedCardJson);
            selectedBeneficiary = new JSONObject(selectedBeneficiaryJson);
            creditCardNumber.setText(Util.returnCardNumber(selectedCard.getString("CardNumber")));
            // Shows the card's available limit, money-formatted and followed by its currency code,
            // both read from Balances.AvailableLimit.
            creditCardBalance.setText((Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value")) + " " +
                    selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code")));

            String beneficiaryAccountType = selectedBeneficiary.getString("AccountType");
            String beneficiaryCurrency = selectedBeneficiary.getJSONObject("Currency").getString("Code");

            selectedBeneficiaryName = Util.uppercaseFirstChars(selectedBeneficiary.getJSONObject("Branch").getString("Name"));

            // Combines the account-type label, worked out from the account type and currency, with
            // the branch name, which is first-letter uppercased.
            beneficiaryAccountName.setText(MyAccountsModel.returnAccountType(beneficiaryAccountType, beneficiaryCurrency) +
                    " - " + selectedBeneficiaryName);
            Util.changeFontGothamBook(beneficiaryAccountName, GetCashAdvanceSummaryActivity.this, Typeface.NORMAL);
            // Puts spaces around each dash for display only; the unspaced number is what goes into
            // selectedBeneficiaryNumber.
            beneficiaryAccountNumber.setText(selectedBeneficiary.getString("Number").replace("-", " - "));

            selectedBeneficiaryNumberLastFour = getNumber(selectedBeneficiary.getString("Number"), 2);

            beneficiaryBalance.setText(Util.formatMoney(selectedBeneficiary.getJSONObject("Balance").getDouble("Balance")) + " **");
            beneficiaryUsableBalance.setText(Util.formatMoney(selectedBeneficiary.getJSONObject("Balance").getDouble("AvailableBalance")) + " ***");

            acceptSend = (Button) findViewById(R.id.bt_accept_send);

            String execute = getString(R.string.execute_button);

            // The button label uses the raw amount string. The line below parses it with
            // Double.valueOf, so the "PaymentAmount" extra must be a plain decimal string.
            acceptSend.setText(amountFromCashAdvance + " " + beneficiaryCurrency +" "+ execute);
            advanceAmount.setText(Util.formatMoney(Double.valueOf(amountFromCashAdvance)) + " " + beneficiaryCurrency);
            Util.changeFontGothamBook(advanceAmount, getApplicationContext(), Typeface.NORMAL);
            Util.changeFontGothamBook(acceptSend, getApplicationContext(), Typeface.NORMAL);
            // Built last, so it is only set when every earlier JSON read has succeeded.
            selectedBeneficiaryNumber = new JSONObject();
            selectedBeneficiaryNumber.put("Number", selectedBeneficiary.getString("Number"));

        } catch (JSONException e) {
            // A parse failure is only logged; views after the failing step keep their layout
            // defaults.
            e.printStackTrace();
        }
        acceptSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches start an EXECUTE task; isFromInstallment is read again inside the
                // task to choose the service call.
                if (isFromInstallment) {
                    executeTask(new cashAdvanceRequestTask(MethodType.EXECUTE));
                } else
                    executeTask(new cashAdvanceRequestTask(MethodType.EXECUTE));
            }
        });

        // The installment rows, count and payment-table button are made visible only here; their
        // text comes from the extras below.
        if (isFromInstallment) {
            paymentTable.setVisibility(View.VISIBLE);
            installmentAmounts.setVisibility(View.VISIBLE);
            installmentCount.setVisibility(View.VISIBLE);

            installmentCost = extras.getString("InstallmentCost");
            installmentCostBSMV = extras.getString("InstallmentCostBSMV");
            installmentTotalKKDF = extras.getString("InstallmentTotalKKDF");
            installmentTotalBSMV = extras.getString("InstallmentTotalBSMV");
            installmentTotalInterest = extras.getString("InstallmentTotalInterest");
            selectedInterestRates = extras.getString("SelectedInterestRates");
            selectedPeriodCount = extras.getInt("InstallmentCount");

            this.listInstallmentNumber = extras.getStringArray("ListInstallmentNumber");
            this.listInstallmentDateFormatted = extras.getStringArray("ListInstallmentDateFormatted");
            this.listLastPaymentDateFormatted = extras.getStringArray("ListLastPaymentDateFormatted");
            this.listInstallmentAmount = extras.getStringArray("ListInstallmentAmount");

            // Shows the count followed by a fixed literal suffix, for example 6 gives "6 Taksit".
            installmentCount.setText(selectedPeriodCount + " Taksit");

            totalInterestTv = (TextView) findViewById(R.id.tv_advance_interest_amount);
            totalBSMVTv = (TextView) findViewById(R.id.tv_advance_amount_BSMV);
            totalKKDFTv = (TextView) findViewById(R.id.tv_advance_amount_KKDF);
            totalCostBSMVTv = (TextView) findViewById(R.id.tv_advance_price_BSMV);
            costTv = (TextView) findViewById(R.id.tv_advance_price);

            costTv.setText(installmentCost);
            totalCostBSMVTv.setText(installmentCostBSMV);
            totalKKDFTv.setText(installmentTotalKKDF);
            totalBSMVTv.setText(installmentTotalBSMV);
            totalInterestTv.setText(installmentTotalInterest);
            percentage.setText("% " + selectedInterestRates);
        } else
            paymentTable.setVisibility(View.GONE);

        // Registered in both modes but reachable only when the button is visible. The amount goes
        // out under "AdvanceAmount" and the third number segment under
        // "SelectedBeneficiaryNumber".
        paymentTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextScreen = new Intent(getApplicationContext(), CashAdvanceWithInstallmentTableActivity.class);

                nextScreen.putExtra("AdvanceAmount",amountFromCashAdvance);
                nextScreen.putExtra("SelectedBeneficiary", selectedBeneficiaryJson);
                nextScreen.putExtra("SelectedCard", selectedCardJson);
                nextScreen.putExtra("SelectedInterestRates", selectedInterestRates);
                nextScreen.putExtra("SelectedBeneficiaryName", selectedBeneficiaryName);
                nextScreen.putExtra("SelectedBeneficiaryNumber", selectedBeneficiaryNumberLastFour);

                nextScreen.putExtra("ListInstallmentNumber", listInstallmentNumber);
                nextScreen.putExtra("ListInstallmentDateFormatted", listInstallmentDateFormatted);
                nextScreen.putExtra("ListLastPaymentDateFormatted", listLastPaymentDateFormatted);
                nextScreen.putExtra("ListInstallmentAmount", listInstallmentAmount);

                nextScreen.putExtra("SelectedPeriodCount", selectedPeriodCount);

                startActivity(nextScreen);
            }
        });
    }

    /**
     * A 17-character input returns its last four characters, indexes 13 to 16. Any other length
     * returns indexes 14 to 17, which needs at least 18 characters or subSequence throws
     * StringIndexOutOfBoundsException.
     */
    public static String formatCardNumber(String number) {
        String tmp;
        if (number.length() == 17) {
            tmp = (String) number.subSequence(13, 17);
        } else {
            tmp = (String) number.subSequence(14, 18);
        }
        return tmp;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * After the base class handles the press, the user must confirm before leaving the operation.
     */
    @Override
    public void onNextPressed() {
        super.onNextPressed();
        showAreYouSureDialog();
    }

    /**
     * Splits on "-" and returns the segment at index part. Fewer than part + 1 segments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getNumber(String number, int part) {
        String[] splitArray;
        splitArray = number.split("-");
        return splitArray[part];
    }

    /**
     * Reuses the logout dialog layout with exit-operation texts. The cancel button only closes the
     * dialog, while the continue button leaves for the main menu.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);


        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

        leftText.setText(getString(R.string.abort));
        rightText.setText(getString(R.string.exit_process));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        title.setText(R.string.exitprocess_warning);

        txt.setText(R.string.msg_exit_op_warning);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                // CLEAR_TOP finishes this screen and any others above an existing MainMenuActivity
                // in the task, instead of stacking a new menu on top.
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
     * serviceMethod decides what onPostExecute does with a successful response: CONFIRM chains an
     * EXECUTE task, and EXECUTE opens the success screen.
     */
    private class cashAdvanceRequestTask extends AsyncTask<Void, Void, String> {

        private MethodType serviceMethod;

        public cashAdvanceRequestTask(MethodType serviceMethod) {

            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; onPostExecute hides the indicator on
            // each of its exit paths.
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = "";
            try {
                // Rewrites the card's Faces object with the entered CVV2, holder names and the
                // converted expiry, and drops the top-level ExpireDate. This way the service sees
                // the expiry only under Faces. It runs on the worker thread and changes the same
                // selectedCard object that onCreate parsed.
                selectedCard.getJSONObject("Faces").remove("Cvv2");
                selectedCard.getJSONObject("Faces").remove("ExpireDate");
                selectedCard.getJSONObject("Faces").put("Cvv2", cvv2);
                selectedCard.getJSONObject("Faces").put("CardHolderSurName", selectedCreditCardHolderSurName);
                selectedCard.getJSONObject("Faces").put("CardHolderFirstName", selectedCreditCardHolderFirstName);
                selectedCard.remove("ExpireDate");
                selectedCard.getJSONObject("Faces").put("ExpireDate", newDateString);
                selectedCard.getJSONObject("Faces").put("CardHolderMiddleName", selectedCreditHolderMiddleName);
                if (isFromInstallment) {
                    // The currency is fixed to "TRY" here, whatever currency the beneficiary
                    // account shows, and the raw MM/YY expiry and CVV2 are also passed as separate
                    // arguments.
                    result = MyCardsModel.defineCashAdvanceWithInstallment(GetCashAdvanceSummaryActivity.this, selectedCard, amountFromCashAdvance, "TRY", expireDate, cvv2, selectedPeriodCount, serviceMethod, selectedBeneficiaryNumber);
                } else
                    result = MyCardsModel.defineCashAdvance(GetCashAdvanceSummaryActivity.this, selectedCard, amountFromCashAdvance, "TRY", expireDate, cvv2, serviceMethod, selectedBeneficiaryNumber);

            } catch (final Exception e) {
                // Any exception, including a missing "Faces" object, is turned into a JSON error.
                // That same JSON is returned, so onPostExecute sees a failure result and not an
                // empty string.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String strJson) {
            try {
                // Processing goes on only when ErrorModel.handleError returns true for the parsed
                // response; a null result skips straight to hiding the loading indicator.
                if (strJson != null && ErrorModel.handleError(false, new JSONObject(strJson), getContext(), false) == true) {
                    JSONObject jsonResponse = new JSONObject(strJson);
                    // An absent ErrorCode or "0" counts as success; any other value shows the
                    // server's ErrorMessage in a warning dialog and stops here.
                    if (jsonResponse.has("ErrorCode") && !jsonResponse.getString("ErrorCode").equals("0")) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning), jsonResponse.getString("ErrorMessage"), GetCashAdvanceSummaryActivity.this.getAssets());
                        hideLoading();
                        return;
                    }
                    if (serviceMethod == MethodType.CONFIRM) {
                        // A fresh task is needed because an AsyncTask instance can run only once.
                        // This call still reaches the hideLoading below while the new task shows
                        // its own indicator.
                        executeTask(new cashAdvanceRequestTask(MethodType.EXECUTE));
                    } else if (serviceMethod == MethodType.EXECUTE) {
                        Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
                        try {
                            // The receipt is passed as a JSON string. If ReceiptInfo is missing or
                            // is not an object, getJSONObject throws and the success screen gets
                            // "isOrder" = true instead.
                            nextScreen.putExtra("receiptInfo", new JSONObject(strJson).getJSONObject("ReceiptInfo").toString());
                        } catch (Exception e) {
                            nextScreen.putExtra("isOrder", true);
                        }
                        startActivity(nextScreen);
                        hideLoading();
                    }
                }
            } catch (JSONException e) {
                // A response that is not valid JSON reaches here and is reported through
                // ErrorModel with the same error-JSON helper used in doInBackground.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
