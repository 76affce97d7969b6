/*
 * Robolectric tests that drive the accounts, deposits and credits screens into their validation
 * dialogs and check each message shown. Each test logs in through the Screens helpers and follows
 * each started screen with Screens.next. Dialog texts are read from the dialog shown last. Each
 * dialog is closed with its OK button before the next entry, so the following check reads a new
 * one.
 */
package com.ralvaza.ziraatmobil.acc;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.PayMAKDebtActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.OpenTimeDepositAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.TransitionActivitiesActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.TransitionActivitiesFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the accounts, deposits and credits areas rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void timeDepositAmountMustBeWithinLimitsAndTheSourceBalance() throws Exception {
        OpenTimeDepositAccountActivity open = DepositsTest.timeDeposit(R.id.rl_try_currency);
        DepositsTest.amountAndDays(open, "500", "91");
        // 500 is under the lower limit. The check polls because the dialog may appear only after
        // the screen's own background work.
        TestApp.waitUntil(() -> Screens.dialogTexts().contains("Girilen tutar 1000 TRY den az olamaz."));
        Screens.tapInDialog(R.id.ok_btn_layout);
        // More than the source account's 15 250,75 TRY.
        DepositsTest.amountAndDays(open, "20000", "91");
        // The 20000 entry passes the limit check and gets calculated; the balance is only checked
        // when Devam is tapped.
        DepositsTest.calculated(open, 20000);
        Screens.tap(open, R.id.ll_next);
        assertTrue(Screens.dialogTexts().contains("Paranın çekileceği vadesiz hesabınızın bakiyesi yetersiz."));
        // A day count outside the offered range (32 - 730) is not calculated.
        Screens.tapInDialog(R.id.ok_btn_layout);
        // 5000 is within the limits and the balance, so only the day count of 10 keeps the rate
        // from being calculated.
        DepositsTest.amountAndDays(open, "5000", "10");
        Screens.waitForText(open, "Faiz Oranı: % 0");
    }

    @Test
    public void historyFilterNeedsAWholeAmountRange() throws Exception {
        MyAccountsActivity accounts = Screens.myAccounts();
        Screens.waitForText(accounts, "1234 - 12345678 - 1");
        // The waitForText above makes sure the row exists, since rowWith returns null when no row
        // matches.
        Screens.rowWith(accounts.findViewById(R.id.ll_deposit_accounts_container), "1234 - 12345678 - 1").performClick();
        SelectedAccountActivity detail = Screens.next(accounts, SelectedAccountActivity.class);
        TestApp.settle(detail); // the activities link needs the account's detail
        Screens.tap(detail, R.id.rl_account_activities);
        TransitionActivitiesActivity history = Screens.next(detail, TransitionActivitiesActivity.class);
        Screens.tap(history, R.id.tv_next);
        TransitionActivitiesFilterActivity filter = Screens.next(history, TransitionActivitiesFilterActivity.class);
        ((EditText) filter.findViewById(R.id.et_lower_limit)).setText("2000");
        ((EditText) filter.findViewById(R.id.et_limit_up)).setText("100");
        // A lower limit of 2000 above an upper limit of 100 fails the order check first.
        Screens.tap(filter, R.id.b_filter);
        // No polling is needed here: Screens.tap idles the looper, so the dialog is already shown.
        assertTrue(Screens.dialogTexts().contains("En az tutar, en çok tutardan büyük olamaz."));
        Screens.tapInDialog(R.id.ok_btn_layout);
        ((EditText) filter.findViewById(R.id.et_limit_up)).setText("");
        // With the upper limit cleared, only one bound is set, which triggers the both-or-neither
        // rule.
        Screens.tap(filter, R.id.b_filter);
        assertTrue(Screens.dialogTexts().contains("Lütfen en az ve en çok tutarın ikisini birlikte giriniz."));
    }

    @Test
    public void cumulativeSavingAmountMustReachThePeriodsMinimum() throws Exception {
        Screens.cumulativeAccount("2000", "50"); // monthly: at least 100
        // The shown dialog text is passed as the failure message, so a failing run shows what
        // appeared instead.
        assertTrue(Screens.dialogTexts(), Screens.dialogTexts().contains("Biriktirme tutarı en az 100 TRY olmalıdır."));
    }

    @Test
    public void payingBackWithoutAnAdvanceIsRefused() throws Exception {
        ChooseCreditAdvanceActivity menu = Screens.creditsMenu();
        Screens.tap(menu, R.id.rl_paymakdebit);
        PayMAKDebtActivity pay = Screens.next(menu, PayMAKDebtActivity.class);
        // The refusal shows as soon as the payment screen loads, without any entry, so the test
        // polls for it.
        TestApp.waitUntil(() -> Screens.dialogTexts().contains("Ödenecek maaş avansı borcunuz bulunmamaktadır."));
    }
}
