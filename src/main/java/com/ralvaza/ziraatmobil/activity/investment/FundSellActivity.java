/*
 * Runs a three-step accordion for selling a fund holding: pick a holding from a list grouped by
 * branch, pick whether proceeds go to the investment account or its connected deposit account,
 * then enter either a money amount or a unit count. onWindowFocusChanged builds the accordion
 * once, wires the two entry fields to each other, and starts two background loads: the holdings,
 * which fillFundList turns into rows, and the investment accounts, stored in accountList. Taps on
 * rows and destination cells reach cellSelected, which records the selection in fields and
 * refreshes the step headers. setSecondContainer matches the tapped holding's account number
 * against accountList, so it relies on the account load having finished. On Next,
 * FundSellRequestTask reads those fields, requests a confirmation, and passes the response with
 * the selection to FundOperationSummaryActivity.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.annotation.SuppressLint;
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
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.dto.responsedto.FundBuyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FundSellListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.InvestmentAccountListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.InvestmentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 0 is the fund, step 1 the destination and step 2 the amount. accordion.getActiveContainer()
 * and the headerIndex passed to onAccordionHeaderClick follow the order of the addContainer calls
 * in onWindowFocusChanged.
 */
public class FundSellActivity extends BaseActivity implements AccordionView.AccordionListener {

	private AssetManager asset;
	private AccordionView accordion;
	private RelativeLayout firstHeader;
	private ScrollView firstContent;
	private RelativeLayout secondHeader;
	private ScrollView secondContent;
	private RelativeLayout thirdHeader;
	private ScrollView thirdContent;
	private LinearLayout fundSellListLayout;
	private RelativeLayout provisionCell;
	
	private TextView fundButtonNo;
	private TextView fundButtonCaption;
	private TextView fundButtonSelected;
	private TextView paymentAccountButtonNo;
	private TextView paymentAccountButtonCaption;
	private TextView fundHeaderCurrentValue;
	private TextView fundHeaderCoefficient;
	private TextView amountButtonNo;
	private TextView amountButtonCaption;
	private TextView paymentButtonAmount;
	private TextView amountNumberInfoText;
	
	private RelativeLayout coefficientWarningLayout;
	private ImageView coefficientWarningImage;
	
	private SlidingDrawer drawer;

	/**
	 * Holdings from the last successful list load, in server order; fillFundList builds the
	 * grouped rows from it.
	 */
	private List <JSONObject> fundAllList = new ArrayList <JSONObject> ();
	/**
	 * The fund object taken from the tapped holding through getFundObject, not the holding itself.
	 * The header refresh, setFundEntry and the confirm request all read it, and cellSelected
	 * resets it to null when selection handling throws.
	 */
	private JSONObject selectedChild;
	private JSONObject selectedAccount;
	/**
	 * Filled in FundSellRequestTask from the balance that matches the chosen destination, then
	 * passed on to the summary screen.
	 */
	private String selectedAccountBalance;
	private List <JSONObject> accountList = new ArrayList <JSONObject> ();
	/**
	 * Holds one of the two destination string resources, set by the destination cell click
	 * listeners. It stays null until a destination is tapped, and header texts and the confirm
	 * request compare against it.
	 */
	private String selectedOption;

	/**
	 * Fragments holding the two entry fields. The amount field is paymentAmount and the unit count
	 * is numberFund; each edit clears the other.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment();
	private MoneyEditTextFragment numberFund = new MoneyEditTextFragment();

	/**
	 * Makes sure the one-time setup in onWindowFocusChanged runs only once, since focus changes
	 * repeat for the life of the window.
	 */
	private boolean screenLoaded = false;
	private InvestmentAccountListResponseDTO accountListResponse = new InvestmentAccountListResponseDTO();
	/**
	 * Never reassigned in this class. It serves only as an accessor (name, id, unit price, portion
	 * price type) on the fund objects taken out of the sell-list response.
	 */
	private FundBuyListResponseDTO fundBuyListResponse = new FundBuyListResponseDTO();
	/**
	 * Null until FundSellListRequestTask succeeds. Row clicks, cellSelected and the confirm
	 * request all dereference it.
	 */
	private FundSellListResponseDTO fundSellListResponse;
	/**
	 * The next three fields are set when a holding row is clicked, before cellSelected runs, so
	 * the header refresh in reconfigureScreenAfterSelection already sees them.
	 * selectedFundCoefficient also drives isNumberValid.
	 */
	private String selectedFundCurrentValue;
	private String selectedFundCoefficient;
	private String selectedFundNumber;
	private RelativeLayout investmentAccountLayout;
	/**
	 * The account whose number matches the selected holding's account number. It is chosen in
	 * setSecondContainer and supplies both the destination account number and the balances.
	 */
	private JSONObject investmentAccount;
	private TextView investmentAccountBranch;
	private TextView investmentAccountNumber;
	private TextView investmentAccountBalance;
	private TextView transferToInvestmentAccountText;
	private TextView transferToDepositAccountText;
	private TextView depositAccountBranch;
	private TextView depositAccountNumber;
	private TextView depositAccountBalance;
	/**
	 * Whatever non-matching account comes last in accountList order, as set by setSecondContainer.
	 */
	private JSONObject depositeAccount;
	private JSONObject confirmResponse;
	
	/**
	 * Order code sent to the confirm call: "H" for the investment-account option, "E" for the
	 * deposit option.
	 */
	private String depositReturnOrder = null;
	private String destinationAccountNumber = null;
	private String amountForService;
	/**
	 * 0 means amountForService is a money amount, 1 means it is a unit count. It is derived from
	 * lastFocusEditText when Next is pressed.
	 */
	private int fundAmountType;
	/**
	 * Fragment id of the field last typed into while it had focus, set by the two text watchers.
	 * It is 0 until then; if neither id matches, amountForService stays null and the confirm
	 * request ends in its error path.
	 */
	private int lastFocusEditText;

	/**
	 * Focus flags written by the two focus listeners. The watchers act only for the field that is
	 * active, so text set by code in the other field is not taken as user input.
	 */
	private Boolean paymentAmountActive = false;
	private Boolean numberFundActive = false;
	private RelativeLayout depositAccountLayout;
	
    /**
     * Created in onWindowFocusChanged and attached to their fields when those fields gain focus.
     */
    private TextWatcher paymentAmountTextWatcher;
    private TextWatcher numberFundTextWatcher;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fund_sell);
		setNewTitleView(getString(R.string.fund_sell_title), null, false);
		// Input stays blocked until the one-time setup in onWindowFocusChanged calls
		// screenBlock(false).
		screenBlock(true);

		asset = getAssets();

		// Get view container items for accordion
		accordion = (AccordionView) findViewById(R.id.accordion);
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
		thirdContent = (ScrollView) findViewById(R.id.sv_content_3);
		fundSellListLayout = (LinearLayout) findViewById(R.id.ll_fund_sell_layout);

		// Add Fragment wrappers for MoneyEditText for Payment Amount item inside
		// third container
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragment commits are asynchronous, so the fragments' getAmount() and getRightText()
		// views are used only later, in onWindowFocusChanged.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		ft.commit();

		// Add Fragment wrappers for MoneyEditText for Number Fund item inside
		// third container
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction fragTrans = fragManager.beginTransaction();
		fragTrans.replace(R.id.f_number_text, numberFund);
		fragTrans.commit();

		// Settings for first item in accordion: fund selection

		provisionCell = (RelativeLayout) findViewById(R.id.rl_provision_cell);
		fundButtonNo = (TextView) findViewById(R.id.tv_no_1);
		fundButtonCaption = (TextView) findViewById(R.id.tv_funds_title);
		fundButtonSelected = (TextView) findViewById(R.id.tv_selected_fund);
		Util.changeFontGothamBook(fundButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(fundButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(provisionCell, this, Typeface.NORMAL);
		Util.changeFontGothamLight(fundButtonSelected, this, Typeface.NORMAL);

		// Settings for second item in accordion Payment Account
		paymentAccountButtonNo = (TextView) findViewById(R.id.tv_no_2);
		paymentAccountButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		fundHeaderCurrentValue = (TextView) findViewById(R.id.tv_selected_fund_current_value);
		fundHeaderCoefficient = (TextView) findViewById(R.id.tv_selected_fund_coefficient);

		Util.changeFontGothamBook(paymentAccountButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentAccountButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamBook(fundHeaderCurrentValue, this, Typeface.NORMAL);
		Util.changeFontGothamBook(fundHeaderCoefficient, this, Typeface.NORMAL);

		// Settings for third item in accordion : ready to payment
		amountButtonNo = (TextView) findViewById(R.id.tv_no_3);
		amountButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentButtonAmount = (TextView) findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(amountButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(amountButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonAmount, this, Typeface.NORMAL);

		amountNumberInfoText = (TextView) findViewById(R.id.tv_fund_buy_amount_number_info);
		Util.changeFontGothamLight(amountNumberInfoText, this, Typeface.NORMAL);

		investmentAccountLayout = (RelativeLayout) findViewById(R.id.rl_transfer_money_investment_account);
		Util.changeFontGothamLightViewGroup(investmentAccountLayout, this,
				0);
		investmentAccountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectedOption is set before cellSelected so that
				// reconfigureScreenAfterSelection already shows the chosen option in the step 1
				// header.
				selectedOption = getString(R.string.transfer_money_investment_account);
				cellSelected(v);
			}
		});

		depositAccountLayout = (RelativeLayout) findViewById(R.id.rl_transfer_money_deposit_account);
		Util.changeFontGothamLightViewGroup(depositAccountLayout, this,
				0);
		depositAccountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedOption = getString(R.string.transfer_money_deposit_account);
				cellSelected(v);
			}
		});

		coefficientWarningLayout = (RelativeLayout) findViewById(R.id.rl_coefficient);
		Util.changeFontGothamBookViewGroup(coefficientWarningLayout, this,
				0);

		coefficientWarningImage = (ImageView) findViewById(R.id.iv_coefficient_info);
		// The warning icon stays hidden until one of the watchers sees a non-empty field.
		coefficientWarningImage.setVisibility(View.GONE);
		
		investmentAccountBranch = (TextView) findViewById(R.id.tv_investment_account_branch);
		investmentAccountNumber = (TextView) findViewById(R.id.tv_investment_account_number);
		investmentAccountBalance = (TextView) findViewById(R.id.tv_investment_account_balance);
		
		depositAccountBranch = (TextView) findViewById(R.id.tv_deposit_account_branch);
		depositAccountNumber = (TextView) findViewById(R.id.tv_deposit_account_number);
		depositAccountBalance = (TextView) findViewById(R.id.tv_deposit_account_balance);

		transferToInvestmentAccountText = (TextView) findViewById(R.id.tv_investment_account_name_text);
		Util.changeFontGothamBook(transferToInvestmentAccountText, this,
				0);
		transferToDepositAccountText = (TextView) findViewById(R.id.tv_deposit_account_name_text);
		Util.changeFontGothamBook(transferToDepositAccountText, this,
				0);

		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until a watcher sees a usable value.
		setNextButtonPassive();

		drawer = (SlidingDrawer) findViewById(R.id.drawer);
		Util.changeFontGothamBookViewGroup(drawer, getContext(), Typeface.NORMAL);

		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				drawer.setBackgroundColor(getResources().getColor(
						R.color.white_full));
			}
		});

		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
				// ARGB with alpha 00, so the closed drawer has a fully transparent background.
				drawer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Setup is deferred to the first focus change, after the views are laid out, and the flag
		// keeps it from running again on later focus changes.
		if (!screenLoaded) {
			screenLoaded = true;
			
			accordion.calculateHeaderHeight();

			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			// Containers are added in step order, which fixes the indexes that
			// getActiveContainer() and headerIndex use elsewhere.
			accordion.prepareAccordionToFirstLoading();
			
			numberFund.getRightText().setText(R.string.fund_number_hint);
			
			paymentAmountTextWatcher = new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            }
	            
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }
	            
	            @Override
	            public void afterTextChanged(Editable s) {
	                // A non-empty amount clears the count field and records this field as the
	                // source for Next. Clearing the count field runs its own watcher, which, with
	                // numberFundActive false, takes its empty branch and sets Next passive. The
	                // setNextButtonActive below then runs afterwards, so the order matters. "0"
	                // and "0," leave Next as it was, so typing "0" after clearing the field keeps
	                // it passive, while "0,5" enables it.
	                if(s.length() >= 1) {
	                	coefficientWarningImage.setVisibility(View.VISIBLE);
	                	if (paymentAmountActive) {
					    	lastFocusEditText = paymentAmount.getId();
							numberFund.getAmount().setText("");
							numberFund.getRightText().setText(R.string.fund_number_hint);
							if (!s.toString().equals("0") && !s.toString().equals("0,")) {
								setNextButtonActive();
							}
	                	}
	                }
	                else if(s.length() == 0) {
	                	coefficientWarningImage.setVisibility(View.GONE);
	            		setNextButtonPassive();
	                }
	            }
			};
			
			// On each focus change the right-hand label toggles. If it shows the currency and the
			// field is empty, it switches to the amount label. Otherwise, if the label is anything
			// else or the field is empty, it switches back to the currency. With the field left
			// empty, repeated focus changes therefore alternate the two labels; once the field has
			// text, the label settles on the currency.
			paymentAmount.getAmount().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							paymentAmountActive = hasFocus;
							
							if (paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
									&& paymentAmount.getAmount().getText().toString().equals("")) {
								
				                paymentAmount.getRightText().setText(R.string.amount);
							}
							else if (!paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
										|| paymentAmount.getAmount().getText().toString().equals("")) {
								
								paymentAmount.getRightText().setText(R.string.currency);
							}
							// Gaining focus hides the info text and the coefficient warning,
							// attaches the amount watcher, and collapses the accordion to leave
							// room for typing.
							if (hasFocus) {
								amountNumberInfoText.setVisibility(View.GONE);
								coefficientWarningLayout.setVisibility(View.GONE);
								
								paymentAmount.getAmount().addTextChangedListener(paymentAmountTextWatcher);
								
								accordion.collapseAccordion();
							}
							else {
								// On focus loss the typed text is parsed with the comma as the
								// decimal separator and rewritten by Util.formatMoney. Text that
								// Double.valueOf rejects is left as typed, and the stack trace is
								// printed.
								if (paymentAmount.getAmount().getText()
										.toString().length() > 0) {
									try {
										paymentAmount
												.getAmount()
												.setText(
														Util.formatMoney(Double.valueOf(paymentAmount
																.getAmount()
																.getText()
																.toString()
																.replace(",",
																		".")).doubleValue()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Skipped while numberFundActive is true, so the accordion is not
								// expanded and the step 2 header is not rewritten while the count
								// field holds focus.
								if (!numberFundActive) {
									accordion.expandAccordion();
									amountNumberInfoText
											.setVisibility(View.VISIBLE);
									coefficientWarningLayout
											.setVisibility(View.GONE);
									if (paymentAmount.getAmount().getText()
											.toString().length() > 0) {
										paymentButtonAmount
												.setVisibility(View.VISIBLE);
										amountButtonNo.setTextColor(Color
												.parseColor("#E71B26"));
										// Caption used when the step 2 header shows a money
										// amount; the count field uses its own caption at the same
										// spot.
										amountButtonCaption.setText("Tutar:");
										try {
											paymentButtonAmount
													.setText(Util.formatMoney(Double.valueOf(paymentAmount
															.getAmount()
															.getText()
															.toString()
															.replace(",", "."))
															.doubleValue()));
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
							// Posted to the field's message queue so the keyboard request runs
							// after this focus change has finished. It is posted on focus loss as
							// well as on gain.
							paymentAmount.getAmount().post(new Runnable() {
						        @Override
						        public void run() {
						            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						            imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						        }
						    });
						}
					});
			
			numberFund.getAmount().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							
							numberFundActive = hasFocus;
							
							// The same label toggle as the amount field, using the count labels
							// number_hint and fund_number_hint.
							if (numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
									&& numberFund.getAmount().getText().toString().equals("")) {
								
					            numberFund.getRightText().setText(R.string.fund_number_hint);
							}
							else if (!numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
										|| numberFund.getAmount().getText().toString().equals("")) {
								
								numberFund.getRightText().setText(R.string.number_hint);
							}
							if (hasFocus) {
								amountNumberInfoText.setVisibility(View.GONE);
								// Unlike the amount field, the count field shows the coefficient
								// warning while focused, because the count must be a multiple of
								// the coefficient.
								coefficientWarningLayout.setVisibility(View.VISIBLE);
								
								numberFund.getAmount().addTextChangedListener(numberFundTextWatcher);
								
								accordion.collapseAccordion();
							} else {
								// When focus leaves the count field and the amount field is not
								// active, the step 2 header shows the count exactly as typed,
								// without formatting.
								if (!paymentAmountActive) {
									amountNumberInfoText.setVisibility(View.VISIBLE);
									coefficientWarningLayout.setVisibility(View.GONE);
									accordion.expandAccordion();
									if (numberFund.getAmount().getText()
											.toString().length() > 0) {
										paymentButtonAmount
												.setVisibility(View.VISIBLE);
										amountButtonNo.setTextColor(Color
												.parseColor("#E71B26"));
										amountButtonCaption.setText("Adet:");
										paymentButtonAmount
												.setText(numberFund.getAmount()
														.getText().toString());
									}
								}
							}
							numberFund.getAmount().post(new Runnable() {
						        @Override
						        public void run() {
						            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						            imm.showSoftInput(numberFund.getAmount(), InputMethodManager.SHOW_IMPLICIT);
						        }
						    });
						}
					});
			
			// Assigned after the count field's focus listener even though that listener uses it;
			// this works because the listener reads the field only when focus changes, after this
			// method has returned.
			numberFundTextWatcher = new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	            }
	            
	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }
	            
	            @Override
	            public void afterTextChanged(Editable s) {
	                if(s.length() >= 1) {
	                	coefficientWarningImage.setVisibility(View.VISIBLE);
	                	// The count watcher clears the amount field, whose watcher then sets Next
	                	// passive. It then checks the count against the coefficient. With
	                	// coefficient "0.5", "2,5" gives a remainder of 0, so the check icon shows
	                	// and Next becomes active. "2,3" leaves a remainder of 0.3, so the cross
	                	// icon shows and Next is set passive.
	                	if (numberFundActive) {
					    	lastFocusEditText = numberFund.getId();
							paymentAmount.getAmount().setText("");
							paymentAmount.getRightText().setText(R.string.amount);
							if (isNumberValid(s.toString())) {
								if (!s.toString().equals("0") && !s.toString().equals("0,")) {
									setNextButtonActive();
								}
								coefficientWarningLayout.setVisibility(View.VISIBLE);
		                		coefficientWarningImage.setImageResource(R.drawable.investment_ico_uyari_check);
							}
							else {
								coefficientWarningLayout.setVisibility(View.VISIBLE);
		                		coefficientWarningImage.setImageResource(R.drawable.investment_ico_uyari_carpi);
		                		setNextButtonPassive();
							}
	                	}
	                }
	                else if(s.length() == 0) {
	                	coefficientWarningImage.setVisibility(View.GONE);
	            		setNextButtonPassive();
	                }
	            }
			};
			
			// Input is unblocked before the loads start; each load shows its own loading
			// indicator.
			screenBlock(false);
			executeTask(new FundSellListRequestTask());
			executeTask(new AccountListRequestTask());

		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * True only for non-empty text whose value is an exact multiple of selectedFundCoefficient.
	 * The comma is read as the decimal separator, so "2,5" is 2.5. Null text or no selected
	 * coefficient gives false. Text that does not parse makes the BigDecimal constructor throw
	 * instead of returning false.
	 */
	private boolean isNumberValid(String number) {
		// The zero test runs before remainder, which would throw ArithmeticException for a zero
		// divisor, so a coefficient of "0" gives false.
		return number != null
				&& !number.equals("")
				&& selectedFundCoefficient != null
				&& new BigDecimal(selectedFundCoefficient).signum() != 0
				&& new BigDecimal(number.replace(",", ".")).remainder(new BigDecimal(selectedFundCoefficient)).signum() == 0;
	}

	/**
	 * Converts between the two fields using the selected fund's unit price. From a count it
	 * multiplies, so 4 units at 2.5 give 10.0, formatted into the amount field. From an amount it
	 * first removes dots and then turns the comma into a dot, so "1.250,50" becomes 1250.50,
	 * divided by 2.5 gives 500.2, formatted into the count field, and Next is enabled. Parse
	 * failures propagate as NumberFormatException.
	 */
	private void calculateAmountOrNumber(EditText et)
			throws NumberFormatException, JSONException {

		double result = 0;
		if (et == numberFund.getAmount()) {
			result = Double.valueOf(numberFund.getAmount().getText().toString()
					.replace(",", "."))
					* Double.valueOf(fundBuyListResponse
							.getFundUnitPrice(selectedChild));
			
			// The same label toggle as the amount field's focus listener, applied before the
			// computed amount is written.
			if (paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
					&& paymentAmount.getAmount().getText().toString().equals("")) {
				
                paymentAmount.getRightText().setText(R.string.amount);
			}
			else if (!paymentAmount.getRightText().getText().toString().equals(getString(R.string.currency))
						|| paymentAmount.getAmount().getText().toString().equals("")) {
				
				paymentAmount.getRightText().setText(R.string.currency);
			}

			paymentAmount.getAmount().setText(Util.formatMoney(result));

		} else if (et == paymentAmount.getAmount()) {
			result = Double.valueOf(paymentAmount.getAmount().getText()
					.toString().replace(".", "").replace(",", "."))
					/ Double.valueOf(fundBuyListResponse
							.getFundUnitPrice(selectedChild));
			
			if (numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
					&& numberFund.getAmount().getText().toString().equals("")) {
				
                numberFund.getRightText().setText(R.string.fund_number_hint);
			}
			else if (!numberFund.getRightText().getText().toString().equals(getString(R.string.number_hint))
						|| numberFund.getAmount().getText().toString().equals("")) {
				
				numberFund.getRightText().setText(R.string.number_hint);
			}

			numberFund.getAmount().setText(Util.formatMoney(result));
			
			setNextButtonActive();

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.context_menu, menu);
	}

	/**
	 * Every context item is reported as handled, with no action taken.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Builds one row per holding and places it in a group per branch name, with the branch name
	 * stored as each group view's tag. Groups appear in order of first appearance: holdings from
	 * branches X, Y, X give group X with two rows, then group Y with one. isExist is declared
	 * outside the loop and only read after the lookup below has set it.
	 */
	private void fillFundList(List<JSONObject> fundList) throws JSONException {
		boolean isExist = false;

		for (final JSONObject listObject : fundList) {

			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout row = new RelativeLayout(this);
			row = (RelativeLayout) inflater.inflate(
					R.layout.item_fund_sell_list_child, null);

			TextView fundName = (TextView) row.findViewById(R.id.tv_fund_name);
			TextView fundCode = (TextView) row.findViewById(R.id.tv_fund_code);
			Util.changeFontGothamBook(fundCode, this, Typeface.NORMAL);
			TextView fundCurrentValue = (TextView) row
					.findViewById(R.id.tv_fund_current_value);
			Util.changeFontGothamBook(fundCurrentValue, this, Typeface.NORMAL);
			Util.changeFontGothamBook(fundName, this, Typeface.NORMAL);
			TextView fundCost = (TextView) row.findViewById(R.id.tv_fund_cost);
			Util.changeFontGothamBook(fundCost, this, Typeface.NORMAL);
			TextView fundNumber = (TextView) row
					.findViewById(R.id.tv_fund_number);
			Util.changeFontGothamBook(fundNumber, this, Typeface.NORMAL);
			TextView fundCurrentValueTxt = (TextView) row
					.findViewById(R.id.tv_fund_current_value_text);
			Util.changeFontGothamLight(fundCurrentValueTxt, this, Typeface.NORMAL);
			TextView fundCostTxt = (TextView) row
					.findViewById(R.id.tv_fund_cost_text);
			Util.changeFontGothamLight(fundCostTxt, this, Typeface.NORMAL);
			TextView fundNumberTxt = (TextView) row
					.findViewById(R.id.tv_fund_number_text);
			Util.changeFontGothamLight(fundNumberTxt, this, Typeface.NORMAL);

			// The code and name come from the fund object inside the holding, while cost, current
			// value and lot count come from the holding itself.
			fundCode.setText(Util.uppercaseFirstChars(fundBuyListResponse
					.getFundId(fundSellListResponse.getFundObject(listObject)))
					+ "  ");

			fundName.setText(Util.uppercaseFirstChars(fundBuyListResponse
					.getFundName(fundSellListResponse.getFundObject(listObject))));
			fundCost.setText(fundSellListResponse.getFundTotalCost(listObject)
					+ " "
					+ fundSellListResponse.getFundTotalCostCurrency(listObject));
			fundCurrentValue.setText(fundSellListResponse
					.getFundTotalValue(listObject)
					+ " "
					+ fundSellListResponse
							.getFundTotalValueFromReserveCurrency(listObject));
			fundNumber.setText(fundSellListResponse
					.getFundLotNumber(listObject));

			// The row's tag is the holding, so v.getTag() and listObject refer to the same object.
			// A JSONException here leaves the previous header values in place, and cellSelected
			// still runs.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// prepare header
					try {
						selectedFundCurrentValue = Util.formatMoney(fundSellListResponse.getFundTotalValueDouble((JSONObject)v.getTag()))
								+ " "
								+ fundSellListResponse.getFundTotalValueFromReserveCurrency((JSONObject) v.getTag());
						// Stored as a string, because isNumberValid builds its BigDecimal divisor
						// from it.
						selectedFundCoefficient = fundSellListResponse.getFundBuyCoefficientFromReserve((JSONObject)v.getTag());
						selectedFundNumber = fundSellListResponse.getFundLotNumber(listObject);
						
						TextView coefficientText = (TextView) coefficientWarningLayout.findViewById(R.id.tv_fund_coefficient);
						coefficientText.setText(getString(R.string.coefficient_warning_part_one)
								+ " "
								+ selectedFundCoefficient
								+ " "
								+ getString(R.string.coefficient_warning_part_two));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					cellSelected(v);
				}
			});

			registerForContextMenu(row);
			// The tag must hold the holding, because the click handler and cellSelected both read
			// it back from the clicked view.
			row.setTag(listObject);

			// Reference comparison: the first holding always starts a new group without looking
			// for an existing one.
			if (listObject == fundList.get(0)) {
				LinearLayout parent = new LinearLayout(this);
				parent = (LinearLayout) inflater.inflate(
						R.layout.item_fund_sell_list_parent, null);
				TextView fundCaptionNameTxt = (TextView) parent
						.findViewById(R.id.tv_fund_account_name);
				Util.changeFontGothamBook(fundCaptionNameTxt, this, Typeface.NORMAL);
				fundCaptionNameTxt.setText(Util
						.uppercaseFirstChars(fundSellListResponse
								.getFundBranchName(listObject)));

				LinearLayout layout = (LinearLayout) parent
						.findViewById(R.id.ll_fund_container);
				parent.setTag(fundSellListResponse.getFundBranchName(listObject));
				layout.addView(row);
				layout.refreshDrawableState();
				
				fundSellListLayout.addView(parent);
				fundSellListLayout.refreshDrawableState();

			} else {

				LinearLayout container;
				View view = new View(this);
				// Look for an existing group for this fund's branch
				for(int i = 0; i<fundSellListLayout.getChildCount();i++) {
					
					View v = fundSellListLayout.getChildAt(i);
					if(v.getTag().toString().equals(fundSellListResponse.getFundBranchName(listObject)))
					{
						isExist=true;
						view = v;
						break;
					}
					else
					{
						isExist=false;
					}
				}
				
				if (isExist) {
					container = (LinearLayout) view.findViewById(R.id.ll_fund_container);
					
					container.addView(row);
					view.refreshDrawableState();
					fundSellListLayout.refreshDrawableState();
				}
				else {
				container = new LinearLayout(this);
				container = (LinearLayout) inflater.inflate(
						R.layout.item_fund_sell_list_parent, null);
				TextView fundCaptionNameTxt = (TextView) container
						.findViewById(R.id.tv_fund_account_name);
				Util.changeFontGothamBook(fundCaptionNameTxt, this, Typeface.NORMAL);
				fundCaptionNameTxt.setText(Util
						.uppercaseFirstChars(fundSellListResponse
								.getFundBranchName(listObject)));

				LinearLayout layout = (LinearLayout) container
						.findViewById(R.id.ll_fund_container);
				container.setTag(fundSellListResponse.getFundBranchName(listObject));
				layout.addView(row);
				layout.refreshDrawableState();
				
				fundSellListLayout.addView(container);
				fundSellListLayout.refreshDrawableState();
				}
				
			}

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void cellSelected(View selected) {
		// Nothing happens when accordion.isClickedToItem() is true.
		boolean clickedToItem = accordion.isClickedToItem();
		try {
			if (!clickedToItem) {

				if (accordion.getActiveContainer() == 0) {
					selectedChild = fundSellListResponse
							.getFundObject((JSONObject) selected.getTag());
					// For fund type "A" the amount field and its fragment view are disabled and
					// dimmed, leaving only the count field. setAlpha is available from API 11
					// (Honeycomb), hence the version check. Other types undo this.
					if (fundSellListResponse.getFundType(selectedChild).equals(
							"A")) {
						paymentAmount.getAmount().setEnabled(false);
						paymentAmount.getView().setEnabled(false);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							paymentAmount.getView().setAlpha(0.6F);
							paymentAmount.getAmount().setAlpha(0.6F);
						}
						amountNumberInfoText
								.setText(getString(R.string.fund_sell_amount_number_info_for_a_type));
					} else {
						paymentAmount.getAmount().setEnabled(true);
						paymentAmount.getView().setEnabled(true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							paymentAmount.getView().setAlpha(1F);
							paymentAmount.getAmount().setAlpha(1F);
						}
						amountNumberInfoText
								.setText(getString(R.string.fund_sell_amount_number_info));
					}
					// The destination cells are filled from the tagged holding itself, not from
					// selectedChild.
					setSecondContainer((JSONObject) selected.getTag());

				} else if (accordion.getActiveContainer() == 1) {
					// The destination cells carry the account objects set in setSecondContainer. A
					// null tag falls back to investmentAccount.
					selectedAccount = selected.getTag() != null ? (JSONObject) selected.getTag() : investmentAccount;
				}
				reconfigureScreenAfterSelection();
				accordion.listItemSelected(selected);
			}
		} catch (Exception e) {
			selectedChild = null;

			e.printStackTrace();
		}
	}
	
	/**
	 * For every account in accountList, the one whose number equals the holding's account number
	 * becomes investmentAccount, and each non-matching account overwrites depositeAccount. If none
	 * matches, investmentAccount keeps its previous value. The deposit cell's number and balance
	 * are read from investmentAccount's connected-account fields.
	 */
	private void setSecondContainer(JSONObject jsonObject) throws JSONException {
		for (JSONObject row : accountList) {
			if (accountListResponse.getAccountNumber(row).equals(
					fundSellListResponse.getFundAccountNumber(jsonObject))) {
				investmentAccount = row;
			} else {
				depositeAccount = row;
			}
		}

		investmentAccountLayout.setTag(investmentAccount);
		depositAccountLayout.setTag(depositeAccount);

		// The formatted account number gets spaces around each hyphen, and balances swap the
		// decimal dot for a comma before display.
		investmentAccountNumber.setText(Util.formatAccountNumber(
				fundSellListResponse.getFundAccountNumber(jsonObject)
						.toString()).replace("-", " - "));
		investmentAccountBalance.setText(accountListResponse.getAccountBalance(investmentAccount).toString().replace(".", ","));
		depositAccountBranch
				.setText(" " + getString(R.string.tire) + " "
						+ Util.uppercaseFirstChars(fundSellListResponse.getFundBranchName(jsonObject)));
		depositAccountNumber.setText(Util.formatAccountNumber(
				accountListResponse.getConnectedAccountNumber(investmentAccount).toString())
				.replace("-", " - "));
		depositAccountBalance.setText(accountListResponse.getConnectedAccountBalance(investmentAccount).replace(".", ","));

	}
	
	/**
	 * Refreshes only the header of the step that is currently active: step 0 shows the fund name,
	 * current value, unit price and lot count, and step 1 shows the chosen destination.
	 */
	public void reconfigureScreenAfterSelection() throws JSONException {

		if (accordion.getActiveContainer() == 0) {
			if (selectedChild != null) {
				fundButtonNo.setTextColor(Color.parseColor("#E71B26"));
				fundButtonCaption.setText(getString(R.string.fund_short_title));
				fundButtonSelected
						.setText(Util.uppercaseFirstChars(fundBuyListResponse
								.getFundName(selectedChild)));
				fundHeaderCurrentValue.setText(selectedFundCurrentValue);
				TextView provisionText = (TextView) provisionCell
						.findViewById(R.id.tv_provision_amount);
				provisionText.setText(fundBuyListResponse.getFundUnitPrice(
						selectedChild).replace(".", ","));
				// Lot count of the selected holding followed by its unit suffix.
				fundHeaderCoefficient.setText(selectedFundNumber + " Adet");
			} else {
				fundButtonCaption
						.setText(getString(R.string.tto_beneficiary_account));
			}
		} else if (accordion.getActiveContainer() == 1) {
			if (selectedOption != null) {
				paymentAccountButtonNo
						.setTextColor(Color.parseColor("#E71B26"));
				if (selectedOption
						.equals(getString(R.string.transfer_money_investment_account))) {
					paymentAccountButtonCaption
							.setText(getString(R.string.accordion_option_selected_title)
									+ " "
									+ getString(R.string.accordion_option_investment));
				} else if (selectedOption
						.equals(getString(R.string.transfer_money_deposit_account))) {
					paymentAccountButtonCaption
							.setText(getString(R.string.accordion_option_selected_title)
									+ " "
									+ getString(R.string.accordion_option_deposit));

				}
			} else {
				paymentAccountButtonCaption
						.setText(getResources().getString(R.string.tto_sender_account));
			}
		}
	}

	/**
	 * First rebuilds all three headers from the current state, where a non-empty amount takes
	 * precedence over a count, and then resets the tapped header to its empty look. An amount of
	 * "1250,5" is parsed as 1250.5, then formatted and suffixed with " TRY". Exceptions in the
	 * rebuild are printed, and the reset below still runs.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
		try {
			if (paymentAmount.getAmount().getText().toString().length() > 0) {
				paymentButtonAmount.setVisibility(View.VISIBLE);
				amountButtonNo.setTextColor(Color.parseColor("#E71B26"));
				amountButtonCaption.setText("Tutar:");
				paymentButtonAmount.setText(" "
						+ Util.formatMoney(Double.valueOf(paymentAmount
								.getAmount().getText().toString()
								.replace(",", ".")).doubleValue()) + " TRY");
			} else if (numberFund.getAmount().getText().toString().length() > 0) {
				paymentButtonAmount.setVisibility(View.VISIBLE);
				amountButtonNo.setTextColor(Color.parseColor("#E71B26"));
				amountButtonCaption.setText("Adet:");
				paymentButtonAmount.setText(numberFund.getAmount().getText()
						.toString());
			} else {
				paymentButtonAmount.setText("");
				paymentButtonAmount.setVisibility(View.GONE);
				amountButtonNo.setTextColor(getResources().getColor(
						R.color.gray_for_text_dark));
				amountButtonCaption
						.setText(getString(R.string.accordion_title_fund_buy_amount));
			}

			if (selectedChild != null) {
				fundButtonNo.setTextColor(Color.parseColor("#E71B26"));
				fundButtonCaption.setText(getString(R.string.fund_short_title));
				fundButtonSelected
						.setText(Util.uppercaseFirstChars(fundBuyListResponse
								.getFundName(selectedChild)));
				fundHeaderCurrentValue.setText(selectedFundCurrentValue);
				TextView provisionText = (TextView) provisionCell
						.findViewById(R.id.tv_provision_amount);
				provisionText.setText(fundBuyListResponse.getFundUnitPrice(
						selectedChild).replace(".", ","));
				fundHeaderCoefficient.setText(selectedFundNumber + " Adet");
			} else {
				fundButtonCaption
						.setText(getString(R.string.tto_beneficiary_account));
			}

			if (selectedOption != null) {
				paymentAccountButtonNo
						.setTextColor(Color.parseColor("#E71B26"));
				if (selectedOption
						.equals(getString(R.string.transfer_money_investment_account))) {
					paymentAccountButtonCaption
							.setText(getString(R.string.accordion_option_selected_title)
									+ " "
									+ getString(R.string.accordion_option_investment));
				} else if (selectedOption
						.equals(getString(R.string.transfer_money_deposit_account))) {
					paymentAccountButtonCaption
							.setText(getString(R.string.accordion_option_selected_title)
									+ " "
									+ getString(R.string.accordion_option_deposit));

				}
			} else {
				paymentAccountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_light));
				paymentAccountButtonCaption.setText(getString(R.string.accordion_title_account_for_transfer_money));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Steps 0 and 1 close and hide the drawer. Step 2 shows it and sets which field accepts
		// input based on the fund's portion price type.
		if (headerIndex == 0) {
			fundButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			fundButtonCaption
					.setText(getString(R.string.accordion_title_fund_sell));
			fundButtonSelected.setText("");
			drawer.close();
			drawer.setVisibility(View.GONE);
		} else if (headerIndex == 1) {
			paymentAccountButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			paymentAccountButtonCaption
					.setText(getString(R.string.accordion_title_account_for_payment));
			drawer.close();
			drawer.setVisibility(View.GONE);
		} else if (headerIndex == 2) {
			paymentButtonAmount.setText("");
			paymentButtonAmount.setVisibility(View.GONE);
			amountButtonNo.setTextColor(getResources().getColor(
					R.color.gray_for_text_dark));
			amountButtonCaption
					.setText(getString(R.string.accordion_title_fund_sell_amount));
			
			drawer.setVisibility(View.VISIBLE);
			try {
				setFundEntry(fundBuyListResponse.getPortionPriceType(selectedChild));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Portion price types T, U and Z allow only the amount field, types H, A and Y allow only the
	 * count field, and any other value enables both. These calls change only the EditTexts'
	 * enabled state, overwriting what cellSelected set on the amount field but not its fragment
	 * view or alpha.
	 */
	private void setFundEntry(String portionPriceType) {

		if (portionPriceType.equals("T") || portionPriceType.equals("U")
				|| portionPriceType.equals("Z")) {

			paymentAmount.getAmount().setEnabled(true);
			numberFund.getAmount().setEnabled(false);
		} else if (portionPriceType.equals("H") || portionPriceType.equals("A")
				|| portionPriceType.equals("Y")) {

			paymentAmount.getAmount().setEnabled(false);
			numberFund.getAmount().setEnabled(true);
		} else {

			paymentAmount.getAmount().setEnabled(true);
			numberFund.getAmount().setEnabled(true);
		}
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		// The request task reads the selection fields, so Next must follow the selections made in
		// the accordion.
		executeTask(new FundSellRequestTask());
	}

	private class FundSellListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		/**
		 * Any exception is reported once here and also turned into an error JSON string, so
		 * onPostExecute handles success and failure through one path.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				result = InvestmentModel.fundSellListCheck(
						FundSellActivity.this).getResponseJsonObject()
						.toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null) {
					// Continues only when ErrorModel.handleError returns true for the response.
					// The rows are built and the accordion's first loading is finished only in
					// that case.
					if (ErrorModel.handleError(false, new JSONObject(response),
							getContext(), false)) {

						FundSellListResponseDTO object = new FundSellListResponseDTO(
								response);
						fundSellListResponse = object;
				
						fundAllList = fundSellListResponse.getFundReserveList();
						fillFundList(fundAllList);
						
						hideLoading();
						accordion.finishAccordionFirstLoading();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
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
			// The account load runs on a thread raised to maximum priority.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			String result;
			try {
				result = InvestmentModel
						.investmentAccountListCheck(FundSellActivity.this)
						.getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null) {
					// Unlike the other two tasks, this one passes true as the first handleError
					// argument.
					if (ErrorModel.handleError(true, new JSONObject(response),
							getContext(), false)) {

						InvestmentAccountListResponseDTO object = new InvestmentAccountListResponseDTO(
								response);
						accountListResponse = object;
						try {
							// If the account list cannot be read, an error dialog is shown and
							// accountList keeps its previous contents, which is the empty initial
							// list on the first load.
							accountList = accountListResponse.getInvestmentAccountList();
						} catch (Exception e) {
							showErrorDialog(
									getContext(),
									getString(R.string.msg_an_error_has_occured),
									getString(R.string.msg_investment_account_error),
									asset);
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
	
	private class FundSellRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

				// The field typed into last decides what is sent: the amount text with type 0, or
				// the count text with type 1.
				if (lastFocusEditText == paymentAmount.getId()) {
					fundAmountType = 0;
					amountForService = paymentAmount.getAmount().getText().toString();
				} else if (lastFocusEditText == numberFund.getId()) {
					fundAmountType = 1;
					amountForService = numberFund.getAmount().getText().toString();
				}

				// If no destination was chosen, selectedOption is null and equals throws, which
				// lands in the catch and returns an error JSON. Both options send
				// investmentAccount's number; they differ in the order code and in which balance
				// is recorded.
				if (selectedOption.equals(getString(R.string.transfer_money_investment_account))) {
					depositReturnOrder = "H";
					destinationAccountNumber = accountListResponse
							.getAccountNumber(investmentAccount);
					selectedAccountBalance = accountListResponse
							.getAccountBalance(investmentAccount).toString();
				} else if (selectedOption.equals(getString(R.string.transfer_money_deposit_account))) {
					depositReturnOrder = "E";
					destinationAccountNumber = accountListResponse
							.getAccountNumber(investmentAccount);
					selectedAccountBalance = accountListResponse
							.getConnectedAccountBalance(investmentAccount);

				}
				result = InvestmentModel.fundSellConfirmCheck(
						FundSellActivity.this,
						fundSellListResponse
								.getFundTotalValueCurrency(selectedChild),
						destinationAccountNumber,
						Double.valueOf(amountForService.replace(",", ".")),
						selectedChild, MethodType.CONFIRM.getType(),
						fundAmountType, depositReturnOrder);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(false, new JSONObject(response),
							getContext(), false)) {
						
						// On success, the confirmation and the current selection are passed as
						// string extras to FundOperationSummaryActivity, which receives all of its
						// input through these extras.
						confirmResponse = new JSONObject(response);
						
		                Intent intent = new Intent(FundSellActivity.this, FundOperationSummaryActivity.class);  						
		                intent.putExtra("confirmResponse", confirmResponse.toString());
		                intent.putExtra("selectedFund", selectedChild.toString());
		                intent.putExtra("selectedAccountBalance", selectedAccountBalance);		                
		                intent.putExtra("selectedAccount", selectedAccount.toString());  						
		                intent.putExtra("transactionName", TransactionName.FUND_SELL.getTransactionName());
		                intent.putExtra("selectedOption", selectedOption);
		                intent.putExtra("fundAmountType", fundAmountType);
		                intent.putExtra("depositReturnOrder", depositReturnOrder);
		                intent.putExtra("tefasStatus", fundSellListResponse.getTefasStatus(selectedChild));
		                intent.putExtra("isRalvazaFund", fundSellListResponse.getIsRalvazaFund(selectedChild));
		                startActivity(intent);
			            
						hideLoading();
						accordion.finishAccordionFirstLoading();
						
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
