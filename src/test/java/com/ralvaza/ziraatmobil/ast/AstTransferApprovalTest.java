/*
 * Drives a transfer through the app's screens with Robolectric and checks that the bank moves
 * money only after the device approves it. The test logs in with the AST PIN, reads the sender's
 * balance, and runs the flow up to the approval screen. It cancels there, then sends the confirmed
 * request itself as an execute call to show the bank refuses it. Finally it repeats the flow and
 * approves. open builds each started screen by hand and tells it its caller, returnResult hands a
 * finished child's result back, and settle runs the main looper's pending work between steps.
 */
package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.security.AstTransactionActivity;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An AST customer's transfer to a beneficiary entered in the flow waits for the approval on
 *  the device; the bank carries out only an approved one. */
@RunWith(RobolectricTestRunner.class)
public class AstTransferApprovalTest extends AstTest {
    /**
     * The account Number held in the tag JSON of a sender-list row; row and balance find the row
     * by it.
     */
    private static final String SENDER = "3400-34567890-2";

    @Test
    public void transferToANewBeneficiaryMovesMoneyOnlyWhenApproved() throws Exception {
        MainMenuActivity menu = astLogin(activate(AST_PIN), AST_PIN);
        // balance opens a new transfer screen each time, so this figure and the later ones come
        // from the bank and are not read from a screen already on show.
        double before = balance(menu);

        Activity summary = confirm(menu);
        AstTransactionActivity approval = next(AstTransactionActivity.class);
        // The 25 typed in confirm is shown here as "25,00 TRY".
        assertTrue(shows(approval, "25,00 TRY"));
        press(approval, R.id.b_cancel);
        waitUntil(approval::isFinishing);
        returnResult(approval, summary);
        assertTrue(shows(summary, "İşlem iptal edildi."));
        // The bank refuses to carry out the cancelled transfer, should the app send it.
        java.lang.reflect.Field confirmed = summary.getClass().getDeclaredField("rootJsonObject");
        confirmed.setAccessible(true);
        JSONObject execute = (JSONObject) confirmed.get(summary);
        execute.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());
        JSONObject refused = new JSONObject(new ServiceClient().commonSecureServiceRequest(execute, summary));
        assertEquals("VERIBRANCH.MIDENTITY_TRANSACTION_NOT_APPROVED", refused.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Code"));
        // The 0.001 delta absorbs double rounding; the balance must not have moved after the
        // cancel.
        assertEquals(before, balance(menu), 0.001);

        // Second run through the same flow, this time approved, so the balance must drop by
        // exactly 25.
        summary = confirm(menu);
        approval = next(AstTransactionActivity.class);
        press(approval, R.id.b_approve);
        waitUntil(approval::isFinishing);
        returnResult(approval, summary);
        // Only waits for the success screen to start; the screen itself is not checked.
        next(OperationSucceedActivity.class);
        assertEquals(before - 25, balance(menu), 0.001);
    }

    /** Transfer to another account: a new beneficiary by IBAN, 25 TRY from the sender, confirmed. */
    private static Activity confirm(Activity menu) throws Exception {
        Activity screen = transferScreen(menu);
        // Waits until the beneficiary list holds at least one row before adding a new beneficiary.
        waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.ll_beneficiary_container)).getChildCount() > 0);
        Activity add = open(screen, R.id.bt_add_new_user);
        // Appending one character at a time fires the field's text watchers once per character, as
        // typing would.
        for (char c : "300001001234876543210001".toCharArray()) {
            ((EditText) add.findViewById(R.id.et_iban_no)).append(String.valueOf(c));
        }
        settle();
        ((CheckBox) add.findViewById(R.id.cb_save_beneficiary)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_short_name)).setText("Ayşe");
        add.findViewById(R.id.ll_next).performClick();
        waitUntil(add::isFinishing);
        // Hands the add screen's result back to the transfer screen, which then lists the new
        // beneficiary.
        returnResult(add, screen);
        settle();
        row(screen, SENDER).performClick();
        settle();
        ((EditText) screen.findViewById(R.id.f_amount_text).findViewById(R.id.et_payment_amount)).setText("25");
        ((Spinner) screen.findViewById(R.id.s_transfer_reason)).setSelection(3);
        settle();
        Activity summary = open(screen, R.id.ll_next);
        // The accept button is pressed only once it is shown, after the summary has loaded.
        waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        press(summary, R.id.bt_accept_send);
        return summary;
    }

    private static Activity transferScreen(Activity menu) throws Exception {
        return open(open(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
    }

    /** The sender's balance in the sender list of a new transfer screen. */
    private static double balance(Activity menu) throws Exception {
        View row = row(transferScreen(menu), SENDER);
        List<String> texts = new ArrayList<>();
        collectTexts(row, texts);
        // Takes the text right after the "Bakiye" label. For example "1.234,56 TL" keeps only
        // digits and commas, giving "1234,56", and the comma then becomes a point: 1234.56.
        return Double.parseDouble(texts.get(texts.indexOf("Bakiye") + 1).replaceAll("[^0-9,]", "").replace(",", "."));
    }

    private static View row(Activity screen, String number) throws Exception {
        ViewGroup list = screen.findViewById(R.id.ll_sender_container);
        // A one-slot array lets the lambda hand the found row out, because a lambda can capture
        // only effectively final locals.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                Object tag = list.getChildAt(i).getTag();
                if (tag instanceof JSONObject && ((JSONObject) tag).optString("Number").equals(number)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the view and opens the screen it starts (told who called it, for a result). */
    private static Activity open(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        // Polls until the tap has recorded a started intent; the assignment inside the condition
        // keeps that intent.
        waitUntil(() -> (started[0] = shadowOf(on).getNextStartedActivity()) != null);
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started[0]);
        // Sets the calling activity so the new screen can return a result to the one that opened
        // it.
        shadowOf(controller.get()).setCallingActivity(on.getComponentName());
        // setup takes the screen through create, start and resume, and window focus is then given
        // to it.
        Activity activity = controller.setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    private static void settle() {
        // Runs the main-looper tasks due within the next two seconds of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
