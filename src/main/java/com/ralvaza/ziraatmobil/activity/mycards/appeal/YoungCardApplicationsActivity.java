/*
 * Runs a two-tab young card application screen with an account picker and a branch-based delivery
 * address picker. On creation a background task fetches card demand info, and the account list it
 * returns is rendered as tappable rows. Tapping a row stores that account and moves to the address
 * tab. There the user picks a city, which clears any earlier branch and opens the branch picker
 * straight away; a branch result enables Next. Next on the account tab advances only once an
 * account is stored, and Next on the address tab hands the account, city, branch and delivery type
 * to the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.ChooseCityListBankCard;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBranchActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardAddressResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardDemandInfoResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener callbacks send account clicks to the Next handler and loading events to the shared
 * loading indicator.
 */
public class YoungCardApplicationsActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener {

    private LinearLayout adressInfoTabPage,accountSelectionTabPage;
    private TabHost tabs;
    private BankCardDemandInfoResponseDTO BankCardDemandInfoResponseDTO;
    private BankCardAddressResponseDTO BankCardAddressResponseDTO;
    /**
     * deliveryType is set once in onCreate and never reassigned here. addressText holds the chosen
     * branch name and is sent to the summary screen as the address.
     */
    private String  deliveryType,addressText;
    private Button chooseBranch,cityList;
    private Long kykYurtDisi;
    private Long krediYurtlarKurumu;
    private String DeliveryType;
    /**
     * Both stay null until the city picker returns a result. While the city code is null, the
     * branch button shows a dialog instead of opening the picker.
     */
    private String selectedCityCode,selectedCityName;
    /**
     * Both are cleared whenever a new city is chosen, so a branch from another city is never
     * carried forward.
     */
    private String selectedBranchCode,selectedBranchName;
    /**
     * Holds the JSON of the tapped account row and stays null until a row is tapped. Its string
     * form is passed on as the account extra.
     */
    private JSONObject selectedAccountObject;
    private JSONObject selectedAccount;
    private Boolean youngcardFlag = false;
    private LinearLayout depositAccountsListView;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_young_card_applications);
        setNewTitleView(getString(R.string.mm_youngcard_applications_okay),getString(R.string.continue_txt),false);
        screenBlock(false);
        accountSelectionTabPage=(LinearLayout)findViewById(R.id.ll_account_selection);
        adressInfoTabPage=(LinearLayout)findViewById(R.id.ll_adress_info);
        chooseBranch=(Button)findViewById(R.id.bt_choose_bank_otherbank);
        cityList=(Button)findViewById(R.id.bt_city_list);
        // This is the fixed delivery mode for this flow, and it is forwarded unchanged as the
        // deliveryType extra.
        deliveryType="Şube";
        depositAccountsListView = (LinearLayout) findViewById(R.id.ll_deposit_account);
        kykYurtDisi=526L;
        krediYurtlarKurumu=532L;
        // The task's result fills the account rows. Until it finishes, the account tab is empty
        // and pressing Next there only shows the select-account dialog.
        executeTask(new YoungCardApplicationsActivity.BankCardsDeliveryRequestTask());
        tabs = (TabHost) findViewById(R.id.tabhost);
        tabs.setup();


        // The tags matter because onTabChanged and onNextPressed compare against tag0, while
        // onNextPressed identifies the address tab by index 1.
        TabHost.TabSpec spec = tabs.newTabSpec("tag0");
        spec.setContent(R.id.ll_account_selection);
        spec.setIndicator("Hesap Seçimi");
        tabs.addTab(spec);

        spec = tabs.newTabSpec("tag1");
        spec.setContent(R.id.ll_adress_info);
        spec.setIndicator("Adres Bilgileri");
        tabs.addTab(spec);

        // These calls must follow both addTab calls, because the helpers walk the tab widget's
        // children as they exist at call time.
        initTabsAppearance(tabs.getTabWidget());
        // The starting state matches the account tab: the address tab indicator is disabled, so
        // the user has to choose an account first.
        setTabAbility(tabs.getTabWidget(),true,false);
        setTabColor(tabs);

        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Next stays active on the account tab so it can show the select-account dialog.
                // On the address tab, Next stays passive until a branch result arrives. Leaving
                // the address tab disables its indicator again, so the way back is through Next or
                // a row tap.
                if( tabId.equals( "tag0" ) )
                {
                    setNextButtonActive();
                    setTabAbility(tabs.getTabWidget(),true,false);
                }
                else
                {
                    setNextButtonPassive();
                    setTabAbility(tabs.getTabWidget(),true,true);
                }
            }
        });

        chooseBranch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The branch list depends on the city, so a city must be chosen first. Request
                // code 1 is the same code the city result uses when it opens this picker
                // automatically.
                if (selectedCityCode != null) {
                    Intent intent = new Intent(YoungCardApplicationsActivity.this, ChooseBranchActivity.class);
                    intent.putExtra("bankCode", 0);
                    intent.putExtra("cityCode", selectedCityCode);
                    startActivityForResult(intent, null, 1);
                    overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
                }
                else
                {
                    CommonDialog.showDialog(getContext(), "İl seçiniz" ,"Önce il seçmelisiniz.", getAssets());
                }
            }
        });
        cityList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YoungCardApplicationsActivity.this, ChooseCityListBankCard.class);
                startActivityForResult(intent, null, 0);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave the earlier city and branch choices in place.
        if (resultCode == RESULT_OK) {
            // Request 0 is the city picker. The old branch is cleared and Next is made passive,
            // because a branch from the previous city no longer fits, and the branch picker then
            // opens for the new city.
            if (requestCode == 0) {
                selectedCityCode = data.getStringExtra("cityCode");
                selectedCityName = data.getStringExtra("cityName");
                cityList.setText(Util.uppercaseFirstChars(selectedCityName));
                selectedBranchCode = null;
                selectedBranchName = null;
                chooseBranch.setText(getString(R.string.branch_select));
                setNextButtonPassive();

                Intent intent = new Intent(YoungCardApplicationsActivity.this, ChooseBranchActivity.class);
                intent.putExtra("bankCode", 0);
                intent.putExtra("cityCode", selectedCityCode);
                startActivityForResult(intent, null, 1);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
            else if (requestCode == 1) {
                // Request 1 is the branch picker. The branch name doubles as the delivery address
                // text, and on the address tab this is the only place Next is enabled.
                selectedBranchName = data.getStringExtra("branchName");
                selectedBranchCode = data.getStringExtra("branchCode");
                chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName));
                addressText=selectedBranchName;
                setNextButtonActive();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
        // Delegates to onNextPressed, which acts on whichever tab is current. This callback does
        // not store the clicked account itself.
        onNextPressed();
    }

    @Override
    public void onShowLoadingAccountList() {
        showLoading();
    }

    @Override
    public void onHideLoadingAccountList() {
        hideLoading();
    }


    private void initTabsAppearance(TabWidget tabWidget) {
        // Only the children present at call time get the background, so tabs added later would
        // keep the default.
        int countTab = tabWidget.getChildCount();
        for (int i = 0; i < countTab; i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    /**
     * adresBilgileri enables or disables the second tab indicator, which decides whether the user
     * can tap over to the address tab.
     */
    private void setTabAbility(TabWidget tabWidget, boolean hesapSecim, boolean adresBilgileri) {
        View view1 = tabs.getChildAt(0);
        view1.setEnabled(hesapSecim);

        View view2 = tabWidget.getChildAt(1);
        view2.setEnabled(adresBilgileri);
    }
    /**
     * Tab Layout Color Setting
     *
     * @param tabhost
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {

        // Older versions get centered layout params instead of setAllCaps
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every title on older releases.
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // On API level 14 and above, setAllCaps keeps the mixed-case tab titles. Lower levels
            // centre the title instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);
            } else {
                tv.setLayoutParams(rllp);
            }
            tv.setTextColor(this.getResources().getColor(R.color.gray_for_text_light));
            // The size is given in scale-independent pixels, so it follows the user's font-size
            // setting.
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 17 );
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNextPressed() {
        super.onNextPressed();

        // On the account tab, moving to the address tab requires a stored account.
        if (tabs.getCurrentTabTag().equals("tag0")) {
            if (selectedAccountObject != null)
                tabs.setCurrentTab(1);
            else
                CommonDialog.showDialog(getContext(), "Hesap seçiniz", "Önce hesap seçmelisiniz.", getAssets());
        } else if (tabs.getCurrentTab() == 1) {
            // Relies on selectedAccountObject being set. Both paths here that switch to tab 1, the
            // account-tab branch above and a row tap, check or set it first.
            Intent intent = new Intent(YoungCardApplicationsActivity.this, BankCardSummaryActivity.class);
            intent.putExtra("deliveryType", deliveryType);
            intent.putExtra("Address", addressText);
            intent.putExtra("branchName", selectedBranchName);
            intent.putExtra("branchCode", selectedBranchCode);
            // Transition marks the request as coming from the youngCard flow.
            intent.putExtra("Transition", "youngCard");
            intent.putExtra("provinceName", selectedCityName);
            intent.putExtra("provinceCode", selectedCityCode);
            intent.putExtra("account", selectedAccountObject.toString());
            startActivity(intent);
        }
    }

    private class BankCardsDeliveryRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String s = null;
            // The card ID is fixed at 1 for every request from this screen.
            int CardID = 1;
            try {
                s = MyCardsModel.GetBankCardDemandInfo(getContext(), CardID);

            } catch (Exception e) {
                // Any failure is turned into a JSON error string by Util.generateJSONError.
                // onPostExecute then handles it through the same handleError path as a server
                // response.
                JSONObject jsonItem = Util.generateJSONError(e);
                s = jsonItem.toString();
            }

            return s;
        }

        @Override
        protected void onPostExecute(final String BankCardsDeliveryResponse) {

            try {
                if (BankCardsDeliveryResponse != null) {
                    // Rows are built only when handleError returns true for the parsed response;
                    // otherwise the account list stays empty.
                    if (ErrorModel.handleError(true, new JSONObject(BankCardsDeliveryResponse), getContext(), true)) {
                        Gson g = new Gson();
                        BankCardDemandInfoResponseDTO infoDTO = g.fromJson(BankCardsDeliveryResponse, BankCardDemandInfoResponseDTO.class);

                        // fillAccount reads the DTO built here from the raw string, and the DTO is
                        // also kept in the field.
                        BankCardDemandInfoResponseDTO=new BankCardDemandInfoResponseDTO(BankCardsDeliveryResponse);
                        fillAccount(BankCardDemandInfoResponseDTO);
                    }
                }
            } catch (JsonSyntaxException e) {
                // JSON failures are only logged. The loading indicator below is still hidden, but
                // the account list may be partly or wholly empty.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // This also runs after a null response or a caught parse error, so the loading overlay
            // opened in onPreExecute closes in those cases too.
            hideLoading();
        }

    }

    /**
     * Appends one inflated row per account to depositAccountsListView, and an empty account list
     * adds no rows. Rows are only appended here, never removed.
     */
    public void fillAccount( BankCardDemandInfoResponseDTO contentList) throws JSONException {
        for(final JSONObject listObject: contentList.getAccountList()) {


            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout emptyLayout = new RelativeLayout(this);
            final RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_account_info, null);

            // Each row takes the full width of the vertical list and its own content height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listItem.setLayoutParams(params);
            listItem.setTag(listItem);
            TextView accountName_txt = (TextView) listItem.findViewById(R.id.tv_account_name);
            TextView account_number_txt = (TextView) listItem.findViewById(R.id.tv_account_number);
            TextView account_Balance_txt = (TextView) listItem.findViewById(R.id.tv_accounts_balance);
            String accountCurrency=contentList.getAccountCurrency(listObject);

            accountName_txt.setText(contentList.getName(listObject));
            account_number_txt.setText(contentList.getNumber(listObject));
            // The balance text is the formatted amount, a space, and the currency taken from the
            // same account object.
            account_Balance_txt.setText(Util.formatMoney(contentList.getBalance(listObject).doubleValue()) + " " + accountCurrency);

            listItem.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    try {
                        // listObject is the final loop variable, so each row's listener captures
                        // its own account rather than the last one.
                        selectedAccountObject=listObject;
                        // Switching tabs fires onTabChanged, which makes Next passive and enables
                        // the address tab indicator.
                        tabs.setCurrentTab(1);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            depositAccountsListView.addView(listItem);
            depositAccountsListView.refreshDrawableState();

        }
    }

}
