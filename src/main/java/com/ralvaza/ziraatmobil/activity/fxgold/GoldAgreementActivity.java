/*
 * Gold purchase agreement screen that can only be left once its checkbox is checked.
 */
package com.ralvaza.ziraatmobil.activity.fxgold;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class GoldAgreementActivity extends BaseActivity {
	private CheckBox chkGoldAgreement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gold_agreement);
		setNewTitleView(getString(R.string.gold_buy_agreement), null, false);
		setBackInvisible();
		screenBlock(false);

		chkGoldAgreement = (CheckBox) findViewById(R.id.chkGoldAgreement);
		// Clicking forces the box checked, so it cannot be unticked, and then leaves the screen.
		chkGoldAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chkGoldAgreement.setChecked(true);
				onBackPressed();
			}
		});
	}

	/**
	 * Back is ignored until the box is checked.
	 */
	@Override
	public void onBackPressed() {
		if (chkGoldAgreement.isChecked())
			super.onBackPressed();
	}
}
