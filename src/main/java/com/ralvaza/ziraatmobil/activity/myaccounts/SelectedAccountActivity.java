/*
 * Shows one account chosen on an earlier screen. It reads the account name, account number and
 * closed flag from the launching intent's extras, loads the account detail in the background,
 * fills the screen from it, and only then loads about two weeks of transactions. The detail task
 * must finish first: it stores accountDetailResponse, which setAccountDetails, the history task,
 * every popup menu row and the share actions all read. The "next" button opens a popup menu whose
 * layout depends on account type and currency. showStatusPopup connects each row that layout
 * contains to a target activity.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxArbitrageActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.GoldTradingActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseVirmanActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.adapter.AccountTransactionListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited helpers for task execution, the loading indicator, the popup window,
 * dimming, the title bar, screen blocking and error dialogs. None of these are defined in this
 * class.
 */
public class SelectedAccountActivity extends BaseActivity {

    /**
     * Kept only so it can be handed to showErrorDialog when reading the account info fails.
     */
    private AssetManager asset;

    private TextView accountsBranchName;
    private TextView accountsNumber;
    private TextView accountsNumberText;
    private TextView accountsOpenDateText;
    private TextView accountsCloseDateText;
    private TextView accountsOpenDate;
    private TextView accountsCloseDate;
    private TextView accountsIBANTxt;
    private TextView next;
    private TextView accountsIBAN;
    private TextView accountsInterestBeginDate;
    private TextView accountsInterestEndDate;
    private TextView accountsInterestRate;
    private TextView accountInterestDuration;

    private TextView accountsBalanceTxt;
    private TextView accountsBalance;
    private TextView accountsUsableBalance;
    private TextView accountsUsableBalanceTxt;
    private TextView lastTransitions;
    private TextView accountActivities;
    private TextView accountsOnlyBalance;
    private TextView accountsOnlyBalanceTxt;

    private ListView transitionsList;

    private RelativeLayout titleLayout;
    private RelativeLayout timedAccountLayout;
    private RelativeLayout usableNormalLayout;
    private RelativeLayout onlyNormalLayout;
    private RelativeLayout transferBetweenAccounts;
    private RelativeLayout transferToOtherAccount;
    private RelativeLayout eftToOtherBankAccount;
    private RelativeLayout eftToCreditCard;
    private RelativeLayout billPayment;
    private RelativeLayout cardDebitPayment;
    private RelativeLayout accountsActivities;
    private RelativeLayout fxBuy;
    private RelativeLayout fxSell;
    private RelativeLayout fxArbitrage;
    private RelativeLayout goldSell;
    private RelativeLayout goldBuy;
    private RelativeLayout closeDepositAccount;
    private ScrollView myScrollView;

    private ImageView share;

    /**
     * Stays null until AccountDetailRequestTask parses a response. Every click handler that reads
     * it sits inside a try block, so a tap before the detail arrives throws and is silently
     * dropped.
     */
    private AccountDetailResponseDTO accountDetailResponse;
    private AccountHistoryResponseDTO accountHistoryResponse;
    /**
     * Replaced wholesale by the history task with the DTO's transaction list, which can be null;
     * that case switches the screen to the empty-state message.
     */
    private List<JSONObject> accountHistoryJsonArray = new ArrayList<JSONObject>();
    private TextView accountTransactionNotFounded;

    private String accountTransactionToken;
    private int accountTypeValue;

    /**
     * The "accountName" extra split on "-". Only element 0 is used, as the title text, so
     * "Savings-123" shows "Savings". A missing extra becomes the string "null" through
     * String.valueOf, and the title reads "null".
     */
    private String[] separated;
    /**
     * Reassigned from getTransitionsPopUp every time a menu is shown, so it always refers to the
     * most recent popup.
     */
    private PopupWindow popupWindow;

    /**
     * Set from the detail response. The history task unblocks the screen only when this is
     * non-null.
     */
    private String accountInfo = null;

    /**
     * Read once from the intent. It decides whether the close-date row is shown, which title
     * variant is used, which history endpoint is called, and it is forwarded to the activities
     * screen.
     */
    private boolean isClosed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_selected_account);

        // Parsed before any network call because the detail task's onPostExecute needs
        // separated[0] for the title.
        separated = String.valueOf(this.getIntent().getExtras().getString("accountName")).split("-");

        timedAccountLayout = (RelativeLayout) findViewById(R.id.rl_timed_account);
        // Applies the light font to every text view inside the group at once, instead of one by
        // one as below.
        Util.changeFontGothamLightViewGroup(timedAccountLayout, this.getApplicationContext(), Typeface.NORMAL);

        myScrollView = (ScrollView) findViewById(R.id.sv_all_selected_account);
        transitionsList = (ListView) findViewById(R.id.lv_transitions_container);

        accountsActivities = (RelativeLayout) findViewById(R.id.rl_account_activities);

        accountsInterestBeginDate = (TextView) findViewById(R.id.tv_accounts_interest_start_date);
        accountsInterestEndDate = (TextView) findViewById(R.id.tv_accounts_interest_end_date);

        accountsInterestRate = (TextView) findViewById(R.id.tv_accounts_interest_rate);
        accountInterestDuration = (TextView) findViewById(R.id.tv_interest_duration);

        next = (TextView) findViewById(R.id.tv_next);

        asset = getAssets();

        share = (ImageView) findViewById(R.id.iv_share);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);

        usableNormalLayout = (RelativeLayout) findViewById(R.id.rl_usable_and_normal);

        onlyNormalLayout = (RelativeLayout) findViewById(R.id.rl_only_normal);

        // onlyNormalLayout and usableNormalLayout each contain a view with id tv_accounts_balance.
        // Searching inside the specific layout gives two distinct TextViews for the two balance
        // displays.
        accountsOnlyBalance = (TextView) onlyNormalLayout.findViewById(R.id.tv_accounts_balance);
        Util.changeFontGothamMedium(accountsOnlyBalance, getApplicationContext(), Typeface.NORMAL);

        accountsOnlyBalanceTxt = (TextView) onlyNormalLayout.findViewById(R.id.tv_accounts_balance_txt);
        Util.changeFontGothamLight(accountsOnlyBalanceTxt, getApplicationContext(), Typeface.NORMAL);
        // Hidden by default. setAccountDetails makes it visible only for non-TRY accounts whose
        // type is not 2.
        onlyNormalLayout.setVisibility(View.GONE);

        accountsBranchName = (TextView) findViewById(R.id.tv_acoounts_branch_name);
        Util.changeFontGothamMedium(accountsBranchName, getApplicationContext(), Typeface.NORMAL);

        accountsNumber = (TextView) findViewById(R.id.tv_accounts_number);
        Util.changeFontGothamLight(accountsNumber, getApplicationContext(), Typeface.NORMAL);

        accountsNumberText = (TextView) findViewById(R.id.tv_accounts_number_txt);
        Util.changeFontGothamLight(accountsNumberText, getApplicationContext(), Typeface.NORMAL);

        accountsOpenDate = (TextView) findViewById(R.id.tv_accounts_open_date);
        Util.changeFontGothamLight(accountsOpenDate, getApplicationContext(), Typeface.NORMAL);

        accountsCloseDate = (TextView) findViewById(R.id.tv_accounts_close_date);
        Util.changeFontGothamLight(accountsCloseDate, getApplicationContext(), Typeface.NORMAL);

        accountsOpenDateText = (TextView) findViewById(R.id.tv_accounts_open_date_txt);
        Util.changeFontGothamLight(accountsOpenDateText, getApplicationContext(), Typeface.NORMAL);

        accountsCloseDateText = (TextView) findViewById(R.id.tv_accounts_close_date_txt);
        Util.changeFontGothamLight(accountsCloseDateText, getApplicationContext(), Typeface.NORMAL);

        accountsIBAN = (TextView) findViewById(R.id.tv_acoounts_iban_no);
        Util.changeFontGothamLight(accountsIBAN, getApplicationContext(), Typeface.NORMAL);

        accountsIBANTxt = (TextView) findViewById(R.id.tv_iban_txt);
        Util.changeFontGothamBook(accountsIBANTxt, getApplicationContext(), Typeface.NORMAL);

        accountTransactionNotFounded = (TextView) findViewById(R.id.tv_account_transaction_not_founded_two_week);
        Util.changeFontGothamLight(accountTransactionNotFounded, getApplicationContext(), Typeface.NORMAL);

        // Scoped to usableNormalLayout for the same duplicate-id reason as accountsOnlyBalance.
        accountsBalance = (TextView) usableNormalLayout.findViewById(R.id.tv_accounts_balance);
        Util.changeFontGothamMedium(accountsBalance, getApplicationContext(), Typeface.NORMAL);

        // Unlike the scoped lookups, an activity-wide findViewById returns the first view with
        // this id in the hierarchy, which can be the one inside either balance layout.
        accountsBalanceTxt = (TextView) findViewById(R.id.tv_accounts_balance_txt);
        Util.changeFontGothamLight(accountsBalanceTxt, getApplicationContext(), Typeface.NORMAL);

        accountsUsableBalance = (TextView) findViewById(R.id.tv_accounts_usable_balance);
        Util.changeFontGothamMedium(accountsUsableBalance, getApplicationContext(), Typeface.NORMAL);

        accountsUsableBalanceTxt = (TextView) findViewById(R.id.tv_accounts_usable_balance_txt);
        Util.changeFontGothamLight(accountsUsableBalanceTxt, getApplicationContext(), Typeface.NORMAL);

        lastTransitions = (TextView) findViewById(R.id.tv_last_transitions_txt);
        Util.changeFontGothamLight(lastTransitions, getApplicationContext(), Typeface.NORMAL);

        accountActivities = (TextView) findViewById(R.id.tv_account_activities_txt);
        Util.changeFontGothamLight(accountActivities, getApplicationContext(), Typeface.NORMAL);

        // Defaults to false when the extra is absent, so such an account is treated as open.
        isClosed = getIntent().getExtras().getBoolean("isClosed", false);
        if(isClosed){
            accountsCloseDateText.setVisibility(View.VISIBLE);
            accountsCloseDate.setVisibility(View.VISIBLE);
        }
        else{
            accountsCloseDateText.setVisibility(View.GONE);
            accountsCloseDate.setVisibility(View.GONE);
        }

        // Starts the chain: the history request is launched only from this task's success path,
        // never directly from onCreate.
        executeTask(new AccountDetailRequestTask());

        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {
                    // Chooses the menu layout. A type other than 2 with currency TRY gets the
                    // account menu, A02 gets the layout named for gold transactions, and any other
                    // currency gets the foreign-currency layout. Type 2 always gets the deposit
                    // menu. A non-numeric type makes Integer.valueOf throw, and the tap does
                    // nothing.
                    if (Integer.valueOf(accountDetailResponse.getAccountType()) != 2) {
                        if (accountDetailResponse.getAccountCurrency().toString().equals("TRY")) {
                            showStatusPopup(SelectedAccountActivity.this, R.layout.comp_popup_menu_account);
                        } else if (accountDetailResponse.getAccountCurrency().toString().equals("A02")) {
                            showStatusPopup(SelectedAccountActivity.this, R.layout.comp_popup_gold_account_transactions);
                        } else {
                            showStatusPopup(SelectedAccountActivity.this, R.layout.comp_popup_foreign_currency_transactions);
                        }
                    }

                    // Kept separate from the branch above. For type 2 this is the only popup
                    // opened; for other types this condition is false, so exactly one popup is
                    // shown per tap.
                    if (Integer.valueOf(accountDetailResponse.getAccountType()) == 2)
                        showStatusPopup(SelectedAccountActivity.this, R.layout.comp_popup_menu_for_deposit);

                } catch (Exception e) {
                }


            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                shareAccountDetails();

            }
        });

        // Passes the account number, the currency from the detail response and the closed flag, so
        // the activities screen can query the right history source. Before the detail has loaded,
        // the currency call throws and the tap is ignored.
        accountsActivities.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, TransitionActivitiesActivity.class);
                    tabIntent.putExtra("accountNumber", getIntent().getExtras().getString("accountNumber"));
                    tabIntent.putExtra("accountCurrency", accountDetailResponse.getAccountCurrency().toString());
                    tabIntent.putExtra("isClosed", isClosed);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }catch (Exception e){}

            }
        });
    }

    /**
     * Shares a five-line plain-text summary: customer name, a fixed bank name line, branch, the
     * account number exactly as passed in the intent, and the IBAN. Names are title-cased by
     * Util.uppercaseFirstChars. The chooser is opened through the inherited startAllowedActivity,
     * and any exception, for example from a null detail, cancels the share silently.
     */
    private void shareAccountDetails() {
        try {
            Bundle b = this.getIntent().getExtras();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBody =
                      Util.uppercaseFirstChars(accountDetailResponse.getCustomerName()) + "\n"
                    + "Ralvaza Bankası"  + "\n"
                    + "Şube: " + Util.uppercaseFirstChars(accountDetailResponse.getBranchName()) +"\n"
                    + "Hesap Numarası: " + b.getString("accountNumber") + "\n"
                    + "Iban Numarası: " + accountDetailResponse.getIBAN();

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hesap Bilgilerim");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startAllowedActivity(Intent.createChooser(sharingIntent, "Paylaş"));
        }
        catch (Exception e){

        }
    }

    /**
     * Builds a dialog listing the entries of R.array.share_array. Tapping entry 0 shares only the
     * IBAN, and entry 1 shares branch and account number. Any other position does nothing, so the
     * array's order must match these two branches.
     */
    public void openSharedPrefDialog() {

        final AlertDialog sharedPrefDialog = new AlertDialog.Builder(this.getContext()).create();
        sharedPrefDialog.setTitle("Paylaşım Seçenekleri");
        sharedPrefDialog.setCanceledOnTouchOutside(true);

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        List<String> sharedArray = new ArrayList<String>(Arrays.asList(this.getResources().getStringArray(R.array.share_array)));

        ListView sharedPrefListView = new ListView(this.getContext());
        sharedPrefListView.setBackgroundColor(Color.WHITE);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        sharedPrefListView.setLayoutParams(params);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this.getContext(),
                R.layout.combo_value_list_item, sharedArray);

        sharedPrefListView.setAdapter(arrayAdapter);
        sharedPrefListView.setClickable(true);

        // Applied after setAdapter, but to the ListView itself. Rows the adapter inflates later
        // are not part of the group at this moment.
        Util.changeFontGothamBookViewGroup(sharedPrefListView, this.getContext(), Typeface.NORMAL);

        sharedPrefListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                if(position == 0) {
                    try {

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        // Unlike shareAccountDetails, this option sends only the IBAN, with a
                        // subject naming it alone.
                        String shareBody = "IBAN: " + accountDetailResponse.getIBAN();

                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "IBAN Numaram");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
                    }
                    catch (Exception e){

                    }
                }
                else if(position == 1) {
                    try {

                        Bundle b = getIntent().getExtras();

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        // Branch name is used as returned, without the title-casing applied in
                        // shareAccountDetails.
                        String shareBody = "Şube: " +  accountDetailResponse.getBranchName() +"\n"
                                + "Hesap Numarası:" + b.getString("accountNumber") ;

                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hesap Bilgilerim");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
                    }
                    catch (Exception e){

                    }


                }
            }
        });

        sharedPrefDialog.setView(sharedPrefListView);
        sharedPrefDialog.show();
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or when
     * getLocationOnScreen throws. For example, a view at screen position (0, 72) that is 1080 by
     * 168 pixels gives left 0, top 72, right 1080, bottom 240.
     */
    private static Rect locateView(View v) {
        Rect loc = null;
        int[] location = new int[2];
        if (v == null) {
            return null;
        }
        try {
            v.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return null;
        }
        loc = new Rect();
        loc.left = location[0];
        loc.top = location[1];
        loc.right = loc.left + v.getWidth();
        loc.bottom = loc.top + v.getHeight();
        return loc;
    }

    /**
     * Menu layouts differ in which rows they contain, so every row is handled in its own try
     * block. When a layout lacks a row, findViewById returns null, that block throws, and it is
     * skipped without affecting the other rows.
     */
    @Override
    public void showStatusPopup(final Activity context, int item) {
        popupWindow = getTransitionsPopUp();

        // Measured on the title bar so the popup can be placed directly under it.
        Rect location = locateView(titleLayout);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(item, null);

        try {
            transferBetweenAccounts = (RelativeLayout) layout.findViewById(R.id.rl_transfer_between_my_accounts);
            Util.changeFontGothamLightViewGroup(transferBetweenAccounts, context, Typeface.NORMAL);

            // Opens the transfer-between-own-accounts flow without passing the current account.
            transferBetweenAccounts.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tbaIntent = new Intent(SelectedAccountActivity.this, ChooseVirmanActivity.class);
                    SelectedAccountActivity.this.startActivity(tbaIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            transferToOtherAccount = (RelativeLayout) layout.findViewById(R.id.rl_transfer_to_other_account);
            Util.changeFontGothamLightViewGroup(transferToOtherAccount, context, Typeface.NORMAL);

            transferToOtherAccount.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent toaIntent = new Intent(SelectedAccountActivity.this, TransferToOtherAccountActivity.class);
                    // Hands the target screen the full detail JSON, as the EFT, card payment and
                    // close-deposit rows also do. The JSON is serialized at click time, so it
                    // reflects the latest loaded detail.
                    toaIntent.putExtra("selectedAccountJson", accountDetailResponse.getResponseJsonObject().toString());
                    SelectedAccountActivity.this.startActivity(toaIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            eftToOtherBankAccount = (RelativeLayout) layout.findViewById(R.id.rl_eft_to_other_bank_account);
            Util.changeFontGothamLightViewGroup(eftToOtherBankAccount, context, Typeface.NORMAL);

            eftToOtherBankAccount.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent toaIntent = new Intent(SelectedAccountActivity.this, EftToOtherBankAccountActivity.class);
                    toaIntent.putExtra("selectedAccountJson", accountDetailResponse.getResponseJsonObject().toString());
                    SelectedAccountActivity.this.startActivity(toaIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            eftToCreditCard = (RelativeLayout) layout.findViewById(R.id.rl_eft_to_credit_card);
            Util.changeFontGothamLightViewGroup(eftToCreditCard, context, Typeface.NORMAL);

            eftToCreditCard.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, PaymentToCreditCard.class);
                    // The credit-card payment screen is reached from two rows: this one marks it
                    // with isFromEft, while the card payment row passes the account JSON instead.
                    tabIntent.putExtra("isFromEft", true);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });
        } catch (Exception e) {
        }

        try {
            billPayment = (RelativeLayout) layout.findViewById(R.id.rl_bill_payment);
            Util.changeFontGothamLightViewGroup(billPayment, context, Typeface.NORMAL);

            billPayment.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, BillPaymentActivity.class);
                    // The bill payment screen is told which payment kind to run through the
                    // PaymentType enum extra.
                    tabIntent.putExtra("paymentType", PaymentType.BILL);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });
        } catch (Exception e) {
        }

        try {
            cardDebitPayment = (RelativeLayout) layout.findViewById(R.id.rl_card_payment);
            Util.changeFontGothamLightViewGroup(cardDebitPayment, context, Typeface.NORMAL);

            cardDebitPayment.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent toaIntent = new Intent(SelectedAccountActivity.this, PaymentToCreditCard.class);
                    toaIntent.putExtra("selectedAccountJson", accountDetailResponse.getResponseJsonObject().toString());
                    SelectedAccountActivity.this.startActivity(toaIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            fxBuy = (RelativeLayout) layout.findViewById(R.id.rl_fx_buy);
            Util.changeFontGothamLightViewGroup(fxBuy, context, Typeface.NORMAL);

            fxBuy.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, FxTradingActivity.class);
                    // FX buy and FX sell open the same activity and are told apart only by the
                    // TransferType extra; the gold rows work the same way.
                    tabIntent.putExtra("transactionType", TransferType.FxBuy);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            fxSell = (RelativeLayout) layout.findViewById(R.id.rl_fx_sell);
            Util.changeFontGothamLightViewGroup(fxSell, context, Typeface.NORMAL);

            fxSell.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, FxTradingActivity.class);
                    tabIntent.putExtra("transactionType", TransferType.FxSell);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            fxArbitrage = (RelativeLayout) layout.findViewById(R.id.rl_fx_arbitrage);
            Util.changeFontGothamLightViewGroup(fxArbitrage, context, Typeface.NORMAL);

            fxArbitrage.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, FxArbitrageActivity.class);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            goldSell = (RelativeLayout) layout.findViewById(R.id.rl_gold_sell);
            Util.changeFontGothamLightViewGroup(goldSell, context, Typeface.NORMAL);

            goldSell.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, GoldTradingActivity.class);
                    tabIntent.putExtra("transactionType", TransferType.GoldSell);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            goldBuy = (RelativeLayout) layout.findViewById(R.id.rl_gold_buy);
            Util.changeFontGothamLightViewGroup(goldBuy, context, Typeface.NORMAL);

            goldBuy.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, GoldTradingActivity.class);
                    tabIntent.putExtra("transactionType", TransferType.GoldBuy);
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });

        } catch (Exception e) {
        }

        try {
            closeDepositAccount = (RelativeLayout) layout.findViewById(R.id.rl_close_deposit_account);
            Util.changeFontGothamLightViewGroup(closeDepositAccount, context, Typeface.NORMAL);

            closeDepositAccount.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent tabIntent = new Intent(SelectedAccountActivity.this, CloseOpenTimeDepositAccountActivity.class);
                    // The key starts with a capital S, unlike the "selectedAccountJson" key used
                    // by the other rows, so the receiving activity must read this exact spelling.
                    tabIntent.putExtra("SelectedAccountJson", accountDetailResponse.getResponseJsonObject().toString());
                    SelectedAccountActivity.this.startActivity(tabIntent);
                }
            });
        } catch (Exception e) {
        }

        // The content is set only after every row is wired, so the popup never shows rows without
        // listeners.
        popupWindow.setContentView(layout);
        popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        // An empty background drawable is set together with focusability, because on older Android
        // releases a PopupWindow only dismisses on outside touches and the back key when it has a
        // background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        enableDim();

        // With Gravity.RIGHT the x offset is counted from the right edge, and y from the top. A
        // title bar whose left is 0 and bottom is 240 places the popup flush right, with its top
        // 240 pixels down, just below the title.
        popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, location.left, location.bottom);
    }

    /**
     * Type 2 shows timedAccountLayout and reuses the usable-balance row to show the amount at
     * interest end under the expiration label. Other types hide that layout: non-TRY currencies
     * switch to the single-balance layout, and TRY fills the usable balance. The branch, number,
     * IBAN, dates and interest fields are then written for every type.
     */
    private void setAccountDetails() throws JSONException, ParseException {
        if (Integer.valueOf(accountDetailResponse.getAccountType()) == 2) {

            timedAccountLayout.setVisibility(View.VISIBLE);

            accountsUsableBalanceTxt.setText(R.string.expiration_balance_);
            // formatMoney is used only here; every other amount on the screen goes through
            // Util.orderNumber.
            accountsUsableBalance.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount().doubleValue())
                    + " " + accountDetailResponse.getAccountCurrency().toString());

        } else {

            timedAccountLayout.setVisibility(View.GONE);

            // Compares the currency object directly with "TRY", while other checks call toString
            // first. This check only passes if getAccountCurrency returns something equal to the
            // String itself.
            if (!accountDetailResponse.getAccountCurrency().equals("TRY")) {
                usableNormalLayout.setVisibility(View.GONE);
                onlyNormalLayout.setVisibility(View.VISIBLE);

                // The sign is read from the first character of the formatted text. A negative
                // balance formatted with a leading '-' turns gray, and anything else, including
                // zero, turns green.
                if (Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountBalance().doubleValue())).charAt(0) == '-') {
                    accountsOnlyBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                } else {
                    accountsOnlyBalance.setTextColor(getResources().getColor(R.color.green_for_money_text));
                }
                accountsOnlyBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountBalance().doubleValue())) + " "
                        + accountDetailResponse.getAccountCurrency().toString());
                // Reapplied after the text and colour change, keeping this view in the medium
                // font.
                Util.changeFontGothamMedium(accountsOnlyBalance, this.getContext(), Typeface.NORMAL);

            } else {
                // For TRY accounts whose type is not 2, the usable row shows the available balance
                // rather than the ledger balance.
                accountsUsableBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountAvailableBalance().doubleValue())).toString() + " "
                        + accountDetailResponse.getAccountCurrency().toString());
            }
        }

        // Everything below runs for every account type and currency, after the type-specific
        // branch above.
        Bundle b = this.getIntent().getExtras();

        accountsBranchName.setText(accountDetailResponse.getBranchName());
        // Spaces out the dashes of the formatted number, so "1234-5678" is shown as "1234 - 5678".
        accountsNumber.setText(Util.formatAccountNumber(b.getString("accountNumber")).replace("-", " - "));

        // The same sign test as for the single-balance view, applied to the balance inside
        // usableNormalLayout. This view is coloured even when that layout is hidden.
        if (Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountBalance().doubleValue())).charAt(0) == '-') {
            accountsBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        } else {
            accountsBalance.setTextColor(getResources().getColor(R.color.green_for_money_text));
        }


        accountsBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountBalance().doubleValue()))
                + " " + accountDetailResponse.getAccountCurrency().toString());

        // A negative available balance turns gray. Otherwise this row uses the semi-transparent
        // green, which keeps it visually secondary to the main balance.
        if (Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountAvailableBalance().doubleValue())).toString().charAt(0) == '-') {
            accountsUsableBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        } else {
            accountsUsableBalance.setTextColor(getResources().getColor(R.color.green_for_money_text_with_alpha));
        }

        accountsIBAN.setText(accountDetailResponse.getIBAN());
        accountsOpenDate.setText(Util.returnDateString(accountDetailResponse.getOpenDate()));
        // Filled even for open accounts; the row stays hidden unless isClosed made it visible in
        // onCreate.
        accountsCloseDate.setText(Util.returnDateString(accountDetailResponse.getCloseDate()));
        // The interest dates go through returnDateStringFormatZB, while the open and close dates
        // use returnDateString.
        accountsInterestBeginDate.setText(Util.returnDateStringFormatZB(accountDetailResponse.getInterestBeginDate()));
        accountsInterestEndDate.setText(Util.returnDateStringFormatZB(accountDetailResponse.getInterestEndDate()));

        accountsInterestRate.setText(accountDetailResponse.getInterestRate());
        accountInterestDuration.setText(accountDetailResponse.getInterestDuration());

    }

    /**
     * Fetches the detail for the intent's account number. doInBackground never returns a raw
     * exception: on failure it reports the error and returns a generated JSON error string.
     * onPostExecute therefore always takes one path, where ErrorModel.handleError decides whether
     * the response is usable.
     */
    private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();
        }

        @Override
        protected String doInBackground(Void... v) {
            Bundle b = getIntent().getExtras();

            String response;
            try {
                response = MyAccountsModel.accountDetailCheck(SelectedAccountActivity.this, b.getString("accountNumber"));

            } catch (Exception e) {
                // The last argument is true here and false in onPostExecute. The background
                // failure is reported with that flag set, and the same generated error text is
                // then returned for onPostExecute to check again.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Continues only when handleError returns true for the parsed response. Text that
                // is not JSON throws JSONException, which the outer catch reports instead.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    try {
                        accountDetailResponse = new AccountDetailResponseDTO(response);

                        // Picks the title. Combined with the second call below, a type "2" account
                        // in A02 ends with the transactions label, a closed account otherwise gets
                        // no label, and every other account gets the label. An A02 type-2 account
                        // therefore shows the label even when closed.
                        if (accountDetailResponse.getAccountType().equals("2") && accountDetailResponse.getAccountCurrency().equals("A02"))
                            setNewTitleView(separated[0], null, false);
                        else if(isClosed)
                            setNewTitleView(separated[0], null, false);
                        else
                            setNewTitleView(separated[0], getString(R.string.top_bar_transactions_title), false);

                        try {

                            if (accountDetailResponse.getAccountType().equals("2") && accountDetailResponse.getAccountCurrency().equals("A02"))
                                setNewTitleView(separated[0], getString(R.string.top_bar_transactions_title), false);

                            // A failure here shows a retry dialog but does not stop the steps
                            // below. accountInfo then stays null, and the history task will not
                            // unblock the screen.
                            accountInfo = accountDetailResponse.getAccountInfo();

                        } catch (Exception e) {

                            showErrorDialog(SelectedAccountActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_account_detail_error), asset);

                        }

                        accountTransactionToken = accountDetailResponse.getTransactionToken();

                        boolean condition = accountDetailResponse.isSuccess();
                        // The history request is started only after setAccountDetails succeeds. An
                        // exception while filling the view is logged, and the history list is
                        // never loaded.
                        if (condition) {
                            try {

                                setAccountDetails();

                                executeTask(new AccountHistoryRequestTask());

                            } catch (Exception e) {
                                Log.v("Error on setAccountDetail function:", String.valueOf(e.getMessage()));
                                e.printStackTrace();
                            }
                        } else {
                            Log.v("MoneyTransferModel AccountListRequestTask", accountDetailResponse.getError());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Reached on every path that throws at most a JSONException, so the loading indicator
            // is hidden even when the response was rejected.
            SelectedAccountActivity.this.hideLoading();
        }
    }

    /**
     * Loads transactions for a window that ends now. Its start comes from
     * Util.addWeekToCurrentDate(-2), and both ends are formatted as local date-times without a
     * zone. The result either fills transitionsList or shows the not-found message.
     */
    private class AccountHistoryRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();
        }

        @Override
        protected String doInBackground(Void... v) {
            String response;
            try {

                Calendar c = Calendar.getInstance();
                Bundle b = getIntent().getExtras();

                // Locale.US keeps the digits and separators ASCII, whatever the device language.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                final String endDate = df.format(c.getTime());
                final String beginDate = df.format(Util.addWeekToCurrentDate(-2));

                // Closed accounts are queried through a separate model call. Both calls take the
                // same arguments: the account number, the window, then fixed empty filters (nulls,
                // 0 and an empty string).
                if(isClosed)
                    response = MyAccountsModel.closedAccountHistoryCheckPaging(SelectedAccountActivity.this, b.getString("accountNumber"),
                            beginDate, endDate, null, null, null, null, 0, null, null, "");
                else
                    response = MyAccountsModel.accountHistoryCheckPaging(SelectedAccountActivity.this, b.getString("accountNumber"),
                            beginDate, endDate, null, null, null, null, 0, null, null, "");

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    try {
                        Bundle b = getIntent().getExtras();

                        accountHistoryResponse = new AccountHistoryResponseDTO(response);
                        // The token is overwritten with the history response's token, replacing
                        // the one stored by the detail task.
                        accountHistoryJsonArray = accountHistoryResponse.getAccountTransactionList();
                        accountTransactionToken = accountHistoryResponse.getTransactionToken();
                        boolean condition = accountHistoryResponse.isSuccess();

                        if (condition) {
                            // A null list means no transactions in the window. The list is hidden
                            // and the message shown instead of an empty adapter.
                            if (accountHistoryJsonArray != null) {

                                accountTransactionNotFounded.setVisibility(View.GONE);
                                // Reads the currency from accountDetailResponse. This is always
                                // set at this point, because this task only starts after the
                                // detail task has parsed it.
                                transitionsList.setAdapter(new AccountTransactionListAdapter(SelectedAccountActivity.this, accountHistoryJsonArray, accountHistoryResponse, false,
                                        accountDetailResponse.getAccountCurrency().toString(), b.getString("accountNumber")));
                                // The list sits inside a ScrollView, so its height is set to the
                                // total of its rows. The ScrollView is then scrolled back to the
                                // top so the account header stays in view.
                                Util.setListViewHeightBasedOnChildren(transitionsList);

                                myScrollView.smoothScrollTo(0,0);
                            } else {

                                transitionsList.setVisibility(View.GONE);
                                accountTransactionNotFounded.setVisibility(View.VISIBLE);
                            }

                            // Unblocks the screen only when the detail task read accountInfo
                            // successfully. Otherwise the screen stays blocked even after the
                            // history loads.
                            if (accountInfo != null)
                                screenBlock(false);

                        } else {
                            // A response that handleError accepted but marked unsuccessful is only
                            // logged, and the screen keeps whatever the list showed before.
                            Log.v("MoneyTransferModel AccountListRequestTask", accountHistoryResponse.getError());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Hides the loading indicator shown in onPreExecute, whether or not the history could
            // be shown.
            SelectedAccountActivity.this.hideLoading();
        }
    }
}
