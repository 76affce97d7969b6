/*
 * Runs the traffic penalty payment screen, a three-step accordion: enter a plate and tax period,
 * pick a listed penalty, then pick a TRY account or a credit card with an instalment option.
 * Background tasks load tax periods, cards, accounts, card instalment options and the user's
 * address on first window focus, and a plate query fills the penalty list. If the query finds
 * nothing, or the user asks for it, the user is offered a declaration screen whose result builds a
 * stand-alone penalty record. Selections live in shared fields that onNextPressed and
 * openSummaryActivity read to build the summary screen's intent.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.AccordionView.AccordionListener;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CalculateTrafficPenaltyAmountResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentTrafficPenaltyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentTrafficPenaltyListResponseDTO.DebtList;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO.InstallmentList_;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO.TaxPeriodList;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO.Addres;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AccordionListener so the accordion can report header clicks to
 * onAccordionHeaderClick; every list cell built here routes its clicks to cellSelected.
 */
public class PaymentTrafficPenaltyActivity extends BaseActivity  implements
	AccordionListener {
	/**
	 * Has three containers, indexed 0 to 2 in the order added in onWindowFocusChanged: plate
	 * entry, penalty list, and the account/card tab host.
	 */
	private AccordionView accordion;
	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent;
	private TabHost thirdContent;
	/**
	 * plateNumbers holds the three plate EditTexts; plateNumberFake is shown in its place until
	 * tapped, then hidden for good.
	 */
	private LinearLayout trafficPenaltyBillContainer, plateNumbers,
			plateNumberFake, senderContainerWithCard,
			senderContainerWithAccount;
	private TextView tahakkukNo, taxNo, taxPeriod, subscriberNameSurname,
			subscriberTaxIdentity;
	private TextView beneficiaryButtonNo, senderButtonNo, paymentButtonNo,
			beneficiaryButtonCaption, senderButtonCaption, paymentButtonCaption,
			beneficiaryButtonSelected, senderButtonSelected,
			senderButtonLastDigits, paymentButtonSelected,
			userCardNotFound, senderAccountBalance, payWithDeclaration;
	/**
	 * Filled by GetTaxPeriodsTask; its entries are the period expressions plus one trailing hint
	 * entry built by toStringArr.
	 */
	private Spinner paymentPeriodSpinner;
	// Last selected card instance. Used to switch cards easily whenever
	// necessary.
	private RelativeLayout lastSelectedCard;
	/**
	 * Starts the penalty query, but only after plateCheck passes and a tax period is selected.
	 */
	private Button trafficPenaltyQueryForPlate;
	private EditText plateNumber1, plateNumber2, plateNumber3;

	/**
	 * After AccountListRequestTask finishes, holds only the TRY accounts, each kept as the raw
	 * JSON object used as a cell tag.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Indexed by spinner position in onItemSelected, so its order must match the order toStringArr
	 * gave the spinner.
	 */
	private List<TaxPeriodList> taxPeriodList = new ArrayList<TaxPeriodList>();

	// Json object to store the selected account information.
	private JSONObject selectedAccount;
	// Json object to store the selected card information.
	private JSONObject selectedCard;

	// Responses
	private GetPaymentTrafficPenaltyListResponseDTO paymentTrafficPenaltyResponseDTO;
	/**
	 * Kept so account cells and header captions can read branch, number, currency and balance from
	 * the raw JSON objects.
	 */
	private AccountListResponseDTO accountListResponse;
	private CardListResponseDTO cardListResponse;
	/**
	 * Stays null until the instalment options load; openPaymentTypeSelection refuses card payment
	 * while it is null, and the tab listener reacts only once it is loaded.
	 */
	private GetTaxCreditCardInfoResponseDTO taxCreditCardInfoResponseDTO;

	// Flag to keep track if this is the first load.
	private boolean screenLoaded = false;
	/**
	 * The first onItemSelected callback, caused by setting the adapter and initial selection in
	 * GetTaxPeriodsTask, is swallowed so it does not pick a period.
	 */
	private boolean firstSelect = true;
	/**
	 * Sent with the penalty query and passed to both the summary and declaration screens as JSON.
	 */
	private TaxPeriodList selectedPeriod;
	/**
	 * Set only when a card is chosen through the instalment dialog; serialized into the summary
	 * intent even when paying from an account, where it may be null.
	 */
	private InstallmentList_ selectedPaymentTypeForCard;
	/**
	 * trafficPenaltyAmount comes from the declaration result and becomes the due amount of the
	 * stand-alone penalty record.
	 */
	private double totalAmountValue, trafficPenaltyAmount;
	/**
	 * Final amount to pay: computed in onNextPressed for listed penalties, or taken from the
	 * declaration's calculation result in onActivityResult.
	 */
	private BigDecimal totalAmount;
	/**
	 * Either the tag of a tapped penalty cell or a record built in onActivityResult from the
	 * declaration data.
	 */
	private DebtList selectedPayment;

	/**
	 * Boxed from getDouble, so they default to 0.0 if the extras are missing; sent on only for
	 * declaration payments.
	 */
	private Double delayAmount,discountAmount;

	/**
	 * Groups the non-base debts from the last query by group code; the base penalty with the same
	 * group code shows them under its amount and adds them to the total. A LinkedHashMap keeps
	 * them in response order, and the map is replaced before each new query so rows never pile up.
	 */
	private Map<String, List<DebtList>> paymentExtras = new LinkedHashMap<String, List<DebtList>>();

	private boolean checkDecleration;

	/**
	 * The empty defaults let openSummaryActivity compare userAddress with "" before either result
	 * screen has returned; reportSerialNumber and AnnouncementDate are set only by the declaration
	 * result.
	 */
	private String userPredefinedAddress = "", userAddress = "",
			userIdentityNo = "", userNameSurname = "", ArrangementDate = "",
			reportSerialNumber, AnnouncementDate;
	private String profession= "", phoneNum= "";
	/**
	 * True once a declaration result has built selectedPayment; reset to false whenever a listed
	 * penalty cell is tapped.
	 */
	private boolean isOfflinePayment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only views are looked up and styled here; accordion wiring, listeners and network loads
		// wait for onWindowFocusChanged.
		setContentView(R.layout.act_payment_traffic_penalty);
		setNewTitleView(getString(R.string.traffic_penalty_payment), null,
				false);
		setNextButtonText(getString(R.string.continue_txt));
		// The continue button stays passive until an account is tapped or a card instalment is
		// chosen.
		setNextButtonPassive();

		accordion = (AccordionView) findViewById(R.id.accordion);

		// Find the views for the first container
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);

		// Find the views for the second container
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);

		// Find the views for third container
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);

		// Traffic Penalty Bill
		tahakkukNo = (TextView) findViewById(R.id.tv_tahakkuk_no);
		taxNo = (TextView) findViewById(R.id.tv_tax_no);
		taxPeriod = (TextView) findViewById(R.id.tv_period);
		subscriberNameSurname = (TextView) findViewById(R.id.tv_name_surname);
		subscriberTaxIdentity = (TextView) findViewById(R.id.tv_tax_identity_no);

		senderContainerWithCard = (LinearLayout) findViewById(R.id.ll_sender_container_with_card);

		trafficPenaltyBillContainer = (LinearLayout) findViewById(R.id.ll_traffic_penalty_payments);

		senderContainerWithAccount = (LinearLayout) findViewById(R.id.ll_sender_container_with_account);

		// Beneficary texts
		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_car_infos);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_plate_num);
		Util.changeFontGothamBook(beneficiaryButtonNo,
				this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption,
				this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected,
				this, Typeface.NORMAL);

		// Sender texts
		senderButtonNo = (TextView) findViewById(R.id.tv_no_3);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(senderButtonNo, this,
				0);
		Util.changeFontGothamBook(senderButtonCaption,
				this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected,
				this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance,
				this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits,
				this, Typeface.NORMAL);

		// Payment texts
		paymentButtonNo = (TextView) findViewById(R.id.tv_no_2);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentButtonSelected = (TextView) findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(paymentButtonNo, this,
				0);
		Util.changeFontGothamBook(paymentButtonCaption,
				this, Typeface.NORMAL);
		Util.changeFontGothamLight(paymentButtonSelected,
				this, Typeface.NORMAL);

		userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);

		paymentPeriodSpinner = (Spinner) findViewById(R.id.s_payment_period_types);

		trafficPenaltyQueryForPlate = (Button) findViewById(R.id.btn_ok);
		plateNumbers = (LinearLayout) findViewById(R.id.ll_plate_num);
		plateNumberFake = (LinearLayout) findViewById(R.id.ll_plate_num_fake);
		plateNumber1 = (EditText) findViewById(R.id.et_plate_num1);
		plateNumber2 = (EditText) findViewById(R.id.et_plate_num2);
		plateNumber3 = (EditText) findViewById(R.id.et_plate_num3);

		payWithDeclaration = (TextView) findViewById(R.id.btn_pay_with_declaration);

		// Set up the payment type tabs
		thirdContent = (TabHost) findViewById(R.id.tabhost);

		// setup() must run before addTab on a TabHost that is found by id rather than hosted in a
		// TabActivity.
		thirdContent.setup();

		// Tab 0 ("tag1") shows the account list and tab 1 ("tag2") the card list; cellSelected and
		// the tab listener rely on these indexes and tags.
		TabSpec spec = thirdContent.newTabSpec("tag1");

		spec.setContent(R.id.ll_sender_container_with_account);
		spec.setIndicator("Hesabımdan");
		thirdContent.addTab(spec);

		spec = thirdContent.newTabSpec("tag2");

		spec.setContent(R.id.ll_card_list);
		spec.setIndicator("Kredi Kartımdan");
		thirdContent.addTab(spec);

		initTabsAppearance(thirdContent.getTabWidget());
		setTabColor(thirdContent);
		Util.changeFonts(thirdContent, getApplicationContext(),
				0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on first window focus instead of in onCreate so the accordion can measure
		// header heights after layout. screenLoaded keeps it to one run, since focus changes
		// repeat on dialogs and returning screens.
		if (!screenLoaded) {
			screenLoaded = true;
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			// The containers must all be added before prepareAccordionToFirstLoading; the card and
			// account tasks later call finishAccordionFirstLoading.
			accordion.prepareAccordionToFirstLoading();
			plateNumber1.setBackgroundColor(Color.TRANSPARENT);
			plateNumber2.setBackgroundColor(Color.TRANSPARENT);
			plateNumber3.setBackgroundColor(Color.TRANSPARENT);
			prepareUI();

			// Reset the spinner to its first item when touched
			paymentPeriodSpinner.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch jumps the spinner to position 0, which through onItemSelected
					// already selects the first period. Returning false lets the spinner still
					// open its dropdown.
					paymentPeriodSpinner
							.setSelection(0);
					return false;
				}

			});

			plateNumberFake.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					plateNumberFake.setVisibility(View.GONE);
					plateNumbers.setVisibility(View.VISIBLE);

					plateNumber1.requestFocus();

					// The soft keyboard is requested 500 ms later, after the real plate fields
					// have been made visible and the first one asked for focus.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(plateNumber1,
									0);
						}

					}, 500);

				}
			});

			paymentPeriodSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parentView,
								View selectedItemView, int position, long id) {
							// A position equal to taxPeriodList.size() + 1 is ignored; any other
							// position is used directly as an index into taxPeriodList.
							if (!firstSelect) {
								if (position != taxPeriodList.size() + 1)
									selectedPeriod = taxPeriodList
											.get(position);
							} else
								firstSelect = false;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {

						}

					});

			trafficPenaltyQueryForPlate
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Plate shape is checked first, then the period; both failures show a
							// validation dialog and skip the query.
							if (plateCheck() == false) {
								CommonDialog
										.showDialog(
												getContext(),
												getString(R.string.msg_validation_errror),
												"Lütfen plakanızın uzunluğunu kontrol ediniz.",
												getAssets());
							} else {
								if ((plateNumber2.getText().toString()
										.replace(" ", "").length() + plateNumber3
										.getText().toString()
										.replace(" ", "").length()) < 2) {
								}
								if (selectedPeriod == null) {
									CommonDialog
											.showDialog(
													getContext(),
													getString(R.string.msg_validation_errror),
													"Lütfen vergi dönemi seçiniz.",
													getAssets());
								} else {
									closeKeyboard();
									// A fresh map before every query keeps extras from a previous
									// plate or period from merging into the new results.
									paymentExtras = new LinkedHashMap<String, List<DebtList>>();
									executeTask(new GetPaymentTrafficPenaltyListTask());
								}
							}

						}

					});

			payWithDeclaration
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// false selects the question text for a user who chose the declaration
							// path, as opposed to one whose query returned nothing.
							showPayWithDecleration(false);
						}

					});

			plateNumber1.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				// Auto-advance: two characters in the first field move focus to the second.
				public void afterTextChanged(Editable s) {
					if (s.length() == 2)
						plateNumber2.requestFocus();
				}
			});
			plateNumber2.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// An emptied second field sends focus back to the first; three characters move
					// it on to the third.
					if (plateNumber2.getText().length() == 0)
						plateNumber1.requestFocus();
					if (s.length() == 3)
						plateNumber3.requestFocus();
				}
			});

			plateNumber3.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {

					// An emptied third field sends focus back to the second, so backspacing walks
					// the fields in reverse.
					if (plateNumber3.getText().length() == 0)
						plateNumber2.requestFocus();
				}

			});

			thirdContent.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabName) {
					// Switching to the card tab is undone, with a warning, when the instalment
					// options have loaded but the list is null or empty. If they have not loaded
					// yet the switch is allowed, and openPaymentTypeSelection warns instead.
					if (tabName.equals("tag2")) {
						if (taxCreditCardInfoResponseDTO != null
								&& (taxCreditCardInfoResponseDTO
										.getInstallmentList() == null || taxCreditCardInfoResponseDTO
										.getInstallmentList().size() == 0)) {
							thirdContent.setCurrentTab(0);
							CommonDialog
									.showDialog(
											getContext(),
											getResources().getString(
													R.string.warning),
											getResources()
													.getString(
															R.string.msg_forbidden_credit_card_mtv),
											getAssets());
						}
					}
				}

			});

			// Load the tax periods, cards, accounts, card payment info and
			// user info
			executeTask(new GetTaxPeriodsTask());

			// All five loads run as independent tasks; each shows and hides the loading view on
			// its own, and no order among them is enforced here.
			executeTask(new CardsListRequestTask());
			executeTask(new AccountListRequestTask());
			executeTask(new GetTaxCreditCardInfoTask());
			executeTask(new GetUserInfo());
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds the account list. cellType 1 and 2 inflate the same 103 dp account cell; any other
	 * value adds a bare RelativeLayout. Each cell is tagged with its JSON object so cellSelected
	 * can recover the account. JSONException from the DTO getters propagates to the caller.
	 */
	public void fillContainer(List<JSONObject> contentList,
			LinearLayout container, int cellType) throws JSONException {
		// Removing old views first lets the method be called again without duplicating cells.
		container.removeAllViews();
		for (JSONObject listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			if (cellType == 1) {
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103f,
						PaymentTrafficPenaltyActivity.this);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						itemHeight);
				listItem.setLayoutParams(params);
				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel
						.returnAccountType(accountListResponse.getAccountType(listObject),
								accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse
						.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - "
						+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				TextView accountNumber = (TextView) listItem
						.findViewById(R.id.tv_sender_account_number);
				accountNumber
						.setText(PaymentTrafficPenaltyActivity.this.getResources()
								.getString(R.string.type_account_no)
								+ ": "
								+ accountListResponse.getAccountNumber(listObject));
				Util.changeFontGothamLight(accountNumber,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				TextView accountBalance = (TextView) listItem
						.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_sender_balance_txt);
				// Balances go through BigDecimal.valueOf(double) before Util.orderNumber, and the
				// currency code is appended after a space.
				accountBalance.setText(Util.orderNumber(BigDecimal
						.valueOf(accountListResponse
								.getAccountBalance(listObject).doubleValue()))
						+ " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				TextView usableAccountBalance = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance
						.setText(Util.orderNumber(BigDecimal
								.valueOf(accountListResponse
										.getAccountAvailableBalance(listObject)
										.doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
			} else if (cellType == 2) {
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103f,
						PaymentTrafficPenaltyActivity.this);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_sender_account_name);

				String accountTypeName = MyAccountsModel
						.returnAccountType(accountListResponse.getAccountType(listObject),
								accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse
						.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - "
						+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				TextView accountNumber = (TextView) listItem
						.findViewById(R.id.tv_sender_account_number);
				accountNumber
						.setText(PaymentTrafficPenaltyActivity.this.getResources()
								.getString(R.string.type_account_no)
								+ ": "
								+ accountListResponse.getAccountNumber(listObject));
				Util.changeFontGothamLight(accountNumber,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem
						.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_sender_balance_txt);
				accountBalance.setText(Util.orderNumber(BigDecimal
						.valueOf(accountListResponse
								.getAccountBalance(listObject).doubleValue()))
						+ " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance
						.setText(Util.orderNumber(BigDecimal
								.valueOf(accountListResponse
										.getAccountAvailableBalance(listObject)
										.doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);

			}

			listItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PaymentTrafficPenaltyActivity.this.cellSelected(v);
				}
			});
			// The tag is how cellSelected tells an account cell, a JSONObject, from a penalty
			// cell, a DebtList.
			listItem.setTag(listObject);
			container.addView(listItem);
		}
	}

	/**
	 * Builds one cell per debt whose base tax code is "9085" and leaves out every other entry.
	 * Those others appear only as extra rows inside the cell whose group code matches, taken from
	 * paymentExtras.
	 */
	public void fillTrafficPenaltyBillContainer(
			List<DebtList> debtList, LinearLayout container) {
		container.removeAllViews();
		for (DebtList listObject : debtList) {
			// The null check comes first, so null entries are skipped rather than dereferenced.
			if (listObject != null
					&& listObject.getBaseTaxCode().equals("9085")) {
				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_traffic_penalty_tax, null);

				List<DebtList> extraDebts = paymentExtras.get(listObject
						.getGroupCode());

				int extraCount = 0;
				if (extraDebts != null)
					extraCount = extraDebts.size();
				// Each extra debt adds 50 dp to a 60 dp base; for example, two extras give 60 + 50
				// * 2 = 160 dp before dpToPx converts to pixels.
				int itemHeight = 60 + 50 * extraCount;
				itemHeight = Util.dpToPx(itemHeight,
						PaymentTrafficPenaltyActivity.this);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						itemHeight);
				listItem.setLayoutParams(params);

				TextView installmentDueDate = (TextView) listItem
						.findViewById(R.id.tv_installment_date);
				installmentDueDate.setText(listObject.getTaxDueDate());
				Util.changeFontGothamBook(installmentDueDate,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);

				TextView installmentAmount = (TextView) listItem
						.findViewById(R.id.tv_installment_amount);
				installmentAmount.setText(Util.formatMoney(listObject
						.getTaxDueAmount().getValue())
						+ " "
						+ listObject.getTaxDueAmount().getCurrency().getCode());
				Util.changeFontGothamBook(installmentAmount,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);

				TextView installmentAmountName = (TextView) listItem
						.findViewById(R.id.tv_amount_description);
				Util.changeFontGothamLight(installmentAmountName,
						PaymentTrafficPenaltyActivity.this, Typeface.NORMAL);
				installmentAmountName.setText("Borç Tutarı");

				// For each extra, a 100 x 35 dp amount view and a single-line name view are
				// appended to the cell's ll_amounts layout, which reuses its own layout params for
				// the name.
				if (extraDebts != null) {
					LinearLayout allAmount = (LinearLayout) listItem
							.findViewById(R.id.ll_amounts);
					for (DebtList extraDebt : extraDebts) {
						MultiSizeTextView extraAmount = new MultiSizeTextView(
								getContext(), Util.dpToPx(18f, getContext()));
						extraAmount.setTextColor(getResources().getColor(
								R.color.green_for_money_text));
						extraAmount.setText(Util.formatMoney(extraDebt
								.getTaxDueAmount().getValue())
								+ " "
								+ extraDebt.getTaxDueAmount().getCurrency()
										.getCode());
						extraAmount.setGravity(Gravity.RIGHT);
						extraAmount.setPadding(0,
								Util.dpToPx(10f, getContext()), 0, 0);
						Util.changeFontGothamBook(extraAmount,
								PaymentTrafficPenaltyActivity.this,
								0);
						allAmount.addView(extraAmount,
								new LinearLayout.LayoutParams(Util.dpToPx(100f,
										getContext()), Util.dpToPx(35f,
										getContext())));
						TextView extraAmountName = new TextView(getContext());
						extraAmountName.setSingleLine(true);
						extraAmountName.setTextColor(getResources().getColor(
								R.color.gray_for_text_light));
						extraAmountName.setText(extraDebt.getTaxName());
						Util.changeFontGothamLight(extraAmountName,
								PaymentTrafficPenaltyActivity.this,
								0);
						allAmount.addView(extraAmountName,
								allAmount.getLayoutParams());
					}
					allAmount.refreshDrawableState();
					allAmount.requestLayout();

				}

				listItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PaymentTrafficPenaltyActivity.this.cellSelected(v);
					}
				});
				// Tagging with the DebtList makes cellSelected treat a tap here as choosing the
				// penalty.
				listItem.setTag(listObject);
				container.addView(listItem);
			}

		}
	}

	/**
	 * Sets the first-load look: step 1 in dark text and steps 2 and 3 greyed, with default
	 * captions on all three headers.
	 */
	public void prepareUI() {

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

		// Add header captions.
		beneficiaryButtonCaption.setText(getResources().getString(
				R.string.car_info));
		senderButtonCaption.setText(getResources().getString(
				R.string.tto_sender_account));

		paymentButtonCaption
				.setText(getResources().getString(R.string.selected_penalty));

	}

	/**
	 * 
	 * Method to process which instalment the user has selected.
	 * 
	 * Listener event for list of container cells.
	 */
	@Override
	public void cellSelected(View selected) {
		// Taps are ignored while accordion.isClickedToItem() is true. A DebtList tag selects a
		// penalty and switches off the declaration path; otherwise, only while container 2 is
		// active, a tap on the card tab opens the instalment dialog and a tap on the account tab
		// picks the account, clears any card, and enables continue.
		if (!accordion.isClickedToItem()) {
			if (selected.getTag() instanceof DebtList) {
				selectedPayment = (DebtList) selected.getTag();
				accordion.listItemSelected(selected);
				checkDecleration = false;
				isOfflinePayment = false;
			} else if (accordion.getActiveContainer() == 2) {

				if (thirdContent.getCurrentTab() == 1)
					openPaymentTypeSelection(selected);
				else {
					selectedAccount = (JSONObject) selected.getTag();
					selectedCard = null;
					accordion.listItemSelected(selected);
					setNextButtonActive();
				}
			}
		}
	}

	/**
	 * Shows a dialog listing the card payment options allowed for the tapped card. An option with
	 * number 1 is always offered; all options are offered when CardListResponseDTO.isMaximumCard
	 * accepts the card.
	 */
	public void openPaymentTypeSelection(final View selected) {

		if (taxCreditCardInfoResponseDTO == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning), "Taksit listesine ulaşılamadığından kredi kartı ile ödeme yapılamamaktadır. Lütfen kısa süre içerisinde tekrar deneyiniz.", getAssets());
			return;
		}

		// Create an alert dialog and associated view for a list view.
		final AlertDialog installmentSelectionDialog = new AlertDialog.Builder(
				getContext()).create();
		installmentSelectionDialog.setTitle("Ödeme Tipi");

		// The card is recorded as soon as the dialog opens; selectedAccount is cleared only when
		// an option is actually picked.
		selectedCard = (JSONObject) selected.getTag();

		List<String> installmetsTypeNames = new ArrayList<String>();
		// Built in step with installmetsTypeNames so a list position maps to the same option in
		// both lists.
		final List<InstallmentList_> installmentTypes = new ArrayList<InstallmentList_>();

		for (InstallmentList_ installmentType : taxCreditCardInfoResponseDTO
				.getInstallmentList()) {

			if (installmentType.getNumber() == 1 || CardListResponseDTO.isMaximumCard(selectedCard)) {
				installmetsTypeNames.add(installmentType.getDescription());
				installmentTypes.add(installmentType);
			}
		}

		// Create a list view that contains all valid payment types for the
		// selected card.
		ListView installmentListView = new ListView(getContext());
		installmentListView.setBackgroundColor(Color.WHITE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		installmentListView.setLayoutParams(params);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getContext(), R.layout.combo_value_list_item,
				installmetsTypeNames);
		installmentListView.setAdapter(arrayAdapter);
		installmentListView.setClickable(true);

		// Set item click listener for each item in the list view. This means
		// get the selected installment type and apply the relevant changes to
		// the tab.
		installmentListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				selectedAccount = null;

				RelativeLayout listItem = (RelativeLayout) selected;
				// The previously chosen card goes back to showing its card image, so only one card
				// at a time shows an instalment label.
				if (lastSelectedCard != null) {
					ImageView cardImage = ((ImageView) lastSelectedCard
							.findViewById(R.id.iv_card_type));
					cardImage.setVisibility(View.VISIBLE);
					((TextView) lastSelectedCard
							.findViewById(R.id.tv_payment_type))
							.setVisibility(View.GONE);
				}

				ImageView cardImage = ((ImageView) listItem
						.findViewById(R.id.iv_card_type));

				TextView paymentType = ((TextView) listItem
						.findViewById(R.id.tv_payment_type));
				Util.changeFontGothamBook(paymentType,
						PaymentTrafficPenaltyActivity.this.getContext(),
						0);
				paymentType.setVisibility(View.VISIBLE);

				cardImage.setVisibility(View.GONE);

				lastSelectedCard = (RelativeLayout) selected;
				// Marks the card cell as the accordion's choice only after an option is picked, so
				// closing the dialog leaves the accordion selection unchanged.
				accordion.listItemSelected(selected);

				// The clicked position indexes the offered options, not getInstallmentList().
				selectedPaymentTypeForCard = installmentTypes.get(position);

				paymentType.setText(Util
						.uppercaseFirstChars(selectedPaymentTypeForCard
								.getDescription()));

				setNextButtonActive();

				// After processing the selected installment, close the alert
				// dialog.
				installmentSelectionDialog.dismiss();
			}

		});

		// Set the view to alert dialog
		installmentSelectionDialog.setView(installmentListView);
		installmentSelectionDialog.show();

		// Looked up after show(), when the dialog's title view exists; the framework id is found
		// by name through getIdentifier.
		int textViewId = installmentSelectionDialog.getContext()
				.getResources()
				.getIdentifier("android:id/alertTitle", null, null);
		TextView alertHeader = (TextView) installmentSelectionDialog
				.findViewById(textViewId);
		Util.changeFontGothamBook(alertHeader, getContext(),
				0);
		alertHeader.setTextColor(getResources().getColor(R.color.red_for_text));

		Util.changeFonts(installmentListView, getContext(), Typeface.NORMAL);
	}

	/**
	 * Returns the period expressions in list order plus the tax_period hint at index n, so n
	 * periods give n + 1 entries. For example, two periods give [p0, p1, hint].
	 */
	private String[] toStringArr(List<TaxPeriodList> periodList)
			throws JSONException {
		String[] list = new String[periodList.size() + 1];
		int i = 0;
		for (TaxPeriodList period : periodList) {
			list[i] = period.getExpression();
			i++;
		}
		list[periodList.size()] = getString(R.string.tax_period);
		return list;

	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		try {
			// Declaration payments skip this because onActivityResult already set totalAmount from
			// the calculation result.
			if (!isOfflinePayment) {
				totalAmount = BigDecimal.valueOf(selectedPayment
						.getTaxDueAmount().getValue());
				if (paymentExtras.get(selectedPayment.getGroupCode()) != null) {
					List<DebtList> extras = paymentExtras.get(selectedPayment
							.getGroupCode());
					// Extras with base tax code "1088" are subtracted and all others added. For
					// example, base 100, a "1088" extra of 10 and another extra of 5 give 100 - 10
					// + 5 = 95.
					for (DebtList debt : extras) {
						if (debt.getBaseTaxCode().equals("1088"))
							totalAmount = totalAmount.add(BigDecimal
									.valueOf(-debt.getTaxDueAmount().getValue()));
						else
							totalAmount = totalAmount.add(BigDecimal
									.valueOf(debt.getTaxDueAmount().getValue()));
					}
				}
			}
			if (selectedAccount != null) {
				// The amount is passed as BigDecimal.toString, so the validator sees plain decimal
				// text.
				int amountValidation = MoneyTransferModel.isAmountValid(
						selectedAccount, String.valueOf(totalAmount));
				if (amountValidation == 1) {
					openSummaryActivity();

				} else if (amountValidation == 0) {
					showKMHApproveDialog();
				} else if (amountValidation == -1) {
					CommonDialog.showDialog(getContext(),
							getString(R.string.invalid_amount),
							getString(R.string.invalid_amount_txt), getAssets());
				}
			} else {
				openSummaryActivity();
			}
		} catch (Exception e) {
			ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1 returns from the declaration screen. Its extras become a stand-alone DebtList
		// that stands in for a tapped penalty, isOfflinePayment is set, and the accordion moves to
		// the payment source step.
		if (requestCode == 1 && resultCode == BaseActivity.RESULT_OK) {
			this.checkDecleration = true;
			this.userAddress = data.getExtras().getString("userAddress");
			this.userIdentityNo = data.getExtras().getString(
					"userIdentityNo");
			this.userNameSurname = data.getExtras().getString(
					"userNameSurname");
			this.ArrangementDate = data.getExtras().getString(
					"ArrangementDate");
			this.reportSerialNumber = data.getExtras().getString(
					"reportSerialNumber");
			this.AnnouncementDate = data.getExtras().getString(
					"AnnouncementDate");
			this.trafficPenaltyAmount = data.getExtras().getDouble(
					"trafficPenaltyAmount");
			this.discountAmount = data.getExtras().getDouble(
					"discountAmount");
			this.delayAmount = data.getExtras().getDouble("delayAmount");
			boolean isCorporation = data.getExtras().getBoolean(
					"isCorporation");
			// The calculation result comes back as JSON text and is parsed with Gson; its total
			// and its delay amount's currency feed totalAmount and the record's currency below.
			CalculateTrafficPenaltyAmountResponseDTO calculateTrafficPenaltyAmountResponseDTO = new Gson()
					.fromJson(
							data.getExtras().getString(
									"calculateTrafficPenaltyAmountResponseDTO"),
							CalculateTrafficPenaltyAmountResponseDTO.class);
			// DebtList is an inner class of the response DTO, so it is created through the parsed
			// query result, or through an empty one when no query has run.
			selectedPayment = (paymentTrafficPenaltyResponseDTO != null ? paymentTrafficPenaltyResponseDTO : new Gson().fromJson("{}", GetPaymentTrafficPenaltyListResponseDTO.class)).new DebtList();
			selectedPayment.setSerialOrderNo(reportSerialNumber.toString());
			// Both dates must arrive as at least eight characters in year, month, day order:
			// "12345678" becomes "1234-56-78T00:00:00". A shorter string throws
			// StringIndexOutOfBoundsException here.
			selectedPayment.setAnnouncementDate(AnnouncementDate
					.substring(0, 4)
					+ "-"
					+ AnnouncementDate.substring(4, 6)
					+ "-"
					+ AnnouncementDate.substring(6, 8) + "T00:00:00");

			selectedPayment.setArrangementDate(ArrangementDate.substring(0,
					4)
					+ "-"
					+ ArrangementDate.substring(4, 6)
					+ "-"
					+ ArrangementDate.substring(6, 8) + "T00:00:00");
			selectedPayment.setBaseTaxCode("9085");

			// The identity number goes into the tax-number field for a corporation and into the
			// TCKN field otherwise.
			if (isCorporation)
				selectedPayment.setTaxNumber(userIdentityNo);
			else
				selectedPayment.setTCKN(userIdentityNo);

			// Name and surname both receive the same full-name string.
			selectedPayment.setName(userNameSurname);
			selectedPayment.setSurName(userNameSurname);
			selectedPayment.setGroupCode("01");
			selectedPayment.setDebtId("0");
			selectedPayment.setMainTaxLine("0");
			totalAmount = BigDecimal
					.valueOf(calculateTrafficPenaltyAmountResponseDTO
							.getTotalAmount().getValue());
			selectedPayment.getTaxDueAmount().setValue(
					this.trafficPenaltyAmount);
			selectedPayment
					.getTaxDueAmount()
					.getCurrency()
					.setCode(
							calculateTrafficPenaltyAmountResponseDTO
									.getDelayAmount().getCurrency()
									.getCode());
			selectedPayment.setPaymentCount(1L);
			isOfflinePayment = true;
			// A blank View is stored as container 1's selection, so the accordion treats the
			// penalty step as done even though no cell was tapped, before it opens container 2.
			accordion.getSelectedItems().put(1, new View(this.getContext()));
			accordion.containerHeaderClicked(2);
		} else if (requestCode == 2 && resultCode == BaseActivity.RESULT_OK) {
			this.userAddress = data.getExtras().getString("adress");
			this.profession = data.getExtras().getString("profession");
			this.phoneNum = data.getExtras().getString("phoneNum");
			accordion.getSelectedItems().put(0, new View(this.getContext()));
			accordion.containerHeaderClicked(1);
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Packs every current selection into the summary screen's intent. The card extra is sent only
	 * when no account is selected, and at most one of discount/delay or extraDebts is sent,
	 * depending on isOfflinePayment.
	 */
	public void openSummaryActivity() {
		super.onNextPressed();

		Intent nextScreenIntent = new Intent(this,
				PaymentTrafficPenaltySummaryActivity.class);

		// Add the selected instalment to the intent
		nextScreenIntent.putExtra("selectedPayment",
				new Gson().toJson(selectedPayment));
		// Keep the total amount to be paid as a double value.
		totalAmountValue = totalAmount.doubleValue();
		// If the user has selected to make the payment from an account then add
		// the selected account to the intent
		if (selectedAccount != null) {
			nextScreenIntent.putExtra("selectedAccount",
					selectedAccount.toString());
		} else if (selectedCard != null) {
			nextScreenIntent.putExtra("selectedCard", selectedCard.toString());
		}
		// The plate is upper-cased with the Turkish locale, as in the query, so the summary shows
		// the same string that was sent to the query.
		nextScreenIntent.putExtra("plateNumber", getPlateNumber().toString()
				.toUpperCase(Util.getTRLocale()));
		nextScreenIntent.putExtra("selectedPeriod",
				new Gson().toJson(selectedPeriod));
		nextScreenIntent.putExtra("selectedPaymentType",
				new Gson().toJson(selectedPaymentTypeForCard));
		nextScreenIntent.putExtra("totalAmount", totalAmount.doubleValue());
		nextScreenIntent.putExtra("isOfflinePayment", isOfflinePayment);
		nextScreenIntent.putExtra("paymentTrafficPenaltyResponse", new Gson()
				.toJson(paymentTrafficPenaltyResponseDTO));
		if(isOfflinePayment){
			nextScreenIntent.putExtra("discountAmount", discountAmount);
			nextScreenIntent.putExtra("delayAmount", delayAmount);
		}
		else if (paymentExtras.get(selectedPayment.getGroupCode()) != null) {
			List<DebtList> extraDebts = paymentExtras.get(selectedPayment
					.getGroupCode());
			nextScreenIntent.putExtra("extraDebts",
					new Gson().toJson(extraDebts));
		}

		// Prefers the address from the licence-info result and falls back to the address loaded by
		// GetUserInfo.
		nextScreenIntent
				.putExtra("userAddress",
						!userAddress.equals("") ? userAddress
								: userPredefinedAddress);
		nextScreenIntent.putExtra("profession", profession);
		nextScreenIntent.putExtra("phoneNum", phoneNum);
		// Start the summary activity
		startActivity(nextScreenIntent);
	}

	/**
	 * Listener to update the header text captions.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		// Every header is first reset to grey, then steps that already have data are highlighted
		// again, and finally the tapped header gets its own caption and colours.
		beneficiaryButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		beneficiaryButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		senderButtonNo.setTextColor(getResources().getColor(
				R.color.gray_for_lines));
		senderButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		paymentButtonNo.setTextColor(getResources()
				.getColor(R.color.gray_for_lines));
		paymentButtonCaption.setTextColor(getResources().getColor(
				R.color.gray_for_text_light));
		// Once any plate text exists, the vehicle header shows it upper-cased with the Turkish
		// locale.
		if (!getPlateNumber().toString().equals("")) {
			beneficiaryButtonNo.setTextColor(Color.parseColor("#E81C26"));
			beneficiaryButtonCaption.setText("Araç:");

			// Show the entered plate number.
			beneficiaryButtonSelected.setText(getPlateNumber().toString()
					.toUpperCase(Util.getTRLocale()));
			beneficiaryButtonSelected.setVisibility(View.VISIBLE);

		}

		if (selectedAccount != null) {
			senderButtonNo.setTextColor(Color.parseColor("#E81C26"));
			senderButtonCaption.setText(getString(R.string.sender_short));

			// Show the account's branch name.
			senderButtonSelected.setText(accountListResponse
					.getBranchName(selectedAccount));
			// A bad additional number or missing JSON field only leaves the suffix unchanged; the
			// exception is printed and ignored.
			try {
				senderButtonLastDigits.setText("- "
						+ String.valueOf(accountListResponse
								.getAdditionalNumber(selectedAccount)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderButtonLastDigits.setVisibility(View.VISIBLE);
			// Show account balance.
			try {
				senderAccountBalance.setText(Util
						.formatMoney(
								accountListResponse.getAccountBalance(
										selectedAccount).doubleValue())
						+ " "
						+ accountListResponse
								.getAccountCurrency(selectedAccount));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			senderAccountBalance.setVisibility(View.VISIBLE);
		}

		// Opening step 1 clears the plate text shown in the header. The payment header shows
		// totalAmount once onNextPressed or a declaration has set it, otherwise the raw due
		// amount.
		if (headerIndex == 0) {
			beneficiaryButtonCaption.setText(getResources().getString(
					R.string.car_info));
			
			beneficiaryButtonSelected.setText("");
			beneficiaryButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			beneficiaryButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			
			if (selectedPayment != null) {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_choose_short));
				paymentButtonCaption.setTextColor(getResources().getColor(
						R.color.gray_for_text_dark));
				paymentButtonNo.setTextColor(Color.parseColor("#E81C26"));
				if (totalAmount != null)
					paymentButtonSelected.setText(Util
							.formatMoney(totalAmount.doubleValue())
							+ " "
							+ selectedPayment.getTaxDueAmount().getCurrency()
									.getCode());
				else
					paymentButtonSelected.setText(Util
							.formatMoney(selectedPayment.getTaxDueAmount()
									.getValue())
							+ " "
							+ selectedPayment.getTaxDueAmount().getCurrency()
									.getCode());
				paymentButtonSelected.setVisibility(View.VISIBLE);
			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.selected_penalty));
				paymentButtonSelected.setVisibility(View.INVISIBLE);
			}

		} else if (headerIndex == 1) {
			
			paymentButtonSelected.setVisibility(View.INVISIBLE);
			paymentButtonCaption.setText(getResources().getString(
					R.string.selected_penalty));
			paymentButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			paymentButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));

		} else if (headerIndex == 2) {
			senderButtonCaption.setText(getResources().getString(
					R.string.tto_sender_account));

			senderButtonSelected.setText("");
			senderButtonLastDigits.setText("");
			senderAccountBalance.setVisibility(View.INVISIBLE);
			senderButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			senderButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			if (selectedPayment != null) {
				paymentButtonCaption.setText(getResources().getString(
						R.string.payment_choose_short));
				paymentButtonCaption.setTextColor(getResources().getColor(
						R.color.gray_for_text_dark));
				paymentButtonNo.setTextColor(Color.parseColor("#E81C26"));
				paymentButtonSelected.setText(Util.formatMoney(selectedPayment
						.getTaxDueAmount().getValue())
						+ " "
						+ selectedPayment.getTaxDueAmount().getCurrency()
								.getCode());
				paymentButtonSelected.setVisibility(View.VISIBLE);
			} else {
				paymentButtonCaption.setText(getResources().getString(
						R.string.selected_penalty));
				paymentButtonSelected.setVisibility(View.INVISIBLE);
			}

		}

		// Set selected account's balance visible
		if (selectedAccount != null && headerIndex != 2)
			senderAccountBalance.setVisibility(View.VISIBLE);
		// Set selected account's balance hidden
		else
			senderAccountBalance.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the card list. A card is skipped when both its foreign and local current debit are
	 * zero, unless its status is "N", so status "N" cards are always listed. Any exception stops
	 * the fill and is only logged.
	 */
	@SuppressLint("NewApi")
	public void fillCardContainer(List<JSONObject> contentList,
			LinearLayout creditCardsList, CardListResponseDTO myCardsResponse)
			throws JSONException {
		creditCardsList.removeAllViews();
		try {
			for (JSONObject row : contentList) {
				if (CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0.0
						&& myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0.0
						&& !myCardsResponse.getCardStatus(row).equals("N"))
					continue;
				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_card_info_for_payments, null);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, Util.dpToPx(110f,
								getContext()));
				params.setMargins(0, 0, 0, 0);
				listItem.setLayoutParams(params);

				TextView cardNameTxt = (TextView) listItem
						.findViewById(R.id.tv_card_name_txt);
				Util.changeFontGothamBook(cardNameTxt, getApplicationContext(),
						0);
				TextView cardName = (TextView) listItem
						.findViewById(R.id.tv_card_name);
				Util.changeFontGothamMedium(cardName, getApplicationContext(),
						0);
				TextView cardUserName = (TextView) listItem
						.findViewById(R.id.tv_card_user);
				Util.changeFontGothamLight(cardUserName, getApplicationContext(),
						0);
				TextView cardNumber = (TextView) listItem
						.findViewById(R.id.tv_card_number);
				Util.changeFontGothamLight(cardNumber, getApplicationContext(),
						0);
				TextView cardBalancerTxt = (TextView) listItem
						.findViewById(R.id.tv_cards_balance_txt);
				Util.changeFontGothamLight(cardBalancerTxt,
						getApplicationContext(), Typeface.NORMAL);
				TextView cardBalanceOrDebit = (TextView) listItem
						.findViewById(R.id.tv_cards_balance);
				Util.changeFontGothamBook(cardBalanceOrDebit,
						getApplicationContext(), Typeface.NORMAL);
				FrameLayout layout = (FrameLayout) listItem
						.findViewById(R.id.fl_uline);

				cardNameTxt.setText(Util
						.uppercaseFirstCharsEN(CardListResponseDTO
								.getCardTypeName(row)));

				// The card type caption is set only for a non-null type on a non-virtual card,
				// though the caption view is hidden a few lines below.
				String cardTypeValue = MyCardsModel
						.returnCardType(myCardsResponse.getCardStatus(row),
								myCardsResponse.getMainOrAdditionalCard(row),
								myCardsResponse.getCurrentDebitLocalCurrency(row),
								CardListResponseDTO
										.getCurrentDebitForeignCurrency(row),
								myCardsResponse.getCardSubStatus(row));
				if (cardTypeValue != null
						&& !myCardsResponse.getVirtualCardFlag(row)
								.equals("Y")) {

					cardName.setText(cardTypeValue);
				}
				cardBalancerTxt.setText("Kullanılabilir Limit");

				cardUserName.setVisibility(View.GONE);
				cardName.setVisibility(View.GONE);

				cardNumber.setText(Util.returnCardNumber(CardListResponseDTO
						.getCardNumber(row)));

				cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse
						.getAvailableLimit(row).doubleValue())
						+ " "
						+ myCardsResponse.getAvailableLimitCurrency(row));
				cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

				ImageView cardImage = (ImageView) listItem
						.findViewById(R.id.iv_card_type);

				// The card image is looked up by drawable name through getIdentifier, using a name
				// MyCardsModel builds from the card's sub-status, style, virtual flag and status.
				cardImage
						.setImageResource(getResources().getIdentifier(
								MyCardsModel.getCardImageName(
										myCardsResponse.getCardSubStatus(row),
										myCardsResponse.getCardStyle(row),
										myCardsResponse.getVirtualCardFlag(row),
										myCardsResponse.getCardStatus(row)),
								"drawable", getPackageName()));

				listItem.setTag("closed");
				creditCardsList.addView(listItem);
				creditCardsList.refreshDrawableState();

				listItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						PaymentTrafficPenaltyActivity.this.cellSelected(v);
					}

				});

				// The JSON row replaces the earlier string tag, so cellSelected and
				// openPaymentTypeSelection receive the card object.
				listItem.setTag(row);
			}
		} catch (Exception e) {
			Log.v("MyCardsActivity openCardsList", e.getMessage());
		}
	}

	/**
	 * Asks the user to approve the payment after the amount check returns 0, reusing the
	 * comp_logout_dialog layout. Continue dismisses and opens the summary, cancel only dismisses.
	 */
	public void showKMHApproveDialog() {
		Dialog dialog = new Dialog(this.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, this.getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, this.getContext(),
				0);
		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancelButton, this.getContext(),
				0);
		Util.changeFontGothamBookViewGroup(continueButton, this.getContext(),
				0);

		titleTextView.setText(R.string.warning);
		txt.setText(R.string.kmh_approve_dialog);

		continueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				openSummaryActivity();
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
	 * Offers the declaration screen. taxNotFound picks question 1 after an empty query and
	 * question 2 when the user chose it. Continue starts the declaration activity with request
	 * code 1, which onActivityResult handles.
	 */
	public void showPayWithDecleration(boolean taxNotFound) {
		Dialog dialog = new Dialog(this.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, this.getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, this.getContext(),
				0);
		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);

		TextView rightButtonText = (TextView) dialog
				.findViewById(R.id.tv_right_text);
		rightButtonText.setText(getString(R.string.continue_txt));

		Util.changeFontGothamBookViewGroup(cancelButton, this.getContext(),
				0);
		Util.changeFontGothamBookViewGroup(continueButton, this.getContext(),
				0);

		titleTextView.setText(R.string.pay_with_decleration);
		if (taxNotFound)
			txt.setText(R.string.pay_with_decleration_question1);
		else
			txt.setText(R.string.pay_with_decleration_question2);

		continueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent intent = new Intent(PaymentTrafficPenaltyActivity.this
						.getContext(),
						PaymentTrafficPenaltyDeclerationActivity.class);

				intent.putExtra("plateNumber",
						PaymentTrafficPenaltyActivity.this.getPlateNumber());
				intent.putExtra("selectedPeriod",
						new Gson().toJson(selectedPeriod));
				// The address loaded by GetUserInfo is sent, not the one from the licence-info
				// screen.
				intent.putExtra("userAddress", userPredefinedAddress);

				startActivityForResult(intent, 1);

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

	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(
					R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	/**
	 * Joins the three plate fields with all spaces removed; for example "34", "AB ", "123" give
	 * "34AB123". Callers upper-case the result themselves.
	 */
	private String getPlateNumber() {
		return (plateNumber1.getText().toString().replace(" ", "")
				+ plateNumber2.getText().toString().replace(" ", "") + plateNumber3
				.getText().toString().replace(" ", ""));
	}

	// Validates the length of the entered plate number.
	private boolean plateCheck() {
		// toplam is the combined length of the second and third fields. A first field of "00"
		// fails. Otherwise all four minimums must hold: first at least 2, second at least 1, third
		// at least 2, and toplam at least 5. A first field of "06", "48", "16", "34", "35" or "38"
		// then allows any toplam of 5 or more; other values need exactly 5. For example
		// "01"/"AB"/"123" passes, and "01"/"AB"/"1234" fails with toplam 6.
		boolean check = true;
		int toplam = plateNumber2.getText().toString().replace(" ", "")
				.length()
				+ plateNumber3.getText().toString().replace(" ", "").length();
		String TxtPlateStatecode = plateNumber1.getText().toString()
				.replace(" ", "");
		if (plateNumber1.getText().toString().replace(" ", "").equals("00")) {
			check = false;
		} else if (plateNumber1.getText().toString().replace(" ", "").length() >= 2
				&& plateNumber2.getText().toString().replace(" ", "").length() >= 1
				&& plateNumber3.getText().toString().replace(" ", "").length() >= 2
				&& toplam >= 5) {
			if (TxtPlateStatecode.equals("06")
					|| TxtPlateStatecode.equals("48")
					|| TxtPlateStatecode.equals("16")
					|| TxtPlateStatecode.equals("34")
					|| TxtPlateStatecode.equals("35")
					|| TxtPlateStatecode.equals("38")) {

			} else if (toplam == 5) {

			} else {
				check = false;
			}
		} else {
			check = false;
		}
		return check;
	}

	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		// rllp centres a tab title inside its RelativeLayout parent; it is applied only on the
		// lower-SDK branch below.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			// setAllCaps is used from SDK level 14, where it exists. Lower levels centre the title with rllp
			// instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else
				tv.setLayoutParams(rllp);
			tv.setTextColor(PaymentTrafficPenaltyActivity.this.getResources().getColor(
					R.color.gray_for_text_light));
			// Every tab title gets the same light grey colour and a 16 sp size, whatever the SDK
			// level.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}

	// Get all card information task
	private class CardsListRequestTask extends
			AsyncTask<Void, Void, CardListResponseDTO> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected CardListResponseDTO doInBackground(Void... voids) {
			CardListResponseDTO response;
			response = null;
			try {
				// Any failure leaves response null, which onPostExecute shows as "no card found".
				response = MyCardsModel.cardsListCheck(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(CardListResponseDTO response) {
			// A null result, a failed response and an empty card list all show the no-card
			// message; only a successful non-empty list fills the container.
			if (response == null)
				userCardNotFound.setVisibility(View.VISIBLE);

			// Else, extract the cards list.
			else {
				try {
					cardListResponse = response;
					List<JSONObject> cardsJsonArray = cardListResponse
							.getCardList();
					boolean code = cardListResponse.isSuccess();

					// If the operation was successful, fill the UI with the
					// relevant data.
					if (code) {
						if (cardsJsonArray.size() == 0)
							userCardNotFound.setVisibility(View.VISIBLE);

						else {
							fillCardContainer(cardsJsonArray,
									senderContainerWithCard, response);
						}
					} else {
						userCardNotFound.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Remove the loading view.
			hideLoading();
			// Runs on every outcome, so the accordion's first loading finishes even when cards
			// fail to load.
			accordion.finishAccordionFirstLoading();

		}
	}

	private class GetUserInfo extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... voids) {
			String response;
			try {
				// A failure is reported to ErrorModel here and turned into a JSON error string, so
				// onPostExecute always gets text to parse.
				response = AuthenticationModel.getUserInfo(getContext());
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1),
						getContext(), true);
				response = Util.generateJSONError(e1).toString();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Only a response that ErrorModel accepts is parsed into UserInfoResponseDTO.
					if (ErrorModel.handleError(false, new JSONObject(response),
							getContext(), true)) {
						UserInfoResponseDTO userInfoDTO = new Gson().fromJson(
								response, UserInfoResponseDTO.class);
						if (userInfoDTO != null
								&& userInfoDTO.getAddressList() != null
								&& userInfoDTO.getAddressList().getAddress() != null
								&& userInfoDTO.getAddressList().getAddress()
										.size() > 0) {
							Addres predefinedAddressObject = userInfoDTO
									.getAddressList().getAddress().get(0);
							// The first address is built as text, county and capitalized city:
							// text T, county C and city Y give "T C / Y". It appends to the
							// current value, so it relies on this task running once per screen
							// load.
							userPredefinedAddress = userPredefinedAddress
									+ predefinedAddressObject.getAddressText()
									+ " ";
							// A missing county or city only drops that part; the empty catch
							// blocks keep the rest of the address.
							try {
								userPredefinedAddress = userPredefinedAddress
										+ predefinedAddressObject.getCounty()
												.getName() + " / ";
							} catch (Exception e) {
							}
							try {
								userPredefinedAddress = userPredefinedAddress
										+ Util.uppercaseFirstChars(predefinedAddressObject
												.getCity().getName());
							} catch (Exception e) {
							}

						}

					}

				}
			} catch (Exception e2) {
				ErrorModel.handleError(false, Util.generateJSONError(e2),
						getContext(), true);
			}
			hideLoading();
		}

	}

	private class GetTaxCreditCardInfoTask extends
			AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... voids) {
			String response;
			try {
				response = PaymentModel.getTaxCreditCardInfo(getContext(),
						PaymentType.TRAFFIC);
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1),
						getContext(), true);
				response = Util.generateJSONError(e1).toString();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			try {

				// The DTO is stored only for a response that ErrorModel accepts; otherwise the
				// field stays null and card payment stays blocked.
				if (response != null
						&& ErrorModel
								.handleError(false, new JSONObject(response),
										getContext(), false))

					taxCreditCardInfoResponseDTO = new Gson().fromJson(
							response, GetTaxCreditCardInfoResponseDTO.class);
			} catch (JSONException e2) {
				ErrorModel.handleError(false, Util.generateJSONError(e2),
						getContext(), true);
			}
			hideLoading();
		}

	}

	private class GetTaxPeriodsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... voids) {
			String response;
			try {
				// Periods are requested for tax code "9085" with "0" as the second argument, the
				// same code the penalty list filters on.
				response = PaymentModel.getTaxPeriods(
						PaymentTrafficPenaltyActivity.this, "9085", "0");
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1),
						getContext(), true);
				response = Util.generateJSONError(e1).toString();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// The loop body runs at most once because of the break at its end, so it acts as
				// an if on the ErrorModel check.
				while (response != null
						&& ErrorModel
								.handleError(false, new JSONObject(response),
										getContext(), false))

				{
					GetTaxPeriodsResponseDTO getTaxPeriodsResponseDTO = new Gson()
							.fromJson(response,
									GetTaxPeriodsResponseDTO.class);
					// The list is replaced before the adapter is set, so the onItemSelected
					// indexes match the new entries.
					PaymentTrafficPenaltyActivity.this.taxPeriodList = getTaxPeriodsResponseDTO
							.getTaxPeriodList();
					SpinnerAdapter adapter = new SpinnerAdapter(
							PaymentTrafficPenaltyActivity.this,
							R.layout.item_simple_spinner_dropdown,
							toStringArr(getTaxPeriodsResponseDTO
									.getTaxPeriodList()), true);

					paymentPeriodSpinner.setAdapter(adapter);
					// toStringArr puts the hint at index n, and the initial selection is placed at
					// adapter.getCount(); the callback this triggers is swallowed by firstSelect.
					paymentPeriodSpinner.setSelection(adapter.getCount());

					break;
				}
			} catch (JSONException e2) {
				ErrorModel.handleError(false, Util.generateJSONError(e2),
						getContext(), true);
			}
			hideLoading();
		}

	}

	private class GetPaymentTrafficPenaltyListTask extends
			AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... voids) {
			String response;
			try {
				// The plate is upper-cased with the Turkish locale before it is sent together with
				// the chosen period.
				response = PaymentModel.getPaymentTrafficPenaltyList(
						getContext(),
						getPlateNumber().toString().toUpperCase(
								Util.getTRLocale()), selectedPeriod);
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1),
						getContext(), true);
				response = Util.generateJSONError(e1).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			// The response is parsed without an ErrorModel check; a null DTO or an empty debt list
			// falls into the declaration offer below.
			paymentTrafficPenaltyResponseDTO = new Gson().fromJson(response,
					GetPaymentTrafficPenaltyListResponseDTO.class);

			if (paymentTrafficPenaltyResponseDTO != null
					&& paymentTrafficPenaltyResponseDTO.getDebtList() != null
					&& paymentTrafficPenaltyResponseDTO.getDebtList().size() > 0) {
				// The summary header takes the accrual number, the masked name and the masked tax
				// number from the first debt only.
				taxNo.setText("Vergi Kodu: 9085");
				taxPeriod.setText("Dönem: "
						+ selectedPeriod.getExpression());
				if (paymentTrafficPenaltyResponseDTO.getDebtList().size() > 0) {
					DebtList firstListObject = paymentTrafficPenaltyResponseDTO
							.getDebtList().get(0);
					tahakkukNo.setText("Tahakkuk No: "
							+ firstListObject.getAccruementNo());
					subscriberNameSurname.setText("Ad-Soyad: "
							+ Util.replaceWithStar(firstListObject.getName()) + " "
							+ Util.replaceWithStar(firstListObject.getSurName()));
					subscriberTaxIdentity
							.setText("Vergi Kimlik No: "
									+ Util.replaceWithStar(firstListObject
											.getTaxNumber()));
				} else {
					subscriberNameSurname.setVisibility(View.GONE);
					subscriberTaxIdentity.setVisibility(View.GONE);
					tahakkukNo.setVisibility(View.GONE);
				}
				// Debts whose base code is not "9085" are grouped by group code into paymentExtras
				// before the cells are built, because fillTrafficPenaltyBillContainer reads the
				// map.
				for (DebtList listObject : paymentTrafficPenaltyResponseDTO
						.getDebtList())
					if (!listObject.getBaseTaxCode().equals("9085")) {
						if (!paymentExtras.containsKey(listObject
								.getGroupCode())) {
							List<DebtList> extraList = new ArrayList<GetPaymentTrafficPenaltyListResponseDTO.DebtList>();
							extraList.add(listObject);
							paymentExtras.put(listObject.getGroupCode(),
									extraList);
						} else {
							List<DebtList> extraList = paymentExtras
									.get(listObject.getGroupCode());
							extraList.add(listObject);
							paymentExtras.put(listObject.getGroupCode(),
									extraList);
						}
					}
				// The identity check starts before the list is filled; its result decides whether
				// the licence-info screen is needed before the accordion moves on.
				executeTask(new GetTRIdentifierNumber());
				fillTrafficPenaltyBillContainer(
						paymentTrafficPenaltyResponseDTO.getDebtList(),
						trafficPenaltyBillContainer);
			} else {
				if (paymentTrafficPenaltyResponseDTO == null
						|| paymentTrafficPenaltyResponseDTO.getDebtList() == null
						|| paymentTrafficPenaltyResponseDTO.getDebtList()
								.size() == 0) {
					// A null or empty result offers the declaration path with taxNotFound true.
					showPayWithDecleration(true);
				}
			}
			hideLoading();
		}
	}

	private class GetTRIdentifierNumber extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... voids) {
			String response;
			try {
				response = MyAccountsModel.getTRIdentifierNumber(getContext());
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1),
						getContext(), true);
				response = Util.generateJSONError(e1).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response),
							getContext(), false)) {
						// The user's VKN from the response is compared with the tax number of the
						// first debt of the last query. On a mismatch the licence-info screen
						// opens with request code 2. On a match step 1 is marked done with a blank
						// View and the penalty list opens. A missing "VKN" key throws
						// JSONException, which goes to ErrorModel.
						String vkn = new JSONObject(response).getString("VKN");
						if (!vkn.equals(paymentTrafficPenaltyResponseDTO
								.getDebtList().get(0).getTaxNumber())) {
							Intent intent = new Intent(
									PaymentTrafficPenaltyActivity.this
											.getContext(),
									PaymentTrafficPenaltyLicenseInfoActivity.class);
							startActivityForResult(intent, 2);
						} else {
							accordion.getSelectedItems().put(0,
									new View(PaymentTrafficPenaltyActivity.this
											.getContext()));
							accordion.containerHeaderClicked(1);
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}

			// The screen is unblocked on every path, including JSON errors.
			screenBlock(false);
			hideLoading();
		}
	}

	// Get all account information task
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, AccountListResponseDTO> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... voids) {
			AccountListResponseDTO response = null;
			try {
				// Only demand-deposit accounts are requested, passed as the enum's ordinal; any
				// failure leaves response null and nothing is filled.
				response = MyAccountsModel
						.accountListCheck(PaymentTrafficPenaltyActivity.this,
								AccountType.DemandDeposit.ordinal());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			if (response != null) {
				try {
					accountListResponse = response;
					accountList = accountListResponse.getAccountList();

					// If the operation was successful, fill the UI with the
					// relevant data.
					if (accountListResponse.isSuccess()) {
						// Remove non-TL accounts from the accounts list
						for (int i = 0, len = accountList.size(); i < len;)
							// If the current account is not a TL account,
							// remove
							// it and update count size.
							if (accountListResponse
									.getAccountCurrency(accountList.get(i))
									.equals("TRY")) {
								i++;
							} else {
								accountList.remove(i);
								len--;
							}
						// At this point accountList holds only TRY accounts. i advances only when
						// an account is kept, and len shrinks on each removal, so [TRY, USD, TRY]
						// ends as [TRY, TRY].
						fillContainer(accountList,
								senderContainerWithAccount, 1);
						// Called only on success; when this task fails, the card task's own call
						// still finishes the accordion's first loading.
						accordion.finishAccordionFirstLoading();
					} else {
						// A failed response is only logged; the account tab is left empty.
						Log.v("TransferToOtherAccountActivity AccountListRequestTask",
								accountListResponse.getError());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			hideLoading();
		}
	}
}
