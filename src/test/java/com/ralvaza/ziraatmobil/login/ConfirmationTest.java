/*
 * Drives the SMS and token confirmation screens the way transfer flows start them. confirm calls
 * MoneyTransferModel.doMoneyTransfer for a TRY transfer between two own accounts, and its two
 * results, the bank's answer and the request, go as Intent extras to a confirmation screen that
 * the test opens directly. The SMS test also takes SmsLogId from the answer's
 * TwoFactorAuthenticationResponse, while the OTP screen gets only the request and the method type.
 * Both tests type a wrong code first, then the right one, and expect the success screen.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The SMS and token (OTP) confirmation of a transaction, started as the transfer flows
 *  start it: with the request the bank confirmed, its SmsLogId and the execute step's method type. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    /** As a transfer summary does: a transfer between own TRY accounts goes to the bank's confirm
     *  step; answers {the bank's answer, the request}. */
    private static JSONObject[] confirm(Activity screen, String from, String to, double amount) throws Exception {
        // Both accounts come from account with TRY at currency index 0, so the amount is the only
        // value that differs between calls.
        return MoneyTransferModel.doMoneyTransfer(screen, account(from), account(to), "", "", amount,
                TransferType.IntraBankToOwnAccount, TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS, "Birikim", 1, false);
    }

    /**
     * Currency is a nested object holding Code and Index, not a plain currency string.
     */
    private static JSONObject account(String number) throws Exception {
        return new JSONObject().put("Number", number).put("Currency", new JSONObject().put("Code", "TRY").put("Index", 0));
    }

    @Test
    public void smsCodeConfirmsTheTransfer() throws Exception {
        MainMenuActivity menu = login("12345678", "13579", "abc123");
        JSONObject[] sent = confirm(menu, "1234-12345678-1", "1234-12345678-5", 250);
        SmsConfirmationActivity sms = open(SmsConfirmationActivity.class, new Intent(menu, SmsConfirmationActivity.class)
                .putExtra("requestJSONObjectString", sent[1].toString())
                .putExtra("SmsLogId", sent[0].getJSONObject("TwoFactorAuthenticationResponse").getString("SmsLogId"))
                .putExtra("methodType", MethodType.EXECUTE.getType()));
        // The SMS screen shows the customer's phone masked, the same text the first login shows.
        assertTrue(shows(sms, "53212***67"));

        // A mistyped code is refused; then the three minutes run out: a new SMS is asked for (the
        // original request, not the refused execute), and the first code is no longer the one.
        String first = code("12345678");
        // Turning the first digit into 2 when it is 1, and into 1 otherwise, always gives a
        // different code: 4821 becomes 1821 and 1234 becomes 2234.
        type(sms, R.id.cet_login_txt_sms_password, (first.charAt(0) == '1' ? "2" : "1") + first.substring(1));
        tap(sms, R.id.login_btn_layout);
        assertTrue(dialogText().contains("Girdiğiniz doğrulama şifresi hatalıdır."));
        dialogOk();
        // 181 seconds is one second past three minutes, so the code has run out by the time the
        // button is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        tap(sms, R.id.login_btn_layout);
        String second = code("12345678");
        // The new SMS carries a new code, so the first code typed again is refused and only the
        // second one reaches the success screen.
        assertFalse(first.equals(second));
        type(sms, R.id.cet_login_txt_sms_password, first);
        tap(sms, R.id.login_btn_layout);
        assertTrue(dialogText().contains("Girdiğiniz doğrulama şifresi hatalıdır."));
        dialogOk();
        type(sms, R.id.cet_login_txt_sms_password, second);
        tap(sms, R.id.login_btn_layout);
        next(OperationSucceedActivity.class);

        // The bank moved the amount: 15250,75 less 250 no longer covers 15100.
        assertTrue(BaseResponseDTO.isSuccess(confirm(menu, "1234-12345678-1", "1234-12345678-5", 15000)[0]));
        // Worked: 15250,75 less 250 leaves 15000,75, which covers 15000 but is 99,25 short of
        // 15100; the refusal is read as the answer's error description.
        JSONObject refused = confirm(menu, "1234-12345678-1", "1234-12345678-5", 15100)[0];
        assertEquals("Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.", BaseResponseDTO.getErrorDescription(refused));
    }

    @Test
    public void tokenCodeConfirmsTheTransfer() throws Exception {
        // Customer 23456789 confirms with a token: the login passes through the security steps,
        // and the OTP screen is opened with no SmsLogId extra.
        firstLogin(openLogin(launch()), "23456789", "24680");
        secondLogin(next(SecondLoginActivity.class), "23456789", null);
        MainMenuActivity menu = securitySteps("24680", "11223");
        JSONObject[] sent = confirm(menu, "3550-23456789-1", "3550-23456789-5", 100);
        OtpConfirmationActivity otp = open(OtpConfirmationActivity.class, new Intent(menu, OtpConfirmationActivity.class)
                .putExtra("requestJSONObjectString", sent[1].toString())
                .putExtra("methodType", MethodType.EXECUTE.getType()));
        String code = code("23456789");
        // The same first-digit flip as in the SMS test, so the first try is always wrong.
        type(otp, R.id.et_otp_password, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        tap(otp, R.id.b_login);
        assertTrue(dialogText().contains("Girdiğiniz doğrulama şifresi hatalıdır."));
        dialogOk();
        type(otp, R.id.et_otp_password, code);
        tap(otp, R.id.b_login);
        next(OperationSucceedActivity.class);
    }
}
