/*
 * Robolectric tests that drive the payment screens from login through the payments menu, form
 * steps and confirmation, then reopen a screen to check what the earlier steps left behind. Each
 * test logs in anew with PayFlow.login and walks one flow. The same activity instances are passed
 * between helper calls, so a form's result goes back to the screen that opened it. The checks
 * compare listed rows, or balances read before and after a payment.
 */
package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.leftMenu;
import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.pay.PayFlow.ACCOUNT_ROW;
import static com.ralvaza.ziraatmobil.pay.PayFlow.amountAfter;
import static com.ralvaza.ziraatmobil.pay.PayFlow.choose;
import static com.ralvaza.ziraatmobil.pay.PayFlow.confirm;
import static com.ralvaza.ziraatmobil.pay.PayFlow.payments;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickAccount;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickInList;
import static com.ralvaza.ziraatmobil.pay.PayFlow.returnResult;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewPrepaidBeneficiaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewSubscriberActivity;
import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentRefillPrepaidCredit;
import com.ralvaza.ziraatmobil.activity.payments.TransferSummaryRefillPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a subscriber (while paying its bill) and refilling prepaid mobile credit. */
@RunWith(RobolectricTestRunner.class)
public class SubscriberAndRefillTest {

    /** Marks the form's save checkbox unless it is marked, goes on, and hands the form's result back to
     *  the screen that opened it. */
    private static void saveAndReturn(Activity add, int checkBoxId, Activity screen) throws Exception {
        // The tap is conditional because tapping a checkbox toggles it; tapping one that is
        // already checked would clear it, and the entry would not be saved.
        if (!((android.widget.CheckBox) add.findViewById(checkBoxId)).isChecked()) {
            tap(add, checkBoxId);
        }
        tap(add, R.id.ll_next);
        // Handing the form's result to the screen that opened it is what lets that screen use the
        // new entry in the steps that follow.
        returnResult(add, screen);
    }

    /** Opens the prepaid credit refill with the given saved number picked. */
    private static PaymentRefillPrepaidCredit refillFor(MainMenuActivity menu, String number) throws Exception {
        // Each call starts from the payments menu, so a second call gives a fresh refill screen
        // whose lists are loaded again.
        tap(payments(menu), R.id.rl_payment_refill_prepaid_credit);
        PaymentRefillPrepaidCredit refill = next(PaymentRefillPrepaidCredit.class);
        // The saved number is matched by its listed short name, so callers pass names such as
        // "Annem", not digits.
        pick(refill, R.id.ll_phonenumber_container, number);
        return refill;
    }

    /** A new electricity subscriber, marked for saving, gets its bill paid and is listed among
     *  the saved subscribers afterwards. */
    @Test
    public void addedSubscriberIsPaidAndListedAfterwards() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(payments(menu), R.id.rl_bill_payment);
        BillPaymentActivity bill = next(BillPaymentActivity.class);
        // The existing subscriber's row is looked up before adding, so the saved list is shown
        // before the add button is tapped.
        row(bill, R.id.ll_subscriber_container, "1234567890");
        tap(bill, R.id.bt_add_new_user);
        AddNewSubscriberActivity add = next(AddNewSubscriberActivity.class);
        PayFlow.newElectricitySubscriber(add, "2233445566", "Ofis elektrik");
        saveAndReturn(add, R.id.cb_save_subscriber, bill);

        // The new subscriber is found by the short name typed into the form, in the container for
        // subscribers not yet saved rather than in the saved list.
        pick(bill, R.id.ll_undefined_subscriber_container, "Ofis elektrik");
        pick(bill, R.id.ll_bill_container, "118,40 TRY");
        pick(bill, R.id.ll_sender_container_with_account, "Hesap No: " + ACCOUNT_ROW);
        confirm(bill, BillPaymentSummaryActivity.class, R.id.bt_accept_send);

        // Opening bill payment again gives a new screen, and its saved list must now hold the
        // subscriber, which shows that the save checkbox took effect.
        tap(payments(menu), R.id.rl_bill_payment);
        BillPaymentActivity again = next(BillPaymentActivity.class);
        // The row is found by the subscriber number and must also carry the short name given in
        // the form.
        assertTrue(PayFlow.texts(row(again, R.id.ll_subscriber_container, "2233445566")).contains("Ofis elektrik"));
    }

    /** 50 TL credit for a saved Avea number, from the account; the next account list shows the
     *  account debited. */
    @Test
    public void refillDebitsTheAccount() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentRefillPrepaidCredit refill = refillFor(menu, "Annem");
        // The value returned for the picked account is kept as the balance before payment, which
        // is the baseline for the final check.
        double before = pickAccount(refill, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        choose(refill, R.id.s_credit_amount, "2/50.0 TRY");
        // The summary must show the chosen credit with a comma decimal, 50,00 TRY, before it is
        // accepted.
        confirm(refill, TransferSummaryRefillPaymentActivity.class, R.id.bt_accept_send, "50,00 TRY");

        PaymentRefillPrepaidCredit again = refillFor(menu, "Annem");
        // Worked example: a balance of 1000.00 before gives an expected 950.00; the 0.001 delta
        // absorbs double rounding.
        assertEquals(before - 50, amountAfter(row(again, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW),
                "Kullanılabilir Bakiye"), 0.001);
    }

    /** A Turkcell package's credit chosen, then another package: Next waits for a credit of the
     *  new package, which is then paid. */
    @Test
    public void anotherTurkcellPackageNeedsItsOwnCredit() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentRefillPrepaidCredit refill = refillFor(menu, "Cep");
        pick(refill, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        choose(refill, R.id.s_package_types, "TL Yükleme");
        choose(refill, R.id.s_credit_amount, "25 TL-25.0 TRY");
        // With a package type and one of its credits chosen, Next is clickable.
        assertTrue(refill.findViewById(R.id.ll_next).isClickable());

        choose(refill, R.id.s_package_types, "Dakika Paketi");
        PayFlow.entry(refill, refill.findViewById(R.id.s_credit_amount), "250 Dakika-60.0 TRY");
        // After the package type changes, the earlier 25 TL credit no longer counts, so Next stays
        // unclickable until a credit of the new package is chosen.
        assertFalse(refill.findViewById(R.id.ll_next).isClickable());
        choose(refill, R.id.s_credit_amount, "250 Dakika-60.0 TRY");
        confirm(refill, TransferSummaryRefillPaymentActivity.class, R.id.bt_accept_send, "60,00 TRY");
    }

    /** A new Vodafone number, marked for saving, gets 30 TL credit and is listed among the saved
     *  numbers afterwards. */
    @Test
    public void addedPrepaidNumberIsRefilledAndListedAfterwards() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(payments(menu), R.id.rl_payment_refill_prepaid_credit);
        PaymentRefillPrepaidCredit refill = next(PaymentRefillPrepaidCredit.class);
        // The existing saved number is looked up first, so the list is shown before the add button
        // is tapped.
        row(refill, R.id.ll_phonenumber_container, "Annem");
        tap(refill, R.id.bt_add_new_creditcard_user);
        AddNewPrepaidBeneficiaryActivity add = next(AddNewPrepaidBeneficiaryActivity.class);
        pickInList(add, R.id.gsm_list, "Vodafone");
        type(add, R.id.et_telnumber, "5421234567");
        type(add, R.id.et_short_name_refill, "İş hattı");
        // The beneficiary form uses its own checkbox id, which is why saveAndReturn takes the id
        // as a parameter.
        saveAndReturn(add, R.id.cb_save_beneficiary_refill, refill);
        // The screen picks the new number by itself after a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pick(refill, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        // For this number the amount is typed freely instead of being chosen from the credit
        // spinner.
        type(refill, R.id.et_payment_amount, "30");
        confirm(refill, TransferSummaryRefillPaymentActivity.class, R.id.bt_accept_send, "30,00 TRY");

        tap(payments(menu), R.id.rl_payment_refill_prepaid_credit);
        // Finding the row is itself the check: the saved list must now contain the new short name.
        row(next(PaymentRefillPrepaidCredit.class), R.id.ll_phonenumber_container, "İş hattı");
    }
}
