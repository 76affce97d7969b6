/*
 * Shows one OGS record passed in as a JSON string extra, with its Placa, ledger amount and label
 * number, and lists its payments for a date range. onCreate fills the header, sets a default
 * one-month range and starts a START request. When that succeeds, onPostExecute chains a FETCH
 * request that sends the label number and both range bounds, and fillContainer renders each entry
 * of the response's List array as a row. onNextPressed swaps the list for the date panel; the
 * change-date button swaps back, stores the picked range in firstDate and secondDate, and fetches
 * again.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.StickyScrollView;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OGSPaymentInformation extends BaseActivity {

	/**
	 * Parsed once in onCreate. The FETCH request reads its OGSLabelno, so if parsing failed it
	 * stays null and that request ends in the task's catch block.
	 */
	private JSONObject selectedOgsObject;
	private JSONObject responseForListJson;
	private String selectedOgsString;
	private Button changeDate;
	private StickyScrollView mainPart;
	private LinearLayout termList;
	private EditText date1, date2;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	/**
	 * dd-MM-yyyy is for the two edit fields, the yyyy-MM-dd'T'HH:mm:ss pattern is for request
	 * parameters, and dd.MM.yyyy is for the term label.
	 */
	private SimpleDateFormat dateFormatter, dateFormatter2, dateFormatter3;
	private TextView bankLabelNo, amount, termText, notFound, placaNo;
	/**
	 * Range bounds in yyyy-MM-dd'T'HH:mm:ss form. They are written on the UI thread and read by
	 * the background request; date1 and date2 only hold display text.
	 */
	private String firstDate, secondDate;
	private RelativeLayout datePart;
	private List<JSONObject> paymentList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_payment_info);

		setNewTitleView(getString(R.string.payment_information), getString(R.string.credit_card_statement_button), false);

		screenBlock(false);
		termList = (LinearLayout) findViewById(R.id.ll_term_container);

		datePart = (RelativeLayout) findViewById(R.id.rl_date_part);
		mainPart = (StickyScrollView) findViewById(R.id.sv_statement_card);
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		dateFormatter3 = new SimpleDateFormat("dd.MM.yyyy");
		changeDate = (Button) findViewById(R.id.btnChangeDate);
		termText = (TextView) findViewById(R.id.tv_term);
		notFound = (TextView) findViewById(R.id.tv_payment_not_found);
		placaNo = (TextView) findViewById(R.id.tv_placa_no);
		bankLabelNo = (TextView) findViewById(R.id.tv_bank_no);
		amount = (TextView) findViewById(R.id.tv_ogs_ledger_amount);

		// Default term: the last month up to today
		Date today = new Date();
		secondDate = dateFormatter2.format(today);
		Calendar cal = Calendar.getInstance();
		// Calendar.add clamps the day when the previous month is shorter, so starting from the
		// 31st the start lands on that month's last day.
		cal.add(Calendar.MONTH, -1);
		firstDate = dateFormatter2.format(cal.getTime());
		termText.setText(getString(R.string.term) + " " + dateFormatter3.format(cal.getTime()) + " - " + dateFormatter3.format(today));

		// Both start at the default range shown in the fields and change only through the
		// pickers.
		final Calendar newDate1 = (Calendar) cal.clone();
		final Calendar newDate2 = Calendar.getInstance();

		Intent intent = getIntent();
		// The caller must put the record's JSON under this key.
		selectedOgsString = intent.getExtras().getString("SelectedOgsString");

		// A missing key throws JSONException, which is only logged, so header fields after the
		// failing one keep their layout text.
		try {
			selectedOgsObject = new JSONObject(selectedOgsString);

			placaNo.setText(getString(R.string.placa) + ": " + selectedOgsObject.getString("Placa"));
			amount.setText(Util.formatMoney(Double.valueOf(selectedOgsObject.getJSONObject("Ledger").getString("Value")).doubleValue()) + " "
					+ selectedOgsObject.getJSONObject("Ledger").getJSONObject("Currency").getString("Code"));
			bankLabelNo.setText(getString(R.string.bank_label_no) + ": " + selectedOgsObject.getString("OGSLabelno"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		date1 = (EditText) findViewById(R.id.et_date1);
		date2 = (EditText) findViewById(R.id.et_date2);

		// TYPE_NULL keeps the keyboard from opening, so dates change only through the picker
		// dialogs.
		date1.setInputType(InputType.TYPE_NULL);
		date1.requestFocus();
		date2.setInputType(InputType.TYPE_NULL);

		date1.setText(dateFormatter.format(cal.getTime()));
		date2.setText(dateFormatter.format(today));

		// Returning false lets each touch event also reach the EditText, and show() is called on
		// every event the field receives.
		date1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				fromDatePickerDialog.show();
				return false;
			}
		});
		date2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				toDatePickerDialog.show();
				return false;
			}
		});

		// Restores the list hidden by onNextPressed and reloads it for the chosen range.
		changeDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainPart.setVisibility(View.VISIBLE);
				datePart.setVisibility(View.GONE);
				// Swap the dates if the range was picked in reverse order
				if (!newDate1.after(newDate2)) {
					firstDate = dateFormatter2.format(newDate1.getTime());
					secondDate = dateFormatter2.format(newDate2.getTime());
					date1.setText(dateFormatter.format(newDate1.getTime()));
					date2.setText(dateFormatter.format(newDate2.getTime()));
					termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate1.getTime()) + " - " + dateFormatter3.format(newDate2.getTime()));
				} else {
					// Example: if the start was picked later than the end, the earlier newDate2
					// becomes firstDate. newDate1 and newDate2 themselves are not swapped, so the
					// next pick edits them as they were.
					firstDate = dateFormatter2.format(newDate2.getTime());
					secondDate = dateFormatter2.format(newDate1.getTime());
					date1.setText(dateFormatter.format(newDate2.getTime()));
					date2.setText(dateFormatter.format(newDate1.getTime()));
					termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate2.getTime()) + " - " + dateFormatter3.format(newDate1.getTime()));
				}
				// Goes straight to FETCH and skips START.
				executeTask(new OGSPaymentHistoryRequestTask(MethodType.FETCH));
			}
		});

		// Both dialogs open on today's date whatever the current range is. Only their callbacks
		// update newDate1 and newDate2.
		final Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// set changes only year, month and day, so the formatted bound keeps the time of
				// day from when the Calendar was created.
				newDate1.set(year, monthOfYear, dayOfMonth);
				date1.setText(dateFormatter.format(newDate1.getTime()));
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				newDate2.set(year, monthOfYear, dayOfMonth);
				date2.setText(dateFormatter.format(newDate2.getTime()));
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		// START is sent with empty arguments, and FETCH follows only after it succeeds.
		executeTask(new OGSPaymentHistoryRequestTask(MethodType.START));
	}

	/**
	 * Replaces the container's children with one row per object and tags each row with its JSON
	 * object. Only cellType 2 inflates and fills a 50dp two-line row; any other value adds an
	 * empty RelativeLayout. A missing field throws JSONException to the caller after the earlier
	 * rows have already been added.
	 */
	public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {

		container.removeAllViews();
		RelativeLayout listItem;
		for (JSONObject listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();

			listItem = new RelativeLayout(this);

			switch (cellType) {
				case 1:

					break;

				case 2:

					listItem = (RelativeLayout) inflater.inflate(R.layout.item_last_transition_with_two_line, null);
					int itemHeight = Util.dpToPx(50, this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
					listItem.setLayoutParams(params);

					TextView day = (TextView) listItem.findViewById(R.id.tv_transition_day);
					// Takes the day as the first two characters, which matches the dd.MM.yyyy
					// pattern parsed below.
					day.setText(listObject.getString("ReferenceDate").substring(0, 2));
					Util.changeFontGothamBook(day, this, Typeface.NORMAL);

					TextView mounth = (TextView) listItem.findViewById(R.id.tv_transition_mounth);

					try {
						// If parsing fails, the error is only logged and the month view keeps its
						// layout text.
						mounth.setText(Util.returnMounthShortly(listObject.getString("ReferenceDate"), "dd.MM.yyyy"));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_transition_amount);
					// The amount is shown as the raw string, unlike the header amount, which goes
					// through Util.formatMoney.
					accountBalance.setText(listObject.getString("OGSPaymentAmount"));
					Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);

					TextView paymentName = (TextView) listItem.findViewById(R.id.tv_transition_name);
					paymentName.setText(listObject.getString("OGSPaymentBranchName"));
					Util.changeFontGothamLight(paymentName, this, Typeface.NORMAL);

					TextView ticketNo = (TextView) listItem.findViewById(R.id.tv_transition_line_2);
					ticketNo.setText("Fi\u015f No: " + listObject.getString("ReferenceNumber"));
					Util.changeFontGothamLight(ticketNo, this, Typeface.NORMAL);
					break;
			}
			listItem.setTag(listObject);
			container.addView(listItem);

		}

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		mainPart.setVisibility(View.GONE);
		datePart.setVisibility(View.VISIBLE);
	}

	/**
	 * Each instance runs one request. START and FETCH differ only in their arguments, and a
	 * successful START queues a new FETCH task.
	 */
	private class OGSPaymentHistoryRequestTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public OGSPaymentHistoryRequestTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... urls) {

			String result = null;

			try {

				// START sends empty strings. FETCH sends the label number and the current range
				// bounds.
				if (serviceMethod.equals(MethodType.START))
					result = PaymentModel.getOGSPaymentHistory(getContext(), "", "", "", serviceMethod);
				else
					result = PaymentModel.getOGSPaymentHistory(getContext(), selectedOgsObject.getString("OGSLabelno"), firstDate,
							secondDate, serviceMethod);

			} catch (Exception e) {
				// The error is reported here with the last flag true, and its JSON is also
				// returned, so onPostExecute passes it to handleError again with that flag false.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String jsonString) {

			try {

				// Continues only when handleError returns true for the parsed response. A null
				// result skips straight to hideLoading.
				if (jsonString != null && ErrorModel.handleError(false, new JSONObject(jsonString), getContext(), false)) {

					if (serviceMethod.equals(MethodType.START)) {
						executeTask(new OGSPaymentHistoryRequestTask(MethodType.FETCH));
					} else {
						responseForListJson = new JSONObject(jsonString);
						// isNull is true for both a missing key and a JSON null, and either shows
						// the not-found text. An empty array still shows the list, with no rows.
						if (!responseForListJson.isNull("List")) {
							JSONArray jsonArray = responseForListJson.getJSONArray("List");
							paymentList = new ArrayList<JSONObject>();

							for (int i = 0; i < jsonArray.length(); i++)
								paymentList.add(jsonArray.getJSONObject(i));

							notFound.setVisibility(View.GONE);
							termList.setVisibility(View.VISIBLE);
							fillContainer(paymentList, termList, 2);
						} else {
							notFound.setVisibility(View.VISIBLE);
							termList.setVisibility(View.GONE);
						}
					}

				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Reached on every path, including after a JSONException.
			hideLoading();
		}

	}

}
