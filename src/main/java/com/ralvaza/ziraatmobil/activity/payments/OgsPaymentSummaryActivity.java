/*
 * Shows the summary of an OGS payment (plate, label number, owner, amount and the BSMV on overdue
 * interest) together with the account or credit card that pays, and sends the payment when the pay
 * button is pressed. onCreate reads everything from the intent extras. paymentType 1 means an
 * account pays and any other value means a card pays, and only the matching JSON field is filled.
 * OGSPaymentTask passes the tag, account, card, amount and type to PaymentModel.OGSPayment off the
 * UI thread, then opens OperationSucceedActivity with the receipt once the response passes the
 * error check. The title bar's cancel action asks for confirmation before leaving for the main
 * menu.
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
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OgsPaymentSummaryActivity extends BaseActivity {

	private Button btnPay;
	/**
	 * Amount to pay, from the "amount" extra; it is shown in three places and sent unchanged to
	 * the payment call.
	 */
	private Double amountTL;
	private int paymentType;
	/**
	 * Only one of selectedAccount and selectedCard is set, depending on paymentType; the other
	 * stays null and is passed to PaymentModel.OGSPayment as null.
	 */
	private JSONObject ogsAccount, selectedAccount, selectedCard;
	private String accountListTransactionToken;
	/**
	 * A fresh, empty DTO used here only for its getters, which read fields out of the
	 * selectedAccount JSON.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_payment_summary);
		screenBlock(false);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		paymentType = extras.getInt("paymentType");
		// A parse failure is only logged, and the screen carries on with the affected object left
		// null.
		try {
			ogsAccount = new JSONObject(intent.getExtras().getString("selectedTag"));
			if (paymentType == 1)
				selectedAccount = new JSONObject(intent.getExtras().getString("selectedAccount"));
			else
				selectedCard = new JSONObject(intent.getExtras().getString("selectedCard"));
		} catch (JSONException e) {
			Log.e("Exchange summary JSON parse exception", e.getMessage());
			e.printStackTrace();
		}
		// Bundle.getDouble gives 0.0 when the "amount" extra is absent.
		amountTL = extras.getDouble("amount");
		accountListTransactionToken = extras.getString("accountListTransactionToken");

		setNewTitleView(getString(R.string.OGS), getString(R.string.cancel), false);

		TextView licenseNo = (TextView)findViewById(R.id.tv_license_no);
		TextView bankNo = (TextView)findViewById(R.id.tv_bank_no);
		TextView ownerName = (TextView)findViewById(R.id.tv_owner_name);
		TextView bsmv = (TextView)findViewById(R.id.tv_bsmv_amount);
		TextView amount = (TextView)findViewById(R.id.tv_amount);

		// A missing key ends this block at that point, so the fields set after it keep their
		// layout text.
		try {
			licenseNo.setText(ogsAccount.getString("OGSPlate"));
			ownerName.setText(ogsAccount.getString("OwnerFullName"));
			bankNo.setText(ogsAccount.getString("OGSLabelNumber"));
			amount.setText(Util.formatMoney(amountTL) + " TRY");
			// BSMV is a percentage of the overdue interest: interest 10.00 with BSMVRate 5 gives
			// 10 * 5 / 100 = 0.50, shown as "0,50" followed by the currency string.
			Double interest = ogsAccount.getJSONObject("OverdueInterest").getDouble("Value");
			Double bsmv_amount = interest * ogsAccount.getDouble("BSMVRate") / 100;
			DecimalFormat df = new DecimalFormat("0.00");
			// The dot is swapped for a comma because DecimalFormat uses the default locale's
			// separator, which may be a dot.
			bsmv.setText(df.format(bsmv_amount).replace(".", ",") + " " + this.getString(R.string.currency));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextView sourceAccName = (TextView)findViewById(R.id.tv_source_account_name);
		TextView sourceAccNo = (TextView)findViewById(R.id.tv_source_account_number);
		TextView sourceBalance = (TextView)findViewById(R.id.tv_source_balance);
		TextView sourceUsable = (TextView)findViewById(R.id.tv_usable_source_balance);
		TextView payAmount = (TextView)findViewById(R.id.tv_expense_amount);

		payAmount.setText(Util.formatMoney(amountTL) + " TRY");
		try {
			// Account payments show balance and usable balance in the account's currency. Card
			// payments show the card type and number, relabel the source caption and hide both
			// balance rows.
			if (paymentType == 1) {
				String sourceType = accountListResponse.getAccountCurrency(selectedAccount);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedAccount), sourceType);
				sourceAccName.setText(accountTypeName + " - " + accountListResponse.getBranchName(selectedAccount));
				// Spaces out the dashes in the account number, so "123-456" becomes "123 - 456".
				sourceAccNo.setText(accountListResponse.getAccountNumber(selectedAccount).replace("-", " - "));
				sourceBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedAccount)) + " " + sourceType);
				sourceUsable.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(selectedAccount)) + " " + sourceType);
			} else {
				sourceAccName.setText(selectedCard.getJSONObject("Info").getString("CardTypeName"));
				sourceAccNo.setText(selectedCard.getString("CardNumber"));
				TextView sourceTxt = (TextView)findViewById(R.id.tv_source_txt);
				sourceTxt.setText(R.string.credit_card_info_short);
				RelativeLayout rl_balance = (RelativeLayout) findViewById(R.id.rl_source_balance);
				RelativeLayout rl_usable = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
				rl_balance.setVisibility(View.GONE);
				rl_usable.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		btnPay = (Button)findViewById(R.id.btn_pay);
		btnPay.setText(Util.formatMoney(amountTL) + " TRY öde");
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press creates a new task instance, because an AsyncTask can only be
				// executed once.
				executeTask(new OGSPaymentTask());
			}
		});
	}

	/**
	 * The title bar was given the cancel text in onCreate. Pressing it runs the base handler first
	 * and then asks for confirmation instead of leaving at once.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();
	}

	/**
	 * Reuses the comp_logout_dialog layout with its texts replaced. Continue dismisses the dialog
	 * and goes to the main menu with clear-top, while cancel only dismisses it and leaves the
	 * summary in place.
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
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);

		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancelButton, getContext(),
				0);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(),
				0);

		titleTextView.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first so its window does not outlive the screen that
				// owns it.
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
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
	 * Sends the payment off the UI thread. The result is the response JSON text, or an error JSON
	 * text if any exception occurred.
	 */
	private class OGSPaymentTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PaymentModel.OGSPayment(OgsPaymentSummaryActivity.this, ogsAccount, selectedAccount, selectedCard, amountTL, paymentType).getResponseJsonObject().toString();
			} catch (Exception err) {
				err.printStackTrace();
				result = Util.generateJSONError(new JSONException(err.getMessage())).toString();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The code treats a true return from handleError as a success response and moves
				// on only then; otherwise handleError is left to report the error.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					Intent nextScreen = new Intent(OgsPaymentSummaryActivity.this, OperationSucceedActivity.class);
					// If "ReceiptInfo" is missing, the exception is swallowed and the success
					// screen still opens, just without the receipt extra.
					try {
						nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
					} catch (Exception ex) {
					}
					startActivity(nextScreen);
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Runs on every path after the try, pairing with showLoading in onPreExecute.
			hideLoading();
		}
	}

}
