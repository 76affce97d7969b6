package com.ralvaza.ziraatmobil.trf;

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
