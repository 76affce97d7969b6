/*
 * Runs a three-step form for an MTV declaration and then calculates the amount due. The three info
 * rows each start a sub-screen for a result: request 1 returns the vehicle type and instalment,
 * request 2 the owner, and request 3 the vehicle details. onActivityResult stores each result in
 * shared fields and updates that row's check mark and description. Finishing step 3 starts
 * CalculateMTVAmountTask, which reads fields from steps 1 and 3, shows the amounts and is the only
 * place that enables Continue. onNextPressed packs every collected field and the calculation
 * result into the result intent and finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.CalculateMTVAmountResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO.ParameterList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class PaymentMTVDeclerationActivity extends BaseActivity {
    private RelativeLayout firstInfoButton;
    private RelativeLayout secondInfoButton;
    private RelativeLayout thirdInfoButton;
    private TextView taxPeriodText;
    private TextView plateNumberText;
    private TextView totalAmount, mtvAmount, interestAmount;
    private LinearLayout amount;
    private TextView number1, number2, number3, descriptionText1, descriptionText2, descriptionText3;
    private ImageView checkImage1, checkImage2, checkImage3;
    /**
     * selectedVehicleType comes from step 1; the other three come from step 3 and stay null when
     * the detail screen does not send them.
     */
    private ParameterList selectedVehicleType, cariableWeight, engineSize, carCapacity;
    private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;
    /**
     * Holds the latest successful calculation; it is serialized into the result intent by
     * onNextPressed.
     */
    private CalculateMTVAmountResponseDTO calculateMTVAmountResponseDTO;
    /**
     * Instalment label from step 1; the value "1. Taksit" selects the first-instalment amounts and
     * any other value selects the second.
     */
    private String selectedInstalmentType;
    /**
     * userPredefinedAddress is supplied by the launching screen and only prefills the owner
     * screen; userAddress is what the owner screen returns.
     */
    private String userPredefinedAddress = "";
    private String userAddress = "";
    private String userIdentityNo = "";
    private String userNameSurname = "";
    private String plateNumber;
    private String firstRegistrationDate;
    private String carModelYear;
    private boolean isCorporation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_payment_mtv_decleration);

        setNewTitleView(getString(R.string.pay_with_decleration), getString(R.string.continue_txt), false);

        // Continue stays disabled until a calculation succeeds.
        setNextButtonPassive();

        screenBlock(false);

        amount = (LinearLayout) findViewById(R.id.ll_amount);

        totalAmount = (TextView) findViewById(R.id.tv_total_amount);

        mtvAmount = (TextView) findViewById(R.id.tv_mtv_amount);

        interestAmount = (TextView) findViewById(R.id.tv_interest_amount);

        checkImage1 = (ImageView) findViewById(R.id.iv_check_1);

        checkImage2 = (ImageView) findViewById(R.id.iv_check_2);

        checkImage3 = (ImageView) findViewById(R.id.iv_check_3);

        number1 = (TextView) findViewById(R.id.tv_number_1);
        number2 = (TextView) findViewById(R.id.tv_number_2);
        number3 = (TextView) findViewById(R.id.tv_number_3);

        descriptionText1 = (TextView) findViewById(R.id.tv_description_1);
        descriptionText2 = (TextView) findViewById(R.id.tv_description_2);
        descriptionText3 = (TextView) findViewById(R.id.tv_description_3);

        // The launching intent must carry extras with plateNumber, a JSON selectedPeriod and
        // userAddress; getExtras() returning null here would throw.
        plateNumber = getIntent().getExtras().getString("plateNumber");
        selectedPeriod = new Gson().fromJson(getIntent().getExtras().getString("selectedPeriod"), GetTaxPeriodsResponseDTO.TaxPeriodList.class);
        userPredefinedAddress = getIntent().getExtras().getString("userAddress");

        firstInfoButton = (RelativeLayout) findViewById(R.id.rl_first_info);
        firstInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaymentMTVCarInfoActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        secondInfoButton = (RelativeLayout) findViewById(R.id.rl_second_info);
        secondInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaymentMTVOwnerInfoActivity.class);
                // The owner screen reads this key as its address prefill and restores it on its
                // own-vehicle tab.
                intent.putExtra("userPredefinedAddress", Util.uppercaseFirstChars(userPredefinedAddress));
                startActivityForResult(intent, 2);
            }
        });

        thirdInfoButton = (RelativeLayout) findViewById(R.id.rl_third_info);
        thirdInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 3 needs the step 1 vehicle type because the detail screen receives it as
                // JSON.
                if (selectedVehicleType == null) {
                    CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen önce araç bilgilerini eksiksiz doldurunuz.", getAssets());
                } else {
                    Intent intent = new Intent(getContext(), PaymentMTVCarDetailActivity.class);
                    intent.putExtra("selectedVehicleType", new Gson().toJson(selectedVehicleType));
                    startActivityForResult(intent, 3);
                }
            }
        });

        plateNumberText = (TextView) findViewById(R.id.tv_plate_num);
        plateNumberText.setText(plateNumber);

        taxPeriodText = (TextView) findViewById(R.id.tv_tax_period);
        // The selectedPeriod extra must decode to an object, since getExpression is called on it
        // directly.
        taxPeriodText.setText(selectedPeriod.getExpression());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the three rows; a cancelled result (not RESULT_OK) leaves all stored
        // values and the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedVehicleType = new Gson().fromJson(data.getExtras().getString("selectedVehicleType"), ParameterList.class);
            selectedInstalmentType = data.getExtras().getString("selectedInstalmentType");

            checkImage1.setVisibility(View.VISIBLE);
            descriptionText1.setText(selectedInstalmentType + "\n" + selectedVehicleType.getParParamName());
            number1.setVisibility(View.GONE);

            // A new vehicle type makes any earlier amount stale, so the amount is hidden, Continue
            // disabled and step 3 shown as not done until details are entered again.
            setNextButtonPassive();
            amount.setVisibility(View.GONE);
            checkImage3.setVisibility(View.GONE);
            number3.setVisibility(View.VISIBLE);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            checkImage2.setVisibility(View.VISIBLE);
            userAddress = data.getExtras().getString("address");
            userIdentityNo = data.getExtras().getString("identityNo");
            userNameSurname = data.getExtras().getString("name");
            // getBoolean yields false when the key is absent, which treats the owner as a person.
            isCorporation = data.getExtras().getBoolean("isCorporation");

            descriptionText2.setText(userNameSurname + "\n" + userIdentityNo);
            number2.setVisibility(View.GONE);

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // firstRegistrationDate must hold at least eight characters, or the substring calls in
            // the description will throw.
            firstRegistrationDate = data.getExtras().getString("firstRegistrationDate");
            carModelYear = data.getExtras().getString("carModelYear");
            String extraDescription = "";

            // Each detail is optional; a missing one is skipped
            try {
                // Gson returns null for a null JSON string, so a missing detail makes
                // getParParamName throw; the catch leaves that field null and adds nothing. Names
                // present are joined with no separator.
                cariableWeight = new Gson().fromJson(data.getExtras().getString("cariableWeight"), ParameterList.class);
                extraDescription = extraDescription + cariableWeight.getParParamName();
            } catch (Exception e) {
            }
            try {
                engineSize = new Gson().fromJson(data.getExtras().getString("engineSize"), ParameterList.class);
                extraDescription = extraDescription + engineSize.getParParamName();
            } catch (Exception e) {
            }
            try {
                carCapacity = new Gson().fromJson(data.getExtras().getString("carCapacity"), ParameterList.class);
                extraDescription = extraDescription + carCapacity.getParParamName();
            } catch (Exception e) {
            }

            // Date arrives as yyyyMMdd, shown as dd.MM.yyyy
            descriptionText3.setText(firstRegistrationDate.substring(6,8) + "." + firstRegistrationDate.substring(4,6) + "." + firstRegistrationDate.substring(0,4) + "\n" + extraDescription);

            checkImage3.setVisibility(View.VISIBLE);
            number3.setVisibility(View.GONE);

            // The amount is recalculated only here; a new step 1 choice clears it until step 3 is
            // done again, and changing the owner afterwards does not refresh it.
            setNextButtonPassive();
            amount.setVisibility(View.GONE);
            // The task reads firstRegistrationDate, carModelYear, the three details and
            // selectedVehicleType, so they are all assigned above before it starts.
            executeTask(new CalculateMTVAmountTask());
        }

        // The base class is called for every request code, including ones handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNextPressed() {
        // Result contract for the caller: each key below is read by the screen that started this
        // one.
        Intent intent = new Intent();

        intent.putExtra("selectedVehicleType", new Gson().toJson(selectedVehicleType));
        intent.putExtra("selectedInstalmentType", selectedInstalmentType);

        intent.putExtra("userAddress", userAddress);
        intent.putExtra("userIdentityNo", userIdentityNo);
        intent.putExtra("userNameSurname", userNameSurname);

        intent.putExtra("firstRegistrationDate", firstRegistrationDate);
        intent.putExtra("carModelYear", carModelYear);

        intent.putExtra("isCorporation", isCorporation);

        intent.putExtra("calculateMTVAmountResponseDTO", new Gson().toJson(calculateMTVAmountResponseDTO));

        // Details that were not provided are left out of the intent instead of being sent as JSON
        // null.
        if (cariableWeight != null) {
            intent.putExtra("cariableWeight", new Gson().toJson(cariableWeight));
        }

        if (engineSize != null) {
            intent.putExtra("engineSize", new Gson().toJson(engineSize));
        }

        if (carCapacity != null) {
            intent.putExtra("carCapacity", new Gson().toJson(carCapacity));
        }

        setResult(RESULT_OK, intent);
        finish();

        super.onNextPressed();
    }

    /**
     * Calls the calculation off the UI thread and hands onPostExecute either the response JSON
     * string or a generated error JSON string.
     */
    private class CalculateMTVAmountTask extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;

            try {
                // Runs on a background thread and reads the activity's fields without copying them
                // first.
                response = PaymentModel.calculateMTVAmount(getContext(), firstRegistrationDate, carModelYear, cariableWeight, engineSize, carCapacity, selectedVehicleType);
            } catch (Exception e) {
                // On failure the error is reported and also turned into an error JSON string, so
                // onPostExecute follows one path for both outcomes.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The DTO is parsed and shown only when handleError returns true; otherwise
                    // the amount stays hidden and Continue stays disabled.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
                        calculateMTVAmountResponseDTO = new Gson().fromJson(response, CalculateMTVAmountResponseDTO.class);

                        amount.setVisibility(View.VISIBLE);

                        setNextButtonActive();

                        if (selectedInstalmentType.equals("1. Taksit")) {
                            mtvAmount.setText("MTV Tutarı: " + Util.formatMoney(calculateMTVAmountResponseDTO.getInstallment1Amount().getValue()) + " "  + calculateMTVAmountResponseDTO.getInstallment1Amount().getCurrency().getCode());

                            // The interest line is hidden when interest is exactly 0 and shown
                            // again otherwise.
                            if (calculateMTVAmountResponseDTO.getTaxInterest1Amount().getValue() != 0) {
                                interestAmount.setVisibility(View.VISIBLE);
                                interestAmount.setText("MTV Faizi: " + Util.formatMoney(calculateMTVAmountResponseDTO.getTaxInterest1Amount().getValue()) + " " + calculateMTVAmountResponseDTO.getTaxInterest1Amount().getCurrency().getCode());
                            } else {
                                interestAmount.setVisibility(View.GONE);
                            }

                            // The total is instalment plus interest in one currency, the
                            // instalment's; for example 500.0 and 12.5 are formatted as the sum
                            // 512.5.
                            String totalAmountText= Util.formatMoney(calculateMTVAmountResponseDTO.getInstallment1Amount().getValue() + calculateMTVAmountResponseDTO.getTaxInterest1Amount().getValue());
                            totalAmount.setText(totalAmountText + " " + calculateMTVAmountResponseDTO.getInstallment1Amount().getCurrency().getCode());
                        } else {
                            mtvAmount.setText("MTV Tutarı: " + Util.formatMoney(calculateMTVAmountResponseDTO.getInstallment2Amount().getValue()) + " "  + calculateMTVAmountResponseDTO.getInstallment2Amount().getCurrency().getCode());

                            if (calculateMTVAmountResponseDTO.getTaxInterest2Amount().getValue() != 0) {
                                interestAmount.setVisibility(View.VISIBLE);
                                interestAmount.setText("MTV Faizi: " + Util.formatMoney(calculateMTVAmountResponseDTO.getTaxInterest2Amount().getValue()) + " " + calculateMTVAmountResponseDTO.getTaxInterest2Amount().getCurrency().getCode());
                            } else {
                                interestAmount.setVisibility(View.GONE);
                            }

                            String totalAmountText= Util.formatMoney(calculateMTVAmountResponseDTO.getInstallment2Amount().getValue() + calculateMTVAmountResponseDTO.getTaxInterest2Amount().getValue());
                            totalAmount.setText(totalAmountText + " " + calculateMTVAmountResponseDTO.getInstallment2Amount().getCurrency().getCode());
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or filling the views is reported here instead of
                // crashing the screen.
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
            }

            // Reached on every path, so the loading indicator is always removed once the task
            // ends.
            screenBlock(false);
            hideLoading();
        }
    }
}
