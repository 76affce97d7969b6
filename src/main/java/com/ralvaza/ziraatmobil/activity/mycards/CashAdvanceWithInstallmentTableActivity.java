/*
 * Shows a cash advance payment schedule and lets the user email it. onCreate reads the card,
 * beneficiary, amount, rate and four parallel installment arrays from the intent extras, fills the
 * header views and builds a fixed-header table from the arrays. The next action opens a mail
 * dialog, and confirming it starts ShareWithMailTask. That task chains two server calls through
 * the shared offlineTransactionTokenForMail field: the first call returns a token, and the second
 * call sends the mail with that token.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.tablefixheaders.MatrixTableAdapter;
import com.ralvaza.ziraatmobil.component.tablefixheaders.TableFixHeaders;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.EmailValidator;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Array;

import org.json.JSONException;
import org.json.JSONObject;

public class CashAdvanceWithInstallmentTableActivity extends BaseActivity {

    /**
     * Parallel arrays from the intent: index i in each of the four lists describes the same
     * installment.
     */
    private String[] listInstallmentNumber;
    private String[] listInstallmentDateFormatted;
    private String[] listLastPaymentDateFormatted;
    private String[] listInstallmentAmount;
    private String[] expenseComitionList;
    private TextView interestTxt;
    private TextView advanceAmountTv;
    private TextView accountInfo;
    private String interest;
    private String advanceAmount;
    private JSONObject selectedCard;
    private JSONObject selectedBeneficiary;
    private String selectedCardJson;
    private String selectedBeneficiaryJson;
    private String selectedBeneficiaryName;
    private String selectedBeneficiaryNumber;
    private String selectedInterestRates;
    /**
     * Number of installment periods; it is passed unchanged to each share request.
     */
    private int selectedPeriodCount;
    private String offlineTransactionToken = null;
    /**
     * Token for the mail flow. It is null before the first call and holds the server token between
     * the first and second call.
     */
    private String offlineTransactionTokenForMail = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);
        setContentView(R.layout.act_cash_advance_table);

        setNewTitleView("Ödeme Tablosu", "Paylaş", false);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        interestTxt = (TextView) findViewById(R.id.tv_interest_rates);
        advanceAmountTv = (TextView) findViewById(R.id.tv_advance_amount);
        accountInfo = (TextView) findViewById(R.id.tv_receiver_account);

        // If either JSON string fails to parse, the matching JSONObject stays null, but the plain
        // extras below are still read because they sit outside the try.
        try {
            selectedCardJson = extras.getString("SelectedCard");
            selectedBeneficiaryJson = extras.getString("SelectedBeneficiary");
            selectedPeriodCount = extras.getInt("SelectedPeriodCount");
            advanceAmount = extras.getString("AdvanceAmount");
            selectedCard = new JSONObject(selectedCardJson);
            selectedBeneficiary = new JSONObject(selectedBeneficiaryJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        selectedBeneficiaryName = extras.getString("SelectedBeneficiaryName");
        selectedBeneficiaryNumber = extras.getString("SelectedBeneficiaryNumber");
        selectedInterestRates = extras.getString("SelectedInterestRates");
        listInstallmentNumber = extras.getStringArray("ListInstallmentNumber");
        listInstallmentDateFormatted = extras.getStringArray("ListInstallmentDateFormatted");
        listLastPaymentDateFormatted = extras.getStringArray("ListLastPaymentDateFormatted");
        listInstallmentAmount = extras.getStringArray("ListInstallmentAmount");

        interestTxt.setText(selectedInterestRates);
        // advanceAmount must be a numeric string: Double.valueOf throws NumberFormatException on
        // other text and NullPointerException on null.
        advanceAmountTv.setText(Util.formatMoney(Double.valueOf(advanceAmount).doubleValue()) + " TRY");
        accountInfo.setText(selectedBeneficiaryName + " " + selectedBeneficiaryNumber);

        fillPaymentTable();
    }

    public void fillPaymentTable() {

        TableFixHeaders tableFixHeaders = (TableFixHeaders) this.findViewById(R.id.tfh_table_cash_advance);
        // The grid has as many rows as listInstallmentNumber has entries, with four columns.
        int[] dimens = new int[]{listInstallmentNumber.length, 4};
        // Array.newInstance with dimensions {n, 4} yields a String[n][4], which is then cast.
        String[][] paymentTableData = (String[][]) Array.newInstance(String.class, dimens);

        // Row 0 holds the column headers, so installment data starts at row 1.
        paymentTableData[0][0] = "Sıra";
        paymentTableData[0][1] = "Taksit Tarihi";
        paymentTableData[0][2] = "Ödeme Tarihi";
        paymentTableData[0][3] = "Taksit Tutarı";


        // Entry count goes into row count + 1, and the loop stops at length - 1 so row indices
        // stay inside the n-row grid. For example, with 3 entries the rows are the header, entry 0
        // and entry 1.
        for (int count = 0; count < (listInstallmentNumber.length - 1); count++) {
            paymentTableData[count + 1][0] = listInstallmentNumber[count];
            paymentTableData[count + 1][1] = listInstallmentDateFormatted[count];
            paymentTableData[count + 1][2] = listLastPaymentDateFormatted[count];
            paymentTableData[count + 1][3] = listInstallmentAmount[count];

        }

        MatrixTableAdapter<String> adapter = new MatrixTableAdapter<String>(this, paymentTableData, true, false);

        tableFixHeaders.setAdapter(adapter);
    }

    @Override
    protected void onNextPressed() {
        shareWithMail();

        super.onNextPressed();
    }

    /**
     * Builds a one-off dialog whose listeners capture the dialog and the email field, so every
     * call creates and shows a fresh dialog.
     */
    public void shareWithMail() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_mail_dialog);
        String email;
        try {
            // Any failure while reading the login response, such as a missing customer, falls back
            // to an empty address.
            email = MobileSession.firstLoginResponse.getCustomer().getEmail();
            if (email == null) {
                email = "";
            }
        } catch (Exception e) {
            email = "";
        }

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("Ödeme Tablosu Gönderilecek Email");
        final RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        final EditText emailEditText = (EditText) dialog.findViewById(R.id.et_email_adress);
        final RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

        EmailValidator emailValidator = new EmailValidator();
        boolean verify = emailValidator.validate(email);

        // The field is prefilled only when the stored address passes EmailValidator; otherwise it
        // keeps its layout content.
        if (verify) {
            emailEditText.setText(email);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormValid()) {
                    closeKeyboard();
                    // Clears the token so a new dialog submission always begins with the
                    // token-less first call, even after an earlier share.
                    offlineTransactionTokenForMail = null;
                    // Action 0 marks the first call. The follow-up from onPostExecute uses 1.
                    executeTask(new ShareWithMailTask(0d, emailEditText.getText().toString()));
                    dialog.dismiss();
                }
            }

            private boolean isFormValid() {
                boolean isFormValid = true;

                // Only emptiness is checked, and only while the field is visible; the address
                // format is not validated here.
                if (emailEditText.getVisibility() == View.VISIBLE && emailEditText.getText().toString().length() == 0) {
                    isFormValid = false;
                    CommonDialog.showDialog(getContext(), null, getString(R.string.msg_on_empty_email), getAssets());
                }

                return isFormValid;
            }
        });

        dialog.show();
    }

    private class ShareWithMailTask extends AsyncTask<Void, Void, String> {

        /**
         * Held as a double but cast to int when passed to the request.
         */
        private double action;
        private String mailAddress;

        public ShareWithMailTask(double action, String mailAddress) {
            this.action = action;
            this.mailAddress = mailAddress;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                // Each run of the dialog sends a null token. The token returned by that call is
                // stored and passed on the follow-up call.
                if (offlineTransactionTokenForMail != null)
                    response = CalculationToolsModel.shareCashAdvanceTable(CashAdvanceWithInstallmentTableActivity.this, (int) action, selectedCard, selectedBeneficiary, advanceAmount, "TRY", offlineTransactionTokenForMail, selectedPeriodCount, mailAddress);
                else
                    response = CalculationToolsModel.shareCashAdvanceTable(CashAdvanceWithInstallmentTableActivity.this, (int) action, selectedCard, selectedBeneficiary, advanceAmount, "TRY", null, selectedPeriodCount, mailAddress);
            } catch (Exception e) {
                // The error is reported here and also returned as a JSON string, so onPostExecute
                // still parses it and releases the loading state.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The response is handled further only when handleError returns true.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        final JSONObject jOb = new JSONObject(response);
                        // The first call returns a token; the mail is then sent with it in a second call
                        if (offlineTransactionTokenForMail == null && !jOb.isNull("OfflineTransactionToken")) {
                            // The token is stored before the follow-up task starts, so that task's
                            // doInBackground takes the branch that sends the token.
                            offlineTransactionTokenForMail = jOb.getString("OfflineTransactionToken");
                            executeTask(new ShareWithMailTask(1, mailAddress));
                            // Hides this task's loading indicator. The follow-up shows its own in
                            // onPreExecute.
                            hideLoading();
                            return;
                        } else {
                            // Reached when a token is already stored, which is the second call, or
                            // when the first response carries no token.
                            CommonDialog.showDialog(getContext(),
                                    getString(R.string.information),
                                    getString(R.string.succeeded),
                                    getAssets());
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // This runs after success, a handled error and a JSON parse failure alike; a chained
            // follow-up returns above and keeps the screen blocked.
            hideLoading();
            screenBlock(false);
        }
    }

}
