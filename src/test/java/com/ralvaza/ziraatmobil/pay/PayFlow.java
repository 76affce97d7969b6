package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.collectTexts;
import static com.ralvaza.ziraatmobil.TestApp.idle;
import static com.ralvaza.ziraatmobil.TestApp.waitUntil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewSubscriberActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChooseBillerActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChooseBillerTypeActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePaymentActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the payment tests: the paying customer, and rows of the lists the payment screens fill. */
public final class PayFlow {
    /** The customer the payment tests pay as (SMS second factor; TRY account 1234-12345678-1). */
    static final String CUSTOMER = "12345678";
    public static final String ACCOUNT_ROW = "1234 - 12345678 - 1";

    private PayFlow() {
    }

    static MainMenuActivity login() throws Exception {
        return TestApp.login(CUSTOMER, "13579", "abc123");
    }

    /** The payments menu, from the main menu's left menu. */
    static ChoosePaymentActivity payments(MainMenuActivity menu) throws Exception {
        TestApp.leftMenu(menu, R.id.rl_payments);
        return TestApp.next(ChoosePaymentActivity.class);
    }

    /** The shown texts under the view, trimmed. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        texts.replaceAll(String::trim);
        return texts;
    }

    /** Waits until the container holds a shown row with the text, and returns that row. */
    static View row(Activity activity, int containerId, String text) throws InterruptedException {
        View[] found = new View[1];
        try {
            waitUntil(() -> {
            ViewGroup container = activity.findViewById(containerId);
            for (int i = 0; container != null && !loading(activity) && i < container.getChildCount(); i++) {
                if (texts(container.getChildAt(i)).contains(text)) {
                    found[0] = container.getChildAt(i);
                    return true;
                }
            }
            return false;
            });
        } catch (AssertionError e) {
            View container = activity.findViewById(containerId);
            throw new AssertionError("no row \"" + text + "\" in " + (container == null ? "-" : texts(container))
                    + "; dialog: " + TestApp.dialogText());
        }
        return found[0];
    }

    /** Whether the screen shows its loading overlay (it blocks touches until its requests are answered). */
    static boolean loading(Activity activity) {
        View overlay = activity.findViewById(R.id.fl_base_loading_layout);
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }

    /** Taps the row of the container that shows the text, once the screen's accordion has finished
     *  moving (it ignores taps while a step slides open). */
    public static void pick(Activity activity, int containerId, String text) throws InterruptedException {
        View row = row(activity, containerId, text);
        settle(activity);
        row.performClick();
        settle(activity);
    }

    /** Lets the screen's animations run to their end (the main looper's clock moves on). */
    static void settle(Activity activity) throws InterruptedException {
        View accordion = activity.findViewById(R.id.accordion);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!(accordion instanceof AccordionView) || !((AccordionView) accordion).isClickedToItem()) {
                break;
            }
        }
        idle();
    }

    /** The money shown after a label in a row (e.g. "Kullanılabilir Bakiye" -> 15250.75). */
    static double amountAfter(View row, String label) {
        List<String> texts = texts(row);
        String money = texts.get(texts.indexOf(label) + 1);
        return Double.parseDouble(money.replaceAll("[^0-9,]", "").replace(",", "."));
    }

    /** Picks the paying account's row in the container; gives the available balance the row showed before. */
    static double pickAccount(Activity activity, int containerId, String accountRow) throws InterruptedException {
        double before = amountAfter(row(activity, containerId, accountRow), "Kullanılabilir Bakiye");
        pick(activity, containerId, accountRow);
        return before;
    }

    /** Goes on from the payment screen to the summary of the type, checks that the summary shows each of
     *  the texts, and confirms it with the button: the payment is done. */
    static void confirm(Activity activity, Class<? extends Activity> summaryType, int button, String... shown)
            throws InterruptedException {
        TestApp.tap(activity, R.id.ll_next);
        Activity summary = TestApp.next(summaryType);
        for (String text : shown) {
            assertTrue(TestApp.visibleTexts(summary).toString(), TestApp.visibleTexts(summary).contains(text));
        }
        TestApp.tap(summary, button);
        TestApp.next(OperationSucceedActivity.class);
    }

    /** Hands a finished screen's result back to the screen that started it for a result (Robolectric
     *  does not deliver results by itself). */
    static void returnResult(Activity child, Activity parent) {
        idle();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The position of the adapter view's entry that shows the text, once the screen has loaded it. */
    static int entry(Activity activity, AdapterView<?> view, String text) throws InterruptedException {
        int[] position = {-1};
        List<String> seen = new ArrayList<>();
        try {
            waitUntil(() -> {
                seen.clear();
                for (int i = 0; view.getAdapter() != null && !loading(activity) && i < view.getAdapter().getCount(); i++) {
                    List<String> t = texts(view.getAdapter().getView(i, null, view));
                    seen.addAll(t);
                    if (t.contains(text)) {
                        position[0] = i;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no entry \"" + text + "\" in " + seen + "; dialog: " + TestApp.dialogText());
        }
        return position[0];
    }

    /** Taps the entry of the list view that shows the text. */
    static void pickInList(Activity activity, int listId, String text) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        int i = entry(activity, list, text);
        View item = list.getAdapter().getView(i, null, list);
        if (item.hasOnClickListeners()) { // rows that handle their own taps
            item.performClick();
        } else {
            list.performItemClick(item, i, list.getAdapter().getItemId(i));
        }
        idle();
    }

    /** Chooses the entry of a spinner that shows the text, as a user picks it from the drop-down. */
    static void choose(Activity activity, int spinnerId, String text) throws InterruptedException {
        Spinner spinner = activity.findViewById(spinnerId);
        // Selected without Robolectric's shortcut (which reports no selected view); the selection
        // reaches the listener on the next layout, as on a device.
        spinner.setSelection(entry(activity, spinner, text), false);
        settle(activity);
    }

    /** Fills the new-subscriber form, which opens the biller types by itself: a Boğaziçi Elektrik
     *  subscriber with the number and short name. */
    public static void newElectricitySubscriber(AddNewSubscriberActivity add, String number, String name)
            throws InterruptedException {
        ChooseBillerTypeActivity types = TestApp.next(ChooseBillerTypeActivity.class);
        pickInList(types, R.id.lv_biller_types, "Elektrik");
        returnResult(types, add);
        ChooseBillerActivity billers = TestApp.next(ChooseBillerActivity.class);
        pickInList(billers, R.id.lv_billers, "Boğaziçi Elektrik  Boğaziçi Elektrik");
        waitUntil(billers::isFinishing);
        returnResult(billers, add);
        TestApp.type(add, R.id.et_subscriber_no, number);
        TestApp.type(add, R.id.et_short_name, name);
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity activity, String text) throws InterruptedException {
        waitUntil(() -> TestApp.visibleTexts(activity).contains(text));
    }
}
