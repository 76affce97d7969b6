/*
 * Shows a credit card's transactions that are not yet on a statement. onCreate parses the card
 * JSON from the intent, binds the views and starts CardUnstatedTransactionsRequestTask. That task
 * fills the ListView and sets up the debt and receivable summary boxes from the response's
 * not-end-of-day summary. Tapping a box runs GetPendingTransactions, which filters that response's
 * "PendingTransactions" rows and shows them in a dialog through showProvisionList. Those filters
 * call getters on unstatedTransactionsJson, so they depend on the first task having stored it
 * together with pendingTransactionsResponse.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.CreditCardUnstatedTransactionsListAdapter;
import com.ralvaza.ziraatmobil.component.MultiSizeTextView;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardUnstatedTransactionsResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardsSearchUnstatedTransactions extends BaseActivity {
	private ListView transactionsList;
	/**
	 * Rows from the response, handed to the list adapter; when the DTO returns null, the list is
	 * hidden and the not-found text is shown instead.
	 */
	private List<JSONObject> unstatedTransactionsList;
	private TextView unstatedTransactionNotFounded;
	/**
	 * Parsed from the "cardJson" intent extra; it stays null if parsing fails, and both tasks read
	 * the card number from it.
	 */
	private JSONObject cardJson;
	private RelativeLayout receivableLayout;
	private RelativeLayout debtLayout;
	/**
	 * Parsed response of the first task; GetPendingTransactions also calls its per-row amount
	 * getters to filter pending rows.
	 */
	private CreditCardUnstatedTransactionsResponseDTO unstatedTransactionsJson;
	private MultiSizeTextView debtProvisionAmount;
	private MultiSizeTextView receivableProvisionAmount;
	private MultiSizeTextView debtTLAmount;
	private MultiSizeTextView receivableTLAmount;
	private MultiSizeTextView debtForeignCurrencyAmount;
	private MultiSizeTextView receivableForeignCurrencyAmount;
	/**
	 * The two multi-amount layouts replace the single provision amount when a box has both a local
	 * and a foreign total.
	 */
	private RelativeLayout receivableMultiAmountLayout;
	private RelativeLayout debtMultiAmountLayout;
	/**
	 * Raw JSON of the first task's response; when set, GetPendingTransactions reuses it instead of
	 * calling MyCardsModel.getPendingTransactions.
	 */
	private JSONObject pendingTransactionsResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_card_unstated_transactions_search);
		setNewTitleView(getString(R.string.credit_card_transitions_within_the_period), null, false);
		// Requires the intent to carry extras; the string may still be missing or malformed, which
		// the catch below absorbs.
		String cardJsonStr = getIntent().getExtras().getString("cardJson");
		
		try {
			cardJson = new JSONObject(cardJsonStr);
		}
		catch(JSONException e) {
			// On a parse failure only the stack trace is printed, and the activity carries on with
			// cardJson null.
			e.printStackTrace();
		}

		transactionsList = (ListView) findViewById(R.id.lv_unstated_transactions_container);
		unstatedTransactionNotFounded = (TextView)findViewById(R.id.tv_unstated_transaction_not_founded_month);
		Util.changeFontGothamLight(unstatedTransactionNotFounded, getApplicationContext(), Typeface.NORMAL);
		// The button is only made visible here; its click listener is attached after the request
		// task starts.
		getSearchButton().setVisibility(View.VISIBLE);
		debtLayout = (RelativeLayout)findViewById(R.id.rl_provision_debt);
		debtLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// false makes the task keep rows with a nonzero expenditure amount.
				executeTask(new GetPendingTransactions(false));//false = debt
			}
		});
		receivableLayout = (RelativeLayout)findViewById(R.id.rl_provision_receivable);
		receivableLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// true makes the task keep rows with a nonzero payment amount.
				executeTask(new GetPendingTransactions(true));//true = receivable
			}
		});
		Util.changeFontGothamLight(debtLayout, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamLight(receivableLayout, getApplicationContext(), Typeface.NORMAL);
		debtProvisionAmount = (MultiSizeTextView)findViewById(R.id.mstv_debt_provision_amount);
		receivableProvisionAmount = (MultiSizeTextView)findViewById(R.id.mstv_receivable_provision_amount);
		Util.changeFontGothamBook(debtProvisionAmount, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(receivableProvisionAmount, getApplicationContext(), Typeface.BOLD);
		
		debtTLAmount = (MultiSizeTextView)findViewById(R.id.mstv_debt_try_amount);
		receivableTLAmount = (MultiSizeTextView)findViewById(R.id.mstv_receivable_try_amount);
		debtForeignCurrencyAmount = (MultiSizeTextView)findViewById(R.id.mstv_debt_foreign_currency_amount);
		receivableForeignCurrencyAmount = (MultiSizeTextView)findViewById(R.id.mstv_receivable_foreign_currency_amount);
		
		receivableMultiAmountLayout = (RelativeLayout)findViewById(R.id.rl_receivable_multi_amount);
		debtMultiAmountLayout = (RelativeLayout)findViewById(R.id.rl_debt_multi_amount);
		Util.changeFontGothamBook(debtTLAmount, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(receivableTLAmount, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(debtForeignCurrencyAmount, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(receivableForeignCurrencyAmount, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(receivableMultiAmountLayout, getApplicationContext(), Typeface.BOLD);
		Util.changeFontGothamBook(debtMultiAmountLayout, getApplicationContext(), Typeface.BOLD);
		// The task runs in the background, and its onPostExecute updates these views on the UI
		// thread, so every view must be bound before this call.
		executeTask(new CardUnstatedTransactionsRequestTask());
		
		getSearchButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the transactions ListView to the base activity's search mode.
				openSearchMode(transactionsList, true);
			}
		});
	}
	
	private class CardUnstatedTransactionsRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}	
		
		@Override
		protected String doInBackground(Void... arg0) {
			String accountStatementJsonString = null;
			try {
				// Requests the unstated transactions for this card's number with the fixed flag
				// "N".
				accountStatementJsonString =  MyCardsModel.cardUnstatementTransactionsCheck(MyCardsSearchUnstatedTransactions.this, CardListResponseDTO.getCardNumber(cardJson), "N");
			}
			catch (Exception e) {
				// The failure is reported here and also turned into a JSON error string, so
				// onPostExecute still gets a non-null result to check.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				accountStatementJsonString = Util.generateJSONError(e).toString();
			}
			return accountStatementJsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The body runs only when the result parses as JSON and handleError returns true
				// for it; a parse failure falls through to the outer catch.
				if(result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
					try {
						unstatedTransactionsJson = new CreditCardUnstatedTransactionsResponseDTO(result);
						unstatedTransactionsList = unstatedTransactionsJson.getUnstatedTransactionsList(); 	
						// Kept so that tapping a summary box can filter this same response without
						// a second request.
						pendingTransactionsResponse = new JSONObject(result);
						
						if(unstatedTransactionsJson.isSuccess()) {							
							// Only a null list shows the not-found text; an empty non-null list
							// still gets an adapter with no rows.
							if(unstatedTransactionsList != null) {
								unstatedTransactionNotFounded.setVisibility(View.GONE);							
								transactionsList.setAdapter(new CreditCardUnstatedTransactionsListAdapter(MyCardsSearchUnstatedTransactions.this, unstatedTransactionsList));
								// Called after setAdapter, because the height is worked out from
								// the rows the adapter supplies.
								Util.setListViewHeightBasedOnChildren(transactionsList);
							}
							else {
								transactionsList.setVisibility(View.GONE);
								unstatedTransactionNotFounded.setVisibility(View.VISIBLE);
							}
							
							try {
								// When the summary is null, both boxes keep whatever visibility
								// the layout gave them.
								JSONObject notEndofDayTransactionSummaryObj = unstatedTransactionsJson.getNotEndofDayTransactionSummary();
								if(notEndofDayTransactionSummaryObj != null) {

									// Three cases per box: both totals nonzero gives the two-line
									// layout, both zero hides the box, and exactly one nonzero
									// gives the single amount. For example, local 150.00 and
									// foreign 0 takes the last branch and shows only the local
									// total.
									if(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0 && unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
										debtLayout.setVisibility(View.VISIBLE);
										//PROVISION SUMMARY
										if(receivableLayout.getVisibility() == View.VISIBLE) {
											receivableLayout.findViewById(R.id.v_receivable_bottom_line).setVisibility(View.INVISIBLE);
										}
										debtProvisionAmount.setVisibility(View.GONE);
										debtMultiAmountLayout.setVisibility(View.VISIBLE);
										// The text is the "tire" string, then the amount formatted
										// by Util.orderNumber after a round trip through double,
										// then a space and the currency value from the summary.
										debtTLAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
												" " + unstatedTransactionsJson.getTotalDebtLocalCurrencyValue(notEndofDayTransactionSummaryObj));
										debtForeignCurrencyAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
												" " + unstatedTransactionsJson.getTotalDebtForeignCurrencyValue(notEndofDayTransactionSummaryObj));
										
									}
									else if(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0 && unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0) {
										debtLayout.setVisibility(View.GONE);
									}
									else {
										debtLayout.setVisibility(View.VISIBLE);
										if(receivableLayout.getVisibility() == View.VISIBLE) {
											receivableLayout.findViewById(R.id.v_receivable_bottom_line).setVisibility(View.INVISIBLE);
										}
										debtProvisionAmount.setVisibility(View.VISIBLE);
										debtMultiAmountLayout.setVisibility(View.GONE);
										if(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
											debtProvisionAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
													" " + unstatedTransactionsJson.getTotalDebtLocalCurrencyValue(notEndofDayTransactionSummaryObj));
										}
										else if(unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
											debtProvisionAmount.setText(getString(R.string.tire) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalDebtForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
													" " + unstatedTransactionsJson.getTotalDebtForeignCurrencyValue(notEndofDayTransactionSummaryObj));
										}
									}
									
									// Same three-way split as the debt box, but with the "plus"
									// string as the prefix.
									if(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0 && unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
										receivableLayout.setVisibility(View.VISIBLE);
										receivableProvisionAmount.setVisibility(View.GONE);
										receivableMultiAmountLayout.setVisibility(View.VISIBLE);
										receivableTLAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
												" " + unstatedTransactionsJson.getTotalReceivableLocalCurrencyValue(notEndofDayTransactionSummaryObj));
										receivableForeignCurrencyAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
												" " + unstatedTransactionsJson.getTotalReceivableForeignCurrencyValue(notEndofDayTransactionSummaryObj));
									}
									else if(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0 && unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() == 0) {
										receivableLayout.setVisibility(View.GONE);
									}
									else {
										receivableLayout.setVisibility(View.VISIBLE);
										receivableProvisionAmount.setVisibility(View.VISIBLE);
										receivableMultiAmountLayout.setVisibility(View.GONE);
										if(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
											receivableProvisionAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableLocalCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
													" " + unstatedTransactionsJson.getTotalReceivableLocalCurrencyValue(notEndofDayTransactionSummaryObj));
										}
										else if(unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue() != 0) {
											receivableProvisionAmount.setText(getString(R.string.plus) + Util.orderNumber(BigDecimal.valueOf(unstatedTransactionsJson.getTotalReceivableForeignCurrency(notEndofDayTransactionSummaryObj).doubleValue())) + 
													" " + unstatedTransactionsJson.getTotalReceivableForeignCurrencyValue(notEndofDayTransactionSummaryObj));
										}
									}
								}
							}
							catch(Exception e) {
								// Any failure while filling the summary boxes is only printed; the
								// transaction list set above stays in place.
								e.printStackTrace();
							}
							
							// Reached only when the response reports success.
							screenBlock(false);
						}
						else {
							// An unsuccessful response only logs its error text; the views are
							// left unchanged.
							Log.v("MyCardsSearchUnstatedTransactions CardUnstatedTransactionsRequestTask", unstatedTransactionsJson.getError());
						}
					}
					catch(JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// Reached when the result string is not valid JSON.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}
			// Runs after every path, so the loading indicator set up in onPreExecute is always
			// hidden.
			hideLoading();
		}
	}
	
	/**
	 * Builds the dialog in code: a 270dp-high RelativeLayout holding the filtered rows in a
	 * ListView above an OK button.
	 */
	public void showProvisionList(boolean isReceivable, List<JSONObject> transactinsList) {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout dialogContent = new RelativeLayout(getContext());
		// dpToPx converts the 270dp content height to pixels for this device.
		dialog.addContentView(dialogContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(270, getContext())));
		
		ListView provisionList = new ListView(getContext());
		// A null divider removes the lines between rows.
		provisionList.setDivider(null);
		provisionList.setAdapter(new CreditCardUnstatedTransactionsListAdapter(getContext(), transactinsList));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The 80dp bottom margin keeps the list clear of the area where the button sits.
		lp.setMargins(0, 0, 0, Util.dpToPx(80, getContext()));
		dialogContent.addView(provisionList, lp);
		
		Button okeyButton = new Button(getContext());
		okeyButton.setText(getString(R.string.okey));
		okeyButton.setTextColor(getResources().getColor(R.color.white_full));
		Util.changeFontGothamBook(okeyButton, getContext(), Typeface.NORMAL);
		
		// The button is 44dp high, pinned to the bottom, with 20dp margins on every side.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dpToPx(44, getContext()));
		lp.setMargins(Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()), Util.dpToPx(20, getContext()));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dialogContent.addView(okeyButton, lp);
		
		okeyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing only closes the dialog; nothing on the activity is refreshed.
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	private class GetPendingTransactions extends AsyncTask<Void, Void, String> {
		/**
		 * Set once in the constructor and read in onPostExecute to choose which amounts to filter
		 * on.
		 */
		public boolean isReceivable;

		public GetPendingTransactions(boolean receivable) {
			isReceivable = receivable;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			
			try {
				// After the first task has stored its response, that JSON is reused and no network
				// call is made.
				if(pendingTransactionsResponse != null) {
					response = pendingTransactionsResponse.toString();
				}
				else {
					// Spaces are removed from the card number first, so "1111 2222" is sent as
					// "11112222".
					response = MyCardsModel.getPendingTransactions(getContext(), CardListResponseDTO.getCardNumber(cardJson).replace(" ", "")); 
				}
			}
			catch (Exception e) {
				// The error is reported and also returned as a JSON error string for onPostExecute
				// to check.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				if(result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {					
					// getJSONArray throws if the key is absent, and the catch below then stops the
					// dialog from opening.
					JSONArray transactionsJsonArr = new JSONObject(result).getJSONArray("PendingTransactions");
					List<JSONObject> jsonList = Util.convertJsonArrayToList(transactionsJsonArr);
					List<JSONObject> newJsonList = new ArrayList<JSONObject>();
					
					// A receivable row is kept if its local or foreign payment is nonzero, and a
					// debt row if its local or foreign expenditure is nonzero. A row with
					// expenditure 25.50 and payment 0 appears only in the debt list, while a row
					// with both amounts nonzero would appear in both lists.
					for(JSONObject obj:jsonList) {
						if(isReceivable) {
							if(unstatedTransactionsJson.getPaymentLocalCurrency(obj).doubleValue() != 0 || unstatedTransactionsJson.getPaymentForeignCurrency(obj).doubleValue() != 0) {
								newJsonList.add(obj);
							}
						}
						else {
							if(unstatedTransactionsJson.getExpenditureLocalCurrency(obj).doubleValue() != 0 || unstatedTransactionsJson.getExpenditureForeignCurrency(obj).doubleValue() != 0) {
								newJsonList.add(obj);
							}
						}
					}
					
					// The dialog opens even when no row passed the filter, and then it shows an
					// empty list.
					showProvisionList(isReceivable, newJsonList);
				}
			}
			catch (Exception e) {
				// Any failure, including a JSON error, is reported with the final flag false,
				// unlike the true used in doInBackground.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Outside the try, so loading is hidden whether the dialog opened or not.
			hideLoading();
		}	
	}
}
