/*
 * Shows the installment schedule of one retail credit: a header with the credit type, credit
 * amount and debit amount taken from the launching intent, and below it one row per installment
 * fetched from the server. onCreate reads the extras, including whether the credit is a Toki one,
 * and then starts GetInstallmentsTask. That task uses the same flag to choose the request and, on
 * success, passes the returned JSON items to fillContainer, which inflates and fills one row for
 * each. The flag and the identifiers read in onCreate are shared state that the background task
 * reads later, so they must be set before the task starts.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.RetailCreditModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditInstallmentListActivity extends BaseActivity {

    private LinearLayout installmentContainer;
    private TextView tvDebitAmount;
    private TextView tvDebitAmountToki;
    private TextView tvCreditAmount;
    private TextView tvCreditType;
    private String accountNumber;
    private String additionalNumber;
    private String branchCode;
    private String debitAmount;
    private String creditAmount;
    private String creditType;
    /**
     * Items from the last successful response, in the order the DTO returns them; each one becomes
     * one row in fillContainer.
     */
    private List<JSONObject> installmentList;
    private CreditInstallmentListResponseDTO installmentListResponse;
    private TokiCreditInstallmentListResponseDTO tokiInstallmentListResponse;
    /**
     * Selects the header layout, the server call and the DTO type; a missing IsToki extra reads as
     * false through Bundle.getBoolean, which selects the plain credit path.
     */
    private Boolean isToki = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_credit_installment_list);
        setNewTitleView( getString(R.string.installment_table), null, false);
        screenBlock(false);

        installmentContainer = (LinearLayout) findViewById(R.id.ll_installment_container);
        tvDebitAmount = (TextView) findViewById(R.id.tv_debit_amount);
        tvDebitAmountToki = (TextView) findViewById(R.id.tv_debit_amount_toki);
        tvCreditAmount = (TextView) findViewById(R.id.tv_credit_amount);
        tvCreditType = (TextView) findViewById(R.id.tv_credit_type);


        final Intent i = getIntent();
        final Bundle bundle = i.getExtras();
        accountNumber = bundle.getString("SelectedAccountNumber");
        debitAmount = bundle.getString("DebitAmount");
        creditAmount = bundle.getString("CreditAmount");
        creditType = bundle.getString("CreditType");
        isToki = bundle.getBoolean("IsToki");
        // Toki credits are looked up by branch code and additional number instead of account
        // number, and their header shows a dash in a separate view; the DebitAmount extra is read
        // but not displayed on this path.
        if( isToki){
            additionalNumber = bundle.getString( "AdditionalNumber");
            branchCode = bundle.getString( "BranchCode");
            tvDebitAmountToki.setVisibility(View.VISIBLE);
            tvDebitAmount.setVisibility(View.GONE);
            tvDebitAmountToki.setText("-");
        }
        else{
            tvDebitAmountToki.setVisibility(View.GONE);
            tvDebitAmount.setVisibility(View.VISIBLE);
            tvDebitAmount.setText(debitAmount);
        }
        tvCreditType.setText(creditType);
        tvCreditAmount.setText(creditAmount);

        // Started last, so the task sees every field assigned above.
        executeTask(new GetInstallmentsTask());
    }

    /**
     * Rebuilds the list from scratch: it clears installmentContainer, which is also the layout the
     * only caller passes in, then appends one 70 dp row per item, so a second call replaces the
     * rows instead of adding more. Each row is filled inside a catch-all block, so an item with
     * bad data still produces a row, just with fewer fields set.
     */
    public void fillContainer(List<JSONObject> items, LinearLayout layout) throws JSONException {
        installmentContainer.removeAllViews();
        for (JSONObject item : items) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout rl = new RelativeLayout(this);
            rl = (RelativeLayout) inflater.inflate(R.layout.comp_credit_installment_table, null);
            int intHeight = Util.dpToPx(70, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intHeight);
            rl.setLayoutParams(params);

            TextView tv1 = (TextView) rl.findViewById(R.id.tv_installment_no_text);
            Util.changeFontGothamBook(tv1, this, Typeface.NORMAL);

            TextView tv2 = (TextView) rl.findViewById(R.id.tv_deadline_payment_text);
            Util.changeFontGothamLight(tv2, this, Typeface.NORMAL);

            TextView tv3 = (TextView) rl.findViewById(R.id.tv_subscriber_no);


            // Fields are set in order, so a missing key or a failed parse leaves the row with
            // whatever was set before it; for example, an unparseable InstallmentDate keeps the
            // number and overdue marker but leaves the date, status and amount at their layout
            // defaults.
            try {
                tv1.setText(item.getString("InstallmentNumber") + ". Taksit  ");
                // The overdue marker is shown only when the server flags the installment as past
                // its payment date and not paid.
                if (item.getBoolean("IsPaymentOrderDateOverAndNotPaid")) {
                    tv3.setVisibility(View.VISIBLE);
                } else {
                    tv3.setVisibility(View.GONE);
                }
                // Two date shapes are accepted: the yyyy-MM-dd'T'HH:mm:ss timestamp is tried
                // first, and if that parse throws, the value is parsed again as dd/MM/yyyy; either
                // way it is shown as dd.MM.yyyy. If the fallback parse also fails, its exception
                // goes to the outer catch.
                try {
                    Date date = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(item.getString("InstallmentDate"));
                    String alertTime = (new SimpleDateFormat("dd.MM.yyyy")).format(date);
                    tv2.setText(alertTime);
                } catch (Exception e) {
                    Date date = (new SimpleDateFormat("dd/MM/yyyy")).parse(item.getString("InstallmentDate"));
                    String alertTime = (new SimpleDateFormat("dd.MM.yyyy")).format(date);
                    tv2.setText(alertTime);
                }

                TextView tv4 = (TextView) rl.findViewById(R.id.tv_status);

                ImageView iv1 = (ImageView) rl.findViewById(R.id.iv_icon_carpi);
                ImageView iv2 = (ImageView) rl.findViewById(R.id.iv_icon2);
                // Only unpaid rows change the second icon; paid rows keep the image defined in the
                // row layout.
                if (item.getBoolean("IsPaid")) {
                    tv4.setText("Ödendi  ");
                }
                else {
                	iv2.setImageResource(R.drawable.yatirim_ico_uyari_carpi);
                    tv4.setText("Ödenmedi  ");
                }

                /*** balance ***/
                MultiSizeTextView tv8 = (MultiSizeTextView) rl.findViewById(R.id.tv_credit_balance);
                // The amount comes from the Value field of the nested InstallmentAmount object;
                // the TRY suffix is fixed and is not read from the item.
                tv8.setText(Util.formatMoney(item.getJSONObject("InstallmentAmount").getDouble("Value")) + "TRY");


            } catch (Exception e) {
            }

            // Each row carries its JSON item as its tag and is registered for a context menu, so a
            // menu handler can get the installment from the view it receives.
            rl.setTag(item);
            layout.addView(rl);
            registerForContextMenu(rl);

            layout.refreshDrawableState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the installments off the main thread; the loading indicator is shown before the
     * request and hidden in onPostExecute after the result is handled.
     */
    private class GetInstallmentsTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // The response object is turned back into a string here and parsed again in
                // onPostExecute, because the task's result type is String.
                if( isToki){
                    result = RetailCreditModel.GetTokiCreditPaymenInstallments(CreditInstallmentListActivity.this, branchCode, additionalNumber).getResponseJsonObject().toString();
                }
                else{
                    result = RetailCreditModel.GetCreditPaymenInstallments(CreditInstallmentListActivity.this, accountNumber).getResponseJsonObject().toString();
                }

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditInstallmentListActivity.this.getContext(), true);
                result = Util.generateJSONError(e).toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    // Rows are built only when handleError returns true for the parsed result;
                    // otherwise the current list is left unchanged.
                    if (ErrorModel.handleError(false, new JSONObject(result), CreditInstallmentListActivity.this.getContext(), false)) {
                        if( isToki){
                            TokiCreditInstallmentListResponseDTO response = new TokiCreditInstallmentListResponseDTO(result);
                            tokiInstallmentListResponse = response;
                            installmentList = tokiInstallmentListResponse.getSortedCreditList();
                            fillContainer(installmentList, installmentContainer);
                        }
                        else{
                            CreditInstallmentListResponseDTO response = new CreditInstallmentListResponseDTO(result);
                            installmentListResponse = response;
                            installmentList = installmentListResponse.getSortedCreditList();
                            fillContainer(installmentList, installmentContainer);
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), CreditInstallmentListActivity.this.getContext(), false);
            }

            // Reached after success and after a handled JSONException, so the loading indicator is
            // cleared in both cases.
            hideLoading();
        }
    }
}
