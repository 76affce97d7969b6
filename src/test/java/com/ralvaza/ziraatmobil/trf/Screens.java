package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Test helpers of the transfer, guide and FX area: following started screens, letting their
 *  animations end, and picking account or beneficiary rows by the JSON they carry as tag. */
final class Screens {
    private Screens() {
    }

    /** Opens the screen the activity started last, as Android would (created, shown, focused). */
    static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent intent = started[0];
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Every start is also recorded with its request code; one made for a result tells the new
        // screen who called it.
        ShadowActivity.IntentForResult record;
        do {
            record = shadowOf(from).getNextStartedActivityForResult();
        } while (record != null && record.intent != intent);
        if (record != null && record.requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
        }
        Activity activity = controller.setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    /** Taps the view and opens the screen it starts. */
    static Activity tap(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        return next(on);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps the item at the position of a list (rows laid out as on screen). */
    static void tapItem(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Taps the row of a list that shows the given text. */
    static void tapItemShowing(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            TestApp.collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Holds a row of the list for the long-press time and drags it onto another row. */
    static void drag(ListView list, int from, int to) {
        shadowOf(list).populateItems();
        float x = list.getWidth() / 2f;
        float fromY = (list.getChildAt(from).getTop() + list.getChildAt(from).getBottom()) / 2f;
        float toY = (list.getChildAt(to).getTop() + list.getChildAt(to).getBottom()) / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now + 10, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    /** The balance the row of a list showing the account number shows. */
    static double listedBalance(ListView list, String number) throws Exception {
        TestApp.waitUntil(() -> list.getCount() > 0);
        org.robolectric.Shadows.shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("Hesap No: " + number.replace("-", " - "))) {
                return Screens.amountAfter(list.getChildAt(i), "Bakiye");
            }
        }
        throw new AssertionError("no row for " + number);
    }

    /** The balance the list's row for the account shows; then that row is tapped. */
    static double tapListed(Activity on, int listId, String number) throws Exception {
        ListView list = on.findViewById(listId);
        double balance = listedBalance(list, number);
        tapItemShowing(list, "Hesap No: " + number.replace("-", " - "));
        return balance;
    }

    /** Checks the balance the first list shows for its account, taps that row, then checks the second list's. */
    static void assertListedBalances(Activity on, int firstId, String first, double firstBalance,
            int secondId, String second, double secondBalance) throws Exception {
        assertEquals(firstBalance, listedBalance(on.findViewById(firstId), first), 0.001);
        tapItemShowing(on.findViewById(firstId), "Hesap No: " + first.replace("-", " - "));
        assertEquals(secondBalance, listedBalance(on.findViewById(secondId), second), 0.001);
    }

    /** Types text key by key (masked fields reshape after every key). */
    static void type(Activity on, int id, String text) {
        EditText field = on.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        settle();
    }

    /** Lets posted work and running animations (accordion moves) finish. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits until the container lists rows, then taps the row whose tag has key = value. */
    static void pick(Activity on, int containerId, String key, String value) throws Exception {
        ViewGroup container = on.findViewById(containerId);
        TestApp.waitUntil(() -> row(container, key, value) != null);
        settle();
        row(container, key, value).performClick();
        settle();
    }

    /** The balance a row of the container shows, once it is listed. */
    static double balance(Activity on, int containerId, String number) throws Exception {
        ViewGroup list = on.findViewById(containerId);
        TestApp.waitUntil(() -> row(list, "Number", number) != null);
        return amountAfter(row(list, "Number", number), "Bakiye");
    }

    /** The balance the container's row for the account shows; then that row is picked. */
    static double pickBalance(Activity on, int containerId, String number) throws Exception {
        double balance = balance(on, containerId, number);
        pick(on, containerId, "Number", number);
        return balance;
    }

    /** Checks the balance the first container shows for its account, picks that row, then checks the second container's. */
    static void assertBalances(Activity on, int firstId, String first, double firstBalance,
            int secondId, String second, double secondBalance) throws Exception {
        assertEquals(firstBalance, balance(on, firstId, first), 0.001);
        pick(on, firstId, "Number", first);
        assertEquals(secondBalance, balance(on, secondId, second), 0.001);
    }

    /** Taps the next button of a form opened for a result, waits until it closes and hands its result back. */
    static void submitTo(Activity form, Activity parent) throws Exception {
        form.findViewById(R.id.ll_next).performClick();
        TestApp.waitUntil(form::isFinishing);
        returnResult(form, parent);
    }

    /** Picks the sender account, types the amount, chooses the transfer reason and opens the summary, once its send button shows. */
    static Activity transferSummary(Activity screen, String sender, String amount, int reason) throws Exception {
        pick(screen, R.id.ll_sender_container, "Number", sender);
        amount(screen, R.id.f_amount_text, amount);
        ((Spinner) screen.findViewById(R.id.s_transfer_reason)).setSelection(reason);
        Activity summary = tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        return summary;
    }

    static View row(ViewGroup container, String key, String value) {
        for (int i = 0; i < container.getChildCount(); i++) {
            Object tag = container.getChildAt(i).getTag();
            if (tag instanceof JSONObject && ((JSONObject) tag).optString(key).equals(value)) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    /** Types the amount into the amount field of the MoneyEditTextFragment in the given frame. */
    static void amount(Activity on, int frameId, String text) {
        EditText amount = on.findViewById(frameId).findViewById(R.id.et_payment_amount);
        assertNotNull(amount);
        amount.setText(text);
        settle();
    }

    /** The first amount shown after the label in a row, e.g. 1250.0 for "Bakiye | 1.250,00 TRY". */
    static double amountAfter(View row, String label) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        TestApp.collectTexts(row, texts);
        String shown = texts.get(texts.indexOf(label) + 1);
        return Double.parseDouble(shown.replaceAll("[^0-9,]", "").replace(",", "."));
    }

    /** The texts shown in a row of a list (e.g. an account with its balance). */
    static String texts(View row) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        TestApp.collectTexts(row, texts);
        return String.join(" | ", texts);
    }
}
