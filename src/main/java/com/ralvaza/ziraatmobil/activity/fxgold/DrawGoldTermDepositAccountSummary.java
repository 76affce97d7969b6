/*
 * Shows a summary screen for moving a gold amount from the sender account to the beneficiary
 * account, both read as Gson JSON from intent extras along with a double amount. On creation it
 * runs a chain of background tasks, where each task's onPostExecute starts the next. The chain is
 * an account detail request, then a new interest begin date request, then a new end-date interest
 * rate request, which ends in fillMaturityInfo filling the maturity section. The accept button
 * runs the transfer task in CONFIRM mode, and a successful CONFIRM starts the same task in EXECUTE
 * mode. Earlier tasks store results in accountDetailResponse and begindateResponse, and later
 * tasks read them, so the chain order matters.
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
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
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

public class DrawGoldTermDepositAccountSummary extends BaseActivity {

	private Button acceptAndSend;
	private double amount;
	private String currencyCode;
	private TextView transferAmountTextView;
	private AccountList senderAccount;
	private AccountList beneficiaryAccount;
	/**
	 * Starts as the value passed in the intent and is replaced by AccountDetailRequestTask's
	 * result before the maturity figures are computed.
	 */
	public AccountDetailResponseDTO accountDetailResponse;
	/**
	 * Stays null until GetNewInterestBeginDate succeeds, so dateFormat must not run before then.
	 */
	public GetNewInterestBeginDatePOJO begindateResponse;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_draw_gold_term_deposit_account_summary);
		setNewTitleView(getString(R.string.draw_gold_term_deposit_account),
				"İptal", false);
		screenBlock(false);

		Intent intent = getIntent();
		// Each account is deserialised from a JSON string extra, so the caller must put these
		// extras as Gson-compatible JSON.
		senderAccount = new Gson().fromJson(intent.getStringExtra("senderAccount"), AccountList.class);
		beneficiaryAccount = new Gson().fromJson(intent.getStringExtra("beneficiaryAccount"), AccountList.class);
		accountDetailResponse = new Gson().fromJson(intent.getStringExtra("accountDetailResponse"), AccountDetailResponseDTO.class);
		amount = intent.getExtras().getDouble("amount");
		// The sender account's currency is used for every amount label on this screen and is sent
		// to the interest rate request.
		currencyCode = senderAccount.getCurrency().getCode().toString();

		TextView senderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
		senderAccountName.setText("Vadeli Altın - " + senderAccount.getBranch().getName());

		TextView senderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
		senderAccountNumber.setText( "Hesap No: " + senderAccount.getNumber());

		TextView senderAccoutnBalance= (TextView) findViewById(R.id.tv_sender_balance);
		// The balance goes through BigDecimal so Util.orderNumber formats the double without
		// binary rounding artefacts.
		senderAccoutnBalance.setText( Util.orderNumber(BigDecimal.valueOf(senderAccount.getBalance().getBalance())) + " " + senderAccount.getCurrency().getCode()+"");

		TextView beneficiaryAccountName = (TextView) findViewById(R.id.tv_beneficiary_account_name);
		beneficiaryAccountName.setText("Vadesiz Altın - " + beneficiaryAccount.getBranch().getName());

		TextView beneficiaryAccountNumber = (TextView) findViewById(R.id.tv_beneficiary_account_number);
		beneficiaryAccountNumber.setText("Hesap No: " + beneficiaryAccount.getNumber());

		TextView beneficiaryAccountBalance= (TextView) findViewById(R.id.tv_beneficiary_balance);
		beneficiaryAccountBalance.setText( Util.orderNumber(BigDecimal.valueOf(beneficiaryAccount.getBalance().getBalance())) + " " + beneficiaryAccount.getCurrency().getCode()+"");

		transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(amount)) + " " + currencyCode);

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		// The button label repeats the amount and currency, so the user sees exactly what will be
		// drawn.
		acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(amount)) + " " + currencyCode + " Çek");
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every press starts the two-step flow at CONFIRM; EXECUTE is only reached from
				// that task's success path.
				executeTask(new DrawGoldTermDepositAccountTask(MethodType.CONFIRM));
			}
		});
		// Starts the detail, begin date and rate chain that ends by showing the maturity section.
		executeTask(new AccountDetailRequestTask());
	}

	/**
	 * Converts begindateResponse's "yyyy-MM-dd'T'HH:mm:ss" string to "dd.MM.yyyy", dropping the
	 * time part, and throws ParseException when the string does not match that pattern.
	 */
	public String dateFormat() throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");
		Date d = sdf.parse(begindateResponse.getNewInterestBeginDate());
		return output.format(d);
	}

	public void fillMaturityInfo(JSONObject responseJson) throws JSONException {
		Date currentDate = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		String beginDate = "";

		// If parsing fails, beginDate stays empty and the new begin date label is left blank
		// rather than aborting the whole section.
		try {
			beginDate = dateFormat();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		((LinearLayout) findViewById(R.id.ll_maturity_info)).setVisibility(View.VISIBLE);

		TextView interestRate = (TextView) findViewById(R.id.tv_interest_rate);
		interestRate.setText(accountDetailResponse.getInterestRate());

		TextView newInterestRate = (TextView) findViewById(R.id.tv_new_interest_rate);
		// The new rate comes straight from the rate response's InterestRate field with a percent
		// sign prefixed, while the current rate on the line above is shown as the detail DTO gives
		// it.
		newInterestRate.setText("%" + responseJson.getString("InterestRate"));

		TextView maturityValue = (TextView) findViewById(R.id.tv_maturity_value);
		maturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount().doubleValue())
				+ " "+ accountDetailResponse.getAccountCurrency());

		TextView newMaturityValue = (TextView) findViewById(R.id.tv_new_maturity_value);
		// The new maturity value is the current end amount minus the response's TotalAmount.Value,
		// for example 1050 - 200 = 850 in the account currency.
		newMaturityValue.setText(Util.formatMoney(accountDetailResponse.getInterestEndAmount().doubleValue() - responseJson
				.getJSONObject("TotalAmount").getDouble("Value"))
				+ " "+ accountDetailResponse.getAccountCurrency());

		TextView initialMaturityDate = (TextView) findViewById(R.id.tv_initial_maturity_date);
		initialMaturityDate.setText(getDate(accountDetailResponse.getInterestBeginDate()));

		TextView view = (TextView) findViewById(R.id.tv_new_initial_maturity_date_text);

		TextView newInitialMaturityDate = (TextView) findViewById(R.id.tv_new_initial_maturity_date);
		newInitialMaturityDate.setText(beginDate);

		TextView maturityDate = (TextView) findViewById(R.id.tv_maturity_date);
		maturityDate.setText(getDate(accountDetailResponse.getInterestEndDate()));
	}

	/**
	 * Uses only the first ten characters, so a value such as "yyyy-MM-ddTHH:mm:ss" is read as its
	 * date part; on a parse failure those ten characters are returned unformatted, and a string
	 * shorter than ten characters throws.
	 */
	public String getDate(String date) {
		DateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd",Util.getTRLocale());
		DateFormat outputDF = new SimpleDateFormat("dd.MM.yyyy",Util.getTRLocale());

		try {
			Date result = inputDF.parse(date.substring(0, 10));
			return outputDF.format(result);
		} catch (ParseException e) {
			return date.substring(0, 10);
		}
	}

	/**
	 * Splits on hyphens and returns the segment at the given index, so "111-222-333" with part 2
	 * gives "333"; an index past the last segment throws ArrayIndexOutOfBoundsException.
	 */
	private static String getNumber(String number, int part) {
		String[] splitArray = number.split("-");
		return splitArray[part];
	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	public void showAreYouSureDialog() {

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing main menu to the front and finishes
				// the activities above it, including this summary.
				Intent tabIntent = new Intent(getContext(),MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling only closes the dialog and leaves the summary screen as it was.
				dialog.dismiss();
			}
		});
		// showing the dialog
		dialog.show();
	}

	/**
	 * Sends the transfer with the given MethodType; the same class is reused for both the CONFIRM
	 * and the EXECUTE calls.
	 */
	private class DrawGoldTermDepositAccountTask extends AsyncTask<Void, Void, String> {
		private MethodType serviceMethod;

		public DrawGoldTermDepositAccountTask(MethodType methodType) {
			serviceMethod = methodType;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// EXECUTE WEB SERVICE AND GET RESPONSE
				response = ForexGoldModel.DrawGoldTermDepositAccount(getContext(), senderAccount, beneficiaryAccount, amount, serviceMethod);				
			} catch (Exception e) {
				// IF EXCEPTION OCCURS HANDLE IT ON ERRORMODEL
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// Exceptions are turned into a JSON error string so that onPostExecute parses and
				// reports them through ErrorModel like a server error.
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			
			try {
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					
					// A successful CONFIRM response immediately queues the EXECUTE call, so the
					// user does not have to confirm a second time.
					if (!serviceMethod.equals(MethodType.EXECUTE)) {
						executeTask(new DrawGoldTermDepositAccountTask(MethodType.EXECUTE));
					} else {
						JSONObject secondResponseObject = new JSONObject(response);
						
						// The success screen is opened only when the EXECUTE response passes
						// BaseResponseDTO.isSuccess.
						if (BaseResponseDTO.isSuccess(secondResponseObject)) {
							Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
							try {
								// When ReceiptInfo is missing or is not an object, the success
								// screen receives isOrder=true instead of a receipt.
								nextScreen.putExtra("receiptInfo", secondResponseObject.getJSONObject("ReceiptInfo").toString());
							} catch (Exception e) {
								nextScreen.putExtra("isOrder", true);
							}
							
							try {
								// Both end-of-period extras share one try block, so if the boolean
								// is missing the text is not added either, and the failure is
								// ignored.
								nextScreen.putExtra("ShowBeforeEndOfPeriodInfo", secondResponseObject.getBoolean("ShowBeforeEndOfPeriodInfo"));
								nextScreen.putExtra("BeforeEndOfPeriodText", secondResponseObject.getString("BeforeEndOfPeriodText"));
							} catch (Exception e) {
								
							}
							
							startActivity(nextScreen);
							hideLoading();

						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after every path, balancing the showLoading call in onPreExecute.
			hideLoading();
		}
	}

	private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Void... params) {
			// If the service throws, this default is replaced by the error JSON in the catch
			// block.
			String response = "";
			try {

				// EXECUTE WEB SERVICE AND GET RESPONSE
				response = MyAccountsModel.accountDetailCheck(
						DrawGoldTermDepositAccountSummary.this,
						senderAccount.getNumber());

			} catch (Exception e) {
				// IF EXCEPTION OCCURS HANDLE IT ON ERRORMODEL
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null) {
					// PARSE RESPONSE AND UPDATE UI ACCORDINGLY
					if (ErrorModel.handleError(true, new JSONObject(response),
							getContext(), false)) {
						try {
							// The freshly fetched detail overwrites the copy from the intent, and
							// the rest of the chain uses this newer copy.
							accountDetailResponse = new AccountDetailResponseDTO(response);
							// The next step needs the extra interest rate and last accrual date
							// from this detail, which is why it starts only here.
							executeTask(new GetNewInterestBeginDate());

						} catch (JSONException e) {
							// A DTO parsing failure only prints the stack trace, so the chain
							// stops and the maturity section stays hidden.
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	private class GetNewInterestBeginDate extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			try {
				// Combines the detail's extra interest rate and last accrual date with the sender
				// account's interest end, interest begin and open dates.
				response = MoneyTransferModel.GetNewInterestBeginDate(getContext(), accountDetailResponse.getExtraInterestRate(),
						accountDetailResponse.getInterestLastAccrualDate(), senderAccount.getInterestEndDate(), senderAccount.getInterestBeginDate(), senderAccount.getOpenDate());
			} catch (Exception e) {
				// IF EXCEPTION OCCURS HANDLE IT ON ERRORMODEL
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// PARSE RESPONSE AND UPDATE UI ACCORDINGLY
					if (ErrorModel.handleError(false, new JSONObject(response),getContext(), false)) {
						// Stored for dateFormat, which fillMaturityInfo calls once the rate task
						// finishes.
						begindateResponse = new Gson().fromJson(response, GetNewInterestBeginDatePOJO.class);
						executeTask(new GetNewEndDateInterestRateTask());
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}

	private class GetNewEndDateInterestRateTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			try {
				// The sender number's third hyphen-separated segment is parsed as an int; a
				// non-numeric or missing segment throws inside the try and becomes an error
				// response.
				response = MoneyTransferModel.GetNewEndDateInterestRate(getContext(),
						Integer.parseInt(getNumber(senderAccount.getNumber() , 2)),
						amount, currencyCode, 0);
			} catch (Exception e) {
				// IF EXCEPTION OCCURS HANDLE IT ON ERRORMODEL
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// PARSE RESPONSE AND UPDATE UI ACCORDINGLY
					if (ErrorModel.handleError(true,
							new JSONObject(response), getContext(), false)) {
						// The JSON is parsed a second time because the object passed to ErrorModel
						// is not kept, and fillMaturityInfo reads InterestRate and TotalAmount
						// from it.
						fillMaturityInfo(new JSONObject(response));
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
}
