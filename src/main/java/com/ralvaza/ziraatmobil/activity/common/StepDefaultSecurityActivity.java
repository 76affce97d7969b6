/*
 * Shows a security notice fetched from the server in a web view, then sends the user on to one of
 * two screens. The first time the window gains focus while the global
 * Constants.hasStepDefaultSecurity flag is set, StepDefaultSecurityTask runs
 * AuthenticationModel.stepDefaultSecurity off the main thread. Its result, or a JSON error built
 * from any exception, is parsed on the main thread, and a successful response's InfoMessage HTML
 * is loaded into the web view. The global flag is then cleared. Pressing back does not leave the
 * screen; it opens a dialog offering to log off.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.security.AstActivationActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Constants;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class StepDefaultSecurityActivity extends BaseActivity {
	
	/**
	 * Displays the HTML notice; filled only by the task's success path.
	 */
	private WebView agreementWebView;
	/**
	 * Picks the next screen in onNextPressed; Bundle.getBoolean gives false when the extra is
	 * absent.
	 */
	private boolean isFromAstActivation;
	private boolean isNoticeRequested;
	private Bundle extras;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_step_default_security);
		
		extras = getIntent().getExtras();
		isFromAstActivation = extras.getBoolean("fromAstActivation");
		
		setNewTitleView(getString(R.string.information), "Tamam", false);
		screenBlock(true);
		agreementWebView = (WebView)findViewById(R.id.wv_agreement);
		Util.changeFontGothamBook(agreementWebView, this, Typeface.NORMAL);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The task is started once for this screen, when focus is first gained while the flag
		// is set.
		if(hasFocus && !isNoticeRequested && Constants.hasStepDefaultSecurity){
			// Set before the task starts, so later focus changes while the request is in flight do
			// not start a second one.
			isNoticeRequested = true;
			executeTask(new StepDefaultSecurityTask());
		}
		
		
	}
	
	protected void onNextPressed() {
		
		super.onNextPressed();		
		
		Intent nextScreen;
		if (isFromAstActivation) {
			nextScreen = new Intent(this, AstActivationActivity.class);
			// CLEAR_TOP removes any activities above an existing instance of the target in the
			// back stack, instead of stacking another copy on top.
			nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			nextScreen.putExtra("isForgetPin", false);
		} else {
			nextScreen = new Intent(this, MainMenuActivity.class);
			nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		startActivity(nextScreen);
		// Finishing removes this notice screen, so back from the next screen does not return here.
		finish();
	}
	
	/**
	 * Builds and shows a logout confirmation dialog from the passed context, with styled title,
	 * message and two button areas.
	 */
	public void showLogoffDialog(Context context,String errorMessage,AssetManager manager){
		final WeakReference<Context> ctx = new WeakReference<Context>(context);
		final Dialog securityDialog = new Dialog(ctx.get());
		securityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		securityDialog.setContentView(R.layout.comp_logout_dialog);
		
		TextView txt = (TextView)securityDialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, ctx.get(), Typeface.NORMAL);
		TextView titleTextView = (TextView) securityDialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(titleTextView, ctx.get(), Typeface.NORMAL);		
		
		RelativeLayout cancelButton = (RelativeLayout) securityDialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) securityDialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, ctx.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, ctx.get(), Typeface.NORMAL);
		
		titleTextView.setText(R.string.warning);				
		txt.setText(R.string.msg_logoff_security_steps);
		
		continueButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				securityDialog.dismiss();
				// The dialog is dismissed before safeLogout runs, so it is not left showing while
				// the logout proceeds.
				safeLogout();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				securityDialog.dismiss();
			}
		});
		securityDialog.show();		
	}
	
	@Override
	public void onBackPressed() {
		// Overrides the default back handling, so the activity is never finished by back alone;
		// the user must confirm a logout.
		showLogoffDialog(getContext(), "", getAssets());
	}	
	
	public class StepDefaultSecurityTask extends AsyncTask<String, Void, String>{

		 @Override
         protected void onPreExecute() {	        	
	        	showLoading();
         }
		@Override
		protected String doInBackground(String... params) {
			String response;
			try {
				response = AuthenticationModel.stepDefaultSecurity(getContext());
			} catch (Exception e) {
				// The exception is reported and also turned into a JSON error string, so
				// onPostExecute parses failures on the same path as real responses.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
				response = Util.generateJSONError(e).toString();
			}			
			return response;
		}
		
		protected void onPostExecute(String response) {
			
			try {
				if(response != null){
					JSONObject jSon = new JSONObject(response);
						
					// The notice is only shown when handleError returns true and the response
					// reports success; otherwise the web view stays empty.
					if(ErrorModel.handleError(false, jSon, getContext(), false)){
						BaseResponseDTO responseDTO = new BaseResponseDTO(response);
						if(responseDTO.isSuccess()){
							String infoMessage = responseDTO.getResponseJsonObject().getString("InfoMessage");
							agreementWebView.loadData(infoMessage ,"text/html; charset=utf-8", "utf-8");
							// Cleared only after a successful load, so a failed request leaves the
							// flag set and a later instance of this screen will try again.
							Constants.hasStepDefaultSecurity = false;
						}
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(),true);
				Util.generateJSONError(e).toString();
			}			
			// Runs whether parsing succeeded or threw, matching the showLoading call in
			// onPreExecute.
			hideLoading();	
		}
		
		
	}
}
