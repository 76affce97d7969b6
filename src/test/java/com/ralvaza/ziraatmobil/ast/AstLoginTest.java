package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.*;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.activity.security.AstInformationActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAuthenticationTypeActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseSecuritySettingActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AST menu, activation, the AST PIN login, switching SMS and AST. */
@RunWith(RobolectricTestRunner.class)
public class AstLoginTest extends AstTest {

    /** Without AST the tile explains it; activation with the bank's code; then
     *  the tile opens the AST menu and "Mobil Şube" asks for the AST PIN: a wrong one is refused. */
    @Test
    public void activationThenLoginWithTheChosenPin() throws Exception {
        tap(welcome(), R.id.ll_confirmation);
        assertNotNull(next(AstInformationActivity.class));
        WelcomeScreenActivity welcome = activate(AST_PIN);
        assertTrue(shows(welcome, welcome.getString(R.string.login_type_changed_ast)));
        assertEquals(ASTStatus.READY_FOR_LOGIN, ast().getAppAstStatus());
        assertNotNull(astMenu(welcome));

        SecondLoginWithAstActivity login = openAstLogin(welcome);
        enterAstPin(login, "kar4m8");
        waitUntil(() -> dialogText().contains(login.getString(R.string.wrong_pin_message)));
        enterAstPin(login, AST_PIN);
        MainMenuActivity menu = next(MainMenuActivity.class);
        assertTrue(shows(menu, "Zeynep Kaya"));
        assertEquals(ASTStatus.LOGGED_IN, ast().getAppAstStatus());
        assertTrue(MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired());
    }

    /** A customer on SMS switches to AST in the security settings (activation), logs in
     *  with the AST PIN, switches back to SMS (deactivation), and is asked for PIN and password. */
    @Test
    public void switchFromSmsToAstAndBack() throws Exception {
        MainMenuActivity menu = login(CUSTOMER, BANK_PIN, PASSWORD);
        ChooseAuthenticationTypeActivity type = authenticationType(menu, "SMS");
        tap(type, R.id.rl_with_ast);
        choosePin(next(AstActivationActivity.class), AST_PIN);
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        astReady();

        type = authenticationType(astLogin(welcome, AST_PIN), type.getString(R.string.ast));
        tap(type, R.id.rl_with_sms);
        confirmDialog();
        welcome = next(WelcomeScreenActivity.class);
        assertTrue(shows(welcome, welcome.getString(R.string.login_type_changed_sms)));
        assertEquals(ASTStatus.READY_FOR_ACTIVATION, ast().getAppAstStatus());
        firstLogin(openLogin(welcome), CUSTOMER, BANK_PIN);
        assertNotNull(next(SecondLoginActivity.class));
    }

    /** The bank's activation code has expired by the time the device uses it: the activation
     *  fails, the screen says so, and the login type is not switched to AST. */
    @Test
    public void failedActivationIsTold() throws Exception {
        tap(authenticationType(login(CUSTOMER, BANK_PIN, PASSWORD), "SMS"), R.id.rl_with_ast);
        AstActivationActivity activation = next(AstActivationActivity.class);
        choosePinTooLate(activation, AST_PIN);
        waitUntil(() -> dialogText().contains(activation.getString(R.string.mobile_service_exception)));
        assertEquals(ASTStatus.READY_FOR_ACTIVATION, ast().getAppAstStatus());
    }

    /** Left menu, security settings (showing the current method), change of method. */
    private static ChooseAuthenticationTypeActivity authenticationType(MainMenuActivity menu, String current) throws Exception {
        leftMenu(menu, R.id.rl_security_settings);
        ChooseSecuritySettingActivity settings = next(ChooseSecuritySettingActivity.class);
        assertTrue(shows(settings, current));
        tap(settings, R.id.rl_change_security_type);
        return next(ChooseAuthenticationTypeActivity.class);
    }
}
