/*
 * Shows one step of a server-driven sequence of agreement and security steps, with the step chosen
 * by the transactionName extra. AgreementRequestTask loads either agreement HTML with an
 * acceptance checkbox or a transaction-limits matrix that fillTransactionLimitsTable renders in a
 * fixed-header table. Pressing next runs TransactionNameTask to confirm the step. That task then
 * uses the shared Constants.agreementSize counter to decide between just finishing and leaving the
 * sequence for activation or the main menu. Back press offers logoff instead of navigating back.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.component.tablefixheaders.MatrixTableAdapter;
import com.ralvaza.ziraatmobil.component.tablefixheaders.TableFixHeaders;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementSecurityStepsActivity extends BaseActivity {

	private WebView agreementWebView;
	private CheckBox agreementCheckBox;
	private TableFixHeaders tableFixHeaders;
	private TextView transactionLimitsInfo;
	/**
	 * dataSize and columnSize size the limits matrix and must be set before fillTransactionLimitsTable runs.
	 */
	private int dataSize, columnSize,agreementStepSize;

	private AssetManager asset;
	/**
	 * agreementAlert, agreementContent and agreementRent come from a non-limits agreement
	 * response. agreementAlert is the warning shown when next is pressed without acceptance.
	 */
	private String transactionName, agreementContent, agreementAlert, agreementRent,title;
	private Bundle extras;

	/**
	 * isSuccess becomes true once TransactionNameTask gets a successful response, and nextPressed
	 * becomes true on every next press.
	 */
	private boolean isSuccess = false, nextPressed = false, hasAction = false;
	/**
	 * When this is the last step, this decides between AstActivationActivity and MainMenuActivity
	 * as the next screen.
	 */
	private boolean isFromAstActivation;

	/**
	 * Both arrays start empty and are replaced by the limits response's Columns and Rows arrays
	 * before the table is built.
	 */
	private JSONArray dataContent = new JSONArray();
	private JSONArray columnName = new JSONArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_agreement_security_steps);
		// The launching intent must carry extras, and transactionName must be set, because both
		// tasks and onNextPressed call equals on it.
		extras = getIntent().getExtras();
		transactionName = extras.getString("transactionName");
		title = extras.getString("title");
		hasAction = extras.getBoolean("hasAction");
		// agreementStepSize is the number of steps in the sequence. After each confirmation
		// TransactionNameTask compares it with Constants.agreementSize.
		agreementStepSize = extras.getInt("agreementStepSize");
		isFromAstActivation = extras.getBoolean("fromAstActivation");
		setNewTitleView(title, "Tamam", false);
		// The screen stays blocked until AgreementRequestTask gets a successful response and calls
		// screenBlock(false).
		screenBlock(true);
		agreementWebView = (WebView) findViewById(R.id.wv_agreement);
		Util.changeFontGothamBook(agreementWebView, this, Typeface.NORMAL);
		agreementCheckBox = (CheckBox) findViewById(R.id.cb_accept_agreement);
		tableFixHeaders = (TableFixHeaders) findViewById(R.id.tfh_table_transaction_limits);
		transactionLimitsInfo = (TextView) findViewById(R.id.tv_transaction_limits_info);

		// The checkbox is shown only for steps that need explicit acceptance. INVISIBLE keeps its
		// layout space, where GONE would not.
		if(hasAction){
			agreementCheckBox.setVisibility(View.VISIBLE);
			
		}else{
			agreementCheckBox.setVisibility(View.INVISIBLE);
		}
		
		executeTask(new AgreementRequestTask());
		
		

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		nextPressed = true;
		// Confirmation is blocked only when all three conditions hold. For example, if hasAction
		// is false the checkbox is invisible, so next goes straight to TransactionNameTask. The
		// limits step is always let through, and its checkbox is hidden after loading anyway.
		if (!agreementCheckBox.isChecked() && agreementCheckBox.getVisibility() == View.VISIBLE
				&& !transactionName.equals("StepDefineTransactionLimits")) {
			showErrorDialog(getContext(),getString(R.string.warning),agreementAlert, getAssets(),false);
		} else {
			new TransactionNameTask().execute();
		}
	}

	/**
	 * After OK the dialog is dismissed, AstActivationActivity starts with isForgetPin false, and
	 * this activity finishes.
	 */
	public void showDialog(Context context, String title, String text, AssetManager am) {

		final WeakReference<Context> mContext = new WeakReference<Context>(context);
		final Dialog dialog = new Dialog(mContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);

		final TextView titleTextView = (TextView) dialog.findViewById(R.id.title);

		if (title != null) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}

		txt.setText(text);

		Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);

		LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent nextScreen = new Intent(AgreementSecurityStepsActivity.this, AstActivationActivity.class);
				// With CLEAR_TOP, an existing AstActivationActivity in the task is brought forward
				// and the activities above it are closed.
				nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	nextScreen.putExtra("isForgetPin", false);
				startActivity(nextScreen);
				
				finish();
			}
		});

		Util.changeFontGothamBook(dialogButton, mContext.get(), Typeface.NORMAL);

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void onBackPressed() {
		// Back never leaves the step directly. The user either logs off through the dialog or
		// stays.
		showLogoffDialog(getContext(), "", getAssets());
	}

	@Override
	public void showLogoffDialog(Context context, String text, AssetManager am) {

		final WeakReference<Context> mContext = new WeakReference<Context>(context);
		final Dialog dialog = new Dialog(mContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);

		Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, mContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, mContext.get(), Typeface.NORMAL);
		titleTextView.setText(R.string.warning);
		txt.setText(R.string.msg_logoff_security_steps);

		continueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				safeLogout();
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
	 * The context must be a BaseActivity, because it is cast for the isFinishing checks. The
	 * dialog can't be cancelled by back or outside touch, so only its button closes it.
	 */
	public void showErrorDialog(Context context, String title, String text, AssetManager am, final boolean finish){

		final WeakReference<BaseActivity> mContext = new WeakReference<BaseActivity>((BaseActivity)context);
		final Dialog dialog = new Dialog(mContext.get());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);
		Typeface gothamMedium = FontCache.get("fonts/gotham_medium_2.otf", mContext.get());
		Typeface gothamBook = FontCache.get("fonts/gotham_book_2.otf", mContext.get());
		TextView	txt = (TextView) dialog.findViewById(R.id.txt);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		final TextView btnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);
		if(title != null){
			titleTextView.setText(title);
		}
		else{
			titleTextView.setVisibility(View.GONE);
		}

		txt.setText(text);
		titleTextView.setTypeface(gothamMedium);
		txt.setTypeface(gothamBook);

		LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		btnTextView.setText(getString(R.string.okey));

		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing or showing is skipped while the activity is finishing, so no dialog
				// window is attached to a dying activity.
				if(!mContext.get().isFinishing()){
					dialog.dismiss();
				}
			}
		});

		if(!mContext.get().isFinishing()){
			dialog.show();
		}    
	}


	@SuppressWarnings("unchecked")
	private class AgreementRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// transactionName picks the request. StepContractAgreement fetches the contract,
				// StepDefineTransactionLimits fetches the user's limits, and any other name goes
				// to agreementCheck with that name and the locale display name.
				response = transactionName.equals("StepContractAgreement") ? AuthenticationModel
						.getContractAgreement(getContext(), "StepContractAgreement", Locale.getDefault()
								.getDisplayName()) : transactionName.equals("StepDefineTransactionLimits") ? AuthenticationModel
						.getUserTransactionLimits(getContext()) : AuthenticationModel.agreementCheck(getContext(),
						transactionName, Locale.getDefault().getDisplayName());
			} catch (Exception e) {
				// The exception is reported and then turned into the same JSON error string, so
				// onPostExecute handles failures through its normal path.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				// Parsing happens only when ErrorModel.handleError returns true. A non-JSON string
				// makes new JSONObject throw, and the outer catch handles it.
				if (responseStr != null
						&& ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
					try {
						BaseResponseDTO response = new BaseResponseDTO(responseStr);
						// If isSuccess is false, nothing else is done. The screen stays blocked
						// and only the loading indicator is hidden.
						if (response.isSuccess()) {
							if (transactionName.equals("StepDefineTransactionLimits")) {
								String infoMessage = response.getResponseJsonObject().getString("InfoMessage");
								// Columns supply the header row. Rows supply the body, and their
								// count sizes the matrix body below the header row.
								columnName = response.getResponseJsonObject().getJSONObject("Data")
										.getJSONObject("Header").getJSONArray("Columns");
								columnSize =response.getResponseJsonObject().getJSONObject("Data")
										.getJSONObject("Header").getJSONArray("Columns").length();
								dataContent = response.getResponseJsonObject().getJSONObject("Data")
										.getJSONObject("Body").getJSONArray("Rows");
								dataSize = response.getResponseJsonObject().getJSONObject("Data")
										.getJSONObject("Body").getJSONArray("Rows").length();

								// The limits step shows InfoMessage and the table, and hides the
								// web view and checkbox that agreement steps use.
								transactionLimitsInfo.setVisibility(View.VISIBLE);
								transactionLimitsInfo.setText(infoMessage);

								fillTransactionLimitsTable();
								tableFixHeaders.setVisibility(View.VISIBLE);
								agreementCheckBox.setVisibility(View.INVISIBLE);
								agreementWebView.setVisibility(View.INVISIBLE);
							} else {
								agreementContent = response.getResponseJsonObject().getString("AgreementContent");
								agreementAlert = response.getResponseJsonObject().getString("AgreementAlert");
								agreementRent = response.getResponseJsonObject().getString("AgreementRent");
								
								// The agreement arrives as HTML and is loaded as UTF-8 data. The
								// checkbox label comes from AgreementRent.
								agreementWebView.loadData(agreementContent, "text/html; charset=utf-8", "utf-8");
								agreementCheckBox.setText(agreementRent);

							}
							// The screen is unblocked only after a successful response has been
							// rendered.
							screenBlock(false);

						}
					} catch (JSONException e) {
						// A missing field in the response is only printed, so the screen stays
						// blocked.
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// hideLoading runs on every path, including error paths.
			hideLoading();
		}
	}

	@SuppressWarnings("unchecked")
	private class TransactionNameTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				// The confirmation call is chosen separately from the load call.
				// StepSecurityAgreement and StepDefineTransactionLimits have their own calls, and
				// every other name, including StepContractAgreement, uses stepContractAgreement.
				response = transactionName.equals("StepSecurityAgreement") ? AuthenticationModel
						.stepSecurityAgreement(getContext()) : transactionName.equals("StepDefineTransactionLimits") ? AuthenticationModel
						.stepDefineTransactionLimits(getContext()) :AuthenticationModel.stepContractAgreement(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				if (responseStr != null
						&& ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
					try {
						BaseResponseDTO response = new BaseResponseDTO(responseStr);
						if (response.isSuccess()) {
							// The counter is static and shared across the instances of this
							// activity in the sequence, so it counts confirmed steps.
							Constants.agreementSize++;
							// If InfoMessage is absent, getString throws here, and the catch below
							// skips all navigation.
							String infoMessage = response.getResponseJsonObject().getString("InfoMessage");

							isSuccess = true;
								
								// For example, with agreementStepSize 2 and both flags false, the
								// first confirmation raises the counter to 1 and this instance
								// just finishes. The second raises it to 2 and leaves the
								// sequence.
								if(Constants.hasChangePin ||  Constants.hasStepDefaultSecurity || agreementStepSize != Constants.agreementSize){
									AgreementSecurityStepsActivity.this.finish();
								}else{
									
									if(isFromAstActivation){
										Intent nextScreen = new Intent(AgreementSecurityStepsActivity.this,
												AstActivationActivity.class);
										nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								    	nextScreen.putExtra("isForgetPin", false);
										startActivity(nextScreen);
									}else{
										Intent nextScreen = new Intent(AgreementSecurityStepsActivity.this,
												MainMenuActivity.class);
										nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(nextScreen);
									}
									 
											// Both are reset so that a later sequence starts
											// counting from zero.
											Constants.hasAgreement = false;
											Constants.agreementSize = 0;
									
									
									finish();
								}
								
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}

	/**
	 * The matrix is built from columnName and dataContent and passed to tableFixHeaders.
	 */
	public void fillTransactionLimitsTable() {

		// The matrix is dataSize + 1 rows by columnSize columns. Row 0 holds the headers and row i > 0
		// holds Rows[i - 1]. For example, 2 rows and 2 columns give headers, then Rows[0] and Rows[1].
		String[][] transactionLimitsMatrix = new String[dataSize + 1][columnSize]; // limits
																				// info
																				// matrix

		try {
			
			// set limits info matrix; the first row holds the column headers
			int i, j;
			for (i = 0; i <= dataSize; i++) {
				for (j = 0; j < columnSize; j++) {
					if (i == 0) {
						transactionLimitsMatrix[i][j] = columnName.get(j).toString();
					} else {
						// Body rows fill only column 0 with TransactionDescription and column 1
						// with the limit. Any further columns stay null.
						if (j == 0) {
							transactionLimitsMatrix[i][j] = dataContent.getJSONObject(i - 1).getString(
									"TransactionDescription");
						}
						if (j == 1) {
			
							// Value is parsed as a double, formatted by Util.formatMoney, then
							// joined to the currency code by a space. For example, Value "5000"
							// with Code "TRY" gives formatMoney(5000.0) + " TRY".
							transactionLimitsMatrix[i][j] =  Util.formatMoney(Double.parseDouble(dataContent.getJSONObject(i - 1)
									.getJSONObject("LimitAmount").getString("Value")))+" " +dataContent.getJSONObject(i - 1)
									.getJSONObject("LimitAmount").getJSONObject("Currency").getString("Code");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// set first table contents
		MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(this, transactionLimitsMatrix, false, false);
		tableFixHeaders.setAdapter(matrixTableAdapter);

	}
	
	
}
