/*
 * Defines a Başak account for an investment account that arrives as a JSON string in the
 * investmentAccount extra, provided the user accepts an agreement. onCreate fills the account
 * number, connected deposit account and currency code labels, then runs DefineBasakAccountTask in
 * CONFIRM mode. Approve runs the task in EXECUTE mode only when the agreement box is ticked;
 * otherwise it shows a validation dialog. Tapping the acceptance text opens
 * BasakAccountAgreementActivity with request code 1, and a RESULT_OK reply ticks the box through
 * onActivityResult. Only an EXECUTE reply that passes handleError opens OperationSucceedActivity.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineBasakAccountActivity extends BaseActivity {

    /**
     * Parsed once in onCreate and sent unchanged with both the CONFIRM and the EXECUTE request.
     */
    private JSONObject investmentAccount;
    /**
     * Must be ticked before EXECUTE is sent; the user can tick it directly or through the
     * agreement screen's result.
     */
    private CheckBox agreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_define_basak_account);
        setNewTitleView(getString(R.string.define_basak_account), null, false);
        screenBlock(false);

        try {
            investmentAccount = new JSONObject(getIntent().getExtras().getString("investmentAccount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView investmentAccountNumber = (TextView) findViewById(R.id.tv_investment_account_number);
        // Each label is read in its own try, so a missing key only leaves that label at its layout
        // default.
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
            // The currency code is read from the nested Currency object.
            currencyType.setText(investmentAccount.getJSONObject("Currency").getString("Code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Button approveButton = (Button) findViewById(R.id.bt_approve);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agreement is assigned further down in onCreate, but this listener reads it only
                // on click, after onCreate has finished.
                if(agreement.isChecked()){
                    executeTask(new DefineBasakAccountTask(MethodType.EXECUTE));
                }else{
                    // Without the tick no request is sent; the message says the account cannot be
                    // defined before the agreement is approved.
                    CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Sözleşme onaylanmadan hesap tanımlama işlemi gerçekleştirilemez.",getAssets());
                }

            }
        });

        agreement = (CheckBox)findViewById(R.id.cb_accept_agreement);
        TextView acceptAgreement = (TextView)findViewById(R.id.tv_accept_agreement);

        // Html.fromHtml renders the <b> tag, so the agreement name appears in bold.
        acceptAgreement.setText(Html.fromHtml("<b>Başak Hesap Sözleşmesi</b>'ni okudum ve onaylıyorum."));
        acceptAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DefineBasakAccountActivity.this,BasakAccountAgreementActivity.class);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent,1);
            }
        });

        // CONFIRM runs at start-up whatever the state of the agreement box.
        executeTask(new DefineBasakAccountTask(MethodType.CONFIRM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Only RESULT_OK is read, so leaving the agreement screen any other way keeps the box
            // as it was.
            if(resultCode == RESULT_OK){
                // Defaults to false when the isChecked extra is absent, which would untick the
                // box.
                boolean agreementChecked = data.getBooleanExtra("isChecked",false);
                agreement.setChecked(agreementChecked);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class DefineBasakAccountTask extends AsyncTask<Void, Void, String> {

        /**
         * Decides whether a successful reply opens the success screen.
         */
        private MethodType methodType;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        public DefineBasakAccountTask(MethodType methodType) {
            this.methodType = methodType;
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseStr;
            try {
                responseStr = MyAccountsModel.defineBasakAccount(DefineBasakAccountActivity.this, investmentAccount, methodType);
            } catch (Exception e) {
                // A failure becomes a JSON error string, so onPostExecute treats it like a server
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
                        // A reply without ReceiptInfo still opens the success screen, just without
                        // this extra.
                        nextScreen.putExtra("receiptInfo", new JSONObject(responseStr).getJSONObject("ReceiptInfo").toString());
                    } catch (Exception e) {/*ignored*/}

                    // The success screen is started only for EXECUTE; a CONFIRM reply ends here.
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
