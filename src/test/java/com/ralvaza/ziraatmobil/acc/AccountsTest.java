package com.ralvaza.ziraatmobil.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseVirmanActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferSummaryActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsFilterActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.PortfolioDetailActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedInvestmentAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedTransactionDetailActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.TransitionActivitiesActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.TransitionActivitiesFilterActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.pay.PayFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Account list, filter, closed accounts, detail, movements, transaction detail, investment. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private static MyAccountsActivity loaded() throws Exception {
        MyAccountsActivity accounts = Screens.myAccounts();
        // The list fills only after its request is answered, so waiting for this account number
        // keeps every test that starts here from reading a half-filled list.
        Screens.waitForText(accounts, "Hesap No: 1234-12345678-90");
        return accounts;
    }

    /** Opens the detail of a deposit account row of the list. */
    private static SelectedAccountActivity detail(MyAccountsActivity accounts, String number) throws Exception {
        // The row is found by a text it shows, not by its index, so the order in which the bank
        // returns accounts does not matter.
        Screens.rowWith(accounts.findViewById(R.id.ll_deposit_accounts_container), number).performClick();
        SelectedAccountActivity detail = Screens.next(accounts, SelectedAccountActivity.class);
        // This heading shows that the detail has loaded before callers read its balances or its
        // movement list.
        Screens.waitForText(detail, "Son 2 Haftanın Hareketleri");
        return detail;
    }

    /** The loaded list after its filter screen was set by the step and applied. */
    private static MyAccountsActivity filtered(java.util.function.Consumer<MyAccountsFilterActivity> step) throws Exception {
        MyAccountsActivity accounts = loaded();
        // The list's controller is taken before the filter screen opens, so that after filtering
        // the same list can be brought back and the original accounts object, now showing the
        // filtered rows, can be returned.
        ActivityController<?> list = Screens.controllerOf(accounts);
        Screens.tap(accounts, R.id.ll_next);
        MyAccountsFilterActivity filter = Screens.next(accounts, MyAccountsFilterActivity.class);
        step.accept(filter);
        Screens.tap(filter, R.id.b_filter);
        Screens.back(list);
        return accounts;
    }

    @Test
    public void accountListShowsDepositInvestmentAndCreditAccounts() throws Exception {
        MyAccountsActivity accounts = loaded();
        LinearLayout deposits = accounts.findViewById(R.id.ll_deposit_accounts_container);
        View tryRow = Screens.rowWith(deposits, "1234 - 12345678 - 1");
        assertTrue(Screens.texts(accounts), Screens.texts(accounts).contains("Vadesiz TRY - Kızılay Şubesi"));
        assertTrue(Screens.amountAfter(tryRow, "Bakiye") > 0);
        // For this seeded TRY account the row's available balance must equal its balance, to
        // within 0.001.
        assertEquals(Screens.amountAfter(tryRow, "Bakiye"), Screens.amountAfter(tryRow, "Kullanılabilir Bakiye"), 0.001);
        assertNotNull(Screens.rowWith(deposits, "1234 - 12345678 - 2"));
        assertNotNull(Screens.rowWith(accounts.findViewById(R.id.ll_investment_accounts_container), "Yatırım TRY - Kızılay Şubesi"));
        ListView credits = accounts.findViewById(R.id.calv_credit_list);
        // At least one credit row is required, not an exact count.
        assertTrue(credits.getAdapter().getCount() >= 1);
        assertTrue(Screens.texts(accounts).contains("Toplam Borç"));
    }

    @Test
    public void filterKeepsOnlyForeignCurrencyAccounts() throws Exception {
        MyAccountsActivity accounts = filtered(filter -> Screens.tap(filter, R.id.ll_table_cell_foreign_currency));
        LinearLayout deposits = accounts.findViewById(R.id.ll_deposit_accounts_container);
        // The list is rebuilt after returning from the filter, so the test waits for the TRY row
        // to go instead of checking at once.
        TestApp.waitUntil(() -> Screens.rowWith(deposits, "1234 - 12345678 - 1") == null);
        assertNotNull(Screens.rowWith(deposits, "1234 - 12345678 - 2"));
        assertTrue(Screens.texts(accounts).contains("USD"));
        // " TRY -" matches a TRY account title such as "Vadesiz TRY - Kızılay Şubesi" without
        // matching other texts that merely contain TRY.
        assertFalse(Screens.texts(accounts).contains(" TRY -"));
    }

    /** A category chosen on the filter screen is kept when the screen is left and come back to
     *  (another app in between) before filtering. */
    @Test
    public void filterChoiceSurvivesLeavingTheScreen() throws Exception {
        MyAccountsActivity accounts = filtered(filter -> {
            Screens.tap(filter, R.id.ll_table_cell_foreign_currency);
            // The filter screen is run through Screens.back before filtered taps b_filter, so the
            // foreign-currency choice must still be set when the filter is applied.
            Screens.back(Screens.controllerOf(filter));
        });
        LinearLayout deposits = accounts.findViewById(R.id.ll_deposit_accounts_container);
        TestApp.waitUntil(() -> Screens.rowWith(deposits, "1234 - 12345678 - 1") == null);
        assertNotNull(Screens.rowWith(deposits, "1234 - 12345678 - 2"));
    }

    @Test
    public void closedAccountsListAndDetail() throws Exception {
        // performClick toggles the checkbox as a tap does; closed accounts are listed only once
        // the filter is applied.
        MyAccountsActivity accounts = filtered(filter -> ((CheckBox) filter.findViewById(R.id.cb_show_closed_accountt)).performClick());
        Screens.waitForText(accounts, "1234 - 12345678 - 6");
        // The row is searched for in the closed-accounts container only, where the shorter text
        // "12345678 - 6" picks out this account.
        Screens.rowWith(accounts.findViewById(R.id.ll_closed_accounts_container), "12345678 - 6").performClick();
        SelectedAccountActivity detail = Screens.next(accounts, SelectedAccountActivity.class);
        Screens.waitForText(detail, "Kapanış Tarihi");
        // A closed account's detail adds its closing date and shows a zero balance in the
        // account's currency, here EUR.
        assertTrue(Screens.texts(detail).contains("20 Şubat 2024"));
        assertTrue(Screens.texts(detail).contains("0,00 EUR"));
    }

    @Test
    public void accountDetailShowsBalancesIbanAndLastTwoWeeks() throws Exception {
        MyAccountsActivity accounts = loaded();
        // The balance is read from the list first, so the list and the detail can be compared for
        // the same account.
        double listed = Screens.amountAfter(Screens.rowWith(accounts.findViewById(R.id.ll_deposit_accounts_container), "1234 - 12345678 - 1"), "Bakiye");
        SelectedAccountActivity detail = detail(accounts, "1234 - 12345678 - 1");
        assertEquals(listed, Screens.amountAfter(detail.getWindow().getDecorView(), "Bakiye"), 0.001);
        assertTrue(Screens.texts(detail).contains("TR 6700 0100 1234 1234 5678 0001"));
        assertTrue(Screens.texts(detail).contains("Market Alışverişi Pos"));
        // Maaş Ödemesi is a seeded movement older than two weeks, so its absence shows that the
        // detail keeps to that range.
        assertFalse("older than two weeks", Screens.texts(detail).contains("Maaş Ödemesi"));

        Screens.tap(detail, R.id.iv_share);
        // The started intent carries the share intent in EXTRA_INTENT, as an Android chooser does;
        // the shared text is read from that inner intent.
        android.content.Intent share = Screens.started(detail).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        String text = share.getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Ayşe Yılmaz") && text.contains("Hesap Numarası: 1234-12345678-1") && text.contains("TR 6700 0100 1234 1234 5678 0001"));

        Screens.tap(detail, R.id.tv_next);
        // tv_next opens a popup of actions; choosing the transfer between own accounts must start
        // ChooseVirmanActivity, which is checked from the started intent without opening it.
        Screens.tapInPopup(R.id.rl_transfer_between_my_accounts);
        assertEquals(ChooseVirmanActivity.class.getName(), Screens.started(detail).getComponent().getClassName());
    }

    /** A card debt paid from the account through the payment screens is the newest movement. */
    @Test
    public void historyPagesAndFiltersByDirectionAndAmount() throws Exception {
        Activity menu = Screens.mainMenu();
        TestApp.leftMenu(menu, R.id.rl_payments);
        TestApp.tap(TestApp.next(ChoosePaymentActivity.class), R.id.rl_payment_to_credit_card);
        PaymentToCreditCard card = TestApp.next(PaymentToCreditCard.class);
        PayFlow.pick(card, R.id.ll_beneficiary_container, "5400 1234 1234 5678");
        // The payment's debit is expected on the account that is opened later, whose newest
        // movement is checked below.
        PayFlow.pick(card, R.id.ll_sender_container, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        TestApp.tap(card, R.id.cb_current_debit);
        TestApp.tap(card, R.id.ll_next);
        TestApp.tap(TestApp.next(TransferSummaryActivity.class), R.id.bt_accept_send);
        SmsConfirmationActivity sms = TestApp.next(SmsConfirmationActivity.class);
        TestApp.type(sms, R.id.cet_login_txt_sms_password, TestApp.code(Screens.CUSTOMER));
        TestApp.tap(sms, R.id.login_btn_layout);
        // From the success screen the test goes back to the account list and opens the paying
        // account, so its movements already include the payment just made.
        SelectedAccountActivity detail = detail(Screens.backToAccounts(TestApp.next(OperationSucceedActivity.class)), "1234 - 12345678 - 1");
        ActivityController<?> account = Screens.controllerOf(detail);
        Screens.tap(detail, R.id.rl_account_activities);
        TransitionActivitiesActivity history = Screens.next(detail, TransitionActivitiesActivity.class);
        // Kept so that, after the filter screen is applied, Screens.back can bring this history
        // screen back.
        ActivityController<?> historyScreen = Screens.controllerOf(history);
        ListView rows = history.findViewById(R.id.lv_last_transitions_container);
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        // The first page of the history holds ten movements.
        assertEquals(10, rows.getAdapter().getCount());
        // The card payment just made is the top row, as the newest movement, with its amount
        // negative and in Turkish format (dot for thousands, comma before the decimals).
        assertTrue(Screens.rowText(rows, 0), Screens.rowText(rows, 0).contains("Kredi Kartı Ödemesi |-3.549,70 TRY"));
        // Only the current page number is checked here, not the number of pages.
        Screens.waitForText(history, "1/");
        String firstText = Screens.rowText(rows, 0);
        Screens.tap(history, R.id.imageViewNext);
        // The next page counts as loaded once its first row differs from the first row of page
        // one.
        TestApp.waitUntil(() -> !Screens.rowText(rows, 0).equals(firstText));
        Screens.waitForText(history, "2/");

        Screens.tap(history, R.id.tv_next);
        TransitionActivitiesFilterActivity filter = Screens.next(history, TransitionActivitiesFilterActivity.class);
        // ll_input keeps incoming movements only; together with the limits 1400 to 1600 the test
        // expects exactly one seeded incoming transfer to remain.
        Screens.tap(filter, R.id.ll_input);
        ((EditText) filter.findViewById(R.id.et_lower_limit)).setText("1400");
        ((EditText) filter.findViewById(R.id.et_limit_up)).setText("1600");
        Screens.tap(filter, R.id.b_filter);
        Screens.back(historyScreen);
        // The list reloads after returning, so the test waits until exactly one row is left.
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertTrue(Screens.rowText(rows, 0), Screens.rowText(rows, 0).contains("Eft Gelen - Mehmet Kaya"));
    }

    /** A filter set on the second page lists its movements from the newest one, on one page. */
    @Test
    public void filterAfterPagingListsFromTheNewestMovement() throws Exception {
        SelectedAccountActivity detail = detail(loaded(), "1234 - 12345678 - 1");
        Screens.tap(detail, R.id.rl_account_activities);
        TransitionActivitiesActivity history = Screens.next(detail, TransitionActivitiesActivity.class);
        ActivityController<?> historyScreen = Screens.controllerOf(history);
        ListView rows = history.findViewById(R.id.lv_last_transitions_container);
        // Without a filter the history has two pages, and the test moves to the second before
        // filtering.
        Screens.waitForText(history, "1/2");
        Screens.tap(history, R.id.imageViewNext);
        Screens.waitForText(history, "2/2");
        Screens.tap(history, R.id.tv_next);
        TransitionActivitiesFilterActivity filter = Screens.next(history, TransitionActivitiesFilterActivity.class);
        // ll_output keeps outgoing movements only.
        Screens.tap(filter, R.id.ll_output);
        Screens.tap(filter, R.id.b_filter);
        Screens.back(historyScreen);
        // The nine outgoing movements of the last three months, the newest first.
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 9);
        assertTrue(Screens.rowText(rows, 0), Screens.rowText(rows, 0).contains("Market Alışverişi Pos"));
        // With all nine rows on one page, the paging bar is not shown.
        assertFalse(history.findViewById(R.id.rl_transactions_layout).isShown());
    }

    @Test
    public void transactionDetailAndItsReceiptNeedsAnEmail() throws Exception {
        SelectedAccountActivity detail = detail(loaded(), "1234 - 12345678 - 1");
        ListView rows = detail.findViewById(R.id.lv_transitions_container);
        // The row view is built through the adapter and clicked, so the detail opens only if that
        // row view handles the click itself.
        rows.getAdapter().getView(0, null, rows).performClick();
        SelectedTransactionDetailActivity transaction = Screens.next(detail, SelectedTransactionDetailActivity.class);
        String shown = Screens.texts(transaction);
        // The detail must show the movement's description and its signed TRY amount, with a comma
        // before the decimals.
        assertTrue(shown, shown.contains("Market alışverişi POS") && shown.contains("-412,35 TRY"));
        ((CheckBox) transaction.findViewById(R.id.cb_send_receipt_check)).setChecked(true);
        ((EditText) transaction.findViewById(R.id.et_email_adress)).setText("");
        // With the receipt box checked and the address field emptied, sending must show the dialog
        // that asks for an e-mail address.
        Screens.tap(transaction, R.id.bt_send_receipt);
        assertTrue(Screens.dialogTexts().contains("Lütfen e-posta adresinizi giriniz."));
    }

    @Test
    public void investmentAccountPortfolioAndStatement() throws Exception {
        MyAccountsActivity accounts = loaded();
        // "12345678 - 5" picks the investment account row out of its own container.
        Screens.rowWith(accounts.findViewById(R.id.ll_investment_accounts_container), "12345678 - 5").performClick();
        SelectedInvestmentAccountActivity investment = Screens.next(accounts, SelectedInvestmentAccountActivity.class);
        Screens.waitForText(investment, "Fonlarım");
        // 2500 lots at 1,842 and 400 at 3,115; 1,5 g of gold at 1190.
        assertEquals(5851.00, Screens.amountAfter(investment.getWindow().getDecorView(), "Fonlarım"), 0.001);
        // 1,5 g times 1190 gives 1785; the funds line above is 2500 × 1,842 = 4605 plus 400 ×
        // 3,115 = 1246, making 5851.
        assertEquals(1785.00, Screens.amountAfter(investment.getWindow().getDecorView(), "Altınlarım"), 0.001);
        Screens.tap(investment, R.id.rl_investment_fund);
        PortfolioDetailActivity funds = Screens.nextFocused(investment, PortfolioDetailActivity.class);
        assertTrue(Screens.texts(funds), Screens.texts(funds).contains("RALVAZA PORTFÖY HİSSE SENEDİ FONU"));
        // The next tap goes to the investment screen again, without the fund screen being closed
        // first.
        Screens.tap(investment, R.id.rl_account_activities);
        TransitionActivitiesActivity statement = Screens.next(investment, TransitionActivitiesActivity.class);
        // The investment account's statement lists fund trades, such as this purchase of a money
        // market fund.
        Screens.waitForText(statement, "Fon Alış - Para Piyasası Fonu");
    }
}
