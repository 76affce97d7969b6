/*
 * Menu of four entries, each of which starts another screen: OnlineApplicationActivity,
 * CalculationCreditActivity, ChooseApplicaitonsActivity or ChooseCreditCardActivity. A fresh
 * Intent is built for each click, so no extras carry over between entries. The last three entries
 * also send fromCalculationTools set to false.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseOnlineAppActivity extends BaseActivity {

	private RelativeLayout creditAppLayout;
	private RelativeLayout onlineAppLayout;
	private RelativeLayout creditCardLayout;
	private RelativeLayout creditApplicationsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setNewTitleView(getString(R.string.main_menu_button5), null, false);
		setContentView(R.layout.act_choose_online_application);
		screenBlock(false);

		onlineAppLayout = (RelativeLayout) findViewById(R.id.rl_online_app);
		creditAppLayout = (RelativeLayout) findViewById(R.id.rl_credit_app);
		creditApplicationsLayout = (RelativeLayout) findViewById(R.id.rl_applications);
		creditCardLayout = (RelativeLayout) findViewById(R.id.rl_credit_card);

		// Applies the light font to each entry's whole view group, not only to a single text view.
		Util.changeFontGothamLightViewGroup(onlineAppLayout, this, Typeface.NORMAL);
		Util.changeFontGothamLightViewGroup(creditAppLayout, this, Typeface.NORMAL);
		Util.changeFontGothamLightViewGroup(creditApplicationsLayout, this, Typeface.NORMAL);
		Util.changeFontGothamLightViewGroup(creditCardLayout, this, Typeface.NORMAL);

		// This is the only entry that sends no fromCalculationTools extra.
		onlineAppLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent tabIntent = new Intent(ChooseOnlineAppActivity.this, OnlineApplicationActivity.class);
				startActivity(tabIntent);
			}

		});

		creditAppLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tabIntent = new Intent(ChooseOnlineAppActivity.this, CalculationCreditActivity.class);
				tabIntent.putExtra("fromCalculationTools", false);
				startActivity(tabIntent);
			}

		});

		creditApplicationsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the chooser that passes an ApplicationsType on to ApplicationsActivity.
				Intent tabIntent = new Intent(ChooseOnlineAppActivity.this, ChooseApplicaitonsActivity.class);
				tabIntent.putExtra("fromCalculationTools", false);
				startActivity(tabIntent);
			}

		});

		creditCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tabIntent = new Intent(ChooseOnlineAppActivity.this, ChooseCreditCardActivity.class);
				tabIntent.putExtra("fromCalculationTools", false);
				startActivity(tabIntent);
			}

		});

	}
}
