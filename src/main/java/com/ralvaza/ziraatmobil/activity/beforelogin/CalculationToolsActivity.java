/*
 * Shows a menu of two calculator panels: tapping the credit panel opens CalculationCreditActivity
 * with the fromCalculationTools extra set to true, and tapping the deposit panel opens
 * CalculationDepositActivity with no extras.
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

public class CalculationToolsActivity extends BaseActivity {
	
	private RelativeLayout creditLayout,depositLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNewTitleView(getString(R.string.calcuation_tools_title), null, false);
		setContentView(R.layout.act_choose_calculation_tool);
		// The screen is unblocked at once because this menu has no data to load.
		screenBlock(false);
		creditLayout = (RelativeLayout)findViewById(R.id.rl_credit);
		depositLayout = (RelativeLayout)findViewById(R.id.rl_deposit);
		Util.changeFontGothamLightViewGroup(creditLayout, this, Typeface.NORMAL);
		Util.changeFontGothamLightViewGroup(depositLayout, this, Typeface.NORMAL);
		creditLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   Intent tabIntent = new Intent(CalculationToolsActivity.this, CalculationCreditActivity.class);
			   // Only the credit calculator gets this flag; the deposit calculator is launched
			   // without it.
			   tabIntent.putExtra("fromCalculationTools", true);
			   startActivity(tabIntent);				
			}
		});
		depositLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(CalculationToolsActivity.this, CalculationDepositActivity.class);
				startActivity(tabIntent);					
			}
		});
	}
}
