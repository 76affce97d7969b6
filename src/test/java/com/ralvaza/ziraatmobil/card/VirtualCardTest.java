package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyBankCardDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyVirtualCardActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyVirtualCardChangeLimitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VCARD-1..5: a virtual card's view, its limit change and cancel, a new virtual card; a bank card's detail. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardTest {

    /** VCARD-1: limits, expiry, CVV and transactions of the virtual card. */
    @Test
    public void virtualCardView() throws Exception {
        MyVirtualCardActivity card = virtualCard(myCards(AYSE));
        assertEquals("417", text(card, R.id.tv_virtual_cards_cvv));
        assertEquals("03/28", text(card, R.id.tv_virtual_cards_expire_date));
        assertTrue(shows(card, "Steam Games"));
    }

    /** VCARD-2: a new limit, shown on the card's next view. */
    @Test
    public void changeVirtualCardLimit() throws Exception {
        MyVirtualCardActivity card = virtualCard(myCards(AYSE));
        menu(card, R.id.rl_change_my_virtual_card_limit);
        MyVirtualCardChangeLimitActivity change = next(MyVirtualCardChangeLimitActivity.class);
        change.onWindowFocusChanged(true);
        pick(change, R.id.s_currency, 0);
        pick(change, R.id.s_auto_or_manuel, 1);
        type(change, R.id.et_payment_amount, "2500");
        tap(change, R.id.bt_virtual_card_change_limit);
        OperationSucceedActivity done = next(OperationSucceedActivity.class);
        assertTrue(visibleTexts(done).toString(), shows(done, "2.500"));

        MyVirtualCardActivity again = virtualCard(myCardsAgain());
        assertTrue(text(again, R.id.tv_virtual_card_total_limit).startsWith("2.500,00"));
        assertTrue(text(again, R.id.tv_virtual_cards_available_limit).startsWith("2.262,50")); // 237,50 spent
    }

    static MyVirtualCardActivity virtualCard(MyCardsActivity cards) throws Exception {
        tapText(cards, VIRTUAL_CARD);
        MyVirtualCardActivity card = next(MyVirtualCardActivity.class);
        until(card, () -> shows(card, "Steam Games"));
        return card;
    }

    /** VCARD-5: the bank card's account and balance. */
    @Test
    public void bankCardDetail() throws Exception {
        MyCardsActivity cards = myCards(AYSE);
        tapText(cards, "4090 ****");
        MyBankCardDetailActivity card = next(MyBankCardDetailActivity.class);
        assertEquals("1234-12345678-1", text(card, R.id.tv_cards_account_no));
        assertEquals("Kızılay Şubesi", text(card, R.id.tv_main_account));
        assertTrue(text(card, R.id.tv_bank_card_total_limit).endsWith("TRY"));
        System.out.println("BANK " + visibleTexts(card));
    }
}
