/*
 * Runs a three-tab flow for opening a cumulative savings account, then passes the collected values
 * to OpenCumulativeAccountSummaryActivity. onCreate builds the tabs and listeners and starts
 * OpenCumulativeAccountInterestPeriodListTask; when that succeeds, it fills both spinners and
 * chains AccountListRequestTask, which reveals the currency buttons. A currency button loads the
 * first account list. onAccountClick uses depositeAccountCheck to decide whether a click picks the
 * source account or the second account. onNextPressed checks the second tab against minimums from
 * the parsed response and, if they pass, opens the third tab. Later steps read fields set by
 * earlier ones, so this order matters.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.OpenCumulativeAccountInterestPeriodListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DepositAccountListListener so that both DepositAccountListView instances report
 * account clicks and loading state back here. Both lists share the same onAccountClick, which is
 * why a flag is needed to tell the two clicks apart.
 */
public class OpenCumulativeAccountActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener {

    /**
     * Replaced wholesale by the list from the parsed response. Its indexes line up with
     * savingPeriodSpinner positions because toStringArr writes names in the same order and adds
     * its extra label after them.
     */
    private List<OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList> savingPeriodList = new ArrayList<OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList>();
    /**
     * Replaced by the parsed interest-period list. Its indexes match interestPeriodSpinner
     * positions in the same way that toStringArr2 builds the labels.
     */
    private List<OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList> interestPeriodList = new ArrayList<OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList>();
    private List<OpenCumulativeAccountInterestPeriodListResponsePOJO.CurrencyList> activeCurrencyList = new ArrayList<OpenCumulativeAccountInterestPeriodListResponsePOJO.CurrencyList>();
    private OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList selectedSavingPeriodList;
    /**
     * Holds the text of the local-currency minimum saving amount for the chosen saving period.
     * onNextPressed parses it with Double.parseDouble and also puts it into the error message as
     * text.
     */
    private String LocalCurrencyMinSavingAmount ;
    /**
     * The foreign-currency counterpart of LocalCurrencyMinSavingAmount. It is filled by the same
     * spinner callback and used for any currency code other than TRY.
     */
    private String ForeginCurrencyMinSavingAmount ;
    private OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList selectedInterestPeriodList;
    /**
     * Stays empty until onAccountClick copies in the selected account's currency code. It then
     * drives the amount fields' right-hand text and the TRY or non-TRY branch of onNextPressed.
     */
    public String currencyCode = "";
    private String accountTypeText;
    private TextView currencyTxt;
    /**
     * Makes onWindowFocusChanged attach the amount-field listeners only once, even though window
     * focus can change many times.
     */
    private boolean screenLoaded = false;
    /**
     * True until savingPeriodSpinner delivers its first selection callback. That first callback
     * only clears the flag, so the selection made when the spinner is set up is not treated as a
     * user choice.
     */
    private boolean firstSelect = true;
    private boolean firstSelect2 = true;
    /**
     * True means the next account click selects the source account from the first tab.
     * onAccountClick sets it to false after that click, and switching back to the first tab sets
     * it to true again.
     */
    private boolean depositeAccountCheck = true;
    private boolean automaticTransferCheck;
    private RelativeLayout tryCurrencyButton;
    private RelativeLayout usdCurrencyButton;
    private RelativeLayout eurCurrencyButton;
    private RelativeLayout gbpCurrencyButton;
    private RelativeLayout chfCurrencyButton;
    /**
     * Placeholder layouts shown in place of the two MoneyEditText fields. Tapping one hides it and
     * shows its field; onAccountClick shows both again.
     */
    private LinearLayout fake;
    private LinearLayout fake2;
    private LinearLayout accountTypeSelection;
    private LinearLayout currencyList;
    private MoneyEditText accountOpeningAmount;
    private MoneyEditText depositionAmount;
    private Spinner savingPeriodSpinner;
    private Spinner interestPeriodSpinner;
    private CheckBox automaticTransferCheckBox;
    private DepositAccountListView depositAccountListView;
    private DepositAccountListView  depositAccountListView2;
    /**
     * The parsed response from the interest-period request. The spinner callbacks, onNextPressed
     * and onAccountClick all read it, so it is null until that request succeeds.
     */
    private OpenCumulativeAccountInterestPeriodListResponsePOJO cumulativeAccountReponse;
    private TabHost tabs;
    private AccountListResponsePOJO.AccountList selectedAccount;
    private AccountListResponsePOJO.AccountList selectedAccount2;
    private TextView explanation;
    private TextView chooseCurrencyTv;
    /**
     * Raw account entries from the account-list response. The branch code and currency are read
     * through accountListResponse helper methods rather than from a typed object.
     */
    private List<JSONObject> accountListAll = new ArrayList<JSONObject>();
    private AccountListResponseDTO accountListResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_cumulative_account);
        // The title bar has a continue action, which the base class routes to onNextPressed.
        setNewTitleView(getString(R.string.new_cumulative_account), getString(R.string.continue_txt), true);

        screenBlock(false);
        // Continue stays disabled on the first tab; the tag2 branch of the tab listener enables
        // it.
        setNextButtonPassive();
        tryCurrencyButton = (RelativeLayout) findViewById(R.id.rl_try_currency);
        usdCurrencyButton = (RelativeLayout) findViewById(R.id.rl_usd_currency);
        eurCurrencyButton = (RelativeLayout) findViewById(R.id.rl_eur_currency);
        gbpCurrencyButton = (RelativeLayout) findViewById(R.id.rl_gbp_currency);
        chfCurrencyButton = (RelativeLayout) findViewById(R.id.rl_chf_currency);
        depositAccountListView = (DepositAccountListView) findViewById(R.id.dalv_account_list);
        depositAccountListView2 = (DepositAccountListView) findViewById(R.id.dalv_account_list2);
        savingPeriodSpinner = (Spinner) findViewById(R.id.s_saving_period_list);
        interestPeriodSpinner = (Spinner) findViewById(R.id.s_interest_period_list);
        automaticTransferCheckBox = (CheckBox) findViewById(R.id.cb_automatic_money_transfer);
        explanation = (TextView) findViewById(R.id.tv_explanation);
        chooseCurrencyTv = (TextView) findViewById(R.id.tv_choose_currency);
        accountTypeSelection = (LinearLayout) findViewById(R.id.ll_all_currency_list);
        currencyList = (LinearLayout) findViewById(R.id.ll_deposite_account);
        currencyTxt = (TextView) findViewById(R.id.tv_type_of_currency);
        fake = (LinearLayout)findViewById(R.id.ll_amount_fake);
        fake2 = (LinearLayout)findViewById(R.id.ll_amount_fake2);
        accountOpeningAmount = (MoneyEditText) findViewById(R.id.f_amount_textt);
        depositionAmount = (MoneyEditText) findViewById(R.id.f_amount_textt2);
        tabs = (TabHost)findViewById(R.id.tabhost_open_cumulative_account);
        // TabHost.setup() must be called before addTab when the TabHost is obtained with
        // findViewById rather than through a TabActivity.
        tabs.setup();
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
        // Runs after the three addTab calls because initTabsAppearance and setTabColor loop over
        // the tab widget's current children, which here number three.
        initTabsAppearance(tabs.getTabWidget());
        // Only the first tab is enabled at start. Later tabs are enabled as the flow reaches them,
        // either through this listener or through setCurrentTab calls in onAccountClick and
        // onNextPressed.
        setTabAbility(tabs.getTabWidget(), true, false, false);
        setTabColor(tabs);
        // Starts the period and limit request. The account-list request is started only from its
        // onPostExecute, so the currency buttons depend on this call succeeding.
        executeTask(new OpenCumulativeAccountInterestPeriodListTask());
        // This listener is registered after the tabs are added, so selecting the first tab during
        // addTab does not run it. It does run for the programmatic setCurrentTab(1) and
        // setCurrentTab(2) calls later in the flow.
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tag1")){
                    // Going back to the first tab restarts the flow: the currency grid is shown
                    // again, the account list is hidden, and the next account click picks a source
                    // account again.
                    depositeAccountCheck = true;
                    accountTypeSelection.setVisibility(View.VISIBLE);
                    chooseCurrencyTv.setText(getResources().getString(R.string.choose_currency_for_account));
                    currencyList.setVisibility(View.GONE);
                    setNextButtonPassive();
                    setTabAbility(tabs.getTabWidget(), true, false, false);
                }
                else if(tabId.equals("tag2")){
                    setNextButtonActive();
                    setTabAbility(tabs.getTabWidget(), true, true, false);
                }
                else if(tabId.equals("tag3")){
                    setTabAbility(tabs.getTabWidget(), true, true, true);
                }
            }
        });

        // The amount field is hidden behind this placeholder until tapped. Requesting focus then
        // fires the focus listener added in onWindowFocusChanged, which sets the currency text and
        // shows the keyboard.
        fake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fake.setVisibility(View.GONE);
                accountOpeningAmount.setVisibility(View.VISIBLE);
                accountOpeningAmount.getAmountEditText().requestFocus();
            }
        });

        fake2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fake2.setVisibility(View.GONE);
                depositionAmount.setVisibility(View.VISIBLE);
                depositionAmount.getAmountEditText().requestFocus();
            }
        });

        // Each touch resets the selection to position 0 before the dropdown opens. Returning false
        // lets the spinner still handle the touch normally.
        savingPeriodSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                savingPeriodSpinner.setSelection(0);
                return false;
            }
        });

        savingPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // The first callback only clears firstSelect, so no period is recorded until a
                // later selection.
                if (!firstSelect) {
                    if (position != savingPeriodList.size() + 1) {
                        selectedSavingPeriodList = savingPeriodList.get(position);
                        // Looks up the minimum saving amounts for the chosen period by matching
                        // each list entry's value against the period's ParParamCode. If several
                        // entries match, the last one wins; if none match, the field keeps the
                        // value from an earlier selection.
                        for (OpenCumulativeAccountInterestPeriodListResponsePOJO.LocalCurrencyMinSavingAmountList listItem : cumulativeAccountReponse.getLocalCurrencyMinSavingAmountList()){
                            if(listItem.getValue().equals(selectedSavingPeriodList.getParParamCode()))
                                LocalCurrencyMinSavingAmount = listItem.getText();
                        }
                        for (OpenCumulativeAccountInterestPeriodListResponsePOJO.ForeginCurrencyMinSavingAmountList listItem : cumulativeAccountReponse.getForeginCurrencyMinSavingAmountList()){
                            if(listItem.getValue().equals(selectedSavingPeriodList.getParParamCode()))
                                ForeginCurrencyMinSavingAmount = listItem.getText();
                        }
                        selectedSavingPeriodList.getParIParamCode();
                    }
                }
                else {
                    firstSelect = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        interestPeriodSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interestPeriodSpinner.setSelection(0);
                return false;
            }
        });

        interestPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Uses the same skip-first-callback scheme as the saving period spinner, with its
                // own firstSelect2 flag.
                if (!firstSelect2) {
                    if (position != interestPeriodList.size() + 1) {
                        selectedInterestPeriodList = interestPeriodList.get(position);
                    }
                }
                else {
                    firstSelect2 = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        automaticTransferCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the checkbox state into automaticTransferCheck, which onAccountClick
                // later sends to the summary screen as an extra.
                if (automaticTransferCheckBox.isChecked())
                    automaticTransferCheck = true;
                else
                    automaticTransferCheck = false;
            }
        });

        // Each currency button loads the first account list filtered to its single currency code
        // with the "birikimli" argument. It then replaces the currency grid with that list;
        // onAccountClick handles the click that follows.
        tryCurrencyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"TRY"}, "birikimli");
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
            }
        });

        usdCurrencyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"USD"}, "birikimli");
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
            }
        });

        eurCurrencyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"EUR"}, "birikimli");
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
            }
        });

        gbpCurrencyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"GBP"}, "birikimli");
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
            }
        });

        chfCurrencyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"CHF"}, "birikimli");
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the customer's accounts in the background and shows only the currency buttons for
     * which the customer has an account in their main branch.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
            // Any exception from the model call is printed and leaves the result null.
            // onPostExecute then shows the retry error dialog instead of revealing buttons.
            AccountListResponseDTO accountListResponseDTO = null;
            try {
                accountListResponseDTO = MyAccountsModel.accountListCheck(OpenCumulativeAccountActivity.this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return accountListResponseDTO;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO accountListResponseDTO) {

            if (accountListResponseDTO == null) {
                showErrorDialog(OpenCumulativeAccountActivity.this, getString(R.string.login1_try_again),
                        getString(R.string.msg_accountlist_error), getAssets());
            } else {
                accountListResponse = accountListResponseDTO;

                try {

                    accountListAll = accountListResponseDTO.getAccountList();
                    int length = accountListAll.size();

                    // Makes a currency button visible for each account whose branch code matches
                    // the session's main branch code. For example, one TRY account and one USD
                    // account in the main branch show exactly the TRY and USD buttons.
                    for(int i = 0; i < length; i++){
                       if(MobileSession.firstLoginResponse.getCustomer().getMainBranch().getCode() == accountListResponse.getBranchCode(accountListAll.get(i))){
                           if(accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("TRY")){
                               tryCurrencyButton.setVisibility(View.VISIBLE);
                           }else if(accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("USD")){
                               usdCurrencyButton.setVisibility(View.VISIBLE);
                           }else if(accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("CHF")){
                               chfCurrencyButton.setVisibility(View.VISIBLE);
                           }else if(accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("EUR")){
                               eurCurrencyButton.setVisibility(View.VISIBLE);
                           }else if(accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("GBP")){
                               gbpCurrencyButton.setVisibility(View.VISIBLE);
                           }
                       }
                    }

                } catch (JSONException e1) {
                    // A JSONException stops the loop. Buttons already made visible stay visible,
                    // and hideLoading still runs below.
                    e1.printStackTrace();
                }
            }

            hideLoading();
        }
    }

    /**
     * Fetches the saving periods, interest periods, minimum amounts, texts and currency list as a
     * JSON string. If the response passes ErrorModel, it fills the form and starts the
     * account-list request.
     */
    private class OpenCumulativeAccountInterestPeriodListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String jsonResponse = null;

            try {
                jsonResponse = MyAccountsModel.OpenCumulativeAccountInterestPeriodList(getContext());
            } catch (Exception e) {
                // The exception is reported through ErrorModel here, and its JSON form is returned
                // so onPostExecute receives a string rather than null.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                jsonResponse = Util.generateJSONError(e).toString();
            }

            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String jsonStr) {

            try {
                // The form is filled only when the string is non-null and ErrorModel.handleError
                // returns true for it. Otherwise, the empty branch leaves the spinners and fields
                // unset.
                if (jsonStr == null || !ErrorModel.handleError(true, new JSONObject(jsonStr), getContext(), false)) {
                } else {
                    Gson g = new Gson();
                    cumulativeAccountReponse = g.fromJson(jsonStr, OpenCumulativeAccountInterestPeriodListResponsePOJO.class);

                    //Vade Süreleri
                    savingPeriodList = cumulativeAccountReponse.getSavingPeriodList();
                    SpinnerAdapter periodSpinnerAdapter = new SpinnerAdapter(OpenCumulativeAccountActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr(cumulativeAccountReponse.getSavingPeriodList()), true);
                    savingPeriodSpinner.setAdapter(periodSpinnerAdapter);
                    // Selects the position equal to the adapter's count. toStringArr puts its
                    // extra label at index savingPeriodList.size(); with three periods, that label
                    // sits at index 3 of a four-entry array.
                    savingPeriodSpinner.setSelection(periodSpinnerAdapter.getCount());

                    //Faiz Kontrol Peryotları
                    interestPeriodList = cumulativeAccountReponse.getInterestPeriodList();
                    SpinnerAdapter periodSpinnerAdapter2 = new SpinnerAdapter(OpenCumulativeAccountActivity.this, R.layout.item_simple_spinner_dropdown, toStringArr2(cumulativeAccountReponse.getInterestPeriodList()), true);
                    interestPeriodSpinner.setAdapter(periodSpinnerAdapter2);
                    interestPeriodSpinner.setSelection(periodSpinnerAdapter2.getCount());

                    //Verilen talimatı açıklaması
                    explanation.setText("Otomatik Para Aktarımı Açılırsa, " + cumulativeAccountReponse.getChkBoxGiveInstructionText().toLowerCase(new Locale("tr", "TR")));

                    //Aktif Para Birimleri Listesi
                    activeCurrencyList = cumulativeAccountReponse.getCurrencyList();

                    // Kullanıcının hesap bilgileri isteniyor
                    executeTask(new AccountListRequestTask());
                }
            } catch (JSONException ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
            }

            // Runs on both the success and failure paths, so the screen is never left blocked or
            // showing the loading indicator.
            screenBlock(false);
            hideLoading();
        }
    }

    /**
     * Field listeners are attached on the first window-focus callback, guarded by screenLoaded,
     * rather than in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!screenLoaded) {
            screenLoaded = true;

            accountOpeningAmount.getAmountEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Masking with IME_MASK_ACTION removes option flags before comparing. Next and
                    // Done both just close the keyboard, and returning true consumes every action
                    // so the default focus move does not happen.
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_NEXT:
                            closeKeyboard();
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            closeKeyboard();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });

            depositionAmount.getAmountEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_NEXT:
                            closeKeyboard();
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            closeKeyboard();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });

            accountOpeningAmount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // On focus the field shows the selected currency code as its right text. When
                    // focus leaves and the amount is empty, it goes back to the amount label; a
                    // non-empty amount keeps the currency code.
                    if (hasFocus) {
                        accountOpeningAmount.setRightText(currencyCode);
                    }
                    else {
                        if (accountOpeningAmount.getAmount().toString().equals("")){
                            accountOpeningAmount.setRightText(getString(R.string.amount));
                        }
                    }
                    // Posted to the edit text's queue so the soft keyboard is requested after the
                    // focus change has been processed. This happens on both focus gain and focus
                    // loss.
                    accountOpeningAmount.getAmountEditText().post(new Runnable() {

                        @Override
                        public void run() {

                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(accountOpeningAmount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });

            depositionAmount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    if (hasFocus) {
                        depositionAmount.setRightText(currencyCode);
                    }
                    else {
                        if (depositionAmount.getAmount().toString().equals("")){
                            depositionAmount.setRightText(getString(R.string.amount));
                        }
                    }
                    depositionAmount.getAmountEditText().post(new Runnable() {

                        @Override
                        public void run() {

                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(depositionAmount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });


        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The checks run in order and only the first failure shows a dialog. A currency code other
     * than TRY, including the empty default, takes the foreign-currency branch.
     * super.onNextPressed is called after every branch, whether or not a check failed.
     */
    @Override
    protected void onNextPressed() {

        if(accountOpeningAmount.getAmount().toString().equals("")){
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen hesap açılış tutarı giriniz.", getAssets());
        }else if(selectedSavingPeriodList == null){
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen vade süresi seçiniz.", getAssets());
        }else if(depositionAmount.getAmount().toString().equals("")){
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen biriktirme tutarı giriniz.", getAssets());
        }else if(selectedInterestPeriodList == null){
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen biriktirme dönemi seçiniz.", getAssets());
        }
        else if(currencyCode.toString().equals("TRY")){
            // A comma in the amount is turned into a dot before parsing, so "150,75" is read as
            // 150.75 and compared with the local minimum from the response.
            if(Double.valueOf(accountOpeningAmount.getAmount().toString().replace(",", ".")) < cumulativeAccountReponse.getLocalCurrencyMinAmount()){
                // Replaces the "$$0" placeholder in the server message with the local minimum's
                // string form.
                CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), cumulativeAccountReponse.getErrorMessageForMinAmount().replace("$$0",cumulativeAccountReponse.getLocalCurrencyMinAmount().toString()), getAssets());
            }
            else if(Double.valueOf(depositionAmount.getAmount().toString().replace(",", ".")) < Double.parseDouble(LocalCurrencyMinSavingAmount)){
                CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), cumulativeAccountReponse.getErrorMessageForMinSavingAmount().replace("$$0",LocalCurrencyMinSavingAmount.toString() + " " + currencyCode), getAssets());
            }
            else{
                // Moving to tab 2 runs the tag3 branch of the tab listener, which enables all
                // three tabs. The second list is filtered to the source account's currency and
                // given a null type argument.
                tabs.setCurrentTab(2);
                depositAccountListView2.Load(new String[]{selectedAccount.getCurrency().getCode()}, null);
            }
        }
        else if(!currencyCode.toString().equals("TRY")){
            if(Double.valueOf(accountOpeningAmount.getAmount().toString().replace(",", ".")) < cumulativeAccountReponse.getForeginCurrencyMinAmount()){
                // This branch replaces the whole "$$0 TRY" sequence. For example, a minimum that
                // prints as 50 with currency code USD turns "$$0 TRY" into "50 USD".
                CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), cumulativeAccountReponse.getErrorMessageForMinAmount().replace("$$0 TRY",cumulativeAccountReponse.getForeginCurrencyMinAmount().toString() + " " + currencyCode), getAssets());
            }
            else if(Double.valueOf(depositionAmount.getAmount().toString().replace(",", ".")) < Double.parseDouble(ForeginCurrencyMinSavingAmount)){
                CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), cumulativeAccountReponse.getErrorMessageForMinSavingAmount().replace("$$0",ForeginCurrencyMinSavingAmount.toString() + " " + currencyCode), getAssets());
            }
            else{
                tabs.setCurrentTab(2);
                depositAccountListView2.Load(new String[]{selectedAccount.getCurrency().getCode()}, null);
            }
        }
        super.onNextPressed();
    }

    /**
     * Enables or disables the three tab indicators in order. A disabled indicator ignores taps, so
     * the user cannot jump ahead to a tab the flow has not reached.
     */
    private void setTabAbility(TabWidget tabWidget, boolean hesapSecim, boolean teslimSekli, boolean adresBilgileri) {

        View hesapSecimTab = tabs.getChildAt(0);
        hesapSecimTab.setEnabled(hesapSecim);

        View teslimSekliTab = tabWidget.getChildAt(1);
        teslimSekliTab.setEnabled(teslimSekli);

        View adresBilgileriTab = tabWidget.getChildAt(2);
        adresBilgileriTab.setEnabled(adresBilgileri);

    }

    /**
     * Applies the app's tab indicator background to every tab currently in the widget. Tabs added
     * after this call would not get it.
     */
    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // Looks for the title TextView that the default indicator layout, used by setIndicator
            // with a plain string, places under android.R.id.title.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            // From SDK level 14 titles keep their mixed case; on older ones they are centred
            // inside the tab instead. The NewApi suppression covers the setAllCaps call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * With depositeAccountCheck true, the click picks the source account. It then opens the second
     * tab, sets the currency, and clears both amount fields back to their placeholders, so a new
     * source account starts with empty amounts.
     */
    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
        if(depositeAccountCheck){
            // setCurrentTab(1) runs the tag2 branch of the tab listener, enabling continue and the
            // second tab, before the flag is cleared below.
            tabs.setCurrentTab(1);
            selectedAccount = accountObject;
            currencyTxt.setText(selectedAccount.getCurrency().getCode());
            currencyCode = selectedAccount.getCurrency().getCode().toString();
            fake.setVisibility(View.VISIBLE);
            accountOpeningAmount.setVisibility(View.GONE);
            accountOpeningAmount.getAmountEditText().setText("");
            fake2.setVisibility(View.VISIBLE);
            depositionAmount.setVisibility(View.GONE);
            depositionAmount.getAmountEditText().setText("");
            depositeAccountCheck = false;
        }
        else{
            // The second click collects everything for the summary screen. Amounts are sent as
            // doubles with the comma turned into a dot, periods as names and codes, and both
            // accounts as Gson JSON strings. The summary activity must read these same extra keys.
            selectedAccount2 = accountObject;
            Intent nextScreenIntent = new Intent(OpenCumulativeAccountActivity.this, OpenCumulativeAccountSummaryActivity.class);
            nextScreenIntent.putExtra("accountOpeningAmount", Double.valueOf(accountOpeningAmount.getAmount().toString().replace(",", ".")));
            nextScreenIntent.putExtra("depositionAmount", Double.valueOf(depositionAmount.getAmount().toString().replace(",", ".")));
            nextScreenIntent.putExtra("selectedSavingPeriod", selectedSavingPeriodList.getParParamName());
            nextScreenIntent.putExtra("SavingPeriod", selectedSavingPeriodList.getParParamCode());
            nextScreenIntent.putExtra("selectedInterestPeriod", selectedInterestPeriodList.getParParamName());
            nextScreenIntent.putExtra("InterestPeriod", selectedInterestPeriodList.getParValue1());
            nextScreenIntent.putExtra("InterestType", selectedInterestPeriodList.getParMainCode());
            nextScreenIntent.putExtra("operationSuccessQuestion", cumulativeAccountReponse.getAgreementContent());
            nextScreenIntent.putExtra("selectedAccount", new Gson().toJson(selectedAccount));
            nextScreenIntent.putExtra("selectedAccount2", new Gson().toJson(selectedAccount2));
            nextScreenIntent.putExtra("automaticTransferCheck", automaticTransferCheck);
            nextScreenIntent.putExtra("interestStartDate", cumulativeAccountReponse.getTitleInterestStartDate());
            nextScreenIntent.putExtra("AccountOpeningDate", cumulativeAccountReponse.getAccountOpeningDate());
            nextScreenIntent.putExtra("ConfirmAgreement", cumulativeAccountReponse.getConfirmAgreement());
            startActivity(nextScreenIntent);
        }
    }

    @Override
    public void onShowLoadingAccountList() {
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList() {
        hideLoading();
    }

    /**
     * Builds the spinner labels: one name per interest period in list order, then one extra fixed
     * label at the end. Two periods give a three-entry array with that label at index 2.
     */
    private String[] toStringArr2(List<OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList> periodList) throws JSONException {
        String[] list = new String[periodList.size() + 1];
        int i = 0;
        for (OpenCumulativeAccountInterestPeriodListResponsePOJO.InterestPeriodList listItem : periodList) {
            list[i] = listItem.getParParamName();
            i++;
        }
        list[periodList.size()] = "Vade Süresi";
        return list;
    }

    /**
     * Same construction for saving periods. Entry i is savingPeriodList.get(i)'s name, and the
     * fixed label goes at index savingPeriodList.size().
     */
    private String[] toStringArr(List<OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList> periodList) throws JSONException {
        String[] list = new String[periodList.size() + 1];
        int i = 0;
        for (OpenCumulativeAccountInterestPeriodListResponsePOJO.SavingPeriodList listItem : periodList) {
            list[i] = listItem.getParParamName();
            i++;
        }
        list[periodList.size()] = "Biriktirme Dönemi";
        return list;

    }
}
