/*
 * Runs a three-step accordion screen that moves money between the user's own accounts: investment
 * accounts are offered as beneficiaries, then a sender is chosen, then an amount is entered. After
 * the first window focus, an account-list task loads demand, time and investment accounts. On
 * success, a second task loads investment account data and fills the beneficiary rows. Picking a
 * beneficiary builds the sender candidates from shared state (accountList, size,
 * investmentAccountList), fills the sender rows, preselects the first one and sets transactionName
 * along the way. The next button validates the amount and hands both accounts as JSON strings to
 * the summary activity.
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

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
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
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mevduattan Yatirima Virman
 **/

public class TransferDepositToInvestment extends BaseActivity implements AccordionView.AccordionListener{
	/**
	 * The accordion holds three sections in the order they are added: beneficiary (index 0),
	 * sender (1) and payment info (2). getActiveContainer and headerIndex both use these indexes.
	 */
	private AccordionView accordion;
	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent, thirdContent;

	/**
	 * beneficiaryContainerr receives the beneficiary rows and senderContainer the sender rows.
	 */
	private LinearLayout senderContainer, beneficiaryContainerr, beneficiaryContainer;

	/**
	 * Header parts for the three steps: step number, caption and the short summaries of what was
	 * selected.
	 */
	private TextView beneficiaryButtonNo, senderButtonNo, paymentButtonNo, beneficiaryButtonCaption, senderButtonCaption,
			paymentButtonCaption, beneficiaryButtonSelected, senderButtonSelected, beneficiaryButtonBranchName, 
			senderButtonLastDigits, senderAccountBalance, paymentAmountView;

	private EditText  transitionDescription;

	private MoneyEditTextFragment paymentAmount;

    /**
     * After the account-list task this is the same list object as allAccountList: demand and time
     * deposit accounts first, then investment accounts.
     */
    private List<JSONObject> accountList;
    /**
     * Starts as the investment accounts shown as beneficiaries, then filterAccountsForCurrency
     * replaces it with the sender candidates for the chosen beneficiary.
     */
    private List<JSONObject> filteredAccountList;
    private List<JSONObject> allAccountList;
    /**
     * Rows from the investment-account service, read for Number, ConnectedAccountNumber and
     * ConnectedAccountBranch.
     */
    private List<JSONObject> investmentAccountList;//All investment Accounts
    /**
     * Demand deposit accounts only; this is the sender pool when a time deposit account is the
     * beneficiary.
     */
    public List<JSONObject> filterDeposit;
    /**
     * Points at allAccountList itself, so it also ends up holding the investment accounts appended
     * later.
     */
    public List<JSONObject> filterInvestmentList;

   	private JSONObject selectedBeneficiary;
	private JSONObject selectedSender;
	/**
	 * Currency code shown beside the amount; it holds the placeholder amount label until a sender
	 * is chosen.
	 */
	private String selectedAccountCurrency;
	/**
	 * Supplies the getters that read type, currency, number and balance from account JSON, and the
	 * transaction token sent to the summary.
	 */
	private AccountListResponseDTO accountListResponse;
	private InvestmentAccountListResponseDTO investmentAccountListResponse;
	/**
	 * Passed to the summary screen. filterAccountsForCurrency sets it for time deposit and
	 * investment beneficiaries, and cellSelected sets it per sender while check is true.
	 */
	private TransactionName transactionName;
	private TransferType transferType;
	/**
	 * Count of demand plus time deposit accounts, taken before the investment accounts are
	 * appended; filterAccountsForCurrency uses it to split accountList into its two parts.
	 */
	private int size;

	/**
	 * Beneficiary label text shown in the beneficiary header once a beneficiary is chosen.
	 */
	private String branch;

	/**
	 * Guards onWindowFocusChanged so the accordion and listeners are set up only once, although
	 * focus changes repeat.
	 */
	private boolean screenLoaded = false;
	/**
	 * Set true once a beneficiary of AccountType 1 or 4 is chosen, and nothing here clears it;
	 * while it is true, selecting a sender picks transactionName from the sender's type.
	 */
	private boolean check = false;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.act_transfer_deposit_to_investment );
		setNewTitleView(getString(R.string.transfer_deposit_to_investment), null, false);

		screenBlock(true);

		// The lists start empty so that the account-list task can append to allAccountList and
		// filteredAccountList.
		accountList = new ArrayList<JSONObject>();
		filteredAccountList = new ArrayList<JSONObject>();
	    allAccountList = new ArrayList<JSONObject>();
	    investmentAccountList = new ArrayList<JSONObject>();

		// The amount field lives in this fragment. Because commit below runs asynchronously, the
		// fragment's views are only used later, in onWindowFocusChanged.
		paymentAmount = new MoneyEditTextFragment();

		// Accordion setup
		accordion = (AccordionView) findViewById( R.id.accordion );

		firstHeader = (RelativeLayout) findViewById( R.id.rl_header_1 );
		firstContent = (ScrollView) findViewById( R.id.sv_content_1 );

		secondHeader = (RelativeLayout) findViewById( R.id.rl_header_2 );
		secondContent = (ScrollView) findViewById( R.id.sv_content_2 );

		thirdHeader = (RelativeLayout) findViewById( R.id.rl_button_3 );
		thirdContent = (ScrollView) findViewById( R.id.sv_content_3 );

		beneficiaryContainer = (LinearLayout) findViewById( R.id.ll_beneficiary_container );
		beneficiaryContainerr = (LinearLayout) findViewById( R.id.ll_beneficiary_containerr );
		senderContainer = (LinearLayout) findViewById( R.id.ll_sender_container );

		// Fragment for amount editing
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace( R.id.f_amount_text, paymentAmount );
		ft.commit();

		transitionDescription = (EditText) findViewById( R.id.et_transition_description );
		Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);

		beneficiaryButtonNo = (TextView) findViewById( R.id.tv_no_1 );
	    beneficiaryButtonCaption = (TextView) findViewById( R.id.tv_beneficiary_account );
		beneficiaryButtonSelected = (TextView) findViewById( R.id.tv_selected_beneficiary_account );
		beneficiaryButtonBranchName = (TextView) findViewById( R.id.tv_selected_beneficiary_branchname );
		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonBranchName, this, Typeface.NORMAL);

		senderButtonNo = (TextView) findViewById( R.id.tv_no_2 );
		senderButtonCaption = (TextView) findViewById( R.id.tv_sender_account );
		senderButtonSelected = (TextView) findViewById( R.id.tv_selected_sender_account );
		senderButtonLastDigits = (TextView) findViewById( R.id.tv_selected_sender_lastdigits );
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

		paymentButtonNo = (TextView) findViewById( R.id.tv_no_3 );
	    paymentButtonCaption = (TextView) findViewById( R.id.tv_payment_info );
		paymentAmountView = (TextView) findViewById( R.id.tv_payment_amount );
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);

		// Until a sender is picked, the amount suffix shows the generic amount label instead of a
		// currency code.
		selectedAccountCurrency = getString( R.string.amount );

		setNextButtonText( getString( R.string.continue_txt ) );
		// The next button stays passive here; the TextWatcher added in onWindowFocusChanged calls
		// setNextButtonForAmount on every edit.
		setNextButtonPassive();
	}

	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		if ( !screenLoaded ) { // run the screen setup only once
			screenLoaded = true;
			// Header heights are measured here rather than in onCreate because the layout has been
			// drawn by the first focus change. Containers are registered in the index order 0, 1,
			// 2 that cellSelected and onAccordionHeaderClick check against.
			accordion.calculateHeaderHeight();

			accordion.addContainer( firstHeader, firstContent );
			accordion.addContainer( secondHeader, secondContent );
			accordion.addContainer( thirdHeader, thirdContent );
			accordion.prepareAccordionToFirstLoading();

			prepareUI();

			// Every edit of the amount is passed to setNextButtonForAmount, which decides the next
			// button state.
			paymentAmount.getAmount().addTextChangedListener( new TextWatcher() {
						@Override
						public void onTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 ) {

						}

						@Override
						public void beforeTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 ) {

						}

						@Override
						public void afterTextChanged( Editable s ) {
							setNextButtonForAmount( s );
						}
					}
			);

			// While the amount has focus, the accordion collapses and the suffix shows the sender
			// currency. On losing focus, an empty field gets the placeholder back, a filled one
			// marks the payment step number with the fixed color, and the accordion reopens.
			paymentAmount.getAmount().setOnFocusChangeListener( new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange( View v, boolean hasFocus ) {
					if ( hasFocus ) {
						paymentAmount.getRightText().setText( selectedAccountCurrency );
						accordion.collapseAccordion();
					} else {
						if ( paymentAmount.getAmount().getText().toString().equals( "" ) ) {
							paymentAmount.getRightText().setText( R.string.amount );
						} else {
							paymentButtonNo.setTextColor( Color.parseColor( "#E71B26" ) );
						}
						accordion.expandAccordion();
					}
					// Posted so the keyboard request runs after the focus change has finished; it
					// runs both when focus is gained and when it is lost.
					paymentAmount.getAmount().post( new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
							imm.showSoftInput( paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT );
						}
					} );
				}
			} );
			
			// The description field collapses and reopens the accordion the same way, without
			// touching the amount suffix.
			transitionDescription.setOnFocusChangeListener( new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange( View v, boolean hasFocus ) {
					if ( hasFocus ) {
						accordion.collapseAccordion();
					} else {
						accordion.expandAccordion();
					}
				}
			} );
			// Starts the loading chain: the account list first, then the investment accounts from
			// its success path.
			executeTask(new AccountListRequestTask());
		}
		super.onWindowFocusChanged( hasFocus );
	}
	
	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
		super.onCreateContextMenu( menu, v, menuInfo );
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.context_menu, menu );
	}

	//Fill List for Accounts
	public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException {
		// Rebuilds the container from scratch on each call: cellType 1 makes beneficiary rows and
		// 2 makes sender rows. Each row is tagged with its JSON object and routes clicks to
		// cellSelected.
		container.removeAllViews();

		for ( JSONObject listObject : contentList ) {
			LayoutInflater inflater = getLayoutInflater();
			// Placeholder row. It stays blank when the type-2 branch skips the beneficiary's own
			// account or when cellType is neither 1 nor 2, yet it is still tagged and added below.
			RelativeLayout listItem = new RelativeLayout(this);
		    
			if ( cellType == 1 ) {//BeneficiaryList filled for Investment Account
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				// Fixed row height of 103 dp, converted to pixels for the current screen density.
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				String accountType = MyAccountsModel.returnAccountType( accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject) );
				// The row name comes from the investment entry with the same Number; with no
				// match, the name keeps its layout default.
				for (JSONObject accountJSONObject : investmentAccountList) {
					if(accountJSONObject.getString("Number").equals(accountListResponse.getAccountNumber(listObject))){
						// branch is overwritten on every row that matches, so after filling it
						// holds the value from the last matching row. cellSelected sets it from
						// the selected row; onAccordionHeaderClick shows it.
						branch = accountType + " - " + accountJSONObject.getJSONObject("ConnectedAccountBranch").getString("Name");
						accountName.setText(accountType + " - " + accountJSONObject.getJSONObject("ConnectedAccountBranch").getString("Name"));
						Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
					}
				}

				String currencyCode = accountListResponse.getAccountCurrency(listObject);

				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				// Dashes in the number get spaces around them, so 1234-5 is shown as 1234 - 5.
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				accountBalance.setText( Util.formatMoney( accountListResponse.getAccountBalance(listObject).doubleValue()) + " " + currencyCode);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
				
				// Usable balance is shown only for AccountType 1 in TRY. Other rows hide it with
				// INVISIBLE, so the row keeps its space and height.
				if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
					TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
					TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
					usableAccountBalance.setText( Util.formatMoney( accountListResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + currencyCode);
					Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
				} else {
					TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
					TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
					usableAccountBalance.setVisibility(View.INVISIBLE);
					usableAccountBalanceTxt.setVisibility(View.INVISIBLE);
				}

			} else if ( cellType == 2 ) { //SenderList
				// selectedBeneficiary must be set before this branch runs; the beneficiary's own
				// number is never listed as a sender.
				if ( !listObject.getString("Number").equals(selectedBeneficiary.getString("Number")) ) {
					listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
					int itemHeight = Util.dpToPx(103, this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
					listItem.setLayoutParams(params);
					TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
					String accountType = MyAccountsModel.returnAccountType( accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject) );
					
					String currencyCode = accountListResponse.getAccountCurrency(listObject);
					// Sender rows take the branch name from the account list itself, not from
					// investmentAccountList.
					accountName.setText(accountType + " - " + accountListResponse.getBranchName(listObject));
					Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
	
					TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
					accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject).replace("-", " - "));
					Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
					
					TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
					TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
					accountBalance.setText( Util.formatMoney( accountListResponse.getAccountBalance(listObject).doubleValue()) + " " + currencyCode);
					Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
					Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
					
					if(accountListResponse.getAccountType(listObject).equals("1") && accountListResponse.getAccountCurrency(listObject).equals("TRY")){
						TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
						TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
						usableAccountBalance.setText( Util.formatMoney( accountListResponse.getAccountAvailableBalance(listObject).doubleValue()) + " " + currencyCode);
						Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
						Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
					} else {
						TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
						TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
						usableAccountBalance.setVisibility(View.INVISIBLE);
						usableAccountBalanceTxt.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			if( accountListResponse.getAccountType(listObject) == "1" ){
			}
			
			listItem.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					cellSelected( v );
				}
			} );
			// cellSelected reads this tag to learn which account a tapped row stands for.
			listItem.setTag(listObject); //Store JSON Object
			container.addView(listItem);
		}
	}

	public void cellSelected( View selected ) {
		// Ignores taps while the accordion reports an item click in progress; the active container
		// tells whether the tap picked a beneficiary (0) or a sender (1).
		if ( !accordion.isClickedToItem() ) {

			if ( accordion.getActiveContainer() == 0 ) { //When Beneficiary Account Cell Selected
				selectedBeneficiary = (JSONObject) selected.getTag();
				// Keeps the row's shown name for the beneficiary header.
				branch = ((TextView) selected.findViewById(R.id.tv_sender_account_name)).getText().toString();
				try {
					filterAccountsForCurrency();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With no sender candidate, a warning is shown and the sender rows are left as
				// they were.
				if(filteredAccountList.size() < 1){
					CommonDialog.showDialog(this, getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found), null);
				}else{
					try {
						fillContainer(filteredAccountList, senderContainer, 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Clearing the clicked flag after listItemSelected lets the recursive call
					// below pass the guard at the top and preselect the first sender row.
					accordion.listItemSelected(selected);
					accordion.setClickedToItem(false);
					cellSelected(senderContainer.getChildAt(0));
				}
			} else if ( accordion.getActiveContainer() == 1 ) { //When Sender Account Cell Selected
				selectedSender = (JSONObject) selected.getTag();

				try {
					// While check is true, the sender decides the transaction. Sender type 2 gives
					// DRAW_TIME_ACCOUNT and hides the description. A sender not of type 3 with a
					// beneficiary not of type 14 gives INTRABANK_BETWEEN_OWN_ACCOUNTS. Otherwise
					// the result is TRANSFER_INVESTMENT_TO_DEPOSITE; for example, sender 3 with
					// beneficiary 1 takes this last case.
					if(check == true){
						if(Integer.valueOf(selectedSender.getString("AccountType")).equals(2)){//Time Deposit Account
							transactionName = TransactionName.DRAW_TIME_ACCOUNT;
							transitionDescription.setVisibility(View.GONE);
						}else if(!Integer.valueOf(selectedSender.getString("AccountType")).equals(3) && !Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(14)){
							transactionName = TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS;
						} else {
							transactionName = TransactionName.TRANSFER_INVESTMENT_TO_DEPOSITE;
						}
					}

					// The sender's currency becomes the amount suffix; a JSON error above skips
					// this line and keeps the earlier currency.
					selectedAccountCurrency = selectedSender.getJSONObject("Currency").getString("Code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				accordion.listItemSelected(selected);
				if(!paymentAmount.getRightText().getText().equals(getString(R.string.amount))){
					paymentAmount.getRightText().setText(selectedAccountCurrency);
				}
			}
		}
	}
	
	//Builds the SenderList for the selected beneficiary account
	public void filterAccountsForCurrency() throws JSONException {
		// A fresh list on each call, so earlier candidates never carry over. AccountType values
		// other than 1, 2, 3, 4 and 14 leave it empty, which cellSelected reports as no account
		// found. A non-numeric AccountType throws NumberFormatException, which the callers'
		// JSONException catches do not handle.
		filteredAccountList = new ArrayList<JSONObject>();

		if( Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(2) ) { //Time Deposit Account
			// Candidates are demand deposits in the beneficiary's currency.
			for (JSONObject accountJSONObject : filterDeposit) {
				if(accountJSONObject.getJSONObject("Currency").getString("Code").equals(selectedBeneficiary.getJSONObject("Currency").getString("Code"))){
					filteredAccountList.add(accountJSONObject);
				}
			}
			transitionDescription.setVisibility(View.GONE);
			// JSONObject keeps Object's identity equality, so remove drops an entry only when it
			// is the very same instance as selectedBeneficiary.
			filteredAccountList.remove(selectedBeneficiary);
			transactionName = TransactionName.INVEST_TIME_ACCOUNT;

		}else if( Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(1) || Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(4) ) {
			// Looks for the investment account whose ConnectedAccountNumber is the beneficiary's
			// number. With several matches the last one wins; with none, connecNumber stays empty.
			String connecNumber = "";
			for (JSONObject accountJSONObject : investmentAccountList) {
				if(accountJSONObject.getString("ConnectedAccountNumber").equals(selectedBeneficiary.getString("Number"))){
					connecNumber = accountJSONObject.getString("Number");
				}
			}
			// c counts from 1, so the first size entries (deposits) are kept by currency and the
			// rest (investment accounts) only when their number equals connecNumber. For example,
			// 3 demand and 2 time accounts give size 5: entries 1 to 5 are checked by currency and
			// entry 6 onward by number.
			int c = 0;
			for (JSONObject accountJSONObject : accountList) {
				c++;
				if(c<size+1){
					if(accountJSONObject.getJSONObject("Currency").getString("Code").equals(selectedBeneficiary.getJSONObject("Currency").getString("Code"))){
						filteredAccountList.add(accountJSONObject);
					}
				} else {
					if(accountJSONObject.getString("Number").equals(connecNumber)){
						filteredAccountList.add(accountJSONObject);
					}
				}
			}
			transitionDescription.setVisibility(View.VISIBLE);
			filteredAccountList.remove(selectedBeneficiary);
			// Tells cellSelected to choose transactionName from the sender, since this branch
			// leaves it unset.
			check = true;

		}else if( Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(3) || Integer.valueOf(selectedBeneficiary.getString("AccountType")).equals(14) ) { //Investment Account
			// Only accounts whose number equals connecNumber become senders here; if no investment
			// row matches, connecNumber stays empty.
			String connecNumber = "";
			for (JSONObject accountJSONObject : investmentAccountList) {
				// The investment account's own row names the deposit account it is tied to.
				if(accountJSONObject.getString("Number").equals(selectedBeneficiary.getString("Number"))){
					connecNumber = accountJSONObject.getString("ConnectedAccountNumber");
				}
			}
			for (JSONObject accountJSONObject : accountList) {
				if(accountJSONObject.getString("Number").equals(connecNumber)){
					filteredAccountList.add(accountJSONObject);
				}
			}

			transitionDescription.setVisibility(View.VISIBLE);
			filteredAccountList.remove(selectedBeneficiary);
			transactionName = TransactionName.TRANSFER_DEPOSIT_TO_INVESTMENT;
		}
	}

	public void prepareUI() {
		// Resets the three step headers to their idle colors and full captions; called once from
		// onWindowFocusChanged after the accordion is prepared.
		beneficiaryButtonNo.setTextColor( getResources().getColor( R.color.gray_for_lines ) );
		senderButtonNo.setTextColor( getResources().getColor( R.color.gray_for_lines ) );
		paymentButtonNo.setTextColor( getResources().getColor( R.color.gray_for_lines ) );

		beneficiaryButtonCaption.setTextColor( getResources().getColor( R.color.gray_for_text_light ) );
		senderButtonCaption.setTextColor( getResources().getColor( R.color.gray_for_text_light ) );
		paymentButtonCaption.setTextColor( getResources().getColor( R.color.gray_for_text_light ) );

		beneficiaryButtonCaption.setText( getResources().getString( R.string.tto_my_beneficiary_account ) );
		senderButtonCaption.setText( getResources().getString( R.string.tto_sender_account ) );
		paymentButtonCaption.setText( getResources().getString( R.string.payment_infos ) );
	}

	@Override
	public void onAccordionHeaderClick( int headerIndex ) {
		// Redraws the headers on each click: chosen accounts become short summaries, the section
		// for headerIndex is then reset to its full caption, and the balance visibility is settled
		// at the end.
		senderAccountBalance.setVisibility(View.INVISIBLE);
		if ( selectedBeneficiary != null ) {
			beneficiaryButtonNo.setTextColor( Color.parseColor( "#E71B26" ) );
			beneficiaryButtonCaption.setText( getString( R.string.beneficiary_short ) );
			// branch holds the beneficiary name last stored by cellSelected or fillContainer.
			beneficiaryButtonBranchName.setText(branch);
		}
		
		if (selectedSender != null) {
			senderButtonNo.setTextColor( Color.parseColor( "#E71B26" ) );
			senderButtonCaption.setText( getString( R.string.sender_short ) );
			try {
				// Each lookup has its own try, so a missing field leaves the other summary parts
				// in place.
				senderButtonSelected.setText(MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedSender), accountListResponse.getAccountCurrency(selectedSender)) + " - ");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				senderButtonLastDigits.setText("- " +  String.valueOf( accountListResponse.getAdditionalNumber(selectedSender) ));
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
		
		// Opening header 0 clears the beneficiary summary written just above, and the amount
		// summary is filled in when the field has text.
		if ( headerIndex == 0 ) {
			beneficiaryButtonCaption.setText( getString( R.string.tto_my_beneficiary_account ) );
			beneficiaryButtonSelected.setText( "" );
			beneficiaryButtonBranchName.setText("");

			if ( paymentAmount.getAmount().getText().toString().length() != 0 ) {
				// Comma decimals are turned into dots for Double.valueOf, so 12,5 becomes 12.5
				// before it is formatted with the currency. Text that still fails to parse throws
				// NumberFormatException here.
				paymentAmountView.setText( Util.formatMoney( Double.valueOf( paymentAmount.getAmount().getText().toString().replace( ",", "." ) ) ) + " " + selectedAccountCurrency );
				paymentAmountView.setVisibility( View.VISIBLE );
				paymentButtonCaption.setText( getResources().getString( R.string.payment_infos_short ) );
			}
			else {
				paymentButtonCaption.setText( getResources().getString( R.string.payment_infos ) );
				paymentAmountView.setVisibility( View.INVISIBLE );
			}
		}
		else if ( headerIndex == 1) {
			// Opening header 1 clears the sender summary and hides its balance.
			senderButtonCaption.setText( getResources().getString( R.string.tto_sender_account ) );
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			
			if ( paymentAmount.getAmount().getText().toString().length() != 0 ) {
				paymentAmountView.setText( Util.formatMoney( Double.valueOf( paymentAmount.getAmount().getText().toString().replace( ",", "." ) ) ) + " " + selectedAccountCurrency );
				paymentAmountView.setVisibility( View.VISIBLE );
				paymentButtonCaption.setText( getResources().getString( R.string.payment_infos_short ) );
			}
			else {
				paymentButtonCaption.setText( getResources().getString( R.string.payment_infos ) );
				paymentAmountView.setVisibility( View.INVISIBLE );
			}
		}
		else if ( headerIndex == 2 ) {
			// Opening the payment section hides the amount summary, since the field itself is then
			// visible.
			paymentAmountView.setVisibility( View.INVISIBLE );
			paymentButtonCaption.setText( getResources().getString( R.string.payment_infos ) );
		}
		
		//Show sender balance only when a sender is selected and header index is not 1
		if(selectedSender != null && headerIndex != 1){
			senderAccountBalance.setVisibility(View.VISIBLE);
		}else{
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();

		// isAmountValid checks the typed amount against selectedSender. A result of 1 goes
		// straight to the summary, 0 asks for confirmation first, -1 shows an invalid-amount
		// dialog, and any other value does nothing.
		int amountValid = MoneyTransferModel.isAmountValid(selectedSender,  paymentAmount.getAmount().getText().toString());
		switch (amountValid) {
		   case 1 :
			   Intent nextScreenIntent = new Intent( this, TransferVirmanSummaryActivity.class );

			   // Accounts travel as JSON strings. The same account-list token fills both token
			   // extras, and transactionType is always IntraBankToOwnAccount while transactionName
			   // carries the specific kind.
			   nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString() );
			   nextScreenIntent.putExtra("senderAccount", selectedSender.toString() );
			   nextScreenIntent.putExtra( "transactionType", TransferType.IntraBankToOwnAccount );
			   // Uses the same comma-to-dot conversion as the header summary.
			   nextScreenIntent.putExtra( "transferAmount", Double.valueOf( paymentAmount.getAmount().getText().toString().replace( ",", "." ) ) );
			   nextScreenIntent.putExtra( "senderListTransactionToken", accountListResponse.getTransactionToken());
			   nextScreenIntent.putExtra( "beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
			   nextScreenIntent.putExtra("transactionName", transactionName);
			   nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
			   nextScreenIntent.putExtra("transferReason", "");

			   startActivity( nextScreenIntent );
			   break;
			case 0 :
				// The confirming dialog builds the same intent, so its extras must be kept in step
				// with this case.
				showKMHApproveDialog(getContext(), getAssets());
				break;
			case -1 :
				CommonDialog.showDialog( getContext(), getString(R.string.invalid_amount),  getString(R.string.invalid_amount_txt) , getAssets());
				break;
		   default : break;
		 }

	}
	
	/**
	 * Reuses the logout dialog layout with confirmation texts; only the continue button moves on
	 * to the summary.
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		final TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);

		final TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);

		titleTextView.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras are read from the current fields when continue is tapped, not when
				// the dialog opens.
				Intent nextScreenIntent = new Intent( getContext(), TransferVirmanSummaryActivity.class );

				nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString() );
				nextScreenIntent.putExtra("senderAccount", selectedSender.toString() );
				nextScreenIntent.putExtra( "transactionType", TransferType.IntraBankToOwnAccount );
				nextScreenIntent.putExtra( "transferAmount", Double.valueOf( paymentAmount.getAmount().getText().toString().replace( ",", "." ) ) );
				nextScreenIntent.putExtra( "senderListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra( "beneficiaryListTransactionToken", accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName", transactionName);
				nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
				nextScreenIntent.putExtra("transferReason", "");

				dialog.dismiss();
				startActivity( nextScreenIntent );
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
	 * First request of the loading chain; it runs MyAccountsModel.accountListCheck off the main
	 * thread and stores the result on the activity.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground( Void... arg0 ) {
			AccountListResponseDTO dto;
			try {
				dto = MyAccountsModel.accountListCheck(TransferDepositToInvestment.this, 0);
			} catch( Exception e ) {
				e.printStackTrace();
				dto = null;
			}

			return dto;
		}

		@Override
		protected void onPostExecute( AccountListResponseDTO response ) {
			if( response == null ) {
				showErrorDialog(TransferDepositToInvestment.this,
						getString(R.string.login1_try_again),
						getString(R.string.msg_accountlist_error),
						getAssets());

			} else {
				try {
					accountListResponse = response;

					// Order matters here. Demand deposits, then time deposits, then investment
					// accounts are appended to the same list, and size is read between the second
					// and third steps, so it counts deposits only.
					allAccountList.addAll(response.getAccountList( AccountType.DemandDeposit.ordinal() ));
					filterDeposit = accountListResponse.getAccountList( AccountType.DemandDeposit.ordinal() );

					allAccountList.addAll(response.getAccountList( AccountType.TimeDeposit.ordinal() ));
					// filterInvestmentList and accountList are the same object as allAccountList,
					// so later appends show up through them too.
					filterInvestmentList = allAccountList;
					size = allAccountList.size();

					allAccountList.addAll(response.getAccountList( AccountType.Investment.ordinal() ));
					accountList = allAccountList;
					// These investment accounts become the beneficiary rows once the investment
					// task returns.
					filteredAccountList.addAll(response.getAccountList( AccountType.Investment.ordinal() ));
					boolean code;
					code = accountListResponse.isSuccess();
					// The investment request starts only on success; a JSONException above skips
					// both this request and the error dialog.
					if (code) {
						executeTask( new InvestmentAccountListRequestTask() );
					}else{
						showErrorDialog(TransferDepositToInvestment.this,
								getString(R.string.login1_try_again),
								getString(R.string.msg_accountlist_error),
								getAssets());
						Log.v( "TransferBetweenAccountsActivity2 AccountListRequestTask", accountListResponse.getError() );
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, balancing the showLoading call in onPreExecute.
			hideLoading();
		}
	}

	/**
	 * Second request; it fetches the investment account data that fillContainer and
	 * filterAccountsForCurrency read for branch names and connected account numbers.
	 */
	private class InvestmentAccountListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground( Void... arg0 ) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String s;
			try {
				s =  InvestmentModel.investmentAccountListCheck(TransferDepositToInvestment.this).getResponseJsonObject().toString();
			} catch( Exception e ) {
				ErrorModel.handleError( false, Util.generateJSONError( e ), getContext() , true );
				s = Util.generateJSONError( e ).toString();
			}
			return s;
		}

		@Override
		protected void onPostExecute( String response ) {
			try {
				// Proceeds only when handleError returns true for the parsed response.
				if ( response != null && ErrorModel.handleError( false, new JSONObject( response ), getContext() , true ) ) {
					final InvestmentAccountListResponseDTO dto;

					dto = new InvestmentAccountListResponseDTO(response);

					investmentAccountListResponse = dto;
					try {
						investmentAccountList = investmentAccountListResponse.getInvestmentAccountList();
						// Fills the beneficiary section from filteredAccountList, which still
						// holds the investment accounts added by the first task.
						fillContainer(filteredAccountList, beneficiaryContainerr, 1);
						accordion.finishAccordionFirstLoading();
					} catch (Exception e) {
						// Any failure while filling shows the not-found warning but still ends the
						// accordion's first loading.
						CommonDialog.showDialog(TransferDepositToInvestment.this, getString(R.string.warning), getResources().getString(R.string.virman_same_account_not_found), null);
						accordion.finishAccordionFirstLoading();
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// A response that is not valid JSON is passed to handleError as a generated error.
				ErrorModel.handleError( false, Util.generateJSONError( e ), getContext() , false );
			}
			hideLoading();
		}
	}
}
