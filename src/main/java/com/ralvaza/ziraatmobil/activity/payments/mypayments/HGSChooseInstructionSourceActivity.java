/*
 * Lets the user pick the payment source for an HGS instruction from two tabs: TRY deposit accounts
 * and credit cards. Both list views are loaded in onCreate and report back through the listener
 * interfaces this activity implements. Their loading callbacks show and hide the same loading
 * indicator. A tap on an account or card ends the screen with RESULT_OK and puts the choice in the
 * result intent as JSON, under selectedAccount or selectedCard respectively. The caller can tell
 * which source type was picked by the extra present.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CreditCardListView;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;

import org.json.JSONObject;

public class HGSChooseInstructionSourceActivity extends BaseActivity implements
        DepositAccountListView.DepositAccountListListener, CreditCardListView.CreditCardListListener {

    // take reference of views
    private TabHost tabs;
    private DepositAccountListView depositAccountsListView;
    private CreditCardListView creditCardListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_hgs_choose_instruction_source);

        setNewTitleView(getString(R.string.HGSChooseInstruction_title), null, false);

        // load account and card lists

        depositAccountsListView = (DepositAccountListView) findViewById(R.id.ll_deposit_account);
        // Restricts the account list to the TRY currency code.
        depositAccountsListView.Load(new String[] { "TRY" }, null);
        creditCardListView = (CreditCardListView) findViewById(R.id.ll_credit_card);
        creditCardListView.Load(true);

        // show menu as tab

        tabs = (TabHost) findViewById(R.id.tabhost2);
        // setup() has to run before addTab when the TabHost is obtained through findViewById
        // rather than a TabActivity.
        tabs.setup();

        // Each tab shows one of the two containers already in the layout; the tags only need to be
        // distinct.
        TabHost.TabSpec spec2_1 = tabs.newTabSpec("tag2_1");
        spec2_1.setContent(R.id.fl_account_list);
        spec2_1.setIndicator(getString(R.string.HGSChooseInstruction_my_account));
        tabs.addTab(spec2_1);

        TabHost.TabSpec spec2_2 = tabs.newTabSpec("tag2_2");
        spec2_2.setContent(R.id.fl_card_list);
        spec2_2.setIndicator(getString(R.string.HGSChooseInstruction_my_card));
        tabs.addTab(spec2_2);

        // Both styling passes iterate the tab widget's children, so they must run after both tabs
        // are added.
        initTabsAppearance(tabs.getTabWidget());

        setTabColor(tabs);

        screenBlock(false);
    }

    /**
     * Replaces each tab's default background with the app's tab indicator drawable.
     */
    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // Looks up the title TextView of the default tab indicator by android.R.id.title.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // setAllCaps exists only from API 14, hence the version check and the NewApi
            // suppression; older versions get centered RelativeLayout params instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }

            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            // Size is in scaled pixels, so it follows the user's font-size setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    @Override
    public void onCardClick(JSONObject cardObject) {
        Intent intent = new Intent();
        // The card arrives as a JSONObject and is passed on as its string form, while accounts are
        // serialized with Gson.
        intent.putExtra("selectedCard", cardObject.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShowLoadingCardList() {
        showLoading();

    }

    @Override
    public void onHideLoadingCardList() {
        hideLoading();
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
        Intent intent = new Intent();
        // Serializes the account POJO with Gson so the caller can rebuild it with fromJson.
        intent.putExtra("selectedAccount", new Gson().toJson(accountObject));
        setResult(RESULT_OK, intent);
        finish();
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
