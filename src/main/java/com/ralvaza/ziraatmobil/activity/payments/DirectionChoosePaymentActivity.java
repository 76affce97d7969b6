/*
 * Lets the user choose how to pay a subscriber's bill, either from a TRY deposit account or, when
 * the biller allows it, from a credit card, and then opens DirectionPaymentSummaryActivity. It
 * reads the subscriber JSON and the "OrderQueryType" extra from the intent and builds two tabs
 * holding the account list and the card list. Those list views report taps through the listener
 * callbacks, which store the selection, set paymentType to "H" for an account or "K" for a card,
 * and enable the next button. onNextPressed then forwards the subscriber, the payment type and the
 * matching source, so it relies on a tap having happened first.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CreditCardListView;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO.SubscriberList;

import org.json.JSONObject;

public class DirectionChoosePaymentActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener, CreditCardListView.CreditCardListListener {

    /**
     * Only one of selectedAccount and selectedCreditCard is forwarded, chosen by paymentType; the
     * other may still hold an older tap.
     */
    private AccountList selectedAccount;
    private JSONObject selectedCreditCard;
    private DepositAccountListView depositAccountsListView;
    private CreditCardListView creditCardListView;
    private TextView cardNotFount;
    private TabHost tabs;
    private SubscriberList selectedSubscriber;
    /**
     * Stays null until an account or card is tapped; the next button is disabled until then.
     */
    private String paymentType;
    private String orderQueryType;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_direction_choose_payment);
		setNewTitleView(getString(R.string.payment_tool), getString(R.string.continue_txt), false);

        screenBlock(false);
        // Next stays passive until a callback calls setNextButtonActive, so onNextPressed always
        // finds paymentType set.
        setNextButtonPassive();

        Intent i = getIntent();
        // The subscriber arrives as JSON in the "selectedSubscriber" extra and is parsed here; it
        // is forwarded later in the same form.
        selectedSubscriber = new Gson().fromJson(i.getExtras().getString("selectedSubscriber"), SubscriberListResponseDTO.SubscriberList.class);
        orderQueryType = i.getStringExtra("OrderQueryType");

        depositAccountsListView = (DepositAccountListView)findViewById(R.id.ll_deposit_account);


        // Only TRY accounts are requested.
        depositAccountsListView.Load(new String[]{ "TRY" }, null);

        creditCardListView = (CreditCardListView)findViewById(R.id.ll_credit_card);
        cardNotFount = (TextView)findViewById(R.id.tv_user_card_not_founded);


        tabs = (TabHost)findViewById(R.id.tabhost);
        tabs.setup();

        TabSpec spec1 = tabs.newTabSpec("tag1");
        spec1.setContent(R.id.fl_account_list);
        spec1.setIndicator("Hesabımdan");
        tabs.addTab(spec1);

        TabSpec spec2 = tabs.newTabSpec("tag2");
        spec2.setContent(R.id.fl_card_list);
        spec2.setIndicator("Kredi Kartımdan");
        tabs.addTab(spec2);
        initTabsAppearance(tabs.getTabWidget());

        // card tab is only offered when the biller accepts credit card payment
        if (!selectedSubscriber.getBiller().getIsCreditCardPayment().equals("E")) {
            // The tab at index 1 is the card tab added second above, so only the account tab
            // indicator remains.
            tabs.getTabWidget().removeView(tabs.getTabWidget().getChildTabViewAt(1));
        } else {
            // The card list is loaded only in this branch; its completion callback decides whether
            // the not-found text is shown.
            creditCardListView.Load(true);
        }

        // This must run after both tabs exist and after any removal, since it styles every child
        // that is still in the widget.
        setTabColor(tabs);
    }

    @Override
    protected void onNextPressed() {

		Intent i = new Intent(this, DirectionPaymentSummaryActivity.class);
		i.putExtra("selectedSubscriber", new Gson().toJson(selectedSubscriber));
		i.putExtra("paymentType", paymentType);
        // "H" is set only by onAccountClick, so every other value, which here means "K" from
        // onCardClick, takes the card branch.
        if(paymentType.equals("H"))
        {
        	i.putExtra("senderAccount", new Gson().toJson(selectedAccount).toString());
        }
        else
        {
        	i.putExtra("senderCreditCard", selectedCreditCard.toString());
        }
        // The query type is passed on unchanged from this activity's own intent.
        i.putExtra("OrderQueryType", orderQueryType);
        startActivity(i);
		super.onNextPressed();
    }

    private void initTabsAppearance(TabWidget tabWidget) {
        // Each tab indicator present at this point gets the same background drawable.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    @SuppressLint("NewApi")
	 public void setTabColor(TabHost tabhost) {
         RelativeLayout.LayoutParams rllp =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
         for(int i=0;i<tabhost.getTabWidget().getChildCount();i++) {
             TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

             // Ice Cream Sandwich and later devices get setAllCaps(false); older ones get the
             // centered layout params instead.
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
             {
	             tv.setAllCaps(false);
             }
             else
             {
            	 tv.setLayoutParams(rllp);
             }
             tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
             // A fixed 17sp size is applied to every tab title in both branches.
             tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
         }
     }

    @Override
    public void onCardClick(JSONObject cardObject) {
        selectedCreditCard = cardObject;
        // Choosing a card after an account switches paymentType to "K", so onNextPressed forwards
        // the card.
        paymentType = "K";
        setNextButtonActive();
    }

    @Override
    public void onShowLoadingCardList() {
        showLoading();
    }

    @Override
    public void onHideLoadingCardList() {
        hideLoading();
        // An empty card list shows the not-found text in place of the list; any other count hides
        // the text.
        if (creditCardListView.getAdapter().getCount() < 1 ) {
            cardNotFount.setVisibility(View.VISIBLE);
            creditCardListView.setVisibility(View.GONE);
        } else {
            cardNotFount.setVisibility(View.GONE);
            creditCardListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void onAccountClick(AccountList accountObject) {
        selectedAccount = accountObject;
        // Choosing an account switches paymentType to "H", so onNextPressed forwards the account
        // serialized with Gson.
        paymentType = "H";
        setNextButtonActive();
    }

    @Override
    public void onShowLoadingAccountList() {
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList() {
        hideLoading();
    }
}
