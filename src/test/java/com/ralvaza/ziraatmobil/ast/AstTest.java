package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.activity.security.AstInformationActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Objects;

/** Steps the AST tests share: activation through the screens, the AST PIN login, and the AST
 *  manager singleton, which outlives an app in a test JVM (a real app starts in a fresh process). */
public abstract class AstTest {
    static final String CUSTOMER = "34567890";
    static final String BANK_PIN = "86420";
    static final String PASSWORD = "qwe456";
    static final String AST_PIN = "kar4m7";

    @Before
    public void freshApp() throws Exception {
        forgetAstManager();
        server().reset();
    }

    @After
    public void leaveNoAstManager() throws Exception {
        forgetAstManager();
    }

    private static void forgetAstManager() throws Exception {
        Field field = ASTManager.class.getDeclaredField("astManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    static ASTManager ast() {
        return App.getInstance().getASTManager();
    }

    /** Waits until the AST start-up is done (activation or login begun). */
    static void astReady() throws InterruptedException {
        waitUntil(() -> ast().getAppAstStatus().ordinal() > ASTStatus.INITIALIZED.ordinal());
    }

    /** The launcher screen, ready for a tap. */
    static Activity welcome() throws Exception {
        Activity welcome = launch();
        astReady();
        return welcome;
    }

    /** Activates AST from the welcome screen's "Ralvaza Onay" tile with the PIN, logging in to the
     *  bank on the way, and returns the welcome screen the activation ends on. */
    static WelcomeScreenActivity activate(String astPin) throws Exception {
        return activate(CUSTOMER, BANK_PIN, PASSWORD, astPin);
    }

    static WelcomeScreenActivity activate(String customer, String bankPin, String password, String astPin)
            throws Exception {
        tap(welcome(), R.id.ll_confirmation);
        tap(next(AstInformationActivity.class), R.id.b_activate_ast);
        firstLogin(next(FirstLoginActivity.class), customer, bankPin);
        secondLogin(next(SecondLoginActivity.class), customer, password);
        choosePin(next(AstActivationActivity.class), astPin);
        WelcomeScreenActivity welcome = next(WelcomeScreenActivity.class);
        astReady();
        return welcome;
    }

    /** Types the new AST PIN twice on the activation screen, once its rules are loaded, and approves. */
    static void choosePin(AstActivationActivity screen, String astPin) throws InterruptedException {
        typePin(screen, astPin);
        press(screen, R.id.b_approve);
    }

    /** As choosePin, but the activation code the bank hands out (to CUSTOMER) has expired by the
     *  time the device uses it. */
    static void choosePinTooLate(AstActivationActivity screen, String astPin) throws InterruptedException {
        typePin(screen, astPin);
        String before = server().lastCode(CUSTOMER, "ast");
        screen.findViewById(R.id.b_approve).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (Objects.equals(before, server().lastCode(CUSTOMER, "ast")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server().passTime(Duration.ofMinutes(4));
        idle();
    }

    private static void typePin(AstActivationActivity screen, String astPin) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(R.id.pin_rules_list) != null));
        type(screen, R.id.et_pin, astPin);
        type(screen, R.id.et_pin_again, astPin);
    }

    /** Taps a view whose work ends on another screen (the loading overlay may stay on this one). */
    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** From the welcome screen: "Mobil Şube" with AST active opens the AST PIN login. */
    static SecondLoginWithAstActivity openAstLogin(Activity welcome) throws InterruptedException {
        tap(welcome, R.id.fl_mobile_bank);
        return next(SecondLoginWithAstActivity.class);
    }

    static void enterAstPin(SecondLoginWithAstActivity screen, String astPin) throws Exception {
        type(screen, R.id.et_ast_pin, astPin);
        press(screen, R.id.b_login);
    }

    /** Logs in with the AST PIN from the welcome screen and returns the main menu. */
    static MainMenuActivity astLogin(Activity welcome, String astPin) throws Exception {
        enterAstPin(openAstLogin(welcome), astPin);
        return next(MainMenuActivity.class);
    }

    /** From the welcome screen: the "Ralvaza Onay" tile with AST active opens the AST menu. */
    static ChooseAstOpActivity astMenu(Activity welcome) throws Exception {
        tap(welcome, R.id.ll_confirmation);
        return next(ChooseAstOpActivity.class);
    }

    /** A request to the bank as another channel of the bank (the internet branch) sends it. */
    static JSONObject bank(String transactionName, String... keysAndValues) throws Exception {
        JSONObject request = new JSONObject().put("Header",
                new JSONObject().put("TransactionName", transactionName).put("MethodType", MethodType.FETCH.getType()));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(new ServiceClient().commonSecureServiceRequest(request, App.getInstance()));
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirmDialog() throws Exception {
        tapAny(ShadowDialog.getLatestDialog(), R.id.rl_continue, R.id.ok_btn_layout);
    }

    private static void tapAny(Dialog dialog, int... ids) {
        for (int id : ids) {
            if (dialog.findViewById(id) != null) {
                dialog.findViewById(id).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button on the dialog: " + dialogText());
    }

    /** Closes a finished screen as Android does (pause, stop, destroy); Robolectric leaves it be. */
    static void close(Activity finished) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(finished);
        instrumentation.callActivityOnStop(finished);
        instrumentation.callActivityOnDestroy(finished);
        idle();
    }

    /** Hands a finished screen's result to the screen that started it for a result, which comes
     *  back to the front, as Android does. */
    static void returnResult(Activity child, Activity parent) throws Exception {
        close(child);
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        idle();
    }
}
