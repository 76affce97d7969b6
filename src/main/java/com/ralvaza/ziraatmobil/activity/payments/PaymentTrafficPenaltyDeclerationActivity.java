/*
 * Gathers the details for paying a traffic penalty by declaration and hands them back to the
 * screen that opened it. The plate number, the selected tax period and a predefined address come
 * in as intent extras. The owner-info screen (request 1) must return OK before the report-info
 * screen (request 2) can be opened. When the report details come back, a background task
 * calculates the amounts, shows the breakdown and enables Next. Next then returns every collected
 * value, plus the calculation as JSON, through setResult. The fields filled by onActivityResult
 * are shared with the task and with onNextPressed.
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
import com.ralvaza.ziraatmobil.dto.responsedto.CalculateTrafficPenaltyAmountResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class PaymentTrafficPenaltyDeclerationActivity extends BaseActivity {

    private boolean checkDecleration;
    private TextView plateNumberText;
    private TextView taxPeriodText;
    private String plateNumber;
    private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;
    private String userPredefinedAddress = "";
    private RelativeLayout secondInfoButton;
    private RelativeLayout thirdInfoButton;

    private TextView descriptionText1;
    private TextView descriptionText2;
    private TextView descriptionText3;
    private TextView number1;
    private TextView number2;
    private TextView number3;

    private LinearLayout amount;
    private TextView totalAmount;
    private TextView mtvAmount;
    private TextView interestAmount;
    private TextView discountAmount;

    private ImageView checkImage1;
    private ImageView checkImage2;
    private ImageView checkImage3;


    /**
     * Holds the parsed calculation result. It stays null until the calculation succeeds, and
     * onNextPressed reads it without a null check.
     */
    private CalculateTrafficPenaltyAmountResponseDTO calculateTrafficPenaltyAmountResponseDTO;

    private String userAddress = "";
    private String userIdentityNo = "";
    private String userNameSurname = "";
    private String ArrangementDate;
    private String AnnouncementDate;
    private String reportSerialNumber;
    private String trafficPenaltyAmount;
    private boolean isCorporation;
    private String selectedInstalmentType;

    /**
     * Gates the report-info step. It is set true only when the owner-info screen returns
     * RESULT_OK.
     */
    private  boolean checkClick=false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_traffic_penalty_decleration);
        setNewTitleView(getString(R.string.pay_with_decleration), getString(R.string.continue_txt), false);
        // Next stays passive until onPostExecute has stored a calculation result, so onNextPressed
        // can rely on that result and on the report fields being set.
        setNextButtonPassive();
        screenBlock(false);


        amount=(LinearLayout)findViewById(R.id.ll_amount);

        totalAmount=(TextView)findViewById(R.id.tv_total_amount);
        mtvAmount=(TextView)findViewById(R.id.tv_mtv_amount);
        interestAmount=(TextView)findViewById(R.id.tv_interest_amount);
        discountAmount=(TextView)findViewById(R.id.tv_discount_amount);

        checkImage1 = (ImageView) findViewById(R.id.iv_check_1);
        checkImage2 = (ImageView) findViewById(R.id.iv_check_2);
        checkImage3 = (ImageView) findViewById(R.id.iv_check_3);

        number1 = (TextView) findViewById(R.id.tv_number_1);
        number2 = (TextView) findViewById(R.id.tv_number_2);
        number3 = (TextView) findViewById(R.id.tv_number_3);

        descriptionText1 = (TextView) findViewById(R.id.tv_description_1);
        descriptionText2 = (TextView) findViewById(R.id.tv_description_2);
        descriptionText3 = (TextView) findViewById(R.id.tv_description_3);

        // Assumes the launching intent carries extras; getExtras() returning null would throw
        // here.
        plateNumber = getIntent().getExtras().getString("plateNumber");
        selectedPeriod = new Gson().fromJson(getIntent().getExtras().getString("selectedPeriod"), GetTaxPeriodsResponseDTO.TaxPeriodList.class);
        userPredefinedAddress = getIntent().getExtras().getString("userAddress");

        secondInfoButton = (RelativeLayout) findViewById(R.id.rl_second_info);
        secondInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaymentTrafficPenaltyOwnerInfoActivity.class);
                // Passes the address on with Util.uppercaseFirstChars applied, under a different
                // key than the one it was received with.
                intent.putExtra("userPredefinedAddress", Util.uppercaseFirstChars(userPredefinedAddress));
                // Request code 1 matches the first branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        thirdInfoButton = (RelativeLayout) findViewById(R.id.rl_third_info);
        thirdInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the owner info has come back OK.
                if(checkClick) {
                    Intent intent = new Intent(getContext(), PaymentTrafficPenaltyReportInformationActivity.class);
                    startActivityForResult(intent, 2);
                }
            }
        });

        plateNumberText = (TextView) findViewById(R.id.tv_plate_num);
        plateNumberText.setText(plateNumber);
        taxPeriodText = (TextView) findViewById(R.id.tv_tax_period);
        taxPeriodText.setText(selectedPeriod.getExpression());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with another code, leaves all fields and checkmarks
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            checkImage2.setVisibility(View.VISIBLE);
            userAddress = data.getExtras().getString("address");
            userIdentityNo = data.getExtras().getString("identityNo");
            userNameSurname = data.getExtras().getString("name");
            isCorporation=data.getExtras().getBoolean("isCorporation");
            // Shows name and identity number on two lines and hides the step number in favour of
            // the checkmark.
            descriptionText2.setText(userNameSurname + "\n" + userIdentityNo);
            number2.setVisibility(View.GONE);
            checkClick=true;
        }else if(requestCode == 2 && resultCode == RESULT_OK) {
            // These keys must match the extras set by the report-info screen. The values stay
            // strings and go unchanged into the calculation request.
            ArrangementDate = data.getExtras().getString("ArrangementDate");
            AnnouncementDate = data.getExtras().getString("AnnouncementDate");
            reportSerialNumber = data.getExtras().getString("reportSerialNumber");
            trafficPenaltyAmount = data.getExtras().getString("trafficPenaltyAmount");

            checkImage3.setVisibility(View.VISIBLE);
            number3.setVisibility(View.GONE);
            // Disables Next again before recalculating, so amounts from an earlier calculation
            // cannot be submitted while the new one runs.
            setNextButtonPassive();
            executeTask(new CalculateTrafficPenaltyAmountTask());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNextPressed() {
        Intent intent = new Intent();
        intent.putExtra("userAddress", userAddress);
        intent.putExtra("userIdentityNo", userIdentityNo);
        intent.putExtra("userNameSurname", userNameSurname);
        intent.putExtra("ArrangementDate", ArrangementDate);
        intent.putExtra("reportSerialNumber", reportSerialNumber);
        intent.putExtra("isCorporation", isCorporation);
        intent.putExtra("AnnouncementDate", AnnouncementDate);
        // trafficPenaltyAmount must be a numeric string, because Double.parseDouble throws
        // NumberFormatException otherwise.
        intent.putExtra("trafficPenaltyAmount", Double.parseDouble(trafficPenaltyAmount));
        // Safe to dereference because Next becomes active only after the DTO has been assigned in
        // onPostExecute.
        intent.putExtra("delayAmount",calculateTrafficPenaltyAmountResponseDTO.getDelayAmount().getValue());
        intent.putExtra("discountAmount",calculateTrafficPenaltyAmountResponseDTO.getDiscountAmount().getValue());

        Gson gson=new Gson();
        // The whole response is also passed as JSON so the caller can rebuild the DTO with Gson.
        String json = gson.toJson(calculateTrafficPenaltyAmountResponseDTO);
        intent.putExtra("calculateTrafficPenaltyAmountResponseDTO",json);
        setResult(RESULT_OK, intent);
        // The result is set before finish() so the caller receives it in its own onActivityResult.
        finish();
        super.onNextPressed();
    }

    /**
     * Runs the amount calculation off the UI thread. It always hands onPostExecute a JSON string:
     * either the server response or an error built from the exception.
     */
    private class CalculateTrafficPenaltyAmountTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();

        }

        @Override
        protected String doInBackground(Void... voids) {

            String response;
            try {
                response = PaymentModel.calculateTrafficPenaltyAmount(getContext(),ArrangementDate,AnnouncementDate,trafficPenaltyAmount,reportSerialNumber);

            } catch (Exception e) {
                // On failure the error is reported, and a JSON error is returned in place of the
                // response so onPostExecute still gets parsable input.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            boolean isSessionValid=true;
            try {
                if (response != null) {
                    JSONObject responseJSON = new JSONObject(response);
                    // handleError returns false for an invalid session. In that case the amounts
                    // stay hidden and Next stays passive.
                    isSessionValid = ErrorModel.handleError(true, responseJSON, getContext(),false);
                    if (isSessionValid) {

                        Gson gson = new Gson();
                        calculateTrafficPenaltyAmountResponseDTO = gson.fromJson(response, CalculateTrafficPenaltyAmountResponseDTO.class);
                        amount.setVisibility(View.VISIBLE);
                        setNextButtonActive();

                        descriptionText3.setText(reportSerialNumber.toString() + "\n"
                                + Util.formatMoney(calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getValue()) + " "
                                + calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getCurrency().getCode());

                        // Derives the base penalty as total plus discount minus delay. For
                        // example, total 110, discount 0 and delay 10 give 100.
                        mtvAmount.setText("Trafik Cezası Tutarı: "+ Util.formatMoney((calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getValue()+calculateTrafficPenaltyAmountResponseDTO.getDiscountAmount().getValue())-calculateTrafficPenaltyAmountResponseDTO.getDelayAmount().getValue()) + " "
                                + calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getCurrency().getCode());

                        // The interest row is shown only for a non-zero delay amount; otherwise it
                        // is hidden, so an earlier value cannot linger.
                        if(calculateTrafficPenaltyAmountResponseDTO.getDelayAmount().getValue()!=0) {
                            interestAmount.setText("Gecikme Faizi: " + Util.formatMoney(calculateTrafficPenaltyAmountResponseDTO.getDelayAmount().getValue()) + " "
                                    + calculateTrafficPenaltyAmountResponseDTO.getDelayAmount().getCurrency().getCode());
                            interestAmount.setVisibility(View.VISIBLE);
                        }else {
                            interestAmount.setVisibility(View.GONE);
                        }
                        if(calculateTrafficPenaltyAmountResponseDTO.getDiscountAmount().getValue()!=0) {
                            discountAmount.setText("İndirim Tutarı: " + Util.formatMoney(calculateTrafficPenaltyAmountResponseDTO.getDiscountAmount().getValue()) + " "
                                    + calculateTrafficPenaltyAmountResponseDTO.getDiscountAmount().getCurrency().getCode());
                            discountAmount.setVisibility(View.VISIBLE);
                        }else {
                            discountAmount.setVisibility(View.GONE);
                        }

                        totalAmount.setText(Util.formatMoney(calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getValue()) + " "
                                + calculateTrafficPenaltyAmountResponseDTO.getTotalAmount().getCurrency().getCode());
                    }
                }

            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
            }
            // Runs on every path, including parse errors and an invalid session, so the loader
            // never stays on screen.
            screenBlock(false);
            hideLoading();
        }
    }
}
