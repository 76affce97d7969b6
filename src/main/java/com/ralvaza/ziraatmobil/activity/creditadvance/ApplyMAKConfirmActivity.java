/*
 * Shows the confirmation screen for an MAK application, built from two JSON strings that the
 * launching Intent carries: the account and the prepared request. onCreate parses both into the
 * shared fields beneficiaryAccount and req, fills the amount, commission, date and account summary
 * views, and wires the accept button. A tap on the button runs ApplyMAKExecuteTask, which sends
 * req and beneficiaryAccount through CreditsAndAdvanceModel.doApplyMAK on a background thread.
 * Back on the UI thread, the task opens OperationSucceedActivity with the receipt when ErrorModel
 * accepts the response.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.CreditsAndAdvanceModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMAKConfirmActivity extends BaseActivity {
	
    private TextView expenseAmountTextView;
	private JSONObject senderAccount;

    private Button acceptAndSend;
    private TransactionName transactionName;
	private TextView transferAmountTextView;
	private TextView expenseAmountTxt;
	private Double transferAmount;
	/**
	 * A fresh instance used only for its getters, which read the type, currency, branch, number
	 * and balances out of beneficiaryAccount.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	private RelativeLayout allTransferSummaryLayout;
	private JSONObject beneficiaryAccount;
	/**
	 * The request prepared by the previous screen; it supplies the amount and commission shown
	 * here and is sent unchanged by ApplyMAKExecuteTask.
	 */
	private JSONObject req;
	private TextView tvDate;
	private TextView tvDatetxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_applymak_confirm);
		
		setNewTitleView(getString(R.string.title_applymak_confirm), getString(R.string.cancel), false);

		Intent intent = getIntent();
		// Input stays blocked while the views are filled and is released once the summary layout
		// is made visible further down.
		screenBlock(true);

		allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);

		// beneficiary JSON notation.
		try {
			// A parse error is only logged, so beneficiaryAccount can stay null; the summary block
			// below catches any Exception and logs it instead of stopping onCreate.
			String beneficiaryJSON = intent.getExtras().getString("beneficiaryAccount");
			beneficiaryAccount = new JSONObject(beneficiaryJSON);
		} catch (JSONException e) {
			Log.e("TransferSummary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}


		transactionName = (TransactionName) intent.getExtras().getSerializable("transactionName");

		String request = intent.getStringExtra("requestToBeSent");


		try {
			req = new JSONObject(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		expenseAmountTextView = (TextView) findViewById(R.id.tv_expense_amount);
		transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
		Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
		
		transferAmountTextView.setVisibility(View.VISIBLE);
		tvDate = (TextView) findViewById(R.id.tv_use_date);
		tvDatetxt = (TextView) findViewById(R.id.tv_use_date_txt);
		Util.changeFontGothamLight(tvDate, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(tvDatetxt, getApplicationContext(), Typeface.NORMAL);
		
		try {
			TextView avansTxt = (TextView) findViewById(R.id.tv_avans_txt);
			avansTxt.setText(R.string.mak_confirm_avans);
			Util.changeFontGothamLight(avansTxt, this, Typeface.NORMAL);
			// Amount is a nested object whose Value holds the sum, while KMH_Commission is a
			// string parsed to double before formatting; the comma text set next (1500.5 becomes
			// "1500,5") is replaced later by the orderNumber text with currency.
			transferAmount = req.getJSONObject("Amount").getDouble("Value");
			expenseAmountTextView.setText(Util.formatMoney(Double.parseDouble(req.getString("KMH_Commission"))));
			transferAmountTextView.setText(String.valueOf(transferAmount).replace(".",","));
			
			//sender account
			RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_sender_info);
			
			TextView senderTxt = (TextView) listItem.findViewById(R.id.tv_sender_txt);
			Util.changeFontGothamLight(senderTxt, this, Typeface.NORMAL);
			
			TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
			// The label combines the account type, resolved from type and currency, with the
			// branch name after " - ".
			String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(beneficiaryAccount),
														accountListResponse.getAccountCurrency(beneficiaryAccount));
			String accountCurrency = accountListResponse.getAccountCurrency(beneficiaryAccount);
			accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(beneficiaryAccount));
			Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
			
			TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
			// Spaces are put around each dash for readability, so "12-34" becomes "12 - 34".
			accountNumber.setText("Hesap No: " + 
					accountListResponse.getAccountNumber(beneficiaryAccount).replace("-", " - "));
			Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
			
			TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
			TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
			// The balance goes through doubleValue into a BigDecimal for orderNumber, and the
			// currency code is appended after a space.
			accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(beneficiaryAccount).doubleValue()))+" "+ accountCurrency);
			Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
			
			TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
			TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
			usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(beneficiaryAccount).doubleValue()))+" "+ accountCurrency);
			Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
		} catch (Exception e) {
			Log.e("JSON Parse Error on TransferSummary", e.getMessage());
		}
		
		// The currency is read again outside the large try, so the amount and button text still
		// get built if that block failed; it stays "" if this read fails too.
		String accountCurrency = "";
		try {
			accountCurrency = accountListResponse.getAccountCurrency(beneficiaryAccount);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount))+" "+ accountCurrency);

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);			
		// The button label repeats the formatted amount and currency, followed by the execute
		// text.
		acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount))+" "+ accountCurrency + " " + getString(R.string.execute_button_txt));
		
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
		
		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task is created on each tap because an AsyncTask instance can be executed
				// only once.
				executeTask(new ApplyMAKExecuteTask());
			}
		});

		allTransferSummaryLayout.setVisibility(View.VISIBLE);
		screenBlock(false);
		
		Calendar c = Calendar.getInstance();
		int yy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence mm+1: day 5 with MONTH 2 gives "05.03." followed by
		// the year.
		tvDate.setText(String.format("%02d.", dd) + String.format("%02d.", (mm+1)) + yy);
		

	}

	@Override
	public void onNextPressed() {
		// The title bar's next action, labelled with the cancel string in onCreate, closes this
		// screen as a back press.
		super.onNextPressed();
		onBackPressed();
	}
	
	private class ApplyMAKExecuteTask extends AsyncTask<Void, Void, String>{

		public ApplyMAKExecuteTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			// An exception is turned into a JSON error string and returned, so onPostExecute
			// handles failures through the same path as replies.
			String response = null;
			try {
			
				response = CreditsAndAdvanceModel.doApplyMAK(ApplyMAKConfirmActivity.this, req, beneficiaryAccount)
						.getResponseJsonObject().toString();

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// The app moves to the success screen only when handleError returns true for
					// the parsed reply.
					if(ErrorModel.handleError(true, new JSONObject(result), getContext(), false)){
						Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
						JSONObject resultJSON = new JSONObject(result);
						
						try {
							// ReceiptInfo is optional, and if it is missing the extra is simply
							// not set.
							nextScreen.putExtra("receiptInfo", resultJSON.getJSONObject("ReceiptInfo").toString());
						} catch (Exception e) {}
						startActivity(nextScreen);
						hideLoading();
					}
				}
			} catch (JSONException e) {
			// A reply that cannot be parsed as JSON is reported through ErrorModel.
			ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// This runs on every path, so the loading indicator is cleared whether or not
			// navigation happened.
			hideLoading();
		}
	}
}
