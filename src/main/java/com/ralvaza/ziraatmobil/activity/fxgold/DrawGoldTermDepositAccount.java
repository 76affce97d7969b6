/*
 * Drives a withdrawal from a gold term deposit account through a three-section accordion and a
 * chain of background requests. The user picks the sender term deposit in section 0, which loads
 * matching-currency gold accounts for section 1. Picking a beneficiary opens section 2 for the
 * amount. Pressing next runs a confirm request, then warning dialogs, an advance-status check, an
 * account detail fetch and a limits request, and each step starts the next only on success. The
 * last success sends the accounts, amount and detail to the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositGoldAccountListView;
import com.ralvaza.ziraatmobil.component.InvestTimeAccountListView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.DrawGoldTermDepositAccountConfirmResponseDTO;
import com.ralvaza.ziraatmobil.enums.LimitType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the accordion listener and both account list listeners, so the list views report
 * selections and loading state back through the callbacks below.
 */
public class DrawGoldTermDepositAccount extends BaseActivity implements AccordionViewReloaded.AccordionListener,
        DepositGoldAccountListView.DepositGoldAccountListListener, InvestTimeAccountListView.InvestTimeAccountListListener {


    /**
     * Holds the sender balance minus the entered amount. It is assigned only in the background
     * limits task and is passed to the limits request.
     */
    public double newBalance;
    /**
     * Filled by the account detail task and serialised into the summary screen's extras. The
     * limits task reads its interest duration fields, so it must be set before that task runs.
     */
    public AccountDetailResponseDTO accountDetailResponse;
    private boolean screenLoaded = false;
    private AccordionViewReloaded acordion;
    private DepositGoldAccountListView depositAccountList;
    private InvestTimeAccountListView timeDepositAccountList;
    /**
     * Set by the section 0 and section 1 selection callbacks. Every background task dereferences
     * senderAccount, so it must be set before next is pressed.
     */
    private AccountListResponsePOJO.AccountList senderAccount;
    private AccountListResponsePOJO.AccountList beneficiaryAccount;
    private MoneyEditText amount;
    /**
     * Copied from the sender account. It is shown as the amount's right-hand label, passed as the
     * beneficiary list's filter, and appended to every formatted sum; it is null until a sender is
     * chosen.
     */
    private String currencyCode;
    private DrawGoldTermDepositAccountConfirmResponseDTO drawGoldTermDepositAccountConfirmResponseDTO;
    /**
     * Holds the warnings from the last confirm response, while counter holds how many of their
     * dialogs the user has continued through.
     */
    private List<String> WarningMessageList;
    private int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_draw_gold_term_deposit_account);
        setNewTitleView(getString(R.string.draw_gold_term_deposit_account), "Devam", false);
        screenBlock(true);
        // Next stays disabled until afterTextChanged sees a non-zero amount.
        setNextButtonPassive();

        acordion = (AccordionViewReloaded) findViewById(R.id.accordion);
        depositAccountList = (DepositGoldAccountListView) findViewById(R.id.dgalv_account_list);
        timeDepositAccountList = (InvestTimeAccountListView) findViewById(R.id.italv_account_list);
        amount = (MoneyEditText) findViewById(R.id.f_amount_textt);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Listeners are attached on the first focus gain rather than in onCreate. The flag stops
        // later focus changes, which call this method again, from adding duplicate text watchers.
        if (!screenLoaded) {
            screenLoaded = true;

            // Loads the term deposit list with a fixed filter code. Its show and hide loading
            // callbacks prepare and then finish the accordion's first load.
            timeDepositAccountList.Load(new String[]{"A02"});

            // amount text edittext focus change
            amount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // When the amount field gains focus, the right label switches to the
                        // currency code and the accordion collapses. When it loses focus with
                        // nothing typed, the generic amount label comes back.
                        amount.setRightText(currencyCode);
                        acordion.collapseAccordion();
                    } else if (amount.getAmount().toString().equals("")) {
                        amount.setRightText(getString(R.string.amount));
                    }
                    // The keyboard request is posted to the field's queue so it runs after the
                    // current focus callback returns. It is posted on both focus gain and loss.
                    amount.getAmountEditText().post(new Runnable() {

                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(amount.getAmountEditText(),
                                    InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });

            // amount text change

            amount.getAmountEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mirrors the amount into section 2's header. The comma becomes a dot before
                    // parsing, so "12,5" becomes 12.5, which is then formatted and gets the
                    // currency code appended.
                    if (amount.getAmount().length()!=0 ) {
                        try {
                            acordion.setHeaderDescription(2, new String[]{"", "",
                                    Util.formatMoney(Double.valueOf(amount.getAmount().toString().replace(",", ".")))
                                            + " " + currencyCode});
                        } catch (NumberFormatException e) {
                            // A lone separator is not a number yet; the header keeps its last value.
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only empty text or exactly "0" disables next; any other text, including
                    // "0,5", enables it.
                    if (s.length() != 0 && !s.toString().equals("0")) {
                        setNextButtonActive();
                    } else if (s.length() == 0 || s.toString().equals("0")) {
                        setNextButtonPassive();
                    }
                }
            });
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAccordionHeaderClick(int index) {


    }

    @Override
    public void onInvestTimeAccountClick(AccountListResponsePOJO.AccountList accountList) {
        senderAccount = accountList;
        // The sender's currency code becomes the beneficiary list's filter before that list is
        // loaded.
        currencyCode = senderAccount.getCurrency().getCode().toString();
        depositAccountList.Load(new String[]{currencyCode});
        // The header shows the branch name, the third dash-separated part of the account number
        // and the formatted balance. An account number with fewer than three parts throws
        // ArrayIndexOutOfBoundsException here.
        acordion.setHeaderDescription(0, new String[]{senderAccount.getBranch().getName(),
                " - " + senderAccount.getNumber().split("-")[2],
                Util.formatMoney(Double.valueOf(senderAccount.getBalance().getBalance())) + " " + currencyCode});

    }

    @Override
    public void onInvestTimeShowLoadingAccountList() {
        // prepareAccordion here and finishAccordionFirstLoading in the hide callback bracket the
        // first list load.
        acordion.prepareAccordion();
        showLoading();

    }

    @Override
    public void onInvestTimeHideLoadingAccountList() {
        acordion.finishAccordionFirstLoading();
        hideLoading();
    }

    @Override
    public void onDepositGoldAccountListClick(AccountListResponsePOJO.AccountList accountList) {
        beneficiaryAccount = accountList;
        acordion.setHeaderDescription(
                1,
                new String[]{beneficiaryAccount.getBranch().getName(),
                        " - " + beneficiaryAccount.getNumber().split("-")[2],
                        Util.formatMoney(Double.valueOf(beneficiaryAccount.getBalance().getBalance())) + " "
                                + currencyCode});

        // Putting a placeholder view in the selection map marks section 1 as chosen before section
        // 2 is opened for the amount.
        acordion.getSelectedItems().put(1, new View(getContext()));
        acordion.containerHeaderClicked(2);

    }

    @Override
    public void onDepositGoldShowLoadingAccountList() {
        showLoading();
    }

    @Override
    public void onDepositGoldHideLoadingAccountList() {
        // Section 0 is marked chosen and section 1 is opened only once the beneficiary list has
        // finished loading.
        acordion.getSelectedItems().put(0, new View(getContext()));
        acordion.containerHeaderClicked(1);
        hideLoading();
    }

    /**
     * Maps the account detail's interest duration type, 1 to 4, onto a one-letter term code for
     * the limits request. Any other value yields the empty string.
     */
    private String getTermType(int DurationType) {
        String termType = "";
        switch (DurationType) {
            case 1:
                termType = "G";
                break;
            case 2:
                termType = "A";
                break;
            case 3:
                termType = "Y";
                break;
            case 4:
                termType = "P";
                break;

        }
        return termType;
    }

    /**
     * Returns one dash-separated part of an account number, counting from 0; for example,
     * "11-22-33" with part 1 gives "22". Too few parts throws ArrayIndexOutOfBoundsException.
     */
    private static String getNumber(String number, int part) {
        String string = number;
        String[] splitArray = string.split("-");
        string = splitArray[part];
        return string;
    }

    // account detail
    private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = MyAccountsModel.accountDetailCheck(DrawGoldTermDepositAccount.this,
                        senderAccount.getNumber());
            } catch (Exception e) {
                // A background failure is reported with the last flag set to true and is also
                // turned into a JSON error string, which onPostExecute then parses like a server
                // reply.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Unlike the other tasks, this one calls handleError with true as the first
                // argument. The chain continues only when that call returns true.
                if (null != response && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

                    try {
                        // If the DTO fails to parse, the error is shown and the chain
                        // stops before the limits task.
                        accountDetailResponse = new AccountDetailResponseDTO(response);
                        executeTask(new GetGoldTermDepositLimitsTask());
                    } catch (JSONException e) {
                        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // hideLoading always runs, even right after the next task has been started; that task
            // shows its own loading in onPreExecute.
            hideLoading();
        }
    }

    // get gold term deposit limit balances and date duration
    private class GetGoldTermDepositLimitsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                // For example, a balance of 100 and an amount typed as "30,5" give a newBalance of
                // 69.5. A parse failure falls into the catch below.
                newBalance = senderAccount.getBalance().getBalance() - Double.valueOf(amount.getAmount().toString().replace(",", "."));
                response = ForexGoldModel.GetGoldTermDepositLimits(
                        getContext(),
                        getTermType(accountDetailResponse.getInterestDurationType()),
                        accountDetailResponse.getInterestDurationInt(),
                        newBalance,
                        LimitType.DrawGoldTermDepositAccount.ordinal(),
                        senderAccount.getNumber());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (null != response && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    Intent i = new Intent(getContext(), DrawGoldTermDepositAccountSummary.class);
                    // The accounts and the detail travel as Gson JSON strings, while the amount is
                    // parsed again from the field and sent as a double.
                    i.putExtra("senderAccount", new Gson().toJson(senderAccount).toString());
                    i.putExtra("beneficiaryAccount", new Gson().toJson(beneficiaryAccount).toString());
                    i.putExtra("amount", Double.valueOf(amount.getAmount().toString().replace(",", ".")));
                    i.putExtra("accountDetailResponse", new Gson().toJson(accountDetailResponse).toString());
                    DrawGoldTermDepositAccount.this.startActivity(i);
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * First step after next is pressed: it sends the sender's dates, interest rate, available
     * balance and amount, plus the third and second dash-separated parts of the account number as
     * integers.
     */
    private class DrawGoldTermDepositAccountConfirm extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = ForexGoldModel.DrawGoldTermDepositAccountConfirm(
                        getContext(),
                        senderAccount.getNumber(),
                        new Integer(senderAccount.getNumber().split("-")[2]),
                        senderAccount.getInterestEndDate(),
                        senderAccount.getInterestBeginDate(),
                        senderAccount.getOpenDate(),
                        senderAccount.getInterestRate(),
                        senderAccount.getBalance().getAvailableBalance(),
                        Double.valueOf(amount.getAmount().toString().replace(",", ".")),
                        new Integer(senderAccount.getNumber().split("-")[1]));

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (null != response && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    try {
                        drawGoldTermDepositAccountConfirmResponseDTO = new DrawGoldTermDepositAccountConfirmResponseDTO(response);
                        // On success each warning gets its own dialog straight away, so several
                        // dialogs may be stacked. With no warnings the advance status check starts
                        // directly, and when isSuccess is false the chain stops here.
                        if (drawGoldTermDepositAccountConfirmResponseDTO.isSuccess()) {
                            WarningMessageList = drawGoldTermDepositAccountConfirmResponseDTO.getWarningMessageList();
                            for (int i = 0; i < WarningMessageList.size(); i++) {
                                showAreYouSureDialog(WarningMessageList.get(i).toString());
                            }
                            if (WarningMessageList.size() == 0) {
                                executeTask(new CheckTimeDepositAccountAdvanceStatusTask());
                            }
                        }
                    } catch (JSONException e) {
                        ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Second step: it checks the sender's advance status using the third and second parts of its
     * account number as strings.
     */
    private class CheckTimeDepositAccountAdvanceStatusTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = ForexGoldModel.CheckTimeDepositAccountAdvanceStatus(getContext(),
                        getNumber(senderAccount.getNumber(), 2),
                        getNumber(senderAccount.getNumber(), 1));
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (null != response && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    String status = new JSONObject(response).getString("Status");
                    // A status of "AA" stops the flow with a validation dialog saying that a
                    // customer using a deposit advance credit cannot withdraw from the term
                    // account. Any other status moves on to account detail.
                    if (status.equals("AA")) {

                        CommonDialog.showDialog(
                                getContext(),
                                getString(R.string.msg_validation_errror),
                                "Mevduat Avans Kredisi kullanan müşteri vadeli hesabından para çekemez.",
                                getAssets());

                    } else {
                        executeTask(new AccountDetailRequestTask());
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Shows one warning in a two-button dialog. Continue dismisses the dialog and counts it, and
     * once the count equals the number of warnings the advance status check starts. Cancel only
     * dismisses, so the count stays short and the chain waits for next to be pressed again.
     */
    public void showAreYouSureDialog(String Msg) {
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
        rightText.setText(getString(R.string.continue_txt));
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.operation_failed);
        txt.setText(Msg);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                counter++;
                // continue only after every warning has been confirmed
                if (WarningMessageList.size() == counter) {
                    executeTask(new CheckTimeDepositAccountAdvanceStatusTask());

                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        try {
            // Resetting counter here lets each new round of warnings be counted from zero.
            counter = 0;
            executeTask(new DrawGoldTermDepositAccountConfirm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
