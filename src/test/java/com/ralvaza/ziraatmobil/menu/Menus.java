package com.ralvaza.ziraatmobil.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the menu and investment tests: texts under a view, list rows, the seeded customer. */
final class Menus {
    /** Ayşe Yılmaz: accounts, an investment account, a credit card, subscriptions, funds, portfolios. */
    static final String CUSTOMER = "12345678";

    private Menus() {
    }

    static MainMenuActivity login() throws Exception {
        return TestApp.login(CUSTOMER, "13579", "abc123");
    }

    /** The shown texts under the view with the id, joined by " | ". */
    static String texts(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        TestApp.collectTexts(view, texts);
        return String.join(" | ", texts);
    }

    /** The first view under the group whose shown texts contain the text (the deepest such group). */
    static View rowWith(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.getVisibility() == View.VISIBLE && texts(root).contains(text) ? root : null;
    }

    /** The row views of a ListView's adapter (built as the list would build them). */
    static List<View> listRows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Taps the row of the list whose label is the text. */
    static void tapListRow(ListView list, String label) {
        for (View row : listRows(list)) {
            if (texts(row).equals(label)) {
                row.performClick();
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + labels(list));
    }

    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (View row : listRows(list)) {
            labels.add(texts(row));
        }
        return labels;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the left menu of the screen. */
    static void openLeftMenu(Activity activity) throws InterruptedException {
        TestApp.tap(activity, R.id.ll_back_container);
    }

    /** Left menu -> the row with the id -> on the chooser it opens, the row with the id: that
     *  screen, settled. */
    static <T extends BaseActivity> T openFromLeftMenu(MainMenuActivity menu, int menuRow, Class<? extends Activity> chooser,
            int row, Class<T> type) throws Exception {
        openLeftMenu(menu);
        TestApp.tap(menu, menuRow);
        Activity choose = TestApp.next(chooser);
        TestApp.tap(choose, row);
        T screen = TestApp.next(type);
        TestApp.settle(screen);
        return screen;
    }

    /** Taps the view that starts a screen for its result, taps the view with the id on that screen
     *  and hands the result it set back. */
    static void pickForResult(Activity caller, int opener, Class<? extends Activity> type, int pick) throws Exception {
        TestApp.tap(caller, opener);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        TestApp.tap(picker, pick);
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The texts of each widget page of the main menu (shown in turn, loaded), each followed by " || ". */
    static String widgetPages(MainMenuActivity menu) throws Exception {
        ViewPager pager = menu.findViewById(R.id.pager);
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            TestApp.settle(menu);
            TestApp.waitUntil(() -> allLoaded(pager));
            pages.append(texts(pager)).append(" || ");
        }
        return pages.toString();
    }

    /** Whether no widget under the view still shows its loading overlay. */
    static boolean allLoaded(View root) {
        if (root.getId() == R.id.fl_loading_layout && root.isShown()) {
            return false;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (!allLoaded(((ViewGroup) root).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
