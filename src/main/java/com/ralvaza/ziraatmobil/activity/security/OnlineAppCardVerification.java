/*
 * Verifies a card from its type, the last six digits of its number and its password. The card
 * check serves either a new online application or a PIN, password or mobile-identity-PIN reset,
 * chosen by the TransactionName extra. Captcha images come from GetCaptchaForPinTask, which makes
 * a two-step server call, or from GetCaptchaDrawable, which decodes CaptchaString. VerifyCardTask
 * sends the form through PreLoginModel.ForgotPinService or ApplicationModel.VerifyCard, then opens
 * ForgotPinCreateNewActivity or OnlineAppSuccess. The fields islemNo, activationCodeCall,
 * showWarning and CaptchaString carry state between these tasks and the activity callbacks.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.OnlineAppSuccess;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.ApplicationResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.FirstLoginResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.PreLoginResponseDTO;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PreLoginModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAppCardVerification extends BaseActivity {

	private EditText cardNo; //txt_card_number
	private EditText cardPwd; //txt_card_pwd
	
	/**
	 * The session string from the "Session" extra. It is passed to every service call and
	 * forwarded to the next activity.
	 */
	private String sessionKd;
	private String sessionToken;
	/**
	 * Step of the captcha fetch, sent as "Action". 0 asks for the token and 1 asks for the image.
	 */
	private int islemNo;
	
	private EditText txt_captcha;
	private ImageView imgCaptcha;
	private ImageView btnRefresh;
	/**
	 * Makes the one-time focus-listener setup in onWindowFocusChanged run only on the first call.
	 */
	private boolean screenLoaded = false;
	
	private ApplicationResponseDTO appResponse;
	
	private LinearLayout ll_Verified;
	
    private TextView tvHint;
	
	private RadioButton rdDebit;
	private RadioButton rdCredit;
	private ImageView btnWarningText;
	private String warningText;
	/**
	 * Used only for ONLINE_MIDENTITY_PIN. It is false for the card check and true for the
	 * follow-up request that fetches the activation code.
	 */
	private boolean activationCodeCall;
	private TransactionName transactionName;

	private String errorText;
	
	private boolean showError;
	/**
	 * Base64 image data for the captcha. It comes from the extras, the last captcha fetch or an
	 * error reply.
	 */
	private String CaptchaString;
	
	/**
	 * When true, each window focus change shows the captcha row and redraws it from CaptchaString.
	 */
	private boolean showWarning = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_online_app_card);
		
			// All extras are read in one try block. If any read throws, the remaining reads are
			// skipped and those fields keep their defaults. For example, a missing showWarning
			// unboxes null and throws, so showError, errorText and CaptchaString are not read.
			try
			{
				transactionName = (TransactionName) getIntent().getExtras()
				.getSerializable("TransactionName");
				warningText = (String) getIntent().getExtras().getSerializable(
						"warningText");
				
				showWarning = (Boolean) getIntent().getExtras().getSerializable(
						"showWarning");
				
				showError = (Boolean) getIntent().getExtras().getSerializable(
						"showError");
				
				errorText = (String) getIntent().getExtras().getSerializable(
						"errorText");
				
				CaptchaString = (String) getIntent().getExtras().getSerializable(
						"CaptchaString");
				
				if (warningText != null && !warningText.equals(null) && !warningText.equals("") && showWarning) {
					CommonDialog.showDialog(getContext(), "", warningText, getAssets());
				}
			}
			catch (Exception e) 
			{
				
			}
					
			// This read is outside the try block, so the intent must carry extras.
			sessionKd = getIntent().getExtras().getString("Session");
			
			rdDebit = (RadioButton) findViewById(R.id.rd_button_debit);
			rdCredit = (RadioButton) findViewById(R.id.rd_button_credit);
			
			// Both buttons start unchecked, so onNextPressed refuses to continue until the user
			// picks a card type.
			rdDebit.setChecked(false);
			rdCredit.setChecked(false);
			cardNo = (EditText) findViewById(R.id.txt_card_number);
			cardPwd = (EditText) findViewById(R.id.txt_card_pwd);
			
			ll_Verified = (LinearLayout) findViewById(R.id.ll_show_verified);
			
			txt_captcha = (EditText) findViewById(R.id.txt_captcha);
			imgCaptcha = (ImageView) findViewById(R.id.img_captcha);
			
			btnWarningText = (ImageView) findViewById(R.id.imgPinRules);
			
			// A null transaction means the online-application flow. Setting ONLINEAPPLICATION
			// makes VerifyCardTask take its final ApplicationModel branch.
			if (transactionName == null) {
				transactionName = TransactionName.ONLINEAPPLICATION;
				String title = getString(R.string.online_app_title);
				setNewTitleView(title, "", false);
				LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_header);
				headerLayout.setVisibility(View.GONE);
			} else {
				// Reset flows hide the verified row, the divider and the apply button, and pass a
				// continue label to setNewTitleView. A transaction type other than the three below
				// gets no title.
				ll_Verified.setVisibility(View.GONE);
				findViewById(R.id.view1).setVisibility(View.GONE);
				
				Button btnApply = (Button) findViewById(R.id.btn_apply);
				btnApply.setVisibility(View.GONE);
				
				if (transactionName == TransactionName.ONLINE_PIN) {
					String title = getString(R.string.forgot_pin);
					String action = getString(R.string.continue_txt);
					setNewTitleView(title, action, false);
					TextView tvTitle = (TextView) findViewById(R.id.tv_new_pwd);
					tvTitle.setText(R.string.new_pin);
				} else if(transactionName == TransactionName.ONLINE_PASSWORD) {
					String title = getString(R.string.forgot_pwd);
					String action = getString(R.string.continue_txt);
					setNewTitleView(title, action, false);
				} else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN) {
					TextView tvTitle = (TextView) findViewById(R.id.tv_new_pwd);
					tvTitle.setText(R.string.new_pin_code);
					String title = getString(R.string.login2_ast_forgot_passowrd);
					String action = getString(R.string.continue_txt);
					setNewTitleView(title, action, false);
				}
			}
			setBackInvisible();
						
			tvHint = (TextView) findViewById(R.id.tvHint);
			tvHint.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setMask();
				}
			});
			
			// Returning false lets the EditText handle the touch normally after the mask is
			// applied.
			cardNo.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					
					setMask();
					return false;
				}
			});

			
			btnRefresh = (ImageView) findViewById(R.id.btn_refresh);
			btnRefresh.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					renewCaptcha();
				}
			});
			
			Button btnApply = (Button) findViewById(R.id.btn_apply);
			btnApply.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onNextPressed();
				}
			});
			
			btnWarningText.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					CommonDialog.showDialog(getContext(), "",warningText, getAssets());
				}
			});
						
	}
	
	/**
	 * Applies the mask "##-####" to the card field, which holds six digits, and shows the soft
	 * keyboard. VerifyCardTask later strips the dash, so "12-3456" is sent as "123456". The cast
	 * requires the layout's txt_card_number to be a MaskedEditText.
	 */
	private void setMask(){
		cardNo.requestFocus();
		final String mask = "##-####";
		((MaskedEditText) cardNo).setMaskText(mask );
        tvHint.setText("****-****-**");
        tvHint.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        tvHint.refreshDrawableState();
        
        InputMethodManager imm = (InputMethodManager)getSystemService(
       	      Context.INPUT_METHOD_SERVICE);
       	imm.showSoftInput(cardNo, InputMethodManager.SHOW_IMPLICIT);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// This runs on every focus change, including after a dialog closes. Each time, the captcha
		// text is cleared, and when showWarning is true the image is decoded again from
		// CaptchaString.
		if(showWarning){
			LinearLayout captchaLayout =(LinearLayout) findViewById(R.id.linearlayout_captcha);
			captchaLayout.setVisibility(View.VISIBLE);
			txt_captcha.setText("");
			executeTask(new GetCaptchaDrawable());
		}
		
		if(!showWarning){
			LinearLayout captchaLayout =(LinearLayout) findViewById(R.id.linearlayout_captcha);
			captchaLayout.setVisibility(View.GONE);
			txt_captcha.setText("");
		}
		
		// Focusing either card field hides the verified row.
		if (!screenLoaded) {
			screenLoaded = true;
			screenBlock(false);
			
			cardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ll_Verified.setVisibility(View.GONE);
					}
				}
			});
			
			cardPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ll_Verified.setVisibility(View.GONE);
					}
				}
			});
			
			
		}
		// The keyboard is closed on every focus change, not only on the first one.
		closeKeyboard();
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void renewCaptcha() {
		// Resetting to 0 makes the fetch start again from the token step.
		islemNo = 0;
		executeTask(new GetCaptchaForPinTask());
		txt_captcha.setText("");
	}
	
	@Override
	protected void onNextPressed() {

		// Checks run in order: card type, at least 6 characters of card number, then at least 4 of
		// password. The first failure shows its dialog and stops. The captcha field is not checked
		// here.
		if (!rdCredit.isChecked() && !rdDebit.isChecked()) {
			CommonDialog.showDialog(this, "Uyarı", "Lütfen kartınızın türünü seçiniz.", getAssets());
		} else if (cardNo.length() < 6) {
			CommonDialog.showDialog(this, "Uyarı", "Lütfen kart numaranızın son 6 hanesini giriniz.", getAssets());
		} else if (cardPwd.length() < 4 ) {
			CommonDialog.showDialog(this, "Uyarı", "Lütfen 4 haneli kart şifresini giriniz.", getAssets());
		} else {
			executeTask(new VerifyCardTask());
		}
	}

	@Override
	public void onBackPressed() {
		showWelcomeScreenDialog();
	}
	
	/**
	 * Fetches a captcha in two chained runs that share the islemNo field.
	 */
	public class GetCaptchaForPinTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response;
			try {
				JSONObject root = new JSONObject();
				root.put("IslemNo", 1);
				root.put("Action", islemNo);
				response = PreLoginModel.ForgotPinService(OnlineAppCardVerification.this, root, sessionKd, transactionName);
			} catch (Exception e) {
				// The error is reported here, and a JSON error string is still returned, which
				// onPostExecute passes to ErrorModel.handleError again.
				ErrorModel.handleError(true, Util.generateJSONError(e), OnlineAppCardVerification.this, true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			
			try {
				if (result != null) {
					if (ErrorModel.handleError(true, new JSONObject(result), OnlineAppCardVerification.this, false)) {
						
						// The constructor parses the reply. The static getters below then read
						// what it stored.
						new PreLoginResponseDTO(result);
						// Trace: with islemNo 0 the first reply stores the token, sets islemNo to
						// 1 and runs the task again. The second reply is decoded into the captcha
						// image and also saved in CaptchaString.
						if (islemNo == 0 ) {
							sessionToken = PreLoginResponseDTO.getOfflineToken();
							islemNo = 1;
							executeTask(new GetCaptchaForPinTask());
						} else {
							String captcha = PreLoginResponseDTO.getCaptchaString();
							CaptchaString = captcha;
							byte[] bytesBase64 = Base64.decode(captcha.getBytes(),
									Base64.DEFAULT);
							Drawable drawable = Drawable
									.createFromStream(new ByteArrayInputStream(
											bytesBase64), "captcha");

							imgCaptcha.setImageDrawable(drawable);
							screenBlock(false);
						}
					}
				}

			} catch (JSONException e) {
				ErrorModel.handleError(true, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
	
	/**
	 * Sends the card check. The request it builds depends on transactionName and
	 * activationCodeCall.
	 */
	private class VerifyCardTask extends
	AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			String prefix;
			String suffix = cardNo.getText().toString().replace("-", "");

			// onNextPressed guarantees that one type is checked, so C here means credit.
			if (rdDebit.isChecked()) {
				prefix = "D";
			} else {
				prefix = "C";
			}
			
			String response=null;
			
			try 
			{	
				// PIN and password resets send IslemNo 5 with Action 1, the card fields and the
				// captcha.
				if(transactionName == TransactionName.ONLINE_PIN || transactionName == TransactionName.ONLINE_PASSWORD ) {
					
					JSONObject root = new JSONObject();
					
					root.put("KartSifre",cardPwd.getText().toString());
						
					root.put("KartTipi", prefix);
					
					root.put("KartNoSonAlti", suffix);
					
					root.put("IslemNo", 5);
					
					root.put("Action", 1);
					
					root.put("Captcha", txt_captcha.getText().toString());
					
					
					
					response = PreLoginModel.ForgotPinService(OnlineAppCardVerification.this, root, sessionKd, transactionName);

				} 
				//RalvazaOnay
				else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN && !activationCodeCall) {
					
					JSONObject root = new JSONObject();
					
					root.put("KartSifre",cardPwd.getText().toString());
						
					root.put("KartTipi", prefix);
					
					root.put("KartNoSonAlti", suffix);
					
					root.put("IslemNo", 5);
					
					root.put("Action", 1);
									
					root.put("Captcha", txt_captcha.getText().toString());					
					
					response = PreLoginModel.ForgotPinService(OnlineAppCardVerification.this, root, sessionKd, transactionName);
					
				} else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN && activationCodeCall) {
					
					// The follow-up request sends IslemNo 7 with empty card fields and only the
					// captcha. The card was already checked by the previous run.
					JSONObject root = new JSONObject();
					
					root.put("KartSifre","");
						
					root.put("KartTipi", "");
					
					root.put("KartNoSonAlti", "");
					
					root.put("IslemNo", 7);
					
					root.put("Action", 1);
					
					root.put("Captcha", txt_captcha.getText().toString());
					
					response = PreLoginModel.ForgotPinService(OnlineAppCardVerification.this, root, sessionKd, transactionName);
					
				} else {
					
					// The application flow sends no captcha.
					response = ApplicationModel.VerifyCard(OnlineAppCardVerification.this, 
							sessionKd, prefix, suffix, cardPwd.getText().toString());
				}
				
			} catch (Exception e) 
			{
				ErrorModel.handleError(false, Util.generateJSONError(e), OnlineAppCardVerification.this, true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			try {
				JSONObject responseJsonshowerror = new JSONObject(result);
				String CapthaControl="";
				try
				{
					// The error code is read in its own try block. A reply without
					// ResponseStatus.Error leaves CapthaControl empty, so processing continues.
					CapthaControl = responseJsonshowerror.getJSONObject("ResponseStatus").getJSONObject("Error").getString("Code");

					if(CapthaControl.contains("VERIBRANCH.MOBILECAPTCHAEXCEPTION")){ CommonDialog.showDialog(OnlineAppCardVerification.this, "Bilgilendirme", "Güvenlik kodunu yanlış girdiniz.", getAssets());}

				}
				catch (Exception e) 
				{				
				}

				// A captcha error gets only its dialog. Nothing else happens, and loading is
				// hidden at the end.
				if(!CapthaControl.contains("VERIBRANCH.MOBILECAPTCHAEXCEPTION")){
					try
					{
						// If showWarning or showError is missing, the exception is swallowed and
						// normal handling follows. When showError is true, the dialogs are shown,
						// CaptchaString is replaced and the method returns. The next focus change
						// then redraws the captcha if showWarning is true.
						showWarning = responseJsonshowerror.getBoolean("showWarning");
						if(responseJsonshowerror.getBoolean("showError"))
						{
							if(!JSONObject.NULL.equals(responseJsonshowerror.get("warningText")) ){
								CommonDialog.showDialog(getContext(), getString(R.string.warning), responseJsonshowerror.getString("warningText"), getAssets());
								warningText = responseJsonshowerror.getString("warningText");
							}
							if(!JSONObject.NULL.equals(responseJsonshowerror.get("errorText"))){
								CommonDialog.showDialog(getContext(), getString(R.string.warning), responseJsonshowerror.getString("errorText"), getAssets());
							}
							CaptchaString = responseJsonshowerror.getString("CaptchaString");
															
							hideLoading();
							return;				
						}
					}
					catch (Exception e) 
					{				
					}

					if (result != null) {
						// Navigation happens only when handleError reports the reply as usable.
						if (ErrorModel.handleError(false, new JSONObject(result), OnlineAppCardVerification.this, false)) {
							if (transactionName == TransactionName.ONLINE_PIN || transactionName == TransactionName.ONLINE_PASSWORD ) {
								Intent intent = new Intent(OnlineAppCardVerification.this, ForgotPinCreateNewActivity.class);
								intent.putExtra("Session", sessionKd);
								intent.putExtra("TransactionName", transactionName);
								startActivity(intent);
								
							} else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN && !activationCodeCall) {
								// The first successful mobile-identity check sets the flag and
								// runs the task again. This second run takes the IslemNo 7 branch
								// to fetch the activation code.
								activationCodeCall = true;
								executeTask(new VerifyCardTask());
							} else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN && activationCodeCall){
								JSONObject getcode_rsp =  new JSONObject(result);
												
								String activationCode = getcode_rsp.getString("ActivationCode");
								String userCode = getcode_rsp.getString("UserCode");
								// The code is used only when UserCode equals
								// MobileSession.userIdFromAst. Otherwise the user is told to reset
								// from the device that uses Ralvaza Onay.
								if (userCode.equals(MobileSession.userIdFromAst)) {
									// Customer is an inner class, so it needs an existing
									// FirstLoginResponseDTO instance to be built from.
									if(MobileSession.firstLoginResponse == null ) {
										MobileSession.firstLoginResponse = new FirstLoginResponseDTO();
									}
									FirstLoginResponseDTO.Customer customer = MobileSession.firstLoginResponse.new Customer();
									
									// Name and Surname are each optional. A missing value leaves
									// that field unset without stopping navigation.
									try {
										customer.setName(getcode_rsp.getJSONObject("Customer").getString("Name"));
									} catch (Exception e) { }
									
									try {
										customer.setSurname(getcode_rsp.getJSONObject("Customer").getString("Surname"));
									} catch (Exception e) { }
									MobileSession.firstLoginResponse.setCustomer(customer);
									
									Intent intent = new Intent(OnlineAppCardVerification.this, ForgotPinCreateNewActivity.class);
									intent.putExtra("Session", sessionKd);
									intent.putExtra("TransactionName", transactionName);
									intent.putExtra("ActivationCode", activationCode);
									intent.putExtra("UserCode", userCode);
									startActivity(intent);
								} else {
									CommonDialog.showDialog(getContext(), getString(R.string.warning), "Lütfen Ralvaza Onay kullandığınız cihazda PIN Unuttum işlemini gerçekleştiriniz.", getAssets());
								}
								
								
							} else {
								// The application flow reads the first row of
								// Customer.accounts.Items. The branch label joins index 2 and
								// index 8, so 123 and "Center" become "123 - Center".
								JSONObject castomer = new JSONObject(result).getJSONObject("Customer");
					
								JSONArray branch = castomer.getJSONObject("accounts").getJSONArray("Items").getJSONArray(0);
								
								Intent intent = new Intent(OnlineAppCardVerification.this, OnlineAppSuccess.class);
								intent.putExtra("customerNo", castomer.getString("bankaMusteriNo"));
								intent.putExtra("branch", branch.getInt(2) + " - " + branch.getString(8));
								startActivity(intent);
							}
						}
					}
				}
				
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
		
	/**
	 * Decodes CaptchaString from the extras, the last error reply or the last refresh. Null or
	 * undecodable data yields null and shows the error dialog.
	 */
	private class GetCaptchaDrawable extends AsyncTask<Void, Void, Drawable> {
		
		@Override
		protected Drawable doInBackground(Void... params) {

			Drawable drawable = null;
			try {
								
				// A null or malformed CaptchaString throws here. The exception is reported with
				// ErrorModel, and null is returned.
				byte[] bytesBase64 = Base64.decode(CaptchaString,Base64.DEFAULT);
				
				drawable = Drawable.createFromStream(new ByteArrayInputStream(bytesBase64), "CaptchaString");
				screenBlock(false);
				
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),getContext(), true);
				drawable = null;
			}
			return drawable;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		@Override
		protected void onPostExecute(Drawable drawable) {
			
				// Only onPostExecute touches imgCaptcha, so the view is updated on the main
				// thread.
				if(drawable != null){
					imgCaptcha.setImageDrawable(drawable);
				} else{
					
					CommonDialog.showDialog(OnlineAppCardVerification.this, "Hata",
							"işleminizi şu an gerçekleştiremiyoruz.", getAssets());
				}
			hideLoading();
		}
	}

}
