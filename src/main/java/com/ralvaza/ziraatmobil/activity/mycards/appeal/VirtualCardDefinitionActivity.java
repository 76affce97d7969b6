/*
 * Walks the user through defining a virtual card across three tabs: picking a credit card, picking
 * manual or automatic, and entering the virtual limit and its currency. The later tabs start
 * disabled. Each user choice (a card click, or a click on the manual or automatic layout) stores
 * its value in a field and then calls onNextPressed. That method reads the current tab tag to move
 * one tab forward. On the last tab, a non-empty amount sends the card, the amount as text and as a
 * number, the currency and the payment type to the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CreditCardListView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

/**
 * Implements the card list callbacks: a card click moves the flow forward, and the loading
 * callbacks drive the spinner and the empty-list message.
 */
public class VirtualCardDefinitionActivity extends BaseActivity implements CreditCardListView.CreditCardListListener
{
    private CreditCardListView cardList;

    private LinearLayout manualLayout, automaticLayout;
    /**
     * Set only by the two layout click handlers, just before they call onNextPressed; it becomes
     * the PaymentType extra, "A" when true and "M" when false.
     */
    private boolean isAutomatic;

    private MoneyEditText virtualAmount;
    private TextView cardNotFound;

    private RadioButton tryRadio, usdRadio;
    /**
     * Null until a currency radio button is checked; entering the third tab checks TRY, and the
     * summary receives this value as RightText.
     */
    private String selectedCurrency;
    /**
     * Set by onCardClick; its JSON text is sent as SelectedCard, so the final step depends on a
     * card having been clicked first.
     */
    private JSONObject selectedCreditCard;
    /**
     * Raw text of the amount field, captured when the summary is opened and sent as the Amount
     * extra.
     */
    private String amount;

    /**
     * Its tags tag1, tag2 and tag3 are what onNextPressed switches on, so renaming a tag here
     * changes which step runs.
     */
    private TabHost tabs;

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_virtual_card_definition);
        // The title's next button is labelled "Devam" and its presses reach onNextPressed; it is
        // made passive at the end of initComponents and active again by a card click or by
        // reaching the third tab.
        setNewTitleView(getString(R.string.mm_virtual_card_definiton), "Devam", false);
        screenBlock(false);

        cardList = (CreditCardListView) findViewById(R.id.cclv_card_list);
        cardList.Load(true);

        // initFields must run first, because initComponents attaches listeners to the radio
        // buttons and layouts that initFields finds.
        initFields();
        initComponents();
    }

    private void initFields()
    {
        manualLayout = (LinearLayout) findViewById(R.id.ll_virtual_card_manual);
        automaticLayout = (LinearLayout) findViewById(R.id.ll_virtual_card_automatic);

        cardNotFound = (TextView) findViewById(R.id.tv_card_not_founded);
        tabs = (TabHost) findViewById(R.id.tabhost_virtual_card);
        // setup() is needed before adding tabs when the TabHost is looked up by id instead of
        // being hosted by a TabActivity.
        tabs.setup();
        TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
        spec1.setContent(R.id.fl_virtual_card_selection);
        spec1.setIndicator("Kart Seçimi");
        tabs.addTab(spec1);
        TabHost.TabSpec spec2 = tabs.newTabSpec("tag2");
        spec2.setContent(R.id.fl_virtual_limit_rebate);
        spec2.setIndicator("Limit İade");
        tabs.addTab(spec2);
        TabHost.TabSpec spec3 = tabs.newTabSpec("tag3");
        spec3.setContent(R.id.fl_virtual_limit_information);
        spec3.setIndicator("Limit Bilgileri");
        tabs.addTab(spec3);

        // Both styling passes loop over the tab widget's children, so they have to run after all
        // three tabs are added.
        initTabsAppearance(tabs.getTabWidget());
        setTabColor(tabs);

        // Only the first tab can be tapped at start; onNextPressed re-enables the second tab once
        // the third is reached.
        tabs.getTabWidget().getChildTabViewAt(2).setEnabled(false);
        tabs.getTabWidget().getChildTabViewAt(1).setEnabled(false);

        tryRadio = (RadioButton) findViewById(R.id.rb_try);
        usdRadio = (RadioButton) findViewById(R.id.rb_usd);

    }

    private void initComponents()
    {
        virtualAmount = (MoneyEditText) findViewById(R.id.f_amount_text);
        virtualAmount.setRightText("TRY");
        Util.changeFontGothamBook(virtualAmount, this, Typeface.NORMAL);

        // Each radio handler records its currency and puts the code in the amount suffix, unless
        // the suffix shows the literal "Tutar"; an uncheck event changes nothing.
        tryRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    selectedCurrency = "TRY";
                    if (!virtualAmount.getRightText().equals("Tutar"))
                    {
                        virtualAmount.setRightText(selectedCurrency);
                    }
                }
            }
        });

        usdRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    selectedCurrency = "USD";
                    if (!virtualAmount.getRightText().equals("Tutar"))
                    {
                        virtualAmount.setRightText(selectedCurrency);
                    }
                }

            }
        });

        // With an empty amount, each focus change toggles the suffix: with TRY selected, "TRY"
        // becomes the amount label and the label becomes "TRY" again. With a non-empty amount, a
        // suffix that already shows the currency is left as is, and any other suffix is reset to
        // the currency.
        virtualAmount.getAmountEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (virtualAmount.getRightText().equals(selectedCurrency) && virtualAmount.getAmount().equals(""))
                {
                    virtualAmount.setRightText(getString(R.string.amount));
                }
                else if (!virtualAmount.getRightText().equals(selectedCurrency) || virtualAmount.getAmount().equals(""))
                {
                    virtualAmount.setRightText(selectedCurrency);
                }

                // Posted to the view's queue so the keyboard request runs after focus handling is
                // done; it is issued on losing focus as well as on gaining it.
                virtualAmount.getAmountEditText().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(virtualAmount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
                    }
                });

            }

        });

        // The two layouts are the second tab's choices; each sets isAutomatic before calling
        // onNextPressed, so the flag is already in place when the tab advances and when the intent
        // is built later.
        manualLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                isAutomatic = false;
                onNextPressed();
            }
        });

        automaticLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isAutomatic = true;
                onNextPressed();
            }
        });

        setNextButtonPassive();

    }

    /**
     * Moves forward by the current tab tag: tag1 goes to the second tab, tag2 goes to the third
     * and resets the currency to TRY, and tag3 with an amount entered opens the summary. On tag3
     * with an empty amount nothing happens. The super call runs first on every press.
     */
    @Override
    protected void onNextPressed()
    {
        super.onNextPressed();

        String tabId = tabs.getCurrentTabTag();

        if (tabId.equals("tag0"))
        {
            tabs.getTabWidget().getChildTabViewAt(2).setEnabled(false);
            tabs.getTabWidget().getChildTabViewAt(1).setEnabled(true);
        }
        else if (tabId.equals("tag1"))
        {
            // setCurrentTab takes an index, so index 1 is the tab tagged tag2; the third tab stays
            // disabled at this step.
            tabs.setCurrentTab(1);
            tabs.getTabWidget().getChildTabViewAt(2).setEnabled(false);
        }
        else if (tabId.equals("tag2"))
        {
            tabs.setCurrentTab(2);

            // Runs each time the third tab is entered, so the suffix and the radio go back to TRY
            // whatever was chosen before.
            virtualAmount.setRightText("TRY");
            tryRadio.setChecked(true);
            // Re-enabling the second tab lets the user tap back to change the manual or automatic
            // choice; the next button becomes active for the final press.
            tabs.getTabWidget().getChildTabViewAt(1).setEnabled(true);
            setNextButtonActive();
        }
        else if (tabId.equals("tag3") && virtualAmount.getAmount().length() > 0)
        {
            // Amount keeps the field's text for the service request, while Amount2 carries the
            // numeric value from getValue, which the summary formats for display.
            amount = virtualAmount.getAmount();
            double amount2 = virtualAmount.getValue();
            // The selected currency is sent; the summary shows it next to the amount.
            String type = selectedCurrency;

            Intent intent = new Intent(getContext(), VirtualCardDefinitionSummaryActivity.class);

            if (isAutomatic)
            {
                intent.putExtra("PaymentType", "A");
            }
            else
            {
                intent.putExtra("PaymentType", "M");
            }

            intent.putExtra("Amount", amount);
            intent.putExtra("Amount2", amount2);
            intent.putExtra("RightText", type);
            intent.putExtra("SelectedCard", selectedCreditCard.toString());
            startActivity(intent);
        }
    }

    private void initTabsAppearance(TabWidget tabWidget)
    {
        // Gives every tab indicator the same holo-style background drawable.
        for (int i = 0; i < tabWidget.getChildCount(); i++)
        {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * NewApi is suppressed for setAllCaps, which is only called on ICE_CREAM_SANDWICH or later;
     * older versions get centred layout params instead. Every tab title is then set to grey at
     * 17sp.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost)
    {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++)
        {
            // android.R.id.title is the text view inside each default tab indicator.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                tv.setAllCaps(false);
            }
            else
            {
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * Stores the clicked card and activates the next button; when the first tab is current,
     * onNextPressed then moves to the second tab.
     */
    @Override
    public void onCardClick(JSONObject cardObject)
    {
        selectedCreditCard = cardObject;
        setNextButtonActive();
        onNextPressed();
    }

    @Override
    public void onShowLoadingCardList()
    {
        showLoading();
    }

    @Override
    public void onHideLoadingCardList()
    {
        hideLoading();
        // An empty adapter replaces the list with the not-found message; otherwise the Util helper
        // sets the list height from its rows.
        if (cardList.getAdapter().getCount() < 1)
        {
            cardNotFound.setVisibility(View.VISIBLE);
            cardList.setVisibility(View.GONE);
        }
        else
        {
            Util.setListViewHeightBasedOnChildren(cardList);
        }
    }

    /**
     * Shows a fixed dialog saying a virtual card is already defined and only one is allowed per
     * account.
     */
    @Override
    public void loadFinish()
    {
        String messageText = "Daha önce tanımlanmış sanal kartınız bulunmaktadır. Hesabınıza ait tek sanal kart tanımlayabilirsiniz.";
        showErrorDialog(getContext(), "Sanal Kart Tanımlı", messageText, getAssets());
    }
}
