/*
 * Tests the second login screen and what follows it. Customer 12345678 logs in with a password and
 * an SMS code. Token customer 23456789 goes through the PIN change, the security agreement and the
 * security notice before the main menu. Wrong input, a wrong password and a wrong code each get
 * their own dialog, and once the SMS code runs out after three minutes the login button asks for a
 * new SMS. Codes come from the test server through code(...), and the main looper's clock is moved
 * on with idleFor.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.AgreementSecurityStepsActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.StepDefaultSecurityActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.ChangePinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The second login with password and SMS or token code, the security steps after it and
 *  the main menu with the customer's name; the security-step PIN change. */
@RunWith(RobolectricTestRunner.class)
public class SecondLoginTest {

    @Test
    public void passwordAndSmsCodeOpenTheMainMenuWithTheCustomersName() throws Exception {
        MainMenuActivity menu = login("12345678", "13579", "abc123");
        assertTrue(shows(menu, "Ayşe Yılmaz"));
        // An empty dialogText() shows the login left no dialog open.
        assertEquals("", dialogText());
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedAndANewSmsCanBeAsked() throws Exception {
        firstLogin(openLogin(launch()), "12345678", "13579");
        SecondLoginActivity second = next(SecondLoginActivity.class);
        // Tapping login with nothing typed gives msg_on_wrong_input before any credential is
        // checked.
        tap(second, R.id.b_login);
        assertTrue(dialogText().contains(second.getString(R.string.msg_on_wrong_input)));
        dialogOk();
        String sms = code("12345678");
        // A wrong password with the right SMS code gets login_credential_wrong; below, the right
        // password with a wrong code gets the verification dialog.
        type(second, R.id.et_login_txt_password, "abc999");
        type(second, R.id.cet_login_txt_sms_password, sms);
        tap(second, R.id.b_login);
        assertTrue(dialogText().contains(second.getString(R.string.login_credential_wrong)));
        dialogOk();
        type(second, R.id.et_login_txt_password, "abc123");
        // The first digit is flipped, 1 to 2 and anything else to 1, so this code is always wrong.
        type(second, R.id.cet_login_txt_sms_password, (sms.charAt(0) == '1' ? "2" : "1") + sms.substring(1));
        tap(second, R.id.b_login);
        assertTrue(dialogText().contains("Girdiğiniz doğrulama şifresi hatalıdır."));
        dialogOk();

        // The three minutes run out: the button asks for a new SMS, and its code logs in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        // After 181 seconds, one past three minutes, the button shows send_again_button, and
        // tapping it sends an SMS whose code differs from the old one.
        assertTrue(shows(second, second.getString(R.string.send_again_button)));
        tap(second, R.id.b_login);
        assertNotEquals(sms, code("12345678"));
        secondLogin(second, "12345678", "abc123");
        assertTrue(shows(next(MainMenuActivity.class), "Ayşe Yılmaz"));
    }

    @Test
    public void tokenCodeThenTheSecurityStepsLeadToTheMainMenu() throws Exception {
        firstLogin(openLogin(launch()), "23456789", "24680");
        secondLogin(next(SecondLoginActivity.class), "23456789", null);
        // Steps open in reverse order, so the PIN change comes first.
        ChangePinActivity pin = next(ChangePinActivity.class);
        type(pin, R.id.et_current_pin, "24680");
        type(pin, R.id.et_new_pin, "11223");
        type(pin, R.id.et_new_pin_again, "11223");
        tap(pin, R.id.btn_apply);
        // Each security step finishes its own screen before the next one is fetched.
        assertTrue(pin.isFinishing());

        AgreementSecurityStepsActivity agreement = next(AgreementSecurityStepsActivity.class);
        assertTrue(shows(agreement, "Güvenlik Sözleşmesi"));
        tap(agreement, R.id.ll_next);
        // Tapping next before the checkbox is checked brings up the dialog saying the agreement
        // must be approved.
        assertTrue(dialogText().contains("Devam etmek için sözleşmeyi onaylamanız gerekmektedir."));
        ((CheckBox) agreement.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        tap(agreement, R.id.ll_next);
        assertTrue(agreement.isFinishing());

        StepDefaultSecurityActivity notice = next(StepDefaultSecurityActivity.class);
        // settle runs before the WebView's loaded data is read through its shadow.
        settle(notice);
        WebView text = notice.findViewById(R.id.wv_agreement);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("Şifrenizi kimseyle paylaşmayınız."));
        tap(notice, R.id.ll_next);
        assertTrue(shows(next(MainMenuActivity.class), "Mehmet Demir"));

        // The steps are done, and the next login needs the new PIN.
        FirstLoginActivity first = openLogin(launch());
        // After the steps the old PIN 24680 is refused and 11223 logs in, and this time the second
        // login leads straight to the main menu with no steps.
        firstLogin(first, "23456789", "24680");
        assertTrue(dialogText().contains("şifreniz hatalıdır"));
        firstLogin(first, "23456789", "11223");
        secondLogin(next(SecondLoginActivity.class), "23456789", null);
        assertTrue(shows(next(MainMenuActivity.class), "Mehmet Demir"));
    }
}
