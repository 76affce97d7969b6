/*
 * Runs a three-tab flow for opening a time deposit. The customer picks a currency and a source
 * account, enters an amount and a term, and gets an interest quote. The customer then chooses what
 * happens at maturity before a summary screen opens. AccountListRequestTask loads the accounts
 * once and splits them into per-currency lists, and fillContainer reads those lists for both the
 * first and the third tab. Tapping a source account moves to the second tab and starts two
 * requests: one fills the type and term spinners and the day range, the other's result also feeds
 * controlMinMax to set the amount bounds. A valid term and amount trigger
 * CalculateInterestRateRequestTask, or for gold a limit check and a CONFIRM call first. Most state
 * lives in activity fields that listeners and async tasks write and sendSummaryScreen later reads.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.requestdto.OpenTimeDepositAccountInterestPeriodTypesDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.LimitType;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for showLoading, hideLoading, setNextButtonActive, setNextButtonPassive
 * and executeTask, and overrides its onNextPressed and cellSelected hooks. The tab tags tag1, tag2
 * and tag3 are the keys that onNextPressed and the tab listener switch on.
 */
public class OpenTimeDepositAccountActivity extends BaseActivity {

    /**
     * Set in AccountListRequestTask.onPostExecute before any per-currency list gets entries.
     * fillContainer reads account type, currency, branch and balances through it, and its loop
     * never runs while this is null.
     */
    private AccountListResponseDTO accountListResponse;
    private TabHost tabs;
    private RelativeLayout tryCurrencyButton;
    private RelativeLayout usdCurrencyButton;
    private RelativeLayout eurCurrencyButton;
    private RelativeLayout gbpCurrencyButton;
    private RelativeLayout chfCurrencyButton;
    private RelativeLayout goldButton;
    private Button calculate;
    private LinearLayout accountTypeSelection;
    private LinearLayout currencyList;
    private LinearLayout beneficiaryContainer, beneficiaryContainerTab3;
    private TextView firstHeader;
    private LinearLayout type1, type2, type3;
    private LinearLayout tab3FirstLinear, tab3SecondLinear;

    /**
     * selectedBeneficiary is the source account chosen on the first tab. selectedBeneficiaryTab3
     * is the account picked on the third tab to receive the money at maturity, and it is sent on
     * only when isTab3 is true.
     */
    private JSONObject selectedBeneficiary;
    private JSONObject selectedBeneficiaryTab3;
    /**
     * Branch object of selectedBeneficiary, re-read from it in sendSummaryScreen and in the open
     * request tasks just before use.
     */
    private JSONObject branchJson;
    /**
     * Raw responses of the term type and term list services. responseForListJson is what
     * addJsonInfoFromList searches when a term is picked from the list spinner.
     */
    private JSONObject responseJson;
    private JSONObject responseForListJson;
    /**
     * accountTypeText is the long label shown on the second tab and sent to the summary.
     * accountTypeTextSmall is the code set by the currency buttons: TRY, USD, EUR, GBP, CHF, or
     * A02 from the gold button. That code drives the amount suffix, the validation branches and
     * the service calls, and it stays null until a currency button is pressed.
     */
    private String accountTypeText;
    private String accountTypeTextSmall;
    /**
     * Term type letter sent to the services. The type spinner sets G for Gün, A for Ay, Y for Yıl
     * and D for Dönem Ödemeli, and addJsonInfoFromList overwrites it with the Type of the chosen
     * period.
     */
    private String interestType;
    /**
     * Description chosen on the type spinner, or Gün set directly by the gold button. The
     * listeners compare it with Gün, Ay, Yıl and Dönem Ödemeli, and the prompt entry matches none
     * of them.
     */
    private String selectedType;
    /**
     * selectedList is the description picked on the term list spinner. listTemp points at the
     * month, year or period array that matches selectedType, so a spinner position maps back to a
     * description.
     */
    private String selectedList;
    private String[] listTemp;
    /**
     * Text of the maturity option chosen on the third tab, taken from a string resource by the
     * type1, type2 or type3 click.
     */
    private String prolongationDescription;
    /**
     * interestRateString and endDate come from the last successful quote and are forwarded by
     * sendSummaryScreen.
     */
    private String interestRateString;
    private String endDate;
    private String amount;
    private String interestPeriodDescription;
    /**
     * Formatted in CalculateInterestRateRequestTask when the last quote was requested, so it
     * reflects the quote time, not the time the summary opens.
     */
    private String startDate;
    /**
     * Term value sent with the quote as text. It is the day count for day terms, the ProductName
     * of the matched period otherwise, and empty for D periods.
     */
    private String productName;
    /**
     * Default amount bounds, used until controlMinMax replaces them. The maxima are read with
     * Long.parseLong; 999999999999999999 is below Long.MAX_VALUE (about 9.22e18), so it parses
     * without overflow.
     */
    private String localMin = "25";
    private String localMax = "999999999999999999";
    private String foreignMax = "999999999999999999";
    private String foreignMin = "0";
    /**
     * Spinner contents built by toStringArr, each ending with a prompt entry. listForPeriodType
     * ends with Vade Süresi Türü and listForPeriodList with Vade Süresi; the month, year and
     * period arrays end with their Seçiniz prompts.
     */
    private String[] listForPeriodType;
    private String[] listForPeriodList;
    private String[] listForPeriodListYear;
    private String[] listForPeriodListPeriod;
    private String[] listForPeriodListMonth;

    private MoneyEditText amountText;
    private TextView interestRate;
    private TextView interestAmount;
    private TextView accountTypeTextView;
    private TextView interestRatesButton;
    private Spinner interestPeriodType;
    private Spinner interestPeriodList;
    private EditText dayCount;

    /**
     * Highlight frames of tapped cells. lastSelectedRed remembers the previous one so only one
     * frame is visible at a time; the single field is shared by the first-tab and third-tab lists.
     */
    private FrameLayout selectedRed;
    private FrameLayout lastSelectedRed = null;
    /**
     * Per-currency account lists, filled only with accounts at the customer's main branch.
     * accountListAll keeps the whole response list.
     */
    private List<JSONObject> accountListTry;
    private List<JSONObject> accountListUsd;
    private List<JSONObject> accountListEur;
    private List<JSONObject> accountListGbp;
    private List<JSONObject> accountListChf;
    private List<JSONObject> accountListAll;
    private List<JSONObject> accountListA02;
    /**
     * Number of main-branch accounts per currency. A currency button is made visible only when its
     * count is above zero.
     */
    private int tryCount = 0;
    private int usdCount = 0;
    private int eurCount = 0;
    private int gbpCount = 0;
    private int chfCount = 0;
    private int goldCount = 0;
    private int a02Count = 0;
    /**
     * Set by removeNull to the count of entries it kept. toStringArr reads it right after each
     * call to size the array and place the prompt, so it holds only for the latest call.
     */
    private int listSize =0;
    /**
     * Inclusive day range taken from the G periods, used for the dayCount hint and the calculate
     * button's range check. Both stay 0 until the term list arrives, so until then only a count of
     * 0 passes.
     */
    private int smallDay =0;
    private int bigDay =0;
    /**
     * Term length sent with the quote and open requests: the day count for G terms, otherwise the
     * Value of the matched period.
     */
    private int interestPeriod;
    /**
     * PeriodPayment of the matched period; day terms reset it to 0.
     */
    private int periodPaymentType =0;
    /**
     * Maturity option chosen on the third tab: 1, 2 or 3 for type1, type2 and type3.
     */
    private int tab3Type;

    /**
     * Last parsed day count. An empty field leaves the previous value in place, starting from 0.
     */
    private Integer dayCountControl =0;
    /**
     * Branch codes of the source account and of the maturity account. cellSelected requires them
     * to be equal before it opens the summary.
     */
    private Integer tab1BranchCode =0;
    private Integer tab3BranchCode =0;

    /**
     * Value at maturity from the last quote, forwarded as AmountEndDate.
     */
    private Double amountEndDate;
    /**
     * Available balance of the chosen source account, checked against the amount on the second
     * tab. It stays null until a source account is tapped.
     */
    private Double amountForControl;

    /**
     * Shared by both spinners' selection listeners. The first selection event from either spinner
     * only clears the flag; every later event is handled.
     */
    private boolean firstSelectInstallment = true;
    /**
     * Makes dayCount's focus listener ignore its first change and any change while the field is
     * empty, so parsing runs only on non-empty text.
     */
    private boolean firstSelectDayCount = true;
    private boolean isDate = false;
    /**
     * True while the third-tab account list is in use, so cellSelected treats a tapped cell as the
     * maturity account. Showing the second tab resets it to false.
     */
    private boolean isTab3 = false;
    private boolean isPeriodPayment = false;

    /**
     * Binds the views and hides every currency button until the account list shows which
     * currencies exist. Then it creates the three tabs with the later two disabled, wires all
     * listeners, and starts the account list request last.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_timed_account);
        setNewTitleView(getString(R.string.new_timed_account), "Devam", true);

        // Created before any task runs, so the account task can append to them and fillContainer
        // can iterate them even when they are empty.
        accountListTry = new ArrayList<JSONObject>();
        accountListUsd = new ArrayList<JSONObject>();
        accountListEur = new ArrayList<JSONObject>();
        accountListGbp = new ArrayList<JSONObject>();
        accountListChf = new ArrayList<JSONObject>();
        accountListAll = new ArrayList<JSONObject>();
        accountListA02 = new ArrayList<JSONObject>();

        screenBlock(false);

        tryCurrencyButton = (RelativeLayout) findViewById(R.id.rl_try_currency);
        usdCurrencyButton = (RelativeLayout) findViewById(R.id.rl_usd_currency);
        eurCurrencyButton = (RelativeLayout) findViewById(R.id.rl_eur_currency);
        gbpCurrencyButton = (RelativeLayout) findViewById(R.id.rl_gbp_currency);
        chfCurrencyButton = (RelativeLayout) findViewById(R.id.rl_chf_currency);
        goldButton = (RelativeLayout) findViewById(R.id.rl_gold);
        calculate = (Button) findViewById(R.id.b_calculate);
        calculate.setVisibility(View.GONE);

        type1 = (LinearLayout) findViewById(R.id.ll_timed_account_type_1);
        type2 = (LinearLayout) findViewById(R.id.ll_timed_account_type_2);
        type3 = (LinearLayout) findViewById(R.id.ll_timed_account_type_3);

        tab3FirstLinear = (LinearLayout) findViewById(R.id.ll_open_time_tab3_types);
        tab3SecondLinear = (LinearLayout) findViewById(R.id.ll_open_time_tab3_accounts);

        interestRatesButton = (TextView) findViewById(R.id.tv_interest_rate_button);
        interestRate = (TextView) findViewById(R.id.tv_interest_rate);
        accountTypeTextView = (TextView) findViewById(R.id.tv_account_type_text);
        interestAmount = (TextView) findViewById(R.id.tv_expiration_end_price);
        dayCount = (EditText) findViewById(R.id.et_expiration_count);
        accountTypeSelection = (LinearLayout) findViewById(R.id.ll_all_currency_list);
        currencyList = (LinearLayout) findViewById(R.id.ll_all_currencies);
        beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_currency_container);
        beneficiaryContainerTab3 = (LinearLayout) findViewById(R.id.ll_tab3_currency_container);
        interestPeriodType = (Spinner) findViewById(R.id.s_expiration_type);
        interestPeriodList = (Spinner) findViewById(R.id.s_expiration_count);
        firstHeader = (TextView) findViewById(R.id.tv_choose_currency);
        // The next button stays passive until a step is completed or a quote succeeds.
        setNextButtonPassive();

        amountText = (MoneyEditText) findViewById(R.id.f_amount_text);
        amountText.setRightText("TRY");

        // gizlenmesi istenen buttonlar
        Util.changeFontGothamLight(tryCurrencyButton, this, Typeface.NORMAL);
        // All currency buttons start hidden; AccountListRequestTask shows those with at least one
        // main-branch account.
        tryCurrencyButton.setVisibility(View.GONE);
        usdCurrencyButton.setVisibility(View.GONE);
        eurCurrencyButton.setVisibility(View.GONE);
        gbpCurrencyButton.setVisibility(View.GONE);
        chfCurrencyButton.setVisibility(View.GONE);
        goldButton.setVisibility(View.GONE);

        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabs = (TabHost) findViewById(R.id.tabhost_new_timed_account);
        tabs.setup();
        // The tag strings are matched in the tab listener and in onNextPressed, and the tabs sit
        // at indices 0, 1 and 2 for setCurrentTab.
        TabHost.TabSpec spec = tabs.newTabSpec("tag1");
        spec.setContent(R.id.fl_account_selection);
        spec.setIndicator("Hesap Seçimi");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("tag2");
        spec.setContent(R.id.fl_deposit_information);
        spec.setIndicator("Mevduat Bilgileri");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("tag3");
        spec.setContent(R.id.fl_pull_date);
        spec.setIndicator("Vade Sonu");
        tabs.addTab(spec);

        initTabsAppearance(tabs.getTabWidget());
        setTabColor(tabs);

        firstHeader.setText(R.string.choose_currency_for_timed);
        // Only the first tab can be tapped at start. The second is enabled in onNextPressed during
        // the amount step, and the third is never enabled, so it is reached only through
        // setCurrentTab.
        tabs.getTabWidget().getChildTabViewAt(2).setEnabled(false);
        tabs.getTabWidget().getChildTabViewAt(1).setEnabled(false);

        // Runs on every tab switch, including the switches made by setCurrentTab in onNextPressed,
        // and first makes next passive.
        tabs.setOnTabChangedListener(new OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                setNextButtonPassive();
                // Going back to the first tab hides day entry and the calculate button unless gold
                // is selected. accountTypeTextSmall must already be set by then.
                if (tabId.equals("tag1")) {
                    if(!accountTypeTextSmall.equals("A02")) {
                        dayCount.setVisibility(View.GONE);
                        calculate.setVisibility(View.GONE);
                    }
                }

                else if (tabId.equals("tag2")) {
                    // Re-entering the second tab restores the currency suffix and drops the
                    // third-tab mode, so a later tap is read as a source account.
                    amountText.setRightText(accountTypeTextSmall);
                    isTab3 = false;
                }

                else if (tabId.equals("tag3")) {
                    // Reaching the third tab runs onNextPressed's tag3 branch, which requests the
                    // prolongation options. The following call then turns next passive again,
                    // undoing that branch's setNextButtonActive.
                    onNextPressed();
                    setNextButtonPassive();
                }
            }
        });

        amountText.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The nested conditions reduce to "suffix differs from the currency code": the
                // suffix is reset only then, whether or not an amount is entered.
                if (!amountText.getRightText().equals(accountTypeTextSmall)
                        || !amountText.getAmount().equals("")) {
                    if (!amountText.getRightText().equals(accountTypeTextSmall)
                            || amountText.getAmount().equals("")) {
                        amountText.setRightText(accountTypeTextSmall);
                    }
                }

                amountText.getAmountEditText().post(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
                // Any focus change moves the term list to position getCount() and makes next
                // passive, so a term must be chosen again before a new quote.
                interestPeriodList.setSelection(interestPeriodList.getCount());
                setNextButtonPassive();
            }
        });

        amountText.getAmountEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Every keystroke in the amount likewise moves the term list to position
                        // getCount() and makes next passive, so no quote stays active for a
                        // changed amount.
                        interestPeriodList.setSelection(interestPeriodList
                                .getCount());
                        setNextButtonPassive();
                    }
                });

        amountText.getAmountEditText().setOnEditorActionListener(
                new OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Next and Done both just close the keyboard. Returning true marks the
                        // action as handled, so the editor does not move focus on its own.
                        switch (actionId & EditorInfo.IME_MASK_ACTION) {
                            case EditorInfo.IME_ACTION_NEXT:
                                closeKeyboard();
                                break;
                            case EditorInfo.IME_ACTION_DONE:
                                closeKeyboard();
                                break;
                        }
                        return true;
                    }
                });

        // Acts only while day entry is visible. It applies the day range check, then the currency
        // bounds, then sends a request: gold goes to the limit check and other currencies straight
        // to the quote.
        calculate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dayCount.getVisibility() == View.VISIBLE) {

                    // An empty field keeps the previous dayCountControl, which starts as 0.
                    if (!dayCount.getText().toString().equals("")) {
                        dayCountControl = Integer.valueOf(dayCount.getText().toString());
                    }

                    // The range is inclusive. With a range of 32 to 181, the test is x > 31 and x
                    // < 182, so 32 and 181 pass while 31 and 182 fail.
                    if (dayCountControl > (smallDay - 1) && dayCountControl < (bigDay + 1) && dayCountControl != null) {

                        // Day terms use the count itself as productName and build their
                        // description as the count followed by Gün.
                        productName = String.valueOf(dayCountControl);
                        // The open request and the summary read the term from these fields.
                        interestPeriod = dayCountControl;
                        interestPeriodDescription = dayCountControl + " Gün";

                        // TRY amounts use the local bounds and other non-gold currencies the
                        // foreign ones, while gold skips both here and is checked by
                        // getGoldTermDepositLimit. Example: with localMin 25, an amount of 20
                        // shows the too-low dialog and nothing is sent.
                        if (accountTypeTextSmall.equals("TRY") && amountText.getValue() < Integer.parseInt(localMin)) {

                            CommonDialog.showDialog(
                                    getContext(),
                                    "Uyarı",
                                    "Girilen tutar " + localMin + " " + accountTypeTextSmall
                                            + " den az olamaz.", getAssets());

                        } else if (accountTypeTextSmall.equals("TRY") && amountText.getValue() > Long.parseLong(localMax)) {

                            CommonDialog.showDialog(
                                    getContext(),
                                    "Uyarı",
                                    "Girilen tutar " + localMax + " " + accountTypeTextSmall
                                            + " den çok olamaz.", getAssets());

                        } else if (!accountTypeTextSmall.equals("A02") && !accountTypeTextSmall.equals("TRY") && amountText.getValue() < Integer.parseInt(foreignMin)) {

                            CommonDialog.showDialog(
                                    getContext(),
                                    "Uyarı",
                                    "Girilen tutar " + foreignMin + " " + accountTypeTextSmall
                                            + " den az olamaz.", getAssets());

                        } else if (!accountTypeTextSmall.equals("A02") && !accountTypeTextSmall.equals("TRY") && amountText.getValue() > Long.parseLong(foreignMax)) {

                            CommonDialog.showDialog(
                                    getContext(),
                                    "Uyarı",
                                    "Girilen tutar " + foreignMax + " " + accountTypeTextSmall
                                            + " den az olamaz.", getAssets());

                        } else {
                            // Gold goes through the limit check, which leads to the CONFIRM call
                            // and then the quote; other currencies request the quote directly.
                            if(accountTypeTextSmall.equals("A02"))
                                executeTask(new getGoldTermDepositLimit());
                            else
                                executeTask(new CalculateInterestRateRequestTask());
                        }
                    } else {
                        // An out-of-range day count only zeroes the displayed amount and rate;
                        // nothing is sent.
                        interestAmount.setText(Util.formatMoney(0.00)
                                + accountTypeTextSmall);
                        interestRate.setText("Faiz Oranı: % 0");
                    }
                }
            }
        });

        // Each currency button hides the currency chooser, shows the account list filled with that
        // currency's accounts, and sets both labels. The code set here decides every later branch
        // that compares accountTypeTextSmall.
        tryCurrencyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    accountTypeSelection.setVisibility(View.GONE);
                    currencyList.setVisibility(View.VISIBLE);
                    accountTypeText = "Vadeli TRY";
                    accountTypeTextSmall = "TRY";
                    amountText.setRightText("TRY");
                    fillContainer(accountListTry, beneficiaryContainer, 2);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });

        usdCurrencyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    accountTypeSelection.setVisibility(View.GONE);
                    currencyList.setVisibility(View.VISIBLE);
                    accountTypeText = "Vadeli USD";
                    accountTypeTextSmall = "USD";
                    amountText.setRightText("USD");
                    fillContainer(accountListUsd, beneficiaryContainer, 2);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });

        eurCurrencyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    accountTypeSelection.setVisibility(View.GONE);
                    currencyList.setVisibility(View.VISIBLE);
                    accountTypeText = "Vadeli EUR";
                    accountTypeTextSmall = "EUR";
                    amountText.setRightText("EUR");
                    fillContainer(accountListEur, beneficiaryContainer, 2);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });

        gbpCurrencyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    accountTypeSelection.setVisibility(View.GONE);
                    currencyList.setVisibility(View.VISIBLE);
                    accountTypeText = "Vadeli GBP";
                    accountTypeTextSmall = "GBP";
                    amountText.setRightText("GBP");
                    fillContainer(accountListGbp, beneficiaryContainer, 2);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });

        chfCurrencyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    accountTypeSelection.setVisibility(View.GONE);
                    currencyList.setVisibility(View.VISIBLE);
                    accountTypeText = "Vadeli CHF";
                    accountTypeTextSmall = "CHF";
                    amountText.setRightText("CHF");
                    fillContainer(accountListChf, beneficiaryContainer, 2);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });

        // Besides listing gold accounts, this sends a START request to the gold deposit service
        // and sets up a day term directly. The type spinner is hidden, day entry and calculate are
        // shown, and selectedType and interestType become Gün and G.
        goldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli Altın";
                accountTypeTextSmall = "A02";
                amountText.setRightText("A02");

                try {
                    executeTask(new openGoldTermDepositAccountRequestTask(MethodType.START));
                    fillContainer(accountListA02, beneficiaryContainer, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                accountTypeText = "Vadeli Altın";
                interestPeriodList.setVisibility(View.GONE);
                dayCount.setVisibility(View.VISIBLE);
                calculate.setVisibility(View.VISIBLE);
                selectedType = "Gün";
                interestType = "G";
                type2.setVisibility(View.VISIBLE);
                interestPeriodType.setVisibility(View.GONE);
            }
        });

        // Opens the interest rate table for the chosen currency code, which is still null if no
        // currency was picked.
        interestRatesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent nextScreenIntent = new Intent(getApplicationContext(), InterestRatesTableActivity.class);
                nextScreenIntent.putExtra("Currency", accountTypeTextSmall);
                startActivity(nextScreenIntent);
            }
        });

        // Touching the type spinner resets it to position 0 before the dropdown opens. Returning
        // false lets the spinner still handle the touch.
        interestPeriodType.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                interestPeriodType.setSelection(0);
                return false;
            }
        });

        interestPeriodType.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (!firstSelectInstallment) {

                    if (position == listForPeriodType.length + 1) {
                    } else {

                        // Any new type drops the previous quote: the result fields are zeroed and
                        // next goes passive before the views are switched.
                        setNextButtonPassive();
                        interestAmount.setText(Util.formatMoney(0.00) + accountTypeTextSmall);
                        interestRate.setText("Faiz Oranı: % 0");
                        // The prompt Vade Süresi Türü is also a valid position. It matches none of
                        // the branches below, so picking it only leaves the zeroed display.
                        selectedType = listForPeriodType[position].toString();

                        // Day terms replace the term list with the free day field and the
                        // calculate button.
                        if (selectedType.equals("Gün")) {
                            interestPeriodList.setVisibility(View.GONE);
                            dayCount.setVisibility(View.VISIBLE);
                            calculate.setVisibility(View.VISIBLE);
                            interestType = "G";
                            type2.setVisibility(View.VISIBLE);
                        }
                        if (selectedType.equals("Ay")) {
                            interestType = "A";
                            interestPeriodList.setVisibility(View.VISIBLE);
                            dayCount.setVisibility(View.GONE);
                            calculate.setVisibility(View.GONE);
                            // Month and year terms load the term list with the sorted month or
                            // year array, whose last entry is its Seçiniz prompt, and select
                            // position getCount().
                            SpinnerAdapter adapter3 = new SpinnerAdapter(
                                    OpenTimeDepositAccountActivity.this,
                                    R.layout.item_simple_spinner_dropdown,
                                    listForPeriodListMonth, true);
                            interestPeriodList.setAdapter(adapter3);
                            interestPeriodList.setSelection(adapter3.getCount());
                            type2.setVisibility(View.VISIBLE);

                        }
                        if (selectedType.equals("Yıl")) {
                            interestType = "Y";
                            interestPeriodList.setVisibility(View.VISIBLE);
                            dayCount.setVisibility(View.GONE);
                            calculate.setVisibility(View.GONE);

                            SpinnerAdapter adapter2 = new SpinnerAdapter(
                                    OpenTimeDepositAccountActivity.this,
                                    R.layout.item_simple_spinner_dropdown,
                                    listForPeriodListYear, true);
                            interestPeriodList.setAdapter(adapter2);
                            interestPeriodList.setSelection(adapter2.getCount());
                            type2.setVisibility(View.VISIBLE);

                        }
                        // Periodic payment terms use the period array and hide type2, so that
                        // maturity option cannot be chosen for D terms.
                        if (selectedType.equals("Dönem Ödemeli")) {
                            interestType = "D";
                            interestPeriodList.setVisibility(View.VISIBLE);
                            dayCount.setVisibility(View.GONE);
                            calculate.setVisibility(View.GONE);

                            SpinnerAdapter adapter1 = new SpinnerAdapter(
                                    OpenTimeDepositAccountActivity.this,
                                    R.layout.item_simple_spinner_dropdown,
                                    listForPeriodListPeriod, true);
                            type2.setVisibility(View.GONE);
                            interestPeriodList.setAdapter(adapter1);
                            interestPeriodList.setSelection(adapter1.getCount());
                        }
                    }
                } else {
                    // The first event from either spinner only clears the shared flag.
                    firstSelectInstallment = false;

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Touching the term list resets it to position 0 before the dropdown opens; returning
        // false keeps normal handling.
        interestPeriodList.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                interestPeriodList.setSelection(0);
                return false;
            }
        });

        // Maps the chosen position back to a period description and loads that period's fields.
        // When an amount is present and within bounds, it then asks for a quote.
        interestPeriodList.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (!firstSelectInstallment) {
                    // Closes the soft keyboard that may still be open from the amount or day
                    // field.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(interestPeriodList.getWindowToken(), 0);

                    if (selectedType.equals("Gün")) {
                        // For day terms the period comes straight from dayCount, which must hold
                        // digits, since Integer.valueOf throws on empty text.
                        interestPeriod = Integer.valueOf(dayCount.getText().toString());
                        periodPaymentType = 0;
                        interestType = "G";
                        productName = String.valueOf(interestPeriod);
                        calculate.setVisibility(View.VISIBLE);
                    }
                    // None of these branches match Gün. For day terms listTemp therefore holds
                    // whichever array was last assigned, or null.
                    if (selectedType.equals("Ay"))
                        listTemp = listForPeriodListMonth;
                    if (selectedType.equals("Yıl"))
                        listTemp = listForPeriodListYear;
                    if (selectedType.equals("Dönem Ödemeli"))
                        listTemp = listForPeriodListPeriod;
                    if (listTemp != null) {
                        if (position != listTemp.length + 1) {
                            // The last index holds the Seçiniz prompt, so picking it sets
                            // selectedList to the prompt. Example: position 3 of 1 Ay, 3 Ay, 6 Ay,
                            // Ay Seçiniz.
                            selectedList = listTemp[position].toString();

                            try {
                                // Fills interestType, interestPeriod, periodPaymentType,
                                // productName and interestPeriodDescription from the matching
                                // period of the list response.
                                addJsonInfoFromList(responseForListJson.getJSONArray("InterestPeriods"), selectedList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Prompt entries stop here, and an empty amount stops below, so no quote is
                    // requested until both a real term and an amount exist.
                    if (selectedList.equals("Ay Seçiniz") || selectedList.equals("Yıl Seçiniz")
                            || selectedList.equals("Dönem Seçiniz")) {
                    } else {
                        if (!amountText.getAmount().toString().equals("")) {
                            // These checks treat A02 as a foreign currency. Gold amounts therefore
                            // meet foreignMin and foreignMax here, and the gold limit task
                            // afterwards.
                            if (accountTypeTextSmall.equals("TRY") && amountText.getValue() < Integer.parseInt(localMin)) {

                                CommonDialog.showDialog(getContext(), "Uyarı",
                                        "Girilen tutar " + localMin + " " + accountTypeTextSmall + " den az olamaz.", getAssets());

                            } else if (accountTypeTextSmall.equals("TRY") && amountText.getValue() > Long.parseLong(localMax)) {

                                CommonDialog.showDialog(getContext(), "Uyarı",
                                        "Girilen tutar " + localMax + " " + accountTypeTextSmall + " den çok olamaz.", getAssets());

                            } else if (!accountTypeTextSmall.equals("TRY") && amountText.getValue() < Integer.parseInt(foreignMin)) {

                                CommonDialog.showDialog(getContext(), "Uyarı",
                                        "Girilen tutar " + foreignMin + " " + accountTypeTextSmall + " den az olamaz.", getAssets());

                            } else if (!accountTypeTextSmall.equals("TRY") && amountText.getValue() > Long.parseLong(foreignMax)) {

                                CommonDialog.showDialog(getContext(), "Uyarı",
                                        "Girilen tutar " + foreignMax + " " + accountTypeTextSmall + " den çok olamaz.", getAssets());

                            } else {
                                if(accountTypeTextSmall.equals("A02"))
                                    executeTask(new getGoldTermDepositLimit());
                                else
                                    executeTask(new CalculateInterestRateRequestTask());
                            }
                        }
                    }
                } else {
                    // Same shared flag as the type spinner; whichever spinner fires first clears
                    // it.
                    firstSelectInstallment = false;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Copies a typed day count into the request fields when focus changes, so leaving the
        // field updates them without pressing calculate.
        dayCount.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // An empty field forces the skip branch, which clears the flag again, so the field
                // is never parsed while empty.
                if (dayCount.length() < 1)
                    firstSelectDayCount = true;

                if (!firstSelectDayCount) {
                    if (selectedType.equals("Gün")) {
                        // Only day terms copy the count into interestPeriod, productName and
                        // interestPeriodDescription; periodPaymentType goes back to 0.
                        interestPeriod = Integer.valueOf(dayCount.getText().toString());
                        periodPaymentType = 0;
                        interestType = "G";
                        productName = String.valueOf(interestPeriod);
                        interestPeriodDescription = String.valueOf(interestPeriod) + " Gün";
                    }
                    // dayCountControl is refreshed for any type, so the calculate button sees the
                    // latest count.
                    dayCountControl = Integer.valueOf(dayCount.getText().toString());
                } else {
                    firstSelectDayCount = false;
                }

            }

        });

        dayCount.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Options 1 and 3 need a maturity account. They set isTab3, list same-currency accounts in
        // the third-tab container and swap the option chooser for that list. Option 2 needs none
        // and opens the summary at once.
        type1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tab3Type = 1;
                prolongationDescription = getString(R.string.prolongation_description_type1);
                isTab3 = true;
                callFillContainerForTab3(accountTypeTextSmall);

                tab3FirstLinear.setVisibility(View.GONE);
                tab3SecondLinear.setVisibility(View.VISIBLE);
            }
        });

        type2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tab3Type = 2;
                prolongationDescription = getString(R.string.prolongation_description_type2);
                sendSummaryScreen();
            }
        });

        type3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                isTab3 = true;
                prolongationDescription = getString(R.string.prolongation_description_type3);
                callFillContainerForTab3(accountTypeTextSmall);

                tab3FirstLinear.setVisibility(View.GONE);
                tab3SecondLinear.setVisibility(View.VISIBLE);
                tab3Type = 3;
            }
        });

        Util.changeFontGothamBook(amountText, this, Typeface.NORMAL);
        // Started last, after every listener exists, because its result is what makes the currency
        // buttons visible.
        executeTask(new AccountListRequestTask());

    }

    /**
     * Reads the first two entries of each min/max list and assigns each by its Text, so Min and
     * Max may come in either order and other texts change nothing. A list with fewer than two
     * entries throws a caught JSONException. Bounds assigned before that point keep their new
     * values, and the rest keep their previous ones.
     */
    private void controlMinMax (JSONObject obj)
    {
        try
        {
            if ((obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(0).getString("Text")).equals("Min"))
                localMin = (obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(0).getString("Value"));

            if ((obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(1).getString("Text")).equals("Min"))
                localMin = (obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(1).getString("Value"));

            if ((obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(0).getString("Text")).equals("Max"))
                localMax = (obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(0).getString("Value"));

            if ((obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(1).getString("Text")).equals("Max"))
                localMax = (obj.getJSONArray("LocalCurrencyMinMaxAmountList").getJSONObject(1).getString("Value"));

            if ((obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(0).getString("Text")).equals("Min"))
                foreignMin = (obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(0).getString("Value"));

            if ((obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(1).getString("Text")).equals("Min"))
                foreignMin = (obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(1).getString("Value"));

            if ((obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(0).getString("Text")).equals("Max"))
                foreignMax = (obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(0).getString("Value"));

            if ((obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(1).getString("Text")).equals("Max"))
                foreignMax = (obj.getJSONArray("ForeignCurrencyMinMaxAmountList").getJSONObject(1).getString("Value"));

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes every collected value to the summary screen as extras. It needs selectedBeneficiary
     * set, and the quote fields are filled only after a successful quote. It is called by option 2
     * and by a matching maturity account in cellSelected.
     */
    public void sendSummaryScreen() {

        try {
            // The Branch is read again here because it is sent separately as BranchJson.
            branchJson = selectedBeneficiary.getJSONObject("Branch");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Intent nextScreen = new Intent(getApplicationContext(), OpenTimeDepositAccountSummaryActivity.class);

        nextScreen.putExtra("AccountType", accountTypeText);
        nextScreen.putExtra("BranchJson", branchJson.toString());
        nextScreen.putExtra("SelectedBeneficiary", selectedBeneficiary.toString());
        nextScreen.putExtra("IsSameCondition", isTab3);

        // The maturity account is attached only when the third-tab list was used.
        if (isTab3) {
            nextScreen.putExtra("SelectedBeneficiaryTab3", selectedBeneficiaryTab3.toString());
        }

        // InterestAmount is the displayed text with its currency suffix, while AmountEndDate is
        // the numeric value from the quote.
        nextScreen.putExtra("InterestAmount", interestAmount.getText());
        nextScreen.putExtra("AmountEndDate", amountEndDate);
        nextScreen.putExtra("EndDate", endDate);
        nextScreen.putExtra("Amount", String.valueOf(amountText.getValue()));
        nextScreen.putExtra("Interest", interestRateString);
        nextScreen.putExtra("ProlongationDescription", prolongationDescription);
        nextScreen.putExtra("AmountCurrency", accountTypeTextSmall);
        nextScreen.putExtra("InterestType", interestType);
        nextScreen.putExtra("InterestPeriod", interestPeriod);
        nextScreen.putExtra("PeriodPaymentType", periodPaymentType);
        nextScreen.putExtra("Tab3Type", tab3Type);
        nextScreen.putExtra("SelectedType", selectedType);
        nextScreen.putExtra("InterestPeriodDescription", interestPeriodDescription);
        nextScreen.putExtra("StartDate", startDate);

        startActivity(nextScreen);
    }

    /**
     * Picks the per-currency list for the given code and fills the third-tab container, so only
     * same-currency accounts are offered. A code outside the six leaves the container as it was.
     */
    public void callFillContainerForTab3(String Type) {

        try {
            if (Type.equals("TRY"))
                fillContainer(accountListTry,
                        beneficiaryContainerTab3, 2);

            if (Type.equals("USD"))
                fillContainer(accountListUsd,
                        beneficiaryContainerTab3, 2);

            if (Type.equals("EUR"))
                fillContainer(accountListEur,
                        beneficiaryContainerTab3, 2);

            if (Type.equals("CHF"))
                fillContainer(accountListChf,
                        beneficiaryContainerTab3, 2);

            if (Type.equals("GBP"))
                fillContainer(accountListGbp,
                        beneficiaryContainerTab3, 2);

            if (Type.equals("A02"))
                fillContainer(accountListA02,
                        beneficiaryContainerTab3, 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the container with one tappable cell per account of type 1 or 8 and skips every
     * other type. Each cell carries its JSONObject as its tag, which cellSelected reads back. A
     * JSONException from the response getters stops the fill, keeping the cells already added.
     */
    public void fillContainer(List<JSONObject> contentList,
                              LinearLayout container, int cellType) throws JSONException {
        // Old cells are removed first, so switching currency or returning to a tab does not stack
        // lists.
        container.removeAllViews();

        for (JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            if (accountListResponse.getAccountType(listObject).equals("1")
                    || accountListResponse.getAccountType(listObject).equals("8"))
            {
                RelativeLayout listItem = new RelativeLayout(this);
                if (cellType == 1) {

                } else if (cellType == 2) {
                    // The header switches to the account prompt whenever a cell is built. With no
                    // eligible accounts, it keeps its previous text.
                    firstHeader.setText(R.string.choose_deposit_account);
                    listItem = (RelativeLayout)inflater.inflate(R.layout.item_sender_list_child, null);
                    // Cells get a fixed height of 103dp, converted to pixels for LayoutParams.
                    int itemHeight = Util.dpToPx(103, this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                    listItem.setLayoutParams(params);

                    TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                    String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                    String accountCurrency = accountListResponse.getAccountCurrency(listObject);
                    accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
                    Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

                    TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                    // Dashes in the account number get spaces around them for display.
                    accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
                    Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                    TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                    TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                    accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject)) + " " + accountCurrency);
                    Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                    // Available balance is shown only for type 1 TRY accounts. For the others both
                    // views become INVISIBLE rather than GONE, so every cell keeps the same
                    // layout.
                    if (accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")) {
                        TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                        TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                        usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject)) + " " + accountCurrency);
                        Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                        Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
                    } else {
                        ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance)).setVisibility(View.INVISIBLE);
                        ((TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt)).setVisibility(View.INVISIBLE);
                    }
                }

                // Hides the previous highlight before showing the tapped cell's own, so one frame
                // is visible at a time. cellSelected then records the account and onNextPressed
                // advances from the current tab.
                listItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedRed = ((FrameLayout) v.findViewById(R.id.fl_selected_cell_bg));
                        if (lastSelectedRed != null)
                            lastSelectedRed.setVisibility(View.GONE);

                        lastSelectedRed = selectedRed;
                        lastSelectedRed.setVisibility(View.VISIBLE);
                        cellSelected(v);
                        onNextPressed();
                    }
                });

                listItem.setTag(listObject);
                container.addView(listItem);
            }
        }
    }

    /**
     * Configures tab indicators with custom background.
     */
    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i)
                    .setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * Styles each tab title. From ICE_CREAM_SANDWICH on, all caps is turned off, since setAllCaps
     * exists only from that level; older versions get the title centred instead. Every title gets
     * the light gray colour and 17sp text.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * Advances the flow based on the current tab tag, after first resetting the next button, the
     * amount suffix and the shown quote. It runs through the overridden base hook, from a tapped
     * account cell, and from the tab listener on reaching the third tab.
     */
    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        setNextButtonPassive();
        amountText.setRightText(accountTypeTextSmall);
        interestAmount.setText(Util.formatMoney(0.00) + accountTypeTextSmall);

        String tabId = tabs.getCurrentTabTag();

        if (tabId.equals("tag0")) {
            tabs.setCurrentTab(1);
        }

        // From the first tab: move to the second and request the term types and the term list,
        // which fill both spinners, the day range and the amount bounds.
        if (tabId.equals("tag1")) {
            tabs.setCurrentTab(1);
            accountTypeTextView.setText(accountTypeText);
            executeTask(new GetInterestPeriodTypesRequestTask());
            executeTask(new GetInterestPeriodListRequestTask());
        } else if (tabId.equals("tag2")) {
            // From the second tab: enable its indicator, then compare the amount with the source
            // account's available balance. Only an amount within the balance moves on to the third
            // tab, with the option chooser showing.
            accountTypeTextView.setText(accountTypeText);
            tabs.getTabWidget().getChildTabViewAt(1).setEnabled(true);
            setNextButtonActive();

            if (amountText.getValue() > amountForControl) {
                CommonDialog.showDialog(getContext(), "Uyarı",
                        "Paranın çekileceği vadesiz hesabınızın bakiyesi yetersiz.",
                        getAssets());
            } else {
                tabs.setCurrentTab(2);
                tab3FirstLinear.setVisibility(View.VISIBLE);
                tab3SecondLinear.setVisibility(View.GONE);
            }

        } else if (tabId.equals("tag3")) {
            // On the third tab only the prolongation options are requested.
            executeTask(new GetOpenTimeDepositAccountProlongation());
            setNextButtonActive();
        }

    }

    /**
     * Reads a tapped cell according to isTab3. On the third tab it is the maturity account, which
     * must be at the source account's branch; otherwise a warning is shown and nothing proceeds.
     * On the first tab it becomes the source, storing its branch code and available balance.
     */
    @Override
    public void cellSelected(View selected) {
        if (isTab3) {
            selectedBeneficiaryTab3 = (JSONObject) selected.getTag();
            try {
                tab3BranchCode = selectedBeneficiaryTab3.getJSONObject("Branch").getInt("Code");

            // The branch codes are boxed Integers, so equals compares their values; == would
            // compare references outside the small cached range.
            if(!(tab1BranchCode.equals(tab3BranchCode)))
                CommonDialog.showDialog(
                        getContext(),
                        "Uyarı",
                        "Açılacak hesap ile vade sonunda paranın yatırılacağı hesabın aynı şubede olması gerekmektedir.",
                        getAssets());
            else
                sendSummaryScreen();

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {

            selectedBeneficiary = (JSONObject) selected.getTag();
            try {
                tab1BranchCode = selectedBeneficiary.getJSONObject("Branch").getInt("Code");
                // Stored so the second-tab step can reject an amount above this balance.
                amountForControl = selectedBeneficiary.getJSONObject("Balance").getDouble("AvailableBalance");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans every period and copies the fields of each one whose Description equals compare. With
     * duplicate descriptions the last match wins, and no match leaves all fields unchanged.
     */
    private void addJsonInfoFromList(JSONArray List, String compare) throws JSONException {

        for (int i = 0; i < List.length(); i++) {
            if (List.getJSONObject(i).getString("Description").equals(compare)) {
                interestType = List.getJSONObject(i).getString("Type");
                interestPeriod = List.getJSONObject(i).getInt("Value");
                periodPaymentType = List.getJSONObject(i).getInt("PeriodPayment");

                // D periods send an empty productName; other types send their ProductName number
                // as text.
                if(!(interestType.equals("D")))
                    productName = String.valueOf(List.getJSONObject(i).getInt("ProductName"));
                else
                    productName = "";

                interestPeriodDescription = List.getJSONObject(i).getString("Description");
            }
        }
    }

    /**
     * Builds spinner arrays from InterestPeriods. With typeOrList true it returns the type list.
     * Otherwise it returns the full term list, splits it by Type into the month, year and period
     * arrays, tracks the day range, and updates the dayCount hint.
     */
    private String[] toStringArr(JSONArray interestList, boolean typeOrList, boolean isGold) throws JSONException {

        if (typeOrList) {
            if(isGold){
                // Gold: sized to the entry count. Dönem Ödemeli entries leave a null slot, and the
                // final slot is always overwritten with the prompt. Example: types Gün, Ay, Yıl,
                // Dönem Ödemeli give Gün, Ay, Yıl, prompt.
                listForPeriodType = new String[interestList.length()];
                for (int i = 0; i < interestList.length(); i++) {
                    if(!(interestList.getJSONObject(i).getString("TypeDescription").equals("Dönem Ödemeli")))
                        listForPeriodType[i] = interestList.getJSONObject(i).getString("TypeDescription");
                }
                listForPeriodType[interestList.length() - 1] = "Vade Süresi Türü";
            } else {
                // Other currencies: fixed at three slots. The G and D descriptions fill slots 0
                // and 1 in response order and slot 2 is the prompt, so the response must carry at
                // most two such types.
                listForPeriodType = new String[3];
                int index = 0;
                for (int i = 0; i < interestList.length(); i++) {
                    JSONObject tmp = interestList.getJSONObject(i);
                    if (tmp.getString("Type").equals("G") || tmp.getString("Type").equals("D")) {
                        listForPeriodType[index] = interestList.getJSONObject(i).getString("TypeDescription");
                        index++;
                    }
                }
                listForPeriodType[2] = "Vade Süresi Türü";
            }
            return listForPeriodType;
        } else {
            // Each per-type array has one slot per entry plus one. Entries go to their own index,
            // leaving nulls at the positions of other types, which removeNull drops later.
            listForPeriodList = new String[interestList.length() + 1];
            listForPeriodListYear = new String[interestList.length() + 1];
            listForPeriodListPeriod = new String[interestList.length() + 1];
            listForPeriodListMonth = new String[interestList.length() + 1];
            int dayRangeSet=0;
            for (int i = 0; i < interestList.length(); i++) {
                String control = interestList.getJSONObject(i).getString("Type");
                String description = interestList.getJSONObject(i).getString("Description");
                if (control.equals("G")) {
                    // Tracks the day range of the "G" periods. bigDay ends as the largest value
                    // and smallDay as the smallest, in any order. dayRangeSet marks that a first value
                    // was seen in this load, so earlier bounds are replaced. Example: values 181,
                    // 92, 32 give 32 to 181.
                    int dayValue = Integer.valueOf(interestList.getJSONObject(i).getString("Value"));
                    if (dayRangeSet == 0 || dayValue < smallDay)
                        smallDay = dayValue;
                    if (dayRangeSet == 0 || dayValue > bigDay)
                        bigDay = dayValue;
                    dayRangeSet = 1;
                }
                if (control.equals("Y")) {
                    listForPeriodListYear[i] = description;

                }
                if (control.equals("D")) {
                    listForPeriodListPeriod[i] = description;
                }
                if (control.equals("A")) {
                    listForPeriodListMonth[i] = description;
                }

                // The full list gets every description in response order, with Vade Süresi
                // appended after the last one.
                listForPeriodList[i] = description;

            }

            listForPeriodList[interestList.length()] = "Vade Süresi";


            // removeNull returns only the kept entries and sets listSize. toArray into an array
            // one longer leaves index listSize free for the prompt. Example: 12 Ay, 3 Ay, 6 Ay
            // sort to 3 Ay, 6 Ay, 12 Ay, and Ay Seçiniz lands at index 3.
            listForPeriodListMonth = removeNull(listForPeriodListMonth, true, " Ay").toArray(new String[listSize+1]);
            listForPeriodListMonth[listSize] = "Ay Seçiniz";
            // The period array is not sorted and keeps response order before its prompt.
            listForPeriodListPeriod = removeNull(listForPeriodListPeriod, false, "").toArray(new String[listSize+1]);
            listForPeriodListPeriod[listSize] = "Dönem Seçiniz";
            listForPeriodListYear = removeNull(listForPeriodListYear, true, " Yıl").toArray(new String[listSize+1]);
            listForPeriodListYear[listSize] = "Yıl Seçiniz";

            // The hint shows the inclusive day range the calculate button accepts.
            dayCount.setHint(smallDay + " - " + bigDay + " arası gün sayısını giriniz.");

            return listForPeriodList;
        }

    }

    /**
     * Drops null and empty entries, counting the kept ones into listSize, and can sort them by
     * number after removing extraString, so 12 Ay comes after 3 Ay rather than before it as text
     * would. With sort on, each entry must be a whole number once the suffix is gone, or new
     * Integer throws NumberFormatException.
     */
    private List<String> removeNull(String[] firstList, boolean sort, final String extraString) {
        listSize=0;
        List<String> list = new ArrayList<String>();

        for(String s : firstList)
        {
            if(s != null && s.length() > 0)
            {
                list.add(s);
                listSize++;
            }
        }
        if(sort){
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // replaceAll treats extraString as a regular expression; the suffixes passed
                    // here contain no special characters.
                    return new Integer(o1.replaceAll(extraString, "")).compareTo(new Integer(o2.replaceAll(extraString, "")));
                }
            });
        }
        return list;
    }

    /**
     * Sends the gold limit request with the current term and amount. A passing amount runs the
     * CONFIRM call, which in turn requests the quote, so a gold quote takes three calls in that
     * order.
     */
    private class getGoldTermDepositLimit extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Day terms read dayCount directly, which must hold digits; other terms use
                // interestPeriod.
                if (selectedType.equals("Gün")) {
                    return MyAccountsModel.getGoldTermDepositLimitRequestDTO(getContext(), interestType,
                            Integer.valueOf(dayCount.getText().toString()), 0, accountTypeTextSmall,
                            amountText.getAmount().toString(), LimitType.OpenGoldTermDepositAccount.ordinal());
                } else {
                    return MyAccountsModel.getGoldTermDepositLimitRequestDTO(getContext(), interestType, interestPeriod, 0, accountTypeTextSmall,
                            amountText.getAmount().toString(), LimitType.OpenGoldTermDepositAccount.ordinal());
                }

            } catch (Exception e) {
                // Failures are reported and also returned as a JSON error string rather than null,
                // and onPostExecute passes that string through ErrorModel.handleError.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }

        }

        @Override
        protected void onPostExecute(String response) {
            try {

                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        JSONObject obj = new JSONObject(response);

                        // The amount is compared against the whole-number MinLimit and MaxLimit,
                        // both ends included; with limits 1 and 500, both 1 and 500 pass. Only a
                        // passing amount continues to the CONFIRM call.
                        int max = obj.getJSONObject("MaxLimit").getInt("Value");
                        double maxTRY = obj.getJSONObject("MaxLimit").getDouble("Value");
                        int min = obj.getJSONObject("MinLimit").getInt("Value");

                        if (amountText.getValue() > max || amountText.getValue() < min) {
                            final String message = "İşlem limitlerine uygun giriş yapmadınız. Lütfen minimum " + obj.getJSONObject("MinLimit").getInt("Value") + " " + "maksimum "
                                    + obj.getJSONObject("MaxLimit").getInt("Value") + " arasında bir tutar giriniz.";
                            CommonDialog.showDialog(getContext(), "Uyarı", message, getAssets());
                        } else {
                            executeTask(new openGoldTermDepositAccountRequestTask(MethodType.CONFIRM));
                        }
                    }

                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Calls the gold deposit service in one of two modes. START sends only interestType and the
     * fixed date literal and runs when gold is chosen; CONFIRM sends the full selection after the
     * limit check. Only a successful CONFIRM continues to the quote.
     */
    private class openGoldTermDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

        private MethodType serviceMethod;

        public openGoldTermDepositAccountRequestTask(MethodType m) {
            serviceMethod = m;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                if (serviceMethod.equals(MethodType.START)) {
                    return MyAccountsModel.openGoldTermDepositAccountRequestTask(getContext(), null, null, null, interestType,
                            null, null, null, true, null, null, "0001-01-01T00:00:00",
                            null, null, null,
                            null, serviceMethod);
                } else {
                    // CONFIRM needs the source account, so selectedBeneficiary must be set; its
                    // Branch is read again each time.
                    branchJson = selectedBeneficiary.getJSONObject("Branch");
                    return MyAccountsModel.openGoldTermDepositAccountRequestTask(getContext(), branchJson, null, selectedBeneficiary,
                            interestType, false, interestPeriod, periodPaymentType, true, tab3Type, selectedType, "0001-01-01T00:00:00",
                            interestPeriodDescription, accountTypeTextSmall,
                            amountText.getAmount().toString(), prolongationDescription, serviceMethod);

                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response),
                            getContext(), false)) {

                        // A START response only passes through the error check.
                        if (serviceMethod.equals(MethodType.CONFIRM)) {
                            executeTask(new CalculateInterestRateRequestTask());
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Sends the full open request with the source and maturity accounts and the current term. On
     * success it opens the summary with the service response and values like those
     * sendSummaryScreen passes; here Interest is the displayed rate text with its label.
     */
    private class openTimeDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

        private MethodType serviceMethod;

        public openTimeDepositAccountRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                branchJson = selectedBeneficiary.getJSONObject("Branch");
                String service = MyAccountsModel.openTimeDepositAccount(
                        OpenTimeDepositAccountActivity.this,
                        selectedBeneficiary,
                        selectedBeneficiaryTab3,
                        branchJson,
                        accountTypeTextSmall,
                        accountTypeTextSmall,
                        amountText.getAmount().toString(),
                        interestType,
                        interestPeriod,
                        periodPaymentType,
                        true,
                        true,
                        tab3Type,
                        startDate,
                        selectedType,
                        interestPeriodDescription,
                        prolongationDescription,
                        serviceMethod
                );
                return service;
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if ((response != null) && (ErrorModel.handleError(false, new JSONObject(response), getContext(), false))) {
                    JSONObject openTimeResponse = new JSONObject(response);
                    Intent nextScreen = new Intent(getApplicationContext(), OpenTimeDepositAccountSummaryActivity.class);
                    nextScreen.putExtra("OpenTimeResponse", openTimeResponse.toString());
                    nextScreen.putExtra("AccountType", accountTypeText);
                    nextScreen.putExtra("SelectedBeneficiary", selectedBeneficiary.toString());
                    nextScreen.putExtra("IsSameCondition", isTab3);

                    if (isTab3) {
                        nextScreen.putExtra("SelectedBeneficiaryTab3", selectedBeneficiaryTab3.toString());
                    }

                    nextScreen.putExtra("InterestAmount", interestAmount.getText());
                    nextScreen.putExtra("Amount", String.valueOf(amountText.getValue()));
                    nextScreen.putExtra("Interest", interestRate.getText());
                    nextScreen.putExtra("ProlongationDescription", prolongationDescription);
                    nextScreen.putExtra("AmountCurrency", accountTypeTextSmall);
                    nextScreen.putExtra("InterestType", interestType);
                    nextScreen.putExtra("InterestPeriod", interestPeriod);
                    nextScreen.putExtra("PeriodPaymentType", periodPaymentType);
                    nextScreen.putExtra("Tab3Type", tab3Type);
                    nextScreen.putExtra("SelectedType", selectedType);
                    nextScreen.putExtra("InterestPeriodDescription", interestPeriodDescription);
                    nextScreen.putExtra("StartDate", startDate);

                    startActivity(nextScreen);
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Loads the customer's accounts and sorts them into the currency lists. An exception in the
     * call becomes null and brings up the retry dialog.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... arg0) {
            AccountListResponseDTO dto;
            try {
                dto = MyAccountsModel.accountListCheck(OpenTimeDepositAccountActivity.this,0);
            } catch (Exception e) {
                e.printStackTrace();
                dto = null;
            }
            return dto;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {
            if (response == null) {
                showErrorDialog(OpenTimeDepositAccountActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
            } else {
                try {

                    accountListResponse = response;
                    accountListAll = response.getAccountList();
                    int length = accountListAll.size();
                    int index = 0;
                    while (index < length) {

                        // Only accounts whose branch code equals the main branch code from the
                        // login response are kept. Currencies outside the six listed are dropped.
                        if (MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode() == accountListResponse.getBranchCode(accountListAll.get(index))) {
                            if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("TRY")) {
                                accountListTry.add(accountListAll.get(index));
                                tryCount += 1;
                            } else if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("USD")) {
                                accountListUsd.add(accountListAll.get(index));
                                usdCount += 1;
                            } else if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("CHF")) {
                                accountListChf.add(accountListAll.get(index));
                                chfCount += 1;
                            } else if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("EUR")) {
                                accountListEur.add(accountListAll.get(index));
                                eurCount += 1;
                            } else if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("GBP")) {
                                accountListGbp.add(accountListAll.get(index));
                                gbpCount += 1;
                            } else if (accountListResponse.getAccountCurrency(accountListAll.get(index)).equals("A02")) {
                                accountListA02.add(accountListAll.get(index));
                                a02Count += 1;
                            }
                        }
                        index++;
                    }
                    // The lists are filled before isSuccess is checked, but the buttons that lead
                    // to them appear only on success.
                    if (accountListResponse.isSuccess()) {

                        if (tryCount > 0)
                            tryCurrencyButton.setVisibility(View.VISIBLE);
                        if (usdCount > 0)
                            usdCurrencyButton.setVisibility(View.VISIBLE);
                        if (eurCount > 0)
                            eurCurrencyButton.setVisibility(View.VISIBLE);
                        if (gbpCount > 0)
                            gbpCurrencyButton.setVisibility(View.VISIBLE);
                        if (chfCount > 0)
                            chfCurrencyButton.setVisibility(View.VISIBLE);
                        if (a02Count > 0)
                            goldButton.setVisibility(View.VISIBLE);

                    } else {
                        showErrorDialog(OpenTimeDepositAccountActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
                        Log.v("Open Time Deposit Account Activity AccountListRequestTask", accountListResponse.getError());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hideLoading();
        }
    }

    /**
     * Fills the type spinner from InterestPeriods, using the gold variant of toStringArr when A02
     * is chosen.
     */
    private class GetInterestPeriodTypesRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return MyAccountsModel.getOpenTimeDepositAccountInterestPeriodType(OpenTimeDepositAccountActivity.this);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response),
                            getContext(), false)) {

                        OpenTimeDepositAccountInterestPeriodTypesDTO dto = new Gson().fromJson(response,
                                OpenTimeDepositAccountInterestPeriodTypesDTO.class);
                        responseJson = new JSONObject(response);
                        if(accountTypeTextSmall.equals("A02")) {
                            SpinnerAdapter adapter2 = new SpinnerAdapter(
                                    OpenTimeDepositAccountActivity.this,
                                    R.layout.item_simple_spinner_dropdown,
                                    toStringArr(responseJson
                                            .getJSONArray("InterestPeriods"), true, true), true);

                            interestPeriodType.setAdapter(adapter2);
                            // As with the other spinners, the selection is set to position
                            // getCount() right after the adapter.
                            interestPeriodType.setSelection(adapter2.getCount());
                        } else {
                            SpinnerAdapter adapter2 = new SpinnerAdapter(
                                    OpenTimeDepositAccountActivity.this,
                                    R.layout.item_simple_spinner_dropdown,
                                    toStringArr(responseJson
                                            .getJSONArray("InterestPeriods"), true, false), true);

                            interestPeriodType.setAdapter(adapter2);
                            interestPeriodType.setSelection(adapter2.getCount());
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Requests the maturity options when the third tab is reached; the response passes only
     * through the error check.
     */
    private class GetOpenTimeDepositAccountProlongation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return MyAccountsModel.getOpenTimeDepositAccountProlongation(OpenTimeDepositAccountActivity.this);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response),
                            getContext(), false)) {

                        OpenTimeDepositAccountInterestPeriodTypesDTO dto = new Gson().fromJson(response,
                                OpenTimeDepositAccountInterestPeriodTypesDTO.class);

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }

            hideLoading();
        }
    }

    private class CalculateInterestRateRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Priority 10 equals Thread.MAX_PRIORITY and applies to the AsyncTask worker thread.
            Thread.currentThread().setPriority(10);

            try {
                Calendar myCalendar = java.util.Calendar.getInstance();
                // startDate is the moment of this quote, formatted as yyyy-MM-dd'T'HH:mm:ss with
                // no zone. Locale.US keeps the digits ASCII whatever the device locale.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                startDate = df.format(myCalendar.getTime());

                // Sends the fields gathered so far; interestPeriod and productName must already
                // reflect the chosen term.
                return CalculationToolsModel.calculateInterestRateCheckForOnline(OpenTimeDepositAccountActivity.this,
                        startDate,
                        periodPaymentType,
                        true,
                        interestType,
                        interestPeriod,
                        amountText.getValue(),
                        accountTypeTextSmall,
                        null,
                        productName);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(true, new JSONObject(response),
                            getContext(), false)) {
                        JSONObject responseObj = new JSONObject(response);
                                // AmountEndDate is parsed once for display and once as a double
                                // for amountEndDate, so it must be numeric. Next becomes active
                                // only when every field here was read.
                                interestAmount.setText(Util.formatMoney(Double.valueOf(responseObj.getString("AmountEndDate"))) + " " + accountTypeTextSmall);
                                interestRate.setText("Faiz Oranı: % " + responseObj.getString("InterestRate"));
                                amountEndDate = responseObj.getDouble("AmountEndDate");
                                endDate = responseObj.getString("EndDate");
                                interestRateString = responseObj.getString("InterestRate");
                                setNextButtonActive();
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
                // A malformed response leaves next passive.
                setNextButtonPassive();
            }
            hideLoading();
        }
    }

    /**
     * Loads the term list, builds the month, year and period arrays and the day range from it,
     * then applies the amount bounds.
     */
    private class GetInterestPeriodListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
               return MyAccountsModel.getOpenTimeDepositAccountInterestPeriodList(OpenTimeDepositAccountActivity.this);


            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response),
                            getContext(), false)) {

                        OpenTimeDepositAccountInterestPeriodTypesDTO dto = new Gson().fromJson(response,
                                OpenTimeDepositAccountInterestPeriodTypesDTO.class);
                        responseForListJson = new JSONObject(response);

                        SpinnerAdapter adapterMonth = new SpinnerAdapter(
                                OpenTimeDepositAccountActivity.this,
                                R.layout.item_simple_spinner_dropdown,
                                toStringArr(responseForListJson
                                        .getJSONArray("InterestPeriods"), false, false), true);

                        // Runs only after toStringArr succeeded; a JSONException earlier leaves
                        // the default bounds in place.
                        controlMinMax(responseForListJson);

                        if (!isDate)
                            interestPeriodList.setVisibility(View.GONE);

                        // The term list first holds every description, with Vade Süresi last; the
                        // type spinner later swaps in the month, year or period array.
                        interestPeriodList.setAdapter(adapterMonth);
                        interestPeriodList.setSelection(adapterMonth.getCount());

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e),
                        getContext(), false);
            }
            hideLoading();
        }
    }

}
