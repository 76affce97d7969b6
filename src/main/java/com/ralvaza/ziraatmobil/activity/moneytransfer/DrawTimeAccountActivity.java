/*
 * Runs a three-step accordion form for moving money out of a time account: header 0 picks a
 * deposit account, header 1 a time account in that account's currency, and header 2 the amount.
 * Picking the deposit account sets selectedBeneficiary and reloads the time account list. Picking
 * a time account sets selectedSender and starts a background advance-status check that decides
 * checkDraw. Setup that touches the amount fragment's views waits for the first window focus
 * change. On Next, the amount is checked against the sender, and the user sees an error dialog or
 * reaches one of two summary screens, directly or after a confirmation dialog.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionViewReloaded;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.component.InvestTimeAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.fragment.MoneyEditTextFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.ForexGoldModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawTimeAccountActivity extends BaseActivity implements
														AccordionViewReloaded.AccordionListener,
														DepositAccountListView.DepositAccountListListener,
														InvestTimeAccountListView.InvestTimeAccountListListener{

	/**
	 * Header 0 holds the deposit account, header 1 the time account and header 2 the amount. The
	 * list callbacks below fill in header descriptions and open the next header.
	 */
	public AccordionViewReloaded acordion;
	private DepositAccountListView depositAccountList; 
	private InvestTimeAccountListView investTimeAccountList;
	/**
	 * Created at field initialisation and placed into f_amount_text in onCreate. Its amount
	 * EditText and right-hand label are used only after its views exist.
	 */
	private MoneyEditTextFragment paymentAmount = new MoneyEditTextFragment(); 
	/**
	 * The time account the money is drawn from. It is cleared whenever a deposit account is
	 * picked, so Next does nothing until a time account of the new currency is chosen.
	 */
	private AccountListResponsePOJO.AccountList selectedSender;
	/**
	 * The deposit account that receives the money. Its currency filters the time account list and
	 * labels the amount field.
	 */
	private AccountListResponsePOJO.AccountList selectedBeneficiary;
	private String selectedAccountCurrency;
	/**
	 * Makes the setup in onWindowFocusChanged run once, although focus changes happen many times
	 * over the activity's life.
	 */
	private boolean screenLoaded=false;
	/**
	 * Starts false and is set false whenever a time account is picked. Only an advance-status
	 * check that returns a status other than "AA" sets it true.
	 */
	private boolean checkDraw = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_draw_time_account); 
		setNewTitleView(getString(R.string.draw_time_account), "Devam",false);
		screenBlock(true);
		// Accordion.
		acordion = (AccordionViewReloaded) findViewById(R.id.accordion);   
		
		// List View Reloaded.
		investTimeAccountList = (InvestTimeAccountListView) findViewById(R.id.italv_account_list);  
		depositAccountList = (DepositAccountListView) findViewById(R.id.dalv_account_list);
		// Replaced by the deposit account's currency code once one is picked. Until then the
		// amount summary in header 2 is suffixed with this label text.
		selectedAccountCurrency = getString(R.string.amount);
		// Amount textbox fragment.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.f_amount_text, paymentAmount);
		// commit() schedules the transaction instead of running it at once. This is why everything
		// that touches the fragment's views waits for onWindowFocusChanged.
		ft.commit();
		// Next stays disabled until the amount field holds an amount above zero.
		setNextButtonPassive();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!screenLoaded){
			screenLoaded = true;
			// Loads deposit accounts in these seven currency codes. Its loading callbacks prepare
			// the accordion, and a pick arrives in onAccountClick.
			depositAccountList.Load(new String[]{"TRY","USD","EUR","CHF","GBP","AUD","CAD"},null);
			
			// Text Change Listener for amount
			paymentAmount.getAmount().addTextChangedListener(new TextWatcher() { 
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) { 
					// An empty field leaves the header 2 summary at its last value. Commas become
					// dots so that a decimal comma parses: "12,5" gives 12.5, formatted and
					// followed by the currency code, or by the amount label if no deposit account
					// is picked yet.
					if(paymentAmount.getAmount().length() != 0) {	 
						try {
							acordion.setHeaderDescription(2, new String[]{"", 
									  "", 
									  Util.formatMoney(Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")))+" "+selectedAccountCurrency});
						} catch (NumberFormatException e) {
							// A lone separator is not a number yet, so the summary is left as is.
						}
					}
				}
 
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs after every edit, so the Next button state follows the current text.
					setNextButtonForAmount(s);
				}
				
			});
			 
			paymentAmount.getAmount().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					
					// Gaining focus collapses the accordion and labels the field with the deposit
					// account's currency code. Losing focus expands the accordion and restores the
					// amount label, but only when the field is empty.
					if(hasFocus){  
						paymentAmount.getRightText().setText(selectedBeneficiary.getCurrency().getCode());
						acordion.collapseAccordion();
					}else{ 
						if(paymentAmount.getAmount().getText().toString().equals("")){
							paymentAmount.getRightText().setText(R.string.amount);
						} 
						acordion.expandAccordion();
					}
					// Posted to the view's queue so that the keyboard request runs after the focus
					// change is handled. The request is made on both gain and loss of focus.
					paymentAmount.getAmount().post(new Runnable() 
				      { 
				          public void run() { 
				        	  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        	  imm.showSoftInput(paymentAmount.getAmount(), InputMethodManager.SHOW_IMPLICIT);
				          } 
				      }); 	
				}
			});
		}
		super.onWindowFocusChanged(hasFocus);
	}
	 
	@Override
	protected void onNextPressed() { 
		super.onNextPressed();
		// This happens when no time account is picked yet, or when a newly picked deposit account
		// has cleared it.
		if(selectedSender == null){
			return;
		}
		if(checkDraw){
			JSONObject senderAccount = null;
			JSONObject beneficiaryAccount = null;
			try {
				// Both accounts go through Gson to JSON text and back into JSONObject.
				// isAmountValid takes the sender as a JSONObject, and the summary extras use
				// toString() of both.
				senderAccount = new JSONObject(new Gson().toJson(selectedSender));
				beneficiaryAccount = new JSONObject(new Gson().toJson(selectedBeneficiary));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The raw text, comma included, is passed. A result of -1 shows the invalid-amount
			// dialog, 0 asks for confirmation through showKMHApproveDialog, 1 goes straight to the
			// summary, and any other value does nothing.
			switch (MoneyTransferModel.isAmountValid(senderAccount, paymentAmount.getAmount().getText().toString())) {
			case -1:
				CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt),getAssets());
				break;
			case 0:
				showKMHApproveDialog(getContext(),getAssets());
				break;
			case 1:
				Intent nextScreenIntent = new Intent(this, TransferVirmanSummaryActivity.class); 
				nextScreenIntent.putExtra("beneficiaryAccount",beneficiaryAccount.toString());
				nextScreenIntent.putExtra("senderAccount",senderAccount.toString());  
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				// Uses the same comma-to-dot parse as the header summary, so "100,25" is sent as
				// 100.25.
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", ".")));
				nextScreenIntent.putExtra("senderListTransactionToken", "");
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", " ");
				nextScreenIntent.putExtra("transactionName", TransactionName.DRAW_TIME_ACCOUNT);
				nextScreenIntent.putExtra("transferDescription", " ");
				nextScreenIntent.putExtra("transferReason", "");
				startActivity(nextScreenIntent);
				break;
			default:
				break;
			}
		}else {
			// This is shown unless the advance-status check for the selected time account allowed drawing.
			CommonDialog.showDialog(getContext(),getString(R.string.msg_validation_errror),"Mevduat Avans Kredisi kullanan müşteri vadeli hesabından para çekemez.",getAssets());
		}
		
	}

	/**
	 * Show approve dialog
	 */
	public void showKMHApproveDialog(Context context, AssetManager asset) {

		// Reuses the logout dialog layout, filling its title, text and two buttons with the
		// confirmation strings.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, context, Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel); 
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue); 
		
		Util.changeFontGothamBookViewGroup (cancelButton, context, 0);
		Util.changeFontGothamBookViewGroup (continueButton, context, 0);

		title.setText(R.string.kmh_approve);
		txt.setText(R.string.kmh_approve_txt);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// This path opens a different summary screen from the direct one, under a
				// different transaction name.
				Intent nextScreenIntent = new Intent(getContext(), TransferSummaryActivity.class); 
				// Unlike onNextPressed, the accounts are passed as Gson JSON strings without the
				// JSONObject round trip.
				nextScreenIntent.putExtra("beneficiaryAccount",new Gson().toJson(selectedBeneficiary));
				nextScreenIntent.putExtra("senderAccount", new Gson().toJson(selectedSender));  
				nextScreenIntent.putExtra("transactionType", TransferType.IntraBankToOwnAccount);
				nextScreenIntent.putExtra("transferAmount", Double.valueOf(paymentAmount.getAmount().getText().toString().replace(",", "."))); 
				nextScreenIntent.putExtra("senderListTransactionToken", " ");
				nextScreenIntent.putExtra("beneficiaryListTransactionToken", " ");
				nextScreenIntent.putExtra("transactionName", TransactionName.INTRABANK_BETWEEN_OWN_ACCOUNTS);
				nextScreenIntent.putExtra("transferDescription", "");
				nextScreenIntent.putExtra("transferReason", "");
				// The dialog is dismissed before the next screen starts. Cancel only dismisses, so
				// the selections and amount stay for another try.
				dialog.dismiss();
				startActivity(nextScreenIntent);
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
	
	@Override
	public void onShowLoadingAccountList() {
		// While the deposit list loads, the accordion is prepared first. When loading ends, it
		// leaves its first-load state.
		acordion.prepareAccordion();
		showLoading();
	}
 
	@Override
	public void onHideLoadingAccountList() {
		acordion.finishAccordionFirstLoading();
		hideLoading();
	} 
	
	/**
	 * This screen needs no handling of header clicks.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {	}

	/**
	 * The time account picked here is the sender. The advance-status check runs asynchronously, so
	 * checkDraw stays false until it returns and allows drawing.
	 */
	@Override
	public void onInvestTimeAccountClick(AccountListResponsePOJO.AccountList accountObject) { 
		
		selectedSender = accountObject;
		// Reset before the new check starts, so a Next pressed while the check runs shows the
		// cannot-draw message instead of using the previous account's result.
		checkDraw = false;
		executeTask(new CheckTimeDepositAccountAdvanceStatusTask());
		String accountType = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()),accountObject.getCurrency().getCode());
		String balance = Util.formatMoney(accountObject.getBalance().getAvailableBalance())+" "+accountObject.getCurrency().getCode().toString();
		acordion.setHeaderDescription(1, new String[]{accountType,"",balance});  
		// A placeholder View under key 1 marks the time-account step as chosen, and then the
		// amount header opens.
		acordion.getSelectedItems().put(1, new View(getContext()));
		acordion.containerHeaderClicked(2);
	}

	@Override
	public void onInvestTimeShowLoadingAccountList() {
		showLoading();
	}

	@Override
	public void onInvestTimeHideLoadingAccountList() {
		// Only a non-empty time account list marks the deposit step done and opens header 1. With
		// no time accounts in that currency, the accordion stays on header 0.
		if(investTimeAccountList.getAdapter() != null && investTimeAccountList.getAdapter().getCount()!=0){
			acordion.getSelectedItems().put(0, new View(getContext()));
			acordion.containerHeaderClicked(1);
		}
		hideLoading();
	}
	
	@Override
	public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		selectedBeneficiary = accountObject;
		selectedAccountCurrency = accountObject.getCurrency().getCode();
		// A time account from an earlier pick may be in another currency, so it is dropped and the
		// list is reloaded.
		selectedSender = null;
		String accountType = MyAccountsModel.returnAccountType(String.valueOf(accountObject.getAccountType()),accountObject.getCurrency().getCode());
		acordion.setHeaderDescription(0, new String[]{accountType+" - "+(accountObject.getBranch().getName()),"", ""});  
		// Filters time accounts to the deposit account's currency code. For example, picking a USD
		// account loads only USD time accounts.
		investTimeAccountList.Load(new String[]{selectedBeneficiary.getCurrency().getCode()});
	}
	
	/**
	 * Fetches the advance status for selectedSender through ForexGoldModel and turns the answer
	 * into checkDraw, showing the loading indicator while it runs.
	 */
	private class CheckTimeDepositAccountAdvanceStatusTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String result;  
			try {
				// Passes the third hyphen-separated part of the account number, then the second:
				// for "x-y-z" that is "z" and then "y".
				result = ForexGoldModel.CheckTimeDepositAccountAdvanceStatus(getContext(),getNumber(selectedSender.getNumber(), 2),getNumber(selectedSender.getNumber(), 1));
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// Any failure becomes a JSON error string, so onPostExecute still gets a response
				// to run through handleError.
				result = Util.generateJSONError(e).toString();
			}  
			return result;
		}
		
		@Override
		protected void onPostExecute(String response) {
			try {
				// Status is read only when handleError returns true for the response. "AA" keeps
				// drawing blocked and any other value allows it. A missing Status key throws
				// JSONException, which is handled below and leaves checkDraw false.
				if (response!=null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)){
					if(new JSONObject(response).getString("Status").equals("AA")){
						checkDraw = false;
					}else {
						checkDraw = true;
					}
				} 
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}  
			// Runs on every path, matching the showLoading in onPreExecute.
			hideLoading();
		}
		
	}
	
	/**
	 * Splits on "-" and returns the piece at index part. A number with fewer pieces throws
	 * ArrayIndexOutOfBoundsException, which the catch in doInBackground turns into an error
	 * response.
	 */
	private static String getNumber(String number, int part){
		String[] splitArray = number.split("-");
		return splitArray[part];
	}

}
