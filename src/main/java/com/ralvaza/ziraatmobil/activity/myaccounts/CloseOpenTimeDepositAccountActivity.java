/*
 * Drives closing a time deposit and moving its available balance into another account of the same
 * currency, through a chain of background requests that share this activity's fields. The selected
 * deposit arrives as JSON in the launching intent. At creation a START close request and an
 * account list request run, and the list fills a container with eligible receiving accounts.
 * Tapping one runs an advance-status check, then CONFIRM, an interest-amount query and an
 * interest-period check, each started only after the previous one succeeds, ending on the second
 * screen. The apply button then sends EXECUTE and, on success, shows the success panel.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RequestModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screens live in one layout: firstScreen, secondScreen and closeDepositSuccessfull are
 * switched by visibility rather than by starting new activities.
 */
public class CloseOpenTimeDepositAccountActivity extends BaseActivity {

    /**
     * The deposit being closed, parsed from the SelectedAccountJson extra; every close request and
     * the interest-amount request send its AccountInfo object.
     */
    private JSONObject sender;
    /**
     * Read once in onCreate from the sender JSON. The available balance is kept as a string and
     * later parsed with Double.valueOf for display. The currency code picks both the account
     * bucket and the task variant. The hyphen-separated number is what getNumber splits for
     * request fields.
     */
    private String amountValue,currency,accountNumber;


    private String senderAccountString;

    private TextView senderAccountNumber, senderAmount, beneficiaryBranchName, beneficiaryAccountNumber, transferredAmount;


    private LinearLayout beneficiaryContainer;
    private Button applyButton;
    private Button confirmationButton;
    private LinearLayout firstScreen;
    private LinearLayout closeDepositSuccessfull;
    private RelativeLayout secondScreen;

    private JSONObject timeAccount;
    /**
     * The receiving account chosen in cellSelected, taken from the tapped row's tag; it stays null
     * until a row is tapped, so the START requests made from onCreate pass null.
     */
    private JSONObject beneficiary;


    /**
     * Passed as the last argument of both close calls. It is true until any close task gets a
     * successful reply, after which every later close call passes false; one flag serves both task
     * variants.
     */
    private boolean isStart = true;

    /**
     * Set by AccountListRequestTask just before callFillContainer runs; fillContainer reads every
     * account field through it, so it must be non-null before any rows are built.
     */
    private AccountListResponseDTO accountListResponse;
    /**
     * Per-currency buckets filled by AccountListRequestTask. They are only appended to, and that
     * task runs once per onCreate. Accounts with any other currency appear only in accountListAll.
     */
    private List<JSONObject> accountListTry = new ArrayList<>();
    private List<JSONObject> accountListUsd = new ArrayList<>();
    private List<JSONObject> accountListEur = new ArrayList<>();
    private List<JSONObject> accountListGbp = new ArrayList<>();
    private List<JSONObject> accountListChf = new ArrayList<>();
    private List<JSONObject> accountListAll = new ArrayList<>();
    private List<JSONObject> accountListA02 = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_close_open_time_deposit_account);
        setNewTitleView(getString(R.string.new_timed_account_close), null, false);
        screenBlock(false);

        Intent i = getIntent();
        Bundle extras_payee = i.getExtras();

        // Every later step reads sender, currency or accountNumber, so this parse must succeed; a
        // JSONException is only printed and leaves the fields not yet assigned as null.
        try {
            senderAccountString = extras_payee.getString("SelectedAccountJson");
            sender = new JSONObject(senderAccountString );
            amountValue = sender.getJSONObject("AccountInfo").getJSONObject("Balance").getString("AvailableBalance");
            currency = sender.getJSONObject("AccountInfo").getJSONObject("Currency").getString("Code");
            accountNumber = sender.getJSONObject("AccountInfo").getString("Number");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_deposit_accounts_container);
        applyButton = (Button) findViewById(R.id.bt_close_open_time_apply);
        Util.changeFontGothamBook(applyButton, getContext(), Typeface.NORMAL);


        senderAccountNumber = (TextView) findViewById(R.id.tv_close_open_time_sender_account_number);
        Util.changeFontGothamBook(senderAccountNumber, getContext(), Typeface.NORMAL);
        senderAmount = (TextView) findViewById(R.id.f_sender_amount_text);

        beneficiaryBranchName = (TextView) findViewById(R.id.tv_close_open_time_beneficiary_batch_name);
        Util.changeFontGothamBook(beneficiaryBranchName, getContext(), Typeface.NORMAL);

        beneficiaryAccountNumber = (TextView) findViewById(R.id.tv_close_open_time_beneficiary_account_number);
        Util.changeFontGothamBook(beneficiaryAccountNumber, getContext(), Typeface.NORMAL);
        transferredAmount = (TextView) findViewById(R.id.f_transferred_amount_text);

        firstScreen = (LinearLayout) findViewById(R.id.ll_all_my_accounts);
        secondScreen = (RelativeLayout) findViewById(R.id.rl_close_time_second_screen);
        closeDepositSuccessfull = (LinearLayout) findViewById(R.id.ll_close_open_time_deposit_successfull);


        confirmationButton = (Button) findViewById(R.id.bt_back_to_index);
        Util.changeFontGothamBook(confirmationButton, getContext(), Typeface.NORMAL);

        // The apply button sends the EXECUTE step; currency A02 routes to the gold task and every
        // other code to the plain close task, the same split used for CONFIRM.
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (currency.equals("A02"))

                    executeTask(new closeGoldTermDepositAccountRequestTask(MethodType.EXECUTE));
                else
                    executeTask(new closeTimeDepositAccountRequestTask(MethodType.EXECUTE));


            }
        });

        confirmationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i2 = new Intent(CloseOpenTimeDepositAccountActivity.this, MainMenuActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to a MainMenuActivity already in the back stack
                // and finishes the activities above it, this one included.
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);
            }
        });


        // The plain close task's START runs for every currency, A02 included, and for A02 the gold
        // START runs as well. A START reply only clears isStart on success, since it matches
        // neither the CONFIRM nor the EXECUTE branch.
        executeTask(new closeTimeDepositAccountRequestTask(MethodType.START));
        executeTask(new AccountListRequestTask());
        if (currency.equals("A02"))
        executeTask(new closeGoldTermDepositAccountRequestTask(MethodType.START));
    }


    /**
     * Maps the deposit's currency code to its bucket and renders it with row type 2; for example
     * EUR renders accountListEur. The checks are independent but at most one can match, and an
     * unmatched code leaves the container untouched.
     */
    public void callFillContainer(String Type)
    {
        try {
            if (Type.equals("TRY"))
                fillContainer(accountListTry, beneficiaryContainer, 2);

            if (Type.equals("USD"))
                fillContainer(accountListUsd, beneficiaryContainer, 2);

            if (Type.equals("EUR"))
                fillContainer(accountListEur, beneficiaryContainer, 2);
            if (Type.equals("CHF"))
                fillContainer(accountListChf, beneficiaryContainer, 2);

            if (Type.equals("GBP"))
                fillContainer(accountListGbp, beneficiaryContainer, 2);

            if (Type.equals("A02"))
                fillContainer(accountListA02, beneficiaryContainer, 2);



        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * Rebuilds the container from contentList, keeping only accounts whose type is 1 or 8. Each
     * kept account becomes a clickable row whose tag is its JSON object, which cellSelected reads
     * back. The response accessors can throw JSONException, which callFillContainer catches; rows
     * added before the exception stay.
     */
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {

        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews();
        Iterator<JSONObject> itr = contentList.iterator();

        while (itr.hasNext()) {

            LayoutInflater inflater = getLayoutInflater();
            JSONObject listObject = itr.next();

            // Only account types 1 and 8 can receive the closed deposit
            if (accountListResponse.getAccountType(listObject).equals("1") || accountListResponse.getAccountType(listObject).equals("8")) {


                // Only cellType 2 replaces this placeholder with the inflated row; any other type
                // still adds an empty RelativeLayout carrying the click listener and tag.
                RelativeLayout listItem = new RelativeLayout(this);


                // True only when cellType is 2, the value callFillContainer always passes.
                if (cellType != 1 && cellType == 2) {

                    // Inflating with a null parent ignores the layout's root layout parameters, so
                    // fixed 103dp-high params are set by hand below.
                    listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

                    int height = Util.dpToPx(103, this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    listItem.setLayoutParams(layoutParams);

                    TextView senderAccountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                    String accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
                    // This local shadows the activity's currency field; it is the listed account's
                    // own code, used as the suffix of its balances.
                    String currency = accountListResponse.getAccountCurrency(listObject);
                    senderAccountName.setText(accountType + " - " + accountListResponse.getBranchName(listObject));
                    Util.changeFontGothamBook(senderAccountName, this, Typeface.NORMAL);

                    TextView senderAccountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                    // Spaces the hyphens for display, so 1234-56789-1 shows as 1234 - 56789 - 1
                    // after the account-number label.
                    senderAccountNumber.setText(getResources().getString(R.string.type_account_no) + ": " +accountListResponse.getAccountNumber(listObject).replace("-"," - "));
                    Util.changeFontGothamLight(senderAccountNumber, this, Typeface.NORMAL);


                    TextView senderBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                    TextView senderBalanceText = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
                    senderBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue()) + " " + currency);
                    Util.changeFontGothamBook(senderBalance, this, Typeface.NORMAL);
                    Util.changeFontGothamLight(senderBalanceText, this, Typeface.NORMAL);



                    // The usable balance appears only for type 1 TRY accounts. In the other branch
                    // INVISIBLE hides both views but keeps their space, so every row keeps the
                    // same layout.
                    if (accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")) {
                        TextView usableSenderBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                        TextView usableSenderBalanceText = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                        usableSenderBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + currency);
                        Util.changeFontGothamBook(usableSenderBalance, this, Typeface.NORMAL);
                        Util.changeFontGothamLight(usableSenderBalanceText, this, Typeface.NORMAL);
                    }

                    else {

                        TextView usableSenderBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                        usableSenderBalance.setVisibility(View.INVISIBLE);
                        TextView usableSenderBalanceText = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                        usableSenderBalanceText.setVisibility(View.INVISIBLE);
                    }
                }



                listItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cellSelected(v);
                    }
                });

                // The tag carries the account JSON to cellSelected, which uses it as the
                // beneficiary.
                listItem.setTag(listObject);

                container.addView(listItem);
            }
        }

    }




    @Override
    public void cellSelected(View cell) {
        // Starts the confirmation chain: advance-status check, then CONFIRM, interest amount and
        // interest-period check. Tapping another row replaces beneficiary and starts the chain
        // again.
        beneficiary = (JSONObject) cell.getTag();
        executeTask(new CheckTimeDepositAccountAdvanceStatus () );

    }




    /*****************
     * TASK'LAR
     ***************************/

    private class closeTimeDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

        /**
         * Runs one step (START, CONFIRM or EXECUTE) of the plain close request for the sender's
         * AccountInfo, beneficiary, currency and balance. On success CONFIRM chains the
         * interest-amount task, EXECUTE shows the success panel, and START only clears isStart.
         */
        private MethodType serviceMethod;

        public closeTimeDepositAccountRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();

        }


        @Override
        protected String doInBackground(Void... arg0) {
            String response;
            try {
                // The two calls differ only in the final flag, which always equals isStart's
                // current value.
                if (isStart)
                    response = MyAccountsModel.closeTimeDepositAccount(CloseOpenTimeDepositAccountActivity.this, sender.getJSONObject("AccountInfo"), beneficiary, currency, amountValue, serviceMethod, true);

                else
                    response = MyAccountsModel.closeTimeDepositAccount(CloseOpenTimeDepositAccountActivity.this, sender.getJSONObject("AccountInfo"), beneficiary, currency,amountValue, serviceMethod, false);

            } catch (Exception e) {
                // Failures become an error JSON string, so onPostExecute takes the same
                // parse-and-check path as a server reply; handleError is also called here, with
                // true as its last argument.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {

                // Proceeds only when handleError returns true for the parsed reply. A reply that
                // is not JSON lands in the catch block, and hideLoading runs in every case.
                if (response != null
                        && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    // Cleared on any successful step, so a successful START reply already moves
                    // later calls to the false flag.
                    isStart = false;


                    if (serviceMethod == MethodType.CONFIRM) {
                        executeTask(new ClosingTimeDepositInterestAmountRequestTask());

                    }
                    if (serviceMethod == MethodType.EXECUTE) {

                        firstScreen.setVisibility(View.GONE);
                        secondScreen.setVisibility(View.GONE);
                        closeDepositSuccessfull.setVisibility(View.VISIBLE);

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }

    }



    private class closeGoldTermDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

        /**
         * Same flow as closeTimeDepositAccountRequestTask but calls CloseGoldTermDepositAccount.
         * It is chosen whenever currency is A02, and it reads and clears the same isStart flag.
         */
        private MethodType serviceMethod;

        public closeGoldTermDepositAccountRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();

        }


        @Override
        protected String doInBackground(Void... arg0) {
            String response;
            try {
                if (isStart)
                    response = MyAccountsModel.CloseGoldTermDepositAccount(CloseOpenTimeDepositAccountActivity.this, sender.getJSONObject("AccountInfo"), beneficiary, currency, amountValue, serviceMethod, true);

                else
                    response = MyAccountsModel.CloseGoldTermDepositAccount(CloseOpenTimeDepositAccountActivity.this, sender.getJSONObject("AccountInfo"), beneficiary, currency,amountValue, serviceMethod, false);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {

                if (response != null
                        && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    isStart = false;


                    if (serviceMethod == MethodType.CONFIRM) {
                        executeTask(new ClosingTimeDepositInterestAmountRequestTask());

                    }
                    if (serviceMethod == MethodType.EXECUTE) {

                        firstScreen.setVisibility(View.GONE);
                        secondScreen.setVisibility(View.GONE);
                        closeDepositSuccessfull.setVisibility(View.VISIBLE);

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }

    }




    /**
     * Returns the last four characters of a 17- or 18-character string: indices 13 to 16 when the
     * length is 17, otherwise 14 to 17. Any other length below 18 throws
     * StringIndexOutOfBoundsException, and a longer one yields indices 14 to 17 rather than the
     * tail.
     */
    public static String formatCardNumber(String splittedAccountNumber) {

        String formattedCardNumber = "";
        if (splittedAccountNumber.length() == 17)
            formattedCardNumber = splittedAccountNumber.subSequence(13, 17).toString();

        else
            formattedCardNumber = splittedAccountNumber.subSequence(14, 18).toString();

        return formattedCardNumber;

    }

    /**
     * Returns eight characters: indices 4 to 11 for a 17-character string, otherwise 5 to 12, so
     * the window shifts by one. Strings shorter than 13 characters throw
     * StringIndexOutOfBoundsException.
     */
    public static String formatCustomerNumber(String splittedAccountNumber) {

        String formattedCustomerNumber = "";
        if (splittedAccountNumber.length() == 17)
            formattedCustomerNumber = splittedAccountNumber.subSequence(4, 12).toString();

        else
            formattedCustomerNumber = splittedAccountNumber.subSequence(5, 13).toString();

        return formattedCustomerNumber;
    }

    /**
     * Splits on hyphens and returns the token at index; for example 1234-56789-1 gives 56789 for
     * index 1 and 1 for index 2. Fewer tokens throw ArrayIndexOutOfBoundsException, which the
     * calling tasks catch as a general exception.
     */
    private static String getNumber(String AccountNumber, int index) {

        String[] tokens = AccountNumber.split("-");

        return tokens[index];
    }



    private class AccountListRequestTask

            extends AsyncTask<Void, Void, AccountListResponseDTO> {

        /**
         * Loads the customer's account list, splits it by currency and renders the bucket matching
         * the deposit's currency.
         */
        @Override

        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected AccountListResponseDTO doInBackground(Void... arg0) {

            AccountListResponseDTO resultCheck = null;

            try {

                resultCheck = MyAccountsModel.accountListCheck(CloseOpenTimeDepositAccountActivity.this, 0);

            } catch (Exception e) {

                // Any exception is only printed and the result stays null, which onPostExecute
                // reports with an error dialog.
                e.printStackTrace();

            }

            return resultCheck;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO response) {

            if (response == null) {

                showErrorDialog(CloseOpenTimeDepositAccountActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());

            }

            else {

                try {
                    accountListResponse = response;

                    // The response's list replaces accountListAll, while the currency buckets are
                    // appended to rather than reset.
                    accountListAll = response.getAccountList();
                    int length = accountListAll.size();

                    // Each account goes to at most one bucket by its currency code; for example a
                    // GBP account lands in accountListGbp, and a code outside the six listed is
                    // skipped here.
                    for (int i = 0; i < length; i++) {
                        if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("TRY"))
                            accountListTry.add(accountListAll.get(i));

                        else if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("USD"))
                            accountListUsd.add(accountListAll.get(i));

                        else if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("CHF"))
                            accountListChf.add(accountListAll.get(i));

                        else if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("EUR"))
                            accountListEur.add(accountListAll.get(i));

                        else if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("GBP"))
                            accountListGbp.add(accountListAll.get(i));

                        else if (accountListResponse.getAccountCurrency(accountListAll.get(i)).equals("A02"))
                            accountListA02.add(accountListAll.get(i));

                    }

                    // The success flag is checked only after partitioning. callFillContainer runs
                    // whether it is true or not, after the dialog when one is shown.
                    boolean result = accountListResponse.isSuccess();

                    if (!result) {

                        showErrorDialog(CloseOpenTimeDepositAccountActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());

                        Log.v("Close Open Time Deposit Account Activity AccountListRequestTask", accountListResponse.getError());

                    }
                // Rendering happens here rather than in onCreate because the buckets and
                // accountListResponse exist only after this reply.
                callFillContainer(currency);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            hideLoading();



        }

    }

    private class ClosingTimeDepositInterestAmountRequestTask  extends AsyncTask <Void,Void,String> {

        /**
         * Queries the closing interest amount for the sender's AccountInfo after a successful
         * CONFIRM. Only the reply's success is checked, and on success it starts
         * CheckInterestPeriodPayment.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String response;

            try {
                response = MyAccountsModel.closingTimeDepositInterestAmount(CloseOpenTimeDepositAccountActivity.this,sender.getJSONObject("AccountInfo") );
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                    executeTask(new CheckInterestPeriodPayment());

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }

    private class CheckInterestPeriodPayment extends AsyncTask<Void, Void, String> {

        /**
         * Last check of the confirmation chain; on success it swaps firstScreen for secondScreen.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String response;

            try {
                JSONObject requestJSON = new JSONObject();

                RequestHeader requestHeader = new RequestHeader();
                // The header is built for this transaction name and converted to JSON through
                // Gson, so its keys follow RequestHeader's field names.
                requestHeader = RequestModel.generateRequestHeader(CloseOpenTimeDepositAccountActivity.this,
                        TransactionName.CHECK_INTEREST_PERIOD_PAYMENT);
                JSONObject obj2 = new JSONObject(new Gson().toJson(requestHeader));
                requestJSON.put("Header", obj2);

                // Both numbers come from accountNumber's hyphen tokens: index 2 as the additional
                // number and index 1 as the customer number, so 1234-56789-1 sends 1 and 56789.
                // Integer.valueOf throws NumberFormatException on a non-numeric token, which is
                // caught below.
                requestJSON.put("AccountAdditionalNumber", Integer.valueOf(getNumber(
                        accountNumber, 2)));
                requestJSON.put("AccountCustomerNumber", Integer.valueOf(getNumber(
                        accountNumber, 1)));
                // A fixed timestamp string is sent as the transaction date.
                requestJSON.put("TransactionDate", "0001-01-01T00:00:00");

                response = new ServiceClient()
                        .commonSecureServiceRequest(requestJSON,CloseOpenTimeDepositAccountActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {


                    JSONObject jsonresponse = new JSONObject(response);


                    firstScreen.setVisibility(View.GONE);
                    secondScreen.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }


    private class CheckTimeDepositAccountAdvanceStatus extends AsyncTask<Void, Void, String> {

        /**
         * Checks the deposit's advance status after a row is tapped. On success it fills the
         * summary views and starts CONFIRM on the task variant for the currency.
         */
        @Override
        protected void onPreExecute() {
            showLoading();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response;

            try {
                JSONObject objectBody = new JSONObject();


                RequestHeader header = new RequestHeader();
                header = RequestModel.generateRequestHeader(CloseOpenTimeDepositAccountActivity.this, TransactionName.CHECK_TIME_DEPOSIT_ACCOUNT_ADVENCE_STATUS);
                JSONObject obj2 = new JSONObject(new Gson().toJson(header));
                objectBody.put("Header", obj2);
                // Sends the third hyphen token of the account number as a string, while
                // CheckInterestPeriodPayment sends its tokens as integers.
                objectBody.put("AccountNumber", getNumber(accountNumber, 2));


                response = new ServiceClient().commonSecureServiceRequest(objectBody, CloseOpenTimeDepositAccountActivity.this);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {

                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {


                    JSONObject jsonresponse = new JSONObject(response);

                    // Both amount views show the deposit's full available balance, parsed from the
                    // string read in onCreate. A beneficiary without a Branch object or a Number
                    // throws JSONException here, which skips CONFIRM.
                    senderAccountNumber.setText(accountNumber);
                    senderAmount.setText(Util.formatMoney(Double.valueOf(amountValue)) +  " " + currency );
                    beneficiaryBranchName.setText(beneficiary.getJSONObject("Branch").getString("Name"));
                    beneficiaryAccountNumber.setText(beneficiary.getString ("Number"));
                    transferredAmount.setText(Util.formatMoney(Double.valueOf(amountValue)) +  " " + currency );


                    // Same A02 split as the apply button, and currency does not change after
                    // onCreate, so CONFIRM and EXECUTE always go to the same task variant.
                    if (currency.equals("A02"))

                        executeTask(new closeGoldTermDepositAccountRequestTask(MethodType.CONFIRM));
                    else
                        executeTask(new closeTimeDepositAccountRequestTask(MethodType.CONFIRM));

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

}
