/*
 * Shows a summary screen for sending money to a mobile phone number and drives the transfer calls
 * behind it. onCreate reads the intent extras, fills the beneficiary and sender views, and starts
 * TransferConfirmationRequestTask to load and display the total expense. The send button runs
 * MoneyTransferToMobileTask with check set to false. That first pass either opens the SMS or OTP
 * confirmation screen, or reruns itself with check set to true. The true pass opens
 * OperationSucceedActivity. onActivityResult can also start the true pass. Both tasks share the
 * check flag, rebuild the beneficiary field, and read the fields set in onCreate, so onCreate must
 * finish before either task runs.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.security.OtpConfirmationActivity;
import com.ralvaza.ziraatmobil.activity.security.SmsConfirmationActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cep telefonuna para transferi özet sayfası
 *
 */
public class TransferToMobileSummaryActivity extends BaseActivity {

    /**
     * Holds element [1] of the execute response array, which is forwarded unchanged as
     * requestJSONObjectString to the SMS and OTP confirmation screens.
     */
    private JSONObject rootJsonObject;
    /**
     * Passed as the last argument of moneyTransferToMobile and read in onPostExecute: false is the
     * first pass that picks a confirmation route, true completes the transfer and opens the
     * success page. The button resets it to false; it becomes true on an OK result in
     * onActivityResult, or when no SMS or OTP step applies.
     */
    private boolean check = false;

    // Gelen Intent extra değerlerini tutacak nesneler burada tanımlanıyor
    private String phoneNumber;
    /**
     * phoneNumber is only displayed, while phoneNumberSend is what goes into the beneficiary JSON
     * sent by both tasks.
     */
    private String phoneNumberSend;
    private String tckn;
    /**
     * Filled with getDouble, which gives 0.0 when the extra is absent.
     */
    private Double transferAmount;
    private TransferType transactionType;
    /**
     * True when any of the three customer flags read in onCreate is set; it sends a first pass
     * without an SmsLogId to OtpConfirmationActivity.
     */
    private boolean otpRequired;
    private Button acceptAndSend;
    /**
     * Rebuilt from phoneNumberSend and tckn at the start of each background task, so both tasks
     * write this same field.
     */
    private JSONObject beneficiary;
    private AccountListResponsePOJO.AccountList senderAccount;
    /**
     * Parsed confirmation response, from which only TotalExpenseAmount is read.
     */
    private JSONObject expenseAmount;
    private TextView expenseAmountTextView;
    private TextView transferAmountTextView;
    private TextView expenseAmountTxt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transfer_to_mobile_summary);

        // Gonderen hesap ve alici tckn intentlerden alıyoruz
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the caller must supply extras; a missing string
        // key yields null here.
        phoneNumber = intent.getExtras().getString("phoneNumber");
        phoneNumberSend = intent.getExtras().getString("phoneNumberSend");
        tckn = intent.getExtras().getString("tckn");
        transferAmount = intent.getExtras().getDouble("transferAmount");
        transactionType = (TransferType) intent.getExtras().getSerializable("transactionType");
        // The sender account arrives as a Gson JSON string. Both tasks later turn it back into
        // JSON with Gson, and the view code below dereferences it without a null check.
        senderAccount = new Gson().fromJson(getIntent().getStringExtra("senderAccount"), AccountListResponsePOJO.AccountList.class);

        // Reads the static MobileSession.firstLoginResponse, so a login response must already be
        // stored in the session.
        boolean isSecopticSign = MobileSession.firstLoginResponse.getCustomer().isIsSecopticSignRequired();
        boolean isSecopticOTP = MobileSession.firstLoginResponse.getCustomer().isIsSecopticOTPRequired();
        boolean isSecovidOTP = MobileSession.firstLoginResponse.getCustomer().isIsSecovidOTPRequired();

        otpRequired = (isSecopticSign ||
                isSecopticOTP ||
                isSecovidOTP);


        // Aliciya ait bilgiler
        RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
        TextView beneficiaryTxt = (TextView) listItem.findViewById(R.id.tv_beneficiary_txt);
        Util.changeFontGothamLight(beneficiaryTxt, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView tcknTv = (TextView) listItem.findViewById(R.id.tv_tckn);
        Util.changeFontGothamLight(tcknTv, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView phoneNumberTv = (TextView) listItem.findViewById(R.id.tv_mobile_number);
        Util.changeFontGothamBook(phoneNumberTv, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        tcknTv.setText("TCKN: " + tckn);
        phoneNumberTv.setText(phoneNumber);

        // Gonderen hesaba ait bilgiler
        RelativeLayout listItem_sender = (RelativeLayout) findViewById(R.id.rl_sender_info);
        TextView senderTxt = (TextView) listItem_sender.findViewById(R.id.tv_sender_txt);
        Util.changeFontGothamLight(senderTxt, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView accountName = (TextView) listItem_sender.findViewById(R.id.tv_sender_account_name);

        // The numeric account type is passed as text together with the currency code; for example,
        // type 1 becomes "1".
        String sourceAccountTypeName = MyAccountsModel.returnAccountType(Long.toString(senderAccount.getAccountType()), senderAccount.getCurrency().getCode());
        String currency = senderAccount.getCurrency().getCode();


        accountName.setText(sourceAccountTypeName + " - " + senderAccount.getBranch().getCodeAndName().toString());
        Util.changeFontGothamBook(accountName, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView accountNumber = (TextView) listItem_sender.findViewById(R.id.tv_sender_account_number);
        // Spaces out the hyphens of the account number, for example "123-4567" becomes "123 -
        // 4567".
        accountNumber.setText("Hesap No: " + senderAccount.getNumber().replace("-", " - "));
        Util.changeFontGothamLight(accountNumber, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView accountBalance = (TextView) listItem_sender.findViewById(R.id.tv_sender_balance);
        TextView accountBalanceTxt = (TextView) listItem_sender.findViewById(R.id.tv_sender_balance_txt);

        //Hesap bakiyesi
        accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getBalance())) + " " + currency);
        Util.changeFontGothamBook(accountBalance, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(accountBalanceTxt, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        TextView usableAccountBalance = (TextView) listItem_sender.findViewById(R.id.tv_usable_sender_balance);
        TextView usableAccountBalanceTxt = (TextView) listItem_sender.findViewById(R.id.tv_usable_sender_balance_txt);

        //Kullanılabilir Hesap bakiyesi
        usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getAvailableBalance())) + " " + currency);
        Util.changeFontGothamBook(usableAccountBalance, TransferToMobileSummaryActivity.this, Typeface.NORMAL);
        Util.changeFontGothamLight(usableAccountBalanceTxt, TransferToMobileSummaryActivity.this, Typeface.NORMAL);


        // Ucret ve transfer miktari
        expenseAmountTextView = (TextView) findViewById(R.id.tv_expense_amount);
        transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);

        expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
        TextView transferAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);

        //FONT ATAMA
        Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);


        transferAmountTextView.setVisibility(View.VISIBLE);

        currency = senderAccount.getCurrency().getCode().toString();
        transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount)) + " " + currency);
        // Gonder butonuna basinca islemi baslatir bir asenkron gorev calistirir
        acceptAndSend = (Button) findViewById(R.id.bt_accept_send);

        String okut=getString(R.string.execute_button);
        // The label joins the formatted amount, the currency and the execute_button string; for
        // 250.0 in TRY it reads as orderNumber's text for 250.0, then "TRY", then that string.
        acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount)) + " "+currency+" "+okut);
        Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

        acceptAndSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press restarts at the first pass, even if an earlier OK result had set
                // check to true.
                check=false;
                executeTask(new MoneyTransferToMobileTask());
            }
        });

        // Masraf tutarini almak icin onay sorgusu
        executeTask(new TransferConfirmationRequestTask());

        screenBlock(false);

    } // onCreate methodu sonu


   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 with RESULT_OK is handled here; every result still reaches super.
        // Enum valueOf throws for a null name or a name that matches no AstStatus constant.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String astStatusName = data.getExtras().getString("astStatus");
            if (AstStatus.valueOf(astStatusName) == AstStatus.OK) {
                // Marks the completing pass before rerunning the task, so that its onPostExecute
                // opens the success page.
                check = true;
               executeTask(new MoneyTransferToMobileTask());
            }else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CONFIRMATION_TIMEOUT) {
                hideLoading();
                showInformationPopUp("İşlem zaman aşımına uğradı.",false);
            }else if (AstStatus.valueOf(astStatusName) == AstStatus.USER_CANCEL) {
                hideLoading();
                showInformationPopUp("İşlem iptal edildi.",false);
            }else{
                // Any other status only hides the loading indicator and shows no message.
                hideLoading();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Sends the transfer request with the current check value and returns an array whose [0] is
     * the response and [1] is the root object later forwarded for confirmation.
     */
    private class MoneyTransferToMobileTask extends AsyncTask<Void, Void, JSONObject[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected JSONObject[] doInBackground(Void... voids) {
            JSONObject[] responseArray;
            try {
                beneficiary = new JSONObject();
                beneficiary.put("PhoneNumber", phoneNumberSend);
                beneficiary.put("TRIdenficationNumber", tckn);
                responseArray = MoneyTransferModel.moneyTransferToMobile(
                        TransferToMobileSummaryActivity.this,
                        new JSONObject(new Gson().toJson(senderAccount)),
                        beneficiary,
                        transferAmount,
                        transactionType,
                        check);

            } catch (Exception e) {
                // On failure the error is reported here with the last flag true. A two-slot array
                // is then returned with only [0] set, so onPostExecute sees the error in [0] and
                // [1] stays null.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                responseArray = new JSONObject[2];
                responseArray[0] = Util.generateJSONError(e);
            }
            return responseArray;
        }

        @Override
        protected void onPostExecute(JSONObject[] jsonObject) {

            try {
                // Hata kontrolu yapar; islem tamamlandiysa basari sayfasina, degilse SMS/OTP onayina yonlendirir

                if (jsonObject != null && ErrorModel.handleError(false, jsonObject[0], getContext(), false)) {


                    // From here on, everything runs only when handleError returned true for
                    // element [0].
                    JSONObject responseObject = jsonObject[0];

                    rootJsonObject = jsonObject[1];

                    // On the completing pass, an isOrder response passes only that flag. Otherwise
                    // the ReceiptInfo object goes as a string, and a missing ReceiptInfo throws a
                    // JSONException that the outer catch handles.
                    if(check) {
                        Intent intent = new Intent(getApplicationContext(), OperationSucceedActivity.class);
                        if (responseObject.has("isOrder") && responseObject.getBoolean("isOrder")) {
                            intent.putExtra("isOrder", true);
                        } else {
                            intent.putExtra("receiptInfo", responseObject.getJSONObject("ReceiptInfo").toString());
                        }
                        startActivity(intent);
                    }

                    if (!check){
                        try {
                            JSONObject responseObj = responseObject.optJSONObject("TwoFactorAuthenticationResponse");

                            // An SMS route needs an SmsLogId that is neither "0" nor empty; the
                            // request object and the EXECUTE method type go along with it.
                            if (responseObj != null && responseObj.has("SmsLogId") && !responseObj.getString("SmsLogId").equals("0") && !responseObj.getString("SmsLogId").equals("")) {
                                String smsLogId = responseObj.getString("SmsLogId");

                                Intent intent = new Intent(TransferToMobileSummaryActivity.this, SmsConfirmationActivity.class);
                                intent.putExtra("requestJSONObjectString", rootJsonObject.toString());
                                intent.putExtra("SmsLogId", smsLogId);
                                intent.putExtra("methodType", MethodType.EXECUTE.getType());
                                startActivity(intent);
                                hideLoading();
                            } else if (otpRequired) {
                                Intent intent = new Intent(TransferToMobileSummaryActivity.this, OtpConfirmationActivity.class);
                                intent.putExtra("requestJSONObjectString", rootJsonObject.toString());
                                intent.putExtra("methodType", MethodType.EXECUTE.getType());
                                startActivity(intent);
                                hideLoading();
                            } else if (!MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired()) {
                                check=true;
                                executeTask(new MoneyTransferToMobileTask());
                            }
                        } catch (Exception e){
                            // Catches any failure of the routing, for example rootJsonObject being
                            // null.
                            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                        }

                    }
                }
            }catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs after every outcome, including right after a rerun was started.
            screenBlock(false);
            hideLoading();
        }
    }

    /**
     * Unlike the execute task, this returns the raw response string, which onPostExecute parses.
     */
    private class TransferConfirmationRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String responseArray;
            try {
                beneficiary = new JSONObject();
                beneficiary.put("PhoneNumber", phoneNumberSend);
                beneficiary.put("TRIdenficationNumber", tckn);
                // Uses the same beneficiary and serialized account as the execute task, with the
                // final argument fixed at false.
                responseArray = MoneyTransferModel.transferToMobileConfirmationCheck(
                        TransferToMobileSummaryActivity.this,
                        new JSONObject(new Gson().toJson(senderAccount)),
                        beneficiary,
                        transferAmount,
                        transactionType,
                        false);
           } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                // The error is turned into a string so that onPostExecute can parse and check it
                // like a normal response.
                responseArray = Util.generateJSONError(e).toString();
            }
            return responseArray;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // The first argument of handleError is true here, unlike in the execute task; the
                // string is parsed once for the check and again for storage.
                if (json != null && ErrorModel.handleError(true,new JSONObject(json), getContext(), false)) {
                    expenseAmount = new JSONObject(json);
                    // For {"TotalExpenseAmount":{"Value":2.5,"Currency":{"Code":"TRY"}}}, the view
                    // shows formatMoney(2.5) followed by " TRY".
                    double money = expenseAmount.getJSONObject("TotalExpenseAmount").getDouble("Value");
                    String Code = expenseAmount.getJSONObject("TotalExpenseAmount").getJSONObject("Currency").getString("Code");
                    expenseAmountTextView.setText(Util.formatMoney(money) + " " + Code);
                }
            }catch (JSONException e) {
                // Missing keys throw a JSONException here, and the expense view then keeps its
                // layout text.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            screenBlock(false);
            hideLoading();
        }
    }



} // Class sonu
