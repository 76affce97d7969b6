/*
 * Robolectric tests for the toll screens: loading an OGS tag from the payments menu, and managing
 * HGS and OGS tags from the my-payments section of the left menu. Each test logs in, walks the
 * screens by tapping views and taking the next started activity, then reopens a list or detail
 * screen to read what the earlier steps changed. hgsMenu is the shared path into the HGS tag's
 * popup menu. Popup entries are reached through the latest popup window the application shadow
 * recorded, and dialogs through the latest shown dialog. Several steps wait on a condition because
 * the screens fill or finish after background work.
 */
package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.leftMenu;
import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.TestApp.visibleTexts;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.returnResult;
import static org.robolectric.Shadows.shadowOf;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static com.ralvaza.ziraatmobil.pay.PayFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.ChooseNewAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountOperationSuccessfull;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenDemandDepositAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.ChooseMyPaymentsActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSCancelActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSChooseInstructionSourceActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSDetailsActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSInstructionUpdateActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSPassegeInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSPlateLicenceUpdateActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSDetailsActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionAddActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionAddOperationSuccedActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionAddSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSPassegeInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSPaymentInformation;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionCancelActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInstructionListActivity;
import com.ralvaza.ziraatmobil.TestApp;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OGS load and the HGS and OGS toll accounts. */
@RunWith(RobolectricTestRunner.class)
public class TollTest {

    /**
     * Reaches my payments through the left menu rather than the payments tiles. It is called again
     * whenever a list is reread, so the screen it returns loads fresh data.
     */
    private static ChooseMyPaymentsActivity myPayments(MainMenuActivity menu) throws Exception {
        leftMenu(menu, R.id.rl_my_payments);
        return next(ChooseMyPaymentsActivity.class);
    }

    /** 150 TL loaded onto the OGS tag from the account; the tag's balance shows it. */
    @Test
    public void ogsTagIsLoaded() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(PayFlow.payments(menu), R.id.rl_ogs_payment);
        OgsPaymentActivity ogs = next(OgsPaymentActivity.class);
        pick(ogs, R.id.ll_tag_list_container, "5500123456");
        TabHost source = ogs.findViewById(R.id.tabhost_account);
        source.setCurrentTab(1); // the cards' tab lists the customer's card
        // The card row only has to be present; the payment itself is made from the account, so the
        // first tab is selected again before the account is picked.
        row(ogs, R.id.ll_card_list_container, "5400 1234 1234 5678");
        source.setCurrentTab(0);
        pick(ogs, R.id.ll_account_list_container, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        type(ogs, R.id.et_payment_amount, "150");
        // The summary must show the typed amount as 150,00 TRY before payment.
        PayFlow.confirm(ogs, OgsPaymentSummaryActivity.class, R.id.btn_pay, "150,00 TRY");

        tap(myPayments(menu), R.id.rl_ogs_informations);
        OGSInformationActivity info = next(OGSInformationActivity.class);
        // The tag's row must now show 185,00 TRY, which matches a previous tag balance of 35,00
        // plus the 150,00 loaded.
        assertTrue(texts(row(info, R.id.ll_ogs_container, "Etiket No: 5500123456")).contains("185,00 TRY"));
    }

    /** Opens the HGS information, then the tag's details and its menu, and taps the menu entry. */
    private static HGSDetailsActivity hgsMenu(MainMenuActivity menu, int entry) throws Exception {
        tap(myPayments(menu), R.id.rl_hgs_informations);
        HGSInformationActivity info = next(HGSInformationActivity.class);
        pick(info, R.id.ll_hgs_container, "HGS Etiket no: 1234500001");
        HGSDetailsActivity details = next(HGSDetailsActivity.class);
        // The details screen is settled before Next is tapped, so the menu opens on a fully loaded
        // screen.
        PayFlow.settle(details);
        tap(details, R.id.ll_next);
        // The menu is a PopupWindow rather than an activity or dialog, so its entry is found in
        // the latest popup window the shadowed application recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        // The details screen is returned so that a form opened from the menu can hand its result
        // back to it.
        return details;
    }

    /** The HGS tag's plate and licence are updated from its menu and the list shows the new plate;
     *  the tag cancelled with a reason leaves the list. */
    @Test
    public void hgsPlateUpdateAndCancel() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        HGSDetailsActivity details = hgsMenu(menu, R.id.rl_update_plate);
        HGSPlateLicenceUpdateActivity update = next(HGSPlateLicenceUpdateActivity.class);
        tap(update, R.id.ll_plate_num_fake);
        type(update, R.id.et_plate_num1, "34");
        type(update, R.id.et_plate_num2, "KL");
        type(update, R.id.et_plate_num3, "789");
        type(update, R.id.et_licence, "CD654321");
        tap(update, R.id.b_approve);
        // Waiting until the form is finishing means the update went through before its result is
        // handed back.
        TestApp.waitUntil(update::isFinishing);
        returnResult(update, details);

        tap(myPayments(menu), R.id.rl_hgs_informations);
        // The plate is listed without spaces, built from the three typed parts 34, KL and 789.
        row(next(HGSInformationActivity.class), R.id.ll_hgs_container, "Plaka No: 34KL789");

        hgsMenu(menu, R.id.rl_remove_hgs);
        HGSCancelActivity cancel = next(HGSCancelActivity.class);
        PayFlow.choose(cancel, R.id.s_cancel_reason, "Araç Satıldı");
        tap(cancel, R.id.b_approve);
        TestApp.waitUntil(cancel::isFinishing);
        tap(myPayments(menu), R.id.rl_hgs_informations);
        HGSInformationActivity empty = next(HGSInformationActivity.class);
        // The empty list is checked only after a dialog with text appears, so the check cannot
        // pass just because the list has not loaded yet.
        TestApp.waitUntil(() -> !TestApp.dialogText().isEmpty());
        assertTrue(texts(empty.findViewById(R.id.ll_hgs_container)).isEmpty());
    }

    /** The HGS instruction moved to a second TRY account of the branch (1234-12345678-7, opened
     *  first) keeps that account when it is updated again without picking a source. */
    @Test
    public void hgsInstructionUpdateKeepsItsAccount() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        leftMenu(menu, R.id.rl_my_accounts);
        tap(next(MyAccountsActivity.class), R.id.btn_new_account);
        tap(next(ChooseNewAccountActivity.class), R.id.rl_new_demand_deposit_account);
        OpenDemandDepositAccountActivity open = next(OpenDemandDepositAccountActivity.class);
        TestApp.waitUntil(() -> open.findViewById(R.id.rl_try_currency).isShown());
        tap(open, R.id.rl_try_currency);
        tap(next(OpenDemandDepositAccountSummaryActivity.class), R.id.bt_close_open_time_apply);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        tap(next(OpenDemandDepositAccountOperationSuccessfull.class), R.id.bt_back_to_index);
        // The success screen's back button starts a new main menu, and that menu replaces the old
        // one for the rest of the test.
        menu = next(MainMenuActivity.class);

        HGSDetailsActivity details = hgsMenu(menu, R.id.rl_update_instruction);
        HGSInstructionUpdateActivity update = next(HGSInstructionUpdateActivity.class);
        tap(update, R.id.btn_choose_payment_source);
        HGSChooseInstructionSourceActivity source = next(HGSChooseInstructionSourceActivity.class);
        // The source list writes the new account with spaced separators, unlike the unspaced form
        // used on the details screen.
        PayFlow.pickInList(source, R.id.ll_deposit_account, "Hesap No: 1234 - 12345678 - 7");
        returnResult(source, update);
        tap(update, R.id.b_approve);
        TestApp.waitUntil(update::isFinishing);
        returnResult(update, details);

        // The second update goes through the menu again and approves without opening the payment
        // source, so it must keep the account chosen before.
        hgsMenu(menu, R.id.rl_update_instruction);
        HGSInstructionUpdateActivity again = next(HGSInstructionUpdateActivity.class);
        tap(again, R.id.b_approve);
        TestApp.waitUntil(again::isFinishing);
        tap(myPayments(menu), R.id.rl_hgs_informations);
        pick(next(HGSInformationActivity.class), R.id.ll_hgs_container, "HGS Etiket no: 1234500001");
        // The details must still name the second account after the update with no source picked.
        PayFlow.shows(next(HGSDetailsActivity.class), "Hesap No: 1234-12345678-7");
    }

    /** The HGS tag's details show the paying account of its instruction; its passages, with the
     *  dates applied unpicked, keep the month-back start the screen showed. */
    @Test
    public void hgsAccountAndPassageDates() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(myPayments(menu), R.id.rl_hgs_informations);
        pick(next(HGSInformationActivity.class), R.id.ll_hgs_container, "HGS Etiket no: 1234500001");
        HGSDetailsActivity details = next(HGSDetailsActivity.class);
        PayFlow.shows(details, "Hesap No: 1234-12345678-1");

        tap(details, R.id.rl_transition_info);
        HGSPassegeInformationActivity passages = next(HGSPassegeInformationActivity.class);
        // Next is tapped before the change-date button, so the date fields are filled with what
        // the screen first showed.
        tap(passages, R.id.ll_next);
        tap(passages, R.id.btnChangeDate);
        Calendar start = Calendar.getInstance();
        // Calendar.add moves back one calendar month and clamps the day to the shorter month's
        // last day when needed.
        start.add(Calendar.MONTH, -1);
        // Locale.US keeps the formatted digits ASCII, so the text matches the field exactly.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(start.getTime()),
                ((EditText) passages.findViewById(R.id.et_date1)).getText().toString());
    }

    /** The OGS tag's details show no instruction; an instruction to load 100 TL from the account
     *  is added and the tag's details then list it, and open its payments and passages. */
    @Test
    public void ogsInstructionIsAdded() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        tap(myPayments(menu), R.id.rl_ogs_informations);
        pick(next(OGSInformationActivity.class), R.id.ll_ogs_container, "Etiket No: 5500123456");
        OGSDetailsActivity details = next(OGSDetailsActivity.class);
        // The instruction row appears only after the details have loaded and show that the tag has
        // no instruction.
        TestApp.waitUntil(() -> details.findViewById(R.id.rl_ogs_instruction).isShown());
        tap(details, R.id.rl_ogs_instruction);
        OGSInstructionAddActivity add = next(OGSInstructionAddActivity.class);
        PayFlow.choose(add, R.id.s_credit_count_list, "100");
        PayFlow.pickInList(add, R.id.dalv_account_list, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        tap(add, R.id.ll_next);
        OGSInstructionAddSummaryActivity summary = next(OGSInstructionAddSummaryActivity.class);
        tap(summary, R.id.btn_accept_send);
        // Taking the success activity is itself the check that the instruction was added.
        next(OGSInstructionAddOperationSuccedActivity.class);

        tap(myPayments(menu), R.id.rl_ogs_informations);
        pick(next(OGSInformationActivity.class), R.id.ll_ogs_container, "Etiket No: 5500123456");
        OGSDetailsActivity again = next(OGSDetailsActivity.class);
        // With an instruction in place, the details now show the row for the tag's instructions.
        TestApp.waitUntil(() -> again.findViewById(R.id.rl_my_instructions).isShown());

        // The tag's payments and passages as seeded.
        tap(again, R.id.rl_payment_info);
        PayFlow.shows(next(OGSPaymentInformation.class), "Fiş No: 44100231");
        tap(again, R.id.rl_transition_info);
        OGSPassegeInformationActivity passages = next(OGSPassegeInformationActivity.class);
        // The passages load after the screen opens, so the test waits until a seeded toll place is
        // shown.
        TestApp.waitUntil(() -> visibleTexts(passages).toString().contains("Ankara Gişeleri"));

        // The instruction is cancelled from the list's menu, opened by the title bar's button.
        tap(again, R.id.rl_my_instructions);
        OGSInstructionListActivity list = next(OGSInstructionListActivity.class);
        pick(list, R.id.ll_ogs_container, "100,00 TRY");
        // Once an instruction row is picked, the title bar's button must be shown, because it is
        // the only way into the list's menu.
        assertTrue(list.findViewById(R.id.tv_next).isShown());
        tap(list, R.id.tv_next);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_instruction_cancel).performClick();
        tap(next(OGSInstructionCancelActivity.class), R.id.bt_ok);
        // Cancelling ends on the same success activity class that adding the instruction uses.
        next(OGSInstructionAddOperationSuccedActivity.class);
    }
}
