package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bankserver.Outbox;

/** Steps through the before-login tools: taps, typing, the screens a tap starts, dialogs, lists,
 *  the device's location and the bank's outbox. */
final class Steps {

    private Steps() {
    }

    /** Taps a view of the screen (or of its window) by id and runs what is due. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id) + " not on " + activity.getClass().getSimpleName(), view);
        view.performClick();
        TestApp.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        TestApp.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the last step started, checks its class and opens it as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestApp.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, started[0]).setup().get();
        TestApp.idle();
        return next;
    }

    /** Taps a view that opens a screen and follows to it. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) throws InterruptedException {
        tap(from, id);
        return follow(from, expected);
    }

    /** The dialog showing now, or null. */
    static Dialog dialogNow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a dialog showing now has this text in it. */
    static boolean showing(String part) {
        return dialogNow() != null && String.join(" ", texts(dialogNow())).contains(part);
    }

    /** Waits for a dialog with this text and taps its OK button. */
    static void ok(String part) throws InterruptedException {
        TestApp.waitUntil(() -> showing(part));
        tap(dialogNow(), R.id.ok_btn_layout);
    }

    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        TestApp.collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The texts of one row of a list, as its adapter draws it. */
    static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        TestApp.collectTexts(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    /** The first row showing this text, or -1. */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        TestApp.idle();
    }

    /** The network provider reports this location (location permission granted). */
    static void locate(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        TestApp.idle();
    }

    /** The bank's newest outbox message of a kind ("notice", "mail", ...). */
    static Outbox.Message last(String kind) throws Exception {
        List<Outbox.Message> outbox = TestApp.server().outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).kind.equals(kind)) {
                return outbox.get(i);
            }
        }
        throw new AssertionError("no " + kind + " in the outbox");
    }
}
