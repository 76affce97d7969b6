/*
 * Runs the screen for paying a TOKİ credit installment. The user first picks a credit account,
 * then sees the installment due and the other unpaid installments, and then picks a TRY source
 * account. On the first window focus the accordion gets three containers: credit at index 0,
 * installments at 1 and source at 2. Two tasks then load the credit accounts and the
 * demand-deposit accounts in parallel. Picking a credit starts a payment-info request; when it
 * succeeds, it starts an installment-list request. Next validates the amount, so paymentInfo and
 * selectedSourceAccount must both be set before it is pressed.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditAccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditInstallmentListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.TokiCreditPaymentInfoResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.RetailCreditModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives accordion callbacks: cellSelected for list rows and onAccordionHeaderClick for headers.
 * Container indices follow the addContainer order in onWindowFocusChanged.
 */
public class TokiCreditPaymentActivity extends BaseActivity implements AccordionView.AccordionListener{

	private RelativeLayout creditAccButton, sourceAccButton, amountButton;
	private TextView creditButtonNo, amountButtonNo, sourceButtonNo, creditButtonCaption, sourceButtonCaption, 
	                 creditButtonSelected, sourceButtonSelected,creditAccountBalance,sourceAccountBalance,tvAmountToPay;
	private LinearLayout creditContainer, sourceContainer,ll_installments, amountContainer;	
	private ScrollView creditScrollView,sourceScrollView;
	private LinearLayout amountScrollView;
	/**
	 * Rows for the credit container, taken from the credit-account response. Every item is shown
	 * and carries its JSON object as the row tag.
	 */
	private List<JSONObject> creditAccList = new ArrayList<JSONObject>();
	/**
	 * Rows for the source container, after non-TRY accounts are removed in
	 * AccountListRequestTask.onPostExecute.
	 */
	private List<JSONObject> sourceAccList = new ArrayList<JSONObject>();
	private AccordionView accordion;
	/**
	 * Guards the one-time accordion setup, because onWindowFocusChanged runs again each time the
	 * window regains focus.
	 */
	private boolean screenLoaded = false;
    /**
     * Tag of the credit row the user picked. Its additional number, currency and branch code are
     * used for the payment-info and installment requests.
     */
    private JSONObject selectedCreditAccount;
	/**
	 * Tag of the source row the user picked. The Next button only becomes active once this is
	 * non-null.
	 */
	private JSONObject selectedSourceAccount;
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
	private TokiCreditAccountListResponseDTO creditAccountListResponse = new TokiCreditAccountListResponseDTO();
	private TokiCreditAccountListTask tokiCreditAccountListTask = new  TokiCreditAccountListTask();
	private AccountListRequestTask accountListRequestTask = new AccountListRequestTask();
	private GetTokiPaymentInfoTask getTokiPaymentInfoTask = new GetTokiPaymentInfoTask();
	/**
	 * Later requests use new task instances built with the selected branch code and additional
	 * number; this field only keeps a constructed object.
	 */
	private GetTokiInstallmentsTask getTokiInstallmentsTask = new GetTokiInstallmentsTask("0", "0");
	DecimalFormat df = new DecimalFormat("0.00");
	
	private List<JSONObject> installmentList;
	/**
	 * Set only by GetTokiPaymentInfoTask and cleared to null on each new credit selection. The
	 * header refresh, Next and the summary extras all read it.
	 */
	private TokiCreditPaymentInfoResponseDTO paymentInfo;
	private TokiCreditInstallmentListResponseDTO installmentListResponse;
	private Button btnOk;
	private TextView tvInstallmentNo, tvAmounttoBuy, tvAmounttoBuyText, tvAmountNo,
	tvPaymentInstallmentDate;
	/**
	 * Total amount from payment info. The installment OK button copies it into the amount header.
	 */
	private Double paymentAmount;
	/**
	 * True when the unpaid-installment list has more than one entry. It is passed to the summary
	 * screen as isUnPaid.
	 */
	private boolean isUnPaid = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_toki_credit_payment);
	    
		String title = getString(R.string.toki_credit_payment_short);
		
		setNewTitleView(title, null,false);
		
		creditAccButton = (RelativeLayout) findViewById(R.id.rl_header_1);
		sourceAccButton = (RelativeLayout) findViewById(R.id.rl_header_2);
		amountButton = (RelativeLayout) findViewById(R.id.rl_header_3);
		
		creditButtonNo = (TextView) findViewById(R.id.tv_no_1);
		creditButtonCaption = (TextView) findViewById(R.id.tv_curr_account);
		creditButtonSelected = (TextView) findViewById(R.id.tv_selected_curr_acc);
		creditAccountBalance = (TextView) findViewById(R.id.tv_selected_curr_acc_balance);
		
		sourceButtonNo = (TextView) findViewById(R.id.tv_no_2);
		sourceButtonCaption = (TextView) findViewById(R.id.tv_source_account);
		sourceButtonSelected = (TextView) findViewById(R.id.tv_selected_source_account);
		sourceAccountBalance = (TextView) findViewById(R.id.tv_selected_source_acc_balance);
		
		tvAmountNo = (TextView) findViewById(R.id.tv_no_3);
		tvAmounttoBuyText = (TextView) findViewById(R.id.tv_amount_to_buy);
		tvAmounttoBuy = (TextView) findViewById(R.id.tv_amount);
		
		tvInstallmentNo = (TextView) findViewById(R.id.tv_installment_no);
		tvPaymentInstallmentDate = (TextView) findViewById(R.id.tv_payment_installment_date);
		tvAmountToPay = (TextView) findViewById(R.id.tv_amount_to_pay);
		TextView tvAmountToPayText = (TextView) findViewById(R.id.tv_amount_to_pay_txt);
		Util.changeFontGothamBook(tvAmountToPayText, TokiCreditPaymentActivity.this, Typeface.NORMAL);
		Util.changeFontGothamBook(tvAmountToPay, TokiCreditPaymentActivity.this, Typeface.NORMAL);
		
		creditContainer = (LinearLayout) findViewById(R.id.ll_curr_acc_container);
		sourceContainer = (LinearLayout) findViewById(R.id.ll_source_acc_container);
		amountContainer = (LinearLayout) findViewById(R.id.ll_amount_container);
		ll_installments = (LinearLayout) findViewById(R.id.ll_installments);
		btnOk = (Button) findViewById(R.id.btn_ok);

		
		accordion = (AccordionView) findViewById(R.id.accordion);
		
		creditScrollView = (ScrollView) findViewById(R.id.sv_content_1);
		sourceScrollView = (ScrollView) findViewById(R.id.sv_content_2);
		amountScrollView = (LinearLayout) findViewById(R.id.ll_installments);
		
		
		// Next stays passive until cellSelected records a source account.
		setNextButtonText(getString(R.string.continue_txt));
		setNextButtonPassive();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Setup waits for the first focus change, after the layout has been laid out and can be
		// measured for header heights, and screenLoaded keeps it from running twice.
		if(!screenLoaded){
			screenLoaded = true;
			accordion.calculateHeaderHeight();
			// The order of these calls fixes the indices: 0 is credit, 1 is installments (amount)
			// and 2 is source. cellSelected, onAccordionHeaderClick and the OK button depend on
			// these indices.
			accordion.addContainer(creditAccButton, creditScrollView);
			accordion.addContainer(amountButton, amountScrollView);
			accordion.addContainer(sourceAccButton, sourceScrollView);
			accordion.prepareAccordionToFirstLoading();
			screenBlock(false);
			// Both requests start together. Each task shows loading in onPreExecute and hides it
			// at the end of onPostExecute.
			executeTask(new TokiCreditAccountListTask());
			executeTask(new AccountListRequestTask());
			
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Inflates one installment row per JSON object and skips the row whose number equals
	 * installmentNo. For example, with numbers 5, 6 and 7 and installmentNo 5, only rows 6 and 7
	 * are added. It then wires the OK button and shows the installment area.
	 */
	public void fillAmountContainer(List<JSONObject> contentList, LinearLayout container, final int installmentNo) throws JSONException
	{
		RelativeLayout child = null;
		
		for(JSONObject listObject : contentList)
		{
			LayoutInflater inflater = getLayoutInflater();
		    child = new RelativeLayout(this);
		    child = (RelativeLayout) inflater.inflate(R.layout.item_toki_installment_list_child, null);
		    
		    TextView tvInstallmentName = (TextView) child.findViewById(R.id.tv_installment_name);
		    tvInstallmentName.setText(installmentListResponse.getNumber(listObject)+". "+getString(R.string.installment));
		    Util.changeFontGothamBook(tvInstallmentName, TokiCreditPaymentActivity.this, Typeface.NORMAL);
		    int instNo = 0;
		    // Reads the installment number as an int for the comparison below. A non-numeric value
		    // throws NumberFormatException, which the JSONException handlers in the callers do not
		    // catch.
		    instNo = Integer.valueOf(installmentListResponse.getNumber(listObject));
		    
		    TextView tvInstallmentAmount = (TextView) child.findViewById(R.id.tv_installment_amount);
		    tvInstallmentAmount.setText(Util.formatMoney(installmentListResponse.getInstallmentAmount(listObject)) + " " + getString(R.string.currency));
		    
		    TextView installmentDateText = (TextView) child.findViewById(R.id.tv_installment_date_txt);
		    Util.changeFontGothamLight(installmentDateText, TokiCreditPaymentActivity.this, Typeface.NORMAL);
		    
		    TextView tvInstallmentDate = (TextView) child.findViewById(R.id.tv_installment_date);
		    // If the date does not parse, the stack trace is printed and the row is still added
		    // with the date view as inflated.
		    try {
				tvInstallmentDate.setText(Util.returnDateStringFormatZB(installmentListResponse.getInstallmentDate(listObject)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    Util.changeFontGothamLight(tvInstallmentDate, TokiCreditPaymentActivity.this, Typeface.NORMAL);
		    
		    RelativeLayout rl_delayed = (RelativeLayout) child.findViewById(R.id.rl_delayed);
		    // The delayed marker is made visible on every listed row.
		    rl_delayed.setVisibility(View.VISIBLE);
		    
		    // Rows keep their JSON as a tag but get no click listener, so they cannot be selected.
		    child.setTag(listObject);
        	
			// The installment currently due is shown separately, so it is not listed here
			if(instNo!= installmentNo)
			{
				container.addView(child);
				registerForContextMenu(child);
				container.refreshDrawableState();
			}
		}
		
		// Replaced on every call. Confirming copies paymentAmount, the total from payment info,
		// into the amount header whatever rows are listed, then opens container 2, the source
		// accounts.
		btnOk.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				tvAmountNo.setTextColor(getResources().getColor(R.color.red_for_text));
				tvAmounttoBuyText.setTextColor(getResources().getColor(R.color.gray_for_text_light));
				tvAmounttoBuyText.setText(getString(R.string.amount)+":");
				tvAmounttoBuy.setVisibility(View.VISIBLE);
				tvAmounttoBuy.setText(Util.formatMoney(paymentAmount) + " "+ getString(R.string.currency));
				accordion.openContainerWithAnimate(2);
			}
		});
		
		ll_installments.setVisibility(View.VISIBLE);
		
	}
	
	 /**
	  * Builds account rows: cellType 1 gives credit rows showing the debt amount, and cellType 2
	  * gives source rows showing balance and usable balance. Each row forwards clicks to
	  * cellSelected and carries its JSON as the tag.
	  */
	 public void fillContainer(List<JSONObject> contentList, LinearLayout container,
	                 int cellType) throws JSONException
	 {
		 
		 RelativeLayout child = null;
	        
         for(JSONObject listObject : contentList)
         {
         	LayoutInflater inflater = getLayoutInflater();
    		child = new RelativeLayout(this);
    		child = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);	
    		
    		// Each row gets a fixed height of 120 dp, converted to pixels for the current screen
    		// density.
    		int itemHeight = Util.dpToPx(120, this);
    		LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
    		child.setLayoutParams(rel_btn);
    		TextView accountName = (TextView) child.findViewById(R.id.tv_sender_account_name);
    		String accountType  = "";
    		Double balance;
    		if(cellType == 1)
        	{
    			accountType = getString(R.string.credit);
    			balance = creditAccountListResponse.getDebitAmount(listObject);
        	}
    		else {
    			accountType = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(listObject), accountListResponse.getAccountCurrency(listObject));
    			balance = accountListResponse.getAccountBalance(listObject);
    		}
    		// Currency, branch name and account number are read through accountListResponse for
    		// both cell types. For credit rows that object may still be the empty instance from
    		// the field initializer.
    		String accountCurrency = accountListResponse.getAccountCurrency(listObject);
    		String branchName = accountListResponse.getBranchName(listObject).trim(); 
    		// A branch name equal to the literal text "Null" shows only the account type, without
    		// the " - branch" suffix.
    		if(branchName.equals("Null")){
    			accountName.setText(accountType);
    		}else{
    			accountName.setText(accountType+" - "+branchName);
    		}
    		Util.changeFontGothamBook(accountName,TokiCreditPaymentActivity.this, Typeface.NORMAL );
    		
    		TextView accountNumber = (TextView) child.findViewById(R.id.tv_sender_account_number);
    		// Puts spaces around hyphens in the account number, so "1234-5" is shown as "1234 -
    		// 5".
    		accountNumber.setText("Hesap No: "+accountListResponse.getAccountNumber(listObject).replace("-", " - "));
    		Util.changeFontGothamLight(accountNumber,TokiCreditPaymentActivity.this, Typeface.NORMAL );
    		
    		TextView accountBalance = (TextView) child.findViewById(R.id.tv_sender_balance);
    		TextView accountBalanceTxt = (TextView) child.findViewById(R.id.tv_sender_balance_txt);
    		if(cellType == 1){
    			accountBalanceTxt.setText(R.string.debt_amount);
    		}
    		accountBalance.setText(Util.formatMoney(balance)+ " "+ accountCurrency);
    		Util.changeFontGothamBook(accountBalance,TokiCreditPaymentActivity.this, Typeface.NORMAL );
    		Util.changeFontGothamLight(accountBalanceTxt,TokiCreditPaymentActivity.this, Typeface.NORMAL );
    		
    		TextView usableAccountBalance = (TextView) child.findViewById(R.id.tv_usable_sender_balance);
    		TextView usableAccountBalanceTxt = (TextView) child.findViewById(R.id.tv_usable_sender_balance_txt);
    		// Only source rows show the usable balance; for credit rows both the value and its
    		// label are hidden.
    		if(cellType == 2)
    		{
    			usableAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(listObject))+ " "+ accountCurrency);
                Util.changeFontGothamBook(usableAccountBalance,TokiCreditPaymentActivity.this,Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt,TokiCreditPaymentActivity.this, Typeface.NORMAL );
    		}
    		else
    		{
    			usableAccountBalance.setVisibility(View.GONE);
     			usableAccountBalanceTxt.setVisibility(View.GONE);
    		}
    		
            child.setOnClickListener(new View.OnClickListener() {
					
		    	@Override
		    	public void onClick(View v) 
		    	{
		    		cellSelected(v);
		    	}
		    	});
    		
    		
            child.setTag(listObject);
            container.addView(child);
            registerForContextMenu(child);
            container.refreshDrawableState();
                        
            // A lone credit account is selected automatically, which starts the payment-info
            // request. This only takes effect if cellSelected finds container 0 active and no item
            // click in progress.
            if(cellType == 1 && contentList.size() == 1)
            {
            	cellSelected(child);
            }
	    }
	}
	 
	/**
	 * Handles a row tap according to the active accordion container. Taps are ignored while the
	 * accordion reports that an item click is already in progress.
	 */
	@Override
	public void cellSelected(View selected)
	{
        if(accordion.isClickedToItem() == false){

		if (accordion.getActiveContainer() == 0)
			//Kredi Seçildi
		{
			 // A new credit choice drops the previous paymentInfo and hides the old amount. Until
			 // the new payment info arrives, header refreshes skip the credit summary and Next
			 // fails on a null paymentInfo.
			 selectedCreditAccount = (JSONObject)selected.getTag();
			 paymentInfo = null;
			 tvAmounttoBuy.setVisibility(View.GONE);
			 tvAmounttoBuyText.setText(R.string.installment_amount);
			 executeTask(new GetTokiPaymentInfoTask());
			 
		}
		else if (accordion.getActiveContainer() == 2)
		{	//Kaynak Hesap
			// Only a non-null tag activates Next. Rows built in fillContainer always carry their
			// JSON tag.
			selectedSourceAccount = (JSONObject)selected.getTag();
			if(selectedSourceAccount!=null)
			{
			 setNextButtonActive();
			}
		} 
		
		// Lets the accordion record the selection for the tapped row.
		accordion.listItemSelected(selected);
     }
	}

	public void reconfigureScreenAfterSelection(int activeContainer) throws JSONException {

        
	}

	/**
	 * Runs in two phases. First it writes the chosen values into the headers of completed steps.
	 * Then it returns the header at headerIndex to its prompt state, and restores the visibility
	 * of summaries that already have text.
	 */
	@Override
	public void onAccordionHeaderClick(int headerIndex) {
	
		
		try
		{
		// The credit summary needs both a selected account and payment info, because it is only
		// meaningful once payment info has loaded.
		if(selectedCreditAccount!=null && paymentInfo != null)
		{
		  creditButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
		  creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		  creditButtonCaption.setText(getString(R.string.credit_short));
		  creditButtonSelected.setText("TOKİ");
		  
		  creditAccountBalance.setVisibility(View.VISIBLE);
		  creditAccountBalance.setText(Util.formatMoney(creditAccountListResponse.getDebitAmount(selectedCreditAccount))+ " "+ getString(R.string.currency));
		  
		}
		
		if(selectedSourceAccount!=null)
		{
		  sourceButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
		  sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
		  sourceButtonCaption.setText(getString(R.string.account));
		  sourceButtonSelected.setText(accountListResponse.getAccountNumber(selectedSourceAccount));
		  
		  sourceAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedSourceAccount))+ " "+accountListResponse.getAccountCurrency(selectedSourceAccount));
		}
		}catch(Exception e)
		{
			
		}
		if(headerIndex == 0)
		{ //Kredi Butonu
			creditButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			creditButtonCaption.setText(getString(R.string.my_credit_account));
			creditButtonSelected.setText("");
			creditAccountBalance.setVisibility(View.GONE);
		}
		else if (headerIndex != 0 && creditAccountBalance.getText()!=null && !(creditAccountBalance.getText().equals("")))
		{
			creditAccountBalance.setVisibility(View.VISIBLE);
		}
		
		if(headerIndex == 1)
		    {//Taksit Butonu
		    	tvAmountNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		    	tvAmounttoBuyText.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
		    	tvAmounttoBuyText.setText(R.string.payment_amount_monthly);
		    	tvAmounttoBuy.setVisibility(View.GONE);
		    }
		else if (headerIndex != 1 && tvAmounttoBuy.getText()!=null && !(tvAmounttoBuy.getText().equals("")))
		{
			tvAmounttoBuy.setVisibility(View.VISIBLE);
		}
		
		if(headerIndex == 2) 
		{//Kaynak Hesap Butonu
			sourceButtonNo.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			sourceButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_dark));
			sourceButtonCaption.setText(getString(R.string.source_acc));
			sourceButtonSelected.setText("");	
			sourceAccountBalance.setVisibility(View.GONE);
		}			
	}
	
	@Override
	public void onNextPressed() 
	{
		super.onNextPressed();
		
		try {
		// The amount checked is the total from payment info, passed as a string. Result codes: 1
		// goes straight to the summary, 0 asks for approval to use the overdraft account (KMH),
		// and -1 shows the invalid amount dialog. Any exception is reported through the error
		// handler. This includes paymentInfo still being null.
		int resultCode = MoneyTransferModel.isAmountValid(selectedSourceAccount, String.valueOf(paymentInfo.getTotalAmount()));
		
		if(resultCode == 1){
           openSummaryActivity();
		}else if(resultCode == 0){
			showKMHApproveDialog();
		}else if( resultCode == -1){
			CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount), getString(R.string.invalid_amount_txt), getAssets());
		}
		} catch (Exception e) {
			ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
		}
	}
	/**
	 * Asks the user to approve the overdraft (KMH) use by reusing the logout dialog layout.
	 * Continue dismisses the dialog and opens the summary; cancel only dismisses it and leaves the
	 * user on this screen.
	 */
	public void showKMHApproveDialog(){
		
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, getContext(),Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout cont = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

		Util.changeFontGothamBookViewGroup(cancel, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(cont, getContext(),Typeface.NORMAL);

		title.setText(R.string.warning);

		txt.setText(R.string.kmh_approve_dialog);


		cont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();				
				openSummaryActivity();							
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Packs the selection and payment details into extras for CreditPaymentSummaryActivity. Both
	 * accounts are passed as JSON strings, and the transaction token comes from the demand-deposit
	 * list response.
	 */
	public void openSummaryActivity(){

		Intent nextScreenIntent = new Intent(this, CreditPaymentSummaryActivity.class);

		nextScreenIntent.putExtra("Beneficiary", selectedCreditAccount.toString());
		nextScreenIntent.putExtra("Sender", 	 selectedSourceAccount.toString());
		nextScreenIntent.putExtra("token", 		 accountListResponse.getTransactionToken());
		
		// If a payment-info getter throws JSONException or the date fails to parse, only a stack
		// trace is printed and the summary screen is not started.
		try {
			nextScreenIntent.putExtra("PaymentNo", paymentInfo.getInstallmentNumber() );
			nextScreenIntent.putExtra("PaymentDate", Util.returnDateStringFormatZB(paymentInfo.getInstallmentDate()));
			nextScreenIntent.putExtra("CreditType",  paymentInfo.getProductName() );
			nextScreenIntent.putExtra("Amount",  paymentInfo.getTotalAmount() );
			nextScreenIntent.putExtra("Capital",  paymentInfo.getCapital() );
			nextScreenIntent.putExtra("InterestAmount",  paymentInfo.getInterestAmount() );
			nextScreenIntent.putExtra("CommissionAmount",  paymentInfo.getCommissionAmount() );
			// Tells the summary screen this is a TOKİ payment, along with whether several
			// installments are unpaid.
			nextScreenIntent.putExtra("IsTOKI",  true );
			nextScreenIntent.putExtra("isUnPaid",  isUnPaid );
			
			startActivity(nextScreenIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() 
	{
		// Cancels the four task objects held in the fields before the base class handles back.
		tokiCreditAccountListTask.cancel(true);
		accountListRequestTask.cancel(true);
		getTokiPaymentInfoTask.cancel(true);
		getTokiInstallmentsTask.cancel(true);
		super.onBackPressed();
	}
	
	/**
	 * Loads demand-deposit accounts, keeps only TRY accounts and fills the source container. As in
	 * the other tasks, background failures are reported and returned as an error JSON string, so
	 * onPostExecute always receives JSON.
	 */
	private class AccountListRequestTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			showLoading();
		}				

		@Override
		protected String doInBackground(Void... params) {

			String responseStr = "";
			try{
				// The account type is passed by its ordinal position in AccountType, so reordering
				// that enum changes the request.
				AccountListResponseDTO response = MyAccountsModel.accountListCheck(TokiCreditPaymentActivity.this, AccountType.DemandDeposit.ordinal());
				responseStr = response.getResponseJsonObject().toString();

			}catch(Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
				
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String json) {
			
			try {
				if(json != null){
					// The response is used only when handleError returns true; otherwise it has
					// already been handled there.
					if(ErrorModel.handleError(false, new JSONObject(json), getContext(), false) ){
						AccountListResponseDTO response = new AccountListResponseDTO(json);
						accountListResponse = response;
						
						sourceAccList = accountListResponse.getAccountList();
						
						//Sadece TL cinsinden hesapların gösterilmesi için
						for(int i=0, j=sourceAccList.size(); i<j;i++){
							JSONObject single = sourceAccList.get(i);
							String curr = accountListResponse.getAccountCurrency(single);
							if(!curr.equals("TRY")){
								sourceAccList.remove(i);
								i--;
								j--;
							}
						}
						
						fillContainer(sourceAccList ,sourceContainer, 2);						
						
					}				
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
    	}
	}
	
	/**
	 * Loads the user's TOKİ credit accounts and fills the credit container with cellType 1.
	 */
	private class TokiCreditAccountListTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			showLoading();
		}				

		@Override
		protected String doInBackground(Void... params) {

			String responseStr = "";
			try{
				TokiCreditAccountListResponseDTO response = RetailCreditModel.getTokiCreditAccountList(TokiCreditPaymentActivity.this);
				responseStr = response.getResponseJsonObject().toString();

			}catch(Exception e){
				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
				
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String json) {
			
			try {
				if(json != null){
					if(ErrorModel.handleError(true, new JSONObject(json), getContext(), false) ){
						TokiCreditAccountListResponseDTO response = new TokiCreditAccountListResponseDTO(json);
						creditAccountListResponse = response;
						
						creditAccList = creditAccountListResponse.getAccountList();
						
						// The accordion's first-loading phase is finished only when at least one
						// credit account exists; with none, a warning dialog is shown instead.
						if(creditAccList.size() > 0){
							fillContainer(creditAccList ,creditContainer, 1);
							accordion.finishAccordionFirstLoading();
						}else{
							showErrorDialog(TokiCreditPaymentActivity.this, "Uyarı", "Tanımlı TOKİ kredi hesabınız bulunmamaktadır.", getAssets());
						}
		
					}				
				}
			} catch (JSONException e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
    	}
	}

	/**
	 * Fetches payment info for the selected credit using its additional number and currency. On
	 * success it fills the credit header and the installment-due texts, then starts the
	 * installment-list request.
	 */
	private class GetTokiPaymentInfoTask extends AsyncTask<Void, Void , String>{

		@Override
		protected void onPreExecute() {
			showLoading();
		}				
		
		@Override
		protected String doInBackground(Void... params) {
			
			String responseStr = "";
			try{
				TokiCreditPaymentInfoResponseDTO response = RetailCreditModel.GetTokiCreditPaymentInfo( TokiCreditPaymentActivity.this,creditAccountListResponse.getAdditionalNumber(selectedCreditAccount) ,creditAccountListResponse.getAccountCurrency(selectedCreditAccount) );
				responseStr = response.getResponseJsonObject().toString();

			}catch(Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}  
			return responseStr;
		}

		@Override
		protected void onPostExecute(String json) {
			
			try {
				if(json != null){
					if(ErrorModel.handleError(false, new JSONObject(json), getContext(), false) ){
						TokiCreditPaymentInfoResponseDTO response = new TokiCreditPaymentInfoResponseDTO(json);
						paymentInfo = response;
						// Cached so the installment OK button can show the amount without reading
						// paymentInfo again.
						paymentAmount = paymentInfo.getTotalAmount();
						
						creditButtonNo.setTextColor(getResources().getColor(R.color.red_for_text));
						creditButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
						creditButtonCaption.setText(getString(R.string.credit_short));
						creditButtonSelected.setText("TOKI");
						
						creditAccountBalance.setVisibility(View.VISIBLE);
						creditAccountBalance.setText(Util.formatMoney(creditAccountListResponse.getDebitAmount(selectedCreditAccount))+ " "+ getString(R.string.currency));
						
						//Taksit butonu bilgileri
						
						tvAmountToPay.setText(Util.formatMoney(paymentAmount) + " "+ getString(R.string.currency));
						
						String status = "";
						// When the payment date is over, a "- delayed" suffix is added to the
						// installment number text.
						if(paymentInfo.isPaymentOrderDateOver())
						{
							status = "- "+getString(R.string.delayed);
						}
						tvInstallmentNo.setText("Taksit No : "+String.valueOf(paymentInfo.getInstallmentNumber()+".Taksit "+status));
						try {
							tvPaymentInstallmentDate.setText("Ödenecek Taksit Tarihi : "+Util.returnDateStringFormatZB(paymentInfo.getInstallmentDate()));
						} catch (ParseException e) {
							
							e.printStackTrace();
						}
						
					    
					    // The installment request is chained here because its onPostExecute needs
					    // paymentInfo's installment number, which only exists after this response.
					    executeTask(new GetTokiInstallmentsTask(creditAccountListResponse.getBranchCode(selectedCreditAccount),creditAccountListResponse.getAdditionalNumber(selectedCreditAccount) ));
					}				
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			
			hideLoading();
    	}
	}
	
	/**
	 * Loads the installments for a branch code and additional number. It keeps the unpaid ones
	 * relative to the current installment number and lists them in the amount container.
	 */
	private class GetTokiInstallmentsTask extends AsyncTask<Void, Void , String>
	{
		String branchCode;
		String additionaNumber;;
		
		protected GetTokiInstallmentsTask(String branchCode, String additionaNumber)
		{
			this.branchCode = branchCode;
			this.additionaNumber= additionaNumber;
			
		}
		@Override
		protected void onPreExecute() {
			showLoading();
		}				
		
		@Override
		protected String doInBackground(Void... params) {
			
			String responseStr = "";
			try{
				TokiCreditInstallmentListResponseDTO response = RetailCreditModel.GetTokiCreditPaymenInstallments( TokiCreditPaymentActivity.this, branchCode, additionaNumber );
				responseStr = response.getResponseJsonObject().toString();

			}catch(Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}  
			return responseStr;
		}

		@Override
		protected void onPostExecute(String json) {
			
			try {
				if(json != null){
					if(ErrorModel.handleError(false, new JSONObject(json), getContext(), false) ){
						
						TokiCreditInstallmentListResponseDTO response = new TokiCreditInstallmentListResponseDTO(json);
						installmentListResponse = response;
						
						// The current installment number is passed to getUnpaidInstallments and
						// again to fillAmountContainer, which skips that installment's row. A list
						// with more than one entry sets isUnPaid.
						installmentList = installmentListResponse.getUnpaidInstallments(paymentInfo.getInstallmentNumber());
						isUnPaid=false;
						if(installmentList.size()>1){
						    isUnPaid=true;
						}
						// Cleared first because each new credit selection runs this task again,
						// and the rows would otherwise pile up.
						amountContainer.removeAllViews();
						fillAmountContainer(installmentList, amountContainer, paymentInfo.getInstallmentNumber());
					}				
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			
			hideLoading();
    	}
	}
}
