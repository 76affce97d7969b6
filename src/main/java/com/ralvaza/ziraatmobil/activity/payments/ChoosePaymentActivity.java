/*
 * Shows the payments menu: onCreate binds ten tappable rows, and each row either opens another
 * screen directly or first runs a background request. Four rows open BillPaymentActivity with a
 * PaymentType under the "paymentType" extra, and four more open their own screens with no extras.
 * The credit-card and prepaid-refill rows instead start an AsyncTask. It shows a loader, calls the
 * model layer off the UI thread, and passes the result to ErrorModel.handleError. It opens the
 * next screen only when that call returns true.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePaymentActivity extends BaseActivity {

	private RelativeLayout paymentToCreditCardButton;
	private RelativeLayout paymentRefillPrepaidButton;
	private RelativeLayout billPaymentButton;
	private RelativeLayout chanceGamePaymentButton;
	private RelativeLayout ogsPaymentButton;
	private RelativeLayout sgkPaymentButton;
	private RelativeLayout taxPaymentButton;
	private RelativeLayout hgsPaymentButton;
	private RelativeLayout premiumPaymentButton;
	private RelativeLayout educationPaymentButton;


	/**
	 * Set only by the credit-card click handler. MoneyTransferRequestTask.doInBackground reads
	 * both, so they must be assigned before execute() or the request gets null.
	 */
	private TransferType transactionType;
	private TransactionName transactionName;

	/**
	 * Hold the most recently started task; a new instance is built on every click because an
	 * AsyncTask can be executed only once.
	 */
	private MoneyTransferRequestTask moneyTransferRequestTask;
	private RefillCreditExecuteTask refillCreditExecuteTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_payment);
		setNewTitleView(getString(R.string.payments), null, true);
		screenBlock(false);
		paymentToCreditCardButton = (RelativeLayout) findViewById(R.id.rl_payment_to_credit_card);
		paymentRefillPrepaidButton = (RelativeLayout) findViewById(R.id.rl_payment_refill_prepaid_credit);
		billPaymentButton = (RelativeLayout) findViewById(R.id.rl_bill_payment);
		sgkPaymentButton = (RelativeLayout) findViewById(R.id.rl_sgk_payment);
		educationPaymentButton = (RelativeLayout) findViewById(R.id.rl_education_payment);
		hgsPaymentButton = (RelativeLayout) findViewById(R.id.rl_hgs_payment);
		chanceGamePaymentButton = (RelativeLayout) findViewById(R.id.rl_chance_game_payment);
		ogsPaymentButton = (RelativeLayout) findViewById(R.id.rl_ogs_payment);
		taxPaymentButton = (RelativeLayout) findViewById(R.id.rl_tax_payment);
		premiumPaymentButton = (RelativeLayout) findViewById(R.id.rl_premium_payment);
		paymentToCreditCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assigned before the task is created, so the background call sends EftToCard and
				// EFT_TO_CREDIT_CARD.
				transactionType = TransferType.EftToCard;
				transactionName = TransactionName.EFT_TO_CREDIT_CARD;
				moneyTransferRequestTask = new MoneyTransferRequestTask();
				moneyTransferRequestTask.execute();
			}
		});
		paymentRefillPrepaidButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No fields are set first; this request passes only empty JSON objects, an empty
				// string and true.
				refillCreditExecuteTask = new RefillCreditExecuteTask();
				refillCreditExecuteTask.execute();
			}
		});
		billPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BILL, SGK, HGS and CHANCE all open BillPaymentActivity; only the PaymentType
				// under the "paymentType" key differs between them.
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.BILL);
				startActivity(tabIntent);
			}
		});
		sgkPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.SGK);
				startActivity(tabIntent);
			}
		});
		educationPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The education, OGS, tax and premium rows open dedicated screens and pass no
				// extras.
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, ChooseEducationActivity.class);
				startActivity(tabIntent);
			}
		});
		hgsPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.HGS);
				startActivity(tabIntent);
			}
		});
		chanceGamePaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.CHANCE);
				startActivity(tabIntent);
			}
		});
		ogsPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, OgsPaymentActivity.class);
				startActivity(tabIntent);
			}
		});
		taxPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, ChooseTaxPaymentActivity.class);
				startActivity(tabIntent);
			}
		});
		premiumPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePaymentActivity.this, ChoosePremiumPaymentActivity.class);
				startActivity(tabIntent);
			}
		});
	}

	/**
	 * Runs the prepaid-refill request and opens PaymentRefillPrepaidCredit only when
	 * ErrorModel.handleError returns true for the response.
	 */
	private class RefillCreditExecuteTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The response is flattened to a String here and parsed back into a JSONObject in
				// onPostExecute.
				return PaymentModel.doRefillPrepaid(ChoosePaymentActivity.this, new JSONObject(), new JSONObject(), "", true).
						getResponseJsonObject().toString();
			} catch (Exception e) {
				// On failure the error is reported with the last flag true. The same error JSON is
				// then returned, so onPostExecute passes it to handleError again with false.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				// Guards the JSONObject constructor against a null result.
				if(responseStr != null) {
					if(ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
						Intent tabIntent = new Intent(ChoosePaymentActivity.this, PaymentRefillPrepaidCredit.class);
						startActivity(tabIntent);
					}
				}
			} catch (JSONException e) {
				// A response string that fails to parse is reported here, and no screen is opened.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Placed after the try/catch, so the loader from onPreExecute is hidden on success,
			// rejection or parse failure alike.
			hideLoading();
		}
	}

	/**
	 * Sends a money-transfer request built from transactionType and transactionName, with 0.0, 0
	 * and empty strings and JSON objects for the rest. It opens PaymentToCreditCard if the first
	 * returned object passes handleError.
	 */
	private class MoneyTransferRequestTask extends AsyncTask<Void, Void, JSONObject[]> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected JSONObject[] doInBackground(Void... params) {
			try {
				// Reads the fields set by the click handler; element 0 of the returned array is
				// what onPostExecute checks.
				return MoneyTransferModel.doMoneyTransfer(ChoosePaymentActivity.this,
						new JSONObject(), new JSONObject(), "", "", 0.0, transactionType, transactionName, "", 0, true);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// Keeps the two-element shape on failure, with the error in slot 0 and null in
				// slot 1, so onPostExecute indexes it the same way.
				return new JSONObject[]{Util.generateJSONError(e), null};
			}
		}

		@Override
		protected void onPostExecute(JSONObject[] responseArray) {
			try {
				if(responseArray != null) {
					// Only element 0 is inspected; handleError returning true is the sole path to
					// PaymentToCreditCard.
					if(ErrorModel.handleError(false, responseArray[0], getContext(), false)) {
						Intent tabIntent = new Intent(ChoosePaymentActivity.this, PaymentToCreditCard.class);
						tabIntent.putExtra("isFromEft", false);
						startActivity(tabIntent);
					}
				}
			} catch (Exception e) {
				// Catches any Exception, wider than the refill task's JSONException, so a runtime
				// failure while reading the array is also reported instead of escaping.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Runs after both outcomes, pairing with showLoading in onPreExecute.
			hideLoading();
		}
	}




}
