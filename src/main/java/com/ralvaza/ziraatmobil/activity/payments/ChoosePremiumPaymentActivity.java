/*
 * Shows the premium-payment submenu: two rows each open BillPaymentActivity, and they differ only
 * in the PaymentType put under the "paymentType" extra.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;

public class ChoosePremiumPaymentActivity extends BaseActivity {

	private RelativeLayout ralvazaInsurancePaymentButton;
	private RelativeLayout ralvazaPensionPaymentButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_premium_payment);
		setNewTitleView(getString(R.string.premium_payments), null, true);
		screenBlock(false);
		ralvazaInsurancePaymentButton = (RelativeLayout) findViewById(R.id.rl_ralvaza_insurance_payment);
		ralvazaPensionPaymentButton = (RelativeLayout) findViewById(R.id.rl_ralvaza_pension_payment);
		// Both rows launch the same activity, so the extra alone tells them apart. The key string
		// matches the one used by the bill rows in ChoosePaymentActivity.
		ralvazaInsurancePaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePremiumPaymentActivity.this,BillPaymentActivity.class);
				tabIntent.putExtra("paymentType", PaymentType.ZIRAATSIGORTA);
				startActivity(tabIntent);
			}
		});
		// Identical to the handler above except for the PaymentType constant.
		ralvazaPensionPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChoosePremiumPaymentActivity.this,BillPaymentActivity.class);
				tabIntent.putExtra("paymentType", PaymentType.ZIRAATEMEKLILIK);
				startActivity(tabIntent);
			}
		});
	}

}
