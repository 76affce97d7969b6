/*
 * Runs a foreign-currency buy or sell screen. The user picks a currency account, or a currency for
 * a new account, then a source or destination account, then an amount in either the foreign
 * currency or TRY. Startup is a chain of background tasks: the parameter list loads first, then
 * the rates, then the account and currency lists that fill the first accordion section, and
 * picking an item there reloads the second section. The selections, the cached rate and the two
 * amount values live in fields shared by the listeners, the tasks and onNextPressed, which checks
 * them and passes them to the summary screen as intent extras. Buy trades are priced with the sell
 * rate and sell trades with the buy rate.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.FxAccountListAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FxRatesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetFxTradingAccountAndCurrencyResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.TradingType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accordion reports header taps through onAccordionHeaderClick, and rows built here route
 * their taps to cellSelected or cellSelectedSource. Sections are numbered by the order they are
 * added in onWindowFocusChanged: 0 is the currency account, 1 the source account and 2 the amount.
 */
public class FxTradingActivity extends BaseActivity implements AccordionView.AccordionListener {

    /**
     * Header rows of the three accordion sections; each is paired with the scroll view of the same
     * number below.
     */
    private RelativeLayout currAccButton, sourceAccButton, amountButton;
    private TextView currButtonNo, sourceButtonNo, amountButtonNo, currButtonCaption, sourceButtonCaption, currButtonSelected, sourceButtonSelected, currLastDigits, sourceLastDigits, currAccountBalance, sourceAccountBalance,
            tvAmountText, tvAmount, tvFxName, tvFxRate, tvRates;
    /**
     * Bodies of the three accordion sections; the accordion shows and hides them as their headers
     * are tapped.
     */
    private ScrollView currScrollView, sourceScrollView, amountScrollView;
    /**
     * currContainer holds the rows of section 0 and sourceContainer the rows of section 1.
     * lv_fx_account_list holds one row per currency for which the user can open a new account.
     */
    private LinearLayout currContainer, sourceContainer, lv_fx_account_list;
    private AccordionView accordion;
    /**
     * Read once from the launching intent; every value other than FxBuy is handled as a sell.
     */
    private TransferType transactionType;

    /**
     * Destination accounts from the latest account-and-currency response. For a buy they fill
     * section 0 and for a sell section 1. When filled with cellType 1 this list is sorted in
     * place.
     */
    private List<JSONObject> currencyAccList = new ArrayList<JSONObject>();
    private List<JSONObject> pendingAccList = new ArrayList<JSONObject>();
    /**
     * Source accounts from the latest response. For a buy they fill section 1 and for a sell
     * section 0.
     */
    private List<JSONObject> sourceAccList = new ArrayList<JSONObject>();
    /**
     * JSON of the account tapped in section 0, read back from the row's tag. It is set to null
     * when a currency is picked from the new-account list instead.
     */
    private JSONObject selectedCurrAccount;
    /**
     * Stays null until a section-1 row is tapped, and onNextPressed refuses to continue while it
     * is null.
     */
    private JSONObject selectedSourceAccount;
    /**
     * Two linked amount inputs. Only the focused one is typed into; its watcher clears the other
     * and derives that side's value through exRate.
     */
    private MoneyEditTextFragment fxAmount = new MoneyEditTextFragment();
    private MoneyEditTextFragment tlAmount = new MoneyEditTextFragment();
    /**
     * fxAmountValue and tlAmountValue always form a pair: one comes from the field being typed
     * into, the other is computed as fx times exRate or tl divided by exRate.
     */
    private Double fxAmountValue;
    private Double tlAmountValue;
    /**
     * Makes the setup in onWindowFocusChanged run only once, because that callback fires again
     * each time the window gains or loses focus.
     */
    private boolean screenLoaded = false;
    /**
     * Set to "TRY" when the user last typed into the TL field, and to currencyCode when they typed
     * into the foreign field. onNextPressed uses it to decide which field's value to send.
     */
    private String amountCurrency;
    /**
     * Code of the currency being traded. It is set when an account is tapped in section 0, when a
     * currency is tapped in the new-account list, and again when header 0 refreshes its summary.
     */
    private String currencyCode = "";
    private Button btnFxRates;
    /**
     * True while the matching field has focus. The text watchers recompute only for the focused
     * field, so when a watcher clears the other field in code, that change does not feed back.
     */
    private Boolean fxAmountActive = false;
    private Boolean tlAmountActive = false;
    private FxAccountListAdapter adapter;
    private String CurrencyCode = "";
    private String selectedCurrencyCode = "";
    private JSONObject selectedCurrency;
    /**
     * Rate cached for currencyCode. A null value makes the next keystroke look the rate up again,
     * and GetSourceAccountListTask resets it to null before each reload so that a new currency
     * gets its own rate.
     */
    private Double exRate;
    private String HeaderIndexControl = "";
    /**
     * Parsed rates, set by GetFxRatesTask before it starts AccountListRequestTask, so every row
     * and header built later can look rates up here.
     */
    private FxRatesResponseDTO fxRatesResponse;
    /**
     * Raw rates JSON, kept only to pass unchanged to FxRatesActivity.
     */
    private String fxRatesString;
    /**
     * True when the trade targets a currency picked from the new-account list rather than an
     * existing account. cellSelected resets it, and it is forwarded to the summary screen.
     */
    private boolean OpenFxAccount = false;
    /**
     * Latest account-and-currency response, replaced by each list task. Row builders, header
     * summaries, balance checks and the transaction token all read account fields through it.
     */
    private GetFxTradingAccountAndCurrencyResponseDTO getFxtradingAccountandCurrencyResponse;
    private AccountListResponseDTO accountListResponse;
    /**
     * Mirrors transactionType as a TradingType. It is sent with the list requests and decides
     * which list fills which container.
     */
    private TradingType tradingtype;
    DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Binds the views and sets the texts for the trade direction. Accordion wiring and input
     * listeners wait for onWindowFocusChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_fx_trading);
        tvAmountText = (TextView) findViewById(R.id.tv_amount_to_buy);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        amountButtonNo = (TextView) findViewById(R.id.tv_no_3);

        tvFxName = (TextView) findViewById(R.id.tv_fx_name);
        tvFxRate = (TextView) findViewById(R.id.tv_exchange_rate);
        btnFxRates = (Button) findViewById(R.id.btn_fx_rates);
        tvRates = (TextView) findViewById(R.id.tv_rates_button);
        lv_fx_account_list = (LinearLayout) findViewById(R.id.lv_fx_account_list);

        // The launching intent must carry a transactionType extra; getExtras() returns null when
        // the intent has no extras at all.
        transactionType = (TransferType) getIntent().getExtras().getSerializable("transactionType");
        String title;
        TextView description = (TextView) findViewById(R.id.tv_trading_desc);
        if (transactionType == TransferType.FxBuy) {
            title = getString(R.string.fx_buy);
            description.setText(R.string.fx_buy_desc);
            tvAmountText.setText(getString(R.string.currency_amount_buy2));
            tradingtype = TradingType.FxBuy;
        } else {
            title = getString(R.string.fx_sell);
            description.setText(R.string.fx_sell_desc);
            btnFxRates.setText(R.string.fx_sell_rates);
            tvAmountText.setText(getString(R.string.currency_amount_sell2));
            tradingtype = TradingType.FxSell;
        }
        setNewTitleView(title, null, false);
        currAccButton = (RelativeLayout) findViewById(R.id.rl_header_1);
        sourceAccButton = (RelativeLayout) findViewById(R.id.rl_header_2);
        amountButton = (RelativeLayout) findViewById(R.id.rl_header_3);
        currButtonNo = (TextView) findViewById(R.id.tv_no_1);
        currButtonCaption = (TextView) findViewById(R.id.tv_curr_account);
        currButtonSelected = (TextView) findViewById(R.id.tv_selected_curr_acc);
        currLastDigits = (TextView) findViewById(R.id.tv_selected_curr_lastdigits);
        currAccountBalance = (TextView) findViewById(R.id.tv_selected_curr_acc_balance);

        sourceButtonNo = (TextView) findViewById(R.id.tv_no_2);
        sourceButtonCaption = (TextView) findViewById(R.id.tv_source_account);
        sourceButtonSelected = (TextView) findViewById(R.id.tv_selected_source_account);
        sourceLastDigits = (TextView) findViewById(R.id.tv_selected_source_lastdigits);
        sourceAccountBalance = (TextView) findViewById(R.id.tv_selected_source_acc_balance);
        // In a sell, section 1 is where the TRY proceeds go, so its caption is changed from the
        // source wording.
        if (transactionType == TransferType.FxSell)
            sourceButtonCaption.setText(R.string.source_to_acc);

        currContainer = (LinearLayout) findViewById(R.id.ll_curr_acc_container);
        sourceContainer = (LinearLayout) findViewById(R.id.ll_source_acc_container);

        accordion = (AccordionView) findViewById(R.id.accordion);

        currScrollView = (ScrollView) findViewById(R.id.sv_content_1);
        sourceScrollView = (ScrollView) findViewById(R.id.sv_content_2);
        amountScrollView = (ScrollView) findViewById(R.id.sv_content_3);

        // commit() runs the transaction asynchronously, so the fragments' edit fields are not
        // touched here; the listeners are attached later in onWindowFocusChanged.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.f_fx_amount_text, fxAmount);
        ft.replace(R.id.f_tl_amount_text, tlAmount);
        ft.commit();

        // Next stays disabled until one of the amount fields holds text.
        setNextButtonText(getString(R.string.continue_txt));
        setNextButtonPassive();
    }

    /**
     * Does the one-time setup on the first focus change, by which point the views are laid out.
     * The accordion measures its header heights there and the fragments' fields exist.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!screenLoaded) {
            screenLoaded = true;

            accordion.calculateHeaderHeight();
            // The order of addContainer gives the section indices 0, 1 and 2 that
            // getActiveContainer, onAccordionHeaderClick and openContainerWithAnimate use.
            accordion.addContainer(currAccButton, currScrollView);
            accordion.addContainer(sourceAccButton, sourceScrollView);
            accordion.addContainer(amountButton, amountScrollView);
            accordion.prepareAccordionToFirstLoading();

            // Foreign-currency field watcher. When the field has focus, each edit stores the typed
            // value and its TRY equivalent and empties the TL field. Example: 100 typed with
            // exRate 30.5 gives tlAmountValue 3050.0.
            fxAmount.getAmount().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() >= 1) {
                        if (fxAmountActive) {
                            amountCurrency = currencyCode;
                            try {
                                // A buy is priced at the sell rate and a sell at the buy rate for
                                // the chosen currency. The rate is looked up only when the cache
                                // has been cleared.
                                if (exRate == null) {
                                    if (transactionType == TransferType.FxBuy) {
                                        exRate = fxRatesResponse.GetSellRate(currencyCode);
                                    } else {
                                        exRate = fxRatesResponse.GetBuyRate(currencyCode);
                                    }
                                }
                                fxAmountValue = fxAmount.getValue();
                                tlAmountValue = fxAmountValue * exRate;
                                // Emptying the TL field calls the TL watcher with empty text. That
                                // watcher makes Next passive but leaves this field alone, because
                                // tlAmountActive is false. Control then returns here and Next is
                                // made active again below.
                                tlAmount.getAmount().setText("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a failed rate lookup the label and the Next state are left as
                                // they were.
                                return;
                            }
                        }

                        fxAmount.getRightText().setText(currencyCode);
                        setNextButtonActive();
                    } else if (s.length() == 0) {
                        setNextButtonPassive();
                        if (fxAmountActive) {
                            tlAmount.getAmount().setText("");
                        }
                    }

                }
            });

            // Focus decides which field drives the calculation. moneyEditTextFocusChanged folds
            // the accordion away while either field is being edited.
            fxAmount.getAmount().setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    fxAmountActive = hasFocus;
                    moneyEditTextFocusChanged();

                    // The keyboard request is posted so that it runs after the focus change has
                    // been fully handled.
                    fxAmount.getAmount().post(new Runnable() {

                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) FxTradingActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(fxAmount.getAmount(),
                                    InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                }
            });

            // Mirror of the foreign-currency watcher for the TRY field. It divides by the rate, so
            // 3050 typed with exRate 30.5 gives fxAmountValue 100.0, and it empties the foreign
            // field.
            tlAmount.getAmount().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() >= 1) {
                        if (tlAmountActive) {
                            // Records that the amount was entered in TRY, so onNextPressed sends
                            // the TL field's value.
                            amountCurrency = "TRY";
                            try {
                                if (exRate == null) {
                                    if (transactionType == TransferType.FxBuy) {
                                        exRate = fxRatesResponse.GetSellRate(currencyCode);
                                    } else {
                                        exRate = fxRatesResponse.GetBuyRate(currencyCode);
                                    }
                                }
                                tlAmountValue = tlAmount.getValue();
                                fxAmountValue = tlAmountValue / exRate;
                                // Emptying the foreign field calls its watcher with empty text.
                                // Since fxAmountActive is false there, that watcher does not clear
                                // this field.
                                fxAmount.getAmount().setText("");

                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        tlAmount.getRightText().setText(R.string.currency);
                        setNextButtonActive();
                    } else if (s.length() == 0) {
                        setNextButtonPassive();
                        // Only a deletion the user makes clears the foreign field. Clearing it
                        // from the other watcher leaves this side untouched.
                        if (tlAmountActive)
                            fxAmount.getAmount().setText("");

                    }
                }
            });

            // Same focus handling as the foreign field, for the TRY field.
            tlAmount.getAmount().setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tlAmountActive = hasFocus;
                    moneyEditTextFocusChanged();

                    tlAmount.getAmount().post(new Runnable() {

                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) FxTradingActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(tlAmount.getAmount(),
                                    InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });

            screenBlock(false);

            // First link of the startup chain: parameters, then rates, then the account lists.
            executeTask(new GetParameterListTask());

        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * With neither field focused, the accordion opens again and empty fields get back their
     * placeholder labels. While one field is focused, the accordion collapses and the labels show
     * the currency units.
     */
    private void moneyEditTextFocusChanged() {
        try {
            if (!fxAmountActive && !tlAmountActive) {
                accordion.expandAccordion();

                if (fxAmount.getAmount().getText().toString().equals(""))
                    fxAmount.getRightText().setText(R.string.currency_amount);
                if (tlAmount.getAmount().getText().toString().equals(""))
                    tlAmount.getRightText().setText(R.string.try_amount);
            } else {
                accordion.collapseAccordion();
                fxAmount.getRightText().setText(currencyCode);
                tlAmount.getRightText().setText(R.string.currency);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private String GetCurrencyNames() {
        String names = "";
        int index, length;
        if (transactionType == TransferType.FxSell) {
            length = sourceAccList.size();
            for (index = 0; index < length; index++) {
                try {
                    if (!names.contains(getFxtradingAccountandCurrencyResponse.getAccountCurrency(sourceAccList.get(index)))) {
                        names += getFxtradingAccountandCurrencyResponse.getAccountCurrency(sourceAccList.get(index)) + "-";
                    }
                } catch (Exception e) {
                }
            }
        } else {
            length = currencyAccList.size();
            for (index = 0; index < length; index++) {
                try {
                    if (!names.contains(getFxtradingAccountandCurrencyResponse.getAccountCurrency(currencyAccList.get(index)))) {
                        names += getFxtradingAccountandCurrencyResponse.getAccountCurrency(currencyAccList.get(index)) + "-";
                    }
                } catch (Exception e) {
                }
            }
            try {
                int lengthcurrency = getFxtradingAccountandCurrencyResponse.getCurrencyList().size();
                for (index = 0; index < lengthcurrency; index++) {
                    for (JSONObject listObject : getFxtradingAccountandCurrencyResponse.getCurrencyList()) {
                        if (!names.contains(getFxtradingAccountandCurrencyResponse.getCurrencyCode(listObject).toString())) {
                            names += getFxtradingAccountandCurrencyResponse.getCurrencyCode(listObject).toString() + "-";

                        }
                    }
                }
            } catch (Exception e) {
            }

        }

        return names;
    }

    /**
     * Builds one tappable row per account into the container, without clearing it first. With
     * cellType 1 it sorts by currency and adds a grey header row with the currency and its rate
     * before each group. Taps go to cellSelected.
     */
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {

        if (cellType == 1) {
            // Sorting in place by currency code puts accounts of the same currency next to each
            // other, which the header check below relies on. The list passed in, usually one of
            // the fields, is reordered.
            Collections.sort(contentList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    // here you should use some kind of collator
                    // if you plan to compare strings alphabetically
                    int compareTo = 0;
                    try {
                        compareTo = getFxtradingAccountandCurrencyResponse.getAccountCurrency(lhs).compareTo(getFxtradingAccountandCurrencyResponse.getAccountCurrency(rhs));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    return compareTo;
                }
            });
            // set Sticky Header
        }
        // Position in the sorted list, used to compare each account's currency with the one before
        // it.
        int index = 0;

        for (final JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            int itemHeight;
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
            // Each row gets a fixed height of 103dp, converted to pixels for this screen.
            itemHeight = Util.dpToPx(103, this);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);


            TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
            // The label combines a type name from the account's type and currency with its branch
            // name.
            String accountTypeName = MyAccountsModel.returnAccountType(getFxtradingAccountandCurrencyResponse.getAccountType(listObject), getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject));
            String accountCurrency = getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject);

            accountName.setText(accountTypeName + " - " + getFxtradingAccountandCurrencyResponse.getBranchName(listObject));
            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

            TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
            // Dashes in the account number are padded with spaces, so "12-34" is shown as "12 -
            // 34".
            accountNumber.setText("Hesap No: " + getFxtradingAccountandCurrencyResponse.getAccountNumber(listObject).replace("-", " - "));
            Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

            TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
            TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
            accountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(listObject)) + " " + accountCurrency);
            Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

            TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
            TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

            usableAccountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(listObject)) + " " + accountCurrency);
            Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

            // The usable-balance line is hidden unless the account's currency matches the string
            // resource used as the local currency label.
            if (!accountCurrency.equals(getString(R.string.currency))) {
                usableAccountBalance.setVisibility(View.GONE);
                usableAccountBalanceTxt.setVisibility(View.GONE);
            }

            listItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    cellSelected(v);
                }
            });

            // A header row goes in before the first account and wherever the currency changes. For
            // the sorted currencies EUR, EUR, USD, headers are added before positions 0 and 2.
            if ((cellType == 1) && (index == 0 || !accountCurrency.equals(getFxtradingAccountandCurrencyResponse.getAccountCurrency(contentList.get(index - 1))))) {
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params3.setMargins(0, 0, 0, 0); // temporal
                linearLayout.setPadding(0, 5, 0, 5);
                linearLayout.setTag("sticky"); // temporal
                linearLayout.setLayoutParams(params3);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.gray_background));

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.setMargins(15, 0, 15, 0);
                params1.gravity = Gravity.LEFT;
                params1.weight = Float.valueOf("0.5");
                // set position of text
                TextView curr1 = new TextView(this);
                curr1.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                curr1.setText(accountCurrency);
                curr1.setGravity(Gravity.LEFT);
                curr1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.setMargins(15, 0, 15, 0);
                params2.gravity = Gravity.RIGHT;
                params2.weight = Float.valueOf("0.5");
                // set position of text
                TextView parity1 = new TextView(this);
                // The group header shows the rate that applies to the trade direction, with the
                // decimal point changed to a comma: "30.5" is shown as "30,5".
                if (transactionType == TransferType.FxBuy)
                    parity1.setText("Kur: " + fxRatesResponse.GetSellRateStringWithUnit(accountCurrency).replace(".", ","));
                else
                    parity1.setText("Kur: " + fxRatesResponse.GetBuyRateStringWithUnit(accountCurrency).replace(".", ","));

                Util.pxToDp(44, this);
                parity1.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                parity1.setGravity(Gravity.RIGHT);
                parity1.setLayoutParams(params2);

                linearLayout.addView(curr1);
                linearLayout.addView(parity1);
                // add textview to the layout, note it's placed in layout.
                container.addView(linearLayout);
            }

            // The account JSON is stored as the row's tag, and the selection handlers read it back
            // from the tapped view.
            listItem.setTag(listObject);
            container.addView(listItem);
            registerForContextMenu(listItem);
            container.refreshDrawableState();
            index++;
        }


    }

    /**
     * Same rows and grouping as fillContainer, but the container is cleared first so that repeated
     * loads do not pile up rows. Taps go to cellSelectedSource, which neither reloads lists nor
     * resets OpenFxAccount.
     */
    public void fillContainerSource(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {

        container.removeAllViews();
        if (cellType == 1) {
            Collections.sort(contentList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    // here you should use some kind of collator
                    // if you plan to compare strings alphabetically
                    int compareTo = 0;
                    try {
                        compareTo = getFxtradingAccountandCurrencyResponse.getAccountCurrency(lhs).compareTo(getFxtradingAccountandCurrencyResponse.getAccountCurrency(rhs));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    return compareTo;
                }
            });
            // set Sticky Header
        }
        int index = 0;

        for (final JSONObject listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            int itemHeight;
            listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
            itemHeight = Util.dpToPx(103, this);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);


            TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
            String accountTypeName = MyAccountsModel.returnAccountType(getFxtradingAccountandCurrencyResponse.getAccountType(listObject), getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject));
            String accountCurrency = getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject);

            accountName.setText(accountTypeName + " - " + getFxtradingAccountandCurrencyResponse.getBranchName(listObject));
            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

            TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
            accountNumber.setText("Hesap No: " + getFxtradingAccountandCurrencyResponse.getAccountNumber(listObject).replace("-", " - "));
            Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

            TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
            TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
            accountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(listObject)) + " " + accountCurrency);
            Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

            TextView usableAccountBalance = (TextView) listItem
                    .findViewById(R.id.tv_usable_sender_balance);
            TextView usableAccountBalanceTxt = (TextView) listItem
                    .findViewById(R.id.tv_usable_sender_balance_txt);

            usableAccountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(listObject)) + " "
                    + accountCurrency);
            Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

            if (!accountCurrency.equals(getString(R.string.currency))) {

                usableAccountBalance.setVisibility(View.GONE);
                usableAccountBalanceTxt.setVisibility(View.GONE);
            }

            // Rows built here are used for the source accounts of a buy, so taps take the lighter
            // selection path.
            listItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    cellSelectedSource(v);
                }
            });


            if ((cellType == 1) && (index == 0 || !accountCurrency.equals(getFxtradingAccountandCurrencyResponse.getAccountCurrency(contentList.get(index - 1))))) {
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params3.setMargins(0, 0, 0, 0); // temporal
                linearLayout.setPadding(0, 5, 0, 5);
                linearLayout.setTag("sticky"); // temporal
                linearLayout.setLayoutParams(params3);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.gray_background));

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.setMargins(15, 0, 15, 0);
                params1.gravity = Gravity.LEFT;
                params1.weight = Float.valueOf("0.5");
                // set position of text
                TextView curr1 = new TextView(this);
                curr1.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                curr1.setText(accountCurrency);
                curr1.setGravity(Gravity.LEFT);
                curr1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.setMargins(15, 0, 15, 0);
                params2.gravity = Gravity.RIGHT;
                params2.weight = Float.valueOf("0.5");
                // set position of text
                TextView parity1 = new TextView(this);
                if (transactionType == TransferType.FxBuy)
                    parity1.setText("Kur: " + fxRatesResponse.GetSellRateStringWithUnit(accountCurrency).replace(".", ","));
                else
                    parity1.setText("Kur: " + fxRatesResponse.GetBuyRateStringWithUnit(accountCurrency).replace(".", ","));

                Util.pxToDp(44, this);
                parity1.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                parity1.setGravity(Gravity.RIGHT);
                parity1.setLayoutParams(params2);

                linearLayout.addView(curr1);
                linearLayout.addView(parity1);
                // add textview to the layout, note it's placed in layout.
                container.addView(linearLayout);
            }

            listItem.setTag(listObject);
            container.addView(listItem);
            registerForContextMenu(listItem);
            container.refreshDrawableState();
            index++;
        }


    }

    /**
     * Adds one 48dp row per currency from the response's currency list, showing the currency name
     * and the direction-dependent rate. Rows are appended to lv_fx_account_list without clearing
     * it.
     */
    public void fillOpenAccountArbitrage(GetFxTradingAccountAndCurrencyResponseDTO contentList) throws JSONException {

        for (final JSONObject listObject : contentList.getCurrencyList()) {

            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            int itemHeight;

            listItem = (RelativeLayout) inflater.inflate(R.layout.item_dynamic_fxaccount, null);
            itemHeight = Util.dpToPx(48, this);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);

            TextView code = (TextView) listItem.findViewById(R.id.tv_item_code);

            TextView name = (TextView) listItem.findViewById(R.id.tv_item_name);


            code.setText(contentList.getCurrencyName(listObject));
            if (transactionType == TransferType.FxBuy)
                name.setText("Kur: " + fxRatesResponse.GetSellRateStringWithUnit(contentList.getCurrencyCode(listObject)).replace(".", ","));
            else
                name.setText("Kur: " + fxRatesResponse.GetBuyRateStringWithUnit(contentList.getCurrencyCode(listObject)).replace(".", ","));

            listItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Choosing a currency here stands in for choosing an existing account. It sets
                    // OpenFxAccount, clears selectedCurrAccount and takes the code from the row's
                    // "Code" field.
                    selectedCurrency = listObject;
                    try {
                        OpenFxAccount = true;
                        selectedCurrAccount = null;
                        currencyCode = selectedCurrency.getString("Code");
                        // The reload runs in the background. The header refresh right after it
                        // already sees OpenFxAccount set, so header 0 shows the currency code, and
                        // section 1 is then opened.
                        executeTask(new GetSourceAccountListTask());
                        onAccordionHeaderClick(1);
                        accordion.openContainerWithAnimate(1);
                    } catch (JSONException e) {
                    }
                }
            });

            lv_fx_account_list.addView(listItem);
            lv_fx_account_list.refreshDrawableState();
        }
    }

    /**
     * Tap handler for rows from fillContainer. The guard ignores the tap while isClickedToItem
     * reports true. Which selection changes depends on the section that is open.
     */
    @Override
    public void cellSelected(View selected) {
        if (!accordion.isClickedToItem()) {
            // Picking an existing account or a destination row ends new-account mode.
            OpenFxAccount = false;
            if (accordion.getActiveContainer() == 0) {
                selectedCurrAccount = (JSONObject) selected.getTag();
                try {
                    // currencyCode is set from the tapped account before GetSourceAccountListTask
                    // starts, because that task sends it with the request and clears the cached
                    // rate.
                    currencyCode = getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedCurrAccount);

                    executeTask(new GetSourceAccountListTask());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (accordion.getActiveContainer() == 1) {
                // In a sell, section 1 is filled by fillContainer, so the destination tap arrives
                // here.
                selectedSourceAccount = (JSONObject) selected.getTag();
            }

            try {
                reconfigureScreenAfterSelection();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            accordion.listItemSelected(selected);
        }

    }

    /**
     * Tap handler for rows from fillContainerSource. It records the selection for the open section
     * without starting a reload or changing OpenFxAccount.
     */
    public void cellSelectedSource(View selected) {
        if (!accordion.isClickedToItem()) {
            if (accordion.getActiveContainer() == 0) {
                selectedCurrAccount = (JSONObject) selected.getTag();
            } else if (accordion.getActiveContainer() == 1) {
                selectedSourceAccount = (JSONObject) selected.getTag();
            }
            try {
                reconfigureScreenAfterSelection();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            accordion.listItemSelected(selected);
        }
    }

    public void reconfigureScreenAfterSelection() throws JSONException {


    }

    /**
     * Refreshes the summaries in the three headers. First it writes the current selections into
     * each header, then it resets whichever header is being opened to its prompt style. Any
     * exception in the first part is dropped, so the reset part always runs.
     */
    @Override
    public void onAccordionHeaderClick(int headerIndex) {
        try {
            // With no account and no new-account currency chosen, header 0 keeps its full prompt
            // caption.
            if (selectedCurrAccount == null && !OpenFxAccount) {

                currButtonCaption.setText(getString(R.string.my_currency_acc));

            } else {
                currButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                currButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                currButtonCaption.setText(getString(R.string.my_currency_acc_short));

                // An existing account: show its branch, additional number and balance, take the
                // trade currency from it and show that currency's rate for the trade direction.
                if (!OpenFxAccount) {

                    currButtonSelected.setText(getFxtradingAccountandCurrencyResponse.getBranchName(selectedCurrAccount));
                    currLastDigits.setText("- " + String.valueOf(getFxtradingAccountandCurrencyResponse.getAdditionalNumber(selectedCurrAccount)));

                    currAccountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(selectedCurrAccount)) + " "
                            + getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedCurrAccount));

                    currencyCode = getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedCurrAccount);
                    tvFxName.setText(currencyCode);
                    if (transactionType == TransferType.FxBuy)
                        tvFxRate.setText(fxRatesResponse.GetSellRateStringWithUnit(currencyCode).replace(".", ","));
                    else
                        tvFxRate.setText(fxRatesResponse.GetBuyRateStringWithUnit(currencyCode).replace(".", ","));

                    if (!fxAmount.getRightText().toString().equals(getString(R.string.currency_amount))) {
                        fxAmount.getRightText().setText(currencyCode);

                        if (fxAmount.getAmount().getText().toString().equals(""))
                            fxAmount.getRightText().setText(currencyCode + " Tutarı");

                    }
                } else {
                    // A new-account currency: there is no account to describe, so header 0 shows
                    // only the currency code, plus the rate when no account is selected.
                    if (selectedCurrAccount == null) {
                        tvFxName.setText(currencyCode);
                        if (transactionType == TransferType.FxBuy)
                            tvFxRate.setText(fxRatesResponse.GetSellRateStringWithUnit(currencyCode).replace(".", ","));
                        else
                            tvFxRate.setText(fxRatesResponse.GetBuyRateStringWithUnit(currencyCode).replace(".", ","));
                    }

                    currButtonSelected.setText(currencyCode);

                }
            }
            if (currAccountBalance.getText() != null && !currAccountBalance.getText().equals("")) {
                currAccountBalance.setVisibility(View.VISIBLE);
                tvRates.setVisibility(View.GONE);
            }
            // Once a section-1 account is chosen, header 1 shows its branch, additional number and
            // balance.
            if (selectedSourceAccount != null) {
                sourceButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                sourceButtonCaption.setText(getString(R.string.source_acc_short));
                sourceButtonSelected.setText(getFxtradingAccountandCurrencyResponse.getBranchName(selectedSourceAccount));


                sourceLastDigits.setText("- " + String.valueOf(getFxtradingAccountandCurrencyResponse.getAdditionalNumber(selectedSourceAccount)));


                sourceAccountBalance.setText(Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(selectedSourceAccount)) + " "
                        + getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedSourceAccount));
            }
            if (selectedSourceAccount != null) {
                if (sourceAccountBalance.getText() != null
                        && !sourceAccountBalance.getText().equals(""))
                    sourceAccountBalance.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }

        // The header being opened goes back to its unselected look. For section 0 its summary is
        // wiped and the rates link shown, since the user is about to choose again.
        if (headerIndex == 0) {
            currButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            currButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            currButtonCaption.setText(R.string.my_currency_acc);
            currButtonSelected.setText("");
            currLastDigits.setText("");
            currAccountBalance.setVisibility(View.GONE);
            tvRates.setVisibility(View.VISIBLE);
        } else if (currAccountBalance.getText() != null
                && !currAccountBalance.getText().equals("")) {
            currAccountBalance.setVisibility(View.VISIBLE);
        }
        // Opening section 1 restores the caption for the trade direction: the source wording for a
        // buy, the destination wording for a sell.
        if (headerIndex == 1) {
            sourceButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            if (transactionType == TransferType.FxBuy)
                sourceButtonCaption.setText(R.string.source_acc);
            else
                sourceButtonCaption.setText(R.string.source_to_acc);
            sourceButtonSelected.setText("");
            sourceLastDigits.setText("");
            sourceAccountBalance.setVisibility(View.GONE);
        } else if (selectedSourceAccount != null) {
            if (sourceAccountBalance.getText() != null
                    && !sourceAccountBalance.getText().equals(""))
                sourceAccountBalance.setVisibility(View.VISIBLE);

        }
        // Opening the amount section hides the amount summary and shows the prompt without its
        // trailing colon.
        if (headerIndex == 2) {
            amountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmount.setVisibility(View.GONE);
            if (transactionType == TransferType.FxBuy)
                tvAmountText.setText(getString(R.string.currency_amount_buy2).replace(":", ""));
            else
                tvAmountText.setText(getString(R.string.currency_amount_sell2).replace(":", ""));
        } else {

            // When either field holds text, the collapsed amount header shows the TRY side. For
            // example, 100 units at 30.5 shows tlAmountValue 3050 in the local currency.
            if (!tlAmount.getAmount().getText().toString().equals("") || !fxAmount.getAmount().getText().toString().equals("")) {

                tvAmountText.setText(getString(R.string.amount) + ":");

                tvAmount.setText(Util.formatMoney(tlAmountValue) + " " + getString(R.string.currency));

                tvAmount.setVisibility(View.VISIBLE);
                amountButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
                tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            } else {

                tvAmount.setVisibility(View.GONE);
                if (transactionType == TransferType.FxBuy)
                    tvAmountText.setText(getString(R.string.currency_amount_buy2).replace(":", ""));
                else
                    tvAmountText.setText(getString(R.string.currency_amount_sell2).replace(":", ""));
            }

        }
    }

    public void fillOpenAccount(GetFxTradingAccountAndCurrencyResponseDTO contentList) throws JSONException {

        for (final JSONObject listObject : contentList.getCurrencyList()) {

            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            int itemHeight;

            listItem = (RelativeLayout) inflater.inflate(R.layout.item_dynamic_fxaccount, null);
            itemHeight = Util.dpToPx(48, this);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);

            TextView code = (TextView) listItem.findViewById(R.id.tv_item_code);

            TextView name = (TextView) listItem.findViewById(R.id.tv_item_name);


            code.setText(contentList.getCurrencyCode(listObject));
            name.setText(contentList.getCurrencyName(listObject));

            listItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedCurrency = listObject;
                    try {
                        OpenFxAccount = true;
                        selectedCurrAccount = null;
                        currencyCode = selectedCurrency.getString("Code");
                        executeTask(new GetSourceAccountListTask());
                        onAccordionHeaderClick(1);
                        accordion.openContainerWithAnimate(1);
                    } catch (JSONException e) {
                    }
                }
            });

            lv_fx_account_list.addView(listItem);
            lv_fx_account_list.refreshDrawableState();
        }
    }

    /**
     * Checks the selections and the amount, then opens FxTradingSummaryActivity with everything it
     * needs as extras. Each failed check shows a warning dialog and stays on this screen.
     */
    @Override
    public void onNextPressed() {
        super.onNextPressed();

        boolean hasError = false;

        // Stops with a warning asking the user to choose an account until a section-1 account has
        // been picked.
        if (selectedSourceAccount == null) {
            CommonDialog.showDialog(this, "Uyarı", "Lütfen hesap seçiniz.", this.getAssets());
            return;
        }

        // A buy spends TRY, so the source account's available balance must cover tlAmountValue. A
        // sell spends the foreign currency, so the currency account's balance must cover
        // fxAmountValue. For example, a balance of 2000 against 3050 needed fails.
        if (transactionType == TransferType.FxBuy) {
            if (getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(selectedSourceAccount) < tlAmountValue) {
                hasError = true;
            }
        } else {
            if (getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(selectedCurrAccount) < fxAmountValue) {
                hasError = true;
            }
        }

        if (hasError) {
            CommonDialog.showDialog(this, "Uyarı", "Paranın çekileceği hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.", this.getAssets());
        } else if (fxAmountValue <= 0) {

            CommonDialog.showDialog(this, "Uyarı", "İşlem tutarı 0'dan büyük bir değer olmalıdır.", this.getAssets());
        } else {

            super.onNextPressed();
            Intent nextScreenIntent = new Intent(this, FxTradingSummaryActivity.class);


            // selectedCurrAccount is null in new-account mode, so that extra is only sent when an
            // account was picked.
            if (selectedCurrAccount != null)
                nextScreenIntent.putExtra("currencyAccount", selectedCurrAccount.toString());


            nextScreenIntent.putExtra("sourceAccount", selectedSourceAccount.toString());

            // Anything other than an amount typed in TRY counts as foreign, so the amount is taken
            // from the field the user typed into. With "TRY" and USD, the TL value is sent; with
            // null or USD, the foreign value is sent.
            if (!"TRY".equals(amountCurrency))
                amountCurrency = currencyCode;
            if (currencyCode.equals(amountCurrency))
                nextScreenIntent.putExtra("amount", fxAmount.getValue());
            else
                nextScreenIntent.putExtra("amount", tlAmount.getValue());

            nextScreenIntent.putExtra("currencyCode", currencyCode);
            nextScreenIntent.putExtra("amountCurrency", amountCurrency);
            // Token from the latest account-and-currency response, passed on with the trade
            // details.
            nextScreenIntent.putExtra("accountListTransactionToken", getFxtradingAccountandCurrencyResponse.getTransactionToken());
            nextScreenIntent.putExtra("transactionType", transactionType);
            nextScreenIntent.putExtra("OpenFxAccount", OpenFxAccount);

            startActivity(nextScreenIntent);
        }

    }

    /**
     * First startup task. It loads the parameter list for the FX group code and, when the response
     * passes ErrorModel.handleError, continues to the rates. Otherwise it shows a dialog saying
     * the currency data could not be read.
     */
    private class GetParameterListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                return PaymentModel.getParameterList(FxTradingActivity.this, getString(R.string.fxGroupCode));
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), FxTradingActivity.this, true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(true, new JSONObject(response), FxTradingActivity.this, false))
                    executeTask(new GetFxRatesTask());
                else
                    showErrorDialog(FxTradingActivity.this, "Uyarı", "Döviz bilgisi okunamadı.", getAssets());
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), FxTradingActivity.this, false);
            }

            hideLoading();
        }
    }

    /**
     * Reloads the accounts for the current currencyCode and fills section 1 with the direction's
     * list. It runs after a currency account or a new-account currency is chosen.
     */
    private class GetSourceAccountListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Clearing the cached rate before the reload makes the next keystroke in either amount
            // field look up the rate for the new currency.
            exRate = null;
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The request depends on tradingtype and currencyCode, so both must be set before
                // this task is started.
                return MyAccountsModel.GetFxTradingAccountAndCurrency(FxTradingActivity.this, tradingtype, currencyCode).toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // The shared response is replaced, and each account list is replaced only
                        // when the response flags that it is present.
                        getFxtradingAccountandCurrencyResponse = new GetFxTradingAccountAndCurrencyResponseDTO(response);
                        if (getFxtradingAccountandCurrencyResponse.getIsDestinationAccountList()) {
                            currencyAccList = getFxtradingAccountandCurrencyResponse.getDestinationAccountList();
                        }
                        if (getFxtradingAccountandCurrencyResponse.getIsSourceAccountList()) {
                            sourceAccList = getFxtradingAccountandCurrencyResponse.getSourceAccountList();
                        }
                        fxRatesResponse.GetFxNames();
                        // A buy shows the source accounts in section 1 with the lighter tap path.
                        // A sell clears section 1 and shows the destination accounts, whose taps
                        // go through cellSelected.
                        if (tradingtype == TradingType.FxBuy) {
                            fillContainerSource(sourceAccList, sourceContainer, 2);
                        }
                        if (tradingtype == TradingType.FxSell) {
                            sourceContainer.removeAllViews();
                            fillContainer(currencyAccList, sourceContainer, 2);
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
            // The amount labels go back to their placeholders after a reload, whether it succeeded
            // or not.
            fxAmount.getRightText().setText(R.string.currency_amount);
            tlAmount.getRightText().setText(R.string.try_amount);

        }
    }

    /**
     * Startup list load that fills section 0 and the new-account currency list. It sends the same
     * request as the reload task, with the currencyCode set at that time.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, String> {

        private Integer accountType;

        public AccountListRequestTask(Integer accountType) {
            this.accountType = accountType;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                return MyAccountsModel.GetFxTradingAccountAndCurrency(FxTradingActivity.this, tradingtype, currencyCode).toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        getFxtradingAccountandCurrencyResponse = new GetFxTradingAccountAndCurrencyResponseDTO(response);
                        if (getFxtradingAccountandCurrencyResponse.getIsDestinationAccountList()) {
                            currencyAccList = getFxtradingAccountandCurrencyResponse.getDestinationAccountList();
                        }
                        if (getFxtradingAccountandCurrencyResponse.getIsSourceAccountList()) {
                            sourceAccList = getFxtradingAccountandCurrencyResponse.getSourceAccountList();
                        }
                        fxRatesResponse.GetFxNames();

                        // The new-account block is made visible and filled only when the response
                        // includes a currency list.
                        if (getFxtradingAccountandCurrencyResponse.getIsCurrencyList()) {
                            ((RelativeLayout) findViewById(R.id.rl_declared_beneficiaries)).setVisibility(View.VISIBLE);
                            fillOpenAccountArbitrage(getFxtradingAccountandCurrencyResponse);

                        }
                        // A buy lists the destination currency accounts in section 0 and a sell
                        // lists the source accounts. Both use cellType 1, so they are sorted and
                        // grouped by currency.
                        if (tradingtype == TradingType.FxBuy) {
                            fillContainer(currencyAccList, currContainer, 1);
                        }
                        if (tradingtype == TradingType.FxSell) {
                            fillContainer(sourceAccList, currContainer, 1);
                        }

                        // The accordion's first loading is completed only after section 0 has
                        // rows.
                        accordion.finishAccordionFirstLoading();
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
            fxAmount.getRightText().setText(R.string.currency_amount);
            tlAmount.getRightText().setText(R.string.try_amount);
        }
    }

    /**
     * Loads all FX rates without a currency filter. On success it keeps both the raw and the
     * parsed response, starts the account list load and enables the rates link.
     */
    private class GetFxRatesTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                return ForexGoldModel.GetFxRatesIgnoreCurrencyFilter(FxTradingActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    fxRatesString = response;
                    fxRatesResponse = new FxRatesResponseDTO(response);
                    // The account list starts only after fxRatesResponse is set, because building
                    // the rows and group headers reads rates from it.
                    executeTask(new AccountListRequestTask(AccountType.DemandDeposit.ordinal()));
                    // The rates link opens FxRatesActivity with the trade direction, the raw rates
                    // JSON and the currency names. If the names cannot be read, the screen opens
                    // without them.
                    tvRates.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FxTradingActivity.this, FxRatesActivity.class);
                            intent.putExtra("transactionType", transactionType);
                            intent.putExtra("fxRatesResponse", fxRatesString);
                            try {
                                intent.putExtra("fxNames", fxRatesResponse.GetFxNames());
                            } catch (Exception ex) {

                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    // Without rates no trade can be priced, so the chain stops here with a dialog
                    // saying the rates could not be read.
                    showErrorDialog(FxTradingActivity.this, "Uyarı", "Döviz kurları okunamadı.", getAssets());
                }
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
