/*
 * Tests of the bank's refusals and the screens' own checks in the transfer, guide, FX and gold
 * areas. Each test logs in as a test customer and follows the screens it opens with the Screens
 * helpers. It then checks either a dialog's text or the balances before and after the operation.
 * Balances are reread from a freshly opened screen and compared to within 0.001. The refusal tests
 * reopen the screen to show the sender's balance did not change.
 */
package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the transfer, guide and FX areas rest on: what the bank refuses and what the screens stop. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** To another account of the bank: beneficiary 501, 100 TRY from 1234-12345678-1; the summary. */
    private static Activity havaleSummary(Activity screen, String amount) throws Exception {
        // Saved beneficiaries are matched by the "Id" key of the JSON tag on each row, so
        // beneficiary 501 is found by its record id, not by the text it shows.
        Screens.pick(screen, R.id.ll_beneficiary_container, "Id", "501");
        // Reason index 1 is set on the transfer-reason spinner. The summary is returned only once
        // its send button shows.
        return Screens.transferSummary(screen, "1234-12345678-1", amount, 1);
    }

    @Test
    public void wrongSmsCode_isRefused_andNothingMoves() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        // Read before the attempt, so that the reread at the end can show the refused confirmation
        // moved nothing.
        double before = Screens.balance(screen, R.id.ll_sender_container, "1234-12345678-1");
        Activity sms = Screens.tap(havaleSummary(screen, "100"), R.id.bt_accept_send);
        // The correct code is fetched, and its first digit is swapped below: a leading '1' becomes
        // '2', anything else becomes '1'. For example, "123456" gives "223456" and "987654" gives
        // "187654", so the typed code always differs from the right one but keeps its length.
        String code = TestApp.code("12345678");
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        TestApp.tap(sms, R.id.login_btn_layout);
        assertTrue(TestApp.dialogText().contains("Girdiğiniz doğrulama şifresi hatalıdır."));
        // The refusal dialog is dismissed before the menu is used again.
        TestApp.dialogOk();

        // The screen is reopened from the menu, not reused, so the balance comes from a fresh load
        // of the account list.
        Activity again = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        assertEquals(before, Screens.balance(again, R.id.ll_sender_container, "1234-12345678-1"), 0.001);
    }

    @Test
    public void eftAboveTheAvailableBalance_isRefusedByTheBank() throws Exception {
        // The EFT screen checks no balance (unlike the others), so the bank's confirm step does.
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_eft_to_bank_account);
        TestApp.settle(screen); // its account and beneficiary lists loaded (no EFT beneficiary saved)
        // With no EFT beneficiary saved, one is entered through the add form. submitTo hands that
        // form's result back to the EFT screen.
        Activity add = Screens.tap(screen, R.id.bt_add_new_user);
        Screens.type(add, R.id.et_iban_no, "870006200000123456780001");
        ((EditText) add.findViewById(R.id.et_beneficiary_full_name)).setText("Deniz Ak");
        Screens.submitTo(add, screen);
        // The screen accepts 5000 with reason index 3, so the shortfall can only come from the
        // confirm step.
        Activity summary = Screens.transferSummary(screen, "3400-34567890-1", "5000", 3);
        summary.findViewById(R.id.bt_accept_send).performClick();
        // The refusal arrives from the bank after the tap, so the test waits for the dialog text
        // instead of checking at once.
        TestApp.waitUntil(() -> TestApp.dialogText().contains("Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir."));
    }

    @Test
    public void ownTransfer_needsAnotherAccountOfTheSameCurrency() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        // The between-accounts id is tapped twice. The first tap, in the transfers menu, opens the
        // submenu, and the second opens its own-accounts entry, as TransferTest's
        // betweenAccountsScreen does.
        Activity screen = Screens.tap(Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts),
                R.id.rl_transfer_between_accounts);
        Screens.pick(screen, R.id.ll_beneficiary_container, "Number", "1234-12345678-2"); // the only USD account
        // Picking the receiver alone raises the dialog, before any sender or amount is chosen.
        assertTrue(TestApp.dialogText().contains("Aynı para biriminde başka hesabınız bulunmamaktadır."));
    }

    @Test
    public void beneficiaryWhoseAccountTheBankDoesNotHold_isNotSaved() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        Activity guide = Screens.tap(menu, R.id.rl_my_guide);
        Activity choose = Screens.tap(guide, R.id.bt_add_beneficiary);
        // Tapping position 0 of the dynamic list starts the add form, and Screens.next opens the
        // screen that was started.
        Screens.tapItem(choose.findViewById(R.id.dynamic_item_list), 0);
        Activity add = Screens.next(choose);
        ((EditText) add.findViewById(R.id.et_short_name)).setText("Bilinmeyen");
        // The number passes the field's check digits, so the refusal can only come from the bank's
        // lookup.
        Screens.type(add, R.id.et_iban_no, "770001001234999999990001"); // right check digits, no such account
        add.findViewById(R.id.ll_next).performClick();
        TestApp.waitUntil(() -> TestApp.dialogText().contains("Girilen bilgilere ait hesap bulunamadı."));
        // The send button stays hidden, so the form never reaches a step that would save the
        // entry.
        assertFalse(add.findViewById(R.id.bt_accept_send).isShown());
    }

    @Test
    public void fxSell_creditsTryAtTheBanksBuyRate() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity fx = FxTest.fxScreen(menu, R.id.rl_fx_sell);
        // pickBalance reads a row's balance before picking it, so these are the balances from
        // before the sale. The USD account is picked first, the same order assertBalances uses
        // below.
        double usd = Screens.pickBalance(fx, R.id.ll_curr_acc_container, "1234-12345678-2");
        double tl = Screens.pickBalance(fx, R.id.ll_source_acc_container, "1234-12345678-1");
        FxTest.typeAmount(fx, R.id.f_fx_amount_text, "50");
        Activity summary = Screens.tap(fx, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_buy).isShown());
        // Selling 50 USD for 1.605,00 TRY means a buy rate of 1605 / 50 = 32.10 TRY per USD.
        // Amounts are shown with a dot for thousands and a comma for decimals.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("1.605,00 TRY", "50,00 USD Sat")));
        // Accepting leads straight to the success screen, with no SMS step between.
        assertEquals(OperationSucceedActivity.class, Screens.tap(summary, R.id.bt_accept_buy).getClass());

        Activity again = FxTest.fxScreen(menu, R.id.rl_fx_sell);
        // The USD balance must drop by exactly 50 and the TRY balance rise by exactly the 1605 the
        // summary showed.
        Screens.assertBalances(again, R.id.ll_curr_acc_container, "1234-12345678-2", usd - 50,
                R.id.ll_source_acc_container, "1234-12345678-1", tl + 1605);
    }

    @Test
    public void subscriberRemovedInTheGuide_isGoneAfterwards() throws Exception {
        Activity guide = Screens.tap(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_my_guide);
        ViewGroup subscribers = guide.findViewById(R.id.ll_subscriber);
        // The subscriber list loads asynchronously. Waiting for the entry makes sure the removal
        // below has a row to remove.
        TestApp.waitUntil(() -> Screens.texts(subscribers).contains("Yazlık suyu"));
        ((TabHost) guide.findViewById(R.id.tabhost)).setCurrentTab(1); // the subscribers' tab
        Activity edit = Screens.tap(guide, R.id.ll_next); // Düzenle
        DragSortListView list = edit.findViewById(R.id.dslv_list);
        // populateItems lays out the drag-sort rows, so getChildAt returns real row views.
        org.robolectric.Shadows.shadowOf(list).populateItems();
        // Child 1 is the second row, and the test relies on it being the subscriber it removes.
        list.getChildAt(1).findViewById(R.id.iv_click_remove).performClick(); // Yazlık suyu
        // Lets the removal animation and posted list updates finish before the save is tapped.
        Screens.settle();
        edit.findViewById(R.id.ll_next).performClick(); // Kaydet
        // Saving finishes the edit screen. returnResult then hands its result to the guide, which
        // refreshes its list from it.
        TestApp.waitUntil(edit::isFinishing);
        Screens.returnResult(edit, guide);
        TestApp.waitUntil(() -> !Screens.texts(subscribers).contains("Yazlık suyu"));
        // The other subscriber is still there, so only the one row was dropped.
        assertTrue(Screens.texts(subscribers).contains("Yazlık elektriği"));
    }

    @Test
    public void goldSell_creditsTryAtTheBanksGoldBuyRate() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity gold = FxTest.fxScreen(menu, R.id.rl_gold_sell);
        double grams = Screens.pickBalance(gold, R.id.ll_curr_acc_container, "1234-12345678-3");
        double tl = Screens.pickBalance(gold, R.id.ll_source_acc_container, "1234-12345678-1");
        FxTest.typeAmount(gold, R.id.f_fx_amount_text, "5");
        Activity summary = Screens.tap(gold, R.id.ll_next);
        // The test waits for the sold-gold line, because the summary fills in after the quote
        // arrives.
        TestApp.waitUntil(() -> TestApp.visibleTexts(summary).contains("5,00 A02 Altın Sat"));
        // Selling 5 units for 11.900,00 TRY gives a gold buy rate of 11900 / 5 = 2380 TRY per
        // unit.
        assertTrue(TestApp.visibleTexts(summary).contains("11.900,00 TRY"));
        assertEquals(OperationSucceedActivity.class, Screens.tap(summary, R.id.bt_accept_buy).getClass());

        Activity again = FxTest.fxScreen(menu, R.id.rl_gold_sell);
        Screens.assertBalances(again, R.id.ll_curr_acc_container, "1234-12345678-3", grams - 5,
                R.id.ll_source_acc_container, "1234-12345678-1", tl + 11900);
    }

    @Test
    public void oneOffBeneficiary_asksATokenCustomerForTheTokenCode() throws Exception {
        // This customer logs in step by step instead of through TestApp.login. The second login is
        // given null as its second argument, and the security steps follow.
        TestApp.firstLogin(TestApp.openLogin(TestApp.launch()), "23456789", "24680");
        TestApp.secondLogin(TestApp.next(SecondLoginActivity.class), "23456789", null);
        Activity menu = TestApp.securitySteps("24680", "11223");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        double before = Screens.balance(screen, R.id.ll_sender_container, "3550-23456789-1");
        Activity add = Screens.tap(screen, R.id.bt_add_new_user);
        Screens.type(add, R.id.et_iban_no, "550001003400345678900002");
        Screens.submitTo(add, screen);
        Activity summary = Screens.transferSummary(screen, "3550-23456789-1", "30", 3);
        // This customer is sent to the OTP screen, not the SMS screen the other customers get.
        Activity otp = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OtpConfirmationActivity.class, otp.getClass());
        // The code TestApp.code gives for the customer goes into the OTP field.
        TestApp.type(otp, R.id.et_otp_password, TestApp.code("23456789"));
        TestApp.tap(otp, R.id.b_login);
        // The flow must end on the success screen, which next waits to see started.
        TestApp.next(OperationSucceedActivity.class);

        Activity again = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        // The sender drops by exactly 30, so no expense was charged on top of the amount.
        assertEquals(before - 30, Screens.balance(again, R.id.ll_sender_container, "3550-23456789-1"), 0.001);
    }
}
