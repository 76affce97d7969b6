/*
 * Drives a gold buy or sell screen as a three-step accordion: pick a gold account, pick a source
 * or target account, then enter either a gold quantity or a currency amount. On first window focus
 * it wires the amount fields and starts background requests: the demand-deposit account list, plus
 * one-unit gold rate quotes in the local currency and in USD. Only when both rates have arrived is
 * the gold account list requested, so its header row can show both. Header clicks refresh the step
 * summaries and pick the parity matching the source account currency, and Next validates before
 * passing accounts, amounts, parity and list token to the summary screen.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ForexResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.TradingType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldTradingActivity extends BaseActivity implements AccordionView.AccordionListener 
{
	/**
	 * Gold accounts from the gold list response, after filtering to the requested account type;
	 * rendered into the first container.
	 */
	private List<JSONObject>				currencyAccList = new ArrayList<JSONObject>();
	/**
	 * Demand-deposit accounts kept only when in TRY or USD; rendered into the second container.
	 */
	private List<JSONObject>				sourceAccList = new ArrayList<JSONObject>();
	private TextView 						tvAmountText, tvAmount, amountButtonNo;
	private RelativeLayout 					currAccButton, sourceAccButton, amountButton;
	/**
	 * Accounts picked in the first and second accordion steps; each is the JSON object that
	 * fillContainer stored as the cell tag, and stays null until a cell of that step is tapped.
	 */
	private JSONObject 						selectedCurrAccount, selectedSourceAccount;
	private TextView 						currButtonNo, currButtonCaption, currButtonSelected, currLastDigits, currAccountBalance, tvNoGoldAcc;
	private TextView 						sourceButtonNo, sourceButtonCaption, sourceButtonSelected, sourceLastDigits, sourceAccountBalance;
	private ForexResponseDTO 				forexResponse;
	/**
	 * Replaced by each account list response as it arrives, so it holds whichever list came last;
	 * its getters are always passed the account object to read, and are used this way for accounts
	 * from either list.
	 */
	private AccountListResponseDTO 			accountListResponse;
	private LinearLayout 					currContainer, sourceContainer;
	private ScrollView 						currScrollView, sourceScrollView, amountScrollView;
	private AccordionView 					accordion;
	/**
	 * Two amount inputs; typing in the focused one derives the other amount through the parity and
	 * blanks the other field, so after such an edit at most one field holds text.
	 */
	private MoneyEditTextFragment 			tvGoldAmount = new MoneyEditTextFragment(), tvFxAmount = new MoneyEditTextFragment();
	/**
	 * Guards the one-time setup in onWindowFocusChanged, which is called on every window focus
	 * change.
	 */
	private boolean 						screenLoaded = false;
	/**
	 * Current amounts, the typed one plus the one derived through parity; CalculateGoldTradingTask
	 * also reads them as its request inputs.
	 */
	private Double 							fxAmount, goldAmount;
	/**
	 * Track which amount field has focus, so that clearing the other field from code does not
	 * start a derivation back the other way.
	 */
	private Boolean 						goldAmountActive = false, fxAmountActive = false;
	/**
	 * Gold price per unit: tryParity and usdParity come from the rate requests and stay null until
	 * they answer; parity is whichever of the two matches the selected source account currency.
	 */
	private Double 							parity, tryParity, usdParity;
	/**
	 * Currency of the selected source account with TL rewritten as TRY; null until a source
	 * account is applied in onAccordionHeaderClick.
	 */
	private String 							fxCurrency;
	private TransferType 					transactionType;
	private Button 							btnOk;
	DecimalFormat 							df = new DecimalFormat("0.00");
	private TextView 						tvFxName, tvFxRate;
	/**
	 * True when the gold field was edited last, false when the currency field was; decides which
	 * amount onNextPressed sends and which it zeroes.
	 */
	private Boolean 						goldAmountLast;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gold_trading);

		tvAmountText = (TextView) findViewById(R.id.tv_amount_to_buy);
		tvAmount = (TextView) findViewById(R.id.tv_amount);

		amountButtonNo = (TextView) findViewById(R.id.tv_no_3);

		tvFxName = (TextView) findViewById(R.id.tv_fx_name);
		tvFxRate = (TextView) findViewById(R.id.tv_exchange_rate);
		tvNoGoldAcc = (TextView) findViewById(R.id.tv_no_gold_acc);
		btnOk = (Button) findViewById(R.id.btn_ok);
		// Shown only when no gold account exists; refreshes the summaries as a header tap would
		// and opens the source account step, index 1.
		btnOk.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onAccordionHeaderClick(1);
				accordion.openContainerWithAnimate(1);
			}
		});
		
		// The starting screen must pass a TransferType under this key; titles, captions and
		// descriptions below are chosen by comparing it with GoldBuy or GoldSell.
		transactionType = (TransferType) getIntent().getExtras().getSerializable("transactionType");
		
		String title;
		
		if(transactionType == TransferType.GoldBuy)
		{
			title = getString(R.string.gold_buy);
			tvAmountText.setText(getString(R.string.gold_amount_to_buy).replace(":", ""));
		}
		else
		{
			title = getString(R.string.gold_sell);
			tvAmountText.setText(getString(R.string.gold_amount_to_sell).replace(":", ""));
		}
		
		setNewTitleView(title, null, false);
		
		currAccButton = (RelativeLayout) findViewById(R.id.rl_header_1);
		sourceAccButton = (RelativeLayout) findViewById(R.id.rl_header_2);
		amountButton = (RelativeLayout) findViewById(R.id.rl_header_3);

		currButtonNo = (TextView) findViewById(R.id.tv_no_1);
		currButtonCaption = (TextView) findViewById(R.id.tv_curr_account);
		currButtonSelected = (TextView) findViewById(R.id.tv_selected_curr_acc);
		currLastDigits = (TextView) findViewById(R.id.tv_selected_curr_lastdigits);
		currAccountBalance = (TextView) findViewById(R.id.tv_selected_curr_acc_balance);

		sourceButtonNo = (TextView) findViewById(R.id.tv_no_2);
		sourceButtonCaption = (TextView) findViewById(R.id.tv_source_account);
		sourceButtonSelected = (TextView) findViewById(R.id.tv_selected_source_account);
		sourceLastDigits = (TextView) findViewById(R.id.tv_selected_source_lastdigits);
		sourceAccountBalance = (TextView) findViewById(R.id.tv_selected_source_acc_balance);
		
		TextView tv_desc = (TextView) findViewById(R.id.tv_trading_desc);
		
		currButtonCaption.setText(getResources().getString(R.string.my_gold_account));
		
		if(transactionType == TransferType.GoldSell)
		{
			sourceButtonCaption.setText(getResources().getString(R.string.source_to_acc));
			tv_desc.setText(R.string.gold_sell_desc);
		}
		else
			tv_desc.setText(R.string.gold_buy_desc);

		currContainer = (LinearLayout) findViewById(R.id.ll_curr_acc_container);
		sourceContainer = (LinearLayout) findViewById(R.id.ll_source_acc_container);
		
		accordion = (AccordionView) findViewById(R.id.accordion);
		currScrollView = (ScrollView) findViewById(R.id.sv_content_1);
		sourceScrollView = (ScrollView) findViewById(R.id.sv_content_2);
		amountScrollView = (ScrollView) findViewById(R.id.sv_content_3);
		

		// Puts both amount fragments into their layout slots; the commit is asynchronous, so their
		// inner views are only touched later in onWindowFocusChanged.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_fx_amount_text, tvGoldAmount);
		ft.replace(R.id.f_tl_amount_text, tvFxAmount);
		ft.commit();
		
		setNextButtonText(getString(R.string.continue_txt));
		// Next stays passive until one of the amount fields holds text.
		setNextButtonPassive();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		// Runs once, on the first focus callback, when the layout has been measured and the header
		// heights can be read.
		if(!screenLoaded)
		{
			screenLoaded = true;
			
			accordion.calculateHeaderHeight();
			// Registers the header/content pairs in this order, so container indexes 0, 1 and 2
			// stand for gold account, source account and amount throughout this class.
			accordion.addContainer(currAccButton, currScrollView);
			accordion.addContainer(sourceAccButton, sourceScrollView);
			accordion.addContainer(amountButton, amountScrollView);
			accordion.prepareAccordionToFirstLoading();
			
			tvGoldAmount.getAmount().addTextChangedListener(new TextWatcher() 
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
					try
					{
						// Any text enables Next; only when the gold field has focus is the
						// currency amount recomputed and the other field emptied.
						if(s.length() >= 1)
						{
							if(goldAmountActive)
							{
								goldAmountLast = true;
								goldAmount = tvGoldAmount.getValue();
								// For example, with parity 250.5 and 2 typed, fxAmount becomes
								// 501.0; this is the value the balance check in onNextPressed
								// compares on a buy.
								fxAmount = goldAmount * parity;
								// Clearing the currency field fires its watcher with empty text,
								// which sets Next passive; because fxAmountActive is false there,
								// it does not clear this field back.
								tvFxAmount.getAmount().setText("");
							}
							tvGoldAmount.getRightText().setText(R.string.code_gold_demand);
							// Must run after the clearing above, otherwise the passive state set
							// by the other watcher would be the last one applied.
							setNextButtonActive();
						}
						else if(s.length() == 0)
						{
							setNextButtonPassive();
							if( goldAmountActive )
								tvFxAmount.getAmount().setText("");
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			tvGoldAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() 
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus) 
				{
					// The flag is stored before moneyEditTextFocusChanged, which reads both flags
					// to decide whether to collapse or expand.
					goldAmountActive = hasFocus;
					
					moneyEditTextFocusChanged();
					
					// Posted so the keyboard request runs after the focus change has been handled
					// by the view.
					tvGoldAmount.getAmount().post(new Runnable() 
					{
				        @Override
				        public void run() 
				        {
				            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				            imm.showSoftInput(tvGoldAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
				        }
				    });
				}
			});
			
			tvFxAmount.getAmount().addTextChangedListener(new TextWatcher() 
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
					if(s.length() >= 1)
					{
						if(fxAmountActive)
						{
							// Mirror of the gold watcher: goldAmount is fxAmount divided by
							// parity, so 501 at parity 250.5 gives 2.0, and the gold field is
							// emptied.
							goldAmountLast = false;
							
							try
							{
								fxAmount = tvFxAmount.getValue();
								goldAmount = fxAmount / parity;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							tvGoldAmount.getAmount().setText("");
						}
						// Labels the field with the source currency; fxCurrency is null until a
						// source account has been applied.
						tvFxAmount.getRightText().setText(fxCurrency);
						setNextButtonActive();
					}
					else if(s.length() == 0)
					{
						setNextButtonPassive();
						if(fxAmountActive)
							tvGoldAmount.getAmount().setText("");
					}
				}
			});
			
			tvFxAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() 
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus) 
				{
					fxAmountActive = hasFocus;
					
					moneyEditTextFocusChanged();
					tvFxAmount.getAmount().post(new Runnable() 
					{
				        @Override
				        public void run() 
				        {
				            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				            imm.showSoftInput(tvFxAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
				        }
				    });
				}
			});
			
			screenBlock(false);
			// Demand-deposit accounts feed the second step; the gold account list is requested
			// later from CalculateGoldTradingTask once both rates have arrived.
			executeTask(new AccountListRequestTask(AccountType.DemandDeposit.ordinal()));
			
			// Request the gold rate for one unit in both TRY and USD
			goldAmount = 1d;
			fxAmount = 0d;
			// Both quotes use goldAmount 1 and fxAmount 0, which the tasks read from the fields,
			// so each response gives the price of one gold unit in that currency.
			executeTask(new CalculateGoldTradingTask(getString(R.string.currency)));
			executeTask(new CalculateGoldTradingTask(getString(R.string.usd)));
		}
		
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Collapses the accordion while an amount field has focus and expands it once neither has,
	 * resetting the right-hand labels of empty fields to their placeholders.
	 */
	private void moneyEditTextFocusChanged()
	{
		try
		{
			if( !goldAmountActive && !fxAmountActive )
			{
				accordion.expandAccordion();
				
				if(tvGoldAmount.getAmount().getText().toString().equals(""))
					tvGoldAmount.getRightText().setText(R.string.code_gold_demand);
				if(tvFxAmount.getAmount().getText().toString().equals(""))
					tvFxAmount.getRightText().setText(R.string.amount);
			}
			else
			{
				accordion.collapseAccordion();
				
				tvGoldAmount.getRightText().setText(R.string.code_gold_demand);
				tvFxAmount.getRightText().setText(fxCurrency);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds one inflated cell per account to container, tagging each cell with its JSON object for
	 * cellSelected; cellType 1 first adds a sticky header row with the one-unit gold price in TRY
	 * and USD.
	 */
	public void fillContainer (List<JSONObject> contentList, LinearLayout container, int cellType ) throws JSONException
	{
		// Only the gold list uses type 1; it is filled after both parities are set, so the header
		// row has both rates in this flow.
		if(cellType == 1)
		{
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.setMargins(0, 0, 0, 0);
			linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.setPadding(0, 5, 0, 5);
			linearLayout.setTag("sticky");
			linearLayout.setLayoutParams(linearLayoutParams);
			linearLayout.setBackgroundColor(getResources().getColor(R.color.gray_background));
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 15, 0);
			params.gravity = Gravity.LEFT;
			params.weight = Float.valueOf("0.3");
			
			TextView tvFxName = new TextView(this);
			tvFxName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			tvFxName.setText("1 A02");
			tvFxName.setGravity(Gravity.LEFT);
			tvFxName.setLayoutParams(params);
			
			params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 15, 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.weight = Float.valueOf("0.3");
			
			TextView tvFxRate = new TextView(this);
			tvFxRate.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			// The rate is printed with a comma as decimal separator, so 250.5 becomes 250,5
			// followed by the currency string.
			tvFxRate.setText(String.valueOf(tryParity).replace(".", ",") + " " + getString(R.string.currency));
			tvFxRate.setGravity(Gravity.CENTER_HORIZONTAL);
			tvFxRate.setLayoutParams(params);
			
			params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 15, 0);
			params.gravity = Gravity.RIGHT;
			params.weight = Float.valueOf("0.3");
			
			TextView tvFxUsdRate = new TextView(this);
			tvFxUsdRate.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			tvFxUsdRate.setText(String.valueOf(usdParity).replace(".", ",") + " " + getString(R.string.usd));
			tvFxUsdRate.setGravity(Gravity.RIGHT);
			tvFxUsdRate.setLayoutParams(params);
			
			linearLayout.addView(tvFxName);
			linearLayout.addView(tvFxRate);
			linearLayout.addView(tvFxUsdRate);

			container.addView(linearLayout);
		}
		
		int contentIndex = 0;
		for(JSONObject obj : contentList)
		{
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout cell = new RelativeLayout(this);
			// The inflated layout replaces the new RelativeLayout; each row then gets a fixed
			// height of 103 dp converted to pixels.
			cell = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);

			int childHeight = Util.dpToPx(103, this);
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, childHeight);
			cell.setLayoutParams(childParams);

			TextView tv = (TextView) cell.findViewById(R.id.tv_sender_account_name);
			String accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(obj), accountListResponse.getAccountCurrency(obj));
			String currency = accountListResponse.getAccountCurrency(obj);
			tv.setText( accountType + " - " + accountListResponse.getBranchName(obj) );
			Util.changeFontGothamBook(tv, this, Typeface.NORMAL);

			tv = (TextView) cell.findViewById(R.id.tv_sender_account_number);
			tv.setText("Hesap No: " + accountListResponse.getAccountNumber(obj).replace("-", " - "));
			Util.changeFontGothamLight(tv, this, Typeface.NORMAL);

			tv = (TextView) cell.findViewById(R.id.tv_sender_balance);
			TextView tvTxt = (TextView) cell.findViewById(R.id.tv_sender_balance_txt);
			tv.setText( Util.formatMoney(accountListResponse.getAccountBalance(obj)) + " " + currency);
			Util.changeFontGothamBook(tv, this, Typeface.NORMAL);
			Util.changeFontGothamLight(tvTxt, this, Typeface.NORMAL);

			tv = (TextView) cell.findViewById(R.id.tv_usable_sender_balance);
			tvTxt = (TextView) cell.findViewById(R.id.tv_usable_sender_balance_txt);
			tv.setText( Util.formatMoney(accountListResponse.getAccountAvailableBalance(obj)) + " " + currency );
			Util.changeFontGothamBook(tv, this, Typeface.NORMAL);
			Util.changeFontGothamLight(tvTxt, this, Typeface.NORMAL);
			
			// The usable balance row is shown only for accounts in the currency string resource;
			// other accounts show just the balance.
			if(!currency.equals(getString(R.string.currency)))
			{
				tv.setVisibility(View.GONE);
				tvTxt.setVisibility(View.GONE);
			}

			cell.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					cellSelected(v);
				}
			});
			// The tag carries the account object that cellSelected copies into the selected gold
			// or source account.
			cell.setTag(obj);
			container.addView(cell);
			registerForContextMenu(cell);

			container.refreshDrawableState();
			contentIndex++;
		}
	}
	
	/**
	 * Ignored while the accordion reports an item click already in progress; otherwise stores the
	 * tapped account for the open step, 0 for gold and 1 for source, then lets the accordion
	 * handle the selection.
	 */
	@Override
	public void cellSelected(View cell) 
	{
		if( !accordion.isClickedToItem() )
		{
			if(accordion.getActiveContainer() == 0)
			{
				selectedCurrAccount = (JSONObject) cell.getTag();
			}
			else if( accordion.getActiveContainer() == 1 )
			{
				selectedSourceAccount = (JSONObject) cell.getTag();
			}
			accordion.listItemSelected(cell);
		}
	}
	
	/**
	 * Called with the index of the header being opened. First rewrites the gold and source header
	 * summaries from the selected accounts and, when the source currency changed, clears both
	 * amounts and switches the parity. Then the opened step returns to its prompt look while the
	 * others keep their summaries; the amount header shows fxAmount only if a field holds text.
	 */
	@Override
	public void onAccordionHeaderClick(int header) 
	{
		try
		{
			Boolean updateExchange = false;
			if(selectedCurrAccount != null)
			{
				currButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
				currButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
				currButtonCaption.setText(getString(R.string.gold_short) + ":");
				currButtonSelected.setText(accountListResponse.getBranchName(selectedCurrAccount));
				currLastDigits.setText("- " + String.valueOf(accountListResponse.getAdditionalNumber(selectedCurrAccount)));
				currAccountBalance.setText( Util.formatMoney(accountListResponse.getAccountBalance(selectedCurrAccount)) + " " + accountListResponse.getAccountCurrency(selectedCurrAccount));
				tvFxName.setText("1 " + getString(R.string.code_gold_demand));
			}
			else
			{
				currButtonCaption.setText(getString(R.string.my_gold_account));
			}
			if( currAccountBalance.getText() != null && !currAccountBalance.getText().equals("") )
				currAccountBalance.setVisibility(View.VISIBLE);

			if(selectedSourceAccount != null)          
			{
				sourceButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
				sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
				sourceButtonCaption.setText(getString(R.string.account_short) + ":");
				sourceButtonSelected.setText(accountListResponse.getBranchName(selectedSourceAccount).replace("-", " - "));
				sourceLastDigits.setText("- " + String.valueOf(accountListResponse.getAdditionalNumber(selectedSourceAccount)));
				sourceAccountBalance.setText( Util.formatMoney(accountListResponse.getAccountBalance(selectedSourceAccount)) + " " + accountListResponse.getAccountCurrency(selectedSourceAccount));
				
				// A different source currency resets the entered amounts
				if(fxCurrency == null || !fxCurrency.equals(accountListResponse.getAccountCurrency(selectedSourceAccount)))
				{
					fxCurrency = accountListResponse.getAccountCurrency(selectedSourceAccount).replace("TL", "TRY");
					
					tvGoldAmount.getRightText().setText(R.string.code_gold_demand);
					tvFxAmount.getRightText().setText(R.string.amount);
					tvGoldAmount.getAmount().setText("");
					tvFxAmount.getAmount().setText("");
					// Parity is switched only together with clearing the amounts, so no amount
					// derived with the old rate stays in the fields.
					updateExchange = true;
				}
			}
			if( selectedSourceAccount != null )
			{
				if( sourceAccountBalance.getText() != null && !sourceAccountBalance.getText().equals("") )
					sourceAccountBalance.setVisibility(View.VISIBLE);
			}
			if( selectedSourceAccount != null )
			{
				if(updateExchange)
				{
					tvFxName.setText("1 " + getString(R.string.code_gold_demand));
					
					// A USD source uses the USD gold rate; any other currency uses the TRY rate.
					if( fxCurrency.equals(getString(R.string.usd)) )
						this.parity = usdParity;
					else
						this.parity = tryParity;
					tvFxRate.setText(String.valueOf(parity).replace(".", ",") + " " + fxCurrency);
				}
			}
		} 
		catch (JSONException e1) 
		{
			e1.printStackTrace();
		}

		// The header being opened goes back to its unselected colours and caption, and its balance
		// is hidden while its list is visible.
		if(header == 0)
		{
			currButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			currButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			currButtonCaption.setText(R.string.my_gold_account);
			currButtonSelected.setText("");
			currLastDigits.setText("");
			currAccountBalance.setVisibility(View.GONE);
		}
		else if( currAccountBalance.getText() != null && !currAccountBalance.getText().equals("") )
			currAccountBalance.setVisibility(View.VISIBLE);
		if(header == 1)
		{
			sourceButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			if(transactionType == TransferType.GoldBuy)
				sourceButtonCaption.setText(R.string.source_acc);
			else
				sourceButtonCaption.setText(R.string.source_to_acc);
			sourceButtonSelected.setText("");
			sourceLastDigits.setText("");
			sourceAccountBalance.setVisibility(View.GONE);
		}
		else if( selectedSourceAccount != null && sourceAccountBalance.getText() != null && !sourceAccountBalance.getText().equals("") )
			sourceAccountBalance.setVisibility(View.VISIBLE);
		if( header == 2 )
		{
			amountButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));			
			tvAmount.setVisibility(View.GONE);
			if(transactionType == TransferType.GoldBuy)
				tvAmountText.setText( getString(R.string.gold_amount_to_buy).replace(":", "") );
			else
				tvAmountText.setText( getString(R.string.gold_amount_to_sell).replace(":", "") );
		}
		else if( tvFxAmount.getAmount().getText().toString().equals("") && tvGoldAmount.getAmount().getText().toString().equals("") )
		{
			// With both amount fields empty the amount header shows only its buy or sell prompt.
			tvAmount.setVisibility(View.GONE);
			if(transactionType == TransferType.GoldBuy)
				tvAmountText.setText( getString(R.string.gold_amount_to_buy).replace(":", "") );
			else
				tvAmountText.setText( getString(R.string.gold_amount_to_sell).replace(":", "") );
		}
		else
		{
			amountButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
			tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
			tvAmountText.setText(getString(R.string.amount) + ":");
			// fxAmount is shown whichever field was edited, since the gold watcher derives it too;
			// 2 gold at parity 250.5 shows 501 formatted, followed by fxCurrency.
			tvAmount.setText(Util.formatMoney(fxAmount) + " " + fxCurrency);
			tvAmount.setVisibility(View.VISIBLE);
			amountButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
			tvAmountText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		}
	}
		
	/**
	 * Validates in order: selections, available balance, then a positive amount; the first failure
	 * either opens the missing step or shows a dialog and returns.
	 */
	@Override
	public void onNextPressed() 
	{
		super.onNextPressed();
		
		boolean hasError = false;
		
		if( selectedSourceAccount == null || (transactionType != TransferType.GoldBuy && selectedCurrAccount == null) )
		{
			// A missing source account opens step 1; otherwise, on a sell without gold account,
			// step 0 opens.
			int missing = selectedSourceAccount == null ? 1 : 0;
			onAccordionHeaderClick(missing);
			accordion.openContainerWithAnimate(missing);
			return;
		}
		
		// A buy spends the source account's currency, so its available balance is compared with
		// fxAmount; a sell spends gold, so the gold account balance is compared with goldAmount.
		if (transactionType == TransferType.GoldBuy)
		{
			if( accountListResponse.getAccountAvailableBalance(selectedSourceAccount) < this.fxAmount )
				hasError = true;
		}
		else
		{
			if( accountListResponse.getAccountAvailableBalance(selectedCurrAccount) < this.goldAmount )
				hasError = true;
		}
		if(hasError)
		{
			CommonDialog.showDialog(GoldTradingActivity.this, "Uyarı", "Tutarın çekileceği hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.", getAssets());
			return;
		}
		// fxAmount is checked for both directions, since each watcher leaves fxAmount set
		// whichever field was edited.
		if(fxAmount <= 0)
		{
			CommonDialog.showDialog(GoldTradingActivity.this, "Uyarı", "işlem tutarı 0'dan büyük bir değer olmalıdır.", getAssets());
			return;
		}
	
		super.onNextPressed();
		
		Intent intent = new Intent(this, GoldTradingSummaryActivity.class);
		if(selectedCurrAccount != null)
			intent.putExtra("goldAccount", selectedCurrAccount.toString());
		intent.putExtra("sourceAccount", selectedSourceAccount.toString());
		
		// Only the last edited amount is sent; the other is left to the server
		if(goldAmountLast)
		{
			// Re-reads the typed value from the field and zeroes the derived one.
			goldAmount = tvGoldAmount.getValue();
			fxAmount = 0d;
		}
		else
		{
			goldAmount = 0d;
			fxAmount = tvFxAmount.getValue();
		}
		
		intent.putExtra("goldAmount", goldAmount);
		intent.putExtra("fxAmount", fxAmount);
		// The parity picked at the last source currency change in onAccordionHeaderClick.
		intent.putExtra("parity", parity);
		// Token of the most recently received account list response.
		intent.putExtra("accountListTransactionToken", accountListResponse.getTransactionToken());
		intent.putExtra("transactionType", transactionType);

		startActivity(intent);
	}

	/**
	 * Loads the accounts of one type, given as an AccountType ordinal. The gold branch filters by
	 * that type and may stop the flow on a sell; any other type is taken as the source list,
	 * filtered to TRY and USD.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, String> 
	{
		private Integer accountType;

		public AccountListRequestTask (Integer accountType)
		{
			this.accountType = accountType;
		}
		
		@Override
		protected void onPreExecute() 
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{
				// Runs on the background thread; on an exception the error is reported and
				// returned as a generated error JSON string, which onPostExecute passes through
				// the same error check.
				return MyAccountsModel.accountListCheck(GoldTradingActivity.this, accountType).getResponseJsonObject().toString();
			}
			catch (Exception e) 
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
		}
		
		@Override
		protected void onPostExecute(final String result) 
		{
			try 
			{
				// The lists are only used when the error check returns true for the parsed
				// response.
				if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) 
				{
					accountListResponse = new AccountListResponseDTO(result);
					if(accountType == AccountType.GoldAccount.ordinal())
					{
						currencyAccList = accountListResponse.getAccountList();
						int i = 0, size = currencyAccList.size();
						// A sell needs a gold account to draw from; with none, an error dialog is
						// shown and loading is hidden here because the return skips the
						// hideLoading below.
						if(size == 0 && transactionType == TransferType.GoldSell)
						{
							showErrorDialog(GoldTradingActivity.this, "Hata", "Bu işlem için altın hesabınız bulunmamaktadır.", getAssets());
							hideLoading();
							return;
						}
						// Keep only accounts of the requested type
						while(i < size)
						{
							// In-place filter: on removal i stays put and size shrinks, so the
							// element shifted into slot i is checked next. For types X, G, X with
							// G requested, only G remains.
							if(!accountListResponse.getAccountType(currencyAccList.get( i )).equals( String.valueOf(accountType) ))
							{
								currencyAccList.remove( i );
								size--;
							}
							else
								i++;
						}
						// With no matching gold account, a notice and the button leading on to the
						// source step are shown instead of the list.
						if(currencyAccList.size() > 0)
							fillContainer(currencyAccList, currContainer, 1 );
						else
						{
							tvNoGoldAcc.setVisibility(View.VISIBLE);
							btnOk.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						sourceAccList = accountListResponse.getAccountList();
						int i = 0, size = sourceAccList.size();
						// Keep only TRY and USD accounts
						while(i < size)
						{
							// Same in-place removal; only accounts in TRY or USD stay, the two
							// currencies with gold rates.
							if(!accountListResponse.getAccountCurrency( sourceAccList.get( i )).equals("TRY") && !accountListResponse.getAccountCurrency( sourceAccList.get( i )).equals("USD"))
							{
								sourceAccList.remove( i );
								size--;
							}
							else
								i++;
						}
						fillContainer( sourceAccList, sourceContainer, 2 );
					}
					// Called after each list load, for either list.
					accordion.finishAccordionFirstLoading();
				}
			} 
			catch (JSONException e) 
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();

			// Resets the amount field labels to their placeholders after each list load.
			tvGoldAmount.getRightText().setText(R.string.code_gold_demand);
			tvFxAmount.getRightText().setText(R.string.amount);
		}
	}
	
	/**
	 * Requests a gold quote for the given currency using the current goldAmount and fxAmount
	 * fields and the buy or sell direction; the response's gold rate becomes the TRY or USD
	 * parity.
	 */
	private class CalculateGoldTradingTask extends AsyncTask<Void, Void, String> 
	{
		private String currency;
		
		public CalculateGoldTradingTask() 
		{
			
		}
		public CalculateGoldTradingTask(String curr) 
		{
			currency = curr;
		}
		
		@Override
		protected void onPreExecute() 
		{
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{
				return ForexGoldModel.CalculateGoldTrading(GoldTradingActivity.this, transactionType == TransferType.GoldBuy ? TradingType.GoldBuy : TradingType.GoldSell, goldAmount, fxAmount, currency, false).getResponseJsonObject().toString();
			}
			catch (Exception e) 
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}
		}
		
		@Override
		protected void onPostExecute(final String result) 
		{
			try 
			{
				if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) 
				{
					forexResponse = new ForexResponseDTO( result );
					// Gold accounts are loaded once both rates are known
					if( currency.equals(getString(R.string.currency)) )
					{
						tryParity = forexResponse.getGoldRate();
						// Whichever rate arrives second starts the gold account list request, so
						// fillContainer's header row has both values.
						if(usdParity != null)
							executeTask(new AccountListRequestTask(AccountType.GoldAccount.ordinal()));
					}
					else
					{
						usdParity = forexResponse.getGoldRate();
						if(tryParity != null)
							executeTask(new AccountListRequestTask(AccountType.GoldAccount.ordinal()));
					}
				}
			} 
			catch (JSONException e) 
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Balances the showLoading from onPreExecute whether or not the response passed the
			// error check.
			hideLoading();
		}
	}
}
