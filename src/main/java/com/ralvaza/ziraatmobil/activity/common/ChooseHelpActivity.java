/*
 * Offers four help topics, applies the Gotham Light font helper to each row group, and opens
 * HelpActivity with an integer "type" extra from 0 to 3. HelpActivity reads the same key to choose
 * how many pager pages it shows. The values sent here and the page counts there must stay paired.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseHelpActivity extends BaseActivity {

	RelativeLayout mobileBranchGeneral, personalizeMainScreen,
			sendMoneyToOther,accountActivities;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_help);
		setNewTitleView(getString(R.string.help), null, false);

		mobileBranchGeneral = (RelativeLayout) findViewById(R.id.rl_mobile_branch_general);
		// The whole row group is passed to the font helper rather than a single text view.
		Util.changeFontGothamLightViewGroup(mobileBranchGeneral,
				getApplicationContext(), Typeface.NORMAL);

		personalizeMainScreen = (RelativeLayout) findViewById(R.id.rl_personalize_main_screen);
		Util.changeFontGothamLightViewGroup(personalizeMainScreen,
				getApplicationContext(), Typeface.NORMAL);

		sendMoneyToOther = (RelativeLayout) findViewById(R.id.rl_send_money_to_other);
		Util.changeFontGothamLightViewGroup(sendMoneyToOther,
				getApplicationContext(), Typeface.NORMAL);
		
		accountActivities = (RelativeLayout) findViewById(R.id.rl_account_acitivites);
		Util.changeFontGothamLightViewGroup(accountActivities,
				getApplicationContext(), Typeface.NORMAL);

		mobileBranchGeneral.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseHelpActivity.this,
						HelpActivity.class);
				// Type 0 gives six pages in HelpActivity. A new topic needs a row here and a
				// matching branch there, or HelpActivity's pageCount stays 0 and its pager is
				// empty.
				tabIntent.putExtra("type", 0);
				startActivity(tabIntent);
			}
		});

		personalizeMainScreen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseHelpActivity.this,
						HelpActivity.class);
				tabIntent.putExtra("type", 1);
				startActivity(tabIntent);
			}
		});

		sendMoneyToOther.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseHelpActivity.this,
						HelpActivity.class);
				tabIntent.putExtra("type", 2);
				startActivity(tabIntent);
			}
		});
		// screenBlock(false) runs before the fourth row gets its listener. Both steps happen
		// within onCreate on the main thread, so the row is wired before any tap can be
		// dispatched.
		screenBlock(false);

		
	accountActivities.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseHelpActivity.this,
						HelpActivity.class);
				// Type 3 is the largest value HelpActivity handles and gives nine pages.
				tabIntent.putExtra("type", 3);
				startActivity(tabIntent);
			}
		});
		
	}
}
