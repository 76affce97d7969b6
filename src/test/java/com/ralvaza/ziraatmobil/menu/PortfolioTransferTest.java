/*
 * Drives the app under Robolectric to move money between a demand account and a ZY portfolio, then
 * reopens the transfer screens to check that the balances shown on their rows changed by the
 * amount moved. Each test logs in the seeded customer, opens a screen through openZyScreen and
 * either fills it by hand or through transfer, which picks both rows, types the amount, confirms
 * the summary and returns the success screen. Tapping back to index on that screen leads to a main
 * menu, taken with TestApp.next, from which the next screen opens. Balances carry over from step
 * to step within a test, so the steps must keep this order.
 */
package com.ralvaza.ziraatmobil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.investment.ChooseRalvazaInvestmentActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferFromZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferFromZYSummaryActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferToZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferToZYSummaryActivity;
import com.ralvaza.ziraatmobil.component.MoneyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ZY portfolio transfers, lira both ways and dollars to the leverage portfolio. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTransferTest {

    /** Lira moves from the demand account into the TL portfolio and back; each side's
     *  balance changes by the amount. */
    @Test
    public void zyPortfolioTransfersBothWays() throws Exception {
        MainMenuActivity menu = Menus.login();
        TransferToZYPortfolioActivity to = openZyScreen(menu, R.id.rl_intra_to_zy_portfolio, TransferToZYPortfolioActivity.class);
        // Beneficiary 1234567-1 is the TL portfolio and sender 1234 - 12345678 - 1 the demand
        // account; every later balance check rests on these two rows.
        InvestmentTest.tapRow(to, R.id.ll_beneficiary_container, "1234567-1");
        InvestmentTest.tapRow(to, R.id.ll_sender_container, "1234 - 12345678 - 1");
        typeAmount(to, "2500");
        TestApp.type(to, R.id.et_transition_description, "Birikim");
        TestApp.tap(to, R.id.ll_next);
        TransferToZYSummaryActivity toSummary = TestApp.next(TransferToZYSummaryActivity.class);
        TestApp.tap(toSummary, R.id.bt_accept_send);
        OperationSucceedActivity done = TestApp.next(OperationSucceedActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.cb_send_receipt_check).getVisibility());
        // Leaving the success screen opens the main menu that the next step picks up with
        // TestApp.next.
        TestApp.tap(done, R.id.bt_back_to_index);

        TransferFromZYPortfolioActivity from = openZyScreen(TestApp.next(MainMenuActivity.class),
                R.id.rl_intra_from_zy_portfolio, TransferFromZYPortfolioActivity.class);
        // 15.250,75 - 2.500 in the account, 12.500 + 2.500 in the portfolio
        assertTrue(Menus.texts(from, R.id.ll_beneficiary_container).contains("Bakiye | 12.750,75 TRY"));
        // On the from-screen the containers swap roles: the beneficiary is the account with its
        // balance, the sender the portfolio with its sellable amount.
        assertTrue(Menus.texts(from, R.id.ll_sender_container).contains("Satılabilir Tutar | 15.000,00 TRY"));
        // Moves 1.000 back, from the portfolio to the account, and leaves through the success
        // screen.
        TestApp.tap(transfer(from, "1234 - 12345678 - 1", "1234567-1", "1000", TransferFromZYSummaryActivity.class), R.id.bt_back_to_index);

        TransferToZYPortfolioActivity again = openZyScreen(TestApp.next(MainMenuActivity.class),
                R.id.rl_intra_to_zy_portfolio, TransferToZYPortfolioActivity.class);
        // The portfolio holds 15.000 - 1.000 = 14.000; on the to-screen it is the beneficiary
        // again.
        assertTrue(Menus.texts(again, R.id.ll_beneficiary_container).contains("Satılabilir Tutar | 14.000,00 TRY"));
        // The portfolio is picked before the sender texts are read, in the same order transfer
        // uses.
        InvestmentTest.tapRow(again, R.id.ll_beneficiary_container, "1234567-1");
        // 12.750,75 + 1.000 = 13.750,75 is back in the account.
        assertTrue(Menus.texts(again, R.id.ll_sender_container).contains("Bakiye | 13.750,75 TRY"));
    }

    /** In dollars: the leverage transfer sends USD from the USD account to the USD portfolio. */
    @Test
    public void zyUsdTransferToUsdPortfolio() throws Exception {
        TransferToZYPortfolioActivity to = openZyScreen(Menus.login(), R.id.rl_send_usd_to_leverage_account, TransferToZYPortfolioActivity.class);
        // The leverage row's screen lists exactly one beneficiary, the USD portfolio.
        assertEquals(1, ((ViewGroup) to.findViewById(R.id.ll_beneficiary_container)).getChildCount());
        // 200 USD moves from account 1234 - 12345678 - 2 to portfolio 1234567-2.
        TestApp.tap(transfer(to, "1234567-2", "1234 - 12345678 - 2", "200", TransferToZYSummaryActivity.class), R.id.bt_back_to_index);
        TransferToZYPortfolioActivity again = openZyScreen(TestApp.next(MainMenuActivity.class),
                R.id.rl_send_usd_to_leverage_account, TransferToZYPortfolioActivity.class);
        InvestmentTest.tapRow(again, R.id.ll_beneficiary_container, "1234567-2");
        String senders = Menus.texts(again, R.id.ll_sender_container);
        assertTrue(senders, senders.contains("Bakiye | 1.000,00 USD")); // 1.200 - 200
    }

    /**
     * Types into the inner EditText of the MoneyEditText field, focusing it first as a user would,
     * then lets TestApp.idle run before the next step.
     */
    private static void typeAmount(BaseActivity activity, String text) {
        EditText amount = ((MoneyEditText) activity.findViewById(R.id.f_amount_text)).getAmountEditText();
        amount.requestFocus();
        amount.setText(text);
        TestApp.idle();
    }

    /** Picks the beneficiary and the sender row, types the amount and confirms on the summary of the
     *  type; the success screen. */
    private static OperationSucceedActivity transfer(BaseActivity screen, String beneficiary, String sender, String amount,
            Class<? extends BaseActivity> summaryType) throws Exception {
        InvestmentTest.tapRow(screen, R.id.ll_beneficiary_container, beneficiary);
        InvestmentTest.tapRow(screen, R.id.ll_sender_container, sender);
        typeAmount(screen, amount);
        TestApp.tap(screen, R.id.ll_next);
        // The summary is taken as the next screen of the given class, so transfers in both
        // directions share this path.
        TestApp.tap(TestApp.next(summaryType), R.id.bt_accept_send);
        return TestApp.next(OperationSucceedActivity.class);
    }

    static <T extends BaseActivity> T openZyScreen(MainMenuActivity menu, int row, Class<T> type) throws Exception {
        // Left menu, then the Ralvaza investments row, then the given row on its chooser, which
        // holds the three transfer rows these tests open.
        return Menus.openFromLeftMenu(menu, R.id.rl_ralvaza_investments, ChooseRalvazaInvestmentActivity.class, row, type);
    }

}
