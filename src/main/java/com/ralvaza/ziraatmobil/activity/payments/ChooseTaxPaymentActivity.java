/*
 * Shows the tax-payment submenu. onCreate binds five rows and gives each a click handler that
 * starts another activity. Only the TAPU row reuses BillPaymentActivity with a PaymentType under
 * the "paymentType" extra. The MTV, traffic-penalty, customs-duty and other-taxes rows each open
 * their own screen with no extras. The screen keeps no state beyond the row references and does no
 * background work.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;

public class ChooseTaxPaymentActivity extends BaseActivity{
	private RelativeLayout mtvPaymentButton;
	private RelativeLayout tapuPaymentButton;
	private RelativeLayout trafficpenaltyPaymentButton;
	private RelativeLayout customsDutyPaymentButton;
	private RelativeLayout otherTaxesPaymentButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_tax_payment);
		setNewTitleView(getString(R.string.tax_payments), null, true);
		screenBlock(false);
		mtvPaymentButton = (RelativeLayout) findViewById(R.id.rl_mtv_payment);
		tapuPaymentButton = (RelativeLayout) findViewById(R.id.rl_tapu_payment);
		trafficpenaltyPaymentButton = (RelativeLayout) findViewById(R.id.rl_traffic_penalty_payment);
		customsDutyPaymentButton = (RelativeLayout) findViewById(R.id.rl_customs_duty_payment);
		otherTaxesPaymentButton = (RelativeLayout) findViewById(R.id.rl_other_taxes_payment);
		// Handlers hold no state and build a fresh Intent per tap, so tapping a row again just
		// starts its target activity again.
		mtvPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTaxPaymentActivity.this, PaymentMTVActivity.class);
				startActivity(tabIntent);
			}
		});
		tapuPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same key and target activity as the bill rows on the main payments screen; only
				// the TAPU value differs.
				Intent tabIntent = new Intent(ChooseTaxPaymentActivity.this, BillPaymentActivity.class);
				tabIntent.putExtra("paymentType",PaymentType.TAPU);
				startActivity(tabIntent);
			}
		});
		trafficpenaltyPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTaxPaymentActivity.this, PaymentTrafficPenaltyActivity.class);
				startActivity(tabIntent);
			}
		});
		customsDutyPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTaxPaymentActivity.this, PaymentCustomsDutyActivity.class);
				startActivity(tabIntent);
			}
		});
		// Like the MTV, traffic-penalty and customs-duty rows, this one passes nothing to its
		// screen.
		otherTaxesPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTaxPaymentActivity.this, OtherTaxesPaymentActivity.class);
				startActivity(tabIntent);
			}
		});
	}
}
