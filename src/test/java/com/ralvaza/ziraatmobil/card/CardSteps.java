package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;


/** Steps of the cards area's tests: the card list after login, taps on rows by their text, the
 *  title bar's popup menus. */
final class CardSteps {
    static final String AYSE = "12345678";
    static final String ZEYNEP = "34567890";
    static final String MAIN_CARD = "5400 1234 1234 5678";
    static final String VIRTUAL_CARD = "5400 1234 9876 1234";

    /** The main menu of the last login. */
    static Activity mainMenu;
    /** The customer of the last login (Zeynep has no bank card). */
    static String customer;

    private CardSteps() {
    }

    /** Logs in (Ayşe or Zeynep) and opens "Kartlarım" from the left menu, its lists loaded. */
    static MyCardsActivity myCards(String who) throws Exception {
        customer = who;
        mainMenu = AYSE.equals(who) ? login(AYSE, "13579", "abc123") : login(ZEYNEP, "86420", "qwe456");
        return myCardsAgain();
    }

    /** Opens "Kartlarım" again from the main menu of the last login. */
    static MyCardsActivity myCardsAgain() throws Exception {
        leftMenu(mainMenu, R.id.rl_my_cards);
        MyCardsActivity cards = next(MyCardsActivity.class);
        until(cards, () -> shows(cards, "Güncel Borç") && (ZEYNEP.equals(customer) || shows(cards, "Bakiye")));
        return cards;
    }

    /** Waits for the condition; on time-out fails with the screen's texts and the dialog's. */
    static void until(Activity activity, java.util.function.BooleanSupplier condition) throws InterruptedException {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows " + visibleTexts(activity) + " dialog: " + dialogText());
        }
    }

    /** Taps the nearest clickable view around the first shown TextView whose text contains the text. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the title bar's menu ("İşlemler") and taps its row with the id. */
    static void menu(Activity activity, int rowId) throws InterruptedException {
        menu(activity, R.id.tv_next, rowId);
    }

    /** Taps the title bar's view with the id (its "İşlemler") and then the row of the menu it opens. */
    static void menu(Activity activity, int anchorId, int rowId) throws InterruptedException {
        tap(activity, anchorId);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(rowId).performClick();
        idle();
    }

    /** Lets the next frames run (layout and drawing, as a device does once a screen shows). */
    static void frames() {
        frames(100);
    }

    /** Lets the given milliseconds of frames run (e.g. an animation to its end). */
    static void frames(int millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Picks the spinner's row at the position, as a user does by tapping it (the two-argument
     *  setSelection: Robolectric's one-argument form calls the listener without the row's view). */
    static void pick(Activity activity, int spinnerId, int position) {
        frames();
        ((android.widget.Spinner) activity.findViewById(spinnerId)).setSelection(position, false);
        frames();
    }

    /** Taps the view with the id in the dialog shown last (e.g. its "Devam" row). */
    static void dialogTap(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Hands the result a picker screen set (as it finished) back to the screen that started it. */
    static void result(Activity caller, Activity picker) {
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(picker);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(picker.getIntent(), picked.getResultCode(), picked.getResultIntent());
        idle();
    }

    /** Texts of a view tree, joined. */
    static String texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(view, texts);
        return String.join(" | ", texts);
    }
}
