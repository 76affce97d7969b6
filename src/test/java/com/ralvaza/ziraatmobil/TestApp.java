package com.ralvaza.ziraatmobil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.activity.common.AgreementSecurityStepsActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.StepDefaultSecurityActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.ChangePinActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bankserver.BankServer;
import bankserver.Outbox;

/** Shared test helpers: the stand-in bank server, the launcher screen, typing, taps, dialogs,
 *  following the app from screen to screen, and logging in through the real login screens. */
public final class TestApp {

    private static BankServer server;
    private static Object app;

    private TestApp() {
    }

    /** Starts the stand-in bank server once (on the port bank.port, else a free one) and points the app at it.
     *  Each test (a fresh app) meets the bank as data.json seeds it. */
    public static BankServer server() {
        try {
            if (server == null) {
                server = BankServer.start(Integer.getInteger("bank.port", 0));
            }
            if (app != RuntimeEnvironment.getApplication()) {
                app = RuntimeEnvironment.getApplication();
                server.reset();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Constants.BASE_SERVICE_URL = "http://127.0.0.1:" + server.port() + "/api/base/call";
        return server;
    }

    /** Opens the launcher activity the way Android's launcher does: resolved from the manifest. */
    public static Activity launch() throws Exception {
        server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper (results that background tasks posted). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of every shown TextView (buttons included) under the window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Adds the texts of the shown TextViews under the view. */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Types the text into the EditText with the id, as a user would (replacing what it held). */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Taps the view with the id and waits, as a user does, until the screen is no longer loading. */
    public static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** Waits until the screen's loading overlay is gone (its requests answered). */
    public static void settle(Activity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.fl_base_loading_layout);
        waitUntil(() -> loading == null || !loading.isShown());
    }

    /** Waits for the app to open a screen of the given type and opens it with the intent the app
     *  started (Robolectric does not follow screen changes by itself); screens started in
     *  between of other types are passed over. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    /** Waits for the app to start a screen of the given type and takes its intent, without opening it. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
                System.out.println("[test] passed over " + intent);
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen with the intent, as Android does when an app starts it, and waits until it
     *  has loaded. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Shown on a device, the new screen's window also gets the focus.
        T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        settle(activity);
        return activity;
    }

    /** The texts of the dialog shown last (title and message), or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    /** From the launcher screen: waits until the app is ready (its AST start-up done), taps
     *  "Mobil Şube" and returns the first login screen. */
    public static FirstLoginActivity openLogin(Activity welcome) throws InterruptedException {
        waitUntil(() -> ((App) welcome.getApplication()).getASTManager().getAppAstStatus() != ASTStatus.INITIALIZED
                && ((App) welcome.getApplication()).getASTManager().getAppAstStatus() != ASTStatus.CONSTRUCTED);
        tap(welcome, R.id.fl_mobile_bank);
        return next(FirstLoginActivity.class);
    }

    /** First login: types the customer number or TCKN and the PIN and taps "Giriş". */
    public static void firstLogin(FirstLoginActivity first, String id, String pin) throws InterruptedException {
        type(first, R.id.cet_login_txt_username, id);
        type(first, R.id.et_login_txt_password, pin);
        tap(first, R.id.b_login);
    }

    /** Second login: types the password (when asked) and the newest SMS / token code the bank sent
     *  the customer (when asked), as the user reads it, and taps "Giriş". */
    public static void secondLogin(SecondLoginActivity second, String customerNo, String password) throws Exception {
        if (second.findViewById(R.id.et_login_txt_password).isShown()) {
            type(second, R.id.et_login_txt_password, password);
        }
        if (second.findViewById(R.id.cet_login_txt_sms_password).isShown()) {
            type(second, R.id.cet_login_txt_sms_password, code(customerNo));
        }
        tap(second, R.id.b_login);
    }

    /** The newest SMS or token code the bank sent the customer. */
    public static String code(String customerNo) {
        List<Outbox.Message> messages = server().outbox();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Outbox.Message m = messages.get(i);
            if (m.customer.equals(customerNo) && (m.kind.equals("sms") || m.kind.equals("otp"))) {
                return m.code;
            }
        }
        throw new AssertionError("no code sent to " + customerNo);
    }

    /** Logs in from the launcher screen through the real login screens (a customer without
     *  pending security steps) and returns the main menu. */
    public static MainMenuActivity login(String customerNo, String pin, String password) throws Exception {
        FirstLoginActivity first = openLogin(launch());
        firstLogin(first, customerNo, pin);
        SecondLoginActivity second = next(SecondLoginActivity.class);
        secondLogin(second, customerNo, password);
        return next(MainMenuActivity.class);
    }

    /** Opens the main menu's left menu and taps its row with the id. */
    public static void leftMenu(Activity activity, int rowId) throws InterruptedException {
        tap(activity, R.id.ll_back_container);
        tap(activity, rowId);
    }

    /** Whether a shown text of the screen contains the given text. */
    public static boolean shows(Activity activity, String text) {
        return visibleTexts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** Taps OK on the dialog shown last. */
    public static void dialogOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_btn_layout).performClick();
        idle();
    }

    /** After the second login of the seeded customer 23456789: its security steps as a user takes
     *  them (the PIN changed to newPin, the agreement accepted, the notice read); returns the main menu. */
    public static MainMenuActivity securitySteps(String pin, String newPin) throws Exception {
        ChangePinActivity change = next(ChangePinActivity.class);
        type(change, R.id.et_current_pin, pin);
        type(change, R.id.et_new_pin, newPin);
        type(change, R.id.et_new_pin_again, newPin);
        tap(change, R.id.btn_apply);
        AgreementSecurityStepsActivity agreement = next(AgreementSecurityStepsActivity.class);
        ((CheckBox) agreement.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        tap(agreement, R.id.ll_next);
        tap(next(StepDefaultSecurityActivity.class), R.id.ll_next);
        return next(MainMenuActivity.class);
    }
}
