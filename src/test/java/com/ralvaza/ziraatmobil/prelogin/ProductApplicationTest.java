/*
 * Runs a vehicle loan application and a credit card limit increase through the shared application
 * form. Invalid values go in first, so each of the form's and the bank's refusals shows its dialog
 * before a valid submission succeeds. Amounts go into the form's amount fragments through amount.
 * Every captcha code comes from newCaptcha, which waits for an image different from the one kept
 * in captchaShown and then reads the code the test server issued. Success is checked on the bank's
 * newest "notice" message in its outbox, by its customer and its text.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.ApplicationSaveSucceddActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ChooseApplicaitonsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ChooseCreditCardActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ChooseOnlineAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Product applications through the application form: the bank's limits (maturity range,
 *  loan to value), its captcha, and a credit card limit increase above the card's current limit. */
@RunWith(RobolectricTestRunner.class)
public class ProductApplicationTest {

    /**
     * Compared by reference, so newCaptcha treats an image as new only when the ImageView holds a
     * different Drawable object than the one seen last.
     */
    private Drawable captchaShown;

    @Test
    public void appliesForAVehicleLoanAndALimitIncrease() throws Exception {
        ChooseOnlineAppActivity choose = Steps.open(TestApp.launch(), R.id.ll_appeals, ChooseOnlineAppActivity.class);
        ChooseApplicaitonsActivity loans = Steps.open(choose, R.id.rl_applications, ChooseApplicaitonsActivity.class);
        ApplicationsActivity form = Steps.open(loans, R.id.rl_tasit, ApplicationsActivity.class);
        // Read before any field is typed, so the code belongs to the captcha the form holds now.
        String captcha = newCaptcha(form);
        Steps.type(form, R.id.et_tc_no, "23456789060");
        Steps.type(form, R.id.et_tel_no, "441112233"); // after the mask's fixed 5
        amount(form, R.id.fr_vade, "60");
        amount(form, R.id.fr_tutar, "400000");
        amount(form, R.id.fr_gelir, "30000");
        amount(form, R.id.fr_bedel, "500000");
        Steps.type(form, R.id.et_captcha, captcha);
        Steps.tap(form, R.id.bt_accept_req);
        Steps.ok("Vade 6 ile 48 ay arasında olmalıdır."); // the bank's range, checked on the form
        amount(form, R.id.fr_vade, "36");
        amount(form, R.id.fr_tutar, "4000000000"); // ten digits, as the field allows: above int's range
        Steps.tap(form, R.id.bt_accept_req);
        // The test expects this range message, so the form must treat 4000000000 as above the
        // range rather than fail on it or wrap it into a smaller int.
        Steps.ok("Tutar 10.000 TL ile 1.500.000 TL arasında olmalıdır.");
        amount(form, R.id.fr_tutar, "400000");
        amount(form, R.id.fr_bedel, "40000");
        Steps.tap(form, R.id.bt_accept_req);
        Steps.ok("Bedel en az 50.000 TL olmalıdır."); // the bank's minimum price
        amount(form, R.id.fr_bedel, "500000");
        Steps.tap(form, R.id.bt_accept_req);
        // With the price at 500.000 the loan may be at most 70% of it, 500.000 × 0,70 = 350.000,
        // so 400.000 is refused; the next attempt asks for exactly that limit.
        Steps.ok("Kredi tutarı bedelin en fazla %70'i (350.000,00 TL) olabilir.");
        amount(form, R.id.fr_tutar, "350000");
        Steps.type(form, R.id.et_captcha, newCaptcha(form)); // a refused application gets a new captcha
        Steps.open(form, R.id.bt_accept_req, ApplicationSaveSucceddActivity.class);
        // The expected customer, 23456789, equals the first eight digits of the identity number
        // typed above.
        assertEquals("23456789", Steps.last("notice").customer);
        assertTrue(Steps.last("notice").text.startsWith("Taşıt kredisi başvurunuz alınmıştır (350.000 TL)"));

        ChooseCreditCardActivity cards = Steps.open(choose, R.id.rl_credit_card, ChooseCreditCardActivity.class);
        ApplicationsActivity limit = Steps.open(cards, R.id.rl_limit, ApplicationsActivity.class);
        // Forgets the loan form's image, so the wait for the limit form's first captcha compares
        // against nothing from another screen.
        captchaShown = null;
        captcha = newCaptcha(limit);
        // This form is filled with a card number instead of an identity number; the notice below
        // then goes to customer 12345678.
        Steps.type(limit, R.id.et_kk, "5400123412345678");
        Steps.type(limit, R.id.et_tel_no, "321234567");
        amount(limit, R.id.fr_gelir, "20000");
        amount(limit, R.id.fr_bedel, "15000");
        Steps.type(limit, R.id.et_captcha, captcha);
        Steps.tap(limit, R.id.bt_accept_req);
        // 15.000 is below the card's current limit of 20.000, so the bank refuses it; 30.000
        // passes below.
        Steps.ok("mevcut kart limitinizden (20.000,00 TL) yüksek olmalıdır");
        amount(limit, R.id.fr_bedel, "30000");
        // As with the loan, a refused request brings a new captcha, so the code is read again
        // before resubmitting.
        Steps.type(limit, R.id.et_captcha, newCaptcha(limit));
        Steps.open(limit, R.id.bt_accept_req, ApplicationSaveSucceddActivity.class);
        assertEquals("12345678", Steps.last("notice").customer);
        assertTrue(Steps.last("notice").text.startsWith("Kart limit artışı başvurunuz alınmıştır (30.000 TL)"));
    }

    /** Types into the amount field of one of the form's amount fragments. */
    private static void amount(ApplicationsActivity form, int fragment, String value) {
        ((EditText) form.getSupportFragmentManager().findFragmentById(fragment).getView().findViewById(R.id.et_payment_amount)).setText(value);
        // Lets the work started by the new text run before the next step reads or submits the
        // form.
        TestApp.idle();
    }

    /** Waits until the form shows a new captcha (its token is then in use) and returns its code. */
    private String newCaptcha(ApplicationsActivity form) throws Exception {
        ImageView image = form.findViewById(R.id.img_captcha);
        // Needs both checks: a null drawable means no captcha has loaded yet, and the same
        // drawable means the refresh after a refusal has not arrived.
        TestApp.waitUntil(() -> image.getDrawable() != null && image.getDrawable() != captchaShown);
        captchaShown = image.getDrawable();
        // This is the code behind the image just seen only because the wait above came first.
        return TestApp.server().lastCode("", "captcha");
    }
}
