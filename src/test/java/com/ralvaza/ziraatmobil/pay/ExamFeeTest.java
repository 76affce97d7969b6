/*
 * Robolectric tests that pay a MEB exam fee and an ÖSYM exam fee from the customer's account,
 * through the education payments sub-menu. A fee is queried by exam and TCKN, picked from the fee
 * list, and paid with `PayFlow.confirm`. This goes through the summary type given and waits for
 * the success screen. Each test then reopens the same screen from the same main menu and compares
 * the account's balance with the one `pickAccount` read before paying.
 */
package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.pay.PayFlow.ACCOUNT_ROW;
import static com.ralvaza.ziraatmobil.pay.PayFlow.amountAfter;
import static com.ralvaza.ziraatmobil.pay.PayFlow.choose;
import static com.ralvaza.ziraatmobil.pay.PayFlow.confirm;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickAccount;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChooseEducationActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMEBExamsActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentOSYMActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentOSYMSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.TransferSummaryMEBPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MEB and ÖSYM exam fees. */
@RunWith(RobolectricTestRunner.class)
public class ExamFeeTest {
    /**
     * The one candidate TCKN both exam queries use.
     */
    private static final String TCKN = "10000000146";

    /**
     * Opens the payments menu and then its education sub-menu, from the given main menu.
     */
    private static ChooseEducationActivity education(MainMenuActivity menu) throws Exception {
        tap(PayFlow.payments(menu), R.id.rl_education_payment);
        return next(ChooseEducationActivity.class);
    }

    /** Opens the MEB exam fees and asks for the candidate's fee of Açık Öğretim Lisesi 2027/1. */
    private static PaymentMEBExamsActivity mebQuery(MainMenuActivity menu) throws Exception {
        tap(education(menu), R.id.rl_education_meb);
        PaymentMEBExamsActivity meb = next(PaymentMEBExamsActivity.class);
        // `choose` selects the spinner entry by its text and lets the selection reach the screen's
        // listener.
        choose(meb, R.id.s_exam_types, "Açık Öğretim Lisesi 2027/1");
        type(meb, R.id.et_tckimlik, TCKN);
        type(meb, R.id.et_telnumber, "5051112233");
        // The query is sent here; the caller's next `row` or `pick` waits for its answer.
        tap(meb, R.id.btn_ok);
        return meb;
    }

    /** The candidate's MEB fee is found by exam and TCKN and paid from the account. */
    @Test
    public void mebFeeIsPaid() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentMEBExamsActivity meb = mebQuery(menu);
        // The fee list answers the query with the candidate's fee row.
        pick(meb, R.id.ll_meb_bill, "85,00 TRY");
        // On this screen the accounts are listed in the container named
        // `ll_beneficiary_container`.
        double before = pickAccount(meb, R.id.ll_beneficiary_container, "Hesap No: " + ACCOUNT_ROW);
        // No summary texts are checked; only reaching the success screen is required.
        confirm(meb, TransferSummaryMEBPayment.class, R.id.bt_accept_send);

        // The fee is paid: the account is debited and the exam lists no bill for the candidate.
        PaymentMEBExamsActivity again = mebQuery(menu);
        // A second query on a fresh screen shows the balance after payment: an 85 TRY fee must
        // lower it by exactly 85, within 0.001.
        assertEquals(before - 85, amountAfter(row(again, R.id.ll_beneficiary_container, "Hesap No: " + ACCOUNT_ROW),
                "Kullanılabilir Bakiye"), 0.001);
        // The paid fee no longer appears among the candidate's fees.
        assertFalse(PayFlow.texts(again.findViewById(R.id.ll_meb_bill)).contains("85,00 TRY"));
    }

    /** The ÖSYM fee with the extra session (twice the fee) is paid from the account. */
    @Test
    public void osymFeeWithExtraSessionIsPaid() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(education(menu), R.id.rl_education_osym);
        PaymentOSYMActivity osym = next(PaymentOSYMActivity.class);
        choose(osym, R.id.s_exam_types, "ALES2027 - 2 Oturum");
        // Ticking the extra session doubles the fee, which is why the expected amount is 240,00
        // TRY.
        tap(osym, R.id.chk_ek_oturum);
        type(osym, R.id.et_tckimlik, TCKN);
        tap(osym, R.id.btn_ok);
        pick(osym, R.id.ll_meb_bill, "240,00 TRY");
        // The ÖSYM screen shows the account in its dashed form, so `ACCOUNT_ROW` is not used here.
        double before = pickAccount(osym, R.id.ll_beneficiary_container, "Hesap No: 1234-12345678-1");
        // Unlike the MEB path, the summary must show the doubled amount before `btn_pay` confirms
        // it.
        confirm(osym, PaymentOSYMSummaryActivity.class, R.id.btn_pay, "240,00 TRY");

        tap(education(menu), R.id.rl_education_osym);
        PaymentOSYMActivity again = next(PaymentOSYMActivity.class);
        // The reopened screen's account row must show the balance lowered by 240.
        assertEquals(before - 240, amountAfter(row(again, R.id.ll_beneficiary_container, "Hesap No: 1234-12345678-1"),
                "Kullanılabilir Bakiye"), 0.001);
    }
}
