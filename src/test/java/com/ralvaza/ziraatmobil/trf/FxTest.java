/*
 * Exercises the foreign exchange and gold operations after login. These cover buying and selling
 * currency, buying gold, the rates and cross-rates screens, selling into a new currency account
 * through arbitrage, and investing into and drawing from a gold term deposit. fxScreen opens an
 * entry of the forex menu from the main menu, typeAmount focuses a frame's amount field and types,
 * money types into the deposit screens' MoneyEditText, and acceptAndCheck confirms a summary and
 * reopens the same entry to compare balances. The expected amounts follow from the test bank's
 * fixed rates and the balances read before the trade, so the tests read balances first and assert
 * their change afterwards.
 */
package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxCrossRatesActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxRatesActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxTradingActivity;
import com.ralvaza.ziraatmobil.component.MoneyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Foreign exchange and gold through "Döviz / Altın İşlemleri". */
@RunWith(RobolectricTestRunner.class)
public class FxTest {

    /** Main menu → Döviz / Altın İşlemleri → the given entry. */
    static Activity fxScreen(Activity menu, int entry) throws Exception {
        // The inner tap opens the forex menu from the main menu and the outer one the entry on it;
        // each Screens.tap returns the screen its tap started.
        return Screens.tap(Screens.tap(menu, R.id.rl_forex_gold_ops), entry);
    }

    /** Focuses the amount field in the frame (the screen converts only the focused one) and types. */
    static void typeAmount(Activity on, int frameId, String text) throws InterruptedException {
        TestApp.settle(on); // what the last choice asked the bank for (rates, parity) has come
        EditText amount = on.findViewById(frameId).findViewById(R.id.et_payment_amount);
        // Focus comes first and is settled before the text is set, so the conversion sees this
        // field as the focused one.
        amount.requestFocus();
        Screens.settle();
        amount.setText(text);
        Screens.settle();
    }

    /** Accepts the trade on its summary; back on the entry's screen the account and the TRY account 1234-12345678-1 show the balances. */
    private static void acceptAndCheck(Activity summary, int entry, String account, double accountBalance, double tlBalance)
            throws Exception {
        // Fails if the accept leads to a dialog or any screen other than the success screen.
        Activity done = Screens.tap(summary, R.id.bt_accept_buy);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        // Goes back to the main menu and reopens the same entry, so the balances shown are fetched
        // after the trade.
        Activity again = fxScreen(Screens.tap(done, R.id.bt_back_to_index), entry);
        Screens.assertBalances(again, R.id.ll_curr_acc_container, account, accountBalance,
                R.id.ll_source_acc_container, "1234-12345678-1", tlBalance);
    }

    @Test
    public void buyUsd_debitsTryAtTheSellRateAndCreditsUsd() throws Exception {
        // This customer holds the TRY account ending -1, the USD account ending -2 and the gold
        // account ending -3 used across these tests.
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity fx = fxScreen(menu, R.id.rl_fx_buy);
        assertEquals(FxTradingActivity.class, fx.getClass());
        // The balance returned here is the one shown before the trade, the baseline for the final
        // check.
        double usd = Screens.pickBalance(fx, R.id.ll_curr_acc_container, "1234-12345678-2");
        double tl = Screens.pickBalance(fx, R.id.ll_source_acc_container, "1234-12345678-1");
        typeAmount(fx, R.id.f_fx_amount_text, "100");
        Activity summary = Screens.tap(fx, R.id.ll_next);
        // The summary fills in after the bank answers, and the accept button showing marks that
        // point.
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_buy).isShown());
        // 100 USD at the bank's selling rate of 32,60.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("3.260,00 TRY", "32,6", "100,00 USD Al")));
        // 100 USD at 32,60 cost 100 × 32,60 = 3.260 TRY, so USD rises by 100 and TRY falls by
        // 3260.
        acceptAndCheck(summary, R.id.rl_fx_buy, "1234-12345678-2", usd + 100, tl - 3260);
    }

    @Test
    public void sellWithoutTheAccountToCredit_asksForIt() throws Exception {
        Activity fx = fxScreen(TestApp.login("12345678", "13579", "abc123"), R.id.rl_fx_sell);
        // Only the account to sell from is chosen; the TRY account to credit is left empty.
        Screens.pick(fx, R.id.ll_curr_acc_container, "Number", "1234-12345678-2");
        typeAmount(fx, R.id.f_fx_amount_text, "50");
        // Clicked directly rather than through Screens.tap, because a dialog is expected instead
        // of a new screen.
        fx.findViewById(R.id.ll_next).performClick();
        assertTrue(TestApp.dialogText().contains("Lütfen hesap seçiniz."));
    }

    @Test
    public void ratesScreen_listsTheBanksSellRatesForABuy() throws Exception {
        Activity fx = fxScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_fx_buy);
        // The rates link works once the rates have loaded.
        TestApp.waitUntil(() -> fx.findViewById(R.id.tv_rates_button).hasOnClickListeners());
        TestApp.settle(fx); // its account query has come, so no answer reaches the next test
        Activity rates = Screens.tap(fx, R.id.tv_rates_button);
        assertEquals(FxRatesActivity.class, rates.getClass());
        // Opens the first entry of the rates list, whose texts are then checked on the same
        // screen.
        Screens.tapItem(rates.findViewById(R.id.lv_fx_rates), 0);
        // Rates show four decimals here, against two on the summary screens; the USD rate is the
        // 32,60 the buy test pays.
        assertTrue(TestApp.visibleTexts(rates).containsAll(List.of("Döviz Satış Kurları", "USD", "32,6000 TRY",
                "EUR", "35,4000 TRY", "GBP", "41,3000 TRY", "CHF", "36,9000 TRY")));
    }

    @Test
    public void buyGold_debitsTryAtTheGoldSellRateAndCreditsGrams() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity gold = fxScreen(menu, R.id.rl_gold_buy);
        double grams = Screens.pickBalance(gold, R.id.ll_curr_acc_container, "1234-12345678-3");
        double tl = Screens.pickBalance(gold, R.id.ll_source_acc_container, "1234-12345678-1");
        typeAmount(gold, R.id.f_fx_amount_text, "2");
        Activity summary = Screens.tap(gold, R.id.ll_next);
        // Waits for both the button and the action line, so that every text checked next is
        // already drawn.
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_buy).isShown() && TestApp.visibleTexts(summary).contains("2,00 A02 Altın Al"));
        // 2 grams at 2450,0 TRY per gram cost 2 × 2450 = 4.900,00 TRY.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("2,00 gr", "4.900,00 TRY", "2450,0 TRY")));
        // The gold account gains 2 grams and the TRY account loses the 4900 paid.
        acceptAndCheck(summary, R.id.rl_gold_buy, "1234-12345678-3", grams + 2, tl - 4900);
    }

    @Test
    public void crossRates_fromTheArbitrageScreen() throws Exception {
        Activity arbitrage = fxScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_fx_arbitrage);
        // Rows in the new-account list show that the screen's first query has answered.
        TestApp.waitUntil(() -> ((ViewGroup) arbitrage.findViewById(R.id.lv_fx_account_list)).getChildCount() > 0);
        TestApp.settle(arbitrage); // the rates link carries the cross rates once their query has answered
        Activity cross = Screens.tap(arbitrage, R.id.tv_rates_button);
        assertEquals(FxCrossRatesActivity.class, cross.getClass());
        // Selling 1 USD at the bank's 32,10 buys 0,9068 EUR at its 35,40; 1 EUR buys 1,0675 USD.
        List<String> rows = new ArrayList<>();
        ViewGroup list = cross.findViewById(R.id.lv_farbitrage_parite_list);
        // Screens.texts joins each row's texts with " | ", the form of the expected strings below.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Screens.texts(list.getChildAt(i)));
        }
        // The collected rows are the failure message, so a mismatch shows what was drawn.
        assertTrue(rows.toString(), rows.containsAll(List.of("USD | EUR | 0,9068", "EUR | USD | 1,0675")));
    }

    @Test
    public void arbitrage_sellsUsdIntoANewEurAccount() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity arbitrage = fxScreen(menu, R.id.rl_fx_arbitrage);
        ViewGroup newAccounts = arbitrage.findViewById(R.id.lv_fx_account_list);
        // The currency rows must be drawn before the EUR one can be looked for.
        TestApp.waitUntil(() -> newAccounts.getChildCount() > 0);
        Screens.settle();
        // Every row starting with EUR is clicked, choosing that currency for the account opened by
        // the trade.
        for (int i = 0; i < newAccounts.getChildCount(); i++) {
            if (Screens.texts(newAccounts.getChildAt(i)).startsWith("EUR")) {
                newAccounts.getChildAt(i).performClick();
            }
        }
        Screens.settle();
        // The USD account is the source; its balance before the trade is the baseline for the
        // check at the end.
        double usd = Screens.pickBalance(arbitrage, R.id.ll_source_acc_container, "1234-12345678-2");
        typeAmount(arbitrage, R.id.f_fx_amount_text, "100");
        Activity summary = Screens.tap(arbitrage, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_buy).isShown());
        // Lets the converted amount reach the summary before its texts are read.
        Screens.settle();
        // 100 USD at 32,10 TRY give 3210 TRY, which buy 90,68 EUR at 35,40.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Döviz Hesabınız İşlem Sonunda Açılacaktır.", "90,68 EUR",
                "100,00 USD İşlem Yap")));
        ((CheckBox) summary.findViewById(R.id.cb_accept_fund_agreement)).setChecked(true);
        // The agreement box is ticked just before; without it the accept is not expected to reach
        // the success screen.
        Activity done = Screens.tap(summary, R.id.bt_accept_buy);
        assertEquals(OperationSucceedActivity.class, done.getClass());
        // orElseThrow fails the test if no text announces the new EUR account.
        String opened = TestApp.visibleTexts(done).stream().filter(t -> t.startsWith("Yeni EUR hesabınız açılmıştır.")).findFirst().orElseThrow();
        // Keeps the first run of non-space characters after "Hesap No: " that is followed by a
        // space, giving the bare account number; with no match the text is left whole and the
        // balance look-up below fails.
        String number = opened.replaceAll(".*Hesap No: (\\S+) .*", "$1");

        // The next list has the new EUR account with the bought amount, and less in the USD one.
        Activity buy = fxScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_fx_buy);
        // 3210 TRY ÷ 35,40 = 90,677…, shown rounded to 90,68; the 0.001 tolerance accepts only
        // that rounded value.
        assertEquals(90.68, Screens.balance(buy, R.id.ll_curr_acc_container, number), 0.001);
        // The USD source loses exactly the 100 sold.
        assertEquals(usd - 100, Screens.balance(buy, R.id.ll_curr_acc_container, "1234-12345678-2"), 0.001);
    }

    /** Types the amount into the screen's MoneyEditText. */
    static void money(Activity on, String text) {
        ((MoneyEditText) on.findViewById(R.id.f_amount_textt)).getAmountEditText().setText(text);
        // Settles so the screen has taken the new amount before Next is tapped.
        Screens.settle();
    }

    @Test
    public void investIntoAGoldTermDeposit() throws Exception {
        // This customer holds the gold term deposit ending -6 and the gold account ending -5.
        Activity screen = fxScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_deposit_gold_investment);
        // tapListed selects the account in that list and returns its listed balance, the baseline
        // for the check at the end.
        double deposit = Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-6");
        double gold = Screens.tapListed(screen, R.id.dgalv_account_list, "3400-34567890-5");
        money(screen, "15");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 3400-34567890-6", "15,00 A02 Yatır")));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = fxScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_deposit_gold_investment);
        // Investing moves 15 from the gold account into the deposit, so the two change by +15 and
        // −15.
        Screens.assertListedBalances(again, R.id.italv_account_list, "3400-34567890-6", deposit + 15,
                R.id.dgalv_account_list, "3400-34567890-5", gold - 15);
    }

    /** The buy screen's account query leaves the deposit's own detail to be asked for. */
    @Test
    public void investIntoAGoldTermDeposit_afterTheBuyScreen() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        Activity buy = fxScreen(menu, R.id.rl_fx_buy);
        // The same readiness signal as the rates test: the link gets its listener once the rates
        // have loaded.
        TestApp.waitUntil(() -> buy.findViewById(R.id.tv_rates_button).hasOnClickListeners());
        TestApp.settle(buy); // its account query has come
        // Opened from the main menu again, after the buy screen's query has answered.
        Activity screen = fxScreen(menu, R.id.rl_deposit_gold_investment);
        Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-6");
        Screens.tapListed(screen, R.id.dgalv_account_list, "3400-34567890-5");
        money(screen, "15");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        // The same summary texts as the direct investment show that the deposit's own data was
        // used.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 3400-34567890-6", "15,00 A02 Yatır")));
    }

    /** The detail of another account, opened first in My Accounts, is not taken for the deposit's own. */
    @Test
    public void investIntoAGoldTermDeposit_afterAnotherAccountsDetail() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        // Opens My Accounts from the side menu; Screens.next picks up the screen this started.
        TestApp.leftMenu(menu, R.id.rl_my_accounts);
        Activity accounts = Screens.next(menu);
        // The demand account ending -1 is opened so that its detail is loaded before the deposit
        // screen is used.
        Screens.pick(accounts, R.id.ll_deposit_accounts_container, "Number", "3400-34567890-1");
        TestApp.settle(Screens.next(accounts)); // the demand account's detail has come
        Activity screen = fxScreen(menu, R.id.rl_deposit_gold_investment);
        Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-6");
        Screens.tapListed(screen, R.id.dgalv_account_list, "3400-34567890-5");
        money(screen, "15");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        // The maturity label appears once the summary has the deposit's detail, so the dates can
        // be read next.
        TestApp.waitUntil(() -> TestApp.visibleTexts(summary).contains("Vade Sonu Tarihi"));
        // The deposit's term runs from 1 March 2026 to 1 March 2027.
        List<String> texts = TestApp.visibleTexts(summary);
        // Only the deposit's own term dates may show here, not anything from the account opened
        // earlier.
        assertTrue(texts.toString(), texts.containsAll(List.of("01.03.2026", "01.03.2027")));
    }

    @Test
    public void drawFromAGoldTermDeposit_afterItsWarning() throws Exception {
        Activity screen = fxScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_deposit_gold_with_drawal);
        double deposit = Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-6");
        double gold = Screens.tapListed(screen, R.id.dgalv_account_list, "3400-34567890-5");
        money(screen, "20");
        // Clicked directly because the first result is a warning dialog, not a new screen.
        screen.findViewById(R.id.ll_next).performClick();
        // Maturity is in 2027: the bank warns first, and the customer goes on.
        TestApp.waitUntil(() -> TestApp.dialogText().contains("Vadesinden önce çekilen altın için getiri ödenmez."));
        // Continuing on the warning lets the withdrawal go on to its summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        // Screens.next takes the summary screen that the continue tap started.
        Activity summary = Screens.next(screen);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 3400-34567890-6", "20,00 A02 Çek")));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = fxScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_deposit_gold_with_drawal);
        // The reverse of the investment: the deposit loses 20 and the gold account gains 20.
        Screens.assertListedBalances(again, R.id.italv_account_list, "3400-34567890-6", deposit - 20,
                R.id.dgalv_account_list, "3400-34567890-5", gold + 20);
    }
}
