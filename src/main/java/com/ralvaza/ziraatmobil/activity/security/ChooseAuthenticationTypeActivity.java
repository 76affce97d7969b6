/*
 * Lets the user switch between SMS and AST verification. Both option handlers depend on isAstUser,
 * which is read from the login response in onCreate, and picking the method already in use just
 * closes the screen. An AST user choosing SMS confirms in a dialog, then
 * ChangeAuthenticationTypeTask asks the server to change the method and, on success, deactivates
 * AST and returns to WelcomeScreenActivity. An SMS user choosing AST first passes a local AST
 * status check, then CheckIsAstAllowed asks the server and either opens AstActivationActivity or
 * shows the server's info message.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.enums.AuthenticationType;
import com.ralvaza.ziraatmobil.enums.TransactionType;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ChooseAuthenticationTypeActivity extends BaseActivity{

	private RelativeLayout withSMS, withAST;
	/**
	 * Set once in onCreate and not refreshed while this activity lives.
	 */
	private boolean isAstUser;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_authentication_type);

		setNewTitleView(getString(R.string.ralvaza_approve), null, false);
		
		screenBlock(false);
		// Requires MobileSession.firstLoginResponse to be filled by login; if it is null this line
		// throws before any listener is attached.
		isAstUser = MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired();
		withSMS = (RelativeLayout) findViewById(R.id.rl_with_sms);
		withAST = (RelativeLayout) findViewById(R.id.rl_with_ast);

		withSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an AST user gets the confirmation; for an SMS user this option is the
				// current method, so the screen just closes.
				if(isAstUser)
					showAreYouSureDialog();
				else
					finish();
			}
		});
		withAST.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the SMS option: only a non-AST user goes on to the AST availability
				// check.
				if(!isAstUser)
					checkRalvazaOnay();
				else
					finish();
			}
		});
	}
	
	public void showAreYouSureDialog() {
		WeakReference<Context> weakContext = new WeakReference<Context>(getContext());
		final Dialog dialog = new Dialog(weakContext.get());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the logout dialog layout; its title and text are replaced below.
		dialog.setContentView(R.layout.comp_logout_dialog);
		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, weakContext.get(), Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, weakContext.get(), Typeface.NORMAL);
		
		RelativeLayout continueButton, cancelButton;
		cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, weakContext.get(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, weakContext.get(), Typeface.NORMAL);
		
		title.setText(R.string.warning);
		txt.setText("Doğrulama yönteminizi SMS olarak değiştirmek istediğinize emin misiniz?");
		continueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the task starts so it does not stay over the
				// loading view.
				dialog.dismiss();
				executeTask(new ChangeAuthenticationTypeTask());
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
	 * On an exception the error is reported through ErrorModel and also returned as JSON text, so
	 * onPostExecute still gets a non-null result.
	 */
	private class ChangeAuthenticationTypeTask extends AsyncTask<Void, Void, String>{
	
		@Override
		protected void onPreExecute(){
			showLoading();
		}	
		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				response = AuthenticationModel.changeAuthenticationMethod(getContext(), AuthenticationType.SMS);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		protected void onPostExecute(String result){
			try{
				if (result!=null) {
					// A true return from handleError is taken as success. On that path loading is
					// not hidden here, because the deactivation callback leaves for the welcome
					// screen.
					if(ErrorModel.handleError(true, new JSONObject(result), getContext(), false)){
						getAppClass().getASTManager().deactivateAst(true, new DeactivationInterface() {

							@Override
							public void astDeactivationCallback() {
							    // The callback removes itself first so a later deactivation does
							    // not launch the welcome screen again.
							    getAppClass().getDeactivationListener().removeListener(this);
								Intent intent = new Intent(getContext(), WelcomeScreenActivity.class);
								intent.putExtra("popUpText", getString(R.string.login_type_changed_sms));
								// CLEAR_TOP drops any activities above an existing
								// WelcomeScreenActivity in the back stack.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						});
					} else {
						hideLoading();
					}
				}
			}catch (Exception ex){
				// Reached on a JSON parse failure or an error thrown while starting deactivation;
				// loading is hidden so the screen is usable again.
				ErrorModel.handleError(true, Util.generateJSONError(ex), getContext(), false);
				hideLoading();
			}
		}
	}

	public void checkRalvazaOnay(){
		// Compares enum ordinals, so every ASTStatus declared after READY_FOR_ACTIVATION counts as
		// unavailable; reordering the enum constants changes this check.
		if(getAppClass().getASTManager().getAppAstStatus().ordinal() >
				ASTStatus.READY_FOR_ACTIVATION.ordinal()){
			CommonDialog.showDialog(
					this,
					getString(R.string.warning),
					getString(R.string.ast_down_temp_msg),
					getAssets()
			);
		}else
			executeTask(new CheckIsAstAllowed());
	}


	private class CheckIsAstAllowed extends AsyncTask<Void, Void, String>{
		/**
		 * Carries the exception from doInBackground to onPostExecute, where a null result means
		 * this was set.
		 */
		private JSONObject error;
		public CheckIsAstAllowed() {}
		@Override
		protected void onPreExecute(){
			showLoading();
		}
		@Override
		protected String doInBackground(Void... params) {

			String response = null;
			try {
				response = AuthenticationModel.checkRalvazaOnay(ChooseAuthenticationTypeActivity.this, TransactionType.LOGIN.ordinal());
			} catch (Exception e) {
				// On failure the response stays null and the error is kept; onPostExecute reports
				// it on the main thread and hides the loading view.
				e.printStackTrace();
				error = Util.generateJSONError(e);
			}
			return response;
		}

		protected void onPostExecute(String result){
			if (result!=null) {

				try {
					JSONObject jsonObject = new JSONObject(result);
					// Example: {"IsActive":true} opens activation;
					// {"IsActive":false,"HasInfoMessage":true,"InfoMessage":"x"} shows a dialog
					// with "x"; a missing or false IsActive without a message shows a dialog with
					// an empty message.
					if(jsonObject.has("IsActive")
							&&
							jsonObject.getBoolean("IsActive")){
						Intent nextScreen = new Intent(getContext(), AstActivationActivity .class);
						nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						nextScreen.putExtra("isForgetPin", false);
						nextScreen.putExtra("securitySettings", true);
						startActivity(nextScreen);
					}else{
						String message = "";
						if(jsonObject.has("HasInfoMessage")
								&& jsonObject.getBoolean("HasInfoMessage")){
							message = jsonObject.getString("InfoMessage");
						}
						CommonDialog.showDialog(
								ChooseAuthenticationTypeActivity.this,
								getString(R.string.warning),
								message,
								getAssets()
						);

					}
				} catch (Exception e) {
					// A parse failure is only printed and no dialog is shown, though loading is
					// still hidden below.
					e.printStackTrace();
				}

			} else {
				ErrorModel.handleError(false, error, getContext(), false);
			}
			// Runs on every path, including after the activation screen has been started.
			hideLoading();
		}
	}
	
}
