/*
 * Edits the plate and vehicle licence number of one HGS entry passed in as JSON, showing its label
 * number and owner alongside. The stored plate shows in a read-only view until it is tapped. Then
 * three edit fields appear, and their watchers move focus forward when a part is full and back
 * when a part is emptied. Approve checks the fields are not empty, then runs
 * UpdatePlateAndLicenceNo twice: first with CONFIRM, then, if that succeeds, with EXECUTE. On
 * success the second run returns the plate and licence through the activity result and closes the
 * screen.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class HGSPlateLicenceUpdateActivity extends BaseActivity {


    private HGSListResponsePOJO.HGSList selectedHgsObject;
    private TextView plateNum;
    private EditText licenceNum;
    private LinearLayout plateNumbers, plateNumberFake;
    private EditText plateNumber1, plateNumber2, plateNumber3;
    /**
     * onWindowFocusChanged runs on every focus change, and this flag limits its setup to the first
     * call so the text watchers are not added again.
     */
    private boolean screenLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hgs_update_plate_and_licence);
        setNewTitleView(getString(R.string.HGSPlateLicenceUpdate_plateupdate), null, false);

        // get intents
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();

        selectedHgsObject = new Gson().fromJson(extras.getString("selectedHgsObject"), HGSListResponsePOJO.HGSList.class);

        TextView labelNo = (TextView) findViewById(R.id.tv_hgs_label_no);
        TextView ownerName = (TextView) findViewById(R.id.tv_hgs_owner_name);
        labelNo.setText("HGS Etiket No: " + selectedHgsObject.getLabelNumber());
        ownerName.setText("HGS Sahibi: " + selectedHgsObject.getOwnerName() + " " + selectedHgsObject.getOwnerSurname());

        plateNum = (TextView) findViewById(R.id.text_plate_num_fake);
        licenceNum = (EditText) findViewById(R.id.et_licence);
        plateNum.setText(selectedHgsObject.getPlateNo());
        licenceNum.setText(selectedHgsObject.getVehicleLicenceNo());

        //--- Plaka butonu ---
        plateNumbers = (LinearLayout) findViewById(R.id.ll_plate_num);
        plateNumberFake = (LinearLayout) findViewById(R.id.ll_plate_num_fake);
        plateNumber1 = (EditText) findViewById(R.id.et_plate_num1);
        plateNumber2 = (EditText) findViewById(R.id.et_plate_num2);
        plateNumber3 = (EditText) findViewById(R.id.et_plate_num3);

        Button approveButton = (Button) findViewById(R.id.b_approve);
        approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The check reads the plate text shown in plateNum and the licence field. When
                // either is empty a warning dialog opens and nothing is sent.
                if (plateNum.getText().toString().equals("") || licenceNum.getText().toString().equals("")) {
                    showErrorDialog(getContext(), "Uyarı", getContext().getResources().getString(R.string.msg_hgs_plate_licence_info), getAssets());

                } else {
                    // Only the CONFIRM step starts here. The EXECUTE step follows from
                    // onPostExecute.
                    executeTask(new UpdatePlateAndLicenceNo(MethodType.CONFIRM));
                }
            }
        });

        plateNumberFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting plateclick makes getPlateNumber use the typed parts from here on.
                plateclick = true;
                plateNumberFake.setVisibility(View.GONE);
                plateNumbers.setVisibility(View.VISIBLE);
                plateNumber1.requestFocus();

                // The keyboard is requested after a 500 ms delay, once the three fields are
                // visible and the first has focus.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(plateNumber1, 0);
                    }
                }, 500);
            }
        });

        screenBlock(false);
    }

    /**
     * False until the read-only plate view is tapped, and nothing here sets it back, so one tap
     * switches the plate source for the rest of the screen's life.
     */
    private boolean plateclick = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!screenLoaded) {
            screenLoaded = true;
            plateNumber1.setBackgroundColor(Color.TRANSPARENT);
            plateNumber2.setBackgroundColor(Color.TRANSPARENT);
            plateNumber3.setBackgroundColor(Color.TRANSPARENT);

            // This replaces the listener set in onCreate with one that does the same thing.
            plateNumberFake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plateclick = true;
                    plateNumberFake.setVisibility(View.GONE);
                    plateNumbers.setVisibility(View.VISIBLE);
                    plateNumber1.requestFocus();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(plateNumber1, 0);
                        }
                    }, 500);
                }
            });

            plateNumber1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After two characters, such as "34", focus moves on to the middle part.
                    if (s.length() == 2) {
                        plateNumber2.requestFocus();
                    }
                }
            });

            plateNumber2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the middle part sends focus back to the first part. Three
                    // characters move it on to the last part.
                    if (plateNumber2.getText().length() == 0) {
                        plateNumber1.requestFocus();
                    }
                    if (s.length() == 3) {
                        plateNumber3.requestFocus();
                    }
                }
            });

            plateNumber3.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the last part sends focus back to the middle part.
                    if (plateNumber3.getText().length() == 0) {
                        plateNumber2.requestFocus();
                    }
                }
            });
        }
        super.onWindowFocusChanged(hasFocus);
    }


    private String getPlateNumber() {
        if (plateclick) {
            // The three parts are joined with spaces removed. For example, "34", "AB " and "123"
            // give "34AB123". Empty parts just make the result shorter.
            return plateNumber1.getText().toString().replace(" ", "") + plateNumber2.getText().toString().replace(" ", "") + plateNumber3.getText().toString().replace(" ", "");
        } else {
            // If the plate was never tapped, the stored plate is sent unchanged.
            return selectedHgsObject.getPlateNo();
        }

    }

    /**
     * Sends the label number, plate and licence to PaymentModel with the given method type.
     * Running a CONFIRM task leads to running an EXECUTE task.
     */
    private class UpdatePlateAndLicenceNo extends AsyncTask<Void, Void, String> {
        private MethodType methodType;

        public UpdatePlateAndLicenceNo(MethodType methodType) {
            this.methodType = methodType;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String str = null;
            try {
                str = PaymentModel.updateHgsPlateAndLicence(getContext(), selectedHgsObject.getLabelNumber(), getPlateNumber().toString(), licenceNum.getText().toString(), methodType);
            } catch (Exception e) {
                // The error is reported here and also returned as JSON, so onPostExecute handles
                // it too and hides the loading view.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                str = Util.generateJSONError(e).toString();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Either step moves on only if handleError accepts the response. A rejected
                // CONFIRM never reaches EXECUTE.
                if ((response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false))) {
                    if (methodType == MethodType.EXECUTE) {
                        Intent intent = new Intent();
                        // The result carries the values as sent, taken again from the same views
                        // and from plateclick.
                        intent.putExtra("plate", getPlateNumber());
                        intent.putExtra("licenceNo", licenceNum.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Each run shows and hides its own loading view, so the EXECUTE run shows
                        // it again after this run hides it.
                        executeTask(new UpdatePlateAndLicenceNo(MethodType.EXECUTE));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();
        }
    }
}
