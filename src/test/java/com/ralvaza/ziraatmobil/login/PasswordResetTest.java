/*
 * Covers both resets started from the first login screen. identify opens the forgot screen through
 * the link it is given and takes TCKN, phone and captcha through to the SMS screen. The SMS code
 * is read from server() for the customer behind the TCKN, and card then answers the card check. A
 * new PIN or password is set, and the old and new secrets are tried at login. The two tests share
 * identify and card and differ in the link, the new secret's fields and the login step that checks
 * it.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSmsConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinCreateNewActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinSucceedActivity;
import com.ralvaza.ziraatmobil.activity.security.OnlineAppCardVerification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Forgot PIN and forgot password before login: TCKN, phone and captcha, the SMS code,
 *  the card check, the new secret, and a login with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /** The first screen: TCKN, phone (as the screen's mask takes it) and the captcha read off the picture;
     *  the phone is first typed one digit short, which the app refuses itself without asking the bank. */
    private static OnlineAppSmsConfirmationActivity identify(FirstLoginActivity first, int link, String tckn, String phone) throws Exception {
        // link picks which reset starts; both links lead to ForgotPinActivity.
        tap(first, link);
        ForgotPinActivity forgot = next(ForgotPinActivity.class);
        // No dialog shows when the forgot screen opens.
        assertTrue(dialogText().isEmpty());
        type(forgot, R.id.txt_tckn, tckn);
        // The phone loses its first character: for 5321234567 that is 321234567, nine digits,
        // which brings up the 10-digit dialog checked below.
        type(forgot, R.id.txt_mobile_no, phone.substring(1));
        // The captcha is read from the server, so the phone length is the only fault in this first
        // try.
        type(forgot, R.id.txt_captcha, server().lastCode("", "captcha"));
        tap(forgot, R.id.ll_next);
        assertTrue(dialogText().contains("Lütfen cep telefonu numaranızı 10 hane olarak giriniz."));
        dialogOk();
        // The full phone is then typed over the short one, and the captcha is left as it was.
        type(forgot, R.id.txt_mobile_no, phone);
        tap(forgot, R.id.ll_next);
        return next(OnlineAppSmsConfirmationActivity.class);
    }

    @Test
    public void forgotPinWithSmsAndCardCheckGivesANewPin() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        // TCKN 12345678950 belongs to customer 34567890, which is why the SMS code below is read
        // for that customer.
        OnlineAppSmsConfirmationActivity sms = identify(first, R.id.tv_forgot_password, "12345678950", "78899");
        type(sms, R.id.cet_login_txt_sms_password, code("34567890"));
        tap(sms, R.id.login_btn_layout);
        // A credit card is checked with last six digits 112222 and card PIN 2468.
        card(next(OnlineAppCardVerification.class), R.id.rd_button_credit, "112222", "2468");

        ForgotPinCreateNewActivity create = next(ForgotPinCreateNewActivity.class);
        type(create, R.id.et_new_pin, "55667");
        // The repeat swaps the last two digits, 55676 against 55667, so the mismatch dialog shows
        // before the matching repeat goes through.
        type(create, R.id.et_new_pin_again, "55676");
        tap(create, R.id.btn_approve);
        assertTrue(dialogText().contains("Girdiğiniz şifreler uymamaktadır."));
        dialogOk();
        type(create, R.id.et_new_pin_again, "55667");
        tap(create, R.id.btn_approve);
        tap(next(ForgotPinSucceedActivity.class), R.id.bt_back_to_index);

        first = next(FirstLoginActivity.class);
        // After the reset the old PIN 86420 is refused and 55667 passes the first login.
        firstLogin(first, "34567890", "86420");
        assertTrue(dialogText().contains("şifreniz hatalıdır"));
        firstLogin(first, "34567890", "55667");
        next(SecondLoginActivity.class);
    }

    /** The card check: card type, the card number's last six digits and the card's PIN. */
    private static void card(OnlineAppCardVerification card, int type, String lastSix, String pin) throws Exception {
        ((RadioButton) card.findViewById(type)).setChecked(true);
        // card asserts nothing itself; callers check the next screen or a dialog.
        type(card, R.id.txt_card_number, lastSix);
        type(card, R.id.txt_card_pwd, pin);
        tap(card, R.id.ll_next);
    }

    @Test
    public void forgotPasswordWithSmsAndCardCheckGivesANewPassword() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        // The password reset link with TCKN 10000000146 and a full 10-digit phone; the SMS code is
        // that of customer 12345678.
        OnlineAppSmsConfirmationActivity sms = identify(first, R.id.tv_forgot_second_password, "10000000146", "5321234567");
        type(sms, R.id.cet_login_txt_sms_password, code("12345678"));
        tap(sms, R.id.login_btn_layout);

        // A card the bank holds no PIN for (the virtual card) is refused as a wrong card is.
        OnlineAppCardVerification check = next(OnlineAppCardVerification.class);
        card(check, R.id.rd_button_credit, "761234", "1234");
        assertTrue(dialogText().contains("Kart bilgileriniz doğrulanamadı"));
        dialogOk();
        // After the refused card, a captcha read from the server for 12345678 is typed before the
        // second try.
        type(check, R.id.txt_captcha, server().lastCode("12345678", "captcha"));
        // The card with last six digits 345678 and PIN 1234 is accepted.
        card(check, R.id.rd_button_credit, "345678", "1234");

        ForgotPinCreateNewActivity create = next(ForgotPinCreateNewActivity.class);
        type(create, R.id.et_new_pwd, "yeni12");
        type(create, R.id.et_new_pwd_again, "yeni12");
        tap(create, R.id.btn_approve);
        ForgotPinSucceedActivity done = next(ForgotPinSucceedActivity.class);
        // This reset ends on a success screen that shows the create_pwd_succeed string.
        assertTrue(shows(done, done.getString(R.string.create_pwd_succeed)));
        tap(done, R.id.bt_back_to_index);

        first = next(FirstLoginActivity.class);
        // PIN 13579 still passes the first login because only the password changed; then abc123 is
        // refused and yeni12 opens the main menu.
        firstLogin(first, "12345678", "13579");
        SecondLoginActivity second = next(SecondLoginActivity.class);
        secondLogin(second, "12345678", "abc123");
        assertTrue(dialogText().contains(second.getString(R.string.login_credential_wrong)));
        dialogOk();
        secondLogin(second, "12345678", "yeni12");
        assertTrue(shows(next(MainMenuActivity.class), "Ayşe Yılmaz"));
    }
}
