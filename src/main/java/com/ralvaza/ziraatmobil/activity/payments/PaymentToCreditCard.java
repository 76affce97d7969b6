/*
 * Runs a three-step accordion screen for paying a credit card: pick a card or saved card
 * beneficiary, pick a demand-deposit sender account, then pick or type an amount, and pass the
 * result to TransferSummaryActivity. On the first window focus it chains background requests in a
 * fixed order: card list, then account list, then beneficiary list. Each request is started from
 * the previous task's onPostExecute and fills one container with rows tagged with their
 * JSONObject. Row clicks go through cellSelected, which records selectedBeneficiary or
 * selectedSender and sets currentTransaction; header clicks go through onAccordionHeaderClick,
 * which redraws the header summaries from those same fields. For own cards a statement request
 * supplies the minimum payment amounts before the accordion advances, and onNextPressed reads the
 * shared selection fields to build the summary intent.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.BeneficiaryInfoActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferSummaryActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardDetailsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardStatementDetailResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Containers are added to the accordion in the order card, sender, payment, and cellSelected and
 * onAccordionHeaderClick test indices 0, 1 and 2 against that order.
 */
public class PaymentToCreditCard extends BaseActivity implements AccordionView.AccordionListener {

    /**
     * Kept as a field rather than a local because, for intrabank payments to other cards,
     * GetCardDetailsTask adds the beneficiary extra and starts this intent after onNextPressed has
     * returned.
     */
    private Intent nextScreenIntent;
    private RelativeLayout firstHeader, secondHeader, thirdHeader;
    private ScrollView firstContent, secondContent, thirdContent;
    private LinearLayout beneficiaryContainer, senderContainer, creditCardBeneficiaryContainer, undefinedBeneficiaryContainer;
    private TextView tvCurrentDebit, tvLastStatement, tvminPayment, tvLastExtractDebt, transferAmountHeaderText;
    private InputMethodManager imm;
    private TabHost tabs;
    private AccordionView accordion;
    private TextView senderButtonNo, senderButtonCaption, senderButtonSelected, beneficiaryButtonNo, beneficiaryButtonCaption, beneficiaryButtonSelected, noDefinedBeneficiary, userCardNotFound, senderAccountBalance, paymentButtonNo, paymentButtonCaption;
    private Button addNewBeneficiary;
    private EditText transitionDescription;
    private boolean isDolarAccount = false;
    
    /**
     * selectedPaymentAmount holds the amount as text. It is either Double.toString of a preset
     * with a dot decimal, such as "1250.5", or the typed field text captured while the own-amount
     * box is checked. selectedAccountCurrency is the chosen sender's currency code, which is used
     * as the amount suffix.
     */
    private String selectedPaymentAmount = "", selectedAccountCurrency;
    /**
     * Created with the activity and placed into f_amount_text by onCreate; its amount view is only
     * touched from onWindowFocusChanged on.
     */
    private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();

    /**
     * Set on the first focus change so that the one-time setup in onWindowFocusChanged does not
     * run again on later focus changes.
     */
    private boolean screenLoaded = false;

    private AccountListResponseDTO accountListResponse;
    
    /**
     * Both hold the tag JSONObject of the clicked row. selectedBeneficiary may be an own card, a
     * saved beneficiary or a newly entered one converted through Gson, so which getters apply to
     * it depends on currentTransaction.
     */
    private JSONObject selectedSender, selectedBeneficiary;
    
    /**
     * accountList feeds the sender step; cardsJsonArray feeds the own-card list and is filled only
     * by CardsListRequestTask; beneficiaryList is the unfiltered saved list.
     */
    private List<JSONObject> accountList = new ArrayList<JSONObject>();
    private List<JSONObject> cardsJsonArray = new ArrayList<JSONObject>();
    private List<JSONObject> beneficiaryList = new ArrayList<JSONObject>();
    /**
     * Last clicked row, kept so GetCreditCardStatementDetailsTask can advance the accordion with
     * it once the statement arrives.
     */
    public View Selected;
    /**
     * Beneficiaries entered on the add screen rather than taken from the saved list;
     * onActivityResult rebuilds this list with a single entry each time.
     */
    private List<AddNewCreditCardBeneficiaryActivity.Beneficiary> undefinedBeneficiaryList = new ArrayList<AddNewCreditCardBeneficiaryActivity.Beneficiary>();
    /**
     * Subset of beneficiaryList matching the screen mode, rebuilt by filterBeneficiary and shown
     * in creditCardBeneficiaryContainer.
     */
    private List<JSONObject> filteredBeneficiaryList = new ArrayList<JSONObject>();
    /**
     * The four preset boxes and chkKendiTutar behave as one exclusive group. Each handler checks
     * its own box and unchecks the rest, so at most one is left checked after a click.
     */
    private CheckBox chkCurrentDebit, chkLastStatementBalance, chkMinPayment, chkLastExtractDebit, chkKendiTutar;
    /**
     * Statement date of the chosen own card, sent with selectedCardNumber in the statement
     * request.
     */
    private String selectedStatementDate ;

    private String selectedCardName, selectedBankName;
    private TextView senderButtonLastDigits, cardLastDigits;
    private View viewBir, viewIki, viewUc;

    /**
     * The defaults describe an own-card payment. cellSelected and onActivityResult overwrite
     * currentTransaction, while transactionType is only ever changed to EftToCard when an EFT
     * beneficiary is picked.
     */
    private TransactionName currentTransaction = TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS;
    private TransferType transactionType = TransferType.IntraBankToCard;

    /**
     * Read from the "isFromEft" extra in onCreate. When true, the screen shows only EFT card
     * beneficiaries, and the flag is passed on to the add-beneficiary screen.
     */
    private boolean isFromEftToCard = false;
    private String selectedCardNumber;

    /**
     * Set by CardsListRequestTask before the card rows are built; it supplies the preset debt
     * figures and the beneficiary-list token sent from onNextPressed.
     */
    private CardListResponseDTO myCardsResponse;

    /**
     * Card details returned for an intrabank payment to another card, copied into
     * selectedBeneficiary's CreditCard object before the summary opens.
     */
    private JSONObject Faces;
    /**
     * Minimum payment amounts from the last statement request. They are 0.0 until a statement with
     * a header arrives and are reset to 0.0 when one arrives without it.
     */
    public Double minPaymentAmountLocal = 0.0,minPaymentAmountForeign =0.0;;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_payment_to_credit_card);
        setNewTitleView(getString(R.string.title_payment_to_credit_card), null, false);

        accordion = (AccordionView) findViewById(R.id.accordion);
        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);

        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);

        thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);
        thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

        beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
        senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
        creditCardBeneficiaryContainer = (LinearLayout) findViewById(R.id.ll_creditcardbeneficiary_container);
        undefinedBeneficiaryContainer = (LinearLayout) findViewById(R.id.ll_undefined_beneficiary_container);

        viewBir = findViewById(R.id.view_bir);
        viewIki = findViewById(R.id.view_iki);
        viewUc = findViewById(R.id.view_uc);

        // commit() only schedules the transaction, so the fragment's views do not exist yet;
        // listeners on the amount field are attached later in onWindowFocusChanged.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_amount_text, paymentAmount);
        ft.commit();

        beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
        beneficiaryButtonCaption= (TextView) findViewById(R.id.tv_title_creditcards_information);
        beneficiaryButtonSelected= (TextView) findViewById(R.id.tv_selected_creditcard_name);
        cardLastDigits=(TextView) findViewById(R.id.tv_selected_cardnumberlastdigits);
        Util.changeFontGothamBook(beneficiaryButtonNo,this, Typeface.NORMAL);
        Util.changeFontGothamBook(beneficiaryButtonCaption,this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonSelected,this, Typeface.NORMAL);

        senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
        senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
        senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
        senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
        senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
        Util.changeFontGothamBook(senderButtonNo,this, Typeface.NORMAL);
        Util.changeFontGothamBook(senderButtonCaption,this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonSelected,this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderAccountBalance,this, Typeface.NORMAL);

        paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
        paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
        transferAmountHeaderText = (TextView) findViewById(R.id.tv_payment_amount);
        Util.changeFontGothamBook(paymentButtonNo,this, Typeface.NORMAL);
        Util.changeFontGothamBook(paymentButtonCaption,this, Typeface.NORMAL);

        setNextButtonText(getString(R.string.continue_txt));

        // Next starts disabled and is enabled only by a preset click or by the amount watcher once
        // a non-zero amount is typed.
        setNextButtonPassive();

        userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);

        noDefinedBeneficiary= (TextView) findViewById(R.id.tv_click_add_new_beneficiary);
        // Shown again by BeneficiaryListRequestTask only when the filtered saved list comes back
        // empty.
        noDefinedBeneficiary.setVisibility(View.GONE);

        chkCurrentDebit = (CheckBox) findViewById(R.id.cb_current_debit);
        chkLastStatementBalance = (CheckBox) findViewById(R.id.cb_last_statement_balance);
        chkMinPayment = (CheckBox) findViewById(R.id.cb_min_payment);
        chkLastExtractDebit = (CheckBox) findViewById(R.id.cb_last_extract_debt);
        chkKendiTutar = (CheckBox) findViewById(R.id.cb_kendi_tutarim);

        Util.changeFontGothamBook(chkCurrentDebit, this, Typeface.NORMAL);
        Util.changeFontGothamBook(chkLastStatementBalance, this, Typeface.NORMAL);
        Util.changeFontGothamBook(chkMinPayment, this, Typeface.NORMAL);
        Util.changeFontGothamBook(chkLastExtractDebit, this, Typeface.NORMAL);
        Util.changeFontGothamBook(chkKendiTutar, this, Typeface.NORMAL);


        tvCurrentDebit = (TextView) findViewById(R.id.tv_current_debit);
        tvLastStatement = (TextView) findViewById(R.id.tv_last_statement_balance);
        tvminPayment = (TextView) findViewById(R.id.tv_min_payment);
        tvLastExtractDebt = (TextView) findViewById(R.id.tv_last_extract_debt);

        addNewBeneficiary = (Button) findViewById(R.id.bt_add_new_creditcard_user);

        tabs = (TabHost) findViewById(R.id.tabhost);
        tabs.setup();

        transitionDescription = (EditText) findViewById(R.id.et_transition_description);
        Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);

        // Empty until a sender account is chosen, so the amount suffix is blank before then.
        selectedAccountCurrency = "";

        // The launching intent must carry an extras bundle; if the key is absent, getBoolean
        // yields false and the normal two-tab mode is used.
        isFromEftToCard = getIntent().getExtras().getBoolean("isFromEft");

//tabs
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // In EFT mode only the other-cards tab is added, the tab strip is hidden and the own-card
        // container is hidden, so only EFT beneficiaries or a newly added card can be chosen.
        if(isFromEftToCard){
            TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
            spec2.setContent(R.id.ll_other_cards);
            spec2.setIndicator("Diğer Kartlar");
            tabs.addTab(spec2);
            tabs.setCurrentTab(1);
            setNewTitleView(getString(R.string.eft_to_credit_account), null, false);
            tabs.getTabWidget().setVisibility(View.GONE);


            beneficiaryContainer.setVisibility(View.GONE);


        }else{

            // Normal mode offers own cards first and other cards second, and styles each tab
            // through initTabsAppearance.
            TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
            spec1.setContent(R.id.ll_ralvaza_cards);
            spec1.setIndicator("Ralvaza Kartlarım");
            tabs.addTab(spec1);

            TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
            spec2.setContent(R.id.ll_other_cards);
            spec2.setIndicator("Diğer Kartlar");
            tabs.addTab(spec2);
            setNewTitleView(getString(R.string.title_payment_to_credit_card), null, false);
            initTabsAppearance(tabs.getTabWidget());
        }

        // Opens the add-beneficiary screen with the EFT flag; the entered beneficiary returns
        // through onActivityResult under request code 1.
        addNewBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tabIntent = new Intent(PaymentToCreditCard.this, AddNewCreditCardBeneficiaryActivity.class);
                tabIntent.putExtra("isFromEft",isFromEftToCard);
                startActivityForResult(tabIntent, AnimationType.VERTICAL_IN, 1);
            }
        });

    }

    /**
     * Rebuilds filteredBeneficiaryList as a new list on each call, so repeated loads do not
     * accumulate entries. Entries are kept only when their transfer-type string equals the decimal
     * ordinal of EFT_TO_CREDIT_CARD in EFT mode, or of INTRABANK_TO_CARD otherwise. The comparison
     * is on strings, so an ordinal of 3 matches only the text "3".
     */
    public void filterBeneficiary() throws JSONException {
        filteredBeneficiaryList = new ArrayList<JSONObject>();
        for (JSONObject beneficiaryJSONObject : beneficiaryList) {
            if (isFromEftToCard) {
                if (BeneficiaryListResponseDTO.getTransferType(beneficiaryJSONObject).equals(String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()))) {
                    filteredBeneficiaryList.add(beneficiaryJSONObject);
                }
            } else {
                if (BeneficiaryListResponseDTO.getTransferType(beneficiaryJSONObject).equals(String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal()))) {
                    filteredBeneficiaryList.add(beneficiaryJSONObject);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Setup runs on the first focus change instead of in onCreate, after the window has been
        // laid out; screenLoaded keeps it to a single run.
        if (!screenLoaded) {
            screenLoaded = true;
            accordion.calculateHeaderHeight();
            // The order of addContainer calls fixes the step indices: 0 is the card step, 1 the
            // sender step and 2 the payment step.
            accordion.addContainer(firstHeader, firstContent);
            accordion.addContainer(secondHeader, secondContent);
            accordion.addContainer(thirdHeader, thirdContent);
            accordion.prepareAccordionToFirstLoading();
            prepareUI();

            // Outside EFT mode the amount field only gets a transparent background. In EFT mode
            // the amount frame is repositioned with 15 dp side margins and a -10 dp top margin,
            // and the own-amount frame is stretched to full width.
            if (!isFromEftToCard) {
                paymentAmount.getAmount().setBackgroundColor(Color.TRANSPARENT);
            }else{
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(
                        Util.dpToPx(15, getContext()), -1 * Util.dpToPx(10, getContext()), Util.dpToPx(15, getContext()), 0); // left, top, right, bottom
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                FrameLayout layout = (FrameLayout) findViewById(R.id.f_amount_text);
                layout.setLayoutParams(params);
                layout = (FrameLayout) findViewById(R.id.fl_own_amount);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            }

            // Next is enabled while the amount holds a non-zero digit and disabled otherwise.
            paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    setNextButtonForAmount(s);
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus shows the currency suffix, greys the four preset labels and
                    // collapses the accordion. Losing focus restores the suffix if the field is
                    // empty and expands the accordion again.
                    if (hasFocus) {
                        paymentAmount.getRightText().setText(selectedAccountCurrency);
                    	tvCurrentDebit.setTextColor(Color.parseColor("#666666"));
                		tvLastStatement.setTextColor(Color.parseColor("#666666"));
                		tvminPayment.setTextColor(Color.parseColor("#666666"));
                		tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));
                        accordion.collapseAccordion();
                    } else {
                        if (paymentAmount.getAmount().getText().toString().equals("")) {
                    		paymentAmount.getRightText().setText(selectedAccountCurrency);
                        }
                    	accordion.expandAccordion();
                    }
                    // The keyboard request is posted so that it runs after the current focus
                    // change completes; it is posted on both gain and loss.
                    paymentAmount.getAmount().post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                    // These run on both focus gain and loss, so any time the field's focus
                    // changes, the typed amount becomes the selected method.
                    chkKendiTutar.setChecked(true);
                    chkCurrentDebit.setChecked(false);
                    chkLastStatementBalance.setChecked(false);
                    chkMinPayment.setChecked(false);
                    chkLastExtractDebit.setChecked(false);
                }
            });
            // Only swaps the box label between the two strings; the group's exclusivity is handled
            // by the click listeners.
            chkKendiTutar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        chkKendiTutar.setText(getString(R.string.amount));
                    }else{
                        chkKendiTutar.setText(getString(R.string.payment_to_credit_card_belirledigim));
                    }
                }
            });
            // On the first focus cardsJsonArray is still empty, because only CardsListRequestTask
            // fills it. The not-found text is therefore shown and the request chain started;
            // CardsListRequestTask hides the text again if cards arrive.
            if(cardsJsonArray.size()==0) {
                userCardNotFound.setVisibility(View.VISIBLE);
                executeTask(new CardsListRequestTask());
            } else {
                userCardNotFound.setVisibility(View.GONE);
            }
            // A click that leaves the box checked moves focus to the amount, clears the presets
            // and disables Next until the amount watcher sees a non-zero value. A click that
            // unchecks it does nothing here.
            chkKendiTutar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(chkKendiTutar.isChecked()) {
                    	paymentAmount.getAmount().requestFocus();
                        chkCurrentDebit.setChecked(false);
                        chkLastStatementBalance.setChecked(false);
                        chkMinPayment.setChecked(false);
                        chkLastExtractDebit.setChecked(false);
                        setNextButtonPassive();
                    }
                }
            });
            // The description field collapses and expands the accordion on focus changes in the
            // same way as the amount field.
            transitionDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        accordion.collapseAccordion();
                    } else {
                        accordion.expandAccordion();
                    }
                }
            });
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Rebuilds the sender container from scratch. Null entries are skipped, and only accounts
     * whose currency is "TRY" or "USD" get a row. accountListResponse must already be set, which
     * AccountListRequestTask does before calling this method.
     */
    public void fillAccountContainer(List<JSONObject> contentList, LinearLayout container) throws JSONException {
        container.removeAllViews();
        for (final JSONObject listObject : contentList) {

            if(listObject !=null){
                if (accountListResponse.getAccountCurrency(listObject).equals("TRY") || accountListResponse.getAccountCurrency(listObject).equals("USD")) {

                    LayoutInflater inflater = getLayoutInflater();

                    RelativeLayout listItem;
                    listItem = new RelativeLayout(this);
                    // Inflating with a null parent drops the layout root's params, so the 103 dp
                    // row height is set explicitly just below.
                    listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

                    int itemHeight = Util.dpToPx(103, this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                    listItem.setLayoutParams(lp);


                    TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                    String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                    String accountCurrency = accountListResponse.getAccountCurrency(listObject);
                    accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
                    Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

                    TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                    // Each hyphen in the account number is padded with spaces, so a number written
                    // as A-B is shown as A - B.
                    accountNumber.setText("Hesap No: " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
                    Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                    TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                    TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                    // Both balance lines use Util.orderNumber on a BigDecimal and append the
                    // account's currency code.
                    accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject))) + " " + accountCurrency);
                    Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                    TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                    TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                    usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject))) + " " + accountCurrency);
                    Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);



                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cellSelected(v);
                        }
                    });
                    // The tag carries the account JSON that cellSelected reads into
                    // selectedSender.
                    listItem.setTag(listObject);
                    container.addView(listItem);

                    registerForContextMenu(listItem);
                    container.refreshDrawableState();
                }
            }
        }
    }

    /**
     * Rebuilds the own-card container from scratch. myCardsResponse must already be set, which
     * CardsListRequestTask does before calling this method.
     */
    public void fillCardContainer(List<JSONObject> contentList, LinearLayout container) throws JSONException {
        container.removeAllViews();
        for (final JSONObject listObject : contentList) {
            // Because && binds tighter than ||, a card is listed when its flag is "A" and its
            // status is "N", or when its flag is "A", its status is anything else and its local
            // current debit is above 0. Cards with any other flag value are never listed.
            if ((myCardsResponse.getMainOrAdditionalCard(listObject).equals("A") && myCardsResponse.getCardStatus(listObject).equals("N")) ||
                    (myCardsResponse.getMainOrAdditionalCard(listObject).equals("A") && !myCardsResponse.getCardStatus(listObject).equals("N")) && myCardsResponse.getCurrentDebitLocalCurrency(listObject) > 0) {

                LayoutInflater inflater = getLayoutInflater();

                RelativeLayout listItem;
                listItem = new RelativeLayout(this);
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_card_info_with_leftbar, null);

                int itemHeight = Util.dpToPx(103, this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(lp);

                TextView cardNameTxt = (TextView) listItem.findViewById(R.id.tv_card_name_txt);
                Util.changeFontGothamBook(cardNameTxt, getApplicationContext(), Typeface.NORMAL);

                TextView cardName = (TextView) listItem.findViewById(R.id.tv_card_name);
                Util.changeFontGothamBook(cardName, getApplicationContext(), Typeface.NORMAL);

                TextView cardUserName = (TextView) listItem.findViewById(R.id.tv_card_user);
                Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);

                TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);
                Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);

                TextView cardLocalDebit = (TextView) listItem.findViewById(R.id.tv_local_debit);
                Util.changeFontGothamBook(cardLocalDebit, getApplicationContext(), Typeface.NORMAL);

                TextView cardForeignDebit = (TextView) listItem.findViewById(R.id.tv_foreign_debit);
                Util.changeFontGothamBook(cardForeignDebit, getApplicationContext(), Typeface.NORMAL);

                TextView closedCard = (TextView) listItem.findViewById(R.id.tv_closed_txt);

                // This view is looked up in the activity layout, not in the row, so every
                // iteration restyles the same view.
                TextView cardBalanceTxt = (TextView) findViewById(R.id.tv_cards_balance_txt);
                Util.changeFontGothamLight(cardBalanceTxt, this, Typeface.NORMAL);

                cardName.setText(CardListResponseDTO.getCardTypeName(listObject));
                cardName.setTextColor(Color.parseColor("#666666"));

                cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(listObject)));

                cardLocalDebit.setTextColor(Color.parseColor("#e64d58"));
                cardLocalDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(listObject)) + " " + myCardsResponse.getCurrentDebitLocalCurrencyCode(listObject));

                // The foreign debit line appears only for a non-zero foreign debit, and the row
                // grows from 103 dp to 130 dp to fit it.
                if (CardListResponseDTO.getCurrentDebitForeignCurrency(listObject) != 0) {
                    cardForeignDebit.setVisibility(View.VISIBLE);
                    cardForeignDebit.setTextColor(Color.parseColor("#e64d58"));
                    cardForeignDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(listObject)) + " " + myCardsResponse.getCurrentDebitForeignCurrencyCode(listObject));


                    itemHeight = Util.dpToPx(130, this);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                    listItem.setLayoutParams(lp2);
                }

                // Any status other than "N" shows the closed label, but the row can still be
                // clicked and selected.
                if (!myCardsResponse.getCardStatus(listObject).equals("N")) {
                    closedCard.setVisibility(View.VISIBLE);
                }


                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cellSelected(v);
                    }
                });
                // The tag carries the card JSON; cellSelected recognises these rows by their
                // parent being ll_beneficiary_container.
                listItem.setTag(listObject);
                container.addView(listItem);

                registerForContextMenu(listItem);
                container.refreshDrawableState();
            }
        }
    }

    /**
     * Rebuilds the saved-beneficiary container with one 80 dp row per entry, showing the short
     * name, bank name and formatted card number.
     */
    public void fillBeneficiaryContainer(List<JSONObject> contentList, LinearLayout container) throws JSONException {
        container.removeAllViews();
        for (final JSONObject listObject : contentList) {

            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem;
            listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_creditcard_beneficiary, null);

            int itemHeight = Util.dpToPx(80, this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(lp);

            TextView bankName = (TextView) listItem.findViewById(R.id.tv_bank_name);
            TextView fullName = (TextView) listItem.findViewById(R.id.tv_name_surname);
            TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);

            fullName.setVisibility(View.VISIBLE);
            bankName.setVisibility(View.VISIBLE);

            fullName.setText(BeneficiaryListResponseDTO.getShortName(listObject));
            bankName.setText(BeneficiaryListResponseDTO.getBankName(listObject));
            cardNumber.setText(Util.returnCardNumber(BeneficiaryListResponseDTO.getCreditCardNumber(listObject)));

            ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
            // The info icon opens BeneficiaryInfoActivity with the beneficiary JSON and the
            // fromCardPayment flag, closing search mode first; this does not select the row.
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent nextScreenIntent = new Intent(PaymentToCreditCard.this, BeneficiaryInfoActivity.class);
                    nextScreenIntent.putExtra("beneficiaryAccount", listObject.toString());
                    closeSearchMode();
                    try {
                        nextScreenIntent.putExtra("fromCardPayment", true);
                    } catch (Exception e) {
                    }
                    startActivity(nextScreenIntent);
                }
            });

            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });
            registerForContextMenu(listItem);
            listItem.setTag(listObject);
            container.addView(listItem);
            container.refreshDrawableState();
        }
    }

    @Override
    public void cellSelected(View selected) {
        if(!accordion.isClickedToItem()) {
        	Selected = selected;
            try {
                if(accordion.getActiveContainer() == 0) {
                	beneficiaryButtonSelected.setVisibility(View.VISIBLE);
                    selectedBeneficiary = (JSONObject) selected.getTag();
                    // The parent id tells an own-card row apart from saved or newly entered
                    // beneficiary rows, which use different JSON layouts and getters.
                    if (((LinearLayout)selected.getParent()).getId() == R.id.ll_beneficiary_container)
                    {
                    	// For own cards the accordion does not advance here.
                    	// GetCreditCardStatementDetailsTask calls listItemSelected with Selected
                    	// after it has loaded the minimum payment amounts.
                    	selectedCardNumber = CardListResponseDTO.getCardNumber(selectedBeneficiary);
                    	selectedCardName = CardListResponseDTO.getCardTypeName(selectedBeneficiary);
                    	selectedStatementDate = CardListResponseDTO.getStatementDate(selectedBeneficiary);
                    	currentTransaction = TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS;
                    	MyCardsModel.flushStatementDetailsCache();
                    	executeTask(new GetCreditCardStatementDetailsTask());
                    }
                    else
                    {
                    	// A saved or entered beneficiary is classed by its transfer type.
                    	// Intrabank uses "Nick" as the name, or a single space when it is empty.
                    	// EFT uses the short name and switches transactionType to EftToCard. Any
                    	// other type leaves currentTransaction and the name unchanged.
                    	selectedCardNumber = BeneficiaryListResponseDTO.getCreditCardNumber(selectedBeneficiary);
                        if( BeneficiaryListResponseDTO.getTransferType(selectedBeneficiary).equals(String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal())))
                        {
                            currentTransaction = TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS;
                            if(!selectedBeneficiary.getString("Nick").equals("")) {
                                selectedCardName = selectedBeneficiary.getString("Nick");
                            } else {
                                selectedCardName = " ";
                            }
                        } else if( BeneficiaryListResponseDTO.getTransferType(selectedBeneficiary).equals(String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()))) {
                            selectedCardName = BeneficiaryListResponseDTO.getShortName(selectedBeneficiary);
                            currentTransaction = TransactionName.EFT_TO_CREDIT_CARD;
                            transactionType = TransferType.EftToCard;
                        }
                    }
                    // Every selection path except own cards advances the accordion immediately.
                    if (!currentTransaction.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS))
                    	accordion.listItemSelected(selected);
                } else if (accordion.getActiveContainer() == 1) {
                	// Choosing a sender resets all payment choices, since preset amounts depend on
                	// the account currency: a "USD" account sets isDolarAccount, and every other
                	// currency clears it.
                	selectedSender = (JSONObject) selected.getTag();
                	selectedAccountCurrency = accountListResponse.getAccountCurrency(selectedSender);
                	chkKendiTutar.setChecked(false);
                	paymentAmount.getAmount().clearFocus();
                	if(selectedAccountCurrency.equals("USD")){
                		isDolarAccount = true;
                	}else{
                		isDolarAccount = false;
                	}
                	chkCurrentDebit.setChecked(false);
                	chkMinPayment.setChecked(false);
                	chkLastExtractDebit.setChecked(false);
                	chkLastStatementBalance.setChecked(false);
                	// Unchecked a second time after clearFocus, whose focus listener may have
                	// checked the box again.
                	chkKendiTutar.setChecked(false);
                    selectedPaymentAmount="";
                	
                	
                	tvLastStatement.setTextColor(Color.parseColor("#666666"));
            		tvminPayment.setTextColor(Color.parseColor("#666666"));
            		tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));
            		tvCurrentDebit.setTextColor(Color.parseColor("#666666"));
            		paymentAmount.getAmount().setText("");
                    accordion.listItemSelected(selected);
                }
            } catch (JSONException e) {
                // A JSON read failure clears both selections, so onNextPressed then shows the
                // choose-account warning.
                selectedBeneficiary = null;
                selectedSender = null;
                e.printStackTrace();
            }
        }
    }

    public void reconfigureScreenAfterSelection() throws JSONException {}

    /**
     * Called once from the first focus change to set the step numbers and captions to their
     * default colour and text.
     */
    public void prepareUI() {
        beneficiaryButtonNo.setTextColor(Color.parseColor("#444444"));
        senderButtonNo.setTextColor(Color.parseColor("#444444"));
        paymentButtonNo.setTextColor(Color.parseColor("#444444"));

        beneficiaryButtonCaption.setTextColor(Color.parseColor("#444444"));
        senderButtonCaption.setTextColor(Color.parseColor("#444444"));
        paymentButtonCaption.setTextColor(Color.parseColor("#444444"));

        beneficiaryButtonCaption.setText(getResources().getString(R.string.credit_card_info_capital));
        senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
        paymentButtonCaption.setText(getResources().getString(R.string.card_payment_infos));
    }

    @Override
    public void onAccordionHeaderClick(int heading) {
        try {
        	// Both start hidden on every call and are shown again below only when a selection
        	// exists.
        	senderAccountBalance.setVisibility(View.GONE);
            cardLastDigits.setVisibility(View.GONE);
            if (selectedBeneficiary != null) {

                beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
                beneficiaryButtonCaption.setText(getString( R.string.credit_card_info_short ));
                beneficiaryButtonSelected.setText(Util.uppercaseFirstCharsEN(selectedCardName));
                cardLastDigits.setVisibility(View.VISIBLE);
                try
                {
                    // A 16-digit number such as 1234567812345678 is shown as 1234********5678. A
                    // shorter number throws, and the catch shows the number unmasked.
                    cardLastDigits.setText(selectedCardNumber.substring(0,4)+"********"+selectedCardNumber.substring(12,16));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    cardLastDigits.setText(selectedCardNumber);
                }

                // Own cards show the presets and their labels, then call setPaymentValue. Each
                // call replaces the previous click listeners, since a view holds only one. Other
                // cards hide the whole preset group.
                if (currentTransaction.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS)) {
                	chkCurrentDebit.setVisibility(View.VISIBLE);
                	chkLastStatementBalance.setVisibility(View.VISIBLE);
                	chkMinPayment.setVisibility(View.VISIBLE);
                	chkLastExtractDebit.setVisibility(View.VISIBLE);
                	chkKendiTutar.setVisibility(View.VISIBLE);

                	tvCurrentDebit.setVisibility(View.VISIBLE);
                	tvLastStatement.setVisibility(View.VISIBLE);
                	tvminPayment.setVisibility(View.VISIBLE);
                	tvLastExtractDebt.setVisibility(View.VISIBLE);
                    viewBir.setVisibility(View.VISIBLE);
                    viewIki.setVisibility(View.VISIBLE);
                    viewUc.setVisibility(View.VISIBLE);
                	paymentAmount.setRightText(selectedAccountCurrency);
            		setPaymentValue();
                } else {
                    chkKendiTutar.setVisibility(View.GONE);
                    viewBir.setVisibility(View.GONE);
                    viewIki.setVisibility(View.GONE);
                    viewUc.setVisibility(View.GONE);
                	chkCurrentDebit.setVisibility(View.GONE);
                	chkLastStatementBalance.setVisibility(View.GONE);
                	chkMinPayment.setVisibility(View.GONE);
                	chkLastExtractDebit.setVisibility(View.GONE);
                	
                	tvCurrentDebit.setVisibility(View.GONE);
                	tvLastStatement.setVisibility(View.GONE);
                	tvminPayment.setVisibility(View.GONE);
                	tvLastExtractDebt.setVisibility(View.GONE);
                }
            } else {
                beneficiaryButtonCaption.setText(getString(R.string.credit_card_info_capital));
            }
            beneficiaryButtonSelected.setVisibility(View.VISIBLE);
            if (selectedSender != null) {
            	
                senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
                senderButtonCaption.setText(getString(R.string.sender_short));
                senderButtonSelected.setText(accountListResponse.getBranchName(selectedSender));
                // Shows the account number from index 12 onward as the sender's trailing digits.
                senderButtonLastDigits.setText(accountListResponse.getAccountNumber(selectedSender).toString().substring(12));
                senderAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(selectedSender)))+ " "+ accountListResponse.getAccountCurrency(selectedSender));
            } else {
                senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
            }
            
            if(senderAccountBalance.getText() != null && !senderAccountBalance.getText().equals(""))
            	senderAccountBalance.setVisibility(View.VISIBLE);
            
            // With a USD sender the labels show foreign-currency figures through Util.formatMoney.
            // Otherwise they show local figures, formatting all but the current debit by
            // Double.toString with the dot swapped for a comma, so 1500.75 reads "1500,75" and
            // 1500.0 reads "1500,0".
            if (currentTransaction.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS) && isDolarAccount){
            	tvCurrentDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(selectedBeneficiary)) + " " + myCardsResponse.getCurrentDebitForeignCurrencyCode(selectedBeneficiary));
            	tvLastStatement.setText(Util.formatMoney(myCardsResponse.getLastStatementBalanceForeignCurrency(selectedBeneficiary)) + " " + myCardsResponse.getLastStatementBalanceForeignCurrencyCode(selectedBeneficiary));
            	tvminPayment.setText(Util.formatMoney(minPaymentAmountForeign) + " " + myCardsResponse.getMinPaymentAmountForeignCurrencyCode(selectedBeneficiary));
            	tvLastExtractDebt.setText(Util.formatMoney(myCardsResponse.getRemainingDebitForeignCurrency(selectedBeneficiary)) + " " + myCardsResponse.getRemainingDebitForeignCurrencyCode(selectedBeneficiary));
            }
            else if (currentTransaction.equals(TransactionName.INTRABANK_TO_OWN_CREDIT_CARDS) && !isDolarAccount){
            	tvCurrentDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(selectedBeneficiary)) + " " + myCardsResponse.getCurrentDebitLocalCurrencyCode(selectedBeneficiary));
            	tvLastStatement.setText(Double.toString(myCardsResponse.getLastStatementBalanceLocalCurrency(selectedBeneficiary).doubleValue()).replace(".", ",") + " " + myCardsResponse.getCurrentDebitLocalCurrencyCode(selectedBeneficiary));
            	tvminPayment.setText(Double.toString(minPaymentAmountLocal.doubleValue()).replace(".", ",") + " " + myCardsResponse.getCurrentDebitLocalCurrencyCode(selectedBeneficiary));
            	tvLastExtractDebt.setText(Double.toString(CardListResponseDTO.getRemainingDebitLocalCurrency(selectedBeneficiary).doubleValue()).replace(".", ",") + " " + myCardsResponse.getRemainingDebitLocalCurrencyCode(selectedBeneficiary));
            }

            
            // The description field is visible only for payments to other cards and EFT, the same
            // cases in which onNextPressed sends it.
            if(!(currentTransaction.equals(TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS)) && !(currentTransaction.equals(TransactionName.EFT_TO_CREDIT_CARD))) {
                transitionDescription.setVisibility(View.INVISIBLE);
            } else {
                transitionDescription.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The first visibility pass depends on which header was clicked; the sender balance lines
        // are overridden again at the end of the method.
        if(heading == 0)
        {
        	beneficiaryButtonSelected.setVisibility(View.VISIBLE);
            if(senderAccountBalance.getText() != null && !senderAccountBalance.getText().equals(""))
            {
                senderAccountBalance.setVisibility(View.VISIBLE);
                senderButtonLastDigits.setVisibility(View.VISIBLE);
            }
        }
        else if(heading == 1 && selectedBeneficiary != null)
        {
            beneficiaryButtonSelected.setVisibility(View.VISIBLE);
            senderAccountBalance.setVisibility(View.GONE);
            senderButtonLastDigits.setVisibility(View.GONE);
        }
        else if(heading == 2 && selectedSender != null && senderAccountBalance.getText() != null && !senderAccountBalance.getText().equals(""))
        {
            senderAccountBalance.setVisibility(View.VISIBLE);
            beneficiaryButtonSelected.setVisibility(View.VISIBLE);
            senderButtonLastDigits.setVisibility(View.VISIBLE);
        }
    	// The second pass clears the summary of the step being opened. For steps 0 and 1 a typed
    	// amount is captured first, so the payment header can show it; for example, typed "250,5"
    	// is parsed as 250.5 and shown with the account currency.
    	if(heading == 0) {
    		
    		if(chkKendiTutar.isChecked()) {
    			selectedPaymentAmount = paymentAmount.getAmount().getText().toString();
    		}
    		
            beneficiaryButtonCaption.setText(getResources().getString(R.string.credit_card_info_capital));
            beneficiaryButtonSelected.setText("");
            beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
                        
            cardLastDigits.setVisibility(View.GONE);
            // An empty amount restores the long payment caption and hides the amount summary.
            if(selectedPaymentAmount.length()!=0){
            	transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(selectedPaymentAmount.replace(",", "."))) + " " + selectedAccountCurrency);
            	transferAmountHeaderText.setVisibility(View.VISIBLE);
            	paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
            } else {
            	paymentButtonCaption.setText(getResources().getString(R.string.card_payment_infos));
            	transferAmountHeaderText.setVisibility(View.INVISIBLE);
            }
    	} else if(heading == 1) {
    		
    		if(chkKendiTutar.isChecked()) {
    			selectedPaymentAmount = paymentAmount.getAmount().getText().toString();
    		}
    		
            senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
            senderButtonSelected.setText("");
            senderAccountBalance.setVisibility(View.INVISIBLE);
            senderButtonLastDigits.setVisibility(View.INVISIBLE);
            senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
                        
            
            if(selectedPaymentAmount.length()!=0){
            	transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(selectedPaymentAmount.replace(",", "."))) + " " + selectedAccountCurrency);
            	transferAmountHeaderText.setVisibility(View.VISIBLE);
            	paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
            } else {
            	paymentButtonCaption.setText(getResources().getString(R.string.card_payment_infos));
            	transferAmountHeaderText.setVisibility(View.INVISIBLE);
            }
    	} else if(heading == 2) {
    		// Opening the payment step always hides its amount summary and restores its caption
    		// and colours.
    		transferAmountHeaderText.setVisibility(View.INVISIBLE);
    		paymentButtonCaption.setText(getResources().getString(R.string.card_payment_infos));
    		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
    		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
    	}
        // The sender balance and trailing digits are visible whenever a sender is chosen, except
        // while the sender step itself is being opened.
        if(selectedSender != null && heading != 1){
            senderAccountBalance.setVisibility(View.VISIBLE);
            senderButtonLastDigits.setVisibility(View.VISIBLE);
        } else {
            senderAccountBalance.setVisibility(View.INVISIBLE);
            senderButtonLastDigits.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNextPressed() {
        // Requires a chosen sender account and shows a warning dialog otherwise. The amount is
        // taken from the field when the own-amount box is checked, and from the stored preset text
        // otherwise.
        super.onNextPressed();
        if(selectedSender==null){
            CommonDialog.showDialog(this.getContext(), getString(R.string.warning), "Lütfen paranın çekileceği hesabı seçiniz.", this.getAssets());
        }else{
            nextScreenIntent = new Intent(this, TransferSummaryActivity.class);
            if(chkKendiTutar.isChecked()) {
                selectedPaymentAmount = paymentAmount.getAmount().getText().toString();
            }
            nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
            nextScreenIntent.putExtra("transactionName", currentTransaction);
            nextScreenIntent.putExtra("transactionType", transactionType);

            try {
                // Commas become dots before parsing, so "250,5" becomes 250.5. An empty string or
                // other unparsable text shows the dialog and returns before any screen opens.
                nextScreenIntent.putExtra("transferAmount", Double.valueOf(selectedPaymentAmount.replace(",", ".")));
            } catch (NumberFormatException e) {
                CommonDialog.showDialog(this.getContext(), getString(R.string.warning), "Lütfen geçerli bir ödeme tutarı giriniz.", this.getAssets());
                return;
            }

            // Both list tokens are read from their responses, so this step relies on the card and
            // account requests having completed.
            nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
            nextScreenIntent.putExtra("beneficiaryListTransactionToken", myCardsResponse.getTransactionToken());

            if (currentTransaction.equals(TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS) || currentTransaction.equals(TransactionName.EFT_TO_CREDIT_CARD)) {
                nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
            }

            // Intrabank payments to other cards first fetch card details through
            // GetCardDetailsTask, which starts the summary itself; every other case starts it now
            // with the beneficiary JSON.
            if (currentTransaction.equals(TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS)) {
                executeTask(new GetCardDetailsTask());
            } else {
                nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
                startActivity(nextScreenIntent);
            }
        }
    }

    /**
     * Attaches the four preset click handlers. Each checked click computes the amount from card
     * data in the sender's currency, highlights its own label, hides the keyboard, empties the
     * typed amount, leaves only its box checked and enables Next for a non-zero amount. An
     * unchecking click disables Next.
     */
    public void setPaymentValue(){
    	chkCurrentDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current debit uses the local figure for non-USD senders and the foreign figure
                // for USD senders; unchecking leaves the label colour as it was.
                if (chkCurrentDebit.isChecked()) {
                    if(!isDolarAccount){
                        selectedPaymentAmount = Double.toString(myCardsResponse.getCurrentDebitLocalCurrency(selectedBeneficiary));
                    }else{
                        selectedPaymentAmount = Double.toString(CardListResponseDTO.getCurrentDebitForeignCurrency(selectedBeneficiary));
                    }
                    tvCurrentDebit.setTextColor(Color.parseColor("#e64d58"));
                    tvLastStatement.setTextColor(Color.parseColor("#666666"));
                    tvminPayment.setTextColor(Color.parseColor("#666666"));
                    tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));

                    // clearFocus below fires the amount field's focus listener, which checks
                    // chkKendiTutar and unchecks the presets. The setChecked calls that follow
                    // run afterwards and undo that.
                    imm.hideSoftInputFromWindow(paymentAmount.getAmount().getWindowToken(), 0);
                    paymentAmount.getAmount().clearFocus();
                    paymentAmount.getAmount().setText("");
                    chkKendiTutar.setChecked(false);
                    chkCurrentDebit.setChecked(true);
                    chkLastStatementBalance.setChecked(false);
                    chkMinPayment.setChecked(false);
                    chkLastExtractDebit.setChecked(false);

                    // Double.toString(0.0) is "0.0", so a zero debt never enables Next, while a
                    // value such as 0.01 gives "0.01" and does.
                    if(!selectedPaymentAmount.equals("0") && !selectedPaymentAmount.equals("0.0")) {
                        PaymentToCreditCard.this.setNextButtonActive();
                    }
                } else {
                    setNextButtonPassive();
                }
            }
        });

        // Last statement balance, chosen by sender currency in the same way as the current debit;
        // unchecking also greys its label.
        chkLastStatementBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkLastStatementBalance.isChecked()) {
                    if(!isDolarAccount){
                        selectedPaymentAmount = Double.toString(myCardsResponse.getLastStatementBalanceLocalCurrency(selectedBeneficiary));
                    }else{
                        selectedPaymentAmount = Double.toString(myCardsResponse.getLastStatementBalanceForeignCurrency(selectedBeneficiary));
                    }

                    tvLastStatement.setTextColor(Color.parseColor("#e64d58"));
                    tvCurrentDebit.setTextColor(Color.parseColor("#666666"));
                    tvminPayment.setTextColor(Color.parseColor("#666666"));
                    tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));

                    imm.hideSoftInputFromWindow(paymentAmount.getAmount().getWindowToken(), 0);
                    paymentAmount.getAmount().clearFocus();
                    paymentAmount.getAmount().setText("");
                    chkLastStatementBalance.setChecked(true);
                    chkCurrentDebit.setChecked(false);
                    chkMinPayment.setChecked(false);
                    chkLastExtractDebit.setChecked(false);
                    chkKendiTutar.setChecked(false);

                    if(!selectedPaymentAmount.equals("0") && !selectedPaymentAmount.equals("0.0")) {
                        PaymentToCreditCard.this.setNextButtonActive();
                    }
                } else {
                    setNextButtonPassive();
                    tvLastStatement.setTextColor(Color.parseColor("#666666"));
                }
            }
        });

        // Minimum payment reads the fields set by GetCreditCardStatementDetailsTask. When the
        // statement had no header both are 0.0, so this preset cannot enable Next.
        chkMinPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkMinPayment.isChecked()) {

                    if(!isDolarAccount){
                        selectedPaymentAmount = Double.toString(minPaymentAmountLocal);
                    }else{
                        selectedPaymentAmount = Double.toString(minPaymentAmountForeign);
                    }
                    tvminPayment.setTextColor(Color.parseColor("#e64d58"));
                    tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));
                    tvLastStatement.setTextColor(Color.parseColor("#666666"));
                    tvCurrentDebit.setTextColor(Color.parseColor("#666666"));

                    imm.hideSoftInputFromWindow(paymentAmount.getAmount().getWindowToken(), 0);
                    paymentAmount.getAmount().clearFocus();
                    paymentAmount.getAmount().setText("");
                    chkMinPayment.setChecked(true);
                    chkCurrentDebit.setChecked(false);
                    chkLastExtractDebit.setChecked(false);
                    chkLastStatementBalance.setChecked(false);
                    chkKendiTutar.setChecked(false);

                    if(!selectedPaymentAmount.equals("0") && !selectedPaymentAmount.equals("0.0")) {
                        PaymentToCreditCard.this.setNextButtonActive();
                    }
                } else {
                    setNextButtonPassive();
                    tvminPayment.setTextColor(Color.parseColor("#666666"));
                }
            }
        });

        // Remaining debit, chosen by sender currency; unchecking also greys its label.
        chkLastExtractDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkLastExtractDebit.isChecked()) {
                    if(!isDolarAccount){
                        selectedPaymentAmount = Double.toString(CardListResponseDTO.getRemainingDebitLocalCurrency(selectedBeneficiary));
                    }else{
                        selectedPaymentAmount = Double.toString(myCardsResponse.getRemainingDebitForeignCurrency(selectedBeneficiary));
                    }

                    tvLastExtractDebt.setTextColor(Color.parseColor("#e64d58"));
                    tvminPayment.setTextColor(Color.parseColor("#666666"));
                    tvLastStatement.setTextColor(Color.parseColor("#666666"));
                    tvCurrentDebit.setTextColor(Color.parseColor("#666666"));

                    imm.hideSoftInputFromWindow(paymentAmount.getAmount().getWindowToken(), 0);
                    paymentAmount.getAmount().clearFocus();
                    paymentAmount.getAmount().setText("");
                    chkLastExtractDebit.setChecked(true);
                    chkCurrentDebit.setChecked(false);
                    chkMinPayment.setChecked(false);
                    chkLastStatementBalance.setChecked(false);
                    chkKendiTutar.setChecked(false);

                    if(!selectedPaymentAmount.equals("0") && !selectedPaymentAmount.equals("0.0")) {
                        PaymentToCreditCard.this.setNextButtonActive();
                    }
                } else {
                    setNextButtonPassive();
                    tvLastExtractDebt.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; all other results fall through to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // Request code 1 carries the beneficiary entered on the add screen as JSON in
                    // "Beneficiary", with "bankName" present for EFT entries.
                    String beneficiaryJsonString =  data.getStringExtra("Beneficiary");

                    selectedBankName =  data.getStringExtra("bankName");
                    // currentTransaction must be set before fillUndefinedBeneficiaryContainer
                    // runs, because it picks the row layout from it. A null or empty bank name
                    // means an intrabank payment to another card; any bank name means EFT.
                    if(selectedBankName == null || selectedBankName.equals("")){
                            currentTransaction = TransactionName.INTRABANK_TO_OTHER_CREDIT_CARDS;
                      }else{
                            currentTransaction = TransactionName.EFT_TO_CREDIT_CARD;
                    }

                    try {
                        // The list is replaced instead of appended to, so only the most recently
                        // entered beneficiary is shown.
                        undefinedBeneficiaryList = new ArrayList<AddNewCreditCardBeneficiaryActivity.Beneficiary>();

                        Gson gson = new Gson();
                        AddNewCreditCardBeneficiaryActivity.Beneficiary beneficiary = gson.fromJson(beneficiaryJsonString,AddNewCreditCardBeneficiaryActivity.Beneficiary.class);
                        undefinedBeneficiaryList.add(beneficiary);
                        fillUndefinedBeneficiaryContainer(undefinedBeneficiaryList, undefinedBeneficiaryContainer);
                        noDefinedBeneficiary.setVisibility(View.GONE);
                        // After 400 ms the first row is selected through cellSelected, the same
                        // path as a tap, so its tag JSON is handled by the beneficiary branch.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                cellSelected(undefinedBeneficiaryContainer.getChildAt(0));
                            }
                        }, 400L);
                    } catch (JSONException e1) {}

                    break;

                case 401:
                	// Request code 401 drops the cached beneficiary list and loads it again.
                	MoneyTransferModel.flushBeneficiaryCache();
					executeTask(new BeneficiaryListRequestTask());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies the same indicator background to every tab; it is used only in the two-tab mode.
     */
    private void initTabsAppearance(TabWidget tabWidget) {
        for(int i = 0 ; i<tabWidget.getChildCount();i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * Marks every tab unselected first and then the current one selected, so the current tab's
     * background is the one that stays.
     */
    public static void setTabColor(TabHost tabhost) {
        for(int i=0; i<tabhost.getTabWidget().getChildCount(); i++)
        {
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_unselected_holo); // unselected
        }

        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.drawable.zzapptheme_tab_selected_holo); // selected
    }

    /**
     * Builds one row per entered beneficiary. EFT rows are 80 dp and show the nick or, when the
     * nick is empty, the full name, plus selectedBankName and the card number. Other rows are 65
     * dp with a nick or 50 dp without, and always show the card number.
     */
    public void fillUndefinedBeneficiaryContainer(List<AddNewCreditCardBeneficiaryActivity.Beneficiary> contentList, LinearLayout container) throws JSONException
    {
        container.removeAllViews();
        for (final AddNewCreditCardBeneficiaryActivity.Beneficiary beneficiaryObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem;
            listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_undefined_creditcard_beneficiary_list_child,
                    null);

            int itemHeight = Util.dpToPx(70, this);


            TextView bankName = (TextView) listItem.findViewById(R.id.tv_bank_name);
            TextView fullName = (TextView) listItem.findViewById(R.id.tv_name_surname);
            TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);

            ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
            // The info icon reopens the add screen with the entered data through startActivity,
            // not for a result, so changes made there do not come back through request code 1.
            infoButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view)
                {
                    Intent nextScreenIntent = new Intent(PaymentToCreditCard.this, AddNewCreditCardBeneficiaryActivity.class);
                    Gson gson = new Gson();
                    nextScreenIntent.putExtra("beneficiaryAccount", gson.toJson(beneficiaryObject));
                    nextScreenIntent.putExtra("isFromEft", isFromEftToCard);
                    closeSearchMode();

                    startActivity(nextScreenIntent);
                }
            });
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });
            if(currentTransaction.equals(TransactionName.EFT_TO_CREDIT_CARD))
            {

                fullName.setVisibility(View.VISIBLE);
                if(!beneficiaryObject.Nick.equals("")) {
                    fullName.setText(beneficiaryObject.Nick);
                } else {
                    fullName.setText(beneficiaryObject.FullName);
                }
                bankName.setVisibility(View.VISIBLE);
                bankName.setText(selectedBankName);
                cardNumber.setText(beneficiaryObject.CreditCard.CardNumber);

                itemHeight = Util.dpToPx(80, this);
            }
            else
            {
                if(!beneficiaryObject.Nick.equals("")) {
                    fullName.setVisibility(View.VISIBLE);
                    fullName.setText(beneficiaryObject.Nick);
                    itemHeight = Util.dpToPx(65, this);
                } else {
                    itemHeight = Util.dpToPx(50, this);
                }
                cardNumber.setText(beneficiaryObject.CreditCard.CardNumber);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(lp);
            registerForContextMenu(listItem);
            // The Beneficiary object is converted to JSON text and then to a JSONObject, so
            // cellSelected can read it with the same getters as server beneficiaries; malformed
            // JSON throws JSONException to the caller.
            listItem.setTag(new JSONObject((new Gson()).toJson(beneficiaryObject)));
            container.addView(listItem);
            container.refreshDrawableState();
        }
    }

    /**
     * Last request in the loading chain, and also started again by request code 401. Background
     * exceptions are reported and turned into a JSON error string, so onPostExecute always
     * receives text.
     */
    private class BeneficiaryListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String output = null;
            try {
                output = MoneyTransferModel.beneficiaryListCheck(PaymentToCreditCard.this).getResponseJsonObject().toString();
            } catch (Exception exception) {
                ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
                output = Util.generateJSONError(exception).toString();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            if (output != null) {
                try {
                    // Continues only when handleError returns true for the parsed output. It then
                    // filters, shows either the empty message or the rows, unblocks the screen and
                    // ends the accordion's first loading.
                    if (ErrorModel.handleError(false, new JSONObject(output), getContext(), false)) {
                        try {
                        	BeneficiaryListResponseDTO response = new BeneficiaryListResponseDTO(output);
                            beneficiaryList = response.getBeneficiaryList();
                            filterBeneficiary();

                            if (filteredBeneficiaryList.size() == 0) {
                                noDefinedBeneficiary.setVisibility(View.VISIBLE);
                            } else {
                                fillBeneficiaryContainer(filteredBeneficiaryList, creditCardBeneficiaryContainer);
                            }
                            hideLoading();
                            screenBlock(false);
                            accordion.finishAccordionFirstLoading();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
                }
            }
            hideLoading();
        }
    }

    /**
     * First request in the loading chain. After a successful parse it always starts
     * AccountListRequestTask, even when no cards came back.
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String output = null;
            try {
                output = MyCardsModel.cardsListCheck(PaymentToCreditCard.this).getResponseJsonObject().toString();
            } catch (Exception exception) {
                ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
                output = Util.generateJSONError(exception).toString();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            if (output != null) {
                try {
                    if (ErrorModel.handleError(false, new JSONObject(output), getContext(), false)) {
                        try {
                            CardListResponseDTO response = new CardListResponseDTO(output);
                            // Assigned before fillCardContainer, which reads card fields through
                            // myCardsResponse.
                            myCardsResponse = response;
                            cardsJsonArray = myCardsResponse.getCardList();

                            if(cardsJsonArray.size()==0) {
                                userCardNotFound.setVisibility(View.VISIBLE);
                            } else {
                                userCardNotFound.setVisibility(View.GONE);
                                fillCardContainer(cardsJsonArray, beneficiaryContainer);
                            }
                            executeTask(new AccountListRequestTask());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
                }
            }
            hideLoading();
        }
    }

    /**
     * Runs only from onNextPressed for intrabank payments to other cards. It loads details for
     * selectedCardNumber, puts any Faces object into the beneficiary's CreditCard object, then
     * adds the beneficiary extra to the pending intent and opens the summary.
     */
    private class GetCardDetailsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String output = null;
            try {
                output = MyCardsModel.cardDetailsInfo(PaymentToCreditCard.this,selectedCardNumber);
            } catch (Exception exception) {
                ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
                output = Util.generateJSONError(exception).toString();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            if (output != null) {
                try {
                    if (ErrorModel.handleError(false, new JSONObject(output), getContext(), false)) {
                        try {
                            // The DTO is built from the response and Faces is then read through
                            // the static getFaces.
                            new CreditCardDetailsResponseDTO(output);
                            Faces = CreditCardDetailsResponseDTO.getFaces();
                            if(Faces!=null)
                                selectedBeneficiary.getJSONObject("CreditCard").put("Faces", Faces);
                            nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
                            hideLoading();
                            startActivity(nextScreenIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
                }
            }
            hideLoading();
        }
    }

    /**
     * Only demand deposit accounts are requested. A failed request returns null and shows the
     * error, and an unsuccessful one is only logged. Either way the beneficiary request is never
     * started.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            AccountListResponseDTO response = null;
            try {
                // Exceptions are printed and null is returned, which onPostExecute turns into the
                // error dialog.
                response = MyAccountsModel.accountListCheck(PaymentToCreditCard.this,AccountType.DemandDeposit.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO output) {
            if (output != null) {
                try {
                    accountListResponse = output;
                    accountList = accountListResponse.getAccountList();
                    boolean result = accountListResponse.isSuccess();
                    if(result) {
                        fillAccountContainer(accountList, senderContainer);
                        // The beneficiary request starts only after the sender rows have been
                        // filled.
                        executeTask(new BeneficiaryListRequestTask());
                    } else {
                        Log.v("TransferToOtherAccountActivity AccountListRequestTask", accountListResponse.getError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showErrorDialog(PaymentToCreditCard.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
            }
            hideLoading();
        }
    }

    /**
     * Started when an own card is selected and reads selectedCardNumber and selectedStatementDate.
     * Exceptions leave the output null, in which case only the loading indicator is hidden and the
     * accordion does not advance.
     */
    private class GetCreditCardStatementDetailsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String output = null;
            try
            {
                output = MyCardsModel.cardStatementDetailsCheck(getContext(), selectedCardNumber, selectedStatementDate);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            if (output != null) {
                try {
                    if (ErrorModel.handleError(false, new JSONObject(output), getContext(), false)) {
                        try {
                            CreditCardStatementDetailResponseDTO response = new CreditCardStatementDetailResponseDTO(output);
                            JSONObject responseObject = new JSONObject(output);

                            // The minimum amounts are read only when StatementHeader is present
                            // and not null; otherwise both fall back to 0.0.
                            if(responseObject.has("StatementHeader") && !responseObject.isNull("StatementHeader"))
                            {
                                minPaymentAmountLocal = response.getMinPaymentAmountLocalCurrency();
                                minPaymentAmountForeign = response.getMinPaymentAmountForeignCurrency();
                            }
                            else
                            {
                                minPaymentAmountLocal = 0.0;
                                minPaymentAmountForeign = 0.0;
                            }

                            // Advancing with the stored row completes the own-card selection that
                            // cellSelected left pending.
                            accordion.listItemSelected(Selected);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
                }
            }
            hideLoading();
        }
    }

    /**
     * Splits the first 16 characters into four dash-separated groups, so 1234567812345678 becomes
     * 1234-5678-1234-5678. A shorter string throws StringIndexOutOfBoundsException, and characters
     * after the sixteenth are dropped.
     */
    public static String formatCardNumber(String string)
    {
        return string.substring(0,4)+"-"+string.substring(4,8)+"-"+string.substring(8,12)+"-"+string.substring(12,16);
    }
}
