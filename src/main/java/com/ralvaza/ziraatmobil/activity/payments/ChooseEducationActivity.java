/*
 * Shows the education payment menu and opens the screen for the option tapped. Four layout rows
 * each get a click listener. Two of them open their own activities. The other two open
 * BillPaymentActivity with a "paymentType" extra of YURTKUR or UNIVERSITE. These two PaymentType
 * values are ones that ChooseBillerTypeActivity maps to a single entry.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;

public class ChooseEducationActivity extends BaseActivity {

	private RelativeLayout educationMEBExamsButton,osymButton, yurtkurPayment, universityPayment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_education);
		setNewTitleView(getString(R.string.education), null, true);
		screenBlock(false);

		educationMEBExamsButton = (RelativeLayout) findViewById(R.id.rl_education_meb);
		osymButton = (RelativeLayout) findViewById(R.id.rl_education_osym);
		yurtkurPayment = (RelativeLayout) findViewById(R.id.rl_education_yurtkur);
		universityPayment = (RelativeLayout) findViewById(R.id.rl_education_university);

		// Each option starts a new activity and leaves this one on the back stack, so back returns
		// to this menu.
		educationMEBExamsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tabIntent = new Intent(ChooseEducationActivity.this, PaymentMEBExamsActivity.class);
				startActivity(tabIntent);
			}
		});
		yurtkurPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent tabIntent = new Intent(ChooseEducationActivity.this, BillPaymentActivity.class);
				// PaymentType is passed as a Serializable extra, and screens reading "paymentType"
				// cast it back with getSerializable.
				tabIntent.putExtra("paymentType",PaymentType.YURTKUR);
				startActivity(tabIntent);
			}
		});

		osymButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseEducationActivity.this, PaymentOSYMActivity.class);
				startActivity(tabIntent);
			}
		});

		universityPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseEducationActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.UNIVERSITE);
				startActivity(tabIntent);
			}
		});
	}

}
