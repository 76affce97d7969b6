/*
 * Shows a summary of a new demand deposit account request and submits it once the user confirms.
 * The branch, currency and full name come from the launching intent. onCreate parses the "Branch"
 * JSON, fills the labels and keeps isPhone in step with the receipt checkbox. The apply button
 * opens a confirmation dialog whose continue button runs the background request task. That task
 * sends branchJson, selectedCurrency, selectedFullName and isPhone through MyAccountsModel; if
 * ErrorModel accepts the response, it is mapped with Gson and the success screen opens with the
 * new account number.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.OpenDemandDepositAccountResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenDemandDepositAccountSummaryActivity extends BaseActivity{
	
	private TextView branchNameTv;
	private TextView accountTypeTv;
	private Button applyButton;
	private CheckBox isPhoneCb;
	/**
	 * isPhone mirrors the receipt checkbox and is read on the background thread when the request
	 * is built; branchJson is the parsed "Branch" extra and is sent to the service as a whole
	 * object, not only its name.
	 */
	private boolean isPhone; private JSONObject branchJson;
	private JSONObject job;
	private String selectedCurrency;
	private String branchName;
	private String branchJsonString;
	private String selectedFullName;
	/**
	 * Holds the Gson-mapped service response after a successful request; only its account number
	 * is read here.
	 */
	public OpenDemandDepositAccountResponsePOJO depositAccount;
	private String accountNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_deman_deposit_account_summary);
		setNewTitleView(getString(R.string.new_demand_account_summary), getString(R.string.cancel), true);
		screenBlock(false);
		applyButton = (Button) findViewById(R.id.bt_close_open_time_apply);
		Util.changeFontGothamBook(applyButton, getContext(), Typeface.NORMAL);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		try{
			branchJsonString = extras.getString("Branch");
			branchJson = new JSONObject(branchJsonString);
			branchName = branchJson.getString("Name");
			selectedCurrency = extras.getString("Currency");
			selectedFullName = extras.getString("FullName");
		}catch(JSONException e){
			e.printStackTrace();
		}
		branchNameTv = (TextView) findViewById(R.id.tv_open_demand_summary_batch_name);
		branchNameTv.setText(branchName);
		accountTypeTv = (TextView) findViewById(R.id.tv_open_demand_summary_account_type);
		
		// Picks the account type label from the currency code: "TRY" gives "Vadesiz TRY", "A02"
		// gets a fixed label with no code appended, and any other code such as "USD" gives
		// "Vadesiz Döviz (USD)".
		if(selectedCurrency.equals("TRY")){
			accountTypeTv.setText("Vadesiz"+" "+ selectedCurrency);
		}else if(selectedCurrency.equals("A02")){
			accountTypeTv.setText("Vadesiz Altın");
		}else{
			accountTypeTv.setText("Vadesiz Döviz"+" ("+ selectedCurrency+")");
		}
		isPhoneCb = (CheckBox) findViewById(R.id.cb_send_receipt_check);
		isPhoneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the checkbox's own state rather than the isChecked argument; the two agree
				// inside this callback.
				if(isPhoneCb.isChecked()){
					isPhone = true;
				}else{
					isPhone = false;
				}
				
			}
		});
		
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No request is sent from the button itself; it only happens after the dialog's
				// continue action.
				showConfirmButton();
			}
		});
		
	}
	/**
	 * Builds the confirmation dialog from the shared two-button layout. Cancel just dismisses it
	 * and leaves the summary open, so the user can confirm again later.
	 */
	public void showConfirmButton() {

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
		rightText.setText("Devam");
		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
		titleTextView.setText("Hesap Cüzdanı Teslimi");
		txt.setText(R.string.new_timed_account_operation_success_question);
		
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A fresh task instance is created on each confirmation because an AsyncTask can
				// be executed only once; EXECUTE is the method type passed through to the service
				// call.
				executeTask(new openTimeDepositAccountRequestTask(MethodType.EXECUTE));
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
	protected void onNextPressed() {
		// The base class handling runs first, then the exit prompt is shown instead of moving
		// forward.
		super.onNextPressed();
		showAreYouSureDialog();
		
	}
	
	/**
	 * Uses the same dialog layout as the confirmation, but here continuing abandons the flow and
	 * returns to the main menu.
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
		rightText.setText(getString(R.string.exit_process));
		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
		titleTextView.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				// With CLEAR_TOP, if MainMenuActivity is already in the back stack, every activity
				// above it, including this one, is finished, so Back cannot return to the summary.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);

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
	 * Sends the open request off the UI thread; serviceMethod is passed unchanged to
	 * MyAccountsModel.
	 */
	private class openTimeDepositAccountRequestTask extends AsyncTask<Void, Void, String> {
		private MethodType serviceMethod;

		public openTimeDepositAccountRequestTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod; 
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String openNewDeman = "";
			try {
				openNewDeman = MyAccountsModel.OpenDemandDepositAccount(getContext(), branchJson, selectedCurrency, selectedFullName, isPhone, serviceMethod);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				openNewDeman = Util.generateJSONError(e).toString();
			}
			return openNewDeman;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				JSONObject result = null;
				if (response != null) {
					result = new JSONObject(response);
					if (ErrorModel.handleError(false, result, getContext(), false)) {
						depositAccount = new Gson().fromJson(response, OpenDemandDepositAccountResponsePOJO.class);
						job = new JSONObject();
						Intent intent = new Intent(getApplicationContext(), OpenDemandDepositAccountOperationSuccessfull.class);
						// The success screen receives only the account number, under the
						// "AccountNumber" key.
						intent.putExtra("AccountNumber", depositAccount.getAccountNumber());
						startActivity(intent);
						hideLoading();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every path, including errors and rejected responses, so the loading
			// indicator started in onPreExecute is always cleared.
			hideLoading();
		}
	}

}
