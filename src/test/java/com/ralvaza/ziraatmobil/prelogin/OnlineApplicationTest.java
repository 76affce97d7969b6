/*
 * Drives the before-login online customer application from start to finish under Robolectric. It
 * reads the captcha and SMS codes the test bank server last issued, so the test can type either a
 * right code or one that is sure to be wrong. The open helper brings up the form and waits for its
 * captcha image, and fill enters the fixed identity and mobile fields plus a captcha, so each
 * attempt starts from a loaded captcha. The single test first fails the captcha, which closes the
 * form. It then reopens the form, refreshes the captcha, trips the app's own mobile length check,
 * passes the SMS step, fails and then passes the card check, and reads the customer and branch
 * from the success screen.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.ChooseOnlineAppActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSmsConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSuccess;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineApplicationActivity;
import com.ralvaza.ziraatmobil.activity.security.OnlineAppCardVerification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;

/** The online customer application: T.C. number, mobile and captcha, the SMS code, the bank
 *  card check, and the customer number and branch the bank gives back. */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplicationTest {

    @Test
    public void appliesWithCaptchaSmsAndCard() throws Exception {
        // One server serves the whole flow; lastCode reads back the code it last issued of a kind,
        // which the test types instead of knowing it in advance.
        BankServer bank = TestApp.server();
        ChooseOnlineAppActivity choose = Steps.open(TestApp.launch(), R.id.ll_appeals, ChooseOnlineAppActivity.class);
        OnlineApplicationActivity form = open(choose);
        // Picks a captcha sure to differ from the issued one: if the server issued 00000 the test
        // types 11111, otherwise 00000, so this submission always fails the check.
        fill(form, "00000".equals(bank.lastCode("", "captcha")) ? "11111" : "00000");
        Steps.tap(form, R.id.ll_next);
        Steps.ok("Güvenlik kodunu hatalı girdiniz"); // a wrong captcha; the dialog leads back to the menu
        // Dismissing the wrong-captcha dialog finishes this form, so a fresh form with its own
        // captcha is opened below rather than reusing this one.
        assertTrue(form.isFinishing());

        form = open(choose);
        String shown = bank.lastCode("", "captcha");
        Steps.tap(form, R.id.btn_refresh); // a new session and captcha
        // Typing before the server has issued a different code would send the old code with the
        // new session.
        TestApp.waitUntil(() -> !shown.equals(bank.lastCode("", "captcha")));
        fill(form, bank.lastCode("", "captcha"));
        Steps.type(form, R.id.txt_mobile_no, "544111"); // too short: the app's own check, nothing sent
        Steps.tap(form, R.id.ll_next);
        Steps.ok("Lütfen cep telefonu numaranızı 10 hane olarak giriniz.");
        Steps.type(form, R.id.txt_mobile_no, "5321234567");
        OnlineAppSmsConfirmationActivity sms = Steps.open(form, R.id.ll_next, OnlineAppSmsConfirmationActivity.class);
        // The SMS code is looked up under the same value that the success screen is later expected
        // to show as the customer number.
        Steps.type(sms, R.id.cet_login_txt_sms_password, bank.lastCode("12345678", "sms"));
        OnlineAppCardVerification card = Steps.open(sms, R.id.login_btn_layout, OnlineAppCardVerification.class);
        Steps.tap(card, R.id.rd_button_debit);
        Steps.type(card, R.id.txt_card_number, "654321");
        Steps.type(card, R.id.txt_card_pwd, "1111");
        Steps.tap(card, R.id.btn_apply);
        // The refused password leaves the card screen open, so only the password is retyped before
        // applying again.
        Steps.ok("Kart bilgileriniz doğrulanamadı");
        Steps.type(card, R.id.txt_card_pwd, "4321");
        OnlineAppSuccess done = Steps.open(card, R.id.btn_apply, OnlineAppSuccess.class);
        assertEquals("12345678", Steps.text(done, R.id.tv_customer_no));
        assertEquals("1234 - Kızılay Şubesi", Steps.text(done, R.id.tv_branch_name));
    }

    private static OnlineApplicationActivity open(ChooseOnlineAppActivity choose) throws Exception {
        OnlineApplicationActivity form = Steps.open(choose, R.id.rl_online_app, OnlineApplicationActivity.class);
        form.onWindowFocusChanged(true); // the screen asks for its captcha when it first gets focus
        // Returns only once the captcha image is drawn, so the captcha request has been answered
        // and lastCode holds its code.
        TestApp.waitUntil(() -> ((ImageView) form.findViewById(R.id.img_captcha)).getDrawable() != null);
        return form;
    }

    /**
     * Enters a ten-digit mobile number that the test later overwrites to trip the length check,
     * then restores.
     */
    private static void fill(OnlineApplicationActivity form, String captcha) {
        Steps.type(form, R.id.txt_tckn, "10000000146");
        Steps.type(form, R.id.txt_mobile_no, "5321234567");
        Steps.type(form, R.id.txt_captcha, captcha);
    }
}
