/*
 * Shows a summary of a new time deposit account built from intent extras sent by the previous
 * screen, fetches the next working dates and the contract text from the server, and sends the
 * account-opening request once the user confirms. onCreate fills the views and the fields, then
 * starts workingDayRequestTask and AgreementRequestTask; the click handlers and background tasks
 * read the fields that onCreate assigns, such as senderAccount, amountCurrency, interestType and
 * transferredAccount. The apply button checks the agreement box where needed and then shows a
 * confirmation dialog. That dialog starts the gold opening task when amountCurrency is A02 and the
 * regular one otherwise. Either task opens the success screen with the receipt and the new account
 * number when the reply passes ErrorModel.handleError.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenTimeDepositAccountSummaryActivity extends BaseActivity {

	private TextView accountStartDate, availableBalance, interestBeginDate, interestEndDate, interestPeriod, timeEndType, accountTypeText, branchNameTextView, senderAccountNumber, interestRate,
			depositAccountNumber;
	/**
	 * senderAccount is parsed from the SelectedBeneficiary extra. transferredAccount is parsed
	 * from SelectedBeneficiaryTab3 only when IsSameCondition is true, and stays null otherwise.
	 * branchJson is copied from senderAccount's Branch object inside the background tasks, not in
	 * onCreate.
	 */
	private JSONObject branchJson, transferredAccount, senderAccount, openTimeResponse;
	/**
	 * confirmationText and confirmationHeader start empty, so the agreement screen receives empty
	 * strings if it is opened before AgreementRequestTask fills them, or if the reply has no
	 * matching entries.
	 */
	private String accountType, interestRateText, senderAccountString, transferredAccountString, interestPeriodDescription, startDate, amountCurrency, amountText, endDate, interestType,
			interestAmount, selectedType, prolongationDescription, openTimeResponseString, confirmationText = "", confirmationHeader = "";
	private LinearLayout isTerm, depositAccountNumberLinear;
	private Boolean isSameCondition;
	/**
	 * Mirrors isPhoneCb and is sent unchanged to both opening requests.
	 */
	protected boolean isPhone = false;
	private CheckBox agreement;
	/**
	 * Read with Bundle.getInt, so each of these becomes 0 when its extra is missing.
	 */
	private int periodPaymentType, interestPeriodText, tab3Type;
	private Double amountEndDate;
	private CheckBox isPhoneCb;
	private TextView vadeSonu;
	private String depositNumber;
	private Button applyButton;
	private String accountNumberForSuccess = "0000";
	/**
	 * Semicolon-separated keys sent to the agreement service for a non-gold account.
	 * AgreementRequestTask matches the Value of the returned List entries against the header and
	 * contract keys in this set.
	 */
	private String termPaymentKey = "OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENTHEADER;OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENT;OPENTIMEACCOUNT.READAGREEMENT;OPENTIMEACCOUNT.AGREEMENTALERT";
	/**
	 * Keys sent for the gold (A02) case; of these, only the AGREEMENTCONTENT entry is read back
	 * from the reply.
	 */
	private String goldKey = "OPENGOLDTERMDEPOSITACCOUNT.AGREEMENTRENT;OPENGOLDTERMDEPOSITACCOUNT.AGREEMENTCONTENT";
	private boolean isGold = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_time_deposit_account_summary);
		setNewTitleView(getString(R.string.new_timed_account_summary), "İptal", false);
		screenBlock(false);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getBoolean yields false when the extra is absent. The extras bundle itself must be
		// present, otherwise the calls on it throw.
		this.isSameCondition = extras.getBoolean("IsSameCondition");

		accountTypeText = (TextView) findViewById(R.id.tv_open_time_account_type);
		Util.changeFontGothamBook(accountTypeText, getContext(), Typeface.NORMAL);

		branchNameTextView = (TextView) findViewById(R.id.tv_open_time_batch);
		Util.changeFontGothamBook(branchNameTextView, getContext(), Typeface.NORMAL);

		interestRate = (TextView) findViewById(R.id.tv_open_time_intrest_rate);
		Util.changeFontGothamBook(interestRate, getContext(), Typeface.NORMAL);

		interestPeriod = (TextView) findViewById(R.id.tv_open_time_intrest_period);
		Util.changeFontGothamBook(interestPeriod, getContext(), Typeface.NORMAL);

		accountStartDate = (TextView) findViewById(R.id.tv_open_time_account_open_date);
		Util.changeFontGothamBook(accountStartDate, getContext(), Typeface.NORMAL);

		interestBeginDate = (TextView) findViewById(R.id.tv_open_time_interest_start_date);
		Util.changeFontGothamBook(interestBeginDate, getContext(), Typeface.NORMAL);

		interestEndDate = (TextView) findViewById(R.id.tv_open_time_interest_end_date);
		Util.changeFontGothamBook(interestEndDate, getContext(), Typeface.NORMAL);

		availableBalance = (TextView) findViewById(R.id.tv_open_time_available_balance);
		Util.changeFontGothamBook(availableBalance, getContext(), Typeface.NORMAL);

		vadeSonu = (TextView) findViewById(R.id.tv_open_time_vade_sonu_);
		Util.changeFontGothamBook(vadeSonu, getContext(), Typeface.NORMAL);

		timeEndType = (TextView) findViewById(R.id.tv_open_time_end_type);

		senderAccountNumber = (TextView) findViewById(R.id.tv_open_time_sender_account);
		Util.changeFontGothamBook(senderAccountNumber, getContext(), Typeface.NORMAL);

		depositAccountNumberLinear = (LinearLayout) findViewById(R.id.ll_open_time_deposit_account);
		// Hidden by default; it is shown only in the isSameCondition branch below, where the
		// target deposit number is filled in.
		depositAccountNumberLinear.setVisibility(View.GONE);
		depositAccountNumber = (TextView) findViewById(R.id.tv_open_time_deposit_account);
		Util.changeFontGothamBook(depositAccountNumber, getContext(), Typeface.NORMAL);

		// isTerm holds the agreement row, and it becomes visible for an A02 currency or for
		// interest type D.
		isTerm = (LinearLayout) findViewById(R.id.ll_checkk_term);
		agreement = (CheckBox) findViewById(R.id.cb_send_receipt_checkk);
		// CheckBox is a TextView, so this is the same view as agreement. A tap toggles the box and
		// also opens the agreement screen with whatever texts AgreementRequestTask has loaded so
		// far.
		TextView acceptAgreement = (TextView) findViewById(R.id.cb_send_receipt_checkk);
		acceptAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OpenTimeDepositAccountSummaryActivity.this, OpenTimeDepositAccountAgreement.class);
				intent.putExtra("ConfirmationText", confirmationText);
				intent.putExtra("ConfirmationHeader", confirmationHeader);
				startActivity(intent);
			}
		});

		isPhoneCb = (CheckBox) findViewById(R.id.cb_send_receipt_check);

		// Keeps isPhone in step with the box; the value is read only when an opening task is
		// built.
		isPhoneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isPhoneCb.isChecked()) {
					isPhone = true;
				} else {
					isPhone = false;
				}
			}
		});

		if (this.isSameCondition) {
			depositAccountNumberLinear.setVisibility(View.VISIBLE);
			transferredAccountString = extras.getString("SelectedBeneficiaryTab3");

			try {
				// If parsing fails, the stack trace is printed and transferredAccount stays null,
				// which is then what the opening request receives.
				transferredAccount = new JSONObject(transferredAccountString);
				depositAccountNumber.setText(transferredAccount.getString("Number"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		applyButton = (Button) findViewById(R.id.bt_open_time_apply);
		Util.changeFontGothamBook(applyButton, getContext(), Typeface.NORMAL);
		applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Interest type D requires the agreement box before anything else runs. For
				// example, a non-A02 account with type D and a checked box passes this check and
				// reaches showConfirmButton through the else branch below.
				if (interestType.equals("D")) {
					if (!agreement.isChecked()) {
						CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Sözleşme onaylanmadan hesap tanımlama işlemi gerçekleştirilemez.", getAssets());
						return;
					}
				}

				// For A02 the agreement must be accepted whatever the interest type. Other
				// currencies go straight to the confirmation dialog once the D check above has
				// passed.
				if (amountCurrency.equals("A02")) {
					if (!agreement.isChecked()) {
						CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Sözleşme onaylanmadan hesap tanımlama işlemi gerçekleştirilemez.", getAssets());
					} else {
						showConfirmButton();

					}

				} else

				{
					showConfirmButton();

				}

			}
		});

		try {

			this.accountType = extras.getString("AccountType");
			this.accountTypeText.setText(this.accountType);

			this.senderAccountString = extras.getString("SelectedBeneficiary");
			this.senderAccount = new JSONObject(senderAccountString);
			branchNameTextView.setText(this.senderAccount.getJSONObject("Branch").getString("Name"));

			this.interestRateText = extras.getString("Interest");
			interestRate.setText("% " + interestRateText);

			this.interestPeriodDescription = extras.getString("InterestPeriodDescription");
			interestPeriod.setText(this.interestPeriodDescription);

			this.startDate = extras.getString("StartDate");

			this.amountCurrency = extras.getString("AmountCurrency");
			this.amountText = extras.getString("Amount");

			// The A02 case changes the agreement label, reuses isPhoneCb as a note that maturity
			// may fall on a holiday, and shows the agreement row. Other currencies only get a
			// different agreement label.
			if (amountCurrency.equals("A02")) {
				acceptAgreement.setText(Html.fromHtml("<b>Vadeli Altın Mevduat Hesabı Sözleşmesi</b>'ni okudum ve onaylıyorum."));
				isPhoneCb.setText("Vade sonu tatil gününe denk gelebilir.");
				isTerm.setVisibility(View.VISIBLE);
			} else {
				acceptAgreement.setText(Html.fromHtml("<b>Dönem Ödemeli Hesap Sözleşmesi</b>'ni okudum ve onaylıyorum."));
			}

			this.interestAmount = extras.getString("InterestAmount");

			// Amount arrives as a decimal string and is parsed with Double.valueOf, while
			// AmountEndDate arrives as a double. Both are formatted by Util.formatMoney and
			// followed by the currency code.
			availableBalance.setText(Util.formatMoney(Double.valueOf(this.amountText).doubleValue()) + " " + this.amountCurrency);
			vadeSonu.setText(Util.formatMoney(extras.getDouble("AmountEndDate")) + " " + this.amountCurrency);

			interestEndDate.setText(Util.returnDateStringFormatZB(extras.getString("EndDate")));

			this.prolongationDescription = extras.getString("ProlongationDescription");
			// This local variable shadows the vadeSonu field. It is a grey HTML label placed in
			// front of the prolongation description and rendered through Html.fromHtml.
			String vadeSonu = "<font color='#999999'>Vade Sonunda:        </font>";

			timeEndType.setText(Html.fromHtml(vadeSonu + this.prolongationDescription));

			senderAccountNumber.setText(senderAccount.getString("Number"));

			this.interestType = extras.getString("InterestType");
			if (this.interestType.equals("D")) {
				isTerm.setVisibility(View.VISIBLE);
			}

			this.interestPeriodText = extras.getInt("InterestPeriod");

			this.periodPaymentType = extras.getInt("PeriodPaymentType");

			this.tab3Type = extras.getInt("Tab3Type");
			this.selectedType = extras.getString("SelectedType");

		} catch (JSONException e) {
			e.printStackTrace();

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Both requests start only after the fields above are set, because their background work
		// reads senderAccount and amountCurrency.
		executeTask(new workingDayRequestTask());
		executeTask(new AgreementRequestTask());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with request code 1 and RESULT_OK copies its isChecked extra into the agreement
		// box. The extra defaults to false when it is absent.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				boolean res = data.getBooleanExtra("isChecked", false);
				agreement.setChecked(res);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		// The next action in the title bar asks whether to abandon the process instead of moving
		// forward.
		showAreYouSureDialog();
	}

	/**
	 * Builds a confirmation dialog on the shared comp_logout_dialog layout: the left button only
	 * dismisses it, and the right button starts the opening request.
	 */
	public void showConfirmButton() {

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout next = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		TextView left = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView right = (TextView) dialog.findViewById(R.id.tv_right_text);
		left.setText(getString(R.string.abort));
		right.setText("Devam");
		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(next, getContext(), Typeface.NORMAL);
		title.setText("Hesap Cüzdanı Teslimi");
		txt.setText(R.string.new_timed_account_operation_success_question);

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The same A02 test used in onCreate picks the gold request. Both requests are
				// sent with MethodType.EXECUTE.
				if (amountCurrency.equals("A02")) {
					executeTask(new openGoldTermDepositAccountRequestTask(MethodType.EXECUTE));

				} else {
					executeTask(new openTimeDepositAccountRequestTask(MethodType.EXECUTE));

				}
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
	 * Confirmation dialog for leaving the process, using the same layout as showConfirmButton.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);
		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout next = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		TextView left = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView right = (TextView) dialog.findViewById(R.id.tv_right_text);
		left.setText(getString(R.string.abort));
		right.setText(getString(R.string.exit_process));
		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(next, getContext(), Typeface.NORMAL);
		title.setText(R.string.exitprocess_warning);

		txt.setText(R.string.msg_exit_op_warning);

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(OpenTimeDepositAccountSummaryActivity.this.getContext(), MainMenuActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainMenuActivity is brought forward
				// and the activities above it, this one included, are finished.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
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
	 * Fetches the next working dates, which become the account opening date and the interest start
	 * date. It also sets branchJson, which the gold opening task reads without setting it.
	 */
	private class workingDayRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String operation = null;
			try {
				branchJson = senderAccount.getJSONObject("Branch");
				operation = MyAccountsModel.workingDate(getContext());

			} catch (Exception e) {
				// On failure the exception becomes an error JSON string that is returned.
				// onPostExecute then passes it through handleError again on the UI thread.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				operation = Util.generateJSONError(e).toString();

			}
			return operation;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject response;
			try {
				if (result != null) {
					// The reply is used only when handleError returns true for it.
					if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
						response = new JSONObject(result);

						try {

							// FollowingWorkingDate fills the account opening date and
							// AfterFollowingWorkingDate fills the interest start date, both
							// formatted by Util.returnDateStringFormatZB.
							accountStartDate.setText(Util.returnDateStringFormatZB(response.getString("FollowingWorkingDate")));

							interestBeginDate.setText(Util.returnDateStringFormatZB(response.getString("AfterFollowingWorkingDate")));
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// hideLoading runs on every path, including a null result and a JSON error.
			hideLoading();
		}
	}

	/**
	 * Loads the contract text and header that the agreement screen shows when the agreement box is
	 * tapped.
	 */
	private class AgreementRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String operation = null;
			try {
				// The same A02 test picks the gold key set, and every other currency uses the
				// regular set.
				if (amountCurrency.equals("A02")) {
					operation = (MyAccountsModel.openTimeDepositAccountTermPaymentAgreement(getContext(), goldKey));

				} else {
					operation = (MyAccountsModel.openTimeDepositAccountTermPaymentAgreement(getContext(), termPaymentKey));

				}

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				operation = Util.generateJSONError(e).toString();

			}
			return operation;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject response;
			try {
				if (result != null) {
					if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
						response = new JSONObject(result);

						if (amountCurrency.equals("A02")) {
							// Only entries 0 and 1 of List are checked, so the reply must hold at
							// least two items or getJSONObject(1) throws into the catch below. For
							// example, with List [{Value: AGREEMENTRENT}, {Value:
							// AGREEMENTCONTENT, Text: t}], confirmationText becomes t.
							if (response.getJSONArray("List").getJSONObject(0).getString("Value").equals("OPENGOLDTERMDEPOSITACCOUNT.AGREEMENTCONTENT")) {

								confirmationText = response.getJSONArray("List").getJSONObject(0).getString("Text");
							}
							if (response.getJSONArray("List").getJSONObject(1).getString("Value").equals("OPENGOLDTERMDEPOSITACCOUNT.AGREEMENTCONTENT")) {

								confirmationText = response.getJSONArray("List").getJSONObject(1).getString("Text");
							}
							// The gold header is fixed text and is not taken from the reply.
							confirmationHeader = "VADELİ ALTIN MEVDUAT HESABI SÖZLEŞMESİ";

						} else {

							// Each of the header and the contract may sit at index 0 or index 1.
							// When both indexes match the same key, the value at index 1 wins,
							// because it is assigned last.
							if (response.getJSONArray("List").getJSONObject(0).getString("Value").equals("OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENTHEADER")) {

								confirmationHeader = response.getJSONArray("List").getJSONObject(0).getString("Text");
							}

							if (response.getJSONArray("List").getJSONObject(1).getString("Value").equals("OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENTHEADER")) {

								confirmationHeader = response.getJSONArray("List").getJSONObject(1).getString("Text");
							}

							if (response.getJSONArray("List").getJSONObject(0).getString("Value").equals("OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENT")) {

								confirmationText = response.getJSONArray("List").getJSONObject(0).getString("Text");
							}
							if (response.getJSONArray("List").getJSONObject(1).getString("Value").equals("OPENPERIODICTIMEACCOUNT.CONTRACTAGGREEMENT")) {

								confirmationText = response.getJSONArray("List").getJSONObject(1).getString("Text");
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
	 * Sends the regular (non-A02) account-opening request with all values collected in onCreate,
	 * then opens the success screen.
	 */
	private class openTimeDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

		/**
		 * Passed through to MyAccountsModel. The confirmation dialog is the only shown caller, and
		 * it always passes EXECUTE.
		 */
		private MethodType serviceMethod;

		public openTimeDepositAccountRequestTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String operation = null;
			try {
				// Re-reads the branch from senderAccount, so this request does not depend on
				// workingDayRequestTask having finished.
				branchJson = senderAccount.getJSONObject("Branch");

				operation = MyAccountsModel.openTimeDepositAccount(OpenTimeDepositAccountSummaryActivity.this, senderAccount, transferredAccount, branchJson, amountCurrency, amountCurrency,
						amountText, interestType, interestPeriodText, periodPaymentType, true,

						isPhone, tab3Type, startDate, selectedType, interestPeriodDescription, prolongationDescription, serviceMethod);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				operation = Util.generateJSONError(e).toString();

			}
			return operation;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null) {
					if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
						Intent intentSuccess = new Intent(getApplicationContext(), OpenTimeDepositAccountActivityOperationSuccesfull.class);
						// If ReceiptInfo or AccountNumber is missing, the exception is caught and
						// isOrder is set to true instead. Extras added before the failure remain,
						// so a reply that has ReceiptInfo but no AccountNumber carries both
						// receiptInfo and isOrder.
						try {
							intentSuccess.putExtra("receiptInfo", new JSONObject(result).getJSONObject("ReceiptInfo").toString());
							intentSuccess.putExtra("DepositNumber", new JSONObject(result).getString("AccountNumber"));
							intentSuccess.putExtra("fromCumulative", false);
						} catch (Exception e) {
							intentSuccess.putExtra("isOrder", true);
						}
						startActivity(intentSuccess);
						hideLoading();

					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// hideLoading is also called here, so it runs even when handleError rejects the reply
			// or the JSON fails to parse.
			hideLoading();
		}
	}

	/**
	 * Sends the gold (A02) account-opening request. It uses branchJson as last set by
	 * workingDayRequestTask, since this task does not assign it.
	 */
	private class openGoldTermDepositAccountRequestTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public openGoldTermDepositAccountRequestTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String operation = null;
			try {

				// The argument order here differs from openTimeDepositAccount, so compare any
				// change against the MyAccountsModel method signature.
				operation = MyAccountsModel.openGoldTermDepositAccountRequestTask(getContext(), branchJson, transferredAccount, senderAccount, interestType,
						true, interestPeriodText, periodPaymentType, isPhone, tab3Type, selectedType, startDate, interestPeriodDescription, amountCurrency, amountText, prolongationDescription,
						serviceMethod);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				operation = Util.generateJSONError(e).toString();

			}
			return operation;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null) {
					if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {

						Intent intentSuccess = new Intent(getApplicationContext(), OpenTimeDepositAccountActivityOperationSuccesfull.class);
						// Success extras are built the same way as in the regular task: a missing
						// ReceiptInfo or AccountNumber falls back to isOrder being true.
						try {
							intentSuccess.putExtra("receiptInfo", new JSONObject(result).getJSONObject("ReceiptInfo").toString());
							intentSuccess.putExtra("DepositNumber", new JSONObject(result).getString("AccountNumber"));
							intentSuccess.putExtra("fromCumulative", false);
						} catch (Exception e) {
							intentSuccess.putExtra("isOrder", true);
						}
						startActivity(intentSuccess);
						hideLoading();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
}
