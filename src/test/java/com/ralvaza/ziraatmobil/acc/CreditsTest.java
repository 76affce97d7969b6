/*
 * Drives the credit screens end to end under Robolectric. Each test starts from My Accounts or the
 * credits menu through the shared Screens helpers, walks a flow by tapping views by id, and checks
 * figures read back from the rendered texts. The private helpers build on one another: accounts
 * waits for the list to load, debt and balance read amounts from its credit list and deposit
 * container, and creditDetail and paymentScreen open the next screens. payFromFirstAccount
 * finishes any payment screen through its summary. The payment tests compare the debt and balance
 * read before and after, so they rely on the seed data's fixed account numbers and amounts.
 */
package com.ralvaza.ziraatmobil.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ApplyMAKActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ApplyMAKConfirmActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditsActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentSummaryActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.PayMAKDebtActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.TokiCreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.CreditAccountDetailActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.CreditInstallmentListActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Credit detail, installment table, installment payments, salary advance, menus. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    /** My Accounts, loaded: deposit rows and the credit list. */
    private static MyAccountsActivity accounts() throws Exception {
        MyAccountsActivity accounts = Screens.myAccounts();
        // Returns only once this account number's text is on screen, so the lists the other
        // helpers read already have content.
        Screens.waitForText(accounts, "Hesap No: 1234-12345678-90");
        return accounts;
    }

    /** The debt the account list shows for a credit. */
    private static double debt(MyAccountsActivity accounts, String number) {
        // Scans the adapter's rows in order and returns the Toplam Borç amount of the first row
        // whose text contains the number.
        ListView credits = accounts.findViewById(R.id.calv_credit_list);
        for (int i = 0; i < credits.getAdapter().getCount(); i++) {
            if (Screens.rowText(credits, i).contains(number)) {
                // Each row view is built with a null convert view, so a row can be read even if
                // the list has not laid it out.
                return Screens.amountAfter(credits.getAdapter().getView(i, null, credits), "Toplam Borç");
            }
        }
        // A credit that is not listed fails the test here instead of yielding a debt figure.
        throw new AssertionError(number + " not listed");
    }

    private static double balance(MyAccountsActivity accounts, String number) {
        // Deposit rows show their numbers with spaced dashes ("1234 - 12345678 - 1"), unlike the
        // credit numbers that debt matches.
        return Screens.amountAfter(Screens.rowWith(accounts.findViewById(R.id.ll_deposit_accounts_container), number), "Bakiye");
    }

    private static CreditAccountDetailActivity creditDetail() throws Exception {
        MyAccountsActivity accounts = accounts();
        ListView credits = accounts.findViewById(R.id.calv_credit_list);
        // Opens the first credit in the list; the detail tests then expect this credit's 24
        // installments.
        credits.performItemClick(credits.getAdapter().getView(0, null, credits), 0, 0);
        CreditAccountDetailActivity detail = Screens.next(accounts, CreditAccountDetailActivity.class);
        Screens.waitForText(detail, "Taksit Tutarı");
        TestApp.settle(detail); // the labels are the layout's; the figures come with the detail query
        return detail;
    }

    /** Logs in and opens the payment screen of the credits menu's cell, focused (it loads then). */
    private static <T extends Activity> T paymentScreen(int cell, Class<T> type) throws Exception {
        ChooseCreditAdvanceActivity menu = Screens.creditsMenu();
        Screens.tap(menu, cell);
        return Screens.nextFocused(menu, type);
    }

    /** On a payment screen: confirms the amount, pays from the TRY demand account; the success screen. */
    private static Activity payFromFirstAccount(Activity payment, String... summaryShows) throws Exception {
        // The installment to pay (with its date) is shown once the credit's payment info is in.
        Screens.waitForText(payment, "Taksit Tarihi");
        LinearLayout sources = payment.findViewById(R.id.ll_source_acc_container);
        AccordionView accordion = payment.findViewById(R.id.accordion);
        // "Tamam" opens the source section once the installments are in (tapped until it does);
        // the section opens with an animation, and a row counts as a source once it is open.
        Screens.waitWithClock(() -> {
            // Taps again only while container 2 is not the active one, so the button is not tapped
            // again once the source section is open.
            if (accordion.getActiveContainer() != 2) {
                payment.findViewById(R.id.btn_ok).performClick();
            }
            // Done when source rows exist, container 2 is active and isClickedToItem is false.
            return sources.getChildCount() > 0 && accordion.getActiveContainer() == 2 && !accordion.isClickedToItem();
        });
        // Chooses the TRY demand account by its spaced number; idle lets the choice take effect
        // before next is tapped.
        Screens.rowWith(sources, "1234 - 12345678 - 1").performClick();
        TestApp.idle();
        Screens.tap(payment, R.id.ll_next);
        CreditPaymentSummaryActivity summary = Screens.next(payment, CreditPaymentSummaryActivity.class);
        for (String shown : summaryShows) {
            // Each expected text must appear in the summary; the summary's texts serve as the
            // failure message, so a miss shows what was on screen.
            assertTrue(Screens.texts(summary), Screens.texts(summary).contains(shown));
        }
        Screens.tap(summary, R.id.btn_pay);
        // Callers go back to My Accounts from this success screen to compare the figures.
        return Screens.next(summary, OperationSucceedActivity.class);
    }

    @Test
    public void creditDetailShowsTermsDebtAndPayments() throws Exception {
        CreditAccountDetailActivity detail = creditDetail();
        View screen = detail.getWindow().getDecorView();
        assertEquals(36000.00, Screens.amountAfter(screen, "Kredi Tutarı"), 0.001);
        // Takes the text right after the "Taksit Sayısı" caption in the "|"-joined screen texts,
        // which is the installment count.
        assertEquals("24", Screens.texts(detail).split("Taksit Sayısı\\|")[1].split("\\|")[0]);
        double installment = Screens.amountAfter(screen, "Taksit Tutarı");
        double left = Screens.amountAfter(screen, "Kalan Borç");
        // The remaining debt must be a whole number of installments, to within 0.01; for example,
        // 18 000 left at 1 500 per installment gives a remainder of 0.
        assertEquals(0, left % installment, 0.01);
        // The detail must also come to show the installment payments entry.
        Screens.waitForText(detail, "Taksit Ödemesi");
    }

    /** A TOKİ credit's detail shows the rows its answer fills (the due date under its caption) and
     *  none of the retail figures (debt, rate) it has no value for. */
    @Test
    public void tokiCreditDetailShowsOnlyItsOwnFigures() throws Exception {
        MyAccountsActivity accounts = accounts();
        ListView credits = accounts.findViewById(R.id.calv_credit_list);
        int toki = 0;
        // The loop has no bound, so it relies on the TOKİ credit being listed.
        while (!Screens.rowText(credits, toki).contains("1234-12345678-91")) {
            toki++;
        }
        credits.performItemClick(credits.getAdapter().getView(toki, null, credits), toki, 0);
        CreditAccountDetailActivity detail = Screens.next(accounts, CreditAccountDetailActivity.class);
        Screens.waitForText(detail, "Toki");
        View screen = detail.getWindow().getDecorView();
        assertEquals(180000.00, Screens.amountAfter(screen, "Kredi Tutarı"), 0.001);
        String texts = Screens.texts(detail);
        // The retail captions must be absent from the screen, not merely shown with empty values.
        assertTrue(texts, !texts.contains("Kalan Borç") && !texts.contains("Faiz Oranı"));
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // Both dates are parsed as dd.MM.yyyy from the text that follows their captions; a due
        // date on or before the opening date fails the test.
        java.time.LocalDate opened = java.time.LocalDate.parse(texts.split("Açılış Tarihi\\|")[1].split("\\|")[0], day);
        java.time.LocalDate due = java.time.LocalDate.parse(texts.split("Vade Tarihi\\|")[1].split("\\|")[0], day);
        assertTrue(texts, due.isAfter(opened));
    }

    @Test
    public void installmentTableMarksThePaidInstallments() throws Exception {
        CreditAccountDetailActivity detail = creditDetail();
        View screen = detail.getWindow().getDecorView();
        // Unpaid installments are the remaining debt over the installment amount, rounded; for
        // example, 18 000 / 1 500 = 12, so 12 rows should read unpaid and 24 - 12 = 12 rows paid.
        int left = (int) Math.round(Screens.amountAfter(screen, "Kalan Borç") / Screens.amountAfter(screen, "Taksit Tutarı"));
        Screens.tap(detail, R.id.ll_next);
        // The next button opens a popup menu, and its installment entry starts the table.
        Screens.tapInPopup(R.id.rl_credit_installment);
        CreditInstallmentListActivity table = Screens.next(detail, CreditInstallmentListActivity.class);
        // Waiting for the 24th row ensures the whole table has been filled before counting.
        Screens.waitForText(table, "24. Taksit");
        List<String> texts = TestApp.visibleTexts(table);
        // Frequency counts exact strings, including the two trailing spaces of each status label.
        assertEquals(24 - left, Collections.frequency(texts, "Ödendi  "));
        assertEquals(left, Collections.frequency(texts, "Ödenmedi  "));
    }

    @Test
    public void payingARetailInstallmentLowersTheDebtAndTheAccount() throws Exception {
        MyAccountsActivity before = accounts();
        // Debt and balance are read first; the payment must lower both by the same installment
        // amount.
        double debt = debt(before, "1234-12345678-90");
        double balance = balance(before, "1234 - 12345678 - 1");
        CreditPaymentActivity payment = paymentScreen(R.id.rl_credit_payment, CreditPaymentActivity.class);
        Screens.waitForText(payment, "Taksit Tarihi");
        // The installment is read from the payment screen itself rather than assumed as a fixed
        // figure.
        double installment = Screens.amountAfter(payment.getWindow().getDecorView(), "Ödenecek Tutar");
        MyAccountsActivity after = Screens.backToAccounts(payFromFirstAccount(payment));
        assertEquals(debt - installment, debt(after, "1234-12345678-90"), 0.001);
        assertEquals(balance - installment, balance(after, "1234 - 12345678 - 1"), 0.001);
    }

    @Test
    public void payingATokiInstallmentLowersItsDebt() throws Exception {
        MyAccountsActivity before = accounts();
        double debt = debt(before, "1234-12345678-91");
        double balance = balance(before, "1234 - 12345678 - 1");
        // Interest 140 000 × 0,25 % = 350,00, BSMV 5 % of that = 17,50, commission 10,00 and its
        // KDV 20 % = 2,00 make 379,50; 1 000 − 379,50 leaves 620,50 of capital. The summary must
        // show the capital, the interest and the commission.
        TokiCreditPaymentActivity payment = paymentScreen(R.id.rl_toki_credit_payment, TokiCreditPaymentActivity.class);
        // Installment 41: 0,25 % interest on the 140.000 TRY still owed, 5 % BSMV on it, the
        // 10 TRY commission and its 20 % KDV; the rest of the 1.000 TRY is capital.
        MyAccountsActivity after = Screens.backToAccounts(payFromFirstAccount(payment, "620,50 TRY", "350,00 TRY", "10,00 TRY"));
        // 180 000 TRY in 180 equal installments.
        assertEquals(debt - 1000, debt(after, "1234-12345678-91"), 0.001);
        // The source balance drops by the whole 1 000 TRY installment, not only the capital part.
        assertEquals(balance - 1000, balance(after, "1234 - 12345678 - 1"), 0.001);
    }

    @Test
    public void salaryAdvanceIsTakenOnceAndPaidBackWithItsCommission() throws Exception {
        // Both later balance checks are relative to this starting balance.
        double balance = balance(accounts(), "1234 - 12345678 - 1");
        ChooseCreditAdvanceActivity menu = Screens.creditsMenu();
        Screens.tap(menu, R.id.rl_applymak);
        ApplyMAKActivity apply = Screens.next(menu, ApplyMAKActivity.class);
        // Waiting for the 2.500,00 TL option ensures the limit choices have loaded.
        Screens.waitForText(apply, "2.500,00 TL");
        RadioGroup limits = apply.findViewById(R.id.radiogroup);
        Screens.rowWith(limits, "2.500,00 TL").performClick();
        Screens.tap(apply, R.id.ll_next);
        ApplyMAKConfirmActivity confirm = Screens.next(apply, ApplyMAKConfirmActivity.class);
        Screens.tap(confirm, R.id.bt_accept_send);
        Activity taken = Screens.next(confirm, OperationSucceedActivity.class);
        // Taking the advance credits 2 500 to the TRY demand account.
        assertEquals(balance + 2500, balance(Screens.backToAccounts(taken), "1234 - 12345678 - 1"), 0.001);

        // A second advance is refused while the first is owed.
        Screens.tap(menu, R.id.rl_applymak);
        // The screen still opens; the refusal comes as a dialog, whose text is awaited.
        ApplyMAKActivity again = Screens.next(menu, ApplyMAKActivity.class);
        TestApp.waitUntil(() -> Screens.dialogTexts().contains("Ödenmemiş maaş avansı borcunuz"));

        Screens.tap(menu, R.id.rl_paymakdebit);
        PayMAKDebtActivity pay = Screens.next(menu, PayMAKDebtActivity.class);
        Screens.waitForText(pay, "Toplam Avans Borcu");
        // 2 530 owed: the 2 500 advance plus a 30 commission.
        assertEquals(2530.00, Screens.amountAfter(pay.getWindow().getDecorView(), "Toplam Avans Borcu"), 0.001);
        Screens.tap(pay, R.id.bt_accept_send);
        Activity paid = Screens.next(pay, OperationSucceedActivity.class);
        // Repaying 2 530 after receiving 2 500 leaves the balance 30 below where it started.
        assertEquals(balance - 30, balance(Screens.backToAccounts(paid), "1234 - 12345678 - 1"), 0.001);
    }

    @Test
    public void creditMenusOpenTheirScreens() throws Exception {
        ChooseCreditAdvanceActivity menu = Screens.creditsMenu();
        // Cells and screens are parallel arrays: tapping cells[i] must start screens[i].
        int[] cells = {R.id.rl_credit_payment, R.id.rl_toki_credit_payment, R.id.rl_applymak, R.id.rl_paymakdebit};
        Class<?>[] screens = {CreditPaymentActivity.class, TokiCreditPaymentActivity.class, ApplyMAKActivity.class, PayMAKDebtActivity.class};
        for (int i = 0; i < cells.length; i++) {
            Screens.tap(menu, cells[i]);
            // Only the class named by the started intent is compared.
            assertEquals(screens[i].getName(), Screens.started(menu).getComponent().getClassName());
        }
        // The salary-advance-only menu, which no screen of the app starts.
        ChooseCreditsActivity credits = Screens.open(ChooseCreditsActivity.class, new android.content.Intent());
        Screens.tap(credits, R.id.rl_applymak);
        assertEquals(ApplyMAKActivity.class.getName(), Screens.started(credits).getComponent().getClassName());
        Screens.tap(credits, R.id.rl_paymakdebit);
        assertEquals(PayMAKDebtActivity.class.getName(), Screens.started(credits).getComponent().getClassName());
    }
}
