/*
 * Tests the first login screen, which takes an identifier (a customer number or an 11-digit TCKN)
 * and a 5-character PIN. The tests cover the screen's own input checks, refused credentials, the
 * captcha that appears on the third wrong PIN, and the Done key. Each test opens the screen with
 * openLogin(launch()), submits with firstLogin and reads dialogs through dialogText(). server()
 * gives the outbox and the last code sent to a customer, which is how the tests read SMS and
 * captcha codes.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first login with customer number or TCKN and PIN, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {

    @Test
    public void customerNumberOrTcknWithPinOpenTheSecondLoginOfThatCustomer() throws Exception {
        // Customer 12345678 with PIN 13579 reaches a second login that asks for both the password
        // and an SMS code.
        firstLogin(openLogin(launch()), "12345678", "13579");
        SecondLoginActivity second = next(SecondLoginActivity.class);
        // Password and SMS code asked for; the SMS went to the customer's phone, shown masked.
        assertTrue(second.findViewById(R.id.et_login_txt_password).isShown());
        assertTrue(second.findViewById(R.id.cet_login_txt_sms_password).isShown());
        assertTrue(shows(second, "53212***67"));
        // Exactly one SMS for this customer is in the outbox after this one first login.
        assertEquals(1, server().outbox().stream().filter(m -> m.customer.equals("12345678") && m.kind.equals("sms")).count());

        // The TCKN 12345678950 leads to customer 34567890, whose password alone then opens the
        // main menu.
        firstLogin(openLogin(launch()), "12345678950", "86420");
        second = next(SecondLoginActivity.class);
        // This customer has no second factor: the password alone, then the main menu.
        assertFalse(second.findViewById(R.id.cet_login_txt_sms_password).isShown());
        secondLogin(second, "34567890", "qwe456");
        assertTrue(shows(next(MainMenuActivity.class), "Zeynep Kaya"));
    }

    @Test
    public void inputTheScreenChecksIsRefusedWithItsOwnDialogs() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        // Three inputs are refused in turn: an empty identifier, a 10-digit number where a TCKN
        // needs 11, and a 3-character PIN where 5 are needed.
        firstLogin(first, "", "13579");
        assertTrue(dialogText().contains("Müşteri / T.C. Kimlik Numaranızı Giriniz"));
        firstLogin(first, "1234567890", "13579");
        assertTrue(dialogText().contains("T.C. Kimlik Numaranızı 11 hane olarak giriniz."));
        firstLogin(first, "12345678", "135");
        assertTrue(dialogText().contains("Lütfen şifrenizi 5 karakter olarak giriniz."));
        // The outbox stays empty, so none of these refused attempts sent anything.
        assertTrue(server().outbox().isEmpty());
    }

    @Test
    public void wrongPinIsRefusedAndAfterThreeACaptchaIsAsked() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        // An unknown customer number gets the no-record dialog, not the wrong-credentials one.
        firstLogin(first, "99999999", "13579");
        assertTrue(dialogText().contains("Girdiğiniz bilgilere ait müşteri kaydı bulunamadı."));

        // Two wrong PINs for 12345678 leave the captcha hidden; the third, below, shows it along
        // with a dialog asking for the code in the picture.
        for (int i = 1; i <= 2; i++) {
            firstLogin(first, "12345678", "11111");
            assertTrue(dialogText().contains("Müşteri / T.C. kimlik numaranız veya şifreniz hatalıdır."));
            dialogOk();
            assertFalse(first.findViewById(R.id.ll_captcha).isShown());
        }
        firstLogin(first, "12345678", "11111");
        assertTrue(first.findViewById(R.id.ll_captcha).isShown());
        assertTrue(dialogText().contains("resimdeki güvenlik kodunu"));
        dialogOk();

        // The right PIN with a wrong captcha is refused and a new picture comes.
        String captcha = server().lastCode("12345678", "captcha");
        // Typing 11111 when the captcha is 00000, and 00000 otherwise, makes the typed captcha
        // always wrong.
        type(first, R.id.txt_captcha, captcha.equals("00000") ? "11111" : "00000");
        firstLogin(first, "12345678", "13579");
        assertTrue(dialogText().contains("Güvenlik kodunu hatalı girdiniz."));
        // A wrong captcha also replaces the picture, so the stored code changes and the next try
        // reads the new one.
        assertFalse(captcha.equals(server().lastCode("12345678", "captcha")));
        dialogOk();

        type(first, R.id.txt_captcha, server().lastCode("12345678", "captcha"));
        firstLogin(first, "12345678", "13579");
        next(SecondLoginActivity.class);
    }

    /** Once the captcha is asked for, the keyboard's Done key on the PIN logs in as the button does. */
    @Test
    public void doneKeyLogsInWithTheCaptcha() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        // Three wrong PINs, each dialog dismissed, bring up the captcha as in the test above.
        for (int i = 1; i <= 3; i++) {
            firstLogin(first, "12345678", "11111");
            dialogOk();
        }
        assertTrue(first.findViewById(R.id.ll_captcha).isShown());
        type(first, R.id.txt_captcha, server().lastCode("12345678", "captcha"));
        type(first, R.id.cet_login_txt_username, "12345678");
        type(first, R.id.et_login_txt_password, "13579");
        ((EditText) first.findViewById(R.id.et_login_txt_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(first);
        next(SecondLoginActivity.class);
    }
}
