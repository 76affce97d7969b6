/*
 * Builds the security settings menu from the customer data in MobileSession.firstLoginResponse and
 * sends each row to its own screen. A password type of 1 checks the password usage toggle and
 * keeps the change-password row; any other value hides that row. AST users see the AST password
 * row and the change-PIN label, while the change-password row and the usage toggle are hidden.
 * Flipping the toggle either runs ClosePasswordUsageTask, which on success hides the row and
 * stores password type 0 in the session, or opens ForgotPinCreateNewActivity to create a password.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.ChooseEnterRecordsActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class ChooseSecuritySettingActivity extends BaseActivity{

	private ToggleButton passwordUsage;

	private RelativeLayout changePassword, enterRecords, passwordUsageLayout, changePin, changeSecurityType;
	private RelativeLayout changePasswordAst;
	private boolean isAstUser;
	private TextView currentSecurityType, changePassord;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_security_setting);

		setNewTitleView(getString(R.string.security_settings), null, false);
		
		screenBlock(false);

		isAstUser = MobileSession.firstLoginResponse.getCustomer().isIsMidentityRequired();

		passwordUsage = (ToggleButton) findViewById(R.id.tb_password_usage);
		changePassword = (RelativeLayout) findViewById(R.id.rl_change_password);
		enterRecords = (RelativeLayout) findViewById(R.id.rl_enter_records);
		passwordUsageLayout = (RelativeLayout) findViewById(R.id.rl_password_usage);
		changePin = (RelativeLayout) findViewById(R.id.rl_change_pin);
		changeSecurityType = (RelativeLayout) findViewById(R.id.rl_change_security_type);
		changePasswordAst = (RelativeLayout) findViewById(R.id.rl_change_password_ast);
		currentSecurityType = (TextView) findViewById(R.id.tv_security_type);
		changePassord = (TextView) findViewById(R.id.tv_change_password);
		
		// The toggle is set before its listener is attached below, so these initial states do not
		// start the task or open a screen.
		if(MobileSession.firstLoginResponse.getCustomer().getPasswordType() != 1){
			changePassword.setVisibility(View.GONE);
			passwordUsage.setChecked(false);
		}
		else{
			passwordUsage.setChecked(true);
		}
		
		// Runs after the password type block, so for an AST user the change-password row is hidden
		// whatever the password type.
		if(isAstUser){
			changePasswordAst.setVisibility(View.VISIBLE);
			changePassword.setVisibility(View.GONE);
			currentSecurityType.setText(getString(R.string.ast));
			passwordUsageLayout.setVisibility(View.GONE);
			TextView label = (TextView) findViewById(R.id.tv_change_pin);
			label.setText(R.string.change_pin_code);
		}else{
			currentSecurityType.setText("SMS");
		}

		passwordUsage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The branch uses the session's password type, not isChecked: type 1 closes
				// password usage, and any other value opens the create-password flow.
				if(MobileSession.firstLoginResponse.getCustomer().getPasswordType() == 1)
					executeTask(new ClosePasswordUsageTask());
				else{
					Intent intent = new Intent(getContext(), ForgotPinCreateNewActivity.class);
					// Passed as a Serializable extra, since Java enums are Serializable.
					intent.putExtra("TransactionName", TransactionName.CREATE_PASSWORD);
					startActivity(intent);
				}
			}
		});
		
		changeSecurityType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), ChooseAuthenticationTypeActivity.class);
				startActivity(nextScreen);
			}
		});

		changePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), ChangePasswordActivity.class);
				startActivity(nextScreen);
			}
		});
		// Opens the same ChangePinActivity that the change-PIN row opens for non-AST users.
		changePasswordAst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), ChangePinActivity.class);
				startActivity(nextScreen);
			}
		});
		changePin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AST users get AstPinChangeActivity; everyone else gets ChangePinActivity.
				if(isAstUser){
					Intent tabIntent = new Intent(getContext(), AstPinChangeActivity.class);
					startActivity(tabIntent);
				}else{
					Intent nextScreen = new Intent(getApplicationContext(), ChangePinActivity.class);
					startActivity(nextScreen);					
				}
			}
		});

		enterRecords.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), ChooseEnterRecordsActivity.class);
				startActivity(nextScreen);
			}
		});
	}

	/**
	 * On an exception the error is reported and also returned as JSON text, so onPostExecute
	 * always gets a non-null result.
	 */
	private class ClosePasswordUsageTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute(){
			showLoading();
			super.onPreExecute();
		}



		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = AuthenticationModel.closePasswordUsage(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		protected void onPostExecute(String result){
			// Loading is hidden first, on every path, before the result is checked.
			hideLoading();
			if (result!=null) {
				try {
				if(ErrorModel.handleError(true, new JSONObject(result), getContext(), false)){
						changePassword.setVisibility(View.GONE);
						// Storing 0 makes the next toggle change take the create-password branch.
						MobileSession.firstLoginResponse.getCustomer().setPasswordType(0L);
						
					}
				}catch (Exception e) {
					// Reached when the result is not valid JSON; the row and the session are left
					// unchanged.
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				}

			}
			super.onPostExecute(result);
		}
	}
}
