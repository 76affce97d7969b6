/*
 * Shows the passage history of one HGS tag over a date range that starts as the last month up to
 * now. The tag arrives as JSON under the "selectedHgsObject" intent extra. onCreate fills the
 * header from that tag, wires two date pickers that write into shared start and end calendars, and
 * starts a first HGSPassageHistoryRequestTask. The change button orders the two calendars, stores
 * them in firstDate and secondDate, and reruns the task, which sends the tag's label number with
 * that range and passes a non-empty passage list to fillContainer. onNextPressed swaps the list
 * area for the date area so the range can be edited before change is pressed.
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

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.StickyScrollView;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSPassageHistoryResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HGSPassegeInformationActivity extends BaseActivity {
	private LinearLayout container;
	private Button changeDate;
	private TextView notFound, plateNumber, vehicleLicenceNo, amount,
			termText;
	/**
	 * Range bounds sent to the history request in yyyy-MM-dd'T'HH:mm:ss form. Both placeholders
	 * are overwritten in onCreate before the first request, and the change button rewrites them so
	 * firstDate is never later than secondDate.
	 */
	private String firstDate = "0001-01-01T00:00:00";
	private String secondDate = "0001-01-01T00:00:00";
	private EditText date1, date2;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	/**
	 * Three views of the same dates: dateFormatter for the two edit fields, dateFormatter2 for the
	 * request bounds, and dateFormatter3 for the term caption.
	 */
	private SimpleDateFormat dateFormatter, dateFormatter2, dateFormatter3;
	private StickyScrollView mainPart;
	private RelativeLayout datePart;
	private HGSListResponsePOJO.HGSList selectedHgsObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_hgs_passage_information);
		setNewTitleView(getString(R.string.transition_information),
				getString(R.string.credit_card_statement_button), false);

		screenBlock(false);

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

		Date today = new Date();
		secondDate = dateFormatter2.format(today);

		Calendar cal = Calendar.getInstance();
		// Calendar.add clamps to the target month's length, so on the 31st of a month that follows
		// a 30-day month the default start is the 30th. The time of day is kept.
		cal.add(Calendar.MONTH, -1);
		firstDate = dateFormatter2.format(cal.getTime());
		termText.setText(getString(R.string.term)
				+ " "
				+ dateFormatter3.format(cal.getTime())
				+ " - "
				+ dateFormatter3.format(today));

		// The start bound begins at the month-back default shown in date1, the end bound at the
		// current moment. If the user presses change without picking a start, that default is used.
		final Calendar newDate1 = (Calendar) cal.clone();
		final Calendar newDate2 = Calendar.getInstance();

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Precondition: the starting intent carries extras with selectedHgsObject as HGSList JSON.
		// The parsed object fills the header here and supplies the label number for every request.
		selectedHgsObject = new Gson().fromJson(extras.getString("selectedHgsObject"),
				HGSListResponsePOJO.HGSList.class);

		plateNumber.setText(getString(R.string.plate_number_short)
				+ selectedHgsObject.getPlateNo());

		amount.setText(Util
				.formatMoney(selectedHgsObject.getBalance().getValue())
				+ " TRY");

		vehicleLicenceNo.setText("Ruhsat No: " + selectedHgsObject.getVehicleLicenceNo());

		date1 = (EditText) findViewById(R.id.et_date1);
		date2 = (EditText) findViewById(R.id.et_date2);

		// TYPE_NULL keeps the soft keyboard away, so dates change only through the dialogs opened
		// by the touch listeners below.
		date1.setInputType(InputType.TYPE_NULL);
		date1.requestFocus();
		date2.setInputType(InputType.TYPE_NULL);

		date1.setText(dateFormatter.format(cal.getTime()));
		date2.setText(dateFormatter.format(today));

		date1.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent motionEvent) {

				// The dialog fields are assigned later in onCreate, which is enough because
				// touches arrive only after onCreate returns. Returning false leaves the touch to
				// the field's normal handling.
				fromDatePickerDialog.show();
				view.performClick();
				return false;
			}
		});

		date2.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent motionEvent) {

				toDatePickerDialog.show();
				view.performClick();
				return false;
			}
		});

		changeDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				mainPart.setVisibility(View.VISIBLE);
				datePart.setVisibility(View.GONE);

				// after is false for equal moments, so equal bounds take this branch. Otherwise
				// the two are swapped: a start picked on day 20 and an end on day 5 of one month
				// become the range day 5 to day 20.
				if (!newDate1.after(newDate2)) {
					firstDate = dateFormatter2.format(newDate1.getTime());
					secondDate = dateFormatter2.format(newDate2.getTime());

					date1.setText(dateFormatter.format(newDate1.getTime()));
					date2.setText(dateFormatter.format(newDate2.getTime()));
					termText.setText(getString(R.string.term)
							+ " "
							+ dateFormatter3.format(newDate1.getTime())
							+ " - "
							+ dateFormatter3.format(newDate2.getTime()));
				} else {
					firstDate = dateFormatter2.format(newDate2.getTime());
					secondDate = dateFormatter2.format(newDate1.getTime());

					date1.setText(dateFormatter.format(newDate2.getTime()));
					date2.setText(dateFormatter.format(newDate1.getTime()));
					termText.setText(getString(R.string.term)
							+ " "
							+ dateFormatter3.format(newDate2.getTime())
							+ " - "
							+ dateFormatter3.format(newDate1.getTime()));
				}

				// Each press starts a new task with the current bounds, and its rows replace the
				// old ones because fillContainer clears the container first.
				executeTask(new HGSPassageHistoryRequestTask());
			}
		});

		Calendar newCalendar = Calendar.getInstance();
		// Both dialogs open on today's date, not on the values in the fields. Their listeners only
		// update newDate1 or newDate2 and the field text, and nothing is requested until change is
		// pressed.
		fromDatePickerDialog = new DatePickerDialog(getContext(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Calendar.set with year, month and day leaves the time of day untouched,
						// so the start bound keeps the time at which the screen was created rather
						// than midnight.
						newDate1.set(year, monthOfYear, dayOfMonth);
						date1.setText(dateFormatter.format(newDate1.getTime()));
					}

				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));

		toDatePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						newDate2.set(year, monthOfYear, dayOfMonth);
						date2.setText(dateFormatter.format(newDate2.getTime()));
					}
				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));

		// Initial load with the one-month default range.
		executeTask(new HGSPassageHistoryRequestTask());

	}

	/**
	 * Fetches passages for the selected tag between firstDate and secondDate off the main thread,
	 * then renders them or the not-found message. The loading indicator wraps the whole round
	 * trip.
	 */
	private class HGSPassageHistoryRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Start Progress Dialog (Message)
			showLoading();

		}

		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {

				result = PaymentModel.getHgsPassageHistory(getContext(),
						selectedHgsObject.getLabelNumber(), firstDate,
						secondDate);

			} catch (Exception e) {
				// A failure is reported here and also turned into a JSON error string.
				// onPostExecute then still gets a JSON body and passes it to handleError again
				// instead of parsing passages.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					JSONObject obj = new JSONObject(response);
					// The body is parsed as passage history only when handleError returns true.
					// Otherwise the list and not-found views stay as they were.
					if (ErrorModel.handleError(false, obj, getContext(),
							false)) {
						HGSPassageHistoryResponsePOJO responsePojo = new Gson()
								.fromJson(response, HGSPassageHistoryResponsePOJO.class);
						// A null list and an empty list both count as no passages and show the
						// not-found text.
						if (responsePojo.getPassageList() != null
								&& responsePojo.getPassageList().size() > 0) {
							notFound.setVisibility(View.GONE);
							container.setVisibility(View.VISIBLE);
							fillContainer(responsePojo.getPassageList());
						} else {
							notFound.setVisibility(View.VISIBLE);
							container.setVisibility(View.GONE);
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Also reached after a JSONException, since the catch falls through to here.
			hideLoading();
		}
	}

	public void fillContainer(List<HGSPassageHistoryResponsePOJO.PassageList> contentList)
			throws JSONException {

		// Clears rows from an earlier query so each request shows only its own passages.
		container.removeAllViews();

		for (HGSPassageHistoryResponsePOJO.PassageList listObject : contentList) {
			final LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			// Rows reuse the item_instruction_list layout, and its view ids are relabeled below
			// for entrance, exit, penalty and amount.
			listItem = (RelativeLayout) inflater.inflate(
					R.layout.item_instruction_list, null);
			// Fixed row height of 103dp, converted to pixels for this screen's density.
			int itemHeight = Util.dpToPx(103.0f, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			listItem.setLayoutParams(params);

			TextView entranceDesc = (TextView) listItem
					.findViewById(R.id.tv_accruement_no_desc);
			entranceDesc.setText(getString(R.string.HGSPassegeInformation_enter));
			TextView entrance = (TextView) listItem
					.findViewById(R.id.tv_instruction_date);
			// With an empty entrance station the date line is not set, so it keeps whatever text
			// the layout defines.
			if (!listObject.getEntranceStation().equals(""))
				entrance.setText(" " + listObject.getEntranceDate() + " - "
						+ listObject.getEntranceStation());
			Util.changeFontGothamLight(entrance, this, Typeface.NORMAL);

			TextView exitDesc = (TextView) listItem
					.findViewById(R.id.tv_duedate_desc);
			exitDesc.setText(getString(R.string.HGSPassegeInformation_logout) + " - " +
					listObject.getExitStation());
			TextView exit = (TextView) listItem
					.findViewById(R.id.tv_payment_type);
			exit.setText(" " + listObject.getExitDate());
			Util.changeFontGothamLight(exit, this, Typeface.NORMAL);

			TextView penalty_desc = (TextView) listItem
					.findViewById(R.id.tv_installment_desc);
			penalty_desc.setText(getString(R.string.HGSPassegeInformation_penalty));
			TextView amountTitle = (TextView) listItem
					.findViewById(R.id.tv_debt_amount_desc);
			amountTitle.setText("Tutar: ");
			TextView amount = (TextView) listItem
					.findViewById(R.id.tv_credit_amount);
			// The amount value goes through Double.valueOf before formatting and gets the TRY
			// suffix, as the header balance does.
			amount.setText(" "
					+ Util.formatMoney(
							Double.valueOf(listObject.getAmount().getValue()).doubleValue())
					+ " TRY");
			Util.changeFontGothamBook(amount, this, Typeface.NORMAL);

			Util.changeFonts(listItem, getContext(), Typeface.NORMAL);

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
