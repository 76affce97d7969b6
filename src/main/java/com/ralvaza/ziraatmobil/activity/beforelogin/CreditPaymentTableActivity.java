/*
 * Shows either a credit's repayment schedule or its expense and commission table, picked by the
 * "tableType" intent extra, and lets the user mail the schedule. onCreate reads the credit
 * parameters from the intent and starts CreditPaymentTableRequestTask. That task calls the service
 * twice: first without a token to obtain an offline transaction token, then with that token to get
 * the rows, which it draws into a TableFixHeaders grid through fillPaymentTable or
 * fillExpenseComitionTable. The next button opens a mail dialog whose confirmation runs
 * ShareWithMailTask with the same two-step token exchange, sharing the activity's credit fields
 * and token fields.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.tablefixheaders.MatrixTableAdapter;
import com.ralvaza.ziraatmobil.component.tablefixheaders.TableFixHeaders;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentTableResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentTableResponseDTO.Details;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditPaymentTableResponseDTO.Item;
import com.ralvaza.ziraatmobil.model.CalculationToolsModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.EmailValidator;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditPaymentTableActivity extends BaseActivity {

	/**
	 * Credit parameters from here to creditType are read once in onCreate and passed unchanged to
	 * every payment-table and share request.
	 */
	private int maturity;
	private int density;
	private double interest;
	private double creditAmount;
	private double installmentAmount;
	private String creditType;
	
	private TextView creditAmountTxt, interestTxt, installmentTxt,expenseTypeTxt;
	private TextView topAmountTxt;
	
	/**
	 * Token from the first payment-table response; while it is null the next request is the
	 * token-fetching step, and once set the response is treated as the table itself.
	 */
	private String offlineTransactionToken = null;
	/**
	 * Separate token for the mail flow, cleared on every confirmation so each share restarts with
	 * a token-fetching call.
	 */
	private String offlineTransactionTokenForMail = null;
	/**
	 * True only when the "tableType" extra equals "paymentPlan"; it picks the title, the last flag
	 * sent to the service and which fill method runs.
	 */
	private boolean showPaymentPlan;
	
	private CreditPaymentTableResponseDTO creditPaymentTableResponseDTO;
	private List<Item> creditPaymentList;
	private List<Details> expenseComitionList;
	
	private LinearLayout paymentPlanLayout;
	/**
	 * Running sum of the payment column, built in fillPaymentTable and shown in topAmountTxt.
	 */
	private double totalAmount=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_credit_payment_table);
		
		// getExtras() is used without a null check, so the intent must carry extras; missing
		// numeric keys read as 0.
		maturity = getIntent().getExtras().getInt("maturity");
		density = getIntent().getExtras().getInt("density");
		interest = getIntent().getExtras().getDouble("interest");
		creditAmount = getIntent().getExtras().getDouble("creditAmount");
		creditType = getIntent().getExtras().getString("creditType");
		installmentAmount = getIntent().getExtras().getDouble("installment");
		
		paymentPlanLayout = (LinearLayout) findViewById(R.id.ll_payment_plan);
		
		creditAmountTxt = (TextView) findViewById(R.id.tv_credit_amount);
		interestTxt = (TextView) findViewById(R.id.tv_interest);
		installmentTxt = (TextView) findViewById(R.id.tv_installment);
		topAmountTxt = (TextView) findViewById(R.id.tv_top_amount);
		expenseTypeTxt=(TextView) findViewById(R.id.tv_expense_type);
		
		// The "tableType" extra must be present, since equals is called on it; any value other
		// than "paymentPlan" selects the expense table.
		showPaymentPlan = getIntent().getExtras().getString("tableType").equals("paymentPlan") ? true : false;
		if(showPaymentPlan) {
			setNewTitleView("\u00d6deme Plan\u0131", "Payla\u015f", false);
			// The share button stays passive until the schedule has been drawn;
			// CreditPaymentTableRequestTask activates it afterwards.
			setNextButtonPassive();
			paymentPlanLayout.setVisibility(View.VISIBLE);
			creditAmountTxt.setText(Util.formatMoney(creditAmount) + " TRY");
			interestTxt.setText("%"+ Util.formatMoney(interest));
			installmentTxt.setText(Util.formatMoney(installmentAmount) + " TRY");
		} else {
			setNewTitleView("Masraf Komisyon Tablosu", null, false);
			expenseTypeTxt.setVisibility(View.VISIBLE);
			// The expense view shows the credit name from the "creditName" extra instead of the
			// amount, interest and installment fields.
			expenseTypeTxt.setText(getIntent().getExtras().getString("creditName"));
		}
		// Action 0 marks the first, token-less call of the two-step exchange.
		executeTask(new CreditPaymentTableRequestTask(0));
	}
	
	public void fillPaymentTable() {
		TableFixHeaders tableFixHeaders = (TableFixHeaders) findViewById(R.id.tfh_table);
		// One header row plus one row per item, seven columns each; 12 installments give a 13 by 7
		// array with data from index 1 on.
		String[][] tableData = new String[creditPaymentList.size() + 1][7];
		tableData[0][0] = "S\u0131ra";
		tableData[0][1] = "Taksit";
		tableData[0][2] = "Anapara";
		tableData[0][3] = "Faiz";
		tableData[0][4] = "KKDF";
		tableData[0][5] = "BSMV";
		tableData[0][6] = "Bakiye";

		for(int i = 0; i < creditPaymentList.size(); i++) {
			Item item = creditPaymentList.get(i);
			tableData[i + 1][0] = String.valueOf(item.getOrder());
			tableData[i + 1][1] = String.valueOf(item.getPayment());
			// Payments are added raw and formatted only once at the end; two payments of 500 give
			// "1.000,00 TRY"-style output through Util.formatMoney of 1000.
			totalAmount+=item.getPayment();
			tableData[i + 1][2] = String.valueOf(item.getCapital());
			tableData[i + 1][3] = String.valueOf(item.getInterest());
			tableData[i + 1][4] = String.valueOf(item.getKKDF());
			tableData[i + 1][5] = String.valueOf(item.getBSMV());
			tableData[i + 1][6] = String.valueOf(item.getBalance());
		}
		
		topAmountTxt.setText(Util.formatMoney(totalAmount)+" TRY");
		
		MatrixTableAdapter<String> tableMatrixAdapter = new MatrixTableAdapter<String>(this, tableData, true,false);
		tableFixHeaders.setAdapter(tableMatrixAdapter);
	}
	
	public void fillExpenseComitionTable() {
		TableFixHeaders tableFixHeaders = (TableFixHeaders) findViewById(R.id.tfh_table);
		// Same shape as the payment table: a header row plus one row per detail, seven columns.
		String[][] tableData = new String[expenseComitionList.size() + 1][7];
		tableData[0][0] = "Masraf Ad\u0131";
		tableData[0][1] = "Asgari Tutar";
		tableData[0][2] = "Asgari Oran";
		tableData[0][3] = "Azami Tutar";
		tableData[0][4] = "Azami Oran";
		tableData[0][5] = "A\u00e7\u0131klama";
		tableData[0][6] = "G\u00fcncelleme Tarihi";
		
		for(int i = 0; i < expenseComitionList.size(); i++) {
			Details item = expenseComitionList.get(i);
			// String.valueOf turns a null field into the text "null" rather than throwing.
			tableData[i + 1][0] = String.valueOf(item.getMasrafAdi());
			tableData[i + 1][1] = String.valueOf(item.getAsgariTutar());
			tableData[i + 1][2] = String.valueOf(item.getAsgariOran());
			tableData[i + 1][3] = String.valueOf(item.getAzamiTutar());
			tableData[i + 1][4] = String.valueOf(item.getAzamiOran());
			tableData[i + 1][5] = String.valueOf(item.getAciklama());
			tableData[i + 1][6] = String.valueOf(item.getGuncellemeTarihi());
		}
		
		MatrixTableAdapter<String> tableMatrixAdapter = new MatrixTableAdapter<String>(this, tableData, false,false);
		tableFixHeaders.setAdapter(tableMatrixAdapter);
	}
	
	@Override
	protected void onNextPressed() {
		// The mail dialog is shown before the base class handles the press.
		shareWithMail();
		super.onNextPressed();
	}
	
	public void shareWithMail() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_mail_dialog);

		// Defaults to empty; the catch covers a session without a login response or customer, and
		// the null check covers a customer without an e-mail.
		String customerMailAddress = "";
		try {
			customerMailAddress = MobileSession.firstLoginResponse.getCustomer().getEmail();
			customerMailAddress = customerMailAddress == null ? "" : customerMailAddress;
		} catch(Exception e) {
			// No logged-in customer e-mail available; leave the field empty
		}
		
		((TextView) dialog.findViewById(R.id.title)).setText("\u00d6deme Plan\u0131 G\u00f6nderilecek Email");
		final RelativeLayout confirmationButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		final EditText emailEditText = (EditText) dialog.findViewById(R.id.et_email_adress);
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		
		EmailValidator emailValidator = new EmailValidator();
		// The field is prefilled only when the stored address passes EmailValidator; otherwise the
		// user types one.
		if(emailValidator.validate(customerMailAddress)) {
			emailEditText.setText(customerMailAddress);
		}
		
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirmationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isFormValid()) {
					closeKeyboard();
					// Clearing the token makes ShareWithMailTask start with the token request even
					// if an earlier share already set one.
					offlineTransactionTokenForMail = null;
					executeTask(new ShareWithMailTask(0, emailEditText.getText().toString()));
					// The dialog closes as soon as the task starts; the outcome is reported later
					// through CommonDialog.
					dialog.dismiss();
				}
			}
			
			private boolean isFormValid() {
				boolean isValid = true;
				// Only an empty visible field is rejected; the address format is not checked here.
				if(emailEditText.getVisibility() == View.VISIBLE && emailEditText.getText().toString().length() == 0) {
					isValid = false;
					CommonDialog.showDialog(getContext(), null, getString(R.string.msg_on_empty_email), getAssets());
				}
				return isValid;
			}
		});
		dialog.show();
	}
	
	private class ShareWithMailTask extends AsyncTask<Void, Void, String> {
		/**
		 * Held as a double but cast to int for the service: 0 for the token request, 1 for the
		 * follow-up send.
		 */
		private double action;
		private String mailAddress;
		
		public ShareWithMailTask(double action, String mailAddress) {
			this.action = action;
			this.mailAddress = mailAddress;
		}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			String responseFromService;
			try {
				// The only difference between the two branches is whether the stored token or null
				// is passed.
				responseFromService = offlineTransactionTokenForMail != null ? 
						CalculationToolsModel.shareCreditPaymentTable(CreditPaymentTableActivity.this, (int)action, offlineTransactionTokenForMail, creditType, creditAmount, maturity, interest, density, mailAddress) :
						CalculationToolsModel.shareCreditPaymentTable(CreditPaymentTableActivity.this, (int)action, null, creditType, creditAmount, maturity, interest, density, mailAddress);
			} catch (Exception e) {
				// The error is reported at once and also returned as JSON, so onPostExecute's
				// handleError check sees a failure and stops.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseFromService = Util.generateJSONError(e).toString();
			}
			return responseFromService;
		}
		@Override
		protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					JSONObject responseJson = new JSONObject(response);
					// The first call only returns a transaction token; repeat with it to actually send the mail
					if(offlineTransactionTokenForMail != null || responseJson.isNull("OfflineTransactionToken")) {
						CommonDialog.showDialog(getContext(), getString(R.string.information), getString(R.string.succeeded), getAssets());
					} else {
						// Store the token and run the follow-up with action 1; returning early
						// skips screenBlock, while the new task's onPreExecute shows loading
						// again.
						offlineTransactionTokenForMail = responseJson.getString("OfflineTransactionToken");
						executeTask(new ShareWithMailTask(1, mailAddress));
						hideLoading();
						return;
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Reached on success, error or parse failure alike, so loading is always hidden unless
			// a follow-up task was started.
			hideLoading();
			screenBlock(false);
		}
	}
	
	private class CreditPaymentTableRequestTask extends AsyncTask<Void, Void, String> {
		private double action;
		
		public CreditPaymentTableRequestTask(double action) {
			this.action = action;
		}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			String responseFromService;
			try {
				// Nested choice: the token decides whether the stored token or null is sent, and
				// showPaymentPlan decides the last boolean flag, true for the schedule and false
				// for the expense table.
				responseFromService = offlineTransactionToken != null ? 
						showPaymentPlan ? CalculationToolsModel.creditPaymentTableRequest(CreditPaymentTableActivity.this, (int)action, offlineTransactionToken, creditType, creditAmount, maturity, interest, density, false,true) :
						CalculationToolsModel.creditPaymentTableRequest(CreditPaymentTableActivity.this, (int)action, offlineTransactionToken, creditType, creditAmount, maturity, interest, density, false,false):
						showPaymentPlan ? CalculationToolsModel.creditPaymentTableRequest(CreditPaymentTableActivity.this, (int)action, null, creditType, creditAmount, maturity, interest, density, false,true) :
						CalculationToolsModel.creditPaymentTableRequest(CreditPaymentTableActivity.this, (int)action, null, creditType, creditAmount, maturity, interest, density, false,false);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseFromService = Util.generateJSONError(e).toString();
			}
			return responseFromService;
		}
		@Override
		protected void onPostExecute(String response) {
			try {
				if(response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					// The whole response is parsed even on the first call, though only its token
					// is used then.
					creditPaymentTableResponseDTO = new Gson().fromJson(response, CreditPaymentTableResponseDTO.class);
					// The first call only returns a transaction token; repeat with it to fetch the table
					if(offlineTransactionToken == null) {
						// If the first response carries no token the field stays null and the
						// follow-up repeats the token-fetching call.
						offlineTransactionToken = (String) creditPaymentTableResponseDTO.getOfflineTransactionToken();
						CreditPaymentTableRequestTask creditTableTask = new CreditPaymentTableRequestTask(1);
						// Started with execute() directly, unlike the first request in onCreate,
						// which goes through executeTask.
						creditTableTask.execute();
						hideLoading();
						return;
					} else {
						// Both lists are taken from every table response, but only the one
						// matching showPaymentPlan is drawn.
						creditPaymentList = creditPaymentTableResponseDTO.getItems();
						expenseComitionList = creditPaymentTableResponseDTO.getDetails();
						if(showPaymentPlan) {
							fillPaymentTable();
							// Enabling the share button only here keeps the mail dialog from
							// opening before the schedule exists.
							setNextButtonActive();
						} else {
							fillExpenseComitionTable();
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
			screenBlock(false);
		}
	}
}
