/*
 * Shows the result screen after a completed operation and offers to email receipts or investment
 * forms from it. onCreate reads intent extras to decide which optional parts appear: a new-account
 * line, a virtual-card limit summary, receipt and tax-receipt checkboxes, and fund info/result
 * form checkboxes. Each checkbox listener reveals the email field, prefills the session customer's
 * address, scrolls down and relabels the confirmation button. The click handler then picks an
 * action by comparing that label's text. The two AsyncTask classes send mail through
 * AuthenticationModel, write the shared toEmail/subject/message fields, and end in a dialog that
 * leads to the main menu or the unpaid popup.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.creditadvance.TokiCreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.myguide.MyGuideActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.EmailValidator;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The confirmation button's text doubles as the screen's mode: listeners set it, and onClick
 * compares it against resource strings and literals to choose between sending a receipt, sending
 * forms, opening MyGuideActivity or returning to the main menu.
 */
public class OperationSucceedActivity extends BaseActivity{
	
	private TextView successText;
	private EditText emailEditText;
	private ScrollView rootScroll;
	private TextView cardName ;
	private TextView cardNumber ;
	private TextView cardLimit ;
	
	private CheckBox sendMailCheck;
	private CheckBox sendTaxMailCheck;
	private RelativeLayout virtualChangeLimitLayout;
	private Button confirmationButton;
	/**
	 * Filled by setCustomerMail from the session's first login response each time a send checkbox
	 * is ticked.
	 */
	private String customerMailAddress = "";
	private AssetManager asset;
	/**
	 * Both read from extras; isUnPaid makes the plain confirm and every successful send end in
	 * showUnpaidPopup instead of the main menu.
	 */
	private boolean isTaxReceipt;
	private boolean isUnPaid;
	private boolean isToki = false;
	private boolean isOrder = false;
	private boolean updatebeneficiarycontrol = false;
	private boolean ShowBeforeEndOfPeriodInfo = false;
	private String BeforeEndOfPeriodText;

	/**
	 * Overwritten by whichever background task runs, just before its mail request; several tasks
	 * started together write the same fields.
	 */
	private String toEmail;
	private String subject;
	private String message;
	/**
	 * Kept as a field because the click handler and both tasks read more extras long after
	 * onCreate.
	 */
	private Bundle extras;
	private JSONObject cardJson;
	private String jsonString;

	private CheckBox sendInfoFormCheck;
	private CheckBox sendResultFormCheck;
	/**
	 * Mirror the two form checkboxes; set only in their listeners and read in onClick to decide
	 * which form requests to start.
	 */
	private boolean isInfoFormChecked;
	private boolean isResultFormChecked;
	private boolean HasNewAccountInfo;
	private TextView tv_new_account;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_operation_succeed);
		
		MobileSession.flushAllCaches();
		RelativeLayout rl_fx_detail = (RelativeLayout)findViewById(R.id.rl_fx_detail);
		sendMailCheck = (CheckBox) findViewById(R.id.cb_send_receipt_check);
		sendTaxMailCheck = (CheckBox) findViewById(R.id.cb_send_tax_receipt_check);
		
		asset = this.getAssets();
		// getExtras returns null for an intent without extras; the try blocks below catch the
		// resulting exception, so every flag keeps its default.
		extras = getIntent().getExtras();
		try{
			// Bundle.getBoolean yields false for an absent key, so the new-account row stays
			// hidden unless the caller sets it.
			HasNewAccountInfo =extras.getBoolean("HasNewAccountInfo");
			if(HasNewAccountInfo)
			{
				rl_fx_detail.setVisibility(View.VISIBLE);
				tv_new_account = (TextView) findViewById(R.id.tv_new_account);
				Util.changeFontGothamMedium(tv_new_account, getApplicationContext(), Typeface.NORMAL);
				tv_new_account.setVisibility(View.VISIBLE);
				tv_new_account.setText(extras.getString("NewAccountInfo"));
			}
		}catch (Exception e) {
			
		}
		
		try {
			isTaxReceipt = extras.getBoolean("isTaxReceipt");		

			isToki = extras.getBoolean("isToki");	
			isUnPaid = extras.getBoolean("isUnPaid");
		}catch (Exception e) {}
		
		try {	
			ShowBeforeEndOfPeriodInfo = extras.getBoolean("ShowBeforeEndOfPeriodInfo");
			BeforeEndOfPeriodText = extras.getString("BeforeEndOfPeriodText");

			// The information dialog opens only when the flag is true and the text is non-null;
			// either one alone shows nothing.
			if(ShowBeforeEndOfPeriodInfo && BeforeEndOfPeriodText != null)
			{
				CommonDialog.showDialog(this, null, BeforeEndOfPeriodText, getAssets());
			}
		}catch (Exception e) {}
		
		if(isTaxReceipt){
			sendTaxMailCheck.setVisibility(View.VISIBLE);
		}

		emailEditText = (EditText) findViewById(R.id.et_email_adress);
		successText = (TextView) findViewById(R.id.tv_progress_successfull);
		virtualChangeLimitLayout = (RelativeLayout) findViewById(R.id.rl_virtual_card_limit_detail);
				
		// The blanket font change over the whole content view runs first so the per-view font
		// calls after it win for those views.
		Util.changeFonts((ViewGroup) findViewById(android.R.id.content), this, Typeface.NORMAL);
		Util.changeFontGothamBook(successText, this, Typeface.NORMAL);
		
		rootScroll = (ScrollView) findViewById(R.id.sv_root);
		
		cardName = (TextView) findViewById(R.id.tv_cards_name);
		Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);
		
		cardNumber = (TextView) findViewById(R.id.tv_cards_number);
		Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
		
		cardLimit = (TextView) findViewById(R.id.tv_virtual_cards_limit);
		Util.changeFontGothamMedium(cardLimit, getApplicationContext(), Typeface.NORMAL);
		
		confirmationButton = (Button) findViewById(R.id.bt_back_to_index);
		Util.changeFontGothamBook(confirmationButton, getContext(), Typeface.NORMAL);
		
		try{
			// A caller message replaces the layout's default text, but the isOrder and
			// updatebeneficiarycontrol blocks run later and overwrite it, so the last matching
			// block decides the shown text.
			String message = getIntent().getExtras().getString("message");
			if(message != null){
				successText.setText(message);
			}
		}catch(Exception e){}
		
		try{
			isOrder = getIntent().getExtras().getBoolean("isOrder");
			if(isOrder){
				successText.setText(R.string.succeeded_with_order);
				confirmationButton.setText(getString(R.string.back_to_index_button));
			}
		}catch(Exception e){}
		
		try{
			updatebeneficiarycontrol = getIntent().getExtras().getBoolean("updatebeneficiarycontrol");
			if(updatebeneficiarycontrol){
				// The return_to_myguide label set here is what onClick matches to open
				// MyGuideActivity.
				setNewTitleView(getString(R.string.add_new_beneficiary), "", true);
				successText.setText(R.string.succeeded);
				confirmationButton.setText(getString(R.string.return_to_myguide));
			}
		}catch(Exception e){}
		
		try{
			// Any failure here, such as a null or malformed cardChangeLimitResponse or a missing
			// JSON key, falls into the catch and hides the limit layout.
			if(extras.getBoolean("isVirtualChangeLimitOperation")){
				
				jsonString = extras.getString("cardChangeLimitResponse");
				setNewTitleView("Limit Değiştirme", null, false);
				cardJson = new JSONObject(jsonString);
					
				virtualChangeLimitLayout.setVisibility(View.VISIBLE);
				cardName.setText(extras.getString("cardName"));
				cardNumber.setText(extras.getString("cardNumber"));
				// Reads VirtualCardInfo.Balances.TotalLimit.Value; for example a Value of 1500.0
				// is passed through Util.formatMoney and the local currency string is appended
				// after a space.
				cardLimit.setText(Util.formatMoney(cardJson.getJSONObject("VirtualCardInfo").getJSONObject("Balances").getJSONObject("TotalLimit").getDouble("Value")) + " " + getResources().getString(R.string.local_currency_for_money));
			}else{
				virtualChangeLimitLayout.setVisibility(View.GONE);
			}
			}catch(Exception e){
				virtualChangeLimitLayout.setVisibility(View.GONE);
			}
		
		try {
			// The receipt checkbox appears only when receiptInfo is present, because
			// SendReceiptRequestTask parses that same string as JSON.
			if(extras.getString("receiptInfo") != null){
				sendMailCheck.setVisibility(View.VISIBLE);
				if(isTaxReceipt){
					sendTaxMailCheck.setVisibility(View.VISIBLE);
				}
			}else{
				sendMailCheck.setVisibility(View.GONE);
				emailEditText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			sendMailCheck.setVisibility(View.GONE);
			emailEditText.setVisibility(View.GONE);

		}
		sendInfoFormCheck = (CheckBox) findViewById(R.id.cb_send_info_form_check);
		sendResultFormCheck = (CheckBox) findViewById(R.id.cb_send_result_form_check);
		try {
			// isLiquid is tested before transactionName; when not liquid and transactionName is
			// absent, equals on null throws and the catch hides both form checkboxes. A name that
			// is neither fund buy nor fund sell leaves the layout's own visibility.
			if(extras.getBoolean("isLiquid")){
				sendResultFormCheck.setVisibility(View.VISIBLE);
				sendInfoFormCheck.setVisibility(View.GONE);
			}
			else if (extras.getString("transactionName").equals(TransactionName.FUND_BUY.getTransactionName())) {
				sendInfoFormCheck.setVisibility(View.VISIBLE);
				sendResultFormCheck.setVisibility(View.VISIBLE);
			} else if (extras.getString("transactionName").equals(TransactionName.FUND_SELL.getTransactionName())){
				sendInfoFormCheck.setVisibility(View.VISIBLE);
				sendResultFormCheck.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			sendInfoFormCheck.setVisibility(View.GONE);
			sendResultFormCheck.setVisibility(View.GONE);
		}
		
		// Sonuç formu gönder seçimi yapıldığında mail adres alanı görünür olacak.
		sendResultFormCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isResultFormChecked = isChecked;
				if(isChecked){
					emailEditText.setVisibility(View.VISIBLE);
					emailEditText.requestFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.toggleSoftInputFromWindow(emailEditText.getWindowToken(), 
							InputMethodManager.SHOW_FORCED,0);
				    // Runs after focus, so the session address replaces whatever was typed, but
				    // only when it passes EmailValidator.
				    setCustomerMail();
					scrollToBottom();
					confirmationButton.setText("Gönder");
				}else{
					if(!sendInfoFormCheck.isChecked()){
						confirmationButton.setText(getString(R.string.back_to_index_button));
					}
				}
			}
		});
		// Yatırımcı bilgi formu gönder seçimi yapıldığında mail adres alanı görünür olacak.
		sendInfoFormCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Same flow as the result-form listener, with the roles of the two form checkboxes
				// swapped.
				isInfoFormChecked = isChecked;
				if(isChecked){
					emailEditText.setVisibility(View.VISIBLE);
					emailEditText.requestFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.toggleSoftInputFromWindow(emailEditText.getWindowToken(), 
							InputMethodManager.SHOW_FORCED,0);
				    setCustomerMail();
					scrollToBottom();
					confirmationButton.setText("Gönder");
				}else{
					if(!sendResultFormCheck.isChecked()){
						confirmationButton.setText(getString(R.string.back_to_index_button));
					}
				}
			}
		});
		
		
		//set a check listener
		sendMailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When both a receipt box and a form box are ticked, whichever listener fired last
				// sets the label, and that label decides which branch onClick takes.
				if(isChecked){
					emailEditText.setVisibility(View.VISIBLE);
					emailEditText.requestFocus();
					
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.toggleSoftInputFromWindow(emailEditText.getWindowToken(), 
							InputMethodManager.SHOW_FORCED,0);
				    			    
				    setCustomerMail();
					scrollToBottom();
					confirmationButton.setText(getString(R.string.send_receipt_btn));
								
				}else{
					// The tax box counts only when visible, so a hidden but checked tax box cannot
					// keep the send label.
					if(sendTaxMailCheck.getVisibility() == View.VISIBLE && sendTaxMailCheck.isChecked()){
						confirmationButton.setText(getString(R.string.send_receipt_btn));
					}else{
						confirmationButton.setText(getString(R.string.back_to_index_button));
					}
				}
				
			}
		});
		
		sendTaxMailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					emailEditText.setVisibility(View.VISIBLE);
					emailEditText.requestFocus();
					
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.toggleSoftInputFromWindow(emailEditText.getWindowToken(), 
							InputMethodManager.SHOW_FORCED,0);
				    			    
				    setCustomerMail();
					scrollToBottom();
					
					confirmationButton.setText(getString(R.string.send_receipt_btn));
								
				}else{
					if(sendMailCheck.getVisibility() == View.VISIBLE && sendMailCheck.isChecked()){
						confirmationButton.setText(getString(R.string.send_receipt_btn));
					}else{
						confirmationButton.setText(getString(R.string.back_to_index_button));
					}
				}
				
			}
		});
		
		confirmationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is closed first so any validation dialog below is not covered by
				// it.
				imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
				
				// isFormValid blocks only an empty visible email field while the receipt box is
				// ticked; the form branches rely on their own EmailValidator check.
				if(isFormValid()){ 
					if(confirmationButton.getText().toString().equals(getResources().getString(R.string.send_receipt_btn))){
						if(new EmailValidator().validate(emailEditText.getText().toString())){
							executeTask(new SendReceiptRequestTask());
						}else{
							CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), getString(R.string.msg_mail_validation_errror), getAssets());
						}
					}else if(confirmationButton.getText().toString().equals(getString(R.string.return_to_myguide))){
						Intent tabIntent = new Intent(OperationSucceedActivity.this,MyGuideActivity.class);
						tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(tabIntent);
					}
					else if(confirmationButton.getText().toString().equals("Gönder")){
						if(!new EmailValidator().validate(emailEditText.getText().toString())){
							CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), getString(R.string.msg_mail_validation_errror), getAssets());
						}else{
							String transactionNumber = extras.getString("transactionNumber");
							// investmentType arrives as a string and is parsed to int here;
							// transactionNumber, repoOrderNumber and fundId are passed on as
							// given.
							int investmentType = Integer.valueOf(extras.getString("investmentType"));
							String repoOrderNumber = extras.getString("repoOrderNumber");
							String fundId = extras.getString("fundId");
							// In the form branch a ticked receipt box also starts
							// SendReceiptRequestTask, so one click can start up to three tasks,
							// each showing its own loading and result dialog.
							if(sendMailCheck.isChecked()){
								executeTask(new SendReceiptRequestTask());
							}
							// The second argument selects the form: 0 here for the result form, 1
							// below for the info form. Liquid results use transactionNumber with
							// the extras' investment type; others use repoOrderNumber with the
							// fixed type 8.
							if(extras.getBoolean("isLiquid") && isResultFormChecked){
								executeTask(new SendInvestmentFormWithMailRequestTask(transactionNumber, 0, investmentType, fundId));
							}else if(!extras.getBoolean("isLiquid") && isResultFormChecked){
								executeTask(new SendInvestmentFormWithMailRequestTask(repoOrderNumber, 0, 8, fundId));
							}
							
							if(isInfoFormChecked){
								executeTask(new SendInvestmentFormWithMailRequestTask(transactionNumber, 1, investmentType, fundId));
							}
						}
					}
					else{
						// isUnPaid is checked before the label, so an unpaid flow opens the popup
						// without the receipt section whatever the button says.
						if(isUnPaid){
							showUnpaidPopup(false);
						}
						else if(confirmationButton.getText().toString().equals("Ana Sayfaya Dön")){
							Intent tabIntent = new Intent(OperationSucceedActivity.this, MainMenuActivity.class);
							tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(tabIntent);
						}
					}
				}
			}
			
			// Returns false and shows the empty-email dialog only when all three conditions hold;
			// every other state counts as valid.
			private boolean isFormValid() {
				boolean isValid = true;
				
				if(emailEditText.getVisibility() == View.VISIBLE && emailEditText.length() == 0 && sendMailCheck.isChecked()){
					isValid = false;
					CommonDialog.showDialog(OperationSucceedActivity.this, null, getString(R.string.msg_on_empty_email), asset);
				}
				
				return isValid;
			}
		});
	}
		
	/**
	 * The title falls back to the information string when null; the single button is relabelled
	 * and, on click, either returns RESULT_OK to the caller for order flows or opens the main menu
	 * with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void showIndexLinkedDialog(Context context, String title, String message, AssetManager asset) {
		final Dialog dialog = new Dialog(context);
		// Outside touches do not close the dialog, so the button is the way out and its navigation
		// always runs.
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);
		Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", OperationSucceedActivity.this);
		Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", OperationSucceedActivity.this);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		TextView btnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

		if (title != null) {
			titleTextView.setText(title);
		} else {
			titleTextView.setText(getString(R.string.information));
		}

		txt.setText(message);
		titleTextView.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);
		titleTextView.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);
		
		LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		btnTextView.setText(getString(R.string.dialog_index_btn_text));
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(isOrder){
					setResult(RESULT_OK);
					finish();
				}else{				
					Intent tabIntent = new Intent(OperationSucceedActivity.this, MainMenuActivity.class);
					tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(tabIntent);
				}
			}
		});

		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		if(isOrder){
			setResult(RESULT_OK);
			finish();
		}else{				
			Intent tabIntent = new Intent(OperationSucceedActivity.this, MainMenuActivity.class);
			tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(tabIntent);
		}
	};
	
	/**
	 * Sends the receipt and/or tax receipt built from the receiptInfo extra, then shows the
	 * outcome on the UI thread.
	 */
	private class SendReceiptRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String s;	
			
			try{
				// A missing or malformed receiptInfo throws here and the catch turns it into an
				// error JSON result.
				JSONObject receiptInfo = new JSONObject(extras.getString("receiptInfo"));
				
				toEmail = emailEditText.getText().toString();
				subject = getString(R.string.receipt);
				message = getString(R.string.receipt_dummy_message);
				
				String response2 = "";
				
				s = "";
				
				// Checkbox state is read at run time, so both mails may be sent in one task; the
				// receipt response is preferred for the result.
				if(sendMailCheck.isChecked()){
					s = AuthenticationModel.sendReceiptWithMailCheck(OperationSucceedActivity.this, receiptInfo, toEmail, subject, message, null, null, null, null).getResponseJsonObject().toString();
				}
				
				if(sendTaxMailCheck.isChecked()){				
					response2 = AuthenticationModel.sendTaxReceiptWithMailCheck(getContext(), receiptInfo, toEmail, subject, message);
				}
				
				// s still holds the "" literal it was given when the receipt box is unchecked, so
				// the tax response is returned then; when both boxes are ticked only the receipt
				// response is inspected.
				if(s == ""){
					s = response2;
				}
				
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				// The exception becomes a JSON error string so onPostExecute takes the same
				// handling path as a server error.
				s = Util.generateJSONError(e).toString();
			}
			
			return s;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {				
				// Continues only when ErrorModel.handleError returns true for the parsed response;
				// a response that is not valid JSON lands in the JSONException catch.
				if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
					BaseResponseDTO response = new BaseResponseDTO(responseStr);
					
					if(response.isSuccess()){						
						hideLoading();
						
						// Success ends in the unpaid popup with its receipt section shown, or in
						// the dialog whose button leaves the screen.
						if(isUnPaid){
							showUnpaidPopup(true);
						}else{
							showIndexLinkedDialog(OperationSucceedActivity.this, null, getString(R.string.msg_email_succeed), asset);
						}
					}else{
						showErrorDialog(OperationSucceedActivity.this, getString(R.string.login1_try_again), response.getError(), asset);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}
			// Runs on every path, including error and JSONException paths that skip the earlier
			// call.
			hideLoading();
		}
		
	}
	
	/**
	 * Sends one investment form by mail; the constructor arguments fix which transaction, form
	 * type, investment type and fund the request names.
	 */
	private class SendInvestmentFormWithMailRequestTask extends AsyncTask<Void, Void, String> {

		private String _transactionNumber;
		private int _resultType;
		private int _investmentType;
		private String _fundId;

		public SendInvestmentFormWithMailRequestTask(String transactionNumber, int resultType, int investmentType, String fundId) {
			_transactionNumber = transactionNumber;
			_resultType = resultType;
			_investmentType = investmentType;
			_fundId = fundId;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String s;	
			
			try{
				toEmail = emailEditText.getText().toString();
				subject = getString(R.string.receipt);
				message = getString(R.string.receipt_dummy_message);
				// The transaction number string is converted with Double.valueOf; a null or
				// non-numeric value throws and takes the error path.
				s = AuthenticationModel.sendInvestmentFormWithMailCheck(OperationSucceedActivity.this, toEmail, subject, message,Double.valueOf( _transactionNumber), _resultType, _investmentType, _fundId).getResponseJsonObject().toString();	
				
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				s = Util.generateJSONError(e).toString();
			}
			
			return s;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {				
				// Same result handling as SendReceiptRequestTask: unpaid popup or index dialog on
				// success, error dialog otherwise.
				if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
					BaseResponseDTO response = new BaseResponseDTO(responseStr);
					
					if(response.isSuccess()){						
						hideLoading();
						
						if(isUnPaid){
							showUnpaidPopup(true);
						}else{
							showIndexLinkedDialog(OperationSucceedActivity.this, null, getString(R.string.msg_email_succeed), asset);
						}
					}else{
						showErrorDialog(OperationSucceedActivity.this, getString(R.string.login1_try_again), response.getError(), asset);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
			}
			hideLoading();
		}
		
	}
	
	public void setCustomerMail(){
		
		// Read from the session's first login response; a value that fails EmailValidator leaves
		// the field's text unchanged.
		customerMailAddress = MobileSession.firstLoginResponse.getCustomer().getEmail();
		
		if(new EmailValidator().validate(customerMailAddress)){
			emailEditText.setText(customerMailAddress);
		}
	}
	
	private void scrollToBottom() {
		// The Handler is created on the calling UI thread, so the posted scroll runs there after a
		// 200 ms sleep on a worker thread, letting the newly visible field and keyboard lay out
		// first. An interrupt only cuts the wait short.
		final Handler handler = new Handler();
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						rootScroll.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		});
		thread.start();

	}
	
	/**
	 * With afterSendEmail true the receipt section of the dialog is shown, otherwise hidden. OK
	 * opens TokiCreditPaymentActivity and cancel opens the main menu with the back stack above it
	 * cleared; both dismiss the dialog first.
	 */
	public void showUnpaidPopup(boolean afterSendEmail) {
		final Dialog dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_two_title);
		
		Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", this);
		Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", this);
		
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		RelativeLayout dekontWrapper = (RelativeLayout) dialog.findViewById(R.id.dekont_wrapper);
		
		if(afterSendEmail){
			dekontWrapper.setVisibility(View.VISIBLE);
		}else{
			dekontWrapper.setVisibility(View.GONE);
		}

		titleTextView.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);
		titleTextView.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);

		LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.cancel_btn_layout);
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(OperationSucceedActivity.this, TokiCreditPaymentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				startActivity(intent);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(OperationSucceedActivity.this, MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
		
		dialog.show();
	}
}
