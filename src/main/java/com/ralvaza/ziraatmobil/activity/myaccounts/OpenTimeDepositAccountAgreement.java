/*
 * Shows agreement text supplied by the caller as HTML under a caller-supplied title. The next
 * action closes the screen with RESULT_OK and an "isChecked" flag set to true.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class OpenTimeDepositAccountAgreement extends BaseActivity{
	
	private TextView agreementText;
	private boolean isGold;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_basak_account_agreement);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// Both "ConfirmationHeader" and "ConfirmationText" are read from the intent; the header
		// becomes the title and the next action is labelled with the okay string.
		String header = extras.getString("ConfirmationHeader");
		setNewTitleView(header, getString(R.string.okey), false);
		screenBlock(false);
		
		agreementText = (TextView) findViewById(R.id.tv_agreement_text);
		// Html.fromHtml turns the markup in "ConfirmationText" into styled text instead of showing
		// the raw tags.
		agreementText.setText(Html.fromHtml(extras.getString("ConfirmationText")));
	}
	
	@Override
	protected void onNextPressed() {
		// This intent is the result the caller receives in onActivityResult with RESULT_OK.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);	
		intent.putExtra("isChecked", true);
		finish();
		super.onNextPressed();
	}
}
