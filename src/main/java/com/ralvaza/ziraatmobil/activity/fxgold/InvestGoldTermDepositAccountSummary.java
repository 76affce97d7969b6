/*
 * Shows a confirmation summary for moving gold from a demand gold account into a term gold
 * account, using the two accounts and the amount passed in the launching Intent. onCreate fills
 * the summary views and starts a chain of background tasks, each started from the previous one's
 * onPostExecute: beneficiary account detail, then the new interest begin date, then the new
 * end-date interest rate, whose response drives fillMaturityInfo. The fields accountDetailResponse
 * and begindateResponse are written by earlier tasks and read by later ones, so that order
 * matters. The accept button runs the deposit service with CONFIRM, then with EXECUTE on success,
 * and opens the success screen.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetNewInterestBeginDatePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestGoldTermDepositAccountSummary extends BaseActivity {

	/**
	 * Transfer amount read from the Intent extras; it is shown in the summary and sent to both the
	 * deposit service and the end-date rate service.
	 */
	private double amount;
	/**
	 * Currency code of the beneficiary account, used for the amount labels and for the end-date
	 * rate request.
	 */
	private String currencyCode;
	private AccountListResponsePOJO.AccountList senderAccount;
	private AccountListResponsePOJO.AccountList beneficiaryAccount;

	private TextView transferAmountTextView;
	private Button acceptAndSend;
	/**
	 * Set by GetNewInterestBeginDate and read by dateFormat; it stays null until that task
	 * succeeds.
	 */
	public GetNewInterestBeginDatePOJO begindateResponse;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_invest_gold_term_deposit_account_summary);
		setNewTitleView(getString(R.string.invest_gold_term_deposit_account), "İptal", false);
		screenBlock(false);

		Intent intent = getIntent();

		// The accounts and account detail arrive as JSON strings in the extras and are rebuilt
		// with Gson.
		senderAccount = new Gson().fromJson(intent.getStringExtra("senderAccount"), AccountListResponsePOJO.AccountList.class);
		beneficiaryAccount = new Gson().fromJson(intent.getStringExtra("beneficiaryAccount"),
				AccountListResponsePOJO.AccountList.class);
		accountDetailResponse = new Gson().fromJson(intent.getStringExtra("accountDetailResponse"),
				AccountDetailResponseDTO.class);
		// Bundle.getDouble returns 0.0 when the "amount" extra is absent.
		amount = intent.getExtras().getDouble("amount");
		currencyCode = beneficiaryAccount.getCurrency().getCode().toString();

		TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
		senderAccountName.setText("Vadesiz Altın - " + senderAccount.getBranch().getName());

		TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
		senderAccountNumber.setText("Hesap No: " + senderAccount.getNumber());

		TextView senderAccoutnBalance = (TextView) findViewById(R.id.tv_sender_balance);
		// The balance is wrapped in a BigDecimal because Util.orderNumber takes one.
		senderAccoutnBalance.setText(Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getBalance())) + " "
				+ senderAccount.getCurrency().getCode());

		TextView beneficiaryAccountName = (TextView) findViewById(R.id.tv_beneficiary_account_name);
		beneficiaryAccountName.setText("Vadeli Altın - " + beneficiaryAccount.getBranch().getName());

		TextView beneficiaryAccountNumber = (TextView) findViewById(R.id.tv_beneficiary_account_number);
		beneficiaryAccountNumber.setText("Hesap No: " + beneficiaryAccount.getNumber());

		TextView beneficiaryAccountBalance = (TextView) findViewById(R.id.tv_beneficiary_balance);
		beneficiaryAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(beneficiaryAccount.getBalance().getBalance()))
				+ " " + beneficiaryAccount.getCurrency().getCode());

		transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(amount)) + " " + currencyCode);

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(amount)) + " " + currencyCode + " "
				+ getString(R.string.invest_gold_term_deposit_btn));
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

		// Only the CONFIRM step is started here; the EXECUTE step is started by the task itself
		// once CONFIRM succeeds.
		acceptAndSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				executeTask(new InvestGoldTermDepositAccountTask(MethodType.CONFIRM));
			}
		});

		// Starts the detail, begin-date and end-date-rate chain that ends in fillMaturityInfo.
		executeTask(new AccountDetailRequestTask());

	}

	/**
	 * Converts begindateResponse's timestamp from the yyyy-MM-dd'T'HH:mm:ss pattern to dd.MM.yyyy,
	 * so the time part is dropped. It needs begindateResponse to be set first and throws
	 * ParseException when the text does not match the pattern.
	 */
	public String dateFormat() throws java.text.ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		// format the date into another format
		SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");

		Date d = sdf.parse(begindateResponse.getNewInterestBeginDate());
		return output.format(d);

	}

	/**
	 * Makes the maturity section visible and fills it by combining the stored account detail with
	 * the end-date rate response. Current values come from accountDetailResponse, and new values
	 * come from responseJson or begindateResponse.
	 */
	public void fillMaturityInfo(JSONObject responseJson) throws JSONException {

		String beginDate = "";
		// common fields
		LinearLayout maturityInfoLayout = (LinearLayout) findViewById(R.id.ll_maturity_info);
		maturityInfoLayout.setVisibility(View.VISIBLE);

		// If the begin date cannot be parsed, beginDate stays empty and the new begin date view
		// shows nothing.
		try {
			beginDate = dateFormat();

		} catch (java.text.ParseException e) {

			e.printStackTrace();
		}
		TextView interestRate = (TextView) findViewById(R.id.tv_interest_rate);
		interestRate.setText(accountDetailResponse.getInterestRate());

		TextView newInterestRate = (TextView) findViewById(R.id.tv_new_interest_rate);
		// The current rate above is shown as stored, while the new rate gets a "%" prefix here.
		newInterestRate.setText("%" + responseJson.getString("InterestRate"));

		TextView maturityValue = (TextView) findViewById(R.id.tv_maturity_value);
		maturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount().doubleValue()) + " "
				+ accountDetailResponse.getAccountCurrency());

		TextView newMaturityValue = (TextView) findViewById(R.id.tv_new_maturity_value);
		// The new maturity value is the current InterestEndAmount plus TotalAmount.Value from the
		// response. For example, 100.0 plus 5.5 shows as 105.5 formatted by Util.formatMoney.
		newMaturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount().doubleValue()
				+ responseJson.getJSONObject("TotalAmount").getDouble("Value"))
				+ " " + accountDetailResponse.getAccountCurrency());

		TextView initialMaturityDate = (TextView) findViewById(R.id.tv_initial_maturity_date);
		// The current begin date and the end date go through getDate. The new begin date comes
		// from dateFormat.
		initialMaturityDate.setText(getDate(accountDetailResponse.getInterestBeginDate()));
		TextView newInitialMaturityDateText = (TextView) findViewById(R.id.tv_new_initial_maturity_date_text);
		TextView newInitialMaturityDate = (TextView) findViewById(R.id.tv_new_initial_maturity_date);
		newInitialMaturityDate.setText(beginDate);

		TextView maturityDate = (TextView) findViewById(R.id.tv_maturity_date);
		maturityDate.setText(getDate(accountDetailResponse.getInterestEndDate()));
	}

	/**
	 * Returns the date part of the given date-time string in the format
	 * "dd.MM.yyyy"
	 * 
	 * @param date
	 *            The date-time string to be converted
	 * @return The converted date, or the first ten characters of
	 *         {@code date} if it cannot be parsed
	 */
	public String getDate(String date) {
		String formattedDate;
		DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd", Util.getTRLocale());
		DateFormat outputDF = new SimpleDateFormat("dd.MM.yyyy", Util.getTRLocale());
		try {
			// Only the first ten characters are parsed, so any time part is ignored. A string
			// shorter than ten characters makes substring throw StringIndexOutOfBoundsException,
			// and that exception is not caught here.
			Date result = inputDF.parse(date.substring(0, 10));
			formattedDate = outputDF.format(result);
		} catch (ParseException e) {
			formattedDate = date.substring(0, 10);
		}
		return formattedDate;
	}

	/**
	 * Splits on "-" and returns the segment at index part. For example, "111-222-333" with part 2
	 * gives "333". An index past the last segment throws ArrayIndexOutOfBoundsException.
	 */
	private static String getNumber(String number, int part) {
		String[] splitArray = number.split("-");
		return splitArray[part];
	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// Next is treated as a request to leave, so it asks for confirmation instead of moving
		// forward.
		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout with abort and exit labels. Abort only dismisses the dialog,
	 * and exit returns to the main menu.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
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
				// With CLEAR_TOP, if MainMenuActivity is already in the task, the activities above
				// it, including this one, are finished.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Set by AccountDetailRequestTask and read later by GetNewInterestBeginDate and
	 * fillMaturityInfo.
	 */
	public AccountDetailResponseDTO accountDetailResponse;

	/**
	 * Fetches the beneficiary account's detail and stores it as the first step of the chain.
	 */
	private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseText = null;
			try {
				responseText = MyAccountsModel.accountDetailCheck(InvestGoldTermDepositAccountSummary.this,
						beneficiaryAccount.getNumber());
			} catch (Exception e) {
				// The exception is reported and also turned into error JSON, so onPostExecute
				// handles failures on the same path as service replies.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				responseText = Util.generateJSONError(e).toString();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Only when handleError returns true is the detail parsed and the next task
					// started; otherwise the chain stops here.
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						try {
							// A JSONException thrown while building the DTO is only printed, so
							// the chain does not continue.
							accountDetailResponse = new AccountDetailResponseDTO(response);
							executeTask(new GetNewInterestBeginDate());

						}

						catch (JSONException e) {
							// JSON Parse error
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {

				// Reached when the response text is not valid JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Runs the deposit service with the given method and carries the result through the two steps,
	 * confirmation and execution.
	 */
	private class InvestGoldTermDepositAccountTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public InvestGoldTermDepositAccountTask(MethodType type) {
			serviceMethod = type;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseText = null;
			try {
				responseText = ForexGoldModel.InvestGoldTermDepositAccount(getContext(), senderAccount, beneficiaryAccount,
						amount, serviceMethod);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				responseText = Util.generateJSONError(e).toString();
			}

			return responseText;
		}

		@Override
		protected void onPostExecute(String response) {
			try {

				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						// Any method other than EXECUTE is followed by an EXECUTE call with the
						// same accounts and amount, so one click produces CONFIRM and then
						// EXECUTE.
						if (!serviceMethod.equals(MethodType.EXECUTE)) {
							executeTask(new InvestGoldTermDepositAccountTask(MethodType.EXECUTE));
						} else {
							JSONObject secondResponseObject = new JSONObject(response);
							// The success screen opens only when the EXECUTE reply passes
							// BaseResponseDTO.isSuccess.
							if (BaseResponseDTO.isSuccess(secondResponseObject)) {
								Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);

								// getJSONObject throws when ReceiptInfo is missing, and in that
								// case the screen gets the isOrder flag instead of a receipt.
								try {
									nextScreen.putExtra("receiptInfo", secondResponseObject.getJSONObject("ReceiptInfo")
											.toString());
								} catch (Exception e) {
									nextScreen.putExtra("isOrder", true);
								}
								startActivity(nextScreen);
								hideLoading();
							}
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}

	}

	/**
	 * Asks for the new interest begin date, using interest data from the stored account detail and
	 * the beneficiary account's dates.
	 */
	private class GetNewInterestBeginDate extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseText = null;
			try {

				// Reads accountDetailResponse, so it must run after AccountDetailRequestTask has
				// stored it.
				responseText = MoneyTransferModel.GetNewInterestBeginDate(getContext(),
						accountDetailResponse.getExtraInterestRate(),
						accountDetailResponse.getInterestLastAccrualDate(), beneficiaryAccount.getInterestEndDate(),
						beneficiaryAccount.getInterestBeginDate(), beneficiaryAccount.getOpenDate());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				responseText = Util.generateJSONError(e).toString();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

						// The reply is kept as begindateResponse before the next task starts,
						// because fillMaturityInfo reads it through dateFormat.
						begindateResponse = new Gson().fromJson(response, GetNewInterestBeginDatePOJO.class);

						executeTask(new GetNewEndDateInterestRateTask());

					}
				}
			} catch (JSONException e) {

				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Requests the new end-date interest rate for the transfer amount and passes the reply to
	 * fillMaturityInfo.
	 */
	private class GetNewEndDateInterestRateTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseText = null;
			try {

				// The third dash-separated segment of the beneficiary account number is parsed as
				// an int. For example, "111-222-333" sends 333. A non-numeric segment throws
				// NumberFormatException, which the catch below turns into error JSON.
				responseText = MoneyTransferModel.GetNewEndDateInterestRate(getContext(),
						Integer.parseInt(getNumber(beneficiaryAccount.getNumber(), 2)), amount, currencyCode, 0);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				responseText = Util.generateJSONError(e).toString();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

						// Last step of the chain: the maturity section appears only after all
						// three requests have succeeded.
						fillMaturityInfo(new JSONObject(response));
					}
				}
			} catch (JSONException e) {

				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

}
