/*
 * Shows a read-only summary of a new automatic credit-card payment instruction and submits it when
 * the user confirms. onCreate reads the card, label and code extras, deserializes the card detail
 * and source account from JSON with Gson, and fills the screen. The fields it sets are later read
 * by InstructCreditCardPayment on a background thread. That task sends the instruction through
 * MyCardsModel and, on success, opens OperationSucceedActivity with a fixed message.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListCCPaymentInstructionsResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentDirectionSummaryActivity extends BaseActivity {

    private Button confirmButton;
    /**
     * Deserialized from the "detail" extra; it supplies the customer number and is also passed
     * whole to the instruction request.
     */
    private ListCCPaymentInstructionsResponsePOJO cardDetail;
    /**
     * Source account deserialized from the "account" extra; its number, type, currency, branch and
     * balances feed both the display and the request.
     */
    private AccountListResponsePOJO.AccountList account;
    /**
     * Raw codes taken from the "paymentType" and "directionType" extras and sent unchanged to the
     * request, whereas the "...Txt" extras are only used as visible labels.
     */
    private String paymnetType, directionType;
    private TextView directionTypeTxt, cardNumber, cardUserName, accountName, paymentTypeTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_card_payment_direction_summary);
        final Intent intent = getIntent();
        setNewTitleView(getString(R.string.mm_direction_okey), null, false);

        directionTypeTxt = (TextView) findViewById(R.id.tv_direction_type);
        paymentTypeTxt = (TextView) findViewById(R.id.tv_payment_type);

        accountName = (TextView) findViewById(R.id.tv_source_account_name);

        cardNumber = (TextView) findViewById(R.id.tv_card_number);
        cardUserName = (TextView) findViewById(R.id.tv_card_user_name);
        confirmButton = (Button) findViewById(R.id.btn_pay);
        cardNumber.setText(Util.formatCardNumberSpace(intent.getExtras().getString("cardNumber")));
        cardUserName.setText(intent.getExtras().getString("UserName"));

        paymentTypeTxt.setText(intent.getExtras().getString("paymentTypeTxt") + " Ödeme");
        directionTypeTxt.setText(intent.getExtras().getString("directionTypeTxt") + " Ödeme Talimatı");

        paymnetType = intent.getExtras().getString("paymentType");
        directionType = intent.getExtras().getString("directionType");

        cardDetail = new Gson().fromJson(intent.getExtras().getString("detail"), ListCCPaymentInstructionsResponsePOJO.class);
        // The account is dereferenced straight after this line, so the "account" extra must hold a
        // serialized AccountList with currency, branch, number and balance set.
        account = new Gson().fromJson(intent.getExtras().getString("account"), AccountListResponsePOJO.AccountList.class);

        // The readable type name is derived from the numeric account type, turned into a string,
        // plus the currency code.
        String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(account.getAccountType()), account.getCurrency().getCode());
        String accountCurrency = account.getCurrency().getCode();

        accountName.setText(accountTypeName + " - " + account.getBranch().getName());

        TextView accountNumber = (TextView) findViewById(R.id.tv_source_account_number);
        // Each dash is padded with spaces, so an account number "1234-5678" is shown as "1234 -
        // 5678".
        accountNumber.setText("Hesap No: " + account.getNumber().replace("-", " - "));
        Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

        TextView accountBalance = (TextView) findViewById(R.id.tv_source_balance);
        TextView accountBalanceTxt = (TextView) findViewById(R.id.tv_source_balance_txt);
        // The balance is wrapped in a BigDecimal so that Util.orderNumber can format it, and the
        // currency code is appended after a space.
        accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(account.getBalance().getBalance())) + " " + accountCurrency);
        Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
        Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

        TextView usableAccountBalance = (TextView) findViewById(R.id.tv_usable_source_balance);
        TextView usableAccountBalanceTxt = (TextView) findViewById(R.id.tv_usable_source_balance_txt);

        // The available balance is shown only for TRY accounts; for any other currency both the
        // value and its caption are hidden.
        if (!accountCurrency.equals("TRY")) {
            usableAccountBalance.setVisibility(View.GONE);
            usableAccountBalanceTxt.setVisibility(View.GONE);
        } else {
            usableAccountBalance.setText(Util.formatMoney(account.getBalance().getAvailableBalance()) + " " + accountCurrency);
            Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
            Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new task instance is created on each click, because an AsyncTask instance can
                // be executed only once.
                executeTask(new InstructCreditCardPayment());
            }

        });

        screenBlock(false);
    }

    /**
     * Submits the instruction off the UI thread. The loading indicator is shown in onPreExecute
     * and hidden in onPostExecute.
     */
    private class InstructCreditCardPayment extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;
            try {

                // Reads the fields filled in onCreate, so it relies on onCreate having completed
                // before the button was clicked.
                result = MyCardsModel.InstructCreditCardPayment(getContext(), paymnetType, directionType, cardDetail.getCustomerNumber(), account.getNumber(), cardDetail);
            } catch (Exception e) {
                // Any failure is reported through ErrorModel here, and a JSON error string is
                // returned so that onPostExecute still receives a parseable body.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The success screen opens only when handleError returns true for the parsed
                // response; a null response skips it.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    Intent intent = new Intent(CardPaymentDirectionSummaryActivity.this, OperationSucceedActivity.class);
                    intent.putExtra("isTaxReceipt", false);
                    intent.putExtra("message", "Kredi kartı otomatik ödeme talimatınız oluşturulmuştur.");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // An unparseable response is only logged, and no success screen is opened.
                e.printStackTrace();
            }
            // Runs after the try/catch on every path, including a parse failure, so the loading
            // indicator is always dismissed.
            hideLoading();

        }
    }

}
