/*
 * Robolectric tests that drive the payment menus and the bill-type payment screens as the customer
 * `PayFlow.login` signs in. Each step taps a view and takes the screen it started from `next` as
 * the expected class. Lists are read with the `PayFlow` helpers, which wait until a row with the
 * given text is shown. `payBill` is the shared payment path: subscriber, bill, account, summary,
 * success. It hands back the balance read before paying, so a test can reopen the screen from the
 * same main menu and check what the payment changed.
 */
package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.leftMenu;
import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.visibleTexts;
import static com.ralvaza.ziraatmobil.pay.PayFlow.ACCOUNT_ROW;
import static com.ralvaza.ziraatmobil.pay.PayFlow.amountAfter;
import static com.ralvaza.ziraatmobil.pay.PayFlow.payments;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickAccount;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.payments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment menus and bill-type payments, every variant. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {


    /** Every tile of the payment menu and of its sub-menus opens its screen. */
    @Test
    public void paymentMenusOpenTheirScreens() throws Exception {
        // One login gives the payments menu, and every tile below is tapped on this same menu
        // screen.
        ChoosePaymentActivity pay = payments(PayFlow.login());
        // Four different tiles all open the one generic bill screen, so only the class of the
        // started screen is checked for them.
        int[][] direct = {{R.id.rl_bill_payment}, {R.id.rl_sgk_payment}, {R.id.rl_hgs_payment}, {R.id.rl_chance_game_payment}};
        for (int[] tile : direct) {
            tap(pay, tile[0]);
            next(BillPaymentActivity.class);
        }
        tap(pay, R.id.rl_payment_to_credit_card);
        next(PaymentToCreditCard.class);
        tap(pay, R.id.rl_payment_refill_prepaid_credit);
        next(PaymentRefillPrepaidCredit.class);
        tap(pay, R.id.rl_ogs_payment);
        next(OgsPaymentActivity.class);

        // Tax, education and premium tiles open a sub-menu instead, and that sub-menu's tiles are
        // then tapped in turn.
        tap(pay, R.id.rl_tax_payment);
        ChooseTaxPaymentActivity tax = next(ChooseTaxPaymentActivity.class);
        tap(tax, R.id.rl_mtv_payment);
        next(PaymentMTVActivity.class);
        tap(tax, R.id.rl_tapu_payment);
        // The title-deed tile reuses the generic bill screen, like the Yurtkur, university,
        // insurance and pension tiles further down.
        next(BillPaymentActivity.class);
        tap(tax, R.id.rl_traffic_penalty_payment);
        next(PaymentTrafficPenaltyActivity.class);
        tap(tax, R.id.rl_customs_duty_payment);
        next(PaymentCustomsDutyActivity.class);
        tap(tax, R.id.rl_other_taxes_payment);
        next(OtherTaxesPaymentActivity.class);

        tap(pay, R.id.rl_education_payment);
        ChooseEducationActivity education = next(ChooseEducationActivity.class);
        tap(education, R.id.rl_education_meb);
        next(PaymentMEBExamsActivity.class);
        tap(education, R.id.rl_education_osym);
        next(PaymentOSYMActivity.class);
        tap(education, R.id.rl_education_yurtkur);
        next(BillPaymentActivity.class);
        tap(education, R.id.rl_education_university);
        next(BillPaymentActivity.class);

        tap(pay, R.id.rl_premium_payment);
        ChoosePremiumPaymentActivity premium = next(ChoosePremiumPaymentActivity.class);
        tap(premium, R.id.rl_ralvaza_insurance_payment);
        next(BillPaymentActivity.class);
        tap(premium, R.id.rl_ralvaza_pension_payment);
        next(BillPaymentActivity.class);
    }

    /** Pays the bill with the amount text of the subscriber from the account on an open bill screen;
     *  returns the account's available balance before. */
    static double payBill(BillPaymentActivity bill, String subscriberNo, String amount) throws Exception {
        // The subscriber comes first because `pick` waits until its row exists, and the bill rows
        // are only matched after it.
        pick(bill, R.id.ll_subscriber_container, subscriberNo);
        pick(bill, R.id.ll_bill_container, amount);
        // `pickAccount` reads the "Kullanılabilir Bakiye" amount from the account row before
        // tapping it, so the balance returned is the one before payment.
        double before = pickAccount(bill, R.id.ll_sender_container_with_account, "Hesap No: " + ACCOUNT_ROW);
        tap(bill, R.id.ll_next);
        BillPaymentSummaryActivity summary = next(BillPaymentSummaryActivity.class);
        // The summary must show the amount exactly as the bill list spelled it, for example
        // "245,30 TRY".
        assertTrue(visibleTexts(summary).contains(amount));
        // The account row is always required; the subscriber number is only required when the
        // summary's `rl_sgk_info` section is shown. The failure message is the list of visible
        // texts.
        assertTrue(visibleTexts(summary).toString(), visibleTexts(summary).contains("Hesap No: " + ACCOUNT_ROW)
                && (!summary.findViewById(R.id.rl_sgk_info).isShown() || visibleTexts(summary).contains(subscriberNo)));
        tap(summary, R.id.bt_accept_send);
        Activity done = next(OperationSucceedActivity.class);
        // Reaching the success screen with its fixed success text is what counts as a finished
        // payment.
        assertTrue(visibleTexts(done).contains("İşleminiz başarıyla gerçekleşmiştir."));
        return before;
    }

    /** A gas bill paid from the account leaves the bill list, and the next account list shows
     *  the account debited by the bill's amount. */
    @Test
    public void payingABillDebitsTheAccountAndClosesTheBill() throws Exception {
        // The same main menu is reused for the second visit, so the check sees the result of the
        // payment just made.
        MainMenuActivity menu = PayFlow.login();
        tap(payments(menu), R.id.rl_bill_payment);
        // This subscriber has at least two bills, and only the 245,30 TRY one is paid.
        double before = payBill(next(BillPaymentActivity.class), "1234567890", "245,30 TRY");

        tap(payments(menu), R.id.rl_bill_payment);
        BillPaymentActivity again = next(BillPaymentActivity.class);
        pick(again, R.id.ll_subscriber_container, "1234567890");
        // Waiting for the subscriber's other bill proves the list has loaded. Without it, the
        // absence check on the next line could pass on a list that is still empty.
        row(again, R.id.ll_bill_container, "312,75 TRY");
        assertFalse(PayFlow.texts(again.findViewById(R.id.ll_bill_container)).contains("245,30 TRY"));
        // The balance is read from the account row without picking it.
        double after = amountAfter(row(again, R.id.ll_sender_container_with_account, "Hesap No: " + ACCOUNT_ROW),
                "Kullanılabilir Bakiye");
        // If the balance was 15250,75 before, the expected balance is 15250.75 − 245.30 =
        // 15005.45, within 0.001 for double rounding.
        assertEquals(before - 245.30, after, 0.001);
    }

    /** Bill and account chosen, then another subscriber picked: Next waits for that
     *  subscriber's own bill, so the first bill's amount is not paid for it. */
    @Test
    public void anotherSubscriberNeedsItsOwnBill() throws Exception {
        tap(payments(PayFlow.login()), R.id.rl_bill_payment);
        BillPaymentActivity bill = next(BillPaymentActivity.class);
        pick(bill, R.id.ll_subscriber_container, "1234567890");
        pick(bill, R.id.ll_bill_container, "245,30 TRY");
        pick(bill, R.id.ll_sender_container_with_account, "Hesap No: " + ACCOUNT_ROW);
        // With subscriber, bill and account all chosen, Next accepts taps.
        assertTrue(bill.findViewById(R.id.ll_next).isClickable());

        // The first header reopens the subscriber step, and `settle` lets the accordion finish
        // sliding before the next pick.
        tap(bill, R.id.rl_header_1);
        PayFlow.settle(bill);
        pick(bill, R.id.ll_subscriber_container, "4001234567");
        // The new subscriber's bill is only waited for, not picked, so the first subscriber's bill
        // is the only one that was ever chosen.
        row(bill, R.id.ll_bill_container, "132,60 TRY");
        assertFalse(bill.findViewById(R.id.ll_next).isClickable());
    }

    /** A subscriber seeded with the customer, and the other variants of the bill screen (SGK, HGS, lottery, Yurtkur, university, title
     *  deed, insurance, pension), each from its menu, list their subscriber's bill and pay it. */
    @Test
    public void everyBillVariantPays() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        // Each row is: payments tile, sub-menu tile (null when the tile opens the bill screen
        // directly), subscriber number, and bill amount.
        Object[][] variants = {
                {R.id.rl_bill_payment, null, "4001234567", "132,60 TRY"},
                {R.id.rl_sgk_payment, null, "3400123456789", "42,00 TRY"},
                {R.id.rl_hgs_payment, null, "1234500001", "25,00 TRY"},
                {R.id.rl_chance_game_payment, null, "340001", "15,00 TRY"},
                {R.id.rl_education_payment, R.id.rl_education_yurtkur, "10000000146", "27,50 TRY"},
                {R.id.rl_education_payment, R.id.rl_education_university, "2026000123", "19,00 TRY"},
                {R.id.rl_tax_payment, R.id.rl_tapu_payment, "5566778899", "64,00 TRY"},
                {R.id.rl_premium_payment, R.id.rl_ralvaza_insurance_payment, "90001234", "15,55 TRY"},
                {R.id.rl_premium_payment, R.id.rl_ralvaza_pension_payment, "80001234", "25,00 TRY"},
        };
        // The payments menu is reopened from the same main menu for every variant, so earlier
        // payments stay in effect.
        for (Object[] v : variants) {
            ChoosePaymentActivity pay = payments(menu);
            tap(pay, (Integer) v[0]);
            if (v[1] != null) {
                // `hubFor` gives the sub-menu class to expect; it is only reached for rows with a
                // sub-menu tile.
                Activity hub = next(hubFor((Integer) v[0]));
                tap(hub, (Integer) v[1]);
            }
            // The returned balance is not used here; the success screen and summary checks inside
            // `payBill` are the assertions.
            payBill(next(BillPaymentActivity.class), (String) v[2], (String) v[3]);
        }
    }

    /**
     * Maps a menu tile to its sub-menu screen. Anything that is neither the education tile nor the
     * tax tile falls through to the premium sub-menu, which matches the three tiles the table
     * uses.
     */
    private static Class<? extends Activity> hubFor(int tile) {
        if (tile == R.id.rl_education_payment) {
            return ChooseEducationActivity.class;
        }
        return tile == R.id.rl_tax_payment ? ChooseTaxPaymentActivity.class : ChoosePremiumPaymentActivity.class;
    }
}
