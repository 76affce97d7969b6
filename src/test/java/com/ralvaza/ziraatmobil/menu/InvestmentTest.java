package com.ralvaza.ziraatmobil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.investment.AgreementDetailActivity;
import com.ralvaza.ziraatmobil.activity.investment.BasakAccountAgreementActivity;
import com.ralvaza.ziraatmobil.activity.investment.CancelBasakAccountActivity;
import com.ralvaza.ziraatmobil.activity.investment.ChooseFundOperationActivity;
import com.ralvaza.ziraatmobil.activity.investment.DefineBasakAccountActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundAgreementActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundOperationSummaryActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.SelectedInvestmentAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bankserver.Outbox;

/** Fund buy and sell, Başak account. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest {

    /** Buying a money-market fund by amount debits the investment account with the price of
     *  the whole units the amount buys. */
    @Test
    public void fundBuyDebitsInvestmentAccount() throws Exception {
        OperationSucceedActivity done = buyMoneyMarketFund(Menus.login());
        assertTrue(Menus.texts(done, R.id.ll_main_content).contains("İşleminiz başarıyla gerçekleşmiştir."));
        TestApp.tap(done, R.id.bt_back_to_index);
        MainMenuActivity menu = TestApp.next(MainMenuActivity.class);
        FundBuyActivity again = openFundScreen(menu, R.id.rl_fund_buy, FundBuyActivity.class);
        // 8.000,00 - 542 units x 1,842
        assertTrue(Menus.texts(again, R.id.ll_payment_account_container).contains("7.001,64 TRY"));
        // The account's funds (2.500 + 542 units x 1,842 and 400 x 3,115) count the units bought.
        SelectedInvestmentAccountActivity investment = investmentAccount(menu);
        TestApp.waitUntil(() -> Menus.texts(investment.getWindow().getDecorView()).contains("Fonlarım | 6.849,36"));
    }

    /** ZHB's transform agreement must be accepted before the bank takes a buy of it. */
    @Test
    public void fundWithTransformAgreement() throws Exception {
        FundBuyActivity buy = openFundScreen(Menus.login(), R.id.rl_fund_buy, FundBuyActivity.class);
        FundOperationSummaryActivity summary = buySummary(buy, R.id.ll_zb_funds_container, "Hisse Senedi", "1234 - 12345678 - 5",
                R.id.f_number_text, "100");
        agreementAsked(summary);
        TestApp.tap(summary, R.id.tv_accept_fund_agreement);
        AgreementDetailActivity agreement = TestApp.next(AgreementDetailActivity.class);
        TestApp.waitUntil(() -> Menus.text(agreement, R.id.tv_agreement).contains("02.01.2024 tarihinde dönüşen fonun"));
        TestApp.tap(summary, R.id.cb_accept_fund_agreement);
        TestApp.tap(summary, R.id.bt_accept_buy);
        TestApp.next(OperationSucceedActivity.class);
    }

    /** Left menu -> My Accounts -> the investment account. */
    static SelectedInvestmentAccountActivity investmentAccount(MainMenuActivity menu) throws Exception {
        TestApp.leftMenu(menu, R.id.rl_my_accounts);
        MyAccountsActivity accounts = TestApp.next(MyAccountsActivity.class);
        TestApp.waitUntil(() -> Menus.rowWith(accounts.findViewById(R.id.ll_investment_accounts_container), "12345678 - 5") != null);
        tapRow(accounts, R.id.ll_investment_accounts_container, "12345678 - 5");
        return TestApp.next(SelectedInvestmentAccountActivity.class);
    }

    /** Selling fund units into the deposit account credits it with their value and lowers
     *  the lot. */
    @Test
    public void fundSellCreditsDepositAccount() throws Exception {
        FundSellActivity sell = openFundScreen(Menus.login(), R.id.rl_fund_sell, FundSellActivity.class);
        tapRow(sell, R.id.ll_fund_container, "Hisse Senedi");
        assertEquals("12345678 - 1", Menus.text(sell, R.id.tv_deposit_account_number));
        assertEquals("15250,75", Menus.text(sell, R.id.tv_deposit_account_balance));
        TestApp.tap(sell, R.id.rl_transfer_money_deposit_account);
        typeMoney(sell, R.id.f_number_text, "100");
        TestApp.tap(sell, R.id.ll_next);
        FundOperationSummaryActivity summary = TestApp.next(FundOperationSummaryActivity.class);
        String shown = String.join(" | ", TestApp.visibleTexts(summary));
        assertTrue(shown, shown.contains("Satılacak Adet | 100 | Tutar | 311,50 TRY"));
        TestApp.tap(summary, R.id.bt_accept_buy);
        // Not a liquid fund: the result form is found by the order number.
        OperationSucceedActivity done = TestApp.next(OperationSucceedActivity.class);
        TestApp.tap(done, R.id.cb_send_result_form_check);
        TestApp.tap(done, R.id.bt_back_to_index);
        TestApp.waitUntil(() -> TestApp.dialogText().contains(done.getString(R.string.msg_email_succeed)));
        Outbox.Message mail = MainMenuTest.lastMail();
        assertTrue(mail.text, mail.text.contains("Sonuç formu") && mail.text.contains("Islem: Fon satım") && mail.text.contains("Adet: 100"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn_layout).performClick();

        FundSellActivity again = openFundScreen(TestApp.next(MainMenuActivity.class), R.id.rl_fund_sell, FundSellActivity.class);
        String lots = Menus.texts(again, R.id.ll_fund_container);
        assertTrue(lots, lots.contains("Güncel Değer: | 934.5 TRY | Maliyet: | 862.5 TRY | Adet: | 300"));
        tapRow(again, R.id.ll_fund_container, "Hisse Senedi");
        assertEquals("15562,25", Menus.text(again, R.id.tv_deposit_account_balance));
    }

    /** The investment account becomes a Başak account once its agreement is accepted (the
     *  receipt is mailed from the success screen), and the mark is cancelled again. The define
     *  screen opens from the investment account's action menu in the accounts area; the cancel
     *  screen is started with the same account. */
    @Test
    public void basakAccountDefinedAndCancelled() throws Exception {
        SelectedInvestmentAccountActivity investment = investmentAccount(Menus.login());
        TestApp.tap(investment, R.id.tv_next);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_define_basak_account).performClick();
        DefineBasakAccountActivity define = TestApp.next(DefineBasakAccountActivity.class);
        assertEquals("1234-12345678-1", Menus.text(define, R.id.tv_deposit_account_number));
        assertEquals("TRY", Menus.text(define, R.id.tv_currency_type));
        String account = define.getIntent().getStringExtra("investmentAccount");
        TestApp.tap(define, R.id.bt_approve);
        assertTrue(TestApp.dialogText().contains("Sözleşme onaylanmadan hesap tanımlama işlemi gerçekleştirilemez."));
        ShadowDialog.getLatestDialog().dismiss();

        TestApp.tap(define, R.id.tv_accept_agreement);
        ShadowActivity.IntentForResult started = shadowOf(define).getNextStartedActivityForResult();
        BasakAccountAgreementActivity agreement = Robolectric.buildActivity(BasakAccountAgreementActivity.class, started.intent).setup().get();
        TestApp.waitUntil(() -> Menus.text(agreement, R.id.tv_agreement_text).startsWith("Başak Hesap Sözleşmesi"));
        TestApp.tap(agreement, R.id.ll_next);
        shadowOf(define).receiveResult(started.intent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(((CheckBox) define.findViewById(R.id.cb_accept_agreement)).isChecked());
        TestApp.tap(define, R.id.bt_approve);

        OperationSucceedActivity done = TestApp.next(OperationSucceedActivity.class);
        TestApp.tap(done, R.id.cb_send_receipt_check);
        TestApp.tap(done, R.id.bt_back_to_index);
        TestApp.waitUntil(() -> TestApp.dialogText().contains(done.getString(R.string.msg_email_succeed)));
        Outbox.Message mail = MainMenuTest.lastMail();
        assertTrue(mail.text, mail.code.equals("ayse.yilmaz@example.com") && mail.text.contains("Başak hesap tanımlama")
                && mail.text.contains("SenderAccount: 1234-12345678-5"));

        // Defined once: a second definition is refused; the cancel screen takes the mark off.
        DefineBasakAccountActivity twice = Robolectric.buildActivity(DefineBasakAccountActivity.class,
                new Intent().putExtra("investmentAccount", account)).setup().get();
        TestApp.waitUntil(() -> TestApp.dialogText().contains("zaten Başak hesabı"));
        CancelBasakAccountActivity cancel = Robolectric.buildActivity(CancelBasakAccountActivity.class,
                new Intent().putExtra("investmentAccount", account)).setup().get();
        TestApp.settle(cancel);
        TestApp.tap(cancel, R.id.bt_approve);
        TestApp.next(OperationSucceedActivity.class);
        Robolectric.buildActivity(CancelBasakAccountActivity.class, new Intent().putExtra("investmentAccount", account)).setup();
        TestApp.waitUntil(() -> TestApp.dialogText().contains("tanımlı bir Başak hesabı bulunmamaktadır"));
    }

    /** Another institution's TEFAS fund: the institutions tab lists every fund biller; its
     *  fund needs the customer's MKK record and the fund agreement before the bank takes the order. */
    @Test
    public void tefasFundOfAnotherInstitution() throws Exception {
        FundBuyActivity buy = openFundScreen(Menus.login(), R.id.rl_fund_buy, FundBuyActivity.class);
        ((TabHost) buy.findViewById(R.id.tabhost)).setCurrentTab(1);
        TestApp.settle(buy);
        Spinner billers = buy.findViewById(R.id.other_type);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < billers.getAdapter().getCount(); i++) {
            names.add(Menus.texts(billers.getAdapter().getView(i, null, billers)));
        }
        assertEquals("[Örnek Portföy Yönetimi, Deneme Portföy]", names.toString());
        billers.setSelection(1);
        TestApp.settle(buy);
        FundOperationSummaryActivity summary = buySummary(buy, R.id.ll_other_type_funds_container, "OPB", "1234 - 12345678 - 1",
                R.id.f_number_text, "1000");
        agreementAsked(summary);
        Menus.pickForResult(summary, R.id.tv_accept_fund_agreement, FundAgreementActivity.class, R.id.chkFundAgreement);
        TestApp.tap(summary, R.id.bt_accept_buy);
        TestApp.tap(TestApp.next(OperationSucceedActivity.class), R.id.bt_back_to_index);

        FundBuyActivity again = openFundScreen(TestApp.next(MainMenuActivity.class), R.id.rl_fund_buy, FundBuyActivity.class);
        // 15.250,75 - 1.000 units x 0,875
        assertTrue(Menus.texts(again, R.id.ll_payment_account_container).contains("14.375,75 TRY"));
    }

    /** From the main menu: buys ZPL for 1.000 TL from the investment account (542 units, 998,36 TL)
     *  and returns the success screen. */
    static OperationSucceedActivity buyMoneyMarketFund(MainMenuActivity menu) throws Exception {
        FundBuyActivity buy = openFundScreen(menu, R.id.rl_fund_buy, FundBuyActivity.class);
        FundOperationSummaryActivity summary = buySummary(buy, R.id.ll_zb_funds_container, "Para Piyasası", "1234 - 12345678 - 5",
                R.id.f_amount_text, "1000");
        String shown = String.join(" | ", TestApp.visibleTexts(summary));
        assertTrue(shown, shown.contains("Alınacak Adet | 542 | Tutar | 998,36 TRY"));
        TestApp.tap(summary, R.id.bt_accept_buy);
        return TestApp.next(OperationSucceedActivity.class);
    }

    /** On the buy screen: picks the fund in the container and the paying account, types the amount
     *  into the field with the id and goes on; the summary. */
    private static FundOperationSummaryActivity buySummary(FundBuyActivity buy, int funds, String fund, String account,
            int field, String amount) throws Exception {
        tapRow(buy, funds, fund);
        tapRow(buy, R.id.ll_payment_account_container, account);
        typeMoney(buy, field, amount);
        TestApp.tap(buy, R.id.ll_next);
        return TestApp.next(FundOperationSummaryActivity.class);
    }

    /** On a buy's summary: the buy is refused until the fund agreement is accepted (dialog dismissed). */
    private static void agreementAsked(FundOperationSummaryActivity summary) throws Exception {
        TestApp.tap(summary, R.id.bt_accept_buy);
        assertTrue(TestApp.dialogText().contains(summary.getString(R.string.msg_fund_buy_agreement)));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Left menu -> fund operations -> the row with the id. */
    static <T extends BaseActivity> T openFundScreen(MainMenuActivity menu, int row, Class<T> type) throws Exception {
        return Menus.openFromLeftMenu(menu, R.id.rl_investment_ops, ChooseFundOperationActivity.class, row, type);
    }

    static void tapRow(BaseActivity activity, int containerId, String text) throws InterruptedException {
        View row = Menus.rowWith(activity.findViewById(containerId), text);
        while (row.getParent() != activity.findViewById(containerId)) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestApp.settle(activity);
    }

    /** Types into the amount field of the MoneyEditTextFragment in the frame with the id. */
    static void typeMoney(BaseActivity activity, int fragmentId, String text) {
        EditText field = activity.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewById(R.id.et_payment_amount);
        field.requestFocus();
        field.setText(text);
        TestApp.idle();
    }
}
