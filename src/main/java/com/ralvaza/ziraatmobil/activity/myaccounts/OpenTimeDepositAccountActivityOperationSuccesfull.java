/*
 * Shows the result after a time or cumulative deposit account is opened, displaying the number
 * from the "DepositNumber" extra. The "fromCumulative" extra switches the title and the number
 * label. Both the button and the back key send the user to the main menu.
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
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.util.Util;

public class OpenTimeDepositAccountActivityOperationSuccesfull extends BaseActivity{
	
	private Button confirmationButton;
	private TextView depositNo ;
	private String depositNumber;
	private TextView accountNoTxt;
	private boolean fromCumulative;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_open_time_deposit_operation_succeded);
		
		setNewTitleView("Vadeli Hesap Aç", "", true);
		
		// Session caches are flushed as soon as this screen is created, so data cached before the
		// account was opened is dropped.
		MobileSession.flushAllCaches();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		depositNumber = extras.getString("DepositNumber");
		// getBoolean returns false when the extra is absent, so the time deposit title set above
		// stays in place by default.
		fromCumulative = extras.getBoolean("fromCumulative");
		// Replaces the title set at creation; in the same case the number is also prefixed with
		// the "Hesap No: " label.
		if(fromCumulative){
			setNewTitleView("Birikimli Hesap Aç", "", true);
		}
		if(fromCumulative){
			accountNoTxt = (TextView) findViewById(R.id.tv_account_number_text);
			accountNoTxt.setText("Hesap No: ");
		}
		depositNo = (TextView) findViewById(R.id.tv_open_time_deposit_no);
		depositNo.setText(depositNumber);
		
		confirmationButton = (Button) findViewById(R.id.bt_back_to_index);
		Util.changeFontGothamBook(confirmationButton, getContext(), Typeface.NORMAL);
		confirmationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tabIntent = new Intent(OpenTimeDepositAccountActivityOperationSuccesfull.this, MainMenuActivity.class);
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
	}
	/**
	 * Back does not return to the form that created the account; like the button, it clears back
	 * to the main menu.
	 */
	@Override
	public void onBackPressed() {
		Intent tabIntent = new Intent(OpenTimeDepositAccountActivityOperationSuccesfull.this, MainMenuActivity.class);
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);
	}
}
