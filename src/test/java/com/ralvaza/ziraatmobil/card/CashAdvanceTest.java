/*
 * Robolectric tests of cash advance from Zeynep's credit card to her TRY account, checking the
 * effect on the card's available limit, the account balance and the card's transactions.
 * zeynepsCard opens the card's detail, logging in first or reusing the last login's main menu, so
 * a test can read figures before and after one advance. fill completes the form in the order its
 * accordion opens: account, then amount, expiry and CVV. amount turns the shown Turkish amounts
 * back into numbers for the before and after arithmetic. Refusals are checked through the dialog
 * text, either on continue or on final sending.
 */
package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.CashAdvanceWithInstallmentTableActivity;
import com.ralvaza.ziraatmobil.activity.mycards.GetCashAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.mycards.GetCashAdvanceSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardDetailActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cash advance from Zeynep's credit card to her account, plain and in installments. */
@RunWith(RobolectricTestRunner.class)
public class CashAdvanceTest {

    /**
     * With login false it reopens the card list from the main menu stored by the last login; the
     * wait covers both a transaction and a filled available limit, since tests read that limit
     * right away.
     */
    static MyCardDetailActivity zeynepsCard(boolean login) throws Exception {
        tapText(login ? myCards(ZEYNEP) : myCardsAgain(), "5400 7777 1111 2222");
        MyCardDetailActivity detail = next(MyCardDetailActivity.class);
        until(detail, () -> shows(detail, "Bim Kadıköy") && !text(detail, R.id.tv_cards_available_limit).isEmpty());
        return detail;
    }

    /** The card comes chosen from its summary; picks the account, types amount, expiry and CVV. */
    static void fill(GetCashAdvanceActivity advance, String amount, String cvv) throws Exception {
        ViewGroup accounts = advance.findViewById(R.id.ll_cash_advance_beneficary_container);
        // The accounts arrive after opening, so the container's children are waited for before
        // tapping one.
        until(advance, () -> accounts.getChildCount() > 0);
        // The accordion animates; a second of frames lets it finish before the account row is
        // searched.
        frames(1000); // the accordion opens the accounts
        tapText(accounts, "3400 - 34567890 - 1");
        frames(1000); // and then the amount
        // Active container 2 is the amount step, reached only once the account was taken; this
        // guards that the tap was handled.
        assertEquals(2, ((AccordionView) advance.findViewById(R.id.accordion)).getActiveContainer());
        type(advance, R.id.et_payment_amount, amount);
        type(advance, R.id.et_card_date_month, "10");
        type(advance, R.id.et_card_date_year, "28");
        type(advance, R.id.et_cash_advance_cvv, cvv);
    }

    /**
     * Strips the currency, the dot grouping and turns the decimal comma into a dot, e.g. "1.175,50
     * TRY" becomes "1175.50", that is 1175.5.
     */
    static double amount(String text) {
        return Double.parseDouble(text.replace(" TRY", "").replace(".", "").replace(",", "."));
    }

    /** The advance leaves the card's available limit and raises its debt. */
    @Test
    public void cashAdvance() throws Exception {
        MyCardDetailActivity detail = zeynepsCard(true);
        double limitBefore = amount(text(detail, R.id.tv_cards_available_limit));
        menu(detail, R.id.rl_get_cash_advance);
        GetCashAdvanceActivity advance = next(GetCashAdvanceActivity.class);
        fill(advance, "1175,50", "318");
        tap(advance, R.id.ll_next);
        GetCashAdvanceSummaryActivity summary = next(GetCashAdvanceSummaryActivity.class);
        assertEquals("1.175,50 TRY", text(summary, R.id.tv_advance_amount));
        // The balance is shown with a trailing " **", which is removed before parsing.
        double balanceBefore = amount(text(summary, R.id.tv_beneficiary_balance).replace(" **", ""));
        tap(summary, R.id.bt_accept_send);
        assertTrue(shows(next(OperationSucceedActivity.class), "İşleminiz başarıyla gerçekleşmiştir."));

        MyCardDetailActivity after = zeynepsCard(false);
        // Doubles are compared within 0.001, as the two parsed amounts can differ by rounding.
        assertEquals(limitBefore - 1175.50, amount(text(after, R.id.tv_cards_available_limit)), 0.001);
        menu(after, R.id.rl_get_cash_advance);
        GetCashAdvanceActivity again = next(GetCashAdvanceActivity.class);
        ViewGroup accounts = again.findViewById(R.id.ll_cash_advance_beneficary_container);
        until(again, () -> accounts.getChildCount() > 0);
        // The Turkish locale formats with dot grouping and comma decimals, e.g. 1234.5 as
        // "1.234,50 TRY", matching how the account row shows its new balance.
        assertTrue(texts(accounts), texts(accounts).contains(String.format(new java.util.Locale("tr", "TR"), "%,.2f TRY", balanceBefore + 1175.50)));
    }

    /** Three installments; the payment table mailed, twice from the same screen; the advance made. */
    @Test
    public void cashAdvanceInInstallments() throws Exception {
        MyCardDetailActivity detail = zeynepsCard(true);
        double limitBefore = amount(text(detail, R.id.tv_cards_available_limit));
        menu(detail, R.id.rl_get_cash_advance_installment);
        GetCashAdvanceActivity advance = next(GetCashAdvanceActivity.class);
        // The installment counts arrive with the screen's data, so the spinner's adapter is waited
        // for.
        until(advance, () -> ((android.widget.Spinner) advance.findViewById(R.id.s_installment_count)).getAdapter() != null);
        android.widget.Spinner count = advance.findViewById(R.id.s_installment_count);
        frames();
        // Touching the spinner is what lets "Devam" on; the touch itself moves it to its first row.
        count.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        frames();
        pick(advance, R.id.s_installment_count, 1); // 6 installments
        // The rate shown follows the picked count, so it is read only after pick.
        assertEquals("% 3.25", text(advance, R.id.tv_interest_rates));
        fill(advance, "600,50", "318");
        tap(advance, R.id.ll_next);
        GetCashAdvanceSummaryActivity summary = next(GetCashAdvanceSummaryActivity.class);
        assertTrue(shows(summary, "6 Taksit") && shows(summary, "% 3.25"));
        tap(summary, R.id.bt_payment_table);
        CashAdvanceWithInstallmentTableActivity table = next(CashAdvanceWithInstallmentTableActivity.class);
        assertTrue(shows(table, "111.77 TRY")); // 600,50 at 3,25% a month over 6 months
        tap(table, R.id.ll_next);
        // Mailing the table first asks to confirm the customer's e-mail address in a dialog.
        assertTrue(dialogText().contains("zeynep.kaya@example.com"));
        dialogTap(R.id.rl_continue);
        until(table, () -> dialogText().contains("İşleminiz başarıyla gerçekleşmiştir."));
        // The test server records outgoing messages; the mail's text starts with the address it
        // went to.
        assertTrue(server().outbox().stream().anyMatch(m -> m.customer.equals(ZEYNEP) && m.kind.equals("mail")
                && m.text.startsWith("zeynep.kaya@example.com")));
        // Mailed a second time from the same screen, it goes out again.
        long mails = server().outbox().stream().filter(m -> m.kind.equals("mail")).count();
        // The success dialog is closed first, so the next wait sees the new dialog rather than the
        // old one.
        dialogOk();
        tap(table, R.id.ll_next);
        dialogTap(R.id.rl_continue);
        // The count of mails must rise by exactly one, so the second send is not merely accepted
        // but actually sent.
        until(table, () -> dialogText().contains("İşleminiz başarıyla gerçekleşmiştir.")
                && server().outbox().stream().filter(m -> m.kind.equals("mail")).count() == mails + 1);

        // The summary screen is still open behind the table, so the advance is made from it.
        tap(summary, R.id.bt_accept_send);
        assertTrue(shows(next(OperationSucceedActivity.class), "İşleminiz başarıyla gerçekleşmiştir."));
        MyCardDetailActivity after = zeynepsCard(false);
        assertEquals(limitBefore - 600.50, amount(text(after, R.id.tv_cards_available_limit)), 0.001);
        // The advance appears among the card's transactions with its installment count.
        assertTrue(shows(after, "Nakit Avans (6 Taksit)"));
    }

    /** Continue with amount, expiry and CVV but no account picked asks for the account. */
    @Test
    public void cashAdvanceWithoutAnAccountAsksForOne() throws Exception {
        // Amount, expiry and CVV are typed while no account is tapped, leaving only the account
        // missing.
        menu(zeynepsCard(true), R.id.rl_get_cash_advance);
        GetCashAdvanceActivity advance = next(GetCashAdvanceActivity.class);
        ViewGroup accounts = advance.findViewById(R.id.ll_cash_advance_beneficary_container);
        until(advance, () -> accounts.getChildCount() > 0);
        type(advance, R.id.et_payment_amount, "100");
        type(advance, R.id.et_card_date_month, "10");
        type(advance, R.id.et_card_date_year, "28");
        type(advance, R.id.et_cash_advance_cvv, "318");
        tap(advance, R.id.ll_next);
        // The dialog names the missing field, "Alıcı Hesabım".
        until(advance, () -> dialogText().contains("Alıcı Hesabım"));
    }

    /** An amount above the available cash limit is refused at once; a wrong CVV when sending. */
    @Test
    public void cashAdvanceAboveTheCashLimitOrWithAWrongCvvIsRefused() throws Exception {
        MyCardDetailActivity detail = zeynepsCard(true);
        menu(detail, R.id.rl_get_cash_advance);
        GetCashAdvanceActivity advance = next(GetCashAdvanceActivity.class);
        // 5000 is above Zeynep's available cash limit; the CVV 999 is wrong and is used later.
        fill(advance, "5000", "999");
        tap(advance, R.id.ll_next);
        // The check reads the dialog without waiting, so the limit is checked on continue itself,
        // before any summary.
        assertTrue(dialogText().contains("Nakit avans tutarı kullanılabilir nakit limitinizi aşmaktadır."));

        // Only the amount is retyped; the account, expiry and wrong CVV stay, so the form now
        // passes to the summary.
        type(advance, R.id.et_payment_amount, "100");
        tap(advance, R.id.ll_next);
        GetCashAdvanceSummaryActivity summary = next(GetCashAdvanceSummaryActivity.class);
        summary.findViewById(R.id.bt_accept_send).performClick();
        // The wrong CVV is only found when sending from the summary.
        until(summary, () -> dialogText().contains("Girdiğiniz kart son kullanma tarihi veya güvenlik kodu hatalıdır."));
    }
}
