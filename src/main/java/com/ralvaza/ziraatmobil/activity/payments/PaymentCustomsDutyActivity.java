/*
 * Drives a three-step customs duty payment screen built on an accordion: declaration number entry,
 * payment details, and a tabbed list of sender accounts. onCreate binds and styles the views, sets
 * up the tabs and starts a background account list request. The first window focus registers the
 * three sections with the accordion, opens the first one and wires the query and accept buttons.
 * Each button advances the accordion by putting an entry into its selected items and then calling
 * containerHeaderClicked. The account task keeps only TRY accounts and fills the sender container,
 * and picking a row in the third section enables the next button.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCustomsDutyActivity extends BaseActivity implements AccordionView.AccordionListener
{
	private AccordionView accordion;

	private RelativeLayout firstHeader, secondHeader, thirdHeader;
	private ScrollView firstContent, secondContent;
	private TabHost thirdContent;
	private Button customsDutyQuery, paymentAccept;
	
	/* Components That Being Used on First Content
	 * 
	 */
	private TextView beneficiaryButtonNo, beneficiaryButtonCaption, beneficiaryButtonSelected;
	private EditText decleratinNumber;
	
	/* Components That Being Used on Second Content
	 * 
	 */
	private TextView paymentButtonNo, paymentButtonCaption, paymentButtonSelected;
	private TextView payAmount;
	
	/* Components That Being Used on Third Content
	 * 
	 */
	private TextView senderButtonNo, senderButtonCaption, senderButtonSelected;
	private TextView senderButtonLastDigits, senderAccountBalance;
	private LinearLayout senderContainerWithAccount;

	/**
	 * Read by fillContainer for every row's type, currency, branch, number and balances, so it
	 * must be assigned before fillContainer runs, as onPostExecute does.
	 */
	private AccountListResponseDTO accountListResponse;
	
	/**
	 * Replaced by the response's list in onPostExecute and then filtered in place down to TRY
	 * accounts.
	 */
	private List<JSONObject> accountList = new ArrayList<JSONObject>();
	/** 
	 * Used for checking whether the contents fill for the first Load.
	 */
	private boolean screenLoaded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payment_customs_duty);
		setNewTitleView("Gümrük Vergisi", null, false);
		
		setNextButtonText(getString(R.string.continue_txt));
		// Next stays disabled until cellSelected accepts a sender account row.
		setNextButtonPassive();
		screenBlock(true);
		
		accordion = (AccordionView) findViewById(R.id.accordion);
		
		firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
		firstContent = (ScrollView) findViewById(R.id.sv_content_1);
		
		secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
		secondContent = (ScrollView) findViewById(R.id.sv_content_2);
		
		thirdHeader = (RelativeLayout) findViewById(R.id.rl_header_3);
		
		customsDutyQuery = (Button) findViewById(R.id.btn_ok);
		paymentAccept = (Button) findViewById(R.id.btn_ok2);

		beneficiaryButtonNo = (TextView) findViewById(R.id.tv_no_1);
		beneficiaryButtonCaption = (TextView) findViewById(R.id.tv_decleration);
		beneficiaryButtonSelected = (TextView) findViewById(R.id.tv_decleration_num);
		
		Util.changeFontGothamBook(beneficiaryButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(beneficiaryButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(beneficiaryButtonSelected, this, Typeface.NORMAL);
		
		paymentButtonNo = (TextView) findViewById(R.id.tv_no_2);
		paymentButtonCaption = (TextView) findViewById(R.id.tv_payment_info);
		paymentButtonSelected = (TextView) findViewById(R.id.tv_payment_amount);
		
		Util.changeFontGothamBook(paymentButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(paymentButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(paymentButtonSelected, this, Typeface.NORMAL);
		
		senderButtonNo = (TextView) findViewById(R.id.tv_no_3);
		senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
		senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
		senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
		senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
		
		Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
		Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
		Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);
		
		payAmount = (TextView) findViewById(R.id.tv_expense_amount);
		decleratinNumber = (EditText) findViewById(R.id.et_decleration_num);
		
		senderContainerWithAccount = (LinearLayout) findViewById(R.id.ll_sender_container_with_account);
		
		thirdContent = (TabHost) findViewById(R.id.tabhost);
		// A TabHost looked up by id needs setup() before its TabWidget is read by the two styling
		// calls below.
		thirdContent.setup();
		
		initTabsAppearance(thirdContent.getTabWidget());
		
		setTabColor(thirdContent);
		
		Util.changeFonts(thirdContent, getApplicationContext(), Typeface.NORMAL);
		// Started here, before the accordion is built in onWindowFocusChanged, so the task can
		// finish before or after that first focus pass; both paths call
		// finishAccordionFirstLoading.
		executeTask(new AccountListRequestTask());
	}
	
	@Override
	public void onAccordionHeaderClick(int clickedContainer)
	{
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs the accordion setup and listener wiring only once; without the flag every later
		// focus change would repeat the three addContainer calls.
		if (screenLoaded == false)
		{
			screenLoaded = true;
			// Header heights are measured here rather than in onCreate because the views have been
			// laid out by the time the window first gains focus.
			accordion.calculateHeaderHeight();
			// The order of these calls gives the sections indexes 0, 1 and 2, which
			// openContainerWithAnimate, the getSelectedItems keys, containerHeaderClicked and the
			// active-container check in cellSelected all rely on.
			accordion.addContainer(firstHeader, firstContent);
			accordion.addContainer(secondHeader, secondContent);
			accordion.addContainer(thirdHeader, thirdContent);
			
			accordion.prepareAccordionToFirstLoading();
			hideLoading();
			accordion.finishAccordionFirstLoading();
			accordion.openContainerWithAnimate(0);
			
			decleratinNumber.setBackgroundColor(Color.TRANSPARENT);
			
			prepareUI();

			customsDutyQuery.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// For example, 15 characters shows the validation dialog, while 16 or more
					// close the keyboard and run customsDutyTask.
					if(decleratinNumber.length() < 16)
					{
						CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen beyanname numarasını eksiksiz doldurunuz.", getAssets());
					}
					else
					{
						closeKeyboard();
						executeTask(new customsDutyTask());
					}
				}
			});
			
			paymentAccept.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Records an entry under key 1 for the payment section, then opens section 2,
					// the sender accounts.
					accordion.getSelectedItems().put(1, new View(getContext()));
					accordion.containerHeaderClicked(2);
				}
			});
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Clears the container and inflates one row per JSON object in list order, showing the type
	 * name (from type and currency) with the branch, the account number, and the balance and
	 * available balance with the currency appended. Each row is tagged with its JSONObject and
	 * sends clicks to cellSelected. cellType 1 and 2 build the same row; any other value adds an
	 * empty RelativeLayout that still gets the tag and listener. An empty list leaves the
	 * container empty, and reading a field can throw JSONException.
	 */
	public void fillContainer(List<JSONObject> contentList, LinearLayout container, int cellType) throws JSONException
	{
		container.removeAllViews();
		
		for (JSONObject listObject : contentList)
		{
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout listItem = new RelativeLayout(this);

			if (cellType == 1)
			{
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				// 103 dp is converted to pixels for the current screen density, so every row gets
				// the same fixed height whatever its content.
				int itemHeight = Util.dpToPx(103, PaymentCustomsDutyActivity.this);// TODO : Daha best practice bir üretim yap
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject));
				Util.changeFontGothamLight(accountNumber, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				// The balance goes through doubleValue into BigDecimal.valueOf, is formatted by
				// Util.orderNumber, and is followed by a space and the currency code.
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
			}
			else if (cellType == 2)
			{
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
				int itemHeight = Util.dpToPx(103, PaymentCustomsDutyActivity.this);// TODO : Daha best practice bir üretim yap
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
				String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
				String accountCurrency = accountListResponse.getAccountCurrency(listObject);
				accountName.setText(accountTypeName + " - " + accountListResponse.getBranchName(listObject));
				Util.changeFontGothamBook(accountName, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView accountNumber = (TextView) listItem.findViewById(R.id.tv_sender_account_number);
				accountNumber.setText(getResources().getString(R.string.type_account_no) + ": " + accountListResponse.getAccountNumber(listObject));
				Util.changeFontGothamLight(accountNumber, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView accountBalance = (TextView) listItem.findViewById(R.id.tv_sender_balance);
				TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);
				accountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(accountBalance, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(accountBalanceTxt, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				
				TextView usableAccountBalance = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance);
				TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);
				usableAccountBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountListResponse.getAccountAvailableBalance(listObject).doubleValue())) + " " + accountCurrency);
				Util.changeFontGothamBook(usableAccountBalance, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
				Util.changeFontGothamLight(usableAccountBalanceTxt, PaymentCustomsDutyActivity.this, Typeface.NORMAL);
			}
			
			listItem.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					cellSelected(v);
				}
			});
			// The tag lets whatever handles the selected view read back the account's JSON.
			listItem.setTag(listObject);
			container.addView(listItem);
		}
	}

	@Override
	public void cellSelected(View view)
	{
		// Clicks are ignored unless the sender section (index 2) is open and the accordion does
		// not report an item already clicked; an accepted pick enables next.
		if ((accordion.isClickedToItem() == false)
				&& (accordion.getActiveContainer() == 2))
		{
			accordion.listItemSelected(view);
			setNextButtonActive();
		}
	}
	
	/**
	 * Gives the first section's number and caption the dark text color and the other two sections
	 * lighter grays, so only the declaration step looks active, then sets the three captions.
	 */
	public void prepareUI()
	{
		beneficiaryButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		paymentButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
		
		beneficiaryButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		paymentButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		
		beneficiaryButtonCaption.setText("Beyanname Numarası");
		senderButtonCaption.setText(getResources().getString(R.string.tto_sender_account));
		paymentButtonCaption.setText(getResources().getString(R.string.selected_penalty));
	}
	
	/**
	 * Loads the user's accounts off the UI thread and, on the UI thread, stores the response,
	 * filters it and fills the sender section.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, AccountListResponseDTO>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}

		@Override
		protected AccountListResponseDTO doInBackground(Void... arg0)
		{
			AccountListResponseDTO dto;
			try
			{
				// Requests demand deposit accounts, passing the enum constant's ordinal as the
				// type argument.
				dto = MyAccountsModel.accountListCheck(PaymentCustomsDutyActivity.this, AccountType.DemandDeposit.ordinal());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception becomes null, so onPostExecute skips filling and only hides the
				// loading indicator.
				dto = null;
			}
			return dto;
		}
		
		@Override
		protected void onPostExecute(AccountListResponseDTO response)
		{
			if (response != null)
			{
				try
				{
					accountListResponse = response;
					// listeyi olustur
					accountList = response.getAccountList();
					if (accountListResponse.isSuccess())
					{
						// keep only TRY accounts
						for (int i = 0, length = accountList.size(); i < length; i++)
						{
							// Removing at i and then decrementing both length and i makes the
							// loop's i++ revisit the same index, which now holds the next element;
							// for example, [TRY, USD, EUR, TRY] removes USD at i=1, then EUR at
							// i=1 again, keeps the last TRY, and ends with length 2.
							if (!accountListResponse.getAccountCurrency(accountList.get(i)).equals("TRY"))
							{
								accountList.remove(i);
								length--;
								i--;
							}
						}
						
						fillContainer(accountList, senderContainerWithAccount, 1);
						accordion.finishAccordionFirstLoading();
					}
					else
					{
						// An unsuccessful response is only logged, so the sender container stays
						// empty and next stays disabled.
						Log.v("TransferToOtherAccountActivity AccountListRequestTask", accountListResponse.getError());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Runs on every path, including a null response or a JSONException.
			hideLoading();
		}
	}
	
	private class customsDutyTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params)
		{
			return null;
		}
		
		/**
		 * Ignores the result: it puts an entry under key 0 for the declaration section, opens
		 * section 1 and hides the loading indicator.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			accordion.getSelectedItems().put(0, new View(getContext()));
			accordion.containerHeaderClicked(1);
			hideLoading();
		}
	}
	
	/**
	 * Only tab indicators that exist when this runs get the holo drawable; tabs added later would
	 * not.
	 */
	private void initTabsAppearance(TabWidget tabWidget) 
	{
		for (int i=0; i < tabWidget.getChildCount(); i++)
		{
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}
	
	/**
	 * Styles each tab's title TextView (android.R.id.title) in light gray at 16 sp, turning off
	 * all caps on API 14 and above and, on older versions, centering it with a single shared
	 * RelativeLayout.LayoutParams instance.
	 */
	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost)
    {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
        for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
        	 TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
             
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
             {
                 tv.setAllCaps(false);
            }
             else
             {
            	 tv.setLayoutParams(rllp);
             }
             
             tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));
             tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
