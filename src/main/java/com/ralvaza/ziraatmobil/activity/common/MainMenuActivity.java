/*
 * Shows the main menu after a successful login. onCreate resets the session, marks the user as
 * logged in, and starts background threads that refresh the account, beneficiary, card and
 * investment lists, each only where the server enables it. It then fills in the welcome text, the
 * swipeable widget pager with its indicator and the two-column shortcut grid. Each grid cell holds
 * a stored ShortcutType name, and a tap on it starts the matching screen. The cell after the last
 * name opens the add-shortcut screen under request code 1, and onActivityResult stores the chosen
 * shortcut and rebuilds the grid.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxArbitrageActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.GoldTradingActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseVirmanActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToMobileActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.OtherTaxesPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMEBExamsActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMTVActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentOSYMActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentRefillPrepaidCredit;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.payments.PaymentTrafficPenaltyActivity;
import com.ralvaza.ziraatmobil.adapter.ShortcutGridAdapter;
import com.ralvaza.ziraatmobil.adapter.WidgetPageAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.pageindicator.CirclePageIndicator;
import com.ralvaza.ziraatmobil.component.pageindicator.PageIndicator;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.enums.ShortcutType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the menu views and the shortcut list, and that list must always match the adapter the grid
 * shows, because taps are resolved by position in it.
 */
public class MainMenuActivity extends BaseActivity {

    private ViewPager widgetPager;
    private PageIndicator widgetIndicator;
    /**
     * Supplies the widget pages from the support fragment manager, and the page indicator is bound
     * to the same pager.
     */
    private WidgetPageAdapter widgetAdapter;
    private GridView shortcutGrid;
    /**
     * Holds shortcut names as strings, one per grid cell in order, and its length marks the
     * position of the extra add cell.
     */
    private JSONArray selectedShortcuts;
    String loginOtp;
    /**
     * Icon shown only when the customer record reports a failed login, and tapping it opens the
     * failed-login records screen.
     */
    private ImageView ll_enter_records;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application session is set and the caches flushed before the refresh threads further
        // down are started.
        ApplicationModel.setAppSession(getApplicationContext());
        MobileSession.flushAllCaches();

        setContentView(R.layout.act_main_menu);

        // Passing null for the first argument and the organize label as the second sets up the
        // title bar that onNextPressed responds to.
        setNewTitleView(null, getString(R.string.organize), true);
        try
        {
            // getExtras returns null when the intent has no extras, and the resulting exception is
            // swallowed, so loginOtp simply stays null.
            loginOtp = getIntent().getExtras().getString("loginOtp");
        }
        catch (Exception e)
        {

        }

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so no fragment left over
        // from an earlier screen stays on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        screenBlock(false);
        // Chained assignment sets both session login flags to true.
        MobileSession.userLoggedIn = MobileSession.isLoggedin = true;

        // Refresh cached lists in the background, only for widgets enabled by the server when it sent a list
        if (MobileSession.firstLoginResponse.WidgetInfoList != null)
        {
            // Only the four known widget names with a status of exactly the string true start a
            // refresh. Any other name or status starts nothing, and a name that appears twice
            // starts its refresh twice.
            for (FirstLoginResponseDTO.WidgetInfoList widgetInfo : MobileSession.firstLoginResponse.getWidgetInfoList()) {
                if ("AccountList".equals(widgetInfo.getName()) && widgetInfo.getStatus().equals("true")) {
                    // Each refresh runs on its own plain thread and catches every exception, so a
                    // failed refresh neither blocks nor crashes the menu and leaves no trace.
                    final Thread accountListCacheThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                MyAccountsModel.accountListCheck(getContext(), 0);
                            } catch (Exception e) {
                            }
                        }
                    });
                    accountListCacheThread.start();
                }
                if ("BeneficiaryList".equals(widgetInfo.getName()) && widgetInfo.getStatus().equals("true")) {

                    final Thread beneficiaryListCacheThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                MoneyTransferModel.beneficiaryListCheck(getContext());
                            } catch (Exception e) {
                            }
                        }
                    });
                    beneficiaryListCacheThread.start();
                }
                if ("CreditCardList".equals(widgetInfo.getName()) && widgetInfo.getStatus().equals("true")) {
                    final Thread cardListCacheThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                MyCardsModel.cardsListCheck(getContext());
                            } catch (Exception e) {
                            }
                        }
                    });
                    cardListCacheThread.start();
                }
                if ("InvestmentAccountList".equals(widgetInfo.getName()) && widgetInfo.getStatus().equals("true")) {
                    final Thread investmentAccountListCacheThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                InvestmentModel.investmentAccountListCheck(getContext());
                            } catch (Exception e) {
                            }
                        }
                    });
                    investmentAccountListCacheThread.start();
                }
            }
        }
        else
        {
            // Without a server widget list, all four refreshes start at once.
            final Thread accountListCacheThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        MyAccountsModel.accountListCheck(getContext(), 0);
                    } catch (Exception e) {
                    }
                }
            });
            accountListCacheThread.start();

            final Thread beneficiaryListCacheThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        MoneyTransferModel.beneficiaryListCheck(getContext());
                    } catch (Exception e) {
                    }
                }
            });
            beneficiaryListCacheThread.start();

            final Thread cardListCacheThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        MyCardsModel.cardsListCheck(getContext());
                    } catch (Exception e) {
                    }
                }
            });
            cardListCacheThread.start();

            final Thread investmentAccountListCacheThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        InvestmentModel.investmentAccountListCheck(getContext());
                    } catch (Exception e) {
                    }
                }
            });
            investmentAccountListCacheThread.start();
        }

        // Stays empty if reading the customer fails, and then the welcome line shows only the
        // greeting.
        String userFullName = "";
        ll_enter_records = (ImageView) findViewById(R.id.ll_enter_records);

        try
        {
            // Any exception in this block, such as a missing customer object, is swallowed. The
            // name then stays empty and the failure icon keeps the visibility its layout gives it.
            userFullName = Util.uppercaseFirstChars(MobileSession.firstLoginResponse.getCustomer().getFullName());

            if (MobileSession.firstLoginResponse.getCustomer().getHasFailureLogin())
            {
                ll_enter_records.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE hides the icon but keeps its space in the layout, so the surrounding
                // views do not shift.
                ll_enter_records.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e)
        {
        }

        TextView welcomeText = (TextView) findViewById(R.id.tv_welcome_text);
        welcomeText.setText(getString(R.string.welcome_honorable) + " " + userFullName);
        Util.changeFontGothamLight(welcomeText, this, Typeface.NORMAL);


        widgetAdapter = new WidgetPageAdapter(getSupportFragmentManager(), getContext());
        widgetPager = (ViewPager) findViewById(R.id.pager);
        widgetPager.setAdapter(widgetAdapter);
        widgetIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Binding the indicator to the pager lets it follow page changes, so the pager needs its
        // adapter set first.
        widgetIndicator.setViewPager(widgetPager);

        shortcutGrid = (GridView) findViewById(R.id.gv_shortcuts);
        int iDisplayWidth = getResources().getDisplayMetrics().widthPixels;
        // Half the screen width gives two equal columns, matching the column count passed to the
        // height helper. For example, a 1080 px wide display gives 540 px columns.
        shortcutGrid.setColumnWidth(iDisplayWidth/2);

        // The same array is passed to the adapter and kept in the field, so grid positions and
        // shortcutClicked indexes refer to the same entries.
        selectedShortcuts = MainMenuModel.getDefinedShortcutArray(this);
        shortcutGrid.setAdapter(new ShortcutGridAdapter(this, selectedShortcuts));
        // Sets the grid to an explicit height worked out from the item count, the two columns and
        // the first cell's height.
        setGridViewHeightBasedOnChildren(shortcutGrid, 2);

        shortcutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                shortcutClicked(position);
            }
        });

        // The listener is attached whether or not the icon was made visible above.
        ll_enter_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextScreen = new Intent(MainMenuActivity.this, ErrorEnterRecordsActivity.class);
                MainMenuActivity.this.startActivity(nextScreen);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close the menu. It shows the logoff dialog with the given message and the
        // app's asset manager.
        showLogoffDialog(getContext(), getString(R.string.msg_unsuccessful_process), getAssets());
    }

    /**
     * number is the tapped grid position. Each branch compares the stored string at that position
     * with a ShortcutType constant's name, and a name that matches no branch makes the tap do
     * nothing.
     */
    public void shortcutClicked(int number) {
        Intent tabIntent = null;

        // The cell after the last shortcut opens the screen for adding a new shortcut
        if (number == selectedShortcuts.length()) {
            Intent shortcutScreenIntent = new Intent(this, AddNewMenuShortcutActivity.class);
            // Request code 1 is the value onActivityResult checks before it stores the new
            // shortcut.
            startActivityForResult(shortcutScreenIntent, AnimationType.VERTICAL_IN, 1);
        } else {
            // Positions past the add cell are ignored, and this check also keeps get below in
            // range.
            if (number < selectedShortcuts.length()) {
                try {
                    // equals matches only when the stored element is a String equal to the
                    // constant's name.
                    if (selectedShortcuts.get(number).equals(ShortcutType.MY_ACCOUNTS.name())) {
                        tabIntent = new Intent(this, MyAccountsActivity.class);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.MY_CARDS.name())) {
                        tabIntent = new Intent(this, MyCardsActivity.class);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.TRANSFER_TO_MY_ACCOUNT.name())){
                        tabIntent = new Intent(this, ChooseVirmanActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.TRANSFER_TO_OTHER_ACCOUNT.name())){
                        tabIntent = new Intent(this, TransferToOtherAccountActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.EFT_TO_ACCOUNT.name())){
                        tabIntent = new Intent(this, EftToOtherBankAccountActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.EFT_TO_CARD.name())){
                        // EFT_TO_CARD and CARD_PAYMENT open the same screen and differ only in the
                        // isFromEft flag, which is true here and false below.
                        tabIntent = new Intent(this, PaymentToCreditCard.class);
                        tabIntent.putExtra("isFromEft", true);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.CARD_PAYMENT.name())){
                        tabIntent = new Intent(this, PaymentToCreditCard.class);
                        tabIntent.putExtra("isFromEft", false);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.MOBILE_CREDIT_LOAD.name())){
                        tabIntent = new Intent(this, PaymentRefillPrepaidCredit.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.SGK_PAYMENTS.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        // BillPaymentActivity serves several shortcuts (SGK, HGS, chance games,
                        // bills, dormitory, title deed and the two insurance types). The
                        // PaymentType enum sent as a serializable extra tells it which one.
                        tabIntent.putExtra("paymentType", PaymentType.SGK);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.OGS_PAYMENT.name())){
                        tabIntent = new Intent(this, OgsPaymentActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.HGS_PAYMENT.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.HGS);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.GAME_OF_CHANCE_PAYMENT.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.CHANCE);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.BILL_PAYMENT.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.BILL);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.MEB_PAYMENT.name())){
                        tabIntent = new Intent(this, PaymentMEBExamsActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.OSYM_PAYMENT.name())){
                        tabIntent = new Intent(this, PaymentOSYMActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.YURTKUR_PAYMENT.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.YURTKUR);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.MTV_PAYMENT.name())){
                        tabIntent = new Intent(this, PaymentMTVActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.TAPU_PAYMENT.name())){
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.TAPU);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.BUY_FUND.name())) {
                        tabIntent = new Intent(this, FundBuyActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.SALE_FUND.name())){
                        tabIntent = new Intent(this, FundSellActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.BUY_DEMAND_GOLD.name())){
                        tabIntent = new Intent(this, GoldTradingActivity.class);
                        // The gold and FX trading screens each handle buying and selling. The
                        // TransferType extra under transactionType chooses the direction.
                        tabIntent.putExtra("transactionType", TransferType.GoldBuy);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.SELL_DEMAND_GOLD.name())){
                        tabIntent = new Intent(this, GoldTradingActivity.class);
                        tabIntent.putExtra("transactionType", TransferType.GoldSell);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.BUY_FX.name())){
                        tabIntent = new Intent(this, FxTradingActivity.class);
                        tabIntent.putExtra("transactionType", TransferType.FxBuy);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.SELL_FX.name())){
                        tabIntent = new Intent(this, FxTradingActivity.class);
                        tabIntent.putExtra("transactionType", TransferType.FxSell);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.ARBITRAGE.name())){
                        tabIntent = new Intent(this, FxArbitrageActivity.class);
                        startActivity(tabIntent);
                    } else if(selectedShortcuts.get(number).equals(ShortcutType.CREDIT_INSTALMENT_PAYMENT.name())) {
                        tabIntent = new Intent(this, CreditPaymentActivity.class);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.TRANSFER_MOBILE.name())) {
                        tabIntent = new Intent(this, TransferToMobileActivity.class);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.TRAFFIC_PENALTY.name())) {
                        tabIntent = new Intent(this, PaymentTrafficPenaltyActivity.class);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.RALVAZA_SIGORTA_PAYMENT.name())) {
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.ZIRAATSIGORTA);
                        startActivity(tabIntent);
                    } else if (selectedShortcuts.get(number).equals(ShortcutType.RALVAZA_EMEKLILIK_PAYMENT.name())) {
                        tabIntent = new Intent(this, BillPaymentActivity.class);
                        tabIntent.putExtra("paymentType", PaymentType.ZIRAATEMEKLILIK);
                        startActivity(tabIntent);
                    }
                     else if (selectedShortcuts.get(number).equals(ShortcutType.OTHER_TAXES.name())) {
                        tabIntent = new Intent(this, OtherTaxesPaymentActivity.class);
                        startActivity(tabIntent);
                    }
                } catch (JSONException e) {
                    // get throws JSONException for a missing index or a null value. Here it is
                    // only printed, so the tap opens nothing.
                    e.printStackTrace();
                }
            }// end if
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the add-shortcut result is handled here. A cancelled result or any other request
        // code goes straight to super.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){

                // valueOf needs an exact ShortcutType name. It throws NullPointerException when
                // the extra is missing and IllegalArgumentException for an unknown name.
                String newShortcut = data.getStringExtra("newShortcut");
                boolean isSelected = data.getBooleanExtra("isSelected", false);
                MainMenuModel.addDefinedShortcut(ShortcutType.valueOf(newShortcut), this, isSelected);
                // Reloading the array and replacing the adapter together keep taps and cells in
                // step. A stale array would send the new cell's taps to the wrong screen, or to
                // none.
                selectedShortcuts = MainMenuModel.getDefinedShortcutArray(this);
                shortcutGrid.setAdapter(new ShortcutGridAdapter(this, selectedShortcuts));
                // Recomputed because the number of cells, and so the number of rows, may have
                // changed.
                setGridViewHeightBasedOnChildren(shortcutGrid, 2);
            }
        }


        // Called for every result, including request code 1, so the base class still sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the grid height to the first cell's height times the number of rows. With 2 columns, 6
     * items give 6/2 = 3 rows, 5 items give 5/2 = 2 by integer division, and 1 or 2 items keep a
     * single cell height.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The count includes whatever cells the adapter adds, and the method expects at least one
        // so that the view at position 0 exists.
        int items = listAdapter.getCount();

        View listItem = listAdapter.getView(0, null, gridView);
        // Zero for both specs is MeasureSpec.UNSPECIFIED, so the cell reports its natural height.
        // Every row is assumed to be as tall as this one cell.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        if (items > columns){
            // items/columns is integer division, done before the result is widened to float.
            float x = items/columns;
            // The compound assignment multiplies as float and narrows the result back to int.
            totalHeight *= x;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height is in pixels, and the grid keeps it until this method runs again.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    // Opens the main menu settings screen.
    @Override
    public void onNextPressed(){
        Intent intent = new Intent(getContext(), MainMenuSettingsActivity.class);
        // Uses the vertical animation, and super.onNextPressed runs after the settings screen has
        // been started.
        startActivity(intent, AnimationType.VERTICAL_IN);
        super.onNextPressed();
    }

    /**
     * Builds a one-button message dialog from the comp_dialog layout. The title is optional, the
     * text is always set, and the OK area only dismisses the dialog.
     */
    public void showDialog(Context context, String title, String text, AssetManager asset) {

        // The caller's context parameter still holds the object strongly for this whole call, so
        // each get in this method returns it.
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        final Dialog dialog = new Dialog(contextWeakReference.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);

        } else {
            // GONE removes the title's space entirely, so the message moves up when there is no
            // title.
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);

        Util.changeFontGothamMedium(titleTextView, contextWeakReference.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, contextWeakReference.get(), Typeface.NORMAL);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final local dialog is captured here, and dismissing it is all the button
                // does.
                dialog.dismiss();
            }
        });

        // The font helper is given the button layout itself, not a text view inside it.
        Util.changeFontGothamBook(dialogButton, contextWeakReference.get(), Typeface.NORMAL);

        try {
            // Any exception from show is printed and the dialog is not shown, so the caller
            // carries on.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
