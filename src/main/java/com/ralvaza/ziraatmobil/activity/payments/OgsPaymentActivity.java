/*
 * Runs a three-step payment screen built on an accordion: section 0 picks a tag, either from a
 * list or by looking up a typed label number; section 1 picks the paying account or card; section
 * 2 takes the amount. onCreate starts a chain of background requests (accounts, then tags, then
 * cards), and each task starts the next one from its onPostExecute. The last task ends the
 * accordion's first-load state and may preselect a tag passed in the intent. Row taps go through
 * cellSelected, which stores the tapped row's JSON in selectedTag, selectedAccount or
 * selectedCard, and onAccordionHeaderClick turns those selections into header summaries. The next
 * button is enabled once the amount field has text; it validates the amount and opens
 * OgsPaymentSummaryActivity with the selections passed as JSON strings.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AccordionListener lets the accordion report header taps back to this activity
 * through onAccordionHeaderClick.
 */
public class OgsPaymentActivity extends BaseActivity implements AccordionView.AccordionListener {

	/**
	 * Step numbers of the three accordion headers. onAccordionHeaderClick colours a number with
	 * red_for_text when its step has a value and with gray_for_text_dark when its header is reset.
	 */
	private TextView ogsNo;
	private TextView sourceNo;
	private TextView amountNo;

	private LinearLayout ogsContainer;
	private LinearLayout accountContainer;
	private LinearLayout cardContainer;
	private LinearLayout amountContainer;

	/**
	 * Header summary views. onAccordionHeaderClick and GetOGSInfoTask write the chosen tag, source
	 * and amount into them, and onAccordionHeaderClick clears them again when their header is
	 * tapped.
	 */
	private TextView ogsButtonCaption;
	private TextView ogsButtonLicenseNo;
	private TextView ogsButtonBankNo;
	private TextView sourceButtonCaption;
	private TextView sourceButtonSelected;
	private TextView sourceLastDigits;
	private TextView sourceButtonBalance;
	private TextView amountButtonCaption;
	private TextView amountButtonTL;


	/**
	 * Set by AccountListRequestTask. Every account label, the currency filter and
	 * openSummaryActivity's transaction token read through it, so it must be non-null before
	 * account rows are built or the summary opens.
	 */
	private AccountListResponseDTO accountListResponse;
	private List<JSONObject> accountList = new ArrayList<JSONObject>();

	private CardListResponseDTO cardListResponse;
	/**
	 * Made visible by CardsListRequestTask when the card request is rejected or returns no cards.
	 */
	private TextView userCardNotFound;

	/**
	 * After a tap in the source section, cellSelected sets one of these two and nulls the other.
	 * openSummaryActivity picks paymentType from whichever one is set.
	 */
	private JSONObject selectedAccount;
	private JSONObject selectedCard;

	private EditText bankNo;
	private Button btnOk;

	/**
	 * The chosen tag row. It is set by a list tap, by GetOGSInfoTask from a label lookup, or by
	 * the intent preselection in CardsListRequestTask. openSummaryActivity calls toString() on it
	 * without a null check.
	 */
	private JSONObject selectedTag;

	private TabHost firstContent;
	private RelativeLayout firstHeader;
	private TabHost secondContent;
	private RelativeLayout secondHeader;
	private ScrollView thirdContent;
	private RelativeLayout thirdHeader;

	/**
	 * Tag balance shown in the first header. It uses comma-decimal text, unlike the formatted
	 * balances in the list rows.
	 */
	private TextView ogsBalance;
	/**
	 * Guards onWindowFocusChanged, so the accordion setup and listener registration happen only on
	 * the first focus change and not on every later gain or loss of focus.
	 */
	private boolean screenLoaded = false;

	private AccordionView accordion;

	/**
	 * Amount fragment placed into f_tl_amount_text in onCreate. Its views are first used in
	 * onWindowFocusChanged rather than onCreate, because commit() does not attach the fragment
	 * immediately.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();

	/**
	 * Tag rows from GetOGSListTask. It stays null if that request fails, and CardsListRequestTask
	 * searches it for the intent preselection.
	 */
	private List<JSONObject> ogsList;

	/**
	 * Tag handed over in the intent, kept as a string and as parsed JSON. It is matched through
	 * its OGSLabelno key against each list row's OGSLabelNumber.
	 */
	private String selectedOGS;
	private JSONObject SelectedOGS;
	private boolean fromOGSDetail;

	/**
	 * Finds the views, builds the tabs and starts the first request. The accordion itself is set
	 * up later, in onWindowFocusChanged. The next button starts passive until the amount watcher
	 * enables it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_payment);

		setNewTitleView(getString(R.string.payments),
				getString(R.string.continue_txt), false);

		firstHeader = (RelativeLayout) findViewById(R.id.rl_ogs_info);
		firstContent = (TabHost) findViewById(R.id.tabhost_ogs);

		secondHeader = (RelativeLayout) findViewById(R.id.rl_accounts);
		secondContent = (TabHost) findViewById(R.id.tabhost_account);

		thirdHeader = (RelativeLayout) findViewById(R.id.rl_amount);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);

		ogsNo = (TextView) findViewById(R.id.tv_no_1);
		sourceNo = (TextView) findViewById(R.id.tv_no_2);
		amountNo = (TextView) findViewById(R.id.tv_no_3);


		ogsContainer = (LinearLayout) findViewById(R.id.ll_tag_list_container);
		accountContainer = (LinearLayout) findViewById(R.id.ll_account_list_container);
		cardContainer = (LinearLayout) findViewById(R.id.ll_card_list_container);
		amountContainer = (LinearLayout) findViewById(R.id.ll_amount_container);

		ogsButtonCaption = (TextView) findViewById(R.id.tv_header1);
		ogsButtonLicenseNo = (TextView) findViewById(R.id.tv_license_no);
		ogsButtonBankNo = (TextView) findViewById(R.id.tv_serial_no);
		sourceButtonCaption = (TextView) findViewById(R.id.tv_header2);
		sourceButtonSelected = (TextView) findViewById(R.id.tv_branch_name);
		sourceLastDigits = (TextView) findViewById(R.id.tv_selected_curr_lastdigits);
		sourceButtonBalance = (TextView) findViewById(R.id.tv_debit_amount);
		amountButtonCaption = (TextView) findViewById(R.id.tv_header3);
		amountButtonTL = (TextView) findViewById(R.id.tv_amount_to_load);

		userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);
		ogsBalance = (TextView) findViewById(R.id.tv_ogs_debit);

		bankNo = (EditText) findViewById(R.id.edt_bank_no);
		btnOk = (Button) findViewById(R.id.btn_ok);

		// Looks up a tag by the typed label number. An empty field does nothing.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bankNo.getText().length() > 0) {
					executeTask(new GetOGSInfoTask());
				}
			}
		});

		accordion = (AccordionView) findViewById(R.id.accordion);

		// Puts the amount fragment into its slot in the third section.
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction ft = fragManager.beginTransaction();
		ft.replace(R.id.f_tl_amount_text, paymentAmount);
		ft.commit();

		// setup() must come before addTab because these TabHosts come from a layout, not from a
		// TabActivity. Tab 0 holds the user's own tags and tab 1 the other-tags panel;
		// GetOGSListTask switches to tab 1 when no own tags load.
		firstContent.setup();
		TabHost.TabSpec spec = firstContent.newTabSpec("tag1");
		spec.setContent(R.id.ll_my_tags);
		spec.setIndicator("Kendi Etiketlerim");
		firstContent.addTab(spec);

		spec = firstContent.newTabSpec("tag2");
		spec.setContent(R.id.ll_other_tags);
		spec.setIndicator("Diğer Etiketler");
		firstContent.addTab(spec);

		initTabsAppearance(firstContent.getTabWidget());

		// Tab 0 is the account list and tab 1 the card list. cellSelected uses getCurrentTab() ==
		// 0 to decide whether a tapped row is an account or a card.
		secondContent.setup();
		spec = secondContent.newTabSpec("tag1");
		spec.setContent(R.id.ll_account_list);
		spec.setIndicator("Hesabımdan");
		secondContent.addTab(spec);

		spec = secondContent.newTabSpec("tag2");
		spec.setContent(R.id.ll_card_list);
		spec.setIndicator("Kredi Kartımdan");
		secondContent.addTab(spec);

		initTabsAppearance(secondContent.getTabWidget());
		// Both styling passes walk the tab widget's existing children, so they must run after
		// every addTab.
		setTabColor(firstContent);
		setTabColor(secondContent);

		Util.changeFonts(firstContent, getApplicationContext(), Typeface.NORMAL);
		Util.changeFonts(secondContent, getApplicationContext(),
				Typeface.NORMAL);

		// Starts the load chain: accounts, then tags, then cards, each started from the previous
		// task's onPostExecute.
		executeTask(new AccountListRequestTask());

		// The button stays passive until the amount watcher sees text.
		setNextButtonText(getString(R.string.continue_txt));
		setNextButtonPassive();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;
			// The order of the addContainer calls fixes the indices used elsewhere: 0 is the tag,
			// 1 the source and 2 the amount. getActiveContainer, openContainerWithAnimate(1) and
			// headerIndex all rely on it.
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);

			accordion.prepareAccordionToFirstLoading();

			// Next is enabled as soon as the amount field holds any text. The value itself is
			// checked only in onNextPressed and openSummaryActivity.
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
					if (s.length() > 0) {
						setNextButtonActive();
					} else {
						setNextButtonPassive();
					}
				}
			});

			// Focusing the amount collapses the accordion and changes the field's right-hand label
			// to the currency. Leaving the field expands the accordion again and restores the
			// amount label if the field is empty.
			paymentAmount.getAmount().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								accordion.collapseAccordion();
								paymentAmount.getRightText().setText(
										R.string.currency);
							} else {
								accordion.expandAccordion();
								if (paymentAmount.getAmount().getText()
										.length() == 0) {
									paymentAmount.getRightText().setText(
											R.string.amount);
								}
							}
							// Posting delays the keyboard request until the current focus change
							// has been handled. It is posted on both gain and loss of focus.
							paymentAmount.getAmount().post(new Runnable() {

								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(
											Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(paymentAmount.getAmount(),
											InputMethodManager.SHOW_IMPLICIT);

								}
							});
						}
					});

		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds the tag list from scratch. Each non-null row becomes a 120dp item showing plate,
	 * label number, balance and owner, and the item is tagged with the row's JSONObject so
	 * cellSelected can read it back. A row missing any of these keys throws JSONException out of
	 * the method, and the rows added before it stay in the list.
	 */
	public void fillOGSContainer(List<JSONObject> contentList,
			LinearLayout container) throws JSONException {
		container.removeAllViews();
		for (JSONObject listObject : contentList) {
			if (listObject != null) {

				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_ogs_list_child, null);
				int itemHeight = Util.dpToPx(120, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView licenseNo = (TextView) listItem
						.findViewById(R.id.tv_license_no);
				licenseNo.setText(listObject.getString("OGSPlate"));

				TextView bankNo = (TextView) listItem
						.findViewById(R.id.tv_bank_no);
				bankNo.setText(listObject.getString("OGSLabelNumber"));
				Util.changeFontGothamLight(bankNo, this,
						Typeface.NORMAL);

				TextView ogsDebit = (TextView) listItem
						.findViewById(R.id.tv_ogs_debit);
				// Balance is a nested object. Its Value is passed through Util.formatMoney and
				// followed by the app's currency string.
				ogsDebit.setText(Util.formatMoney(listObject.getJSONObject(
						"Balance").getDouble("Value"))
						+ " " + getString(R.string.currency));

				TextView ownerName = (TextView) listItem
						.findViewById(R.id.tv_owner_name);
				ownerName.setText(listObject.getString("OwnerFullName"));
				Util.changeFontGothamBook(ogsDebit, this,
						Typeface.NORMAL);
				Util.changeFontGothamLight(ownerName, this,
						Typeface.NORMAL);

				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cellSelected(v);
					}
				});

				// The view tag carries the row's JSON to cellSelected. The same view is also
				// registered for a context menu.
				listItem.setTag(listObject);
				container.addView(listItem);
				registerForContextMenu(listItem);
				container.refreshDrawableState();
			}
		}
	}

	/**
	 * Lists only accounts whose currency is TRY or USD and skips any other currency. The filter
	 * and every label read through accountListResponse, so that field must already be set. Each
	 * item is 103dp high and is tagged with its JSON for cellSelected.
	 */
	public void fillAccountContainer(List<JSONObject> contentList,
			LinearLayout container) throws JSONException {
		container.removeAllViews();
		for (JSONObject listObject : contentList) {
			if (listObject != null
					&& (accountListResponse.getAccountCurrency(listObject)
							.equals("TRY") || accountListResponse
							.getAccountCurrency(listObject).equals("USD"))) {

				LayoutInflater inflater = getLayoutInflater();
				RelativeLayout listItem = new RelativeLayout(this);
				listItem = (RelativeLayout) inflater.inflate(
						R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);

				TextView accountName = (TextView) listItem
						.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(listObject),
						accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse
						.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - "
						+ accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, this,
						Typeface.NORMAL);

				TextView accountNumber = (TextView) listItem
						.findViewById(R.id.tv_sender_account_number);
				// Spaces are put around each dash of the account number, so "123-456" becomes "123
				// - 456".
				accountNumber.setText("Hesap No: "
						+ accountListResponse.getAccountNumber(listObject)
								.replace("-", " - "));
				Util.changeFontGothamLight(accountNumber,
						this, Typeface.NORMAL);

				TextView accountBalance = (TextView) listItem
						.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_sender_balance_txt);
				// Both the total and the available balance go through BigDecimal.valueOf(double)
				// and Util.orderNumber, and are followed by the account's own currency code rather
				// than the app's currency string.
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(
						accountListResponse.getAccountBalance(listObject).doubleValue()))
						+ " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance,
						this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt,
						this, Typeface.NORMAL);

				TextView usableAccountBalance = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem
						.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(
						accountListResponse.getAccountAvailableBalance(listObject).doubleValue()))
						+ " " + accountCurrency);

				Util.changeFontGothamBook(usableAccountBalance,
						this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt,
						this, Typeface.NORMAL);

				listItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cellSelected(v);
					}
				});

				listItem.setTag(listObject);
				container.addView(listItem);
				registerForContextMenu(listItem);
				container.refreshDrawableState();
			}
		}
	}

	/**
	 * Builds one 110dp item for each card that passes the debt filter, and styles it by card kind
	 * and sub status. The whole loop sits in one try, so an exception on any row is only logged
	 * and the remaining rows are not shown.
	 */
	public void fillCardContainer(List<JSONObject> contentList,
			LinearLayout creditCardsList, CardListResponseDTO myCardsResponse)
			throws JSONException {
		creditCardsList.removeAllViews();


		try {
			for (JSONObject row : contentList) {
				// Cards without any debt are skipped unless their status is "N"
				if ((CardListResponseDTO.getCurrentDebitForeignCurrency(row).doubleValue() == 0
						&& myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0 && !myCardsResponse
							.getCardStatus(row).equals("N")) != true) {



					LayoutInflater inflater = getLayoutInflater();
					RelativeLayout listItem = (RelativeLayout) inflater.inflate(
							R.layout.item_card_info_for_payments, null);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Util.dpToPx(110, getContext()));
					params.setMargins(0, 0, 0, 0);
					listItem.setLayoutParams(params);
					TextView cardNameTxt = (TextView) listItem
							.findViewById(R.id.tv_card_name_txt);
					Util.changeFontGothamBook(cardNameTxt,
							getApplicationContext(), Typeface.NORMAL);
					TextView cardName = (TextView) listItem
							.findViewById(R.id.tv_card_name);
					Util.changeFontGothamMedium(cardName,
							getApplicationContext(), Typeface.NORMAL);
					TextView cardUserName = (TextView) listItem
							.findViewById(R.id.tv_card_user);
					Util.changeFontGothamLight(cardUserName,
							getApplicationContext(), Typeface.NORMAL);
					TextView cardNumber = (TextView) listItem
							.findViewById(R.id.tv_card_number);
					Util.changeFontGothamLight(cardNumber,
							getApplicationContext(), Typeface.NORMAL);
					TextView cardBalancerTxt = (TextView) listItem
							.findViewById(R.id.tv_cards_balance_txt);
					Util.changeFontGothamLight(cardBalancerTxt,
							getApplicationContext(), Typeface.NORMAL);
					TextView cardBalanceOrDebit = (TextView) listItem
							.findViewById(R.id.tv_cards_balance);
					Util.changeFontGothamBook(cardBalanceOrDebit,
							getApplicationContext(), Typeface.NORMAL);

					// The type name is shown with its first letters capitalised. cardName gets the
					// MyCardsModel label only when that label is non-null and the card is not
					// virtual (VirtualCardFlag "Y").
					cardNameTxt.setText(Util
							.uppercaseFirstCharsEN(CardListResponseDTO
									.getCardTypeName(row)));
					String cardTypeValue = MyCardsModel.returnCardType(
							myCardsResponse.getCardStatus(row),
							myCardsResponse.getMainOrAdditionalCard(row),
							myCardsResponse
									.getCurrentDebitLocalCurrency(row),
							CardListResponseDTO
									.getCurrentDebitForeignCurrency(row),
							myCardsResponse.getCardSubStatus(row));
					if (cardTypeValue != null
							&& !myCardsResponse.getVirtualCardFlag(row).equals(
									"Y")) {
						cardName.setText(cardTypeValue);
					}
					// Three layouts follow. MainOrAdditionalCard "A" without sub status GC hides
					// the holder and card name; "E" without GC keeps them; a GC card with debt is
					// drawn greyed. A GC card without debt, or any other card kind, keeps the
					// layout defaults for these fields.
					if (myCardsResponse.getMainOrAdditionalCard(row).equals("A")
							&& !myCardsResponse.getCardSubStatus(row).equals(
									"GC")) {
						cardBalancerTxt.setText("Güncel Borç");
						cardUserName.setVisibility(View.GONE);
						cardName.setVisibility(View.GONE);

						cardNumber.setText(Util
								.returnCardNumber(CardListResponseDTO
										.getCardNumber(row)));

						// The debt text picks one of three cases. If both currencies are owed, it
						// shows the local amount, a space and the local code. If only foreign is
						// owed, it shows the foreign amount and code. If only local is owed, the
						// local code is appended directly to the amount. For example, foreign 0
						// and local 250 takes the third case. With no debt at all the text stays
						// as laid out.
						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0 || myCardsResponse
								.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit
									.setText(Util.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
											+ " "
											+ myCardsResponse
													.getCurrentDebitLocalCurrencyCode(row));
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
						}

						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& (myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(CardListResponseDTO
											.getCurrentDebitForeignCurrency(row).doubleValue())
									+ " "
									+ myCardsResponse
											.getCurrentDebitForeignCurrencyCode(row));
						}

						if ((CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& !(myCardsResponse
										.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
									+ myCardsResponse
											.getCurrentDebitLocalCurrencyCode(row));
						}

						// The colour is set again without a condition, so the text is red even
						// when none of the three cases matched.
						cardBalanceOrDebit.setTextColor(Color
								.parseColor("#E64D58"));
					} else if (myCardsResponse.getMainOrAdditionalCard(row)
							.equals("E")
							&& !myCardsResponse.getCardSubStatus(row).equals(
									"GC")) {
						// Main-card rows keep the card name visible in light grey and show the
						// same three-case debt text.
						cardBalancerTxt.setText("Güncel Borç");
						cardName.setTextColor(getResources().getColor(
								R.color.gray_for_text_light));
						cardNumber.setText(Util
								.returnCardNumber(CardListResponseDTO
										.getCardNumber(row)));

						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0 || (myCardsResponse
								.getCurrentDebitLocalCurrency(row).doubleValue() == 0))) {
							cardBalanceOrDebit
									.setText(Util.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
											+ " "
											+ myCardsResponse
													.getCurrentDebitLocalCurrencyCode(row));
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
						}

						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& (myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(CardListResponseDTO
											.getCurrentDebitForeignCurrency(row).doubleValue())
									+ " "
									+ myCardsResponse
											.getCurrentDebitForeignCurrencyCode(row));
						}

						if ((CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& !(myCardsResponse
										.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
											+ myCardsResponse
													.getCurrentDebitLocalCurrencyCode(row));
						}
						cardBalanceOrDebit.setTextColor(Color
								.parseColor("#E64D58"));

						// The holder line is hidden when the type name contains "nfc" or "NFC", or
						// when the card is virtual. Otherwise it shows the holder's full name.
						if (CardListResponseDTO.getCardTypeName(row).contains(
								"nfc")
								|| CardListResponseDTO.getCardTypeName(row)
										.contains("NFC")
								|| myCardsResponse.getVirtualCardFlag(row)
										.equals("Y")) {
							cardUserName.setVisibility(View.GONE);
						} else {
							cardUserName.setText(CardListResponseDTO
									.getCardHolderFullName(row));
							cardUserName.setVisibility(View.VISIBLE);
						}
					} else if ((CardListResponseDTO
							.getCurrentDebitForeignCurrency(row).doubleValue() != 0 || myCardsResponse
							.getCurrentDebitLocalCurrency(row).doubleValue() != 0)
							&& myCardsResponse.getCardSubStatus(row).equals("GC")) {

						// GC cards with debt get a red name, grey captions and number, and a
						// hidden holder line. The debt text follows the same three cases as above.
						cardName.setTextColor(Color.parseColor("#D80000"));
						cardNameTxt.setTextColor(Color.parseColor("#BABABA"));
						cardNumber.setTextColor(Color.parseColor("#BABABA"));
						cardBalancerTxt.setTextColor(Color
								.parseColor("#BABABA"));
						cardBalancerTxt.setText("Güncel Borç");
						cardNumber.setText(Util
								.returnCardNumber(CardListResponseDTO
										.getCardNumber(row)));

						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0 || myCardsResponse
								.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit
									.setText(Util.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
											+ " "
											+ myCardsResponse
													.getCurrentDebitLocalCurrencyCode(row));
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
						}

						if (!(CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& (myCardsResponse.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(CardListResponseDTO
											.getCurrentDebitForeignCurrency(row).doubleValue())
									+ " "
									+ myCardsResponse
											.getCurrentDebitForeignCurrencyCode(row));
						}

						if ((CardListResponseDTO
								.getCurrentDebitForeignCurrency(row).doubleValue() == 0)
								&& !(myCardsResponse
										.getCurrentDebitLocalCurrency(row).doubleValue() == 0)) {
							cardBalanceOrDebit.setTextColor(Color
									.parseColor("#E64D58"));
							cardBalanceOrDebit.setText(Util
									.formatMoney(myCardsResponse
											.getCurrentDebitLocalCurrency(row).doubleValue())
											+ myCardsResponse
													.getCurrentDebitLocalCurrencyCode(row));
						}


						cardUserName.setVisibility(View.GONE);
					}

					// Card art is chosen by CardStyle, and GC cards get the _disabled version of
					// the same picture. Several codes share an image: VC and VCM, VG and VGM, MG
					// and MGK, and MC, MCK and MCM. An unlisted style keeps the layout's image.
					if (!myCardsResponse.getCardSubStatus(row).equals("GC")) {
						ImageView cardImage = (ImageView) listItem
								.findViewById(R.id.iv_card_type);
						if (myCardsResponse.getCardStyle(row).equals("VC")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_classic);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VCM")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_classic);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VG")) {
							cardImage.setImageResource(R.drawable.kart_visa_gold);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VGM")) {
							cardImage.setImageResource(R.drawable.kart_visa_gold);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VP")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_platinum);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MG")) {
							cardImage
									.setImageResource(R.drawable.kart_master_gold);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MGK")) {
							cardImage
									.setImageResource(R.drawable.kart_master_gold);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MC")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MCK")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MCM")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MP")) {
							cardImage
									.setImageResource(R.drawable.kart_master_platinum);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VB")) {
							cardImage
									.setImageResource(R.drawable.kart_business);
						}

						// This string tag does not last: setTag(row) further down replaces it, so
						// the view ends up tagged with its JSON.
						listItem.setTag("normal");
						creditCardsList.addView(listItem);
						creditCardsList.refreshDrawableState();
					} else if (myCardsResponse.getCardSubStatus(row).equals("GC")) {
						ImageView cardImage = (ImageView) listItem
								.findViewById(R.id.iv_card_type);
						if (myCardsResponse.getCardStyle(row).equals("VC")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_classic_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VCM")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_classic_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VG")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_gold_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VGM")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_gold_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VP")) {
							cardImage
									.setImageResource(R.drawable.kart_visa_platinum_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MG")) {
							cardImage
									.setImageResource(R.drawable.kart_master_gold_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MGK")) {
							cardImage
									.setImageResource(R.drawable.kart_master_gold_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MC")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MCK")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MCM")) {
							cardImage
									.setImageResource(R.drawable.kart_master_classic_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"MP")) {
							cardImage
									.setImageResource(R.drawable.kart_master_platinum_disabled);
						} else if (myCardsResponse.getCardStyle(row).equals(
								"VB")) {
							cardImage
									.setImageResource(R.drawable.kart_business_disabled);
						}
						listItem.setTag("closed");
						creditCardsList.addView(listItem);
						creditCardsList.refreshDrawableState();
					}

					// The listener and the final tag are set after addView. cellSelected casts the
					// tag to JSONObject, which works only because setTag(row) replaces the
					// "normal" or "closed" string.
					listItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cellSelected(v);
						}
					});
					listItem.setTag(row);

				}

			}
		} catch (Exception e) {
			Log.v("MyCardsActivity openCardsList", e.getMessage());
		}

	}

	/**
	 * Does nothing while the accordion reports an item click in progress. In container 0 the
	 * tapped row becomes the tag. In container 1 it becomes an account or a card depending on the
	 * visible tab, and the other source is cleared. In container 2 nothing is stored. If the
	 * follow-up throws JSONException, all three selections are cleared.
	 */
	@Override
	public void cellSelected(View selected) {
		if (!accordion.isClickedToItem()) {
			if (accordion.getActiveContainer() == 0) {
				selectedTag = (JSONObject) selected.getTag();
			} else if (accordion.getActiveContainer() == 1) {
				if (secondContent.getCurrentTab() == 0) {
					selectedAccount = (JSONObject) selected.getTag();
					selectedCard = null;
				} else {
					selectedCard = (JSONObject) selected.getTag();
					selectedAccount = null;
				}
			}

			try {
				reconfigureScreenAfterSelection();
				accordion.listItemSelected(selected);
			} catch (JSONException e) {
				selectedTag = null;
				selectedAccount = null;
				selectedCard = null;
				e.printStackTrace();
			}
		}
	}

	public void reconfigureScreenAfterSelection() throws JSONException {

	}

	/**
	 * First redraws every header that has a selection as a red-numbered summary, then resets the
	 * header at headerIndex to its dark-grey prompt. For example, tapping header 1 with a tag and
	 * a card chosen shows the tag summary, then clears the source summary. The amount header shows
	 * a summary whenever a different header is tapped and the field has text.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {

		try {
			if (selectedTag != null) {
				ogsNo.setTextColor(getResources().getColor(R.color.red_for_text));
				ogsButtonCaption.setTextColor(getResources().getColor(
						R.color.gray_for_text_light));
				ogsButtonCaption.setText(getString(R.string.OGS_short));
				ogsButtonBankNo.setText(selectedTag
						.getString("OGSLabelNumber"));
				ogsButtonLicenseNo.setText(selectedTag.getString("OGSPlate")
						+ " -");
				// Here the balance is the raw double text with its decimal point turned into a
				// comma, so a Value of 45.5 becomes "45,5" followed by the currency string.
				ogsBalance.setText((selectedTag.getJSONObject("Balance")
						.getDouble("Value") + "").replace(".", ",")
						+ " "
						+ getString(R.string.currency));
			}
			if (selectedAccount != null) {
				sourceNo.setTextColor(getResources().getColor(R.color.red_for_text));
				sourceButtonCaption.setTextColor(getResources().getColor(
						R.color.gray_for_text_light));
				sourceButtonCaption.setText(getString(R.string.sender_short));
				sourceButtonSelected.setText(accountListResponse
						.getBranchName(selectedAccount));
				sourceLastDigits.setText("- "
						+ accountListResponse
								.getAdditionalNumber(selectedAccount));
				sourceButtonBalance.setText(Util.formatMoney(accountListResponse
						.getAccountBalance(selectedAccount).doubleValue())
						+ " "
						+ accountListResponse
								.getAccountCurrency(selectedAccount));
				sourceButtonBalance.setVisibility(View.VISIBLE);

			} else if (selectedCard != null) {
				sourceNo.setTextColor(getResources().getColor(R.color.red_for_text));
				sourceButtonCaption.setTextColor(getResources().getColor(
						R.color.gray_for_text_light));
				sourceButtonCaption.setText(getString(R.string.sender_short));
				// subSequence(12, 16) takes characters 12 to 15, which are the last four digits of
				// a 16-character card number. A shorter value throws
				// StringIndexOutOfBoundsException, which the JSONException catch does not handle.
				String selectedCardNumber = selectedCard
						.getString("CardNumber");
				sourceLastDigits.setText(" ");
				sourceButtonSelected.setText(selectedCard
						.getJSONObject("Info").getString("CardTypeName")
						+ " - "
						+ selectedCardNumber.subSequence(12, 16));
				// Cards have no balance here. INVISIBLE keeps the view's space, unlike the GONE
				// used when the header is reset.
				sourceButtonBalance.setText(getString(R.string.empty_money_string));
				sourceButtonBalance.setVisibility(View.INVISIBLE);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reset runs after the summaries, so the tapped header ends up in its prompt state
		// even when it has a selection.
		if (headerIndex == 0) {
			ogsNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			ogsButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			ogsButtonCaption.setText(R.string.OGS_info);
			ogsButtonBankNo.setText("");
			ogsButtonLicenseNo.setText("");
			ogsBalance.setText("");
		} else if (headerIndex == 1) {
			sourceNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			sourceButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			sourceButtonCaption.setText(getString(R.string.sender_info));
			sourceButtonSelected.setText("");
			sourceLastDigits.setText(" ");
			sourceButtonBalance.setVisibility(View.GONE);

		}

		if (headerIndex == 2) {
			amountNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			amountButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			amountButtonCaption.setText(R.string.amount_to_load);
			amountButtonTL.setVisibility(View.GONE);
		} else {
			amountButtonCaption.setTextColor(getResources().getColor(
					R.color.gray_for_text_light));

			// The summary shows the fragment's parsed value, not the raw text. An empty field
			// leaves the header in its prompt state.
			if (!paymentAmount.getAmount().getText().toString().equals("")) {
				amountNo.setTextColor(getResources().getColor(R.color.red_for_text));
				amountButtonCaption.setText(R.string.amount);
				amountButtonTL.setText(Util.formatMoney(paymentAmount
						.getValue())
						+ " " + getString(R.string.currency));
				amountButtonTL.setVisibility(View.VISIBLE);
			} else {
				amountNo.setTextColor(Color.parseColor("#C1C1C1"));
				amountButtonCaption.setText(R.string.amount_to_load);
				amountButtonTL.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public void onNextPressed() {
		// super.onNextPressed runs on every press, before any check. openSummaryActivity calls it
		// again when it actually moves on.
		super.onNextPressed();
		int amountValidation;

		try {
			// Card sources skip amount validation and go straight to the checks in
			// openSummaryActivity. isAmountValid results: 1 proceeds, 0 asks for confirmation
			// first, and -1 shows the invalid amount dialog. Any other value does nothing, and any
			// exception is reported through ErrorModel.
			if (selectedCard != null) {
				amountValidation = 1;
			} else {
				amountValidation = MoneyTransferModel.isAmountValid(
						selectedAccount, String.valueOf(paymentAmount.getValue()));
			}

			if (amountValidation == 1) {
				openSummaryActivity();
			} else if (amountValidation == 0) {
				showKMHApproveDialog();
			} else if (amountValidation == -1) {
				CommonDialog.showDialog(getContext(),
						getString(R.string.invalid_amount),
						getString(R.string.invalid_amount_txt), getAssets());
			}
		} catch (Exception ex) {
			ErrorModel.handleError(false, Util.generateJSONError(ex),
					getContext(), false);
		}
	}

	/**
	 * Reuses the logout dialog layout as a yes/no confirmation for amounts that isAmountValid
	 * answered with 0. Continue dismisses the dialog and calls openSummaryActivity, which still
	 * runs its own balance and zero checks. Cancel only dismisses.
	 */
	public void showKMHApproveDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, getContext(),
				Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog
				.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton,
				this.getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton,
				this.getContext(), Typeface.NORMAL);

		titleTextView.setText(R.string.warning);
		txt.setText(R.string.kmh_approve_dialog);

		continueButton.setOnClickListener(new View.OnClickListener() {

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
	 * Runs the final checks before leaving the screen. Only account sources are checked against
	 * the available balance: available 100 with amount 150 shows the insufficient-balance warning,
	 * while card sources skip this check. Next, an amount of zero or less is refused. Otherwise
	 * the summary screen gets the tag, the amount and the account-list token, plus paymentType 1
	 * with the account JSON or 2 with the card JSON.
	 */
	public void openSummaryActivity() {
		boolean hasError = false;
		if (selectedAccount != null
				&& accountListResponse
						.getAccountAvailableBalance(selectedAccount) < paymentAmount
							.getValue())
			hasError = true;

		if (hasError) {
			CommonDialog
					.showDialog(
							OgsPaymentActivity.this,
							"Uyarı",
							"Tutarın çekileceği hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.",
							getAssets());
		} else if (paymentAmount.getValue() <= 0.0) {
			CommonDialog.showDialog(OgsPaymentActivity.this, "Uyarı",
					"işlem tutarı 0'dan büyük bir değer olmalıdır.",
					getAssets());
		} else {
			super.onNextPressed();
			Intent nextScreenIntent = new Intent(OgsPaymentActivity.this,
					OgsPaymentSummaryActivity.class);
			// selectedTag must be set by this point, or this call throws NullPointerException.
			nextScreenIntent.putExtra("selectedTag", selectedTag.toString());
			nextScreenIntent.putExtra("amount", paymentAmount.getValue());
			nextScreenIntent.putExtra("accountListTransactionToken",
					accountListResponse.getTransactionToken());

			// If neither source is set, no paymentType or source extra is added.
			if (selectedAccount != null) {
				nextScreenIntent.putExtra("paymentType", 1);
				nextScreenIntent.putExtra("selectedAccount",
						selectedAccount.toString());
			} else if (selectedCard != null) {
				nextScreenIntent.putExtra("paymentType", 2);
				nextScreenIntent.putExtra("selectedCard",
						selectedCard.toString());
			}
			startActivity(nextScreenIntent);
		}
	}

	/**
	 * Gives each tab the app's holo-style indicator background. It must run after the tabs have
	 * been added.
	 */
	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			view.setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	/**
	 * Restyles each tab's title TextView: 16sp text in light grey, with either all-caps turned off
	 * or the title centred, depending on API level.
	 */
	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		// One params object is shared by all titles on older API levels; it centres each title in
		// its RelativeLayout parent.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);



			// On API level 14 and above the tab titles have all-caps turned off. On older levels they
			// are centered with the shared rllp instead. The NewApi suppression depends on this
			// check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else {
				tv.setLayoutParams(rllp);
			}

			tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		}
	}

	/**
	 * First link of the load chain. It asks for demand deposit accounts by passing
	 * AccountType.DemandDeposit.ordinal(), and any exception becomes a null result. On null
	 * nothing is filled and the chain stops here, so tags and cards are never requested. A
	 * response that is not a success still starts the tag request but leaves the account list
	 * empty. Loading is hidden in every case.
	 */
	private class AccountListRequestTask extends
			AsyncTask<Void, Void, AccountListResponseDTO> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... params) {
			AccountListResponseDTO dto = null;
			try {
				dto = MyAccountsModel.accountListCheck(
						OgsPaymentActivity.this,
						AccountType.DemandDeposit.ordinal());

			} catch (Exception e) {
				e.printStackTrace();
				dto = null;
			}
			return dto;
		}

		@Override
		protected void onPostExecute(AccountListResponseDTO response) {
			if (response != null) {
				try {
					// The response is stored before filling because fillAccountContainer reads
					// through accountListResponse.
					accountListResponse = response;
					accountList = response.getAccountList();
					if (accountListResponse.isSuccess()) {
						fillAccountContainer(accountList, accountContainer);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				executeTask(new GetOGSListTask());

			}
			hideLoading();
		}
	}



	/**
	 * Last link of the chain. The cards are parsed only when ErrorModel.handleError returns true
	 * for the response. A rejected response, a null response or an empty list shows the not-found
	 * text instead.
	 */
	private class CardsListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected void onPostExecute(String response) {
			try {

				if ((response != null)
						&& (ErrorModel.handleError(false, new JSONObject(
								response), getContext(), false))) {
					cardListResponse = new CardListResponseDTO(response);

					List<JSONObject> cardsJsonArray = cardListResponse
							.getCardList();
					if (cardsJsonArray.size() == 0)
						userCardNotFound.setVisibility(View.VISIBLE);
					else {
						fillCardContainer(cardsJsonArray, cardContainer,
								cardListResponse);
					}
				} else {
					userCardNotFound.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Runs whether or not the cards loaded, and pairs with the
			// prepareAccordionToFirstLoading call in onWindowFocusChanged.
			accordion.finishAccordionFirstLoading();

			// Applies a preselection from the intent. When fromOGSDetail is true, the passed tag's
			// OGSLabelno is compared with each row's OGSLabelNumber; a match becomes selectedTag
			// and opens the source section (index 1). Missing extras, a null ogsList or bad JSON
			// throw into the catch and leave no preselection. The loop does not stop at a match,
			// so the last matching row wins.
			try {
				Intent intent = getIntent();
				fromOGSDetail = intent.getExtras().getBoolean("fromOGSDetail");

				if (fromOGSDetail) {
					selectedOGS = intent.getExtras().getString("selectedOGS");
					SelectedOGS = new JSONObject(selectedOGS.toString());

					for (JSONObject listObject : ogsList) {
						if (listObject != null
								&& listObject.getString("OGSLabelNumber")
										.equals(SelectedOGS
												.getString("OGSLabelno"))) {
							selectedTag = listObject;

							accordion.containerHeaderClicked(1);
							accordion.openContainerWithAnimate(1);

						}
					}
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			hideLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				response = MyCardsModel.cardsListCheck(
						OgsPaymentActivity.this).getResponseJsonObject().toString();
			} catch (Exception err) {
				// handleError is called here on the background thread with its last argument true.
				// The generated error JSON then becomes the response, so onPostExecute receives it
				// instead of null.
				ErrorModel.handleError(false,
						Util.generateJSONError(err), getContext(), true);
				response = Util.generateJSONError(err).toString();
			}
			return response;
		}
	}

	/**
	 * Second link of the chain. If the request succeeds with at least one row, the tag list is
	 * filled. Otherwise (null, rejected, empty or a parse failure) the not-found text is shown and
	 * the tag tabs switch to tab 1. Either way the screen is unblocked and the card request
	 * starts, so cards load even when tags fail.
	 */
	private class GetOGSListTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String ogslist = null;
			try {
				ogslist = PaymentModel.getOGSList(OgsPaymentActivity.this);
			} catch (Exception err) {
				ErrorModel.handleError(false, Util.generateJSONError(err),
						getContext(), true);
				ogslist = Util.generateJSONError(err).toString();
			}
			return ogslist;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected void onPostExecute(String result) {

			boolean isOk = false;
			if (result != null) {
				try {
					if (ErrorModel.handleError(false, new JSONObject(result),
							getContext(), false)) {
						ogsList = new BaseResponseDTO(result).getList("List");
						if (ogsList.size() > 0) {
							ogsList = new BaseResponseDTO(result)
									.getList("List");
							fillOGSContainer(ogsList, ogsContainer);
							isOk = true;
						}
					}
				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e),
							getContext(), false);
				}

			}

			if (!isOk) {
				TextView tvNotFound = (TextView) findViewById(R.id.tv_ogs_not_found);
				tvNotFound.setVisibility(View.VISIBLE);
				firstContent.setCurrentTab(1);
			}
			// screenBlock(false) runs whatever the outcome, before the card request starts.
			screenBlock(false);

			executeTask(new CardsListRequestTask());
			hideLoading();
		}
	}

	/**
	 * Looks up one tag by the label number typed in bankNo. An accepted response opens the source
	 * section and is stored whole as selectedTag, so it must carry OGSPlate, OGSLabelNumber and
	 * Balance.Value just like a list row. Any other response shows a tag-not-found warning.
	 */
	private class GetOGSInfoTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected void onPostExecute(String response) {

			// Loading is hidden first, before any parsing or dialog.
			hideLoading();

			try {
				if ((response != null)
						&& ErrorModel.handleError(false, new JSONObject(
								response), getContext(), false)) {
					accordion.openContainerWithAnimate(1);
					// The looked-up tag replaces any tag picked from the list. The header gets the
					// same comma-decimal balance text that onAccordionHeaderClick builds.
					selectedTag = new JSONObject(response);
					ogsNo.setTextColor(getResources().getColor(
							R.color.red_for_text));
					ogsButtonCaption
							.setText(getString(R.string.OGS_short));
					ogsButtonLicenseNo.setText(selectedTag
							.getString("OGSPlate") + " -");
					ogsButtonBankNo.setText(selectedTag
							.getString("OGSLabelNumber"));
					ogsBalance.setText((selectedTag.getJSONObject("Balance")
							.getDouble("Value") + "").replace(".", ",")
							+ " "
							+ getString(R.string.currency));

				} else {
					CommonDialog.showDialog(getContext(),
							getString(R.string.warning), "Etiket bulunamadı!",
							getAssets());
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				// The EditText is read here on the background thread, so the label sent is
				// whatever the field holds when the task runs.
				response = PaymentModel.GetOGSInfoByLabel(bankNo.getText()
						.toString(), OgsPaymentActivity.this).toString();
			} catch (Exception err) {
				ErrorModel.handleError(false, Util.generateJSONError(err),
						getContext(), true);
				response = Util.generateJSONError(err).toString();

			}
			return response;
		}
	}

}
