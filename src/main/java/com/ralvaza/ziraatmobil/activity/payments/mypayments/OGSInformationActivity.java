/*
 * Lists the user's OGS records and opens the detail screen for the one tapped. onCreate starts an
 * inquiry task, and only if that response passes the error check does it chain a task that fetches
 * the list with details. That second response's "OgsList" array is copied into ogsList and drawn
 * as rows by fillContainer. Each row stores its JSON object as its view tag, and cellSelected
 * reads the tag to pass the record as a string to OGSDetailsActivity. When the list is absent or
 * null, a dialog is shown whose button goes back.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.GetUserOGSListWithDetailResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OGSInformationActivity extends BaseActivity {

    private LinearLayout ogsContainer;
    private String startDate, endDate, ogsLabelNumber;
    private JSONObject selectedOGS, responseForListJson;
    private GetUserOGSListWithDetailResponsePOJO.OgsList ogsListResponse;
    /**
     * Filled by getUserOgsListWithDetail in response order and rendered by fillContainer.
     */
    private List<JSONObject> ogsList = new ArrayList<JSONObject>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ogs_informations);
        setNewTitleView(getString(R.string.ogs_information), null, false);
        screenBlock(false);

        ogsContainer = (LinearLayout) findViewById(R.id.ll_ogs_container);
        executeTask(new getOGSInquiryRequestTask());
    }

    @SuppressWarnings("deprecation")
    public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {
        // The container's existing rows are removed first, so each call replaces what was shown
        // rather than adding to it.
        container.removeAllViews();
        for (JSONObject listObject : contentList) {
            LayoutInflater inflater = this.getLayoutInflater();
            RelativeLayout listItem = new RelativeLayout(this);

            if (cellType == 2) {
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

                // Fixes each row at 103 dp, converted to pixels, at full width.
                int itemHeight = Util.dpToPx(103, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(params);

                TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                accountName.setText(getString(R.string.plate_number_short) + " " + listObject.getString("Placa"));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

                TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
                accountNumber.setText(getString(R.string.bank_no) + " " + listObject.getString("OGSLabelno"));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

                TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                accountBalance.setText(Util.formatMoney(listObject.getJSONObject("Ledger").getDouble("Value")) + " " + listObject.getJSONObject("Ledger").getJSONObject("Currency").getString("Code"));
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
                // INVISIBLE rather than GONE, so the hidden usable-balance views keep their space
                // and the row layout does not shift.
                accountUsableBalance.setVisibility(View.INVISIBLE);

                TextView accountUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                accountUsableBalanceTxt.setVisibility(View.INVISIBLE);

            }

            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cellSelected starts the detail screen first, and then the base screen's next
                    // action runs.
                    cellSelected(v);
                    onNextPressed();
                }
            });

            // The tag is the only link from a tapped row back to its record. cellSelected depends
            // on it.
            listItem.setTag(listObject);
            container.addView(listItem);
        }
    }

    @Override
    public void cellSelected(View selected) {
        super.cellSelected(selected);
        // The tapped record is also kept in a field, and its string form is sent under the
        // "SelectedOGS" key that OGSDetailsActivity reads.
        selectedOGS = (JSONObject) selected.getTag();
        Intent nextScreenIntent = new Intent(getApplicationContext(), OGSDetailsActivity.class);
        nextScreenIntent.putExtra("SelectedOGS", selectedOGS.toString());
        startActivity(nextScreenIntent);
    }

    /**
     * Requests payment history. MethodType.START sends empty label and date values; every other
     * method sends the ogsLabelNumber, startDate and endDate fields. The response is only passed
     * through the error handler.
     */
    private class OGSPaymentHistoryRequestTask extends AsyncTask<Void, Void, String> {

        String resultJson = "";
        private MethodType serviceMethod;

        public OGSPaymentHistoryRequestTask(MethodType serviceMethod) {
            this.serviceMethod = serviceMethod;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                if (serviceMethod.equals(MethodType.START)) {
                    resultJson = PaymentModel.getOGSPaymentHistory(getContext(), "", "", "", serviceMethod);
                } else {
                    resultJson = PaymentModel.getOGSPaymentHistory(getContext(), ogsLabelNumber, startDate, endDate, serviceMethod);
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                resultJson = Util.generateJSONError(e).toString();
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    ErrorModel.handleError(false, new JSONObject(response), getContext(), false);
                } catch (JSONException e) {
                    ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
                }
            }
            hideLoading();
        }
    }

    /**
     * Shows no loading indicator of its own but hides it when done. It runs only when chained from
     * the inquiry task.
     */
    private class getUserOgsListWithDetail extends AsyncTask<Void, Void, String> {
        String resultJson = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {


            try {
                resultJson = PaymentModel.getUserOgsListWithDetail(getContext());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                resultJson = Util.generateJSONError(e).toString();
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        responseForListJson = new JSONObject(response);

                        // isNull is true both when "OgsList" is missing and when it holds JSON
                        // null, so both cases show the not-found dialog.
                        if (responseForListJson.isNull("OgsList")) {
                            CommonDialog.showDialogForProcess(getContext(), getString(R.string.operation_failed),
                                    getString(R.string.ogs_number_not_found), getAssets()).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    onBackPressed();
                                }
                            });
                        } else {
                            JSONArray jsonArray = responseForListJson.getJSONArray("OgsList");
                            if (jsonArray != null) {
                                // Appends each array element in response order before the rows are
                                // built.
                                for (int i = 0; i < jsonArray.length(); i++) ogsList.add(jsonArray.getJSONObject(i));
                                ogsContainer = (LinearLayout) findViewById(R.id.ll_ogs_container);
                                // Rows use cell type 2, the only type that fills in the
                                // sender-list layout.
                                fillContainer(ogsList, ogsContainer, 2);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }


    /**
     * The first request on opening the screen. Its response matters only for whether it passes the
     * error check.
     */
    private class getOGSInquiryRequestTask extends AsyncTask<Void, Void, String> {
        String resultJson = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            try {
                resultJson = PaymentModel.getOGSInquiry(getContext());
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                resultJson = Util.generateJSONError(e).toString();
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null)
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // The list fetch starts only after the inquiry passes. The hideLoading
                        // call below runs while that second task is still pending.
                        executeTask(new getUserOgsListWithDetail());
                    }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
