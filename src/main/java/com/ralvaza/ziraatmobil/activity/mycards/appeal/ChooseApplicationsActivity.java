/*
 * Shows a menu of three card applications, and each tappable row starts its own screen: bank card
 * application, young bank card application, or virtual card definition. The rows are looked up by
 * id after the layout is set, and each gets a click listener that launches its target activity.
 */
package com.ralvaza.ziraatmobil.activity.mycards.appeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class ChooseApplicationsActivity extends BaseActivity {
	private RelativeLayout virtualCardDefinition, bankCardApplicationButton,
			youngBankCardApplicationButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_applications);

		setNewTitleView(getString(R.string.applications), null, true);
		screenBlock(false);
		bankCardApplicationButton = (RelativeLayout) findViewById(R.id.rl_bank_card_application);
		youngBankCardApplicationButton = (RelativeLayout) findViewById(R.id.rl_young_bank_card_application);
		virtualCardDefinition = (RelativeLayout) findViewById(R.id.rl_virtual_card_definition);

		bankCardApplicationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// None of the three intents carries extras, so each target screen starts without
				// input from this one.
				Intent tabIntent = new Intent(getContext(),
						BankCardApplicationsActivity.class);
				startActivity(tabIntent);
			}
		});

		youngBankCardApplicationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(getContext(),
						YoungCardApplicationsActivity.class);
				startActivity(tabIntent);
			}
		});

		virtualCardDefinition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(getContext(),
						VirtualCardDefinitionActivity.class);
				startActivity(tabIntent);
			}
		});

	}

}
