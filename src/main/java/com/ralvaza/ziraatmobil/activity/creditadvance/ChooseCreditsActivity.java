/*
 * Shows a menu, titled with the payments string, where one row opens the MAK application screen
 * and another opens the MAK debt payment screen. Both Intents carry no extras, and the screen is
 * unblocked at once because it loads nothing.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseCreditsActivity extends BaseActivity {
    private RelativeLayout applyMakButton;
	private RelativeLayout payMakDebitButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_choose_credits);
	    setNewTitleView(getString(R.string.payments), null, true);
	    screenBlock(false);
	    
	    applyMakButton = (RelativeLayout) findViewById(R.id.rl_applymak);
	    payMakDebitButton = (RelativeLayout) findViewById(R.id.rl_paymakdebit);
	    
	    // The Gotham Light font is applied to both row layouts rather than to individual text
	    // views.
	    Util.changeFontGothamLight(applyMakButton, getApplicationContext(), Typeface.NORMAL);
	    Util.changeFontGothamLight(payMakDebitButton, getApplicationContext(), Typeface.NORMAL);
	    
	    applyMakButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// A new instance of the target screen is started on each tap.
				Intent tabIntent = new Intent(ChooseCreditsActivity.this, ApplyMAKActivity.class);
				startActivity(tabIntent);
			}
		});
	    
	    payMakDebitButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseCreditsActivity.this, PayMAKDebtActivity.class);
				startActivity(tabIntent);
			}
		});
	}

}
