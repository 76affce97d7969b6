/*
 * Agreement screen that can only be left by ticking its checkbox. The back arrow is hidden and
 * back presses are ignored until the box is checked. Tapping the box checks it and runs the back
 * handling at once, which returns RESULT_OK with isChecked set to true.
 */
package com.ralvaza.ziraatmobil.activity.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class FundAgreementActivity extends BaseActivity {

	 private CheckBox chkFundAgreement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fund_agreement);
		setNewTitleView(getString(R.string.fund_agreement), null, false);
		setBackInvisible();
		screenBlock(false);

		chkFundAgreement = (CheckBox)findViewById(R.id.chkFundAgreement);


		chkFundAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forces the box to checked even if the tap just unticked it, so the back handling
				// below always finishes the screen.
				chkFundAgreement.setChecked(true);
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// An unchecked back press does nothing and the screen stays open.
		if(chkFundAgreement.isChecked()){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);

			intent.putExtra("isChecked", true);
			finish();
			super.onBackPressed();
		}
	}

}
