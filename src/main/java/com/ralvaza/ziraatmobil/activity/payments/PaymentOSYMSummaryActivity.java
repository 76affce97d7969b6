/*
 * Shows a confirmation summary for paying an exam fee from an account, then performs the payment
 * in one background call. onCreate parses the sender account, bill, biller and exam JSON from the
 * intent extras and reuses the credit summary layout: the exam code and session count, an optional
 * extra-session label, the payer name and amount, and the source account balances. Layout fields
 * with no use here are hidden. The pay button runs OsymPaymentTask, which passes those parsed
 * objects and tckn to PaymentModel.OsymPayment and, on success, opens the success screen with the
 * receipt. Pressing next offers to abandon the operation and return to the main menu.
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
import com.ralvaza.ziraatmobil.dto.responsedto.MEBExamListResponse;
import com.ralvaza.ziraatmobil.dto.responsedto.MebBillListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOSYMSummaryActivity extends BaseActivity {

	private JSONObject senderAccount, biller;
	private String examName, tckn, senderListTransactionToken;
	private JSONObject bill, exam;
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Reuses the credit summary layout: creditName carries the exam text, installmentText the
		// payer name, and the credit balance and date views are hidden.
		this.setContentView(R.layout.act_credit_summary);
		setNewTitleView(getString(R.string.osym),
				getString(R.string.cancel), false);
		Intent myIntent = getIntent();
		// Input stays blocked while the extras are parsed and the labels filled, and is released
		// at the end of onCreate.
		screenBlock(true);
		// All four objects are parsed in one try, so the first malformed extra leaves it and every
		// later one null.
		try {
			senderAccount = new JSONObject(myIntent.getExtras().getString(
					"sender"));
			bill = new JSONObject(myIntent.getExtras().getString("bill"));
			biller = new JSONObject(myIntent.getExtras().getString("biller"));
			exam = new JSONObject(myIntent.getExtras().getString("exam"));
		} catch (JSONException e) {
			Log.e("TransferSummary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}

		tckn = myIntent.getExtras().getString("tckn");
		boolean ekOturum = myIntent.getExtras().getBoolean("ekOturum");
		try {
			// For exam code ABC with 2 sessions this builds "ABC - 2 Oturum"; on a JSON error
			// examName stays null.
			examName = MEBExamListResponse.getCode(exam) + " - "
					+ MEBExamListResponse.getSessionCount(exam) + " Oturum";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		senderListTransactionToken = myIntent.getExtras().getString(
				"senderListTransactionToken");

		final TextView creditName = (TextView) findViewById(R.id.tv_credit_name);
		final TextView creditBalance = (TextView) findViewById(R.id.tv_credit_balance);
		creditBalance.setVisibility(View.GONE);
		final TextView installmentName = (TextView) findViewById(R.id.tv_installment_name);
		final TextView installmentText = (TextView) findViewById(R.id.tv_installment_date_txt);
		final TextView installmentDate = (TextView) findViewById(R.id.tv_installment_date);
		installmentDate.setVisibility(View.GONE);
		((TextView) findViewById(R.id.textview1)).setVisibility(View.GONE);
		creditName.setText(examName);
		// When the ekOturum extra is true the installment name shows "Ek Oturum"; otherwise that
		// view is hidden.
		if (ekOturum) {
			installmentName.setText("Ek Oturum");
		} else {
			installmentName.setVisibility(View.GONE);
		}

		final TextView tvSourceAccountName = (TextView) findViewById(R.id.tv_source_account_name);
		final TextView tvSourceAccountNumber = (TextView) findViewById(R.id.tv_source_account_number);
		final TextView tvSourceBalance = (TextView) findViewById(R.id.tv_source_balance);
		final TextView tvUsableSourceBalance = (TextView) findViewById(R.id.tv_usable_source_balance);
		final TextView tvExpenseAmount = (TextView) findViewById(R.id.tv_expense_amount);

		final Button btnPay = (Button) findViewById(R.id.btn_pay);

		// One try covers the bill and account labels, so an exception here leaves every later
		// label in the block, including the pay button's amount, unset.
		try {
			installmentText.setText(MebBillListResponseDTO.getName(bill) + " "
					+ MebBillListResponseDTO.getLastName(bill));
			// The amount shown and the one on the pay button come from the same bill value and are
			// always labelled TRY.
			tvExpenseAmount.setText(Util.formatMoney(MebBillListResponseDTO
					.getAmountVal(bill).doubleValue()) + " TRY");
			btnPay.setText(Util.formatMoney(MebBillListResponseDTO.getAmountVal(bill)
					.doubleValue()) + " TRY \u00d6de");

			final String sourceCy = accountListResponse
					.getAccountCurrency(senderAccount);
			final String accountTypeStr = MyAccountsModel
					.returnAccountType(
							accountListResponse.getAccountType(senderAccount),
							sourceCy);

			tvSourceAccountName.setText(accountTypeStr
					+ " - "
					+ accountListResponse.getBranchName(senderAccount));
			tvSourceAccountNumber.setText(accountListResponse
					.getAccountNumber(senderAccount));
			tvSourceBalance.setText(Util.formatMoney(accountListResponse
					.getAccountBalance(senderAccount).doubleValue())
					+ " " + sourceCy);
			tvUsableSourceBalance.setText(Util.formatMoney(accountListResponse
					.getAccountAvailableBalance(senderAccount).doubleValue())
					+ " " + sourceCy);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				executeTask(new OsymPaymentTask());
			}
		});

		// Unblocks the screen even if parsing above failed, so the user can still leave through
		// the title bar.
		this.screenBlock(false);
		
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

		RelativeLayout cancel = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continue_ = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);

		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continue_, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continue_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(PaymentOSYMSummaryActivity.this
						.getContext(), MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PaymentOSYMSummaryActivity.this.startActivity(tabIntent);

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
	 * Single pass with no separate confirmation step, unlike a confirm-then-execute flow.
	 */
	private class OsymPaymentTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String strResponse = null;
			try {
				strResponse = PaymentModel.OsymPayment(
						PaymentOSYMSummaryActivity.this, senderAccount,
						bill, exam, biller,tckn);
			} catch (Exception e) {
				// The exception is reported here and also returned as error JSON, which
				// onPostExecute passes to handleError again.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				strResponse = Util.generateJSONError(e).toString();
			}
			return strResponse;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			try {
				if (responseStr != null) {
					// Continues to the success screen only when handleError returns true for the
					// response.
					if (ErrorModel.handleError(false, new JSONObject(
							responseStr), getContext(), false)) {
						Intent intent = new Intent(
								PaymentOSYMSummaryActivity.this
										.getApplicationContext(),
								OperationSucceedActivity.class);
						// A missing ReceiptInfo is ignored, so the success screen opens without
						// receipt extras.
						try {
							intent.putExtra("receiptInfo", new JSONObject(
									responseStr).getJSONObject("ReceiptInfo")
									.toString());

						} catch (Exception e) {

						}
						startActivity(intent);

					}
				}
			} catch (JSONException e) {
				// A response string that is not valid JSON is turned into an error object and
				// shown.
				JSONObject errorObj = Util.generateJSONError(e);
				ErrorModel.handleError(false, errorObj, getContext(), false);

			}
			// Runs on every path, including a null response, so the loading indicator is always
			// cleared.
			hideLoading();

		}
	}


}
