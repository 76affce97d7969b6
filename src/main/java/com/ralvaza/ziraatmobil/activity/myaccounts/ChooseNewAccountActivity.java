/*
 * Presents the new-account application menu and routes the user to an account-opening screen.
 * onCreate inflates the layout, sets the title, looks up the option rows and gives three of them
 * click listeners that each start a different activity through an explicit Intent.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class ChooseNewAccountActivity extends BaseActivity {
	private RelativeLayout newDemandDepositAccountButton;
	private RelativeLayout newTimedAccountButton;
	private RelativeLayout newCumulativeAccountButton;
	private RelativeLayout newInvestmentAccountButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null
		// and the listener setup would throw.
		setContentView(R.layout.act_choose_new_account_application);
		setNewTitleView(getString(R.string.new_account_application), null,
				true);
		screenBlock(false);
		newDemandDepositAccountButton = (RelativeLayout) findViewById(R.id.rl_new_demand_deposit_account);
		newTimedAccountButton = (RelativeLayout) findViewById(R.id.rl_new_timed_account);
		newCumulativeAccountButton = (RelativeLayout) findViewById(R.id.rl_new_cumulative_account);
		newInvestmentAccountButton = (RelativeLayout) findViewById(R.id.rl_new_investment_account);

		// Each tap builds a fresh explicit Intent naming the target screen and adds no extras, so
		// the opened activity receives no data from this menu.
		newTimedAccountButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(getContext(),
						OpenTimeDepositAccountActivity.class);
				startActivity(tabIntent);
			}
		});
		newCumulativeAccountButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent tabIntent = new Intent(getContext(),
								OpenCumulativeAccountActivity.class);
						startActivity(tabIntent);
					}
				});
		newDemandDepositAccountButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent tabIntent = new Intent(getContext(),
								OpenDemandDepositAccountActivity.class);
						startActivity(tabIntent);
					}
				});

	}
}
