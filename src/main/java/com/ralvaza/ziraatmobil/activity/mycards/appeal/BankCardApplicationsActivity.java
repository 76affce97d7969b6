/*
 * Drives a three-tab bank card application: pick an account, pick a delivery method, then pick a
 * postal address or a city and branch before opening the summary screen. On start, one request
 * loads the user's cards, and a second loads the delivery options and deposit accounts only when
 * no blocking card is found. Choosing postal delivery starts a third request, which fills the
 * address list. Selections are kept in activity fields and passed as extras to
 * BankCardSummaryActivity. The Control field makes the address list build only after the delivery
 * info has loaded.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvaza.ziraatmobil.component.AddressListView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemand;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardAddressResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardDemandInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BankCardsListPOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the deposit account and address list components, so their clicks and
 * loading events come back into this activity's step flow.
 */
public class BankCardApplicationsActivity extends BaseActivity implements DepositAccountListView.DepositAccountListListener,AddressListView.AddressListListener{

    private LinearLayout accountSelectionTabPage, cardDeliveryTypeTabPage, adressInfoTabPage;
    /**
     * Set to true by the card list check when an existing card blocks a new application; while
     * true, the delivery info request is never started.
     */
    private Boolean bankcardFlag=false;
    private LinearLayout depositAccountsListView,adressList;
    private JSONObject selectedAccountObject, selectedAccount;
    private RelativeLayout withpost, withBranch;
    /**
     * DeliveryType holds the code sent in the postal address request ("P"), while deliveryType
     * holds the label passed to the summary screen. AddressContactId starts empty and is filled
     * only when a postal address row is clicked.
     */
    private String DeliveryType,addressText, deliveryType, selectedBranchName, selectedBranchCode, selectedCityName, selectedCityCode,AddressContactId="";
    private TabHost tabs;
    private BankCardDemand.SendingAddress selectedAdressObject;
    private BankCardAddressResponseDTO BankCardAddressResponseDTO;
    private BankCardDemandInfoResponseDTO BankCardDemandInfoResponseDTO;
    /**
     * Set to "Enter" once delivery info has loaded, and reset to "" while postal addresses are
     * built, so the address list is filled at most once per successful load.
     */
    private String Control="";
    private Button chooseBranch, cityList;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card_applications);
        setNewTitleView(getString(R.string.mm_bankcard_applications), getString(R.string.continue_txt), false);
        screenBlock(false);

       accountSelectionTabPage = (LinearLayout) findViewById(R.id.ll_account_selection);
        cardDeliveryTypeTabPage = (LinearLayout) findViewById(R.id.ll_card_delivery_type);
        adressInfoTabPage = (LinearLayout) findViewById(R.id.ll_adress_info);
        withpost = (RelativeLayout) findViewById(R.id.rl_delivery_with_post);
        withBranch = (RelativeLayout) findViewById(R.id.rl_delivery_from_branch);
        chooseBranch = (Button) findViewById(R.id.bt_choose_bank_otherbank);
        cityList = (Button) findViewById(R.id.bt_city_list);

        // Both delivery options stay hidden until the delivery info response lists the matching
        // type codes.
        withpost.setVisibility(View.GONE);
        withBranch.setVisibility(View.GONE);
        Control="";
        // Starts the request chain: card list check, then delivery info and accounts, if the check
        // passes.
        executeTask(new BankCardsListRequestTask());


        depositAccountsListView = (LinearLayout) findViewById(R.id.ll_deposit_account);
        adressList = (LinearLayout) findViewById(R.id.alv_adress_list);



        tabs = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before tabs are added, because this TabHost is found by id rather than
        // hosted by a TabActivity.
        tabs.setup();

        TabHost.TabSpec spec0 = tabs.newTabSpec("tag0");
        spec0.setContent(R.id.ll_account_selection);
        spec0.setIndicator("Hesap Seçimi");
        tabs.addTab(spec0);

        TabHost.TabSpec spec11 = tabs.newTabSpec("tag1");
        spec11.setContent(R.id.ll_card_delivery_type);
        spec11.setIndicator("Teslim Şekli");
        tabs.addTab(spec11);

        TabHost.TabSpec spec21 = tabs.newTabSpec("tag2");
        spec21.setContent(R.id.ll_adress_info);
        spec21.setIndicator("Adres Bilgileri");
        tabs.addTab(spec21);

        // Styling and enabling use the tab widget's children, so they must come after all three
        // addTab calls.
        initTabsAppearance(tabs.getTabWidget());

        // At first only the account tab is enabled, which stops the user jumping ahead to delivery
        // or address.
        setTabAbility(tabs.getTabWidget(), true, false, false);

        setTabColor(tabs);

        // Each tab switch re-enables the tabs up to the current one and sets the continue button.
        // It is active on the account tab and passive on the later tabs, until a branch or address
        // is chosen.
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {

                if (tabId.equals("tag0")) {
                    setNextButtonActive();
                    setTabAbility(tabs.getTabWidget(), true, false, false);
                } else if (tabId.equals("tag1")) {
                    setNextButtonPassive();
                    setTabAbility(tabs.getTabWidget(), true, true, false);
                } else {
                    setNextButtonPassive();
                    setTabAbility(tabs.getTabWidget(), true, true, true );
                }
            }
        });


        // Postal delivery moves to the address tab at once and fetches the user's postal addresses
        // for that delivery code.
        withpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tabs.setCurrentTab(2);
                // Must be set before the task runs, since doInBackground reads DeliveryType to
                // build the request.
                DeliveryType="P";

                executeTask(new BankCardsListWithPostRequestTask());

                LinearLayout activeCardView = (LinearLayout) findViewById(R.id.ll_with_branch);
                activeCardView.setVisibility(View.GONE);

                LinearLayout pastCardView = (LinearLayout) findViewById(R.id.ll_with_post);
                pastCardView.setVisibility(View.VISIBLE);

                // This label, not the "P" code, is what the summary screen receives as
                // deliveryType.
                deliveryType = "Posta";
            }
        });

        // Branch delivery makes no request; it only swaps the panel to the city and branch pickers
        // and moves to the address tab.
        withBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinearLayout pastCardView = (LinearLayout) findViewById(R.id.ll_with_post);
                pastCardView.setVisibility(View.GONE);

                LinearLayout activeCardView = (LinearLayout) findViewById(R.id.ll_with_branch);
                activeCardView.setVisibility(View.VISIBLE);

              tabs.setCurrentTab(2);
                deliveryType = "Şube";

            }
        });

        chooseBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A branch list needs a city, so the city picker must have returned first;
                // otherwise a dialog asks for a city.
                if(selectedCityCode != null) {
                    Intent intent = new Intent(BankCardApplicationsActivity.this, ChooseBranchActivity.class);
                    intent.putExtra("bankCode", 0);
                    intent.putExtra("cityCode", selectedCityCode);
                    // Request code 1 marks the branch picker's result in onActivityResult;
                    // bankCode 0 is passed as the branch screen's bank code.
                    startActivityForResult(intent, null, 1);
                    BankCardApplicationsActivity.this.overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
                } else {
                    CommonDialog.showDialog(getContext(), "İl seçiniz", "Önce il seçmelisiniz.", getAssets());
                }
            }
        });

        cityList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Intent intent = new Intent(BankCardApplicationsActivity.this,ChooseCityListBankCard.class);
                // Request code 0 marks the city picker's result.
                startActivityForResult(intent, null, 0);
                BankCardApplicationsActivity.this.overridePendingTransition(R.anim.right_in, R.anim.zoom_out);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pickers are ignored, so earlier city and branch choices stay as they were.
        if (resultCode == RESULT_OK) {

            // A new city opens the branch picker right away and clears any earlier branch. A
            // branch from another city can then never be sent, and continue stays passive until a
            // branch returns.
            if (requestCode == 0) {
                selectedCityCode = data.getStringExtra("cityCode");
                selectedCityName = data.getStringExtra("cityName");
                cityList.setText(Util.uppercaseFirstChars(selectedCityName));

                Intent intent = new Intent(BankCardApplicationsActivity.this, ChooseBranchActivity.class);
                intent.putExtra("bankCode", 0);
                intent.putExtra("cityCode", selectedCityCode);
                startActivityForResult(intent, null, 1);
                BankCardApplicationsActivity.this.overridePendingTransition(R.anim.right_in, R.anim.zoom_out);

                selectedBranchName = "";
                selectedBranchCode = "";
                chooseBranch.setText(getString(R.string.branch_select));

                setNextButtonPassive();

            } else if (requestCode == 1) {
                // The branch name also becomes addressText, so for branch delivery the summary's
                // Address extra is the branch name.
                selectedBranchName = data.getStringExtra("branchName");
                selectedBranchCode = data.getStringExtra("branchCode");
                chooseBranch.setText(Util.uppercaseFirstChars(selectedBranchName));
                addressText=selectedBranchName;
                setNextButtonActive();
            }
        }

        // Passes the result on to the base class once this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);

    }




    /**
     * Clicking an account in the list component just advances the flow, in the same way as
     * pressing continue.
     */
    @Override
    public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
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


  /**
   * Gives every tab indicator the same background drawable.
   */
  private void initTabsAppearance(final TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++)
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);

    }

    /**
     * The three flags map to tab positions 0, 1 and 2 in order: account, delivery, address.
     */
    private void setTabAbility(final TabWidget tabWidget, final boolean hesapSecim, final boolean teslimSekli, final boolean adresBilgileri) {
        View hesapSecimTab = tabs.getChildAt(0);
        hesapSecimTab.setEnabled(hesapSecim);

        View teslimSekliTab = tabWidget.getChildAt(1);
        teslimSekliTab.setEnabled(teslimSekli);

        View adresBilgileriTab = tabWidget.getChildAt(2);
        adresBilgileriTab.setEnabled(adresBilgileri);
    }
    /**
     * Styles each tab title: grey text at 17sp. On ICE_CREAM_SANDWICH and later, all-caps is
     * turned off; on earlier versions the title is centred with a CENTER_IN_PARENT layout rule.
     */
    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {

            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tv.setAllCaps(false);

            } else
                tv.setLayoutParams(rllp);

            tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    @Override
    protected void onNextPressed() {
        super.onNextPressed();

        // The step is chosen by the current tab tag, so continue behaves differently on each tab.
        String tabId = tabs.getCurrentTabTag();


        if(tabId.equals("tag0")){

            // Leaving the account tab needs an account row to have been clicked; otherwise a
            // dialog asks for one.
            if (selectedAccountObject != null) {
                tabs.setCurrentTab(1);
            } else {
                CommonDialog.showDialog(getContext(), "Hesap seçiniz", "Önce hesap seçmelisiniz.", getAssets());
            }

        } else if (tabId.equals("tag1")){

            // The delivery tab just moves on. Choosing a delivery type is what fills the address
            // tab.
            tabs.setCurrentTab(2);
        } else {
            // On the address tab, every collected choice is handed to the summary screen. Fields
            // never set for the chosen delivery type go through as null, or "" for
            // AddressContactId.
            if(tabs.getCurrentTab() == 2) {
                Intent intent = new Intent(BankCardApplicationsActivity.this, BankCardSummaryActivity.class);

                intent.putExtra("deliveryType", deliveryType);
                intent.putExtra("Address", addressText);
                // Gson turns a null address object into the text "null", so this extra is always a
                // string.
                intent.putExtra("SendingAddress", new Gson().toJson(selectedAdressObject));
                intent.putExtra("branchName", selectedBranchName);
                intent.putExtra("branchCode", selectedBranchCode);
                intent.putExtra("Transition", "bankCard");
                intent.putExtra("provinceName", selectedCityName);
                intent.putExtra("provinceCode", selectedCityCode);
                intent.putExtra("AddressContactId", AddressContactId );
                // The account travels as its JSON text. This line needs selectedAccountObject to
                // be set, which the account tab check ensures in normal flow.
                intent.putExtra("account",selectedAccountObject.toString());


                startActivity(intent);
            }
        }


    }
    /**
     * Checks the user's existing cards before an application may go ahead.
     */
    private class BankCardsListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = MyCardsModel.bankCardsList(getContext(), true);
            } catch (Exception e) {
                // A thrown exception becomes a JSON error string, so onPostExecute always reaches
                // the same error-handling path.
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                if (response != null) {
                    JSONObject responseJson = new JSONObject(response);

                    // Only when handleError reports success are the cards examined and the loading
                    // indicator hidden here.
                    if (ErrorModel.handleError(false, responseJson, getContext(), false)) {


                        Gson gson = new Gson();
                        BankCardsListPOJO bankcardList = gson.fromJson(response, BankCardsListPOJO.class);

                        for(BankCardsListPOJO.List obj : bankcardList.getList()){
                            // A card blocks the application when its number does not start with
                            // "528208" and its status is "N". For example, a card starting
                            // "123456" with status "N" shows the warning and sets the flag; a card
                            // starting "528208" is skipped whatever its status. The dialog appears
                            // once for each blocking card.
                            if((!obj.getCardNumber().substring(0,6).equals("528208")) && (obj.getCardStatus()!= null && obj.getCardStatus().equals("N"))){
                                showErrorDialog(getContext(), "Uyarı", "Tarafınıza ait Bankkart bulunmaktadır. Mevcut Bankkart’ınızı yenilemek istiyorsanız lütfen 555 00 00 Müşteri İletişim Merkezi’ne başvurunuz.", getAssets());
                                bankcardFlag=true;
                            }
                        }

                        // Delivery info and accounts load only when no blocking card was found.
                        if(!bankcardFlag) {
                            executeTask(new BankCardsDeliveryRequestTask());
                        }
                        hideLoading();
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Fetches postal addresses for the chosen delivery code. It runs each time postal delivery is
     * tapped.
     */
    private class BankCardsListWithPostRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                response = MyCardsModel.GetBankCardDemandInfoForDeliveryType(getContext(), DeliveryType);
            } catch (Exception e) {
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                if (response != null) {
                    JSONObject responseJson = new JSONObject(response);

                    if (ErrorModel.handleError(false, responseJson, getContext(), false)) {

                        // The response is stored in the field, which the address row click
                        // handlers read later for contact id and text.
                        BankCardAddressResponseDTO= new BankCardAddressResponseDTO(response);

                        // Rows are built only once delivery info has loaded (Control is "Enter").
                        // Tapping postal delivery again stores a new response but adds no
                        // duplicate rows, because fillPostAddres clears Control.
                        if( Control.equals("Enter")) fillPostAddres(BankCardAddressResponseDTO);
                        hideLoading();

                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Hidden here as well, so a failed or unparsable response does not leave the loading
            // indicator showing.
            hideLoading();
        }



    }

    /**
     * Inflates one clickable row per postal address into the address container and shows its
     * address text.
     */
    public void fillPostAddres(BankCardAddressResponseDTO contentList) throws JSONException {

        for (final JSONObject listObject : contentList.getPostList()) {
            // Cleared inside the loop, so an empty address list leaves Control at "Enter" and a
            // later response can still fill the rows.
            Control="";
            RelativeLayout listAddresItem = (RelativeLayout)
                    getLayoutInflater().inflate(R.layout.item_address, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            listAddresItem.setLayoutParams(params);
            listAddresItem.setTag(listAddresItem);
            TextView rl_address_detail = (TextView) listAddresItem.findViewById(R.id.rl_address_detail);


            rl_address_detail.setText(contentList.getAddressText(listObject));

            // Clicking an address records its contact id and text, then calls onNextPressed. On
            // the address tab, that opens the summary at once.
            listAddresItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAccount=listObject;

                    try {
                        // Read through the field holding the latest postal response, not the
                        // contentList parameter.
                        AddressContactId=BankCardAddressResponseDTO.getContactIDValue(listObject);
                        addressText=BankCardAddressResponseDTO.getAddressText(listObject);
                        onNextPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            adressList.addView(listAddresItem);
            adressList.refreshDrawableState();
        }
    }


    /**
     * Inflates one row per deposit account from the delivery info response, showing name, number
     * and balance.
     */
    public void fillAccount(BankCardDemandInfoResponseDTO contentList) throws JSONException {

        for (final JSONObject listObject : contentList.getAccountList()) {


            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            listItem = (RelativeLayout) inflater.inflate(R.layout.item_account_info, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            listItem.setLayoutParams(params);
            listItem.setTag(listItem);

            TextView accountName_txt = (TextView) listItem.findViewById(R.id.tv_account_name);
            TextView account_number_txt = (TextView) listItem.findViewById(R.id.tv_account_number);
            TextView account_Balance_txt = (TextView) listItem.findViewById(R.id.tv_accounts_balance);

            final String accountCurrency = contentList.getAccountCurrency(listObject);
            accountName_txt.setText(contentList.getName(listObject));
            account_number_txt.setText(contentList.getNumber(listObject));
            // The balance is formatted as a money value with the currency code after a space.
            account_Balance_txt.setText(Util.formatMoney(contentList.getBalance(listObject).doubleValue()) + " " +  accountCurrency);
            // Clicking an account stores its JSON and jumps straight to the delivery tab, the same
            // result as continue on the account tab.
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectedAccountObject=listObject;
                        tabs.setCurrentTab(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            depositAccountsListView.addView(listItem);
            depositAccountsListView.refreshDrawableState();
        }
    }
    /**
     * Loads delivery options and deposit accounts once the card check has passed.
     */
    private class BankCardsDeliveryRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                // The 0 argument is passed as-is to the delivery info request.
                response = MyCardsModel.GetBankCardDemandInfo(getContext(),0);
            }
            catch (Exception e) {
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            try {
                if (response != null)
                {
                    JSONObject responseJson = new JSONObject(response);

                    // Unlike the other two tasks, this one calls handleError with both flags true.
                    if (ErrorModel.handleError(true, responseJson, getContext(), true)) {

                        Gson gson = new Gson();
                        // The same response is parsed twice. The Gson copy supplies getValue for
                        // each delivery type, and the constructed copy supplies the delivery type
                        // and account lists.
                        BankCardDemandInfoResponseDTO BankCardDemandLimit = gson.fromJson(response, BankCardDemandInfoResponseDTO.class);
                        BankCardDemandInfoResponseDTO=new BankCardDemandInfoResponseDTO(response);

                            // Code "P" reveals the postal option and "H" reveals the branch
                            // option; any other code reveals neither.
                            for(JSONObject obj : BankCardDemandInfoResponseDTO.getDeliveryTypes()){
                            if(BankCardDemandLimit.getValue(obj).equals("P")){
                                withpost.setVisibility(View.VISIBLE);
                            }
                            if(BankCardDemandLimit.getValue(obj).equals("H")){
                                withBranch.setVisibility(View.VISIBLE);
                            }
                        }

                        // Set before the accounts are filled, so tapping postal delivery from here
                        // on can build the address rows.
                        Control="Enter";


                        fillAccount(BankCardDemandInfoResponseDTO);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hideLoading();
        }
    }

    /**
     * Address clicks from the address list component store the address object used for the
     * SendingAddress extra and enable continue.
     */
    @Override
    public void onAddressClick(BankCardDemand.SendingAddress addressObject, String addressTxt) {

        selectedAdressObject = addressObject;
        addressText = addressTxt;
        setNextButtonActive();

    }

    /**
     * Loading events from the address list component use the activity's own loading indicator.
     */
    @Override
    public void onShowLoadingAddressList() {
        showLoading();
    }

    @Override
    public void onHideLoadingAddressList() {
        hideLoading();
    }

}
