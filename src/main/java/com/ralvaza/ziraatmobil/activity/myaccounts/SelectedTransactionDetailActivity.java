/*
 * Shows the details of one account-history transaction, passed in as a JSON string extra, and lets
 * the user email a receipt for it. onCreate reads the intent extras, binds the views and prefills
 * the email field, then calls setUnstatedTransactionInfo, which parses the JSON, fills the date,
 * amount, balance and description rows and wires the checkbox and send button. Pressing send
 * validates the form and runs SendReceiptRequestTask. That task reads jsonObj, accountNumber,
 * isInvestmentAccount and the email field set up earlier, and on success turns the send button
 * into a link back to MainMenuActivity.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.EmailValidator;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedTransactionDetailActivity extends BaseActivity {

	/**
	 * Never filled from a response here; it only serves as a helper to pull the transaction amount
	 * and description out of jsonObj.
	 */
	private AccountHistoryResponseDTO accountHistoryResponse = new AccountHistoryResponseDTO();
	private TextView processDate, saveDate, transactionType, description;
	private MultiSizeTextView amount, lastBalance;
	private CheckBox sendMailCheck;
	private EditText emailEditText;
	private RelativeLayout saveDateLayout, transactionTypeLayout;
	private Button confirmationButton;
	private ScrollView scrollContent;
	private JSONObject jsonObj;
	private LinearLayout allLayout;
	private String currency;
	private Bundle extras;
	/**
	 * Drives two opposite layouts: when false the record date and transaction type rows are
	 * hidden, and when true the receipt checkbox is hidden instead.
	 */
	private boolean isInvestmentAccount = false;
	private String customerMailAddress = "";
	/**
	 * Only accountNumber is explicitly initialised to null. toEmail, subject and message are
	 * assigned inside SendReceiptRequestTask.doInBackground just before the receipt call.
	 */
	private String toEmail, subject, message, accountNumber = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selected_unstated_transaction_detail);

		//Set layout Title
		setNewTitleView(getString(R.string.transition_detail), null, false);

		screenBlock(false);

		extras = getIntent().getExtras();
		customerMailAddress = MobileSession.firstLoginResponse.getCustomer()
				.getEmail();
		currency = extras.getString("currency");

		// If reading the flag throws, the catch leaves the field at its default of false.
		try {
			isInvestmentAccount = extras.getBoolean("isInvestmentAccount");
		} catch (Exception e) {
		}

		try {
			accountNumber = extras.getString("accountNumber");
		} catch (Exception e) {
		}

		processDate = (TextView) findViewById(R.id.tv_process_date);
		saveDate = (TextView) findViewById(R.id.tv_save_date);
		amount = (MultiSizeTextView) findViewById(R.id.tv_amount);
		lastBalance = (MultiSizeTextView) findViewById(R.id.tv_last_balance);
		transactionType = (TextView) findViewById(R.id.tv_transaction_type);
		description = (TextView) findViewById(R.id.tv_description);
		saveDateLayout = (RelativeLayout) findViewById(R.id.rl_save_date);
		transactionTypeLayout = (RelativeLayout) findViewById(R.id.rl_transaction_type);
		confirmationButton = (Button) findViewById(R.id.bt_send_receipt);
		sendMailCheck = (CheckBox) findViewById(R.id.cb_send_receipt_check);
		emailEditText = (EditText) findViewById(R.id.et_email_adress);
		scrollContent = (ScrollView) findViewById(R.id.sv_content);

		// Both focus gain and focus loss trigger the delayed scroll, as does the click handler
		// below. Either way the scroll content ends at its bottom, where the email field and send
		// button sit.
		emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				scrollToBottom();
			}
		});

		emailEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToBottom();
			}
		});

		//Prefill email field with the customer's address
		if (new EmailValidator().validate(customerMailAddress))
			emailEditText.setText(customerMailAddress);

		// Applies the Gotham Book font to every view in the transaction layout in one pass.
		allLayout = (LinearLayout) findViewById(R.id.ll_selected_unstated_transaction);
		Util.changeFontGothamBookViewGroup(allLayout, this, Typeface.NORMAL);

		// Any JSON or date parse failure is reported through ErrorModel here. The steps after the failing key are
		// skipped, and if jsonObj itself cannot be built, the checkbox and send button get no
		// listeners.
		try {
			setUnstatedTransactionInfo();
		} catch (Exception e) {
			// With the final argument true, the error is shown to the user rather than just
			// evaluated.
			ErrorModel.handleError(false, Util.generateJSONError(e),
					SelectedTransactionDetailActivity.this.getContext(),
					true);
		}
	}

	/**
	 * Fills the screen from the "jsonObj" extra and registers the checkbox and button listeners.
	 * It reads the keys RecordDate and TransactionType (investment accounts only), TransactionDate
	 * and Balance. A missing key throws JSONException after any earlier steps have already run.
	 */
	private void setUnstatedTransactionInfo() throws JSONException,
			ParseException {

		// Create JsonObject
		jsonObj = new JSONObject(extras.getString("jsonObj"));

		// The flag is read again here. If that read throws, both investment-only rows are hidden
		// before the normal branch below decides visibility again.
		try {
			isInvestmentAccount = extras.getBoolean("isInvestmentAccount");
		} catch (Exception e) {
			transactionTypeLayout.setVisibility(View.GONE);
			saveDateLayout.setVisibility(View.GONE);
		}

		// Example: with isInvestmentAccount false, the save date and transaction type rows
		// disappear. With it true, RecordDate is formatted through Util.returnRecordDate and
		// TransactionType is shown as is.
		if (!isInvestmentAccount) {
			transactionTypeLayout.setVisibility(View.GONE);
			saveDateLayout.setVisibility(View.GONE);
		} else {
			saveDate.setText(Util.returnRecordDate(jsonObj
					.getString("RecordDate")));
			transactionType.setText(jsonObj
					.getString("TransactionType"));
		}

		if (isInvestmentAccount) {
			sendMailCheck.setVisibility(View.GONE);
		}

		//Fill Layout Items
		sendMailCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// The email field and send button are shown and hidden together, so the
						// button is visible only while the box is checked.
						if (isChecked) {
							emailEditText.setVisibility(View.VISIBLE);
							confirmationButton.setVisibility(View.VISIBLE);
						} else {
							emailEditText.setVisibility(View.GONE);
							confirmationButton.setVisibility(View.GONE);
						}
					}
				});

		confirmationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Check Form
				if (isFormValid())
					executeTask(new SendReceiptRequestTask());
			}

			// The form is rejected only when the email field is visible, empty and the checkbox is
			// checked. With the box unchecked, an empty address still passes, and the address
			// format is never re-validated here.
			private boolean isFormValid() {
				boolean valid = true;
				//Validate email field
				if (emailEditText.getVisibility() == View.VISIBLE &&
						emailEditText.getText().toString().length() == 0 && sendMailCheck.isChecked()) {
					valid = false;
					// Show an error dialog
					CommonDialog.showDialog(
							SelectedTransactionDetailActivity.this,
							null,
							getString(R.string.msg_on_empty_email),
							getAssets());
				}
				return valid;
			}
		});

		processDate.setText(Util.returnDateStringFormatZB(jsonObj
				.getString("TransactionDate")));
		// The sign is read from the formatted text rather than the number. For example, an amount
		// of -150 formats with a leading '-' and is coloured gray, while 150 is coloured green.
		if (Util.orderNumber(
				(BigDecimal.valueOf(accountHistoryResponse
						.getTransactionAmount(jsonObj).doubleValue()))).charAt(
				0) == '-') {
			amount.setTextColor(getResources().getColor(
					R.color.gray_for_text_light));
		} else {
			amount.setTextColor(getResources().getColor(
					R.color.green_for_money_text));
		}
		amount.setText(Util.orderNumber((BigDecimal.valueOf(accountHistoryResponse
				.getTransactionAmount(jsonObj).doubleValue())))
				+ " " + currency);
		// Unlike the amount, the balance colour comes from the first character of the raw JSON
		// string, e.g. "-20.5" gives gray. The displayed text, however, comes from getDouble and
		// is formatted by Util.orderNumber.
		if (jsonObj.getString("Balance").charAt(0) == '-') {
			lastBalance.setTextColor(getResources().getColor(
					R.color.gray_for_text_light));
		} else {
			lastBalance.setTextColor(getResources().getColor(
					R.color.green_for_money_text));
		}
		lastBalance
				.setText(Util.orderNumber((BigDecimal.valueOf(jsonObj
						.getDouble("Balance")))) + " " + currency);
		description.setText(accountHistoryResponse
				.getTransactionDescription(jsonObj));

		screenBlock(false);
	}

	/**
	 * Builds a title-less dialog from comp_dialog, hiding the title view when title is null. It
	 * relabels the OK button with the same text used after a successful receipt. Tapping that
	 * button dismisses the dialog and opens the main menu.
	 */
	public void showIndexLinkedDialog(Context context, String title,
									  String message, AssetManager asset) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);
		Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", this);
		Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", this);

		TextView tView = (TextView) dialog.findViewById(R.id.txt);
		TextView tViewTitle = (TextView) dialog.findViewById(R.id.title);

		TextView tViewBtn = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

		if (title != null) {
			tViewTitle.setText(title);
		} else {
			tViewTitle.setVisibility(View.GONE);
		}

		tView.setText(message);
		tViewTitle.setTypeface(gothamMedium);
		tView.setTypeface(gothamBook);

		LinearLayout dialogButton = (LinearLayout) dialog
				.findViewById(R.id.ok_btn_layout);
		tViewBtn.setText(getString(R.string.dialog_index_btn_text));
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(
						SelectedTransactionDetailActivity.this,
						MainMenuActivity.class);
				// CLEAR_TOP finishes any activities above an existing MainMenuActivity in the
				// task, so the user returns to it instead of stacking a new copy.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});

		dialog.show();
	}

	/**
	 * Sends the receipt request off the UI thread. onPreExecute shows the loading overlay,
	 * doInBackground always returns a JSON string (the response or a generated error), and
	 * onPostExecute interprets it and hides the overlay.
	 */
	private class SendReceiptRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			//Call parent object method to block screen until task finish
			showLoading();
		}

		@Override
		protected String doInBackground(Void... str) {
			String responseStr = null;
			try {
				toEmail = emailEditText.getText().toString();
				subject = getString(R.string.receipt_transaction_subject);
				message = getString(R.string.receipt_transaction_message);

				//Make service call immediately
				BaseResponseDTO receiptResponse = null;

				//Send branch code only for non-investment accounts
				if (!isInvestmentAccount) {
					// The non-investment branch also sends AccountingBranch.Code. A missing
					// AccountingBranch object throws JSONException before any request is made.
					receiptResponse = AuthenticationModel
							.sendReceiptWithMailCheck(
									SelectedTransactionDetailActivity.this,
									null, toEmail, subject, message,
									accountNumber.substring(accountNumber.length() - 4, accountNumber.length()),
									jsonObj.getString("ReferenceNumber"),
									jsonObj.getString("TransactionDate"),
									jsonObj.getJSONObject("AccountingBranch").getString("Code"));
				} else {
					receiptResponse = AuthenticationModel
							.sendReceiptWithMailCheck(
									SelectedTransactionDetailActivity.this,
									null, toEmail, subject, message,
									accountNumber.substring(accountNumber.length() - 4, accountNumber.length()),
									jsonObj.getString("ReferenceNumber"),
									jsonObj.getString("TransactionDate"),
									null);
				}

				//Retrieve response as String
				responseStr = receiptResponse.getResponseJsonObject()
						.toString();
			} catch (Exception e) {
				// The exception is reported immediately and also turned into an error JSON string,
				// so onPostExecute still receives a non-null value to run through handleError.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						SelectedTransactionDetailActivity.this.getContext(),
						true);
				responseStr = Util.generateJSONError(e).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				// The success and failure branches run only when the string parses as JSON and
				// handleError, called with showing turned off, returns true for it.
				if ((responseStr != null)
						&& (ErrorModel.handleError(
						false,
						new JSONObject(responseStr),
						SelectedTransactionDetailActivity.this.getContext(),
						false))) {
					//Create response object
					BaseResponseDTO statementResponse = new BaseResponseDTO(responseStr);
					//Control results of service
					//If response is SUCCESS
					if (statementResponse.isSuccess()) {
						//Response is successful
						hideLoading();
						//Show a successful dialog
						CommonDialog.showDialog(
								SelectedTransactionDetailActivity.this,
								null,
								getString(R.string.msg_receipt_succeed),
								getAssets());

						// After a successful send, the button is relabelled and re-pointed at the
						// main menu. The checkbox and email field are hidden, so this screen
						// cannot issue a second receipt.
						confirmationButton.setText(R.string.dialog_index_btn_text);
						confirmationButton
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent tabIntent = new Intent(
												SelectedTransactionDetailActivity.this,
												MainMenuActivity.class);
										tabIntent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(tabIntent);
									}
								});

						sendMailCheck.setVisibility(View.GONE);
						emailEditText.setVisibility(View.GONE);
					} else {
						//If SUCCESS is false
						//Show an error dialog
						showErrorDialog(SelectedTransactionDetailActivity.this,
								getString(R.string.login1_try_again),
								statementResponse.getError(), getAssets());
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						SelectedTransactionDetailActivity.this.getContext(),
						true);
			}
			// Runs on every path, including after the success branch has already hidden the
			// loading overlay and after a parse failure.
			hideLoading();
		}
	}

	/**
	 * The Handler binds to the calling thread, normally the UI thread. Each call starts a new
	 * worker thread that sleeps 200 ms and then posts fullScroll back through the handler. An
	 * interrupted sleep simply scrolls early.
	 */
	private void scrollToBottom() {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						scrollContent.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		}).start();
	}
}
