/*
 * Shows the details of one OGS record, which arrives as a JSON string in the "SelectedOGS" extra,
 * and then loads that record's instruction list in the background. onCreate parses the string to
 * fill the labels, and it passes the same unparsed string on to each follow-up screen.
 * OGSInstructionListTask stores the parsed instruction list in a public field, which the
 * add-instruction click later serializes with Gson. The task's result decides whether the
 * no-instruction views replace the my-instructions row. The next action opens a popup menu whose
 * payment entry starts the payment screen.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OGSDetailsActivity extends BaseActivity {

    private TextView placaText, bankNoText, labelNoText, ogsLedgerAmount, amercement, extractDate, extractAmount, amountTv, next, ogsInstructionNotFound;
    private String amount, currency, selectedOgsString;
    private JSONObject selectedOgsObject;
    /**
     * Null until OGSInstructionListTask succeeds. A tap on the add row before then passes Gson's
     * serialization of null, the string "null".
     */
    public OGSInstructionListResponsePOJO OGSInstructionListResponse;
    private RelativeLayout instructionAdd, paymentInfo, myInstructions, myPassage, not_myInstructions;
    private PopupWindow popupWindow;
    private RelativeLayout creditInstallmentInvidualMenu;
    private RelativeLayout OGSPayment;
    private TextView ogsPaymentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ogs_details);
        setNewTitleView(getString(R.string.ogs_details), getString(R.string.top_bar_transactions_title), false);
        screenBlock(false);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        placaText = (TextView) findViewById(R.id.tv_placa_no);
        bankNoText = (TextView) findViewById(R.id.tv_bank_no);
        labelNoText = (TextView) findViewById(R.id.tv_ogs_label_no);
        ogsLedgerAmount = (TextView) findViewById(R.id.tv_ogs_total_amount);
        amercement = (TextView) findViewById(R.id.tv_amercement);
        extractAmount = (TextView) findViewById(R.id.tv_extract_amount);
        extractDate = (TextView) findViewById(R.id.tv_extract_);
        ogsInstructionNotFound = (TextView) findViewById(R.id.tv_ogs_instructions_not_found);
        instructionAdd = (RelativeLayout) findViewById(R.id.rl_ogs_instruction);
        paymentInfo = (RelativeLayout) findViewById(R.id.rl_payment_info);
        myInstructions = (RelativeLayout) findViewById(R.id.rl_my_instructions);
        not_myInstructions = (RelativeLayout) findViewById(R.id.not_rl_my_instructions);
        myPassage = (RelativeLayout) findViewById(R.id.rl_transition_info);
        next = (TextView) findViewById(R.id.tv_next);

        // The raw string is kept alongside the parsed object, because every screen opened from
        // here receives the string and not the object.
        selectedOgsString = extras.getString("SelectedOGS");

        // Each getString or getJSONObject call throws JSONException when its key is missing. One
        // missing key therefore stops the remaining labels from being filled and also skips the
        // task launch below.
        try {
            selectedOgsObject = new JSONObject(selectedOgsString);
            placaText.setText(getString(R.string.plate_number_short) + " " + selectedOgsObject.getString("Placa"));
            bankNoText.setText(getString(R.string.bank_label_no) + " " + selectedOgsObject.getString("OGSLabelno"));
            labelNoText.setText(getString(R.string.ogs_label_no) + " " + selectedOgsObject.getString("OGSNo"));
            // Ledger, PenaltyAmount and ExtreTotal share one shape: a Value number plus a Currency
            // object with a Code. Each label shows the formatted value, a space, then the code.
            ogsLedgerAmount.setText(Util.formatMoney(selectedOgsObject.getJSONObject("Ledger").getDouble("Value")) + " " + selectedOgsObject.getJSONObject("Ledger").getJSONObject("Currency").getString("Code"));
            amercement.setText(Util.formatMoney(selectedOgsObject.getJSONObject("PenaltyAmount").getDouble("Value")) + " " + selectedOgsObject.getJSONObject("PenaltyAmount").getJSONObject("Currency").getString("Code"));
            extractAmount.setText(Util.formatMoney(selectedOgsObject.getJSONObject("ExtreTotal").getDouble("Value")) + " " + selectedOgsObject.getJSONObject("ExtreTotal").getJSONObject("Currency").getString("Code"));
            extractDate.setText(selectedOgsObject.getString("ExtreDate"));

            // The instruction list is requested only after every label has parsed, so a JSON
            // failure leaves the instruction rows in their layout defaults.
            executeTask(new OGSInstructionListTask());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        instructionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent nextScreen = new Intent(getContext(), OGSInstructionAddActivity.class);
                // Extra keys differ in case between screens ("selectedOgsString" here,
                // "SelectedOgsString" for payment info). Each key must match exactly what its
                // receiving screen reads.
                nextScreen.putExtra("selectedOgsString", selectedOgsString);
                nextScreen.putExtra("OGSInstructionListResponse", new Gson().toJson(OGSInstructionListResponse).toString());
                startActivity(nextScreen);
            }
        });

        paymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent nextScreen = new Intent(getContext(), OGSPaymentInformation.class);
                nextScreen.putExtra("SelectedOgsString", selectedOgsString);
                startActivity(nextScreen);
            }
        });

        myInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent nextScreen = new Intent(getContext(), OGSInstructionListActivity.class);
                nextScreen.putExtra("selectedOgsString", selectedOgsString);
                // Request code 1 is never checked by onActivityResult, which reacts only to the
                // result code.
                startActivityForResult(nextScreen, 1);
                overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
            }
        });

        myPassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent nextScreen = new Intent(getContext(), OGSPassegeInformationActivity.class);
                nextScreen.putExtra("SelectedOgsString", selectedOgsString);
                startActivity(nextScreen);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is passed to the base handler and replays the slide animation. Any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
        }
    }

    @Override
    public void onNextPressed() {
        // Replaces the base screen's next action with the popup menu built below.
        showStatusPopup(OGSDetailsActivity.this, R.layout.comp_popup_menu_credit);
    }

    @Override
    public void showStatusPopup(final Activity context, int itemLayout) {
        // Pixel offsets that shift the popup 20 left of the next button and 50 below the header.
        int OFFSET_X = -20;
        int OFFSET_Y = 50;

        // The popup comes from the base screen and is kept in a field so that the payment click
        // can dismiss it.
        popupWindow = getTransitionsPopUp();

        int[] location = new int[2];
        next.getLocationOnScreen(location);
        // The anchor is the next button's screen x and the header's height. For example, a button
        // at x=600 and a header 120 high place the popup at (580, 170).
        int headerHeightWithStatusBar = getHeader().getHeight();

        Point point = new Point();
        point.x = location[0];
        point.y = headerHeightWithStatusBar;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(itemLayout, null);

        OGSPayment = (RelativeLayout) layout.findViewById(R.id.rl_credit_installment);
        Util.changeFontGothamLightViewGroup(OGSPayment, context, Typeface.NORMAL);
        ogsPaymentText = (TextView) layout.findViewById(R.id.tv_card_payment_txt);
        ogsPaymentText.setText(getString(R.string.ogs_payment_header_balance));

        OGSPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent nextScreen = new Intent(getContext(), OgsPaymentActivity.class);
                // Uses the key "selectedOGS", which must match what OgsPaymentActivity reads.
                // "fromOGSDetail" tells that screen where it was opened from.
                nextScreen.putExtra("selectedOGS", selectedOgsString.toString());
                nextScreen.putExtra("fromOGSDetail", true);
                startActivity(nextScreen);
                // The popup is dismissed after the new screen is started, so it does not stay open
                // when the user returns.
                popupWindow.dismiss();
            }
        });

        creditInstallmentInvidualMenu = (RelativeLayout) layout.findViewById(R.id.rl_credit_installment_individual);
        Util.changeFontGothamLightViewGroup(creditInstallmentInvidualMenu, context, Typeface.NORMAL);

        // Of the two menu rows this code handles, the individual-installment row is hidden, which
        // leaves only the payment entry.
        creditInstallmentInvidualMenu.setVisibility(View.GONE);

        popupWindow.setContentView(layout);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background drawable lets the focusable popup close when the user touches
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dim is applied before showing, so the popup appears over an already dimmed screen.
        enableDim();
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
    }

    /**
     * The loading indicator is shown before the request and hidden after it. Both paths through
     * doInBackground return a JSON string.
     */
    private class OGSInstructionListTask extends AsyncTask<Void, Void, String> {

        String resultJson = "";

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Re-parses the saved string rather than using selectedOgsObject, and requests the
                // list by the record's OGSLabelno.
                JSONObject selectedOGS = new JSONObject(selectedOgsString);
                resultJson = PaymentModel.OGSInstructionList(getContext(), selectedOGS.getString("OGSLabelno"));
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                // A failure is turned into a JSON error string, so onPostExecute parses the same
                // shape whether the request succeeded or not.
                resultJson = Util.generateJSONError(e).toString();
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The instruction list is parsed only when the error handler returns true for
                    // this response.
                    if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

                        OGSInstructionListResponse = new Gson().fromJson(response, OGSInstructionListResponsePOJO.class);
                        // The views are switched only when no instruction was found. Otherwise the
                        // layout's default visibility stays, with the my-instructions row shown.
                        if (!OGSInstructionListResponse.getIsInstructionFound()) {
                            not_myInstructions.setVisibility(View.VISIBLE);
                            ogsInstructionNotFound.setVisibility(View.VISIBLE);
                            myInstructions.setVisibility(View.GONE);
                            instructionAdd.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // The screen is unblocked and the loading indicator hidden on both the success path
            // and the JSON failure path.
            screenBlock(false);
            hideLoading();

        }
    }
}
