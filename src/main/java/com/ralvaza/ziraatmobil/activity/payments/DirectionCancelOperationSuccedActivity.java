/*
 * Shows a result screen whose two exits, the button and the back key, both open MainMenuActivity
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;

public class DirectionCancelOperationSuccedActivity extends BaseActivity {
	private Button backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		
		setContentView(R.layout.act_direction_cancel_operation_succed);

		backButton = (Button) findViewById(R.id.bt_back_to_index);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(
						DirectionCancelOperationSuccedActivity.this,
						MainMenuActivity.class);
				// If the main menu is already in the task, CLEAR_TOP finishes every activity above
				// it, this one included, instead of stacking a new copy.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);
			}
		});
	}

	/**
	 * super is not called, so back never simply returns to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		Intent tabIntent = new Intent(
				DirectionCancelOperationSuccedActivity.this,
				MainMenuActivity.class);
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);
	}
}
