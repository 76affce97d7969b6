package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSmsConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.activity.security.AstPinChangeActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinActivity;
import com.ralvaza.ziraatmobil.activity.security.ForgotPinCreateNewActivity;
import com.ralvaza.ziraatmobil.activity.security.OnlineAppCardVerification;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** Deactivation, PIN change, forgotten PIN (reactivation and the online form),
 *  and the locked certificate. */
@RunWith(RobolectricTestRunner.class)
public class AstPinTest extends AstTest {
    static final String NEW_PIN = "tob3x8";

    /** Only this PIN logs in now: another is refused, this one opens the main menu. */
    static void onlyThisPinLogsIn(WelcomeScreenActivity welcome, String refused, String pin) throws Exception {
        SecondLoginWithAstActivity login = openAstLogin(welcome);
        enterAstPin(login, refused);
        waitUntil(() -> dialogText().contains(login.getString(R.string.wrong_pin_message)));
        enterAstPin(login, pin);
        assertNotNull(next(MainMenuActivity.class));
    }

    /** Deactivation in the AST menu; "Mobil Şube" then asks for the bank PIN again. */
    @Test
    public void deactivation() throws Exception {
        WelcomeScreenActivity welcome = activate(AST_PIN);
        ChooseAstOpActivity menu = astMenu(welcome);
        press(menu, R.id.rl_deactivate_ast);
        confirmDialog();
        waitUntil(menu::isFinishing);
        assertEquals(ASTStatus.READY_FOR_ACTIVATION, ast().getAppAstStatus());
        assertNotNull(openLogin(welcome));
    }

    /** PIN change in the AST menu; a wrong current PIN is refused; then only the new PIN
     *  logs in. */
    @Test
    public void pinChange() throws Exception {
        AstPinChangeActivity change = changePin(astMenu(activate(AST_PIN)), "kar4m9");
        waitUntil(() -> dialogText().contains(change.getString(R.string.old_pin_message)));
        changePin(change, AST_PIN);
        waitUntil(() -> dialogText().contains(change.getString(R.string.reactivation_forget_pin_message)));
        confirmDialog();
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        astReady();
        onlyThisPinLogsIn(welcome, AST_PIN, NEW_PIN);
    }

    private static AstPinChangeActivity changePin(ChooseAstOpActivity menu, String current) throws Exception {
        tap(menu, R.id.rl_change_pin);
        return changePin(next(AstPinChangeActivity.class), current);
    }

    private static AstPinChangeActivity changePin(AstPinChangeActivity change, String current) throws Exception {
        type(change, R.id.et_old_pin, current);
        type(change, R.id.et_new_pin, NEW_PIN);
        type(change, R.id.et_new_pin_again, NEW_PIN);
        press(change, R.id.b_approve);
        return change;
    }

    /** Forgotten AST PIN in the AST menu: bank login, then reactivation with a new PIN. */
    @Test
    public void forgottenPinReactivation() throws Exception {
        tap(astMenu(activate(AST_PIN)), R.id.rl_forget_pin);
        AstActivationActivity reactivation = bankLogin();
        assertTrue(shows(reactivation, reactivation.getString(R.string.reactivation)));
        choosePin(reactivation, NEW_PIN);
        waitUntil(() -> dialogText().contains(reactivation.getString(R.string.reactivation_forget_pin_message)));
        confirmDialog();
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        astReady();
        onlyThisPinLogsIn(welcome, AST_PIN, NEW_PIN);
    }

    /** A reactivation whose code has expired by the time the device uses it fails: the screen
     *  says so instead of reporting success. */
    @Test
    public void failedReactivationIsTold() throws Exception {
        tap(astMenu(activate(AST_PIN)), R.id.rl_forget_pin);
        AstActivationActivity reactivation = bankLogin();
        choosePinTooLate(reactivation, NEW_PIN);
        waitUntil(() -> dialogText().contains(reactivation.getString(R.string.mobile_service_exception)));
    }

    private static AstActivationActivity bankLogin() throws Exception {
        firstLogin(next(FirstLoginActivity.class), CUSTOMER, BANK_PIN);
        secondLogin(next(SecondLoginActivity.class), CUSTOMER, PASSWORD);
        return next(AstActivationActivity.class);
    }

    /** Forgotten PIN online: "forgot PIN" on the AST login: identity, SMS code and card check, then a new
     *  AST PIN with the activation code the bank hands out. */
    @Test
    public void forgottenPinOnline() throws Exception {
        ForgotPinCreateNewActivity create = newPinOnline();
        // A PIN holding the customer's name is refused, whatever the case it is typed in.
        type(create, R.id.et_ast_new_pin, "Ayşe47");
        type(create, R.id.et_ast_new_pin_again, "Ayşe47");
        press(create, R.id.btn_approve);
        assertTrue(dialogText().contains("PIN kodunuz adınızı içermemelidir."));
        dialogOk();
        type(create, R.id.et_ast_new_pin, NEW_PIN);
        type(create, R.id.et_ast_new_pin_again, NEW_PIN);
        press(create, R.id.btn_approve);
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        assertTrue(shows(welcome, "PIN Kodunuz Güncellendi."));
        astReady();
        onlyThisPinLogsIn(welcome, AST_PIN, NEW_PIN);
    }

    /** The new PIN comes after the bank's activation code has expired: the activation fails, and
     *  the screen says so instead of reporting the PIN updated. */
    @Test
    public void forgottenPinOnlineAfterTheCodeExpired() throws Exception {
        ForgotPinCreateNewActivity create = newPinOnline();
        server().passTime(Duration.ofMinutes(4));
        type(create, R.id.et_ast_new_pin, NEW_PIN);
        type(create, R.id.et_ast_new_pin_again, NEW_PIN);
        press(create, R.id.btn_approve);
        waitUntil(() -> dialogText().contains(create.getString(R.string.mobile_service_exception)));
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /** "Forgot PIN" on the AST login: identity, SMS code and card check, up to the new PIN. */
    private static ForgotPinCreateNewActivity newPinOnline() throws Exception {
        tap(openAstLogin(activate("12345678", "13579", "abc123", AST_PIN)), R.id.tv_forgot_password);
        ForgotPinActivity forgot = next(ForgotPinActivity.class);
        type(forgot, R.id.txt_tckn, "10000000146");
        type(forgot, R.id.txt_mobile_no, "5321234567");
        type(forgot, R.id.txt_captcha, server().lastCode("", "captcha"));
        tap(forgot, R.id.ll_next);
        OnlineAppSmsConfirmationActivity sms = next(OnlineAppSmsConfirmationActivity.class);
        type(sms, R.id.cet_login_txt_sms_password, code("12345678"));
        tap(sms, R.id.login_btn_layout);
        OnlineAppCardVerification card = next(OnlineAppCardVerification.class);
        ((RadioButton) card.findViewById(R.id.rd_button_credit)).setChecked(true);
        type(card, R.id.txt_card_number, "345678");
        type(card, R.id.txt_card_pwd, "1234");
        tap(card, R.id.ll_next);
        return next(ForgotPinCreateNewActivity.class);
    }

    /** The third wrong PIN locks the certificate; then even the right PIN is refused; the
     *  alert leads to reactivation through the bank login, after which the new PIN logs in. */
    @Test
    public void lockedCertificateNeedsReactivation() throws Exception {
        SecondLoginWithAstActivity login = openAstLogin(activate(AST_PIN));
        String locked = login.getString(R.string.certificate_locked_reactivation);
        for (String pin : new String[] {"kar4m8", "kar4m9"}) {
            enterAstPin(login, pin);
            waitUntil(() -> dialogText().contains(login.getString(R.string.wrong_pin_message)));
        }
        enterAstPin(login, "kar4m1");
        waitUntil(() -> dialogText().contains(locked));
        enterAstPin(login, AST_PIN);
        waitUntil(() -> dialogText().contains(locked));
        assertEquals(ASTStatus.READY_FOR_LOGIN, ast().getAppAstStatus());
        confirmDialog();

        AstActivationActivity reactivation = bankLogin();
        choosePin(reactivation, NEW_PIN);
        waitUntil(() -> dialogText().contains(reactivation.getString(R.string.certificate_locked_reactivation_success)));
        confirmDialog();
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        astReady();
        onlyThisPinLogsIn(welcome, AST_PIN, NEW_PIN);
    }
}
