/*
 * Shows a confirmation summary for a tax payment on a vehicle before money is moved, using payment
 * details passed as JSON strings in the intent extras. onCreate parses those extras into fields
 * and fills the labels: plate, masked owner name, period and installment number, tax amount, due
 * date, any amount above the tax shown as BSMV, and the paying account or card. The pay button
 * starts MtvPaymentTask, which runs a CONFIRM pass and, when that succeeds, an EXECUTE pass with
 * the same fields, then opens the success screen with the receipt. Pressing next asks whether to
 * leave the operation and return to the main menu.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.MtvPaymentRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentMTVListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMTVSummaryActivity extends BaseActivity {

	private Button btnPay;
	/**
	 * Paying source: the summary uses the account when selectedAccount is non-null and otherwise
	 * reads the card, so at least one must parse.
	 */
	private JSONObject selectedAccount, selectedCard;
	private BigDecimal totalAmount;
	private String plateNumber;
	private GetPaymentMTVListResponseDTO.DebtList selectedInstallment;
	private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;
	private GetTaxCreditCardInfoResponseDTO.InstallmentList_ selectedPaymentTypeForCard;
	private GetPaymentMTVListResponseDTO paymentMTVResponse;
	private boolean isOfflinePayment;
	private MtvPaymentRequestDTO.Vehicle vehicle;
	/**
	 * The empty default survives only when parsing the extraDebts extra throws; otherwise it is
	 * replaced by whatever Gson returns.
	 */
	private List<GetPaymentMTVListResponseDTO.DebtList> extraDebts = new ArrayList<GetPaymentMTVListResponseDTO.DebtList>();
	private String userAddress;
	private String trafficBeginDate;
	/**
	 * Used only as a helper to read currency, type, branch, number and balances out of the
	 * selectedAccount JSON.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.act_payment_mtv_summary);
		this.screenBlock(false);
		setNewTitleView(getString(R.string.mtv_payment_approve),
				getString(R.string.cancel),false);
		Intent myIntent = getIntent();
		Bundle extras = myIntent.getExtras();
		// Each optional extra is parsed in its own try, so a missing or malformed one leaves its
		// field at null or its default without stopping the others.
		try {
			vehicle = new Gson().fromJson(extras.getString("vehicle"),
					MtvPaymentRequestDTO.Vehicle.class);
		} catch (Exception e) {
		}
		try {
			selectedAccount = new JSONObject(
					extras.getString("selectedAccount"));
		} catch (Exception e) {
		}
		try {
			selectedCard = new JSONObject(extras.getString("selectedCard"));
		} catch (Exception e) {
		}

		try {
			Type extraDebtsType = new TypeToken<ArrayList<GetPaymentMTVListResponseDTO.DebtList>>() {
			}.getType();
			extraDebts = new Gson().fromJson(extras.getString("extraDebts"),
					extraDebtsType);
		} catch (Exception e) {
		}

		// getDouble yields 0.0 when the extra is absent, and BigDecimal.valueOf goes through
		// Double.toString, so 150.5 becomes exactly 150.5 rather than its binary expansion.
		totalAmount = BigDecimal.valueOf(extras.getDouble("totalAmount"));
		isOfflinePayment = extras.getBoolean("isOfflinePayment");
		userAddress = extras.getString("userAddress");

		trafficBeginDate = extras.getString("trafficBeginDate");
		// Unlike the guarded extras above, this one must be present and valid, because
		// selectedInstallment is dereferenced just below.
		selectedInstallment = new Gson().fromJson(
				extras.getString("selectedInstallment"),
				GetPaymentMTVListResponseDTO.DebtList.class);

		selectedPeriod = new Gson().fromJson(
				extras.getString("selectedPeriod"),
				GetTaxPeriodsResponseDTO.TaxPeriodList.class);

		selectedPaymentTypeForCard = new Gson().fromJson(
				extras.getString("selectedPaymentType"),
				GetTaxCreditCardInfoResponseDTO.InstallmentList_.class);

		plateNumber = extras.getString("plateNumber");
		paymentMTVResponse = new Gson().fromJson(
				extras.getString("paymentMTVResponse"),
				GetPaymentMTVListResponseDTO.class);
		TextView tvLicenseNo = (TextView) findViewById(R.id.tv_license_no);
		TextView tv_bank_no = (TextView) findViewById(R.id.tv_bank_no);
		TextView tvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
		TextView tvBsmvAmount = (TextView) findViewById(R.id.tv_bsmv_amount);
		TextView tvMtvAmount = (TextView) findViewById(R.id.tv_mtv_amount);
		TextView tvDueDate = (TextView) findViewById(R.id.tv_due_date);

		TextView tvBsmvAmountText = (TextView) findViewById(R.id.tv_bsmv_text);
		TextView tvMtvAmountText = (TextView) findViewById(R.id.tv_mtv_amount_text);

		tvLicenseNo.setText(plateNumber);
		String ownerName;
		// When name and surname are equal only one copy is masked and shown, so the same word is
		// not printed twice.
		if (selectedInstallment.getName().equals(
				selectedInstallment.getSurName()))
			ownerName = Util.replaceWithStar(selectedInstallment.getName());
		else
			ownerName = Util.replaceWithStar(selectedInstallment.getName()
					+ " " + selectedInstallment.getSurName());
		tvOwnerName.setText(ownerName);
		// For a payment count of 3 this reads as the period expression followed by "(3. Taksit)".
		tv_bank_no.setText(selectedPeriod.getExpression() + " ("
				+ selectedInstallment.getPaymentCount() + ". Taksit)");

		tvMtvAmount.setText(Util.formatMoney(selectedInstallment
				.getTaxDueAmount().getValue())
				+ " "
				+ selectedInstallment.getTaxDueAmount().getCurrency().getCode());

		// Offline payments hide only the due-date caption and leave tvDueDate unset, so no date
		// appears.
		if (isOfflinePayment) {
			((TextView) findViewById(R.id.tv_due_date_text))
					.setVisibility(View.GONE);

		} else {
			tvDueDate.setText(selectedInstallment.getTaxDueDate());
		}

		// The part of the total above the tax due is shown as BSMV
		BigDecimal bsmvAmount = totalAmount.subtract(BigDecimal
				.valueOf(selectedInstallment.getTaxDueAmount().getValue()));
		// intValue truncates the difference, so with a total of 105.00 and tax due 100.00 it is 5
		// and the BSMV row shows 5.00. A difference of 0.50 truncates to 0 and takes the else
		// branch, which hides both the tax and the BSMV rows.
		if (bsmvAmount.intValue() > 0) {
			tvBsmvAmount.setText(Util.formatMoney(bsmvAmount.doubleValue())
					+ " "
					+ selectedInstallment.getTaxDueAmount().getCurrency()
							.getCode());
		} else {
			tvMtvAmount.setVisibility(View.GONE);
			tvMtvAmountText.setVisibility(View.GONE);
			tvBsmvAmount.setVisibility(View.GONE);
			tvBsmvAmountText.setVisibility(View.GONE);
		}

		final TextView tvSenderAccountName = (TextView) findViewById(R.id.tv_sender_account_name);
		final TextView tvSenderAccountNumber = (TextView) findViewById(R.id.tv_sender_account_number);
		final TextView tvSenderBalance = (TextView) findViewById(R.id.tv_sender_balance);
		final TextView tvUsableSenderBalance = (TextView) findViewById(R.id.tv_usable_sender_balance);

		final TextView tvExpenseAmount = (TextView) findViewById(R.id.tv_expense_amount);

		// The total is always labelled TRY, regardless of the currency code shown for the tax
		// amount.
		tvExpenseAmount.setText(Util.formatMoney(totalAmount.doubleValue())
				+ " TRY");

		// A JSONException from the account or card fields is only logged, so the rest of the
		// screen and the pay button are still set up.
		try {
			if (selectedAccount != null) {
				final String sourceCy = accountListResponse
						.getAccountCurrency(selectedAccount);
				final String accountTypeStr = MyAccountsModel
						.returnAccountType(
								accountListResponse
										.getAccountType(selectedAccount),
								sourceCy);

				tvSenderAccountName.setText(accountTypeStr + " - "
						+ accountListResponse.getBranchName(selectedAccount));
				// Widens the dashes of the account number so that segments read as "a - b".
				tvSenderAccountNumber.setText(accountListResponse
						.getAccountNumber(selectedAccount).replace("-", " - "));
				tvSenderBalance.setText(Util.formatMoney(accountListResponse
						.getAccountBalance(selectedAccount).doubleValue())
						+ " " + sourceCy);

				tvUsableSenderBalance
						.setText(Util.formatMoney(accountListResponse
								.getAccountAvailableBalance(selectedAccount)
								.doubleValue())
								+ " " + sourceCy);

			} else {
				// Card branch: takes the card type from the nested Info object, relabels the
				// sender caption, and hides both balance rows because no account balances apply.
				tvSenderAccountName
						.setText(selectedCard.getJSONObject("Info").getString(
								"CardTypeName"));
				tvSenderAccountNumber.setText(selectedCard
						.getString("CardNumber"));

				TextView tvSenderTxt = (TextView) findViewById(R.id.tv_sender_txt);
				tvSenderTxt.setText(R.string.credit_card_info_short);
				RelativeLayout rl_balance = (RelativeLayout) findViewById(R.id.rl_sender_balance);
				RelativeLayout rl_usable = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
				rl_balance.setVisibility(View.GONE);
				rl_usable.setVisibility(View.GONE);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		btnPay = (Button) findViewById(R.id.btn_pay);

		btnPay.setText(Util.formatMoney(totalAmount.doubleValue()) + " TRY \u00d6de");

		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click starts a fresh CONFIRM pass. EXECUTE is only started from
				// onPostExecute after the confirmation succeeds.
				executeTask(new MtvPaymentTask(MethodType.CONFIRM));

			}
		});

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// Runs the base handling first, then asks the user to confirm leaving the operation.
		showAreYouSureDialog();
	}

	/**
	 * Builds the exit dialog from the shared logout layout. The left button only dismisses it; the
	 * right one leaves for the main menu.
	 */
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
				Intent tabIntent = new Intent(PaymentMTVSummaryActivity.this
						.getContext(), MainMenuActivity.class);
				// With CLEAR_TOP, if MainMenuActivity is already in the task, the activities above
				// it, this summary included, are finished instead of a second menu being stacked.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PaymentMTVSummaryActivity.this.startActivity(tabIntent);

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

	// Runs CONFIRM first, then EXECUTE once the confirmation succeeds
	private class MtvPaymentTask extends AsyncTask<Void, Void, String> {

		/**
		 * Which pass this instance runs; onPostExecute uses it to decide whether to chain EXECUTE
		 * or open the success screen.
		 */
		private MethodType serviceMethod;

		public MtvPaymentTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			PaymentMTVSummaryActivity.this.showLoading();

		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception is turned into an error response, so onPostExecute shows the error
			// and hides the loading indicator.
			String strResponse = null;
			try {
				// Both passes send the same field values; only serviceMethod differs between them.
				strResponse = PaymentModel.doOnlineMTVPayment(getContext(),
						selectedAccount, selectedCard, totalAmount,
						selectedInstallment, selectedPeriod,
						selectedPaymentTypeForCard, plateNumber,
						paymentMTVResponse, serviceMethod, isOfflinePayment,
						vehicle, userAddress, trafficBeginDate, extraDebts);
			} catch (Exception e) {
				e.printStackTrace();
				strResponse = Util.generateJSONError(
						new JSONException(e.toString())).toString();
			}
			return strResponse;
		}

		@Override
		protected void onPostExecute(String strResponse) {

			try {
				// A null response skips all handling, and only the loading indicator is hidden.
				if (strResponse != null)
					if (ErrorModel.handleError(false, new JSONObject(
							strResponse), getContext(), false)) {
						// Continues only when handleError returns true for the response.
						if ((serviceMethod == MethodType.CONFIRM)) {
							// Chains the second pass as a new task, because an AsyncTask instance
							// can run only once.
							executeTask(new MtvPaymentTask(MethodType.EXECUTE));
						} else if (serviceMethod == MethodType.EXECUTE) {
							Intent nextScreen = new Intent(
									PaymentMTVSummaryActivity.this,
									OperationSucceedActivity.class);
							// A response without ReceiptInfo is tolerated: the success screen
							// still opens, just without receipt extras.
							try {
								nextScreen
										.putExtra(
												"receiptInfo",
												new JSONObject(strResponse)
														.getJSONObject(
																"ReceiptInfo")
														.toString());
								nextScreen.putExtra("isTaxReceipt", true);
							} catch (Exception e) {
							}
							PaymentMTVSummaryActivity.this
									.startActivity(nextScreen);
						}
					}
			} catch (JSONException e) {
				// A response string that is not valid JSON is wrapped as an error object and shown
				// through the same handler.
				JSONObject errorObj = Util.generateJSONError(e);
				ErrorModel.handleError(false, errorObj, getContext(), false);
			}
			// Runs on every path, whether the response was null, was an error, or led to the next
			// pass or the success screen.
			PaymentMTVSummaryActivity.this.hideLoading();

		}
	}

}
