/*
 * Runs a three-step accordion screen for exchanging one foreign currency for another: step 1 picks
 * the buying account or a currency to open an account in, step 2 picks the selling account, and
 * step 3 takes an amount in either currency. After the first window-focus callback, a rates
 * request and a cross-rates request start; the rates result then starts the account request that
 * fills the buying list and the optional currency list. Choosing a buying entry reloads accounts,
 * drops those whose currency has no rate and fills the selling list. Header clicks refresh the
 * summaries and, once both sides are set and a currency changed, fetch the parity that the amount
 * fields convert with. Next checks balance and amount, then hands the selections, the last-edited
 * amount, the parity and the transaction token to the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FxArbitrageActivity extends BaseActivity implements AccordionView.AccordionListener {
    private TextView tvRates;
    private TextView tvAmountText;
    private TextView tvFxRate;
    private TextView tvFxName;
    private TextView tvAmount;
    private AccountListResponseDTO accountListResponse;
    private TradingType tradingtype;
    //******** rate
    private FxRatesResponseDTO fxRatesResponse;
    /**
     * Rate maps keyed by currency code, filled by GetFxRatesTask; they stay null until that task
     * succeeds, so a conversion in the amount watchers before then ends in their catch block.
     */
    private Map<String, Double> buyMap;
    private Map<String, Double> sellMap;

    /**
     * Rate for the chosen currency pair, set only in GetArbitragePrtTask; until it arrives,
     * unboxing it in a watcher throws and the converted value is left unchanged.
     */
    private Double parity;
    /**
     * Raw JSON from GetCrossRatesTask, handed as-is to FxCrossRatesActivity by the rates button;
     * null if that request has not succeeded.
     */
    private String crossRatesString;
    private FxAccountListAdapter adapter;

    /**
     * Both lists start empty and are replaced whole by each account response that flags them as
     * present; the fill methods sort them in place.
     */
    private List<JSONObject> soldAccList = new ArrayList<JSONObject>();
    private List<JSONObject> buyAccList = new ArrayList<JSONObject>();

    /**
     * JSON of the selling account, read from the tag of the tapped row.
     */
    private JSONObject selectedSoldAccount;

    /**
     * JSON of the buying account; it is set to null when a currency is picked to open a new
     * account.
     */
    private JSONObject selectedBuyAccount;

    /**
     * Currency codes of the two sides; buyCode also takes currencyCode in open-account mode, and
     * both fill methods skip rows whose currency equals buyCode.
     */
    private String soldCode, buyCode;
    private AccordionView accordion;
    private ScrollView currScrollView;
    private ScrollView sourceScrollView;
    private ScrollView amountScrollView;

    private RelativeLayout currAccButton;
    private RelativeLayout sourceAccButton;

    private TextView currButtonNo;
    private TextView sourceButtonNo;
    private TextView amountNo;

    private TextView currButtonCaption;
    private TextView sourceButtonCaption;

    private TextView currButtonSelected;
    private TextView sourceButtonSelected;

    private TextView currAccountBalance;
    private TextView sourceAccountBalance;

    private TextView sourceLastDigits;
    private TextView currLastDigits;

    private RelativeLayout amountButton;

    private LinearLayout buyContainer;
    private LinearLayout soldContainer;

    /**
     * The two amount fragments are put into their placeholders in onCreate; their EditText fields
     * get listeners only in onWindowFocusChanged.
     */
    private MoneyEditTextFragment soldAmount = new MoneyEditTextFragment();
    private MoneyEditTextFragment buyAmount = new MoneyEditTextFragment();

    /**
     * Guards the one-time wiring in onWindowFocusChanged, which can be called many times.
     */
    private boolean screenLoaded = false;

    /**
     * Amount in the selling currency that step 3's header shows; it is derived from a buy entry
     * through parity or copied from a sold entry, and stays null until a first edit sets it.
     */
    private Double soldAmountValue;
    /**
     * These mirror each field's focus, so a watcher can tell a user's typing (field focused) from
     * the other watcher clearing it (field not focused).
     */
    private Boolean buyAmountActive = false;
    private Boolean soldAmountActive = false;
    /**
     * True when the buy field was the last one typed in; onNextPressed uses it to choose which
     * amount to validate and pass on.
     */
    private Boolean buyAmountLast = false;

    /**
     * Set when a side's currency changes and cleared once a parity request has started, so parity
     * is fetched once per change.
     */
    private Boolean soldCodeChanged = false;
    private Boolean buyCodeChanged = false;
    private String CurrencyCode = "";
    private JSONObject selectedCurrency;
    private String selectedCurrencyCode = "";
    private String HeaderIndexControl = "";
    /**
     * True after a currency is picked from the open-account list instead of an existing buying
     * account; cellSelectedSource sets it back to false when container 0 is active.
     */
    private boolean OpenFxAccount = false;
    /**
     * Holds one row per currency offered for opening a new account.
     */
    private LinearLayout lv_fx_account_list;
    /**
     * Latest account response, overwritten by each account task; it also serves as the reader for
     * fields of every account JSON shown or selected.
     */
    private GetFxTradingAccountAndCurrencyResponseDTO getFxtradingAccountandCurrencyResponse;
    /**
     * Currency sent with each account request: empty on the first load, then the picked currency's
     * "Code" or the buying account's currency.
     */
    private String currencyCode = "";
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fx_trading);
        tvAmountText = (TextView) findViewById(R.id.tv_amount_to_buy);
        tvAmountText.setText(R.string.currency_amount2);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvFxName = (TextView) findViewById(R.id.tv_fx_name);
        tvFxRate = (TextView) findViewById(R.id.tv_exchange_rate);
        lv_fx_account_list = (LinearLayout) findViewById(R.id.lv_fx_account_list);
        // The trading type is sent with every account request of this screen.
        setNewTitleView(getString(R.string.fx_arbitrage_short), null, false);
        tradingtype = TradingType.Arbitrage;
        currAccButton = (RelativeLayout) findViewById(R.id.rl_header_1);
        sourceAccButton = (RelativeLayout) findViewById(R.id.rl_header_2);
        amountButton = (RelativeLayout) findViewById(R.id.rl_header_3);

        amountNo = (TextView) findViewById(R.id.tv_no_3);
        currButtonNo = (TextView) findViewById(R.id.tv_no_1);
        currButtonCaption = (TextView) findViewById(R.id.tv_curr_account);
        currButtonCaption.setText(R.string.buying_curr_account);
        currButtonSelected = (TextView) findViewById(R.id.tv_selected_curr_acc);
        currAccountBalance = (TextView) findViewById(R.id.tv_selected_curr_acc_balance);

        sourceButtonNo = (TextView) findViewById(R.id.tv_no_2);
        sourceButtonCaption = (TextView) findViewById(R.id.tv_source_account);
        sourceButtonCaption.setText(R.string.selling_curr_account);
        sourceButtonSelected = (TextView) findViewById(R.id.tv_selected_source_account);
        sourceAccountBalance = (TextView) findViewById(R.id.tv_selected_source_acc_balance);

        currLastDigits = (TextView) findViewById(R.id.tv_selected_curr_lastdigits);
        sourceLastDigits = (TextView) findViewById(R.id.tv_selected_source_lastdigits);

        buyContainer = (LinearLayout) findViewById(R.id.ll_curr_acc_container);
        soldContainer = (LinearLayout) findViewById(R.id.ll_source_acc_container);

        accordion = (AccordionView) findViewById(R.id.accordion);
        currScrollView = (ScrollView) findViewById(R.id.sv_content_1);
        sourceScrollView = (ScrollView) findViewById(R.id.sv_content_2);
        amountScrollView = (ScrollView) findViewById(R.id.sv_content_3);

        TextView desc = (TextView) findViewById(R.id.tv_trading_desc);
        desc.setText(R.string.fx_arbitrage_desc);

        tvRates = (TextView) findViewById(R.id.tv_rates_button);
        tvRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        FxArbitrageActivity.this, FxCrossRatesActivity.class);
                intent.putExtra("crossRates", crossRatesString);
                startActivity(intent);
            }
        });

        // commit() only schedules the transaction, so the fragments' amount fields are not touched
        // here; onWindowFocusChanged attaches their listeners later.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.f_tl_amount_text, buyAmount);
        ft.replace(R.id.f_fx_amount_text, soldAmount);
        ft.commit();

        // Next starts disabled; the amount watchers enable it when a field has text and disable it
        // when one is emptied.
        setNextButtonText(getString(R.string.continue_txt));
        setNextButtonPassive();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus change, gained or lost, runs the setup; by then the layout has been
        // measured, which calculateHeaderHeight relies on.
        if (!screenLoaded) {
            screenLoaded = true;
            accordion.calculateHeaderHeight();

            // The order of these calls gives the containers indexes 0, 1 and 2, which
            // getActiveContainer and headerIndex compare against throughout.
            accordion.addContainer(currAccButton, currScrollView);
            accordion.addContainer(sourceAccButton, sourceScrollView);
            accordion.addContainer(amountButton, amountScrollView);

            accordion.prepareAccordionToFirstLoading();

            // Buy-field watcher: user edits recompute soldAmountValue and clear the sell field;
            // any change refreshes the label and Next.
            buyAmount.getAmount().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // afterTextChanged also fires when the other watcher clears this field; the
                    // focus check below keeps that from recomputing.
                    if (s.length() >= 1) {
                        if (buyAmountActive) {
                            buyAmountLast = true;

                            try {
                                // Four cases pick multiply or divide. Example: the sell rate of
                                // buyCode is 30, the buy rate of soldCode is 25, parity 1.2, entry
                                // 100 gives 100 * 1.2 = 120; with parity 0.8 it gives 100 / 0.8 =
                                // 125. When the first rate is not larger, the two operations swap,
                                // so the same numbers give 83.33 and 80.
                                if (sellMap.get(buyCode) > buyMap.get(soldCode)) {
                                    if (parity >= 1) {
                                        soldAmountValue = buyAmount.getValue() * parity;
                                    } else {
                                        soldAmountValue = buyAmount.getValue() / parity;
                                    }
                                } else {
                                    if (parity >= 1) {
                                        soldAmountValue = buyAmount.getValue() / parity;
                                    } else {
                                        soldAmountValue = buyAmount.getValue() * parity;
                                    }
                                }

                                // Clearing the sell field fires its watcher's empty branch, which
                                // disables Next; because soldAmountActive is false then, that
                                // branch does not clear this field back.
                                soldAmount.getAmount().setText("");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // These run after the nested sell watcher has disabled Next, so Next ends
                        // up enabled while this field has text.
                        buyAmount.getRightText().setText(buyCode);

                        setNextButtonActive();
                    } else if (s.length() == 0) {
                        setNextButtonPassive();
                        if (buyAmountActive) {
                            soldAmount.getAmount().setText("");
                        }
                    }
                }
            });

            // Records focus before calling moneyEditTextFocusChanged, which reads both flags.
            buyAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    buyAmountActive = hasFocus;
                    moneyEditTextFocusChanged();
                    // The keyboard request is posted so it runs on a later pass of the UI loop,
                    // after the focus change has finished.
                    buyAmount.getAmount().post(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.showSoftInput(buyAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });

            // Sell-field watcher, mirroring the buy one: on user edits the raw entry becomes
            // soldAmountValue and the buy field is cleared.
            soldAmount.getAmount().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() >= 1) {
                        // Marks the sell field as the last edited, so Next validates and passes
                        // the sold amount.
                        if (soldAmountActive) {
                            buyAmountLast = false;

                            try {
                                // The converted buy value is computed but not shown.
                                Double buyValue;
                                // The inverse of the buy watcher's cases. Example: with the same
                                // rates and parity 1.2, a sell entry of 120 gives 120 / 1.2 = 100.
                                if (sellMap.get(buyCode) > buyMap.get(soldCode)) {
                                    if (parity >= 1) {
                                        buyValue = soldAmount.getValue() / parity;
                                    } else {
                                        buyValue = soldAmount.getValue() * parity;
                                    }
                                } else {
                                    if (parity >= 1) {
                                        buyValue = soldAmount.getValue() * parity;
                                    } else {
                                        buyValue = soldAmount.getValue() / parity;
                                    }
                                }

                                // Step 3's header shows the amount in soldCode, so the sell entry
                                // is stored unconverted.
                                soldAmountValue = soldAmount.getValue();
                                // This fires the buy watcher's empty branch; buyAmountActive is
                                // false, so the sell field is not cleared in return.
                                buyAmount.getAmount().setText("");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // This runs after the nested buy watcher has disabled Next, so Next is
                        // enabled again while this field has text.
                        soldAmount.getRightText().setText(soldCode);

                        setNextButtonActive();

                    } else if (s.length() == 0) {
                        // If the user emptied the sell field, the buy field is emptied too; a
                        // programmatic clear only disables Next.
                        setNextButtonPassive();
                        if (soldAmountActive) {
                            buyAmount.getAmount().setText("");
                        }
                    }
                }
            });

            soldAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    soldAmountActive = hasFocus;
                    moneyEditTextFocusChanged();
                    soldAmount.getAmount().post(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                            imm.showSoftInput(soldAmount.getAmount(),
                                    InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });

            // Both requests start together; only the rates task chains further work, starting the
            // account request when it finishes.
            screenBlock(false);
            executeTask(new GetFxRatesTask());
            executeTask(new GetCrossRatesTask());
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called from both focus listeners to collapse or expand the accordion and switch the fields'
     * right-hand labels.
     */
    private void moneyEditTextFocusChanged() {
        try {
            if (buyAmountActive || soldAmountActive) {
                //Keyboard now is opened!

                accordion.collapseAccordion();

                // While a field is focused its label shows the bare code; in open-account mode the
                // buy label uses the picked currencyCode.
                if (buyAmountActive) {
                    if (OpenFxAccount) {
                        buyAmount.getRightText().setText(currencyCode);
                    } else {
                        buyAmount.getRightText().setText(buyCode);
                    }
                } else {
                    soldAmount.getRightText().setText(soldCode);
                }
            } else {
                //Keyboard now is closed!
                accordion.expandAccordion();

                // When neither field is focused, an empty field's label gets the code followed by
                // a fixed suffix; a filled field keeps the bare code.
                if (buyAmount.getAmount().getText().toString().equals("")) {
                    if (OpenFxAccount) {
                        buyAmount.getRightText().setText(currencyCode + " Tutarı");
                    } else {
                        buyAmount.getRightText().setText(buyCode + " Tutarı");
                    }
                }

                if (soldAmount.getAmount().getText().toString().equals("")) {
                    soldAmount.getRightText().setText(soldCode + " Tutarı");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches rates without a currency filter; the maps built from the result feed the
     * conversions, and its names list filters accounts.
     */
    private class GetFxRatesTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            // Exceptions are reported and turned into an error JSON, so onPostExecute always
            // receives a string.
            try {
                result = ForexGoldModel.GetFxRatesIgnoreCurrencyFilter(FxArbitrageActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The result is used only when handleError returns true for the parsed response; a
                // parse failure is reported in the catch below.
                if (response != null) {
                    //noinspection ConstantConditions
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        FxRatesResponseDTO fxRatesResponseDTO = new FxRatesResponseDTO(response);

                        fxRatesResponse = fxRatesResponseDTO;

                        // The maps and fxRatesResponse are stored before the account request is
                        // chained, since the account tasks call fxRatesResponse.GetFxNames.
                        buyMap = fxRatesResponse.GetBuyRateMap();
                        sellMap = fxRatesResponse.GetSellRateMap();

                        // The account list is requested only after rates succeed; a failed rates
                        // call leaves the buying list empty.
                        executeTask(new AccountListRequestTask(AccountType.DemandDeposit.ordinal()));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Outside the try, so each showLoading from onPreExecute is matched even when the
            // response is an error.
            hideLoading();
        }
    }

    /**
     * Fetches the cross-rate list only to keep the raw response for the rates button.
     */
    private class GetCrossRatesTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                result = ForexGoldModel.GetCrossRateList(FxArbitrageActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    //noinspection ConstantConditions
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // Only a response that handleError accepts replaces crossRatesString.
                        crossRatesString = response;
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Fetches the parity for the current soldCode and buyCode; onAccordionHeaderClick starts it
     * only when both sides are chosen.
     */
    private class GetArbitragePrtTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                // Both codes are read on the background thread when the task runs, so the request
                // uses the values current at that moment.
                result = ForexGoldModel.GetArbitragePrt(
                        FxArbitrageActivity.this, soldCode, buyCode);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    //noinspection ConstantConditions
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        FxRatesResponseDTO fxRatesResponseDTO = new FxRatesResponseDTO(response);

                        // The pair is shown as buying code, slash, selling code.
                        tvFxName.setText(buyCode + "/" + soldCode);
                        // The watchers and the summary screen both read this field, so the
                        // conversion uses the latest fetched parity.
                        parity = fxRatesResponseDTO.GetParity();
                        // The decimal point is swapped for a comma; for example, 1.25 becomes
                        // "1,25".
                        tvFxRate.setText("Parite: " +
                                String.valueOf(parity).replace(".", ","));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * First account load, chained from GetFxRatesTask; it fills the buying list and, when the
     * response has one, the currency list for opening an account.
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
        protected String doInBackground(Void... params) {
            String result;

            try {
                // On this first load currencyCode is still empty; the trading type was set in
                // onCreate.
                result = MyAccountsModel.GetFxTradingAccountAndCurrency(FxArbitrageActivity.this, tradingtype, currencyCode).toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    //noinspection ConstantConditions
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        getFxtradingAccountandCurrencyResponse = new GetFxTradingAccountAndCurrencyResponseDTO(response);

                        // A list is replaced only when its flag is set; otherwise the earlier
                        // contents, empty at first, remain.
                        if (getFxtradingAccountandCurrencyResponse.getIsDestinationAccountList()) {
                            buyAccList = getFxtradingAccountandCurrencyResponse.getDestinationAccountList();
                        }

                        if (getFxtradingAccountandCurrencyResponse.getIsSourceAccountList()) {
                            soldAccList = getFxtradingAccountandCurrencyResponse.getSourceAccountList();
                        }

                        buyAccList.size();
                        fxRatesResponse.GetFxNames();

                        boolean hasError = false;
                        if (hasError) {
                            hideLoading();
                            return;
                        }

                        // The currency section is made visible and filled only when the response
                        // flags a currency list.
                        if (getFxtradingAccountandCurrencyResponse.getIsCurrencyList()) {
                            ((RelativeLayout) findViewById(R.id.rl_declared_beneficiaries)).setVisibility(View.VISIBLE);
                            fillOpenAccount(getFxtradingAccountandCurrencyResponse);
                        }

                        // Only the buying list is built here; the selling list waits for a buying
                        // choice. With buyCode still null at this point, the equals check in
                        // fillContainer never matches, so every account gets a row.
                        fillContainer(buyAccList, buyContainer, 1, false);
                        // Called after the buying rows exist, so the accordion can finish its
                        // first layout with that content.
                        accordion.finishAccordionFirstLoading();
                    }

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Reloads accounts after a buying choice, with currencyCode set from that choice, then builds
     * the selling list from accounts whose currency has a rate.
     */
    private class GetSourceAccountListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;

            try {
                // Same request as the first load, now sending the chosen currencyCode.
                result = MyAccountsModel.GetFxTradingAccountAndCurrency(FxArbitrageActivity.this, tradingtype, currencyCode).toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    //noinspection ConstantConditions
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        getFxtradingAccountandCurrencyResponse = new GetFxTradingAccountAndCurrencyResponseDTO(response);

                        if (getFxtradingAccountandCurrencyResponse.getIsDestinationAccountList()) {
                            buyAccList = getFxtradingAccountandCurrencyResponse.getDestinationAccountList();
                        }

                        if (getFxtradingAccountandCurrencyResponse.getIsSourceAccountList()) {
                            soldAccList = getFxtradingAccountandCurrencyResponse.getSourceAccountList();
                        }

                        // buyTypeCount counts runs of equal currency among the kept accounts,
                        // taken in the order the list has.
                        int buyIndex = 0;
                        int buyAccListSize = buyAccList.size();
                        int buyTypeCount = 0;
                        String tempBuyType = "";

                        // GetFxNames returns a String, so the checks below are substring matches
                        // against it.
                        String fxNamesList = fxRatesResponse.GetFxNames();

                        // Drop accounts whose currency has no rate.
                        while (buyIndex < buyAccListSize) {
                            // After a removal the index does not advance, because the next account
                            // has moved into this slot. Example: [USD, ABC, EUR] with names
                            // holding USD and EUR: USD is kept, ABC is removed at index 1, then
                            // EUR, now at index 1, is checked and kept.
                            if (!fxNamesList.contains(getFxtradingAccountandCurrencyResponse.getAccountCurrency(buyAccList.get(buyIndex)))) {
                                buyAccList.remove(buyIndex);
                                buyAccListSize--;
                                continue;
                            }
                            // A new run starts only when the currency differs from the previous
                            // kept account's currency.
                            if (!tempBuyType.equals(getFxtradingAccountandCurrencyResponse.getAccountCurrency(buyAccList.get(buyIndex)))) {
                                tempBuyType = getFxtradingAccountandCurrencyResponse.getAccountCurrency(buyAccList.get(buyIndex));
                                buyTypeCount++;
                            }
                            buyIndex++;
                        }

                        boolean hasError = false;
                        if (hasError) {
                            hideLoading();
                            return;
                        }

                        int soldIndex = 0;
                        int soldAccListSize = soldAccList.size();

                        // Same rate filter as above, applied to the selling accounts.
                        while (soldIndex < soldAccListSize) {
                            if (!fxNamesList.contains(getFxtradingAccountandCurrencyResponse.getAccountCurrency(soldAccList.get(soldIndex)))) {
                                soldAccList.remove(soldIndex);
                                soldAccListSize--;
                                continue;
                            }
                            soldIndex++;
                        }

                        // fillContainerSource clears soldContainer first, so a repeat selection
                        // rebuilds the list rather than appending.
                        fillContainerSource(soldAccList, soldContainer, 1, false);
                    }

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Adds one row per currency offered for opening an account; tapping a row switches to
     * open-account mode and moves on to step 2.
     */
    public void fillOpenAccount(GetFxTradingAccountAndCurrencyResponseDTO contentList) throws JSONException {
        for (final JSONObject listObject : contentList.getCurrencyList()) {
            LayoutInflater infalInflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);
            listItem = (RelativeLayout) infalInflater.inflate(R.layout.item_dynamic_fxaccount, null);
            // The fixed 48dp row height is converted to pixels for the screen density.
            int itemHeight = Util.dpToPx(48f, this);
            LinearLayout.LayoutParams listItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(listItemLayoutParams);
            TextView code = (TextView) listItem.findViewById(R.id.tv_item_code);
            TextView name = (TextView) listItem.findViewById(R.id.tv_item_name);

            code.setText(contentList.getCurrencyCode(listObject));
            name.setText(contentList.getCurrencyName(listObject));

            // Each listener captures its own listObject, so a tap selects that row's currency.
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCurrency = listObject;
                    try {
                        // selectedBuyAccount is cleared so onAccordionHeaderClick takes the
                        // open-account branch, which shows currencyCode in step 1's header.
                        OpenFxAccount = true;
                        selectedBuyAccount = null;
                        // If the entry has no "Code" string, getString throws and the steps after
                        // it do not run.
                        currencyCode = selectedCurrency.getString("Code");
                        // The source list is reloaded with the new currencyCode before the headers
                        // are refreshed and container 1 opens.
                        executeTask(new GetSourceAccountListTask());
                        // The headers are refreshed as if step 2 had been tapped, then container 1
                        // is opened with animation.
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
     * Rebuilds the selling list in container: it always clears first, then adds one tappable row
     * per account not in buyCode.
     */
    public void fillContainerSource(List<JSONObject> contentList, LinearLayout container, int cellType, Boolean filter) throws JSONException {
        container.removeAllViews();

        if (cellType == 1) {
            // cellType 1 sorts the list in place by currency code ascending; a JSONException makes
            // the comparison return 0, so those two accounts count as equal.
            Collections.sort(contentList, new Comparator<JSONObject>() {
                public int compare(JSONObject source, JSONObject destination) {
                    int restult = 0;
                    try {
                        restult = getFxtradingAccountandCurrencyResponse.getAccountCurrency(source).compareTo(getFxtradingAccountandCurrencyResponse.getAccountCurrency(destination));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return restult;
                }
            });
        }

        int i = 0;

        if (filter) {
            container.removeAllViews();
        }

        for (final JSONObject listObject : contentList) {
            // Accounts in the buying currency get no row, so the selling list offers only other
            // currencies; with buyCode null every account gets one.
            if (!getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject).equals(buyCode)) {
                LayoutInflater infalInflater = getLayoutInflater();
                RelativeLayout listItem = new RelativeLayout(this);

                listItem = (RelativeLayout) infalInflater.inflate(R.layout.item_sender_list_child, null);
                // Each row has a fixed 103dp height, converted to pixels.
                int itemHeight = Util.dpToPx(103f, this);

                LinearLayout.LayoutParams listItemLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight);
                listItem.setLayoutParams(listItemLayoutParams);

                TextView accountName = (TextView) listItem.findViewById(
                        R.id.tv_sender_account_name);
                String tempAccType = MyAccountsModel.returnAccountType(
                        getFxtradingAccountandCurrencyResponse.getAccountType(listObject), getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject));
                String tempAccCur = getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject);
                String accNameString = tempAccType + " - " + getFxtradingAccountandCurrencyResponse.getBranchName(listObject);
                accountName.setText(accNameString);
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

                TextView accountNumber = (TextView) listItem.findViewById(
                        R.id.tv_sender_account_number);
                // The hyphens in the account number get spaces around them; "12-34" shows as "12 -
                // 34".
                accountNumber.setText("Hesap No: " +
                        getFxtradingAccountandCurrencyResponse.getAccountNumber(listObject).replace("-", " - "));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(
                        R.id.tv_sender_balance);
                final TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                accountBalance.setText(
                        Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(listObject).doubleValue()) + " " + tempAccCur);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

                // The usable-balance lines are hidden unless the account currency equals the
                // R.string.currency value; their text is still set below.
                if (!tempAccCur.equals(getString(R.string.currency))) {
                    usableAccountBalance.setVisibility(View.GONE);
                    usableAccountBalanceTxt.setVisibility(View.GONE);
                }

                usableAccountBalance.setText(
                        Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + tempAccCur);
                Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

                // Taps on selling rows go to cellSelectedSource, not cellSelected.
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cellSelectedSource(v);
                    }
                });

                // The tag carries the account JSON that the selection handlers read back.
                listItem.setTag(listObject);

                container.addView(listItem);
                registerForContextMenu(listItem);
                container.refreshDrawableState();
            }
            i++;
        }
    }


    /**
     * Same row building as fillContainerSource, but the container is cleared only when filter is
     * true, and taps go to cellSelected.
     */
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType, Boolean filter) throws JSONException {

        if (cellType == 1) {
            Collections.sort(contentList, new Comparator<JSONObject>() {
                public int compare(JSONObject source, JSONObject destination) {
                    int restult = 0;
                    try {
                        restult = getFxtradingAccountandCurrencyResponse.getAccountCurrency(source).compareTo(getFxtradingAccountandCurrencyResponse.getAccountCurrency(destination));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return restult;
                }
            });
        }

        int i = 0;

        // With filter false, as in the first load, rows are added after whatever the container
        // already holds.
        if (filter) {
            container.removeAllViews();
        }

        for (final JSONObject listObject : contentList) {
            // The same buyCode exclusion as in the selling list.
            if (!getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject).equals(buyCode)) {
                LayoutInflater infalInflater = getLayoutInflater();
                RelativeLayout listItem = new RelativeLayout(this);

                listItem = (RelativeLayout) infalInflater.inflate(R.layout.item_sender_list_child, null);
                int itemHeight = Util.dpToPx(103f, this);

                LinearLayout.LayoutParams listItemLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight);
                listItem.setLayoutParams(listItemLayoutParams);

                TextView accountName = (TextView) listItem.findViewById(
                        R.id.tv_sender_account_name);
                String tempAccType = MyAccountsModel.returnAccountType(
                        getFxtradingAccountandCurrencyResponse.getAccountType(listObject), getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject));
                String tempAccCur = getFxtradingAccountandCurrencyResponse.getAccountCurrency(listObject);
                String accNameString = tempAccType + " - " + getFxtradingAccountandCurrencyResponse.getBranchName(listObject);
                accountName.setText(accNameString);
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

                TextView accountNumber = (TextView) listItem.findViewById(
                        R.id.tv_sender_account_number);
                accountNumber.setText("Hesap No: " +
                        getFxtradingAccountandCurrencyResponse.getAccountNumber(listObject).replace("-", " - "));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(
                        R.id.tv_sender_balance);
                final TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                accountBalance.setText(
                        Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(listObject).doubleValue()) + " " + tempAccCur);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

                if (!tempAccCur.equals(getString(R.string.currency))) {
                    usableAccountBalance.setVisibility(View.GONE);
                    usableAccountBalanceTxt.setVisibility(View.GONE);
                }

                usableAccountBalance.setText(
                        Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + tempAccCur);
                Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cellSelected(v);
                    }
                });

                // cellSelected reads this tag to learn which buying account was tapped.
                listItem.setTag(listObject);

                container.addView(listItem);
                registerForContextMenu(listItem);
                container.refreshDrawableState();
            }
            i++;
        }
    }

    /**
     * Handles taps on selling rows and records the account by which container is active.
     */
    public void cellSelectedSource(View selected) {
        // Taps are ignored while the accordion reports that an item was already clicked.
        if (!accordion.isClickedToItem()) {
            // With container 0 active the tap counts as the buying side and leaves open-account
            // mode.
            if (accordion.getActiveContainer() == 0) {
                OpenFxAccount = false;
                //This is the buying account.
                selectedBuyAccount = (JSONObject) selected.getTag();
            }
            // The usual case: the row sits in the selling container, index 1.
            if (accordion.getActiveContainer() == 1) {
                //This is the selling account.
                selectedSoldAccount = (JSONObject) selected.getTag();
            }
            accordion.listItemSelected(selected);
        }
    }


    /**
     * Handles taps on buying rows: it records the account and reloads the selling list for that
     * account's currency.
     */
    @Override
    public void cellSelected(View selected) {
        if (!accordion.isClickedToItem()) {
            // Only a tap made while container 0 is active replaces selectedBuyAccount.
            if (accordion.getActiveContainer() == 0) {
                //This is the buying account.
                selectedBuyAccount = (JSONObject) selected.getTag();
            }
            try {
                // The buying account's currency becomes currencyCode for the source-list request,
                // whatever container is active.
                currencyCode = getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedBuyAccount);
                executeTask(new GetSourceAccountListTask());
            } catch (JSONException e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), this, false);
            }
            // A tap while container 1 is active records the row as the selling account.
            if (accordion.getActiveContainer() == 1) {
                //This is the selling account.
                selectedSoldAccount = (JSONObject) selected.getTag();
            }
            accordion.listItemSelected(selected);
        }
    }

    public void reconfigureScreenAfterSelection() throws JSONException {
    }

    /**
     * Refreshes both selection headers from the current state, starts a parity fetch when needed,
     * then puts the tapped header into prompt mode and the others into summary mode.
     */
    @Override
    public void onAccordionHeaderClick(int headerIndex) {
        try {
            // With no buying account and no picked currency, step 1's header keeps its prompt
            // caption.
            if (selectedBuyAccount == null && !OpenFxAccount) {
                currButtonCaption.setText(getString(R.string.buying_curr_account));
            } else {

                currButtonNo.setTextColor(Color.parseColor("#E71B26"));
                currButtonCaption.setText(getString(R.string.buying) + ":");
                // Existing-account path: the header shows branch name, additional number and
                // balance with currency.
                if (!OpenFxAccount) {
                    currButtonSelected.setText(getFxtradingAccountandCurrencyResponse.getBranchName(selectedBuyAccount));
                    currLastDigits.setText("- " +
                            getFxtradingAccountandCurrencyResponse.getAdditionalNumber(selectedBuyAccount));
                    currAccountBalance.setText(
                            Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(selectedBuyAccount).doubleValue()) + " " +
                                    getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedBuyAccount));

                    // A new or changed buying currency resets both amounts and labels, flags the
                    // change for a parity fetch and rebuilds the selling list without that
                    // currency.
                    if (buyCode == null ||
                            !buyCode.equals(
                                    getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedBuyAccount))) {
                        buyCode = getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedBuyAccount);
                        if (OpenFxAccount) {
                            buyAmount.getRightText().setText(currencyCode + " Tutarı");
                        } else {
                            buyAmount.getRightText().setText(buyCode + " Tutarı");
                        }
                        soldAmount.getRightText().setText(soldCode + " Tutarı");
                        buyAmount.getAmount().setText("");
                        soldAmount.getAmount().setText("");
                        buyCodeChanged = true;
                        fillContainerSource(soldAccList, soldContainer, 1, true);
                    }


                    // A selling account in the same currency as the new buying currency is
                    // dropped. Example: selling EUR, then a EUR buying account is picked: soldCode
                    // becomes null and step 2 goes back to its prompt.
                    if (selectedSoldAccount != null) {
                        if (buyCode.equals(soldCode)) {
                            selectedSoldAccount = null;
                            soldCode = null;
                            sourceButtonCaption.setText(getString(R.string.selling_curr_account));
                            sourceButtonSelected.setText("");
                            sourceAccountBalance.setVisibility(View.INVISIBLE);
                            accordion.setClickedToItem(false);
                        }
                    }
                } else {
                    // In open-account mode buyCodeChanged is set on every call, so each header tap
                    // with a selling account chosen starts a new parity request.
                    currButtonSelected.setText(currencyCode);
                    buyCode = currencyCode;
                    buyCodeChanged = true;
                }
            }

            // The balance line shows only when it has text; the rates button is hidden then.
            if (currAccountBalance.getText() != null &&
                    !currAccountBalance.getText().equals("")) {
                currAccountBalance.setVisibility(View.VISIBLE);
                tvRates.setVisibility(View.GONE);
            }


            // Selling summary: branch, additional number and balance; a changed selling currency
            // resets both amounts just as the buying side does.
            if (selectedSoldAccount != null) {
                sourceButtonNo.setTextColor(Color.parseColor("#E71B26"));
                sourceButtonCaption.setText(getString(R.string.selling) + ":");
                sourceButtonSelected.setText(getFxtradingAccountandCurrencyResponse.getBranchName(selectedSoldAccount));
                sourceLastDigits.setText("- " +
                        getFxtradingAccountandCurrencyResponse.getAdditionalNumber(selectedSoldAccount));

                sourceAccountBalance.setText(
                        Util.formatMoney(getFxtradingAccountandCurrencyResponse.getAccountBalance(selectedSoldAccount).doubleValue()) + " " +
                                getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedSoldAccount));

                // Comparing with the stored soldCode keeps a repeat tap on the same currency from
                // clearing entered amounts.
                if (soldCode == null ||
                        !soldCode.equals(getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedSoldAccount))) {
                    soldCode = getFxtradingAccountandCurrencyResponse.getAccountCurrency(selectedSoldAccount);
                    if (OpenFxAccount) {
                        buyAmount.getRightText().setText(currencyCode + " Tutarı");
                    } else {
                        buyAmount.getRightText().setText(buyCode + " Tutarı");
                    }
                    soldAmount.getRightText().setText(soldCode + " Tutarı");
                    buyAmount.getAmount().setText("");
                    soldAmount.getAmount().setText("");
                    soldCodeChanged = true;
                }
            } else {
                sourceButtonCaption.setText(getString(R.string.selling_curr_account));
            }

            if (selectedSoldAccount != null) {
                if (sourceAccountBalance.getText() != null &&
                        !sourceAccountBalance.getText().equals("")) {
                    sourceAccountBalance.setVisibility(View.VISIBLE);
                }
            }

            // Parity is fetched only when a currency changed and both sides are chosen. Example: a
            // buying account is picked and then a selling one; the second header click sees
            // buyCodeChanged and soldCodeChanged both true and starts one request.
            if ((soldCodeChanged || buyCodeChanged) &&
                    (selectedSoldAccount != null && (selectedBuyAccount != null || OpenFxAccount))) {
                executeTask(new GetArbitragePrtTask());
                // The flags are cleared right after the task starts, so later clicks without a
                // currency change do not request again.
                soldCodeChanged = false;
                buyCodeChanged = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Opening step 1 resets only its header to the prompt; selectedBuyAccount and buyCode keep
        // their values.
        if (headerIndex == 0) {
            currButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            currButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            currButtonCaption.setText(R.string.buying_curr_account);
            currButtonSelected.setText("");
            currLastDigits.setText("");
            currAccountBalance.setVisibility(View.GONE);
            tvRates.setVisibility(View.VISIBLE);
        } else {
            if (currAccountBalance.getText() != null &&
                    !currAccountBalance.getText().equals("")) {
                currAccountBalance.setVisibility(View.VISIBLE);
            }
        }

        // Opening step 2 resets only its header text; selectedSoldAccount and soldCode are
        // unchanged.
        if (headerIndex == 1) {
            sourceButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            sourceButtonCaption.setText(getString(R.string.selling_curr_account));
            sourceButtonSelected.setText("");
            sourceLastDigits.setText("");
            sourceAccountBalance.setVisibility(View.GONE);
        } else {
            if (selectedSoldAccount != null &&
                    sourceAccountBalance.getText() != null &&
                    !sourceAccountBalance.getText().equals("")) {
                sourceAccountBalance.setVisibility(View.VISIBLE);
            }
        }

        // Opening step 3 hides the amount summary and shows the prompt text.
        if (headerIndex == 2) {
            amountNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
            tvAmount.setVisibility(View.GONE);
            tvAmountText.setText(getString(R.string.currency_amount_sell2));
        } else {
            // With any amount entered, a closed step 3 shows soldAmountValue, formatted by
            // Util.formatMoney, followed by soldCode.
            if (!buyAmount.getAmount().getText().toString().equals("") ||
                    !soldAmount.getAmount().getText().toString().equals("")) {
                tvAmountText.setText(getString(R.string.amount) + ":");
                tvAmount.setText(Util.formatMoney(soldAmountValue.doubleValue()) + " " + soldCode);
                tvAmount.setVisibility(View.VISIBLE);
                amountNo.setTextColor(getResources().getColor(R.color.red_for_text));
                tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            } else {
                tvAmount.setVisibility(View.GONE);
                tvAmountText.setText(getString(R.string.currency_amount_sell2));
            }
        }
    }

    /**
     * Checks the selling account's usable balance and that the last-edited amount is above zero,
     * then opens the summary screen.
     */
    @Override
    public void onNextPressed() {
        super.onNextPressed();
        Boolean error = false;
        // The balance check is skipped in open-account mode. Example: usable balance 50 against
        // soldAmountValue 120 shows the insufficient-balance dialog.
        if (!OpenFxAccount) {
            if (getFxtradingAccountandCurrencyResponse.getAccountAvailableBalance(selectedSoldAccount) < soldAmountValue) {
                error = true;
            }
        }

        // The checks run in order: balance first, then only the last-edited field's amount must be
        // above zero.
        if (error) {
            CommonDialog.showDialog(this, "Uyarı",
                    "Paranın çekileceği hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.",
                    getAssets());
        } else if (buyAmountLast && buyAmount.getValue() <= 0) {
            CommonDialog.showDialog(this, "Uyarı",
                    "işlem tutarı 0'dan büyük bir değer olmalıdır.",
                    getAssets());
        } else if (!buyAmountLast && soldAmount.getValue() <= 0) {
            CommonDialog.showDialog(this, "Uyarı",
                    "işlem tutarı 0'dan büyük bir değer olmalıdır.",
                    getAssets());
        } else {
            super.onNextPressed();
            Intent nextScreenIntent = new Intent(
                    this, FxArbitrageSummaryActivity.class);

            // The buying account JSON is passed only for an existing account; open-account mode
            // passes OpenFxAccount and currencyCode instead.
            if (!OpenFxAccount) {
                nextScreenIntent.putExtra("buyAccount", selectedBuyAccount.toString());
            }
            nextScreenIntent.putExtra("soldAccount", selectedSoldAccount.toString());

            // Only the last-edited amount is passed; the other is sent as 0.0.
            if (buyAmountLast) {
                nextScreenIntent.putExtra("buyAmount", buyAmount.getValue());
                Log.e("BUY AMOUNT", "" + buyAmount.getValue());
                nextScreenIntent.putExtra("soldAmount", 0.0);
            } else {
                nextScreenIntent.putExtra("buyAmount", 0.0);
                nextScreenIntent.putExtra("soldAmount", soldAmount.getValue());
                Log.e("SELL AMOUNT", "" + soldAmount.getValue());
            }

            // The summary screen gets the parity from the latest GetArbitragePrtTask.
            nextScreenIntent.putExtra("parity", parity);
            // The token comes from the most recent account response, which is the source-list
            // reload when one ran after the buying choice.
            nextScreenIntent.putExtra(
                    "accountListTransactionToken", getFxtradingAccountandCurrencyResponse.getTransactionToken());

            nextScreenIntent.putExtra("OpenFxAccount", OpenFxAccount);
            nextScreenIntent.putExtra("currencyCode", currencyCode);

            startActivity(nextScreenIntent);
        }
    }
}
