/*
 * Runs a deposit-yield calculator screen. On creation it starts a two-step fetch: the first reply
 * supplies an offline transaction token, and the second, sent with that token, supplies the
 * interest periods. createArrays sorts those periods by type into day, month, year and
 * period-payment lists and fills the period spinner. The maturity spinner picks which input is
 * shown: a day-count field, a seek bar over the month or year list, or the period spinner. Each of
 * these sets selectedInterest and the term. The calculate button then posts the amount, currency,
 * token and chosen period, and shows the returned end amount and rate.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.DepositYieldResponseDTO;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculationDepositActivity extends BaseActivity {

	/**
	 * Created in the constructor so it exists before onCreate places it in the f_amount_text
	 * container; onWindowFocusChanged and both tasks read its amount field.
	 */
	private MoneyEditTextFragment loanAmount;
	private RadioButton tryRadio, usdRadio,eurRadio;
	private String selectedCurrency;
	private List<JSONObject> interestPeriodList;
	private Button calculate;
	private Spinner maturitySpinner, periodSpinner;
	private EditText et_daily;
	private SeekBar maturitySeekBar;
	private int selectedVade;
	private TextView maturityPeriodText, tv_maturityPeriodText;
	private MultiSizeTextView paymentAmount;
	/**
	 * Also used by onPostExecute, which starts a second instance to fetch the interest periods
	 * once the token has arrived.
	 */
	private DepositYieldRequestTask depositYieldRequestTask;
	private DepositYieldResponseDTO depositYieldResponseDTO;
	private String offlineTransactionToken = null;
	private TextView interestRate;
	private JSONObject selectedInterest;
	private RadioButton dailyRadio;
	private RadioButton annualRadio;
	private RadioButton monthlyRadio;
	private RadioButton periodRadio;
	private CalculateInterestRateRequestTask calculateInterestRateRequestTask;
	private String[] periodPaymentArray;
	/**
	 * Sizes of the four type lists built by createArrays; the month and year counts set the seek
	 * bar maximum.
	 */
	private int dayCount, mounthCount, yearCount, periodCount;
	private boolean isPopoupCreated = false;
	private RelativeLayout allLayout;
	private float selectedFaiz = 0;
	private double krediTutar = 0;
	private JSONObject selectedCredit = null;
	/**
	 * Term sent with the calculation; the seek bar sets it to the chosen item's value, and it is
	 * forced to 12 in period-payment mode.
	 */
	private int progressChanged = 0;
	/**
	 * The four lists start empty and are only appended to by createArrays, in interestPeriodList
	 * order.
	 */
	private List<JSONObject> dayArray = new ArrayList<JSONObject>();
	private List<JSONObject> mounthArray = new ArrayList<JSONObject>();
	private List<JSONObject> yearArray = new ArrayList<JSONObject>();
	private List<JSONObject> periodArray = new ArrayList<JSONObject>();

	public CalculationDepositActivity() {
		super();
		loanAmount = new MoneyEditTextFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_deposit_calculation);
		setNewTitleView(getString(R.string.credit_deposit_title), null, false);
		setNextButtonPassive();
		Util.changeFonts((ViewGroup) this.findViewById(android.R.id.content), this, Typeface.NORMAL);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, loanAmount);
		ft.commit();
		tryRadio = (RadioButton) findViewById(R.id.rb_try);
		usdRadio = (RadioButton) findViewById(R.id.rb_usd);
		eurRadio = (RadioButton) findViewById(R.id.rb_eur);
		et_daily = (EditText) findViewById(R.id.et_day_number);
		tv_maturityPeriodText = (TextView) findViewById(R.id.tv_maturity_period_txt);
		selectedCurrency = "TRY";
		maturitySeekBar = (SeekBar) findViewById(R.id.sb_maturity_period);
		maturityPeriodText = (TextView) findViewById(R.id.tv_maturity_period);
		paymentAmount = (MultiSizeTextView) findViewById(R.id.tv_amount_for_send);
		interestRate = (TextView) findViewById(R.id.tv_interest_rate);
		maturitySpinner = (Spinner) findViewById(R.id.s_maturity);
		periodSpinner = (Spinner) findViewById(R.id.s_period);
		calculate = (Button) findViewById(R.id.b_calculate);
		SpinnerAdapter adapterCurrency = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, getResources().getStringArray(R.array.maturity_entiries), true);
		maturitySpinner.setAdapter(adapterCurrency);
		// Picks the entry four from the end of the maturity_entiries array as the default mode.
		maturitySpinner.setSelection(adapterCurrency.getCount() - 4);
		maturitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Each branch is in a try because the response DTO is null and the lists are empty
				// until both fetches finish; any error leaves the views as they were.
				if (maturitySpinner.getSelectedItem().toString().equals("G\u00fcnl\u00fck")) {
					try {
						et_daily.setVisibility(View.VISIBLE);
						maturitySeekBar.setVisibility(View.INVISIBLE);
						tv_maturityPeriodText.setVisibility(View.INVISIBLE);
						periodSpinner.setVisibility(View.INVISIBLE);
						// Shows the value of the first day-type item as a hint; typed days must
						// match a day item's ProductName exactly.
						maturityPeriodText.setText(String.valueOf(depositYieldResponseDTO.getValue(dayArray.get(0))) + " G\u00fcn");
					}
					catch (Exception e) {

					}

				}
				if (maturitySpinner.getSelectedItem().toString().equals("Ayl\u0131k")) {

					try {
						et_daily.setVisibility(View.INVISIBLE);
						maturitySeekBar.setVisibility(View.VISIBLE);
						tv_maturityPeriodText.setVisibility(View.VISIBLE);
						periodSpinner.setVisibility(View.INVISIBLE);
						setMounthSeekBar();
						// Resetting to 0 selects the first month item, since progress is an index
						// into mounthArray.
						maturitySeekBar.setProgress(0);
						tv_maturityPeriodText.setText(String.valueOf(depositYieldResponseDTO.getValue(mounthArray.get(0))) + " Ay");
					}
					catch (Exception e) {

					}

				}
				if (maturitySpinner.getSelectedItem().toString().equals("Y\u0131ll\u0131k")) {
					try {
						et_daily.setVisibility(View.INVISIBLE);
						maturitySeekBar.setVisibility(View.VISIBLE);
						tv_maturityPeriodText.setVisibility(View.VISIBLE);
						periodSpinner.setVisibility(View.INVISIBLE);
						setYearSeekBar();
						maturitySeekBar.setProgress(0);
						tv_maturityPeriodText.setText(String.valueOf(depositYieldResponseDTO.getValue(yearArray.get(0)) + " Y\u0131l"));
					}
					catch (Exception e) {

					}
				}
				// The period-payment branch has no try because it only toggles visibility and
				// reads no response data.
				if (maturitySpinner.getSelectedItem().toString().equals("D\u00f6nem \u00d6demeli")) {
					et_daily.setVisibility(View.INVISIBLE);
					maturitySeekBar.setVisibility(View.INVISIBLE);
					tv_maturityPeriodText.setVisibility(View.INVISIBLE);
					periodSpinner.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		calculate.setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v) {
				// isValid only rejects an amount that is exactly "0" or empty; the amount is
				// parsed as a double later, in the background task.
				if (isValid()) {
					calculateInterestRateRequestTask = new CalculateInterestRateRequestTask();
					// Day mode sends a request only if the typed text equals a day item's
					// ProductName; with no match, nothing is sent and no message is shown.
					if (et_daily.getVisibility() == View.VISIBLE) {
						try {
							for (JSONObject dayItem : dayArray) {
								if (dayItem.getString("ProductName").equals(et_daily.getText().toString())) {
									selectedInterest = dayItem;
									calculateInterestRateRequestTask.execute();
								}
							}
						}
						catch (Exception e) {

						}
					}
					// Seek bar mode relies on selectedInterest and progressChanged already set by
					// onProgressChanged.
					if (maturitySeekBar.getVisibility() == View.VISIBLE) {
						calculateInterestRateRequestTask.execute();
					}
					if (periodSpinner.getVisibility() == View.VISIBLE && !periodArray.isEmpty()) {
						// The period spinner has one more entry than periodArray (the trailing
						// prompt); choosing that prompt, or any index past the list, falls back to
						// the last period item.
						if (periodArray.size() > periodSpinner.getSelectedItemPosition()) {
							selectedInterest = periodArray.get(periodSpinner.getSelectedItemPosition());
						}
						else {
							selectedInterest = periodArray.get(periodArray.size() - 1);
						}
						calculateInterestRateRequestTask.execute();
					}
				}
				else {
					CommonDialog.showDialog(CalculationDepositActivity.this, getString(R.string.warning), getString(R.string.msg_type_amount_can_not_be_empty), getAssets());
				}
			}
		});
		maturitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Reads the spinner's shown text to learn the mode; progress is used as an index,
				// so a max of count - 1 keeps it inside the list.
				if (((TextView) maturitySpinner.getSelectedView()).getText().toString().equals("Y\u0131ll\u0131k")) {
					try {
						selectedInterest = yearArray.get(progress);
						progressChanged = depositYieldResponseDTO.getValue(yearArray.get(progress));
						tv_maturityPeriodText.setText(String.valueOf(progressChanged) + " Y\u0131l");
					}
					catch (Exception e) {

					}
				}
				else if (((TextView) maturitySpinner.getSelectedView()).getText().toString().equals("Ayl\u0131k")) {
					try {
						selectedInterest = mounthArray.get(progress);
						progressChanged = depositYieldResponseDTO.getValue(mounthArray.get(progress));
						tv_maturityPeriodText.setText(String.valueOf(progressChanged) + " Ay");
					}
					catch (Exception e) {

					}
				}
			}
		});
		tryRadio.setChecked(true);
		tryRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Setting 0 and then adding 1 leaves progress at 1, so the bar always reports
					// a change and onProgressChanged picks the second item of the current list
					// again.
					maturitySeekBar.setProgress(0);
					maturitySeekBar.incrementProgressBy(1);
					selectedCurrency = "TRY";
				}
			}
		});
		usdRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					maturitySeekBar.setProgress(0);
					maturitySeekBar.incrementProgressBy(1);
					selectedCurrency = "USD";
				}
			}
		});
		eurRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					maturitySeekBar.setProgress(0);
					maturitySeekBar.incrementProgressBy(1);
					selectedCurrency = "EUR";
				}
			}
		});
		// Action 0 with no token is the first of the two fetches; see onPostExecute.
		depositYieldRequestTask = new DepositYieldRequestTask(0);
		depositYieldRequestTask.execute();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Installs the amount field's focus listener again on every window focus change, replacing
		// the previous one.
		loanAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// If the right-hand label shows the currency and no amount is typed, it is set to
				// the generic amount label; otherwise, if the label is not the currency or the
				// field is empty, it is cleared.
				if (loanAmount.getRightText().getText().toString().equals(selectedCurrency)
						&& loanAmount.getAmount().getText().toString().equals("")) {
					loanAmount.getRightText().setText(R.string.amount);
				}
				else if (!loanAmount.getRightText().getText().toString().equals(selectedCurrency)
						|| loanAmount.getAmount().getText().toString().equals("")) {
					loanAmount.getRightText().setText("");

				}
				// Posting defers the keyboard request until the field has handled its focus
				// change.
				loanAmount.getAmount().post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(loanAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
					}
				});

			}
		});
	}

	private boolean isValid() {
		return !(loanAmount.getAmount().getText().toString().equalsIgnoreCase("0") || loanAmount.getAmount().getText().toString().equalsIgnoreCase(""));
	}

	private void createArrays() {
		dayCount = 0;
		mounthCount = 0;
		yearCount = 0;
		periodCount = 0;
		// Items whose type is not G, A, Y or D, or whose type cannot be read, are skipped.
		for (JSONObject interestPeriod : interestPeriodList) {
			try {
				if (depositYieldResponseDTO.getType(interestPeriod).equals("G")) {
					dayCount++;
					dayArray.add(interestPeriod);
				}
				else if (depositYieldResponseDTO.getType(interestPeriod).equals("A")) {
					mounthCount++;
					mounthArray.add(interestPeriod);
				}
				else if (depositYieldResponseDTO.getType(interestPeriod).equals("Y")) {
					yearCount++;
					yearArray.add(interestPeriod);
				}
				else if (depositYieldResponseDTO.getType(interestPeriod).equals("D")) {
					periodCount++;
					periodArray.add(interestPeriod);
				}
			}
			catch (Exception e) {

			}
		}
		List<String> arrayList = new ArrayList<String>();

		for (JSONObject mounthItem : mounthArray) {

		}

		// One slot more than periodArray: index i holds period item i's name, and the last slot
		// holds the prompt text.
		periodPaymentArray = new String[periodArray.size() + 1];
		for (int i = 0; i < periodArray.size(); i++) {
			try {
				periodPaymentArray[i] = Util.uppercaseFirstChars((periodArray.get(i)).getString("ProductName").replace("-SAB\u0130T", ""));
			}
			catch (JSONException e) {
			}
		}
		periodPaymentArray[periodArray.size()] = "D\u00f6nem Tipi Se\u00e7iniz.";
		SpinnerAdapter adapterAutoOrManuel = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, periodPaymentArray, true);
		periodSpinner.setAdapter(adapterAutoOrManuel);
		periodSpinner.setSelection(adapterAutoOrManuel.getCount());
		// Unblocks the screen only here, after the second fetch has filled the lists.
		screenBlock(false);
		hideLoading();
	}

	private void setYearSeekBar() {
		try {
			// Max is count - 1 so progress 0..count - 1 indexes yearArray; the progress set next
			// is replaced by 0 in the spinner listener.
			maturitySeekBar.setMax(yearCount - 1);
			maturitySeekBar.setProgress(depositYieldResponseDTO.getValue(yearArray.get(0)));
		}
		catch (Exception e) {

		}
	}

	private void setMounthSeekBar() {
		try {
			// Same as setYearSeekBar but over mounthArray; with no month items, max becomes -1.
			maturitySeekBar.setMax(mounthCount - 1);
			maturitySeekBar.setProgress(depositYieldResponseDTO.getValue(mounthArray.get(0)));
		}
		catch (Exception e) {

		}
	}

	/**
	 * Fetches deposit yield data; action is sent as is, 0 for the token request and 1 for the
	 * period list.
	 */
	private class DepositYieldRequestTask extends AsyncTask<Void, Void, String> {
		private double action;
		public DepositYieldRequestTask(double action) {
			this.action = action;
		}
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String depositYield = "";
			try {
				// The token is null on the first call and set before the second, so it decides
				// which request is made.
				if (offlineTransactionToken != null) {
					depositYield = CalculationToolsModel.depositYieldCheck(CalculationDepositActivity.this, action, offlineTransactionToken)
							.getResponseJsonObject().toString();
				}
				else {
					depositYield = CalculationToolsModel.depositYieldCheck(CalculationDepositActivity.this, action, null).getResponseJsonObject()
							.toString();
				}
			}
			catch (Exception e) {
				// Failures are reported here and also turned into a JSON error string, so
				// onPostExecute parses one format for both outcomes.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				depositYield = Util.generateJSONError(e).toString();
			}
			return depositYield;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Goes on only when handleError with true accepts the parsed response; otherwise
				// nothing more is built.
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					depositYieldResponseDTO = new DepositYieldResponseDTO(response);
					// First reply: keep its token and start the action 1 request with it. Second
					// reply: read the interest periods and build the lists.
					if (offlineTransactionToken == null) {
						offlineTransactionToken = depositYieldResponseDTO.getOfflineTransactionToken();
						DepositYieldRequestTask depositYieldRequestTask = new DepositYieldRequestTask(1);
						depositYieldRequestTask.execute();
					}
					else {
						interestPeriodList = depositYieldResponseDTO.getInterestPeriodList();
						createArrays();
					}
				}
			}
			catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every path; createArrays also calls hideLoading on success.
			hideLoading();
		}

	}

	/**
	 * Sends one deposit calculation built from the current selection and shows the end amount and
	 * rate.
	 */
	private class CalculateInterestRateRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String interestRate;
			try {
				Calendar myCalendar = Calendar.getInstance();
				// Locale.US keeps the timestamp in ASCII digits whatever the device locale; the
				// format has no time zone, so the local time is sent.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				String date = df.format(myCalendar.getTime());
				// Period-payment mode has no seek bar value, so the term is fixed at 12.
				if (periodSpinner.getVisibility() == View.VISIBLE) {
					progressChanged = 12;
				}
				// Period payment must parse as an int and the amount text as a double; a failure,
				// or a null selectedInterest, lands in the catch as a JSON error string.
				interestRate = CalculationToolsModel.calculateInterestRateCheck(CalculationDepositActivity.this, date,
						Integer.parseInt(depositYieldResponseDTO.getPeriodPayment(selectedInterest)), false, depositYieldResponseDTO.getType(selectedInterest),
						progressChanged, Double.valueOf(loanAmount.getAmount().getText().toString()), selectedCurrency, offlineTransactionToken,
						selectedInterest.getString("ProductName"));
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				interestRate = Util.generateJSONError(e).toString();
			}
			return interestRate;
		}

		@Override
		protected void onPostExecute(String response) {
			JSONObject responseObj;
			try {
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

					responseObj = new JSONObject(response);
					// AmountEndDate is parsed as a double and formatted as money; InterestRate is
					// shown as received.
					paymentAmount.setText(Util.formatMoney(Double.valueOf(responseObj.getString("AmountEndDate"))));
					interestRate.setText(responseObj.getString("InterestRate"));
				}
			}
			catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
}
