/*
 * Drives a three-step transfer form built on an accordion: step one picks a recipient from saved
 * or newly added entries, step two picks a sender account, and step three takes the amount, a
 * reason from a spinner and a description. Loading is chained: onWindowFocusChanged wires the
 * listeners once and starts AccountListRequestTask, whose success fills the sender list and then
 * starts BeneficiaryListRequestTask, which fills the saved-recipient list and ends the accordion's
 * first loading. Row taps go through cellSelected, which stores the row's JSON tag in
 * selectedBeneficiary or selectedSender depending on the open section. onAccordionHeaderClick
 * redraws the header summaries from those fields, and onNextPressed validates them and hands
 * everything to TransferSummaryActivity.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives accordion callbacks through AccordionListener; onAccordionHeaderClick gets the index of
 * the header that was opened, and that index follows the order in which sections were registered.
 */
public class EftToOtherBankAccountActivity extends BaseActivity implements AccordionView.AccordionListener {

	private AccordionView accordion;
	
	/**
	 * Header and content pairs are passed to addContainer in this order, so index 0 is the
	 * recipient section, 1 the sender section and 2 the payment section in both cellSelected and
	 * onAccordionHeaderClick.
	 */
	private RelativeLayout firstHeader;
	private ScrollView firstContent;
	private RelativeLayout secondHeader;
	private ScrollView secondContent;
	private RelativeLayout thirdHeader;
	private ScrollView thirdContent;

	/**
	 * Read only for isSavedByIBAN when a saved recipient's info button is pressed, inside a try
	 * that swallows any failure, including a missing bundle.
	 */
	private Bundle extras;
	
	private TextView beneficiaryButtonNo;
	private TextView beneficiaryButtonCaption;
	private TextView beneficiaryButtonSelected;
	private TextView senderButtonNo;
	private TextView senderButtonCaption;
	private TextView senderButtonSelected;
	private TextView senderAccountBalance;
	private TextView senderButtonLastDigits;
	private TextView paymentButtonNo;
	private TextView paymentButtonCaption;
	private TextView thereIsNoSavedAccounts;
	private Button addNewBeneficiary;
	private TextView transferAmountHeaderText;
	
	private ImageView searchButton1;
	private LinearLayout beneficiaryContainer;
	private LinearLayout undefinedBeneficiaryContainer;
	private RelativeLayout declaredBeneficiariesSection;
	private LinearLayout senderContainer;
	private LinearLayout chooseOrAddBeneficiaryLayout;

	/**
	 * The JSON tag of the chosen recipient row, null until one is chosen; it is the same object
	 * held in the row list, so keys added to it by fillContainer are present here too.
	 */
	private JSONObject selectedBeneficiary;
	/**
	 * Reset to null whenever a recipient is chosen, so a sender must be picked again after each
	 * recipient change.
	 */
	private JSONObject selectedSender;
	private MoneyEditTextFragment paymentAmount;
	private EditText transitionDescription;
	private Spinner spinner;
	
	/**
	 * Stays 0 until the spinner reports a selection or a chosen recipient supplies its own reason;
	 * onNextPressed rejects 0. Spinner positions 0, 1 and 2 map to 1, 2 and 3, anything else to
	 * 99.
	 */
	private int transferReason;

	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	private List<JSONObject> beneficiaryList = new ArrayList<JSONObject>();
	private List<JSONObject> undefinedBeneficiaryList = new ArrayList<JSONObject>();

	/**
	 * Kept after loading because cellSelected, onAccordionHeaderClick and onNextPressed read
	 * account fields and the transaction token through it.
	 */
	private AccountListResponseDTO accountListResponse;
	private BeneficiaryListResponseDTO beneficiaryListResponse;

	/**
	 * onWindowFocusChanged fires on every focus change, so this flag keeps the accordion setup,
	 * listener wiring and first request to the first call.
	 */
	private boolean screenLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_eft_to_other_bank_account);
		setNewTitleView(getString(R.string.title_eft), null, false);

		// FragmentTransaction.commit is asynchronous, so the fragment's views are only touched
		// later, in onWindowFocusChanged, never in onCreate.
		paymentAmount = new MoneyEditTextFragment();
		// The screen stays blocked until BeneficiaryListRequestTask finishes, or until
		// AccountListRequestTask fails and so never starts it.
		screenBlock(true);
		
		extras = this.getIntent().getExtras();
		
		accordion = (AccordionView) findViewById(R.id.accordion);

		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);
		senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
		undefinedBeneficiaryContainer = (LinearLayout) findViewById(R.id.ll_undefined_beneficiary_container);
		// Hidden until onActivityResult receives a newly entered recipient and fills it.
		undefinedBeneficiaryContainer.setVisibility(View.GONE);

		declaredBeneficiariesSection = (RelativeLayout) findViewById(R.id.rl_declared_beneficiaries);
		Util.changeFontGothamBookViewGroup(declaredBeneficiariesSection,getApplicationContext(),Typeface.NORMAL);
		chooseOrAddBeneficiaryLayout = (LinearLayout) findViewById(R.id.ll_choose_or_add_beneficiary);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
		
		transitionDescription =(EditText) findViewById(R.id.et_transition_description);
		Util.changeFontGothamLight(transitionDescription,this,Typeface.NORMAL);

		thereIsNoSavedAccounts = (TextView) findViewById(R.id.tv_click_add_new_beneficiary);
		Util.changeFontGothamLight(thereIsNoSavedAccounts,this,Typeface.NORMAL);
		
		addNewBeneficiary = (Button)findViewById(R.id.bt_add_new_user);

		searchButton1 = (ImageView) findViewById(R.id.iv_search_button_1);
		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_beneficiary_account);
		Util.changeFontGothamBook(beneficiaryButtonNo,this,Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption,this,Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected,this,Typeface.NORMAL);
		
		transferAmountHeaderText = (TextView)findViewById(R.id.tv_payment_amount);

		senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance =(TextView) findViewById(R.id.tv_selected_account_balance);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
		Util.changeFontGothamBook(senderButtonNo,this,Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption,this,Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected,this,Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance,this,Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits,this,Typeface.NORMAL);
		// Shown only once a sender account is selected, as decided in onAccordionHeaderClick.
		senderAccountBalance.setVisibility(View.GONE);
		
		paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		Util.changeFontGothamBook(paymentButtonNo,this,Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption,this,Typeface.NORMAL);

		setNextButtonText(getString(R.string.continue_txt));
		// Starts passive; the amount field's watcher calls setNextButtonForAmount after every edit
		// to update it.
		setNextButtonPassive();
		thereIsNoSavedAccounts.setVisibility(View.GONE);
		
		spinner = (Spinner) findViewById(R.id.s_transfer_reason);
		 
		SpinnerAdapter adapter = new SpinnerAdapter(this,R.layout.item_simple_spinner_dropdown,getResources().getStringArray(R.array.transfer_reason_array), true);
		spinner.setAdapter(adapter);
		spinner.setSelection(adapter.getCount());
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!screenLoaded){
			screenLoaded = true;

			// Sections must be added after header height is calculated and before first-loading
			// preparation; the add order fixes the section indices used everywhere else.
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			prepareUI();
	
			// Each edit of the amount re-evaluates the next button through setNextButtonForAmount.
			paymentAmount.getAmount().addTextChangedListener(
					new TextWatcher() {
	
						@Override
						public void onTextChanged(
								CharSequence arg0,
								int arg1, int arg2,
								int arg3) {
						}
	
						@Override
						public void beforeTextChanged(
								CharSequence arg0,
								int arg1, int arg2,
								int arg3) {
						}
	
						@Override
						public void afterTextChanged(Editable s) {
							setNextButtonForAmount(s);
						}
					});
			
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
	
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Toggles the label beside the amount while the field is empty. Example: label
					// shows the amount caption, field empty, focus gained: the second branch sets
					// currency; focus lost with the field still empty: the first branch sets it
					// back to the amount caption. With a non-empty amount and the currency label,
					// neither branch applies.
					if(paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency)) && paymentAmount.getAmount().getText().toString().equals("")){
						paymentAmount.getRightText().setText(R.string.amount);
					}else if (!paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency)) || paymentAmount.getAmount().getText().toString().equals("")){
						paymentAmount.getRightText().setText(R.string.currency);
					}
					if(hasFocus) accordion.collapseAccordion();
					// Posting to the view's queue runs the keyboard request after the focus change
					// has been handled; it is posted on both gaining and losing focus.
					paymentAmount.getAmount().post(new Runnable() {
						
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});
			
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					// Map spinner position to transfer reason type
					if(position==0){
						transferReason =1;
					}else if (position==1){
						transferReason =2;
					}else if (position==2){
						transferReason =3;
					}else {
						// Every position beyond 2 becomes 99; cellSelected maps 99 back to
						// position 3 and 1, 2 and 3 back to 0, 1 and 2, so both mappings must
						// change together.
						transferReason =99;
					}
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
					
				}
			});
			
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets the spinner still handle the touch and open its list
					// after the keyboard closes.
					closeKeyboard();
					return false;
				}
			});
			
			searchButton1.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					openSearchMode(beneficiaryContainer,false);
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
			
			addNewBeneficiary.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent tabIntent = new Intent(EftToOtherBankAccountActivity.this,
										AddNewBeneficiaryActivity.class);
					tabIntent.putExtra("isEFT", true);
					// Request code 1 is the one onActivityResult reads the newUndefinedBeneficiary
					// extra for.
					startActivityForResult(tabIntent, AnimationType.VERTICAL_IN, 1);
				}
			});
					
			//Ilk Request Su anda Hersey bu requeste bagli
			executeTask(new AccountListRequestTask());
		}
		// The superclass is notified on every focus change, including those after the one-time
		// setup.
		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Clears the container and adds one row per JSON object: cellType 0 is a newly entered
	 * recipient, 1 a saved recipient and 2 a sender account. Every row carries its JSON object as
	 * tag and sends clicks to cellSelected, which reads that tag. Any other cellType leaves an
	 * empty layout that is still tagged and clickable.
	 */
	public void fillContainer(final List<JSONObject> contentList, final LinearLayout container, int cellType) throws JSONException {
		container.removeAllViews();
		for (final JSONObject listObject : contentList) {
			// The JSON is parsed into NewBeneficiary for every row, but the result is only read by
			// the cellType 0 branch.
			AddNewBeneficiaryActivity.NewBeneficiary beneficiaryObject = new Gson().fromJson(
					listObject.toString(), AddNewBeneficiaryActivity.NewBeneficiary.class);
			LayoutInflater inflater = getLayoutInflater();

			// This placeholder is replaced by the inflated layout for cellTypes 0, 1 and 2.
			RelativeLayout listItem = new RelativeLayout(this);

			if (cellType == 0) {
				//Tanimsiz Alici
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_undefined_beneficiary_list_child, null);	
				// Each cell type has a fixed row height: 80 dp here, 70 dp for saved recipients
				// and 103 dp for sender accounts.
				int itemHeight = Util.dpToPx(80,this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView bankName = (TextView) listItem.findViewById(R.id.tv_bank_name);
				TextView accountFullName = (TextView) listItem.findViewById(R.id.tv_name_surname);
				TextView ibanOrAccountNo = (TextView) listItem.findViewById(R.id.tv_iban_or_account_no);
				Util.changeFonts(listItem, getContext(), Typeface.NORMAL);
				
				ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
				// Reopens the add screen with the row's JSON under the same request code 1, so an
				// edited result replaces this row in onActivityResult.
				infoButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent tabIntent = new Intent(EftToOtherBankAccountActivity.this, AddNewBeneficiaryActivity.class);
						tabIntent.putExtra("isEFT", true);
						tabIntent.putExtra("beneficiaryAccount", listObject.toString());
						startActivityForResult(tabIntent, AnimationType.VERTICAL_IN, 1);
					}
				});
				
				String accountNo = beneficiaryObject.Account.Number;
				String ibanNo = beneficiaryObject.Account.IBAN;
				
				// An account number is shown when present; an empty one falls back to the IBAN, so
				// a row with Number "" and an IBAN shows the IBAN line.
				if (accountNo.length() != 0) {
					ibanOrAccountNo.setText("Hesap No: " + accountNo);
				} else {
					ibanOrAccountNo.setText("Iban No: " + ibanNo);
				}

				bankName.setText(beneficiaryObject.Account.Bank.Name + "-"
						+ beneficiaryObject.Account.Branch.Name);
				accountFullName.setText(beneficiaryObject.FullName);
				
			}
			
			if (cellType == 1) {
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_beneficiary_list_child_with_info, null);
				int itemHeight = Util.dpToPx(70,this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
	
				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_short_name);
				TextView accountFullName = (TextView) listItem
						.findViewById(R.id.tv_name_surname);
				ImageView infoButton = (ImageView) listItem
						.findViewById(R.id.iv_info);
				infoButton.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
						Intent nextScreenIntent = new Intent(
								EftToOtherBankAccountActivity.this,
								BeneficiaryInfoActivity.class);
						nextScreenIntent.putExtra("beneficiaryAccount", listObject.toString());
						closeSearchMode();
						// Any failure here, including an absent extras bundle, just leaves
						// isSavedByIBAN out of the intent.
						try{
							nextScreenIntent.putExtra("isSavedByIBAN", extras.getBoolean("isSavedByIBAN"));
						}catch(Exception e){}
						
						startActivity(nextScreenIntent);
					}
				});
				accountName.setText(BeneficiaryListResponseDTO.getShortName(listObject));
				Util.changeFontGothamBook(accountName, getContext(), Typeface.NORMAL);
				accountFullName.setText(BeneficiaryListResponseDTO.getFullName(listObject));
				Util.changeFontGothamBook(accountFullName, getContext(), Typeface.NORMAL);
				// Written into the shared JSON object, so the key travels with the tag into
				// selectedBeneficiary; the value is short name followed directly by full name,
				// e.g. "A" and "B C" give "AB C". onNextPressed removes it before the object is
				// passed on.
				listObject.put("commonSearchText",  BeneficiaryListResponseDTO.getShortName(listObject)+ BeneficiaryListResponseDTO.getFullName(listObject)) ;
			}

			else if (cellType == 2) {
				// Gonderisi Olanlar.
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103,this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				// The type caption depends on both account type and currency, and is followed by
				// the branch name.
				String accountTypeName= MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject),accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName+ " - "+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName,this,Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no)+": "+accountListResponse.getAccountNumber(listObject).replace("-", " - "));
				Util.changeFontGothamLight(accountNumber,this,Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				// Balances go through a double into BigDecimal before formatting and are suffixed
				// with the account's currency code.
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject).doubleValue()))+" "+accountCurrency);
				Util.changeFontGothamBook(accountBalance,this,Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt,this,Typeface.NORMAL);

				TextView usableAccountBalance= (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt= (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject).doubleValue()))+" "+accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance,this,Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt,this,Typeface.NORMAL);
			}
	
			// The click passes the row view itself, whose tag set just below is what cellSelected
			// reads.
			listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cellSelected(v);
				}
			});
			listItem.setTag(listObject);
			container.addView(listItem);
			container.refreshDrawableState();
		}
	}

	/**
	 * Ignored while the accordion reports an item click in progress. In the recipient section, a
	 * row without an IBAN is checked by IsOrderedEftTask before being selected, while a row with
	 * one is selected at once and prefills reason and description. In the sender section the row
	 * is selected directly; taps in other sections do nothing.
	 */
	@Override
	public void cellSelected(View selected) {

		if (!accordion.isClickedToItem()) {
			if (accordion.getActiveContainer() == 0) {
				String ibanNo = "";
				JSONObject tempSelectedBeneficiary = (JSONObject) selected.getTag();
				
				try {
					ibanNo = tempSelectedBeneficiary.getJSONObject("Account").getString("IBAN");
				} catch (JSONException e2) {
					// IBAN may be missing; ibanNo stays empty
				}
				
				// A missing key leaves "", and a JSON null value comes back from getString as the
				// text null, so all three count as having no IBAN.
				if (ibanNo == null || ibanNo.equals("null") || ibanNo.equals("")) {
					showLoading();
					executeTask(new IsOrderedEftTask(selected));
				} else {
					selectedBeneficiary = (JSONObject) selected.getTag();
					try {
						// Inverse of the spinner mapping: 99 selects position 3, 1 position 0, 2
						// position 1, and every other value, e.g. 3 or 7, position 2.
						transferReason = selectedBeneficiary.getInt("TransferReasonType");
						if(transferReason==99){
							spinner.setSelection(3);
						}else if(transferReason==1){
							spinner.setSelection(0);
						}else if(transferReason==2){
							spinner.setSelection(1);
						}else{
							spinner.setSelection(2);
						}
						
						// Both reads share one try, so a missing TransferReasonType also leaves
						// the description field unchanged.
						transitionDescription.setText(selectedBeneficiary.getString("Description"));

					} catch (Exception e) {
						// Beneficiary may lack these fields
					}
					// A new recipient invalidates the earlier sender choice before the accordion
					// moves on.
					selectedSender=null;
					accordion.listItemSelected(selected);
				}
			}
			
			else if (accordion.getActiveContainer() == 1) {
				selectedSender = (JSONObject) selected.getTag();
				accordion.listItemSelected(selected);

			}
		}
	}

	/**
	 * Sets the grey step numbers and full captions; called once, right after the sections are
	 * registered.
	 */
	public void prepareUI() {
				
		searchButton1.setVisibility(View.VISIBLE);
		
		beneficiaryButtonNo.setTextColor(Color.parseColor("#444444"));
		beneficiaryButtonCaption.setTextColor(Color.parseColor("#444444"));
		beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_beneficiary_account));

		senderButtonNo.setTextColor(Color.parseColor("#444444"));
		senderButtonCaption.setTextColor(Color.parseColor("#444444"));		
		senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		
		paymentButtonNo.setTextColor(Color.parseColor("#444444"));
		paymentButtonCaption.setTextColor(Color.parseColor("#444444"));
		paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));

	}
	
	/**
	 * First writes the summaries of any chosen recipient and sender into their headers with red
	 * step numbers, then resets the summary of the section being opened and refreshes the amount
	 * summary. The trailing visibility rules override what the earlier branches set.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		
		if(selectedBeneficiary!=null){
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			String fullName = "";
			try {fullName = BeneficiaryListResponseDTO.getFullName(selectedBeneficiary);} catch (Exception e) {}
			String shortName = "";
			try {shortName = BeneficiaryListResponseDTO.getShortName(selectedBeneficiary);} catch (Exception e) {}
			// The short name is preferred; an empty short name falls back to the full name.
			if (shortName.equals("")) beneficiaryButtonSelected.setText(fullName);
			else beneficiaryButtonSelected.setText(shortName);
		}
		
		if(selectedSender!=null){
			senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText(accountListResponse.getBranchName(selectedSender));
			// The account's additional number is shown after a dash next to the branch name.
			try {senderButtonLastDigits.setText("- "+String.valueOf(accountListResponse.getAdditionalNumber(selectedSender)));} catch (NumberFormatException e1) { e1.printStackTrace(); } catch (JSONException e1) { e1.printStackTrace(); }
			senderButtonLastDigits.setVisibility(View.VISIBLE);
			
			try { senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSender).doubleValue()) +" "+accountListResponse.getAccountCurrency(selectedSender));} catch (JSONException e) { e.printStackTrace();}
			senderAccountBalance.setVisibility(View.VISIBLE);
		}
		
		if (headerIndex==0){
			beneficiaryButtonCaption.setText(getResources().getString(R.string.tto_beneficiary_account));
			beneficiaryButtonSelected.setText("");
			if(paymentAmount.getAmount().getText().toString().length()!=0){
				// A comma decimal separator is turned into a dot before parsing, e.g. "1250,5"
				// becomes 1250.5, which is formatted and followed by the text of the label beside
				// the amount.
				transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))+" " +paymentAmount.getRightText().getText().toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);
			}
		}	else if (headerIndex==1){
			senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			if(paymentAmount.getAmount().getText().toString().length()!=0){
				transferAmountHeaderText.setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))+" " +paymentAmount.getRightText().getText().toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos_short));
			}else{
				paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);
			}
		}else if (headerIndex==2){
			// Opening the payment section hides the amount summary, since the field itself is now
			// visible.
			transferAmountHeaderText.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(R.string.payment_infos));
		}
		
		// The balance stays visible only when a sender exists and the sender section is not the
		// one being opened.
		if(selectedSender==null || headerIndex==1) senderAccountBalance.setVisibility(View.INVISIBLE);
		else senderAccountBalance.setVisibility(View.VISIBLE);
		
		// Search applies only to the recipient list, so the icon is shown only while that section
		// is opened.
		if(headerIndex==0 ){
			searchButton1.setVisibility(View.VISIBLE);
		}else{ 
			searchButton1.setVisibility(View.GONE);
		}	
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		if (selectedBeneficiary != null) {
			// Strips the search text added by fillContainer so it is not forwarded with the
			// recipient JSON.
			selectedBeneficiary.remove("commonSearchText");
		}
				
		// Checks run in order recipient, sender, reason, and only the first failing one is
		// reported.
		if (selectedBeneficiary == null) {
			CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Lütfen geçerli bir alıcı hesabı seçiniz.",getAssets());
		
		} else if (selectedSender == null) {
			CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Lütfen geçerli bir gönderi hesabı seçiniz.",getAssets());
		
		}else if (transferReason == 0) {
			CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Lütfen geçerli bir ödeme tipi seçiniz.",getAssets());
			
		} else {
			
			Intent nextScreenIntent = new Intent(this, TransferSummaryActivity.class);
			nextScreenIntent.putExtra("beneficiaryAccount", selectedBeneficiary.toString());
			nextScreenIntent.putExtra("senderAccount", selectedSender.toString());
			nextScreenIntent.putExtra("transactionType", TransferType.EftToAccount);
			// The amount is sent as a double after replacing a comma with a dot, e.g. "99,90"
			// becomes 99.9; both list responses' transaction tokens are forwarded with it.
			nextScreenIntent.putExtra("transferAmount",Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
			nextScreenIntent.putExtra("senderListTransactionToken",accountListResponse.getTransactionToken());
			nextScreenIntent.putExtra("beneficiaryListTransactionToken",beneficiaryListResponse.getTransactionToken());
			nextScreenIntent.putExtra("transactionName", TransactionName.EFT_TO_ACCOUNT);
			nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
			nextScreenIntent.putExtra("transferReason", transferReason);
			startActivity(nextScreenIntent);

		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 comes from the add or edit recipient screen; code 401 flushes the cached
		// beneficiary list and requests it again.
		if (resultCode == RESULT_OK) {
			 if (requestCode == 1) {
					String beneficiaryJsonString = data.getStringExtra("newUndefinedBeneficiary");
					try {
						// The list is replaced, not appended to, so only the latest entered
						// recipient is shown.
						undefinedBeneficiaryList = new ArrayList<JSONObject>();
						final JSONObject selectedUndefinedBeneficiary = new JSONObject(beneficiaryJsonString);
						undefinedBeneficiaryList.add(selectedUndefinedBeneficiary);
						undefinedBeneficiaryContainer.setVisibility(View.VISIBLE);
						fillContainer(undefinedBeneficiaryList, undefinedBeneficiaryContainer, 0);
						
						// After 1000 ms the new row is selected through cellSelected, so the same
						// IBAN check applies as for a tapped row. Until cellSelected selects it, the
						// previous beneficiary stays selected.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								cellSelected(undefinedBeneficiaryContainer.getChildAt(0));
								
							}
						}, 1000);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 } else 	if (requestCode == 401) {
					MoneyTransferModel.flushBeneficiaryCache();
					executeTask(new BeneficiaryListRequestTask());
				}
			
		}

		// The superclass sees every result, whatever its code or status.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Fetches saved recipients after the account list has loaded, filters them for account
	 * transfers and fills the recipient section. Any exception in the background becomes a JSON
	 * error string, so onPostExecute always has something to parse. Loading is hidden and the
	 * screen unblocked whatever the outcome, but the accordion's first loading only ends on
	 * success.
	 */
	private class BeneficiaryListRequestTask extends
			AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				response = MoneyTransferModel.beneficiaryListCheck(EftToOtherBankAccountActivity.this).getResponseJsonObject().toString();

			} catch (Exception exception) {
				ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
				response = Util.generateJSONError(exception).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				boolean success = false;
				if (response != null) {
					success = ErrorModel.handleError(false,
							new JSONObject(response), getContext(), false);
				}

				if (success) {
					BeneficiaryListResponseDTO beneficiaryListResponseDTO = new BeneficiaryListResponseDTO(response);
					beneficiaryListResponse = beneficiaryListResponseDTO;
					beneficiaryList =  MoneyTransferModel.filterBeneficiaryListJSON(beneficiaryListResponse,EftToOtherBankAccountActivity.this,TransferType.EftToAccount);
					fillContainer(beneficiaryList, beneficiaryContainer, 1);
				
					// With no saved recipients, the list section is hidden and the add-new hint
					// shown instead.
					if(beneficiaryList.size()==0){
						declaredBeneficiariesSection.setVisibility(View.GONE);
						thereIsNoSavedAccounts.setVisibility(View.VISIBLE);
					}
			
					hideLoading();
					accordion.finishAccordionFirstLoading();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
			screenBlock(false);
		}
	}


	
	
	
	
	/**
	 * First request of the screen: loads demand-deposit accounts, keeps only those isTRYAccount
	 * accepts and fills the sender section. On success it starts the recipient request, which
	 * later unblocks the screen; on any failure it unblocks the screen itself.
	 */
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				response = MyAccountsModel.accountListCheck(EftToOtherBankAccountActivity.this, 0).getResponseJsonObject().toString();
			} catch (Exception exception) {
				ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
				response = Util.generateJSONError(exception).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				boolean success = false;
				if (response != null) {
					success = ErrorModel.handleError(false,new JSONObject(response), getContext(), false);
				}
	
				if (success) {
					AccountListResponseDTO accountListResponseDTO= new AccountListResponseDTO(response);
					accountListResponse=accountListResponseDTO;
					// The account type is passed by its enum ordinal, so the filter depends on the
					// order of AccountType's constants.
					accountList = accountListResponse.getAccountList(AccountType.DemandDeposit.ordinal());
					
					List<JSONObject> tlFilteredAccountList = new ArrayList<JSONObject>();
					for (JSONObject account : accountList) {
						if(MyAccountsModel.isTRYAccount(account))  tlFilteredAccountList.add(account);
					}
					
					
					fillContainer(tlFilteredAccountList, senderContainer, 2);
					// The beneficiary request starts only after the account list succeeds. If this
					// task fails, the beneficiary list is never requested and the screen is
					// unblocked here.
					executeTask(new BeneficiaryListRequestTask());
				} else {
					screenBlock(false);
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
				screenBlock(false);
			}
			hideLoading();
		}
	}

	/**
	 * Runs for a recipient row without an IBAN: after a 1000 ms pause it queries the server, and
	 * only if the response passes error handling is the row selected and the sender reset. Unlike
	 * the IBAN path, reason and description are not prefilled; on failure the earlier selection is
	 * kept. The loading shown by cellSelected is hidden here.
	 */
	private class IsOrderedEftTask extends AsyncTask<Void, Void, String> {

		/**
		 * The tapped row, whose tag becomes selectedBeneficiary on success.
		 */
		private View selected;

		public IsOrderedEftTask(View selected) {
			this.selected = selected;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				Thread.sleep(1000);

				response = MoneyTransferModel
						.queryIsOrderedEft(EftToOtherBankAccountActivity.this);
			} catch (Exception exception) {
				ErrorModel.handleError(false, Util.generateJSONError(exception), getContext(), true);
				response = Util.generateJSONError(exception).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				boolean success = false;
				if (response != null) {
					success = ErrorModel.handleError(false, new JSONObject(response), getContext(), false);

					if (success) {
						selectedBeneficiary = (JSONObject) selected.getTag();
						selectedSender=null;
						accordion.listItemSelected(selected);
						hideLoading();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every outcome, so the loading started by cellSelected is cleared even when
			// the response is null or fails.
			hideLoading();
		}
	}

}
