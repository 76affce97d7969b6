/*
 * Lets the user pick an instalment option from a fixed resource array and a vehicle type from a
 * server-loaded list, then returns both to the caller. onCreate fills the instalment spinner at
 * once and starts VehicleTypeTask, which loads a fixed parameter list and fills the vehicle type
 * spinner with its names plus a trailing hint entry. The listeners attached in
 * onWindowFocusChanged copy each choice into a field. onNextPressed checks that both spinners are
 * off their hint entries, then returns the instalment string and the vehicle type as JSON with
 * RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

public class PaymentMTVCarInfoActivity extends BaseActivity {

    private Spinner instalmentSpinner;

    private Spinner vehicleTypeSpinner;

    /**
     * Read by spinner position in the listener. Position 2 is treated as the hint, so entries 0
     * and 1 are the only instalment values that can be sent.
     */
    private String[] instalmentTypes;

    private boolean instalmentSpinnerFirstSelection;

    private boolean vehicleTypeSpinnerFirstSelection;

    /**
     * Null until the user selects a non-hint instalment position.
     */
    private String selectedInstalmentType;

    private ParameterListResponseDTO.ParameterList selectedVehicleType;

    /**
     * Null until VehicleTypeTask succeeds, which is why onNextPressed checks it for null before
     * calling size().
     */
    private List<ParameterListResponseDTO.ParameterList> vehicleTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNewTitleView(getString(R.string.car_info), getString(R.string.continue_txt),
                false);
        setContentView(R.layout.act_payment_mtv_car_info);

        instalmentSpinner = (Spinner) findViewById(R.id.s_instalment);

        instalmentTypes = getResources().getStringArray(R.array.mtv_instalment_types);

        SpinnerAdapter instalmentTypesAdapter = new SpinnerAdapter(
                getContext(), R.layout.item_simple_spinner_dropdown,
                instalmentTypes, true);

        instalmentSpinner.setAdapter(instalmentTypesAdapter);
        // Sets the starting position from the adapter's getCount(); onNextPressed rejects position
        // 2 as the unselected hint.
        instalmentSpinner.setSelection(instalmentTypesAdapter.getCount());

        vehicleTypeSpinner = (Spinner) findViewById(R.id.s_vehicle_type);

        executeTask(new VehicleTypeTask());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        instalmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (!instalmentSpinnerFirstSelection) {
                    // position 2 is the hint entry of the instalment list
                    if (position != 2) {
                        selectedInstalmentType = instalmentTypes[position];
                    }
                } else {
                    instalmentSpinnerFirstSelection = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (!vehicleTypeSpinnerFirstSelection) {
                    // A position equal to the list size is the trailing hint entry added in
                    // onPostExecute, so it leaves selectedVehicleType unchanged.
                    if (position != vehicleTypeList.size()) {
                        selectedVehicleType = vehicleTypeList.get(position);
                    }
                } else {
                    vehicleTypeSpinnerFirstSelection = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNextPressed() {

        // A list that failed to load and a selected hint both block continuing. With four vehicle
        // types, positions 0 to 3 are valid and position 4 is the hint.
        if (vehicleTypeList == null || vehicleTypeSpinner.getSelectedItemPosition() == vehicleTypeList.size()) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
                    "Lütfen araç tipi seçiniz.", getAssets());
        } else if (instalmentSpinner.getSelectedItemPosition() == 2) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
                    "Lütfen taksit seçiniz.", getAssets());
        } else {
            Intent intent = new Intent();

            intent.putExtra("selectedInstalmentType", selectedInstalmentType);
            // Serialized with Gson in the same shape that PaymentMTVCarDetailActivity parses from
            // its "selectedVehicleType" extra.
            intent.putExtra("selectedVehicleType", new Gson().toJson(selectedVehicleType));

            setResult(Activity.RESULT_OK, intent);
            finish();
            super.onNextPressed();
        }
    }


    private class VehicleTypeTask extends AsyncTask<Void, Void, String> {

        VehicleTypeTask() {
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... voids) {

            String response = null;
            String parameterName = "NKYVRGMTT";
            try {
                response = PaymentModel.getParameterList(getContext(), parameterName);
            } catch (Exception any) {
                ErrorModel.handleError(false, Util.generateJSONError(any), getContext(), true);
                // The error is also returned as JSON text, so onPostExecute hands it to
                // ErrorModel.handleError rather than treating it as a list.
                response = Util.generateJSONError(any).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // If this check fails, vehicleTypeList stays null and the spinner stays empty, so
                // onNextPressed keeps asking for a vehicle type.
                if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                    ParameterListResponseDTO parameterListResponseDTO = new Gson().fromJson(response, ParameterListResponseDTO.class);

                    vehicleTypeList = parameterListResponseDTO.getParameterList();

                    // The vehicle type names get their own array. The instalmentTypes field keeps
                    // the instalment strings the instalment listener reads from.
                    String[] vehicleTypeNames = new String[parameterListResponseDTO.getParameterList().size() + 1];

                    for (int i = 0; i < parameterListResponseDTO.getParameterList().size(); i++) {
                        vehicleTypeNames[i] = Util.uppercaseFirstChars(parameterListResponseDTO.getParameterList().get(i).getParParamName());
                    }

                    // The hint text goes into the extra last slot, so its index equals
                    // vehicleTypeList.size(), the value both the listener and onNextPressed
                    // compare against.
                    vehicleTypeNames[vehicleTypeNames.length - 1] = getString(R.string.vehicle_type);

                    SpinnerAdapter vehicleTypesAdapter = new SpinnerAdapter(
                            getContext(), R.layout.item_simple_spinner_dropdown,
                            vehicleTypeNames, true);

                    vehicleTypeSpinner.setAdapter(vehicleTypesAdapter);
                    vehicleTypeSpinner.setSelection(vehicleTypesAdapter.getCount());
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
            }

            // Reached after success and after a caught exception alike, so the screen is always
            // unblocked and the loading indicator removed.
            screenBlock(false);
            hideLoading();
        }
    }
}
