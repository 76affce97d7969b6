/*
 * Shows a two-row menu of login records. Tapping one row opens LastFiveErrorRecordsActivity and
 * tapping the other opens ErrorEnterRecordsActivity, each through a plain Intent.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;

public class ChooseEnterRecordsActivity extends BaseActivity {
	private RelativeLayout rl_last_five_enter,rl_error_enter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_enter_records);
		setNewTitleView(getString(R.string.enter_records), null, false);

		rl_last_five_enter = (RelativeLayout) findViewById(R.id.rl_last_five_enter);
		rl_error_enter = (RelativeLayout) findViewById(R.id.rl_error_enter);

		rl_last_five_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// No extras are put on the Intent, so the target screen runs its own request. This
				// activity is not finished, so back navigation returns here.
				Intent tabIntent = new Intent(ChooseEnterRecordsActivity.this,
						LastFiveErrorRecordsActivity.class);
				startActivity(tabIntent);

			}
		});
		rl_error_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseEnterRecordsActivity.this,
						ErrorEnterRecordsActivity.class);
				startActivity(tabIntent);

			}
		});

		// screenBlock(false) is called only after both rows have their listeners. Its effect is
		// defined in BaseActivity.
		screenBlock(false);
		
	}
}
