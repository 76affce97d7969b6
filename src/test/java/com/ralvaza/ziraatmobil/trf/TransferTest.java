/*
 * End-to-end tests of each kind of money transfer. They cover transfers between own accounts, to
 * another account of the bank, by EFT, to a one-off beneficiary, to a mobile number, into and out
 * of a time deposit, and between deposit and investment accounts. Each test reads the balances
 * first and drives the menus from the main menu to the success screen. It then goes back to the
 * index, reopens the same screen and checks that the balances moved by the amount plus any expense
 * shown. Private helpers share the menu paths and the SMS confirmation step.
 */
package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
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

/** Money transfers through the transfer menus, checked in the next account list. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /** Main menu → Para Transferleri → Hesaplarım Arası → the given entry. */
    private static Activity betweenAccountsScreen(Activity menu, int entry) throws Exception {
        // The between-accounts menu opens a submenu, and entry is the id tapped in that submenu.
        Activity virman = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_between_accounts);
        return Screens.tap(virman, entry);
    }

    /** Main menu → Para Transferleri → Hesaplarım Arası → Vadesiz Hesaplarım Arası. */
    private static Activity ownAccountsScreen(Activity menu) throws Exception {
        // The class check ensures the later lookups in this screen's containers run against the
        // own-accounts screen.
        Activity screen = betweenAccountsScreen(menu, R.id.rl_transfer_between_accounts);
        assertEquals(TransferBetweenAccountsActivity.class, screen.getClass());
        return screen;
    }

    /** The balance an account row of the own-accounts screen shows. */
    private static double balanceOf(Activity screen, String number) throws Exception {
        // This screen lists every own account in its beneficiary container, so balances are read
        // there, even for the account that sends.
        return Screens.balance(screen, R.id.ll_beneficiary_container, number);
    }

    /** Sends from the summary and types the code the customer got by SMS; the success screen. */
    private static Activity sendWithSmsCode(Activity summary, String customerNo) throws Exception {
        // The send button opens the SMS screen. The code TestApp.code gives for the customer is
        // typed into it.
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.code(customerNo));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        // Only an accepted code leads to the success screen, so a refused code fails here.
        assertEquals(OperationSucceedActivity.class, done.getClass());
        return done;
    }

    @Test
    public void betweenOwnAccounts_movesTheAmountFromSenderToReceiver() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        Activity screen = ownAccountsScreen(menu);
        // Both balances are read before anything is picked, so they are the balances from before
        // the transfer.
        double sender = balanceOf(screen, "3400-34567890-2");
        double receiver = balanceOf(screen, "3400-34567890-1");
        // Rows are matched by the "Number" key of their JSON tag. The receiver is picked before
        // the sender.
        Screens.pick(screen, R.id.ll_beneficiary_container, "Number", "3400-34567890-1");
        Screens.pick(screen, R.id.ll_sender_container, "Number", "3400-34567890-2");
        Screens.amount(screen, R.id.f_amount_text, "250");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        // The summary's send button leads straight to the success screen here, with no SMS step.
        assertTrue(TestApp.visibleTexts(summary).contains("250,00 TRY Gönder"));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        // Back to index returns the main menu, and the screen is reopened from it so the balances
        // come from a fresh load.
        Activity again = ownAccountsScreen(Screens.tap(done, R.id.bt_back_to_index));
        assertEquals(sender - 250, balanceOf(again, "3400-34567890-2"), 0.001);
        // The sender must lose and the receiver gain exactly 250, with nothing else charged.
        assertEquals(receiver + 250, balanceOf(again, "3400-34567890-1"), 0.001);
    }

    @Test
    public void toAnotherAccountOfTheBank_withSmsConfirmation() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        double sender = Screens.balance(screen, R.id.ll_sender_container, "1234-12345678-1");
        // The beneficiary with tag Id 501 is a saved recipient at the same bank.
        Screens.pick(screen, R.id.ll_beneficiary_container, "Id", "501");
        Activity summary = Screens.transferSummary(screen, "1234-12345678-1", "100", 1);
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Fatma Yılmaz ", "Hesap No: 1234 - 87654321 - 1", "100,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(SmsConfirmationActivity.class, sms.getClass());
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        // Three taps: back to the index, then the transfers menu, then the same transfer screen.
        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers), R.id.rl_transfer_to_other_account);
        assertEquals(sender - 100, Screens.balance(again, R.id.ll_sender_container, "1234-12345678-1"), 0.001);
    }

    @Test
    public void eftToAnotherBank_debitsAmountAndExpense() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_eft_to_bank_account);
        double sender = Screens.balance(screen, R.id.ll_sender_container, "1234-12345678-1");
        // Beneficiary 502 is the saved EFT recipient, and reason index 0 is chosen for this
        // transfer.
        Screens.pick(screen, R.id.ll_beneficiary_container, "Id", "502");
        Activity summary = Screens.transferSummary(screen, "1234-12345678-1", "400", 0);
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Iban No: TR550010009999999999999001", "EFT Tarihi",
                "400,00 TRY", "4,75 TRY")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers), R.id.rl_eft_to_bank_account);
        // The expense is debited with the amount: 400 + 4.75 = 404.75.
        assertEquals(sender - 404.75, Screens.balance(again, R.id.ll_sender_container, "1234-12345678-1"), 0.001);
    }

    @Test
    public void oneOffBeneficiaryByIban_isCreditedAndSaved() throws Exception {
        // The receiving customer logs in first to read her balance before the sender logs in.
        double receiver = balanceOf(ownAccountsScreen(TestApp.login("34567890", "86420", "qwe456")), "3400-34567890-2");
        Activity screen = Screens.tap(Screens.tap(TestApp.login("12345678", "13579", "abc123"), R.id.rl_money_transfers),
                R.id.rl_transfer_to_other_account);
        // Waits until the saved beneficiaries are listed before the add form is opened.
        TestApp.waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.ll_beneficiary_container)).getChildCount() > 0);
        Activity add = Screens.tap(screen, R.id.bt_add_new_user);
        // The IBAN field is masked, so it is typed key by key, letting it reshape after each key.
        Screens.type(add, R.id.et_iban_no, "550001003400345678900002");
        ((CheckBox) add.findViewById(R.id.cb_save_beneficiary)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_short_name)).setText("Zeynep");
        // submitTo closes the form and returns its result to the transfer screen, which selects
        // the new beneficiary.
        Screens.submitTo(add, screen);
        // The new beneficiary is selected by itself; the holder's name came from the bank.
        Activity summary = Screens.transferSummary(screen, "1234-12345678-1", "50", 3);
        // The summary names the account holder given by the bank, not the short name typed, and
        // shows the receiving account.
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Zeynep Kaya ", "Hesap No: 3400-34567890-0002", "50,00 TRY Gönder")));
        Activity sms = Screens.tap(summary, R.id.bt_accept_send);
        ((EditText) sms.findViewById(R.id.cet_login_txt_sms_password)).setText(TestApp.server().lastCode("12345678", "sms"));
        Activity done = Screens.tap(sms, R.id.login_btn_layout);
        assertEquals(OperationSucceedActivity.class, done.getClass());
        Activity again = Screens.tap(Screens.tap(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_money_transfers),
                R.id.rl_transfer_to_other_account);
        ViewGroup saved = again.findViewById(R.id.ll_beneficiary_container);
        // The saved entry appears with its "Nick" tag key equal to the short name, which shows the
        // checked box made it a saved beneficiary.
        TestApp.waitUntil(() -> Screens.row(saved, "Nick", "Zeynep") != null);
        // The receiver, a customer of the bank, sees the amount in her account.
        assertEquals(receiver + 50, balanceOf(ownAccountsScreen(TestApp.login("34567890", "86420", "qwe456")), "3400-34567890-2"), 0.001);
    }

    @Test
    public void toAMobileNumber_debitsAmountAndExpense() throws Exception {
        Activity menu = TestApp.login("34567890", "86420", "qwe456");
        // The balance is read on the own-accounts screen, where rows carry JSON tags for
        // Screens.balance.
        double before = balanceOf(ownAccountsScreen(menu), "3400-34567890-2");
        Activity screen = Screens.tap(Screens.tap(menu, R.id.rl_money_transfers), R.id.rl_send_mony_to_mobile);
        // The phone field is masked, so it is typed key by key. The summary later shows the number
        // formatted.
        Screens.type(screen, R.id.et_telnumber, "5321112233");
        ((EditText) screen.findViewById(R.id.et_tckimlik)).setText("10000000146");
        // btn_ok submits the phone number and ID number, and the account list fills only after
        // that.
        screen.findViewById(R.id.btn_ok).performClick();
        Screens.settle();
        ListView accounts = screen.findViewById(R.id.dalv_account_list);
        TestApp.waitUntil(() -> accounts.getCount() > 0);
        Screens.settle();
        // The row is matched by its shown text, where the account number appears with spaced
        // dashes, as listedBalance builds it.
        Screens.tapItemShowing(accounts, "Hesap No: 3400 - 34567890 - 2");
        Screens.amount(screen, R.id.f_amount_text, "75");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        // Waiting for the 2,50 TRY expense means the summary has loaded its priced figures.
        TestApp.waitUntil(() -> TestApp.visibleTexts(summary).contains("2,50 TRY"));
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("TCKN: 10000000146", "(532) 111-2233", "75,00 TRY Gönder")));
        Activity done = Screens.tap(summary, R.id.bt_accept_send);
        assertEquals(OperationSucceedActivity.class, done.getClass());
        // Amount and expense are both debited: 75 + 2.50 = 77.5.
        assertEquals(before - 77.5, balanceOf(ownAccountsScreen(Screens.tap(done, R.id.bt_back_to_index)), "3400-34567890-2"), 0.001);
    }

    @Test
    public void investIntoATimeDeposit_movesTheAmountIntoIt() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = betweenAccountsScreen(menu, R.id.rl_invest_time_account);
        // tapListed returns the shown balance and then taps the row. The deposit list is used
        // first, then the sender list.
        double deposit = Screens.tapListed(screen, R.id.italv_account_list, "1234-12345678-4");
        double sender = Screens.tapListed(screen, R.id.dalv_account_list, "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "1000");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 1234 - 12345678 - 4", "1.000,00 TRY Gönder")));
        // Investing into a time deposit goes through SMS confirmation.
        Activity done = sendWithSmsCode(summary, "12345678");

        Activity again = betweenAccountsScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_invest_time_account);
        // assertListedBalances checks and taps the deposit row before reading the sender list, the
        // same order used before the transfer.
        Screens.assertListedBalances(again, R.id.italv_account_list, "1234-12345678-4", deposit + 1000,
                R.id.dalv_account_list, "1234-12345678-1", sender - 1000);
    }

    @Test
    public void drawFromATimeDepositBeforeMaturity_afterTheCustomerConsents() throws Exception {
        Activity screen = betweenAccountsScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_draw_time_account);
        // For drawing, the receiving current account is tapped first and the deposit after it.
        double receiver = Screens.tapListed(screen, R.id.dalv_account_list, "3400-34567890-1");
        double deposit = Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-4");
        TestApp.settle(screen); // the deposit's advance-status check decides whether it may be drawn
        Screens.amount(screen, R.id.f_amount_text, "500");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        // The summary has loaded the deposit's details and its new maturity figures.
        TestApp.waitUntil(() -> ((TextView) summary.findViewById(R.id.tv_new_interest_rate)).getText().length() > 0);
        summary.findViewById(R.id.bt_accept_send).performClick();
        // Maturity is in 2027: the bank asks the customer to consent to drawing early.
        TestApp.waitUntil(() -> TestApp.dialogText().startsWith("İşlem Onayı"));
        // The continue button gives the customer's consent. The success screen is then started
        // from the summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        Activity done = Screens.next(summary);
        assertEquals(OperationSucceedActivity.class, done.getClass());

        Activity again = betweenAccountsScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_draw_time_account);
        // The receiver must gain and the deposit lose exactly 500.
        Screens.assertListedBalances(again, R.id.dalv_account_list, "3400-34567890-1", receiver + 500,
                R.id.italv_account_list, "3400-34567890-4", deposit - 500);
    }

    @Test
    public void anAmountTypedFromItsDecimalSeparator_isDrawn() throws Exception {
        Activity screen = betweenAccountsScreen(TestApp.login("34567890", "86420", "qwe456"), R.id.rl_draw_time_account);
        Screens.tapListed(screen, R.id.dalv_account_list, "3400-34567890-1");
        Screens.tapListed(screen, R.id.italv_account_list, "3400-34567890-4");
        TestApp.settle(screen);
        // Typed key by key so the field sees the leading comma as it would be typed.
        Screens.type(screen, R.id.et_payment_amount, ",5"); // the field makes it "0,5"
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        // The summary shows the value as 0,50 TRY, so an amount that starts at the separator is
        // taken as half a lira.
        assertTrue(TestApp.visibleTexts(summary).contains("0,50 TRY Gönder"));
    }

    @Test
    public void depositToInvestmentAccount_fromItsConnectedDeposit() throws Exception {
        Activity menu = TestApp.login("12345678", "13579", "abc123");
        Activity screen = betweenAccountsScreen(menu, R.id.rl_transfer_deposit_to_investment);
        // The investment account is picked in the container whose id ends in a double r. The
        // screen then fills in the sender.
        double investment = Screens.pickBalance(screen, R.id.ll_beneficiary_containerr, "1234-12345678-5");
        // The deposit account tied to the investment account is the sender, chosen by itself.
        double deposit = Screens.balance(screen, R.id.ll_sender_container, "1234-12345678-1");
        Screens.amount(screen, R.id.f_amount_text, "2000");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).containsAll(List.of("Hesap No: 1234 - 12345678 - 5", "2.000,00 TRY Gönder")));
        // The deposit-to-investment transfer is confirmed with the customer's SMS code.
        Activity done = sendWithSmsCode(summary, "12345678");

        Activity again = betweenAccountsScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_transfer_deposit_to_investment);
        // assertBalances picks the investment row again before reading the sender, as happened
        // before the transfer.
        Screens.assertBalances(again, R.id.ll_beneficiary_containerr, "1234-12345678-5", investment + 2000,
                R.id.ll_sender_container, "1234-12345678-1", deposit - 2000);
    }

    @Test
    public void investmentToDepositAccount_fromTheInvestmentAccountTiedToIt() throws Exception {
        Activity screen = betweenAccountsScreen(TestApp.login("12345678", "13579", "abc123"), R.id.rl_transfer_investment_to_deposite);
        ViewGroup receivers = screen.findViewById(R.id.ll_beneficiary_containerr);
        double deposit = Screens.balance(screen, R.id.ll_beneficiary_containerr, "1234-12345678-1");
        // This customer is offered exactly one receiving deposit account.
        assertEquals(1, receivers.getChildCount());
        Screens.pick(screen, R.id.ll_beneficiary_containerr, "Number", "1234-12345678-1");
        // The investment account tied to the deposit account is the sender, chosen by itself.
        double investment = Screens.balance(screen, R.id.ll_sender_container, "1234-12345678-5");
        Screens.amount(screen, R.id.f_amount_text, "1500");
        Activity summary = Screens.tap(screen, R.id.ll_next);
        TestApp.waitUntil(() -> summary.findViewById(R.id.bt_accept_send).isShown());
        assertTrue(TestApp.visibleTexts(summary).contains("1.500,00 TRY Gönder"));
        Activity done = sendWithSmsCode(summary, "12345678");

        Activity again = betweenAccountsScreen(Screens.tap(done, R.id.bt_back_to_index), R.id.rl_transfer_investment_to_deposite);
        // The deposit must gain and the investment account lose exactly 1500.
        Screens.assertBalances(again, R.id.ll_beneficiary_containerr, "1234-12345678-1", deposit + 1500,
                R.id.ll_sender_container, "1234-12345678-5", investment - 1500);
    }
}
