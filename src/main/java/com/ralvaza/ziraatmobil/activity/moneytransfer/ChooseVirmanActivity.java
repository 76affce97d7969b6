/*
 * Shows a second-level menu of five rows, each opening its own activity for moving money between
 * the user's own accounts. onCreate sets the layout and title, looks up each row, applies the
 * light font and binds a click listener that starts the matching screen. Each tap builds a fresh
 * Intent. Only the deposit-to-investment row adds an extra.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseVirmanActivity extends BaseActivity {
	
	private RelativeLayout transferBetweenAccountsButton;
	private RelativeLayout investTimeAccountButton;
	private RelativeLayout drawTimeAccountButton;
	private RelativeLayout transferDepositToInvestmentButton;
	private RelativeLayout transferInvestmentToDeposite;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_choose_virman); 
		// The third argument is false here, whereas the transfer menu that opens this screen
		// passes true.
		setNewTitleView(getString(R.string.money_order_virman), null,false);
		
		transferBetweenAccountsButton = (RelativeLayout) findViewById(R.id.rl_transfer_between_accounts); 
		// Each row gets the same font call so that the menu looks uniform.
		Util.changeFontGothamLightViewGroup (transferBetweenAccountsButton, getApplicationContext(), 0); 

		investTimeAccountButton = (RelativeLayout) findViewById(R.id.rl_invest_time_account); 
		Util.changeFontGothamLightViewGroup (investTimeAccountButton, getApplicationContext(), 0); 
				
		drawTimeAccountButton = (RelativeLayout) findViewById(R.id.rl_draw_time_account); 
		Util.changeFontGothamLightViewGroup (drawTimeAccountButton, getApplicationContext(), 0); 
		
		transferDepositToInvestmentButton = (RelativeLayout) findViewById(R.id.rl_transfer_deposit_to_investment); 
		// Typeface.NORMAL is 0, so these two rows get the same style as the three above that pass
		// 0 directly.
		Util.changeFontGothamLightViewGroup(transferDepositToInvestmentButton, getApplicationContext(), Typeface.NORMAL);
		
		transferInvestmentToDeposite = (RelativeLayout) findViewById(R.id.rl_transfer_investment_to_deposite); 
		Util.changeFontGothamLightViewGroup(transferInvestmentToDeposite, getApplicationContext(), Typeface.NORMAL);
		
		transferBetweenAccountsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseVirmanActivity.this, TransferBetweenAccountsActivity.class);
				ChooseVirmanActivity.this.startActivity(tabIntent);
			}
		});
		
		investTimeAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseVirmanActivity.this, InvestTimeAccountActivity.class);
				ChooseVirmanActivity.this.startActivity(tabIntent);
			}
		});
		drawTimeAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the screen where the user picks a deposit account, then a time account in
				// the same currency, then an amount.
				Intent tabIntent = new Intent(ChooseVirmanActivity.this, DrawTimeAccountActivity.class);
				ChooseVirmanActivity.this.startActivity(tabIntent);
			}
		});
		transferDepositToInvestmentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseVirmanActivity.this, TransferDepositToInvestment.class);
				// This is the only row here that sets isFromEft to true, the same flag the
				// transfer menu gives the card payment screen.
				tabIntent.putExtra("isFromEft",true);
				ChooseVirmanActivity.this.startActivity(tabIntent);
			}
		});
		
		transferInvestmentToDeposite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseVirmanActivity.this, TransferInvestmentToDeposite.class);
				ChooseVirmanActivity.this.startActivity(tabIntent);
			}
		});
		
		// Called once all rows are wired, with false.
		screenBlock(false);
	}
}
