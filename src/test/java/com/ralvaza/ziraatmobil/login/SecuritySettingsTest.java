/*
 * Drives the app under Robolectric from a logged-in main menu into the security settings, then
 * checks that each change there alters what a later login demands. Each test logs in with a
 * customer number, a PIN and a password, reaches the settings through the shared helper and acts
 * there. It then starts a fresh launch and login to show the change held. In the change tests the
 * wrong current value is tried first, so its dialog must be dismissed before the corrected value
 * is applied on the same screen.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.ChooseEnterRecordsActivity;
import com.ralvaza.ziraatmobil.activity.common.ErrorEnterRecordsActivity;
import com.ralvaza.ziraatmobil.activity.common.LastFiveErrorRecordsActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.ChangePasswordActivity;
import com.ralvaza.ziraatmobil.activity.security.ChangePinActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseSecuritySettingActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinCreateNewActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The security settings reached from the main menu's left menu: change password, change PIN,
 *  the password-usage toggle, error records and last five logins. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    /**
     * Opens the security settings row from the main menu's left menu and returns the screen that
     * opened. Callers must pass a main menu that is already logged in.
     */
    private static ChooseSecuritySettingActivity settings(MainMenuActivity menu) throws Exception {
        leftMenu(menu, R.id.rl_security_settings);
        return next(ChooseSecuritySettingActivity.class);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        // The first apply deliberately uses a wrong current password (abc000 against abc123), so
        // the rejection path runs before the real change.
        ChooseSecuritySettingActivity settings = settings(login("12345678", "13579", "abc123"));
        tap(settings, R.id.rl_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.et_current_pw, "abc000");
        type(change, R.id.et_new_pw, "new789");
        type(change, R.id.et_new_pw_again, "new789");
        tap(change, R.id.btn_apply);
        assertTrue(dialogText().contains("Mevcut şifrenizi hatalı girdiniz."));
        dialogOk();
        // Only the current-password field is retyped. Both new-password fields still hold new789
        // from the failed attempt.
        type(change, R.id.et_current_pw, "abc123");
        tap(change, R.id.btn_apply);
        assertTrue(dialogText().contains(change.getString(R.string.msg_change_pw_success)));

        // A fresh launch must refuse the old password and accept the new one, which shows the
        // change outlives the screen that made it.
        firstLogin(openLogin(launch()), "12345678", "13579");
        SecondLoginActivity second = next(SecondLoginActivity.class);
        secondLogin(second, "12345678", "abc123");
        assertTrue(dialogText().contains(second.getString(R.string.login_credential_wrong)));
        dialogOk();
        secondLogin(second, "12345678", "new789");
        next(MainMenuActivity.class);
    }

    @Test
    public void changedPinIsTheOneTheNextLoginNeeds() throws Exception {
        // Mirrors the password test for the PIN: 86421 is one digit off the real PIN 86420, so the
        // current-PIN check rejects it.
        ChooseSecuritySettingActivity settings = settings(login("34567890", "86420", "qwe456"));
        tap(settings, R.id.rl_change_pin);
        ChangePinActivity change = next(ChangePinActivity.class);
        type(change, R.id.et_current_pin, "86421");
        type(change, R.id.et_new_pin, "97531");
        type(change, R.id.et_new_pin_again, "97531");
        tap(change, R.id.btn_apply);
        assertTrue(dialogText().contains("Mevcut şifrenizi hatalı girdiniz."));
        dialogOk();
        // Only the current PIN is corrected; the new-PIN fields keep 97531 from the first try.
        type(change, R.id.et_current_pin, "86420");
        tap(change, R.id.btn_apply);
        assertTrue(dialogText().contains(change.getString(R.string.msg_change_pin_success)));

        FirstLoginActivity first = openLogin(launch());
        firstLogin(first, "34567890", "86420");
        // The PIN is checked at the first login step, so the old PIN fails there and the same
        // first-login screen is reused for the new one.
        assertTrue(dialogText().contains("şifreniz hatalıdır"));
        firstLogin(first, "34567890", "97531");
        next(SecondLoginActivity.class);
    }

    @Test
    public void passwordUsageCanBeTurnedOffAndOnAgain() throws Exception {
        ChooseSecuritySettingActivity settings = settings(login("12345678", "13579", "abc123"));
        ToggleButton usage = settings.findViewById(R.id.tb_password_usage);
        // Password usage starts switched on for this customer. One tap turns it off and hides the
        // change-password row.
        assertTrue(usage.isChecked());
        tap(settings, R.id.tb_password_usage);
        assertFalse(settings.findViewById(R.id.rl_change_password).isShown());

        // The next login asks for the SMS code alone; there the password is set anew.
        firstLogin(openLogin(launch()), "12345678", "13579");
        SecondLoginActivity second = next(SecondLoginActivity.class);
        assertFalse(second.findViewById(R.id.et_login_txt_password).isShown());
        // No password is passed, because the second step's password field is not shown while usage
        // is off.
        secondLogin(second, "12345678", null);
        settings = settings(next(MainMenuActivity.class));
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_password_usage)).isChecked());
        // Turning usage back on does not just flip the toggle. It opens the create-new screen, and
        // the password set there is the one the next login must take.
        tap(settings, R.id.tb_password_usage);
        ForgotPinCreateNewActivity create = next(ForgotPinCreateNewActivity.class);
        type(create, R.id.et_new_pwd, "parola42");
        type(create, R.id.et_new_pwd_again, "parola42");
        tap(create, R.id.btn_approve);
        next(ForgotPinSucceedActivity.class);

        firstLogin(openLogin(launch()), "12345678", "13579");
        second = next(SecondLoginActivity.class);
        assertTrue(second.findViewById(R.id.et_login_txt_password).isShown());
        secondLogin(second, "12345678", "parola42");
        next(MainMenuActivity.class);
    }

    @Test
    public void errorRecordsAndLastFiveLoginsListTheLogins() throws Exception {
        // Today's date in the dd.MM.yyyy form the record lists show, so the entries made by this
        // test's logins can be matched.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        FirstLoginActivity first = openLogin(launch());
        // A wrong PIN comes first, so a failed attempt is recorded before the successful login.
        firstLogin(first, "12345678", "11111");
        dialogOk();
        firstLogin(first, "12345678", "13579");
        secondLogin(next(SecondLoginActivity.class), "12345678", "abc123");
        MainMenuActivity menu = next(MainMenuActivity.class);

        // A failed login since the last one: the menu shows the error records' icon.
        tap(menu, R.id.ll_enter_records);
        ErrorEnterRecordsActivity errors = next(ErrorEnterRecordsActivity.class);
        // The error records list today's failed attempt next to an earlier recorded entry.
        assertTrue(shows(errors, today));
        assertTrue(shows(errors, "06.05.2024"));

        // The same records are also reachable from the security settings, through the records
        // chooser.
        tap(settings(menu), R.id.rl_enter_records);
        tap(next(ChooseEnterRecordsActivity.class), R.id.rl_last_five_enter);
        LastFiveErrorRecordsActivity visits = next(LastFiveErrorRecordsActivity.class);
        // Exactly four rows in the last-logins list: today's login plus earlier recorded visits,
        // one of which is checked below.
        assertEquals(4, ((LinearLayout) visits.findViewById(R.id.lv_last_five_eror_list)).getChildCount());
        assertTrue(shows(visits, today));
        assertTrue(shows(visits, "10.05.2024"));
    }
}
