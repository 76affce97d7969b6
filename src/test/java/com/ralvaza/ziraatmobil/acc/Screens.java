package com.ralvaza.ziraatmobil.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.myaccounts.ChooseNewAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenCumulativeAccountActivity;
import com.ralvaza.ziraatmobil.component.MoneyEditText;

import org.robolectric.Robolectric;

import java.util.List;

/** Test helpers of the accounts and credits area: following started screens and reading them. */
final class Screens {

    /** The customer these tests log in as (SMS second factor; accounts, credits, TOKİ and a
     *  salary advance offer in the seed). */
    static final String CUSTOMER = "12345678";

    private Screens() {
    }

    /** Logs in through the login screens and returns the main menu. */
    static Activity mainMenu() throws Exception {
        return TestApp.login(CUSTOMER, "13579", "abc123");
    }

    /** Logs in and opens My Accounts from the left menu. */
    static com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity myAccounts() throws Exception {
        Activity menu = mainMenu();
        TestApp.leftMenu(menu, com.ralvaza.ziraatmobil.R.id.rl_my_accounts);
        return next(menu, com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity.class);
    }

    /** Logs in and opens Credits and Advances from the left menu. */
    static com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity creditsMenu() throws Exception {
        Activity menu = mainMenu();
        TestApp.leftMenu(menu, com.ralvaza.ziraatmobil.R.id.rl_credit_and_advance);
        return next(menu, com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity.class);
    }

    /** From a success screen: "Ana Sayfaya Dön" to the main menu, then My Accounts from the left
     *  menu, loaded. */
    static com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity backToAccounts(Activity done) throws Exception {
        tap(done, com.ralvaza.ziraatmobil.R.id.bt_back_to_index);
        Activity menu = next(done, com.ralvaza.ziraatmobil.activity.common.MainMenuActivity.class);
        TestApp.leftMenu(menu, com.ralvaza.ziraatmobil.R.id.rl_my_accounts);
        com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity accounts =
                next(menu, com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity.class);
        waitForText(accounts, "Hesap No: 1234-12345678-90");
        return accounts;
    }

    /** Logs in and opens the new-account menu from My Accounts. */
    static com.ralvaza.ziraatmobil.activity.myaccounts.ChooseNewAccountActivity newAccountMenu() throws Exception {
        Activity accounts = myAccounts();
        tap(accounts, com.ralvaza.ziraatmobil.R.id.btn_new_account);
        return next(accounts, com.ralvaza.ziraatmobil.activity.myaccounts.ChooseNewAccountActivity.class);
    }

    /** Logs in, fills the cumulative account form (TRY, the first source account, the amount and
     *  the saving amount, monthly for one year) and taps "Devam". */
    static OpenCumulativeAccountActivity cumulativeAccount(String amount, String saving) throws Exception {
        ChooseNewAccountActivity menu = newAccountMenu();
        tap(menu, R.id.rl_new_cumulative_account);
        OpenCumulativeAccountActivity open = next(menu, OpenCumulativeAccountActivity.class);
        TestApp.waitUntil(() -> open.findViewById(R.id.rl_try_currency).isShown());
        tap(open, R.id.rl_try_currency);
        ListView sources = open.findViewById(R.id.dalv_account_list);
        TestApp.waitUntil(() -> sources.getAdapter() != null && sources.getAdapter().getCount() > 0);
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        tap(open, R.id.ll_amount_fake);
        ((MoneyEditText) open.findViewById(R.id.f_amount_textt)).getAmountEditText().setText(amount);
        tap(open, R.id.ll_amount_fake2);
        ((MoneyEditText) open.findViewById(R.id.f_amount_textt2)).getAmountEditText().setText(saving);
        ((Spinner) open.findViewById(R.id.s_saving_period_list)).setSelection(0); // monthly
        ((Spinner) open.findViewById(R.id.s_interest_period_list)).setSelection(0); // 1 year
        TestApp.idle();
        tap(open, R.id.ll_next);
        return open;
    }

    /** An amount as the screens show it ("15.250,75 TRY", "-412,35") as a number. */
    static double money(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9,\\-]", "").replace(",", "."));
    }

    /** The amount shown right after (the last showing of) the given label under the root. */
    static double amountAfter(View root, String label) {
        List<String> texts = new java.util.ArrayList<>();
        TestApp.collectTexts(root, texts);
        int at = texts.lastIndexOf(label);
        if (at < 0 || at + 1 >= texts.size()) {
            throw new AssertionError(label + " not in " + texts);
        }
        return money(texts.get(at + 1));
    }

    /** The row (in a container of rows) showing the given text, or null. */
    static View rowWith(android.view.ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            TestApp.collectTexts(container.getChildAt(i), texts);
            if (String.join("|", texts).contains(text)) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.IdentityHashMap<>();

    /** Creates, starts and shows the screen for the intent, as Android does for a started activity. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        TestApp.idle();
        return controller.get();
    }

    /** The controller of a screen opened by these helpers (to pause and resume it). */
    static org.robolectric.android.controller.ActivityController<?> controllerOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** The texts of row i of a list. */
    static String rowText(android.widget.ListView list, int i) {
        List<String> texts = new java.util.ArrayList<>();
        TestApp.collectTexts(list.getAdapter().getView(i, null, list), texts);
        return String.join("|", texts);
    }

    /** Like TestApp.waitUntil, but lets the main looper's clock run on meanwhile (for screens that
     *  wait for an animation to end). */
    static void waitWithClock(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Taps the view of that id on the activity. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id) + " not on screen", view);
        view.performClick();
        TestApp.idle();
    }

    /** The intent of the screen the activity started last (waiting for its page check). */
    static Intent started(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the screen the activity started last, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return open(type, started[0]);
    }

    /** Comes back to a screen from the one above it (which the test leaves): pause and resume. */
    static void back(org.robolectric.android.controller.ActivityController<?> screen) {
        screen.pause().resume();
        TestApp.idle();
    }

    /** Opens the screen the activity started last and gives its window the focus (screens that
     *  load on their first focus). */
    static <T extends Activity> T nextFocused(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T activity = open(type, started[0]);
        controllerOf(activity).windowFocusChanged(true);
        TestApp.idle();
        return activity;
    }

    /** Taps the view of that id in the popup menu shown last. */
    static void tapInPopup(int id) {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        popup.getContentView().findViewById(id).performClick();
        TestApp.idle();
    }

    /** Taps the view of that id in the dialog shown last. */
    static void tapInDialog(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The texts of the dialog shown last. */
    static String dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> texts = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            TestApp.collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return String.join("|", texts);
    }

    /** Waits until some shown text of the screen contains the given text. */
    static void waitForText(Activity activity, String text) throws InterruptedException {
        try {
            TestApp.waitUntil(() -> String.join("|", TestApp.visibleTexts(activity)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + TestApp.visibleTexts(activity));
        }
    }

    static String texts(Activity activity) {
        return String.join("|", TestApp.visibleTexts(activity));
    }
}
