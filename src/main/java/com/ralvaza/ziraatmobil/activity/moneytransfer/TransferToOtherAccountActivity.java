/*
 * Runs a three-step money-order screen: pick a recipient, pick a sender account, then enter
 * amount, reason and description, each step in its own accordion section. On the first
 * window-focus callback it wires the accordion and listeners, then loads the account list and the
 * beneficiary list in two chained background tasks, and the screen stays blocked until the second
 * task ends. Row taps go through cellSelected, which reads the JSON object tagged on the row into
 * selectedBeneficiary or selectedSender. Header taps redraw the three headers from that state.
 * onNextPressed checks the inputs and hands JSON strings, amount, reason and both transaction
 * tokens to the summary screen, either at once or after a confirmation dialog.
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
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the accordion's listener, so the accordion calls back into cellSelected for row taps and
 * onAccordionHeaderClick for header taps. Section index 0 holds recipients, 1 holds sender
 * accounts and 2 holds the payment fields.
 */
public class TransferToOtherAccountActivity extends BaseActivity implements AccordionView.AccordionListener {
	private AccordionView accordion;
	private RelativeLayout firstHeader;
	private RelativeLayout secondHeader;
	private RelativeLayout thirdHeader;

	private ScrollView firstContent;
	private ScrollView secondContent;
	private ScrollView thirdContent;

	private LinearLayout beneficiaryContainer;
	private LinearLayout senderContainer;

	private LinearLayout undefinedBeneficiaryContainer;

	private TextView beneficiaryButtonNo;
	private TextView beneficiaryButtonCaption;
	private TextView beneficiaryButtonSelected;
	private TextView senderButtonNo;
	private TextView senderButtonCaption;
	private TextView senderButtonSelected;
	private TextView senderButtonLastDigits;
	private TextView senderAccountBalance;
	private TextView paymentButtonNo;
	private TextView paymentButtonCaption;
	private TextView thereIsNoSavedAccounts;
	private Button addNewBeneficiary;

	private ImageView searchButton1;

	private TextView transferAmountHeaderText;
	private Spinner spinner;
	private EditText transitionDescription;

	/**
	 * Holds only the DemandDeposit accounts from the account response. filterAccountsForCurrency
	 * narrows this list once a recipient is chosen.
	 */
	private List<JSONObject> accountList=new ArrayList<JSONObject>();
	/**
	 * The sender rows shown at the moment. It starts as the unfiltered account list and is rebuilt
	 * each time a recipient is chosen.
	 */
	private List<JSONObject> filteredAccountList=new ArrayList<JSONObject>();
	private List<JSONObject> beneficiaryList=new ArrayList<JSONObject>();
	/**
	 * Holds at most one entry, the recipient returned by AddNewBeneficiaryActivity. It is rebuilt
	 * on every result, so a new one replaces the old.
	 */
	private List<JSONObject> undefinedBeneficiaryList=new ArrayList<JSONObject>();

	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	private RelativeLayout declaredBeneficiariesSection;

	private AccountListResponseDTO accountListResponse;
	/**
	 * The tagged JSON of the chosen recipient row. onNextPressed writes into it directly: it
	 * removes the search key and may rewrite Account.Number before the object is serialised.
	 */
	private JSONObject selectedBeneficiary;
	private JSONObject selectedSender;
	/**
	 * Starts as the placeholder "amount" string and becomes the sender's currency code once a
	 * sender is chosen. The amount field's right-hand label shows it whenever the field has focus.
	 */
	private String selectedAccountCurrency;

	/**
	 * Guards the one-time setup in onWindowFocusChanged, because that callback fires again on
	 * every later focus change.
	 */
	private boolean screenLoaded=false;

	private Bundle extras;
	private BeneficiaryListResponseDTO beneficiaryListResponse;
	/**
	 * Stays 0 until the spinner or a recipient sets it. onNextPressed treats 0 as "no reason
	 * chosen"; otherwise it holds 1, 2, 3 or 99.
	 */
	private int transferReason;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_to_other_account);
		setNewTitleView(getString(R.string.money_order),null,false);
		// Blocks the screen until the network loads end. BeneficiaryListRequestTask lifts the
		// block, or AccountListRequestTask does when the account load fails.
		screenBlock(true);
		// Can be null when the launching intent has no extras. The info-button handler in
		// fillContainer wraps its read in a try for that case.
		extras=getIntent().getExtras();

		accordion =    (AccordionView) findViewById(R.id.accordion);
		firstHeader=(RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader=(RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);  
		thirdHeader=(RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);  

		beneficiaryContainer = ((LinearLayout) findViewById(R.id.ll_beneficiary_container)); 
		senderContainer = ((LinearLayout) findViewById(R.id.ll_sender_container)); 

		undefinedBeneficiaryContainer = ((LinearLayout) findViewById(R.id.ll_undefined_beneficiary_container)); 
		undefinedBeneficiaryContainer.setVisibility(View.GONE);

		// Puts the amount input fragment into its placeholder. Its getAmount() and getRightText()
		// views are used later, from onWindowFocusChanged onward.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount); 
		ft.commit();

		transitionDescription=(EditText) findViewById(R.id.et_transition_description); 
		Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);

		thereIsNoSavedAccounts=(TextView) findViewById(R.id.tv_click_add_new_beneficiary);
		addNewBeneficiary = (Button) findViewById(R.id.bt_add_new_user);
		Util.changeFontGothamBook(addNewBeneficiary, this, Typeface.NORMAL);

		searchButton1=(ImageView) findViewById(R.id.iv_search_button_1);
		transferAmountHeaderText=(TextView) findViewById(R.id.tv_payment_amount);

		beneficiaryButtonNo=(TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption=(TextView) findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected=(TextView) findViewById(R.id.tv_selected_beneficiary_account);

		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);

		senderButtonNo=(TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption=(TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected=(TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance=(TextView) findViewById(R.id.tv_selected_account_balance);
		senderButtonLastDigits=(TextView) findViewById(R.id.tv_selected_sender_lastdigits);

		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

		paymentButtonNo=(TextView) findViewById(R.id.tv_no_3);
		paymentButtonCaption=(TextView) findViewById(R.id.tv_payment_info);

		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);

		selectedAccountCurrency=getString(R.string.amount);

		senderAccountBalance.setVisibility(View.GONE);
		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until setNextButtonForAmount enables it from the amount watcher.
		setNextButtonPassive();

		declaredBeneficiariesSection=(RelativeLayout) findViewById(R.id.rl_declared_beneficiaries);

		thereIsNoSavedAccounts.setVisibility(View.GONE);

		spinner=(Spinner) findViewById(R.id.s_transfer_reason);

		SpinnerAdapter adapter=new SpinnerAdapter(TransferToOtherAccountActivity.this,R.layout.item_simple_spinner_dropdown,getResources().getStringArray(R.array.transfer_reason_array),true);
		spinner.setAdapter(adapter);
		// Selects the position just past the last reason, which the adapter's true flag presumably
		// displays as a prompt rather than a real choice.
		spinner.setSelection(adapter.getCount());  
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!screenLoaded){
			screenLoaded=true;
			// Header heights are measured first, then the three header/content pairs are
			// registered in display order. Their order of addition gives the container indexes 0,
			// 1 and 2 used in cellSelected and onAccordionHeaderClick.
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			prepareUI();

			// Each edit of the amount re-evaluates whether Next may be enabled.
			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {               
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}      
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}      
				@Override
				public void afterTextChanged(Editable s) {
					setNextButtonForAmount(s);
				}
			});
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {                                                                        
					// On focus the label switches from the placeholder to the sender currency and
					// the accordion collapses to make room for the input. When focus leaves an
					// empty field, the label goes back to the placeholder.
					if(hasFocus){
						paymentAmount.getRightText().setText(selectedAccountCurrency);
						accordion.collapseAccordion();
					}else{                                   
						if(paymentAmount.getAmount().getText().toString().equals("")){
							paymentAmount.getRightText().setText(R.string.amount);
						}
					}

					// Posted to the view's queue so the keyboard request runs after the focus
					// change finishes. It runs when focus is gained and when it is lost.
					paymentAmount.getAmount().post(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						}
					});            
				}
			});

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// Spinner positions 0, 1 and 2 become reason codes 1, 2 and 3. Any other
					// position, including the prompt position past the end, becomes 99.
					// cellSelected uses the reverse mapping.
					if(position==0){
						transferReason=1;                                   
					}else if(position==1){
						transferReason=2;                                   
					}else if(position==2){
						transferReason=3;                                   
					}else{
						transferReason=99;                                   
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}                              
			});   

			spinner.setOnTouchListener(new View.OnTouchListener() { 
				@Override 
				public boolean onTouch(View v, MotionEvent event) {           
					closeKeyboard();
					// Returning false lets the spinner still handle the touch and open its
					// dropdown after the keyboard closes.
					return false; 
				} 
			});


			// Searches only the saved-recipient container; the icon is shown only while header 0
			// is active.
			searchButton1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					openSearchMode(beneficiaryContainer, false);
				}              
			});

			transitionDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						accordion.collapseAccordion();
					}
				}
			});

			addNewBeneficiary.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent tabIntent=new Intent(TransferToOtherAccountActivity.this,AddNewBeneficiaryActivity.class);
					tabIntent.putExtra("isEFT", false);
					// Request code 1 sends the result back through onActivityResult, which puts
					// the returned recipient into the single-row list.
					startActivityForResult(tabIntent,AnimationType.VERTICAL_IN,1);
				}
			});

			// The beneficiary list request is chained from this task's success. The
			// screenBlock(true) set in onCreate is released at the end of
			// BeneficiaryListRequestTask.onPostExecute, or when the account list cannot be parsed.
			executeTask(new AccountListRequestTask());
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds a container with one row per JSON object, and the row layout depends on cellType: 0
	 * is the newly added recipient, 1 is a saved recipient and 2 is a sender account. Every row is
	 * tagged with its source object and sends taps to cellSelected, which reads that tag back. Any
	 * other cellType produces an empty RelativeLayout row.
	 */
	public void fillContainer(final List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException{    	
		// Clears old rows first, so calling this again with a new list, such as after a currency
		// filter, replaces the rows rather than appending.
		container.removeAllViews();     

		for(final JSONObject listObject:contentList){

			// Parses every object into NewBeneficiary, whatever the cellType, although only the
			// cellType 0 branch reads the result.
			AddNewBeneficiaryActivity.NewBeneficiary beneficiaryObject = new Gson().fromJson(listObject.toString(), AddNewBeneficiaryActivity.NewBeneficiary.class);

			LayoutInflater inflater=getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);

			// Rows have fixed heights of 80, 56 and 103 dp for types 0, 1 and 2.
			if(cellType==0){
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_undefined_beneficiary_list_child, null);
				listItem.setClickable(true);
				int itemHeight=Util.dpToPx(80, this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView bankName=(TextView) listItem.findViewById(R.id.tv_bank_name);
				TextView accountFullName=(TextView) listItem.findViewById(R.id.tv_name_surname);
				TextView ibanOrAccountNo=(TextView) listItem.findViewById(R.id.tv_iban_or_account_no);
				Util.changeFonts(listItem, getContext(), Typeface.NORMAL);

				ImageView infoButton=(ImageView) listItem.findViewById(R.id.iv_info);
				infoButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent tabIntent=new Intent(TransferToOtherAccountActivity.this,AddNewBeneficiaryActivity.class);
						tabIntent.putExtra("isEFT", false);
						tabIntent.putExtra("beneficiaryAccount", listObject.toString());
						startActivityForResult(tabIntent,AnimationType.VERTICAL_IN,1);
					}        
				});

				// Hyphens are spaced for display, so a number of the form "1-2-3" reads "1 - 2 -
				// 3".
				String accountNo=beneficiaryObject.Account.Number.replace("-", " - ");
				String ibanNo=beneficiaryObject.Account.IBAN;

				// Shows the account number when it has any characters, and otherwise falls back to
				// the IBAN.
				if(accountNo.length()!=0){
					ibanOrAccountNo.setText("Hesap No: " + accountNo);
				}else{
					ibanOrAccountNo.setText("Iban No: " + ibanNo);            
				}

				bankName.setText(beneficiaryObject.Account.Branch.Name);       
				accountFullName.setText(Util.uppercaseFirstChars(beneficiaryObject.FullName));       
			}           

			if(cellType==1){
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_beneficiary_list_child_with_info, null);
				int itemHeight=Util.dpToPx(56, this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);            
				TextView accountName=(TextView) listItem.findViewById(R.id.tv_short_name);
				TextView accountFullName=(TextView) listItem.findViewById(R.id.tv_name_surname);

				ImageView infoButton=(ImageView) listItem.findViewById(R.id.iv_info);
				// Unlike the new-recipient row, this info button opens BeneficiaryInfoActivity
				// with a plain startActivity, so no result comes back here from it.
				infoButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent nextScreenIntent=new Intent(TransferToOtherAccountActivity.this,BeneficiaryInfoActivity.class);
						nextScreenIntent.putExtra("beneficiaryAccount",listObject.toString());
						closeSearchMode();
						// Bundle.getBoolean returns false for a missing key, so this catch only
						// handles extras being null.
						try{
							nextScreenIntent.putExtra("isSavedByIBAN",extras.getBoolean("isSavedByIBAN"));  
						}catch(Exception e){
							//can`t get saved by iban tag
						}
						startActivity(nextScreenIntent);
					}          
				});              

				accountName.setText(BeneficiaryListResponseDTO.getShortName(listObject));
				Util.changeFontGothamBook(accountName, getContext(), Typeface.NORMAL);           
				accountFullName.setText(BeneficiaryListResponseDTO.getFullName(listObject));
				Util.changeFontGothamBook(accountFullName, getContext(), Typeface.NORMAL);

				// Writes a combined short-name and full-name string into the JSON object itself.
				// onNextPressed removes this key from the chosen recipient before it is serialised
				// for the next screen.
				listObject.put("commonSearchText", BeneficiaryListResponseDTO.getShortName(listObject) + BeneficiaryListResponseDTO.getFullName(listObject));

			}else if(cellType==2){
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				int itemHeight=Util.dpToPx(103, this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);            
				TextView accountName=(TextView) listItem.findViewById(R.id.tv_sender_account_name);
				// The account type label depends on both the type and the currency of the account.
				String accountTypeName=MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
				String accountCurrency=accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName  + " - " + accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);             

				TextView accountNumber=(TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL); 

				TextView accountBalance=(TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt=(TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				// Each row shows both the balance and the available balance, formatted by
				// Util.formatMoney and followed by the currency code.
				accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue())+" "+accountCurrency);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL); 
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL); 

				TextView usableAccountBalance=(TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt=(TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())+" "+accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL); 
				Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL); 
			}  

			listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cellSelected(v);                  
				}
			});  

			// cellSelected reads this tag back to learn which recipient or account was tapped.
			listItem.setTag(listObject);
			container.addView(listItem);
			container.refreshDrawableState();  
		}    	
	}

	@Override
	public void cellSelected(View selected){
		// A failing accordion query leaves the default, which treats the tap as a row tap in
		// container 0.
		boolean isClickedToItem=false;
		try{
			isClickedToItem=accordion.isClickedToItem();
		}catch(Exception e){}

		int activeContainer=0;
		try{
			activeContainer=accordion.getActiveContainer();
		}catch(Exception e){}

		// When the accordion reports isClickedToItem as true, the whole tap is ignored.
		if(!isClickedToItem){
			if(activeContainer==0){
				selectedBeneficiary=(JSONObject) selected.getTag();

				try {
					// Copies the recipient's saved reason and description into the payment fields.
					// Reason 99 goes to position 3, 1 to 0, 2 to 1 and any other code to 2. A
					// missing key throws, so the remaining prefill steps are skipped without
					// error.
					transferReason=selectedBeneficiary.getInt("TransferReasonType");

					if(transferReason==99){
						spinner.setSelection(3); 
					}else if(transferReason==1){
						spinner.setSelection(0);   
					}else if(transferReason==2){
						spinner.setSelection(1);   
					}else{
						spinner.setSelection(2);
					}


					transitionDescription.setText(selectedBeneficiary.getString("Description")); 
				}catch (Exception e) {}

				// If filtering fails, the method returns before listItemSelected, so the accordion
				// does not move past the recipient step.
				try {
					filterAccountsForCurrency();     
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				// Clears the sender, because the earlier choice may not be in the newly filtered
				// list.
				selectedSender=null;
			}else if(activeContainer==1){
				selectedSender=(JSONObject) selected.getTag();  

				try {
					// A sender without a Currency.Code stops the selection here, and the accordion
					// stays where it is.
					selectedAccountCurrency=selectedSender.getJSONObject("Currency").getString("Code");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// Only replaces the label when it already shows a currency, so a field showing the
				// placeholder keeps it until it gets focus.
				if(!paymentAmount.getRightText().getText().equals(getString(R.string.amount))){
					paymentAmount.getRightText().setText(selectedAccountCurrency);
				}              
			}

			// Lets the accordion record the tapped row and move on to the next section.
			accordion.listItemSelected(selected);         
		}
	}

	/**
	 * Rebuilds the sender rows for the chosen recipient. With no recipient currency code, all
	 * DemandDeposit accounts are shown; otherwise MyAccountsModel keeps only those matching the
	 * code. Either way the list becomes the DemandDeposit subset, so a non-DemandDeposit account
	 * shown on first load drops out after a recipient is picked.
	 */
	public void filterAccountsForCurrency() throws JSONException{    			
		// The new list is assigned before the check, so the empty-code branch leaves
		// filteredAccountList empty while still showing all accounts.
		filteredAccountList=new ArrayList<JSONObject>();

		 if(Util.isStringNullOrEmpty(selectedBeneficiary.getJSONObject("Account").getJSONObject("Currency").getString("Code"))){
			  fillContainer(accountList, senderContainer, 2);
		 }else{
			 filteredAccountList=MyAccountsModel.filterAccountsForCurrency(selectedBeneficiary.getJSONObject("Account").getJSONObject("Currency").getString("Code"),accountList);
			  fillContainer(filteredAccountList, senderContainer, 2);
		 }
	}

	/**
	 * Sets the starting header look: step 1 in the dark colours and steps 2 and 3 greyed, each
	 * with its full caption.
	 */
	public void prepareUI(){
		searchButton1.setVisibility(View.VISIBLE);

		beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));

		beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

		beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_beneficiary_account));
		senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
	}

	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

		if(selectedBeneficiary!=null){
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E81C26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));               

			String fullName="";
			try {
				fullName=BeneficiaryListResponseDTO.getFullName(selectedBeneficiary);
			}catch (Exception e) {}

			String shortName="";
			try {
				shortName=BeneficiaryListResponseDTO.getShortName(selectedBeneficiary);
			}catch (Exception e) {}

			// Shows the short name when there is one, and otherwise the full name.
			if(shortName.equals("")){
				beneficiaryButtonSelected.setText(fullName);
			}else{
				beneficiaryButtonSelected.setText(shortName);
			}
		}

		if(selectedSender!=null){
			senderButtonNo.setTextColor(Color.parseColor("#E81C26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText(accountListResponse.getBranchName(selectedSender));
			try {
				// Failures here are only logged, and the digits view is still made visible.
				senderButtonLastDigits.setText("- "+String.valueOf(accountListResponse.getAdditionalNumber(selectedSender)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);

			try {
				senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSender).doubleValue())+" "+accountListResponse.getAccountCurrency(selectedSender));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderAccountBalance.setVisibility(View.VISIBLE);
		}

		// For header 0 or 1, the collapsed payment header shows the entered amount. For example,
		// "1234,5" becomes 1234.5, is formatted by Util.formatMoney, and is followed by the
		// right-hand label, which is the currency or the placeholder.
		if(headerIndex==0){
			beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_beneficiary_account));
			beneficiaryButtonSelected.setText("");

			beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

			if(paymentAmount.getAmount().getText().toString().length()!=0){
				transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))+" "+paymentAmount.getRightText().getText().toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);	
			}           
		}else if(headerIndex==1){
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));  
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);	

			senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));

			if(paymentAmount.getAmount().getText().toString().length()!=0){
				transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))+" "+paymentAmount.getRightText().getText().toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);	
			}              
		}else if(headerIndex==2){   
			// With the payment section open, the amount summary is hidden because the field itself
			// is visible.
			transferAmountHeaderText.setVisibility(View.INVISIBLE);	
			paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));


			paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		}


		// The balance under the sender header is visible only while a sender is chosen and its own
		// section is closed.
		if(selectedSender!=null&&headerIndex!=1){
			senderAccountBalance.setVisibility(View.VISIBLE);		
		}else{
			senderAccountBalance.setVisibility(View.INVISIBLE);		
		}

		if(headerIndex==0){
			searchButton1.setVisibility(View.VISIBLE);
		}else{
			searchButton1.setVisibility(View.GONE);
		}
	}

	@Override	
	public void onNextPressed(){
		super.onNextPressed();

		// Removes the search helper key written by fillContainer, so it is not serialised into the
		// extras.
		if(selectedBeneficiary!=null){
			selectedBeneficiary.remove("commonSearchText");
		}
		
		if(selectedBeneficiary==null){
			CommonDialog.showDialog(this.getContext(), getString(R.string.warning), "Lütfen geçerli bir alıcı hesabı seçiniz.",getAssets());
		}else if(selectedSender==null){
			CommonDialog.showDialog(this.getContext(), getString(R.string.warning), "Lütfen geçerli bir gönderi hesabı seçiniz.",getAssets());
		}else if(transferReason==0){
			CommonDialog.showDialog(this.getContext(), getString(R.string.warning), "Lütfen geçerli bir ödeme tipi seçiniz.",getAssets()); 
		}else{
			switch(MoneyTransferModel.isAmountValid(selectedSender, paymentAmount.getAmount().getText().toString())){
			case -1:
				CommonDialog.showDialog(this.getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt),getAssets());
				break;
			case 0:
				showKMHApproveDialog(this.getContext(), getAssets());
				break;
			case 1:
				try{
					// For a recipient saved by IBAN, rebuilds Account.Number from the IBAN. From
					// index 10, four characters give the branch, the next eight the account and
					// the next four the additional number, so the value takes the form
					// BBBB-AAAAAAAA-CCCC. A short or malformed IBAN throws, which is swallowed and
					// leaves Number unchanged.
					Integer transferType=Integer.valueOf(BeneficiaryListResponseDTO.getTransferType(selectedBeneficiary));
					if(transferType==BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()){ // IBAN
						String  ibanNO=BeneficiaryListResponseDTO.getibanNumber(selectedBeneficiary);
						String selectedBranchCode=ibanNO.substring(10).substring(0,4); 
						String accountNo=ibanNO.substring(10).substring(4, 12); 
						String additionalAccountNo=ibanNO.substring(10).substring(12, 16); 
						selectedBeneficiary.getJSONObject("Account").put("Number", selectedBranchCode + "-" + accountNo + "-" + additionalAccountNo);	            	
					}
				}catch(Exception e){
				}

				Intent nextScreenIntent=new Intent(this,TransferSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
				nextScreenIntent.putExtra("senderAccount", selectedSender.toString());	
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOtherAccount);
				// A decimal comma becomes a point before parsing, so "12,50" is passed as 12.5.
				nextScreenIntent.putExtra("transferAmount",Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				// Both list responses' transaction tokens go forward, so both loads must have
				// succeeded before this point.
				nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", beneficiaryListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName",TransactionName.INTRABANK_TO_OTHER_ACCOUNT);
				nextScreenIntent.putExtra("transferDescription",transitionDescription.getText().toString());  
				nextScreenIntent.putExtra("transferReason",transferReason); 

				startActivity(nextScreenIntent);

				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK){    		
			if(requestCode==1){
				String beneficiaryJsonString=data.getStringExtra("newUndefinedBeneficiary"); 

				try {
					// Replaces any earlier added recipient, so the single-row container only ever
					// holds the latest one.
					undefinedBeneficiaryList=new ArrayList<JSONObject>();   
					final JSONObject selectedUndefinedBeneficiary=new JSONObject(beneficiaryJsonString);
					undefinedBeneficiaryList.add(selectedUndefinedBeneficiary);
					undefinedBeneficiaryContainer.setVisibility(View.VISIBLE);
					fillContainer(undefinedBeneficiaryList,undefinedBeneficiaryContainer,0);
					selectedBeneficiary=selectedUndefinedBeneficiary;
					// After one second, the new row is selected through cellSelected as if tapped,
					// which prefills reason and description, filters senders and advances the
					// accordion.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							cellSelected(undefinedBeneficiaryContainer.getChildAt(0));  
						}
					}, 1000);
				} catch (JSONException e) {}
			}else if(requestCode==401){
	                // The cache is cleared first so that the reload fetches the list again rather
	                // than reusing cached data.
	                MoneyTransferModel.flushBeneficiaryCache();
	                executeTask(new BeneficiaryListRequestTask());
	        }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks for confirmation when isAmountValid returns 0. It reuses the logout dialog layout with
	 * the kmh_approve texts. Continue opens the summary screen, and cancel only closes the dialog.
	 */
	public void showKMHApproveDialog(final Context context,AssetManager asset){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);
		
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton=(RelativeLayout) dialog.findViewById(R.id.rl_continue);   
		Util.changeFontGothamBookViewGroup(cancelButton,context,Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton,context,Typeface.NORMAL);   

		titleTextView.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		
		continueButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// These extras must stay in step with those built in onNextPressed case 1.
				// Continue dismisses this dialog and starts the summary screen.
				dialog.dismiss();
				Intent nextScreenIntent=new Intent(getContext(),TransferSummaryActivity.class);
		        nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
		        nextScreenIntent.putExtra("senderAccount", selectedSender.toString());	
		        nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOtherAccount);
		        nextScreenIntent.putExtra("transferAmount",Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
		        nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
		        nextScreenIntent.putExtra("beneficiaryListTransactionToken", beneficiaryListResponse.getTransactionToken());
		        nextScreenIntent.putExtra("transactionName",TransactionName.INTRABANK_TO_OTHER_ACCOUNT);
		        nextScreenIntent.putExtra("transferDescription",transitionDescription.getText().toString());
		        nextScreenIntent.putExtra("transferReason",transferReason);
		        
		        startActivity(nextScreenIntent);
			}        
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();            
			}
		});
		dialog.show();
	}
	
	/**
	 * Loads the user's accounts in the background. On success it fills the sender list and then
	 * starts BeneficiaryListRequestTask; on error it lifts the screen block, since the chained
	 * task will not run.
	 */
	private class AccountListRequestTask extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute(){
            showLoading();
        }
        
        @Override
		protected String doInBackground(Void... arg0) {
            String responseJSON=null;
            
            try {
                // Exceptions are reported at once with the last flag set to true, and a generated
                // error JSON is returned, so onPostExecute still receives a parseable string.
                responseJSON=MyAccountsModel.accountListCheck(TransferToOtherAccountActivity.this,0).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
                responseJSON=Util.generateJSONError(e).toString();
            }

            return responseJSON;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                if(responseStr!=null){
                	JSONObject JSONresponse = new JSONObject(responseStr);
                	// handleError returns true only for a response it does not treat as an error.
                	if(ErrorModel.handleError(false, JSONresponse, getContext(),false)){
                		accountListResponse=new  AccountListResponseDTO(responseStr);
                		
                        // Keeps the DemandDeposit accounts for later currency filtering but first
                        // shows the full account list.
                        accountList=accountListResponse.getAccountList(AccountType.DemandDeposit.ordinal());
                        filteredAccountList=accountListResponse.getAccountList();
                        fillContainer(filteredAccountList, senderContainer, 2);
                        // Started only after the accounts succeed, so accountListResponse is set
                        // before any recipient row can be tapped.
                        executeTask(new BeneficiaryListRequestTask());
                	} else {
                		screenBlock(false);
                	}
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),false);
                screenBlock(false);
            }           
            hideLoading();
        }
	}

	/**
	 * Loads the saved recipients, keeps those MoneyTransferModel allows for
	 * IntraBankToOtherAccount, fills the recipient container and finishes the accordion's first
	 * load. Its onPostExecute always ends by lifting the screen block.
	 */
	private class BeneficiaryListRequestTask extends AsyncTask<Void,Void,String> {
        @Override
		protected void onPreExecute(){
		    showLoading();
		}

        @Override
		protected String doInBackground(Void... arg0) {
	       String responseJSON=null;

	        try {
	            responseJSON=MoneyTransferModel.beneficiaryListCheck(TransferToOtherAccountActivity.this).getResponseJsonObject().toString();
	        }catch (Exception e) {
	            ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
	            responseJSON=Util.generateJSONError(e).toString();
	        }
	        return responseJSON;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                if(responseStr!=null){
                    JSONObject JSONresponse = new JSONObject(responseStr);
                	if(ErrorModel.handleError(false, JSONresponse, getContext(),false)){                		
                		try {     
                			BeneficiaryListResponseDTO response=new BeneficiaryListResponseDTO(responseStr);
                			beneficiaryListResponse=response;

                			beneficiaryList=MoneyTransferModel.filterBeneficiaryListJSON(beneficiaryListResponse,TransferToOtherAccountActivity.this, TransferType.IntraBankToOtherAccount);
                            // Even a response that passes handleError still needs isSuccess; when
                            // that fails, an error dialog is shown and the accordion's first load
                            // is not finished.
                            boolean code=beneficiaryListResponse.isSuccess();
			                if(code){
			                	fillContainer(beneficiaryList,beneficiaryContainer,1);    
			                	
			                	// With no saved recipients, the saved-recipients section is
			                	// replaced by the prompt to add a new one.
			                	if(beneficiaryList.size()==0){
			                        declaredBeneficiariesSection.setVisibility(View.GONE);  
			                        thereIsNoSavedAccounts.setVisibility(View.VISIBLE);
			                    }

			                    hideLoading();
			                    accordion.finishAccordionFirstLoading();     
			                }else{
			                    showErrorDialog(TransferToOtherAccountActivity.this,getString(R.string.login1_try_again),getString(R.string.msg_accountlist_error),getAssets());
			                    Log.v("TransferToOtherAccountActivity AccountListRequestTask",responseStr);
			                }
                		} catch (JSONException e) {
                			e.printStackTrace();
                		}
                	}
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),false);
            }

            hideLoading();
            // This is where the initial screen block is normally lifted.
            screenBlock(false);
        }
	}
}
