/*
 * Both tests reach the calculator through the calculate helper, which waits for the maturity bar
 * to load, types the amount and sets the months. The first test reads the installment on the
 * calculator and checks it against the payment plan, read through grid from the 7-column table. It
 * then mails the plan twice, reading each mail from Outbox, and checks the fee table. The second
 * test enters the calculator from the online applications screen and sends a credit application
 * three times: first with no income, then with too low an income, then with one that is accepted.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.CalculationCreditActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.CalculationToolsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ChooseOnlineAppActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.CreditApplicationActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.CreditPaymentTableActivity;
import com.ralvaza.ziraatmobil.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import bankserver.Outbox;

/** The credit calculator; the bank's payment plan (its capital adds up to the loan,
 *  its installment is the one the screen shows); the fee table; the plan by e-mail; and the quick
 *  credit application from the calculator. */
@RunWith(RobolectricTestRunner.class)
public class CreditCalculatorTest {

    @Test
    public void calculatesShowsPlanAndFeesAndMailsThePlan() throws Exception {
        CalculationToolsActivity tools = Steps.open(TestApp.launch(), R.id.ll_calculation_tools, CalculationToolsActivity.class);
        Steps.tap(tools, R.id.rl_credit);
        CalculationCreditActivity calculator = calculate(tools, "10000", 12);
        // İhtiyaç kredisi, 12 months: 3,49 % a month, KKDF and BSMV 15 % each on the interest.
        assertEquals("3.49", Steps.text(calculator, R.id.tv_interest_rate));
        // The installment text is kept to compare with the plan. With KKDF and BSMV the monthly
        // rate is 3,49 x 1,30 = 4,537 %, and the annuity 10.000 x 0,04537 / (1 - 1,04537^-12)
        // comes to about 1.098,98.
        String installment = Steps.text(calculator, R.id.tv_amount_for_send);
        assertEquals("1.098,98", installment);

        CreditPaymentTableActivity plan = Steps.open(calculator, R.id.b_payment_plan, CreditPaymentTableActivity.class);
        // The table fills asynchronously; 13 rows are the header and twelve installments.
        TestApp.waitUntil(() -> grid(plan).size() == 13);
        List<List<String>> rows = grid(plan);
        BigDecimal capital = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        // Rows 1 to 12 are the installments, with column 1 the amount paid and column 2 the
        // capital.
        for (List<String> row : rows.subList(1, 13)) {
            paid = paid.add(new BigDecimal(row.get(1)));
            capital = capital.add(new BigDecimal(row.get(2)));
        }
        // compareTo ignores scale, so 10000 and 10000.00 count as equal, which equals would not
        // allow.
        assertEquals(0, capital.compareTo(new BigDecimal(10000)));
        assertEquals("0.0", rows.get(12).get(6)); // balance
        // Plan cells hold plain decimals, as the "0.0" balance shows, so the first installment
        // goes through formatMoney before it is compared with the screen's text.
        assertEquals(installment, Util.formatMoney(Double.parseDouble(rows.get(1).get(1))));
        assertEquals(installment + " TRY", Steps.text(plan, R.id.tv_installment));
        // The total is the sum of the twelve amounts paid, formatted the same way as on the screen
        // and in the mail.
        String total = Util.formatMoney(paid.doubleValue());
        assertEquals(total + " TRY", Steps.text(plan, R.id.tv_top_amount));

        // Shared by e-mail, then a second time from the same screen to another address.
        for (String to : new String[] {"ayse.yilmaz@example.com", "ali.veli@example.com"}) {
            // The e-mail dialog is opened anew on each pass, so the second send shows the screen
            // can share the plan again.
            Steps.tap(plan, R.id.ll_next);
            ((TextView) Steps.dialogNow().findViewById(R.id.et_email_adress)).setText(to);
            Steps.tap(Steps.dialogNow(), R.id.rl_continue);
            Steps.ok(plan.getString(R.string.succeeded));
            // The mail's code holds the recipient address and its text the plan summary.
            Outbox.Message mail = Steps.last("mail");
            assertEquals(to, mail.code);
            assertTrue(mail.text, mail.text.contains("12 taksit, toplam geri ödeme " + total + " TL"));
        }

        // The fee button opens the same table screen, so it is read with the same grid helper.
        CreditPaymentTableActivity fees = Steps.open(calculator, R.id.b_deposit_comition, CreditPaymentTableActivity.class);
        TestApp.waitUntil(() -> grid(fees).size() > 1);
        assertEquals("Kredi Tahsis Ücreti", grid(fees).get(1).get(0));
        assertEquals("50,00", grid(fees).get(1).get(3)); // 0,5 % of 10.000 TL
        assertEquals("İhtiyaç Kredisi", Steps.text(fees, R.id.tv_expense_type));
    }

    @Test
    public void appliesForTheCalculatedCredit() throws Exception {
        ChooseOnlineAppActivity choose = Steps.open(TestApp.launch(), R.id.ll_appeals, ChooseOnlineAppActivity.class);
        Steps.tap(choose, R.id.rl_credit_app);
        CalculationCreditActivity calculator = calculate(choose, "20000", 24);
        // The application is opened from the calculator, so its amount and months carry into the
        // result message.
        CreditApplicationActivity application = Steps.open(calculator, R.id.ll_next, CreditApplicationActivity.class);
        Steps.type(application, R.id.et_tc_no, "12345678950");
        Steps.type(application, R.id.et_tel_no, "5057778899");
        Steps.tap(application, R.id.bt_accept_req);
        // The first send has no income entered and is refused with the income prompt.
        Steps.ok(application.getString(R.string.msg_type_emolument));

        // Refused for a low income; the same form is sent again with a higher one.
        Steps.type(application, R.id.et_payment_amount, "2000");
        Steps.tap(application, R.id.bt_accept_req);
        Steps.ok("beyan ettiğiniz gelire göre yüksektir");
        Steps.type(application, R.id.et_payment_amount, "15000");
        Steps.tap(application, R.id.bt_accept_req);
        // The acceptance dialog comes after the request, so its text is awaited before it is read.
        TestApp.waitUntil(() -> Steps.showing("Başvuru numaranız"));
        String message = String.join(" ", Steps.texts(Steps.dialogNow()));
        // 20.000 TL over 24 months at 3,59 % a month with KKDF and BSMV.
        assertTrue(message, message.contains("20.000,00 TL tutarlı, 24 ay vadeli İhtiyaç Kredisi için aylık taksitiniz 1.402,83 TL"));
        // The notice is the last Outbox message of its kind; its code must be the application
        // number shown in the dialog.
        Outbox.Message notice = Steps.last("notice");
        assertEquals("34567890", notice.customer);
        assertTrue(message.contains(notice.code));
    }

    /** Waits for the calculator's credit types (İhtiyaç Kredisi chosen), types the amount and sets the months. */
    private static CalculationCreditActivity calculate(Activity from, String amount, int months) throws Exception {
        CalculationCreditActivity calculator = Steps.follow(from, CalculationCreditActivity.class);
        SeekBar maturity = calculator.findViewById(R.id.sb_maturity_period);
        // The maturity bar reaches its 36-month maximum once the credit types have loaded, so the
        // amount and months are set only after that.
        TestApp.waitUntil(() -> maturity.getMax() == 36);
        Steps.type(calculator, R.id.et_payment_amount, amount);
        // The months are set on the bar directly; the label check confirms the screen took them.
        maturity.setProgress(months);
        assertEquals(months + " Ay", Steps.text(calculator, R.id.tv_maturity_period));
        return calculator;
    }

    /** The cells of the screen's 7-column table, row by row (header first). */
    private static List<List<String>> grid(Activity screen) {
        // The table's cells are its direct children in row order, 7 to a row.
        ViewGroup table = screen.findViewById(R.id.tfh_table);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Every seventh child starts a new row; a trailing partial row stays shorter.
            if (i % 7 == 0) {
                rows.add(new ArrayList<>());
            }
            List<String> texts = new ArrayList<>();
            TestApp.collectTexts(table.getChildAt(i), texts);
            // Only a cell's first text counts, and a cell with no text becomes "".
            rows.get(rows.size() - 1).add(texts.isEmpty() ? "" : texts.get(0));
        }
        return rows;
    }
}
