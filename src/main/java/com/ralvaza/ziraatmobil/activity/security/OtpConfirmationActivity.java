/*
 * Confirms an operation with a one-time password before it is sent to the server. The caller
 * passes a prepared request as a JSON string extra, and onCreate parses it and limits the code
 * length from the customer's flags in MobileSession.firstLoginResponse. ApproveOtpRequest writes
 * the method type and the encrypted code into the request's Header and sends it through
 * ServiceClient.commonSecureServiceRequest. On success it opens OperationSucceedActivity and
 * finishes this screen, while onNextPressed asks for confirmation before returning to the main
 * menu.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpConfirmationActivity extends BaseActivity {

    private EditText otpCodeEditText;
    /**
     * Request prepared by the caller. Its "Header" must contain a "TwoFactorAuthenticationInfo"
     * object, which ApproveOtpRequest edits in place before sending.
     */
    private JSONObject requestObject;
    private String otpLogId;
    private Button approveButton;
    /**
     * Intent extras kept for the task, which reads "methodType", "isVirtualChangeLimitOperation"
     * and the card values from them.
     */
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_otp_confirmation);
        screenBlock(false);

        setNewTitleView(getString(R.string.operation_approve), getString(R.string.cancel), false);
        approveButton = (Button) findViewById(R.id.b_login);
        Util.changeFontGothamBook(approveButton, this, Typeface.NORMAL);

        otpCodeEditText = (EditText) findViewById(R.id.et_otp_password);
        Util.changeFontGothamLight(otpCodeEditText, this, Typeface.NORMAL);

        TextView otpInfo = (TextView) findViewById(R.id.tv_otp_info);
        Util.changeFontGothamLight(otpInfo, this, Typeface.NORMAL);

        extras = getIntent().getExtras();

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing; any non-empty code is submitted without a length
                // check here.
                if (!otpCodeEditText.getText().toString().equals("")) {
                    executeTask(new ApproveOtpRequest());
                }
            }
        });

        otpCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Util.changeFontGothamLight(otpCodeEditText, getContext(), Typeface.NORMAL);

        // MobileSession.firstLoginResponse must be filled before this screen opens, since its
        // customer flags are read directly.
        boolean isSecopticSignRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticSignRequired(),
                isSecopticOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecopticOTPRequired(),
                isSecovidOTPRequired = MobileSession.firstLoginResponse.getCustomer().isIsSecovidOTPRequired();

        otpCodeEditText.setHint(getString(R.string.login2_otp_password_hint));

        // Secoptic OTP or signing limits the code to 6 digits; otherwise Secovid OTP allows 8.
        // When none of the flags is set, no length filter is applied.
        if (isSecopticOTPRequired ||
                isSecopticSignRequired) {
            otpCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (isSecovidOTPRequired) {
            otpCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }


        Intent intent = getIntent();

        try {
            // If the extra cannot be parsed, the error is only printed and requestObject stays
            // null. A later approve attempt then throws inside the task and is reported through
            // ErrorModel.
            requestObject = new JSONObject(intent.getExtras().getString("requestJSONObjectString"));
            otpLogId = intent.getExtras().getString("OtpLogId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-choice dialog. Continuing abandons the operation by opening MainMenuActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing main menu instance
     * in the task. Cancelling only dismisses the dialog.
     */
    public void showAreYouSureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        final TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        final TextView titleTextView;
        titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
        leftText.setText(getString(R.string.abort));
        rightText.setText(getString(R.string.exit_process));

        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(tabIntent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onNextPressed() {
        // Runs the base handler first, then asks for confirmation instead of leaving right away.
        super.onNextPressed();
        showAreYouSureDialog();
    }

    private class ApproveOtpRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // put methodtype to header
                requestObject.getJSONObject("Header").remove("MethodType");
                try {
                    // Uses the caller's method type. EXECUTE is written when it is missing or
                    // this lookup throws.
                    requestObject.getJSONObject("Header").put("MethodType", extras.getString("methodType", MethodType.EXECUTE.getType()));
                } catch (Exception e) {
                    //Varsayilan olarak EXECUTE olur.
                    requestObject.getJSONObject("Header").put("MethodType", MethodType.EXECUTE.getType());
                }

                // put otppin value to header-> twofactorinfororx
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").remove("OtpPin");
                // The code is encrypted with SecurityModel.encryptWithoutQuote before it is
                // stored. The request is edited in place, so a retry replaces the previous pin and
                // method type rather than adding new ones.
                requestObject.getJSONObject("Header").getJSONObject("TwoFactorAuthenticationInfo").put("OtpPin", SecurityModel.encryptWithoutQuote(otpCodeEditText.getText().toString()));
                return new ServiceClient().commonSecureServiceRequest(requestObject, OtpConfirmationActivity.this);

            } catch (Exception e) {
                // Failures, including missing Header objects, are reported here and returned as a
                // JSON error string that onPostExecute parses in turn.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                return Util.generateJSONError(e).toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // Proceeds only when ErrorModel.handleError returns true for the parsed response.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    try {

                        JSONObject responseObject = new JSONObject(response);

                        if (BaseResponseDTO.isSuccess(responseObject)) {

                            // Bundle.getBoolean gives false when the extra is absent, so ordinary
                            // operations take the second branch. The limit-change branch forwards
                            // the card name, number and limit plus the whole response.
                            if (extras.getBoolean("isVirtualChangeLimitOperation")) {
                                Intent nextScreenIntent = new Intent(getApplicationContext(), OperationSucceedActivity.class);
                                nextScreenIntent.putExtra("isVirtualChangeLimitOperation", true);
                                nextScreenIntent.putExtra("cardName", extras.getString("cardName"));
                                nextScreenIntent.putExtra("cardNumber", extras.getString("cardNumber"));
                                nextScreenIntent.putExtra("cardLimit", extras.getString("cardLimit"));
                                nextScreenIntent.putExtra("cardChangeLimitResponse", responseObject.toString());
                                // A response without "ReceiptInfo" simply leaves the receipt extra
                                // out.
                                try {
                                    nextScreenIntent.putExtra("receiptInfo", responseObject.getJSONObject("ReceiptInfo").toString());
                                } catch (Exception e) {
                                }
                                startActivity(nextScreenIntent);
                            } else {
                                Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
                                try {
                                    nextScreen.putExtra("receiptInfo", responseObject.getJSONObject("ReceiptInfo").toString());
                                } catch (Exception e) {
                                }
                                startActivity(nextScreen);
                            }
                            // Finishing removes the OTP screen from the back stack, so going back
                            // from the success screen does not return to it.
                            OtpConfirmationActivity.this.finish();
                        }

                    } catch (JSONException e) {

                        // A failure here is only printed and no error dialog is shown, though
                        // loading is still hidden below.
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // Runs on every outcome, so the screen does not stay blocked by the loading indicator.
            hideLoading();
            screenBlock(false);
        }
    }
}
