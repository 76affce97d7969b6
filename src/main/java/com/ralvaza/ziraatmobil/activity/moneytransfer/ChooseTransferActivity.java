/*
 * Shows the transfer menu: five tappable rows, each opening a different transfer or payment
 * screen. onCreate loads the layout and title, looks up every row, applies the light font to it
 * and attaches a click listener that starts the matching activity. Nothing is kept between taps,
 * since each tap builds a fresh Intent. Only the credit card row adds an extra.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseTransferActivity extends BaseActivity{

	/**
	 * These RelativeLayout containers act as buttons. They are assigned in onCreate and used only
	 * there, to apply the font and attach a listener.
	 */
	private RelativeLayout eftToOtherBankAccountButton;
	private RelativeLayout eftToCreditCardButton; 
	private RelativeLayout transferToOtherAccountButton;
	private RelativeLayout transferBetweenAccountsButton;
	private RelativeLayout sendMonyToMobile;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById lookups below, or they return null and
		// the font and listener calls fail.
		setContentView(R.layout.act_choose_transfer); 
		
		setNewTitleView(getString(R.string.transfers), null,true);
		 
		transferBetweenAccountsButton = (RelativeLayout) findViewById(R.id.rl_transfer_between_accounts); 
		// The same font call with style 0 is repeated for every row so that all five match.
		Util.changeFontGothamLightViewGroup (transferBetweenAccountsButton, getApplicationContext(), 0); 
		
		transferToOtherAccountButton = (RelativeLayout) findViewById(R.id.rl_transfer_to_other_account); 
		Util.changeFontGothamLightViewGroup (transferToOtherAccountButton, getApplicationContext(), 0); 
		 
		eftToOtherBankAccountButton = (RelativeLayout) findViewById(R.id.rl_eft_to_bank_account); 
		Util.changeFontGothamLightViewGroup (eftToOtherBankAccountButton, getApplicationContext(), 0); 
		
		eftToCreditCardButton = (RelativeLayout) findViewById(R.id.rl_eft_to_credit_account); 
		Util.changeFontGothamLightViewGroup (eftToCreditCardButton, getApplicationContext(), 0); 
		
		sendMonyToMobile = (RelativeLayout) findViewById(R.id.rl_send_mony_to_mobile);  
		Util.changeFontGothamLightViewGroup (sendMonyToMobile, getApplicationContext(), 0); 
		
		// This row opens a second menu of moves between the user's own accounts rather than a
		// transfer form.
		transferBetweenAccountsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTransferActivity.this, ChooseVirmanActivity.class);
				ChooseTransferActivity.this.startActivity(tabIntent);
			}
		});
		
		transferToOtherAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTransferActivity.this, TransferToOtherAccountActivity.class);
				ChooseTransferActivity.this.startActivity(tabIntent);
			}
		});
		
		eftToOtherBankAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTransferActivity.this, EftToOtherBankAccountActivity.class);
				ChooseTransferActivity.this.startActivity(tabIntent);
			}
		});
		
		eftToCreditCardButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTransferActivity.this, PaymentToCreditCard.class);
				// This is the only row that adds an extra to its Intent: the boolean isFromEft set
				// to true.
				tabIntent.putExtra("isFromEft",true);
				ChooseTransferActivity.this.startActivity(tabIntent);
			}
		});
		
		sendMonyToMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseTransferActivity.this, TransferToMobileActivity.class);
				ChooseTransferActivity.this.startActivity(tabIntent);
			}
		});
		
		// Runs last, after all five rows are looked up and wired, passing false.
		screenBlock(false);
	}
	
}
