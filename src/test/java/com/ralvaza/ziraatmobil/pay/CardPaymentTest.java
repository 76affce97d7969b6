package com.ralvaza.ziraatmobil.pay;

import static com.ralvaza.ziraatmobil.TestApp.code;
import static com.ralvaza.ziraatmobil.TestApp.idle;
import static com.ralvaza.ziraatmobil.TestApp.leftMenu;
import static com.ralvaza.ziraatmobil.TestApp.next;
import static com.ralvaza.ziraatmobil.TestApp.tap;
import static com.ralvaza.ziraatmobil.TestApp.type;
import static com.ralvaza.ziraatmobil.TestApp.visibleTexts;
import static com.ralvaza.ziraatmobil.pay.PayFlow.ACCOUNT_ROW;
import static com.ralvaza.ziraatmobil.pay.PayFlow.amountAfter;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pick;
import static com.ralvaza.ziraatmobil.pay.PayFlow.pickAccount;
import static com.ralvaza.ziraatmobil.pay.PayFlow.returnResult;
import static com.ralvaza.ziraatmobil.pay.PayFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBankActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseTransferActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferSummaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewCreditCardBeneficiaryActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying the own credit card's debt; paying another card of this bank. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    private static PaymentToCreditCard cardPayment(MainMenuActivity menu) throws Exception {
        tap(PayFlow.payments(menu), R.id.rl_payment_to_credit_card);
        return next(PaymentToCreditCard.class);
    }

    /** The available balance the paying account's row shows. */
    private static double available(PaymentToCreditCard card) throws InterruptedException {
        return amountAfter(row(card, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW), "Kullanılabilir Bakiye");
    }

    /** Next, the summary sent, the SMS code typed: the payment is done. Gives the summary. */
    private static TransferSummaryActivity send(PaymentToCreditCard card) throws Exception {
        tap(card, R.id.ll_next);
        TransferSummaryActivity summary = next(TransferSummaryActivity.class);
        tap(summary, R.id.bt_accept_send);
        SmsConfirmationActivity sms = next(SmsConfirmationActivity.class);
        type(sms, R.id.cet_login_txt_sms_password, code(PayFlow.CUSTOMER));
        tap(sms, R.id.login_btn_layout);
        next(OperationSucceedActivity.class);
        return summary;
    }

    /** The card's current debt, paid from the account and confirmed with the SMS code, leaves the card
     *  without debt and the account debited. */
    @Test
    public void currentDebtIsPaidFromTheAccount() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentToCreditCard card = cardPayment(menu);
        pick(card, R.id.ll_beneficiary_container, "5400 1234 1234 5678");
        double before = pickAccount(card, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        tap(card, R.id.cb_current_debit);
        assertTrue(visibleTexts(send(card)).contains("3.549,70 TRY"));

        PaymentToCreditCard again = cardPayment(menu);
        assertTrue(PayFlow.texts(row(again, R.id.ll_beneficiary_container, "5400 1234 1234 5678")).contains("0,00 TRY"));
        assertEquals(before - 3549.70, available(again), 0.001);
    }

    /** Another bank's card number typed digit by digit into the masked field comes back to the
     *  payment as the new card, whole, and is paid by EFT from the account. */
    @Test
    public void anotherBanksCardNumberIsTypedAndPaid() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        leftMenu(menu, R.id.rl_money_transfers);
        tap(next(ChooseTransferActivity.class), R.id.rl_eft_to_credit_account);
        PaymentToCreditCard card = next(PaymentToCreditCard.class);
        tap(card, R.id.bt_add_new_creditcard_user);
        AddNewCreditCardBeneficiaryActivity add = next(AddNewCreditCardBeneficiaryActivity.class);
        type(add, R.id.et_user_name_otherbank, "Ayşe Demir");
        EditText number = add.findViewById(R.id.et_kart_no_otherbank);
        number.requestFocus();
        InputConnection keyboard = number.onCreateInputConnection(new EditorInfo());
        for (char digit : "4111222233334444".toCharArray()) {
            keyboard.commitText(String.valueOf(digit), 1);
            idle();
        }
        assertEquals("4111-2222-3333-4444", number.getText().toString());
        tap(add, R.id.bt_choose_bank_otherbank);
        ChooseBankActivity banks = next(ChooseBankActivity.class);
        PayFlow.pickInList(banks, R.id.lv_banks_container, "Örnek Bank");
        returnResult(banks, add);
        assertTrue(add.findViewById(R.id.ll_next).isClickable());
        tap(add, R.id.ll_next);
        returnResult(add, card);
        row(card, R.id.ll_undefined_beneficiary_container, "4111222233334444");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the screen picks the new card itself
        PayFlow.settle(card);
        double before = pickAccount(card, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        type(card, R.id.et_payment_amount, "100");
        send(card);
        assertTrue(before - 100 > available(cardPayment(menu))); // the amount and the EFT fee
    }

    /** A card of this bank pasted as a new beneficiary (its holder's name looked up) and paid
     *  100 TL from the account: the account is debited and the saved beneficiary is listed next time. */
    @Test
    public void newCardBeneficiaryIsPaidAndSaved() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentToCreditCard card = cardPayment(menu);
        PayFlow.settle(card);
        tap(card, R.id.bt_add_new_creditcard_user);
        AddNewCreditCardBeneficiaryActivity add = next(AddNewCreditCardBeneficiaryActivity.class);
        EditText number = add.findViewById(R.id.et_kart_no_ziraatbank);
        number.requestFocus();
        ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("kart", "5400777711112222"));
        number.onTextContextMenuItem(android.R.id.paste); // pasted whole into the masked field
        tap(add, R.id.cb_save_beneficiary);
        tap(add, R.id.ll_next);
        com.ralvaza.ziraatmobil.TestApp.waitUntil(add::isFinishing);
        PayFlow.returnResult(add, card);
        row(card, R.id.ll_undefined_beneficiary_container, "ZEYNEP KAYA");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the screen picks the new card itself
        PayFlow.settle(card);
        double before = pickAccount(card, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        tap(card, R.id.cb_kendi_tutarim);
        type(card, R.id.et_payment_amount, "100");
        send(card);

        PaymentToCreditCard again = cardPayment(menu);
        row(again, R.id.ll_creditcardbeneficiary_container, "ZEYNEP KAYA");
        assertEquals(before - 100, available(again), 0.001);
    }

    /** A card with no statement yet (the virtual card) takes an amount of the customer's own. */
    @Test
    public void cardWithoutStatementIsPaid() throws Exception {
        MainMenuActivity menu = PayFlow.login();
        PaymentToCreditCard card = cardPayment(menu);
        pick(card, R.id.ll_beneficiary_container, "5400 1234 9876 1234");
        double before = pickAccount(card, R.id.ll_sender_container, "Hesap No: " + ACCOUNT_ROW);
        tap(card, R.id.cb_kendi_tutarim);
        type(card, R.id.et_payment_amount, "50");
        send(card);
        assertEquals(before - 50, available(cardPayment(menu)), 0.001);
    }
}
