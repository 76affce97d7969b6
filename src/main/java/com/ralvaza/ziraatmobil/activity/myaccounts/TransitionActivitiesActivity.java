/*
 * Shows the transaction history, or the investment statement, of one account whose number and kind
 * arrive as intent extras, one server page at a time. An AsyncTask builds each request from the
 * date, amount and direction filters kept in MyAccountsModel, calls the matching history service
 * off the main thread, and fills the list in onPostExecute. The next and back arrows copy a paging
 * cursor from the last response into the Criteria fields and set a pending page step. The task
 * then sends that cursor and applies the step only after it accepts the answer. onResume restarts
 * from the first page whenever the model's filtered flag is set.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.AccountTransactionListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountHistoryResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionActivitiesActivity extends BaseActivity{

	/**
	 * While true, the back key closes the search box instead of leaving the screen.
	 */
	private boolean isSearchModeActive = false;
	private boolean isInvestmentAccount = false;
	private boolean isClosed = false;
	private AccountHistoryResponseDTO accountHistoryResponse;
	/**
	 * Rows currently shown; replaced by each accepted response and narrowed again by the local
	 * direction filter.
	 */
	private List<JSONObject> accountHistoryJsonArray = new ArrayList<JSONObject>();
	private ImageView ImageViewNext;
	private ImageView ImageViewBack;


	private TextView accountTransactionNotFounded ;
	private TextView next;
	private TextView  PageCount;
	private ListView transitionsList;

	private LinearLayout allTransactionsLayout;
	private RelativeLayout rl_transactions_layout;
	private Bundle extras;
	/**
	 * The Criteria fields and BackNext form the paging cursor sent with every request; all null
	 * asks for the first page, "G" pages forward and "I" pages backward.
	 */
	private String beginDate, endDate, CriteriaDate=null, CriteriaTime=null, CriteriaReference=null, BackNext=null, HistoryType;
	private int CriteriaRow;
	/**
	 * One-based page number shown as "OnlinePage/TotalPageCount".
	 */
	private int OnlinePage=1;
	/**
	 * Holds +1, -1 or 0 and is added to OnlinePage only when a response is accepted, so a failed
	 * request leaves the counter where it was.
	 */
	private int pendingPageStep = 0;
	/**
	 * Stays "H" until the search button sets "E"; after that, a paged reload with search text
	 * reopens the search view.
	 */
	private String SearchControl = "H";
	private int TotalPageCount;

	private boolean isCreditAccount = false;

	Calendar c = Calendar.getInstance();
	/**
	 * Request timestamps are local time in this pattern; Locale.US keeps the digits ASCII whatever
	 * the device language.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set, the cursor and both counters are reset so the next request fetches
		// page one under the new filters instead of continuing the old paging.
		if(MyAccountsModel.getIsFiltered(getApplicationContext())){
			accountTransactionNotFounded.setText(getString(R.string.account_filtered_transaction_not_founded));
			CriteriaDate = null;
			CriteriaTime = null;
			CriteriaReference = null;
			CriteriaRow = 0;
			BackNext = null;
			OnlinePage = 1;
			TotalPageCount = 0;
			executeTask(new AccountHistoryRequestTask());
		}

		// Cleared on every resume so the same filter change does not trigger another reload on
		// later resumes.
		MyAccountsModel.setIsFiltered(false, getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_account_transitions);

		extras = getIntent().getExtras();
		isClosed = extras.getBoolean("isClosed", false);

		isCreditAccount = extras.getBoolean("isCreditAccount", false);
		try {
			// Chooses the statement title, the investment service and the statement list instead
			// of the transaction list.
			isInvestmentAccount = extras.getBoolean("isInvestmentAccount");
		} catch (Exception e) {
		}

		if(!isInvestmentAccount){
			setNewTitleView(getString(R.string.accunt_transactions_title), getString(R.string.filter), false);
		}else{
			setNewTitleView(getString(R.string.investment_portfolie_statement), getString(R.string.filter), false);
		}

		transitionsList = (ListView) findViewById(R.id.lv_last_transitions_container);
		rl_transactions_layout = (RelativeLayout) findViewById(R.id.rl_transactions_layout);

		accountTransactionNotFounded = (TextView) findViewById(R.id.tv_account_transaction_not_founded_month);
		Util.changeFontGothamLight(accountTransactionNotFounded, getApplicationContext(), Typeface.NORMAL);
		next = (TextView) findViewById(R.id.tv_next);
		allTransactionsLayout = (LinearLayout) findViewById(R.id.ll_all_transactions_layout);

		// Starting from cleared filters plus the three-month flag makes the first request cover
		// the three months before now, since the cleared begin and end dates send doInBackground
		// to setBeginDate.
		clearFilters();
		MyAccountsModel.setLastThreeMounthFilter(true, getApplicationContext());

		getSearchButton().setVisibility(View.VISIBLE);

		executeTask(new AccountHistoryRequestTask());

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(TransitionActivitiesActivity.this, TransitionActivitiesFilterActivity.class);
				startActivity(tabIntent);
			}
		});

		getSearchButton().setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Search mode is remembered so onBackPressed and onPostExecute can react to it.
				isSearchModeActive = true;
				openSearchMode(transitionsList, true);	
				SearchControl = "E";
			}
		});

		ImageViewNext =(ImageView)findViewById(R.id.imageViewNext);
		ImageViewBack =(ImageView)findViewById(R.id.imageViewBack);
		PageCount = (TextView)findViewById(R.id.tv_page_count_txt);

		ImageViewNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Entry 1 of the criteria list is the forward cursor. If that list is empty,
					// the request is still sent with the old cursor and a step of 0, so the
					// current page reloads. Before any response, or with fewer than two entries,
					// the exception is swallowed and no request goes out.
					if(accountHistoryResponse.getAccountTransactionCriteriaList().size() >0){
						CriteriaDate=	accountHistoryResponse.getAccountTransactionCriteriaList().get(1).getString("CriteriaDate");
						CriteriaTime=	accountHistoryResponse.getAccountTransactionCriteriaList().get(1).getString("CriteriaTime");
						CriteriaReference=	accountHistoryResponse.getAccountTransactionCriteriaList().get(1).getString("CriteriaReference");
						CriteriaRow=accountHistoryResponse.getAccountTransactionCriteriaList().get(1).getInt("CriteriaRow");
						BackNext="G";
						// The page counter moves once the server answers with the page.
						pendingPageStep = 1;
					}
					executeTask(new AccountHistoryRequestTask());
				} catch (Exception e) {}
			}
		});

		ImageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Entry 0 of the criteria list is the backward cursor, paired with BackNext
					// "I" and a step of -1.
					if(accountHistoryResponse.getAccountTransactionCriteriaList().size() >0){
						CriteriaDate=	accountHistoryResponse.getAccountTransactionCriteriaList().get(0).getString("CriteriaDate");
						CriteriaTime=	accountHistoryResponse.getAccountTransactionCriteriaList().get(0).getString("CriteriaTime");
						CriteriaReference=	accountHistoryResponse.getAccountTransactionCriteriaList().get(0).getString("CriteriaReference");
						CriteriaRow=accountHistoryResponse.getAccountTransactionCriteriaList().get(0).getInt("CriteriaRow");
						BackNext="I";
						pendingPageStep = -1;
					}

					executeTask(new AccountHistoryRequestTask());
				} catch (Exception e) {}
			}
		});
	}

	private void clearFilters() {
		MyAccountsModel.setLastOneDayFilter(false, getApplicationContext());
		MyAccountsModel.setLastOneWeekFilter(false, getApplicationContext());
		MyAccountsModel.setLastOneMounthFilter(false, getApplicationContext());
		MyAccountsModel.setLastThreeMounthFilter(false, getApplicationContext());
		MyAccountsModel.setInputFilter(false, getApplicationContext());
		MyAccountsModel.setOutputFilter(false, getApplicationContext());
		MyAccountsModel.setMinAmount(null, getApplicationContext());
		MyAccountsModel.setMaxAmount(null, getApplicationContext());
		MyAccountsModel.clearBeginDate(getApplicationContext());
		MyAccountsModel.clearEndDate(getApplicationContext());
	}

	/**
	 * Checks the relative filters in the order day, week, month, three months, and the first one
	 * set wins. With none set, begin is the current moment, so the range is empty up to the end
	 * date.
	 */
	private void setBeginDate() throws ParseException {
		Calendar cal = Calendar.getInstance();
		Date begindate = new Date();
		if(MyAccountsModel.getLastOneDayFilter(getApplicationContext())){

			cal.add(Calendar.DAY_OF_YEAR, -1);
			begindate =cal.getTime();
		}else if(MyAccountsModel.getLastOneWeekFilter(getApplicationContext())){

			cal.add(Calendar.WEEK_OF_YEAR, -1);
			begindate =cal.getTime();
		}else if(MyAccountsModel.getLastOneMounthFilter(getApplicationContext())){
			cal.add(Calendar.MONTH, -1);
			begindate =cal.getTime();
		}else if(MyAccountsModel.getLastThreeMounthFilter(getApplicationContext())){
			cal.add(Calendar.MONTH, -3);
			begindate =cal.getTime();
		}
		
		beginDate = df.format(begindate);
	}

	@Override
	public void onBackPressed() {
		if (!isSearchModeActive) {
			super.onBackPressed();
		} else {
			closeSearchMode();
			isSearchModeActive = false;
		}
	}
	private class AccountHistoryRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try { 
				// Explicit begin and end dates take precedence over the relative filters, but only
				// when both are non-empty.
				if(!MyAccountsModel.getBeginDate(getApplicationContext()).equals("") && !MyAccountsModel.getEndDate(getApplicationContext()).equals("") ){
					endDate = MyAccountsModel.getEndDate(getApplicationContext());
					beginDate = MyAccountsModel.getBeginDate(getApplicationContext());
				}else{
					// "Now" is taken afresh for each request.
					c = Calendar.getInstance();
					endDate = df.format(c.getTime());				
					setBeginDate();
				}

				String returnValue = null;
				if(!isInvestmentAccount){
					// Empty means both directions. Input gives "A" and output gives "B". With both
					// flags set, the output assignment runs last, so "B" is sent.
					HistoryType=""; 
					if(MyAccountsModel.getInputFilter(getApplicationContext())){
						HistoryType="A";
					}
					if(MyAccountsModel.getOutputFilter(getApplicationContext())){
						HistoryType="B";
					}

					// With both amount fields empty, null min and max are sent; otherwise both
					// values go as strings. The credit-account check comes before the
					// closed-account check, so an account flagged as both uses the retail service.
					if(MyAccountsModel.getMaxAmount(getApplicationContext()).equals("") && MyAccountsModel.getMinAmount(getApplicationContext()).equals("") )
					{	if(isCreditAccount){
						returnValue = MyAccountsModel.retailAccountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, null, null, BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
					}else if(isClosed){
						returnValue = MyAccountsModel.closedAccountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, null, null, BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
					}else{	
						returnValue = MyAccountsModel.accountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, null, null, BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
					}
					}
					else{	
						if(isCreditAccount){
							returnValue =MyAccountsModel.retailAccountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, MyAccountsModel.getMinAmount(getApplicationContext()).toString(), MyAccountsModel.getMaxAmount(getApplicationContext()).toString(), BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
						}else if(isClosed){
							returnValue =MyAccountsModel.closedAccountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, MyAccountsModel.getMinAmount(getApplicationContext()).toString(), MyAccountsModel.getMaxAmount(getApplicationContext()).toString(), BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
						}else{
							returnValue = MyAccountsModel.accountHistoryCheckPaging(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, MyAccountsModel.getMinAmount(getApplicationContext()).toString(), MyAccountsModel.getMaxAmount(getApplicationContext()).toString(), BackNext, CriteriaTime, CriteriaRow, CriteriaReference, CriteriaDate, HistoryType);
						}

					}

				}else{
					if(MyAccountsModel.getMaxAmount(getApplicationContext()).equals("") && MyAccountsModel.getMinAmount(getApplicationContext()).equals("") )
						returnValue = MyAccountsModel.investmentStatementCheck(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, null, null);
					else
						returnValue = MyAccountsModel.investmentStatementCheck(TransitionActivitiesActivity.this, extras.getString("accountNumber"), beginDate, endDate, MyAccountsModel.getMinAmount(getApplicationContext()).toString(), MyAccountsModel.getMaxAmount(getApplicationContext()).toString());
				}
				return returnValue;
			} catch (Exception e) {
				// The error is reported here, and the same error JSON is returned so onPostExecute
				// still runs and refreshes the paging bar and loading state.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();

			}
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				// The body is parsed only when handleError returns true for the response;
				// otherwise only the paging bar, search state and loading indicator are refreshed
				// below.
				if(response != null && ErrorModel.handleError(false, new JSONObject(response) , getContext(), false)){

					try {
						accountHistoryResponse = new AccountHistoryResponseDTO(response);
						// The arrow's step takes effect only after the response has been parsed
						// into the DTO, so a parse failure leaves OnlinePage unchanged.
						OnlinePage += pendingPageStep;

						if(!isInvestmentAccount)
							accountHistoryJsonArray = accountHistoryResponse.getAccountTransactionList();
						else
							accountHistoryJsonArray = accountHistoryResponse.getInvestmentStatementsList();


						if (accountHistoryJsonArray != null && accountHistoryJsonArray.size() != 0){

							// Direction is filtered locally as well, so a page can have server
							// rows but still show the not-found text once filtering removes them
							// all.
							if(MyAccountsModel.getInputFilter(getApplicationContext()) || MyAccountsModel.getOutputFilter(getApplicationContext())){
								accountHistoryJsonArray= MyAccountsModel.filterTransactions(accountHistoryResponse, accountHistoryJsonArray, getApplicationContext());
							}

							if(accountHistoryJsonArray != null && accountHistoryJsonArray.size() > 0){
								accountTransactionNotFounded.setVisibility(View.GONE);
								
								transitionsList.setAdapter(new AccountTransactionListAdapter(TransitionActivitiesActivity.this, accountHistoryJsonArray, accountHistoryResponse, isInvestmentAccount, extras.getString("accountCurrency"), extras.getString("accountNumber"))) ;
								transitionsList.setVisibility(View.VISIBLE);
							}else{ 
								transitionsList.setVisibility(View.GONE);
								accountTransactionNotFounded.setVisibility(View.VISIBLE);
							}
						}else{
							transitionsList.setVisibility(View.GONE);
							accountTransactionNotFounded.setVisibility(View.VISIBLE);
						}

						boolean Code = accountHistoryResponse.isSuccess();


						if (Code){
							allTransactionsLayout.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(TransitionActivitiesActivity.this, getString(R.string.msg_accountlist_error), Toast.LENGTH_LONG).show();
							Log.v("MoneyTransferModel AccountListRequestTask", accountHistoryResponse.getError());
						}

						// A response reporting zero pages keeps the previously known total rather
						// than clearing it.
						if (accountHistoryResponse.getPageCount()!= 0){
							TotalPageCount = accountHistoryResponse.getPageCount();
						}
					} catch (JSONException e) {
						ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
					}
				}
				rl_transactions_layout.setVisibility(View.VISIBLE);
				// With no known total, the whole paging bar is hidden.
				if(TotalPageCount==0)
				{
					rl_transactions_layout.setVisibility(View.GONE);					
				}
				// For example, on page 2 of 5 the label reads "2/5" and both arrows show; on page
				// 1 the back arrow hides, and on page 5 the next arrow hides.
				PageCount.setText(OnlinePage+"/"+TotalPageCount);
				if (OnlinePage ==1) {
					ImageViewBack.setVisibility(View.GONE);				
				}else{
					ImageViewBack.setVisibility(View.VISIBLE);			
				}

				if (OnlinePage ==TotalPageCount) {
					ImageViewNext.setVisibility(View.GONE);				
				}else{
					ImageViewNext.setVisibility(View.VISIBLE);			
				}


			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Reset after every response, accepted or not, so a later reload without an arrow
			// click does not move the counter.
			pendingPageStep = 0;
			screenBlock(false);

			// After a paged reload in search mode with non-empty search text, the earlier search
			// view is restored over the new list.
			if (SearchControl.equals("E")  && ("I".equals(BackNext) || "G".equals(BackNext))  && (!getcommonSearchText().equals("")))
				openOldSearchMode(transitionsList, true);


			hideLoading();

		}
	}
}
