/*
 * A screen for moving money out of a ZY investment portfolio into one of the user's own TRY
 * accounts, laid out as a three-section accordion: beneficiary account, sender portfolio, then
 * amount and description. onCreate binds the views and blocks the screen. The first window focus
 * builds the accordion and starts AccountListRequestTask. When that task succeeds, it chains
 * PortfolioAccountListRequestTask, and each task fills one list container through fillContainer.
 * Row taps store selectedBeneficiary or selectedSender according to the active section, header
 * clicks redraw the header summaries from those fields, and Next passes everything to
 * TransferFromZYSummaryActivity.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.MoneyEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentPortfolioResponseDTO.PortfolioList;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the AccordionListener, so the accordion calls back into cellSelected and
 * onAccordionHeaderClick; both read and write the selection fields below.
 */
public class TransferFromZYPortfolioActivity extends BaseActivity implements AccordionView.AccordionListener {

	private AccordionView accordion;
	private ScrollView firstContent;
	private RelativeLayout firstHeader;
	private ScrollView secondContent;
	private RelativeLayout secondHeader;
	private ScrollView thirdContent;
	private RelativeLayout thirdHeader;
	/**
	 * Keeps the accordion setup and the first request in onWindowFocusChanged to a single run,
	 * because focus changes again every time a dialog or another activity comes and goes.
	 */
	private boolean screenLoaded = false;
	private TextView senderButtonNo;
	private TextView senderButtonCaption;
	private TextView senderButtonSelected;
	private LinearLayout senderContainer;
	private TextView beneficiaryButtonNo;
	private TextView beneficiaryButtonCaption;
	private TextView beneficiaryButtonSelected;
	private TextView beneficiaryButtonBranchName;
	/**
	 * Null until a row in section 0 is tapped; it is read by the header summary and serialized
	 * into the summary intent.
	 */
	private AccountList selectedBeneficiary;
	private LinearLayout beneficiaryContainer;
	/**
	 * Null until a row in section 1 is tapped; a tap replaces any earlier choice.
	 */
	private PortfolioList selectedSender;
	private TextView senderAccountBalance;
	private MoneyEditText paymentAmount;
	private TextView paymentAmountView;
	private TextView paymentButtonNo;
	private TextView paymentButtonCaption;
	/**
	 * Starts as the "amount" placeholder text and becomes the beneficiary's currency code once one
	 * is picked. It feeds the amount field's right label and the payment summary.
	 */
	private String selectedAccountCurrency;
	private EditText transitionDescription;
	private TextView senderButtonLastDigits;
	/**
	 * Holds the beneficiary candidates left after the type and currency filters in
	 * AccountListRequestTask.
	 */
	private List<AccountList> accountList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only views are bound here; the accordion is built later in onWindowFocusChanged.
		super.onCreate(savedInstanceState);

		// content view
		setContentView(R.layout.act_transfer_from_portfolio);
		// The screen is blocked right after the title is set and stays blocked until the request
		// chain ends in one of the two tasks' onPostExecute.
		setNewTitleView(getString(R.string.intra_transfer_from_portfolio),
				null, false);
		
		// Screen Block
		screenBlock(true);
		
		// Accordion
		accordion = (AccordionView) findViewById(R.id.accordion);
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);
		
		//Content Containers
		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
		senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
		
		//Amount
		paymentAmount = (MoneyEditText) findViewById(R.id.f_amount_text);
		
		//Transition Description
		transitionDescription = (EditText) findViewById(R.id.et_transition_description);
		Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);
		
		//Beneficiary Buttons
		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_beneficiary_account);
		beneficiaryButtonBranchName = (TextView) findViewById(R.id.tv_selected_beneficiary_branchname);

		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonBranchName, this, Typeface.NORMAL);
		
		//Sender Buttons
		senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);
		
		//Payment Buttons
		paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentAmountView = (TextView) findViewById(R.id.tv_payment_amount);
		
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
		
		//Next Button
		selectedAccountCurrency = getString(R.string.amount);
		setNextButtonText(getString(R.string.continue_txt));
		// Next starts passive; the amount TextWatcher added on first focus calls
		// setNextButtonForAmount after every edit.
		setNextButtonPassive();
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Android delivers the first window focus only after the first layout pass, so the
		// accordion is built at that point; the flag stops later focus changes from adding the
		// containers twice or repeating the request.
		if (screenLoaded == false) {
			screenLoaded = true;
			accordion.calculateHeaderHeight();
			// The order of these calls sets the section indices: cellSelected treats 0 as the
			// AccountList section and 1 as the PortfolioList section, so the order must match the
			// lists that fillContainer puts in them.
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			// Sets the gray, unselected look of all three headers before any data arrives.
			prepareUI();
			
			paymentAmount.getAmountEditText().addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	
			
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every change, including deletes, so the Next button follows the
					// current text.
					setNextButtonForAmount(s);
				}
			});
			
			paymentAmount.getAmountEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// While the amount is being edited, the label shows the chosen currency and
					// the accordion collapses to make room for the keyboard.
					if(hasFocus){
						paymentAmount.getRightTextView().setText(selectedAccountCurrency);
						accordion.collapseAccordion();
					}else{
						// On leaving an empty field, the placeholder comes back; a filled field
						// marks step 3 in red as done.
						if(paymentAmount.getAmountEditText().getText().toString().equals("")){
							paymentAmount.getRightTextView().setText(R.string.amount);
						}else{
							paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
						}
						accordion.expandAccordion();
					}
					// Posted to the field's queue so the keyboard request runs after the focus
					// change has been handled; it is posted on focus gain and on focus loss alike.
					paymentAmount.getAmountEditText().post(new Runnable() {
			            @Override
			            public void run() {
			            	InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			                imm.showSoftInput(paymentAmount.getAmountEditText(), InputMethodManager.SHOW_IMPLICIT);
			            }
					});
				}
			});
			
			// The description field gets the same collapse and expand handling as the amount,
			// without any label changes.
			transitionDescription.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						accordion.collapseAccordion();
					}else{
						accordion.expandAccordion();
					}
				}
			});
			
			// Only the account request starts here; the portfolio request is chained from its
			// onPostExecute.
			executeTask(new AccountListRequestTask());
		}
		// The base class sees every focus change, not just the first one.
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Clears the container and adds one row for each list element, so an empty list leaves it
	 * empty. cellType 1 expects AccountList elements and 2 expects PortfolioList elements, and a
	 * mismatch throws ClassCastException from the cast. With any other value, each row stays a
	 * bare RelativeLayout that still gets the click listener and tag.
	 */
	public void fillContainer(final List<?> contentList, LinearLayout container, int cellType) throws JSONException{
		container.removeAllViews();
		for (Object listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			if (cellType == 1) {
				AccountList accountObject = (AccountList) listObject;
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				
				// Each row is fixed at 103dp, converted to pixels for this screen's density, with
				// full width.
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				// The row title combines a name built from the numeric account type and currency
				// code with the branch name.
				String accountTypeName=MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()),accountObject.getCurrency().getCode());
				String accountCurrency = accountObject.getCurrency().getCode();
				accountName.setText(accountTypeName+ " - "+ accountObject.getBranch().getName());
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				// Spaces are put around each dash for reading, so "123-456-789" is shown as "123 -
				// 456 - 789".
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountObject.getNumber().replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				accountBalance.setText(Util.formatMoney(accountObject.getBalance().getBalance()) + " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
				
				// A usable balance is shown only for type 1 accounts in TRY. Every other row hides
				// both views with INVISIBLE rather than GONE, so all rows keep the same inner
				// layout.
				if(!(accountObject.getAccountType() == 1 && accountObject.getCurrency().getCode().equals("TRY"))){
					((TextView) listItem.findViewById(R.id.tv_usable_sender_balance)).setVisibility(View.INVISIBLE);
					((TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt)).setVisibility(View.INVISIBLE);
				}else{
					TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
					TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
					usableAccountBalance.setText(Util.formatMoney(accountObject.getBalance().getAvailableBalance()) + " " + accountCurrency);
					Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
				}

			}else if (cellType == 2){
				// Portfolio rows reuse the account row layout; the balance caption becomes the
				// sellable amount and the usable-balance views are always hidden.
				PortfolioList portfolioObject = (PortfolioList) listObject;
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

				// The "ZY - " plus branch name format matches the text the sender header shows in
				// onAccordionHeaderClick.
				accountName.setText("ZY - " + portfolioObject.getBranch().getName());
				
				//portföy numarası
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

				accountNumber.setText(getString(R.string.portfolio_no) + ": " + portfolioObject.getPortfolioNo());
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
				
				accountBalanceTxt.setText(getString(R.string.sellable_amount));
				// The amount is shown in the portfolio balance's own currency, not in
				// selectedAccountCurrency.
				accountBalance.setText(Util.formatMoney(portfolioObject.getBalance().getValue()) + " " + portfolioObject.getBalance().getCurrency().getCode());
				
				((TextView) listItem.findViewById(R.id.tv_usable_sender_balance)).setVisibility(View.INVISIBLE);
				((TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt)).setVisibility(View.INVISIBLE);
			}
			
			// Every row sends its clicks to cellSelected, which uses the row's tag to find the
			// chosen element.
			listItem.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					cellSelected(v);
				}
			});

			// The tag is the original list element, which cellSelected casts back according to the
			// active section.
			listItem.setTag(listObject);
			container.addView(listItem);
		}	
	}
	
	@Override
	public void cellSelected(View selected) {
		// Taps are ignored while isClickedToItem is true. Otherwise the active section decides
		// which field the tagged element is stored in, and listItemSelected runs for any section.
		if(accordion.isClickedToItem() == false){
			if (accordion.getActiveContainer() == 0) {
				selectedBeneficiary = (AccountList) selected.getTag();
				selectedAccountCurrency = selectedBeneficiary.getCurrency().getCode();
				// The right label is switched to the new currency only when it already shows a
				// currency; while it shows the placeholder it is left alone, and the focus
				// listener sets the currency later.
				if(paymentAmount.getRightTextView().getText().equals(getString(R.string.amount)) == false){
					paymentAmount.getRightTextView().setText(selectedAccountCurrency);
				}
			} else if (accordion.getActiveContainer() == 1) {
				selectedSender = (PortfolioList) selected.getTag();
			}
			accordion.listItemSelected(selected);
		}
	}
	
	public void prepareUI(){
		// Every header starts with a gray step number and light caption; onAccordionHeaderClick
		// later turns the numbers red for steps that are done.
		beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		
		beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		
		beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_my_beneficiary_account));
		senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
	}
	
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		senderAccountBalance.setVisibility(View.INVISIBLE);
		
		if(selectedBeneficiary != null){
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			// The beneficiary summary is the branch name plus the third dash-separated part of the
			// account number, so "A-B-C" becomes "Branch- C". The number must have at least three
			// parts.
			beneficiaryButtonSelected.setText(selectedBeneficiary.getBranch().getName()+"- "+(selectedBeneficiary.getNumber().split("-")[2]));
		}
		
		if(selectedSender != null){
			senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText("ZY - " + selectedSender.getBranch().getName());
			// For a portfolio the last-digits view is removed (GONE), and the balance line carries
			// the summary instead.
			senderButtonLastDigits.setVisibility(View.GONE);
			senderAccountBalance.setText(Util.formatMoney(selectedSender.getBalance().getValue())+" "+selectedSender.getBalance().getCurrency().getCode());
		}
		
		// Reopening the beneficiary section clears its summary. If an amount was typed, it is
		// shown formatted: "12,5" becomes 12.5 after the comma swap, and that value is formatted
		// with the current currency appended.
		if(headerIndex == 0){
			beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
			beneficiaryButtonSelected.setText("");
			beneficiaryButtonBranchName.setText("");
			if(paymentAmount.getAmountEditText().getText().toString().length() != 0){
				// The comma is replaced with a dot because Double.valueOf does not accept a comma
				// as the decimal separator.
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",", ".")))+" "+selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		}else if(headerIndex == 1){
			// Reopening the sender section clears its summary and hides the balance line.
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			if(paymentAmount.getAmountEditText().getText().toString().length() != 0){
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",", ".")))+" "+selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		}else if(headerIndex == 2){
			// Reopening the payment section hides the amount summary, since the field itself is
			// visible again.
			paymentAmountView.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
		}
		
		if(selectedSender == null || headerIndex == 1){
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}else{
			senderAccountBalance.setVisibility(View.VISIBLE);
		}
	}	
	
	@Override
	public void onNextPressed() {
		super.onNextPressed();
		openSummaryActivity();
	}
	
	/**
	 * Builds a two-button confirmation dialog on the logout dialog layout, filled with the KMH
	 * approval title and text. Continue closes it and opens the summary, while cancel only closes
	 * it. The dialog is shown at the end of the method.
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {
		// Dialog
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		// Dialog content view
		  TextView txt = (TextView) dialog.findViewById(R.id.txt);
		  Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
		  TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		  Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);

		titleTextView.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		// Continue dismisses the dialog and opens the summary.
		continueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openSummaryActivity();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Passes both selections to the summary screen as Gson JSON strings, so an unselected one
	 * arrives as the JSON literal null. The amount is parsed after the comma swap, so an empty
	 * field makes Double.valueOf throw NumberFormatException. The receiving activity has to read
	 * these same extra keys.
	 */
	public void openSummaryActivity(){
		Intent intent = new Intent(TransferFromZYPortfolioActivity.this,TransferFromZYSummaryActivity.class);
		intent.putExtra("senderAccount", new Gson().toJson(selectedSender));
		intent.putExtra("beneficiaryAccount", new Gson().toJson(selectedBeneficiary));		
		intent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmountEditText().getText().toString().replace(",", ".")));
		intent.putExtra("transferDescription", transitionDescription.getText().toString());
		startActivity(intent);
	}

	
	/**
	 * Fetches the TRL portfolio list as raw JSON and fills the sender section with cellType 2. It
	 * is started only by AccountListRequestTask, which makes it the last step of the load chain.
	 */
	private class PortfolioAccountListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return InvestmentModel.getInvestmentPortfolios(TransferFromZYPortfolioActivity.this, "TRL");
			} catch (Exception e) {
				 // The error is reported here, and also returned as JSON so that onPostExecute
				 // reaches its own handleError check with it.
				 ErrorModel.handleError(false,  Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Rows are built only when handleError(true, ...) returns true for the parsed
				// response. A string that is not valid JSON makes the JSONObject constructor
				// throw, and the catch below reports it.
				if (response != null && ErrorModel.handleError(true,  new JSONObject(response), getContext(), false)) {
					InvestmentPortfolioResponseDTO investmentPortfolioResponse = new Gson().fromJson(response, InvestmentPortfolioResponseDTO.class);
					fillContainer(investmentPortfolioResponse.getPortfolioList(), senderContainer, 2);
					// Ends the accordion's first-load state only after the sender rows exist; on
					// failure this call is skipped.
					accordion.finishAccordionFirstLoading();
				}
				} catch (Exception e) {
					 ErrorModel.handleError(false,  Util.generateJSONError(e), getContext(), false);
				}
			hideLoading();
			// This releases the screenBlock(true) from onCreate once the portfolio task has run.
			// It runs after success or failure of this task.
			screenBlock(false);
		}
	}
	
	/**
	 * Fetches the user's accounts and fills the beneficiary section with cellType 1. On success it
	 * also starts the portfolio request, which then owns the release of the screen block.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			try {
				// A thrown exception is reported here and null is returned, so onPostExecute skips
				// its body and releases the block itself.
				return MyAccountsModel.accountListCheck(TransferFromZYPortfolioActivity.this,0);
			} catch (Exception e) {
				 ErrorModel.handleError(false,  Util.generateJSONError(e), getContext(), true);
				return null;
			}
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			boolean portfolioTaskStarted = false;
			try {
				// Parses the response JSON a second time, with Gson, into the POJO that holds the
				// account list.
				if (response != null && ErrorModel.handleError(true,  response.getResponseJsonObject(), getContext(), false)) {
					AccountListResponsePOJO accountListResponse = new Gson().fromJson(response.getResponseJsonObject().toString(), AccountListResponsePOJO.class);
					// The portfolio task starts before the rows are built, and the flag is set at
					// once. If filtering or filling throws afterwards, the block is still
					// released, but only when that task ends.
					executeTask(new PortfolioAccountListRequestTask());
					portfolioTaskStarted = true;
					// Keeps DemandDeposit and Retirement accounts, then only those in TRY; a list
					// left empty leaves the beneficiary section without rows.
					accountList = MyAccountsModel.filterAccountListForType(new AccountType[]{AccountType.DemandDeposit, AccountType.Retirement}, accountListResponse.getAccountList());
					accountList = MyAccountsModel.filterAccountListForCurrency(new String[]{"TRY"}, accountList);
					fillContainer(accountList, beneficiaryContainer, 1);
				}
				} catch (Exception e) {
					 ErrorModel.handleError(false,  Util.generateJSONError(e), getContext(), false);
				}

			// This hides only this task's loading indicator; the screen block stays until the
			// portfolio task finishes, or is released here when that task was never started.
			hideLoading();
			// When the chain stopped here through a null response, failed check or early
			// exception, nothing else would release the block, so it is released now.
			if (!portfolioTaskStarted) {
				screenBlock(false);
			}
		}
	}

}
