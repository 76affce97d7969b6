/*
 * Runs an intrabank transfer to another account: the user picks a beneficiary, then a sender
 * account, then enters an amount in a three-section accordion, and the choices go on to
 * TransferSummaryActivity. onCreate binds the views and blocks the screen. The first window-focus
 * callback builds the accordion, attaches the listeners and starts AccountListRequestTask, which
 * fills the sender rows and then chains BeneficiaryListRequestTask. Row taps go through
 * cellSelected into the shared selectedBeneficiary and selectedSender fields, and
 * onAccordionHeaderClick repaints the headers from them. onNextPressed validates those fields and
 * either warns or forwards them, directly or through showKMHApproveDialog.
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
import com.ralvaza.ziraatmobil.component.AccordionForListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the accordion listener, so row taps arrive in cellSelected and header taps arrive in
 * onAccordionHeaderClick.
 */
public class TransferToOtherAccountListViewActivity extends
		BaseActivity implements AccordionForListView.AccordionListenerForListView {

	/** Beneficiary of selected transfer */
	private JSONObject selectedBeneficiary;

	/** Sender of selected transfer */
	private JSONObject selectedSender;

	/** Currency of selected account */
	private String selectedAccountCurrency;

	/** RelativeLayout for Header of Beneficiary in AccordionForListView */
	private RelativeLayout firstHeader;

	/** ScrollView for Beneficiary of transfer */
	private ScrollView firstContent;

	/** RelativeLayout for Header of Sender in AccordionForListView */
	private RelativeLayout secondHeader;

	/** ScrollView for Sender of transfer */
	private ScrollView secondContent;

	/** RelativeLayout for Header of Payment Amount in AccordionForListView */
	private RelativeLayout thirdHeader;

	/** ScrollView for Payment Amount of transfer */
	private ScrollView thirdContent;

	/** AccordionView for Beneficiary, Sender, Payment Amount buttons */
	private AccordionView accordion;

	/**
	 * Button of Beneficiary of transfer to show selection is right or not
	 */
	private TextView beneficiaryButtonNo;

	/** Text View of Beneficiary caption */
	private TextView beneficiaryButtonCaption;

	/** Text View of Beneficiary selected */
	private TextView beneficiaryButtonSelected;

	/**
	 * Button of Sender of transfer to show selection is right or not
	 */
	private TextView senderButtonNo;

	/** Text View of Sender caption */
	private TextView senderButtonCaption;

	/** Text View of Sender selected */
	private TextView senderButtonSelected;

	/** Text View of Sender balance */
	private TextView senderAccountBalance;

	/** Text View of Sender additional number, prefixed with a dash */
	private TextView senderButtonLastDigits;

	/**
	 * Button of Payment Amount of transfer to show selection is right or not
	 */
	private TextView paymentButtonNo;

	/** Text View of Payment Amount caption */
	private TextView paymentButtonCaption;

	/** Text View of Transfer Amount header */
	private TextView transferAmountHeaderText;

	/**
	 * Search button on beneficiary header image
	 */
	private ImageView searchButton1;

	/** Beneficiary Container layout */
	private LinearLayout beneficiaryContainer;

	/** Sender Container layout */
	private LinearLayout senderContainer;

	/** Undefined Beneficiary Container layout */
	private LinearLayout undefinedBeneficiaryContainer;

	/**
	 * text showing if there is no beneficiary accounts
	 */
	private TextView thereIsNoSavedAccounts;

	/**
	 * add new beneficiary button
	 */
	private Button addNewBeneficiary;

	/**
	 * declared beneficiary section layout
	 */
	private RelativeLayout declaredBeneficiariesSection;

	/** Sender account list response from model layer */
	private AccountListResponseDTO accountListResponse;

	/**
	 * Beneficiary list response from model layer
	 */
	private BeneficiaryListResponseDTO beneficiaryListResponse;

	/**
	 * Intent extras captured in onCreate. They are read only when a saved beneficiary's info
	 * screen is opened, to pass isSavedByIBAN along.
	 */
	private Bundle extras;

	/** Accounts list of Sender */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();

	/** Accounts list filtered of Sender */
	private List<JSONObject> filteredAccountList = new ArrayList<JSONObject>();

	/** Beneficiary list of Receiver */
	private List<JSONObject> beneficiaryList = new ArrayList<JSONObject>();
	
	/**
	 * Holds only the beneficiary returned by AddNewBeneficiaryActivity; onActivityResult replaces
	 * the whole list with that one entry each time.
	 */
	private List<JSONObject> undefinedBeneficiaryList = new ArrayList<JSONObject>();

	/** Amount of Payment */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	
	/**
	 * Free text typed by the user, forwarded unchanged as the transferDescription extra.
	 */
	private EditText transitionDescription;

	/**
	 * Transfer reason picker; its selection listener writes transferReason.
	 */
	private Spinner spinner;

	/**
	 * Code written by the spinner listener: position 0 gives 99, 1 gives 1, 2 gives 2, and any
	 * higher position gives 3. It stays 0 until that listener fires, and onNextPressed treats 0 as
	 * no reason chosen.
	 */
	private int transferReason;

	/** is method Called Before? */
	private boolean screenLoaded = false;

	/**
	 * Binds the views and sets their fonts and starting states. Accordion setup and data loading
	 * wait for the first onWindowFocusChanged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_transfer_to_other_account_listview);
		setNewTitleView(getString(R.string.money_order), null, false);
		
		// The screen stays blocked until the account and beneficiary list loading finishes.
		screenBlock(true);
		// getExtras() returns null when the intent carries no extras; the only reader of this
		// field wraps its access in a catch.
		extras = getIntent().getExtras();

		// Initialize the AccordionView that will layout the contents for
		// each header View
		accordion = (AccordionView) findViewById(R.id.accordion);
		// These three header/content pairs are added to the accordion later in this same order,
		// which makes them containers 0, 1 and 2 as used by cellSelected and
		// onAccordionHeaderClick.
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary_container);

		senderContainer = (LinearLayout) findViewById(R.id.ll_sender_container);
		undefinedBeneficiaryContainer = (LinearLayout) findViewById(R.id.ll_undefined_beneficiary_container);
		// Stays hidden until onActivityResult receives a newly entered beneficiary to show here.
		undefinedBeneficiaryContainer.setVisibility(View.GONE);

		// The amount input is a fragment placed into f_amount_text. A commit is applied
		// asynchronously, so its getAmount() and getRightText() views are used only from
		// onWindowFocusChanged onward.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();

		transitionDescription = (EditText) findViewById(R.id.et_transition_description);

		Util.changeFontGothamLight(transitionDescription, this, Typeface.NORMAL);

		thereIsNoSavedAccounts = (TextView) findViewById(R.id.tv_click_add_new_beneficiary);
		addNewBeneficiary = (Button) findViewById(R.id.bt_add_new_user);
		Util.changeFontGothamBook(addNewBeneficiary, this, Typeface.NORMAL);

		searchButton1 = (ImageView) findViewById(R.id.iv_search_button_1);

		transferAmountHeaderText = (TextView) findViewById(R.id.tv_payment_amount);

		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_beneficiary_account);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_beneficiary_account);

		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this,
				0);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this,
				0);

		senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);

		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

		paymentButtonNo = (TextView) findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);

		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);

		// Starts as the "amount" label text. cellSelected replaces it with the chosen sender's
		// currency code, and the amount field shows it as its right-hand label while focused.
		selectedAccountCurrency = getString(R.string.amount);

		senderAccountBalance.setVisibility(View.GONE);

		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until the amount watcher sees a usable entry.
		setNextButtonPassive();

		declaredBeneficiariesSection = (RelativeLayout) findViewById(R.id.rl_declared_beneficiaries);
		thereIsNoSavedAccounts.setVisibility(View.GONE);

		// Transfer reason selection
		spinner = (Spinner) findViewById(R.id.s_transfer_reason);
		SpinnerAdapter adapter = new SpinnerAdapter(
				this, 
				R.layout.item_simple_spinner_dropdown, 
				getResources().getStringArray(R.array.transfer_reason_array),
				true);
		spinner.setAdapter(adapter);
		// Selects the position equal to the adapter's count. The item-selected listener is
		// attached only later, in onWindowFocusChanged.
		spinner.setSelection(adapter.getCount());
	}

	/**
	 * Focus changes many times over the activity's life, so screenLoaded limits the setup to the
	 * first call. Setup happens here, after layout, so the accordion can calculate header heights
	 * from views that have been measured.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;
			accordion.calculateHeaderHeight();
			// The order of addContainer calls fixes the container indices: beneficiary 0, sender
			// 1, payment 2.
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			prepareUI();

			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any text other than a lone "0" enables the button, and clearing the field
					// disables it. A lone "0" keeps whatever state the button already has.
					if (s.length() != 0 && !s.toString().equals("0")) {
						setNextButtonActive();
					} else if (s.length() == 0) {
						setNextButtonPassive();
					}
				}
			});

			// Gaining focus shows the sender currency beside the amount and collapses the
			// accordion. Losing focus with an empty field puts the "amount" label back.
			// cellSelected checks that label to decide whether to show a newly chosen currency.
			paymentAmount.getAmount().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								paymentAmount.getRightText().setText(
										selectedAccountCurrency);
								accordion.collapseAccordion();
							} else {
								if (paymentAmount.getAmount().getText()
										.toString().equals("")) {
									paymentAmount.getRightText().setText(
											R.string.amount);
								}
							}
							// Posted to the view's queue, so the soft keyboard request runs after
							// this focus callback returns. It is posted on focus gain and on focus
							// loss alike.
							paymentAmount.getAmount().post(new Runnable() {
								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(
											paymentAmount.getAmount(),
											InputMethodManager.SHOW_IMPLICIT);
								}
							});
						}
					});
			
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					// Maps the spinner position to a reason code. For example, selecting the first
					// entry stores 99 and the fourth stores 3.
					if(position == 0) transferReason = 99;
					else if (position == 1) transferReason = 1;
					else if (position == 2) transferReason = 2;
					else transferReason = 3;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}
			});

			// Closes the keyboard when the spinner is touched. Returning false leaves the touch
			// unconsumed, so the spinner still opens its dropdown.
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					closeKeyboard();
					return false;
				}
			});

			searchButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Opens search mode over the saved-beneficiary rows.
					openSearchMode(beneficiaryContainer, false);
				}
			});

			
			// Focusing the description collapses the accordion, the same as focusing the amount.
			transitionDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						accordion.collapseAccordion();
					}
				}
			});
			
			// Opens the new-beneficiary form with request code 1, whose result onActivityResult
			// turns into a selected undefined beneficiary.
			addNewBeneficiary.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent tabIntent = new Intent(
							TransferToOtherAccountListViewActivity.this,
							AddNewBeneficiaryActivity.class);
					tabIntent.putExtra("isEFT", false);
					startActivityForResult(tabIntent,
							AnimationType.VERTICAL_IN, 1);
				}
			});
			
			// This starts the load chain: accounts first, then beneficiaries. The screen block set
			// in onCreate is released at the end of the beneficiary task, or of the account task
			// when the beneficiary task is not started.
			executeTask(new AccountListRequestTask());
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds a container with one row per JSON object. cellType 0 is an undefined beneficiary, 1
	 * is a saved beneficiary and 2 is a sender account; any other value adds an empty
	 * RelativeLayout. Each row is tagged with its JSON object so cellSelected can read the
	 * selection back. JSONException from the DTO getters propagates to the caller.
	 */
	public void fillContainer(List<JSONObject> contentList,
			LinearLayout container, int cellType) throws JSONException {
		// Clearing first means a repeated call, such as a new currency filter, replaces the rows
		// instead of appending to them.
		container.removeAllViews();

		for (final JSONObject listObject : contentList) {
			// Every object is parsed into NewBeneficiary, whatever cellType is, but only the
			// cellType 0 branch reads the result.
			AddNewBeneficiaryActivity.NewBeneficiary beneficiaryObject = 
					new Gson().fromJson(listObject.toString(), AddNewBeneficiaryActivity.NewBeneficiary.class);
			LayoutInflater inflater = getLayoutInflater();
			// Placeholder that the matching branch below replaces with an inflated layout.
			RelativeLayout listItem = new RelativeLayout(this);
			
			if(cellType == 0){
				listItem = (RelativeLayout) inflater
						.inflate(R.layout.item_undefined_beneficiary_list_child, null);
				listItem.setClickable(true);
				int itemHeight = Util.dpToPx(80, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				TextView bankName = (TextView) listItem.findViewById(R.id.tv_bank_name);
				TextView accountFullName = (TextView) listItem.findViewById(R.id.tv_name_surname);
				TextView ibanOrAccountNo = (TextView) listItem.findViewById(R.id.tv_iban_or_account_no);
				Util.changeFonts(listItem, getContext(), Typeface.NORMAL);
				ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
				infoButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Intent tabIntent = new Intent(
								TransferToOtherAccountListViewActivity.this,
								AddNewBeneficiaryActivity.class);
						tabIntent.putExtra("isEFT", false);
						// Reopens the form with this beneficiary's JSON under request code 1, so
						// an edited result is handled like a new one.
						tabIntent.putExtra("beneficiaryAccount", listObject.toString());
						startActivityForResult(tabIntent,
								AnimationType.VERTICAL_IN, 1);
					}
				});
				// Dashes get spaces for display, so "12-34" becomes "12 - 34". When the account
				// number is empty the row shows the IBAN instead.
				String accountNo = beneficiaryObject.Account.Number.replace("-", " - ");
				String ibanNo = beneficiaryObject.Account.IBAN;
				if(accountNo.length() != 0) {
					ibanOrAccountNo.setText("Hesap No: " + accountNo);
				} else {
					ibanOrAccountNo.setText("Iban No: " + ibanNo);	
				}
				bankName.setText(beneficiaryObject.Account.Branch.Name);
				accountFullName.setText(Util.uppercaseFirstChars(beneficiaryObject.FullName));
			}
			
			if (cellType == 1) {
				listItem = (RelativeLayout) inflater
						.inflate(R.layout.item_beneficiary_list_child_with_info, null);
				int itemHeight = Util.dpToPx(56, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_short_name);
				TextView accountFullName = (TextView) listItem
						.findViewById(R.id.tv_name_surname);
				ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
				
				infoButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Intent nextScreenIntent =
								new Intent(TransferToOtherAccountListViewActivity.this,
										BeneficiaryInfoActivity.class);
						nextScreenIntent.putExtra("beneficiaryAccount", listObject.toString());
						closeSearchMode();
						// getBoolean on a null extras bundle throws. Any exception here is
						// swallowed and the isSavedByIBAN extra is simply left out.
						try {
							nextScreenIntent.putExtra("isSavedByIBAN", 
									extras.getBoolean("isSavedByIBAN"));
						} catch (Exception e) {
						}
						startActivity(nextScreenIntent);
					}
				});

				accountName.setText(BeneficiaryListResponseDTO.getShortName(listObject));
				Util.changeFontGothamBook(accountName, this.getContext(), Typeface.NORMAL);
				accountFullName.setText(BeneficiaryListResponseDTO.getFullName(listObject));
				Util.changeFontGothamBook(accountFullName, this.getContext(), Typeface.NORMAL);

				// Writes the combined short and full name onto the shared JSON object itself, as a
				// search key. onNextPressed removes it from the selected beneficiary before that
				// object is serialized for the next screen.
				listObject.put("commonSearchText", BeneficiaryListResponseDTO.getShortName(listObject)
						+ BeneficiaryListResponseDTO.getFullName(listObject));

			} else if (cellType == 2) {
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_sender_account_name);
				// The row title is the account type name derived from type and currency, followed
				// by the branch name.
				String accountTypeName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(listObject),
						accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - "
						+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);

				TextView accountNumber = (TextView) listItem
						.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(
						R.string.type_account_no)
						+ ": "
						+ accountListResponse.getAccountNumber(listObject)
								.replace("-", " - "));
				Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem
						.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_sender_balance_txt);
				// Total and usable balances are formatted through Util.formatMoney with the
				// currency code appended, for example the formatted value followed by " TRY".
				accountBalance.setText(Util.formatMoney(accountListResponse
						.getAccountBalance(listObject).doubleValue())
						+ " "
						+ accountCurrency);
				Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util
						.formatMoney(accountListResponse
								.getAccountAvailableBalance(listObject)
								.doubleValue()) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

			}

			// Every row type reports taps through cellSelected, which decides from the active
			// accordion container what the tag means.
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
	 * Failures from the accordion queries are swallowed and fall back to not clicked and container
	 * 0. Container 0 stores the beneficiary, re-filters the senders to its currency and clears any
	 * earlier sender. Container 1 stores the sender and its currency. Every other index stores
	 * nothing but still advances the accordion.
	 */
	@Override
	public void cellSelected(View selected) {
		boolean isClickedToItem = false;
		try {
			isClickedToItem = accordion.isClickedToItem();
		} catch (Exception e) {
		}

		int activeContainer = 0;
		try {
			activeContainer = accordion.getActiveContainer();
		} catch (Exception e) {
		}

		if (!isClickedToItem) {
			if (activeContainer == 0) {
				selectedBeneficiary = (JSONObject) selected.getTag();
				try {
					filterAccountsForCurrency();
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse failure the accordion is not advanced, and the previous sender
					// is cleared.
					selectedSender = null;
					return;
				}
				// The sender is cleared because the sender list has just been rebuilt for the new
				// beneficiary's currency.
				selectedSender = null;
			} else if (activeContainer == 1) {
				selectedSender = (JSONObject) selected.getTag();
				try {
					// If the Currency.Code path is missing, the method returns before the
					// accordion advances; selectedSender still holds the tapped row.
					selectedAccountCurrency = selectedSender.getJSONObject(
							"Currency").getString("Code");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// The label is rewritten only when it does not read the "amount" placeholder,
				// meaning the field has been focused or filled.
				if (!paymentAmount.getRightText().getText()
						.equals(getString(R.string.amount))) {
					paymentAmount.getRightText().setText(
							selectedAccountCurrency);
				}
			}
			// Lets the accordion move past the section in which a row was just chosen.
			accordion.listItemSelected(selected);
		}
	}
	
	/**
	 * Filters sender accounts to those having the selected beneficiary's
	 * currency
	 * 
	 * @throws JSONException
	 */
	public void filterAccountsForCurrency() throws JSONException {
		filteredAccountList = new ArrayList<>();
		// Uses the Account.Currency.Code of the selected beneficiary and filters accountList,
		// which holds only demand-deposit accounts. The unfiltered first display comes from
		// getAccountList() in AccountListRequestTask instead.
		filteredAccountList = MyAccountsModel.filterAccountsForCurrency(
				selectedBeneficiary.getJSONObject("Account")
				.getJSONObject("Currency").getString("Code"), accountList);
		fillContainer(filteredAccountList, senderContainer, 2);
		
	}
	

	/**
	 * Sets the initial header look: the beneficiary section is dark as the open one, sender and
	 * payment are light, and all three show their full captions.
	 */
	public void prepareUI() {
		searchButton1.setVisibility(View.VISIBLE);
		beneficiaryButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_text_dark));
		senderButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		beneficiaryButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_dark));
		senderButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		beneficiaryButtonCaption.setText(getResources().getString(
				R.string.tto_beneficiary_account));
		senderButtonCaption.setText(getResources().getString(
				R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(
				R.string.payment_infos));
	}

	/**
	 * Resets all headers to the light style, then marks each completed selection with a fixed
	 * color and a short caption plus a summary. Finally the header being opened gets its full
	 * caption back, its summary cleared and the dark style.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {

		// reset button colors
		beneficiaryButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		beneficiaryButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));

		senderButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		senderButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));

		paymentButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		paymentButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));

		if (selectedBeneficiary != null) {
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E81C26"));
			beneficiaryButtonCaption.setText(getString(R.string.beneficiary_short));
			
			String fullName = "";
			try {
				fullName = BeneficiaryListResponseDTO
						.getFullName(selectedBeneficiary);
			} catch (Exception e) {
			}
			String shortName = "";
			try {
				shortName = BeneficiaryListResponseDTO
						.getShortName(selectedBeneficiary);
			} catch (Exception e) {
			}
			// The short name is preferred; an empty short name, including one left empty by a
			// failed lookup, falls back to the full name.
			if (shortName.equals("")) {
				beneficiaryButtonSelected.setText(fullName);
			} else {

				beneficiaryButtonSelected.setText(shortName);
			}
		}

		if (selectedSender != null) {
			senderButtonNo.setTextColor(Color.parseColor("#E81C26"));
			senderButtonCaption.setText(getString(R.string.sender_short));
			senderButtonSelected.setText(accountListResponse
					.getBranchName(selectedSender));

			try {
				// Shown as a dash-prefixed suffix. A lookup failure keeps the previous text, but
				// the view is still made visible.
				senderButtonLastDigits.setText("- "
						+ String.valueOf(accountListResponse
								.getAdditionalNumber(selectedSender)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);

			try {
				senderAccountBalance.setText(Util.formatMoney(
						accountListResponse.getAccountBalance(selectedSender)
								.doubleValue()) + " "
						+ accountListResponse.getAccountCurrency(selectedSender));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderAccountBalance.setVisibility(View.VISIBLE);
		}

		if (headerIndex == 0) {
			beneficiaryButtonCaption.setText(getResources().getString(
					R.string.tto_beneficiary_account));
			beneficiaryButtonSelected.setText("");
			beneficiaryButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			beneficiaryButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));

			// show the entered payment amount in the payment header
			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				// Commas become dots before parsing, so an entry of "12,5" is parsed as 12.5 and
				// shown formatted, followed by the current right-hand label.
				transferAmountHeaderText
						.setText(Util.formatMoney(Double.valueOf(paymentAmount
								.getAmount().getText().toString()
								.replace(",", ".")))
								+ " "
								+ paymentAmount.getRightText().getText()
										.toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos_short));

			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);
			}

		} else if (headerIndex == 1) {

			senderButtonCaption.setText(getResources().getString(
					R.string.tto_sender_account));
			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			senderButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			senderButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));

			// show the entered payment amount in the payment header
			if (paymentAmount.getAmount().getText().toString().length() != 0) {
				transferAmountHeaderText
						.setText(Util.formatMoney(Double.valueOf(paymentAmount
								.getAmount().getText().toString()
								.replace(",", ".")))
								+ " "
								+ paymentAmount.getRightText().getText()
										.toString());
				transferAmountHeaderText.setVisibility(View.VISIBLE);
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos_short));
			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_infos));
				transferAmountHeaderText.setVisibility(View.INVISIBLE);
			}

		} else if (headerIndex == 2) {
			// While the payment section is open the amount summary is hidden, because the field
			// itself is visible.
			transferAmountHeaderText.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(
					R.string.payment_infos));

			paymentButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));

			paymentButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
		}

		// show sender balance only when a sender is selected and the sender
		// section is not open
		if (selectedSender != null && headerIndex != 1) {
			senderAccountBalance.setVisibility(View.VISIBLE);
		} else {
			senderAccountBalance.setVisibility(View.INVISIBLE);
		}

		// search button is shown only on the beneficiary section
		if (headerIndex == 0) {
			searchButton1.setVisibility(View.VISIBLE);
		} else {
			searchButton1.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks run in order: beneficiary, sender, reason, then amount. Only the first failing check
	 * shows a warning. A valid amount either goes straight to the summary screen or goes through
	 * the approval dialog.
	 */
	@Override
	public void onNextPressed() {
		super.onNextPressed();
		if (selectedBeneficiary != null) {
			// Removes the search key that fillContainer added, so it is not part of the serialized
			// beneficiary.
			selectedBeneficiary.remove("commonSearchText");
		}
		if (selectedBeneficiary == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning),
					"Lütfen geçerli bir alıcı hesabı seçiniz.", getAssets());
		} else if (selectedSender == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning),
					"Lütfen geçerli bir gönderi hesabı seçiniz.", getAssets());
		} else if (transferReason == 0) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning),
					"Lütfen geçerli bir ödeme tipi seçiniz.", getAssets());
		} else {
			// isAmountValid returns -1 for an invalid amount, 0 when the approval dialog is needed
			// and 1 to proceed. Any other value does nothing.
			switch (MoneyTransferModel.isAmountValid(selectedSender,
					paymentAmount.getAmount().getText().toString())) {
			case -1:
				CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), 
						getString(R.string.invalid_amount_txt), getAssets());
				break;
			case 0:
				showKMHApproveDialog(getContext(), getAssets());
				break;				
			case 1:
				Intent nextScreenIntent = new Intent(this,
						TransferSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount",
						selectedBeneficiary.toString());
				nextScreenIntent.putExtra("senderAccount",
						selectedSender.toString());
				nextScreenIntent.putExtra("transactionType",
						TransferType.IntraBankToOtherAccount);
				nextScreenIntent.putExtra("transferAmount", Double
						.valueOf(paymentAmount.getAmount().getText().toString()
								.replace(",", ".")));
				// Both list responses' transaction tokens travel on to the summary screen;
				// beneficiaryListResponse is set only by a successful beneficiary list response.
				nextScreenIntent.putExtra("senderListTransactionToken",
						accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("beneficiaryListTransactionToken",
						beneficiaryListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName",
						TransactionName.INTRABANK_TO_OTHER_ACCOUNT);
				nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
				nextScreenIntent.putExtra("transferReason", transferReason);
				startActivity(nextScreenIntent);
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Request code 1 comes from both the add-new button and the info button on undefined rows. On
	 * RESULT_OK, the returned JSON becomes the single undefined beneficiary, it is shown and
	 * selected, and a tap on its row is replayed. A parse failure is swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if(resultCode == RESULT_OK){
				String beneficiaryJsonString =  data.getStringExtra("newUndefinedBeneficiary");
				try {
					this.undefinedBeneficiaryList = new ArrayList<JSONObject>();
					JSONObject selectedUndefinedBeneficiary =  new JSONObject(beneficiaryJsonString);
					this.undefinedBeneficiaryList.add(selectedUndefinedBeneficiary);
					undefinedBeneficiaryContainer.setVisibility(View.VISIBLE);
					fillContainer(this.undefinedBeneficiaryList, undefinedBeneficiaryContainer, 0);
					
					selectedBeneficiary = selectedUndefinedBeneficiary;
					// After a 1000 ms delay this replays a tap on the new row through
					// cellSelected, so the accordion advances as it would for a real tap.
					new Handler().postDelayed(new Runnable() {
				         @Override
				         public void run() {
				        	 cellSelected(undefinedBeneficiaryContainer.getChildAt(0));
				         }
				     }, 1000);
				} catch (JSONException e) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads saved beneficiaries after the account list has loaded. Background failures are turned
	 * into a JSON error string, so onPostExecute handles errors and data on one path.
	 */
	private class BeneficiaryListRequestTask extends
			AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			showLoading();
		}

		protected String doInBackground(Void... params) {
			String ret = "";
			try {
				ret = MoneyTransferModel
						.beneficiaryListCheck(
								TransferToOtherAccountListViewActivity.this)
						.getResponseJsonObject().toString();

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						TransferToOtherAccountListViewActivity.this.getContext(), true);
				ret = Util.generateJSONError(e).toString();
			}
			return ret;
		}

		protected void onPostExecute(String response) {
			try {
				JSONObject json;
				if (response != null) {
					json = new JSONObject(response);
					// Rows are built only when handleError returns true for the parsed response.
					if (ErrorModel.handleError(false, json, TransferToOtherAccountListViewActivity.this.getContext(), false)) {
						try {
							BeneficiaryListResponseDTO dtoBeneficiary = new BeneficiaryListResponseDTO(
									response);
							beneficiaryListResponse = dtoBeneficiary;
							
							
					        // Keeps only beneficiaries that fit an IntraBankToOtherAccount
					        // transfer.
					        beneficiaryList = MoneyTransferModel
									.filterBeneficiaryListJSON(
											beneficiaryListResponse, 
											TransferToOtherAccountListViewActivity.this, 
											TransferType.IntraBankToOtherAccount);
							
							if (beneficiaryListResponse.isSuccess()) {
								fillContainer(beneficiaryList,
										beneficiaryContainer, 1);
								// With no saved beneficiaries, the declared list section is hidden
								// and the add-new prompt text is shown instead.
								if(beneficiaryList.size() == 0){
									declaredBeneficiariesSection.setVisibility(View.GONE);
									thereIsNoSavedAccounts.setVisibility(View.VISIBLE);
								}
								hideLoading();
								// The accordion's first loading is finished only on success or on
								// a DTO parse failure; an unsuccessful response shows a retry
								// dialog instead.
								accordion.finishAccordionFirstLoading();
							} else {
								showErrorDialog(
										TransferToOtherAccountListViewActivity.this,
										getString(R.string.login1_try_again),
										getString(R.string.msg_accountlist_error),
										getAssets());
								Log.v("TransferToOtherAccountActivity AccountListRequestTask",
										String.valueOf(beneficiaryListResponse.getError()));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ErrorModel.handleError(false, Util.generateJSONError(e),
									TransferToOtherAccountListViewActivity.this.getContext(), false);
							accordion.finishAccordionFirstLoading();
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						TransferToOtherAccountListViewActivity.this.getContext(), false);
			}
			// hideLoading runs again here, so every path ends with loading hidden even if the
			// success branch already hid it.
			hideLoading();
			// This releases the screen block whether or not the beneficiary response was
			// usable.
			screenBlock(false);
		}
	}

	/**
	 * First task of the load chain: fills the sender rows, then starts BeneficiaryListRequestTask.
	 */
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			showLoading();
		}

		protected String doInBackground(Void... params) {
			String ret = "";
			try {
				// Fetches the account list with argument 0; exceptions become a JSON error string,
				// as in the beneficiary task.
				ret = MyAccountsModel.accountListCheck(
						TransferToOtherAccountListViewActivity.this, 0)
						.getResponseJsonObject().toString();

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						TransferToOtherAccountListViewActivity.this.getContext(), true);
				ret = Util.generateJSONError(e).toString();
			}
			return ret;
		}

		protected void onPostExecute(String response) {
			JSONObject json;
			// Tracks whether the beneficiary task took over releasing the screen block.
			boolean beneficiaryTaskStarted = false;
			try {
				if (response != null) {
					// doInBackground never returns null, but an empty string makes this
					// constructor throw; the catch then leaves beneficiaryTaskStarted false, so
					// the screen is unblocked below.
					json = new JSONObject(response);
					if(ErrorModel.handleError(false, json, TransferToOtherAccountListViewActivity.this.getContext(), false)) {
						
						accountListResponse = new AccountListResponseDTO(
								response);
		
						// accountList keeps only demand-deposit accounts, selected by the enum
						// ordinal. It is the source that filterAccountsForCurrency narrows later.
						accountList = accountListResponse
								.getAccountList(AccountType.DemandDeposit.ordinal());
						filteredAccountList = accountListResponse.getAccountList();																							
						fillContainer(filteredAccountList, senderContainer, 2);
						// Chained only after the sender rows are built; from here on, the
						// beneficiary task's onPostExecute releases the screen block.
						executeTask(new TransferToOtherAccountListViewActivity.BeneficiaryListRequestTask());
						beneficiaryTaskStarted = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hideLoading();
			if (!beneficiaryTaskStarted) {
				screenBlock(false);
			}
		}
	}

	/**
	 * Reuses the logout dialog layout with the approval title and text. Continue builds the same
	 * extras as the direct path in onNextPressed, so a change to one must be mirrored in the
	 * other. Cancel only dismisses.
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {
	

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		final TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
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
				Intent nextScreenIntent = new Intent(getContext(),
						TransferSummaryActivity.class);
				nextScreenIntent.putExtra("beneficiaryAccount",
						selectedBeneficiary.toString());
				nextScreenIntent.putExtra("senderAccount",
						selectedSender.toString());
				nextScreenIntent.putExtra("transactionType",
						TransferType.IntraBankToOtherAccount);
				nextScreenIntent.putExtra("transferAmount", Double
						.valueOf(paymentAmount.getAmount().getText().toString()
								.replace(",", ".")));
				nextScreenIntent.putExtra("senderListTransactionToken",
						accountListResponse.getTransactionToken());
				nextScreenIntent.putExtra("beneficiaryListTransactionToken",
						beneficiaryListResponse.getTransactionToken());
				nextScreenIntent.putExtra("transactionName",
						TransactionName.INTRABANK_TO_OTHER_ACCOUNT);
				nextScreenIntent.putExtra("transferDescription", transitionDescription.getText().toString());
				nextScreenIntent.putExtra("transferReason", transferReason);
				// The dialog is dismissed before the summary screen starts, so it is not left open
				// behind it.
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

}
