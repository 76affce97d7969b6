/*
 * Checks the nearest-points screen against a fixed device location that AppointmentTest also uses.
 * Once the map is set up, the count text, the map's marker views and the list order are checked.
 * Distances are computed from the markers' own positions with Location.distanceBetween, so the
 * list must run in non-decreasing distance. A branch's marker leads through its info window to a
 * detail popup whose phone row starts a call and whose address row starts directions. The filter
 * popup then narrows the list to deposit-taking ATMs. The marker and metres helpers find map views
 * by their Marker tag.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.ClosestRalvazaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The branches and ATMs nearest the device, on the map and in the list (nearest first);
 *  a branch's detail from its marker and the call; the deposit-taking ATM filter. */
@RunWith(RobolectricTestRunner.class)
public class ClosestBranchTest {

    static final double LATITUDE = 39.9214; // Kızılay, Ankara
    static final double LONGITUDE = 32.8530;

    @Test
    public void findsNearestPointsShowsDetailAndFilters() throws Exception {
        Steps.locate(LATITUDE, LONGITUDE);
        ClosestRalvazaActivity screen = Steps.open(TestApp.launch(), R.id.ll_closest_ralvaza, ClosestRalvazaActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the screen sets its map up after 500 ms
        ListView list = screen.findViewById(R.id.lv_container);
        TestApp.waitUntil(() -> list.getAdapter() != null);
        assertEquals("3 adet şube, 4 adet ATM bulundu.", Steps.text(screen, R.id.tv_result_info)); // within 10 km
        // The map fragment's view holds the marker views as direct children, which the marker
        // helper searches.
        ViewGroup map = (ViewGroup) ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
        assertEquals(8 + 1, map.getChildCount()); // seven points, the device's own and the map's label
        // last starts at -1 so the first row, at any distance of 0 or more, passes.
        float last = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's first text is its title, which finds its marker and so its distance.
            float metres = metres(marker(map, Steps.row(list, i).get(0)));
            assertTrue(Steps.row(list, i) + " out of order", metres >= last);
            last = metres;
        }

        // A branch's marker: its info window opens the detail, whose phone row offers a call.
        marker(map, "Ulus Şubesi").performClick();
        marker(map, null).performClick(); // the info window
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = detail.getContentView();
        assertEquals("Ulus Şubesi", Steps.text(content, R.id.tv_branch_name));
        // The shown distance is the computed metres truncated to a whole number, so 2226.7 m would
        // show as "2226 m".
        assertEquals((int) metres(marker(map, "Ulus Şubesi")) + " m", Steps.text(content, R.id.tv_distance));
        assertEquals("Anafartalar Caddesi No:12 Ulus Altındağ / Ankara", Steps.text(content, R.id.tv_branch_adress));
        content.findViewById(R.id.rl_branch).performClick();
        // Tapping the phone row first opens a confirmation dialog; only continuing in it starts
        // the call.
        Steps.tap(Steps.dialogNow(), R.id.rl_continue);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:03123101250", call.getData().toString());
        content.findViewById(R.id.rl_description).performClick(); // directions from here
        String route = shadowOf(screen).getNextStartedActivity().getData().toString();
        // The route runs from the device location to the branch's own coordinates.
        assertTrue(route, route.contains("saddr=" + LATITUDE + "," + LONGITUDE + "&daddr=39.9414,32.8547"));
        // Dismissing the detail popup leaves the filter popup as the latest one, which the next
        // steps read.
        detail.dismiss();

        Steps.tap(screen, R.id.ll_next); // filter: ATMs that take deposits
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.ll_atm).performClick();
        filter.findViewById(R.id.cb_deposit_friendly).performClick();
        filter.findViewById(R.id.bt_filter).performClick();
        // The filtered list arrives asynchronously, so its rows are read once only the two
        // matching ATMs remain.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Kızılay Meydanı ATM", Steps.row(list, 0).get(0));
        assertEquals("Ulus Meydanı ATM", Steps.row(list, 1).get(0));
        assertEquals("2 adet ATM bulundu.", Steps.text(screen, R.id.tv_result_info));
    }

    /** The map's pin of the marker with this title, or (title null) the open info window. */
    private static View marker(ViewGroup map, String title) {
        // Children are searched in order and the first match is returned.
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // Pins are ImageViews tagged with their Marker; the open info window is the
            // Marker-tagged child that is not an ImageView.
            if (child.getTag() instanceof Marker && (title == null ? !(child instanceof ImageView)
                    : child instanceof ImageView && title.equals(((Marker) child.getTag()).getTitle()))) {
                return child;
            }
        }
        // With no match the test fails at once, naming the title it looked for.
        throw new AssertionError("no map view for " + title);
    }

    /**
     * Gives the distance in metres from the fixed device location to the pin's marker;
     * distanceBetween writes its result into the first slot of the array.
     */
    private static float metres(View pin) {
        Marker marker = (Marker) pin.getTag();
        float[] metres = new float[1];
        Location.distanceBetween(LATITUDE, LONGITUDE, marker.getPosition().latitude, marker.getPosition().longitude, metres);
        return metres[0];
    }
}
