/*
 * Runs a fund purchase as a three-step accordion and finishes by opening
 * FundOperationSummaryActivity with the confirmed order. Loading is a chain of AsyncTasks started
 * once from onWindowFocusChanged: the account list fills the second container, and only then the
 * first-tab fund list loads; the second tab fetches billers lazily, and picking one loads that
 * biller's funds. Each row carries its JSON in its view tag, and cellSelected copies it into
 * selectedFund or selectedSender according to the accordion's active container. The amount and
 * unit-count inputs clear each other, and lastFocusEditText records which one holds the value to
 * send. The next button either confirms directly or first runs a registry-number check that can
 * ask the user before confirming.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundSellListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fund purchase screen built as a three-step accordion: fund, then paying account, then amount or
 * unit count. On first window focus it loads the investment accounts, and when those arrive it
 * loads the Ralvaza group funds. Funds from other institutions load only after a biller is picked
 * in the second tab.
 */
public class FundBuyActivity extends BaseActivity implements AccordionView.AccordionListener {

	/**
	 * An AsyncTask instance can execute only once, so the spinner listener replaces this with a
	 * new task before each run.
	 */
	private FundBuyOtherListRequestTask fundBuyOtherListRequestTask = new FundBuyOtherListRequestTask();
	private LinearLayout otherTypeContainer;
	private LinearLayout zbFundContainer;
	private LinearLayout paymentAccountContainer;
	private TextView fundNotFound;
	private TextView otherTypeFundNotFound;
	/**
	 * Investment accounts from the last successful account-list response; fillContainer shows only
	 * the TRY ones.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/**
	 * Funds of the first tab; kept so the tab listener can rebuild the rows without another
	 * request.
	 */
	private List<JSONObject> fundAllList = new ArrayList<JSONObject>();
	/**
	 * Funds of the biller last chosen in the second tab, rendered into otherTypeContainer.
	 */
	private List<JSONObject> fundOtherTypeList = new ArrayList<JSONObject>();
	private InvestmentAccountListResponseDTO accountListResponse;
	/**
	 * Reader for fund JSON objects such as selectedFund: name, prices, limits, state and flags all
	 * come through it.
	 */
	private FundBuyListResponseDTO fundBuyListResponse;
	/**
	 * Amount input; typing into it clears numberFund, and the reverse also holds, so only one of
	 * the two carries a value.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	/**
	 * Unit-count input; its entries are checked against the selected fund's buy coefficient by
	 * isNumberValid.
	 */
	private MoneyEditTextFragment numberFund = new MoneyEditTextFragment();
	private TextView paymentButtonAmount;
	private TextView paymentAccountBalance;
	private TextView paymentAccountButtonSelected;
	private TextView fundButtonSelectedUnitPrice;
	private TextView infoContent;
	private TextView minAmount;
	private TextView maxAmount;
	private AccordionView accordion;
	private RelativeLayout firstHeader;
	private TabHost firstContent;
	private RelativeLayout secondHeader;
	/**
	 * Spinner entries are built as name + "-" + nick in toStringArr. The spinner listener splits
	 * on this and takes the last piece as billerCode.
	 */
	private static final String keyValueSplitter = "-";
	private ScrollView secondContent;
	private RelativeLayout thirdHeader;
	private ScrollView thirdContent;
	/**
	 * Tag JSON of the fund row accepted by cellSelected while container 0 was active; null until
	 * then or after a failed selection.
	 */
	private JSONObject selectedFund;
	/**
	 * Tag JSON of the account row accepted while container 1 was active; its account number is
	 * sent with the confirm request.
	 */
	private JSONObject selectedSender;
	private AssetManager asset;
	/**
	 * Holds the last parsed response of either the registry-number check or the confirm request;
	 * the confirm task overwrites it before passing it on.
	 */
	private JSONObject confirmResponse;
	/**
	 * Raw text of whichever input lastFocusEditText points to, read in FundBuyConfirmRequestTask
	 * with ',' turned into '.'.
	 */
	private String amountForService;
	/**
	 * 0 when the amount input is sent, 1 when the unit count is sent; forwarded to the confirm
	 * call and to the summary screen.
	 */
	private int fundAmountType;
	/**
	 * Set by the text watchers to the id of the input that last received text while focused;
	 * FundBuyConfirmRequestTask compares it with both fragment ids to choose what to send.
	 */
	private int lastFocusEditText;
	private SlidingDrawer drawer;
	private TextView fundButtonCaption;
	private TextView fundButtonNo;
	private TextView fundButtonSelected;
	private RelativeLayout provisionCell;
	private String billerCode;
	private TextView paymentAccountButtonNo;
	private TextView paymentAccountButtonCaption;
	private TextView amountButtonNo;
	private TextView amountButtonCaption;
	/**
	 * Window focus changes many times in an activity's life; this flag limits the accordion setup,
	 * listener wiring and first request to the first change.
	 */
	private boolean screenLoaded = false;
	private FundBillerListResponseDTO fundBillerListResponseDTO = new FundBillerListResponseDTO();
	private GetFundBillerListRequestTask getFundBillerListRequestTask = new GetFundBillerListRequestTask();
	private Spinner fundBillerSpinner;
	/**
	 * Stays null until a biller response with at least one entry arrives, so the tab listener
	 * keeps requesting billers on each visit to the second tab until then.
	 */
	private String[] fundBillerList = null;
	/**
	 * Used only as a reader for the buy coefficient of a clicked fund JSON; it is never filled
	 * from a response.
	 */
	private FundSellListResponseDTO fundSellListResponse = new FundSellListResponseDTO();
	private RelativeLayout coefficientWarningLayout;
	private ImageView coefficientWarningImage;
	private TextView amountNumberInfoText;
	/**
	 * Coefficient text of the last clicked open fund; isNumberValid parses it with BigDecimal.
	 */
	private String selectedFundCoefficient;
	/**
	 * Mirrors the focus of the amount input; the watchers act only while their own flag is set.
	 */
	private Boolean paymentAmountActive = false;
	private Boolean numberFundActive = false;
	/**
	 * Both watchers are attached when their input gains focus, not here, since the fragments'
	 * views are first touched in onWindowFocusChanged.
	 */
	private TextWatcher paymentAmountTextWatcher;
	private TextWatcher numberFundTextWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.act_fund_buy);
		setNewTitleView(getString(R.string.fund_buy_title), null, false);
		// Blocks the screen until the one-time setup in onWindowFocusChanged calls
		// screenBlock(false).
		screenBlock(true);
		accordion = (AccordionView) findViewById(R.id.accordion);
		firstHeader = (RelativeLayout) this.findViewById(R.id.rl_header_1);
		firstContent = (TabHost) this.findViewById(R.id.tabhost);
		secondHeader = (RelativeLayout) this.findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) this.findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) this.findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) this.findViewById(R.id.sv_content_3);
		fundBillerSpinner = (Spinner) this.findViewById(R.id.other_type);
		otherTypeContainer = (LinearLayout) findViewById(R.id.ll_other_type_funds_container);
		zbFundContainer = (LinearLayout) findViewById(R.id.ll_zb_funds_container);
		paymentAccountContainer = (LinearLayout) findViewById(R.id.ll_payment_account_container);
		fundNotFound = (TextView) findViewById(R.id.tv_user_fund_not_founded);
		otherTypeFundNotFound = (TextView) findViewById(R.id.tv_user_other_type_fund_not_founded);
		infoContent = (TextView) findViewById(R.id.info_content);
		minAmount = (TextView) findViewById(R.id.tv_min_amount);
		maxAmount = (TextView) findViewById(R.id.tv_max_amount);

		// AMOUNT AND NUMBER OF FUND INPUTS

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragment commits run asynchronously, so the inner views of paymentAmount and numberFund
		// are used only later, from onWindowFocusChanged.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();

		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction fragTrans = fragManager.beginTransaction();
		fragTrans.replace(R.id.f_number_text, numberFund);
		fragTrans.commit();

		// Kept for CommonDialog and showErrorDialog, which take the AssetManager as an argument.
		asset = getAssets();

		// ACCORDION HEADER INITIALIZATIONS

		// FIRST HEADER
		provisionCell = (RelativeLayout) findViewById(R.id.rl_provision_cell);
		fundButtonNo = (TextView) findViewById(R.id.tv_no_1);
		fundButtonCaption = (TextView) findViewById(R.id.tv_funds_title);
		fundButtonSelected = (TextView) findViewById(R.id.tv_selected_fund);
		fundButtonSelectedUnitPrice = (TextView) findViewById(R.id.tv_selected_fund_unit_price);
		Util.changeFontGothamBook(fundButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(fundButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(fundButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(fundButtonSelectedUnitPrice, this, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(provisionCell, this, Typeface.NORMAL);

		// SECOND HEADER
		paymentAccountButtonNo = (TextView) findViewById(R.id.tv_no_2);
		paymentAccountButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		paymentAccountButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		paymentAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		Util.changeFontGothamBook(paymentAccountButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentAccountButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(paymentAccountButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(paymentAccountBalance, this, Typeface.NORMAL);

		// THIRD HEADER
		amountButtonNo = (TextView) findViewById(R.id.tv_no_3);
		amountButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentButtonAmount = (TextView) findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(amountButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(amountButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonAmount, this, Typeface.NORMAL);

		amountNumberInfoText = (TextView) findViewById(R.id.tv_fund_buy_amount_number_info);
		Util.changeFontGothamLight(amountNumberInfoText, this, Typeface.NORMAL);

		coefficientWarningLayout = (RelativeLayout) findViewById(R.id.rl_coefficient);
		Util.changeFontGothamBookViewGroup(coefficientWarningLayout, this, Typeface.NORMAL);

		coefficientWarningImage = (ImageView) findViewById(R.id.iv_coefficient_info);
		// The check or cross icon stays hidden until one of the inputs holds text.
		coefficientWarningImage.setVisibility(View.GONE);

		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until a watcher sees a value other than "0" or "0,".
		setNextButtonPassive();

		drawer = (SlidingDrawer) this.findViewById(R.id.drawer);
		Util.changeFontGothamBookViewGroup(drawer, getContext(), Typeface.NORMAL);
		// The drawer is white while open and set to "#00FFFFFF" (alpha 00, fully transparent) when
		// closed so the content behind it stays visible.
		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				drawer.setBackgroundColor(getResources().getColor(R.color.white_full));
			}
		});

		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				drawer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			}
		});

		final TabHost tabs = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when a TabHost is found with findViewById instead of
		// being hosted by a TabActivity.
		tabs.setup();

		// Tab 0 shows ll_zb_funds; tab 1, added next, shows ll_other_type. The listener below
		// depends on these indexes.
		TabHost.TabSpec spec = tabs.newTabSpec("tag1");
		spec.setContent(R.id.ll_zb_funds);
		spec.setIndicator("EVNONO Grubu");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");
		spec.setContent(R.id.ll_other_type);
		spec.setIndicator("Diğer Kurumlar");
		tabs.addTab(spec);

		// Styling runs after both tabs exist, because both helpers loop over the TabWidget's
		// current children.
		initTabsAppearance(tabs.getTabWidget());
		setTabColor(tabs);
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Tab 1 is "Diğer Kurumlar". The Ralvaza fund rows are removed on the way in and
				// rebuilt from fundAllList on the way back, so rows are never duplicated.
				if (tabs.getCurrentTab() == 1) {
					// Billers are requested only on entering tab 1, and only while no list has
					// been stored.
					if (fundBillerList == null) {
						getFundBillerListRequestTask = new GetFundBillerListRequestTask();
						getFundBillerListRequestTask.execute();						
					}
					if (zbFundContainer.getChildCount() > 0) {
						zbFundContainer.removeAllViews();
					}
					zbFundContainer.setVisibility(View.INVISIBLE);
					otherTypeContainer.setVisibility(View.VISIBLE);	
				} else {
					if (zbFundContainer.getChildCount() > 0) {
						zbFundContainer.removeAllViews();
					}
					try {
						if (fundAllList != null) {
							fillFundList(fundAllList, zbFundContainer);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}					
					zbFundContainer.setVisibility(View.VISIBLE);
					otherTypeContainer.setVisibility(View.INVISIBLE);
				}
			}
		});

		fundBillerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Position 0 is the prompt that toStringArr puts first, so it only shows the
				// choose-a-biller message and loads nothing.
				if (position == 0) {
					otherTypeFundNotFound.setVisibility(View.VISIBLE);
					otherTypeFundNotFound.setText(getString(R.string.fund_biller_spinner_text));
				} else if (position > 0 && position < parentView.getCount()) {
					try {
						otherTypeFundNotFound.setVisibility(View.INVISIBLE);
						Object item = parentView.getItemAtPosition(position);
						// For an entry "name1-nick1" the split gives ["name1","nick1"] and
						// billerCode becomes "nick1"; a name with its own dash still ends in the
						// nick because the last piece is taken.
						String[] tempItem = item.toString().split(keyValueSplitter);
						billerCode = tempItem[tempItem.length - 1];
						// Any exception in this block is ignored, leaving the previous billerCode
						// and fund rows on screen.
						fundBuyOtherListRequestTask = new FundBuyOtherListRequestTask();
						fundBuyOtherListRequestTask.execute();
					} catch (Exception e) {
					}
				}
			}
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
	}

	// TAB INITIALIZATIONS
	private void initTabsAppearance(TabWidget tabWidget) {
		// Gives every tab indicator the same background drawable; it runs over whatever tabs exist
		// at call time.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		// Centering params are used only below API 14, where setAllCaps is unavailable.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			// android.R.id.title is the text view inside the default tab indicator; the cast
			// assumes every tab uses that indicator.
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else {
				tv.setLayoutParams(rllp);
			}
			tv.setTextColor(this.getResources().getColor(R.color.gray_for_text_light));
			// 17 is given in SP units, so the tab text follows the user's font scale.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!screenLoaded) {
			screenLoaded = true;
			// ACCORDION VIEW INITIALIZE FUNCTIONS
			accordion.calculateHeaderHeight();
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			accordion.prepareAccordionToFirstLoading();
			numberFund.getRightText().setText(R.string.fund_number_hint);

			// Typing into the focused amount input clears the unit-count input and marks the
			// amount as the value to send.
			paymentAmountTextWatcher = new TextWatcher() {
				public void onTextChanged(CharSequence text, int start, int before, int count) {}			
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					if (s.length() >= 1) {
						coefficientWarningImage.setVisibility(View.VISIBLE);
						if (paymentAmountActive) {
							lastFocusEditText = paymentAmount.getId();
							// If numberFundTextWatcher is attached, this clearing reaches it with
							// empty text and it makes next passive, which is why
							// setNextButtonActive is called after this line.
							numberFund.getAmount().setText("");
							numberFund.getRightText().setText(R.string.fund_number_hint);

							// "0" and "0," do not enable next, and they do not disable it either;
							// for "0,5" the test passes and next becomes active.
							if (!s.toString().equals("0") && !s.toString().equals("0,")) {
								setNextButtonActive();
							}
						}
					} else if (s.length() == 0 && paymentAmountActive) {
						coefficientWarningImage.setVisibility(View.GONE);
						setNextButtonPassive();
					}
				}
			};

			// FUND AMOUNT EDITTEXT ON FOCUS CHANGE LISTENER
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
						public void onFocusChange(View v, boolean hasFocus) {
							// Set before anything else so the watchers, which read this flag, see
							// the new focus state.
							paymentAmountActive = hasFocus;
							
							// Label toggle, traced: gaining focus on an empty field labelled
							// amount fails the first test and passes the second, so it shows
							// currency; losing focus while empty and labelled currency switches
							// back to amount; losing focus with text and currency leaves it
							// unchanged.
							if (paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
									&& paymentAmount.getAmount().getText().toString().equals("")) {
								paymentAmount.getRightText().setText(R.string.amount);
							} else if (!paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
									|| paymentAmount.getAmount().getText().toString().equals("")) {
								paymentAmount.getRightText().setText(R.string.currency);
							}

							// While an input is focused, the accordion collapses to give the
							// keyboard room, and the info text and coefficient warning are hidden.
							if (hasFocus) {
									amountNumberInfoText.setVisibility(View.GONE);
									coefficientWarningLayout.setVisibility(View.GONE);
									// The same watcher object is added on each focus gain.
									paymentAmount.getAmount().addTextChangedListener(paymentAmountTextWatcher);
									accordion.collapseAccordion();
							} else {
								if (paymentAmount.getAmount().getText().toString().length() > 0) {
									try {
										// On blur the value is reformatted, for example "12,5"
										// becomes 12.5 and then Util.formatMoney's text; if
										// parsing fails the stack trace is printed and the text
										// stays as typed.
										paymentAmount.getAmount().setText(Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								// The accordion is expanded again only when the unit-count input
								// does not hold focus.
								if (!numberFundActive) {
									accordion.expandAccordion();
									amountNumberInfoText.setVisibility(View.VISIBLE);
									coefficientWarningLayout.setVisibility(View.GONE);
								} 
							}
							// Posting lets the focus change finish before the soft keyboard is
							// asked for.
							paymentAmount.getAmount().post(new Runnable() {
								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
								}
							});
						}
					});
			
			// FUND BUY PAYMENT NUMBER EDITTEXT ON FOCUS CHANGE LISTENER
			numberFund.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
						public void onFocusChange(View v, boolean hasFocus) {
							numberFundActive = hasFocus;
							
							// Same toggle as the amount field, between number_hint and
							// fund_number_hint: an empty, unfocused field ends with
							// fund_number_hint, and a focused or filled one with number_hint.
							if (numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
									&& numberFund.getAmount().getText().toString().equals("")) {
								numberFund.getRightText().setText(R.string.fund_number_hint);
							} else if (!numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
									|| numberFund.getAmount().getText().toString().equals("")) {
								numberFund.getRightText().setText(R.string.number_hint);
							}

							if (hasFocus) {
								amountNumberInfoText.setVisibility(View.GONE);
								// Unlike the amount input, focusing the unit count shows the
								// coefficient warning, since counts must be multiples of that
								// coefficient.
								coefficientWarningLayout.setVisibility(View.VISIBLE);
								numberFund.getAmount().addTextChangedListener(numberFundTextWatcher);
								accordion.collapseAccordion();
							} else if (!paymentAmountActive){
								amountNumberInfoText.setVisibility(View.VISIBLE);
								coefficientWarningLayout.setVisibility(View.GONE);
								accordion.expandAccordion();
							}
							numberFund.getAmount().post(new Runnable() {
								@Override
								public void run() {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.showSoftInput(numberFund.getAmount(), InputMethodManager.SHOW_IMPLICIT);
								}
							});
						}
					});

			// FUND BUY PAYMENT NUMBER EDITTEXT ON TEXT WATCHER
			numberFundTextWatcher = new TextWatcher() {
				public void onTextChanged(CharSequence text, int start, int before, int count) {}
				public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					if (s.length() >= 1) {
						coefficientWarningImage.setVisibility(View.VISIBLE);
						if (numberFundActive) {
							// A unit count typed with focus becomes the value to send, and the
							// amount input is cleared below.
							lastFocusEditText = numberFund.getId();

							if (!s.toString().equals("0") && !s.toString().equals("0,")) {
								setNextButtonActive();
							}

							// The amount watcher makes next passive on empty text only when
							// paymentAmountActive is set, which is false while this input has
							// focus, so this clearing leaves the next button as it is.
							paymentAmount.getAmount().setText("");
							paymentAmount.getRightText().setText(R.string.amount);

							// The coefficient check decides the final state: with coefficient
							// "0.001", "2,5" gives 2.5 with remainder 0, a check icon and next
							// active; "2,5005" leaves 0.0005, a cross and next passive.
							if (isNumberValid(s.toString())) {
								if (!s.toString().equals("0") && !s.toString().equals("0,")) {
									setNextButtonActive();
								}

								coefficientWarningImage.setImageResource(R.drawable.investment_ico_uyari_check);
							} else {
								coefficientWarningImage.setImageResource(R.drawable.investment_ico_uyari_carpi);
								setNextButtonPassive();
							}
						} else {
							// Text that arrives while this input is unfocused hides the
							// coefficient warning instead.
							coefficientWarningLayout.setVisibility(View.GONE);
						}
					} else if (s.length() == 0) {
						coefficientWarningImage.setVisibility(View.GONE);
						setNextButtonPassive();
					}
				}
			};

			// Setup is complete, so the screen is unblocked and the request chain starts with the
			// account list.
			screenBlock(false);
			executeTask(new AccountListRequestTask());
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Exact decimal test: true only when the coefficient is non-zero and the count, with ',' read
	 * as '.', divides by it with zero remainder; for coefficient "0.5", "3,5" passes and "3,25"
	 * fails.
	 */
	private boolean isNumberValid(String number) {
		BigDecimal coefficient = new BigDecimal(selectedFundCoefficient);
		return coefficient.signum() != 0
				&& new BigDecimal(number.replace(",", ".")).remainder(coefficient).signum() == 0;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every context menu item is reported as handled and nothing else happens.
		return true;
	}

	/**
	 * Appends one row per fund to the container without clearing it, so each caller removes the
	 * old rows first.
	 */
	private void fillFundList(List<JSONObject> fundList, LinearLayout container) throws JSONException {
		for (JSONObject listObject : fundList) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			listItem = (RelativeLayout) inflater.inflate(R.layout.item_fund_different, null);
			listItem.setClickable(true);
			TextView fundCodeTxt = (TextView) listItem.findViewById(R.id.tv_fund_code_text);
			Util.changeFontGothamBook(fundCodeTxt, this, Typeface.NORMAL);
			TextView fundCode = (TextView) listItem.findViewById(R.id.tv_fund_code);
			Util.changeFontGothamBook(fundCode, this, Typeface.NORMAL);
			TextView fundUnitPrice = (TextView) listItem.findViewById(R.id.tv_fund_unit_price);
			Util.changeFontGothamBook(fundUnitPrice, this, Typeface.NORMAL);
			TextView fundUnitPriceTxt = (TextView) listItem.findViewById(R.id.tv_fund_unit_price_text);
			Util.changeFontGothamBook(fundUnitPriceTxt, this, Typeface.NORMAL);
			TextView fundMarginPrice = (TextView) listItem.findViewById(R.id.tv_fund_margin_price);
			Util.changeFontGothamBook(fundMarginPrice, this, Typeface.NORMAL);
			TextView fundMarginPriceTxt = (TextView) listItem.findViewById(R.id.tv_fund_margin_price_text);
			Util.changeFontGothamBook(fundMarginPriceTxt, this, Typeface.NORMAL);
			TextView fundName = (TextView) listItem.findViewById(R.id.tv_fund_name);
			Util.changeFontGothamLight(fundName, this, Typeface.NORMAL);
			TextView fundState = (TextView) listItem.findViewById(R.id.tv_fund_state);
			Util.changeFontGothamLight(fundState, this, Typeface.NORMAL);

			// Prices are compared as strings, so the margin price shows whenever the two texts
			// differ, for example "1.50" against "1.5".
			if (!fundBuyListResponse.getFundUnitPrice(listObject).equals(fundBuyListResponse.getFundMarginPrice(listObject))) {
				fundMarginPriceTxt.setVisibility(View.VISIBLE);
				fundMarginPrice.setVisibility(View.VISIBLE);
				fundMarginPrice.setText(Util.formatSoBigMoney(Double.valueOf(fundBuyListResponse.getFundMarginPrice(listObject)).doubleValue())	+ " "
						+ fundBuyListResponse.getFundMarginPriceCurrency(listObject));
			} else {
				fundMarginPriceTxt.setVisibility(View.GONE);
				fundMarginPrice.setVisibility(View.GONE);
			}

			fundUnitPrice.setText(Util.formatSoBigMoney(Double.valueOf(fundBuyListResponse.getFundUnitPrice(listObject)).doubleValue())	+ " "
					+ fundBuyListResponse.getFundUnitPriceCurrency(listObject));
			fundCode.setText(fundBuyListResponse.getFundId(listObject));

			// Open funds get a 90dp row; closed ones get 100dp, recoloured text via
			// InvestmentModel and a red state label.
			if (fundBuyListResponse.getFundState(listObject)) {
				fundName.setText(Util.uppercaseFirstChars(fundBuyListResponse.getFundName(listObject)));
				int itemHeight = Util.dpToPx(90f, this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				fundState.setVisibility(View.GONE);
			} else {
				int itemHeight = Util.dpToPx(100f, this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				InvestmentModel.changeTextColorViewGroup(listItem);
				fundState.setVisibility(View.VISIBLE);
				fundState.setText(" - Kapalı - ");
				fundState.setTextColor(Color.parseColor("#D80000"));
			}

			// The listener reads the fund from the row's tag at click time; the tag is set below,
			// before the row can be clicked.
			listItem.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (fundBuyListResponse.getFundState((JSONObject) v.getTag())) {
							// The coefficient and warning text are updated after cellSelected even
							// when cellSelected ignores the click because the accordion reports
							// isClickedToItem.
							cellSelected(v);								
							selectedFundCoefficient = fundSellListResponse.getFundBuyCoefficient((JSONObject) v.getTag());
							TextView coefficientText = (TextView) coefficientWarningLayout.findViewById(R.id.tv_fund_coefficient);
							coefficientText.setText(getString(R.string.coefficient_warning_part_one) + " " + selectedFundCoefficient + " " + getString(R.string.coefficient_warning_part_two));
						} else {
							CommonDialog.showDialog(FundBuyActivity.this,
									getString(R.string.login1_try_again), getString(R.string.msg_closed_fund), asset);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			FundBuyActivity.this.registerForContextMenu(listItem);
			// cellSelected and the click listener get the fund's JSON back from this tag.
			listItem.setTag(listObject);
			container.addView(listItem);
			container.refreshDrawableState();
		}
	}

	private void setTextSpanColor(TextView view, String fulltext, String subtext) {
		view.setText(fulltext, TextView.BufferType.SPANNABLE);
		Spannable str = (Spannable) view.getText();
		int i = fulltext.indexOf(subtext);
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#D80000")), 0, i,	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Adds one 103dp row per TRY account of contentList, as filtered by MyAccountsModel, and does
	 * not clear the container.
	 */
	public void fillContainer(List<JSONObject> contentList, LinearLayout container) 
			throws JSONException {
		for (JSONObject listObject : MyAccountsModel.filterAccountsForCurrency("TRY", contentList)) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);
			listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
			int itemHeight = Util.dpToPx(103f, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			listItem.setLayoutParams(params);
			TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
			String accountTypeName = MyAccountsModel.returnAccountType(
					accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
			String accountCurrency = accountListResponse.getAccountCurrency(listObject);
			// Accounts of type "1" show their own branch name; every other type shows the branch
			// of the connected account.
			if (accountListResponse.getAccountType(listObject).equals("1")) {
				accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
			} else {
				accountName.setText(accountTypeName + " - "	+ accountListResponse.getConnectedAccountBranch(listObject));
			}
			Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
			TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
			accountNumber.setText(getResources().getString(R.string.type_account_no) + ": "
					+ accountListResponse.getAccountNumber(listObject).replace("-", " - "));
			Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
			TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
			TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
			// The colour follows the formatted text: if it starts with '-' the balance is grey,
			// otherwise green.
			if (Util.formatMoney(accountListResponse.getAccountBalance(listObject).doubleValue())
					.charAt(0) == '-') {
				accountBalance.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			} else {
				accountBalance.setTextColor(getResources().getColor(R.color.green_for_money_text));
			}
			accountBalance.setText(Util.formatMoney(
					accountListResponse.getAccountBalance(listObject).doubleValue())
					+ " " + accountCurrency);
			Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);
			TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
			TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
			// Usable balance is not shown for investment accounts on this screen.
			usableAccountBalance.setVisibility(View.GONE);
			usableAccountBalanceTxt.setVisibility(View.GONE);
			listItem.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cellSelected(v);
				}
			});
			FundBuyActivity.this.registerForContextMenu(listItem);
			listItem.setTag(listObject);
			container.addView(listItem);
			container.refreshDrawableState();
		}
	}

	/**
	 * Records the tapped row's JSON as fund or account according to the open container, then lets
	 * the accordion advance; taps are ignored while the accordion reports a click in progress.
	 */
	public void cellSelected(View selected) {
		if (accordion.isClickedToItem() == false) {
			if (accordion.getActiveContainer() == 0) {
				selectedFund = (JSONObject) selected.getTag();
			} else if (accordion.getActiveContainer() == 1) {
				selectedSender = (JSONObject) selected.getTag();
			}

			try {
				accordion.listItemSelected(selected);
			} catch (Exception e) {
				selectedFund = null;
				selectedSender = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called when a header is tapped: first it rewrites all three header summaries from the
	 * current state, then it resets the header of the section being opened.
	 */
	public void onAccordionHeaderClick(int headerIndex) {
		try {
			// The amount takes precedence over the unit count. "1500,5" is parsed as 1500.5 and
			// shown as the formatMoney text plus " TRY" after "Tutar:"; a unit count is shown as
			// typed after "Adet:".
			if (paymentAmount.getAmount().getText().toString().length() > 0) {
				paymentButtonAmount.setVisibility(View.VISIBLE);
				amountButtonNo.setTextColor(Color.parseColor("#E71B26"));
				amountButtonCaption.setText("Tutar:");
				paymentButtonAmount.setText(" " + Util.formatMoney(Double.valueOf(
						paymentAmount.getAmount().getText().toString().replace(",", ".")).doubleValue()) + " TRY");
			} else if (numberFund.getAmount().getText().toString().length() > 0) {
				paymentButtonAmount.setVisibility(View.VISIBLE);
				amountButtonNo.setTextColor(Color.parseColor("#E71B26"));
				amountButtonCaption.setText("Adet:");
				paymentButtonAmount.setText(numberFund.getAmount().getText().toString());
			} else {
				paymentButtonAmount.setText("");
				paymentButtonAmount.setVisibility(View.GONE);
				amountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
				amountButtonCaption.setText(getString(R.string.accordion_title_fund_buy_amount));
			}

			paymentAccountBalance.setVisibility(View.GONE);

			if (selectedFund != null) {
				fundButtonNo.setTextColor(Color.parseColor("#E71B26"));
				fundButtonCaption.setText(getString(R.string.fund_short_title));
				fundButtonSelected.setText(fundBuyListResponse.getFundName(selectedFund));

				TextView provisionText = (TextView) provisionCell.findViewById(R.id.tv_provision_amount);
				// The unit price text has '.' replaced by ',', so "1.234567" shows as "1,234567".
				provisionText.setText(fundBuyListResponse.getFundUnitPrice(selectedFund).replace(".", ","));
				fundButtonSelectedUnitPrice.setText(fundBuyListResponse.getFundUnitPrice(selectedFund).replace(".", ",") + " "
						+ fundBuyListResponse.getFundUnitPriceCurrency(selectedFund));
			} else {
				fundButtonCaption.setText(getString(R.string.tto_beneficiary_account));
			}

			// getText returns a CharSequence, so equals("") holds only when that object equals a
			// String.
			if (fundButtonSelectedUnitPrice.getText() != null && !fundButtonSelectedUnitPrice.getText().equals("")) {
				fundButtonSelectedUnitPrice.setVisibility(View.VISIBLE);
			}

			if (selectedSender != null) {
				paymentAccountButtonNo.setTextColor(Color.parseColor("#E71B26"));
				paymentAccountButtonCaption.setText(getString(R.string.sender_short));
				paymentAccountButtonSelected.setText(accountListResponse.getAccountNumber(selectedSender).replace(
						"-", " - "));
				paymentAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSender).doubleValue())
						+ " " + accountListResponse.getAccountCurrency(selectedSender));
			} else {
				paymentAccountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_light));
				paymentAccountButtonCaption.setText(getString(R.string.accordion_title_account_for_payment));
				paymentAccountButtonSelected.setText("");
				paymentAccountBalance.setText("");
			}

			if (paymentAccountBalance.getText() != null && !paymentAccountBalance.getText().equals("")) {
				paymentAccountBalance.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}

		// Reopening the fund step clears its header and hides the drawer, but selectedFund keeps
		// its value until a new row is chosen.
		if (headerIndex == 0) {
			paymentAccountBalance.setVisibility(View.GONE);
			fundButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			fundButtonCaption.setText(getString(R.string.accordion_title_funds));
			fundButtonSelected.setText("");
			fundButtonSelectedUnitPrice.setText("");
			drawer.close();
			drawer.setVisibility(View.GONE);
			if (paymentAccountBalance.getText() != null && !paymentAccountBalance.getText().equals("")) {
				paymentAccountBalance.setVisibility(View.VISIBLE);
			}
		} else if (headerIndex == 1) {
			paymentAccountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			paymentAccountButtonCaption.setText(getString(R.string.accordion_title_account_for_payment));
			paymentAccountButtonSelected.setText("");
			drawer.close();
			drawer.setVisibility(View.GONE);
			if (selectedFund != null) {
				paymentAccountBalance.setVisibility(View.GONE);
			}
		} else if (headerIndex == 2) {
			paymentButtonAmount.setText("");
			paymentButtonAmount.setVisibility(View.GONE);
			amountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			amountButtonCaption.setText(getString(R.string.accordion_title_fund_buy_amount));
			drawer.setVisibility(View.VISIBLE);
			if (paymentAccountBalance.getText() != null && !paymentAccountBalance.getText().equals("") && selectedSender != null) {
				paymentAccountBalance.setVisibility(View.VISIBLE);
			}

			try {
				// Limits come as text and are parsed with Double.parseDouble before formatting; a
				// JSON failure only prints its trace.
				minAmount.setText("Minimum : " + Util.formatMoney(Double.parseDouble(fundBuyListResponse.getFundMinAmount(selectedFund))));
				maxAmount.setText("Maksium : " + Util.formatMoney(Double.parseDouble(fundBuyListResponse.getFundMaxAmount(selectedFund))));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				setFundEntry(fundBuyListResponse.getPortionPriceType(selectedFund));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The fund's portion price type picks the inputs: S, H or Z enable only the unit count, V, T
	 * or Y only the amount, and any other value enables both.
	 */
	private void setFundEntry(String portionPriceType) {
		if (portionPriceType.equals("S") || portionPriceType.equals("H") || portionPriceType.equals("Z")) {
			paymentAmount.getAmount().setEnabled(false);
			numberFund.getAmount().setEnabled(true);
		} else if (portionPriceType.equals("V") || portionPriceType.equals("T") || portionPriceType.equals("Y")) {
			paymentAmount.getAmount().setEnabled(true);
			numberFund.getAmount().setEnabled(false);
		} else {
			paymentAmount.getAmount().setEnabled(true);
			numberFund.getAmount().setEnabled(true);
		}
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		try {
			if (fundBuyListResponse.getTefasStatus(selectedFund)) {
				executeTask(new GetCustomerMkkInfoTask());
			} else {
				ConfirmFundBuy();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the customer's registry info; a non-empty MkkRegistryNumber leads straight to
	 * confirmation, and an empty one to showAreYouSureDialog.
	 */
	private class GetCustomerMkkInfoTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = InvestmentModel.getCustomerMkkInfoCheck(FundBuyActivity.this);
			} catch (Exception e) {
				// Exceptions are turned into a JSON error string, so onPostExecute handles them
				// the same way as a server error.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					confirmResponse = new JSONObject(response);					
					// getString throws JSONException when the key is absent, which lands in the
					// catch below and not in the dialog.
					if (confirmResponse.getString("MkkRegistryNumber") != null && confirmResponse.getString("MkkRegistryNumber").length() != 0) {
						ConfirmFundBuy();
					} else {
						showAreYouSureDialog();
					}
					accordion.finishAccordionFirstLoading();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Sends the confirm request for the selected fund, account and value, then hands the response
	 * to the summary screen.
	 */
	private class FundBuyConfirmRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			try {
				// Chooses the value to send from lastFocusEditText: the amount input gives type 0,
				// the unit count type 1; "250,75" from the amount input is sent as 250.75 with
				// type 0.
				if (lastFocusEditText == paymentAmount.getId()) {
					fundAmountType = 0;
					amountForService = paymentAmount.getAmount().getText().toString();
				} else if (lastFocusEditText == numberFund.getId()) {
					fundAmountType = 1;
					amountForService = numberFund.getAmount().getText().toString();
				}
				// The fund's unit-price currency is passed as the transaction currency, together
				// with the selected account's number and the whole fund JSON.
				result = InvestmentModel.fundBuyConfirmCheck(FundBuyActivity.this, fundBuyListResponse.getFundUnitPriceCurrency(selectedFund),
						accountListResponse.getAccountNumber(selectedSender), Double.valueOf(amountForService.replace(",", ".")), selectedFund, MethodType.CONFIRM.getType(), fundAmountType);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),	getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					confirmResponse = new JSONObject(response);
					// JSON objects travel as strings in the extras, so the summary screen has to
					// parse them again.
					Intent summaryIntent = new Intent(FundBuyActivity.this,	FundOperationSummaryActivity.class);
					summaryIntent.putExtra("confirmResponse", confirmResponse.toString());
					summaryIntent.putExtra("selectedFund", selectedFund.toString());
					summaryIntent.putExtra("selectedAccount", selectedSender.toString());
					summaryIntent.putExtra("fundAmountType", fundAmountType);
					summaryIntent.putExtra("transactionName", TransactionName.FUND_BUY.getTransactionName());
					summaryIntent.putExtra("tefasStatus", fundBuyListResponse.getTefasStatus(selectedFund));
					summaryIntent.putExtra("isRalvazaFund", fundBuyListResponse.getIsRalvazaFund(selectedFund));
					FundBuyActivity.this.startActivity(summaryIntent);
					FundBuyActivity.this.hideLoading();
					accordion.finishAccordionFirstLoading();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * Warning dialog built on the logout dialog layout: continue dismisses it and calls
	 * ConfirmFundBuy, cancel only dismisses it.
	 */
	public void showAreYouSureDialog() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
		TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);
		
		leftText.setText(getString(R.string.abort));
		rightText.setText(getString(R.string.continue_txt));
		
		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
		
		titleTextView.setText(R.string.mkk_warning);
		txt.setText(R.string.mkk_msg);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ConfirmFundBuy();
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
	 * Single entry for confirmation, used by onNextPressed, the registry-number task and the
	 * warning dialog.
	 */
	private void ConfirmFundBuy() {
		executeTask(new FundBuyConfirmRequestTask());
	}

	/**
	 * Loads the Ralvaza group funds and rebuilds the first tab from them. Runs only after the
	 * account list has loaded.
	 */
	private class FundBuyListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			try {
				result = InvestmentModel.fundBuyListForZBCheck(FundBuyActivity.this).getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Rows are rebuilt only when handleError returns true for the response; otherwise
				// the old rows stay.
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					FundBuyListResponseDTO fundBuyListResponseDTO = new FundBuyListResponseDTO(response);
					fundBuyListResponse = fundBuyListResponseDTO;
					fundAllList = fundBuyListResponse.getFundList();
					// The not-found text is only ever hidden here; an empty list leaves it as the
					// layout set it.
					if (fundAllList.size() != 0) {
						fundNotFound.setVisibility(View.GONE);
					}
					if (zbFundContainer.getChildCount() > 0) {
						zbFundContainer.removeAllViews();
					}
					fillFundList(fundAllList, zbFundContainer);
					hideLoading();
					// Both this task and the confirm tasks call finishAccordionFirstLoading once
					// their response is accepted.
					accordion.finishAccordionFirstLoading();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	private class FundBuyOtherListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}	

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// billerCode is read when this background step runs, so it holds the spinner value
				// set just before execute.
				result = InvestmentModel.fundBuyListOtherCheck(FundBuyActivity.this, billerCode).getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), FundBuyActivity.this, true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), FundBuyActivity.this, false)) {
					FundBuyListResponseDTO fundBuyListResponseDTO = new FundBuyListResponseDTO(response);
					// Replaces the DTO of the Ralvaza group list. Later lookups on selectedFund go
					// through this latest instance.
					fundBuyListResponse = fundBuyListResponseDTO;
					
					try {
						// A failure while rendering the other-institution funds is printed and
						// leaves any rows already added.
						fundOtherTypeList = fundBuyListResponse.getFundList();	
						if (otherTypeContainer.getChildCount() > 0) {
							otherTypeContainer.removeAllViews();
						}
						fillFundList(fundOtherTypeList, otherTypeContainer);
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideLoading();
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), FundBuyActivity.this, false);
			}
			hideLoading();
		}
	}

	private class AccountListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			try {
				result = InvestmentModel.investmentAccountListCheck(FundBuyActivity.this).getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null
						&& ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
					InvestmentAccountListResponseDTO investmentAccountListResponseDTO = new InvestmentAccountListResponseDTO(
							response);
					accountListResponse = investmentAccountListResponseDTO;
					try {
						// The fund list is requested only after the accounts render; if parsing or
						// rendering fails, an error dialog shows and no fund request is made.
						accountList = investmentAccountListResponseDTO.getInvestmentAccountList();
						fillContainer(accountList, paymentAccountContainer);
						executeTask(new FundBuyListRequestTask());
					} catch (Exception e) {
						showErrorDialog(getContext(), getString(R.string.msg_an_error_has_occured), getString(R.string.msg_investment_account_error), asset);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
			}
			// Loading is hidden here even on failure; on success FundBuyListRequestTask shows it
			// again in its own onPreExecute.
			hideLoading();
		}
	}

	private class GetFundBillerListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = (InvestmentModel.getFundBillerList(FundBuyActivity.this));
			} catch (Exception e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), FundBuyActivity.this, true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(true, new JSONObject(response), FundBuyActivity.this, false)) {
					fundBillerListResponseDTO = new FundBillerListResponseDTO(response);
					List<JSONObject> fundBillerJsonList = new ArrayList<JSONObject>();
					fundBillerJsonList = fundBillerListResponseDTO.getBillerList();
					// A null or empty biller list shows a not-found message and leaves
					// fundBillerList null, so the next visit to the tab asks again.
					if (fundBillerJsonList != null && fundBillerJsonList.size() > 0) {
						otherTypeFundNotFound.setVisibility(View.GONE);
						fundBillerList = toStringArr(fundBillerListResponseDTO.getBillerList());
						// The adapter gets the same splitter used to build the entries, and true
						// selects its key-value mode.
						SpinnerAdapter fundBillerAdapter = new SpinnerAdapter(FundBuyActivity.this, R.layout.item_simple_spinner_dropdown,	fundBillerList, true, keyValueSplitter);
						fundBillerSpinner.setAdapter(fundBillerAdapter);
						// Selection 0 is the prompt entry, which the spinner listener treats as no
						// biller chosen.
						fundBillerSpinner.setSelection(0);
					} else {	
						otherTypeFundNotFound.setVisibility(View.VISIBLE);
						otherTypeFundNotFound.setText(getString(R.string.user_a_type_fund_not_founded));						
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), FundBuyActivity.this, false);
			}
			hideLoading();
		}
	}

	/**
	 * Prepends the prompt and joins each biller as BillerName + "-" + BillerNick. Two billers give
	 * a length-4 array: prompt, "name1-nick1", "name2-nick2", null. An empty list gives just the
	 * prompt (and the null).
	 */
	private String[] toStringArr(List<JSONObject> itemList) throws JSONException {
		// One slot more than filled: SpinnerAdapter's key-value constructor keeps visibleHint, so
		// its count leaves out the last entry, which must not be the last biller.
		String[] list = new String[itemList.size() + 2];
		// Array index i holds biller i-1, so slots 1 to size are filled and the loop ends when i
		// reaches size + 1.
		int i = 0;
		list[i++] = getString(R.string.fund_biller_spinner_company_list);
		while (i <= itemList.size()) {
			// getString throws JSONException when BillerName or BillerNick is missing, and the
			// exception leaves this method.
			list[i] = itemList.get(i - 1).getString("BillerName") + keyValueSplitter + itemList.get(i - 1).getString("BillerNick");
			i++;
		}
		return list;	
	}
}
