/*
 * Lets the user change their PIN by entering the current PIN, the new PIN and the new PIN again in
 * three numeric, masked fields. Three text watchers keep one flag per field, and the apply button
 * is enabled only while all three flags are true. On click, the three values are passed through
 * SecurityModel.encryptWithoutQuote into shared string fields. Whichever background task then runs
 * reads those fields. The task is chosen by the "isSecurityStep" extra. The pinChangeSuccess flag,
 * set by either task on success, and the "fromAstActivation" extra decide where Back and the
 * post-success navigation lead.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.model.AfterLoginModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.SecurityModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePinActivity extends BaseActivity {

	private EditText currentPin;
	private EditText newPin;
	private EditText newPinAgain;
	private Button btn;
	private ImageView img;
	/**
	 * One flag per field, written only by that field's text watcher; the button is enabled once
	 * the third of the three becomes true.
	 */
	private boolean isCurrentPinOk;
	private boolean isNewPinOk;
	private boolean isNewPinAgainOk = false;

	private Dialog dialog;

	/**
	 * Written on the UI thread in the click handler before executeTask, then read by the task's
	 * doInBackground.
	 */
	private String strCurrentPin;
	private String strNewPin;
	private String strNewPinAgain;
	
	/**
	 * Chooses between StepChangePinTask and ChangePinTask and changes how Back behaves; stays
	 * false when no extras arrive.
	 */
	private boolean isSecurityStep = false;
	private Bundle extras;
	private boolean isFromAstActivation = false;
	
	/**
	 * Set to true only in a task's onPostExecute when handleError returns true; in security-step
	 * mode, Back shows the logoff dialog until it is set.
	 */
	private boolean pinChangeSuccess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pin);

		setNewTitleView(getString(R.string.change_pin), null, false);
		
		screenBlock(false);
		
		extras = getIntent().getExtras();
		// Bundle.getBoolean returns false for a missing key, so an absent extra leaves both flags
		// in their normal-mode value.
		if ( extras != null && !extras.isEmpty())
		{
			isSecurityStep = extras.getBoolean("isSecurityStep");
			isFromAstActivation = extras.getBoolean("fromAstActivation");
		}
		
		// set view variables
		currentPin = (EditText) findViewById(R.id.et_current_pin);
		newPin = (EditText) findViewById(R.id.et_new_pin);
		newPinAgain = (EditText) findViewById(R.id.et_new_pin_again);
		btn = (Button) findViewById(R.id.btn_apply);
		img = (ImageView) findViewById(R.id.iv_question_mark);

		// Each field accepts digits only, and each typed digit is displayed as a dot.
		currentPin.setInputType(InputType.TYPE_CLASS_NUMBER);
		currentPin.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		newPin.setInputType(InputType.TYPE_CLASS_NUMBER);
		newPin.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		newPinAgain.setInputType(InputType.TYPE_CLASS_NUMBER);
		newPinAgain.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values are encoded at click time, so edits made after the click do not reach
				// the running request.
				strCurrentPin = SecurityModel
						.encryptWithoutQuote(currentPin.getText().toString());
				strNewPin = SecurityModel.encryptWithoutQuote(newPin.getText()
						.toString());
				strNewPinAgain = SecurityModel.encryptWithoutQuote(newPinAgain
						.getText().toString());
				
				if ( !isSecurityStep )
				{
					executeTask(new ChangePinTask());
				}
				else
				{
					executeTask(new StepChangePinTask());
				}
			}
		});
		btn.setText(getString(R.string.change_pw_btn_txt));
		// Starts disabled until every watcher has seen a non-empty field.
		btn.setEnabled(false);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is assigned at the end of onCreate, and this listener can only fire
				// after onCreate returns, so it is non-null here.
				dialog.show();
			}
		});

		currentPin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: with the new PIN fields already filled, typing one digit here sets the
				// flag and enables the button. Clearing this field disables the button at once,
				// whatever the other two flags are.
				if (s.toString().length() > 0) {
					isCurrentPinOk = true;
					if (isNewPinOk && isNewPinAgainOk) {
						btn.setEnabled(true);
					} 
				} else {
					btn.setEnabled(false);
					isCurrentPinOk = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		newPin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					isNewPinOk = true;
					if (isCurrentPinOk && isNewPinAgainOk) {
						btn.setEnabled(true);
					} 
				} else {
					btn.setEnabled(false);
					isNewPinOk = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		newPinAgain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					isNewPinAgainOk = true;
					if (isCurrentPinOk && isNewPinOk) {
						btn.setEnabled(true);
					} 
				} else {
					btn.setEnabled(false);
					isNewPinAgainOk = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// One help dialog with the PIN-steps layout is built once and shown again on every
		// question-mark tap.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_pin_steps_dialog);
	}
	
	@Override
	public void onBackPressed()
	{
		// There are three cases. In a security step that has not yet succeeded, the logoff dialog
		// appears. In normal mode, Back behaves as usual. In a security step that has succeeded,
		// navigation goes to the AST activation screen or to the main menu.
		if (isSecurityStep && !pinChangeSuccess)
		{
			showLogoffDialog(getContext(), "", getAssets());
		}
		else if (!isSecurityStep)
		{
			super.onBackPressed();
		}
		else 
		{
			if ( isFromAstActivation )
			{
				Intent nextScreen = new Intent(this, AstActivationActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task
				// and removes the activities above it.
				nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nextScreen.putExtra("isForgetPin",false);
				startActivity(nextScreen);
			}
			else
			{
				Intent nextScreen = new Intent(this, MainMenuActivity.class);
				nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextScreen);
				finish();
			}
		}
	}
	
	@Override
	public void showLogoffDialog(Context strongContext, String message, AssetManager asset) {
	
		// All dialog construction and font changes use the referenced context, which is the one
		// passed in.
		WeakReference<Context> weakContext = new WeakReference<Context>(strongContext);
	
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);
	
		final TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt,weakContext.get(),Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title,weakContext.get(),Typeface.NORMAL);
	
		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, weakContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, weakContext.get(), Typeface.NORMAL);
	
		title.setText(R.string.warning);
		txt.setText(R.string.msg_logoff_security_steps);
		
		// Continue closes the dialog and logs out through safeLogout. Cancel only closes it,
		// leaving the user on this screen.
		continueButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				safeLogout();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * A message dialog whose title view is hidden when title is null; pressing OK opens
	 * AstActivationActivity with isForgetPin false and finishes this screen.
	 */
	public void showDialog(Context strongContext,String title,String text, AssetManager asset) {
		
		WeakReference<Context> weakContext = new WeakReference<Context>(strongContext);
		
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_dialog);
		
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		if ( title != null )
		{
			titleTextView.setText(title);
		}
		else
		{
			titleTextView.setVisibility(View.GONE);
		}
		txt.setText(text);
		Util.changeFontGothamMedium(titleTextView, weakContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBook(txt, weakContext.get(), Typeface.NORMAL);
		
		LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent nextScreen = new Intent(ChangePinActivity.this, AstActivationActivity.class);
				nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nextScreen.putExtra("isForgetPin",false);
				startActivity(nextScreen);
				finish();
			}
		});
		Util.changeFontGothamBook(dialogButton, weakContext.get(), Typeface.NORMAL);
		
		// Any exception from show is printed and swallowed, so the screen keeps running without
		// the dialog.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The security-step variant calls doStepPinChange. On success it clears Constants.hasChangePin
	 * and leaves the screen.
	 */
	private class StepChangePinTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			String responseStr;
			try {
				responseStr = AfterLoginModel.doStepPinChange(getContext(),
						strCurrentPin, strNewPin, strNewPinAgain);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),
						true);
				responseStr = Util.generateJSONError(e).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			JSONObject jsonResponse;
			try {
				// A null response skips straight to hideLoading with no navigation.
				if (responseStr != null) {
					jsonResponse = new JSONObject(responseStr);
					if (ErrorModel.handleError(false, jsonResponse,
							getContext(), false)) {
						
						pinChangeSuccess = true;
						
						Constants.hasChangePin = false;
						
						hideLoading();
						if ( isFromAstActivation )
						{
							// When hasStepDefaultSecurity is true, no new screen is started and
							// finish alone returns to the activity below. Example: if the screen
							// came from AST activation and the flag is false,
							// AstActivationActivity is started with isForgetPin false, and then
							// this screen finishes.
							if ( !Constants.hasStepDefaultSecurity )
							{
								Intent nextScreen = new Intent(ChangePinActivity.this, AstActivationActivity.class);
								nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								nextScreen.putExtra("isForgetPin",false);
								startActivity(nextScreen);
							}
							finish();
						}
						else
						{
							if ( !Constants.hasStepDefaultSecurity )
							{
								Intent nextScreen = new Intent(ChangePinActivity.this, MainMenuActivity.class);
								nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(nextScreen);
							}
							finish();
						}
					}
				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Runs on every path, including a JSON parse failure and a handleError result of
			// false.
			hideLoading();
		}
	}

	/**
	 * The normal-mode variant calls doPinChange. On success it shows a confirmation message
	 * through showErrorDialog and stays on this screen.
	 */
	private class ChangePinTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			String responseStr;
			try {
				responseStr = AfterLoginModel.doPinChange(getContext(),
						strCurrentPin, strNewPin, strNewPinAgain);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),
						true);
				responseStr = Util.generateJSONError(e).toString();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			JSONObject jsonResponse;
			try {
				if (responseStr != null) {
					jsonResponse = new JSONObject(responseStr);
					if (ErrorModel.handleError(false, jsonResponse,
							getContext(), false)) {
						
						// Recorded for consistency; in normal mode, onBackPressed does not consult
						// this flag.
						pinChangeSuccess = true;
						
						hideLoading();
						showErrorDialog(getContext(),
								"Uyarı",
								getContext().getResources().getString(
										R.string.msg_change_pin_success), getAssets());
					}
				}

			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			hideLoading();
		}
	}
}
