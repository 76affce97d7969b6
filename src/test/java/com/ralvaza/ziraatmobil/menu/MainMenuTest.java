package com.ralvaza.ziraatmobil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.AddNewMenuShortcutActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuSettingsActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.ChooseFundOperationActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bankserver.Outbox;

/** Widgets, main menu settings, shortcut picker, left menu and its search. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Each widget page shows what the bank computed from the customer's products. */
    @Test
    public void widgetsShowAssetsLimitsRepresentativeBillsAndRates() throws Exception {
        MainMenuActivity menu = Menus.login();
        ViewPager pager = menu.findViewById(R.id.pager);
        String all = Menus.widgetPages(menu);
        // Assets in lira: 15.250,75 + 8.000 TL, 1.200 USD x 32,10, 25,5 g gold x 2.380, 50.000 time
        // deposit, fund units 2.500 x 1,842 + 400 x 3,115 and the portfolios 12.500 TL + 300 USD x 32,10.
        assertTrue(all, all.contains("Toplam Varlıklarım | 200.441,75 TRY | Altın Hesapları | 60.690,00 TRY | %30.28"));
        assertTrue(all, all.contains("Kart Limitlerim | 26.500,00 TRY | Kullanılabilir Limit | 17.712,80 TRY | %66.84"));
        assertTrue(all, all.contains("Can Öztürk"));
        // Bills due within a month: electricity in 9 days, water in 17; the one due in 45 days is left out.
        assertTrue(all, all.contains("Başkent Elektrik:\nFatura ödeme | 412,35 TRY"));
        assertTrue(all, all.contains("ASKİ:\nFatura ödeme | 186,90 TRY"));
        assertTrue(all, !all.contains("171,20"));
        assertTrue(all, all.contains("USD | 32,1000 | 32,6000 | EUR | 34,8000 | 35,4000 | Altın (gr) | 2380,00 | 2450,00"));

        // The representative's mail button offers a mail to the representative.
        pager.setCurrentItem(2);
        TestApp.idle();
        pager.findViewById(R.id.rl_mail).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("can.ozturk@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Swiped away and back while its bills load, the bills page shows each bill once.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown); // runs after the pages' tasks
        tasksDone.await(10, TimeUnit.SECONDS);
        TestApp.waitUntil(() -> Menus.allLoaded(pager));
        String bills = Menus.texts(pager);
        assertEquals(bills, 2, bills.split("Fatura ödeme", -1).length - 1);
    }


    /** With the bank out of reach once the login is done, the cards widget says so instead of
     *  loading on. */
    @Test
    public void cardsWidgetShowsThatItsDataCouldNotBeFetched() throws Exception {
        TestApp.firstLogin(TestApp.openLogin(TestApp.launch()), Menus.CUSTOMER, "13579");
        TestApp.secondLogin(TestApp.next(SecondLoginActivity.class), Menus.CUSTOMER, "abc123");
        Intent started = TestApp.started(MainMenuActivity.class);
        Constants.BASE_SERVICE_URL = "http://127.0.0.1:1/api/base/call"; // nothing answers there
        MainMenuActivity menu = TestApp.open(MainMenuActivity.class, started);
        TestApp.waitUntil(() -> Menus.texts(menu, R.id.pager).contains("Kart Limitlerim | Kart bilgileriniz alınamadı."));
    }

    /** The rates page, first shown after the bank ended the idle session, stops loading and says so. */
    @Test
    public void ratesWidgetReportsAFailedFetch() throws Exception {
        MainMenuActivity menu = Menus.login();
        ViewPager pager = menu.findViewById(R.id.pager);
        TestApp.server().passTime(java.time.Duration.ofMinutes(6));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        View page = pager.findViewById(R.id.tv_frw_usd);
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        View rates = page;
        TestApp.waitUntil(() -> Menus.allLoaded(rates));
        assertTrue(TestApp.dialogText().contains(menu.getString(R.string.session_timeout)));
    }

    /** Widgets switched off and shortcuts removed in the settings are gone from the menu; a
     *  shortcut added there joins it. */
    @Test
    public void settingsTurnWidgetsOffAndRemoveShortcuts() throws Exception {
        MainMenuActivity menu = Menus.login();
        TestApp.tap(menu, R.id.ll_next);
        MainMenuSettingsActivity settings = TestApp.next(MainMenuSettingsActivity.class);
        TestApp.tap(settings, R.id.cb_asset_widget);
        TestApp.tap(settings, R.id.cb_ralvaza_data_widget);
        ListView shortcuts = settings.findViewById(R.id.dslv_list);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (Menus.texts(shortcuts.getChildAt(i)).equals("Kartlarım")) {
                shortcuts.getChildAt(i).findViewById(R.id.iv_click_remove).performClick();
            }
        }
        TestApp.idle();
        Menus.pickForResult(settings, R.id.iv_add_new_shortcut, AddNewMenuShortcutActivity.class, R.id.rl_sale_fund);
        TestApp.tap(settings, R.id.ll_next);

        MainMenuActivity again = TestApp.next(MainMenuActivity.class);
        assertEquals("[Hesaplarım, Kredi Kartı Ödemesi, Başka Hesaba Havale, Döviz Alış, Fon Satış]", shortcutLabels(again).toString());
        ViewPager pager = again.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount()); // cards, representative, recent payments
        TestApp.waitUntil(() -> Menus.allLoaded(pager));
        assertTrue(!Menus.texts(pager).contains("Toplam Varlıklarım"));
    }

    /** The picker's search narrows its rows; a shortcut picked there joins the main menu's
     *  grid and opens its screen. */
    @Test
    public void pickedShortcutJoinsTheGrid() throws Exception {
        MainMenuActivity menu = Menus.login();
        GridView grid = menu.findViewById(R.id.gv_shortcuts);
        int add = shortcutLabels(menu).size();
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // The shown window gets the focus, which opens the picker's search bar.
        AddNewMenuShortcutActivity picker = Robolectric.buildActivity(AddNewMenuShortcutActivity.class, started.intent).setup()
                .windowFocusChanged(true).get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_my_cards).getVisibility());
        assertTrue(picker.findViewById(R.id.iv_buy_fund).getVisibility() != View.VISIBLE);
        TestApp.type(picker, R.id.et_common_search, "fon");
        assertEquals(View.GONE, picker.findViewById(R.id.rl_my_accounts).getVisibility());
        assertTrue(picker.findViewById(R.id.rl_buy_fund).isShown() && picker.findViewById(R.id.rl_sale_fund).isShown());
        TestApp.tap(picker, R.id.rl_buy_fund);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestApp.idle();

        List<String> labels = shortcutLabels(menu);
        assertEquals("[Hesaplarım, Kartlarım, Kredi Kartı Ödemesi, Başka Hesaba Havale, Döviz Alış, Fon Alış]", labels.toString());
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        TestApp.next(FundBuyActivity.class);
    }

    /** The labels of the main menu's shortcut cells (without the add cell). */
    private static List<String> shortcutLabels(MainMenuActivity menu) {
        GridView grid = menu.findViewById(R.id.gv_shortcuts);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_label);
            if (label.getVisibility() == View.VISIBLE) {
                labels.add(label.getText().toString());
            }
        }
        return labels;
    }

    /** The success screen of a fund buy mails the fund's result form to the typed address. */
    @Test
    public void successScreenMailsTheResultForm() throws Exception {
        OperationSucceedActivity done = InvestmentTest.buyMoneyMarketFund(Menus.login());
        TestApp.tap(done, R.id.cb_send_result_form_check);
        assertEquals("Gönder", Menus.text(done, R.id.bt_back_to_index));
        assertEquals("ayse.yilmaz@example.com", Menus.text(done, R.id.et_email_adress));
        TestApp.type(done, R.id.et_email_adress, "ayse@ornek.com.tr");
        TestApp.tap(done, R.id.bt_back_to_index);
        TestApp.waitUntil(() -> TestApp.dialogText().contains(done.getString(R.string.msg_email_succeed)));
        Outbox.Message mail = lastMail();
        assertTrue(mail.text, mail.code.equals("ayse@ornek.com.tr") && mail.text.contains("Sonuç formu")
                && mail.text.contains("FonKodu: ZPL") && mail.text.contains("Adet: 542"));
    }

    static Outbox.Message lastMail() throws Exception {
        List<Outbox.Message> messages = TestApp.server().outbox();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).kind.equals("mail")) {
                return messages.get(i);
            }
        }
        throw new AssertionError("no mail sent");
    }

    /** A left-menu row opens its screen; the search lists matching labels and opens one. */
    @Test
    public void leftMenuRowAndSearchOpenScreens() throws Exception {
        MainMenuActivity menu = Menus.login();
        Menus.openLeftMenu(menu);
        TestApp.tap(menu, R.id.rl_investment_ops);
        TestApp.next(ChooseFundOperationActivity.class);

        Menus.openLeftMenu(menu);
        TestApp.type(menu, R.id.et_slide_common_search, "fon");
        ListView found = menu.findViewById(R.id.lv_left_menu_shortcut);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.sv_left_menu).getVisibility());
        java.util.List<String> labels = Menus.labels(found);
        assertTrue(labels.toString(), labels.contains("Fon Alış") && labels.contains("Fon Satış"));
        for (String label : labels) {
            assertTrue(label, label.toLowerCase(new java.util.Locale("tr")).contains("fon"));
        }
        Menus.tapListRow(found, "Fon Satış");
        FundSellActivity sell = TestApp.next(FundSellActivity.class);
        TestApp.settle(sell);
        assertTrue(TestApp.visibleTexts(sell).contains("Ralvaza Portföy Hisse Senedi Fonu "));
    }
}
