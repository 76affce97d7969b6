/*
 * Shows the confirmation screen for paying a MAK debt and sends the payment. Three chained
 * background tasks do the work. GetMAKDebitTask loads the debt, keeps the sender account number
 * and starts AccountListRequestTask. That task loads the demand deposit accounts, matches the
 * sender number, and calls setLayout to fill the screen and build the request JSON. The accept
 * button runs PayMAKDebitTask, which posts that JSON and opens the success screen when the call
 * succeeds.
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

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.PayMAKDebtRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.MAKDebtInformationResponse;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.CreditsAndAdvanceModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMAKDebtActivity extends BaseActivity

{

	//************************************************************************
	//Activitu Elements
	//************************************************************************

	//Buttons
	private Button acceptAndSend;

	//TextViews
	private TextView transferAmountTxt;
	private TextView transferAmountValue;
	private TextView advanceTxt;
	private TextView totalDebitTxt;
	private TextView totalDebit;
	private TextView tvDate;
	private TextView tvDatetxt;

	// Layout
	private RelativeLayout mainLayout;

	//************************************************************************
	//Variables
	private Double transferAmount;
	/**
	 * Set by AccountListRequestTask. It supplies the account fields shown in setLayout and the
	 * transaction token sent with the payment.
	 */
	private AccountListResponseDTO accountListResponse;
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Both this and beneficiaryAccount point to the same matched account object. They stay null
	 * when no account number equals senderAccountNumber.
	 */
	private JSONObject senderAccount;
	private JSONObject beneficiaryAccount;
	/**
	 * Null until GetMAKDebitTask parses a response. setLayout dereferences it, so setLayout must
	 * run after that task.
	 */
	private MAKDebtInformationResponse makResponse = null;
	/**
	 * Sender account number from the MAK response, compared against each listed account number to
	 * pick the account to debit.
	 */
	private String senderAccountNumber;
	private String beneficiaryAccountNumber;

	/**
	 * Payment body built in setLayout from payMakDebt and posted by PayMAKDebitTask.
	 */
	private JSONObject req;

	/**
	 * Filled field by field in setLayout, then serialised into req.
	 */
	private PayMAKDebtRequestDTO payMakDebt = new PayMAKDebtRequestDTO();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_paymakdebit);
		setNewTitleView(getString(R.string.title_paymakdebit_confirm), getString(R.string.cancel), false);
		// The screen stays blocked until setLayout reaches its successful branch. On any earlier
		// failure it is never unblocked here.
		screenBlock(true);

		transferAmountTxt = (TextView) findViewById(R.id.tv_pay_amount_txt);
		Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);

		transferAmountValue = (TextView) findViewById(R.id.tv_pay_amount);
		Util.changeFontGothamLight(transferAmountValue, getApplicationContext(), Typeface.NORMAL);

		advanceTxt = (TextView) findViewById(R.id.tv_advance_debit_txt);
		Util.changeFontGothamLight(advanceTxt, getApplicationContext(), Typeface.NORMAL);

		totalDebitTxt = (TextView) findViewById(R.id.tv_total_debit_txt);
		totalDebit = (TextView) findViewById(R.id.tv_total_debit);
		Util.changeFontGothamBook(totalDebitTxt, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(totalDebit, getApplicationContext(), Typeface.NORMAL);

		tvDate = (TextView) findViewById(R.id.tv_use_date);
		tvDatetxt = (TextView) findViewById(R.id.tv_use_date_txt);
		Util.changeFontGothamLight(tvDate, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(tvDatetxt, getApplicationContext(), Typeface.NORMAL);

		mainLayout = (RelativeLayout) findViewById(R.id.rl_paymakdebit);

		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				executeTask(new PayMAKDebitTask());
			}
		});
		// Starts the load chain: debt information, then the account list, then setLayout.
		executeTask(new GetMAKDebitTask());
	}

	/**
	 * Must run after both makResponse and accountListResponse are set. A JSONException from
	 * building req escapes to the caller, AccountListRequestTask, which catches it.
	 */
	private void setLayout() throws JSONException {
		// If the debt call failed or no account matched, nothing is shown and the screen stays
		// blocked.
		if (makResponse.isSuccess() && beneficiaryAccount != null) {
			mainLayout.setVisibility(View.VISIBLE);

			tvDate.setText(makResponse.getTransactionDate());
			// The total debt is the amount shown in both amount fields and on the button, and sent
			// as both balance and debt in the request.
			transferAmount = makResponse.getTotalDebt();

			payMakDebt.MAKTransactionDate = makResponse.getTransactionDate();
			// This joins the MAK sender number with the branch name of the matched account.
			payMakDebt.SenderAccountFullName = senderAccountNumber + " " + accountListResponse.getBranchName(beneficiaryAccount);
			payMakDebt.PaymentAccountTotalBalance.Value = transferAmount;
			payMakDebt.TotalDebt.Value = transferAmount;
			payMakDebt.MoneyTransferType = "0";

			Gson gson = new Gson();

			// Gson turns the DTO into a JSON string, which is then parsed into a JSONObject
			// because the payment call takes req in that form.
			String json = gson.toJson(payMakDebt);
			req = new JSONObject(json);

			// The amounts use the debt's currency. The button label further down uses the
			// account's currency instead.
			totalDebit.setText(Util.formatMoney(transferAmount) + " " + makResponse.getDebtCurrency());
			transferAmountValue.setText(Util.formatMoney(transferAmount) + " " + makResponse.getDebtCurrency());

			final String currency;
			try {
				/**
				 * Sender account
				 */
				final RelativeLayout listItem = (RelativeLayout) findViewById(R.id.rl_sender_info);

				TextView senderTxt = (TextView) listItem.findViewById(R.id.tv_sender_txt);
				Util.changeFontGothamLight(senderTxt, PayMAKDebtActivity.this, Typeface.NORMAL);

				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(beneficiaryAccount), accountListResponse.getAccountCurrency(beneficiaryAccount));
				String accountCurrency = accountListResponse.getAccountCurrency(beneficiaryAccount);
				accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(beneficiaryAccount));
				Util.changeFontGothamBook(accountName, PayMAKDebtActivity.this, Typeface.NORMAL);

				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);

				// Spaces out the dashes, so an account number like "12-34" is shown as "12 - 34".
				accountNumber.setText("Hesap No: " + accountListResponse.getAccountNumber(beneficiaryAccount).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, PayMAKDebtActivity.this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				// The balance is turned into a double and then into a BigDecimal for orderNumber,
				// while the usable balance below goes through formatMoney.
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(beneficiaryAccount).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, PayMAKDebtActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, PayMAKDebtActivity.this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

				usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(beneficiaryAccount).doubleValue()) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, PayMAKDebtActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, PayMAKDebtActivity.this, Typeface.NORMAL);

				/**
				 * Accept and send button
				 */
				currency = accountListResponse.getAccountCurrency(beneficiaryAccount);
				acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
				acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount)) + " " + currency + " " + getString(R.string.execute_button));
				Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			screenBlock(false);
		}
	}

	/**
	 * Pay the MAK debt
	 */
	private class PayMAKDebitTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Overwritten on both paths, so the caller always gets either the server JSON or a
			// generated error JSON.
			String response = "";
			try {
				BaseResponseDTO responseInfo = CreditsAndAdvanceModel.doPayMAKDebit(
						PayMAKDebtActivity.this, req, beneficiaryAccount, accountListResponse.getTransactionToken());
				response = responseInfo.getResponseJsonObject().toString();
			} catch (Exception e) {
				// The error is reported here and also returned as JSON, so onPostExecute handles
				// it through the same path as a server error.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Goes on only when handleError returns true for the response.
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						BaseResponseDTO responseDTO = new BaseResponseDTO(response);
						if (responseDTO.isSuccess()) {
							Intent nextScreen = new Intent(getApplicationContext(), OperationSucceedActivity.class);
							JSONObject object = new JSONObject(response);
							// A missing ReceiptInfo object is ignored, and the success screen
							// still opens without that extra.
							try {
								nextScreen.putExtra("receiptInfo", 	object.getJSONObject("ReceiptInfo").toString());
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
			hideLoading();
		}
	}

	/**
	 * GET ALL USER ACCOUNTS
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// The account type is passed as the enum's ordinal, so changing the order of the
				// AccountType constants would change the request.
				BaseResponseDTO responseInfo = MyAccountsModel.accountListCheck(PayMAKDebtActivity.this, AccountType.DemandDeposit
						.ordinal());
				response = responseInfo.getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						try {
							accountListResponse = new AccountListResponseDTO(response);
							accountList = accountListResponse.getAccountList();
							boolean isSuccess = accountListResponse.isSuccess();
							if (isSuccess) {
								// Linear search over the account list. The first account whose
								// number equals the sender number wins, and the loop stops there.
								for (int i = 0; i < accountList.size(); i++) {
									if (accountListResponse.getAccountNumber(accountList.get(i)).equals(senderAccountNumber)) {
										senderAccount = accountList.get(i);
										beneficiaryAccount = senderAccount;
										break;
									}
								}
								// Called even when no account matched. setLayout then leaves the
								// screen hidden and blocked.
								setLayout();
							} else {
								// A failed account-list response is only logged and nothing is
								// shown.
								Log.v("ApplyMAKActivity AccountListRequestTask", accountListResponse.getError());
							}
						} catch (JSONException e) {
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

	/**
	 * Get MAK Debt Information Request
	 */
	private class GetMAKDebitTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			try {
				// The model returns the raw response string, which is parsed in onPostExecute.
				response = CreditsAndAdvanceModel.getMakDebit(PayMAKDebtActivity.this);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						try {
							makResponse = new MAKDebtInformationResponse(response);
							// The account list is requested only after a successful debt response,
							// because its matching needs senderAccountNumber.
							if (makResponse.isSuccess()) {

								beneficiaryAccountNumber = makResponse.getBeneficiaryAccountNo();
								senderAccountNumber = makResponse.getSenderAccountNo();


								// Runs as a new task from onPostExecute, so the two requests never
								// overlap.
								executeTask(new AccountListRequestTask());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Hides the loader even when the chain continues. The next task shows it again in its
			// own onPreExecute.
			hideLoading();
		}
	}

}
