/*
 * Runs a three-step accordion form for a credit-card cash advance: the user picks a card, picks a
 * TRY beneficiary account, and enters an amount with the card's expiry month, year and CVV. The
 * server then confirms the advance, and GetCashAdvanceSummaryActivity opens with the result.
 * onCreate reads the preselected card and the installment flag from the intent extras. It then
 * starts background tasks for the card holder's names, the card list and, in installment mode, the
 * installment interest rates. The first window-focus callback builds the accordion, attaches the
 * amount and spinner listeners, and loads the accounts; that result opens the beneficiary step.
 * Each text watcher and spinner selection calls checkInput to enable the next button, and
 * onNextPressed validates the fields before the confirm task runs, sharing selectedCard,
 * selectedBeneficiary, amount and the spinner arrays with the AsyncTask subclasses.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.requestdto.GetCreditCardCashAdvanceInterestRatesRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardDetailsResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for requesting a cash advance, optionally in installments, from a credit card.
 */
public class GetCashAdvanceActivity extends BaseActivity implements AccordionView.AccordionListener {
    /**
     * Holds the three header and content pairs. The order they are added in onWindowFocusChanged
     * fixes the container indices: 0 is the card step, 1 the beneficiary step and 2 the payment
     * step, as tested by onAccordionHeaderClick and cellSelected.
     */
    private AccordionView accordion;
    private RelativeLayout firstHeader;
    private ScrollView firstContent;
    private RelativeLayout secondHeader;
    private ScrollView secondContent;
    private RelativeLayout thirdHeader;
    private ScrollView thirdContent;
    /**
     * Right-hand label for the amount field. It is set once in onCreate to the R.string.amount
     * text and is not reassigned anywhere in this class.
     */
    private String selectedAccountCurrency;
    private LinearLayout beneficiaryContainer;
    private LinearLayout cardContainer;
    private LinearLayout installmentLayout;

    private TextView interestRatesTextView;
    private TextView selectedCardButtonNo;
    private TextView selectedCardButtonCaption;
    private TextView selectedCardButtonBalance;
    private TextView selectedCardButtonLastDigits;
    private TextView beneficiaryButtonNo;
    private TextView beneficiaryButtonCaption;
    private TextView beneficiaryButtonSelected;
    private TextView beneficiaryBalance;
    private TextView beneficiaryBranchName;
    private TextView beneficiaryButtonLastDigits;
    private TextView paymentButtonNo;
    private TextView paymentButtonCaption;
    private TextView paymentAmountView;
    /**
     * Set by AccountListRequestTask. onAccordionHeaderClick and fillContainer read branch, type,
     * currency and balances through it, so they need that task to have succeeded first.
     */
    private AccountListResponseDTO accountListResponse;
    /**
     * Amount input fragment attached in onCreate. Its getAmount EditText feeds validation and the
     * request amount, and its getValue number is compared with 100.
     */
    private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
    /**
     * Amount text sent with the interest-rate request. It starts at 101, so the rate request made
     * in onCreate before any input uses a value above the 100 threshold. The amount watcher and
     * the confirm task later overwrite it with the typed text.
     */
    private String amount = "101";
    private Intent nextScreenIntent;
    /**
     * Parallel to listForInterestRates: spinner position i gives the installment count here and
     * its rate there. Both arrays are rebuilt together by toStringArr, with one placeholder slot
     * at the end.
     */
    private String[] listForSpinner;
    private String[] listForInterestRates;
    /**
     * Guards the one-time setup in onWindowFocusChanged. Without it, every focus change would
     * re-add the containers and attach the listeners again.
     */
    private boolean screenLoaded = false;
    private boolean firstSelectInstallment = true;
    private List<JSONObject> accountList = new ArrayList<JSONObject>();

    private EditText cardDate;
    private EditText cardDateMonth;
    private EditText cardDateYear;
    private EditText cvvText;


    /**
     * Beneficiary account row chosen in step 1. onNextPressed refuses to continue while it is
     * null, and the confirm task passes it to the summary screen as a string.
     */
    private JSONObject selectedBeneficiary;
    /**
     * Built in onNextPressed holding only the beneficiary's Number. It is the beneficiary argument
     * of both service calls.
     */
    private JSONObject selectedBeneficiaryNumber;
    /**
     * Card JSON, first parsed from the selectedCardJson extra and later replaced by a tapped card
     * row. The installment confirm path edits its Faces object in place before sending it.
     */
    private JSONObject selectedCard;
    private JSONObject responseJson;

    private String selectedCreditCardExpireDate;
    private String selectedCreditCardCvv;
    /**
     * The three holder-name fields are filled by GetCardDetailsTask and stay null until that task
     * succeeds.
     */
    private String selectedCreditCardHolderFirstName;
    private String selectedCreditCardHolderSurName;
    private String selectedCreditHolderMiddleName;

    private CardListResponseDTO cardListResponse;
    private LinearLayout cardDateLinear;
    private CreditCardDetailsResponseDTO cardDetailsResponseDTO;
    private JSONObject selectedCreditCardInfo;
    private JSONObject Faces;

    /**
     * Installment count text taken from the spinner. The installment confirm request parses it
     * into selectedPeriodCount.
     */
    private String selectedPeriod;

    private int selectedPeriodCount;
    private String selectedInterestRates;
    private int valueLenght = 0;
    private String selectedCreditCardNumber;
    private Spinner installmentSpinner;
    private String installmentCost;
    private String installmentCostBSMV;
    private String installmentTotalAmount;
    private String installmentTotalBSMV;
    private String installmentTotalInterest;
    private String installmentTotalKKDF;
    /**
     * Set true when the user touches the installment spinner. In installment mode, checkInput
     * keeps the next button disabled until then.
     */
    private Boolean checkInstalment = false;
    /**
     * Taken from the fromInstallment extra. It chooses the title, shows the installment block, and
     * picks the installment or plain service call and summary extras.
     */
    private Boolean isFromInstallment;
    /**
     * The four per-installment arrays are filled by toStringArrayForInstallment from the confirm
     * reply and passed to the summary screen.
     */
    private String[] listInstallmentAmount;
    private String[] listInstallmentDateFormatted;
    private String[] listLastPaymentDateFormatted;
    private String[] listInstallmentNumber;
    private LinearLayout senderContainerWithCard;

    /**
     * Reads the extras, binds the views and starts the first background requests. The accordion
     * itself is built later, in onWindowFocusChanged. The intent must carry an extras bundle; a
     * missing fromInstallment flag reads as false. A card JSON that fails to parse is only
     * printed, leaving selectedCard and selectedCreditCardNumber null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        Bundle b = intent.getExtras();
        setContentView(R.layout.act_get_cash_advance);
        isFromInstallment = b.getBoolean("fromInstallment");
        if (isFromInstallment) {
            setNewTitleView(getString(R.string.cash_advance_with_installment), getString(R.string.continue_txt), false);
        } else {
            setNewTitleView(getString(R.string.cash_advance), getString(R.string.continue_txt), false);
        }
        screenBlock(true);
        accordion = (AccordionView) findViewById(R.id.accordion);
        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);
        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);
        thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
        thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

        installmentLayout = (LinearLayout) findViewById(R.id.ll_installment_container);
        cardDateMonth = (EditText) findViewById(R.id.et_card_date_month);
        cardDateYear = (EditText) findViewById(R.id.et_card_date_year);
        cvvText = (EditText) findViewById(R.id.et_cash_advance_cvv);
        cardContainer = (LinearLayout) findViewById(R.id.ll_cash_advance_card_container);
        beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_cash_advance_beneficary_container);
        cardDateLinear = (LinearLayout) findViewById(R.id.ll_card_date);
        installmentSpinner = (Spinner) findViewById(R.id.s_installment_count);
        try {
            // The card number read here is used by GetCardDetailsTask, by the interest-rate
            // request, and by fillCardContainer to preselect the matching row.
            selectedCard = new JSONObject(b.getString("selectedCardJson"));
            selectedCreditCardNumber = selectedCard.getString("CardNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment transaction commits asynchronously, so the amount EditText is first used in
        // later callbacks such as onWindowFocusChanged.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_amount_text, paymentAmount);
        ft.commit();

        interestRatesTextView = (TextView) findViewById(R.id.tv_interest_rates);
        Util.changeFontGothamBook(interestRatesTextView, this, Typeface.NORMAL);
        selectedCardButtonNo = (TextView) findViewById(R.id.tv_no_1);
        Util.changeFontGothamBook(selectedCardButtonNo, this, Typeface.NORMAL);
        selectedCardButtonCaption = (TextView) findViewById(R.id.tv_cash_advance_card_info);
        Util.changeFontGothamBook(selectedCardButtonCaption, this, Typeface.NORMAL);
        selectedCardButtonBalance = (TextView) findViewById(R.id.tv_cash_advance_selected_card_balance);
        Util.changeFontGothamLight(selectedCardButtonBalance, this, Typeface.NORMAL);
        selectedCardButtonLastDigits = (TextView) findViewById(R.id.tv_cash_advance_selected_card_lastdigits);
        Util.changeFontGothamLight(selectedCardButtonLastDigits, this, Typeface.NORMAL);
        beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_2);
        Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
        beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_cash_advance_beneficiary_account);
        Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
        beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_cash_advance_branch_name);
        Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
        beneficiaryBalance = (TextView) findViewById(R.id.tv_cash_advance_selected_account_balance);
        Util.changeFontGothamLight(beneficiaryBalance, this, Typeface.NORMAL);
        beneficiaryButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
        Util.changeFontGothamLight(beneficiaryButtonLastDigits, this, Typeface.NORMAL);
        paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
        Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
        paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
        Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
        paymentAmountView = (TextView) findViewById(R.id.tv_payment_amount);
        // Initial right-hand label for the amount field. cellSelected and the focus listener put
        // this same value back on the field.
        selectedAccountCurrency = getString(R.string.amount);

        // Only installment mode shows the count spinner and fetches rates at this point, using the
        // default amount of 101.
        if (isFromInstallment) {
            installmentLayout.setVisibility(View.VISIBLE);
            executeTask(new GetCreditCardInterestRates());
        }
        // The free-text expiry field stays hidden; the expiry is typed into the separate month and
        // year fields instead.
        cardDate = (EditText) findViewById(R.id.et_cash_advance_date);
        cardDate.setVisibility(View.GONE);

        // One watcher is shared by the month, year and CVV fields, so an edit in any of them runs
        // checkInput again.
        TextWatcher cardDateWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two characters in the month field move focus to the year field. The focus check
                // stops a two-character year or CVV from triggering the jump.
                if (s.length() == 2 && cardDateMonth.isFocused()) {
                    cardDateYear.requestFocus();
                }
                checkInput();
            }
        };
        cardDateMonth.addTextChangedListener(cardDateWatcher);
        cardDateYear.addTextChangedListener(cardDateWatcher);
        cvvText.addTextChangedListener(cardDateWatcher);

        // Both requests start here. Each onPostExecute stores its own result: holder names from
        // the first, card rows from the second.
        executeTask(new GetCardDetailsTask());
        executeTask(new CardsListRequestTask());
        // The next button starts disabled until checkInput finds every required field filled.
        setNextButtonPassive();

    }

    /**
     * Enables the next button only when all of these hold: the amount field has text, month and
     * year have two characters each, the CVV has at least three, and in installment mode the
     * spinner has been touched. For example, amount 150, month 07, year 26 and CVV 123 enable it
     * in plain mode. In installment mode it stays disabled until checkInstalment is true. Only
     * lengths are checked here; the month range and the 100 minimum are left to onNextPressed.
     */
    private void checkInput() {
        if (paymentAmount.getAmount().length() < 1) {
            setNextButtonPassive();
        } else if (cardDateMonth.length() < 2) {
            setNextButtonPassive();
        } else if (cardDateYear.length() < 2) {
            setNextButtonPassive();
        } else if (cvvText.length() < 3) {
            setNextButtonPassive();
        } else if (!checkInstalment && isFromInstallment) {
            setNextButtonPassive();
        } else {
            setNextButtonActive();
        }
    }

    /**
     * Refreshes the step summaries whenever a header is tapped; index 0 is the card step, 1 the
     * beneficiary step and 2 the payment step. Once a beneficiary exists, its summary is rebuilt
     * first on every call. The payment summary shows the formatted amount unless the payment step
     * itself is opening.
     */
    @Override
    public void onAccordionHeaderClick(int index) {
        if (selectedBeneficiary != null) {
            beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
            beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short_cash));
            // At most the first 7 characters of the branch name are shown.
            String branchName = accountListResponse.getBranchName(selectedBeneficiary);
            // Math.min keeps the substring in range, so a name of four characters is shown whole
            // and one of twelve is cut after the seventh.
            beneficiaryButtonSelected.setText(branchName.substring(0, Math.min(7, branchName.length())));
            try {
                // getNumber takes the third dash-separated part of the account number; for
                // "12-34-56" the label becomes "-56".
                beneficiaryButtonLastDigits.setText("-" + getNumber(selectedBeneficiary.getString("Number"), 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            beneficiaryButtonLastDigits.setVisibility(View.VISIBLE);
            try {
                // Balance and currency code come from the nested Balance and Currency objects of
                // the account row; a missing key is only printed.
                beneficiaryBalance.setText(Util.formatMoney(selectedBeneficiary.getJSONObject("Balance").getDouble("Balance")) + " " + selectedBeneficiary.getJSONObject("Currency").getString("Code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Opening the card step relabels its caption and updates the payment summary from the
        // amount field.
        if (index == 0) {
            selectedCardButtonCaption.setText("Kart*");
            // Commas become dots before parsing, so a typed "150,5" is formatted as 150.5 followed
            // by the label.
            if (paymentAmount.getAmount().getText().toString().length() != 0) {
                paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))
                        + " " + selectedAccountCurrency);
                paymentAmountView.setVisibility(View.VISIBLE);
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
                paymentAmountView.setVisibility(View.INVISIBLE);
            }
        } else if (index == 1) {
            // Opening the beneficiary step disables the next button. It stays disabled until a
            // later edit or spinner selection runs checkInput again.
            setNextButtonPassive();
            beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
            if (paymentAmount.getAmount().getText().toString().length() != 0) {
                paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))
                        + " " + selectedAccountCurrency);
                paymentAmountView.setVisibility(View.VISIBLE);
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
                paymentAmountView.setVisibility(View.INVISIBLE);
            }

        } else if (index == 2) {
            // The payment step shows the amount field itself, so the summary amount is hidden and
            // the long caption is restored.
            paymentAmountView.setVisibility(View.INVISIBLE);
            paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
        }
        // The beneficiary balance is shown in its header whenever a beneficiary has been chosen,
        // except while the beneficiary step is the one opening.
        if (selectedBeneficiary != null && index != 1) {
            beneficiaryBalance.setVisibility(View.VISIBLE);
        } else {
            beneficiaryBalance.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Inflates the shared context_menu resource for any view registered for a context menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }

    /**
     * Reports every context item as handled without acting on it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }


    /**
     * Resets all three step numbers and captions to grey, unselected text. It runs once, right
     * after the accordion is first prepared, before any selection turns them red.
     */
    public void prepareUI() {
        beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        selectedCardButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_my_beneficiary_account));
        selectedCardButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        selectedCardButtonCaption.setText("Kart");
        paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
        paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
    }

    /**
     * Runs the one-time setup on the first focus callback, after the views have first been laid
     * out. Later callbacks only reach the super call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!this.screenLoaded) {
            this.screenLoaded = true;
            this.accordion.calculateHeaderHeight();
            // Containers are added in this order, giving them the indices 0, 1 and 2 that
            // cellSelected and onAccordionHeaderClick test.
            this.accordion.addContainer(firstHeader, firstContent);
            this.accordion.addContainer(secondHeader, secondContent);
            this.accordion.addContainer(thirdHeader, thirdContent);
            this.accordion.prepareAccordionToFirstLoading();
            prepareUI();

            // Touching the spinner resets it to position 0 and marks the installment as chosen.
            // Returning false lets the spinner still handle the touch and open its list.
            installmentSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    installmentSpinner.setSelection(0);
                    checkInstalment = true;
                    return false;
                }
            });
            installmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The first callback comes from the initial selection, not from the user
                    if (!firstSelectInstallment) {
                        if (position == listForSpinner.length + 1) {
                        } else {
                            // Reads the count and rate at the same index of the parallel arrays.
                            // Position 0, set by the touch listener, gives the first installment
                            // option and shows its rate after a percent sign.
                            selectedPeriod = listForSpinner[position].toString();
                            selectedInterestRates = listForInterestRates[position].toString();
                            interestRatesTextView.setText("% " + selectedInterestRates);
                        }
                    } else {
                        firstSelectInstallment = false;
                    }
                    // Runs after every selection, including the swallowed first one, so the next
                    // button follows the latest checkInstalment state.
                    checkInput();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rates are refetched only when the field holds exactly one character, that
                    // character is not "0", and the text does not end with a dot.
                    if (s.length() == 1 && !s.toString().equals("0") && paymentAmount.getAmount().length() != 0 && !paymentAmount.getAmount().getText().toString().substring(paymentAmount.getAmount().length() - 1, paymentAmount.getAmount().length()).equals(".")) {
                        // In addition, the fragment's value must exceed 100 and the screen must be
                        // in installment mode. The typed text then becomes the amount for the new
                        // rate request.
                        if (paymentAmount.getValue() > 100) {
                            if (isFromInstallment) {
                                amount = paymentAmount.getAmount().getText().toString();
                                executeTask(new GetCreditCardInterestRates());
                            }
                        }
                    }
                    // Every amount edit re-evaluates the next button, whether or not rates were
                    // refetched.
                    checkInput();
                }
            });

            // Gaining focus sets the currency label and collapses the accordion. Losing focus
            // restores the placeholder label if the field is empty, or marks step 3 red if it is
            // filled, and then expands the accordion again.
            paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        paymentAmount.getRightText().setText(selectedAccountCurrency);
                        accordion.collapseAccordion();
                    } else {
                        if (paymentAmount.getAmount().getText().toString().equals("")) {
                            paymentAmount.getRightText().setText(R.string.amount);
                        } else {
                            paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
                        }
                        accordion.expandAccordion();
                    }

                    // Showing the keyboard is posted to the field's message queue, so it runs
                    // after the focus change has been handled. This happens on both gain and loss
                    // of focus.
                    paymentAmount.getAmount().post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });
            // The account list is requested only now, after the accordion has its containers,
            // because the task's success path fills container 1 and finishes the accordion's first
            // loading.
            executeTask(new AccountListRequestTask());

        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds a list container with one clickable row per JSON account. Existing views are
     * removed first, so a second call replaces the list instead of appending to it. Only header 2
     * inflates the 103 dp account row with name, number and balance; any other header value adds
     * an empty RelativeLayout per row. Each row carries its JSON as a tag, which cellSelected
     * reads back.
     */
    @SuppressWarnings("deprecation")
    public void fillContainer(List<JSONObject> s, LinearLayout container, int header) throws JSONException {
        int h;
        LinearLayout.LayoutParams params;
        container.removeAllViews();
        for (JSONObject row : s) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            // The beneficiary list is filled with header 2 by AccountListRequestTask.
            if (header == 2) {
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
                h = Util.dpToPx(103, this);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
                listItem.setLayoutParams(params);
                // Account Name
                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                String accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(row), accountListResponse.getAccountCurrency(row));
                String accountCurrency = accountListResponse.getAccountCurrency(row);
                accountName.setText(accountType + " - " + accountListResponse.getBranchName(row));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
                // Account Number
                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                // Dashes in the account number get spaces around them, so "12-34" shows as "12 -
                // 34" after the account-number label.
                accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(row).replace("-", " - "));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
                // Balance
                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(row).doubleValue()) + " " + accountCurrency);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
                // The usable-balance line is filled only for accounts of type "1" in TRY. Other
                // accounts hide both its value and its label, keeping the row height fixed.
                if (accountListResponse.getAccountType(row).equals("1") && accountListResponse.getAccountCurrency(row).equals("TRY")) {
                    // Account Usable Balance
                    TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                    TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                    usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(row).doubleValue()) + " " + accountCurrency);
                    Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
                } else {
                    TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                    usableAccountBalance.setVisibility(View.INVISIBLE);
                    TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                    usableAccountBalanceTxt.setVisibility(View.INVISIBLE);
                }
            }
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });
            // The row JSON set as the tag is what cellSelected casts back to JSONObject.
            listItem.setTag(row);
            container.addView(listItem);
        }
    }

    /**
     * Handles a tap on a list row according to the accordion's active container. Containers 0 and
     * 2 take the tag as the selected card and refresh the card summary; container 1 takes it as
     * the beneficiary. Taps are ignored while the accordion reports isClickedToItem. In each case
     * the selection is stored before accordion.listItemSelected runs.
     */
    @Override
    public void cellSelected(View selected) {
        if (!accordion.isClickedToItem()) {

            if (accordion.getActiveContainer() == 0) {
                selectedCard = (JSONObject) selected.getTag();
                try {
                    // The card number is refreshed too, so later interest-rate requests and list
                    // preselection use the tapped card.
                    selectedCreditCardNumber = selectedCard.getString("CardNumber");
                    reconfigureScreenAfterSelection();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                accordion.listItemSelected(selected);

            } else if (accordion.getActiveContainer() == 1) {
                selectedBeneficiary = (JSONObject) selected.getTag();
                accordion.listItemSelected(selected);
                // The currency label is applied only when the amount field no longer shows the
                // placeholder label.
                if (!paymentAmount.getRightText().getText().equals(getString(R.string.amount))) {
                    paymentAmount.getRightText().setText(selectedAccountCurrency);
                }
            } else if (accordion.getActiveContainer() == 2) {
                // Container 2 replaces selectedCard but, unlike container 0, leaves
                // selectedCreditCardNumber unchanged.
                selectedCard = (JSONObject) selected.getTag();
                try {
                    reconfigureScreenAfterSelection();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                accordion.listItemSelected(selected);
            }
        }
    }

    /**
     * Colours the card step red and shows the card's masked last digits and its available limit
     * with the currency code. It does nothing while selectedCard is null. If reading either value
     * fails, the error is printed and the view is still made visible with whatever text it already
     * had.
     */
    public void reconfigureScreenAfterSelection() throws JSONException {
        if (selectedCard != null) {
            selectedCardButtonNo.setTextColor(Color.parseColor("#E71B26"));
            selectedCardButtonCaption.setText(getString(R.string.card_short));
            try {
                // Characters 15 to 18 of the formatted number are shown. If returnCardNumber
                // yields "1234 5678 9012 3456", the label is "*** 3456"; a shorter result throws,
                // and the catch swallows it.
                selectedCardButtonLastDigits.setText("*** " + Util.returnCardNumber(selectedCard.getString("CardNumber")).substring(15, 19));
            } catch (Exception e) {
                e.printStackTrace();
            }

            selectedCardButtonLastDigits.setVisibility(View.VISIBLE);

            try {
                selectedCardButtonBalance.setText(Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value"))
                        + " " + selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectedCardButtonBalance.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fills listForSpinner and listForInterestRates from the rate array, one slot per entry plus a
     * final placeholder slot, and returns the spinner list. With three rates both arrays have four
     * slots. Indices 0 to 2 hold each entry's InstallmentNumber and InterestRate, and index 3
     * holds the placeholder texts.
     */
    private String[] toStringArr(JSONArray credits) throws JSONException {
        listForSpinner = new String[credits.length() + 1];
        listForInterestRates = new String[credits.length() + 1];
        for (int i = 0; i < credits.length(); i++) {
            listForSpinner[i] = credits.getJSONObject(i).getString("InstallmentNumber");
            listForInterestRates[i] = credits.getJSONObject(i).getString("InterestRate");
        }
        // The last entry is the spinner's placeholder
        listForSpinner[credits.length()] = getString(R.string.installment_count);
        listForInterestRates[credits.length()] = "faiz oranı";
        return listForSpinner;
    }

    /**
     * Copies the installment schedule into four parallel arrays for the summary screen. Each array
     * has one more slot than there are installments, and that last slot is left null. Amounts are
     * the raw Value string followed by a space and the currency code, not formatted money.
     */
    private void toStringArrayForInstallment(JSONArray installments) throws JSONException {
        listInstallmentAmount = new String[installments.length() + 1];
        listInstallmentDateFormatted = new String[installments.length() + 1];
        listLastPaymentDateFormatted = new String[installments.length() + 1];
        listInstallmentNumber = new String[installments.length() + 1];
        for (int i = 0; i < installments.length(); i++) {
            listInstallmentAmount[i] = installments.getJSONObject(i).getJSONObject("Amount").getString("Value")
                    + " " + installments.getJSONObject(i).getJSONObject("Amount").getJSONObject("Currency").getString("Code");
            listInstallmentDateFormatted[i] = installments.getJSONObject(i).getString("InstallmentDateFormatted");
            listLastPaymentDateFormatted[i] = installments.getJSONObject(i).getString("LastPaymentDateFormatted");
            listInstallmentNumber[i] = installments.getJSONObject(i).getString("InstallmentNumber");
        }
    }

    /**
     * Validates in a fixed order and shows the first failing check as a dialog: the 100 minimum in
     * installment mode, then the month, the year, a beneficiary, and finally the CVV. Only when
     * all checks pass does it build selectedBeneficiaryNumber and start the confirm request.
     * super.onNextPressed runs after every outcome.
     */
    @Override
    protected void onNextPressed() {

        // In installment mode an amount of 99.99 fails here, while exactly 100 passes. The amount
        // watcher, by contrast, refetches rates only above 100.
        if (paymentAmount.getValue() < 100 && isFromInstallment) {
            CommonDialog.showDialog(getContext(), getString(R.string.operation_failed),
                    getString(R.string.definition_not_found_for_card), null);
            paymentAmountView.requestFocus();
        } else if (cardDateMonth.getText().toString().length() >= 2 && Integer.parseInt(cardDateMonth.getText().toString()) <= 12) {
            if (cardDateYear.getText().toString().length() < 2) {
                CommonDialog.showDialog(getContext(), getString(R.string.operation_failed),
                        getString(R.string.control_year), null);
                cardDateYear.requestFocus();
            } else if (selectedBeneficiary == null) {
                CommonDialog.showDialog(getContext(), getString(R.string.operation_failed),
                        getString(R.string.tto_my_beneficiary_account), null);
            } else if (cvvText.getText().toString().length() >= 3 && Integer.parseInt(cardDateMonth.getText().toString()) >= 0) {
                try {
                    // Only the account Number is copied into the object the service call receives.
                    selectedBeneficiaryNumber = new JSONObject();
                    selectedBeneficiaryNumber.put("Number", selectedBeneficiary.getString("Number"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                paymentAmount.getAmount().getText().toString().replace(",", ".");
                // Both branches start the same task; the task itself branches on isFromInstallment
                // to choose the service call and the summary extras.
                if (isFromInstallment) {
                    executeTask(new cashAdvanceWithInstallmentRequestTask(MethodType.CONFIRM));
                } else {
                    executeTask(new cashAdvanceWithInstallmentRequestTask(MethodType.CONFIRM));
                }
            } else {
                // A CVV under three characters lands here, and focus returns to the CVV field.
                CommonDialog.showDialog(getContext(), getString(R.string.operation_failed),
                        getString(R.string.control_cvv), null);
                cvvText.requestFocus();
            }
        } else {
            CommonDialog.showDialog(getContext(), getString(R.string.operation_failed),
                    getString(R.string.control_month), null);
            cardDateMonth.requestFocus();
        }
        super.onNextPressed();
    }

    /**
     * Dialog id handled by onCreateDialog; any other id yields null.
     */
    static final int DATE_DIALOG_ID = 999;

    /**
     * Builds a date picker seeded from the year, month and day fields. These hold 0 until a date
     * has been set.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    private int year;
    private int month;
    private int day;
    private DatePicker datePicker;

    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener datePickerListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;

                    // The hidden expiry field gets the picked date as month-year, with the month
                    // made 1-based. Picking July 2026 (month 6) writes "7-2026 " with a trailing
                    // space.
                    cardDate.setText(new StringBuilder().append((month + 1)).append("-")
                            .append(year).append(" "));
                    datePicker.init(year, month,
                            day, null);
                }
            };

    public void setCurrentDateOnView() {
    }

    /**
     * Returns four characters from a card number string: positions 13 to 16 for a 17-character
     * input, otherwise positions 14 to 17. An 18-character input therefore gives its last four.
     * Any length below 18 other than 17 throws StringIndexOutOfBoundsException.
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
     * Splits on dashes and returns the piece at index part. The input needs at least part+1
     * pieces, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private static String getNumber(final String number, final int part) {
        final String[] splitArray = number.split("-");
        return splitArray[part];
    }

    /**
     * Rebuilds the card list with one row for each card that has a nonzero local or foreign
     * current debt, or whose status is "N". A row's labels, colours and debt text depend on
     * whether the card is flagged "A" or "E" and whether its sub-status is "GC". Its image comes
     * from the card style, with a disabled variant for GC. The row whose CardNumber matches
     * selectedCreditCardNumber is registered as container 0's selected item. Any exception stops
     * the loop and is only logged, keeping the rows added so far.
     */
    public void fillCardContainer(List<JSONObject> s, LinearLayout creditCardsList, CardListResponseDTO object) throws JSONException {
        creditCardsList.removeAllViews();
        try {
            for (JSONObject row : s) {
                // Both debts 0 with any status other than "N" skips the card; both debts 0 with
                // status "N" still lists it.
                if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0
                        && object.getCurrentDebitLocalCurrency(row).doubleValue() == 0
                        && !object.getCardStatus(row).equals("N")) {
                    continue;
                }

                LayoutInflater inflater = getLayoutInflater();
                RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_card_info_for_payments, null);
                // Rows fill the width and are 110 dp high, with no margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.dpToPx(110, getContext()));
                params.setMargins(0, 0, 0, 0);
                listItem.setLayoutParams(params);
                TextView cardNameTxt = (TextView) listItem.findViewById(R.id.tv_card_name_txt);
                Util.changeFontGothamBook(cardNameTxt, getApplicationContext(), Typeface.NORMAL);
                TextView cardName = (TextView) listItem.findViewById(R.id.tv_card_name);
                Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);
                TextView cardUserName = (TextView) listItem.findViewById(R.id.tv_card_user);
                Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);
                TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);
                Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
                TextView cardBalancerTxt = (TextView) listItem.findViewById(R.id.tv_cards_balance_txt);
                Util.changeFontGothamLight(cardBalancerTxt, getApplicationContext(), Typeface.NORMAL);
                TextView cardBalanceOrDebit = (TextView) listItem.findViewById(R.id.tv_cards_balance);
                Util.changeFontGothamBook(cardBalanceOrDebit, getApplicationContext(), Typeface.NORMAL);


                cardNameTxt.setText(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(row)));
                String cardNameValue = MyCardsModel.returnCardType(object.getCardStatus(row), object.getMainOrAdditionalCard(row), object.getCurrentDebitLocalCurrency(row), CardListResponseDTO.getCurrentDebitForeignCurrency(row), object.getCardSubStatus(row));
                // The card type text is set only when returnCardType returns one and the card is
                // not flagged virtual with "Y".
                if (cardNameValue != null && !object.getVirtualCardFlag(row).equals("Y")) {
                    cardName.setText(cardNameValue);
                }

                // Cards flagged "A" without the GC sub-status hide the holder name and card name
                // and always show the debt text in red.
                if (object.getMainOrAdditionalCard(row).equals("A") && !object.getCardSubStatus(row).equals("GC")) {
                    cardBalancerTxt.setText("Güncel Borç");
                    cardUserName.setVisibility(View.GONE);
                    cardName.setVisibility(View.GONE);
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));
                    // The debt text shows one amount. When both debts are nonzero it shows the
                    // local amount; when only the foreign debt is nonzero it shows the foreign
                    // amount with its code; when only the local debt is nonzero it shows the local
                    // amount. When both are 0, the layout's text stays.
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + " " + object.getCurrentDebitLocalCurrencyCode(row));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " " + object.getCurrentDebitForeignCurrencyCode(row));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + object.getCurrentDebitLocalCurrencyCode(row));
                    }
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                } else if (object.getMainOrAdditionalCard(row).equals("E") && !object.getCardSubStatus(row).equals("GC")) {
                    // Cards flagged "E" without GC follow the same debt rules and keep the card
                    // name grey. They show the holder name unless the type name contains "nfc" or
                    // "NFC" or the card is virtual.
                    cardBalancerTxt.setText("Güncel Borç");
                    cardName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + " " + object.getCurrentDebitLocalCurrencyCode(row));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " " + object.getCurrentDebitForeignCurrencyCode(row));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + object.getCurrentDebitLocalCurrencyCode(row));
                    }
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    if (CardListResponseDTO.getCardTypeName(row).contains("nfc") || CardListResponseDTO.getCardTypeName(row).contains("NFC") || object.getVirtualCardFlag(row).equals("Y")) {
                        cardUserName.setVisibility(View.GONE);
                    } else {
                        cardUserName.setText(CardListResponseDTO.getCardHolderFullName(row));
                        cardUserName.setVisibility(View.VISIBLE);
                    }
                } else if ((CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 || object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) && object.getCardSubStatus(row).equals("GC")) {
                    // GC cards with some debt get greyed texts, a red card name and the same debt
                    // rules, and hide the holder name. A GC card with both debts 0, listed only
                    // through status "N", matches none of the three branches and keeps the
                    // layout's default texts.
                    cardName.setTextColor(Color.parseColor("#D80000"));
                    cardNameTxt.setTextColor(Color.parseColor("#BABABA"));
                    cardNumber.setTextColor(Color.parseColor("#BABABA"));
                    cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));
                    cardBalancerTxt.setText("Güncel Borç");
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(row)));
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + " " + object.getCurrentDebitLocalCurrencyCode(row));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() != 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() == 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue()) + " " + object.getCurrentDebitForeignCurrencyCode(row));
                    }
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0 && object.getCurrentDebitLocalCurrency(row).doubleValue() != 0) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(object.getCurrentDebitLocalCurrency(row).doubleValue()) + object.getCurrentDebitLocalCurrencyCode(row));
                    }
                    cardUserName.setVisibility(View.GONE);
                }

                // Style codes map to images, and codes not listed leave the layout's default
                // image. VC and VCM share one image, as do VG and VGM, MG and MGK, and MC, MCK and
                // MCM.
                if (!object.getCardSubStatus(row).equals("GC")) {
                    ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);
                    if (object.getCardStyle(row).equals("VC")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic);
                    } else if (object.getCardStyle(row).equals("VCM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic);
                    } else if (object.getCardStyle(row).equals("VG")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold);
                    } else if (object.getCardStyle(row).equals("VGM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold);
                    } else if (object.getCardStyle(row).equals("VP")) {
                        cardImage.setImageResource(R.drawable.kart_visa_platinum);
                    } else if (object.getCardStyle(row).equals("MG")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold);
                    } else if (object.getCardStyle(row).equals("MGK")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold);
                    } else if (object.getCardStyle(row).equals("MC")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (object.getCardStyle(row).equals("MCK")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (object.getCardStyle(row).equals("MCM")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (object.getCardStyle(row).equals("MP")) {
                        cardImage.setImageResource(R.drawable.kart_master_platinum);
                    } else if (object.getCardStyle(row).equals("VB")) {
                        cardImage.setImageResource(R.drawable.kart_business);
                    }
                    // This string tag is replaced by the row JSON further down before any tap can
                    // happen, so cellSelected always receives the card JSON.
                    listItem.setTag("normal");
                    creditCardsList.addView(listItem);
                    creditCardsList.refreshDrawableState();
                } else if (object.getCardSubStatus(row).equals("GC")) {
                    // Sub-status GC uses the disabled image for the same style codes, with the
                    // same sharing between codes.
                    ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);
                    if (object.getCardStyle(row).equals("VC")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                    } else if (object.getCardStyle(row).equals("VCM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                    } else if (object.getCardStyle(row).equals("VG")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                    } else if (object.getCardStyle(row).equals("VGM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                    } else if (object.getCardStyle(row).equals("VP")) {
                        cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
                    } else if (object.getCardStyle(row).equals("MG")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                    } else if (object.getCardStyle(row).equals("MGK")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                    } else if (object.getCardStyle(row).equals("MC")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (object.getCardStyle(row).equals("MCK")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (object.getCardStyle(row).equals("MCM")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (object.getCardStyle(row).equals("MP")) {
                        cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
                    } else if (object.getCardStyle(row).equals("VB")) {
                        cardImage.setImageResource(R.drawable.kart_business_disabled);
                    }
                    listItem.setTag("closed");
                    creditCardsList.addView(listItem);
                    creditCardsList.refreshDrawableState();
                }

                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cellSelected(v);
                    }
                });
                listItem.setTag(row);
                // Marks the card passed in through the intent as container 0's selected row in the
                // accordion.
                if (row.getString("CardNumber").equals(selectedCreditCardNumber)) {
                    accordion.getSelectedItems().put(0, listItem);
                }
            }
        } catch (Exception e1) {
            Log.v("MyCardsActivity openCardsList", e1.getMessage());
        }
    }

    /**
     * Loads the card list in the background and fills the card container on the UI thread. A
     * failed request yields null and leaves the list empty. The loading indicator shown in
     * onPreExecute is hidden in every outcome.
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, CardListResponseDTO> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected CardListResponseDTO doInBackground(Void... params) {
            CardListResponseDTO response;
            try {
                response = MyCardsModel.cardsListCheck(GetCashAdvanceActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(CardListResponseDTO response) {
            if (response != null) {
                try {
                    GetCashAdvanceActivity.this.cardListResponse = response;
                    List<JSONObject> s = cardListResponse.getCardList();
                    cardListResponse.isSuccess();
                    // An empty list leaves the container as it was.
                    if (s.size() != 0) {
                        fillCardContainer(s, cardContainer, response);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hideLoading();
        }
    }

    /**
     * Sends the confirm call for a plain or installment cash advance and, on success, opens the
     * summary screen with the entered and returned values. onNextPressed creates it with
     * MethodType.CONFIRM. Exceptions in the background become an error JSON string, so
     * onPostExecute runs the same error checks on them as on a server reply.
     */
    private class cashAdvanceWithInstallmentRequestTask extends AsyncTask<Void, Void, String> {

        private MethodType serviceMethod;

        public cashAdvanceWithInstallmentRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response;
            try {
                // Typed month and year are joined as MM/YY, for example "07/26". This raw text is
                // what both service calls receive.
                String exprideDate = cardDateMonth.getText().toString() + "/" + cardDateYear.getText().toString();
                String cvv = cvvText.getText().toString();
                // The comma-to-dot amount overwrites the shared amount field, which later rate
                // requests also read.
                amount = paymentAmount.getAmount().getText().toString().replace(",", ".");

                if (isFromInstallment) {
                    // Expiry is entered as MM/YY; the service expects a full timestamp
                    String[] splitArray = exprideDate.split("/");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    Calendar c = Calendar.getInstance();
                    // Expiry is typed as MM/YY. The year gets 2000 added and the month loses 1
                    // because Calendar months start at 0. For example, "07/26" sets YEAR 2026 and
                    // MONTH 6 (July). Time is not set, so it keeps the current instant's value. The
                    // day keeps today's value, limited to the length of the expiry month.
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.YEAR, Integer.valueOf(splitArray[1]) + 2000);
                    c.set(Calendar.MONTH, Integer.valueOf(splitArray[0]) - 1);
                    c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    String newDateString = df.format(c.getTime());
                    // The card's Faces object is edited in place. The old CVV and expiry are
                    // removed and replaced by the typed CVV and the timestamp built above, and the
                    // holder names from GetCardDetailsTask are added. A null name, as before that
                    // task finishes, removes its key, following org.json's put rules.
                    selectedCard.getJSONObject("Faces").remove("Cvv2");
                    selectedCard.getJSONObject("Faces").remove("ExpireDate");
                    selectedCard.getJSONObject("Faces").put("ExpireDate", newDateString);
                    selectedCard.getJSONObject("Faces").put("Cvv2", cvv);
                    selectedCard.getJSONObject("Faces").put("CardHolderSurName", selectedCreditCardHolderSurName);
                    selectedCard.getJSONObject("Faces").put("CardHolderFirstName", selectedCreditCardHolderFirstName);
                    selectedCard.getJSONObject("Faces").put("CardHolderMiddleName", selectedCreditHolderMiddleName);
                    // If no spinner count has been chosen, selectedPeriod is null. The parse
                    // failure then lands in the catch below and becomes an error JSON.
                    selectedPeriodCount = Integer.parseInt(selectedPeriod);
                    // The currency is fixed to TRY, and selectedBeneficiaryNumber carries only the
                    // account number.
                    response = MyCardsModel.defineCashAdvanceWithInstallment(GetCashAdvanceActivity.this, selectedCard, amount, "TRY", exprideDate, cvv, selectedPeriodCount, serviceMethod, selectedBeneficiaryNumber);
                } else {
                    response = MyCardsModel.defineCashAdvance(GetCashAdvanceActivity.this, selectedCard, amount, "TRY", exprideDate, cvv, serviceMethod, selectedBeneficiaryNumber);
                }
            } catch (Exception er) {
                ErrorModel.handleError(false, Util.generateJSONError(er), getContext(), true);
                response = Util.generateJSONError(er).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Continues only when ErrorModel.handleError accepts the parsed reply. A reply
                // that is not JSON goes to the catch instead.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    JSONObject installmentJson = new JSONObject(response);
                    // A present ErrorCode other than "0" shows the server's message. The early
                    // return skips the trailing hideLoading, so it is called here first.
                    if (installmentJson.has("ErrorCode") && !installmentJson.getString("ErrorCode").equals("0")) {
                        CommonDialog.showDialog(getContext(), getString(R.string.warning),
                                installmentJson.getString("ErrorMessage"), getAssets());
                        hideLoading();
                        return;
                    }

                    if (isFromInstallment) {

                        toStringArrayForInstallment(installmentJson.getJSONArray("CashAdvanceInstallments"));
                        // Each expense string is the formatted Value plus a space and the currency
                        // Code. For example, a Cost of 12.5 in TRY becomes the formatMoney text
                        // for 12.5 followed by " TRY".
                        installmentCost = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("Cost").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("Cost").getJSONObject("Currency").getString("Code");
                        installmentCostBSMV = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("CostBSMV").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("CostBSMV").getJSONObject("Currency").getString("Code");
                        installmentTotalAmount = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("TotalAmount").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("TotalAmount").getJSONObject("Currency").getString("Code");
                        installmentTotalBSMV = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("TotalBSMV").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("TotalBSMV").getJSONObject("Currency").getString("Code");
                        installmentTotalInterest = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("TotalInterest").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("TotalInterest").getJSONObject("Currency").getString("Code");
                        installmentTotalKKDF = Util.formatMoney(installmentJson.getJSONObject("Expenses").getJSONObject("TotalKKDF").getDouble("Value")) + " " + installmentJson.getJSONObject("Expenses").getJSONObject("TotalKKDF").getJSONObject("Currency").getString("Code");
                        // The installment summary gets the common extras plus the schedule arrays,
                        // the six expense strings, the chosen rate and the count.
                        Intent nextScreenIntent = new Intent(getApplicationContext(), GetCashAdvanceSummaryActivity.class);

                        // The card and beneficiary JSON, the raw CVV and the MM/YY expiry go to
                        // the summary screen as strings.
                        nextScreenIntent.putExtra("IsFromInstallment", isFromInstallment);
                        nextScreenIntent.putExtra("SelectedCard", selectedCard.toString());
                        nextScreenIntent.putExtra("SelectedBeneficiary", selectedBeneficiary.toString());
                        nextScreenIntent.putExtra("SelectedCreditCardHolderFirstName", selectedCreditCardHolderFirstName);
                        nextScreenIntent.putExtra("SelectedCreditCardHolderSurName", selectedCreditCardHolderSurName);
                        nextScreenIntent.putExtra("SelectedCreditHolderMiddleName", selectedCreditHolderMiddleName);
                        nextScreenIntent.putExtra("CVV2", cvvText.getText().toString());
                        nextScreenIntent.putExtra("PaymentAmount", paymentAmount.getAmount().getText().toString().replace(",", "."));
                        nextScreenIntent.putExtra("ExpireDate", cardDateMonth.getText().toString() + "/" + cardDateYear.getText().toString());
                        nextScreenIntent.putExtra("ListInstallmentAmount", listInstallmentAmount);
                        nextScreenIntent.putExtra("ListInstallmentDateFormatted", listInstallmentDateFormatted);
                        nextScreenIntent.putExtra("ListLastPaymentDateFormatted", listLastPaymentDateFormatted);
                        nextScreenIntent.putExtra("ListInstallmentNumber", listInstallmentNumber);
                        nextScreenIntent.putExtra("InstallmentCost", installmentCost);
                        nextScreenIntent.putExtra("InstallmentCostBSMV", installmentCostBSMV);
                        nextScreenIntent.putExtra("InstallmentTotalAmount", installmentTotalAmount);
                        nextScreenIntent.putExtra("InstallmentTotalBSMV", installmentTotalBSMV);
                        nextScreenIntent.putExtra("InstallmentTotalInterest", installmentTotalInterest);
                        nextScreenIntent.putExtra("InstallmentTotalKKDF", installmentTotalKKDF);
                        nextScreenIntent.putExtra("SelectedInterestRates", selectedInterestRates);
                        nextScreenIntent.putExtra("InstallmentCount", selectedPeriodCount);

                        startActivity(nextScreenIntent);
                    } else {
                        // The plain summary gets only the common extras, without any installment
                        // data.
                        Intent nextScreenIntent = new Intent(getApplicationContext(), GetCashAdvanceSummaryActivity.class);

                        nextScreenIntent.putExtra("IsFromInstallment", isFromInstallment);
                        nextScreenIntent.putExtra("SelectedCard", selectedCard.toString());
                        nextScreenIntent.putExtra("SelectedBeneficiary", selectedBeneficiary.toString());
                        nextScreenIntent.putExtra("SelectedCreditCardHolderFirstName", selectedCreditCardHolderFirstName);
                        nextScreenIntent.putExtra("SelectedCreditCardHolderSurName", selectedCreditCardHolderSurName);
                        nextScreenIntent.putExtra("SelectedCreditHolderMiddleName", selectedCreditHolderMiddleName);
                        nextScreenIntent.putExtra("CVV2", cvvText.getText().toString());
                        nextScreenIntent.putExtra("PaymentAmount", paymentAmount.getAmount().getText().toString().replace(",", "."));
                        nextScreenIntent.putExtra("ExpireDate", cardDateMonth.getText().toString() + "/" + cardDateYear.getText().toString());

                        startActivity(nextScreenIntent);

                    }
                }
            } catch (JSONException er) {
                // A JSON failure while reading a success reply is reported through the same error
                // handler, and loading is still hidden afterwards.
                ErrorModel.handleError(false, Util.generateJSONError(er), getContext(), false);
            }
            hideLoading();
        }
    }


    /**
     * Loads the customer's accounts, keeps TRY demand-deposit and retirement accounts as
     * beneficiary choices, and then opens the beneficiary step. A null or unsuccessful response
     * shows the retry dialog instead. It is started from onWindowFocusChanged, once the accordion
     * has its containers.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            AccountListResponseDTO response;
            try {
                response = MyAccountsModel.accountListCheck(GetCashAdvanceActivity.this, 0);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {
            if (response == null) {
                showErrorDialog(GetCashAdvanceActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
            } else {
                try {
                    GetCashAdvanceActivity.this.accountListResponse = response;
                    // The currency filter runs first, then two type filters. The final list holds
                    // all demand-deposit accounts followed by all retirement accounts, with other
                    // types dropped.
                    GetCashAdvanceActivity.this.accountList = MyAccountsModel.filterAccountsForCurrency("TRY", response.getAccountList());
                    List<JSONObject> depositAccountList = MyAccountsModel.filterAccountsForType(AccountType.DemandDeposit.ordinal(), accountList);
                    List<JSONObject> retirementAccountList = MyAccountsModel.filterAccountsForType(AccountType.Retirement.ordinal(), accountList);

                    GetCashAdvanceActivity.this.accountList = new ArrayList<JSONObject>();

                    GetCashAdvanceActivity.this.accountList.addAll(depositAccountList);
                    GetCashAdvanceActivity.this.accountList.addAll(retirementAccountList);

                    if (accountListResponse.isSuccess()) {

                        fillContainer(accountList, beneficiaryContainer, 2);
                        accordion.finishAccordionFirstLoading();
                        // Opens the beneficiary step and makes the card header tappable.
                        accordion.containerHeaderClicked(1);
                        firstHeader.setClickable(true);


                        // Shows the same card summary as reconfigureScreenAfterSelection for the
                        // card passed through the intent.
                        if (selectedCard != null) {
                            selectedCardButtonNo.setTextColor(Color.parseColor("#E71B26"));
                            selectedCardButtonCaption.setText(getString(R.string.card_short));
                            try {
                                selectedCardButtonLastDigits.setText("*** " + Util.returnCardNumber(selectedCard.getString("CardNumber")).substring(15, 19));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            selectedCardButtonLastDigits.setVisibility(View.VISIBLE);

                            try {
                                selectedCardButtonBalance.setText(Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value"))
                                        + " " + selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            selectedCardButtonBalance.setVisibility(View.VISIBLE);

                        }


                    } else {
                        showErrorDialog(GetCashAdvanceActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
                        Log.v("GetCashAdvanceActivity AccountListRequestTask", GetCashAdvanceActivity.this.accountListResponse.getError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hideLoading();
        }
    }


    /**
     * Fetches details for selectedCreditCardNumber and keeps only the holder's first, sur and
     * middle names from CreditCardInfo.Faces. These names feed the installment request and the
     * summary extras, and they stay null when this task fails or has not yet finished.
     */
    private class GetCardDetailsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {

                response = MyCardsModel.cardDetailsInfo(GetCashAdvanceActivity.this, selectedCreditCardNumber);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                    JSONObject creditCardJson = new JSONObject(response);
                    // Each name read needs the CreditCardInfo and Faces objects; a missing key
                    // goes to the catch, and the remaining names stay unset.
                    selectedCreditCardHolderFirstName = creditCardJson.getJSONObject("CreditCardInfo").getJSONObject("Faces").getString("CardHolderFirstName");
                    selectedCreditCardHolderSurName = creditCardJson.getJSONObject("CreditCardInfo").getJSONObject("Faces").getString("CardHolderSurName");
                    selectedCreditHolderMiddleName = creditCardJson.getJSONObject("CreditCardInfo").getJSONObject("Faces").getString("CardHolderMiddleName");
                }
            } catch (JSONException er) {
                ErrorModel.handleError(false, Util.generateJSONError(er), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Loads installment options for selectedCreditCardNumber and the current amount, then puts
     * them into the spinner. There is no onPreExecute, so no loading indicator is shown. It runs
     * from onCreate in installment mode with the default amount, and again from the amount
     * watcher.
     */
    private class GetCreditCardInterestRates extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String response;
            try {
                response = MyCardsModel.getCreditCardCashAdvanceInterestRates(GetCashAdvanceActivity.this, selectedCreditCardNumber, amount);
            } catch (Exception er) {
                ErrorModel.handleError(false, Util.generateJSONError(er), getContext(), true);
                response = Util.generateJSONError(er).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    GetCreditCardCashAdvanceInterestRatesRequestDTO responseObject = new Gson().fromJson(response, GetCreditCardCashAdvanceInterestRatesRequestDTO.class);
                    responseJson = new JSONObject(response);
                    // toStringArr refills the parallel arrays that the spinner listener reads, so
                    // they match the adapter set just below.
                    SpinnerAdapter adapter = new SpinnerAdapter(GetCashAdvanceActivity.this,
                            R.layout.item_simple_spinner_dropdown, toStringArr(responseJson.getJSONArray("InstallmentInterestRates")), true);
                    installmentSpinner.setAdapter(adapter);
                    installmentSpinner.setSelection(adapter.getCount());
                }
            } catch (JSONException er) {
                ErrorModel.handleError(false, Util.generateJSONError(er), getContext(), false);
            }
        }
    }
}
