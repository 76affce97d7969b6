package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferBetweenAccountsActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** TRF jobs: money transfers through the transfer menus, checked in the next account list. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /** Main menu → Para Transferleri → Hesaplarım Arası → Vadesiz Hesaplarım Arası. */
    private static Activity ownAccountsScreen(Activity menu) throws Exception {
        Activity choose = Screens.tap(menu, R.id.rl_money_transfers);
        Activity virman = Screens.tap(choose, R.id.rl_transfer_between_accounts);
        Activity screen = Screens.tap(virman, R.id.rl_transfer_between_accounts);
        assertEquals(TransferBetweenAccountsActivity.class, screen.getClass());
        return screen;
    }

    /** The balance an account row of the own-accounts screen shows. */
    private static double balanceOf(Activity screen, String number) throws Exception {
        ViewGroup list = screen.findViewById(R.id.ll_beneficiary_container);
        TestApp.waitUntil(() -> Screens.row(list, "Number", number) != null);
        return Screens.amountAfter(Screens.row(list, "Number", number), "Bakiye");
    }

    @Test
    public void trf1_betweenOwnAccounts_movesTheAmountFromSenderToReceiver() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        Activity screen = ownAccountsScreen(menu);
        double sender = balanceOf(screen, "3400-34567890-2");
        double receiver = balanceOf(screen, "3400-34567890-1");
        Screens.pick(screen, R.id.ll_beneficiary_container, "Number", "3400-34567890-1");
        Screens.pick(screen, R.id.ll_sender_container, "Number", "3400-34567890-2");
        Screens.amount(screen, R.id.f_amount_text, "250");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).contains("250,00 TRY Gönder"));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = ownAccountsScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(sender - 250, balanceOf(again, "3400-34567890-2"), 0.001);
        assertEquals(receiver + 250, balanceOf(again, "3400-34567890-1"), 0.001);
    }

    /** The balance a row of the sender list shows. */
    private static double senderBalance(Activity screen, String number) throws Exception {
        ViewGroup list = screen.findViewById(R.id.ll_sender_container);
        TestApp.waitUntil(() -> Screens.row(list, "Number", number) != null);
        return Screens.amountAfter(Screens.row(list, "Number", number), "Bakiye");
    }

    @Test
    public void trf2_toAnotherAccountOfTheBank_withSmsConfirmation() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        double sender = senderBalance(screen, "1234-12345678-1");
        Screens.pick(screen, R.id.ll_beneficiary_container, "Id", "501");
        Screens.pick(screen, R.id.ll_sender_container, "Number", "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "100");
        ((Spinner) screen.findViewById(R.id.s_transfer_reason)).setSelection(1);
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Fatma Yılmaz ", "Hesap No: 1234 - 87654321 - 1", "100,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(SmsConfirmationActivity.class, sms.getClass());
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        assertEquals(sender - 100, senderBalance(again, "1234-12345678-1"), 0.001);
    }

    @Test
    public void trf3_eftToAnotherBank_debitsAmountAndExpense() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_eft_to_bank_account);
        double sender = senderBalance(screen, "1234-12345678-1");
        Screens.pick(screen, R.id.ll_beneficiary_container, "Id", "502");
        Screens.pick(screen, R.id.ll_sender_container, "Number", "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "400");
        ((Spinner) screen.findViewById(R.id.s_transfer_reason)).setSelection(0);
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Iban No: TR550010009999999999999001", "EFT Tarihi",
                "400,00 TRY", "4,75 TRY")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers), R.id.rl_eft_to_bank_account);
        assertEquals(sender - 404.75, senderBalance(again, "1234-12345678-1"), 0.001);
    }

    @Test
    public void trf4_oneOffBeneficiaryByIban_isCreditedAndSaved() throws Exception {
        double receiver = balanceOf(ownAccountsScreen(TestApp.login("34567890", "86420", "qwe456")), "3400-34567890-2");
        Activity screen = Screens.tap(Screens.tap(TestApp.login("12345678", "13579", "abc123"), R.id.rl_money_transfers),
                R.id.rl_transfer_to_other_account);
        TestApp.waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.ll_beneficiary_container)).getChildCount() > 0);
        Activity add = Screens.tap(screen, R.id.bt_add_new_user);
        Screens.type(add, R.id.et_iban_no, "550001003400345678900002");
        ((CheckBox) add.findViewById(R.id.cb_save_beneficiary)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_short_name)).setText("Zeynep");
        add.findViewById(R.id.ll_next).performClick();
        TestApp.waitUntil(add::isFinishing);
        Screens.returnResult(add, screen);
        // The new beneficiary is selected by itself; the holder's name came from the bank.
        Screens.pick(screen, R.id.ll_sender_container, "Number", "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "50");
        ((Spinner) screen.findViewById(R.id.s_transfer_reason)).setSelection(3);
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Zeynep Kaya ", "Hesap No: 3400-34567890-0002", "50,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());
        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers),
                R.id.rl_transfer_to_other_account);
        ViewGroup saved = again.findViewById(R.id.ll_beneficiary_container);
        TestApp.waitUntil(() -> Screens.row(saved, "Nick", "Zeynep") != null);
        // The receiver, a customer of the bank, sees the amount in her account.
        assertEquals(receiver + 50, balanceOf(ownAccountsScreen(TestApp.login("34567890", "86420", "qwe456")), "3400-34567890-2"), 0.001);
    }

    @Test
    public void trf5_toAMobileNumber_debitsAmountAndExpense() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        double before = balanceOf(ownAccountsScreen(menu), "3400-34567890-2");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_send_mony_to_mobile);
        Screens.type(screen, R.id.et_telnumber, "5321112233");
        ((EditText) screen.findViewById(R.id.et_tckimlik)).setText("10000000146");
        screen.findViewById(R.id.btn_ok).performClick();
        Screens.settle();
        ListView accounts = screen.findViewById(R.id.dalv_account_list);
        TestApp.waitUntil(() -> accounts.getCount() > 0);
        Screens.settle();
        Screens.tapItemShowing(accounts, "Hesap No: 3400 - 34567890 - 2");
        Screens.amount(screen, R.id.f_amount_text, "75");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> TestApp.visibleTexts(summary).contains("2,50 TRY"));
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("TCKN: 10000000146", "(532) 111-2233", "75,00 TRY Gönder")));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());
        assertEquals(before - 77.5, balanceOf(ownAccountsScreen(Screens.tap(done, R.id.bt_back_to_index)), "3400-34567890-2"), 0.001);
    }

    /** Main menu → Para Transferleri → Hesaplarım Arası → Vadeli Hesaba Para Yatır. */
    private static Activity investScreen(Activity menu) throws Exception {
        Activity virman = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts);
        return Screens.tap(virman, R.id.rl_invest_time_account);
    }

    @Test
    public void trf6_investIntoATimeDeposit_movesTheAmountIntoIt() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = investScreen(menu);
        ListView deposits = screen.findViewById(R.id.italv_account_list);
        double deposit = Screens.listedBalance(deposits, "1234-12345678-4");
        Screens.tapItemShowing(deposits, "Hesap No: 1234 - 12345678 - 4");
        ListView senders = screen.findViewById(R.id.dalv_account_list);
        double sender = Screens.listedBalance(senders, "1234-12345678-1");
        Screens.tapItemShowing(senders, "Hesap No: 1234 - 12345678 - 1");
        Screens.amount(screen, R.id.f_amount_text, "1000");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 1234 - 12345678 - 4", "1.000,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.code("12345678"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = investScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(deposit + 1000, Screens.listedBalance(again.findViewById(R.id.italv_account_list), "1234-12345678-4"), 0.001);
        Screens.tapItemShowing(again.findViewById(R.id.italv_account_list), "Hesap No: 1234 - 12345678 - 4");
        assertEquals(sender - 1000, Screens.listedBalance(again.findViewById(R.id.dalv_account_list), "1234-12345678-1"), 0.001);
    }

    /** Main menu → Para Transferleri → Hesaplarım Arası → Vadeli Hesaptan Para Çek. */
    private static Activity drawScreen(Activity menu) throws Exception {
        Activity virman = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts);
        return Screens.tap(virman, R.id.rl_draw_time_account);
    }

    @Test
    public void trf7_drawFromATimeDepositBeforeMaturity_afterTheCustomerConsents() throws Exception {
        Activity screen = drawScreen(TestApp.login("34567890", "86420", "qwe456"));
        ListView receivers = screen.findViewById(R.id.dalv_account_list);
        double receiver = Screens.listedBalance(receivers, "3400-34567890-1");
        Screens.tapItemShowing(receivers, "Hesap No: 3400 - 34567890 - 1");
        ListView deposits = screen.findViewById(R.id.italv_account_list);
        double deposit = Screens.listedBalance(deposits, "3400-34567890-4");
        Screens.tapItemShowing(deposits, "Hesap No: 3400 - 34567890 - 4");
        Screens.amount(screen, R.id.f_amount_text, "500");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        // The summary has loaded the deposit's details and its new maturity figures.
        TestApp.waitUntil(() -> ((TextView) summary.findViewById(R.id.tv_new_interest_rate)).getText().length() > 0);
        summary.findViewById(R.id.bt_accept_send).performClick();
        // Maturity is in 2027: the bank asks the customer to consent to drawing early.
        TestApp.waitUntil(() -> TestApp.dialogText().startsWith("İşlem Onayı"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        Activity done = Screens.next(summary);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = drawScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(receiver + 500, Screens.listedBalance(again.findViewById(R.id.dalv_account_list), "3400-34567890-1"), 0.001);
        Screens.tapItemShowing(again.findViewById(R.id.dalv_account_list), "Hesap No: 3400 - 34567890 - 1");
        assertEquals(deposit - 500, Screens.listedBalance(again.findViewById(R.id.italv_account_list), "3400-34567890-4"), 0.001);
    }

    /** Main menu → Para Transferleri → Hesaplarım Arası → Vadesizden Yatırım Hesabına. */
    private static Activity toInvestmentScreen(Activity menu) throws Exception {
        Activity virman = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts);
        return Screens.tap(virman, R.id.rl_transfer_deposit_to_investment);
    }

    private static double rowBalance(Activity on, int containerId, String number) throws Exception {
        ViewGroup list = on.findViewById(containerId);
        TestApp.waitUntil(() -> Screens.row(list, "Number", number) != null);
        return Screens.amountAfter(Screens.row(list, "Number", number), "Bakiye");
    }

    @Test
    public void trf8_depositToInvestmentAccount_fromItsConnectedDeposit() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = toInvestmentScreen(menu);
        double investment = rowBalance(screen, R.id.ll_beneficiary_containerr, "1234-12345678-5");
        Screens.pick(screen, R.id.ll_beneficiary_containerr, "Number", "1234-12345678-5");
        // The deposit account tied to the investment account is the sender, chosen by itself.
        double deposit = rowBalance(screen, R.id.ll_sender_container, "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "2000");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 1234 - 12345678 - 5", "2.000,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.code("12345678"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = toInvestmentScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(investment + 2000, rowBalance(again, R.id.ll_beneficiary_containerr, "1234-12345678-5"), 0.001);
        Screens.pick(again, R.id.ll_beneficiary_containerr, "Number", "1234-12345678-5");
        assertEquals(deposit - 2000, rowBalance(again, R.id.ll_sender_container, "1234-12345678-1"), 0.001);
    }

    /** Main menu → Para Transferleri → Hesaplarım Arası → Yatırım Hesabından Vadesize. */
    private static Activity toDepositScreen(Activity menu) throws Exception {
        Activity virman = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts);
        return Screens.tap(virman, R.id.rl_transfer_investment_to_deposite);
    }

    @Test
    public void trf9_investmentToDepositAccount_fromTheInvestmentAccountTiedToIt() throws Exception {
        Activity screen = toDepositScreen(TestApp.login("12345678", "13579", "abc123"));
        ViewGroup receivers = screen.findViewById(R.id.ll_beneficiary_containerr);
        double deposit = rowBalance(screen, R.id.ll_beneficiary_containerr, "1234-12345678-1");
        assertEquals(1, receivers.getChildCount());
        Screens.pick(screen, R.id.ll_beneficiary_containerr, "Number", "1234-12345678-1");
        // The investment account tied to the deposit account is the sender, chosen by itself.
        double investment = rowBalance(screen, R.id.ll_sender_container, "1234-12345678-5");
        Screens.amount(screen, R.id.f_amount_text, "1500");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).contains("1.500,00 TRY Gönder"));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.code("12345678"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = toDepositScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(deposit + 1500, rowBalance(again, R.id.ll_beneficiary_containerr, "1234-12345678-1"), 0.001);
        Screens.pick(again, R.id.ll_beneficiary_containerr, "Number", "1234-12345678-1");
        assertEquals(investment - 1500, rowBalance(again, R.id.ll_sender_container, "1234-12345678-5"), 0.001);
    }
}
