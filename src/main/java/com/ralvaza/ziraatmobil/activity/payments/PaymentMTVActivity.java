package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.requestdto.MtvPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CalculateMTVAmountResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentMTVListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentMTVListResponseDTO.DebtList;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO.InstallmentList_;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO.TaxPeriodList;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO.ParameterList;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO.Addres;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Steps are addressed by accordion index. Index 0 is the plate and period form in firstContent, 1
 * is secondContent, where the installment rows appear after a query, and 2 is the TabHost with an
 * account tab and a card tab. The numbered header captions map to them as beneficiary (0), payment
 * (1) and sender (2), and onAccordionHeaderClick restyles all three on every header tap.
 */
public class PaymentMTVActivity extends BaseActivity implements AccordionView.AccordionListener {

    //header
    private RelativeLayout firstHeader;
    private RelativeLayout secondHeader;
    private RelativeLayout thirdHeader;
    private TextView beneficiaryButtonNo;
    private TextView senderButtonNo;
    private TextView paymentButtonNo;
    private TextView beneficiaryButtonCaption;
    private TextView beneficiaryButtonSelected;
    private TextView senderButtonCaption;
    private TextView senderButtonLastDigits;
    private TextView senderButtonSelected;
    private TextView senderAccountBalance;
    private TextView paymentButtonCaption;
    private TextView paymentButtonSelected;

    //container
    private ScrollView firstContent;
    private ScrollView secondContent;
    private TabHost thirdContent;
    private LinearLayout mtvBillContainer;
    private LinearLayout senderContainerWithAccount;
    private LinearLayout senderContainerWithCard;
    private LinearLayout plateNumbers;
    private LinearLayout plateNumberFake;

    //list
    private List<JSONObject> accountList = new ArrayList<JSONObject>();
    /**
     * Replaced by GetTaxPeriodsTask. A spinner position p below the list size maps to
     * taxPeriodList.get(p), and position size is the hint entry appended by toStringArr, so with
     * three periods, positions 0 to 2 are periods and 3 is the hint.
     */
    private List<GetTaxPeriodsResponseDTO.TaxPeriodList> taxPeriodList = new ArrayList<GetTaxPeriodsResponseDTO.TaxPeriodList>();

    //screen element;
    private AccordionView accordion;
    private TextView payWithDeclaration;
    private Button mtvQueryForPlate;
    private Spinner paymentPeriodSpinner;
    private TextView tahakkukNo;
    private TextView taxNo;
    private TextView taxPeriod;
    private TextView subscriberNameSurname;
    private TextView subscriberTaxIdentity;
    private TextView userCardNotFound;

    //field
    private boolean screenLoaded = false;
    /**
     * The first onItemSelected call after the listener is attached is skipped. selectedPeriod
     * therefore stays null until a later selection, and the query button's period check blocks it
     * until then.
     */
    private boolean firstSelect = true;
    private EditText plateNumber1;
    private EditText plateNumber2;
    private EditText plateNumber3;
    /**
     * The card row that currently shows its payment-type label instead of its card image; the next
     * card choice restores this row's image before labelling the new one.
     */
    private RelativeLayout lastSelectedCard;

    //data
    private ParameterList selectedVehicleType;
    /**
     * Raw string from the declaration reply; onActivityResult takes installment 1 amounts only
     * when it equals "1. Taksit", and installment 2 amounts for any other value.
     */
    private String selectedInstalmentType;
    /**
     * Optional vehicle parameters from the declaration reply. Each one that is non-null has its
     * parameter code parsed with Integer.valueOf into the Vehicle; a null one leaves that Vehicle
     * field unset.
     */
    private ParameterList cariableWeight;
    private ParameterList engineSize;
    private ParameterList carCapacity;
    private AccountListResponseDTO accountListResponse;
    private CardListResponseDTO cardListResponse;
    /**
     * Null until the user selects a real period. The query button refuses to run without it, and
     * it is sent as JSON to both the declaration screen and the summary screen.
     */
    private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;
    /**
     * selectedAccount and selectedCard hold the JSONObject tags of the chosen rows. Picking an
     * account clears the card and picking a card payment type clears the account, and
     * openSummaryActivity prefers the account if both are set.
     */
    private JSONObject selectedAccount;
    private JSONObject selectedCard;
    private GetTaxCreditCardInfoResponseDTO taxCreditCardInfoResponseDTO;
    /**
     * The card installment option chosen in the payment-type dialog; it is serialized into the
     * summary intent whether the payment goes through a card or an account.
     */
    private InstallmentList_ selectedPaymentTypeForCard;
    /**
     * Either the DebtList row the user tapped or, after the declaration reply, a DebtList built in
     * onActivityResult; onNextPressed and openSummaryActivity expect it to be set.
     */
    private DebtList selectedInstallment;
    /**
     * Null means not yet computed: onNextPressed then sums the installment and its group's extras,
     * while onActivityResult sets it directly from calculated amounts. Tapping an installment row
     * and each successful query reset it to null, so an earlier sum is not reused.
     */
    private BigDecimal totalAmount;
    /**
     * Maps a debt group code to the non-9034 debt lines of that group, in arrival order; entries
     * are added only by the query result handler, and the map is replaced before each query.
     */
    private Map<String, List<GetPaymentMTVListResponseDTO.DebtList>> installmentExtras = new LinkedHashMap<String, List<GetPaymentMTVListResponseDTO.DebtList>>();
    /**
     * Latest query result. Besides feeding the installment list and the summary intent, it serves
     * as the enclosing instance needed to create a DebtList in onActivityResult.
     */
    private GetPaymentMTVListResponseDTO paymentMTVResponseDTO;
    private String carModelYear;
    /**
     * These strings start empty rather than null. GetUserInfo can then append to
     * userPredefinedAddress, and openSummaryActivity can test userAddress with equals("") to fall
     * back to the predefined address.
     */
    private String userPredefinedAddress = "";
    private String userAddress = "";
    private String userIdentityNo = "";
    private String userNameSurname = "";
    private String firstRegistrationDate = "";
    /**
     * Set only from the declaration reply and cleared when a listed installment is tapped;
     * openSummaryActivity adds it to the intent only when it is non-null.
     */
    private MtvPaymentRequestDTO.Vehicle vehicle;
    /**
     * True after the declaration reply builds the installment, false after a listed installment is
     * tapped; passed unchanged to the summary screen.
     */
    private boolean isOfflinePayment;

    /**
     * Binds views, sets fonts and builds the two-tab TabHost; the accordion wiring, the listeners
     * and all network requests wait for the first onWindowFocusChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_payment_mtv);

        setNewTitleView(getString(R.string.mtv_payment), null, false);

        setNextButtonText(getString(R.string.continue_txt));
        // Continue stays disabled until cellSelected picks an account or a card payment type is
        // chosen in openPaymentTypeSelection; both paths call setNextButtonActive.
        setNextButtonPassive();

        accordion = (AccordionView) findViewById(R.id.accordion);

        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);

        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);

        thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);

        tahakkukNo = (TextView) findViewById(R.id.tv_tahakkuk_no);
        taxNo = (TextView) findViewById(R.id.tv_tax_no);
        taxPeriod = (TextView) findViewById(R.id.tv_period);

        subscriberNameSurname = (TextView) findViewById(R.id.tv_name_surname);
        subscriberTaxIdentity = (TextView) findViewById(R.id.tv_tax_identity_no);

        senderContainerWithCard = (LinearLayout) findViewById(R.id.ll_sender_container_with_card);
        mtvBillContainer = (LinearLayout) findViewById(R.id.ll_mtv_payments);

        senderContainerWithAccount = (LinearLayout) findViewById(R.id.ll_sender_container_with_account);

        beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
        beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_car_infos);
        beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_plate_num);
        Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);

        senderButtonNo = (TextView) findViewById(R.id.tv_no_3);
        senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
        senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
        senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
        senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
        Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

        paymentButtonNo = (TextView) findViewById(R.id.tv_no_2);
        paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
        paymentButtonSelected = (TextView) findViewById(R.id.tv_payment_amount);
        Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(paymentButtonSelected, this, Typeface.NORMAL);

        userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);

        paymentPeriodSpinner = (Spinner) findViewById(R.id.s_payment_period_types);

        mtvQueryForPlate = (Button) findViewById(R.id.btn_ok);

        plateNumbers = (LinearLayout) findViewById(R.id.ll_plate_num);
        plateNumberFake = (LinearLayout) findViewById(R.id.ll_plate_num_fake);
        plateNumber1 = (EditText) findViewById(R.id.et_plate_num1);
        plateNumber2 = (EditText) findViewById(R.id.et_plate_num2);
        plateNumber3 = (EditText) findViewById(R.id.et_plate_num3);

        payWithDeclaration = (TextView) findViewById(R.id.btn_pay_with_declaration);

        thirdContent = (TabHost) findViewById(R.id.tabhost);
        // A TabHost looked up by id, rather than hosted by a TabActivity, needs setup() before any
        // addTab call.
        thirdContent.setup();
        // The tags matter: onTabChanged compares against "tag2", and cellSelected treats tab index
        // 1, the ll_card_list content, as the card path.
        TabSpec spec = thirdContent.newTabSpec("tag1");
        spec.setContent(R.id.ll_sender_container_with_account);
        spec.setIndicator("Hesabımdan");
        thirdContent.addTab(spec);
        spec = thirdContent.newTabSpec("tag2");
        spec.setContent(R.id.ll_card_list);
        spec.setIndicator("Kredi Kartımdan");
        thirdContent.addTab(spec);


        // Both styling helpers walk the TabWidget's current children, so they must run after the
        // two addTab calls to reach both indicators.
        initTabsAppearance(thirdContent.getTabWidget());
        setTabColor(thirdContent);

        Util.changeFonts(thirdContent, getApplicationContext(), Typeface.NORMAL);
    }

    /**
     * Performs the one-time setup at the first focus change, whether focus is gained or lost,
     * because hasFocus is not checked and screenLoaded is set before anything else.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // After the accordion and the listeners are set up, five tasks start in this order: tax
        // periods, cards, accounts, card installment options and user info. Their results can
        // arrive in any order, and both the card task and the account task call
        // finishAccordionFirstLoading.
        if (!screenLoaded) {
            screenLoaded = true;

            // Header height is measured before the three header and content pairs are registered,
            // and prepareAccordionToFirstLoading runs only after all three are added.
            accordion.calculateHeaderHeight();
            // add header and content for accordion
            accordion.addContainer(firstHeader, firstContent);
            accordion.addContainer(secondHeader, secondContent);
            accordion.addContainer(thirdHeader, thirdContent);

            accordion.prepareAccordionToFirstLoading();

            plateNumber1.setBackgroundColor(Color.TRANSPARENT);
            plateNumber2.setBackgroundColor(Color.TRANSPARENT);
            plateNumber3.setBackgroundColor(Color.TRANSPARENT);

            prepareUI();

            // Each touch moves the spinner back to position 0 and returns false, so the spinner
            // still handles the touch and opens its list. The change reaches the item listener, so
            // once its first callback has been skipped, touching the spinner can set
            // selectedPeriod to the first period.
            paymentPeriodSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    paymentPeriodSpinner.setSelection(0);
                    return false;
                }
            });

            // The fake plate view is only a tap target: it is hidden, the three real fields are
            // shown, and the first field takes focus.
            plateNumberFake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plateNumberFake.setVisibility(View.GONE);
                    plateNumbers.setVisibility(View.VISIBLE);
                    plateNumber1.requestFocus();

                    // The keyboard request waits 500 ms, so the field shown a moment earlier has
                    // been laid out and focused before showSoftInput is called on it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(plateNumber1, 0);
                        }
                    }, 500);
                }
            });

            paymentPeriodSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Skips exactly one callback, the first after the listener is attached; every
                    // later one updates selectedPeriod unless the hint position is chosen.
                    if (!firstSelect) {
                        // the last entry is the tax period hint, not a period
                        if (position != taxPeriodList.size()) {
                            // With a taxPeriodList of size 3, positions 0, 1 and 2 pick a period,
                            // while position 3, the hint, leaves selectedPeriod unchanged rather
                            // than clearing it.
                            selectedPeriod = taxPeriodList.get(position);
                        }
                    } else {
                        firstSelect = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            //linstenerLar
            mtvQueryForPlate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // plateCheck accepts a first part of exactly two characters other than "00", a
                    // second part of 1 to 3 characters and a third of 1 to 5, all counted after
                    // spaces are removed.
                    if (!plateCheck()) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen plakanızın uzunluğunu ve doğruluğunu kontrol ediniz.", getAssets());
                        return;
                    }

                    // Checked after the plate, so a bad plate and a missing period together show
                    // only the plate message.
                    if (selectedPeriod == null) {
                        CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen vergi dönemi seçiniz.", getAssets());
                        return;
                    }

                    closeKeyboard();

                    // clear installment extras
                    installmentExtras = new LinkedHashMap<String, List<GetPaymentMTVListResponseDTO.DebtList>>();

                    // The new map matters because the result handler only appends to
                    // installmentExtras; reusing the old map would add each group's extras twice
                    // and inflate the total computed in onNextPressed.
                    executeTask(new GetPaymentMTVListTask());
                }
            });

            // Available at any time, even before a query or a period choice; the declaration
            // screen then receives whatever selectedPeriod holds at that moment.
            payWithDeclaration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayWithDecleration(false);
                }
            });

            // Together with plateCheck, the watchers assume parts of 2, up to 3 and up to 5
            // characters. Focus advances when the first part reaches 2 characters or the second
            // reaches 3, and it moves back when the second or third part becomes empty.
            plateNumber1.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() == 2) {
                        plateNumber2.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            plateNumber2.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    // Emptying the second field, for example by deleting its last character,
                    // returns focus to the first field, so the user can keep deleting across
                    // fields.
                    if (plateNumber2.getText().length() == 0) {
                        plateNumber1.requestFocus();
                    }

                    if (s.length() == 3) {
                        plateNumber3.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {


                }
            });

            // The third field has no forward jump because it is the last part; only emptying it
            // moves focus back to the second field.
            plateNumber3.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                    if (plateNumber3.getText().length() == 0) {
                        plateNumber2.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });

            // Guards the card tab. When the card installment options are loaded but missing or
            // empty, the host switches back to the account tab and shows a warning. If the options
            // are not loaded yet, the switch is allowed, and openPaymentTypeSelection shows its
            // own warning on a card tap.
            thirdContent.setOnTabChangedListener(new OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabName) {
                    if (tabName.equals("tag2") && taxCreditCardInfoResponseDTO != null && (taxCreditCardInfoResponseDTO.getInstallmentList() == null || taxCreditCardInfoResponseDTO.getInstallmentList().size() == 0)) {
                        thirdContent.setCurrentTab(0);
                        CommonDialog.showDialog(getContext(), getResources().getString(R.string.warning), getResources().getString(R.string.msg_forbidden_credit_card_mtv), getAssets());
                    }
                }
            });

            // getTaxPeriods Request
            executeTask(new GetTaxPeriodsTask());

            // cardList Request
            executeTask(new CardsListRequestTask());

            // account list Request
            executeTask(new AccountListRequestTask());

            // get payment GetTaxCreditCardInfo
            executeTask(new GetTaxCreditCardInfoTask());

            //user info check
            executeTask(new GetUserInfo());

        }
        // The superclass handler runs on every focus change, including the first one after setup.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds mainContainer with one 103 dp row per account JSONObject, showing type and branch,
     * account number, balance and available balance in the account currency. Modes 1 and 2 render
     * the same fields; any other mode adds a bare clickable row. accountListResponse must already
     * be set because every field is read through it, and a JSONException stops the loop, leaving
     * the rows added so far in place.
     */
    public void fillContainer(List<JSONObject> jObjList, LinearLayout mainContainer, int cardOrAccount) throws JSONException {
        mainContainer.removeAllViews();

        for (Iterator<JSONObject> iterator = jObjList.iterator(); iterator.hasNext(); ) {
            JSONObject jObj = iterator.next();
            LayoutInflater layoutInflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            if (cardOrAccount == 1) {
                // hesaplarim
                listItem = (RelativeLayout) layoutInflater.inflate(R.layout.item_sender_list_child, null);
                // Util.dpToPx converts the fixed 103 dp row height to pixels for the current
                // screen density.
                int height = Util.dpToPx(103, this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                listItem.setLayoutParams(lp);

                TextView senderAccountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                // MyAccountsModel.returnAccountType turns the account type and currency into the
                // label shown before the branch name.
                String type = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(jObj), accountListResponse.getAccountCurrency(jObj));
                String currency = accountListResponse.getAccountCurrency(jObj);
                senderAccountName.setText(type + " - " + accountListResponse.getBranchName(jObj));
                Util.changeFontGothamBook(senderAccountName, this, Typeface.NORMAL);

                TextView senderAccountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                senderAccountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(jObj));
                Util.changeFontGothamLight(senderAccountNumber, this, Typeface.NORMAL);

                TextView senderBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView senderBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                // BigDecimal.valueOf uses the double's shortest decimal string, so a balance such
                // as 1234.5 reaches Util.orderNumber as 1234.5 rather than as a long binary
                // expansion.
                senderBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(jObj))) + " " + currency);
                Util.changeFontGothamBook(senderBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(senderBalanceTxt, this, Typeface.NORMAL);

                TextView senderUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView senderUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                senderUsableBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(jObj))) + " " + currency);
                Util.changeFontGothamBook(senderUsableBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(senderUsableBalanceTxt, this, Typeface.NORMAL);
            } else if (cardOrAccount == 2) {

                listItem = (RelativeLayout) layoutInflater.inflate(R.layout.item_sender_list_child, null);
                int height = Util.dpToPx(103, this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                listItem.setLayoutParams(lp);

                TextView benefAccountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                String type = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(jObj), accountListResponse.getAccountCurrency(jObj));
                String currency = accountListResponse.getAccountCurrency(jObj);
                benefAccountName.setText(type + " - " + accountListResponse.getBranchName(jObj));
                Util.changeFontGothamBook(benefAccountName, this, Typeface.NORMAL);

                TextView benefAccountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                benefAccountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(jObj));
                Util.changeFontGothamLight(benefAccountNumber, this, Typeface.NORMAL);

                TextView benefBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView benefBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                benefBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(jObj))) + " " + currency);
                Util.changeFontGothamBook(benefBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(benefBalanceTxt, this, Typeface.NORMAL);

                TextView benefUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView benefUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                benefUsableBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(jObj))) + " " + currency);
                Util.changeFontGothamBook(benefUsableBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(benefUsableBalanceTxt, this, Typeface.NORMAL);

            }

            // Each row routes its click to cellSelected, which reads the JSONObject stored as the
            // tag below.
            listItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });

            // The tag is the account's JSONObject; cellSelected stores it as selectedAccount, and
            // onAccordionHeaderClick and openSummaryActivity read from it later.
            listItem.setTag(jObj);
            mainContainer.addView(listItem);
        }
    }

    /**
     * Rebuilds the installment list from a query's debt lines. Only lines with base tax code 9034
     * get a row, and each row lists the extra lines of its group from installmentExtras, which
     * must be filled before this runs.
     */
    public void fillMtvBillContainer(List<DebtList> dataList, LinearLayout mainContainer) {
        mainContainer.removeAllViews();

        for (Iterator<DebtList> iterator = dataList.iterator(); iterator.hasNext(); ) {

            DebtList dataObj = iterator.next();

            // Null entries and lines with other tax codes get no row of their own; the other codes
            // appear as extra amounts inside their group's 9034 row.
            if (dataObj == null || !dataObj.getBaseTaxCode().equals("9034")) {
                continue;
            }

            LayoutInflater layoutInflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) layoutInflater.inflate(R.layout.item_mtv_tax, null);
            // Extras are looked up by group code, so a 9034 line and the non-9034 lines sharing
            // its group code are shown and paid together.
            List<DebtList> addData = installmentExtras.get(dataObj.getGroupCode());
            int addDataSize = addData == null ? 0 : addData.size();
            // Row height grows by 50 dp per extra line from a base of 60 dp; with two extras the
            // row is 60 + 2 × 50 = 160 dp.
            int height = Util.dpToPx(60 + (addDataSize * 50), this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            listItem.setLayoutParams(lp);

            TextView installmentDate = (TextView) listItem.findViewById(R.id.tv_installment_date);
            installmentDate.setText(dataObj.getTaxDueDate());
            Util.changeFontGothamBook(installmentDate, this, Typeface.NORMAL);

            TextView installmentNumber = (TextView) listItem.findViewById(R.id.tv_installment_number);
            // A group with extras gets a trailing " - " after the installment number and the late
            // label; a group without extras shows only the number, e.g. "2. Taksit".
            if (addData != null) {
                installmentNumber.setText(dataObj.getPaymentCount() + ". Taksit - ");
                TextView late = (TextView) listItem.findViewById(R.id.tv_late);
                late.setVisibility(View.VISIBLE);
            } else {
                installmentNumber.setText(dataObj.getPaymentCount() + ". Taksit");
            }
            Util.changeFontGothamLight(installmentNumber, this, Typeface.NORMAL);

            TextView installmentAmount = (TextView) listItem.findViewById(R.id.tv_installment_amount);
            // The amount shown is the 9034 line's own due amount, without its extras; the extras
            // are summed only in onNextPressed.
            installmentAmount.setText(Util.formatMoney(dataObj.getTaxDueAmount().getValue()) + " " + dataObj.getTaxDueAmount().getCurrency().getCode());
            Util.changeFontGothamBook(installmentAmount, this, Typeface.NORMAL);

            TextView installmentAmountName = (TextView) listItem.findViewById(R.id.tv_amount_description);
            Util.changeFontGothamLight(installmentAmountName, this, Typeface.NORMAL);
            installmentAmountName.setText("MTV Tutarı");

            // add extra data
            if (addData != null) {
                // Each extra line adds two views to ll_amounts: an amount text 100 dp wide and 35
                // dp high, followed by the tax name. Two extras therefore add four views.
                LinearLayout allAmount = (LinearLayout) listItem.findViewById(R.id.ll_amounts);

                for (DebtList debtList : addData) {
                    MultiSizeTextView amount = new MultiSizeTextView(this.getContext(), Util.dpToPx(18f, this.getContext()));
                    amount.setTextColor(getResources().getColor(R.color.green_for_money_text));
                    amount.setText(Util.formatMoney(debtList.getTaxDueAmount().getValue()) + " " + debtList.getTaxDueAmount().getCurrency().getCode());
                    amount.setGravity(Gravity.RIGHT);
                    amount.setPadding(0, Util.dpToPx(10f, this.getContext()), 0, 0);
                    Util.changeFontGothamBook(amount, this, Typeface.NORMAL);
                    allAmount.addView(amount, new LinearLayout.LayoutParams(Util.dpToPx(100f, this.getContext()), Util.dpToPx(35f, this.getContext())));

                    TextView amountName = new TextView(this.getContext());
                    amountName.setSingleLine(true);
                    amountName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    // Dots and hyphens are stripped from the tax name before
                    // Util.uppercaseFirstChars, so the label loses those characters.
                    amountName.setText(Util.uppercaseFirstChars(debtList.getTaxName().replace(".", "").replace("-", "")));
                    Util.changeFontGothamLight(amountName, this, Typeface.NORMAL);
                    // The name label reuses the layout params instance of ll_amounts itself.
                    allAmount.addView(amountName, allAmount.getLayoutParams());
                }

                // The extra views are added after the row's height was fixed above, and
                // requestLayout asks for a new layout pass to place them.
                allAmount.refreshDrawableState();
                allAmount.requestLayout();
            }

            listItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cellSelected(v);
                }
            });

            // The DebtList tag lets cellSelected recognise an installment row by its type rather
            // than by the active accordion step.
            listItem.setTag(dataObj);
            mainContainer.addView(listItem);

        }
    }

    /**
     * Sets the starting header look: the first step's number and caption in dark grey, the other
     * two in lighter greys, with default captions for all three.
     */
    public void prepareUI() {

        beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
        senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));

        beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
        senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));


        beneficiaryButtonCaption.setText(getResources().getString(R.string.car_info));
        senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
        paymentButtonCaption.setText(getResources().getString(R.string.installment_info));
    }

    /**
     * Single entry point for clicks on account, card and installment rows; it does nothing while
     * accordion.isClickedToItem() is true.
     */
    @Override
    public void cellSelected(View vv) {
        if (!accordion.isClickedToItem()) {
            // after list selected apply accordion scrolling
            if (vv.getTag() instanceof DebtList) {
                // Choosing a listed installment resets totalAmount, the offline flag and vehicle,
                // so a sum or vehicle from a prior declaration reply or a prior selection does not
                // carry into this payment.
                selectedInstallment = (DebtList) vv.getTag();
                totalAmount = null;
                isOfflinePayment = false;
                vehicle = null;
                accordion.listItemSelected(vv);
            } else if (accordion.getActiveContainer() == 2) {
                // Rows in the sender step are told apart by the current tab rather than by their
                // tag type, since both account rows and card rows carry JSONObject tags.
                if (thirdContent.getCurrentTab() == 1) {
                    // open payment type selection
                    openPaymentTypeSelection(vv);
                } else {
                    // Picking an account clears any chosen card; selectedPaymentTypeForCard is
                    // left as it was.
                    selectedAccount = ((JSONObject) vv.getTag());
                    selectedCard = null;
                    accordion.listItemSelected(vv);
                    setNextButtonActive();
                }
            }
        }
    }

    /**
     * Shows a dialog of payment options for the tapped card; on a pick it marks the card row,
     * records the option and enables Continue. The options come from the card installment info
     * loaded by GetTaxCreditCardInfoTask; without that info a warning is shown and nothing is
     * selected.
     */
    public void openPaymentTypeSelection(final View vv) {

        if (taxCreditCardInfoResponseDTO == null || taxCreditCardInfoResponseDTO.getInstallmentList() == null) {
            CommonDialog.showDialog(getContext(), getString(R.string.warning), "Taksit listesine ulaşılamadığından kredi kartı ile ödeme yapılamamaktadır. Lütfen kısa süre içerisinde tekrar deneyiniz.", getAssets());
        } else {
            final AlertDialog installmentSelectionDialog = new AlertDialog.Builder(getContext()).create();
            installmentSelectionDialog.setTitle("Ödeme Tipi");

            // The card is recorded as soon as the dialog opens, before any option is picked, so
            // dismissing the dialog still leaves selectedCard set.
            selectedCard = (JSONObject) vv.getTag();

            List<String> installmetsTypeNames = new ArrayList<String>();
            final List<InstallmentList_> installmentTypes = new ArrayList<InstallmentList_>();
            // Option number 1 is always offered; other numbers are offered only when
            // CardListResponseDTO.isMaximumCard is true for this card. With options numbered 1, 3
            // and 6, a card that fails the check sees only option 1.
            for (InstallmentList_ installmentType : taxCreditCardInfoResponseDTO.getInstallmentList()) {
                if (installmentType.getNumber() == 1) {
                    installmetsTypeNames.add(installmentType.getDescription());
                    installmentTypes.add(installmentType);
                } else {
                    if (CardListResponseDTO.isMaximumCard(selectedCard)) {
                        installmetsTypeNames.add(installmentType.getDescription());
                        installmentTypes.add(installmentType);
                    } else {
                        continue;
                    }
                }
            }

            ListView installmentListView = new ListView(getContext());
            installmentListView.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            installmentListView.setLayoutParams(params);

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.combo_value_list_item, installmetsTypeNames);
            installmentListView.setAdapter(arrayAdapter);
            installmentListView.setClickable(true);
            // The names list and installmentTypes are filled in the same loop, so the clicked
            // position indexes both and finds the matching option.
            installmentListView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedAccount = null;
                    RelativeLayout listItem = (RelativeLayout) vv;
                    // Restores the image and hides the type label on the previously chosen card,
                    // so only one card shows a payment type at a time.
                    if (lastSelectedCard != null) {
                        ((ImageView) lastSelectedCard.findViewById(R.id.iv_card_type)).setVisibility(View.VISIBLE);
                        ((TextView) lastSelectedCard.findViewById(R.id.tv_payment_type)).setVisibility(View.GONE);
                    }
                    ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);
                    TextView paymentType = (TextView) listItem.findViewById(R.id.tv_payment_type);
                    Util.changeFontGothamBook(paymentType, getContext(), Typeface.NORMAL);
                    paymentType.setVisibility(View.VISIBLE);
                    cardImage.setVisibility(View.GONE);

                    lastSelectedCard = ((RelativeLayout) vv);

                    accordion.listItemSelected(vv);

                    // The option is taken by the clicked position from installmentTypes, the list
                    // built alongside the names shown.
                    selectedPaymentTypeForCard = installmentTypes.get(position);

                    paymentType.setText(Util.uppercaseFirstChars(selectedPaymentTypeForCard.getDescription()));

                    setNextButtonActive();

                    installmentSelectionDialog.dismiss();
                }

            });

            installmentSelectionDialog.setView(installmentListView);
            installmentSelectionDialog.show();
            // The title view is looked up by the framework id android:id/alertTitle after show(),
            // because AlertDialog creates its views only when it is shown.
            int tViewId = installmentSelectionDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
            TextView alertHeader = (TextView) installmentSelectionDialog.findViewById(tViewId);
            Util.changeFontGothamBook(alertHeader, getContext(), Typeface.NORMAL);
            alertHeader.setTextColor(getResources().getColor(R.color.red_for_text));
            Util.changeFonts(installmentListView, getContext(), Typeface.NORMAL);

        }
    }

    /**
     * Loads the user's cards and fills the card tab. A null response, a failed response or an
     * empty list shows the not-found label instead; finishAccordionFirstLoading runs in every
     * case, after loading is hidden.
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, CardListResponseDTO> {

        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected CardListResponseDTO doInBackground(Void... params) {
            CardListResponseDTO response = null;

            try {
                // Any exception is printed and leaves the response null, which onPostExecute
                // treats like having no cards.
                response = MyCardsModel.cardsListCheck(getContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(CardListResponseDTO response) {
            if (response == null) {
                userCardNotFound.setVisibility(View.VISIBLE);
            } else {
                try {
                    cardListResponse = response;
                    List<JSONObject> jList = cardListResponse.getCardList();
                    // The card list is read before the success check but is used only on success.
                    if (cardListResponse.isSuccess()) {
                        if (jList.size() == 0) {
                            userCardNotFound.setVisibility(View.VISIBLE);
                        } else {
                            fillCardContainer(jList, senderContainerWithCard, response);
                        }

                    } else {
                        userCardNotFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            hideLoading();

            accordion.finishAccordionFirstLoading();
        }
    }

    /**
     * Fetches the tax periods for code 9034 and fills the period spinner with them, followed by a
     * final hint entry.
     */
    private class GetTaxPeriodsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = PaymentModel.getTaxPeriods(PaymentMTVActivity.this, "9034", "0");
            } catch (Exception e) {
                // On failure the error is reported from the background thread, and an error JSON
                // string is returned, which onPostExecute passes to ErrorModel again.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String resultString) {
            try {
                // Parsing goes ahead only when ErrorModel.handleError returns true for the
                // response JSON; a string that is not JSON lands in the catch below.
                if (resultString != null && ErrorModel.handleError(false, new JSONObject(resultString), getContext(), false)) {
                    GetTaxPeriodsResponseDTO getTaxPeriodsResponseDTO = new Gson().fromJson(resultString, GetTaxPeriodsResponseDTO.class);
                    taxPeriodList = getTaxPeriodsResponseDTO.getTaxPeriodList();

                    SpinnerAdapter adapter = new SpinnerAdapter(PaymentMTVActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr(getTaxPeriodsResponseDTO.getTaxPeriodList()), true);
                    paymentPeriodSpinner.setAdapter(adapter);
                    // The spinner starts on the position given by adapter.getCount() rather than
                    // on the first period, so no period is chosen until the user picks one.
                    paymentPeriodSpinner.setSelection(adapter.getCount());
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Builds userPredefinedAddress from the first entry of the user's address list. It becomes the
     * address sent to the declaration screen and the fallback address for the summary.
     */
    private class GetUserInfo extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = AuthenticationModel.getUserInfo(getContext());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String resultString) {

            try {
                if (resultString != null && ErrorModel.handleError(false, new JSONObject(resultString), getContext(), true)) {
                    UserInfoResponseDTO userInfoDTO = new Gson().fromJson(resultString, UserInfoResponseDTO.class);

                    Addres predefinedAddressObject;
                    // If any level of the address chain is missing or the list is empty,
                    // userPredefinedAddress stays empty.
                    if (userInfoDTO != null && userInfoDTO.getAddressList() != null && userInfoDTO.getAddressList().getAddress() != null && userInfoDTO.getAddressList().getAddress().size() > 0) {

                        try {
                            predefinedAddressObject = userInfoDTO.getAddressList().getAddress().get(0);

                            // The address is assembled as text, a space, county, " / ", then the
                            // city passed through Util.uppercaseFirstChars; for text T, county C
                            // and city Y the result reads "T C / " followed by Y as
                            // Util.uppercaseFirstChars returns it.
                            userPredefinedAddress = userPredefinedAddress + predefinedAddressObject.getAddressText() + " ";

                            // County and city are each appended in their own try, so a missing
                            // county or city drops only that part and keeps the rest.
                            try {
                                userPredefinedAddress = userPredefinedAddress + predefinedAddressObject.getCounty().getName() + " / ";
                            } catch (Exception ex) {
                            }

                            try {
                                userPredefinedAddress = userPredefinedAddress + Util.uppercaseFirstChars(predefinedAddressObject.getCity().getName());
                            } catch (Exception ex) {
                            }

                        } catch (Exception e) {
                            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                        }
                    }

                }

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Loads the card installment options for PaymentType.MTV into taxCreditCardInfoResponseDTO.
     * Until this succeeds the field is null; the tab listener lets the switch through in that
     * case, and openPaymentTypeSelection turns it into a warning.
     */
    private class GetTaxCreditCardInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = PaymentModel.getTaxCreditCardInfo(getContext(), PaymentType.MTV);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String resultString) {
            try {
                if (resultString != null && ErrorModel.handleError(false, new JSONObject(resultString), getContext(), false)) {
                    taxCreditCardInfoResponseDTO = new Gson().fromJson(resultString, GetTaxCreditCardInfoResponseDTO.class);
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
            }
            hideLoading();
        }
    }

    /**
     * Loads demand-deposit accounts, keeps only TRY ones and fills the account tab.
     * finishAccordionFirstLoading runs only when the response reports success; a failed response
     * is only logged.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            AccountListResponseDTO response = null;

            try {
                // The account type is passed as its enum ordinal.
                response = MyAccountsModel.accountListCheck(PaymentMTVActivity.this, AccountType.DemandDeposit.ordinal());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {
            if (response != null) {
                try {
                    accountListResponse = response;
                    accountList = accountListResponse.getAccountList();

                    if (accountListResponse.isSuccess()) {

                        // keep only TRY accounts
                        for (int i = 0, len = accountList.size(); i < len; ) {
                            // The index moves on only when the account is kept, and len shrinks on
                            // each removal, so no entry is skipped. For [TRY, USD, TRY]: i=0 is
                            // kept, i=1 (USD) is removed and len drops to 2, then i=1 (TRY) is
                            // kept, leaving two accounts.
                            if (accountListResponse.getAccountCurrency(accountList.get(i)).equals("TRY")) {
                                i++;
                            } else {
                                accountList.remove(i);
                                len--;
                            }
                        }

                        // Runs after the filter, so only TRY accounts get rows and can become
                        // selectedAccount.
                        fillContainer(accountList, senderContainerWithAccount, 1);

                        accordion.finishAccordionFirstLoading();
                    } else {
                        Log.v("TransferToOtherAccountActivity AccountListRequestTask", accountListResponse.getError());
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            hideLoading();
        }
    }

    /**
     * Queries the debts for the entered plate and the selected period. If any debts come back, it
     * fills the installment step and opens it; otherwise it offers the declaration flow.
     */
    private class GetPaymentMTVListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";

            try {
                // The plate is sent without spaces and uppercased with Util.getTRLocale(), the
                // same form used for the summary screen and the header label.
                result = PaymentModel.getPaymentMTVList(getContext(), getPlateNumber().toString().toUpperCase(Util.getTRLocale()), selectedPeriod);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String resultString) {
            // Whatever string came back is parsed with Gson; a result with no debt list, or an
            // empty one, goes to the declaration offer below.
            paymentMTVResponseDTO = new Gson().fromJson(resultString, GetPaymentMTVListResponseDTO.class);
            // totalAmount is cleared because a new debt list invalidates any sum computed for an
            // earlier selection.
            if (paymentMTVResponseDTO != null && paymentMTVResponseDTO.getDebtList() != null && paymentMTVResponseDTO.getDebtList().size() > 0) {
                totalAmount = null;
                taxNo.setText("Vergi Kodu: 9034");
                taxPeriod.setText("Dönem: " + selectedPeriod.getExpression());
                if (paymentMTVResponseDTO.getDebtList().size() > 0) {
                    DebtList firstListObject = paymentMTVResponseDTO.getDebtList().get(0);

                    // The accruement number, name and tax number all come from the first debt line
                    // only; name, surname and tax number are masked with Util.replaceWithStar
                    // before display.
                    tahakkukNo.setText("Tahakkuk No: " + firstListObject.getAccruementNo());
                    subscriberNameSurname.setText("Ad-Soyad: " + Util.replaceWithStar(firstListObject.getName()) + " " + Util.replaceWithStar(firstListObject.getSurName()));
                    subscriberTaxIdentity.setText("Vergi Kimlik No: " + Util.replaceWithStar(firstListObject.getTaxNumber()));
                } else {
                    subscriberNameSurname.setVisibility(View.GONE);
                    subscriberTaxIdentity.setVisibility(View.GONE);
                    tahakkukNo.setVisibility(View.GONE);
                }

                // create extra installment data
                for (DebtList listObject : paymentMTVResponseDTO.getDebtList()) {
                    if (!listObject.getBaseTaxCode().equals("9034")) {
                        if (!installmentExtras.containsKey(listObject.getGroupCode())) {
                            List<DebtList> extraList = new ArrayList<DebtList>();
                            extraList.add(listObject);
                            installmentExtras.put(listObject.getGroupCode(), extraList);
                        } else {
                            List<DebtList> extraList = installmentExtras.get(listObject.getGroupCode());
                            extraList.add(listObject);
                            installmentExtras.put(listObject.getGroupCode(), extraList);
                        }
                    }
                }
                // The list is built after the grouping loop because fillMtvBillContainer reads
                // installmentExtras to size and fill each row.
                fillMtvBillContainer(paymentMTVResponseDTO.getDebtList(), mtvBillContainer);
                // Puts a new empty View under index 0 of the accordion's selected items, then
                // calls containerHeaderClicked(1) as if header 1 had been tapped.
                accordion.getSelectedItems().put(0, new View(getContext()));
                accordion.containerHeaderClicked(1);
            } else if (paymentMTVResponseDTO == null || paymentMTVResponseDTO.getDebtList() == null || paymentMTVResponseDTO.getDebtList().size() == 0) {
                // no debt found, offer payment with declaration
                showPayWithDecleration(true);
            }
            hideLoading();
        }
    }

    /**
     * Returns the period expressions followed by the tax_period string as the last entry; three
     * periods give an array of four with the hint at index 3, which matches the spinner listener's
     * position check.
     */
    private String[] toStringArr(List<TaxPeriodList> periodList) throws JSONException {
        String[] list = new String[periodList.size() + 1];
        int i = 0;
        for (TaxPeriodList period : periodList) {
            list[i] = period.getExpression();
            i++;
        }
        list[periodList.size()] = getString(R.string.tax_period);

        return list;
    }

    /**
     * Works out the amount to pay and routes to the summary. When paying from an account, the
     * amount is first checked with MoneyTransferModel.isAmountValid; when paying by card, the
     * summary opens directly. Any exception, including one from a missing installment, is reported
     * through ErrorModel.
     */
    @Override
    public void onNextPressed() {
        super.onNextPressed();

        try {
            // Only a null total is recomputed, so a total set from the declaration reply is kept.
            // For an installment of 100.00 with extras 12.50 and 3.25 the sum is 115.75, and
            // BigDecimal.add avoids the rounding that double addition could bring in.
            if (totalAmount == null) {
                totalAmount = BigDecimal.valueOf(selectedInstallment.getTaxDueAmount().getValue());
                if (installmentExtras.get(selectedInstallment.getGroupCode()) != null) {
                    List<GetPaymentMTVListResponseDTO.DebtList> extras = installmentExtras.get(selectedInstallment.getGroupCode());
                    for (GetPaymentMTVListResponseDTO.DebtList data : extras) {
                        totalAmount = totalAmount.add(BigDecimal.valueOf(data.getTaxDueAmount().getValue()));
                    }
                }
            }

            if (selectedAccount != null) {
                // The total is passed as String.valueOf of the BigDecimal, e.g. "115.75".
                int isAvailable = MoneyTransferModel.isAmountValid(selectedAccount, String.valueOf(totalAmount));
                // Result 1 opens the summary, 0 first asks for confirmation through
                // showKMHApproveDialog, and -1 shows the invalid amount message; any other value
                // does nothing.
                if (isAvailable == 1) {
                    openSummaryActivity();
                } else if (isAvailable == 0) {
                    showKMHApproveDialog();
                } else if (isAvailable == -1) {
                    // Gecersiz Miktar alertini goster.
                    CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
                }
            } else {
                // Karttan yapılacak işlemlerde tutar kontrolüne gerek yoktur.
                openSummaryActivity();
            }
        } catch (Exception ex) {
            ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
        }
    }

    /**
     * Handles the declaration screen's reply under request code 1: it rebuilds the vehicle,
     * creates an installment from the calculated amounts, marks the payment offline and moves to
     * the sender step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Gson gson = new Gson();
                // The parameter objects arrive as JSON strings and are parsed with Gson; the
                // identity, name, address and date values are plain strings.
                selectedVehicleType = gson.fromJson(data.getExtras().getString("selectedVehicleType"), ParameterList.class);
                selectedInstalmentType = data.getExtras().getString("selectedInstalmentType");
                userAddress = data.getExtras().getString("userAddress");
                userIdentityNo = data.getExtras().getString("userIdentityNo");
                userNameSurname = data.getExtras().getString("userNameSurname");
                firstRegistrationDate = data.getExtras().getString("firstRegistrationDate");
                carModelYear = data.getExtras().getString("carModelYear");

                // Each optional parameter is parsed in its own try, so one that fails to parse
                // leaves its field as it was while the others are still read.
                try {
                    cariableWeight = gson.fromJson(data.getExtras().getString("cariableWeight"), ParameterList.class);
                } catch (Exception ex) {
                }

                try {
                    engineSize = gson.fromJson(data.getExtras().getString("engineSize"), ParameterList.class);
                } catch (Exception ex) {

                }

                try {
                    carCapacity = gson.fromJson(data.getExtras().getString("carCapacity"), ParameterList.class);
                } catch (Exception ex) {

                }

                // isCorporation decides whether the identity number goes into the installment's
                // tax number field or its TCKN field below.
                boolean isCorporation = data.getExtras().getBoolean("isCorporation");
                CalculateMTVAmountResponseDTO calculateMTVAmountResponseDTO = gson.fromJson(data.getExtras().getString("calculateMTVAmountResponseDTO"), CalculateMTVAmountResponseDTO.class);

                // Vehicle is an inner class of MtvPaymentRequestDTO, so a DTO instance is needed
                // to create it.
                MtvPaymentRequestDTO dto = new MtvPaymentRequestDTO();
                vehicle = dto.new Vehicle();

                // Parameter codes are turned into integers with Integer.valueOf; a code that is
                // not a number throws NumberFormatException, which is not caught here.
                if (carCapacity != null) {
                    vehicle.setCapacity(Integer.valueOf(carCapacity.getParParamCode()));
                }

                if (engineSize != null) {
                    vehicle.setVolume(Integer.valueOf(engineSize.getParParamCode()));
                }

                if (cariableWeight != null) {
                    vehicle.setWeight(Integer.valueOf(cariableWeight.getParParamCode()));
                }

                // Type and model year are set unconditionally, so the reply must contain
                // selectedVehicleType and carModelYear.
                vehicle.setType(Integer.valueOf(selectedVehicleType.getParParamCode()));
                vehicle.setModel(Integer.valueOf(carModelYear));
                vehicle.setPlate(getPlateNumber());

                // DebtList is an inner class, so it is created through the parsed query result, or
                // through an empty one when no query has run.
                selectedInstallment = (paymentMTVResponseDTO != null ? paymentMTVResponseDTO : gson.fromJson("{}", GetPaymentMTVListResponseDTO.class)).new DebtList();
                // The installment gets fixed values: base tax code 9034, group code "01", debt id
                // "0" and main tax line "0".
                selectedInstallment.setBaseTaxCode("9034");
                if (isCorporation) {
                    selectedInstallment.setTaxNumber(userIdentityNo);
                } else {
                    selectedInstallment.setTCKN(userIdentityNo);
                }
                selectedInstallment.setName(userNameSurname);
                selectedInstallment.setSurName(userNameSurname);
                // openSummaryActivity looks up installmentExtras under this group code when it
                // builds the intent.
                selectedInstallment.setGroupCode("01");
                selectedInstallment.setDebtId("0");
                selectedInstallment.setMainTaxLine("0");
                // Only the exact string "1. Taksit" selects installment 1.
                if (selectedInstalmentType.equals("1. Taksit")) {
                    // The total includes interest, while the stored due amount does not:
                    // installment 500.00 with interest 7.50 gives a totalAmount of 507.50, a
                    // taxDueAmount of 500.00 and a payment count of 1.
                    totalAmount = BigDecimal.valueOf(calculateMTVAmountResponseDTO.getInstallment1Amount().getValue()).add(BigDecimal.valueOf(calculateMTVAmountResponseDTO.getTaxInterest1Amount().getValue()));

                    selectedInstallment.getTaxDueAmount().setValue(calculateMTVAmountResponseDTO.getInstallment1Amount().getValue());
                    selectedInstallment.getTaxDueAmount().getCurrency().setCode(calculateMTVAmountResponseDTO.getInstallment1Amount().getCurrency().getCode());
                    selectedInstallment.setPaymentCount(Long.valueOf(1));
                } else {
                    // Any other instalment type uses installment 2 and its interest the same way,
                    // with a payment count of 2.
                    totalAmount = BigDecimal.valueOf(calculateMTVAmountResponseDTO.getInstallment2Amount().getValue()).add(BigDecimal.valueOf(calculateMTVAmountResponseDTO.getTaxInterest2Amount().getValue()));

                    selectedInstallment.getTaxDueAmount().setValue(calculateMTVAmountResponseDTO.getInstallment2Amount().getValue());
                    selectedInstallment.getTaxDueAmount().getCurrency().setCode(calculateMTVAmountResponseDTO.getInstallment2Amount().getCurrency().getCode());
                    selectedInstallment.setPaymentCount(Long.valueOf(2));
                }

                // Because totalAmount is now set, onNextPressed keeps this value instead of
                // summing extras.
                isOfflinePayment = true;
                // Puts a new empty View under index 1 of the accordion's selected items and calls
                // containerHeaderClicked(2), so the flow goes straight to the sender step without
                // the installment list.
                accordion.getSelectedItems().put(1, new View(getContext()));
                accordion.containerHeaderClicked(2);
            }
        }
        // The superclass handler runs for every request code, after this one has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Packs the selection into an intent for PaymentMTVSummaryActivity. It is reached from
     * onNextPressed and from the confirmation dialog, and it needs selectedInstallment and
     * totalAmount to be non-null.
     */
    public void openSummaryActivity() {
        super.onNextPressed();

        Intent nextScreenIntent = new Intent(PaymentMTVActivity.this, PaymentMTVSummaryActivity.class);
        // Objects go as Gson JSON strings, while the account or card goes as
        // JSONObject.toString().
        nextScreenIntent.putExtra("selectedInstallment", new Gson().toJson(selectedInstallment));
        // Only one payment source is sent; the account wins when both are set.
        if (selectedAccount != null) {
            nextScreenIntent.putExtra("selectedAccount", selectedAccount.toString());
        } else if (selectedCard != null) {
            nextScreenIntent.putExtra("selectedCard", selectedCard.toString());
        }
        nextScreenIntent.putExtra("plateNumber", getPlateNumber().toString().toUpperCase(Util.getTRLocale()));
        nextScreenIntent.putExtra("selectedPeriod", new Gson().toJson(selectedPeriod));
        nextScreenIntent.putExtra("selectedPaymentType", new Gson().toJson(selectedPaymentTypeForCard));
        // The total goes as a double, converted from the BigDecimal at this point.
        nextScreenIntent.putExtra("totalAmount", totalAmount.doubleValue());
        nextScreenIntent.putExtra("trafficBeginDate", firstRegistrationDate);
        nextScreenIntent.putExtra("isOfflinePayment", isOfflinePayment);
        nextScreenIntent.putExtra("paymentMTVResponse", new Gson().toJson(paymentMTVResponseDTO));

        // extraDebts is added only when the installment's group has extras; the summary receives
        // them alongside the installment, whose total already includes them.
        if (installmentExtras.get(selectedInstallment.getGroupCode()) != null) {
            List<GetPaymentMTVListResponseDTO.DebtList> extraDebts = installmentExtras.get(selectedInstallment.getGroupCode());
            nextScreenIntent.putExtra("extraDebts", new Gson().toJson(extraDebts));
        }

        // The address from the declaration reply wins; when it is empty, the address built by
        // GetUserInfo is sent instead.
        nextScreenIntent.putExtra("userAddress", userAddress.equals("") ? userPredefinedAddress : userAddress);

        if (vehicle != null) {
            nextScreenIntent.putExtra("vehicle", new Gson().toJson(vehicle));
        }

        PaymentMTVActivity.this.startActivity(nextScreenIntent);
    }

    /**
     * Restyles the three step headers after a header tap. Everything is first greyed, steps that
     * already hold a choice show it with a red number, and the tapped step is shown in dark grey
     * with its default caption.
     */
    @Override
    public void onAccordionHeaderClick(int headerIndex) {

        beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

        senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

        paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

        // A non-empty plate turns the first header into a summary that shows the uppercased plate.
        if (!getPlateNumber().toString().equals("")) {
            beneficiaryButtonNo.setTextColor(Color.parseColor("#E81C26"));
            beneficiaryButtonCaption.setText("Araç:");
            beneficiaryButtonSelected.setText(getPlateNumber().toString().toUpperCase(Util.getTRLocale()));
            beneficiaryButtonSelected.setVisibility(View.VISIBLE);
        }

        // With an account chosen, the sender header shows branch name, additional number and
        // balance; choosing a card does not change this header.
        if (selectedAccount != null) {

            senderButtonNo.setTextColor(Color.parseColor("#E81C26"));
            senderButtonCaption.setText(getString(R.string.sender_short));
            senderButtonSelected.setText(accountListResponse.getBranchName((selectedAccount)));
            // A failed read of the additional number or the balance is printed and leaves the
            // previous text in place.
            try {
                senderButtonLastDigits.setText("- " + String.valueOf(accountListResponse.getAdditionalNumber(selectedAccount)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            senderButtonLastDigits.setVisibility(View.VISIBLE);

            try {
                senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedAccount)) + " " + accountListResponse.getAccountCurrency(selectedAccount));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            senderAccountBalance.setVisibility(View.VISIBLE);
        }

        // Reopening the plate step clears its summary, while the installment header keeps showing
        // the chosen amount if one exists.
        if (headerIndex == 0) {

            beneficiaryButtonCaption.setText(getResources().getString(R.string.car_info));
            beneficiaryButtonSelected.setText("");

            beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

            if (selectedInstallment != null) {
                paymentButtonCaption.setText(getResources().getString(R.string.payment_choose_short));
                paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

                paymentButtonNo.setTextColor(Color.parseColor("#E81C26"));
                // Shows the computed total when there is one, and otherwise the installment's own
                // due amount without extras.
                if (totalAmount != null) {
                    paymentButtonSelected.setText(Util.formatMoney(totalAmount.doubleValue()) + " " + selectedInstallment.getTaxDueAmount().getCurrency().getCode());
                } else {
                    paymentButtonSelected.setText(Util.formatMoney(selectedInstallment.getTaxDueAmount().getValue()) + " " + selectedInstallment.getTaxDueAmount().getCurrency().getCode());
                }
                paymentButtonSelected.setVisibility(View.VISIBLE);
            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.installment_info));
                paymentButtonSelected.setVisibility(View.INVISIBLE);
            }

        } else if (headerIndex == 1) {

            // Reopening the installment step hides its displayed amount and restores its default
            // caption.
            paymentButtonSelected.setVisibility(View.INVISIBLE);
            paymentButtonCaption.setText(getResources().getString(R.string.installment_info));

            paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

        } else if (headerIndex == 2) {

            // Reopening the sender step clears the sender summary and shows the installment amount
            // in the payment header, as in the plate-step case.
            senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
            senderButtonSelected.setText("");
            senderButtonLastDigits.setText("");
            senderAccountBalance.setVisibility(View.INVISIBLE);

            senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

            if (selectedInstallment != null) {

                paymentButtonCaption.setText(getResources().getString(R.string.payment_choose_short));
                paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

                paymentButtonNo.setTextColor(Color.parseColor("#E81C26"));
                if (totalAmount != null) {
                    paymentButtonSelected.setText(Util.formatMoney(totalAmount.doubleValue()) + " " + selectedInstallment.getTaxDueAmount().getCurrency().getCode());
                } else {
                    paymentButtonSelected.setText(Util.formatMoney(selectedInstallment.getTaxDueAmount().getValue()) + " " + selectedInstallment.getTaxDueAmount().getCurrency().getCode());
                }
                paymentButtonSelected.setVisibility(View.VISIBLE);
            } else {
                paymentButtonCaption.setText(getResources().getString(R.string.installment_info));
                paymentButtonSelected.setVisibility(View.INVISIBLE);
            }
        }

        // The balance stays visible only while an account is chosen and the step being reopened is
        // not the sender step.
        if (selectedAccount != null && headerIndex != 2) {
            senderAccountBalance.setVisibility(View.VISIBLE);
        } else {
            senderAccountBalance.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the card tab with one 110 dp row per card that passes the debt and status filter.
     * Each row shows the card type name, type label, number, holder and current debt, with a card
     * image picked by style. A card that throws is logged and skipped, and each row gets its
     * JSONObject as tag and routes clicks to cellSelected.
     */
    @SuppressLint("NewApi")
    public void fillCardContainer(List<JSONObject> jObjList, LinearLayout mainContainer, CardListResponseDTO response) throws JSONException {
        mainContainer.removeAllViews();

        try {
            for (JSONObject jCardInfo : jObjList) {
                // The inner try limits a failure to the card being drawn; the loop continues with
                // the next card.
                try {
                // skip cards without debt unless their status is "N"
                if ((CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) == 0 && response.getCurrentDebitLocalCurrency(jCardInfo) == 0) && !response.getCardStatus(jCardInfo).equals("N")) {
                    continue;
                }

                LayoutInflater layoutInflater = getLayoutInflater();
                // Rows are inflated without a parent and get explicit 110 dp height params with
                // zero margins.
                RelativeLayout v = (RelativeLayout) layoutInflater.inflate(R.layout.item_card_info_for_payments, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dpToPx(110, getContext()));

                lp.setMargins(0, 0, 0, 0);
                v.setLayoutParams(lp);

                TextView cardNameTxt = (TextView) v.findViewById(R.id.tv_card_name_txt);
                Util.changeFontGothamBook(cardNameTxt, getApplicationContext(), Typeface.NORMAL);

                TextView cardName = (TextView) v.findViewById(R.id.tv_card_name);
                Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);

                TextView cardUserName = (TextView) v.findViewById(R.id.tv_card_user);
                Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);

                TextView cardNumber = (TextView) v.findViewById(R.id.tv_card_number);
                Util.changeFontGothamLight((cardNumber), getApplicationContext(), Typeface.NORMAL);

                TextView cardBalancerTxt = (TextView) v.findViewById(R.id.tv_cards_balance_txt);
                Util.changeFontGothamLight((cardBalancerTxt), getApplicationContext(), Typeface.NORMAL);

                TextView cardBalanceOrDebit = (TextView) v.findViewById(R.id.tv_cards_balance);
                Util.changeFontGothamBook((cardBalanceOrDebit), getApplicationContext(), Typeface.NORMAL);

                FrameLayout layout = (FrameLayout) v.findViewById(R.id.fl_uline);

                cardNameTxt.setText(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(jCardInfo)));

                String cardTypeValue = MyCardsModel.returnCardType(response.getCardStatus(jCardInfo), response.getMainOrAdditionalCard(jCardInfo), response.getCurrentDebitLocalCurrency(jCardInfo), CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo), response.getCardSubStatus(jCardInfo));

                // The label from MyCardsModel.returnCardType is shown unless it is null or the
                // card's virtual flag is "Y".
                if (cardTypeValue != null && !response.getVirtualCardFlag(jCardInfo).equals("Y")) {
                    cardName.setText(cardTypeValue);
                }

                // The display branch depends on the main or additional flag. "A" and "E" cards get
                // their own layouts when the sub-status is not GC; all other cards, including A
                // and E cards with sub-status GC, are styled only when they have debt and
                // sub-status GC.
                if ((response.getMainOrAdditionalCard(jCardInfo).equals("A")) && (!response.getCardSubStatus(jCardInfo).equals("GC"))) {

                    cardBalancerTxt.setText("Güncel Borç");
                    cardUserName.setVisibility(View.GONE);
                    cardName.setVisibility(View.GONE);
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(jCardInfo)));

                    // The debt text comes from one of the two currencies: local when both are
                    // non-zero or only local is, and foreign with its code when only foreign is;
                    // when both are zero, none of the three cases sets it.
                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {

                        cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + " " + response.getCurrentDebitLocalCurrencyCode(jCardInfo));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) == 0.00) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo)) + " " + response.getCurrentDebitForeignCurrencyCode(jCardInfo));

                    }

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) == 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + response.getCurrentDebitLocalCurrencyCode(jCardInfo));

                    }

                    // The debt colour ends up as #E64D58 whichever case applied.
                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                } else if (response.getMainOrAdditionalCard(jCardInfo).equals("E") && (!response.getCardSubStatus(jCardInfo).equals("GC"))) {

                    cardBalancerTxt.setText("Güncel Borç");
                    cardName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                    cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(jCardInfo)));

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {

                        cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + " " + response.getCurrentDebitLocalCurrencyCode(jCardInfo));
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    }

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) == 0.00) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                        cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo)) + " " + response.getCurrentDebitForeignCurrencyCode(jCardInfo));

                    }

                    if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) == 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {
                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + response.getCurrentDebitLocalCurrencyCode(jCardInfo));

                    }

                    cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    // The holder name is hidden for card type names containing "nfc" or "NFC" and
                    // for virtual cards, and shown for all other cards.
                    if (CardListResponseDTO.getCardTypeName(jCardInfo).contains("nfc") || CardListResponseDTO.getCardTypeName(jCardInfo).contains("NFC") || response.getVirtualCardFlag(jCardInfo).equals("Y")) {
                        cardUserName.setVisibility(View.GONE);
                    } else {
                        cardUserName.setText(CardListResponseDTO.getCardHolderFullName(jCardInfo));
                        cardUserName.setVisibility(View.VISIBLE);
                    }

                } else if (!(CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) == 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) == 0.00)) {

                    // Cards with sub-status GC get greyed labels and a red name, with the debt
                    // picked by the same currency rules and the holder name hidden.
                    if (response.getCardSubStatus(jCardInfo).equals("GC")) {

                        cardName.setTextColor(Color.parseColor("#D80000"));
                        cardNameTxt.setTextColor(Color.parseColor("#BABABA"));
                        cardNumber.setTextColor(Color.parseColor("#BABABA"));
                        cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));

                        cardBalancerTxt.setText("Güncel Borç");
                        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(jCardInfo)));

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {

                            cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + " " + response.getCurrentDebitLocalCurrencyCode(jCardInfo));

                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) != 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) == 0.00) {

                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                            cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo)) + " " + response.getCurrentDebitForeignCurrencyCode(jCardInfo));

                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(jCardInfo) == 0.00 && response.getCurrentDebitLocalCurrency(jCardInfo) != 0.00) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                            cardBalanceOrDebit.setText(Util.formatMoney(response.getCurrentDebitLocalCurrency(jCardInfo)) + response.getCurrentDebitLocalCurrencyCode(jCardInfo));

                        }
                        cardUserName.setVisibility(View.GONE);
                    }
                }

                ImageView cardImage = (ImageView) v.findViewById(R.id.iv_card_type);
                // Sub-status GC selects the disabled variant of each style's image, and a style
                // not listed keeps the layout's image; in both branches the row is added to the
                // container here.
                if (!response.getCardSubStatus(jCardInfo).equals("GC")) {
                    if (response.getCardStyle(jCardInfo).equals("VC")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic);
                    } else if (response.getCardStyle(jCardInfo).equals("VCM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic);
                    } else if (response.getCardStyle(jCardInfo).equals("VG")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold);
                    } else if (response.getCardStyle(jCardInfo).equals("VGM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold);
                    } else if (response.getCardStyle(jCardInfo).equals("VP")) {
                        cardImage.setImageResource(R.drawable.kart_visa_platinum);
                    } else if (response.getCardStyle(jCardInfo).equals("MG")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold);
                    } else if (response.getCardStyle(jCardInfo).equals("MGK")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold);
                    } else if (response.getCardStyle(jCardInfo).equals("MC")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (response.getCardStyle(jCardInfo).equals("MCK")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (response.getCardStyle(jCardInfo).equals("MCM")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic);
                    } else if (response.getCardStyle(jCardInfo).equals("MP")) {
                        cardImage.setImageResource(R.drawable.kart_master_platinum);
                    } else if (response.getCardStyle(jCardInfo).equals("VB")) {
                        cardImage.setImageResource(R.drawable.kart_business);
                    }
                    // The "normal" and "closed" tags are replaced by the card's JSONObject at the
                    // end of the iteration, and that JSONObject is the tag cellSelected reads.
                    v.setTag("normal");
                    mainContainer.addView(v);
                    mainContainer.refreshDrawableState();


                } else if (response.getCardSubStatus(jCardInfo).equals("GC")) {

                    if (response.getCardStyle(jCardInfo).equals("VC")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("VCM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("VG")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("VGM")) {
                        cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("VP")) {
                        cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MG")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MGK")) {
                        cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MC")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MCK")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MCM")) {
                        cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("MP")) {
                        cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
                    } else if (response.getCardStyle(jCardInfo).equals("VB")) {
                        cardImage.setImageResource(R.drawable.kart_business_disabled);
                    }
                    v.setTag("closed");
                    mainContainer.addView(v);
                    mainContainer.refreshDrawableState();
                }

                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cellSelected(v);
                    }
                });
                // cellSelected and openPaymentTypeSelection cast this tag to JSONObject and store
                // it as selectedCard.
                v.setTag(jCardInfo);
                } catch (Exception ex) {
                    // Per-card failures are only logged at verbose level, so a card can be missing
                    // from the list without any message to the user.
                    Log.v("MyCardsActivity openCardsList", String.valueOf(ex.getMessage()));
                }
            }
        } catch (Exception ex) {
            // An exception outside a single card's row ends the loop.
            Log.v("MyCardsActivity openCardsList", String.valueOf(ex.getMessage()));
        }

    }

    /**
     * Joins the three parts with spaces removed, e.g. "06", " ab" and "123" give "06ab123"; case
     * is left as typed, so callers that need upper case apply it themselves.
     */
    private String getPlateNumber() {
        return plateNumber1.getText().toString().replace(" ", "") + plateNumber2.getText().toString().replace(" ", "") + plateNumber3.getText().toString().replace(" ", "");
    }

    /**
     * Checks lengths only, not which characters are used; every rule is evaluated, and any failure
     * makes the result false.
     */
    private boolean plateCheck() {

        boolean check = true;

        // First part: "34" passes, while "3" and "00" fail.
        if (!(plateNumber1.getText().toString().replace(" ", "").length() == 2) || plateNumber1.getText().toString().replace(" ", "").equals("00")) {
            check = false;
        }

        // Second part must have 1 to 3 characters, so an empty field or "ABCD" fails.
        if ((plateNumber2.getText().toString().replace(" ", "").length() <= 0) || (plateNumber2.getText().toString().replace(" ", "").length() > 3)) {
            check = false;
        }

        // Third part must have 1 to 5 characters, so "123456" fails.
        if ((plateNumber3.getText().toString().replace(" ", "").length() <= 0) || (plateNumber3.getText().toString().replace(" ", "").length() > 5)) {
            check = false;
        }

        return check;
    }

    /**
     * Asks for confirmation when isAmountValid returned 0. The yes button opens the summary; the
     * no button only closes the dialog and leaves the selection as it is.
     */
    public void showKMHApproveDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the comp_logout_dialog layout, with its title and text replaced below.
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

        RelativeLayout rl_no = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout rl_yes = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(rl_no, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(rl_yes, getContext(), Typeface.NORMAL);

        title.setText(R.string.warning);
        txt.setText(R.string.kmh_approve_dialog);

        rl_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSummaryActivity();
            }
        });

        rl_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Offers the declaration flow. taxNotFound is true when the query found no debt and false when the
     * user tapped the button; only the message differs.
     */
    public void showPayWithDecleration(boolean taxNotFound) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

        RelativeLayout rl_no = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout rl_yes = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        TextView rightButtonText = ((TextView) dialog.findViewById(R.id.tv_right_text));
        // Only the right button's text is changed; the left button keeps the text from the layout.
        rightButtonText.setText(getString(R.string.continue_txt));

        Util.changeFontGothamBookViewGroup(rl_no, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(rl_yes, getContext(), Typeface.NORMAL);

        title.setText(R.string.pay_with_decleration);
        if (taxNotFound) {
            txt.setText(R.string.pay_with_decleration_question1);
        } else {
            txt.setText(R.string.pay_with_decleration_question2);
        }

        rl_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The declaration screen gets the plate as typed without spaces, the selected
                // period as JSON and the address from GetUserInfo; its reply comes back through
                // onActivityResult with request code 1.
                Intent i = new Intent(getContext(), PaymentMTVDeclerationActivity.class);
                i.putExtra("plateNumber", getPlateNumber());
                i.putExtra("selectedPeriod", new Gson().toJson(selectedPeriod));
                i.putExtra("userAddress", userPredefinedAddress);
                PaymentMTVActivity.this.startActivityForResult(i, 1);
            }
        });

        rl_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Gives every tab indicator the same background drawable; with the two tabs added in onCreate,
     * that sets two backgrounds.
     */
    private void initTabsAppearance(TabWidget mTabWidget) {
        for (int i = 0; i < mTabWidget.getChildCount(); i++) {
            mTabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * Sets tab titles to light grey at 16 sp. setAllCaps is called only from API 14 on, hence the
     * NewApi suppression; older versions get centred layout params instead.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        TextView tv;
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // Each default tab indicator holds its label in a view with id android.R.id.title, and
            // the colour and size are applied to that view.
            tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }

            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
