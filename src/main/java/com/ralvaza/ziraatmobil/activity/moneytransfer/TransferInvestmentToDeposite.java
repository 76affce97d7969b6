/*
 * Runs a three-step accordion screen that moves money between a customer's own demand,
 * time-deposit and investment accounts: the user picks a beneficiary, then a sender, then enters
 * the amount and a description. On the first window focus change, the screen wires up the
 * accordion and the input listeners. It then loads the account list and, only when that call
 * succeeds, the investment account list. Demand deposits that some investment account is connected
 * to become the beneficiary rows. Choosing a beneficiary filters the candidate senders by its
 * AccountType and sets transactionName, and choosing a sender can change that name again.
 * onNextPressed validates the amount and hands both accounts, the amount and the name to
 * TransferVirmanSummaryActivity, either directly or after an overdraft approval dialog.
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
import android.view.MenuInflater;
import android.view.View;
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
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RequestModel;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the accordion's listener: the accordion reports row taps through cellSelected and header
 * taps through onAccordionHeaderClick, and both read and update the selection fields below.
 */
public class TransferInvestmentToDeposite extends BaseActivity implements AccordionView.AccordionListener {

	/**
	 * Free-text description sent as transferDescription. It is hidden when the beneficiary or
	 * sender is of AccountType 2, and shown when the beneficiary is of type 1, 4, 3 or 14.
	 */
	private EditText transitionDescription;

	private AccordionView accordion;

	private RelativeLayout firstHeader;
	private ScrollView firstContent;
	
	/**
	 * Points at the same list object as allAccountList. Because of that, the investment accounts
	 * appended afterwards appear here too.
	 */
	public List<JSONObject> filterInvestmentList;

	/**
	 * Demand deposits from the account response. They are the source of the beneficiary rows and
	 * of the same-currency senders for a type-2 beneficiary.
	 */
	public List<JSONObject> filterDeposit;
	
	private RelativeLayout secondHeader;
	private ScrollView secondContent;
	
	private RelativeLayout thirdHeader;
	private ScrollView thirdContent;
	
	/**
	 * The JSON object stored as the tag of the tapped beneficiary row. It is null until the first
	 * pick, and it is put back to the previous value when the new pick leaves no sender.
	 */
	private JSONObject selectedBeneficiary;
	private LinearLayout beneficiaryContainer;
	/**
	 * Holds the beneficiary rows built once the investment list arrives.
	 */
	private LinearLayout beneficiaryContainerr;
	private TextView beneficiaryButtonNo;
	private TextView beneficiaryButtonCaption;
	private TextView beneficiaryButtonSelected;
	private TextView beneficiaryButtonBranchName;
	
	
	/**
	 * Tag object of the chosen sender row. It supplies the sender's currency code, the sender's
	 * balance shown in the header, and the account checked by the amount validation.
	 */
	private JSONObject selectedSender;
	private LinearLayout senderContainer;
	private TextView senderButtonNo;
	private TextView senderButtonCaption;
	private TextView senderButtonSelected;
	private TextView senderButtonLastDigits;
	private TextView senderAccountBalance;
	
	private TextView paymentButtonNo;
	private TextView paymentButtonCaption;
	private TextView paymentAmountView;
	
	/**
	 * Supplies the amount EditText and the label to its right. Its views exist only after the
	 * fragment transaction in onCreate has run.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	
	/**
	 * Starts as the placeholder text of the amount field and becomes the sender's Currency Code
	 * once a sender is picked. It is appended to every formatted amount.
	 */
	private String selectedAccountCurrency;
	
	private boolean screenLoaded = false;
	/**
	 * Set by filterAccountsForCurrency and, for type 1 or 4 beneficiaries, again by cellSelected.
	 * It is passed unchanged to the summary screen.
	 */
	private TransactionName transactionName;
	private TransferType transferType;
	private AccountListResponseDTO accountListResponse;
	private InvestmentAccountListResponseDTO investmentAccountListResponse;
	/**
	 * Number of demand and time deposit accounts, counted before the investment accounts are
	 * appended.
	 */
	private int size;
	/**
	 * After loading, this is the same object as allAccountList: demand, then time deposit, then
	 * investment accounts. It is searched by Number to find an investment-linked sender.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Used twice. First filterDeposit appends the beneficiary candidates to it; later
	 * filterAccountsForCurrency replaces it with a new list of senders. The beneficiary rows are
	 * already built by then, so replacing it does not change them.
	 */
	private List<JSONObject> filteredAccountList = new ArrayList<JSONObject>();
	private List<JSONObject> allAccountList = new ArrayList<JSONObject>();
	/**
	 * Investment accounts. Each entry's ConnectedAccountNumber links it to a deposit's Number.
	 */
	private List<JSONObject> investmentAccountList = new ArrayList<JSONObject>();

	/**
	 * True while the chosen beneficiary is of AccountType 1 or 4. While true, choosing a sender
	 * recomputes transactionName from the sender's type.
	 */
	private boolean check = false;
	
	/**
	 * Finds the views, sets fonts and mounts the amount fragment. Loading data and the listeners
	 * that need the fragment's views are left to the first onWindowFocusChanged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_transfer_deposit_to_investment);
		setNewTitleView(getString(R.string.transfer_investment_to_deposite),null,false);

		screenBlock(true);
		
		//init UI elements
		accordion = (AccordionView)findViewById(R.id.accordion);

		firstHeader = (RelativeLayout)findViewById(R.id.rl_header_1);
		firstContent = (ScrollView)findViewById(R.id.sv_content_1);
		
		secondHeader = (RelativeLayout)findViewById(R.id.rl_header_2);
		secondContent = (ScrollView)findViewById(R.id.sv_content_2);
		
		thirdHeader = (RelativeLayout)findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView)findViewById(R.id.sv_content_3);
		
		beneficiaryContainer = (LinearLayout)findViewById(R.id.ll_beneficiary_container);
		beneficiaryContainerr = (LinearLayout)findViewById(R.id.ll_beneficiary_containerr);
		senderContainer = (LinearLayout)findViewById(R.id.ll_sender_container);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commit() only schedules the transaction, so paymentAmount.getAmount() is read later, not
        // here.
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
		
		//init initinal values
		selectedAccountCurrency = getString(R.string.amount);
		
		//next button texts
		setNextButtonText(getString(R.string.continue_txt));
		
		// Next stays disabled until the amount watcher sees a value other than empty or "0".
		setNextButtonPassive();	
		
	}
	
	/**
	 * Performs one-time setup and starts the first request.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes fire again whenever a dialog opens or closes. The flag makes the setup and
		// the account request run once, and it runs on the first call whether focus was gained or
		// lost.
		if(!screenLoaded){
			screenLoaded = true;
			
			// The first window focus change comes after the first layout pass, so the header
			// heights can be measured here.
			accordion.calculateHeaderHeight();
			
			//set accordion containers
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			
			accordion.prepareAccordionToFirstLoading();
			
			// Resets the header colours and captions after the accordion has its three containers.
			prepareUI();
			
			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The button is on for any value other than empty or "0". Typing "0" keeps
					// it off, while "05" or a pasted "50" turns it on.
					if(s.length() > 0 && !s.toString().equals("0"))
						setNextButtonActive();
					else
						setNextButtonPassive();
				}
			});
			
			// While the amount is being edited, the label shows the sender's currency and the
			// accordion collapses to make room. On leaving, an empty field gets its placeholder
			// back, and a filled one turns step 3's number red.
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						paymentAmount.getRightText().setText(selectedAccountCurrency);
						accordion.collapseAccordion();
					}
					else{
						if(paymentAmount.getAmount().getText().toString().equals(""))
							paymentAmount.getRightText().setText(R.string.amount);
						else
							paymentButtonNo.setTextColor(Color.parseColor("#E71B26"));
						
						accordion.expandAccordion();
					}
					// Posted to the view's queue so the keyboard request runs after the focus
					// change completes. It runs for both gaining and losing focus.
					paymentAmount.getAmount().post(new Runnable() {
						public void run() {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});
			
			// Collapses the accordion while the description is being typed, the same way as the
			// amount field.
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
			
			
			//get accoount List
			executeTask(new AccountListRequestTask());

		}		
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Inflates R.menu.context_menu into each context menu this activity creates.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		 MenuInflater inflater = getMenuInflater();
		 inflater.inflate(R.menu.context_menu, menu);
	}
	
	/*
	 * To fill the container with data
	 * "cellType" describes which container is filled
	 * 1- Beneficiary
	 * 2- Sender
	 */
	public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException{
		// Clearing first makes each call replace the rows, so picking a new beneficiary rebuilds
		// the sender list instead of appending to it.
		container.removeAllViews();
		for(JSONObject listObject : contentList){
			LayoutInflater inflater = getLayoutInflater();

            // Rows that neither branch inflates stay this bare RelativeLayout but still get the
            // tag, the click listener and a place in the container. In cellType 2 that is the row
            // whose Number equals the beneficiary's.
            RelativeLayout listItem = new RelativeLayout(this);
            if(cellType == 1) 
            {
            	listItem = (RelativeLayout)inflater.inflate(R.layout.item_sender_list_child, null);
                // Each row has a fixed height of 103dp, converted to pixels for this screen's
                // density.
                int itemHeight = Util.dpToPx(103, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight); 
                listItem.setLayoutParams(params);
                
                TextView accountName = (TextView)listItem.findViewById(R.id.tv_sender_account_name);
                
                // The display name is derived from both the account type and the currency.
                String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject),accountListResponse.getAccountCurrency(listObject));//get the account type name 
    			String accountCurrency = accountListResponse.getAccountCurrency(listObject); //get the account Currency
                accountName.setText(accountTypeName+" - "+accountListResponse.getBranchName(listObject));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
               
                TextView accountNumber = (TextView)listItem.findViewById(R.id.tv_sender_account_number);
                // Spaces out the separators in the account number, for example "1234-5678" becomes
                // "1234 - 5678".
                accountNumber.setText(getResources().getString(R.string.type_account_no)+": "+accountListResponse.getAccountNumber(listObject).replace("-", " - "));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);                
                
                TextView accountBalance = (TextView)listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_sender_balance_txt);
                accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue())+" "+accountCurrency);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL); 
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL); 
                
                
                // The available balance is filled in only for AccountType "1" in TRY. Otherwise
                // its views are made INVISIBLE, which keeps the row height the same.
                if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
                	TextView usableAccountBalance = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance);
                    TextView usableAccountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                	usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())+" "+accountCurrency);
                	Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);  
                	Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
                } else {            
                	TextView usableAccountBalance = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance);
                	TextView usableAccountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                	usableAccountBalance.setVisibility(View.INVISIBLE);
                	usableAccountBalanceTxt.setVisibility(View.INVISIBLE);
                }
            }
            
            // Sender rows skip the account whose Number equals the selected beneficiary's, so the
            // same account cannot be both sides. This needs selectedBeneficiary to be set.
            if(cellType == 2 && !(listObject.getString("Number").equals(selectedBeneficiary.getString("Number")))) 
            {
            	listItem = (RelativeLayout)inflater.inflate(R.layout.item_sender_list_child, null);
                int itemHeight = Util.dpToPx(103, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight); 
                listItem.setLayoutParams(params);
                
                TextView accountName = (TextView)listItem.findViewById(R.id.tv_sender_account_name);
                
                String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject),accountListResponse.getAccountCurrency(listObject));//get the account type name 
    			String accountCurrency = accountListResponse.getAccountCurrency(listObject); //get the account Currency 
                // The branch shown here is read from selectedBeneficiary, not from the row's own
                // account.
                accountName.setText(accountTypeName+" - "+accountListResponse.getBranchName(selectedBeneficiary));
                Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
               
                TextView accountNumber = (TextView)listItem.findViewById(R.id.tv_sender_account_number);
                accountNumber.setText(getResources().getString(R.string.type_account_no)+": "+accountListResponse.getAccountNumber(listObject).replace("-", " - "));
                Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);                
                
                TextView accountBalance = (TextView)listItem.findViewById(R.id.tv_sender_balance);
                TextView accountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_sender_balance_txt);
                accountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue())+" "+accountCurrency);
                Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL); 
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL); 
                
                
                if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
                	TextView usableAccountBalance = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance);
                	TextView usableAccountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                	usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())+" "+accountCurrency);
                	Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
                	Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
                } else {            
                	TextView usableAccountBalance = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance);
                	TextView usableAccountBalanceTxt = (TextView)listItem.findViewById(R.id.tv_usable_sender_balance_txt);
                	usableAccountBalance.setVisibility(View.INVISIBLE);
                	usableAccountBalanceTxt.setVisibility(View.INVISIBLE);
                }
            }
                             
                       
            if(accountListResponse.getAccountType(listObject) == "1")
            {

            }
		    
            // Every row sends its tap to cellSelected, and the accordion's active container tells
            // it which step the row belongs to.
            listItem.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					cellSelected(v);
				}
            });
            // The tag carries the account JSON, and cellSelected reads it back as the selection.
            listItem.setTag(listObject);
            container.addView(listItem);
		}
		
	}
	
	//this method converts clicked cell to JsonObject and sends it to accordion
	@Override
	public void cellSelected(View selected) {
		
		//check if clicked or buttons are clicked to avoid rewriting listed items to same place
		if(!accordion.isClickedToItem()){
			// Step 0: a beneficiary was tapped. The sender list is rebuilt from it.
			if(accordion.getActiveContainer() == 0){
				// Kept so that a beneficiary with no possible sender can be undone.
				JSONObject previousBeneficiary = selectedBeneficiary;
				selectedBeneficiary = (JSONObject) selected.getTag();
				try {
					filterAccountsForCurrency();
				} catch (JSONException e2) {
					e2.printStackTrace();
				}				
				// With no candidate sender the accordion stays on the beneficiary step, and the
				// previous beneficiary is restored.
				if(filteredAccountList.size() < 1){
					CommonDialog.showDialog(this,getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found),null);
					// Going back to the previous beneficiary and filtering again makes
					// filteredAccountList, check and transactionName match it again. The sender
					// rows were not rebuilt, so they still belong to it.
					selectedBeneficiary = previousBeneficiary;
					if(selectedBeneficiary != null){
						try {
							filterAccountsForCurrency();
						} catch (JSONException e3) {
							e3.printStackTrace();
						}
					}
				        
				}else{					
					
					try {
						// cellType 2 builds the sender rows from the candidates just filtered.
						fillContainer(filteredAccountList, senderContainer, 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}					
					// Marks the beneficiary row as selected. Clearing the click flag lets the
					// recursive call below pass the isClickedToItem guard.
					accordion.listItemSelected(selected);				
					accordion.setClickedToItem(false);
					//select first item automatically
					cellSelected(senderContainer.getChildAt(0));
				}
				
			}
			else if(accordion.getActiveContainer() == 1){
				
				// Step 1: a sender was tapped. Its AccountType can override the transaction name
				// and its currency becomes the amount's currency.
				selectedSender = (JSONObject) selected.getTag();
		    	try {			    		
		    		// Only for type 1 or 4 beneficiaries does the sender's type choose the
		    		// operation. For example, a type 2 sender gives DRAW_TIME_ACCOUNT and hides
		    		// the description, a type 3 sender gives TRANSFER_INVESTMENT_TO_DEPOSITE, and
		    		// any other type gives INTRABANK_BETWEEN_OWN_ACCOUNTS.
		    		if (check) {
			    		if (Integer.valueOf(selectedSender.getString("AccountType")).equals(2))
			    		{
			    			transactionName = TransactionName.DRAW_TIME_ACCOUNT;
			    			transitionDescription.setVisibility(View.GONE);
			    		} else if (Integer.valueOf(selectedSender.getString("AccountType")).equals(3) || Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(14)) {
			    			transactionName = TransactionName.TRANSFER_INVESTMENT_TO_DEPOSITE;
			      		} else {
			    			transactionName = TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS;
			    		}
				    }
					// The amount is expressed in the sender's currency. This code is later shown
					// next to every formatted amount.
					selectedAccountCurrency = selectedSender.getJSONObject("Currency").getString("Code");
		    	} catch (JSONException e1) {
					e1.printStackTrace();
				}
			
				accordion.listItemSelected(selected);
				
				// The right label is switched to the new currency only when it no longer shows the
				// amount placeholder, that is, once the amount field has been focused.
				if(!paymentAmount.getRightText().getText().equals(getString(R.string.amount))){
					paymentAmount.getRightText().setText(selectedAccountCurrency);
				}								

			}
		}		
		
	}

	/**
	 * Rebuilds the candidate senders for selectedBeneficiary from its AccountType and sets
	 * transactionName and the description field to match. For a type not listed below, the list
	 * stays empty, check stays false and transactionName keeps its previous value.
	 */
	public void filterAccountsForCurrency() throws JSONException {
		filteredAccountList = new ArrayList<JSONObject>();
		// Cleared on every call, so check is true only after a type 1 or 4 beneficiary.
		check = false;
		
		// Type 2: the senders are demand deposits in the beneficiary's currency, and the operation
		// is INVEST_TIME_ACCOUNT.
		if (Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(2)) {
			for(JSONObject accountJSONObject : filterDeposit){
				if(accountJSONObject.getJSONObject("Currency").getString("Code").equals(selectedBeneficiary.getJSONObject("Currency").getString("Code"))){
					filteredAccountList.add(accountJSONObject);
				}
			}
			
			final JSONObject depositAccountJSONForDelete = selectedBeneficiary;
			transitionDescription.setVisibility(View.GONE);
			// JSONObject does not override equals, so this removes the beneficiary only if the
			// same object is in the list.
			filteredAccountList.remove(depositAccountJSONForDelete);
			transactionName = TransactionName.INVEST_TIME_ACCOUNT;
		}  else if (Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(1) || Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(4)) {
			String connecNumber = "";
			
			// Finds the investment account connected to the beneficiary. If several match, the
			// last one wins. For example, if the beneficiary's Number is 100 and an investment
			// account has ConnectedAccountNumber 100 and Number 200, then connecNumber becomes
			// 200.
			for(JSONObject accountJSONObject : investmentAccountList){
				if(accountJSONObject.getString("ConnectedAccountNumber").equals(selectedBeneficiary.getString("Number"))){
					connecNumber = accountJSONObject.getString("Number");
				}
			}
			
			// The sender is the account from the combined list whose Number equals that investment
			// account's Number.
			for(JSONObject accountJSONObject : accountList){
				if(accountJSONObject.getString("Number").equals(connecNumber)){
					filteredAccountList.add(accountJSONObject);
				}
			}
			transitionDescription.setVisibility(View.VISIBLE);
			filteredAccountList.remove(selectedBeneficiary);
			// Lets cellSelected choose transactionName from the sender's type later.
			check = true;
		}  else if (Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(3) || Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(14)) {
			// Types 3 and 14 use the same lookup through the connected investment account. Here
			// the name is fixed at TRANSFER_DEPOSIT_TO_INVESTMENT and check stays false.
			String connecNumber = "";
			
			for(JSONObject accountJSONObject : investmentAccountList){
				if(accountJSONObject.getString("ConnectedAccountNumber").equals(selectedBeneficiary.getString("Number"))){
					connecNumber = accountJSONObject.getString("Number");
				}
			}
			
			for(JSONObject accountJSONObject : accountList){
				if(accountJSONObject.getString("Number").equals(connecNumber)){
					filteredAccountList.add(accountJSONObject);
				}
			}
			transitionDescription.setVisibility(View.VISIBLE);
			filteredAccountList.remove(selectedBeneficiary);
			transactionName = TransactionName.TRANSFER_DEPOSIT_TO_INVESTMENT;
		}
	}
	
	/**
	 * Puts the three headers in their unselected look: grey numbers, light captions and the full
	 * caption texts.
	 */
	public void prepareUI() {		
		//first the colors are changed, because UI elements are inside scrollviews and coloring can not prepared in XML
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
	 * Runs on each header tap. It first writes a summary of the current selections into all
	 * headers, then clears the header being opened back to its prompt and sets the amount summary
	 * on step 3.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		// Hidden up front; the last step below decides whether it is shown.
		senderAccountBalance.setVisibility(View.INVISIBLE);
		
		//buttons are changed
		if(selectedBeneficiary!=null){
			// With a beneficiary chosen, its header shows a red number, a short caption, the
			// account type name and the branch.
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			
			try {
				beneficiaryButtonSelected.setText(MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedBeneficiary),accountListResponse.getAccountCurrency(selectedBeneficiary))+" - ");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			beneficiaryButtonBranchName.setText(accountListResponse.getBranchName(selectedBeneficiary));
		}
			
		// Same summary for the sender, plus its formatted balance and currency.
		if(selectedSender!=null){
			senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			
			try {
				senderButtonSelected.setText(MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedSender),accountListResponse.getAccountCurrency(selectedSender)));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
			    			
				senderButtonLastDigits.setText("");
			} catch(NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);
					
			try {
				senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSender).doubleValue())+" "+accountListResponse.getAccountCurrency(selectedSender));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Opening step 0 clears the beneficiary summary. If an amount was typed, step 3 shows it.
		// For example, "1250,5" has its comma made a dot, is parsed as 1250.5 and is shown as the
		// formatted money plus selectedAccountCurrency.
		if(headerIndex == 0){
			beneficiaryButtonCaption.setText(getString(R.string.tto_my_beneficiary_account));
			beneficiaryButtonSelected.setText("");
			beneficiaryButtonBranchName.setText("");
			if(paymentAmount.getAmount().getText().toString().length() != 0){
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue())+" "+selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}
		}
		else if(headerIndex == 1){
			// Opening step 1 clears the sender summary and shows the amount summary the same way
			// as step 0.
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			if(paymentAmount.getAmount().getText().toString().length() != 0){
				paymentAmountView.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue())+" "+selectedAccountCurrency);
				paymentAmountView.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				paymentAmountView.setVisibility(View.INVISIBLE);
			}			
		}
		else if(headerIndex == 2){
			// Opening step 3 hides the amount summary because the field itself is visible.
			paymentAmountView.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
		}
		
		// The sender balance is shown only when a sender exists and its own step is not the one
		// open.
		if(selectedSender!= null && headerIndex != 1){
			senderAccountBalance.setVisibility(View.VISIBLE);
		}
		else{
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	/**
	 * Validates the amount against the sender and either stops, continues to the summary, or asks
	 * for overdraft approval first.
	 */
	@Override
	public void onNextPressed() {
		super.onNextPressed();
		
		// -1: invalid amount, 1: funds available, 0: overdraft approval needed
		switch (MoneyTransferModel.isAmountValid(selectedSender, paymentAmount.getAmount().getText().toString())) {
		case -1:					
			CommonDialog.showDialog(getContext(),getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt),getAssets());
			return;
			
		case 1:
			// Case 1 passes both accounts as JSON strings, the amount, the token of the account
			// list request and the chosen transactionName to the summary screen.
			Intent nextScreenIntent = new Intent(TransferInvestmentToDeposite.this, TransferVirmanSummaryActivity.class);
			nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
			nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
			nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
			// A comma decimal separator is changed to a dot before parsing, so "75,25" is sent as
			// 75.25.
			nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
			
			// Both lists came from one account list response, so the sender and beneficiary tokens
			// are the same value.
			nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
			nextScreenIntent.putExtra("beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
			nextScreenIntent.putExtra("transactionName", transactionName);
			nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
			
			nextScreenIntent.putExtra("transferReason", "");
			
			startActivity(nextScreenIntent);
			return;
			case 0:
				// Case 0 leaves navigation to the dialog's continue button.
				showKMHApproveDialog(getContext(),getAssets());
				return;
			}
		
		return;
	}
	
	
	/**
	 * Appends, without clearing, each demand deposit whose Number is the ConnectedAccountNumber of
	 * some investment account. A deposit linked by two investment accounts is added once. The
	 * result becomes the beneficiary list.
	 */
	private void filterDeposit() throws JSONException {
		// For each investment account, scans the demand deposits for the one it is connected to.
		for(JSONObject investmentAccount : investmentAccountList){
			for(JSONObject accountJSONObject : filterDeposit){
				// The contains check, by reference, keeps a deposit that two investment accounts
				// are connected to from appearing twice.
				if(accountJSONObject.getString("Number").equals(investmentAccount.getString("ConnectedAccountNumber")) && !filteredAccountList.contains(accountJSONObject)){
					filteredAccountList.add(accountJSONObject);
				}
			}
			
		}
	}
	
	/**
	 * First request. It fetches the customer's accounts off the UI thread and, on success, chains
	 * the investment account request.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO>{
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			
			AccountListResponseDTO accountListResponse = null;
			
			try {			
				// Any exception becomes a null result, which onPostExecute reports as a loading
				// error.
				accountListResponse = MyAccountsModel.accountListCheck(TransferInvestmentToDeposite.this, 0);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}		
			return accountListResponse;
		}
		
		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			
			if(response == null){
				showErrorDialog(TransferInvestmentToDeposite.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
			}else{
				try{
					accountListResponse = response;
					// Builds the combined list in a fixed order: demand, then time deposit, then
					// investment accounts. filterDeposit keeps only the demand deposits.
					allAccountList.addAll(accountListResponse.getAccountList(AccountType.DemandDeposit.ordinal()));
					filterDeposit = accountListResponse.getAccountList(AccountType.DemandDeposit.ordinal());
					allAccountList.addAll(accountListResponse.getAccountList(AccountType.TimeDeposit.ordinal()));
					filterInvestmentList = allAccountList;
					size = allAccountList.size();
					allAccountList.addAll(accountListResponse.getAccountList(AccountType.Investment.ordinal()));
					accountList = allAccountList;
					// The lists are filled before the success flag is checked. Only on success
					// does the investment request start, so the beneficiary rows are never built
					// after a failed account call.
					if (accountListResponse.isSuccess()){
						executeTask(new InvestmentAccountListRequestTask());
					} else {
						showErrorDialog(TransferInvestmentToDeposite.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
						Log.v("TransferBetweenAccountsActivity2 AccountListRequestTask", accountListResponse.getError());
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			hideLoading();
		}
	}
	
	/**
	 * Second request, started only after a successful account list. It turns the investment
	 * accounts into the beneficiary rows and ends the accordion's first loading.
	 */
	private class InvestmentAccountListRequestTask extends AsyncTask<Void, Void, String>{
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Runs this request's background thread at the highest priority.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String response = "";
			try {			
				// The response is passed on as its JSON string and parsed again in onPostExecute.
				InvestmentAccountListResponseDTO accountListResponse = InvestmentModel.investmentAccountListCheck(TransferInvestmentToDeposite.this);
				response = accountListResponse.getResponseJsonObject().toString();
			} 
			catch (Exception e) {
				// A failure is reported here and also turned into an error JSON string, so
				// onPostExecute goes through the same error check.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}		
			return response;
		}
		
		@Override
		protected void onPostExecute(String response) {
			
			try {
				// The rows are built only when ErrorModel.handleError accepts the parsed response.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), true)){
					InvestmentAccountListResponseDTO accountListResponse = new InvestmentAccountListResponseDTO(response);
					
					try{
						investmentAccountListResponse = accountListResponse;	
						investmentAccountList = investmentAccountListResponse.getInvestmentAccountList();
						// Order matters: filterDeposit needs investmentAccountList, and
						// fillContainer then shows what it collected.
						filterDeposit();
						fillContainer(filteredAccountList, beneficiaryContainerr, 1);
						accordion.finishAccordionFirstLoading();
					}catch(Exception e){	
						// Any failure while building the beneficiary rows shows a warning but
						// still ends the first loading, so the accordion leaves that state either
						// way.
						CommonDialog.showDialog(TransferInvestmentToDeposite.this,getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found),null);
						accordion.finishAccordionFirstLoading();
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// Also catches a response string that cannot be parsed as JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e), TransferInvestmentToDeposite.this.getContext(), false);
			}
			hideLoading();
		}
	}
	
	/**
	 * Asks the service about the advance status of the selected sender's time deposit account.
	 */
	private class CheckTimeDepositAccountAdvanceStatus extends AsyncTask<Void, Void, String>{
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String response = "";
			
			try {	
				JSONObject rootJsonObject = new JSONObject();
				
				RequestHeader requestHeader = new RequestHeader();
				requestHeader = RequestModel.generateRequestHeader(TransferInvestmentToDeposite.this,TransactionName.CHECK_TIME_DEPOSIT_ACCOUNT_ADVENCE_STATUS);
				// Gson serialises the request header, which is then wrapped as the JSON "Header"
				// object.
				JSONObject requestHeaderJsonObject = new JSONObject(new Gson().toJson(requestHeader));
				rootJsonObject.put("Header", requestHeaderJsonObject);
				// The sender's Number is read here, so selectedSender must already be set.
				rootJsonObject.put("AccountNumber", selectedSender.getString("Number"));
				
				response = new ServiceClient().commonSecureServiceRequest(rootJsonObject, TransferInvestmentToDeposite.this);
				
			} 
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String response) {
			try {
				// Checks the response through ErrorModel.handleError without showing a generic
				// error.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response), TransferInvestmentToDeposite.this.getContext(), false)){
					JSONObject responseJsonObject = new JSONObject(response);
					
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), TransferInvestmentToDeposite.this.getContext(), false);
			}
			hideLoading();
		}
	}
	
	 /**
	  * Asks the user to approve an overdraft before continuing. It reuses the logout dialog layout
	  * with the approval title and text.
	  */
	 public void showKMHApproveDialog(Context context,AssetManager asset) {
	    	
	    	final Dialog dialog = new Dialog(context);
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	dialog.setContentView(R.layout.comp_logout_dialog);
	    	
	    	TextView txt = (TextView)dialog.findViewById(R.id.txt);
	    	Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
	    	
	    	TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
	    	Util.changeFontGothamMedium(titleTextView, context,Typeface.NORMAL);
	    	
	    	RelativeLayout cancelButton = (RelativeLayout)dialog.findViewById(R.id.rl_cancel);
	    	RelativeLayout continueButton = (RelativeLayout)dialog.findViewById(R.id.rl_continue);
	    	Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
	    	Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);			
			
			titleTextView.setText(R.string.kmh_approve);
			txt.setText(R.string.kmh_approve_txt);
			
			continueButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Builds the same extras as case 1 of onNextPressed. The dialog is
					// dismissed before the next screen starts.
					dialog.dismiss();
					Intent nextScreenIntent = new Intent(TransferInvestmentToDeposite.this.getContext(), TransferVirmanSummaryActivity.class);
					nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
					nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
					nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
					nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
					
					nextScreenIntent.putExtra("senderListTransactionToken", accountListResponse.getTransactionToken());
					nextScreenIntent.putExtra("beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
					nextScreenIntent.putExtra("transactionName", transactionName);
					nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
					
					nextScreenIntent.putExtra("transferReason", "");
					
					startActivity(nextScreenIntent);
				}
			});
			
			cancelButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.dismiss();					
				}
			});	
	    	
	    	// The dialog stays on screen until one of its two buttons dismisses it.
	    	dialog.show();
	    }
}
