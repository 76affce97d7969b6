/*
 * Runs the virtual card screens under Robolectric as a user would. A customer's card list is
 * opened and a card row is tapped by its text. Each following screen is fetched with next(...),
 * and fields are typed, spinners picked and buttons tapped before visible texts, dialogs and card
 * list contents are asserted. limitChange and virtualCard are the shared ways into a card's view
 * and its limit change screen. The cancel, new card and closed card tests go on from the card list
 * to the applications menu through the statically imported mainMenu. Where the expected content
 * may not be on screen yet, a test passes a condition on the views to until or waitUntil before
 * asserting.
 */
package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyBankCardDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyClosedCardActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyVirtualCardActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyVirtualCardChangeLimitActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;

import android.widget.ListView;

import com.ralvaza.ziraatmobil.activity.mycards.appeal.ChooseApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardCancelSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardDefinitionActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardDefinitionOperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardDefinitionSummaryActivity;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.pay.PayFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A virtual card's view, its limit change and cancel, a new virtual card; a bank card's detail. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardTest {

    /** Limits, expiry, CVV and transactions of the virtual card. */
    @Test
    public void virtualCardView() throws Exception {
        // The card is reached through virtualCard, which already waits for the transaction row, so
        // the CVV and expiry fields are read only once the card's data is shown.
        MyVirtualCardActivity card = virtualCard(myCards(AYSE));
        assertEquals("417", text(card, R.id.tv_virtual_cards_cvv));
        assertEquals("03/28", text(card, R.id.tv_virtual_cards_expire_date));
        assertTrue(shows(card, "Steam Games"));
    }

    /** A new limit, shown on the card's next view. */
    @Test
    public void changeVirtualCardLimit() throws Exception {
        MyVirtualCardChangeLimitActivity change = limitChange(1);
        tap(change, R.id.bt_virtual_card_change_limit); // no limit typed yet
        // The empty amount is refused with a dialog asking for the limit amount, and that dialog
        // is dismissed with dialogOk before the amount is typed.
        assertTrue(dialogText().contains("Lütfen limit tutarını giriniz."));
        dialogOk();
        // The amount is typed as plain digits, 2500, while the screens show it with a dot for
        // thousands and a comma for decimals, as in 2.500 and 2.500,00.
        type(change, R.id.et_payment_amount, "2500");
        tap(change, R.id.bt_virtual_card_change_limit);
        OperationSucceedActivity done = next(OperationSucceedActivity.class);
        // The success screen's visible texts form the failure message, so a miss shows what the
        // screen held instead.
        assertTrue(visibleTexts(done).toString(), shows(done, "2.500"));

        // myCardsAgain() takes no arguments and opens the card list again, so the new limit is
        // read from a fresh card view rather than from the success screen.
        MyVirtualCardActivity again = virtualCard(myCardsAgain());
        // Worked: a 2.500,00 total less the 237,50 already spent gives the 2.262,50 available
        // limit; startsWith lets a currency suffix follow the amount.
        assertTrue(text(again, R.id.tv_virtual_card_total_limit).startsWith("2.500,00"));
        assertTrue(text(again, R.id.tv_virtual_cards_available_limit).startsWith("2.262,50")); // 237,50 spent
    }

    /** A customer who confirms with a token code changes the limit only after typing the code. */
    @Test
    public void tokenCustomerConfirmsTheLimitChangeWithTheCode() throws Exception {
        // Customer 23456789 uses a token: the login goes through firstLogin, then secondLogin with
        // no SMS code, then the security steps, which change the PIN from 24680 to 11223.
        firstLogin(openLogin(launch()), "23456789", "24680");
        secondLogin(next(SecondLoginActivity.class), "23456789", null);
        // mainMenu and customer are not declared in this class; they come in through the static
        // imports and are set before myCardsAgain(), which takes no arguments.
        mainMenu = securitySteps("24680", "11223");
        customer = "23456789";
        tapText(myCardsAgain(), "5400 5555 9999 4444");
        MyVirtualCardActivity card = next(MyVirtualCardActivity.class);
        menu(card, R.id.rl_change_my_virtual_card_limit);
        MyVirtualCardChangeLimitActivity change = next(MyVirtualCardChangeLimitActivity.class);
        // Currency position 0 and limit kind position 1 are the same picks as limitChange(1), but
        // here they apply to this customer's card 5400 5555 9999 4444.
        pick(change, R.id.s_currency, 0);
        pick(change, R.id.s_auto_or_manuel, 1);
        type(change, R.id.et_payment_amount, "1500");
        tap(change, R.id.bt_virtual_card_change_limit);
        // For this customer the tap leads to the OTP screen, not straight to the success screen,
        // and the code for 23456789 is typed there before the 1.500 limit shows.
        OtpConfirmationActivity otp = next(OtpConfirmationActivity.class);
        type(otp, R.id.et_otp_password, code("23456789"));
        tap(otp, R.id.b_login);
        assertTrue(shows(next(OperationSucceedActivity.class), "1.500"));
    }

    /** The bank refuses a virtual card limit above the main card's available limit. */
    @Test
    public void limitAboveTheMainCardsAvailableLimitIsRefused() throws Exception {
        // Limit kind position 0, unlike the 2500 test, and an amount of 50000, above what the main
        // card's available limit allows.
        MyVirtualCardChangeLimitActivity change = limitChange(0);
        type(change, R.id.et_payment_amount, "50000");
        change.findViewById(R.id.bt_virtual_card_change_limit).performClick(); // the screen keeps loading behind the dialog
        // dialogText() is checked through until because the refusal dialog can appear after
        // performClick has returned.
        until(change, () -> dialogText().contains("Sanal kart limiti ana kartınızın kullanılabilir limitini aşamaz."));
    }

    /** One virtual card a customer: with one open, the definition screen says so and closes. */
    @Test
    public void secondVirtualCardIsNotOffered() throws Exception {
        // The login takes PIN 13579 and password abc123, and the returned menu is stored in the
        // shared mainMenu that leftMenu then opens.
        mainMenu = login(AYSE, "13579", "abc123");
        leftMenu(mainMenu, R.id.rl_applications);
        tap(next(ChooseApplicationsActivity.class), R.id.rl_virtual_card_definition);
        VirtualCardDefinitionActivity define = next(VirtualCardDefinitionActivity.class);
        // This customer already holds a virtual card, so the definition screen answers with a
        // dialog instead of the card picker, and after dialogOk the screen is finishing.
        until(define, () -> dialogText().contains("Sanal Kart Tanımlı"));
        dialogOk();
        assertTrue(define.isFinishing());
    }

    /** Ayşe's virtual card's limit change screen, the first currency and the limit kind at the
     *  position picked. */
    private static MyVirtualCardChangeLimitActivity limitChange(int kind) throws Exception {
        // Each call starts again from myCards(AYSE), so every test using it opens its own card
        // list; the currency stays at position 0 and only the limit kind position changes.
        MyVirtualCardActivity card = virtualCard(myCards(AYSE));
        menu(card, R.id.rl_change_my_virtual_card_limit);
        MyVirtualCardChangeLimitActivity change = next(MyVirtualCardChangeLimitActivity.class);
        pick(change, R.id.s_currency, 0);
        pick(change, R.id.s_auto_or_manuel, kind);
        return change;
    }

    /**
     * Taps the row whose text is VIRTUAL_CARD in the given card list and returns the card screen
     * only once its transaction row shows, so callers can read its fields right away.
     */
    static MyVirtualCardActivity virtualCard(MyCardsActivity cards) throws Exception {
        tapText(cards, VIRTUAL_CARD);
        MyVirtualCardActivity card = next(MyVirtualCardActivity.class);
        until(card, () -> shows(card, "Steam Games"));
        return card;
    }

    /** Zeynep cancels her virtual card; she can then define a new one from the
     *  applications menu (one virtual card a customer), which shows in her card list. */
    @Test
    public void cancelVirtualCardThenDefineANewOne() throws Exception {
        MyCardsActivity cards = myCards(ZEYNEP);
        tapText(cards, "5400 7777 9999 8888");
        MyVirtualCardActivity card = next(MyVirtualCardActivity.class);
        // The 500,00 total limit is awaited before the cancel menu is opened, so the cancel
        // summary starts from a loaded card.
        until(card, () -> text(card, R.id.tv_virtual_card_total_limit).startsWith("500,00"));
        menu(card, R.id.rl_cancel_virtual_card);
        VirtualCardCancelSummaryActivity cancel = next(VirtualCardCancelSummaryActivity.class);
        // The cancel summary names the card being cancelled, with the same spaced number the list
        // showed.
        assertEquals("5400 7777 9999 8888", text(cancel, R.id.tv_card_no));
        tap(cancel, R.id.b_save);
        next(OperationSucceedActivity.class);
        // After the cancel succeeds, a fresh card list must no longer hold the card's last eight
        // digits.
        assertFalse(shows(myCardsAgain(), "9999 8888"));

        leftMenu(mainMenu, R.id.rl_applications);
        tap(next(ChooseApplicationsActivity.class), R.id.rl_virtual_card_definition);
        VirtualCardDefinitionActivity define = next(VirtualCardDefinitionActivity.class);
        ListView list = define.findViewById(R.id.cclv_card_list);
        // With the old virtual card gone, the picker is expected to list exactly one card, the
        // main card, so the test waits until the adapter exists and reports that count.
        until(define, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        frames();
        // getChildAt(0) needs a laid-out row, so frames() runs first; performItemClick gets the
        // row, position 0 and that position's id, as a tap on the row would give.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0)); // her main card
        idle();
        // After ll_virtual_card_manual is tapped, the amount 750 is set directly on the EditText
        // held inside the MoneyEditText.
        tap(define, R.id.ll_virtual_card_manual);
        ((MoneyEditText) define.findViewById(R.id.f_amount_text)).getAmountEditText().setText("750");
        tap(define, R.id.ll_next);
        VirtualCardDefinitionSummaryActivity summary = next(VirtualCardDefinitionSummaryActivity.class);
        // The summary names the main card the new virtual card is defined on, 5400 7777 1111 2222.
        assertEquals("5400 7777 1111 2222", text(summary, R.id.tv_virtual_card_main_card_no));
        tap(summary, R.id.btn_virtual_card_apply);
        VirtualCardDefinitionOperationSucceedActivity done = next(VirtualCardDefinitionOperationSucceedActivity.class);
        // The new number is compared without spaces: a number shown as 5400 7777 3333 4444 becomes
        // 5400777733334444, and its last four digits, 4444, are then looked for in the container
        // text with its spaces removed too.
        String number = text(done, R.id.tv_virtual_card_succeed_card_no).replace(" ", "");
        assertTrue(text(done, R.id.tv_virtual_card_succeed_card_limit).startsWith("750"));

        // The container must show the new card's last four digits and its 750,00 TRY limit, and
        // must no longer show the cancelled card; the number and the container text form the
        // failure message.
        String virtual = texts(myCardsAgain().findViewById(R.id.ll_virtual_cards_container));
        assertTrue(number + " " + virtual, virtual.replace(" ", "").contains(number.substring(number.length() - 4))
                && virtual.contains("750,00 TRY") && !virtual.contains("9999 8888"));
    }

    /** Its debt paid off, the closed card keeps its own number in the card picker of a new
     *  virtual card, also in a row the list reuses. */
    @Test
    public void closedCardWithoutDebtShowsItsNumberInTheCardPicker() throws Exception {
        // The closed card's current debt is paid first, from the account in PayFlow.ACCOUNT_ROW,
        // and confirmed with the customer's SMS code before the picker is checked.
        tapText(myCards(AYSE), "4543 1234 1111 2222");
        tap(next(MyClosedCardActivity.class), R.id.bt_debit_payment);
        PaymentToCreditCard pay = next(PaymentToCreditCard.class);
        PayFlow.pick(pay, R.id.ll_beneficiary_container, "4543 1234 1111 2222");
        PayFlow.pick(pay, R.id.ll_sender_container, "Hesap No: " + PayFlow.ACCOUNT_ROW);
        tap(pay, R.id.cb_current_debit);
        tap(pay, R.id.ll_next);
        tap(next(TransferSummaryActivity.class), R.id.bt_accept_send);
        SmsConfirmationActivity sms = next(SmsConfirmationActivity.class);
        type(sms, R.id.cet_login_txt_sms_password, code(AYSE));
        tap(sms, R.id.login_btn_layout);
        next(OperationSucceedActivity.class);

        leftMenu(mainMenu, R.id.rl_applications);
        tap(next(ChooseApplicationsActivity.class), R.id.rl_virtual_card_definition);
        ListView list = next(VirtualCardDefinitionActivity.class).findViewById(R.id.cclv_card_list);
        waitUntil(() -> list.getAdapter() != null);
        // The view built for position 0 is passed as the convert view for position 1, as ListView
        // does when it reuses a row, so the assert fails if row 1 keeps row 0's number instead of
        // the closed card's own number and 0,00 TRY.
        String closed = texts(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list));
        assertTrue(closed, closed.contains("4543 1234 1111 2222") && closed.contains("0,00 TRY"));
    }

    /** The bank card's account and balance. */
    @Test
    public void bankCardDetail() throws Exception {
        MyCardsActivity cards = myCards(AYSE);
        // The bank card row is found by the start of its masked number, 4090 ****.
        tapText(cards, "4090 ****");
        MyBankCardDetailActivity card = next(MyBankCardDetailActivity.class);
        assertEquals("1234-12345678-1", text(card, R.id.tv_cards_account_no));
        assertEquals("Kızılay Şubesi", text(card, R.id.tv_main_account));
        // Only the TRY suffix of the total limit is checked, not its amount.
        assertTrue(text(card, R.id.tv_bank_card_total_limit).endsWith("TRY"));
    }
}
