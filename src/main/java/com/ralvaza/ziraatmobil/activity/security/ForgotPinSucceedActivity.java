/*
 * Shows the success screen that ends a PIN, password or mobile-identity PIN reset, picking the
 * title and message from the TransactionName extra. Its button opens FirstLoginActivity, and Back
 * goes to WelcomeScreenActivity.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.enums.TransactionName;

public class ForgotPinSucceedActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forgot_pin_succeed);
		TextView tv_success=(TextView) findViewById(R.id.tv_progress_successfull);
		// getExtras() returns null when the intent has no extras, so this line needs a bundle. A
		// missing or unmatched TransactionName, such as a null value, matches no branch and leaves
		// the layout's default title and text.
		TransactionName transactionName = (TransactionName) getIntent()
				.getExtras().getSerializable("TransactionName");
		// ONLINE_PIN sets only the title, so the success text stays as the layout defines it.
		if(transactionName == TransactionName.ONLINE_PIN){
		String title = getString(R.string.forgot_pin);
		setNewTitleView(title, "", false);
		}
		else if(transactionName == TransactionName.ONLINE_PASSWORD){
			String title = getString(R.string.forgot_pwd);
			setNewTitleView(title, "", false);	
			tv_success.setText(R.string.create_pwd_succeed);
			}
		else if(transactionName == TransactionName.ONLINE_MIDENTITY_PIN){
			String title = getString(R.string.login2_ast_forgot_passowrd);
			setNewTitleView(title, "", false);
			tv_success.setText(R.string.create_ast_pin_succeed);
		}
		else if(transactionName == TransactionName.CREATE_PASSWORD){
			String title = getString(R.string.forgot_pwd);
			setNewTitleView(title, "", false);
			tv_success.setText(R.string.create_pwd_succeed);
		}
		
		screenBlock(false);
		setBackInvisible();
		Button reenter = (Button) findViewById(R.id.bt_back_to_index);
		reenter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ForgotPinSucceedActivity.this,
						FirstLoginActivity.class);
				// fromAstActivation is false here whatever the transaction type was.
				intent.putExtra("fromAstActivation", false);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so Back opens the welcome screen instead of
		// returning to the previous screen.
		Intent intent = new Intent(this, WelcomeScreenActivity.class);
		startActivity(intent);
		
	}

}
