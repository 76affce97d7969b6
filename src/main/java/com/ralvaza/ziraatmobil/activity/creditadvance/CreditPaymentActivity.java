/*
 * Drives a three-step screen for paying a retail credit installment: pick a credit account, review
 * the installment due, then pick a TRY source account. On the first window focus it wires an
 * accordion whose containers are indexed 0 for credit, 1 for amount and 2 for source, and starts
 * two background loads: one for credit accounts and one for demand deposit accounts. Choosing a
 * credit account chains a payment info request and then an installment list request, and both fill
 * the amount section, whose confirm button opens the source section. Picking a source account
 * enables Next, which checks the installment amount against that account before the summary screen
 * opens. Each step stores its selection or server response in a field that later steps read.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditAccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentInfoResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RetailCreditModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the accordion's listener: onAccordionHeaderClick and cellSelected below receive the
 * accordion's header and row events, and the active container index decides which step a tap
 * belongs to.
 */
public class CreditPaymentActivity extends BaseActivity implements AccordionView.AccordionListener {
    private RelativeLayout creditAccButton, sourceAccButton, amountButton;
    private AccordionView accordion;
    private TextView creditButtonNo, creditButtonCaption, creditButtonSelected, creditAccountBalance;
    private TextView sourceButtonNo, sourceButtonCaption, sourceButtonSelected, sourceAccountBalance;
    private TextView tvAmountNo, tvAmounttoBuyText, tvAmounttoBuy, tvAmountToPay;
    private LinearLayout creditContainer, sourceContainer, amountContainer, ll_installments, llPaymentInfo;
    private ScrollView creditScrollView, sourceScrollView, amountScrollView;
    private Button btnOk;
    /**
     * Rows shown in the credit and source sections; each list is replaced wholesale when its
     * loading task succeeds.
     */
    private List<JSONObject> creditAccList = new ArrayList<JSONObject>();
    private List<JSONObject> sourceAccList = new ArrayList<JSONObject>();
    /**
     * Set on the first window focus so the accordion setup and the initial requests run only once,
     * although focus can change many times.
     */
    private boolean screenLoaded = false;
    /**
     * Both response holders start as empty instances and are replaced by the parsed server
     * responses in the list tasks; their accessors are also used to read fields from individual
     * row objects.
     */
    private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
    private CreditAccountListResponseDTO creditAccountListResponse = new CreditAccountListResponseDTO();
    /**
     * Null until GetPaymentInfoTask succeeds, and reset to null whenever a new credit account is
     * tapped, so stale payment details are not shown for a different account.
     */
    private CreditPaymentInfoResponseDTO paymentInfo;
    private CreditInstallmentListResponseDTO installmentListResponse;
    /**
     * Each holds the JSONObject stored as the tag of the tapped row; cellSelected reads it back
     * from the view.
     */
    private JSONObject selectedCreditAccount, selectedSourceAccount;
    /**
     * Copied from the installment amount of paymentInfo, not typed by the user; the amount header
     * and the pay label display it.
     */
    private Double paymentAmount;
    /**
     * Unpaid installments returned for the current payment order number, rebuilt on every credit
     * selection.
     */
    private List<JSONObject> installmentList;
    private TextView tvSumDelayOrEarlyInterest, tvSumDelayOrEarlyKKDFAndBSMVInterest;
    private MultiSizeTextView tvMainAmount, tvInterestAmount, tvKKDFAmount, tvBSMVAmount, tvSumInterest, tvSumInterestKKDF;
    private TextView tvInterestAmountTxt, tvKKDFAmountTxt, tvBSMVAmountTxt;
    private LinearLayout creditInfoSecondRows;
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_credit_payment);

        String title = getString(R.string.credit_payment_short);
        setNewTitleView(title, null, false);

        creditAccButton = (RelativeLayout) findViewById(R.id.rl_header_1);
        sourceAccButton = (RelativeLayout) findViewById(R.id.rl_header_2);
        amountButton = (RelativeLayout) findViewById(R.id.rl_header_3);

        creditButtonNo = (TextView) findViewById(R.id.tv_no_1);
        creditButtonCaption = (TextView) findViewById(R.id.tv_curr_account);
        creditButtonSelected = (TextView) findViewById(R.id.tv_selected_curr_acc);
        creditAccountBalance = (TextView) findViewById(R.id.tv_selected_curr_acc_balance);

        sourceButtonNo = (TextView) findViewById(R.id.tv_no_2);
        sourceButtonCaption = (TextView) findViewById(R.id.tv_source_account);
        sourceButtonSelected = (TextView) findViewById(R.id.tv_selected_source_account);
        sourceAccountBalance = (TextView) findViewById(R.id.tv_selected_source_acc_balance);

        tvAmountNo = (TextView) findViewById(R.id.tv_no_3);
        tvAmounttoBuyText = (TextView) findViewById(R.id.tv_amount_to_buy);
        tvAmounttoBuy = (TextView) findViewById(R.id.tv_amount);
        tvAmountToPay = (TextView) findViewById(R.id.tv_amount_to_pay);
        TextView tvAmountToPayText = (TextView) findViewById(R.id.tv_amount_to_pay_txt);
        Util.changeFontGothamBook(tvAmountToPayText, this, Typeface.NORMAL);
        Util.changeFontGothamBook(tvAmountToPay, this, Typeface.NORMAL);

        creditContainer = (LinearLayout) findViewById(R.id.ll_curr_acc_container);
        sourceContainer = (LinearLayout) findViewById(R.id.ll_source_acc_container);
        amountContainer = (LinearLayout) findViewById(R.id.ll_amount_container);
        ll_installments = (LinearLayout) findViewById(R.id.ll_installments);
        btnOk = (Button) findViewById(R.id.btn_ok);

        accordion = (AccordionView) findViewById(R.id.accordion);
        creditScrollView = (ScrollView) findViewById(R.id.sv_content_1);
        sourceScrollView = (ScrollView) findViewById(R.id.sv_content_2);
        amountScrollView = (ScrollView) findViewById(R.id.sv_content_3);

        tvSumDelayOrEarlyInterest = (TextView) findViewById(R.id.tv_sum_interest_txt);
        tvSumDelayOrEarlyKKDFAndBSMVInterest = (TextView) findViewById(R.id.tv_sum_interest_kkdf_bsmv_txt);
        tvMainAmount = (MultiSizeTextView) findViewById(R.id.tv_main_amount_pay);
        tvInterestAmount = (MultiSizeTextView) findViewById(R.id.tv_interest_amount);
        tvKKDFAmount = (MultiSizeTextView) findViewById(R.id.tv_kkdf_amount);
        tvBSMVAmount = (MultiSizeTextView) findViewById(R.id.tv_bsmv_amount);
        tvSumInterest = (MultiSizeTextView) findViewById(R.id.tv_sum_interest_amount);
        tvSumInterestKKDF = (MultiSizeTextView) findViewById(R.id.tv_sum_interest_kkdf_bsmv_amount);
        creditInfoSecondRows = (LinearLayout) findViewById(R.id.ll_seceond_row);

        tvInterestAmountTxt = (TextView) findViewById(R.id.tv_Interest_amount_txt);
        tvKKDFAmountTxt = (TextView) findViewById(R.id.tv_kkdf_amount_txt);
        tvBSMVAmountTxt = (TextView) findViewById(R.id.tv_bsmv_amount_txt);

        Util.changeFontGothamBold(tvKKDFAmountTxt, getContext(), Typeface.BOLD);
        Util.changeFontGothamBold(tvBSMVAmountTxt, getContext(), Typeface.BOLD);
        Util.changeFontGothamBold(tvInterestAmountTxt, getContext(), Typeface.BOLD);

        Util.changeFontGothamBold(tvMainAmount, getContext(), Typeface.BOLD);
        llPaymentInfo = (LinearLayout) findViewById(R.id.ll_extra_info);
        setNextButtonText(getString(R.string.continue_txt));
        // Next stays passive until cellSelected records a source account.
        setNextButtonPassive();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!screenLoaded) {
            screenLoaded = true;

            // Header heights have to be known before addContainer is called, so this call comes
            // first.
            accordion.calculateHeaderHeight();

            // The order of these calls fixes the container indices used everywhere else: credit is
            // 0, amount is 1 and source is 2, although the source header is the second one in the
            // layout.
            accordion.addContainer(creditAccButton, creditScrollView);
            accordion.addContainer(amountButton, amountScrollView);
            accordion.addContainer(sourceAccButton, sourceScrollView);

            accordion.prepareAccordionToFirstLoading();
            screenBlock(false);

            // Both lists load in parallel; each task shows and hides the loading indicator on its
            // own.
            executeTask(new CreditAccountListTask());
            executeTask(new AccountListRequestTask());
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Writes the capital, interest, the two tax-like amounts and the two sums from paymentInfo
     * into their labels, each formatted as money with the currency suffix. The sums are computed
     * by paymentInfo for the current payment type. If a field fails to parse, the remaining labels
     * keep their previous text.
     */
    public void fillCreditInfo() {
        try {
            tvMainAmount.setText(Util.formatMoney(paymentInfo.getCapital()) + " " + getString(R.string.currency));
            tvInterestAmount.setText(Util.formatMoney(paymentInfo.getInterest()) + " " + getString(R.string.currency));
            tvKKDFAmount.setText(Util.formatMoney(paymentInfo.getKKDFAmount()) + " " + getString(R.string.currency));
            tvBSMVAmount.setText(Util.formatMoney(paymentInfo.getBSMVAmount()) + " " + getString(R.string.currency));
            tvSumInterest.setText(Util.formatMoney(paymentInfo.getSumEarlyOrLatencyInterest(paymentInfo.getPaymentType())) + " " + getString(R.string.currency));
            tvSumInterestKKDF.setText(Util.formatMoney(paymentInfo.getSumEarlyOrLatencyKKDFAndBSMV(paymentInfo.getPaymentType())) + " " + getString(R.string.currency));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one row per unpaid installment to the container, marks the rows before installmentNo as
     * delayed, and then points the confirm button at the source step. Example with installmentNo 5
     * and rows 3, 4 and 5: rows 3 and 4 show the delayed badge and the short date caption, while
     * row 5 hides its amount and keeps the default date caption.
     */
    public void fillAmountContainer(List<JSONObject> contentList, LinearLayout container, int installmentNo) throws JSONException {
        for (JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_installment_list_child, null);

            TextView tvInstallmentName = (TextView) listItem.findViewById(R.id.tv_installment_name);
            tvInstallmentName.setText(installmentListResponse.getNumber(listObject) + ". " + getString(R.string.installment));
            Util.changeFontGothamBook(tvInstallmentName, this, Typeface.NORMAL);

            // Parsed to an int so it can be compared with installmentNo below.
            int number = Integer.valueOf(installmentListResponse.getNumber(listObject));


            TextView tvInstallmentAmount = (TextView) listItem.findViewById(R.id.tv_installment_amount);
            tvInstallmentAmount.setText(Util.formatMoney(installmentListResponse.getAmount(listObject)) + " " + getString(R.string.currency));

            TextView installmentDateText = (TextView) listItem.findViewById(R.id.tv_installment_date_txt);
            Util.changeFontGothamLight(installmentDateText, this, Typeface.NORMAL);
            // The row equal to the current payment order shows only its date; earlier rows also
            // show their amount with the short date caption.
            if (number == installmentNo)
                tvInstallmentAmount.setVisibility(View.INVISIBLE);
            else
                installmentDateText.setText(R.string.installment_date_short2);

            TextView tvInstallmentDate = (TextView) listItem.findViewById(R.id.tv_installment_date);
            tvInstallmentDate.setText(installmentListResponse.getDate(listObject));
            Util.changeFontGothamLight(tvInstallmentDate, this, Typeface.NORMAL);

            RelativeLayout rl_delayed = (RelativeLayout) listItem.findViewById(R.id.rl_delayed);
            // Only installments numbered before the current order are flagged as delayed; the
            // badge stays at its layout default otherwise.
            if (number < installmentNo)
                rl_delayed.setVisibility(View.VISIBLE);
            // The tag is attached for consistency with the account rows, but these rows get no
            // click listener here, so tapping one does not call cellSelected.
            listItem.setTag(listObject);

            container.addView(listItem);
            registerForContextMenu(listItem);
            container.refreshDrawableState();
        }

        // The listener is replaced on every refill. It reads paymentAmount when tapped, so it
        // always shows the amount from the latest payment info.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvAmountNo.setTextColor(getResources().getColor(R.color.red_for_text));
                tvAmounttoBuyText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                tvAmounttoBuyText.setText(getString(R.string.amount) + ":");

                tvAmounttoBuy.setVisibility(View.VISIBLE);
                tvAmounttoBuy.setText(Util.formatMoney(paymentAmount) + " " + getString(R.string.currency));
                // Move on to the source account section
                accordion.openContainerWithAnimate(2);
            }
        });

        // Shows the installment block that GetPaymentInfoTask hid before its request.
        ll_installments.setVisibility(View.VISIBLE);
    }


    /**
     * Builds one 120dp row per account. cellType 1 fills credit rows showing total debt, and
     * cellType 2 fills source rows showing both balance and available balance. Every row sends its
     * tap to cellSelected with the account JSON as its tag. When exactly one credit account
     * exists, that row is selected right away, but cellSelected acts on it only if the accordion
     * reports no click in progress and container 0 as active.
     */
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {

        for (JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
            // A fixed height in dp converted to pixels, so rows look the same across screen
            // densities.
            int itemHeight = Util.dpToPx(120, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);

            TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);

            String accountTypeName = "";
            Double balance = 0.0;
            // cellType 1: credit account, 2: source account
            if (cellType == 1) {
                accountTypeName = getString(R.string.credit);
                // For credit rows the figure shown is the outstanding debit amount, not a balance.
                balance = creditAccountListResponse.getDebitAmount(listObject);
            } else {
                accountTypeName =
                        MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                balance = accountListResponse.getAccountBalance(listObject);
            }

            // The currency and the branch and account number below come from the same JSON keys
            // for both row types.
            String accountCurrency = accountListResponse.getAccountCurrency(listObject);

            accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

            TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
            // Spaces out the dashes of the account number, so for example 1234-5 is displayed as
            // 1234 - 5.
            accountNumber.setText("Hesap No: " + (accountListResponse.getAccountNumber(listObject).replace("-", " - ")));
            Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

            TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
            TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
            // Credit rows relabel the balance caption as total debt; source rows keep the layout's
            // caption.
            if (cellType == 1)
                accountBalanceTxt.setText(R.string.total_debt);

            accountBalance.setText((Util.formatMoney(balance)) + " " + accountCurrency);
            Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

            TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
            TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
            // Only source accounts show an available balance; credit rows hide both the value and
            // its caption.
            if (cellType == 2) {
                usableAccountBalance.setText((Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject))) + " " + accountCurrency);
                Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

            } else {
                usableAccountBalance.setVisibility(View.GONE);
                usableAccountBalanceTxt.setVisibility(View.GONE);
            }


            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });

            // cellSelected and onAccordionHeaderClick read the account back from this tag.
            listItem.setTag(listObject);

            container.addView(listItem);
            registerForContextMenu(listItem);
            container.refreshDrawableState();

            // A single credit account is selected automatically
            if (cellType == 1 && contentList.size() == 1)
                cellSelected(listItem);

        }
    }

    @Override
    public void cellSelected(View selected) {
        if (!accordion.isClickedToItem()) {
            if (accordion.getActiveContainer() == 0) {
                selectedCreditAccount = (JSONObject) selected.getTag();
                // Clearing paymentInfo keeps onAccordionHeaderClick from painting the previous
                // account's credit type until the new response arrives.
                paymentInfo = null;
                tvAmounttoBuy.setVisibility(View.GONE);
                // Resets the amount header to its installment caption and hides the old amount
                // until the new installment data is loaded.
                tvAmounttoBuyText.setText(R.string.installment_amount);
                // Starts the chain that ends in GetInstallmentsTask filling the amount section.
                executeTask(new GetPaymentInfoTask());

            } else if (accordion.getActiveContainer() == 2) {
                selectedSourceAccount = (JSONObject) selected.getTag();
                if (selectedSourceAccount != null)
                    setNextButtonActive();
            }

            // The accordion is told about the row only after the fields above are updated.
            accordion.listItemSelected(selected);
        }

    }

    public void reconfigureScreenAfterSelection(int activeContainer) throws JSONException {
    }

    @Override
    public void onAccordionHeaderClick(int headerIndex) {
        try {
            // The credit header needs both the account and its payment info, because the credit
            // type shown comes from paymentInfo.
            if (selectedCreditAccount != null && paymentInfo != null) {
                creditButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                creditButtonCaption.setText(getString(R.string.credit_short));
                creditButtonSelected.setText(paymentInfo.getCreditType() + " " + "Kredisi");
                creditAccountBalance.setVisibility(View.VISIBLE);
                creditAccountBalance.setText(Util.formatMoney(creditAccountListResponse.getDebitAmount(selectedCreditAccount)) + " " + getString(R.string.currency));
            }
            if (selectedSourceAccount != null) {
                sourceButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                sourceButtonCaption.setText(getString(R.string.account));
                sourceButtonSelected.setText(accountListResponse.getAccountNumber(selectedSourceAccount));
                sourceAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSourceAccount)) + " " + accountListResponse.getAccountCurrency(selectedSourceAccount));
            }
        } catch (Exception e) {
        }

        // Opening the credit step clears its header, so the user sees the prompt while choosing
        // again.
        if (headerIndex == 0) {
            creditButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            creditButtonCaption.setText(getString(R.string.my_credit_account));
            creditButtonSelected.setText("");
            creditAccountBalance.setVisibility(View.GONE);
        } else if (creditAccountBalance.getText() != null && !creditAccountBalance.getText().equals("")) {
            creditAccountBalance.setVisibility(View.VISIBLE);
        }

        if (headerIndex == 2) {
            sourceButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            sourceButtonCaption.setText(getString(R.string.source_acc));
            sourceButtonSelected.setText("");
            sourceAccountBalance.setVisibility(View.GONE);
        } else if (sourceAccountBalance.getText() != null && !sourceAccountBalance.getText().equals("")) {
            sourceAccountBalance.setVisibility(View.VISIBLE);
        }

        // Opening the amount step hides the amount value and restores the caption that asks for
        // the amount.
        if (headerIndex == 1) {
            tvAmountNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmounttoBuyText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmounttoBuyText.setText(R.string.pay_amount_debit);
            tvAmounttoBuy.setVisibility(View.GONE);
        } else if (tvAmounttoBuy.getText() != null && !tvAmounttoBuy.getText().equals("")) {
            tvAmounttoBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNextPressed() {
        super.onNextPressed();
        int amountValidation;
        try {
            // The amount checked against the source account is the installment amount from payment
            // info, not a value the user typed. If paymentInfo or the source account is missing,
            // the catch below reports the error to the user.
            amountValidation = MoneyTransferModel.isAmountValid(selectedSourceAccount, String.valueOf(paymentInfo.getInstallmentAmount()));
            // 1: valid, 0: needs overdraft approval, -1: invalid amount
            if (amountValidation == 1)
                openSummaryActivity();
            else if (amountValidation == 0)
                showKMHApproveDialog();
            else if (amountValidation == -1)
                CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());

        } catch (Exception ex) {
            // Any failure in the check, including a missing paymentInfo or source account, is
            // reported through ErrorModel instead of leaving the screen.
            ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
        }
    }

    /**
     * Reuses the logout dialog layout with a warning title and an approval message. Continue
     * dismisses the dialog and goes on to the summary; cancel only dismisses it, leaving every
     * selection as it was.
     */
    public void showKMHApproveDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);


        titleTextView.setText(R.string.warning);
        txt.setText(R.string.kmh_approve_dialog);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSummaryActivity();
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
     * Either stops the flow with a warning whose button returns to the main menu, or opens the
     * summary screen with the selected accounts and payment details as extras. Both selected
     * accounts and paymentInfo must be set before this is called.
     */
    public void openSummaryActivity() {
        try {
            // When paymentInfo flags the general penalty value, the payment cannot continue and no
            // summary screen is opened.
            if (paymentInfo.isGeneralPenaltyValue()) {
                final Dialog dialog = new Dialog(this);
                showCustomDialog(this, dialog, getResources().getString(R.string.warning), getResources().getString(R.string.info_general_penalty_value), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent tabIntent = new Intent(CreditPaymentActivity.this, MainMenuActivity.class);
                        // CLEAR_TOP removes the activities above the main menu, including this
                        // one, from the back stack when the menu is already in it.
                        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(tabIntent);

                    }
                }, false, null, false
                );
            } else {
                Intent nextScreenIntent = new Intent(this, CreditPaymentSummaryActivity.class);
                // The account JSON objects are passed as strings, so the summary screen has to
                // parse them again.
                nextScreenIntent.putExtra("Beneficiary", selectedCreditAccount.toString());
                nextScreenIntent.putExtra("Sender", selectedSourceAccount.toString());
                // The transaction token comes from the source account list response, not from the
                // credit responses.
                nextScreenIntent.putExtra("token", accountListResponse.getTransactionToken());
                try {
                    nextScreenIntent.putExtra("PaymentNo", paymentInfo.getPaymentOrderNo());
                    nextScreenIntent.putExtra("PaymentDate", paymentInfo.getPaymentOrderDate());
                    nextScreenIntent.putExtra("CreditType", paymentInfo.getCreditType());
                    // The same installment amount that onNextPressed validated against the source
                    // account.
                    nextScreenIntent.putExtra("Amount", paymentInfo.getInstallmentAmount());
                    nextScreenIntent.putExtra("AccountRecordTime", paymentInfo.getAccountRecordTime());
                    nextScreenIntent.putExtra("PaymentRecordTime", paymentInfo.getPaymentRecordTime());
                    nextScreenIntent.putExtra("IsTOKI", false);

                    startActivity(nextScreenIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /******************* Async Task Classes Begin **********************************/
    private class CreditAccountListTask extends AsyncTask<Void, Void, String> {
        /**
         * Loads the user's retail credit accounts on the first focus and fills the credit section;
         * finishAccordionFirstLoading is called only when at least one account comes back.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String returnStr;
            try {
                returnStr = RetailCreditModel.getRetailCreditAccountList(CreditPaymentActivity.this).getResponseJsonObject().toString();
            } catch (Exception ex) {
                // The error is reported right away and also returned as error JSON, so
                // onPostExecute passes it through handleError again.
                ErrorModel.handleError(true, Util.generateJSONError(ex), getContext(), true);
                returnStr = Util.generateJSONError(ex).toString();
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The response is used only when handleError returns true for the parsed result;
                // otherwise the section stays empty.
                if (result != null && ErrorModel.handleError(true, new JSONObject(result), getContext(), false)) {
                    CreditAccountListResponseDTO responseDTO = new CreditAccountListResponseDTO(result);
                    creditAccountListResponse = responseDTO;
                    creditAccList = creditAccountListResponse.getAccountList();

                    if (creditAccList.size() > 0) {
                        fillContainer(creditAccList, creditContainer, 1);
                        accordion.finishAccordionFirstLoading();
                    } else {
                        // With no credit accounts, a warning dialog appears and the accordion's
                        // first loading is never finished.
                        showErrorDialog(CreditPaymentActivity.this, "Uyarı", "Tanımlı bireysel kredi hesabınız bulunmamaktadır.", getAssets());
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
            }
            // Runs on every path, so the loading indicator pairs with the showLoading call in
            // onPreExecute.
            hideLoading();
        }
    }

    private class GetPaymentInfoTask extends AsyncTask<Void, Void, String> {
        /**
         * Fetches payment details for the selected credit account, updates the credit header and
         * amount labels, then starts the installment request using the payment order number.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
            // The installment block stays hidden until fillAmountContainer rebuilds it for the new
            // account.
            ll_installments.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String returnStr;
            try {
                // Reads the number and currency of selectedCreditAccount, which cellSelected sets
                // before starting this task.
                returnStr = RetailCreditModel.GetRetailCreditPaymentInfo(CreditPaymentActivity.this,
                        creditAccountListResponse.getAccountNumber(selectedCreditAccount),
                        creditAccountListResponse.getAccountCurrency(selectedCreditAccount)
                ).getResponseJsonObject().toString();
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                returnStr = Util.generateJSONError(ex).toString();
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    CreditPaymentInfoResponseDTO responseDTO = new CreditPaymentInfoResponseDTO(result);
                    paymentInfo = responseDTO;
                    paymentAmount = paymentInfo.getInstallmentAmount();
                    // Payment type 0 shows the early-payment sum caption without the second row;
                    // type 2 shows the delay captions and the second row; any other type hides the
                    // extra info block.
                    if (paymentInfo.getPaymentType() == 0) {
                        tvSumDelayOrEarlyInterest.setText(getResources().getString(R.string.sum_early_paid_amount));
                        creditInfoSecondRows.setVisibility(View.GONE);
                        llPaymentInfo.setVisibility(View.VISIBLE);
                    } else if (paymentInfo.getPaymentType() == 2) {
                        tvSumDelayOrEarlyInterest.setText(getResources().getString(R.string.sum_delay_interest_amount));
                        tvSumDelayOrEarlyKKDFAndBSMVInterest.setText(getResources().getString(R.string.sum_delay_interest_kkdf_bsmv_amount));
                        llPaymentInfo.setVisibility(View.VISIBLE);
                        creditInfoSecondRows.setVisibility(View.VISIBLE);

                    }else {
                        llPaymentInfo.setVisibility(View.GONE);
                    }
                    // Called for every payment type, so the labels are filled even when their
                    // block is hidden.
                    fillCreditInfo();
                    creditButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                    creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    creditButtonCaption.setText(getString(R.string.credit_short));
                    creditButtonSelected.setText(paymentInfo.getCreditType() + " Kredisi");
                    creditAccountBalance.setVisibility(View.VISIBLE);
                    creditAccountBalance.setText(Util.formatMoney(creditAccountListResponse.getDebitAmount(selectedCreditAccount)) + " " + getString(R.string.currency));
                    tvAmountToPay.setText(Util.formatMoney(paymentAmount) + " " + getString(R.string.currency));
                    // The payment order number doubles as the current installment number for
                    // filtering and for marking rows.
                    executeTask(new GetInstallmentsTask(paymentInfo.getPaymentOrderNo()));
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class GetInstallmentsTask extends AsyncTask<Void, Void, String> {
        /**
         * The current installment number; it selects the unpaid installments and decides which
         * rows are marked delayed.
         */
        private Integer number;

        public GetInstallmentsTask(Integer number) {
            this.number = number;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String returnStr;
            try {
                returnStr = RetailCreditModel.GetCreditPaymenInstallments(CreditPaymentActivity.this,
                        creditAccountListResponse.getAccountNumber(selectedCreditAccount)
                ).getResponseJsonObject().toString();
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                returnStr = Util.generateJSONError(ex).toString();
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The response is used only when handleError returns true for the parsed result.
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    CreditInstallmentListResponseDTO responseDTO = new CreditInstallmentListResponseDTO(result);
                    installmentListResponse = responseDTO;
                    installmentList = installmentListResponse.getUnpaidInstallments(number);

                    // Old rows are removed first, so choosing another credit account does not
                    // stack the new installments under the old ones.
                    amountContainer.removeAllViews();
                    fillAmountContainer(installmentList, amountContainer, number);


                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class AccountListRequestTask extends AsyncTask<Void, Void, String> {
        /**
         * Loads demand deposit accounts, keeps only TRY ones, and fills the source section with
         * them.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String returnStr;
            try {
                // The account type goes to the model as the enum's ordinal position.
                returnStr = MyAccountsModel.accountListCheck(CreditPaymentActivity.this, AccountType.DemandDeposit.ordinal()).getResponseJsonObject().toString();
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                returnStr = Util.generateJSONError(ex).toString();
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    AccountListResponseDTO responseDTO = new AccountListResponseDTO(result);
                    accountListResponse = responseDTO;
                    sourceAccList = accountListResponse.getAccountList();
                    // Keep only TRY accounts
                    int size = sourceAccList.size();
                    int i = 0;
                    // Removes rows in place, lowering size instead of advancing i after a removal.
                    // Example with TRY, USD, TRY: i stays 0 then becomes 1, USD is removed and
                    // size drops to 2, the second TRY sends i to 2, and two accounts remain.
                    while (i < size) {
                        if (accountListResponse.getAccountCurrency(sourceAccList.get(i)).equals("TRY")) {
                            i++;
                        } else {
                            sourceAccList.remove(i);
                            size--;
                        }
                    }

                    // An empty filtered list adds no rows, so no source account can be chosen and
                    // Next stays passive.
                    fillContainer(sourceAccList, sourceContainer, 2);

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
    /******************* Async Task Classes End **********************************/
}
