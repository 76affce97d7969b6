/*
 * Opens the deposit calculator from the calculation tools and checks that an empty amount is
 * refused. It then calculates a TL and a USD yield, waiting each time for the result text because
 * the rate comes from the bank.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.CalculationDepositActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.CalculationToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deposit yield calculator: the amount at maturity for the days, currency and the bank's rate. */
@RunWith(RobolectricTestRunner.class)
public class DepositCalculatorTest {

    @Test
    public void calculatesTheYieldByDaysAndCurrency() throws Exception {
        CalculationToolsActivity tools = Steps.open(TestApp.launch(), R.id.ll_calculation_tools, CalculationToolsActivity.class);
        CalculationDepositActivity screen = Steps.open(tools, R.id.rl_deposit, CalculationDepositActivity.class);
        // The period spinner gets its adapter once the screen's options have loaded.
        TestApp.waitUntil(() -> ((Spinner) screen.findViewById(R.id.s_period)).getAdapter() != null);
        assertEquals("Günlük", ((Spinner) screen.findViewById(R.id.s_maturity)).getSelectedItem());
        Steps.tap(screen, R.id.b_calculate);
        Steps.ok(screen.getString(R.string.msg_type_amount_can_not_be_empty));

        // 10.000 TL for 92 days at 45 % a year, less 7,5 % withholding: 10.000 + 1.134,25 x 0,925.
        Steps.type(screen, R.id.et_payment_amount, "10000");
        Steps.type(screen, R.id.et_day_number, "92");
        Steps.tap(screen, R.id.b_calculate);
        // On a 365-day year the interest is 10.000 x 0,45 x 92 / 365 = 1.134,25; 1.134,25 x 0,925
        // = 1.049,18, and adding 10.000 gives 11.049,18.
        TestApp.waitUntil(() -> Steps.text(screen, R.id.tv_amount_for_send).equals("11.049,18"));
        assertEquals("45,00", Steps.text(screen, R.id.tv_interest_rate));

        // 10.000 USD for 181 days at 2 % a year, less 25 % withholding.
        Steps.tap(screen, R.id.rb_usd);
        // The amount typed earlier stays in place; only the currency and the days change.
        Steps.type(screen, R.id.et_day_number, "181");
        Steps.tap(screen, R.id.b_calculate);
        // The interest is 10.000 x 0,02 x 181 / 365 = 99,18; 99,18 x 0,75 = 74,38, and adding
        // 10.000 gives 10.074,38.
        TestApp.waitUntil(() -> Steps.text(screen, R.id.tv_amount_for_send).equals("10.074,38"));
        assertEquals("2,00", Steps.text(screen, R.id.tv_interest_rate));
    }
}
