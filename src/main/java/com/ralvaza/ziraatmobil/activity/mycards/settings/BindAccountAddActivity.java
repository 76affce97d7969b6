/*
 * Lets the user tick which further accounts are bound together with the main account chosen on the
 * previous screen. It rebuilds that account and the full response from JSON extras, lists every
 * other account with a checkbox, and writes each tick into that account's connected flag. The next
 * button checks that each ticked account of type 14 has its related account ticked, then sends the
 * main account and the edited list to BindAccountSummaryActivity. As on the previous screen, a
 * RESULT_OK from the summary closes this screen with RESULT_OK.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

public class BindAccountAddActivity extends BaseActivity {

	private LinearLayout  accountListLinearLayout;
	
	private String cardNumber;
	private String userName;
	private String cardJson;
	
	/**
	 * Separate Gson-built object; it is used to hide the main account's row and is passed on to
	 * the summary.
	 */
	private GetBindAccountInfoResponsePOJO.List selectedMainAccount;
	private GetBindAccountInfoResponsePOJO getBindAccountResponse;
	/**
	 * Same object as getBindAccountResponse, so checkbox changes to its entries are what
	 * onNextPressed validates and what the summary receives.
	 */
	private GetBindAccountInfoResponsePOJO addVirmanAccount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bind_account_add);
		setNewTitleView(getString(R.string.mm_bind_account), null, false);
		
		setNextButtonText(getString(R.string.continue_txt));
		setNextButtonActive();
		
		screenBlock(false);
		Intent intent = getIntent();
		intent.getExtras();
		
		accountListLinearLayout = (LinearLayout) findViewById(R.id.ll_account_list);
		cardNumber = getIntent().getExtras().getString("cardNumber");
		userName = getIntent().getExtras().getString("userName");
		cardJson = getIntent().getExtras().getString("cardJson");
		
		// Both extras are JSON produced with Gson by BindAccountActivity.
		selectedMainAccount = new Gson().fromJson(intent.getStringExtra("selectedMainAccount"), GetBindAccountInfoResponsePOJO.List.class);
		getBindAccountResponse = new Gson().fromJson(intent.getStringExtra("getBindAccountResponse"), GetBindAccountInfoResponsePOJO.class);
		addVirmanAccount = getBindAccountResponse;
		TextView addAndRemoveText = (TextView)findViewById(R.id.tv_choose_account);
		addAndRemoveText.setText(Html.fromHtml("Eklemek/\u00c7\u0131karmak istedi\u011finiz <b>virman hesaplar\u0131</b> se\u00e7iniz."));
		
		fillAccounList(addVirmanAccount.getList());
	}

	/**
	 * Builds one checkbox row for each account whose additional number differs from the main
	 * account's.
	 */
	private void fillAccounList(List<com.ralvaza.ziraatmobil.dto.responsedto.GetBindAccountInfoResponsePOJO.List> accounts){

		accountListLinearLayout.removeAllViews();
		for (final GetBindAccountInfoResponsePOJO.List account : accounts) {
			
			// The main account's entry stays in the list, with connected already set to True by
			// the previous screen, so onNextPressed still sees it when checking related accounts.
			if(!account.getAdditionalNo().equals(selectedMainAccount.getAdditionalNo())){
				
				LayoutInflater inflater = getLayoutInflater();
				
				RelativeLayout listItem = new RelativeLayout(this);
				
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_bind_account_list_child, null);
				
				int itemHeight = Util.dpToPx(70, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountName = ((TextView) listItem.findViewById(R.id.tv_sender_account_name));
				
				// Type 14 accounts get a different label from all others.
				if(!account.getAccountTip().equals("14")){
				String accountTypeName = "VADES\u0130Z TRY";
					accountName.setText(accountTypeName + " - " + account.getBranchName());
				}
				else {
					String accountTypeName = "YATIRIM TRY";
					accountName.setText(accountTypeName + " - " + account.getBranchName());
				}
					Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
				
					TextView accountNumber = ((TextView) listItem.findViewById(R.id.tv_sender_account_number));
					accountNumber.setText(getResources().getString(R.string.type_account_no) + ": "+account.getCif() + " - " + account.getAdditionalNo());
					Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
					
					final CheckBox checkBox = (CheckBox) listItem.findViewById(R.id.cb_add_account);
					checkBox.setVisibility(View.VISIBLE);
					
					
					// The starting tick comes from the server's connected value; any value other
					// than the exact string True leaves the box unticked.
					if (account.getConnected().equals("True")){
						
						checkBox.setChecked(true);
					}
					
					// The listener is attached after the initial setChecked, so the starting state
					// does not fire it; later ticks store True or False on the same account
					// object.
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							if (checkBox.isChecked()){
								
								account.setConnected("True");
							}
							else {
								
								account.setConnected("False");
							}
						}
					});
					
						listItem.setTag(account);
						accountListLinearLayout.addView(listItem);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == RESULT_OK){
			
			setResult(RESULT_OK);
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Validates ticks before moving on. Example: if account A has type 14 and is ticked, and A's
	 * relation number equals account B's additional number, then B must not be False; otherwise a
	 * warning naming both numbers is shown and nothing is sent.
	 */
	@Override
	protected void onNextPressed() {

		boolean check = true;
		for (final GetBindAccountInfoResponsePOJO.List account : addVirmanAccount.getList()){
			
			// a selected investment account (type 14) needs its related account selected as well
			if (account.getAccountTip().equals("14")){
				
				if (account.getConnected().equals("True")){
					
					for (final GetBindAccountInfoResponsePOJO.List otherAccount : addVirmanAccount.getList()){
						
						// Relation number and additional number are matched with equals; a type 14
						// account with no matching entry passes.
						if (account.getRelationNo().equals(otherAccount.getAdditionalNo())){
							
							if (otherAccount.getConnected().equals("False")){

								CommonDialog.showDialog(this, "Uyar\u0131", account.getAdditionalNo().toString() + " hesab\u0131n\u0131 se\u00e7mek i\u00e7in \u00f6ncelikle bu hesab\u0131n ba\u011fl\u0131 oldu\u011fu " + otherAccount.getAdditionalNo().toString() + " hesab\u0131n\u0131n se\u00e7ilmesi gereklidir", getAssets());
								// Stops at the first failing pair, so each press shows at most one
								// warning.
								return;
							}								
						}
						check = true;
					}
				}
			}
		}
		
		// Reached only when no pair failed above.
		if (check){
			
			Intent nextIntent = new Intent(BindAccountAddActivity.this, BindAccountSummaryActivity.class);
			nextIntent.putExtra("cardNumber", cardNumber);
			nextIntent.putExtra("userName", userName);
			nextIntent.putExtra("selectedMainAccount", new Gson().toJson(selectedMainAccount));
			// The whole list is sent, ticked and unticked, with each entry's connected flag as
			// last set on this screen.
			nextIntent.putExtra("addVirmanAccount", new Gson().toJson(addVirmanAccount));
			nextIntent.putExtra("cardJson", cardJson);
			startActivityForResult(nextIntent, 1);
			overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
		}
	}
	
}
