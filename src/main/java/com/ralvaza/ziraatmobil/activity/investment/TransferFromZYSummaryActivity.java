/*
 * A confirmation screen for moving money from an investment portfolio into a bank account, then
 * sending that transfer. onCreate reads the portfolio, target account, amount and description from
 * the launching Intent and fills the summary views from them. The send button starts
 * MoneyTransferRequestTask, which passes those same fields to InvestmentModel off the UI thread.
 * On a response that ErrorModel accepts, the task opens OperationSucceedActivity with the receipt.
 * Pressing next instead asks whether to leave and, if confirmed, returns to the main menu.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;

import org.json.JSONObject;

public class TransferFromZYSummaryActivity extends BaseActivity {

	/**
	 * Kept hidden on this screen; it is never shown for a portfolio transfer.
	 */
	private LinearLayout eftDateLayout;
	private TextView expenseAmountTxt, explanationTxt, expenseAmountTextView, transferAmountTextView;
	/**
	 * Both checkboxes are hidden in onCreate, so this screen asks for no extra approval before
	 * sending.
	 */
	private CheckBox kmhApprove, withoutIBANApprove;
	/**
	 * Set from the "transferDescription" extra and passed unchanged to the transfer request, even
	 * when it is null or empty.
	 */
	private String explanation;
	private Button acceptAndSend;
	private TransferType transactionType;
	private RelativeLayout allTransferSummaryLayout;

	/**
	 * The amount to send, read once in onCreate and used for both the displayed amount and the
	 * request.
	 */
	private Double transferAmount;
	/**
	 * Source of the funds. It is rebuilt from the JSON string in the "senderAccount" extra.
	 */
	private InvestmentPortfolioResponseDTO.PortfolioList senderAccount;
	/**
	 * Account that receives the funds. It is rebuilt from the JSON string in the
	 * "beneficiaryAccount" extra, and its currency code labels every amount on the screen.
	 */
	private AccountListResponsePOJO.AccountList beneficiaryAccount;

	/**
	 * Builds the summary between screenBlock(true) and screenBlock(false), so the user cannot
	 * interact while the views are filled. The Intent must carry both account JSON strings and the
	 * amount, because they are read without checks.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_from_zy_summary);
		Intent intent = getIntent();
		screenBlock(true);
		allTransferSummaryLayout = (RelativeLayout) findViewById(R.id.rl_all_transfer_summary);
		explanationTxt = (TextView) findViewById(R.id.tv_explanation);
		Util.changeFontGothamLight(explanationTxt, this, Typeface.NORMAL);
		TextView explanationDescription = (TextView) findViewById(R.id.tv_explanation_desription);
		Util.changeFontGothamLight(explanationDescription, this, Typeface.NORMAL);
		kmhApprove = (CheckBox) findViewById(R.id.cb_kmh);
		kmhApprove.setVisibility(View.GONE);
		withoutIBANApprove = (CheckBox) findViewById(R.id.cb_without_iban);
		withoutIBANApprove.setVisibility(View.GONE);
		LinearLayout transferReasonLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
		transferReasonLayout.setVisibility(View.VISIBLE);
		Util.changeFonts(transferReasonLayout, this, Typeface.NORMAL);
		TextView transferReasonView = (TextView) findViewById(R.id.tv_transfer_reason);
		transferReasonView.setVisibility(View.GONE);
		LinearLayout explanationLayout = (LinearLayout) findViewById(R.id.ll_explanation);
		
		// Gson turns each JSON extra back into its response DTO type. These objects are the same
		// ones later handed to the transfer call.
		senderAccount = new Gson().fromJson(intent.getExtras().getString("senderAccount"), InvestmentPortfolioResponseDTO.PortfolioList.class);
		beneficiaryAccount = new Gson().fromJson(intent.getExtras().getString("beneficiaryAccount"), AccountListResponsePOJO.AccountList.class);
		transferAmount = intent.getExtras().getDouble("transferAmount");

		eftDateLayout = (LinearLayout) findViewById(R.id.ll_eft_date);
		eftDateLayout.setVisibility(View.GONE);

		setNewTitleView("Portföyden Virman Onay", getString(R.string.cancel), false);

		explanation = intent.getExtras().getString("transferDescription");
		// A missing or empty description hides the whole explanation row rather than showing a
		// blank one.
		if(explanation == null || explanation.equals("")){
			explanationLayout.setVisibility(View.GONE);
		} else {
			explanationTxt.setText(explanation);
		}
		// The target account's currency, not the portfolio's, labels the transfer amount and the
		// button text.
		String accountCurrency = beneficiaryAccount.getCurrency().getCode();
		// Any exception while filling the two account panels is only logged, so the screen still
		// opens with those panels partly filled.
		try {
	    	// Only the first beneficiary panel is used: the second is hidden and the first is
	    	// filled with the portfolio's details.
	    	RelativeLayout noItemForBeneficiary = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_2);
	    	noItemForBeneficiary.setVisibility(View.GONE);

	    	RelativeLayout listItemForBeneficiary = (RelativeLayout) findViewById(R.id.rl_beneficiary_info_1);
	    	transferReasonLayout = (LinearLayout) findViewById(R.id.ll_transfer_reason);
	    	// This overrides the VISIBLE set earlier. The reason row keeps its space but shows
	    	// nothing.
	    	transferReasonLayout.setVisibility(View.INVISIBLE);
	    	TextView beneficiaryTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_beneficiary_txt1);
	    	Util.changeFontGothamLight(beneficiaryTxt, this, Typeface.NORMAL);
			TextView beneficiaryName = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_account_name1);
			Util.changeFontGothamBook(beneficiaryName, this, Typeface.NORMAL);
			// The portfolio is named by its branch with a "ZY - " prefix, since it has no account
			// type name.
			beneficiaryName.setText("ZY - " + senderAccount.getBranch().getName());	

			TextView senderAccountNumber = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_account_number1);
			Util.changeFontGothamLight(senderAccountNumber, this, Typeface.NORMAL);
			senderAccountNumber.setText(getString(R.string.portfolio_no) + ": " + senderAccount.getPortfolioNo());	
			
	    	TextView senderAccountBalance = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_balance1);
	    	TextView senderAccountBalanceTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_sender_balance_txt1);
	    	
			// The portfolio balance is shown in the portfolio's own currency, which may differ
			// from accountCurrency.
			senderAccountBalance.setText(Util.formatMoney(senderAccount.getBalance().getValue()) + " " + senderAccount.getBalance().getCurrency().getCode());	

			Util.changeFontGothamBook(senderAccountBalance, this, Typeface.NORMAL);
	    	Util.changeFontGothamLight(senderAccountBalanceTxt, this, Typeface.NORMAL);
	    	
			TextView beneficiaryUsableAccountBalance = (TextView) listItemForBeneficiary.findViewById(R.id.tv_usable_sender_balance1);
	    	TextView beneficiaryUsableAccountBalanceTxt = (TextView) listItemForBeneficiary.findViewById(R.id.tv_usable_sender_balance_txt1);

			// A portfolio has no usable balance figure here, so that row is hidden.
			beneficiaryUsableAccountBalance.setVisibility(View.GONE);
	    	beneficiaryUsableAccountBalanceTxt.setVisibility(View.GONE);
	        
	    	// The panel with the sender ids shows the receiving bank account: type, branch, number
	    	// and both balances.
	    	RelativeLayout listItemForSender = (RelativeLayout) findViewById(R.id.rl_sender_info);
	    	
	    	TextView senderTxt = (TextView) listItemForSender.findViewById(R.id.tv_sender_txt);
	    	Util.changeFontGothamLight(senderTxt, this, Typeface.NORMAL);
	    	TextView accountName = (TextView) listItemForSender.findViewById(R.id.tv_sender_account_name);
	    	// The account type arrives as a number. It is converted to text together with the
	    	// currency to get the display name.
	    	String accountTypeName = MyAccountsModel.returnAccountType(String.valueOf(beneficiaryAccount.getAccountType()), accountCurrency);
	    	accountName.setText(accountTypeName + " - " +beneficiaryAccount.getBranch().getName());	    	Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
	    	
	    	TextView accountNumber = (TextView) listItemForSender.findViewById(R.id.tv_sender_account_number);
	    	// Spaces are added around each dash, for example "123-456" becomes "Hesap No: 123 -
	    	// 456".
	    	accountNumber.setText("Hesap No: " + beneficiaryAccount.getNumber().replace("-", " - "));
	    	Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
	    	
	    	TextView accountBalance = (TextView) listItemForSender.findViewById(R.id.tv_sender_balance);
	    	TextView accountBalanceTxt = (TextView) listItemForSender.findViewById(R.id.tv_sender_balance_txt);
	    	// Total balance and available balance come from the same balance object and are both
	    	// labelled with accountCurrency.
	    	accountBalance.setText(Util.formatMoney(beneficiaryAccount.getBalance().getBalance()) + " " + accountCurrency);

	    	Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
	    	Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

	    	TextView usableAccountBalance = (TextView) listItemForSender.findViewById(R.id.tv_usable_sender_balance);
	    	TextView usableAccountBalanceTxt = (TextView) listItemForSender.findViewById(R.id.tv_usable_sender_balance_txt);
	    	usableAccountBalance.setText(Util.formatMoney(beneficiaryAccount.getBalance().getAvailableBalance()) + " " + accountCurrency);

	    	Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
	    	Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
		} catch (Exception e) {
			Log.e("JSON Parse Error on TransferSummary", e.getMessage());
		}

		expenseAmountTextView = (TextView)findViewById(R.id.tv_expense_amount);
		transferAmountTextView = (TextView)findViewById(R.id.tv_transfer_amount);
		expenseAmountTxt = (TextView)findViewById(R.id.tv_expense_amount_txt); 
		TextView transferAmountTxt = (TextView)findViewById(R.id.tv_transfer_amount_txt);

		Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(expenseAmountTextView, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(expenseAmountTxt, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(transferAmountTxt, getApplicationContext(), Typeface.NORMAL);
		
		transferAmountTextView.setVisibility(View.VISIBLE);
		// The double is wrapped in a BigDecimal so Util.orderNumber can format it. For example,
		// 1500.0 in TRY shows as the formatted 1500 followed by " TRY".
		transferAmountTextView.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount.doubleValue())) + " " + accountCurrency);
		
		acceptAndSend = (Button) findViewById(R.id.bt_accept_send);
		String buttonText;
		if(transactionType == TransferType.IntraBankToCard){
			buttonText = getString(R.string.pay_button);
		}
		else{
			buttonText = getString(R.string.execute_button);
		}
		// The button repeats the amount and currency before the action label, so the user sees
		// what they are confirming.
		acceptAndSend.setText(Util.orderNumber(BigDecimal.valueOf(transferAmount.doubleValue())) + " " + accountCurrency + " " + buttonText);

		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
		// Each tap creates a new task and hands it to executeTask.
		acceptAndSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				executeTask(new MoneyTransferRequestTask());
			}
		});
		// The summary is made visible only after everything is filled. The expense rows stay
		// hidden because no fee is shown for this transfer.
		allTransferSummaryLayout.setVisibility(View.VISIBLE);
		expenseAmountTxt.setVisibility(View.GONE);
		expenseAmountTextView.setVisibility(View.GONE);
		screenBlock(false);
	}

	/**
	 * Instead of moving forward, the next action asks whether to abandon the operation.
	 */
	@Override
	public void onNextPressed() {
		super.onNextPressed();
		showAreYouSureDialog();    	
	}

	/**
	 * Reuses the logout dialog layout with new texts. The left button closes the dialog and stays
	 * here, and the right button leaves the process.
	 */
	public void showAreYouSureDialog(){
		final Dialog dialog = new Dialog(getContext());


		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView title = (TextView)dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancel = (RelativeLayout)dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continue2 = (RelativeLayout)dialog.findViewById(R.id.rl_continue);
		TextView tvLeft = (TextView)dialog.findViewById(R.id.tv_left_text);
		TextView tvRight = (TextView)dialog.findViewById(R.id.tv_right_text);

		tvLeft.setText(getString(R.string.abort));
		tvRight.setText(getString(R.string.exit_process));

		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continue2, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continue2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				// CLEAR_TOP removes the activities above an existing MainMenuActivity, so back
				// does not return to this summary.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				TransferFromZYSummaryActivity.this.startActivity(tabIntent);				
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Sends the transfer off the UI thread and routes the server response either to the success
	 * screen or to ErrorModel.
	 */
	private class MoneyTransferRequestTask extends AsyncTask<Void, Void, String>{

		/**
		 * Shows the loading indicator. onPostExecute hides it again after the response has been
		 * handled.
		 */
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// Returns the raw response string that onPostExecute parses as JSON.
				response = InvestmentModel.doTransferFromPortfolio(TransferFromZYSummaryActivity.this, beneficiaryAccount, senderAccount, transferAmount, explanation);
			} catch (Exception ex) {
				// A failed call is reported through ErrorModel here, and null tells onPostExecute
				// to do nothing more.
				response = null;
				ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
			}
			return response;
		}
		@Override
		protected void onPostExecute(String receiptInfo) {
			try {
				if(receiptInfo != null){
					// The success screen opens only when ErrorModel.handleError returns true for
					// the response JSON. Other results are left to ErrorModel.
					if(ErrorModel.handleError(false, new JSONObject(receiptInfo), getContext(), false) == true){
						Intent nextScreen = new Intent(TransferFromZYSummaryActivity.this, OperationSucceedActivity.class);
						// Extract Receipt and send to next screen
						try{
							// Only the "ReceiptInfo" object is forwarded. If it is missing, the
							// exception is swallowed and the success screen opens without a
							// receipt.
							nextScreen.putExtra("receiptInfo", new JSONObject(receiptInfo).getJSONObject("ReceiptInfo").toString());
						}catch (Exception e) {}
						startActivity(nextScreen);
					}
				}				
			} catch (Exception ex) {
				// Any failure while parsing the response or starting the next screen is turned
				// into an error JSON and reported.
				ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
			}
			// Placed after the try block, so the loading indicator is hidden for both null and
			// non-null responses.
			hideLoading();
		}
	}
}
