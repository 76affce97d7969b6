/*
 * Shows one HGS entry's plate, balance and licence number, then lists its payments for a date
 * range that starts at the last month up to now. The entry arrives as JSON in the launching
 * intent. onCreate fills firstDate and secondDate and runs HGSPaymentHistoryRequestTask, which
 * sends the label number and both strings to PaymentModel off the UI thread and hands any payments
 * to fillContainer. onNextPressed swaps the list for the date panel. The pickers store their
 * choices in two calendars, and changeDate orders those, rewrites the shared range strings and
 * runs the task again.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.StickyScrollView;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSPaymentHistoryResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HGSPaymentInformation extends BaseActivity {

    /**
     * Both are built near the end of onCreate and opened from the touch listeners on date1 and
     * date2.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    /**
     * Each format has one use: dd-MM-yyyy for the two date fields, the yyyy-MM-dd'T'HH:mm:ss form
     * for the request range, and dd.MM.yyyy for the term label.
     */
    private SimpleDateFormat dateFormatter;
    private SimpleDateFormat dateFormatter2;
    private SimpleDateFormat dateFormatter3;

    private RelativeLayout datePart;
    private StickyScrollView mainPart;
    private Button changeDate;
    private TextView termText;

    private TextView notFound;
    private EditText date1, date2;

    /**
     * These are replaced in onCreate before the first request. The background task reads them, so
     * changeDate must update them before it starts a new task.
     */
    private String firstDate = "0001-01-01T00:00:00";
    private String secondDate = "0001-01-01T00:00:00";

    private LinearLayout container;
    private HGSListResponsePOJO.HGSList selectedHgsObject;
    private TextView plateNumber, vehicleLicenceNo, amount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hgs_payment_info);
        setNewTitleView(getString(R.string.payment_information), getString(R.string.credit_card_statement_button), false);
        screenBlock(false);


        // View tanımlamaları
        container = (LinearLayout) findViewById(R.id.ll_term_container);
        datePart = (RelativeLayout) findViewById(R.id.rl_date_part);
        mainPart = (StickyScrollView) findViewById(R.id.sv_statement_card);

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dateFormatter3 = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        changeDate = (Button) findViewById(R.id.btnChangeDate);
        termText = (TextView) findViewById(R.id.tv_term);
        notFound = (TextView) findViewById(R.id.tv_payment_not_found);
        plateNumber = (TextView) findViewById(R.id.tv_plate_no);
        vehicleLicenceNo = (TextView) findViewById(R.id.tv_bank_no);
        amount = (TextView) findViewById(R.id.tv_hgs_ledger_amount);

        // dönemleri ayarla

        final Date today = new Date();
        // The end of the default range is the current moment, time of day included.
        secondDate = dateFormatter2.format(today);

        Calendar cal = Calendar.getInstance();
        // Going back one month clamps the day to the length of the shorter month, so a 31st
        // becomes the last day of the month before.
        cal.add(Calendar.MONTH, -1);

        firstDate = dateFormatter2.format(cal.getTime());
		
        // The term label uses the dotted format, so the default range reads as the date a month
        // ago, a dash, then today.
        termText.setText(getString(R.string.term) + " " + dateFormatter3.format(cal.getTime()) + " - " + dateFormatter3.format(today));

        // These hold the picker results. Both start at the default range, so applying without
        // picking queries the range shown in the fields.
        final Calendar newDate1 = Calendar.getInstance();
        newDate1.setTime(cal.getTime());
        final Calendar newDate2 = Calendar.getInstance();
        newDate2.setTime(today);

        // get intents
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();

        // The caller passes the selected entry as a JSON string under this key, and Gson rebuilds
        // it into an HGSList.
        selectedHgsObject = new Gson().fromJson(extras.getString("selectedHgsObject"), HGSListResponsePOJO.HGSList.class);

        plateNumber.setText(getString(R.string.plate_number_short) + selectedHgsObject.getPlateNo());
        amount.setText(Util.formatMoney(selectedHgsObject.getBalance().getValue()) + " TRY");
        vehicleLicenceNo.setText("Ruhsat No: " + selectedHgsObject.getVehicleLicenceNo());


        date1 = (EditText) findViewById(R.id.et_date1);
        date2 = (EditText) findViewById(R.id.et_date2);

        // With no input type no keyboard opens, so these fields change only through the pickers or
        // changeDate.
        date1.setInputType(InputType.TYPE_NULL);
        date1.requestFocus();

        date2.setInputType(InputType.TYPE_NULL);

        date1.setText(dateFormatter.format(cal.getTime()));
        date2.setText(dateFormatter.format(today));

        // Returning false lets the touch go on to the field's default handling after the dialog
        // opens.
        date1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fromDatePickerDialog.show();
                v.performClick();
                return false;
            }
        });

        date2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toDatePickerDialog.show();
                v.performClick();
                return false;
            }
        });

        changeDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainPart.setVisibility(View.VISIBLE);
                datePart.setVisibility(View.GONE);
                // If the start date is after the end date, the two are swapped in the request
                // strings, fields and label, so firstDate is always the earlier one.
                if (newDate1.after(newDate2)) {
                    // set() in the picker callbacks changes only year, month and day, so these
                    // strings keep the time of day from when the screen opened.
                    firstDate = dateFormatter2.format(newDate2.getTime());
                    secondDate = dateFormatter2.format(newDate1.getTime());

                    date1.setText(dateFormatter.format(newDate2.getTime()));
                    date2.setText(dateFormatter.format(newDate1.getTime()));

                    termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate2.getTime()) + " - " + dateFormatter3.format(newDate1.getTime()));
                } else {

                    firstDate = dateFormatter2.format(newDate1.getTime());
                    secondDate = dateFormatter2.format(newDate2.getTime());

                    date1.setText(dateFormatter.format(newDate1.getTime()));
                    date2.setText(dateFormatter.format(newDate2.getTime()));

                    termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate1.getTime()) + " - " + dateFormatter3.format(newDate2.getTime()));
                }

                // Each apply starts a new request with the range strings just written.
                executeTask(new HGSPaymentHistoryRequestTask());
            }
        });


        // Both pickers open on today's date, whatever the fields show.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDate1.set(year, monthOfYear, dayOfMonth);
                date1.setText(dateFormatter.format(newDate1.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDate2.set(year, monthOfYear, dayOfMonth);
                date2.setText(dateFormatter.format(newDate2.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The first load uses the default one-month range.
        executeTask(new HGSPaymentHistoryRequestTask());
    }


    /**
     * Fetches the payment history for the selected label number and the current range and shows
     * the payments or the not-found text.
     */
    private class HGSPaymentHistoryRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String str = null;
            try {
                str = PaymentModel.getHgsPaymentHistory(getContext(), selectedHgsObject.getLabelNumber(), firstDate, secondDate);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                str = Util.generateJSONError(e).toString();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The list is updated only when handleError accepts the response. Otherwise the
                // previous rows stay as they were.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                    HGSPaymentHistoryResponsePOJO responsePojo = new Gson().fromJson(response, HGSPaymentHistoryResponsePOJO.class);

                    // A null or empty payment list hides the container and shows the not-found
                    // text.
                    if (responsePojo.getPaymentList() != null && responsePojo.getPaymentList().size() > 0) {
                        notFound.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        fillContainer(responsePojo.getPaymentList());
                    } else {
                        notFound.setVisibility(View.VISIBLE);
                        container.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            // This sits after the catch, so the loading view is hidden on every path, errors
            // included.
            hideLoading();
        }
    }

    /**
     * Removing all views first means each new range replaces the rows instead of adding to them.
     * Each payment gets one 50dp row with day, month, amount and description.
     */
    public void fillContainer(List<HGSPaymentHistoryResponsePOJO.PaymentList> contentList) throws JSONException {
        container.removeAllViews();
        for (HGSPaymentHistoryResponsePOJO.PaymentList listObject : contentList) {
            LayoutInflater inflater = getLayoutInflater();
            RelativeLayout relativeLayouts = new RelativeLayout(this);
            RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_last_transition, null);

            int itemHeight = Util.dpToPx(50, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            listItem.setLayoutParams(params);

            TextView day = (TextView) listItem.findViewById(R.id.tv_transition_day);
            try {
                // The day is the first two characters of the reformatted transaction date. A parse
                // failure leaves the layout's default text.
                day.setText(Util.returnDateStringFormatZB(listObject.getTransactionDate()).substring(0, 2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Util.changeFontGothamBook(day, HGSPaymentInformation.this, Typeface.NORMAL);

            TextView mounth = (TextView) listItem.findViewById(R.id.tv_transition_mounth);
            try {
                mounth.setText(Util.returnMounthShortly(listObject.getTransactionDate(), "yyyy-MM-dd'T'hh:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_transition_amount);
            accountBalance.setText(Util.formatMoney(listObject.getAmount().getValue()) + " TRY");
            Util.changeFontGothamBook(accountBalance, HGSPaymentInformation.this, Typeface.NORMAL);

            TextView paymentName = (TextView) listItem.findViewById(R.id.tv_transition_name);
            paymentName.setText(listObject.getDescription());
            Util.changeFontGothamLight(paymentName, HGSPaymentInformation.this, Typeface.NORMAL);

            ImageView arrowPoint = (ImageView) listItem.findViewById(R.id.iv_right);
            // No click handler is set on these rows, so the arrow is hidden.
            arrowPoint.setVisibility(View.INVISIBLE);

            container.addView(listItem);
        }
    }

    @Override
    protected void onNextPressed() {
        super.onNextPressed();
        mainPart.setVisibility(View.GONE);
        datePart.setVisibility(View.VISIBLE);
    }

}
