/*
 * Lets the user narrow a list of direction payments by a date range and at most one status cell,
 * then runs the inquiry and hands the result back to the calling screen. onCreate reads the
 * current filter from the intent extras, wires the three status cells and two date pickers, and
 * ends with initFields, which redraws the stored filter. The cell handlers keep activeCheck,
 * waitingCheck, cancelCheck and statusCode in step with the cell colours. filter starts a
 * BillInquiryTask, whose onPostExecute puts the JSON response, dates and status code into the
 * result intent and finishes the activity.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BillInquiryResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionListFilterActivity extends BaseActivity {

	private EditText startDateEdittext;
	private EditText endDateEdittext;

	/**
	 * Shared by both date pickers, both as the date a dialog opens on and as the value each pick
	 * is written into.
	 */
	private Calendar myCalendar = Calendar.getInstance();

	/**
	 * Holds the last parsed inquiry response; onPostExecute turns it back into JSON for the result
	 * extras.
	 */
	private BillInquiryResponsePOJO billInquiryResponsePOJO;

	private LinearLayout accountLayout;
	private LinearLayout activeLayout;
	private ImageView activeImage;
	private TextView activeText;

	private LinearLayout waitingLayout;
	private ImageView waitingImage;
	private TextView waitingText;

	private LinearLayout cancelLayout;
	private ImageView cancelImage;
	private TextView cancelText;

	private LinearLayout creditCardLayout;

	private Button filterBtn;
	/**
	 * Mirror which status cells are selected; setPassive, selectCell and onNextPressed set them by
	 * matching the cell label text.
	 */
	private boolean activeCheck;
	private boolean waitingCheck;
	private boolean cancelCheck;
	/**
	 * Kept in yyyy-MM-dd'T'HH:mm:ss form; if either date is empty, BillInquiryTask replaces both
	 * with a default one-month range.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * 0 means no status filter; selectCell maps Ödendi to 1, Bekleyen to 2 and Ödenemedi to 3.
	 */
	private int statusCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_direction_list_filter);
		setNewTitleView("Filtre", getString(R.string.disable_filters),
				false);
		screenBlock(false);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		activeCheck = extras.getBoolean("activeCheck");
		cancelCheck = extras.getBoolean("cancelCheck");
		waitingCheck = extras.getBoolean("waitingCheck");
		startDate = extras.getString("startDate");
		endDate = extras.getString("endDate");
		// The caller passes the status code as a string; Integer.valueOf throws
		// NumberFormatException if it is missing or not a whole number.
		statusCode = Integer.valueOf(extras.getString("statusCode"));

		startDateEdittext = (EditText) findViewById(R.id.start_date);
		endDateEdittext = (EditText) findViewById(R.id.end_date);

		activeLayout = (LinearLayout) findViewById(R.id.ll_table_cell_active);
		activeText = (TextView) findViewById(R.id.tv_active);
		activeImage = (ImageView) findViewById(R.id.iv_active);

		waitingImage = (ImageView) findViewById(R.id.iv_waiting);
		waitingLayout = (LinearLayout) findViewById(R.id.ll_table_cell_waiting);
		waitingText = (TextView) findViewById(R.id.tv_waiting);

		cancelLayout = (LinearLayout) findViewById(R.id.ll_table_cell_cancel);
		cancelImage = (ImageView) findViewById(R.id.iv_cancel);
		cancelText = (TextView) findViewById(R.id.tv_cancel);

		// Each flag from the extras redraws its cell as selected, and selectCell also overwrites
		// statusCode with that cell's code.
		if (activeCheck)
			selectCell(activeLayout, activeText);

		if (cancelCheck)
			selectCell(cancelLayout, cancelText);

		if (waitingCheck)
			selectCell(waitingLayout, waitingText);

		filterBtn = (Button) findViewById(R.id.b_filter);

		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filter();
			}
		});

		// Tapping a cell toggles it and clears the other two, so through these handlers the user
		// filters by one status or none.
		activeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(activeLayout, activeText);
				setPassive(cancelLayout, cancelText);
				setPassive(waitingLayout, waitingText);
			}
		});

		cancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(cancelLayout, cancelText);
				setPassive(activeLayout, activeText);
				setPassive(waitingLayout, waitingText);
			}

		});

		waitingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(waitingLayout, waitingText);
				setPassive(activeLayout, activeText);
				setPassive(cancelLayout, cancelText);
			}

		});

		// Both pickers share myCalendar, so the end-date picker opens on the last date picked for
		// either field. The field shows dd-MM-yyyy, while startDate and endDate keep the
		// yyyy-MM-dd'T'HH:mm:ss form that initFields parses back.
		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				// Only year, month and day are changed, so the calendar keeps its time of day and
				// the stored string carries it. The month is zero-based here: day 5 with
				// monthOfYear 2 shows as 05-03 plus the year.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String myFormat = "dd-MM-yyyy";
				String myFormat2 = "yyyy-MM-dd'T'HH:mm:ss";

				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2,
						Locale.US);
				startDateEdittext.setText(sdf.format(myCalendar.getTime()));
				startDate = sdf2.format(myCalendar.getTime());
			}

		};

		startDateEdittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(DirectionListFilterActivity.this, date,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String myFormat = "dd-MM-yyyy";
				String myFormat2 = "yyyy-MM-dd'T'HH:mm:ss";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
				SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2,
						Locale.US);
				endDateEdittext.setText(sdf.format(myCalendar.getTime()));
				endDate = sdf2.format(myCalendar.getTime());
			}

		};

		endDateEdittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(DirectionListFilterActivity.this, date2,
						myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}

		});

		initFields();
	}

	private void setPassive(LinearLayout cellLayout, TextView cellText) {
		// The cell is identified by its visible label, so a flag is cleared only when the label
		// equals one of these strings exactly.
		String whichCell = cellText.getText().toString();
		cellText.setTextColor(Color.parseColor("#999999"));
		cellLayout.setBackgroundResource(R.drawable.unselected_border);
		if (whichCell.equals("Ödendi")) {
			activeCheck = false;
		} else if (whichCell.equals("Ödenemedi")) {
			cancelCheck = false;
		} else if (whichCell.equals("Bekleyen")) {
			waitingCheck = false;
		}
	}

	@SuppressLint("NewApi")
	public void selectCell(LinearLayout cellLayout, TextView cellText) {

		String whichCell = cellText.getText().toString();

		// Toggles the cell: red text means it is currently selected
		if (cellText.getCurrentTextColor() != getResources().getColor(
				R.color.red_for_lines)) {
			cellText.setTextColor(getResources().getColor(R.color.red_for_lines));
			cellLayout.setBackgroundResource(R.drawable.border);
			// A label that matches none of these strings still turns red, but no flag or
			// statusCode changes.
			if (whichCell.equals("Ödendi")) {
				activeCheck = true;
				statusCode = 1;
			} else if (whichCell.equals("Ödenemedi")) {
				cancelCheck = true;
				statusCode = 3;
			} else if (whichCell.equals("Bekleyen")) {
				waitingCheck = true;
				statusCode = 2;
			}
		} else {
			cellText.setTextColor(Color.parseColor("#999999"));
			cellLayout.setBackgroundResource(R.drawable.unselected_border);
			if (whichCell.equals("Ödendi")) {
				activeCheck = false;
			} else if (whichCell.equals("Ödenemedi")) {
				cancelCheck = false;

			} else if (whichCell.equals("Bekleyen")) {
				waitingCheck = false;
			}
			// Any deselection drops the status filter entirely, even for an unknown label.
			statusCode = 0;
		}

	}

	private void filter() {
		// The current values are handed to the task, so later edits on this screen do not change a
		// request already running.
		executeTask(new BillInquiryTask(startDate, endDate, String
				.valueOf(statusCode)));
	}

	public class BillInquiryTask extends AsyncTask<Void, Void, String> {

		/**
		 * Task-local copies: doInBackground may replace the dates with the default range, and
		 * onPostExecute returns these copies, not the activity fields.
		 */
		private String startDate;
		private String endDate;
		private String statusCode;

		public BillInquiryTask(String startDate, String endDate,
                               String statusCode) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.statusCode = statusCode;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				// Both dates must be non-empty for the chosen range to be used, and then the
				// direction inquiry is called.
				if (!"".equals(startDate) && !"".equals(endDate)) {
					result = PaymentModel.BillInquiryForDirection(getContext(),
							startDate, endDate, statusCode, "");
				} else {
					// No dates chosen: query the last month
					Calendar cal = Calendar.getInstance();
					// The second add undoes the first, so the range runs from one month ago to
					// today. These dates use yyyy-MM-dd, unlike the picker's format.
					cal.add(Calendar.MONTH, -1);
					this.startDate = dateFormat(cal.getTime());
					cal.add(Calendar.MONTH, 1);
					this.endDate = dateFormat(cal.getTime());
					result = PaymentModel.BillInquiry(getContext(), startDate,
							endDate, statusCode, "");

				}
			} catch (Exception e) {
				// The error is reported through ErrorModel and also returned as a JSON string, so
				// onPostExecute still gets a non-null response to check.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The result is set and the activity finished only when handleError returns true
				// for the parsed response; otherwise the screen stays open with its current
				// filter.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(
						response), getContext(), false)) {
					billInquiryResponsePOJO = new Gson().fromJson(response,
							BillInquiryResponsePOJO.class);
					Intent result = new Intent();
					setResult(RESULT_OK, result);

					Bundle bd = new Bundle();

					// The response travels as a JSON string under filterList. statusCode is added
					// as a string, the form onCreate reads back with Integer.valueOf.
					bd.putSerializable("filterList",
							new Gson().toJson(billInquiryResponsePOJO));
					result.putExtras(bd);
					result.putExtra("startDate", startDate);
					result.putExtra("endDate", endDate);

					result.putExtra("statusCode", statusCode);

					finish();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				Util.generateJSONError(e).toString();
			}
			// Runs whether or not the response was accepted, so a rejected response still clears
			// the loading state.
			screenBlock(false);
			hideLoading();
		}
	}

	/**
	 * Formats only the day part, using the locale from Util.getTRLocale. Callers must handle the
	 * declared ParseException; doInBackground does so with its catch of Exception.
	 */
	public String dateFormat(Date date) throws ParseException {

		final SimpleDateFormat printFormat = new SimpleDateFormat("yyyy-MM-dd",
				Util.getTRLocale());

		return printFormat.format(date);
	}

	/**
	 * Clears the dates, the status cells and the status filter before the base class handles the title
	 * action.
	 */
	@Override
	protected void onNextPressed() {

		startDate = "";
		endDate = "";
		endDateEdittext.setText("");
		startDateEdittext.setText("");
		activeCheck = false;
		activeText.setTextColor(Color.parseColor("#999999"));
		activeLayout
				.setBackgroundResource(R.drawable.unselected_border);
		cancelCheck = false;

		cancelText.setTextColor(Color.parseColor("#999999"));
		cancelLayout
				.setBackgroundResource(R.drawable.unselected_border);
		// The waiting cell is cleared through setPassive, which also resets waitingCheck, so all
		// three cells end unselected with their flags false.
		setPassive(waitingLayout, waitingText);
		statusCode = 0;

		super.onNextPressed();
	}

	public void initFields() {

		// Only codes 1, 2 and 3 name a cell; 0 or any other value leaves the cells as onCreate
		// drew them.
		if (statusCode == 1) {
			activeCheck = true;
			selectCell(activeLayout, activeText);
		} else if (statusCode == 3) {
			cancelCheck = true;
			selectCell(cancelLayout, cancelText);
		} else if (statusCode == 2) {
			waitingCheck = true;
			selectCell(waitingLayout, waitingText);
		}

		String myFormat = "dd-MM-yyyy";
		String myFormat2 = "yyyy-MM-dd'T'HH:mm:ss";

		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
		Date dateEnd;
		try {
			// A stored value such as yyyy-MM-dd'T'HH:mm:ss is shown as dd-MM-yyyy, dropping the
			// time. endDate is parsed first, so if it fails, for example when empty, neither field
			// is filled; if only startDate fails, the end field is already set.
			dateEnd = sdf2.parse(endDate);
			endDateEdittext.setText(sdf.format(dateEnd));

			Date dateStart = sdf2.parse(startDate);
			startDateEdittext.setText(sdf.format(dateStart));

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

}
