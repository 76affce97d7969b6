/*
 * Builds a three-tab screen for opening a timed deposit account. Tapping a currency or gold button
 * loads matching deposit accounts into a list, and picking an account moves the user to the second
 * tab. Each tab change enables the tabs up to the current one and disables those after it.
 * Returning to the first tab brings back the currency buttons. The amount field lives in a
 * fragment added by an asynchronous commit in onCreate, so its listeners are attached on the first
 * window focus instead. The list's loading callbacks are forwarded to the activity's own loading
 * indicator.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;

import org.json.JSONObject;

/**
 * Implements the deposit account list callbacks: cell and account selection, plus show and hide
 * loading.
 */
public class NewCumulativeAccountActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener {
    private TabHost tabs;
    /**
     * Created when the field is initialised, so the instance placed into f_amount_text in onCreate
     * is the same one queried in onWindowFocusChanged.
     */
    private MoneyEditTextFragment accountOpeningAmount = new MoneyEditTextFragment();
    private TextView chooseCurrencyTv;

    /**
     * onWindowFocusChanged fires on every focus gain and loss; this flag makes the amount
     * listeners attach only once.
     */
    private boolean screenLoaded = false;

    private RelativeLayout tryCurrencyButton;
    private RelativeLayout usdCurrencyButton;
    private RelativeLayout eurCurrencyButton;
    private RelativeLayout gbpCurrencyButton;
    private RelativeLayout chfCurrencyButton;
    private RelativeLayout goldButton;

    /**
     * Holds the currency buttons; each currency button hides this panel and shows currencyList,
     * and returning to the first tab reverses the swap.
     */
    private LinearLayout accountTypeSelection;
    private LinearLayout currencyList;

    private DepositAccountListView depositAccountListView;
    /**
     * Set from the tag of the chosen list cell, which must be a JSONObject or the cast in
     * cellSelected throws.
     */
    private JSONObject selectedBeneficiary;

    private AccountListResponseDTO accountListResponse;

    /**
     * Label set by whichever currency button was tapped last, for example "Vadeli EUR" after the
     * EUR button.
     */
    private String accountTypeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_cumulative_account);
        setNewTitleView(getString(R.string.new_timed_account), null, true);
        screenBlock(false);

        depositAccountListView = (DepositAccountListView) findViewById(R.id.dalv_account_list);
        chooseCurrencyTv = (TextView) findViewById(R.id.tv_choose_currency);
        tryCurrencyButton = (RelativeLayout) findViewById(R.id.rl_try_currency);
        usdCurrencyButton = (RelativeLayout) findViewById(R.id.rl_usd_currency);
        eurCurrencyButton = (RelativeLayout) findViewById(R.id.rl_eur_currency);
        gbpCurrencyButton = (RelativeLayout) findViewById(R.id.rl_gbp_currency);
        chfCurrencyButton = (RelativeLayout) findViewById(R.id.rl_chf_currency);
        goldButton = (RelativeLayout) findViewById(R.id.rl_gold);

        accountTypeSelection = (LinearLayout) findViewById(R.id.ll_all_currency_list);
        currencyList = (LinearLayout) findViewById(R.id.ll_all_currencies);

        // commit() only schedules the transaction, so the fragment's views are not ready yet and
        // getAmount() is not called here.
        FragmentManager f1 = getSupportFragmentManager();
        FragmentTransaction ft = f1.beginTransaction();
        ft.replace(R.id.f_amount_text, accountOpeningAmount);
        ft.commit();

        tabs = (TabHost) findViewById(R.id.tabhost_new_timed_account);
        // setup() is required before addTab when the TabHost is found with findViewById instead of
        // being hosted by a TabActivity.
        tabs.setup();
        // The tags "tag1" to "tag3" are matched by string in onTabChanged, so renaming a tag
        // requires the same change there.
        TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
        spec1.setContent(R.id.fl_account_selection);
        spec1.setIndicator("Hesap Seçimi");
        tabs.addTab(spec1);
        TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
        spec2.setContent(R.id.fl_deposit_information);
        spec2.setIndicator("Mevduat Bilgileri");
        tabs.addTab(spec2);
        TabHost.TabSpec spec3 = tabs.newTabSpec("tag3");
        spec3.setContent(R.id.fl_pull_date);
        spec3.setIndicator("Vade Sonu");
        tabs.addTab(spec3);

        // Gorunum
        initTabsAppearance(tabs.getTabWidget());

        // At first only the first tab is enabled, so the later tabs cannot be reached before an
        // account is chosen.
        setTabAbility(tabs.getTabWidget(), true, false, false);
        setTabColor(tabs);

        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setNextButtonPassive();
                // For example, moving to tag2 enables the first two tabs and disables the third.
                // Going back to tag1 disables both later tabs and restores the currency buttons so
                // another currency can be picked.
                if (tabId.equals("tag1")) {
                    accountTypeSelection.setVisibility(View.VISIBLE);
                    currencyList.setVisibility(View.GONE);
                    setTabAbility(tabs.getTabWidget(), true, false, false);

                } else if (tabId.equals("tag2")) {
                    setTabAbility(tabs.getTabWidget(), true, true, false);

                } else if (tabId.equals("tag3")) {
                    setTabAbility(tabs.getTabWidget(), true, true, true);
                }
            }
        });

        // Each currency button does the same four steps with a single code. It filters the list by
        // that code with a null second argument, changes the prompt text, swaps the panels and
        // records the type label.
        tryCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depositAccountListView.Load(new String[]{"TRY"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli TRY";
            }
        });

        usdCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depositAccountListView.Load(new String[]{"USD"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli USD";
            }
        });

        eurCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depositAccountListView.Load(new String[]{"EUR"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli EUR";
            }
        });

        gbpCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depositAccountListView.Load(new String[]{"GBP"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli GBP";
            }
        });

        chfCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositAccountListView.Load(new String[]{"CHF"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli CHF";
            }
        });

        goldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                depositAccountListView.Load(new String[]{"A02"}, null);
                chooseCurrencyTv.setText(getResources().getString(R.string.choose_deposit_account));
                accountTypeSelection.setVisibility(View.GONE);
                currencyList.setVisibility(View.VISIBLE);
                accountTypeText = "Vadeli Altın";
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first call attaches listeners; later focus changes just reach super.
        if (!screenLoaded) {
            screenLoaded = true;

            accountOpeningAmount.getAmount().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (accountOpeningAmount.getAmount().length() != 0) {

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit passes the current text to setNextButtonForAmount, so the
                    // next-button state follows the amount as it is typed.
                    setNextButtonForAmount(s);
                }
            });

            accountOpeningAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // Gaining focus sets the right-hand label to "TRY". Losing focus with an empty
                    // field restores the amount label. A non-empty field keeps "TRY".
                    if (hasFocus) {
                        accountOpeningAmount.getRightText().setText("TRY");
                    } else {
                        if (accountOpeningAmount.getAmount().getText().toString().equals("")) {
                            accountOpeningAmount.getRightText().setText(R.string.amount);
                        }
                    }

                    // reopen keyboard
                    accountOpeningAmount.getAmount().post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the field's queue so the request runs after the focus
                            // change is processed. It runs on both gain and loss of focus, and
                            // SHOW_IMPLICIT asks for the keyboard without forcing it.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(accountOpeningAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The flags map to tab positions 0, 1 and 2 in that order. The widget needs at least three
     * children here, or getChildAt returns null and setEnabled throws.
     */
    private void setTabAbility(TabWidget tabWidget, boolean hesapSecim, boolean teslimSekli, boolean adresBilgileri) {
        View hesapSecimTab = tabs.getChildAt(0);
        hesapSecimTab.setEnabled(hesapSecim);

        View teslimSekliTab = tabWidget.getChildAt(1);
        teslimSekliTab.setEnabled(teslimSekli);

        View adresBilgileriTab = tabWidget.getChildAt(2);
        adresBilgileriTab.setEnabled(adresBilgileri);
    }

    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            // Replaces each tab indicator's default background with the app's tab drawable.
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * The lint suppression covers setAllCaps, which is API 14 or later and is guarded by the SDK
     * check below.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // The tabs use plain string indicators, so the default indicator layout provides the
            // android.R.id.title TextView that this cast relies on.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                // Below API 14 there is no setAllCaps, so the title is centred in its parent
                // through these layout params instead.
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            // Applies a fixed 17sp size and the light grey colour to every tab title.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    @Override
    public void cellSelected(View selected) {
        selectedBeneficiary = (JSONObject) selected.getTag();
    }

    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
        // setCurrentTab does not check whether the tab is enabled. It fires onTabChanged with
        // "tag2", which enables the second tab.
        tabs.setCurrentTab(1);

    }

    @Override
    public void onShowLoadingAccountList() {
        // Both loading callbacks just forward to the BaseActivity indicator.
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList() {
        hideLoading();
    }
}
