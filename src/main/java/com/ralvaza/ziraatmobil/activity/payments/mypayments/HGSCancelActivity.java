/*
 * Lets the user cancel an HGS label that arrives as JSON under the selectedHgsObject extra.
 * onCreate shows the label's details, then loads cancellation reasons for group HGSIPTALND in the
 * background. It fills a spinner with those reasons followed by a trailing hint entry. Approving
 * with a chosen reason runs CancelHgs twice in sequence: first with CONFIRM, then, on a reply that
 * ErrorModel accepts, again with EXECUTE, after which the screen returns RESULT_OK and finishes.
 * The spinner listener, the approve button and both tasks share selectedReason and reasonList.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Fonksiyonu</b> : HGSİptal işlemleri için çağrılır. <br/>
 */

public class HGSCancelActivity extends BaseActivity {

    private Spinner cancelReason;
    private Button approveButton;

    /**
     * Deserialized from the intent extra in onCreate; its label number is sent with every cancel
     * call.
     */
    private HGSListResponsePOJO.HGSList selectedHgsObject;
    /**
     * Stays null until the user picks a real reason; CancelHgs reads its parameter name, so no
     * cancel call is made while it is null.
     */
    private ParameterListResponseDTO.ParameterList selectedReason;
    /**
     * Filled by GetParameterListTask; spinner positions 0 to size-1 map to these entries, and
     * position size is the hint.
     */
    private List<ParameterListResponseDTO.ParameterList> reasonList;

    /**
     * Lets the listener skip its first callback, because a Spinner reports an initial selection
     * without any user action.
     */
    private boolean cancelReasonFirstSelect = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_hgs_cancel);

        setNewTitleView(getString(R.string.cancel_hgs_title), null, false);

        // take incoming bundles

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The screen must be started with this extra, since the setText calls below read the
        // deserialized object's fields directly.
        String jsonString = bundle.getString("selectedHgsObject");
        Gson gsonObj = new Gson();
        selectedHgsObject = gsonObj.fromJson(jsonString, HGSListResponsePOJO.HGSList.class);

        // assign reference of views to variables

        TextView plateNo = (TextView) findViewById(R.id.tv_hgs_plate_no);
        TextView licenceNo = (TextView) findViewById(R.id.tv_hgs_car_licence);
        TextView labelNo = (TextView) findViewById(R.id.tv_hgs_label_no);
        TextView ownerName = (TextView) findViewById(R.id.tv_hgs_owner_name);

        // fill view items

        plateNo.setText("Plaka No: " + selectedHgsObject.getPlateNo());
        licenceNo.setText("Ruhsat No:" + selectedHgsObject.getVehicleLicenceNo());
        labelNo.setText("HGS Etiket No: " + selectedHgsObject.getLabelNumber());
        ownerName.setText("HGS Sahibi: " + selectedHgsObject.getOwnerName() + " " + selectedHgsObject.getOwnerSurname());

        // assign reference of views to variables

        approveButton = (Button) findViewById(R.id.b_approve);

        // assign events

        approveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A missing reason shows a validation dialog instead of starting the cancel flow.
                if (selectedReason != null) {
                    executeTask(new CancelHgs(MethodType.CONFIRM));

                } else {
                    CommonDialog.showDialog(getContext(),
                            getString(R.string.msg_validation_errror),
                            getString(R.string.cancel_hgs_info), getAssets());
                }

            }

        });

        cancelReason = (Spinner) findViewById(R.id.s_cancel_reason);
        cancelReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first callback only clears the flag, so the spinner's initial selection
                // neither sets a reason nor enables the button.
                if (!cancelReasonFirstSelect) {
                    // the last entry is the hint, not a reason
                    if (position != reasonList.size()) {
                        // Example: with 3 reasons the spinner holds 4 items, so positions 0 to 2
                        // pick reasonList entries and position 3 is ignored. A reason chosen
                        // earlier stays selected if the hint is shown again.
                        selectedReason = reasonList.get(position);
                        approveButton.setEnabled(true);
                    }
                } else {
                    cancelReasonFirstSelect = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // pull the initial data to controls

        executeTask(new GetParameterListTask("HGSIPTALND"));
    }

    /**
     * Fetches the parameter list for a group code off the main thread and, on success, binds it to
     * the cancel-reason spinner.
     */
    private class GetParameterListTask extends AsyncTask<Void, Void, String> {
        private String groupCode;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        public GetParameterListTask(String groupCode) {
            this.groupCode = groupCode;
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;

            try {

                result = PaymentModel.getParameterList(getContext(), this.groupCode);
            } catch (Exception e) {
                // A failure is reported through ErrorModel and also turned into a JSON error
                // string, so onPostExecute gets error text rather than null.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Only when handleError accepts the parsed reply is it mapped to the DTO and bound
                // to the spinner.
                if (result != null && ErrorModel.handleError(true, new JSONObject(result), getContext(), false)) {
                    ParameterListResponseDTO resultObject = new Gson().fromJson(result, ParameterListResponseDTO.class);
                    reasonList = resultObject.getParameterList();
                    SpinnerAdapter adapter = new SpinnerAdapter(getContext(),
                            R.layout.item_simple_spinner_dropdown, toStringArr(reasonList), true);
                    cancelReason.setAdapter(adapter);
                    cancelReason.setSelection(adapter.getCount());
                    screenBlock(false);
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
                e.printStackTrace();
            }

            // Runs after success and failure alike; the approve button stays disabled until the
            // listener sees a real reason.
            screenBlock(false);
            approveButton.setEnabled(false);
            hideLoading();

        }
    }

    /**
     * Builds spinner labels: each parameter name with uppercaseFirstChars applied, plus the
     * cancel_hgs_statu string in the final slot. For example, 2 reasons give a 3-element array
     * with that string at index 2, and an empty list gives a one-item array holding only it.
     */
    private String[] toStringArr(List<ParameterListResponseDTO.ParameterList> paramList) throws JSONException {
        String[] list = new String[paramList.size() + 1];

        int i = 0;
        for (ParameterListResponseDTO.ParameterList param : paramList) {
            list[i] = Util.uppercaseFirstChars(param.getParParamName());
            i++;
        }
        list[paramList.size()] = getString(R.string.cancel_hgs_statu);
        return list;
    }

    /**
     * Sends the cancel request for the selected label and reason using the given method type; a
     * CONFIRM run that succeeds queues an EXECUTE run.
     */
    private class CancelHgs extends AsyncTask<Void, Void, String> {

        private MethodType methodType;

        public CancelHgs(MethodType methodType) {
            this.methodType = methodType;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String result = null;

            try {

                // The reason is sent as its parameter name, the same text shown in the spinner
                // before capitalization.
                result = PaymentModel.cancelHGS(getContext(), selectedHgsObject.getLabelNumber(), selectedReason.getParParamName(), methodType);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

            return result;

        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Only a reply that handleError accepts moves the flow on; otherwise the screen
                // stays open with the button still enabled, so the user can approve again.
                if(response != null && ErrorModel.handleError(false,new JSONObject(response), getContext(), false)){
                    if (methodType == MethodType.EXECUTE) {
                        // executed, result and back this screen
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // confirmed, call again for execute
                        executeTask(new CancelHgs(MethodType.EXECUTE));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
