/*
 * Shows the result screen after a demand deposit account is opened, displaying the account number
 * from the "AccountNumber" extra. Both the button and the back key send the user to the main menu.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.util.Util;

/**
 * Vadesiz açılan islemin sonug sayfasi.
 */

public class OpenDemandDepositAccountOperationSuccessfull extends BaseActivity {

	private TextView mainString,accountNameString,depositNo;
	private Button confirmationButton;
	private TextView accountNoTxt;
	private String accountNumber;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_open_time_deposit_operation_succeded);
		setNewTitleView("Vadesiz Hesap Aç", "", true);

		Intent intent=getIntent();

		accountNumber=intent.getExtras().getString("AccountNumber");

		mainString=(TextView) findViewById(R.id.tv_progress_successfull);
		accountNameString=(TextView) findViewById(R.id.tv_account_number_text);
		mainString.setText(getString(R.string.demand_account_succesful_string));
		accountNameString.setText("Vadesiz Hesap No: ");


		depositNo=(TextView) findViewById(R.id.tv_open_time_deposit_no); 
		depositNo.setText(accountNumber);

		confirmationButton=(Button) findViewById(R.id.bt_back_to_index);
		Util.changeFontGothamBook(confirmationButton, getContext(), Typeface.NORMAL);

		// When a main menu instance is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
		// activities above it, so this screen and the account-opening screens are not left on the
		// back stack.
		confirmationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(OpenDemandDepositAccountOperationSuccessfull.this, MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);	
			}
		});

	}

	/**
	 * super is not called, so back runs the same main menu navigation as the button instead of
	 * returning to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		Intent tabIntent = new Intent(OpenDemandDepositAccountOperationSuccessfull.this,MainMenuActivity.class);
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);	
	}

}
