/*
 * Shows a confirmation summary for a prepaid credit refill, then submits it in the background once
 * the user agrees. onCreate reads everything from the launching intent: the sender and beneficiary
 * accounts as JSON strings, the amount, a transaction token, the transaction name and a prepared
 * request. It uses them to fill the sender block, the refill beneficiary rows, and the amount and
 * button labels. The accept button runs RefillCreditExecuteTask, which passes the stored request,
 * sender account and token to PaymentModel. If ErrorModel accepts the response, the task opens
 * OperationSucceedActivity with the receipt.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every input is read once in onCreate and kept in fields, so the background task can reuse it
 * when the user confirms.
 */
public class TransferSummaryRefillPaymentActivity extends BaseActivity {

	private TextView transferAmountTextView;

	private RelativeLayout allTransferSummaryLayout;
	/**
	 * Both accounts arrive as JSON strings under "senderAccount" and "beneficiaryAccount". If
	 * parsing fails, only the error is logged and the fields stay null.
	 */
	private JSONObject beneficiaryAccount, senderAccount;
	private Double transferAmount;
	/**
	 * Passed through unchanged to PaymentModel.doRefillPrepaid, together with the request.
	 */
	private String senderListTransactionToken;
	private TransactionName transactionName;
	/**
	 * Request body prepared by the previous screen and passed as "requestToBeSent". It is sent
	 * as-is when the user confirms.
	 */
	private JSONObject req;

	private TextView expenseAmountTextView, expenseAmountTxt, explanationTxt;
	/**
	 * Used here only as a reader of the sender account JSON: type, currency, branch, number and
	 * both balances. It is never assigned another value in this class.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

	private Button acceptAndSend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_transfer_summary);
		setNewTitleView(getString(R.string.operation_summary_title),
				getString(R.string.cancel), false);

		Intent intent = getIntent();

		// -- Bloke ekran --
		screenBlock(true);

		allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);

		explanationTxt = (TextView) findViewById(R.id.tv_explanation);
		Util.changeFontGothamLight(explanationTxt,
				this, Typeface.NORMAL);
		TextView explanationDescription = (TextView) findViewById(R.id.tv_explanation_desription);
		Util.changeFontGothamBook(explanationDescription,
				this, Typeface.NORMAL);

		try {
			this.senderAccount = new JSONObject(intent.getExtras().getString(
					"senderAccount"));
			this.beneficiaryAccount = new JSONObject(intent.getExtras()
					.getString("beneficiaryAccount"));
		} catch (JSONException e) {
			Log.e("TransferSummary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}
		// Bundle.getDouble returns 0 when the key is missing, so a missing amount shows as zero on
		// the label and the button.
		this.transferAmount = intent.getExtras().getDouble("transferAmount");
		this.senderListTransactionToken = intent.getExtras().getString(
				"senderListTransactionToken");
		this.transactionName = (TransactionName) intent.getExtras()
				.getSerializable("transactionName");

		// When a product name extra is present and non-empty, its info row is shown with that
		// text. Any failure here is swallowed so the rest of the summary still loads.
		try {
			String selectedUrunAdi = intent.getExtras().getString(
					"selectedUrunAdi");
			if (selectedUrunAdi != null && !selectedUrunAdi.isEmpty()) {
				LinearLayout ll = (LinearLayout) findViewById(R.id.turckcell_info);
				ll.setVisibility(View.VISIBLE);
				TextView tv_turckcell_info_desription = (TextView) findViewById(R.id.tv_turckcell_info_desription);
				tv_turckcell_info_desription.setVisibility(View.VISIBLE);
				tv_turckcell_info_desription.setText(selectedUrunAdi);
			}
		} catch (Exception e) {

		}

		// Same view that was styled as explanationDescription above. This screen hides it,
		// together with the transfer reason row.
		TextView tv_explanation_desription = (TextView) findViewById(R.id.tv_explanation_desription);
		tv_explanation_desription.setVisibility(View.GONE);
		TextView tv_transfer_reason_txt = (TextView) findViewById(R.id.tv_transfer_reason_txt);
		tv_transfer_reason_txt.setVisibility(View.GONE);

		// Parsed once here and kept in req for the background task.
		String request = intent.getStringExtra("requestToBeSent");
		try {
			this.req = new JSONObject(request);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {

			// Only the refill transaction replaces the title and fills the beneficiary block. The
			// first row is hidden and the second shows the subscriber nickname and phone number
			// read from the beneficiary JSON.
			if (this.transactionName
					.equals(TransactionName.REFILL_PREPAID_CREDIT)) {

				setNewTitleView(
						getString(R.string.title_payment_refill_prepaid_credit_summary),
						getString(R.string.cancel), false);

				RelativeLayout listItem1 = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
				listItem1.setVisibility(View.GONE);

				RelativeLayout listItem2 = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);

				TextView beneficiaryTxt = (TextView) listItem2
						.findViewById(R.id.tv_beneficiary_txt2);
				beneficiaryTxt
						.setText(R.string.header_payment_refill_prepaid_credit_number_short);
				Util.changeFontGothamLight(beneficiaryTxt,
						this, Typeface.NORMAL);
				TextView accountName = (TextView) listItem2
						.findViewById(R.id.tv_short_name2);
				Util.changeFontGothamBook(accountName,
						this, Typeface.NORMAL);
				TextView accountFullName = (TextView) listItem2
						.findViewById(R.id.tv_name_surname2);
				Util.changeFontGothamLight(accountFullName,
						this, Typeface.NORMAL);

				accountName.setText(SubscriberListResponseDTO
						.getNickName(beneficiaryAccount));
				accountFullName.setText(SubscriberListResponseDTO
						.getPhoneNumber(beneficiaryAccount));

			}

			// sender part
			RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_sender_info);

			// Sender rows are filled for every transaction name, all from senderAccount.
			TextView SenderTxt = (TextView) listItem
					.findViewById(R.id.tv_sender_txt);
			Util.changeFontGothamLight(SenderTxt,
					this, Typeface.NORMAL);
			TextView senderAccountName = (TextView) listItem
					.findViewById(R.id.tv_sender_account_name);

			// The account type label depends on both the account type and its currency.
			String accountType = MyAccountsModel.returnAccountType(
					accountListResponse.getAccountType(senderAccount),
					accountListResponse.getAccountCurrency(senderAccount));
			final String currency = accountListResponse
					.getAccountCurrency(senderAccount);

			senderAccountName.setText(accountType + " - "
					+ accountListResponse.getBranchName(senderAccount));
			Util.changeFontGothamBook(senderAccountName,
					this, Typeface.NORMAL);

			TextView senderAccountNumber = (TextView) listItem
					.findViewById(R.id.tv_sender_account_number);
			// Spaces are put around each dash of the account number, so "123-456" is shown as
			// "Hesap No: 123 - 456".
			senderAccountNumber.setText("Hesap No: "
					+ accountListResponse.getAccountNumber(senderAccount)
							.replace("-", " - "));
			Util.changeFontGothamLight(senderAccountNumber,
					this, Typeface.NORMAL);

			TextView senderBalance = (TextView) listItem
					.findViewById(R.id.tv_sender_balance);
			TextView senderBalanceTxt = (TextView) listItem
					.findViewById(R.id.tv_sender_balance_txt);
			// The balance is turned into a double, then a BigDecimal, formatted by
			// Util.orderNumber and followed by a space and the currency code.
			senderBalance.setText(Util.orderNumber(BigDecimal
					.valueOf(accountListResponse.getAccountBalance(senderAccount).doubleValue())) + " " + currency);
			Util.changeFontGothamBook(senderBalance,
					this, Typeface.NORMAL);
			Util.changeFontGothamLight(senderBalanceTxt,
					this, Typeface.NORMAL);

			TextView usableSenderBalance = (TextView) listItem
					.findViewById(R.id.tv_usable_sender_balance);
			TextView usableSenderBalanceTxt = (TextView) listItem
					.findViewById(R.id.tv_usable_sender_balance_txt);
			usableSenderBalance
					.setText(Util
							.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(senderAccount).doubleValue()))
							+ " " + currency);
			Util.changeFontGothamBook(
					usableSenderBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(usableSenderBalanceTxt,
					this, Typeface.NORMAL);
		} catch (Exception e) {
			// Any failure while reading the accounts ends here and is only logged. The sender
			// block may then be partly filled while the rest of the screen still builds.
			Log.e("JSON Parse Error on TransferSummary", e.getMessage());
		}

		expenseAmountTextView = (TextView) findViewById(R.id.tv_expense_amount);
		transferAmountTextView = (TextView) findViewById(R.id.tv_transfer_amount);
		expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
		TextView transferAmountTxt = (TextView) findViewById(R.id.tv_transfer_amount_txt);

		Util.changeFontGothamBook(transferAmountTextView,
				getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(
				expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(
				expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(transferAmountTxt,
				getApplicationContext(), Typeface.NORMAL);

		transferAmountTextView.setVisibility(View.VISIBLE);
		transferAmountTxt.setText(R.string.payment_refill_amount);

		// Read again because the earlier currency is local to the try block. The empty default
		// means the amount is shown without a currency if reading fails.
		String accountCurrency = "";
		try {
			accountCurrency = accountListResponse.getAccountCurrency(senderAccount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		transferAmountTextView.setText(Util.orderNumber(BigDecimal
				.valueOf(transferAmount)) + " " + accountCurrency);

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		// Button label is the formatted amount, a space, the currency, a space, then the execute
		// text.
		acceptAndSend.setText(Util.orderNumber(BigDecimal
				.valueOf(transferAmount))
				+ " "
				+ accountCurrency
				+ " "
				+ getString(R.string.payment_execute_button));
		Util.changeFontGothamBook(acceptAndSend,
				getApplicationContext(), Typeface.NORMAL);

		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click creates a new task, because an AsyncTask instance can be executed
				// only once.
				executeTask(new RefillCreditExecuteTask());
			}
		});

		allTransferSummaryLayout.setVisibility(View.VISIBLE);

		// Fee rows and the explanation title are hidden, since this summary shows no expense
		// amount.
		expenseAmountTxt.setVisibility(View.GONE);
		expenseAmountTextView.setVisibility(View.GONE);
		explanationTxt.setVisibility(View.GONE);

		screenBlock(false);
	}

	/**
	 * Runs the base handling first, then asks the user before leaving the operation.
	 */
	public void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Reuses the logout dialog layout with new texts. The abort side only dismisses the dialog,
	 * while the exit side returns to the main menu.
	 */
	public void showAreYouSureDialog() {

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title,
				getContext(), Typeface.NORMAL);
		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);
		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog
				.findViewById(R.id.tv_right_text);
		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));
		Util.changeFontGothamBookViewGroup(
				cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(
				continueButton, getContext(), Typeface.NORMAL);
		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(),
						MainMenuActivity.class);
				// CLEAR_TOP removes the activities above an existing MainMenuActivity, so this
				// summary does not stay on the back stack.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Performs the refill off the UI thread. The result is returned as a JSON string, so successes
	 * and errors take the same path into onPostExecute.
	 */
	private class RefillCreditExecuteTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response;
			try {
				// The final false argument is passed through unchanged. The response object is
				// turned into a string so it can cross to the UI thread.
				response = PaymentModel.doRefillPrepaid(
						TransferSummaryRefillPaymentActivity.this, req,
						senderAccount, senderListTransactionToken, false)
						.getResponseJsonObject().toString();
			} catch (Exception e) {
				// On any exception the error is reported through ErrorModel. An error JSON built
				// from the same exception is then returned, so onPostExecute treats it like a
				// server reply.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			try {
				// handleError with false as its last argument serves as the success test here.
				// Only when it returns true is the success screen opened.
				if (responseStr != null
						&& ErrorModel.handleError(false, new JSONObject(
								responseStr), getContext(), false)) {
					Intent nextScreen = new Intent(getApplicationContext(),
							OperationSucceedActivity.class);
					JSONObject object = new JSONObject(responseStr);
					try {
						// The "ReceiptInfo" object is forwarded as a string. If it is missing, the
						// success screen still opens without a receipt.
						nextScreen.putExtra("receiptInfo",
								object.getJSONObject("ReceiptInfo").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					startActivity(nextScreen);
					hideLoading();
				}
			} catch (JSONException e) {
				// A response that is not valid JSON is reported through ErrorModel instead of
				// opening the success screen.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Reached on every path, so the loading indicator is hidden after both success and
			// failure.
			hideLoading();
		}

	}

}
