/*
 * Robolectric tests that switch bank card features on through the card detail menu and its summary
 * screen, check the success message, then switch them off, so the next test finds the card
 * unchanged. Each test first calls myCards(AYSE). bankCard reopens the card list and taps a card
 * by its masked number every time it is needed. confirm taps a menu row, saves the summary and
 * joins the success screen's visible texts into one string for contains checks.
 */
package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.BankCardAllowancesSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.BankCardSavingViewActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyBankCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank card saving on and off with its view by period, allowance on and off, the
 *  young card's advance on and off. Each test leaves the card as it found it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Reopens the card list through myCardsAgain and taps the row showing a masked number such as
     * "4090 ****".
     */
    static MyBankCardDetailActivity bankCard(String masked) throws Exception {
        tapText(myCardsAgain(), masked);
        return next(MyBankCardDetailActivity.class);
    }

    /** Taps the card menu's row and confirms its summary; returns the success message. */
    static String confirm(MyBankCardDetailActivity card, int rowId) throws Exception {
        menu(card, R.id.ll_next, rowId);
        BankCardAllowancesSummaryActivity summary = next(BankCardAllowancesSummaryActivity.class);
        tap(summary, R.id.b_save);
        OperationSucceedActivity done = next(OperationSucceedActivity.class);
        // Joining with spaces lets one contains check match a message even when it is split across
        // several views.
        return String.join(" ", visibleTexts(done));
    }

    /** Saving ("Birikim") on, its gains by period, then off again. */
    @Test
    public void savingOnViewByPeriodAndOff() throws Exception {
        myCards(AYSE);
        // The same row toggles the feature: this confirm turns saving on, and the one on the last
        // line of this test turns it off.
        assertTrue(confirm(bankCard("4090 ****"), R.id.rl_bankcard_transition).contains("birikim özelliği açılmıştır"));

        MyBankCardDetailActivity card = bankCard("4090 ****");
        menu(card, R.id.ll_next, R.id.rl_transition_3);
        BankCardSavingViewActivity view = next(BankCardSavingViewActivity.class);
        // Waits until the limit figure has loaded before the other two are read; 31,15 plus 7,30
        // makes the 38,45 waited for.
        until(view, () -> text(view, R.id.tv_limit_bankcard).contains("38,45"));
        assertTrue(text(view, R.id.tv_won_bankcard).contains("31,15"));
        assertTrue(text(view, R.id.tv_interest_bankcard).contains("7,30"));

        String off = confirm(bankCard("4090 ****"), R.id.rl_bankcard_transition);
        // The message is also the assertion text, so a failure prints what the screen said.
        assertTrue(off, off.contains("kapatılmıştır"));
    }

    /** Allowance opened with its type, then closed. */
    @Test
    public void allowanceOpenAndClose() throws Exception {
        myCards(AYSE);
        MyBankCardDetailActivity card = bankCard("4090 ****");
        menu(card, R.id.ll_next, R.id.rl_transition_2);
        BankCardAllowancesSummaryActivity summary = next(BankCardAllowancesSummaryActivity.class);
        // An allowance type can be picked only once the spinner has its adapter, so this path
        // saves without confirm.
        until(summary, () -> ((android.widget.Spinner) summary.findViewById(R.id.s_type)).getAdapter() != null);
        pick(summary, R.id.s_type, 1);
        tap(summary, R.id.b_save);
        OperationSucceedActivity done = next(OperationSucceedActivity.class);
        assertTrue(shows(done, "4321 ile biten kartınızda Haftalık Harçlık özelliği açılmıştır."));

        String closed = confirm(bankCard("4090 ****"), R.id.rl_transition_2);
        assertTrue(closed, closed.contains("harçlık özelliği kapatılmıştır"));
    }

    /** The young card's allowance advance opened (its limit shown), then closed. */
    @Test
    public void youngCardAdvanceOpenAndClose() throws Exception {
        myCards(AYSE);
        String opened = confirm(bankCard("5282 ****"), R.id.rl_bankcard_transition);
        assertTrue(opened, opened.contains("Limitiniz: 500,00 TL"));
        MyBankCardDetailActivity card = bankCard("5282 ****");
        // The reopened card must show the 500,00 limit before the advance is closed.
        until(card, () -> shows(card, "500,00"));
        String closed = confirm(card, R.id.rl_bankcard_transition);
        assertTrue(closed, closed.contains("harçlık avansı kapatılmıştır"));
    }
}
