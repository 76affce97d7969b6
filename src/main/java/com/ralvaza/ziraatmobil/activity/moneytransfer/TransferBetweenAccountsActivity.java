/*
 * Runs a three-step accordion screen for moving money between two of the customer's own accounts:
 * pick the receiving account, then a sending account, then enter an amount and description. On
 * first window focus it wires up the accordion and input listeners, then loads demand-deposit
 * accounts in the background and fills the first list. Choosing a beneficiary keeps only accounts
 * in the same currency and fills the sender list from them, leaving out the beneficiary itself.
 * Choosing a sender sets the currency shown next to the amount. The continue button checks the
 * amount and, once accepted, hands both accounts as JSON strings, the amount and the list token to
 * TransferSummaryActivity.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AccordionListener so the accordion can report row taps through cellSelected and
 * header taps through onAccordionHeaderClick.
 */
public class TransferBetweenAccountsActivity extends BaseActivity implements AccordionView.AccordionListener{
	
	/**
	 * Every demand-deposit account from the last successful list response;
	 * filterAccountsForCurrency reads from it.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Holds the full list after loading, then, once a beneficiary is picked, only the accounts
	 * sharing its currency code, the beneficiary included.
	 */
	private List<JSONObject> filteredAccountList = new ArrayList<JSONObject>();
	
	/**
	 * Kept after a successful load to read account fields through its getters and to supply the
	 * transaction token passed on to the summary screen.
	 */
	private AccountListResponseDTO accountListResponse;
	private AccordionView accordion;
	
	private LinearLayout beneficiaryContainer;
	private LinearLayout senderContainer;
	
	private RelativeLayout firstHeader;
	private RelativeLayout secondHeader;
	private RelativeLayout thirdHeader;
	
	private ScrollView firstContent;
	private ScrollView secondContent;
	private ScrollView thirdContent;
	
	/**
	 * Created here and placed into the f_amount_text slot in onCreate; its getAmount and
	 * getRightText views are used throughout.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	
	private EditText transitionDescription;
	
	private TextView beneficiaryButtonNo, beneficiaryButtonCaption, beneficiaryButtonSelected, beneficiaryButtonBranchName;
	private TextView senderButtonNo, senderButtonCaption, senderButtonSelected, senderButtonLastDigits, senderAccountBalance;
	private TextView paymentButtonNo, paymentButtonCaption, paymentAmountView;
	
	/**
	 * Both selections are the JSONObject tags of the tapped rows; selectedSender is cleared
	 * whenever a new beneficiary is chosen.
	 */
	private JSONObject selectedBeneficiary;
	private JSONObject selectedSender;
	
	/**
	 * Starts as the generic amount label and becomes the sender's currency code once a sender is
	 * tapped; it is the suffix shown beside the amount while that field has focus.
	 */
	private String selectedAccountCurrency;
	
	/**
	 * Guards the one-time setup in onWindowFocusChanged, which the system can call many times.
	 */
	private boolean screenLoaded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_between_accounts);
		setNewTitleView(getString(R.string.transfer_deposit_to_deposit), null, false);
		screenBlock(true);
		accordion = (AccordionView)findViewById(R.id.accordion);
		firstHeader = (RelativeLayout)findViewById(R.id.rl_header_1);
		firstContent = (ScrollView)findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout)findViewById(R.id.rl_header_2);
		secondContent = (ScrollView)findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout)findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView)findViewById(R.id.sv_content_3);
		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
		senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
		
        transitionDescription = (EditText)findViewById(R.id.et_transition_description);
        Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);
		
		beneficiaryButtonNo = (TextView)findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView)findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected = (TextView)findViewById(R.id.tv_selected_beneficiary_account);
		beneficiaryButtonBranchName = (TextView)findViewById(R.id.tv_selected_beneficiary_branchname);
        Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
        Util.changeFontGothamLight(beneficiaryButtonBranchName, this, Typeface.NORMAL);

        
		senderButtonNo = (TextView)findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView)findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView)findViewById(R.id.tv_selected_sender_account);
		senderButtonLastDigits = (TextView)findViewById(R.id.tv_selected_sender_lastdigits);
		senderAccountBalance = (TextView)findViewById(R.id.tv_selected_account_balance);
        Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

        
		paymentButtonNo = (TextView)findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView)findViewById(R.id.tv_payment_info);
		paymentAmountView = (TextView)findViewById(R.id.tv_payment_amount);
        Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
		
		// Same placeholder text that the focus listener and cellSelected compare against or
		// restore.
		selectedAccountCurrency = getString(R.string.amount);

		
		setNextButtonText(getString(R.string.continue_txt));
		// Continue stays inactive until setNextButtonForAmount enables it from the amount watcher.
		setNextButtonPassive();	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Setup waits for the first window focus rather than onCreate, since by then the views
		// have been laid out and header heights can be measured.
		if (!screenLoaded) {
			screenLoaded = true;
			accordion.calculateHeaderHeight();
			// cellSelected treats active container 0 as the beneficiary list and 1 as the sender
			// list, matching the order of these addContainer calls.
			accordion.addContainer(firstHeader, firstContent);
	        accordion.addContainer(secondHeader, secondContent);
	        accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			prepareUI();
			
            // Each edit of the amount re-evaluates whether continue may be enabled.
            paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {

    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {

    			}

    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    			}

    			@Override
    			public void afterTextChanged(Editable s) {
					setNextButtonForAmount(s);
    			}
    		});
            
            // Gaining focus shows the chosen currency beside the amount and collapses the
            // accordion to give the keyboard room; losing focus either marks step three as filled
            // (non-empty amount) or restores the placeholder label, then expands again.
            paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					paymentAmount.getRightText().setText(selectedAccountCurrency);
					accordion.collapseAccordion();
					
				}
				else{
					if(!paymentAmount.getAmount().getText().toString().equals("")){
						paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
					}
					else{
						paymentAmount.getRightText().setText(R.string.amount);
						
					}
					accordion.expandAccordion();
				}
				// Posted so the keyboard request runs after this focus change has been handled.
				paymentAmount.getAmount().post(new Runnable() {
				    public void run() {
				       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				       imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
				    }
				});
			
			}

		});
            // Same collapse and expand behaviour as the amount field, without any label changes.
            transitionDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    			@Override
    			public void onFocusChange(View v, boolean hasFocus) {
    				if(hasFocus){
    					accordion.collapseAccordion();
    					
    				}
    				else{
    					accordion.expandAccordion();
    				}
    			}
    		});
            // Started last, after the listeners exist, so the rows it creates can be tapped at
            // once.
            executeTask(new AccountListRequestTask());
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu, menu);
    }
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }
	
	/**
	 * Rebuilds a list of account rows: containerType 1 lists every account as the beneficiary
	 * choices, containerType 2 lists the sender choices and skips the account whose Number equals
	 * the selected beneficiary's. Any JSONException from the getters stops the loop and reaches
	 * the caller.
	 */
	public void fillContainer(List<JSONObject> accountList, LinearLayout container, int containerType) throws JSONException{
		// Cleared first so refilling the sender list after choosing another beneficiary replaces
		// the old rows instead of appending.
		container.removeAllViews();
		for(JSONObject listObject : accountList){
			
			LayoutInflater inflater = getLayoutInflater();
			// For a containerType-2 entry that is skipped, this empty layout is the view that
			// receives the listener and tag and is added to the container.
			RelativeLayout listItem = new RelativeLayout(this);
			if(containerType == 1){
				String accountType = null;
				
				listItem = (RelativeLayout)inflater.inflate(R.layout.item_sender_list_child, null);
				// Rows are a fixed 103 dp high, converted to pixels for the current screen
				// density.
				int height = Util.dpToPx(103, TransferBetweenAccountsActivity.this);
	            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
	             
	            listItem.setLayoutParams(param);
	            
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
				String currencyType = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountType + " - " + accountListResponse.getBranchName(listObject));
	            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				// Hyphens in the number are padded with spaces, so "1234-5678" is shown as "1234 -
				// 5678".
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				// Balance is formatted from the DTO value and followed by the account's currency
				// code, e.g. a balance of 1500.5 in TRY becomes the formatted amount then " TRY".
				accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue()) + " " + currencyType);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
				//Mevduat hesabi || vadesiz hesap ve TRY ise
				if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
					TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
					TextView accountUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
					accountUsableBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + currencyType);
					Util.changeFontGothamBook(accountUsableBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(accountUsableBalanceTxt, this, Typeface.NORMAL);

				}
				else{
					TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
					TextView accountUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
					// INVISIBLE rather than GONE keeps the fixed row layout from shifting for
					// accounts without a usable balance.
					accountUsableBalance.setVisibility(View.INVISIBLE);
					accountUsableBalanceTxt.setVisibility(View.INVISIBLE);
				}

			}
			else if(containerType == 2){
				//seçilen alıcı hesap dışındaki hesaplar listelenecek
				if(!listObject.getString("Number").equals(selectedBeneficiary.getString("Number"))){
					String accountType = null;
					
					listItem = (RelativeLayout)inflater.inflate(R.layout.item_sender_list_child, null);
					int height = Util.dpToPx(103, TransferBetweenAccountsActivity.this);
		            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		             
		            listItem.setLayoutParams(param);
		            
					TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
					accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
					String currencyType = accountListResponse.getAccountCurrency(listObject);
					accountName.setText(accountType + " - " + accountListResponse.getBranchName(listObject));
		            Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
					
					TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
					accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
					Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
					
					TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
					TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
					accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue()) + " " + currencyType);
					Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
					//Mevduat hesabi || vadesiz hesap ve TRY ise
					if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
						TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
						TextView accountUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
						accountUsableBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + currencyType);
						Util.changeFontGothamBook(accountUsableBalance, this, Typeface.NORMAL);
						Util.changeFontGothamLight(accountUsableBalanceTxt, this, Typeface.NORMAL);

					}
					else{
						TextView accountUsableBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
						TextView accountUsableBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
						accountUsableBalance.setVisibility(View.INVISIBLE);
						accountUsableBalanceTxt.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			
    		listItem.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			cellSelected(v);
    		}
    		});
			
			// The row's account object travels as its tag; cellSelected reads it back from the
			// tapped view.
			listItem.setTag(listObject);
			container.addView(listItem);
		}
	}
	
	/**
	 * Handles a tap on a row in whichever list the accordion has open; nothing happens while the
	 * accordion reports isClickedToItem as true.
	 */
	@Override
	public void cellSelected(View v) {
		if (!accordion.isClickedToItem()) {
			
			if (accordion.getActiveContainer() == 0) {
				selectedBeneficiary = (JSONObject) v.getTag();
				// A new beneficiary can change the currency, so any earlier sender choice is
				// dropped.
				selectedSender = null;
				
				try {
					filterAccountsForCurrency();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The filtered list still includes the beneficiary, so a size of one means no
				// other account shares its currency. Example: accounts in TRY, TRY and USD;
				// picking the USD one leaves one entry and shows the warning, picking a TRY one
				// leaves two and the sender list shows the other TRY account.
				if (filteredAccountList.size()  <= 1) {
					CommonDialog.showDialog(this, getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found), null);
				}
				else {
					try {
						fillContainer(filteredAccountList, senderContainer, 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only after the sender list is filled does the accordion move on, so step two
					// never opens empty.
					accordion.listItemSelected(v);

				}
			} else if (accordion.getActiveContainer() == 1) {
				selectedSender = (JSONObject) v.getTag();
				
				try {
					// On a JSONException the previous currency value is kept.
					selectedAccountCurrency = selectedSender.getJSONObject("Currency").getString("Code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				accordion.listItemSelected(v);
					
				// The suffix is refreshed only when its text does not equal the placeholder
				// string, so it is not switched to a currency while still showing the placeholder.
				if (!paymentAmount.getRightText().getText().equals(getString(R.string.amount))) {
					paymentAmount.getRightText().setText(selectedAccountCurrency);
				}

			}
		}
			
	}
	

    /**
     * Rebuilds filteredAccountList as a new list of every loaded account whose Currency.Code
     * equals the beneficiary's; selectedBeneficiary must be set first or this throws.
     */
    public void filterAccountsForCurrency() throws JSONException{
        
    	filteredAccountList = new ArrayList<JSONObject>();
        for(JSONObject accountJSONObject : accountList){
        
        	if(accountJSONObject.getJSONObject("Currency").getString("Code").equals(selectedBeneficiary.getJSONObject("Currency").getString("Code"))){
                filteredAccountList.add(accountJSONObject);
            }
         }
    }
    
    /**
     * Puts all three step headers into their initial state: gray numbers, light gray captions and
     * the full placeholder captions. Called once during first-focus setup.
     */
    public void prepareUI() {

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

	/**
	 * Refreshes every header summary when a header is tapped: selected beneficiary and sender
	 * details are written into their headers first, then the header of the tapped step (itemTag 0,
	 * 1 or 2) is reset to its placeholder caption because its list is open again.
	 */
	@Override
	public void onAccordionHeaderClick(int itemTag) {
		// Hidden first and shown again at the end only if a sender exists and step two is not the
		// one opened.
		senderAccountBalance.setVisibility(View.INVISIBLE);
		
		if (selectedBeneficiary != null) {
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			
			try {
				beneficiaryButtonSelected.setText(MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedBeneficiary), accountListResponse.getAccountCurrency(selectedBeneficiary)) + " - ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			beneficiaryButtonBranchName.setText(accountListResponse.getBranchName(selectedBeneficiary));
		}
		if (selectedSender != null) {
			senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText(accountListResponse.getBranchName(selectedSender));
			try {
				// The sender header shows its branch name followed by "- " and the additional
				// number.
				senderButtonLastDigits.setText("- " + String.valueOf(accountListResponse.getAdditionalNumber(selectedSender)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);
			try {
				senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSender).doubleValue()) + " " + accountListResponse.getAccountCurrency(selectedSender));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (itemTag == 0) {
			beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
			beneficiaryButtonSelected.setText("");
	    	beneficiaryButtonBranchName.setText("");
			// An entered amount is summarised in the step-three header, with a comma read as the
			// decimal point: "1250,50" becomes 1250.50 followed by the current currency.
			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue()) + " " + selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}
			else {
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		}
		else if (itemTag == 1) {
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue()) + " " + selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}
			else {
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		}
		else if (itemTag == 2) {
			// Opening step three hides the summary because the amount field itself is visible
			// there.
			paymentAmountView.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
		}
		if (selectedSender != null) {
			if (itemTag != 1) {
				senderAccountBalance.setVisibility(View.VISIBLE);
			}
		}
		else {
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		// isAmountValid decides the path: 1 goes straight to the summary screen, -1 shows the
		// invalid-amount dialog, 0 asks for confirmation through showKMHApproveDialog first; any
		// other value does nothing.
		switch (MoneyTransferModel.isAmountValid(selectedSender, paymentAmount.getAmount().getText().toString())) {
			case 1: {
				Intent nextScreenIntent = new Intent(TransferBetweenAccountsActivity.this, TransferSummaryActivity.class);
				// Accounts are passed as their JSON text.
				nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
				nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				// Comma is replaced by a dot before parsing, so the extra carries a Double such as
				// 1250.5 for "1250,50".
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				// Both token extras carry the same value because sender and beneficiary lists come
				// from the single account-list response.
				nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName", TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS);
				nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
				nextScreenIntent.putExtra("transferReason", "");
				startActivity(nextScreenIntent);
			}
			break;
			case -1: {
				CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
			}
			break;
			case 0: {
				showKMHApproveDialog(getContext(), getAssets());
			}
			break;
		}
	}
	
	/**
	 * Confirmation dialog built on the comp_logout_dialog layout with its title and text swapped
	 * for the KMH approval strings. Confirming builds the same Intent as the case-1 path in
	 * onNextPressed; cancelling only closes the dialog.
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView warningText = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(warningText, context, Typeface.NORMAL);
				
		TextView warningTitle = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(warningTitle, context, Typeface.NORMAL);
				
		RelativeLayout okButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(okButton, context, Typeface.NORMAL);
		
		warningTitle.setText(R.string.kmh_approve);
		warningText.setText(R.string.kmh_approve_txt);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreenIntent = new Intent(TransferBetweenAccountsActivity.this.getContext(), TransferSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
				nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName", TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS);
				nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
				nextScreenIntent.putExtra("transferReason", "");
				// The dialog is dismissed before the next screen starts.
				dialog.dismiss();
				startActivity(nextScreenIntent);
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
	 * Loads the account list off the main thread and, on success, fills the beneficiary list and
	 * finishes the accordion's first load.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO>{
        
        @Override
        protected void onPreExecute() {
        	showLoading();
        }
        
        @Override
        protected AccountListResponseDTO doInBackground(Void... params) {
  	        AccountListResponseDTO result = null;

            try {
            	// Any exception is printed and leaves result null, which onPostExecute treats as a
            	// failed load.
            	result = MyAccountsModel.accountListCheck(TransferBetweenAccountsActivity.this, 0);
                
                
            } catch (Exception e) {
                    e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(AccountListResponseDTO result) {
  	
            // Both a null result and an unsuccessful response show the same retry error dialog;
            // the accordion's first load is then never finished.
            if (result == null) {
           	 	showErrorDialog(TransferBetweenAccountsActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
           	 
            } else {
                try {
                	accountListResponse = result;
               	 
                	// Both lists start as the full demand-deposit list; filteredAccountList is
                	// narrowed only after a beneficiary is picked.
                	accountList = result.getAccountList(AccountType.DemandDeposit.ordinal());
                	filteredAccountList = result.getAccountList(AccountType.DemandDeposit.ordinal());
                	

                   	boolean resultCode = accountListResponse.isSuccess();

	            	if (resultCode) {
	            		fillContainer(filteredAccountList, beneficiaryContainer, 1);
	            		accordion.finishAccordionFirstLoading();
	            			

	            	} else {
	            		showErrorDialog(TransferBetweenAccountsActivity.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
	            		// The response's error text is only logged; the user sees the generic
	            		// account-list message.
	            		Log.v("TransferBetweenAccountsActivity2 AccountListRequestTask", accountListResponse.getError());
	            	}

                } catch (JSONException e) {	
	               	e.printStackTrace();
                }
            }
            // Runs on every path, including errors and JSONException, so the loading indicator
            // started in onPreExecute is always removed.
            hideLoading();
        }
	}
}
