/*
 * Runs a three-step prepaid top-up screen: pick a phone number, pick a TRY sender account, then
 * choose or type an amount, each step being one panel of an AccordionView. On the first window
 * focus it loads the subscriber list and, only after that succeeds, the account list, building
 * clickable rows whose tags hold the JSON records that cellSelected reads back. The chosen
 * number's biller code picks the path: Turkcell loads package types and then a credit list, Avea
 * loads a credit list directly, and Vodafone uses the amount typed into a MoneyEditTextFragment.
 * onNextPressed fills the shared request object and the next-screen intent, checks the amount with
 * MoneyTransferModel, and then either starts the summary screen itself or leaves that to a dialog
 * or background task. The tasks read and write the activity's fields, so order matters: biller
 * code and phone number must be set before any credit request, and onNextPressed must run before
 * anything that starts nextScreenIntent.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ralvaza.ziraatmobil.dto.requestdto.PrepaidCreditListRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.PrepaidCreditListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TurkcellPackageTypesResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.PrepaidCreditConstants;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panels are indexed 0 (phone number), 1 (sender account) and 2 (amount) in the order
 * onWindowFocusChanged adds them, and every getActiveContainer check in this class refers to those
 * indices.
 */
public class PaymentRefillPrepaidCredit extends BaseActivity implements
		AccordionView.AccordionListener {

	/**
	 * Kept after AccountListRequestTask succeeds because the account rows, the sender header and
	 * onNextPressed all read account fields and the transaction token through this object's
	 * accessors.
	 */
	private AccountListResponseDTO accountListResponse;
	private SubscriberListResponseDTO subscriberListResponse;
	private PrepaidCreditListResponseDTO prepaidCreditListResponse;
	private TurkcellPackageTypesResponseDTO turkcellPackageTypesResponse;

	private AccordionView accordion;
	private boolean screenLoaded = false;
	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent, thirdContent;
	private LinearLayout beneficiaryContainer, senderContainer,
			undefinedBeneficiaryContainer,layoutAmount;
	private TextView beneficiaryButtonNo, beneficiaryButtonCaption,
			beneficiaryButtonSelected, senderButtonNo, senderButtonCaption,
			senderButtonSelected, senderAccountBalance, numberNotFound,
			noDefinedBeneficiary, paymentButtonNo, paymentButtonCaption;
	/**
	 * Holds the free-text amount field used only on the Vodafone path; onCreate places it into the
	 * f_amount_text slot.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();

	private JSONObject selectedSender;
	private JSONObject selectedBeneficiary;
	private String selectedPaymentAmount;
	private String biller;
	/**
	 * Copied from the chosen subscriber's Biller object in cellSelected and forwarded unchanged to
	 * the summary screen as "showAlertFlag".
	 */
	private Boolean showAlertFlag;
	/**
	 * Built by onNextPressed and started later by onNextPressed itself, the approval dialog or one
	 * of the request tasks, so none of those may run before onNextPressed has assigned it.
	 */
	private Intent nextScreenIntent;

	private Spinner spinner,packageTypeSpinner;
	/**
	 * Display label of the chosen credit-amount row; it is the key into prepaidCreditItems, and
	 * null means the hint row is selected.
	 */
	private String refillAmount;
	private String selectedBillerCode;
	private String selectedBillerSubCode;
	private String selectedPhoneNumber;

	/**
	 * Counts credit spinner selection callbacks so the first one, fired when the spinner is first
	 * populated, is ignored; the counter is never reset.
	 */
	private int spinHitCount = 0;
	private List<JSONObject> numbersJsonArray = new ArrayList<JSONObject>();
	private List<JSONObject> filteredNumbersJsonArray = new ArrayList<JSONObject>();
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	private List<JSONObject> prepaidCreditList = new ArrayList<JSONObject>();
	/**
	 * Credit items in the same order as the credit spinner rows, so a position below its size is a
	 * real item and the next position is the hint row.
	 */
	private List<JSONObject> al_creditAmount = new ArrayList<JSONObject>();
	/**
	 * Package items index-aligned with packageTypeSpinner rows; the hint row sits at index size().
	 */
	private List<JSONObject> turkcellPackageTypesList = new ArrayList<JSONObject>();
	/**
	 * Holds the one subscriber returned by the add-new-beneficiary screen, rebuilt in
	 * onActivityResult each time.
	 */
	private List<JSONObject> undefinedBeneficiaryList = new ArrayList<JSONObject>();

	private Button addNewBeneficiary;
	/**
	 * Row view of the chosen Turkcell number, kept so the package and credit tasks can mark it
	 * selected once their data arrives.
	 */
	private View turkcellSelected;
	private String nickName = null;
	
	/**
	 * Set from a returned subscriber's SaveBeneficiary flag together with nickName; onNextPressed
	 * copies both into req. Nothing in this class sets it back to false.
	 */
	private boolean saveBeneficiary = false;
	/**
	 * Single request object shared by onNextPressed and the tasks; each path fills different parts
	 * of it before it is serialized with Gson into the "requestToBeSent" extra.
	 */
	private PrepaidCreditListRequestDTO req = new PrepaidCreditListRequestDTO();
	/**
	 * Maps each credit spinner label built by toStringArr to its JSON item; entries accumulate
	 * across loads, and two items with the same label keep only the later one.
	 */
	private HashMap<String, JSONObject> prepaidCreditItems = new HashMap<String, JSONObject>();
	private Double selectedAmountDouble;
	/**
	 * Name of the chosen Turkcell package, sent to the summary screen as "selectedUrunAdi"; stays
	 * empty for other billers.
	 */
	String selectedUrunAdi = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment_refill_prepaid_credit);
		setNewTitleView(
				getString(R.string.title_payment_refill_prepaid_credit), null,
				false);
		setNextButtonText(getString(R.string.continue_txt));
		// The screen stays blocked and the next button passive until onWindowFocusChanged finishes
		// its one-time setup.
		screenBlock(true);
		setNextButtonPassive();

		accordion = (AccordionView) findViewById(R.id.accordion);
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		beneficiaryContainer = (LinearLayout)
				findViewById(R.id.ll_phonenumber_container);
		senderContainer = (LinearLayout)
				findViewById(R.id.ll_sender_container);
		undefinedBeneficiaryContainer = (LinearLayout)
				findViewById(R.id.ll_undefined_phonenumbers_container);

		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_my_numbers);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_selected_phone_num);
		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);

		senderButtonNo = (TextView) findViewById(R.id.tv_no_2);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);

		numberNotFound = (TextView)
				findViewById(R.id.tv_phone_number_not_found);
		
		noDefinedBeneficiary = (TextView) 
				findViewById(R.id.tv_click_add_new_beneficiary);
		noDefinedBeneficiary.setVisibility(View.GONE);
		
		paymentButtonNo = (TextView) 
				findViewById(R.id.tv_no_3);
		paymentButtonCaption = (TextView) 
				findViewById(R.id.tv_payment_info);
		
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
		
		// The amount fragment is attached here, but its views are first used in
		// onWindowFocusChanged.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();
		
		packageTypeSpinner = (Spinner) findViewById(R.id.s_package_types);
		spinner = (Spinner) findViewById(R.id.s_credit_amount);
		addNewBeneficiary = (Button) findViewById(R.id.bt_add_new_creditcard_user);
		layoutAmount = (LinearLayout) findViewById(R.id.ll_amount);
		// Request code 1 is the one onActivityResult matches to pick up the newly entered
		// subscriber.
		addNewBeneficiary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(PaymentRefillPrepaidCredit.this, AddNewPrepaidBeneficiaryActivity.class);
				tabIntent.putExtra("addSubscriberFromCatalog", false);
				startActivityForResult(tabIntent,AnimationType.VERTICAL_IN,1);
				
			}
		});
		
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Window focus can change many times; this flag makes the accordion setup, listener
		// registration and first network request run only once.
		if (!screenLoaded) {
			screenLoaded = true;
			// Containers are added in panel order so their indices match the 0, 1, 2 checks used
			// everywhere else.
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			prepareUI();
			
			// Enables the next button on the first typed character and disables it when the field
			// becomes empty; other length changes leave the button as it is.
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
					// Only the transitions to length 1 and to length 0 are acted on, e.g. typing
					// "5" then "50" activates once, and deleting back to "" deactivates.
					if (s.length() == 1) {
						setNextButtonActive();
					} else if (s.length() == 0) {
						setNextButtonPassive();
					}
				}
			});
			// On focus changes this swaps the right-hand label between amount and currency text
			// and collapses the accordion while the field has focus, then expands it again on loss
			// of focus.
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					// An empty field showing the currency label switches to the amount label;
					// otherwise the currency label is set whenever the label differs from currency
					// or the field is empty.
					if(paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency)) 
							&& paymentAmount.getAmount().getText().toString().equals("")) {
						paymentAmount.getRightText().setText(R.string.amount);
					}else if(!paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
							|| paymentAmount.getAmount().getText().toString().equals(""))
						paymentAmount.getRightText().setText(R.string.currency);
					if (hasFocus) {
						accordion.collapseAccordion();
					} else {
						accordion.expandAccordion();
					}
					// Posting the keyboard request runs it after the current focus event has been
					// handled, when the field is ready to receive input.
					paymentAmount.getAmount().post(new Runnable() {

						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
							imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}
			});
			// Selecting a Turkcell package shows the credit spinner and requests that package's
			// credit list; the hint row has no package code, so it sends nothing.
			packageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					// For example, with three packages, the hint row is position 3, which fails
					// position < size, so selectedUrunKod stays empty and no request is made.
					String selectedUrunKod = "";
					spinner.setVisibility(View.VISIBLE);
					layoutAmount.setVisibility(View.INVISIBLE);
					try {
						if(position<turkcellPackageTypesList.size()){
						selectedUrunKod = TurkcellPackageTypesResponseDTO.getPaketKodu(turkcellPackageTypesList.get(position));
						selectedUrunAdi = TurkcellPackageTypesResponseDTO.getPaketAdi(turkcellPackageTypesList.get(position));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!selectedUrunKod.equals(""))
						executeTask(new GetPrepaidCreditListRequestTask(
								turkcellSelected, selectedUrunKod));
				}
			
				@Override
				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});
			

			// The credit spinner sets refillAmount from the chosen row; the next button is enabled
			// only when the amount panel (index 2) is the active one.
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					// The first callback comes from populating the spinner, not from the user, so
					// it is skipped by requiring a count above 1.
					spinHitCount++;
					if (spinHitCount > 1 && position >= al_creditAmount.size()) {
						// The hint row has no credit item, so it clears the choice.
						refillAmount = null;
						setNextButtonPassive();
					} else if (spinHitCount > 1) {
						// The row's visible text is stored because prepaidCreditItems is keyed by
						// exactly that label.
						refillAmount = ((TextView) selectedItemView).getText().toString();
						if (accordion.getActiveContainer() == 2) {
							setNextButtonActive();
						}

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
				}

			});
			screenBlock(false);

			// numbersJsonArray is filled only by NumberListRequestTask, which is started only
			// here, so on first setup the list is empty and the request is always sent.
			if (numbersJsonArray.size() == 0) {
				numberNotFound.setVisibility(View.VISIBLE);
				executeTask(new NumberListRequestTask());
			} else {
				numberNotFound.setVisibility(View.GONE);
			}

		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Handles a tap on any generated row. In panel 0 it reads the subscriber from the row tag and
	 * starts the biller-specific load; in panel 1 it stores the sender account and marks the row
	 * selected at once.
	 */
	@Override
	public void cellSelected(View view) {

		// Taps are ignored while the accordion reports an item click already in progress.
		if (accordion.isClickedToItem() == false) {
			try {
				if (accordion.getActiveContainer() == 0) {

					beneficiaryButtonSelected.setVisibility(View.VISIBLE);
					// Every row created by the fill methods carries its JSON record as the tag,
					// which is what makes this cast hold.
					selectedBeneficiary = (JSONObject) (view.getTag());
					selectedPhoneNumber = SubscriberListResponseDTO
							.getPhoneNumber(selectedBeneficiary);
					// getJSONObject throws JSONException when "Biller" is missing; the catch then
					// clears both the beneficiary and sender selections.
					if (selectedBeneficiary.getJSONObject("Biller") != null) {
						biller = selectedBeneficiary.getJSONObject("Biller")
								.toString();
					}
					if (selectedBeneficiary.getJSONObject("Biller").has(
							"ShowCannotCancelPaymentAlert")) {
						showAlertFlag = ("true".equals(selectedBeneficiary
								.getJSONObject("Biller")
								.getString("ShowCannotCancelPaymentAlert")) ? true
								: false);
					}
					selectedBillerCode = SubscriberListResponseDTO
							.getBillerCode(selectedBeneficiary);
					selectedBillerSubCode = SubscriberListResponseDTO
							.getSubBillerCode(selectedBeneficiary);
					// The phone row is marked selected here only on the Vodafone path; for
					// Turkcell and Avea the request task does it once the data arrives.
					if (selectedBillerCode != null) {
						if (selectedBillerCode
								.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
										.getPrepaidConstants())) {
							packageTypeSpinner.setVisibility(View.VISIBLE);
							layoutAmount.setVisibility(View.INVISIBLE);
							// Kept so GetTurkcellPackageTypesTask and the later credit list
							// request can call listItemSelected on this row.
							turkcellSelected = view;
							executeTask(new GetTurkcellPackageTypesTask());
						} else if (selectedBillerCode
								.equals(PrepaidCreditConstants.BILLER_CODE_AVEAPREPAIDCREDIT
										.getPrepaidConstants())) {
							spinner.setVisibility(View.VISIBLE);
							layoutAmount.setVisibility(View.INVISIBLE);
							// An empty product code asks for the biller's credit list without a
							// package filter.
							executeTask(new GetPrepaidCreditListRequestTask(view,""));
						} else if (selectedBillerCode
								.equals(PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT
										.getPrepaidConstants())) {
							// Vodafone has no preset credit list; the amount comes from the typed
							// field, so the credit spinner is hidden and the amount layout shown.
							spinner.setVisibility(View.INVISIBLE);
							layoutAmount.setVisibility(View.VISIBLE);
							reconfigureScreenAfterSelection();
							accordion.listItemSelected(view);
						}
					}

				} else if (accordion.getActiveContainer() == 1) { // Gönderici Hesap Seciliyor
					selectedSender = (JSONObject) (view.getTag());
					reconfigureScreenAfterSelection();
					accordion.listItemSelected(view);
				}

			} catch (JSONException e) {
				selectedBeneficiary = null;
				selectedSender = null;
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the package spinner labels from package names, in list order, with the package hint
	 * string appended at index al.size(); e.g. two packages give three labels.
	 */
	private String[] toStringArrPackage(List<JSONObject> al) throws JSONException {
		String[] strArray = new String[al.size()+1];
		int i;
		for (i = 0; i < al.size(); i++) {
			strArray[i] = TurkcellPackageTypesResponseDTO
					.getPaketAdi(al.get(i));
		}
		// After the loop i equals al.size(), so the hint lands in the extra last slot.
		strArray[i] = getString(R.string.payment_refill_prepaid_credit_package_type_spinner);
		return strArray;
	}

	/**
	 * Builds the credit spinner labels and registers each one in prepaidCreditItems.
	 * selectedBillerCode must already be set, because it picks the label format.
	 */
	private String[] toStringArr(List<JSONObject> al) throws JSONException {
		String[] strArray = new String[al.size()+1];
		int i;
		for (i = 0; i < al.size(); i++) {
			String id;
			if (selectedBillerCode
					.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
							.getPrepaidConstants())) {
				id = PrepaidCreditListResponseDTO
						.getPrepaidCreditName(al.get(i)) + "-";
			} else {
				id = PrepaidCreditListResponseDTO
						.getPrepaidCreditInstallmentID(al.get(i)) + "/";
			}
			// Turkcell labels are "name-value currency" and others "installmentId/value currency";
			// an Avea item with installment ID 3, value 20 and currency TRY gives "3/20 TRY".
			strArray[i] = id
					+ PrepaidCreditListResponseDTO.getValue(al.get(i)) + " "
					+ PrepaidCreditListResponseDTO.getCurrencyCode(al.get(i));
			// This label is the same text the spinner shows, so refillAmount can look the item
			// back up.
			prepaidCreditItems.put(strArray[i], al.get(i));
		}
		strArray[i] = getString(R.string.payment_refill_prepaid_credit_spinner);
		return strArray; 
	}

	/**
	 * Updates the header of whichever panel is active at call time, so it must be called before
	 * listItemSelected moves the accordion on. Panel 0 shows the formatted phone number; panel 1
	 * shows the account number and balance.
	 */
	public void reconfigureScreenAfterSelection() throws JSONException {

		if (accordion.getActiveContainer() == 0) { // Beneficiary Selected

			// The sender balance is hidden while a phone number is being chosen and shown again
			// only after a sender is picked.
			senderAccountBalance.setVisibility(View.GONE);

			if (selectedBeneficiary != null) {
				// The step number changes to the highlight color once a choice exists for that
				// step.
				beneficiaryButtonNo.setTextColor(Color.parseColor("#E71B26"));
				beneficiaryButtonCaption
						.setText(getString(R.string.header_payment_refill_prepaid_credit_number_short));
				beneficiaryButtonSelected
						.setText(formatPhoneNumber(selectedPhoneNumber));
			} else {

				beneficiaryButtonCaption
						.setText(getString(R.string.credit_card_info_capital));
			}
		} else if (accordion.getActiveContainer() == 1) { // Sender Selected
			beneficiaryButtonSelected.setVisibility(View.VISIBLE);

			if (selectedSender != null) {
				senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
				senderButtonCaption.setText(getString(R.string.sender_short));
				senderButtonSelected.setText(accountListResponse
						.getAccountNumber(selectedSender).replace("-", " - "));
				senderAccountBalance
						.setText(Util.orderNumber(BigDecimal
								.valueOf(accountListResponse
										.getAccountBalance(selectedSender).doubleValue()))
								+ " "
								+ accountListResponse
										.getAccountCurrency(selectedSender));
			} else {
				senderButtonCaption.setText(getResources().getString(
						R.string.tto_sender_account));
			}

			// The balance line is shown only when it already holds text, which is set only when a
			// sender is selected.
			if (senderAccountBalance.getText() != null
					&& !senderAccountBalance.getText().equals("")) {
				senderAccountBalance.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Resets all three headers to the neutral color and their long captions; called once during
	 * first setup.
	 */
	public void prepareUI() {

		beneficiaryButtonNo.setTextColor(Color.parseColor("#444444"));
		senderButtonNo.setTextColor(Color.parseColor("#444444"));
		paymentButtonNo.setTextColor(Color.parseColor("#444444"));

		beneficiaryButtonCaption.setTextColor(Color.parseColor("#444444"));
		senderButtonCaption.setTextColor(Color.parseColor("#444444"));
		paymentButtonCaption.setTextColor(Color.parseColor("#444444"));

		 beneficiaryButtonCaption.setText(getResources().getString(R.string.header_payment_refill_prepaid_credit_number_long));
		 senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		 paymentButtonCaption.setText(getResources().getString(R.string.header_payment_refill_prepaid_credit_amount));
	}

	/**
	 * Any header other than the amount panel (index 2) disables the next button, so continuing
	 * requires being on the amount step.
	 */
	@Override
	public void onAccordionHeaderClick(int expandedHeaderNumber) {

		if (expandedHeaderNumber != 2) {
			setNextButtonPassive();
		}

	}

	/**
	 * Rebuilds the filtered list from scratch, keeping only subscribers that have a non-null
	 * Biller whose code is the Turkcell, Avea or Vodafone prepaid code.
	 */
	public void filterNumbers() throws JSONException {
		filteredNumbersJsonArray = new ArrayList<JSONObject>();
		
		for (JSONObject jsonObject : numbersJsonArray) {
			// isNull is checked first, so getBillerCode is only reached for records that have a
			// Biller.
			if ((jsonObject.isNull("Biller") == false)
					&& (SubscriberListResponseDTO.getBillerCode(jsonObject)
							.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
									.getPrepaidConstants())
							|| SubscriberListResponseDTO
									.getBillerCode(jsonObject).equals(
											PrepaidCreditConstants.BILLER_CODE_AVEAPREPAIDCREDIT
													.getPrepaidConstants()) || SubscriberListResponseDTO
							.getBillerCode(jsonObject).equals(
									PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT
											.getPrepaidConstants()))) {
				filteredNumbersJsonArray.add(jsonObject);
			}
		}

	}

	/**
	 * Replaces the container's rows with one 70dp row per non-null subscriber, showing the
	 * nickname or, when it is null, the biller name, plus the formatted phone number.
	 */
	public void fillNumberContainer(List<JSONObject> transactionList,
			LinearLayout container) throws JSONException {
		container.removeAllViews();

		for (JSONObject jsonObject : transactionList) {
			RelativeLayout rl_transaction = null;
			if (jsonObject != null) {

				LayoutInflater inflater = this.getLayoutInflater();
				rl_transaction = new RelativeLayout(this);

				rl_transaction = (RelativeLayout) inflater.inflate(
						R.layout.item_subscriber_refill_prepaid, null); // Beneficiary
																		// List
																		// View

				int px = Util.dpToPx(70, this);

				rl_transaction.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, px));

				TextView tv_SHORTNAME = (TextView) rl_transaction
						.findViewById(R.id.tv_shorname_or_companyname);
				Util.changeFontGothamBook(tv_SHORTNAME, this, Typeface.NORMAL);

				TextView tv_PHONE_NUMBER = (TextView) rl_transaction
						.findViewById(R.id.tv_phone_number);
				Util.changeFontGothamLight(tv_PHONE_NUMBER, this, Typeface.NORMAL);

				if (SubscriberListResponseDTO.getNickName(jsonObject) != null)
					tv_SHORTNAME.setText(SubscriberListResponseDTO
							.getNickName(jsonObject));
				else
					tv_SHORTNAME.setText(SubscriberListResponseDTO
							.getBillerName(jsonObject));

				// formatPhoneNumber needs at least 10 characters, so each subscriber's number must
				// meet that length.
				tv_PHONE_NUMBER.setText(formatPhoneNumber(SubscriberListResponseDTO
						.getPhoneNumber(jsonObject)));
				rl_transaction.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cellSelected(v);
					}

				});
				// The tag is the JSON record that cellSelected reads when the row is tapped.
				rl_transaction.setTag(jsonObject);
				container.addView(rl_transaction);
				this.registerForContextMenu(rl_transaction);
				container.refreshDrawableState();
			}
		}
	}

	/**
	 * Replaces the container's rows with one 103dp row per account, showing name, branch, number,
	 * balance and available balance.
	 */
	public void fillAccountContainer(List<JSONObject> transactionList,
			LinearLayout container) throws JSONException {
		container.removeAllViews();

		for (JSONObject jsonObject : transactionList) {
			RelativeLayout rl_transaction = null;
			// Only TRY accounts get a row; accounts in any other currency are left out of the
			// sender list.
			if (jsonObject != null
					&& accountListResponse.getAccountCurrency(jsonObject)
							.equals("TRY")) {
				LayoutInflater inflater = this.getLayoutInflater();
				rl_transaction = new RelativeLayout(this);

				rl_transaction = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null); // Sender List

				int px = Util.dpToPx(103, this);

				rl_transaction.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, px));

				TextView tv_SHORTNAME = (TextView) rl_transaction
						.findViewById(R.id.tv_sender_account_name);
				// The display name is derived from account type and currency by MyAccountsModel,
				// then joined with the branch name.
				String accountName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(jsonObject),
						accountListResponse.getAccountCurrency(jsonObject));
				String currency = accountListResponse
						.getAccountCurrency(jsonObject);
				tv_SHORTNAME.setText(accountName
						+ " - "
						+ accountListResponse.getBranchName(jsonObject));
				Util.changeFontGothamBook(tv_SHORTNAME, this, Typeface.NORMAL);

				TextView tv_PHONE_NUMBER = (TextView) rl_transaction
						.findViewById(R.id.tv_sender_account_number);
				tv_PHONE_NUMBER.setText("Hesap No: "
						+ accountListResponse.getAccountNumber(jsonObject)
								.replace("-", " - "));
				Util.changeFontGothamLight(tv_PHONE_NUMBER, this, Typeface.NORMAL);

				TextView tv_BALANCE = (TextView) rl_transaction
						.findViewById(R.id.tv_sender_balance);
				TextView tv_BALANCE_TXT = (TextView) rl_transaction
						.findViewById(R.id.tv_sender_balance_txt);
				tv_BALANCE.setText(Util.orderNumber(BigDecimal
						.valueOf(accountListResponse
								.getAccountBalance(jsonObject).doubleValue()))
						+ " " + currency);
				Util.changeFontGothamBook(tv_BALANCE, this, Typeface.NORMAL);
				Util.changeFontGothamLight(tv_BALANCE_TXT, this, Typeface.NORMAL);

				TextView tv_AVAILABLE_BALANCE = (TextView) rl_transaction
						.findViewById(R.id.tv_usable_sender_balance);
				TextView tv_AVAILABLE_BALANCE_TXT = (TextView) rl_transaction
						.findViewById(R.id.tv_usable_sender_balance_txt);
				tv_AVAILABLE_BALANCE.setText(Util.orderNumber(BigDecimal
						.valueOf(accountListResponse
								.getAccountAvailableBalance(jsonObject).doubleValue()))
						+ " " + currency);
				Util.changeFontGothamBook(tv_AVAILABLE_BALANCE, this, Typeface.NORMAL);
				Util.changeFontGothamLight(tv_AVAILABLE_BALANCE_TXT, this, Typeface.NORMAL);

				rl_transaction.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cellSelected(v);
					}

				});
				// The tag lets cellSelected store this account as selectedSender when the row is
				// tapped in panel 1.
				rl_transaction.setTag(jsonObject);
				container.addView(rl_transaction);
				this.registerForContextMenu(rl_transaction);
				container.refreshDrawableState();
			}
		}
	}

	/**
	 * Shows subscribers entered on the add-new screen, parsed with Gson into the request's
	 * Subscriber class so their fields can be read directly.
	 */
	public void fillUndefinedBeneficiaryContainer(List<JSONObject> transactionList,
			LinearLayout container) throws JSONException {
		container.removeAllViews();

		for (JSONObject jsonObject : transactionList) {
			PrepaidCreditListRequestDTO.Subscriber jsonObj = new Gson().fromJson(jsonObject.toString(),
					PrepaidCreditListRequestDTO.Subscriber.class);
			RelativeLayout rl_transaction = null;

			LayoutInflater inflater = this.getLayoutInflater();
			rl_transaction = new RelativeLayout(this);

			rl_transaction = (RelativeLayout) inflater.inflate(
					R.layout.item_undefined_creditcard_beneficiary_list_child,
					null);

			int px = Util.dpToPx(70, this);

			rl_transaction.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, px));
			TextView tv_SHORTNAME = (TextView) rl_transaction
					.findViewById(R.id.tv_name_surname);
			TextView tv_PHONE_NUMBER = (TextView) rl_transaction
					.findViewById(R.id.tv_card_number);
			TextView tv_willBeSaved = (TextView) rl_transaction
					.findViewById(R.id.tv_willbesaved);
			rl_transaction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cellSelected(v);
				}

			});
			// A subscriber marked to be saved sets the activity-wide save flag and nickname that
			// onNextPressed later copies into req.
			if (jsonObj.SaveBeneficiary) {
				saveBeneficiary = true;
				nickName = jsonObj.SubscriptionDefinition;
				tv_willBeSaved.setVisibility(View.VISIBLE);
			} else {
				tv_willBeSaved.setVisibility(View.GONE);
			}
			tv_SHORTNAME.setVisibility(View.VISIBLE);
			// With no definition, the operator name matching the biller code is shown; an unknown
			// code leaves the name unset.
			if (jsonObj.SubscriptionDefinition.equals("")) {
				if (jsonObj.Biller
						.BillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
								.getPrepaidConstants())) {
					tv_SHORTNAME.setText("Turkcell");
				} else if (jsonObj.Biller
						.BillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_AVEAPREPAIDCREDIT
								.getPrepaidConstants())) {
					tv_SHORTNAME.setText("Avea");
				} else if (jsonObj.Biller
						.BillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT
								.getPrepaidConstants())) {
					tv_SHORTNAME.setText("Vodafone");
				}
			} else {
				tv_SHORTNAME.setText(jsonObj.SubscriptionDefinition);
			}

			tv_PHONE_NUMBER
					.setText(formatPhoneNumber(jsonObj.SubscriberNo));

			this.registerForContextMenu(rl_transaction);
			// The original JSON, not the Gson object, is stored as the tag because cellSelected
			// reads JSONObject fields from it.
			rl_transaction.setTag(jsonObject);
			container.addView(rl_transaction);
			container.refreshDrawableState();
		}
	}
	/**
	 * Receives the subscriber entered on the add-new screen, shows it as the only
	 * undefined-beneficiary row and selects it automatically.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 matches the launch in onCreate; cancelled or other results fall through
		// to the superclass only.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String subscriberJson = data.getStringExtra("Subscriber");
			biller = data.getStringExtra("biller");
			showAlertFlag =  data.getBooleanExtra("biller", false);
			try {
				// A new list each time means only the latest returned subscriber is shown.
				undefinedBeneficiaryList = new ArrayList<JSONObject>();
				undefinedBeneficiaryList.add(new JSONObject(subscriberJson));
				fillUndefinedBeneficiaryContainer(undefinedBeneficiaryList, undefinedBeneficiaryContainer);
				showLoading();
				Handler handler = new Handler(); 
			    // The row is selected programmatically after a 2000 ms delay while the loading
			    // indicator is shown, running cellSelected just as a tap would.
			    handler.postDelayed(new Runnable() { 
			         public void run() { 
				        	  cellSelected(undefinedBeneficiaryContainer.getChildAt(0));
							  hideLoading();
			        } 
			   }, 2000); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Inserts a dash before the last 4 characters, a ")" before the last 8 and a "(" before the
	 * last 12; "5001234567" becomes "500123-4567", then "500)123-4567", then "(500)123-4567".
	 * Input shorter than 10 characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		String formatted = phoneNumber.substring(0, phoneNumber.length() - 4)
				+ "-"
				+ phoneNumber.substring(phoneNumber.length() - 4,
						phoneNumber.length());
		formatted = formatted.substring(0, formatted.length() - 8) + ")"
				+ formatted.substring(formatted.length() - 8,
						formatted.length());
		// An 11-character input such as "05001234567" keeps its first digit outside the
		// parentheses: "0(500)123-4567".
		formatted = formatted.substring(0, formatted.length() - 12) + "("
				+ formatted.substring(formatted.length() - 12,
						formatted.length());
		return formatted;
	}

	/**
	 * Shows the approval dialog used when MoneyTransferModel.isAmountValid returns 0. Continue
	 * finishes the same biller path onNextPressed would have taken on a result of 1, so it relies
	 * on req and nextScreenIntent already being built.
	 */
	public void showKMHApproveDialog() {
		final Dialog dialog = new Dialog(this.getContext());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, this.getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, this.getContext(), Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancelButton, this.getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, this.getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.warning);
		txt.setText(R.string.kmh_approve_dialog);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				
				// Turkcell still needs the prepare-payment call to fill the bill ID before
				// starting the summary screen.
				if (selectedBillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
								.getPrepaidConstants())) {
					try {
						executeTask(new PreparePaymentForTurkcellRequestTask(
								prepaidCreditItems.get(refillAmount).getString("PrepaidCreditInstallmentID")));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (selectedBillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_AVEAPREPAIDCREDIT
								.getPrepaidConstants())) {
					// Avea's request was already serialized into nextScreenIntent by
					// onNextPressed, so the screen can start directly.
					startActivity(nextScreenIntent);
				} else if (selectedBillerCode
						.equals(PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT
								.getPrepaidConstants())) {
					// A null view tells the task not to touch the accordion; its Vodafone branch
					// fills the amount and bill ID and starts the summary screen.
					executeTask(new GetPrepaidCreditListRequestTask(null,""));
				}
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
	 * Collects the selections into nextScreenIntent and req, then branches by biller code.
	 * isAmountValid returns 1 to continue, 0 to ask for approval in a dialog, or -1 to reject the
	 * amount.
	 */
	@Override
	public void onNextPressed() {
		try {
			// A new intent each time, so extras from an earlier attempt do not carry over.
			nextScreenIntent = new Intent(this,
					TransferSummaryRefillPaymentActivity.class);
			nextScreenIntent.putExtra("senderAccount",
					selectedSender.toString());
			nextScreenIntent.putExtra("beneficiaryAccount",
					selectedBeneficiary.toString());
			nextScreenIntent.putExtra("transactionName",
					TransactionName.REFILL_PREPAID_CREDIT);
			nextScreenIntent.putExtra("biller", biller);
			nextScreenIntent.putExtra("showAlertFlag", showAlertFlag);
			// Subscriber number and biller codes are copied into the shared request before any
			// branch sends it.
			req.Subscriber.SubscriberNo = selectedPhoneNumber;
			req.Subscriber.Biller.BillerCode = selectedBillerCode;
			req.Subscriber.Biller.BillerSubCode = selectedBillerSubCode;

			nextScreenIntent.putExtra("senderListTransactionToken",
					accountListResponse.getTransactionToken());
			// When no returned subscriber asked to be saved, the request sets SaveBeneficiary to
			// false and leaves the definition as it was.
			if (saveBeneficiary) {
				req.SaveBeneficiary = true;
				req.Subscriber.SubscriptionDefinition = nickName;
			} else {
				req.SaveBeneficiary = false;
			}

			if (selectedBillerCode
					.equals(PrepaidCreditConstants.BILLER_CODE_TURKCELLPREPAIDCREDIT
							.getPrepaidConstants())) {

				// refillAmount must name a row registered by toStringArr; the amount is that
				// credit item's PrepaidCreditAmount value.
				req.Amount.Value = prepaidCreditItems.get(refillAmount)
						.getJSONObject("PrepaidCreditAmount")
						.getDouble("Value");
				selectedAmountDouble = req.Amount.Value;
				nextScreenIntent.putExtra("transferAmount", req.Amount.Value);
				nextScreenIntent.putExtra("selectedUrunAdi", selectedUrunAdi);
				// Turkcell requests carry -1 as the bill customer number.
				req.BillCustomerNumber = -1;

				// The amount is passed as its Java string form, e.g. 20.0 becomes "20.0".
				int amtValid = MoneyTransferModel.isAmountValid(
						selectedSender, String.valueOf(req.Amount.Value));
				if (amtValid == 1) {
					// On an accepted amount the installment ID of the chosen item is sent for
					// payment preparation; the summary screen starts when that task succeeds.
					if (prepaidCreditItems.get(refillAmount).getString("PrepaidCreditInstallmentID") != null) {
						executeTask(new PreparePaymentForTurkcellRequestTask(
								prepaidCreditItems.get(refillAmount).getString("PrepaidCreditInstallmentID")));

					}
				} else if (amtValid==0){
		        	showKMHApproveDialog();
		        }
		        else if(amtValid==-1){
		        	CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), this.getAssets());
		        }

			} else if (selectedBillerCode
					.equals(PrepaidCreditConstants.BILLER_CODE_AVEAPREPAIDCREDIT
							.getPrepaidConstants())) {
				// Avea takes everything it needs from the chosen credit item, so the request is
				// complete and serialized here, before the amount check.
				req.Amount.Value = prepaidCreditItems.get(refillAmount)
						.getJSONObject("PrepaidCreditAmount")
						.getDouble("Value");
				nextScreenIntent.putExtra("transferAmount", req.Amount.Value);
				// The credit ID string is parsed into a double, e.g. "1234" becomes 1234.0.
				req.Bill.Id = Double.valueOf(prepaidCreditItems.get(refillAmount).getString("PrepaidCreditID"));
				req.BillCustomerNumber = prepaidCreditItems.get(refillAmount).getInt("PrepaidCreditCustomerNumber");
				req.Bill.BillCustomerNo = "0";
				String json = new Gson().toJson(req);
				nextScreenIntent.putExtra("requestToBeSent", json);
					int amtValid = MoneyTransferModel.isAmountValid(selectedSender, String.valueOf(req.Amount.Value));
			        if(amtValid==1)
			    	startActivity(nextScreenIntent);
			        else if (amtValid==0)
			        	showKMHApproveDialog();
			        else if(amtValid==-1)
			        	CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), this.getAssets());

			} else if (selectedBillerCode
					.equals(PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT
							.getPrepaidConstants())) {
				// Vodafone uses the typed amount; the bill details come later from
				// GetPrepaidCreditListRequestTask, which reads req.RequestAmount.Value.
				this.selectedPaymentAmount = paymentAmount.getAmount().getText().toString();
				// The typed amount may use a decimal comma, so "12,50" becomes 12.5. An empty or
				// malformed amount throws NumberFormatException, which is caught below and shown
				// as an invalid amount.
				req.RequestAmount.Value = Double.valueOf(selectedPaymentAmount.replace(",", "."));
				selectedAmountDouble = req.RequestAmount.Value;
				nextScreenIntent
						.putExtra("transferAmount", req.RequestAmount.Value);
				
				int amtValid = MoneyTransferModel.isAmountValid(selectedSender, String.valueOf(req.RequestAmount.Value));
		        if(amtValid==1){
					// The credit list is requested with the typed amount; its first item supplies
					// the amount and bill ID before the summary screen starts.
					executeTask(new GetPrepaidCreditListRequestTask(null,""));
		        }else if (amtValid==0){
		        	showKMHApproveDialog();
		        }
		        else if(amtValid==-1){
		        	CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), this.getAssets());
		        }
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			// Reached when the typed Vodafone amount cannot be parsed, including an empty field.
			CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), this.getAssets());
		} catch (JSONException e) {
			// A JSON failure, such as a credit item missing a field, only logs the trace; no
			// screen is started.
			e.printStackTrace();
		}

	}

	/**
	 * Asks the server to prepare a Turkcell payment for one installment ID, then fills req.Bill.Id
	 * from the response and starts the summary screen.
	 */
	private class PreparePaymentForTurkcellRequestTask extends
	AsyncTask<Void, Void, String> {

		private String PrepaidCreditInstallmentID;
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// Runs off the UI thread but reads activity fields set by cellSelected and
				// onNextPressed, which must not change while it runs.
				result = PaymentModel.PreparePaymentForTurkcell(
						PaymentRefillPrepaidCredit.this,
						selectedBillerCode,
						selectedBillerSubCode,
						req.Amount.Value,
						PrepaidCreditInstallmentID,
						selectedPhoneNumber);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				// An exception is turned into a JSON error string, so onPostExecute always gets a
				// non-null result to pass to ErrorModel.
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		public PreparePaymentForTurkcellRequestTask(String prepaidCreditInstallmentID) {
			this.PrepaidCreditInstallmentID = prepaidCreditInstallmentID;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The response is used only when ErrorModel.handleError returns true for it;
				// otherwise nothing is started.
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(
								result), getContext(), false)) {

					try {
						prepaidCreditListResponse = new PrepaidCreditListResponseDTO(result);
						prepaidCreditList = prepaidCreditListResponse
								.getPrepaidCreditList();

						
						// The bill ID comes from the first credit item in the response; an empty
						// list throws IndexOutOfBoundsException, which the outer catch hands to
						// ErrorModel.
						req.Bill.Id = Double.valueOf(PrepaidCreditListResponseDTO
								.getPrepaidCreditID(prepaidCreditList.get(0)));
						// The request is serialized only now, after the bill ID is set, so the
						// summary screen receives the finished request.
						nextScreenIntent.putExtra("requestToBeSent",new Gson().toJson(req));
						startActivity(nextScreenIntent);
						

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
	
	
	
	/**
	 * Fetches the credit list for the selected number. Vodafone goes straight on to the summary
	 * screen; the other billers fill the credit spinner for the user to choose from.
	 */
	private class GetPrepaidCreditListRequestTask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Row to mark selected after loading, or null when called from onNextPressed or the
		 * approval dialog, where the accordion must not move.
		 */
		private View selected;
		/**
		 * Turkcell package code, or empty for Avea and Vodafone requests.
		 */
		private String urunKod;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// req.RequestAmount.Value is sent for every biller, but only the Vodafone path
				// sets it before this request.
				result = PaymentModel.getPrepaidCreditList(
						PaymentRefillPrepaidCredit.this, selectedBillerCode,
						selectedBillerSubCode, 
						selectedPhoneNumber, req.RequestAmount.Value, urunKod);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		public GetPrepaidCreditListRequestTask(View selected,String urunKod) {
			this.selected = selected;
			this.urunKod = urunKod;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(
								result), getContext(), false)) {

					prepaidCreditListResponse = new PrepaidCreditListResponseDTO(result);
					prepaidCreditList = prepaidCreditListResponse
							.getPrepaidCreditList();

					// Vodafone takes the first returned item as the amount and bill for the typed
					// amount, then serializes req and starts the summary screen.
					if (selectedBillerCode.equals(PrepaidCreditConstants.BILLER_CODE_VODAFONEPREPAIDCREDIT.getPrepaidConstants())) {
						req.Amount.Value = PrepaidCreditListResponseDTO.getValue(prepaidCreditList.get(0)).doubleValue();
						req.Bill.Id = Double.valueOf(PrepaidCreditListResponseDTO
								.getPrepaidCreditID(prepaidCreditList.get(0)));
						nextScreenIntent.putExtra("requestToBeSent",new Gson().toJson(req));
						startActivity(nextScreenIntent);
					} else {
						// The list is cleared and refilled so spinner positions line up with the
						// new items for the hint check in the spinner listener.
						al_creditAmount.clear();
						for (int i = 0; i < prepaidCreditList.size(); i++) {
							al_creditAmount.add(prepaidCreditList.get(i));
						}

						SpinnerAdapter dataAdapter = new SpinnerAdapter(
								PaymentRefillPrepaidCredit.this,
								R.layout.item_simple_spinner_dropdown,
								toStringArr(al_creditAmount),true);

						spinner.setAdapter(dataAdapter);
						// Selecting index getCount() points at the hint label appended last by
						// toStringArr.
						spinner.setSelection(dataAdapter.getCount()); // Set the hint text display at first loading
					}
					// The phone row is marked selected only while the number panel is still active
					// and a row was given.
					if (accordion.getActiveContainer() == 0 && selected!=null) {
						reconfigureScreenAfterSelection();
						accordion.listItemSelected(selected);
					}

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Loads Turkcell package types into packageTypeSpinner, then marks the chosen Turkcell row
	 * selected.
	 */
	private class GetTurkcellPackageTypesTask extends
	AsyncTask<Void, Void, String> {
		public GetTurkcellPackageTypesTask() {}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PaymentModel.getTurkcellPackageTypes(PaymentRefillPrepaidCredit.this);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}
		
		
		
		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(
								result), getContext(), false)) {
					
					// The package list is read from a fresh JSONObject of the same response
					// string.
					turkcellPackageTypesResponse = new TurkcellPackageTypesResponseDTO(result);
					turkcellPackageTypesList  = turkcellPackageTypesResponse
							.getPackageList(new JSONObject(result));
					
					SpinnerAdapter dataAdapter = new SpinnerAdapter(
							PaymentRefillPrepaidCredit.this,
							R.layout.item_simple_spinner_dropdown,
							toStringArrPackage(turkcellPackageTypesList),true);
					
					packageTypeSpinner.setAdapter(dataAdapter);
					// Selecting index size() shows the hint row; the package listener then sees
					// position == size, finds no package code and sends no credit request.
					packageTypeSpinner.setSelection(turkcellPackageTypesList.size()); // Set the hint text display at first loading
				
					// turkcellSelected was set by cellSelected just before this task started, so
					// the accordion moves on from that row.
					if (accordion.getActiveContainer() == 0 && turkcellSelected!=null) {
						reconfigureScreenAfterSelection();
						accordion.listItemSelected(turkcellSelected);
					}
					
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
	
	
	/**
	 * Loads the demand-deposit accounts for the sender panel; it runs only after
	 * NumberListRequestTask succeeds.
	 */
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			AccountListResponseDTO result = null;
			try {
				result = MyAccountsModel.accountListCheck(
						PaymentRefillPrepaidCredit.this,
						AccountType.DemandDeposit.ordinal());
			} catch (Exception e) {
				// Any exception leaves the result null, which onPostExecute reports with an error
				// dialog.
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO result) {

			// A null result (the request threw) leaves the sender list empty and shows the error.
			if (result != null) {
				try {
					accountListResponse = result;
					accountList = result.getAccountList();

					// An unsuccessful response only logs its error; the sender panel stays empty.
					boolean success = accountListResponse.isSuccess();
					if (success) {
						fillAccountContainer(accountList, senderContainer);
						accordion.finishAccordionFirstLoading();
					}

					else {
						Log.v("TransferToOtherAccountActivity AccountListRequestTask",
								accountListResponse.getError());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Shown when the account request threw, asking the user to try again.
				showErrorDialog(PaymentRefillPrepaidCredit.this, getString(R.string.login1_try_again), getString(R.string.msg_accountlist_error), getAssets());
			}
			hideLoading();
			// The accordion's first loading is finished after either outcome, so a failed account
			// load does not leave it in the loading state.
			accordion.finishAccordionFirstLoading();
		}

	}

	/**
	 * Loads the saved subscribers, keeps the prepaid ones, fills the number panel and then starts
	 * the account list request.
	 */
	private class NumberListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// The two zero arguments are passed as they stand to
				// PaymentModel.getSubscriberList.
				result = PaymentModel.getSubscriberList(
						PaymentRefillPrepaidCredit.this, 0, 0);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null
						&& ErrorModel.handleError(false, new JSONObject(
								result), getContext(), false)) {

					try {
						subscriberListResponse = new SubscriberListResponseDTO(
								result);
						numbersJsonArray = subscriberListResponse
								.getSubscriberJSONList();

						// Only Turkcell, Avea and Vodafone prepaid subscribers are listed; with
						// none left, the not-found message is shown instead of rows.
						filterNumbers();
						if (filteredNumbersJsonArray.size() == 0) {
							numberNotFound.setVisibility(View.VISIBLE);
						} else {
							numberNotFound.setVisibility(View.GONE);
							fillNumberContainer(filteredNumbersJsonArray,
									beneficiaryContainer);
						}
						// The account list is chained here, so it loads only after a usable
						// subscriber response, even when no number passed the filter.
						executeTask(new AccountListRequestTask());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}

}
