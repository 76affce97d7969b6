/*
 * Robolectric tests that log in as Ayşe, open her card list and walk from it into one credit
 * card's screens, checking the texts each screen shows against the test server's data. Most tests
 * start from cardDetail, which logs in, taps the main card and waits until its transactions and
 * points have loaded. Screens load their data after they open, so every check on loaded content
 * waits through until before asserting. cardDetail and text are also used by the other card test
 * classes.
 */
package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.mycards.AvaitingInstallmentActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MaxiPointsDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardAllDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardStatementActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsSearchUnstatedTransactions;
import com.ralvaza.ziraatmobil.activity.mycards.MyClosedCardActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/** The card list, a credit card's summary, detail, statements, transactions,
 *  provisions, points, installments, a closed card and the debt payment entry. */
@RunWith(RobolectricTestRunner.class)
public class CardListTest {

    /** Credit, virtual and bank cards in their sections, with debt, limit and balance. */
    @Test
    public void myCardsListsCreditVirtualAndBankCards() throws Exception {
        MyCardsActivity cards = myCards(AYSE);
        // Each section's container is checked on its own, so a card listed under the wrong section
        // fails the test; texts joins all texts in the tree with " | ".
        String credit = texts(cards.findViewById(R.id.ll_credit_cards_container));
        // The joined text is passed as the assertion message, so a failure shows what the section
        // actually contained.
        assertTrue(credit, credit.contains(MAIN_CARD) && credit.contains("AYŞE YILMAZ") && credit.contains("4543 1234 1111 2222"));
        String virtual = texts(cards.findViewById(R.id.ll_virtual_cards_container));
        assertTrue(virtual, virtual.contains(VIRTUAL_CARD) && virtual.contains("Kullanılabilir Limit"));
        String bank = texts(cards.findViewById(R.id.ll_bank_cards_container));
        assertTrue(bank, bank.contains("4090 ****  **** 4321") && bank.contains("5282 ****  **** 7890") && bank.contains("Kızılay Şubesi"));
    }

    /** The summary (limits, points, transactions) and the full detail. */
    @Test
    public void creditCardSummaryAndFullDetail() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        assertEquals("20.000,00 TRY", ((TextView) detail.findViewById(R.id.tv_credit_card_total_limit)).getText().toString());
        // Points use a dot as the decimal separator and the "MP" suffix, unlike the TRY amounts
        // with their comma decimals and dot grouping.
        assertEquals("42.75 MP", ((TextView) detail.findViewById(R.id.tv_cards_maxi_puan)).getText().toString());
        assertTrue(shows(detail, "Trendyol İstanbul") && shows(detail, "Migros Kadıköy"));
        assertTrue(shows(detail, "-149,99 TRY") && shows(detail, "+80,00 TRY")); // provisions

        tap(detail, R.id.rl_go_to_card_detail);
        MyCardAllDetailActivity all = next(MyCardAllDetailActivity.class);
        // The full detail loads on its own after opening, so its values are waited for rather than
        // read at once.
        until(all, () -> shows(all, "420,00 TRY")); // minimum payment of the last statement (20% of 2.100)
        assertTrue(shows(all, "8.000,00 TRY") && shows(all, "3.549,70 TRY") && shows(all, "Yeni Hesap Kesim Tarihi"));
    }

    /** The last statement, then an earlier one picked from the dates menu. */
    @Test
    public void statementByPeriod() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(detail, R.id.rl_cards_statement);
        MyCardStatementActivity statement = next(MyCardStatementActivity.class);
        until(statement, () -> shows(statement, "Koçtaş Ümraniye"));
        // The period label carries the cut-off date of the statement shown, here the latest one.
        assertEquals("15.11.2026", text(statement, R.id.tv_credit_cards_statement_period));
        assertTrue(text(statement, R.id.tv_credit_cards_total_debit).startsWith("2.100,00"));

        tap(statement, R.id.tv_next);
        // tv_next opens a popup of statement dates; the latest popup window Robolectric recorded
        // is that menu, and its row is tapped by its text.
        tapText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "15.10.2026");
        until(statement, () -> shows(statement, "Teknosa Bakırköy"));
        assertTrue(text(statement, R.id.tv_credit_cards_total_debit).startsWith("1.920,50"));
        // The minimum follows the same 20% rule as the latest statement: 20% of 1.920,50 is
        // 384,10.
        assertTrue(text(statement, R.id.tv_credit_cards_lowest_payment_amount).startsWith("384,10"));
        // The earlier statement's transactions replace the latest one's rather than being added to
        // them.
        assertFalse(shows(statement, "Koçtaş Ümraniye"));

        // The first statement has no earlier balance: its zero replaces October's figure.
        tap(statement, R.id.tv_next);
        // The September row is picked the same way, from a new popup opened by the same title bar
        // view.
        tapText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "15.09.2026");
        until(statement, () -> shows(statement, "Thy İstanbul"));
        assertEquals("+0,00 TRY", text(statement, R.id.mstv_provision_amount));
    }

    /** The transactions screen filtered by a search text; the provision dialog. */
    @Test
    public void unstatedTransactionsSearchAndPendingDialog() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(detail, R.id.rl_unstated_transactions);
        MyCardsSearchUnstatedTransactions search = next(MyCardsSearchUnstatedTransactions.class);
        until(search, () -> shows(search, "Shell Ataşehir"));
        tap(search, R.id.iv_search_button);
        // The assertions that follow do not wait, so the list must be filtered as the search text
        // is typed; "shell" matching "Shell Ataşehir" shows the match ignores case.
        type(search, R.id.et_common_search, "shell");
        assertTrue(shows(search, "Shell Ataşehir"));
        assertFalse(shows(search, "Migros Kadıköy"));

        tap(search, R.id.rl_provision_debt);
        // The provision dialog lists the pending debit of 149,99 TRY that the summary showed with
        // a minus sign.
        until(search, () -> dialogText().contains("149,99 TRY"));
        assertFalse(dialogText().contains("Boyner")); // the refund is a receivable, not a debt
    }

    /** The points detail from the card menu. */
    @Test
    public void maxiPointsDetail() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        menu(detail, R.id.rl_maxi_point_details);
        MaxiPointsDetailActivity points = next(MaxiPointsDetailActivity.class);
        // The visible texts are the failure message, since tv_total_mp is read without waiting.
        assertTrue(visibleTexts(points).toString(), text(points, R.id.tv_total_mp).contains("318,20"));
        assertTrue(shows(points, "Market Havuzu"));
    }

    /** The installments still to come, summed. */
    @Test
    public void awaitingInstallments() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(detail, R.id.rl_cards_avaiting);
        AvaitingInstallmentActivity installments = next(AvaitingInstallmentActivity.class);
        // Trendyol 2 x 603,80 and MediaMarkt 2 x 1.000,00 are still to come.
        until(installments, () -> text(installments, R.id.tv_payment_sum).contains("3207.60"));
    }

    /** A closed card's debt, and its payment entry. */
    @Test
    public void closedCardShowsItsDebtAndOpensThePayment() throws Exception {
        MyCardsActivity cards = myCards(AYSE);
        // This number is the one listed among the credit cards, and tapping it opens the closed
        // card screen rather than the card detail.
        tapText(cards, "4543 1234 1111 2222");
        MyClosedCardActivity closed = next(MyClosedCardActivity.class);
        assertTrue(text(closed, R.id.tv_closed_cards_remaining_debit).contains("350,00"));
        tap(closed, R.id.bt_debit_payment);
        // next only asserts that the payment screen was started; its contents are not checked.
        next(PaymentToCreditCard.class);
    }

    /**
     * The wait covers both a transaction and the points suffix, since the two appear to load
     * separately and tests read either right after.
     */
    static MyCardDetailActivity cardDetail() throws Exception {
        MyCardsActivity cards = myCards(AYSE);
        tapText(cards, MAIN_CARD);
        MyCardDetailActivity detail = next(MyCardDetailActivity.class);
        until(detail, () -> shows(detail, "Migros Kadıköy") && shows(detail, "MP"));
        return detail;
    }

    /**
     * Reads the text of the view with the id; the view must be a TextView, or the cast fails.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
