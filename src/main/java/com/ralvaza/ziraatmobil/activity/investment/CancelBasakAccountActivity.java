/*
 * Cancels the Başak account of an investment account that arrives as a JSON string in the
 * investmentAccount extra. onCreate fills labels for the account number, connected deposit account
 * number and currency code, then runs CancelBasakAccountTask in CONFIRM mode. Pressing approve
 * runs the task again in EXECUTE mode. Each run sends the same investmentAccount object and its
 * method type to MyAccountsModel.cancelBasakAccount. Only an EXECUTE reply that passes handleError
 * opens OperationSucceedActivity, carrying the reply's ReceiptInfo.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelBasakAccountActivity extends BaseActivity {

    /**
     * Parsed once in onCreate and sent unchanged by both the CONFIRM and the EXECUTE run.
     */
    private JSONObject investmentAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cancel_basak_account);
        setNewTitleView(getString(R.string.cancel_basak_account), null, false);
        screenBlock(false);

        try {
            investmentAccount = new JSONObject(getIntent().getExtras().getString("investmentAccount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView investmentAccountNumber = (TextView) findViewById(R.id.tv_investment_account_number);
        // Each label is read in its own try, so a missing key leaves only that label at its layout
        // default and the other labels are still filled.
        try {
            investmentAccountNumber.setText(investmentAccount.getString("Number"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView depositAccountNumber = (TextView) findViewById(R.id.tv_deposit_account_number);
        try {
            depositAccountNumber.setText(investmentAccount.getString("ConnectedAccountNumber"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView currencyType = (TextView) findViewById(R.id.tv_currency_type);
        try {
            // The currency code sits inside the nested Currency object, not at the top level.
            currencyType.setText(investmentAccount.getJSONObject("Currency").getString("Code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Button approveButton = (Button) findViewById(R.id.bt_approve);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new task because an AsyncTask instance can be executed only
                // once.
                executeTask(new CancelBasakAccountTask(MethodType.EXECUTE));
            }
        });

        // The CONFIRM run starts as soon as the screen opens; its reply only goes through
        // handleError and leads to no screen change.
        executeTask(new CancelBasakAccountTask(MethodType.CONFIRM));
    }

    private class CancelBasakAccountTask extends AsyncTask<Void, Void, String> {

        /**
         * Decides whether a successful reply moves on to the success screen.
         */
        private MethodType methodType;

        public CancelBasakAccountTask(MethodType methodType) {
            this.methodType = methodType;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseStr;
            try {
                responseStr = MyAccountsModel.cancelBasakAccount(CancelBasakAccountActivity.this, investmentAccount, methodType);
            } catch (Exception e) {
                // A failure becomes a JSON error string, so onPostExecute handles it like a server
                // reply.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                responseStr = Util.generateJSONError(e).toString();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {

                    Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
                    try {
                        // If the reply has no ReceiptInfo, the extra is simply not set and an
                        // EXECUTE run still opens the success screen.
                        nextScreen.putExtra("receiptInfo", new JSONObject(responseStr).getJSONObject("ReceiptInfo").toString());
                    } catch (Exception e) {/*ignored*/}

                    // The intent is built in both modes but started only for EXECUTE.
                    if (methodType == MethodType.EXECUTE) {
                        startActivity(nextScreen);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
