/*
 * Collects the vehicle detail for the payment flow (a first registration date, a model year and
 * one entry from a server-loaded list) and returns them to the caller as Intent extras. onCreate
 * reads the vehicle type passed as JSON under "selectedVehicleType" and starts EngineSizeTask.
 * That task loads the list named by the first non-empty of parValue1, parValue2 and parValue3,
 * then fills the spinner with the names plus a trailing hint entry. The spinner listener uses the
 * same first-non-empty order to decide which of three fields receives the chosen entry.
 * onNextPressed validates all inputs, then sets RESULT_OK with the extras and finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PaymentMTVCarDetailActivity extends BaseActivity {

    private Spinner carDetailSpinner;

    private Button registrationDatePicker;

    private EditText carModelYear;

    /**
     * Set only in onDateSet, so it stays null until the user picks a date, and onNextPressed
     * refuses to continue while it is null.
     */
    private Date firstRegistrationDate;

    private ParameterListResponseDTO.ParameterList selectedVehicleType;

    /**
     * For a given vehicle type the listener only ever assigns one of these three fields, following
     * the parValue order, and onNextPressed sends each non-null one as JSON.
     */
    private ParameterListResponseDTO.ParameterList cariableWeight;

    private ParameterListResponseDTO.ParameterList engineSize;

    private ParameterListResponseDTO.ParameterList carCapacity;

    private boolean engineSizeSpinnerFirstSelection;

    /**
     * Null until EngineSizeTask succeeds; its size is also the spinner index of the hint entry
     * that means no choice was made.
     */
    private List<ParameterListResponseDTO.ParameterList> carDetailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNewTitleView(getString(R.string.car_info), getString(R.string.continue_txt),
                false);
        setContentView(R.layout.act_payment_mtv_car_detail);

        registrationDatePicker = (Button) findViewById(R.id.bt_choose_date);
        carModelYear = (EditText) findViewById(R.id.et_year);

        // getExtras() is dereferenced without a check, so this activity must be started with an
        // extras bundle carrying the vehicle type JSON.
        selectedVehicleType = new Gson().fromJson(getIntent().getExtras().getString("selectedVehicleType"),
                ParameterListResponseDTO.ParameterList.class);

        registrationDatePicker.setOnClickListener(new View.OnClickListener() {
            // The Calendar is created once per listener, so reopening the dialog starts from the
            // last picked date, or from today on the first open.
            final Calendar myCalendar = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                        // stored without adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        firstRegistrationDate = myCalendar.getTime();
                        // The button shows day, month and year separated by dashes, while the
                        // value returned in onNextPressed uses the yyyyMMdd pattern instead.
                        SimpleDateFormat printFormat = new SimpleDateFormat("dd-MM-yyyy", Util.getTRLocale());
                        registrationDatePicker.setText(printFormat.format(firstRegistrationDate));
                    }

                };

                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        carDetailSpinner = (Spinner) findViewById(R.id.s_engine_size);

        executeTask(new EngineSizeTask());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Each focus change attaches a new listener that replaces the previous one; the listener
        // reads carDetailList, which is filled by EngineSizeTask.
        carDetailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (!engineSizeSpinnerFirstSelection) {
                    // the last position holds the hint entry, not a real value
                    if (position != carDetailList.size()) {
                        // The branch order matches doInBackground, so the chosen entry lands in
                        // the field that corresponds to the list that was actually loaded.
                        if (!TextUtils.isEmpty(selectedVehicleType.getParValue1())) {
                            cariableWeight = carDetailList.get(position);
                        } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue2())) {
                            engineSize = carDetailList.get(position);
                        } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue3())) {
                            carCapacity = carDetailList.get(position);
                        }
                    }
                } else {
                    engineSizeSpinnerFirstSelection = false;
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
        Intent intent = new Intent();

        // Formats the registration date as eight digits with no separators for the
        // "firstRegistrationDate" extra.
        SimpleDateFormat printFormat = new SimpleDateFormat("yyyyMMdd", Util.getTRLocale());

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // The length check runs first, so input shorter than four characters is rejected before
        // Integer.valueOf parses it. With input "1929" the check fails, "1930" passes, and the
        // current year plus one is the highest year accepted.
        if (carModelYear.getText().length() < 4 || Integer.valueOf(carModelYear.getText().toString()) < 1930
                || Integer.valueOf(carModelYear.getText().toString()) > year+1) {
            CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
                    "Lütfen geçerli bir model yılı giriniz.", getAssets());
        } else {
            // carDetailList stays null when the list could not be loaded. The size() call then
            // throws, and the user is told the vehicle data is unavailable instead of continuing.
            try {
                // A GONE spinner (hidden when no list was requested) skips this check. Otherwise a
                // selected position equal to the list size is the hint entry, meaning no real
                // value was chosen.
                if (carDetailSpinner.getVisibility() != View.GONE
                        && carDetailSpinner.getSelectedItemPosition() == carDetailList.size()) {
                    CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
                            "Lütfen tüm seçim alanlarını eksiksiz doldurunuz.", getAssets());
                    return;
                }
            } catch (Exception e) {
                CommonDialog.showDialog(getContext(), getString(R.string.warning),
                        "Araç bilgilerinin tümüne ulaşılamadığından işleme devam edilemiyor. Lütfen daha sonra tekrar deneyiniz.", getAssets());
                return;
            }

            if (firstRegistrationDate == null) {
                CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror),
                        "Lütfen trafiğe çıkış tarihi seçiniz.", getAssets());
            } else {
                intent.putExtra("firstRegistrationDate", printFormat.format(firstRegistrationDate));
                intent.putExtra("carModelYear", carModelYear.getText().toString());
                // Only the non-null selection is added, so the receiver gets at most the one extra
                // that matches the vehicle type.
                if (cariableWeight != null) {
                    intent.putExtra("cariableWeight", new Gson().toJson(cariableWeight));
                }
                if (engineSize != null) {
                    intent.putExtra("engineSize", new Gson().toJson(engineSize));
                }
                if (carCapacity != null) {
                    intent.putExtra("carCapacity", new Gson().toJson(carCapacity));
                }

                // The result is set before finish() so that it is delivered to the caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
                super.onNextPressed();
            }
        }
    }


    private class EngineSizeTask extends AsyncTask<Void, Void, String> {

        EngineSizeTask() {
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Stays null when all three parValues are empty, and onPostExecute answers a null
            // response by hiding the spinner.
            String response = null;

            try {
                if (!TextUtils.isEmpty(selectedVehicleType.getParValue1())) {
                    response = PaymentModel.getParameterList(getContext(), selectedVehicleType.getParValue1());
                } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue2())) {
                    response = PaymentModel.getParameterList(getContext(), selectedVehicleType.getParValue2());
                } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue3())) {
                    response = PaymentModel.getParameterList(getContext(), selectedVehicleType.getParValue3());
                }
            } catch (Exception any) {
                ErrorModel.handleError(false, Util.generateJSONError(any), getContext(), true);
                // The error is also returned as JSON text, so onPostExecute sees a non-null
                // response and passes it through ErrorModel.handleError instead of hiding the
                // spinner.
                response = Util.generateJSONError(any).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The list is built only when handleError returns true for the parsed response;
                // otherwise carDetailList stays null and the spinner stays visible with no
                // entries.
                if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                    ParameterListResponseDTO parameterListResponseDTO = new Gson().fromJson(response, ParameterListResponseDTO.class);

                    carDetailList = parameterListResponseDTO.getParameterList();

                    // One extra slot holds the hint after the real entries. With 3 entries the
                    // array has 4 items, and the hint sits at index 3, which equals
                    // carDetailList.size().
                    String[] carDetailNames = new String[parameterListResponseDTO.getParameterList().size() + 1];

                    for (int i = 0; i < parameterListResponseDTO.getParameterList().size(); i++) {
                        carDetailNames[i] = Util.uppercaseFirstChars(parameterListResponseDTO.getParameterList().get(i).getParParamName());
                    }

                    String spinnerDescription = "";

                    if (!TextUtils.isEmpty(selectedVehicleType.getParValue1())) {
                        spinnerDescription = getString(R.string.total_carry_weight);
                    } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue2())) {
                        spinnerDescription = getString(R.string.engine_size);
                    } else if (!TextUtils.isEmpty(selectedVehicleType.getParValue3())) {
                        spinnerDescription = getString(R.string.car_capacity);
                    }

                    carDetailNames[carDetailNames.length - 1] = spinnerDescription;

                    SpinnerAdapter carDetailAdapter = new SpinnerAdapter(
                            getContext(), R.layout.item_simple_spinner_dropdown,
                            carDetailNames, true);

                    carDetailSpinner.setAdapter(carDetailAdapter);
                    // The starting position comes from the adapter's getCount(); onNextPressed
                    // treats position carDetailList.size() as the hint, that is, as no choice
                    // made.
                    carDetailSpinner.setSelection(carDetailAdapter.getCount());
                } else if(response == null) {
                    carDetailSpinner.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
            }

            // Runs on the success path and on the failure path alike, because neither branch nor
            // the catch returns early.
            screenBlock(false);
            hideLoading();
        }
    }
}
