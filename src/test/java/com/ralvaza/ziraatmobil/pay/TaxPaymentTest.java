package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.pay.PayFlow.amountAfter;
import static com.ralvaza.ziraatmobil.pay.PayFlow.choose;
import static com.ralvaza.ziraatmobil.pay.PayFlow.confirm;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickAccount;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.payments.*;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import com.ralvaza.ziraatmobil.TestApp;
import java.time.LocalDate;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Motor vehicle tax and traffic penalties. */
@RunWith(RobolectricTestRunner.class)
public class TaxPaymentTest {
    /** The paying account as the tax screens list it. */
    private static final String MTV_ROW = "Hesap No: 1234-12345678-1";

    private static ChooseTaxPaymentActivity taxes(MainMenuActivity menu) throws Exception {
        tap(PayFlow.payments(menu), R.id.rl_tax_payment);
        return next(ChooseTaxPaymentActivity.class);
    }

    /** Types the plate (06 ABC 123 unless given), picks the period and asks for the plate's debts. */
    private static void query(Activity mtv, String... plate) throws Exception {
        plate = plate.length == 3 ? plate : new String[] {"06", "ABC", "123"};
        tap(mtv, R.id.ll_plate_num_fake);
        type(mtv, R.id.et_plate_num1, plate[0]);
        type(mtv, R.id.et_plate_num2, plate[1]);
        type(mtv, R.id.et_plate_num3, plate[2]);
        choose(mtv, R.id.s_payment_period_types, "2026 Yılı");
        tap(mtv, R.id.btn_ok);
    }

    /** Opens the tax screen of the type from its tile and queries the plate (06 ABC 123 unless given). */
    private static <T extends Activity> T queried(MainMenuActivity menu, int tile, Class<T> type, String... plate)
            throws Exception {
        tap(taxes(menu), tile);
        T screen = next(type);
        query(screen, plate);
        return screen;
    }

    /** The paying account's available balance, as the next MTV screen lists it. */
    private static double balance(MainMenuActivity menu) throws Exception {
        tap(taxes(menu), R.id.rl_mtv_payment);
        return amountAfter(row(next(PaymentMTVActivity.class), R.id.ll_sender_container_with_account, MTV_ROW),
                "Kullanılabilir Bakiye");
    }

    /** Fills an owner screen of a declaration with the customer's name, TCKN and address. */
    private static void owner(Activity owner) throws Exception {
        type(owner, R.id.et_name, "Ayşe Yılmaz");
        type(owner, R.id.et_identity_no, "10000000146");
        type(owner, R.id.et_address, "Kızılay Mahallesi Atatürk Bulvarı No:1 Ankara");
        tap(owner, R.id.ll_next);
    }

    /** Hands the finished step back to the declaration and, once it shows the amount, the declaration
     *  back to the payment screen. */
    private static void declared(Activity step, Activity declaration, Activity payment, String amount) throws Exception {
        PayFlow.returnResult(step, declaration);
        PayFlow.shows(declaration, amount);
        tap(declaration, R.id.ll_next);
        PayFlow.returnResult(declaration, payment);
    }

    /** The first MTV installment (tax and its delay interest) of a plate paid from the account;
     *  the next query lists only the second installment, and the account is debited by the total. */
    @Test
    public void mtvInstallmentFromTheDebtList() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentMTVActivity mtv = queried(menu, R.id.rl_mtv_payment, PaymentMTVActivity.class);
        pick(mtv, R.id.ll_mtv_payments, "1. Taksit -");
        double before = pickAccount(mtv, R.id.ll_sender_container_with_account, MTV_ROW);
        confirm(mtv, PaymentMTVSummaryActivity.class, R.id.btn_pay, "1.287,50 TRY");

        PaymentMTVActivity again = queried(menu, R.id.rl_mtv_payment, PaymentMTVActivity.class);
        row(again, R.id.ll_mtv_payments, "2. Taksit");
        assertFalse(PayFlow.texts(again.findViewById(R.id.ll_mtv_payments)).contains("1. Taksit -"));
        assertEquals(before - 1287.50, amountAfter(row(again, R.id.ll_sender_container_with_account,
                MTV_ROW), "Kullanılabilir Bakiye"), 0.001);
    }

    /** Back from the summary of the first installment, the second one is chosen: its summary shows
     *  its own amount, not the first installment's total. */
    @Test
    public void anotherInstallmentAfterTheSummaryKeepsItsAmount() throws Exception {
        PaymentMTVActivity mtv = queried(PayFlow.login(), R.id.rl_mtv_payment, PaymentMTVActivity.class);
        pick(mtv, R.id.ll_mtv_payments, "1. Taksit -");
        pickAccount(mtv, R.id.ll_sender_container_with_account, MTV_ROW);
        tap(mtv, R.id.ll_next);
        assertTrue(TestApp.visibleTexts(next(PaymentMTVSummaryActivity.class)).contains("1.287,50 TRY"));
        tap(mtv, R.id.rl_header_2);
        pick(mtv, R.id.ll_mtv_payments, "2. Taksit");
        tap(mtv, R.id.ll_next);
        PaymentMTVSummaryActivity summary = next(PaymentMTVSummaryActivity.class);
        assertTrue(TestApp.visibleTexts(summary).contains("1.250,00 TRY"));
        assertFalse(TestApp.visibleTexts(summary).contains("1.287,50 TRY"));
    }

    /** A traffic penalty with its delay charge, paid from the account; the plate has no
     *  penalty left and the account is debited by the total. */
    @Test
    public void trafficPenaltyFromTheDebtList() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentTrafficPenaltyActivity traffic = queried(menu, R.id.rl_traffic_penalty_payment,
                PaymentTrafficPenaltyActivity.class);
        pick(traffic, R.id.ll_traffic_penalty_payments, "993,00 TRY");
        double before = pickAccount(traffic, R.id.ll_sender_container_with_account, MTV_ROW);
        confirm(traffic, PaymentTrafficPenaltySummaryActivity.class, R.id.btn_pay, "1.042,65 TRY");

        assertEquals(before - 1042.65, balance(menu), 0.001);
    }

    /** An installment above the account's available balance is stopped before the summary. */
    @Test
    public void installmentAboveTheBalanceIsRefused() throws Exception {
        MainMenuActivity menu = com.ralvaza.ziraatmobil.TestApp.login("34567890", "86420", "qwe456");
        PaymentMTVActivity mtv = queried(menu, R.id.rl_mtv_payment, PaymentMTVActivity.class);
        pick(mtv, R.id.ll_mtv_payments, "1. Taksit -");
        pick(mtv, R.id.ll_sender_container_with_account, "Hesap No: 3400-34567890-1");
        tap(mtv, R.id.ll_next);
        assertTrue(com.ralvaza.ziraatmobil.TestApp.dialogText().contains("Geçersiz Tutar"));
    }

    /** Picks the date in the date dialog the button opens. */
    private static void date(Activity screen, int button, LocalDate date) throws Exception {
        tap(screen, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A plate without penalties on file pays a reported penalty by declaration; notified five
     *  days ago, it costs a quarter less, and the account is debited by that. */
    @Test
    public void trafficPenaltyByDeclaration() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentTrafficPenaltyActivity traffic = queried(menu, R.id.rl_traffic_penalty_payment,
                PaymentTrafficPenaltyActivity.class, "34", "ZZ", "999");
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        PaymentTrafficPenaltyDeclerationActivity declaration = next(PaymentTrafficPenaltyDeclerationActivity.class);
        tap(declaration, R.id.rl_second_info);
        PaymentTrafficPenaltyOwnerInfoActivity owner = next(PaymentTrafficPenaltyOwnerInfoActivity.class);
        owner(owner);
        PayFlow.returnResult(owner, declaration);
        tap(declaration, R.id.rl_third_info);
        PaymentTrafficPenaltyReportInformationActivity report = next(PaymentTrafficPenaltyReportInformationActivity.class);
        date(report, R.id.bt_report_date, LocalDate.now().minusDays(7));
        date(report, R.id.bt_notification_date, LocalDate.now().minusDays(5));
        type(report, R.id.et_subscriber_no, "AB12345678");
        type(report, R.id.et_traffic_penalty_amount, "993");
        tap(report, R.id.ll_next);
        declared(report, declaration, traffic, "744,75 TRY");
        double before = pickAccount(traffic, R.id.ll_sender_container_with_account, MTV_ROW);
        confirm(traffic, PaymentTrafficPenaltySummaryActivity.class, R.id.btn_pay);

        assertEquals(before - 744.75, balance(menu), 0.001);
    }

    /** A plate without MTV on file pays by declaration: a five-year-old 1301-1600 cm3 car owes
     *  half of its age bracket's yearly 5.163,00 TRY in the first installment. */
    @Test
    public void mtvByDeclaration() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentMTVActivity mtv = queried(menu, R.id.rl_mtv_payment, PaymentMTVActivity.class, "34", "ZZ", "999");
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        PaymentMTVDeclerationActivity declaration = next(PaymentMTVDeclerationActivity.class);
        tap(declaration, R.id.rl_first_info);
        PaymentMTVCarInfoActivity car = next(PaymentMTVCarInfoActivity.class);
        choose(car, R.id.s_vehicle_type, "Otomobil");
        choose(car, R.id.s_instalment, "1. Taksit");
        tap(car, R.id.ll_next);
        PayFlow.returnResult(car, declaration);
        tap(declaration, R.id.rl_second_info);
        PaymentMTVOwnerInfoActivity owner = next(PaymentMTVOwnerInfoActivity.class);
        owner(owner);
        PayFlow.returnResult(owner, declaration);
        tap(declaration, R.id.rl_third_info);
        PaymentMTVCarDetailActivity detail = next(PaymentMTVCarDetailActivity.class);
        int model = LocalDate.now().getYear() - 4;
        date(detail, R.id.bt_choose_date, LocalDate.of(model, 3, 15));
        type(detail, R.id.et_year, String.valueOf(model));
        choose(detail, R.id.s_engine_size, "1301 - 1600 Cm3");
        tap(detail, R.id.ll_next);
        declared(detail, declaration, mtv, "2.581,50 TRY");
        double before = pickAccount(mtv, R.id.ll_sender_container_with_account, MTV_ROW);
        confirm(mtv, PaymentMTVSummaryActivity.class, R.id.btn_pay);
        assertEquals(before - 2581.50, balance(menu), 0.001);
    }

    /** Opens the other taxes for VAT at Çankaya for November 2026. */
    private static OtherTaxesPaymentActivity vat(MainMenuActivity menu) throws Exception {
        tap(taxes(menu), R.id.rl_other_taxes_payment);
        OtherTaxesPaymentActivity tax = next(OtherTaxesPaymentActivity.class);
        tap(tax, R.id.btn_choose_tax_type);
        OtherTaxesChooseTaxTypeActivity types = next(OtherTaxesChooseTaxTypeActivity.class);
        PayFlow.pickInList(types, R.id.lv_tax_list, "0015 - Katma Değer Vergisi");
        PayFlow.returnResult(types, tax);
        TestApp.waitUntil(() -> tax.findViewById(R.id.btn_choose_city).isShown());
        TestApp.settle(tax);
        tap(tax, R.id.btn_choose_city);
        OtherTaxesChooseCityActivity city = next(OtherTaxesChooseCityActivity.class);
        PayFlow.pickInList(city, R.id.lv_city_list, "ANKARA");
        OtherTaxesChooseTaxOfficeActivity office = next(OtherTaxesChooseTaxOfficeActivity.class);
        PayFlow.pickInList(office, R.id.lv_tax_office_list, "Çankaya Vergi Dairesi - 006250");
        PayFlow.returnResult(office, city);
        PayFlow.returnResult(city, tax);
        type(tax, R.id.et_address, "Kızılay Mahallesi Atatürk Bulvarı No:1 Çankaya Ankara");
        choose(tax, R.id.s_tax_period_types, "Kasım 2026");
        return tax;
    }

    /** The VAT debt found online at the chosen tax office is paid from the account. */
    @Test
    public void otherTaxFromTheOnlineDebts() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        double before = balance(menu);
        OtherTaxesPaymentActivity tax = vat(menu);
        tap(tax, R.id.btn_query_online_tax);
        pick(tax, R.id.ll_online_tax_debts, "410,80 TRY");
        PayFlow.pickInList(tax, R.id.dalv_account_list, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        confirm(tax, OtherTaxesPaymentSummaryActivity.class, R.id.btn_pay);
        assertEquals(before - 410.80, balance(menu), 0.001);
    }

    /** VAT of the declared period paid by declaration: the amount typed for the sub-tax, the
     *  payer's name; the bank accepts the period and the account is debited by the amount. */
    @Test
    public void otherTaxByDeclaration() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        double before = balance(menu);
        OtherTaxesPaymentActivity tax = vat(menu);
        TestApp.waitUntil(() -> tax.findViewById(R.id.btn_pay_with_declaration).isShown());
        tap(tax, R.id.btn_pay_with_declaration);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        OtherTaxesDeclarationActivity declaration = next(OtherTaxesDeclarationActivity.class);
        tap(declaration, R.id.rl_first_info);
        OtherTaxesSubTaxAmountsActivity amounts = next(OtherTaxesSubTaxAmountsActivity.class);
        android.view.ViewGroup details = amounts.findViewById(R.id.ll_tax_details);
        ((com.ralvaza.ziraatmobil.component.MoneyEditText) details.getChildAt(1)).getAmountEditText().setText("250");
        tap(amounts, R.id.ll_next);
        PayFlow.returnResult(amounts, declaration);
        tap(declaration, R.id.rl_second_info);
        OtherTaxesPayerInfoActivity payer = next(OtherTaxesPayerInfoActivity.class);
        type(payer, R.id.et_name, "Ayşe");
        type(payer, R.id.et_surname, "Yılmaz");
        tap(payer, R.id.ll_next);
        declared(payer, declaration, tax, "250,00 TRY");
        PayFlow.pickInList(tax, R.id.dalv_account_list, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        confirm(tax, OtherTaxesPaymentSummaryActivity.class, R.id.btn_pay);
        assertEquals(before - 250, balance(menu), 0.001);
    }
}
