/*
 * Drives the account-opening and time-deposit-closing flows under Robolectric, then checks the
 * balances shown on My Accounts. The package-level helpers timeDeposit, amountAndDays, calculated
 * and confirm are meant to be called in that order. Together they open the time deposit screen
 * with a source account, fill in the amount and days, wait for the computed rate, and go through
 * the summary and the confirmation dialog. timeDepositOpened chains them and checks that the new
 * account holds the amount. Expected balances are written as seed balance minus amount, so each
 * test relies on the seed's starting balances and account numbers.
 */
package com.ralvaza.ziraatmobil.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.myaccounts.ChooseNewAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.CloseOpenTimeDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.InterestRatesTableActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenCumulativeAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenCumulativeAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountOperationSuccessfull;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountActivityOperationSuccesfull;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountAgreement;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedAccountActivity;
import com.ralvaza.ziraatmobil.component.MoneyEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening time (TRY and gold), cumulative and demand deposit accounts, the rate table,
 *  closing a time deposit. */
@RunWith(RobolectricTestRunner.class)
public class DepositsTest {

    /** The new time deposit screen with the source account of the currency button chosen and the
     *  deposit tab open. */
    static OpenTimeDepositAccountActivity timeDeposit(int currencyButton) throws Exception {
        ChooseNewAccountActivity menu = Screens.newAccountMenu();
        Screens.tap(menu, R.id.rl_new_timed_account);
        OpenTimeDepositAccountActivity open = Screens.next(menu, OpenTimeDepositAccountActivity.class);
        // The currency button must be shown before it is tapped.
        TestApp.waitUntil(() -> open.findViewById(currencyButton).isShown());
        Screens.tap(open, currencyButton);
        LinearLayout sources = open.findViewById(R.id.ll_currency_container);
        TestApp.waitUntil(() -> sources.getChildCount() > 0);
        // The tapped currency's source accounts fill this container; the first one is chosen.
        sources.getChildAt(0).performClick();
        Spinner type = open.findViewById(R.id.s_expiration_type);
        EditText days = open.findViewById(R.id.et_expiration_count);
        // The period types and the day range (shown as the day field's hint) have come in.
        TestApp.waitUntil(() -> type.getAdapter() != null && String.valueOf(days.getHint()).contains("730"));
        return open;
    }

    /** Types the amount and the days, calculates and waits for the rate. */
    static void amountAndDays(OpenTimeDepositAccountActivity open, String amount, String days) throws Exception {
        ((MoneyEditText) open.findViewById(R.id.f_amount_text)).getAmountEditText().setText(amount);
        // When the day field is hidden, another period type is selected; choosing item 0 switches
        // to days, and idle lets the field appear before its text is set.
        if (!open.findViewById(R.id.et_expiration_count).isShown()) {
            ((Spinner) open.findViewById(R.id.s_expiration_type)).setSelection(0); // "Gün"
            TestApp.idle();
        }
        ((EditText) open.findViewById(R.id.et_expiration_count)).setText(days);
        // The callers then wait for the result with calculated.
        Screens.tap(open, R.id.b_calculate);
    }

    /** Waits for the calculated rate (and the maturity amount above the capital). */
    static void calculated(OpenTimeDepositAccountActivity open, double amount) throws Exception {
        android.widget.TextView rate = open.findViewById(R.id.tv_interest_rate);
        // Rejects a label ending in "% 0", so a zero rate is not taken as the calculated one.
        TestApp.waitUntil(() -> rate.getText().toString().startsWith("Faiz Oranı: % ") && !rate.getText().toString().endsWith("% 0"));
        // The maturity amount must exceed the capital, so interest was added.
        assertTrue(Screens.money(((android.widget.TextView) open.findViewById(R.id.tv_expiration_end_price)).getText().toString()) > amount);
    }

    /** Maturity "renew with interest", the summary, and the confirmation: the success screen. */
    static OpenTimeDepositAccountActivityOperationSuccesfull confirm(OpenTimeDepositAccountActivity open, boolean agreement) throws Exception {
        Screens.tap(open, R.id.ll_next);
        // This second maturity option is the tap that leads on to the summary screen.
        Screens.tap(open, R.id.ll_timed_account_type_2);
        OpenTimeDepositAccountSummaryActivity summary = Screens.next(open, OpenTimeDepositAccountSummaryActivity.class);
        // The capital is read back from the amount field itself; after a stray leading separator
        // was dropped it must still be 1250,50.
        double capital = Screens.money(((MoneyEditText) open.findViewById(R.id.f_amount_text)).getAmount());
        assertEquals(capital, Screens.amountAfter(summary.getWindow().getDecorView(), "Tutar"), 0.001);
        if (agreement) {
            ((CheckBox) summary.findViewById(R.id.cb_send_receipt_checkk)).performClick();
            Screens.next(summary, OpenTimeDepositAccountAgreement.class);
        }
        Screens.tap(summary, R.id.bt_open_time_apply);
        // Applying asks for confirmation in a dialog, and its continue row is tapped.
        Screens.tapInDialog(R.id.rl_continue);
        return Screens.next(summary, OpenTimeDepositAccountActivityOperationSuccesfull.class);
    }

    /** The new account's number on a success screen. */
    static String number(android.app.Activity done, String label) {
        // The number is the text right after the label in the "|"-joined texts; the label must
        // match exactly, including any trailing space.
        return Screens.texts(done).split(label + "\\|")[1].split("\\|")[0];
    }

    private static MyAccountsActivity accounts() throws Exception {
        MyAccountsActivity accounts = Screens.myAccounts();
        Screens.waitForText(accounts, "Hesap No: 1234-12345678-90");
        return accounts;
    }

    private static View row(MyAccountsActivity accounts, String number) {
        // Turns "1234-12345678-4" into "1234 - 12345678 - 4", the form the deposit rows show; the
        // closing test expects rowWith to give null once the row is gone.
        return Screens.rowWith(accounts.findViewById(R.id.ll_deposit_accounts_container), number.replace("-", " - "));
    }

    /** Opens a time deposit of the amount for the days from the currency button's source account
     *  (with the agreement or not); My Accounts, where the new account holds the amount. */
    private static MyAccountsActivity timeDepositOpened(int currencyButton, String amount, String days, boolean agreement) throws Exception {
        OpenTimeDepositAccountActivity open = timeDeposit(currencyButton);
        amountAndDays(open, amount, days);
        calculated(open, Screens.money(amount));
        OpenTimeDepositAccountActivityOperationSuccesfull done = confirm(open, agreement);
        String number = number(done, "Hesap Numaranız");
        MyAccountsActivity accounts = Screens.backToAccounts(done);
        // The new account's balance must equal the typed amount, parsed with the same money
        // helper.
        assertEquals(Screens.money(amount), Screens.amountAfter(row(accounts, number), "Bakiye"), 0.001);
        return accounts;
    }

    @Test
    public void openingATryTimeDepositMovesTheAmountIntoIt() throws Exception {
        MyAccountsActivity accounts = timeDepositOpened(R.id.rl_try_currency, "1250,50", "91", false);
        assertTrue(Screens.texts(accounts).contains("Vadeli TRY"));
        // 15 250,75 − 1 250,50 = 14 000,25 must remain on the TRY demand account.
        assertEquals(15250.75 - 1250.50, Screens.amountAfter(row(accounts, "1234-12345678-1"), "Bakiye"), 0.001);
    }

    @Test
    public void aSeparatorTypedInFrontOfTheAmountLeavesTheAmountAsItWas() throws Exception {
        OpenTimeDepositAccountActivity open = timeDeposit(R.id.rl_try_currency);
        amountAndDays(open, "1250,50", "91");
        // The customer types a separator in front of the amount: the field drops it again.
        ((MoneyEditText) open.findViewById(R.id.f_amount_text)).getAmountEditText().getText().insert(0, ",");
        Screens.tap(open, R.id.b_calculate);
        // The calculation must still see 1250,50, and the source drops by exactly that amount.
        calculated(open, 1250.50);
        MyAccountsActivity accounts = Screens.backToAccounts(confirm(open, false));
        assertEquals(15250.75 - 1250.50, Screens.amountAfter(row(accounts, "1234-12345678-1"), "Bakiye"), 0.001);
    }

    @Test
    public void openingAForeignCurrencyTimeDeposit() throws Exception {
        MyAccountsActivity accounts = timeDepositOpened(R.id.rl_usd_currency, "500", "92", false);
        // The USD source account goes from 1 200 to 700.
        assertEquals(1200.00 - 500, Screens.amountAfter(row(accounts, "1234-12345678-2"), "Bakiye"), 0.001);
    }

    @Test
    public void openingAGoldTimeDepositNeedsTheAgreement() throws Exception {
        MyAccountsActivity accounts = timeDepositOpened(R.id.rl_gold, "12,5", "181", true);
        // The gold source goes from 25,50 to 13,00; the amount is typed with a comma decimal.
        assertEquals(25.50 - 12.5, Screens.amountAfter(row(accounts, "1234-12345678-3"), "Bakiye"), 0.001);
    }

    @Test
    public void interestRateTableListsTheCurrencysRates() throws Exception {
        OpenTimeDepositAccountActivity open = timeDeposit(R.id.rl_try_currency);
        Screens.tap(open, R.id.tv_interest_rate_button);
        InterestRatesTableActivity table = Screens.next(open, InterestRatesTableActivity.class);
        Screens.waitForText(table, "32 - 91 Gün");
        String shown = Screens.texts(table);
        // Checks two adjacent band/rate pairs in order, joined by "|", plus the open-ended top
        // band.
        assertTrue(shown, shown.contains("32 - 91 Gün|%40.0|92 - 180 Gün|%42.5") && shown.contains("365 Gün ve üzeri|%38.0"));
    }

    @Test
    public void openingACumulativeAccount() throws Exception {
        OpenCumulativeAccountActivity open = Screens.cumulativeAccount("2000", "500");
        ListView returns = open.findViewById(R.id.dalv_account_list2);
        // Waits for the list of return accounts to fill, then picks its first row, which starts
        // the summary.
        TestApp.waitUntil(() -> returns.getAdapter() != null && returns.getAdapter().getCount() > 0);
        returns.performItemClick(returns.getAdapter().getView(0, null, returns), 0, 0);
        OpenCumulativeAccountSummaryActivity summary = Screens.next(open, OpenCumulativeAccountSummaryActivity.class);
        assertEquals(500.00, Screens.amountAfter(summary.getWindow().getDecorView(), "Aktarım Tutarı"), 0.001);
        ((CheckBox) summary.findViewById(R.id.cb_send_receipt_checkk)).setChecked(true);
        Screens.tap(summary, R.id.bt_open_time_apply);
        Screens.tapInDialog(R.id.rl_continue);
        OpenTimeDepositAccountActivityOperationSuccesfull done = Screens.next(summary, OpenTimeDepositAccountActivityOperationSuccesfull.class);
        // This success screen labels the number "Hesap No: " rather than "Hesap Numaranız".
        String number = number(done, "Hesap No: ");
        MyAccountsActivity accounts = Screens.backToAccounts(done);
        assertTrue(Screens.texts(accounts).contains("Birikimli TRY"));
        assertEquals(2000.00, Screens.amountAfter(row(accounts, number), "Bakiye"), 0.001);
        // The source ends 2 000 lower: 15 250,75 − 2 000 = 13 250,75.
        assertEquals(15250.75 - 2000, Screens.amountAfter(row(accounts, "1234-12345678-1"), "Bakiye"), 0.001);
    }

    @Test
    public void openingADemandDepositAccount() throws Exception {
        ChooseNewAccountActivity menu = Screens.newAccountMenu();
        Screens.tap(menu, R.id.rl_new_demand_deposit_account);
        OpenDemandDepositAccountActivity open = Screens.next(menu, OpenDemandDepositAccountActivity.class);
        // A "GBP - " text means the currency rows have loaded.
        Screens.waitForText(open, "GBP - ");
        Screens.tap(open, R.id.rl_gbp_currency);
        OpenDemandDepositAccountSummaryActivity summary = Screens.next(open, OpenDemandDepositAccountSummaryActivity.class);
        assertTrue(Screens.texts(summary).contains("Vadesiz Döviz (GBP)"));
        Screens.tap(summary, R.id.bt_close_open_time_apply);
        Screens.tapInDialog(R.id.rl_continue);
        OpenDemandDepositAccountOperationSuccessfull done = Screens.next(summary, OpenDemandDepositAccountOperationSuccessfull.class);
        // The seed's highest deposit number of the customer is 6 (a closed account).
        assertTrue(Screens.texts(done).contains("1234-12345678-7"));
        View row = row(Screens.backToAccounts(done), "1234-12345678-7");
        List<String> texts = new ArrayList<>();
        TestApp.collectTexts(row, texts);
        // The branch text must match exactly, including its trailing space, and the new account
        // must hold 0,00 GBP.
        assertTrue(texts.toString(), texts.contains("Vadesiz Döviz - Kızılay Şubesi ") && texts.contains("0,00 GBP"));
    }

    @Test
    public void closingAMaturedTimeDepositPaysCapitalAndInterest() throws Exception {
        MyAccountsActivity accounts = accounts();
        row(accounts, "1234-12345678-4").performClick();
        SelectedAccountActivity detail = Screens.next(accounts, SelectedAccountActivity.class);
        Screens.waitForText(detail, "Vade Sonu Tutarı");
        // 50 000 TRY at 42,5% for the 91 days of 1 April - 1 July 2024, 15% withholding.
        double payout = Screens.amountAfter(detail.getWindow().getDecorView(), "Vade Sonu Tutarı");
        // 50 000 × 0,425 × 91 / 365 = 5 297,95 gross interest; after 15 % withholding that is 4
        // 503,25, so 54 503,25 is paid out.
        assertEquals(54503.25, payout, 0.001);
        Screens.tap(detail, R.id.tv_next);
        Screens.tapInPopup(R.id.rl_close_deposit_account);
        CloseOpenTimeDepositAccountActivity close = Screens.next(detail, CloseOpenTimeDepositAccountActivity.class);
        LinearLayout targets = close.findViewById(R.id.ll_deposit_accounts_container);
        // The target accounts fill in after a wait; the TRY demand account is then chosen.
        TestApp.waitUntil(() -> targets.getChildCount() > 0);
        Screens.rowWith(targets, "1234 - 12345678 - 1").performClick();
        TestApp.waitUntil(() -> close.findViewById(R.id.rl_close_time_second_screen).isShown());
        // The amount to transfer must equal the payout shown on the detail screen.
        assertEquals(payout, Screens.amountAfter(close.getWindow().getDecorView(), "Aktarılacak Tutar"), 0.001);
        Screens.tap(close, R.id.bt_close_open_time_apply);
        TestApp.waitUntil(() -> close.findViewById(R.id.ll_close_open_time_deposit_successfull).isShown());
        MyAccountsActivity after = Screens.backToAccounts(close);
        // The closed deposit's row is gone from My Accounts.
        assertNull(row(after, "1234-12345678-4"));
        // The payout lands in account 1, on top of its seed 15 250,75.
        assertEquals(15250.75 + payout, Screens.amountAfter(row(after, "1234-12345678-1"), "Bakiye"), 0.001);
    }
}
