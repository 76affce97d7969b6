/*
 * Shows the details of one credit account, in either the Toki or the retail form chosen by the
 * isToki extra. onCreate reads the account keys from the intent, binds and styles the views, shows
 * the rows for the chosen form, then starts the matching detail task. When a detail task succeeds
 * it fills the fields and then starts AccountHistoryRequestTask, which lists the last two weeks of
 * transactions. The loaded detail response is shared state: the transactions row, the history task
 * and the popup menu all read whichever response was set. The header's next action opens a popup
 * leading to the installment list or to a payment screen.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.TokiCreditPaymentActivity;
import com.ralvaza.ziraatmobil.adapter.AccountTransactionListAdapter;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.RetailCreditAccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditAccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RetailCreditModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditAccountDetailActivity extends BaseActivity {

	private RelativeLayout  accountsActivities,accountStatements,creditInstallmentMenu,creditInstallmentMenuIndividual,creditInstallmentInvidualMenu;
	private ListView transitionsList;
	private TextView creditType,accountCreatedDate,branchName,creditAccountNo,installmentCount,interestRate,accountTransactionNotFounded,tokiCreditDate,tokiEvaluationDate,tokiCreditAmount,tokiInstallmentCount;
	private MultiSizeTextView debitAmount,creditAmount,installmentAmount;
	/**
	 * currency starts empty and is overwritten from the loaded detail response before it is used
	 * in an intent or adapter.
	 */
	private String accountTransactionToken,accountNumber,currency = "",branchNameValue,branchCode;
	/**
	 * Set from the "isToki" extra; Bundle.getBoolean yields false when the key is absent, so a
	 * missing extra selects the retail path.
	 */
	private Boolean isToki = false;
	private ScrollView myScrollView;
	private List<JSONObject> accountHistoryJsonArray;
	private JSONObject transferredAccount,senderAccount,openTimeResponse,branchJson;
	private TextView next;
	private PopupWindow popupWindow;
	/**
	 * additionalNumber is needed only on the Toki path: it keys the Toki detail request and is
	 * forwarded to the installment list.
	 */
	private String accountInfo = null,additionalNumber;
	private AccountHistoryResponseDTO accountHistoryResponse;
	/**
	 * Only one of these two responses is set per screen, depending on isToki; the other stays null
	 * for the activity's lifetime.
	 */
	private RetailCreditAccountDetailResponseDTO creditAccountDetailResponse;
	private TokiCreditAccountDetailResponseDTO tokiAccountDetailResponse;
	private LinearLayout tokiCreditDateLayout,tokiEvaluationDateLayout,tokiCreditAmountLayout,tokiCreditInstallmentLayout,retailCreditAmountLayout,retailCreditInstallmentLayout;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_credit_account_detail);
		
		setNewTitleView(getString(R.string.credit), "İşlemler", false);
        screenBlock(false);
        
        // The launching intent must carry extras, because getExtras() returns null when none were
        // put and the getString calls below would then throw.
        Intent intent=getIntent();
		Bundle extras = intent.getExtras();	
		accountNumber = extras.getString("accountNumber");
		additionalNumber = extras.getString("additionalNumber");
		branchCode = extras.getString("branchCode");
		isToki = extras.getBoolean("isToki");
		
        next = (TextView)findViewById(R.id.tv_next);
        
        tokiCreditDateLayout = (LinearLayout)findViewById(R.id.ll_toki_credit_date);
        tokiCreditDate = (TextView)findViewById(R.id.tv_toki_credit_date);
        Util.changeFontGothamBook(tokiCreditDate, getContext(),Typeface.NORMAL);
        
        tokiEvaluationDateLayout = (LinearLayout)findViewById(R.id.ll_toki_evaluation_date);
        tokiEvaluationDate = (TextView)findViewById(R.id.tv_toki_evaluation_date);
        Util.changeFontGothamBook(tokiEvaluationDate, getContext(),Typeface.NORMAL);
        
        tokiCreditAmountLayout = (LinearLayout)findViewById(R.id.ll_toki_credit_amount);
        tokiCreditAmount = (TextView)findViewById(R.id.tv_toki_credit_amount);
        Util.changeFontGothamBook(tokiCreditAmount, getContext(),Typeface.NORMAL);
        
        tokiCreditInstallmentLayout = (LinearLayout)findViewById(R.id.ll_toki_credit_installment);
        tokiInstallmentCount = (TextView)findViewById(R.id.tv_toki_installment_count);
        Util.changeFontGothamBook(tokiInstallmentCount, getContext(),Typeface.NORMAL);
        
        retailCreditAmountLayout = (LinearLayout)findViewById(R.id.ll_retail_credit_amount);
        retailCreditInstallmentLayout = (LinearLayout)findViewById(R.id.ll_retail_credit_installment);
        
        branchName = (TextView)findViewById(R.id.tv_branch_name);
        Util.changeFontGothamBook(branchName, getContext(),Typeface.NORMAL);
        
        creditAccountNo = (TextView)findViewById(R.id.tv_credit_account_no);
        Util.changeFontGothamBook(creditAccountNo, getContext(),Typeface.NORMAL);
        
        accountCreatedDate = (TextView)findViewById(R.id.tv_account_created_date);
        Util.changeFontGothamBook(accountCreatedDate, getContext(),Typeface.NORMAL);
        
        creditType = (TextView)findViewById(R.id.tv_credit_type);
        Util.changeFontGothamBook(creditType, getContext(),Typeface.NORMAL);
        
        debitAmount = (MultiSizeTextView)findViewById(R.id.tv_debit_amount);
        Util.changeFontGothamBook(debitAmount, getContext(),Typeface.NORMAL);
        
        creditAmount = (MultiSizeTextView)findViewById(R.id.tv_credit_amount);
        Util.changeFontGothamBook(creditAmount, getContext(),Typeface.NORMAL);
        
        installmentCount = (TextView)findViewById(R.id.tv_installment_count);
        Util.changeFontGothamBook(installmentCount, getContext(),Typeface.NORMAL);
        
        installmentAmount = (MultiSizeTextView)findViewById(R.id.tv_installment_amount);
        Util.changeFontGothamBook(installmentAmount, getContext(),Typeface.NORMAL);
        
        interestRate = (TextView)findViewById(R.id.tv_interest_rate);
        Util.changeFontGothamBook(interestRate, getContext(),Typeface.NORMAL);
        
        accountTransactionNotFounded = (TextView)findViewById(R.id.tv_account_transaction_not_founded_two_week);
        Util.changeFontGothamLight(accountTransactionNotFounded, getApplicationContext(),Typeface.NORMAL);
       	
        // The branchName extra is read only for Toki accounts. The two forms show disjoint rows:
        // four Toki rows against two retail rows, so exactly one set is visible.
        if(isToki){
        	branchNameValue = extras.getString("branchName");
        	
        	tokiCreditDateLayout.setVisibility(View.VISIBLE);
        	tokiEvaluationDateLayout.setVisibility(View.VISIBLE);
        	tokiCreditAmountLayout.setVisibility(View.VISIBLE);
        	tokiCreditInstallmentLayout.setVisibility(View.VISIBLE);
        	retailCreditAmountLayout.setVisibility(View.GONE);
        	retailCreditInstallmentLayout.setVisibility(View.GONE);
        }
        else{
        	tokiCreditDateLayout.setVisibility(View.GONE);
        	tokiEvaluationDateLayout.setVisibility(View.GONE);
        	tokiCreditAmountLayout.setVisibility(View.GONE);
        	tokiCreditInstallmentLayout.setVisibility(View.GONE);
        	retailCreditAmountLayout.setVisibility(View.VISIBLE);
        	retailCreditInstallmentLayout.setVisibility(View.VISIBLE);
        }
        
        transitionsList = (ListView)findViewById(R.id.lv_transitions_container);
		myScrollView = (ScrollView)findViewById(R.id.sv_all_selected_account);
		
		accountsActivities  = (RelativeLayout)findViewById(R.id.rl_account_activities);
		
		accountsActivities.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the row is tapped before the detail response arrives, the response field is
				// still null and the exception is caught here, so no screen opens.
				try{
					if(isToki)
						currency = tokiAccountDetailResponse.getCurrencyType();
					else
						currency = creditAccountDetailResponse.getCurrencyType();
					
					Intent tabIntent = new Intent(CreditAccountDetailActivity.this,TransitionActivitiesActivity.class);
					tabIntent.putExtra("accountNumber", accountNumber);
					tabIntent.putExtra("accountCurrency", currency);				
					// Marks the transaction screen as showing a credit account, so it can treat
					// the account differently from a deposit account.
					tabIntent.putExtra("isCreditAccount", true);
					CreditAccountDetailActivity.this.startActivity(tabIntent);
				}catch(Exception e){}
			}
		});
        
		// Each detail task starts AccountHistoryRequestTask only after it succeeds, so the history
		// list always loads after the matching detail response has been set.
		if(isToki)
        	executeTask(new tokiAccountDetailRequestTask());
		else
			executeTask(new creditAccountDetailRequestTask());
		
	}
    
    @Override
    public void onBackPressed(){
    	
		super.onBackPressed();	
    }
    
    @Override
	public void onNextPressed() {
    	// The header's next button opens the credit popup menu instead of moving to another
    	// screen.
    	showStatusPopup(this, R.layout.comp_popup_menu_credit);
	}
    
    @Override
    public void showStatusPopup(final Activity context, int itemLayout) {
        // Kept in a field so that the item click listeners below can dismiss the same popup after
        // they start a new screen.
        popupWindow = getTransitionsPopUp();

        int[] location = new int[2];
        next.getLocationOnScreen(location);

        // The popup is placed horizontally at the next button's screen x and vertically just below
        // the header. With the offsets below, a button at x=600 and a header 120 high put it at
        // (580, 170).
        int headerHeightWithStatusBar = getHeader().getHeight();

        Point point = new Point();
        point.x = location[0];
        point.y = headerHeightWithStatusBar;

        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(itemLayout, null);
        
        creditInstallmentMenu = (RelativeLayout)layout.findViewById(R.id.rl_credit_installment);
        creditInstallmentMenuIndividual = (RelativeLayout)layout.findViewById(R.id.rl_credit_installment_individual);
        TextView tv_card_payment_txt_ = (TextView)layout.findViewById(R.id.tv_card_payment_txt_);
        
        // Only the label changes for Toki accounts; the retail label comes from the layout.
        if(isToki)
        	tv_card_payment_txt_.setText(getString(R.string.mm_credit_installment_individual_toki));
        
        Util.changeFontGothamLightViewGroup(creditInstallmentMenu, context, Typeface.NORMAL);
        
        creditInstallmentMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Amounts and credit type are sent as the text currently displayed, so they
				// reflect what the detail task rendered. Before that task completes they hold the
				// layout's initial text.
				Intent toaIntent = new Intent(CreditAccountDetailActivity.this,CreditInstallmentListActivity.class);
				toaIntent.putExtra("SelectedAccountNumber", accountNumber);
				toaIntent.putExtra("DebitAmount", debitAmount.getText().toString());
				toaIntent.putExtra("CreditAmount", creditAmount.getText().toString());
				toaIntent.putExtra("CreditType", creditType.getText().toString());
				toaIntent.putExtra("IsToki", isToki);
				// Toki installments are looked up by additional number and branch code, so those
				// keys are sent only on that path.
				if(isToki){
					toaIntent.putExtra("AdditionalNumber", additionalNumber);
					toaIntent.putExtra("BranchCode", branchCode);
				}
				CreditAccountDetailActivity.this.startActivity(toaIntent);
				
				popupWindow.dismiss();
			}
		});
        
        creditInstallmentMenuIndividual.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Both payment screens are opened without extras, so they must select the account
				// themselves.
				if(isToki){
					Intent intent = new Intent(CreditAccountDetailActivity.this, TokiCreditPaymentActivity.class);
			        startActivity(intent);
				}
				else{
					Intent intent = new Intent(CreditAccountDetailActivity.this, CreditPaymentActivity.class);
			        startActivity(intent);
				}
				
				popupWindow.dismiss();
			}
		});
        
        // Uses the same view id as creditInstallmentMenuIndividual, so both fields refer to one
        // view; this lookup only applies the light font to it.
        creditInstallmentInvidualMenu = (RelativeLayout)layout.findViewById(R.id.rl_credit_installment_individual);
        Util.changeFontGothamLightViewGroup(creditInstallmentInvidualMenu, context, Typeface.NORMAL);

        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus a background drawable lets the popup receive the back key and close on a
        // touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int OFFSET_X = -20;
        int OFFSET_Y = 50;

        // The background is dimmed before the popup appears.
        enableDim();
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, point.x + OFFSET_X, point.y + OFFSET_Y);
    }
    
	/**
	 * Loads the transactions of the last two weeks for accountNumber and fills the list under the
	 * detail fields.
	 */
	private class AccountHistoryRequestTask extends AsyncTask<Void, Void, String> {		
		@Override
		protected void onPreExecute(){			
			showLoading();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			
			try{
				Calendar c = Calendar.getInstance();
				Bundle extras = getIntent().getExtras();
				// Locale.US keeps the digits in ASCII regardless of the device language, matching
				// the ISO-like timestamp pattern the request uses.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				String endDate = df.format(c.getTime());
				// The range ends now and begins two weeks earlier, so a request made at some
				// moment covers the previous 14 days up to that moment.
				String beginDate = df.format(Util.addWeekToCurrentDate(-2));
				
				// The same retail history call serves both the retail and the Toki paths, keyed by
				// accountNumber; the two trailing arguments are passed as null.
				response = MyAccountsModel.retailCreditAccountHistoryCheck(CreditAccountDetailActivity.this,accountNumber, beginDate, endDate,null,null);
			}catch(Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			
			return response;
		}
		@Override
		protected void onPostExecute(String response){
		
           try {
        	   // The body runs only when handleError returns true for the parsed response. A
        	   // string that cannot be parsed as JSON goes to the outer catch instead.
        	   if(response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)){
        		   try {
        			   
        			   Bundle extras = getIntent().getExtras();
        			   
        			    accountHistoryResponse = new AccountHistoryResponseDTO(response);
        				
        				accountHistoryJsonArray = accountHistoryResponse.getAccountTransactionList();
        				accountTransactionToken = accountHistoryResponse.getTransactionToken();
        						
        				// A response can parse and pass handleError yet still report isSuccess
        				// false; in that case the error is only logged and the list is left
        				// unchanged.
        				if(accountHistoryResponse.isSuccess()){
        					if(accountHistoryJsonArray != null){
        						accountTransactionNotFounded.setVisibility(View.GONE);
        						// The history task is started only from a successful detail task,
        						// so the response matching isToki is non-null here.
        						currency = isToki ? tokiAccountDetailResponse.getCurrencyType() : creditAccountDetailResponse.getCurrencyType();
        						transitionsList.setAdapter(new AccountTransactionListAdapter(CreditAccountDetailActivity.this,accountHistoryJsonArray,accountHistoryResponse,false,currency,accountNumber,"Kredi Hesabı"));
        						// The list sits inside a ScrollView, so its height is set from its
        						// children to show every row, and the scroll view is then returned
        						// to the top.
        						Util.setListViewHeightBasedOnChildren(transitionsList);
        						myScrollView.smoothScrollTo(0, 0);	
        					}
        					else{
        						// A null transaction list means no transactions in the two-week
        						// range: the list is hidden and the "not found" text is shown
        						// instead.
        						transitionsList.setVisibility(View.GONE);
        						accountTransactionNotFounded.setVisibility(View.VISIBLE);	
        					}
        						
        					// The screen block is lifted again only on the success path.
        					screenBlock(false);
        				}
        				else{
        					Log.v("MoneyTransferModel AccountListRequestTask", accountHistoryResponse.getError());
        				}
        				
        			} catch (JSONException e) {
        				e.printStackTrace();
        			}
        	   }
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
	         
			// Runs on every path, including parse failures, so the loading indicator never stays
			// up after this task.
			hideLoading();
		}
				
	}
	
	private class creditAccountDetailRequestTask extends AsyncTask<Void, Void, String> {		
		public creditAccountDetailRequestTask(){
			
		}
		@Override
		protected void onPreExecute(){
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {
			// The initial value is replaced on both the success and the exception path before it
			// is returned.
			String responseText = " ";
			
			try{
				// The retail detail is keyed by the account number alone, unlike the Toki request
				// below.
				responseText = RetailCreditModel.getRetailCreditAccountDetail(CreditAccountDetailActivity.this,accountNumber).getResponseJsonObject().toString();
			}catch(Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseText = Util.generateJSONError(e).toString();
			}
			return responseText;
		}
		@Override
		protected void onPostExecute(String responseText){
		           try {
		        	   // Fields are filled only when handleError accepts the parsed response; if
		        	   // it rejects the response, they keep their layout text and no history
		        	   // request starts.
		        	   if(responseText != null && ErrorModel.handleError(false, new JSONObject(responseText), getContext(), false)){
		        		   creditAccountDetailResponse = new RetailCreditAccountDetailResponseDTO(responseText); 
		        		  
		        			branchName.setText(creditAccountDetailResponse.getBranchName());
		        		    
		        		    creditAccountNo.setText(creditAccountDetailResponse.getAccountNumber());
		        		   
		        			// Each '/' in the opening date becomes '.', so "1/2/3" is shown as
		        			// "1.2.3".
		        			accountCreatedDate.setText(creditAccountDetailResponse.getAccountOpeningDate().replaceAll("/", "."));
		        			
		        			creditType.setText(creditAccountDetailResponse.getCreditType());
		        			
		        			// Each amount is formatted by Util.formatMoney and followed by a space
		        			// and the currency code from the same response.
		        			debitAmount.setText(Util.formatMoney(creditAccountDetailResponse.getBalance().doubleValue()) + " " + creditAccountDetailResponse.getCurrencyType());
		        			creditAmount.setText(Util.formatMoney(creditAccountDetailResponse.getCreditAmount().doubleValue()) + " " + creditAccountDetailResponse.getCurrencyType());
		        				        			
		        			installmentCount.setText(String.valueOf(creditAccountDetailResponse.getInstallmentCount()));
		        			
		        			installmentAmount.setText(Util.formatMoney(creditAccountDetailResponse.getInstallmentAmount().doubleValue()) + " " + creditAccountDetailResponse.getCurrencyType());
		        				        			
		        			// The rate is shown with a leading percent sign, using the money
		        			// formatter for its decimal places.
		        			interestRate.setText("%" + Util.formatMoney(creditAccountDetailResponse.getInterestRate().doubleValue()));
		        			
		        			// The history request is chained here, after the fields and the
		        			// response field are set, because its onPostExecute reads the currency
		        			// from this response.
		        			executeTask(new AccountHistoryRequestTask());
							hideLoading();
			        	 }
						} catch (JSONException e) {
							ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
						}

						hideLoading();	
		}
	}
	
	private class tokiAccountDetailRequestTask extends AsyncTask<Void, Void, String> {		
		public tokiAccountDetailRequestTask(){
			
		}
		@Override
		protected void onPreExecute(){
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {
			String responseText = " ";
			
			try{
				// Toki detail is keyed by the additional number and branch code from the intent
				// rather than by the account number.
				responseText = RetailCreditModel.getTokiCreditAccountDetail(CreditAccountDetailActivity.this,additionalNumber,branchCode).getResponseJsonObject().toString();
			}catch(Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseText = Util.generateJSONError(e).toString();
			}
			return responseText;
		}
		@Override
		protected void onPostExecute(String responseText){
		           try {
		        	   if(responseText != null && ErrorModel.handleError(false, new JSONObject(responseText), getContext(), false)){
		        		   tokiAccountDetailResponse = new TokiCreditAccountDetailResponseDTO(responseText); 
		        		  
		        		   branchName.setText(tokiAccountDetailResponse.getBranchName());
		        		    
		        		   creditAccountNo.setText(tokiAccountDetailResponse.getAccountNumber());
		        		   
		        		   // The Toki usage date fills the same row that the retail path uses for
		        		   // the opening date. Util.returnDateStringFormatZB can throw
		        		   // ParseException, which is handled at the end of this method.
		        		   accountCreatedDate.setText(Util.returnDateStringFormatZB(tokiAccountDetailResponse.getUsageDate()));
		        			
		        		   tokiCreditDate.setText(Util.returnDateStringFormatZB(tokiAccountDetailResponse.getDueDate()));
		        		   tokiEvaluationDate.setText(Util.returnDateStringFormatZB(tokiAccountDetailResponse.getReEvaluationDate()));
		        		   
		        		   // The credit type is a fixed label, and it is also what the popup
		        		   // forwards as CreditType to the installment list.
		        		   creditType.setText("Toki");
		        		   
		        		   // The credit amount goes to both the shared row and the Toki-only row.
		        		   // debitAmount is not set on this path, so the installment list receives
		        		   // its initial text.
		        		   creditAmount.setText(Util.formatMoney(tokiAccountDetailResponse.getCreditAmount().doubleValue()) + " " + tokiAccountDetailResponse.getCurrencyType());
		        		   tokiCreditAmount.setText(Util.formatMoney(tokiAccountDetailResponse.getCreditAmount().doubleValue()) + " " + tokiAccountDetailResponse.getCurrencyType());
		        				        			
		        		   tokiInstallmentCount.setText(String.valueOf(tokiAccountDetailResponse.getInstallmentCount()));
		        				        			
		        			executeTask(new AccountHistoryRequestTask());
							hideLoading();
			        	 }
						} catch (JSONException e) {
							ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						hideLoading();	
		}
	}
}
