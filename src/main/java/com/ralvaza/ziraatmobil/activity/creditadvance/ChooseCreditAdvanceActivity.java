/*
 * Shows a menu whose four rows each open a separate screen: credit payment, Toki credit payment,
 * MAK application or MAK debt payment. No extras are put on any Intent, so each target screen
 * starts from its own state.
 */
package com.ralvaza.ziraatmobil.activity.creditadvance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class ChooseCreditAdvanceActivity extends BaseActivity {
    private RelativeLayout applyMakButton;
	private RelativeLayout payMakDebitButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_credit);
	    
	    // Nothing is loaded here, so input is unblocked right away.
	    screenBlock(false);
	    setNewTitleView(null,null,true);
	    
	    // The two payment rows are kept as locals because only their listeners need them.
	    RelativeLayout rlCreditPayment = (RelativeLayout) findViewById(R.id.rl_credit_payment);
	    
	    applyMakButton = (RelativeLayout) findViewById(R.id.rl_applymak);
	    payMakDebitButton = (RelativeLayout) findViewById(R.id.rl_paymakdebit);
	    
	    rlCreditPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseCreditAdvanceActivity.this, CreditPaymentActivity.class);
				startActivity(intent);
			}
		});
	    
	    RelativeLayout rlTokiCreditPayment = (RelativeLayout) findViewById(R.id.rl_toki_credit_payment);
	    rlTokiCreditPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseCreditAdvanceActivity.this, TokiCreditPaymentActivity.class);
				startActivity(intent);
			}
		});
	    
	    applyMakButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// This row and the MAK debt row open the same activities as in
				// ChooseCreditsActivity.
				Intent tabIntent = new Intent(ChooseCreditAdvanceActivity.this, ApplyMAKActivity.class);
				startActivity(tabIntent);
			}
		});
	    
	    payMakDebitButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent tabIntent = new Intent(ChooseCreditAdvanceActivity.this, PayMAKDebtActivity.class);
				startActivity(tabIntent);
			}
		});
	}

}
