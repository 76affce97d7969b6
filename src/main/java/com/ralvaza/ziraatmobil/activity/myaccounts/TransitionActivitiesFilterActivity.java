/*
 * Lets the user pick filters for an account's transaction list (input and output money cells, a
 * preset period or a custom date range, and a minimum and maximum amount) and stores each choice
 * through static MyAccountsModel methods that take the application context. Cell taps, period
 * buttons and date picks write to the model at once, while amounts are written only when the
 * filter button passes isValid, which also sets the filtered flag and calls onBackPressed.
 * onResume rebuilds the cell and period state from the model and then clears the stored dates and
 * amounts, and onNextPressed resets every filter to the one-month default. A cell's selection is
 * held in its label colour, with the red money-text colour meaning selected.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.DatePickerDialog;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeEditText;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransitionActivitiesFilterActivity extends BaseActivity {
	static final int DATE_DIALOG_ID = 0;
	private LinearLayout inputLayout, outputLayout, scrollLayout,datePickLayout;
	private FrameLayout beginDatePicker;
	private FrameLayout endDatePicker;
	private TextView  lowerLimitHint, limitUpHint, outputText;
	private ImageView inputImage, outputImage;
	private RadioGroup radioGroup;
	private TextView inputText,selectedBeginDate,selectedBeginDateHint,selectedEndDate,selectedEndDateHint;
	/**
	 * Focus flags for the two amount fields, each written by its own field's focus listener; the
	 * keyboard is hidden only when both are false.
	 */
	private boolean maxValueFocus = false;
	private boolean minValueFocus = false;
	private MultiSizeEditText minValue, maxValue;
	private Button filter;
	/**
	 * Message set by isValid when it returns false and shown in the filter button's dialog; a
	 * passing check leaves the previous message in place.
	 */
	private String isValidError;
	private AssetManager asset;
	/**
	 * Dates from the two pickers, null until a date is picked; isValid and the filter button read
	 * them only when the matching date label has text, which is set in the same picker callback.
	 */
	private Date beginDate, endDate;

	@Override
	protected void onResume() {
		super.onResume();
		selectFilterCell();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_account_transition_filter);
		setNewTitleView(getString(R.string.filter),
				getString(R.string.disable_filters), false);
		// Kept for CommonDialog.showDialog in the filter button's error path.
		asset = getAssets();

		inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		outputLayout = (LinearLayout) findViewById(R.id.ll_output);
		scrollLayout = (LinearLayout) findViewById(R.id.ll_last_transactions_filter);
		datePickLayout = (LinearLayout) findViewById(R.id.ll_date_pick);
		beginDatePicker = (FrameLayout) findViewById(R.id.fl_begin_date_picker);
		endDatePicker = (FrameLayout) findViewById(R.id.fl_end_date_picker);

		inputText = (TextView) findViewById(R.id.tv_input_money);
		outputText = (TextView) findViewById(R.id.tv_output_money);
		lowerLimitHint = (TextView) findViewById(R.id.tv_lower_limit_hint);
		limitUpHint = (TextView) findViewById(R.id.tv_limit_up_hint);
		inputImage = (ImageView) findViewById(R.id.iv_input);
		selectedBeginDate = (TextView)findViewById(R.id.tv_selected_begin_date);
		selectedBeginDateHint = (TextView)findViewById(R.id.tv_selected_begin_date_hint);
		selectedEndDate = (TextView)findViewById(R.id.tv_selected_end_date);
		selectedEndDateHint = (TextView)findViewById(R.id.tv_selected_end_date_hint);
		outputImage = (ImageView) findViewById(R.id.iv_output);
		radioGroup = (RadioGroup) findViewById(R.id.rg_transaction_date);
		filter = (Button) findViewById(R.id.b_filter);

		minValue = (MultiSizeEditText) findViewById(R.id.et_lower_limit);
		Util.changeFontGothamBook(minValue, getApplicationContext(),
				Typeface.NORMAL);

		maxValue = (MultiSizeEditText) findViewById(R.id.et_limit_up);
		Util.changeFontGothamBook(maxValue, getApplicationContext(),
				Typeface.NORMAL);

		Util.changeFontGothamBookViewGroup(scrollLayout,
				getApplicationContext(), Typeface.NORMAL);
		
		beginDatePicker.setOnClickListener(new View.OnClickListener() {
		    // Created once per listener, so the dialog reopens on the last picked date; its time
		    // of day stays the moment the listener was built, and that time is part of the stored
		    // yyyy-MM-dd'T'HH:mm:ss string.
		    final Calendar myCalendar = Calendar.getInstance();

			@Override
			public void onClick(View v) {
			        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			            @Override
			            public void onDateSet(DatePicker view, int year, int monthOfYear,
			                    int dayOfMonth) {
			                // DatePicker months are zero-based like Calendar.MONTH, so March
			                // arrives as 2 and is set unchanged.
			                myCalendar.set(Calendar.YEAR, year);
			                myCalendar.set(Calendar.MONTH, monthOfYear);
			                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			                // Shown as dd.MM.yyyy. Stored in the model as yyyy-MM-dd'T'HH:mm:ss.
			                // Both formats use
			                // Locale.US.
			                String myFormat = "dd.MM.yyyy";
			                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			                // The pick is kept twice: as a Date for isValid's ordering check and
			                // as a formatted string in the model.
			                beginDate = myCalendar.getTime();
			                MyAccountsModel.setBeginDate(df.format(myCalendar.getTime()), getApplicationContext());
			                selectedBeginDateHint.setVisibility(View.GONE);
			                selectedBeginDate.setText(sdf.format(myCalendar.getTime()));
			            }

			        };
			        new DatePickerDialog(TransitionActivitiesFilterActivity.this, date, myCalendar
	                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
	                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			    }
		});
		
		endDatePicker.setOnClickListener(new View.OnClickListener() {
		    // Own Calendar, separate from the begin picker's, so each dialog reopens on its own
		    // last pick.
		    final Calendar myCalendar = Calendar.getInstance();
		    @Override
			public void onClick(View v) {
		        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		            @Override
		            public void onDateSet(DatePicker view, int year, int monthOfYear,
		                    int dayOfMonth) {
		                myCalendar.set(Calendar.YEAR, year);
		                myCalendar.set(Calendar.MONTH, monthOfYear);
		                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		                String myFormat = "dd.MM.yyyy";
		                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		                endDate = myCalendar.getTime();
		                MyAccountsModel.setEndDate(df.format(myCalendar.getTime()),getApplicationContext());
		                selectedEndDateHint.setVisibility(View.GONE);
		                selectedEndDate.setText(sdf.format(myCalendar.getTime()));
		            }

		        };
		        new DatePickerDialog(TransitionActivitiesFilterActivity.this, date, myCalendar
		                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
		                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		    }
		});

		// Tapping the background clears focus from both amount fields, which runs their focus
		// listeners and so hides the keyboard and restores empty-field hints.
		scrollLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				minValue.clearFocus();
				maxValue.clearFocus();
			}
		});

		minValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				minValueFocus = hasFocus;
				if (minValueFocus == false && maxValueFocus == false) {
					InputMethodManager imm = (InputMethodManager) getSystemService(getContext().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(minValue.getWindowToken(), 0);
				}

				// The hint toggles on every focus change rather than reading hasFocus: gaining
				// focus with the hint visible hides it, losing focus with empty text shows it
				// again, and losing focus with "250" typed leaves it hidden.
				if (lowerLimitHint.getVisibility() != View.GONE) {
					lowerLimitHint.setVisibility(View.GONE);
				} else {
					if (minValue.getText().toString().equals("")) {
						lowerLimitHint.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		maxValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				maxValueFocus = hasFocus;
				if (minValueFocus == false && maxValueFocus == false) {
					InputMethodManager imm = (InputMethodManager) getSystemService(getContext().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(minValue.getWindowToken(), 0);
				}

				// Same toggle as the lower limit hint, driven by the upper limit field's text.
				if (limitUpHint.getVisibility() != View.GONE) {
					limitUpHint.setVisibility(View.GONE);
				} else {
					if (maxValue.getText().toString().equals("")) {
						limitUpHint.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isValid()) {
					// The amount and date writes below run after onBackPressed returns, within
					// this same click.
					MyAccountsModel.setIsFiltered(true,
							getApplicationContext());
					onBackPressed();

					// An empty field is stored as null, not as an empty string.
					if (minValue.getText().toString().equals("")) {
						MyAccountsModel.setMinAmount(null,
								getApplicationContext());
					} else {
						MyAccountsModel.setMinAmount(minValue.getText()
								.toString(), getApplicationContext());
					}

					if (maxValue.getText().toString().equals("")) {
						MyAccountsModel.setMaxAmount(null,
								getApplicationContext());
					} else {
						MyAccountsModel.setMaxAmount(maxValue.getText()
								.toString(), getApplicationContext());
					}

					// Dates are written again only when both labels show a date; this restores
					// them because onResume's selectFilterCell clears the stored dates while the
					// labels and beginDate/endDate keep the picks.
					if (!selectedBeginDate.getText().toString().equals("")
							&& !selectedEndDate.getText().toString().equals("")) {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
						MyAccountsModel.setBeginDate(df.format(beginDate), getApplicationContext());
						MyAccountsModel.setEndDate(df.format(endDate), getApplicationContext());
					}

				} else {

					// isValidError holds the message from the failing check in isValid.
					CommonDialog.showDialog(TransitionActivitiesFilterActivity.this, getString(R.string.login1_try_again), isValidError, asset);

				}
			}
		});

		inputLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectCell(inputLayout, inputImage, inputText);
			}
		});

		outputLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectCell(outputLayout, outputImage, outputText);
			}
		});

		// Each preset sets its own flag true and the other three false, so after any preset pick
		// exactly one of the four period flags is true.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_last_one_day:
					MyAccountsModel.setLastOneDayFilter(true,
							getApplicationContext());
					MyAccountsModel.setLastOneWeekFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneMounthFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastThreeMounthFilter(false,
							getApplicationContext());
					break;
				case R.id.rb_last_one_week:
					MyAccountsModel.setLastOneDayFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneWeekFilter(true,
							getApplicationContext());
					MyAccountsModel.setLastOneMounthFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastThreeMounthFilter(false,
							getApplicationContext());
					break;

				case R.id.rb_last_one_mounth:
					MyAccountsModel.setLastOneDayFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneWeekFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneMounthFilter(true,
							getApplicationContext());
					MyAccountsModel.setLastThreeMounthFilter(false,
							getApplicationContext());
					break;

				case R.id.rb_last_three_mounths:
					MyAccountsModel.setLastOneDayFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneWeekFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastOneMounthFilter(false,
							getApplicationContext());
					MyAccountsModel.setLastThreeMounthFilter(true,
							getApplicationContext());
					break;
				// Only shows the date row; the period flags keep whatever the last preset set.
				case R.id.rb_selected_dates:
					datePickLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
	}
	
	/**
	 * Resets to the default state: the one-month period flag true, the other periods and both cell
	 * filters false, and amounts and dates removed from the model.
	 */
	private void clearFilters(){
		MyAccountsModel.setLastOneDayFilter(false,
				getApplicationContext());
		MyAccountsModel.setLastOneWeekFilter(false,
				getApplicationContext());
		MyAccountsModel.setLastOneMounthFilter(true,
				getApplicationContext());
		MyAccountsModel.setLastThreeMounthFilter(false,
				getApplicationContext());

		MyAccountsModel.setInputFilter(false,
				getApplicationContext());
		MyAccountsModel.setOutputFilter(false,
				getApplicationContext());

		MyAccountsModel.setInputFilter(false,
				getApplicationContext());
		MyAccountsModel.setOutputFilter(false,
				getApplicationContext());
		
		MyAccountsModel.clearMinAmount(getApplicationContext());
		MyAccountsModel.clearMaxAmount(getApplicationContext());
		
		MyAccountsModel.clearBeginDate(getApplicationContext());
		MyAccountsModel.clearEndDate(getApplicationContext());
	}

	/**
	 * After clearFilters only the one-month flag is true, so of the four checks below only
	 * rb_last_one_mounth gets checked.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();

		clearFilters();

		// clearSelection forces both cells to grey whatever their current colour, where selectCell
		// would toggle them.
		clearSelection(inputLayout, inputImage, inputText);
		clearSelection(outputLayout, outputImage, outputText);

		if (MyAccountsModel.getLastOneDayFilter(getApplicationContext()))
		{
			radioGroup.check(R.id.rb_last_one_day);
		}
		if (MyAccountsModel.getLastOneWeekFilter(getApplicationContext()))
		{
			radioGroup.check(R.id.rb_last_one_week);
		}
		if (MyAccountsModel.getLastOneMounthFilter(getApplicationContext()))
			radioGroup.check(R.id.rb_last_one_mounth);
		if (MyAccountsModel.getLastThreeMounthFilter(getApplicationContext()))
		{
			radioGroup.check(R.id.rb_last_three_mounths);
		}
		
		// Hiding the row and emptying both date labels means isValid's date branches see no dates
		// until new ones are picked.
		datePickLayout.setVisibility(View.GONE);
		
		MyAccountsModel.clearEndDate(getApplicationContext());
		MyAccountsModel.clearBeginDate(getApplicationContext());
		
		selectedEndDate.setText("");
		selectedEndDate.clearFocus();
		
		selectedBeginDate.setText("");
		selectedBeginDate.clearFocus();
		
		MyAccountsModel.clearMaxAmount(getApplicationContext());
		MyAccountsModel.clearMinAmount(getApplicationContext());

		// Clearing the text while a field holds focus runs no focus listener, so clearFocus after
		// it lets the hint logic and keyboard hiding run.
		maxValue.setText("");
		maxValue.clearFocus();
		minValue.setText("");
		minValue.clearFocus();
	}

	/**
	 * Amounts are checked before dates. With min "100" and max "50" the amount error is returned.
	 * The date branches are reached when both amount fields are empty or both hold a valid range.
	 * Both amounts and both dates empty counts as valid.
	 */
	protected boolean isValid() {
		// Starts false and only the final else sets it true. Amounts are parsed with
		// Integer.valueOf, which throws NumberFormatException for text such as "12.5" or a number
		// above 2147483647.
		boolean isValid = false;

		if (!minValue.getText().toString().equals("")
				&& !maxValue.getText().toString().equals("")
				&& Integer.valueOf(minValue.getText().toString()) > Integer
					.valueOf(maxValue.getText().toString())) {
			isValidError = getString(R.string.msg_amount_error);
		}

		else if (minValue.getText().toString().equals("")
				&& !maxValue.getText().toString().equals("")) {
			isValidError = getString(R.string.msg_amount_empty_error);
		}

		else if (!minValue.getText().toString().equals("")
				&& maxValue.getText().toString().equals("")) {
			isValidError = getString(R.string.msg_amount_empty_error);
		}
		else if(!selectedBeginDate.getText().equals("") && !selectedEndDate.getText().equals("") && beginDate.after(endDate))
		{
			isValidError = getString(R.string.msg_date_error);
		}
		else if(!selectedBeginDate.getText().equals("") && selectedEndDate.getText().equals(""))
		{
			isValidError = getString(R.string.msg_date_empty_error);
		}
		else if(selectedBeginDate.getText().equals("") && !selectedEndDate.getText().equals(""))
		{
			isValidError = getString(R.string.msg_date_empty_error);
		}
		else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Called from onResume: re-selects any cell whose model filter is on, checks the radio button
	 * of the period flag that is true, then removes stored dates and amounts from the model.
	 */
	private void selectFilterCell() {
		if (MyAccountsModel.getInputFilter(getApplicationContext())
				&& inputText.getCurrentTextColor() != getResources().getColor(R.color.red_for_money_text)) {
			// selectCell toggles, so it is called only while the cell is in its unselected
			// colour.
			selectCell(inputLayout, inputImage, inputText);
		}
		if (MyAccountsModel.getOutputFilter(getApplicationContext())
				&& outputText.getCurrentTextColor() != getResources().getColor(R.color.red_for_money_text)) {
			selectCell(outputLayout, outputImage, outputText);
		}
		// Each true period flag checks its button; as the radio group allows one checked button, a
		// later true flag would win over an earlier one.
		if (MyAccountsModel.getLastOneDayFilter(getApplicationContext()))
			radioGroup.check(R.id.rb_last_one_day);
		if (MyAccountsModel.getLastOneWeekFilter(getApplicationContext()))
			radioGroup.check(R.id.rb_last_one_week);
		if (MyAccountsModel.getLastOneMounthFilter(getApplicationContext()))
			radioGroup.check(R.id.rb_last_one_mounth);
		if (MyAccountsModel.getLastThreeMounthFilter(getApplicationContext()))
			radioGroup.check(R.id.rb_last_three_mounths);
		
		// The on-screen amounts, date labels and beginDate/endDate are left as they are; the
		// filter button writes them back when they pass isValid.
		MyAccountsModel.clearEndDate(getApplicationContext());
		MyAccountsModel.clearBeginDate(getApplicationContext());
		MyAccountsModel.clearMaxAmount(getApplicationContext());
		MyAccountsModel.clearMinAmount(getApplicationContext());
	}

	/**
	 * Puts one cell in its unselected look and clears its model filter, regardless of its current
	 * state.
	 */
	public void clearSelection(LinearLayout cellLayout, ImageView cellImage,
			TextView cellText) {
		String whichCell = cellText.getText().toString();
		cellText.setTextColor(getResources().getColor(R.color.gray_for_lines));
		cellLayout.setBackgroundResource(R.drawable.unselected_border);

		// The cell is told apart by comparing its label with the input_money and output_money
		// strings; a label matching neither only gets the grey colour and border.
		if (whichCell.equals(getString(R.string.input_money))) {
			cellImage.setImageResource(R.drawable.ico_filtre_yatirilan_gri);
			MyAccountsModel.clearInputFilter(getApplicationContext());
		} else if (whichCell.equals(getString(R.string.output_money))) {
			cellImage.setImageResource(R.drawable.ico_filtre_cekilen_gri);
			MyAccountsModel.clearOutputFilter(getApplicationContext());
		}
	}

	/**
	 * Toggles one cell using its text colour as the state: a grey input cell turns red, shows the
	 * red icon and sets the input filter true; tapped again it turns grey, shows the grey icon and
	 * clears the input filter.
	 */
	public void selectCell(LinearLayout cellLayout, ImageView cellImage,
			TextView cellText) {
		String whichCell = cellText.getText().toString();
		// The colour comparison is why selectFilterCell checks the colour first: calling this on
		// an already red cell would deselect it.
		if (cellText.getCurrentTextColor() != getResources().getColor(
				R.color.red_for_money_text)) {
			cellText.setTextColor(getResources().getColor(
					R.color.red_for_money_text));
			cellLayout.setBackgroundResource(R.drawable.border);

			if (whichCell.equals(getString(R.string.input_money))) {
				cellImage
						.setImageResource(R.drawable.ico_filtre_yatirilan_kirmizi);
				MyAccountsModel.setInputFilter(true, getApplicationContext());
			} else if (whichCell.equals(getString(R.string.output_money))) {
				cellImage
						.setImageResource(R.drawable.ico_filtre_cekilen_kirmizi);
				MyAccountsModel.setOutputFilter(true, getApplicationContext());
			}
		} else {
			cellText.setTextColor(getResources().getColor(
					R.color.gray_for_lines));
			cellLayout.setBackgroundResource(R.drawable.unselected_border);
			if (whichCell.equals(getString(R.string.input_money))) {
				cellImage.setImageResource(R.drawable.ico_filtre_yatirilan_gri);
				MyAccountsModel.clearInputFilter(getApplicationContext());
			} else if (whichCell.equals(getString(R.string.output_money))) {
				cellImage.setImageResource(R.drawable.ico_filtre_cekilen_gri);
				MyAccountsModel.clearOutputFilter(getApplicationContext());
			}
		}
	}

}
