/*
 * Robolectric tests of standing payment orders: listing them, cancelling one, adding a new one and
 * moving one to another account. `orders` reaches the order list from the main menu each time, so
 * each check reads a freshly opened list after the action. Actions on one order go through its
 * detail screen's popup menu (`menuItem`). `addOrder` fills the new-order screens up to the
 * summary's approval but waits for no outcome. Its caller then expects either the success screen
 * or the refusal dialog.
 */
package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.leftMenu;
import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickInList;
import static com.ralvaza.ziraatmobil.pay.PayFlow.returnResult;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static com.ralvaza.ziraatmobil.pay.PayFlow.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewPaymentDirectionActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionCancelActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionChooseBillerActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionChooseBillerTypeActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionChoosePaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionDetailActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionListActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionPaymentOperationSuccedActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionPaymentSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionUpdateActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionUpdateCancelOperationSuccedActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.ChooseMyPaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Standing orders. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {

    /** My payments -> standing-order bills -> the orders. */
    private static DirectionActivity orders(MainMenuActivity menu) throws Exception {
        // The route goes through the left menu's "my payments" entry, then the standing-order
        // bills screen, whose button leads on to the order list.
        leftMenu(menu, R.id.rl_my_payments);
        tap(next(ChooseMyPaymentsActivity.class), R.id.rl_direction_payment);
        DirectionListActivity bills = next(DirectionListActivity.class);
        tap(bills, R.id.b_directions);
        return next(DirectionActivity.class);
    }

    /** Opens the detail screen's menu and taps its entry. */
    private static void menuItem(DirectionDetailActivity detail, int id) throws Exception {
        // `tv_next` on the detail screen opens a popup menu rather than moving on.
        tap(detail, R.id.tv_next);
        // The application shadow gives the most recently shown popup, which is the one the tap
        // just opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The entry is clicked inside the popup's content view, because it is not part of the
        // activity's own layout.
        popup.getContentView().findViewById(id).performClick();
    }

    /** The active orders are listed, the cancelled one is not. */
    @Test
    public void activeOrdersAreListed() throws Exception {
        DirectionActivity orders = orders(PayFlow.login());
        // Waiting for an active order proves the list has loaded before the absence check.
        row(orders, R.id.ll_order_list, "İstanbul Gaz Dağıtım");
        // The cancelled order's biller text must appear nowhere in the list.
        assertFalse(texts(orders.findViewById(R.id.ll_order_list)).contains("Dijital TV"));
    }

    /** An order cancelled from its detail screen leaves the list of active orders. */
    @Test
    public void cancelledOrderLeavesTheList() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        pick(orders(menu), R.id.ll_order_list, "Türk Telekom");
        DirectionDetailActivity detail = next(DirectionDetailActivity.class);
        // The cancel entry of the popup leads to a confirmation screen, and its button does the
        // cancelling.
        menuItem(detail, R.id.rl_instruction_cancel);
        DirectionCancelActivity cancel = next(DirectionCancelActivity.class);
        tap(cancel, R.id.btn_direction_cancel);
        next(DirectionUpdateCancelOperationSuccedActivity.class);

        // The list is reopened and waited on through a remaining order, so the absence check runs
        // on loaded rows.
        DirectionActivity again = orders(menu);
        row(again, R.id.ll_order_list, "İstanbul Gaz Dağıtım");
        assertFalse(texts(again.findViewById(R.id.ll_order_list)).contains("Türk Telekom"));
    }

    /** Fills the new-order screens for an electricity subscriber paid from the account, up to the
     *  summary's approval. */
    private static void addOrder(DirectionActivity orders, String subscriberNo) throws Exception {
        tap(orders, R.id.b_new_direction);
        AddNewPaymentDirectionActivity add = next(AddNewPaymentDirectionActivity.class);
        // The biller-type chooser returns its choice as an activity result. `returnResult`
        // delivers it by hand, since Robolectric does not.
        tap(add, R.id.bt_choose_biller_type);
        DirectionChooseBillerTypeActivity types = next(DirectionChooseBillerTypeActivity.class);
        pickInList(types, R.id.lv_biller_types, "Elektrik");
        returnResult(types, add);
        // The new-order screen opens the biller chooser by itself once it gets the type, so no tap
        // comes before this.
        DirectionChooseBillerActivity billers = next(DirectionChooseBillerActivity.class);
        // The entry is matched by its exact text, double space included.
        pickInList(billers, R.id.lv_billers, "Boğaziçi Elektrik  Boğaziçi Elektrik");
        // The chooser sets its result as it finishes, so the result is read only once it is
        // finishing.
        com.ralvaza.ziraatmobil.TestApp.waitUntil(billers::isFinishing);
        returnResult(billers, add);
        type(add, R.id.et_subscriber_no, subscriberNo);
        tap(add, R.id.ll_next);
        DirectionChoosePaymentActivity payment = next(DirectionChoosePaymentActivity.class);
        // The paying account is chosen on a separate screen, by the same account-row text the
        // other payment tests use.
        pickInList(payment, R.id.ll_deposit_account, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        tap(payment, R.id.ll_next);
        // Approving the summary ends the helper, which leaves the outcome to the caller.
        tap(next(DirectionPaymentSummaryActivity.class), R.id.bt_accept_send);
    }

    /** A new order for an electricity subscriber, paid from the account, is listed afterwards;
     *  a second order for the same subscriber is refused by the bank. */
    @Test
    public void addedOrderIsListed() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        addOrder(orders(menu), "2233445566");
        // The first order for the subscriber succeeds.
        next(DirectionPaymentOperationSuccedActivity.class);
        // The new order is found by its biller name, and its row must also show the subscriber
        // number.
        assertTrue(texts(row(orders(menu), R.id.ll_order_list, "Boğaziçi Elektrik")).contains("2233445566"));

        // A second order for the same subscriber goes through the same screens.
        addOrder(orders(menu), "2233445566");
        // This time the bank's answer comes as a dialog, and its refusal text is waited for
        // instead of a success screen.
        com.ralvaza.ziraatmobil.TestApp.waitUntil(() -> com.ralvaza.ziraatmobil.TestApp.dialogText()
                .contains("Bu abone için zaten aktif bir ödeme talimatınız bulunmaktadır."));
    }

    /** The detail of an order lists its subscriber's waiting bill; the order, moved to
     *  the TRY account, shows that account afterwards. */
    @Test
    public void orderDetailBillsAndUpdate() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        pick(orders(menu), R.id.ll_order_list, "Türk Telekom");
        DirectionDetailActivity detail = next(DirectionDetailActivity.class);
        // The detail screen lists the subscriber's waiting bill, which is waited for by its
        // amount.
        row(detail, R.id.ll_direction_list, "64,00 TRY");
        menuItem(detail, R.id.rl_instruction_update);
        DirectionUpdateActivity update = next(DirectionUpdateActivity.class);
        // The new paying account is picked from the update screen's account list.
        pickInList(update, R.id.dalv_account_list, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        // On the update screen this button confirms the change.
        tap(update, R.id.btn_direction_cancel);
        // Cancel and update share one success screen.
        next(DirectionUpdateCancelOperationSuccedActivity.class);

        pick(orders(menu), R.id.ll_order_list, "Türk Telekom");
        DirectionDetailActivity again = next(DirectionDetailActivity.class);
        // The detail shows the account number in its dashed form, not in the spaced form
        // `ACCOUNT_ROW` uses.
        assertTrue(com.ralvaza.ziraatmobil.TestApp.visibleTexts(again).contains("1234-12345678-1"));
    }
}
