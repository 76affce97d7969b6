package com.ralvaza.ziraatmobil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuSettingsActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the menu and investment areas rest on: what a customer without products sees, the
 *  settings' last widget, closed funds, balance and lot limits, the e-mail check. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    /** A customer with one lira account and no card, bills or representative: the asset widget
     *  holds that account alone, the others say there is nothing; the last widget cannot be
     *  switched off in the settings. */
    @Test
    public void customerWithoutProducts() throws Exception {
        MainMenuActivity menu = TestApp.login("34567890", "86420", "qwe456");
        String all = Menus.widgetPages(menu);
        assertTrue(all, all.contains("Toplam Varlıklarım | 340.680,40 TRY | Altın Hesapları | 333.200,00 TRY | %97.80"));
        assertTrue(all, all.contains("Kart Limitlerim | 12.500,00 TRY | Kullanılabilir Limit | 11.500,00 TRY | %92.00"));
        assertTrue(all, all.contains("Yakın tarihli ödemeniz bulunmamaktadır."));
        assertTrue(all, !all.contains("Müşteri Temsilciniz"));

        TestApp.tap(menu, R.id.ll_next);
        MainMenuSettingsActivity settings = TestApp.next(MainMenuSettingsActivity.class);
        for (int box : new int[] {R.id.cb_asset_widget, R.id.cb_cards_widget, R.id.cb_recent_payments_widget, R.id.cb_ralvaza_data_widget}) {
            TestApp.tap(settings, box);
        }
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_ralvaza_data_widget)).isChecked());
    }

    /** Every left-menu row opens its screen (after the bank's page check where the screen has
     *  one); the exit row asks before logging off. */
    @Test
    public void leftMenuRowsOpenTheirScreens() throws Exception {
        MainMenuActivity menu = Menus.login();
        Object[][] rows = {
            {R.id.rl_my_accounts, "myaccounts.MyAccountsActivity"}, {R.id.rl_my_cards, "mycards.MyCardsActivity"},
            {R.id.rl_money_transfers, "moneytransfer.ChooseTransferActivity"}, {R.id.rl_payments, "payments.ChoosePaymentActivity"},
            {R.id.rl_my_payments, "mypayments.ChooseMyPaymentsActivity"}, {R.id.rl_forex_gold_ops, "fxgold.ChooseForexGoldActivity"},
            {R.id.rl_investment_ops, "investment.ChooseFundOperationActivity"},
            {R.id.rl_ralvaza_investments, "investment.ChooseRalvazaInvestmentActivity"},
            {R.id.rl_credit_and_advance, "creditadvance.ChooseCreditAdvanceActivity"},
            {R.id.rl_applications, "appeal.ChooseApplicationsActivity"}, {R.id.rl_my_guide, "myguide.MyGuideActivity"},
            {R.id.rl_security_settings, "security.ChooseSecuritySettingActivity"}, {R.id.rl_help, "common.ChooseHelpActivity"},
        };
        for (Object[] row : rows) {
            Menus.openLeftMenu(menu);
            TestApp.tap(menu, (Integer) row[0]);
            Intent[] started = new Intent[1];
            TestApp.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().endsWith("." + row[1]));
        }
        Menus.openLeftMenu(menu);
        TestApp.tap(menu, R.id.rl_exit);
        assertTrue(TestApp.dialogText(), TestApp.dialogText().contains(menu.getString(R.string.msg_logoff_warning)));
    }

    /** A closed fund cannot be picked; a buy beyond the account's balance and a sale beyond the
     *  units held are refused by the bank. */
    @Test
    public void fundLimits() throws Exception {
        MainMenuActivity menu = Menus.login();
        FundBuyActivity buy = InvestmentTest.openFundScreen(menu, R.id.rl_fund_buy, FundBuyActivity.class);
        InvestmentTest.tapRow(buy, R.id.ll_zb_funds_container, "ZAL"); // closed funds show no name
        assertTrue(TestApp.dialogText().contains(buy.getString(R.string.msg_closed_fund)));
        ShadowDialog.getLatestDialog().dismiss();
        InvestmentTest.tapRow(buy, R.id.ll_zb_funds_container, "Hisse Senedi");
        InvestmentTest.tapRow(buy, R.id.ll_payment_account_container, "1234 - 12345678 - 5");
        InvestmentTest.typeMoney(buy, R.id.f_number_text, "4000"); // 10.000 TL, 8.000 TL held
        TestApp.tap(buy, R.id.ll_next);
        TestApp.waitUntil(() -> TestApp.dialogText().contains("yeterli bakiye bulunmamaktadır"));
        buy.finish();

        FundSellActivity sell = InvestmentTest.openFundScreen(menu, R.id.rl_fund_sell, FundSellActivity.class);
        InvestmentTest.tapRow(sell, R.id.ll_fund_container, "Hisse Senedi");
        TestApp.tap(sell, R.id.rl_transfer_money_investment_account);
        InvestmentTest.typeMoney(sell, R.id.f_number_text, "500"); // 400 units held
        TestApp.tap(sell, R.id.ll_next);
        TestApp.waitUntil(() -> TestApp.dialogText().contains("elinizdeki pay adedinden fazladır"));
    }

    /** The success screen sends nothing to an address that is not an e-mail address. */
    @Test
    public void mailNeedsAValidAddress() throws Exception {
        OperationSucceedActivity done = InvestmentTest.buyMoneyMarketFund(Menus.login());
        TestApp.tap(done, R.id.cb_send_result_form_check);
        TestApp.type(done, R.id.et_email_adress, "ayse@ornek");
        TestApp.tap(done, R.id.bt_back_to_index);
        assertTrue(TestApp.dialogText().contains(done.getString(R.string.msg_mail_validation_errror)));
        assertEquals(0, TestApp.server().outbox().stream().filter(m -> m.kind.equals("mail")).count());
    }
}
