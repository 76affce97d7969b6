/*
 * Shows a read-only confirmation summary for an exam fee payment and submits it when the user
 * accepts. onCreate reads the sender account, names, amount, token, request and exam JSON from the
 * intent extras into fields, then fills the summary views. The pay button starts a background task
 * that passes those same fields to PaymentModel.doMebPayment. On success the task opens
 * OperationSucceedActivity with the receipt. The cancel action opens a confirmation dialog that
 * can send the user back to the main menu.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the shared transfer summary layout. Rows that do not apply to this payment are hidden,
 * and the beneficiary and sender rows are filled with exam and account data.
 */
public class TransferSummaryMEBPayment extends BaseActivity {

	/**
	 * Read from the extras and passed unchanged as the last argument to doMebPayment.
	 */
	private String senderListTransactionToken;
	private TextView transferAmountTextView;

	private Button acceptAndSend;
	/**
	 * Built empty and used only for its getters, each applied to the senderAccount JSON.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	private Double transferAmount;
	private JSONObject senderAccount;
	private String name;
	private String examName;
	/**
	 * Both are parsed in onCreate. If parsing fails they stay null and are passed as null to the
	 * payment call.
	 */
	private JSONObject req;
	private JSONObject examObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_summary);
		setNewTitleView(getString(R.string.operation_summary_title), getString(R.string.cancel), false);

		Intent i = this.getIntent();

		// Paired with screenBlock(false) at the end of onCreate, after all views are filled.
		screenBlock(true);


		// Hide the transfer request explanation
		TextView tv = (TextView) this.findViewById(R.id.tv_explanation_desription);
		// INVISIBLE keeps the space these views take in the layout, unlike the GONE used for the
		// reason label below.
		tv.setVisibility(View.INVISIBLE);

		// gone the textview of the güncel masraf
		TextView current_expense = (TextView) this.findViewById(R.id.tv_expense_amount);
		current_expense.setVisibility(View.INVISIBLE);
		current_expense = (TextView) this.findViewById(R.id.tv_expense_amount_txt);
		current_expense.setVisibility(View.INVISIBLE);

		// Gone Havale Açıklaması text view
		current_expense = (TextView) this.findViewById(R.id.tv_transfer_reason_txt);
		current_expense.setVisibility(View.GONE);

		// SENDER
		try {
			// If parsing fails, the error is only logged and senderAccount stays null for every
			// later use.
			senderAccount = new JSONObject(i.getExtras().getString("senderAccount"));
		} catch (JSONException e) {
			Log.e("TransferSummary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}

		this.examName = i.getExtras().getString("examName");
		this.name = i.getExtras().getString("name");

		// Bundle.getDouble returns 0.0 when the key is absent, so the later doubleValue calls
		// receive a value rather than null.
		this.transferAmount = i.getExtras().getDouble("amount");
		senderListTransactionToken = i.getExtras().getString("senderListTransactionToken");

		String req_str = i.getStringExtra("requestToBeSent");
		String examObj_str = i.getStringExtra("examObj");

		try {
			req = new JSONObject(req_str);
			examObj = new JSONObject(examObj_str);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			String mebpayment_title = getString(R.string.mebpayment_title_confirm);
			// Replaces the generic title set at the start of onCreate.
			setNewTitleView(mebpayment_title, getString(R.string.cancel), false);

			// Hide First Beneficiary info
			RelativeLayout beneficiaryTransferList = (RelativeLayout) this.findViewById(R.id.rl_beneficiary_info_1);
			beneficiaryTransferList.setVisibility(View.GONE);

			// Install beneficiary info

			beneficiaryTransferList = (RelativeLayout) this.findViewById(R.id.rl_beneficiary_info_2);

			TextView beneficiaryTV = (TextView) beneficiaryTransferList.findViewById(R.id.tv_beneficiary_txt2);
			beneficiaryTV.setText(R.string.exam_info_meb_short);
			Util.changeFontGothamLight(beneficiaryTV, this, Typeface.NORMAL);

			// Set Name
			TextView beneficiaryName = (TextView) beneficiaryTransferList.findViewById(R.id.tv_short_name2);
			Util.changeFontGothamBook(beneficiaryName, this, Typeface.NORMAL);

			// Set Exam Name
			TextView beneficiaryNameSurname = (TextView) beneficiaryTransferList.findViewById(R.id.tv_name_surname2);
			Util.changeFontGothamLight(beneficiaryNameSurname, this, Typeface.NORMAL);

			beneficiaryName.setText(name);
			beneficiaryNameSurname.setText(examName);

			// INSTALL SENDER ACCOUNT INFORMATION
			RelativeLayout senderTransferList = (RelativeLayout) this.findViewById(R.id.rl_sender_info);

			// Fonts
			TextView senderTv = (TextView) senderTransferList.findViewById(R.id.tv_sender_txt);
			Util.changeFontGothamLight(senderTv, this, Typeface.NORMAL);

			// Set First TextView
			TextView senderInfo1 = (TextView) senderTransferList.findViewById(R.id.tv_sender_account_name);

			// The label combines the account type and currency, and the branch name is appended
			// below.
			String accountName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(senderAccount),
					accountListResponse.getAccountCurrency(senderAccount));

			String senderCurrency = accountListResponse.getAccountCurrency(senderAccount);

			senderInfo1.setText(accountName + " - " + accountListResponse.getBranchName(senderAccount));
			Util.changeFontGothamBook(senderInfo1, this, Typeface.NORMAL);

			// Set Second
			senderInfo1 = (TextView) senderTransferList.findViewById(R.id.tv_sender_account_number);

			// Dashes are padded with spaces for display, so "1234-5678" becomes "1234 - 5678".
			senderInfo1.setText("Hesap No: "
					+ accountListResponse.getAccountNumber(senderAccount).replace("-", " - "));


			Util.changeFontGothamLight(senderInfo1, this, Typeface.NORMAL);

			// Set Third
			TextView senderBalanceValue = (TextView) senderTransferList.findViewById(R.id.tv_sender_balance);
			TextView senderBalance = (TextView) senderTransferList.findViewById(R.id.tv_sender_balance_txt);
			// BigDecimal.valueOf uses the double's string form, so a balance of 1250.5 becomes
			// exactly 1250.5 before orderNumber formats it.
			BigDecimal senderBalanceValueBig = BigDecimal.valueOf(accountListResponse.getAccountBalance(
					senderAccount).doubleValue());


			senderBalanceValue.setText(Util.orderNumber(senderBalanceValueBig) + " "
					+ senderCurrency);

			Util.changeFontGothamBook(senderBalanceValue, this, Typeface.NORMAL);
			Util.changeFontGothamLight(senderBalance, this, Typeface.NORMAL);

			// Set Fourth
			TextView senderAvailableBalanceValue = (TextView) senderTransferList
					.findViewById(R.id.tv_usable_sender_balance);
			TextView senderAvailableBalance = (TextView) senderTransferList
					.findViewById(R.id.tv_usable_sender_balance_txt);
			BigDecimal senderAvailableBalanceBig =
					BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(senderAccount).doubleValue());

			senderAvailableBalanceValue.setText(Util.orderNumber(senderAvailableBalanceBig)
					+ " " + senderCurrency);
			Util.changeFontGothamBook(senderAvailableBalanceValue, this, Typeface.NORMAL);
			Util.changeFontGothamLight(senderAvailableBalance, this, Typeface.NORMAL);
		} catch (Exception e) {
			Log.e("JSON Parse Error on TransferSummary", e.getMessage());
		}

		// Set Transfer Value

		transferAmountTextView = (TextView) this.findViewById(R.id.tv_transfer_amount);
		TextView transferAmountTXt = (TextView) this.findViewById(R.id.tv_transfer_amount_txt);
		Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(transferAmountTXt, getApplicationContext(), Typeface.NORMAL);
		transferAmountTXt.setText(com.ralvaza.ziraatmobil.R.string.payment_refill_amount);

		transferAmountTextView.setVisibility(View.VISIBLE);

		// Starts empty, so if the lookup fails the amount is shown with only a trailing space and
		// no currency.
		String currency = "";
		try {
			currency = accountListResponse.getAccountCurrency(senderAccount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// An amount of 12.5 becomes BigDecimal 12.5, which is formatted by orderNumber and
		// followed by the currency.
		transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount.doubleValue())) + " " + currency);

		acceptAndSend = (Button) this.findViewById(R.id.bt_accept_send);
		// The button label formats the amount with formatMoney, whereas the amount row uses
		// orderNumber.
		acceptAndSend.setText(Util.formatMoney(transferAmount.doubleValue()) + " " + currency + " " + getString(R.string.pay_button));
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click submits a new task, so pressing the button again sends another
				// payment request.
				executeTask(new TransferSummaryMEBPayment.MEBPaymentExecuteTask());
			}
		});

		screenBlock(false);

	}

	/**
	 * Runs the base behaviour first and then asks for confirmation before leaving the flow.
	 */
	@Override
	public void onNextPressed() {

		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout and replaces its title, message and button labels with
	 * exit-process texts.
	 */
	public void showAreYouSureDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = ((TextView) dialog.findViewById(R.id.txt));
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		TextView title = ((TextView) dialog.findViewById(R.id.title));
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueBtn = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueBtn, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);
		continueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(getContext(), MainMenuActivity.class);
				// With CLEAR_TOP, if MainMenuActivity is already in the back stack, the activities
				// above it, including this one, are finished.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Submits the payment off the UI thread and reads the fields that onCreate filled.
	 */
	private class MEBPaymentExecuteTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Matched by hideLoading in onPostExecute, which runs on every path.
			showLoading();
		}

		public MEBPaymentExecuteTask() {


		}

		@Override
		protected String doInBackground(Void... params) {

			String response = null;

			try {
				// Returns the raw response string, which onPostExecute parses as JSON.
				response = PaymentModel.doMebPayment(
						TransferSummaryMEBPayment.this,
						req,
						examObj,
						senderAccount,
						senderListTransactionToken);
			} catch (Exception e) {
				// Handle Error
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(final String result) {

			JSONObject errorJson;
			try {
				if (result != null) {
					errorJson = new JSONObject(result);
					// The success screen opens only when handleError returns true for the parsed
					// response. Otherwise nothing else happens apart from hiding the loading
					// indicator.
					if (ErrorModel.handleError(false, errorJson, getContext(), false)) {
						BaseResponseDTO response = new BaseResponseDTO(result);
						Intent i = new Intent(getApplicationContext(), OperationSucceedActivity.class);
						try {
							// If ReceiptInfo is missing or unreadable, the extra is left out and
							// the success screen still opens.
							i.putExtra("receiptInfo", response.getResponseJsonObject().getJSONObject("ReceiptInfo")
									.toString());
						} catch (Exception e) {
							// Ignore Exception
						}
						startActivity(i);
						hideLoading();
					}
				}
			} catch (JSONException e) {
				// Reached when the result is not valid JSON. The generated error is reported with
				// the final flag set to false.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Runs for a null result, for errors and for success alike, so the loading indicator
			// always closes.
			hideLoading();

		}
	}

}
