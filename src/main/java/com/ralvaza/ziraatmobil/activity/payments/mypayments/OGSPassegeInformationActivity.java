/*
 * Shows passage records for one item whose JSON arrives as the "SelectedOgsString" intent extra,
 * over a date range the user can change. onCreate fills the header from that JSON, sets a default
 * range of one month back to now, wires two date pickers to shared Calendar objects and starts a
 * START request. A successful START chains a FETCH that sends the label number plus the
 * firstDate/secondDate fields; the FETCH response is parsed with Gson and drawn by fillContainer,
 * or the not-found text is shown when its List is null. onNextPressed swaps the list for the date
 * panel, and the change-date button swaps back and fetches again.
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
import com.ralvaza.ziraatmobil.dto.responsedto.OGSPassageInformationResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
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

public class OGSPassegeInformationActivity extends BaseActivity {

	private Button changeDate;
	/**
	 * Holds the most recent FETCH response that had a non-null List; each later one replaces it.
	 */
	public OGSPassageInformationResponsePOJO OGSPassageResponse;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	private EditText date1;
	private EditText date2;

	/**
	 * Parsed from selectedOgsString in onCreate. If that parse fails it stays null, so a FETCH's
	 * getString throws inside doInBackground and is reported through the generic error path there.
	 */
	private JSONObject selectedOgsObject;
	private String selectedOgsString;
	private SimpleDateFormat dateFormatter;
	private SimpleDateFormat dateFormatter2;
	private SimpleDateFormat dateFormatter3;
	/**
	 * Range bounds in dateFormatter2's pattern, sent to the service. The change-date button always
	 * stores the earlier date here.
	 */
	private String firstDate;
	private String secondDate;
	private StickyScrollView mainPart;
	private RelativeLayout datePart;
	private TextView placaNo;
	private TextView bankLabelNo;
	private TextView amount;
	private TextView termText;
	private TextView notFound;
	private LinearLayout container;
	private LinearLayout termList;
	private JSONObject responseForListJson;
	private List<JSONObject> paymentList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_passage_info);

		setNewTitleView(getString(R.string.transition_information), getString(R.string.credit_card_statement_button), false);
		screenBlock(false);
		datePart = (RelativeLayout) findViewById(R.id.rl_date_part);
		mainPart = (StickyScrollView) findViewById(R.id.sv_statement_card);
		// Three patterns: dd-MM-yyyy for the two edit fields, yyyy-MM-dd'T'HH:mm:ss for the
		// service, and dd.MM.yyyy for the term label, which uses the default locale.
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		dateFormatter3 = new SimpleDateFormat("dd.MM.yyyy");
		changeDate = (Button) findViewById(R.id.btnChangeDate);
		termText = (TextView) findViewById(R.id.tv_term);
		notFound = (TextView) findViewById(R.id.tv_payment_not_found);
		placaNo = (TextView) findViewById(R.id.tv_placa_no);
		bankLabelNo = (TextView) findViewById(R.id.tv_bank_no);
		amount = (TextView) findViewById(R.id.tv_ogs_ledger_amount);
		termList = (LinearLayout) findViewById(R.id.ll_term_container);
		Date today = new Date();
		secondDate = dateFormatter2.format(today);
		Calendar cal = Calendar.getInstance();
		// Both bounds keep the current time of day. If the previous month is shorter, Calendar
		// clamps the day to that month's last day.
		cal.add(Calendar.MONTH, -1);
		firstDate = dateFormatter2.format(cal.getTime());
		termText.setText(getString(R.string.term) + " " + dateFormatter3.format(cal.getTime()) + " - " + dateFormatter3.format(today)); // ##.##.#### - ##.##.####
		// Until a picker changes them, the calendars hold the one-month default shown at start, so
		// pressing the button without picking queries that same range.
		final Calendar newDate1 = (Calendar) cal.clone();
		final Calendar newDate2 = Calendar.getInstance();
		Intent intent = getIntent();
		// Precondition: the starting Intent must carry extras with this key, or getExtras() or the
		// JSON parse fails.
		selectedOgsString = intent.getExtras().getString("SelectedOgsString");
		try {
			selectedOgsObject = new JSONObject(selectedOgsString);
			
			placaNo.setText(getString(R.string.placa) + ": " + selectedOgsObject.getString("Placa"));
			// Ledger.Value must be a string that parses as a double. Double.valueOf throws
			// NumberFormatException otherwise, which the JSONException catch does not cover.
			amount.setText(Util.formatMoney(Double.valueOf(selectedOgsObject.getJSONObject("Ledger").getString("Value")).doubleValue())+ " " +selectedOgsObject.getJSONObject("Ledger").getJSONObject("Currency").getString("Code"));
			bankLabelNo.setText(getString(R.string.bank_label_no) + ": " + selectedOgsObject.getString("OGSLabelno"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		date1 = (EditText) findViewById(R.id.et_date1);
		date2 = (EditText) findViewById(R.id.et_date2);
		// TYPE_NULL stops the soft keyboard from opening, so dates can only be entered through the
		// pickers.
		date1.setInputType(InputType.TYPE_NULL);
		date1.requestFocus();
		date2.setInputType(InputType.TYPE_NULL);
		date1.setText(dateFormatter.format(cal.getTime()));
		date2.setText(dateFormatter.format(today));

		date1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				fromDatePickerDialog.show();
				// Returning false lets the EditText still handle the touch normally after the
				// picker is shown.
				return false;
			}
		});
		date2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				toDatePickerDialog.show();
				return false;
			}
		});
		changeDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mainPart.setVisibility(View.VISIBLE);
				datePart.setVisibility(View.GONE);
				// Orders the two picked dates. For example, if the first picker is set to the 20th
				// and the second to the 10th, the else branch queries the 10th to the 20th and
				// shows them in that order. newDate1 and newDate2 are not swapped themselves.
				if (!newDate1.after(newDate2)) {
					firstDate = dateFormatter2.format(newDate1.getTime());
					secondDate = dateFormatter2.format(newDate2.getTime());
					date1.setText(dateFormatter.format(newDate1.getTime()));
					date2.setText(dateFormatter.format(newDate2.getTime()));
					termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate1.getTime()) + " - " + dateFormatter3.format(newDate2.getTime())); // ##.##.#### - ##.##.####
				} else {
					firstDate = dateFormatter2.format(newDate2.getTime());
					secondDate = dateFormatter2.format(newDate1.getTime());
					date1.setText(dateFormatter.format(newDate2.getTime()));
					date2.setText(dateFormatter.format(newDate1.getTime()));
					termText.setText(getString(R.string.term) + " " + dateFormatter3.format(newDate2.getTime()) + " - " + dateFormatter3.format(newDate1.getTime())); // ##.##.#### - ##.##.####
				}
				executeTask(new OGSPassageHistoryRequestTask(MethodType.FETCH));
			}
		});

		// Both pickers open on today's date whatever range is currently chosen.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// set() changes only year, month and day; the time of day carried over from the
				// earlier value stays. monthOfYear is zero-based, the same as Calendar.MONTH.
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

		executeTask(new OGSPassageHistoryRequestTask(MethodType.START));
	}

	/**
	 * Clears the container, then inflates one fixed-height row (103dp converted to pixels) per
	 * record and binds its labels. An empty list leaves the container empty. Each row carries its
	 * record as its tag and passes itself to cellSelected when clicked.
	 */
	public void fillContainer(List<OGSPassageInformationResponsePOJO.List> contentList, LinearLayout container) throws JSONException {

		container.removeAllViews();
		for (OGSPassageInformationResponsePOJO.List listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout rLayout = new RelativeLayout(this);
			rLayout = (RelativeLayout) inflater.inflate(R.layout.item_instruction_list, null);
			int viewHeight = Util.dpToPx(103.0F, this);
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
			rLayout.setLayoutParams(paramss);

			TextView entranceDesc = (TextView) rLayout.findViewById(R.id.tv_accruement_no_desc);
			entranceDesc.setText("Giriş:");
			TextView entrance = (TextView) rLayout.findViewById(R.id.tv_instruction_date);

			// With no entrance date, the row shows only a dash and the entrance highway.
			if (!listObject.getEntranceDate().equals("")) {
				entrance.setText(" " + listObject.getEntranceDate() + ", " + listObject.getEntranceTime() + " - " + listObject.getEntranceHighway());
			} else {
				entrance.setText(" -" + listObject.getEntranceHighway());
			}
			Util.changeFontGothamLight(entrance, this, Typeface.NORMAL);

			TextView exitDesc = (TextView) rLayout.findViewById(R.id.tv_duedate_desc);
			exitDesc.setText("Çıkış");
			TextView exit = (TextView) rLayout.findViewById(R.id.tv_payment_type);
			exit.setText(" " + listObject.getExitDate() + ", " + listObject.getExitTime() + " - " + listObject.getExitHighway());
			Util.changeFontGothamLight(exit, this, Typeface.NORMAL);

			TextView penalty_desc = (TextView) rLayout.findViewById(R.id.tv_installment_desc);
			penalty_desc.setText("Ceza Tutarı:");
			TextView penalty = (TextView) rLayout.findViewById(R.id.tv_credit_amount_2);
			penalty.setVisibility(View.VISIBLE);
			// Penalty and fee get a fixed "TRY" suffix, while the header takes its currency code
			// from the Ledger JSON.
			penalty.setText(" " + Util.formatMoney(listObject.getPassagePenaltyAmount().getValue().doubleValue()) + " TRY");
			Util.changeFontGothamLight(penalty, this, Typeface.NORMAL);

			TextView amountDesc = (TextView) rLayout.findViewById(R.id.tv_debt_amount_desc);
			amountDesc.setText("Tutar");
			TextView amount = (TextView) rLayout.findViewById(R.id.tv_credit_amount);

			amount.setText(" " + Util.formatMoney(Double.valueOf(listObject.getPassageFee().getValue().doubleValue()).doubleValue()) + " TRY");
			Util.changeFontGothamBook(amount, this, Typeface.NORMAL);


			rLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cellSelected(v);
				}
			});

			// The tag lets a click handler recover the record behind the row from the view alone.
			rLayout.setTag(listObject);
			container.addView(rLayout);
		}
	}

	/**
	 * Header button action: hides the list and shows the date panel, where the change-date button
	 * reverses this.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		mainPart.setVisibility(View.GONE);
		datePart.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs one service call off the UI thread. serviceMethod decides both the arguments sent and
	 * what happens with the response.
	 */
	private class OGSPassageHistoryRequestTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public OGSPassageHistoryRequestTask(MethodType serviceMethod) {
			super();
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				if (serviceMethod.equals(MethodType.START)) {
					// START sends empty strings for the label and both dates.
					result = PaymentModel.getOGSPassageHistory(getContext(), "", "", "", serviceMethod);
				} else {
					result = PaymentModel.getOGSPassageHistory(getContext(), selectedOgsObject.getString("OGSLabelno"), firstDate, secondDate, serviceMethod);
				}
			} catch (Exception e) {
				// The error is reported here and also returned as JSON, so onPostExecute's
				// handleError sees the same failure.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Processing continues only when handleError returns true for the response.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						if (serviceMethod.equals(MethodType.START)) {
							// The START response is used only to chain FETCH. The new task shows
							// loading again in onPreExecute, before this task's hideLoading runs.
							executeTask(new OGSPassageHistoryRequestTask(MethodType.FETCH));
						} else {
							responseForListJson = new JSONObject(response);
							// isNull is true for both a missing "List" key and a JSON null, and
							// either shows the not-found text.
							if (!responseForListJson.isNull("List")) {
								OGSPassageResponse = new Gson().fromJson(response, OGSPassageInformationResponsePOJO.class);
								fillContainer(OGSPassageResponse.getList(), termList);
								notFound.setVisibility(View.GONE);
								termList.setVisibility(View.VISIBLE);
							} else {
								notFound.setVisibility(View.VISIBLE);
								termList.setVisibility(View.GONE);
							}
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every path, including a null response and a JSON parse failure.
			hideLoading();
		}
	}
}
