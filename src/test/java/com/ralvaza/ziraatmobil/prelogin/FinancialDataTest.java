/*
 * Opens the financial data screen and checks a bank rate row, a market row and both refresh times.
 * It then refreshes and waits for a new market adapter before checking the rates again.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.FinancialDatasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The bank's rates (buy and sell around the middle rate), the market data, and refresh. */
@RunWith(RobolectricTestRunner.class)
public class FinancialDataTest {

    @Test
    public void showsRatesAndMarketDataAndRefreshes() throws Exception {
        FinancialDatasActivity screen = Steps.open(TestApp.launch(), R.id.ll_financial_data, FinancialDatasActivity.class);
        ListView rates = screen.findViewById(R.id.listviewRalvazaVeri);
        ListView market = screen.findViewById(R.id.listviewMarketVeri);
        // The market list is awaited as the second of the two lists to be read.
        TestApp.waitUntil(() -> market.getAdapter() != null);
        assertEquals(Arrays.asList("Alış", "Satış"), Steps.row(rates, 0));
        // USD: middle rate 32,4520 with a 1,2 % spread.
        assertEquals(Arrays.asList("USD", "32,0626", "32,8414"), Steps.row(rates, 1));
        assertEquals(Arrays.asList("BIST 100", "9.850,25"), Steps.row(market, 0));
        // The two refresh times use different formats: year-first with seconds for the bank's
        // rates, day-first with minutes for the market.
        assertTrue(Steps.text(screen, R.id.tv_refresh_date_ziraatdata).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Steps.text(screen, R.id.tv_refresh_date).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));

        // The adapter shown before the refresh is kept so the wait can tell a new one from it.
        Object shown = market.getAdapter();
        Steps.tap(screen, R.id.ll_next); // refresh: both lists are fetched again
        TestApp.waitUntil(() -> market.getAdapter() != null && market.getAdapter() != shown);
        // The rates are the same after the refresh.
        assertEquals(Arrays.asList("USD", "32,0626", "32,8414"), Steps.row(rates, 1));
    }
}
