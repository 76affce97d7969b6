/*
 * Confirmation screen for an instruction action. It picks its message from the "type" extra ("1",
 * "2" or "3"), and any other value leaves the layout's text. Both the button and system back
 * return RESULT_OK and finish the screen, so a caller that started it for a result always sees
 * success.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class OGSInstructionAddOperationSuccedActivity extends BaseActivity {

	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);

		setContentView(R.layout.act_instruction_add_operation_succed);

		String type = getIntent().getStringExtra("type");
		TextView text = (TextView) findViewById(R.id.tv_progress_successfull);

		if (type.equals("1")) {
			text.setText("OGS otomatik ödeme talimatınız oluşturulmuştur.");
		} else if (type.equals("2")) {
			text.setText("OGS otomatik ödeme talimatınız güncellenmiştir.");
		} else if (type.equals("3")) {
			text.setText("OGS otomatik ödeme talimatınız iptal edilmiştir.");
		}
		backButton = (Button) findViewById(R.id.bt_back_to_index);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Matches the button's behaviour, so leaving by either route gives the caller the same
		// result.
		setResult(Activity.RESULT_OK);
		finish();

	}

}
