/*
 * Shows the outcome of a bind request, one row per entry of the BindAccountResponse JSON extra,
 * and returns RESULT_OK to its caller when the user leaves. An entry with result code "0" and a
 * non-empty description shows that description. An entry with any other code shows a fixed failure
 * text in red, and an entry with code "0" and an empty description gets no row. The back-to-index
 * button and the system back key both report RESULT_OK before finishing.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.BindAccountResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

public class BindAccountOperationSucceedActivity extends BaseActivity {

	private LinearLayout linkedAccountLinearLayout;
	
	private Button backButton;
	/**
	 * Parsed once in onCreate and read only by fillLinkedAccount.
	 */
	private BindAccountResponsePOJO bindAccountResponse;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_bind_account_operation_succed_activity);
		Intent intent = getIntent();
		intent.getExtras();
		// The extra key is case-sensitive and must be exactly BindAccountResponse.
		bindAccountResponse = new Gson().fromJson(intent.getStringExtra("BindAccountResponse"), BindAccountResponsePOJO.class);

		linkedAccountLinearLayout = (LinearLayout) findViewById(R.id.ll_linked_account);
		backButton = (Button)findViewById(R.id.bt_back_to_index);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same result as the back key, so the caller receives RESULT_OK however the user
				// leaves.
				setResult(RESULT_OK);
				finish();
			}
		});
		fillLinkedAccount();
	}

	private void fillLinkedAccount(){
		
		// Rows are appended in response order without clearing the layout first, so this runs
		// once, from onCreate.
		for(final BindAccountResponsePOJO.Responselist accountResult : bindAccountResponse.getResponselist()){
			
			// Worked cases: RC "0" with description "x" shows x; RC "0" with an empty description
			// adds no row; RC "5" takes the else branch and shows the failure text whatever its
			// description says.
			if (accountResult.getRC().equals("0") && !accountResult.getRCDescription().equals("")){
				
				LayoutInflater inflater = getLayoutInflater();
				
				RelativeLayout listItem = new RelativeLayout(this);

				listItem = (RelativeLayout) inflater.inflate(R.layout.item_bind_account_list_child, null);

				// Rows here are 50dp tall, shorter than the 70dp selection rows that use the same
				// item layout.
				int itemHeight = Util.dpToPx(50, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				// The shared item layout is repurposed: the branch caption shows a fixed
				// account-number label, the name view shows cif and additional number, and the
				// account-number view shows the result.
				TextView accountNumberText = ((TextView) listItem.findViewById(R.id.tv_branch_name_text));
				accountNumberText.setVisibility(View.VISIBLE);
				accountNumberText.setText("Hesap No: ");
				Util.changeFontGothamLight(accountNumberText, this, Typeface.NORMAL);
				
				TextView accountNmber = ((TextView) listItem.findViewById(R.id.tv_sender_account_name));
				accountNmber.setText(accountResult.getCif() + " - "+ accountResult.getAdditionalNo());
				Util.changeFontGothamBook(accountNmber, this, Typeface.NORMAL);
				
				TextView rctext = ((TextView)listItem.findViewById(R.id.tv_account_number_text));
				// The caption that normally precedes the account number is hidden, leaving only
				// the result text.
				rctext.setVisibility(View.GONE);
				Util.changeFontGothamLight(rctext, this, Typeface.NORMAL);
				
				TextView rc = ((TextView)listItem.findViewById(R.id.tv_sender_account_number));
				rc.setText(accountResult.getRCDescription().toString());
				Util.changeFontGothamBook(rc, this, Typeface.NORMAL);
				
				listItem.setTag(accountResult);
				linkedAccountLinearLayout.addView(listItem);
				
			}else if (!accountResult.getRC().equals("0")){
				
				// Same row setup as the success branch; only the message and its red color differ.
				LayoutInflater inflater = getLayoutInflater();
				
				RelativeLayout listItem = new RelativeLayout(this);
				
				listItem = (RelativeLayout) inflater.inflate(R.layout.item_bind_account_list_child, null);						
				
				int itemHeight = Util.dpToPx(50, this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
				listItem.setLayoutParams(params);
				
				TextView accountNumberText = ((TextView) listItem.findViewById(R.id.tv_branch_name_text));
				accountNumberText.setVisibility(View.VISIBLE);
				accountNumberText.setText("Hesap No: ");
				Util.changeFontGothamLight(accountNumberText, this, Typeface.NORMAL);
				
				TextView accountNmber = ((TextView) listItem.findViewById(R.id.tv_sender_account_name));
				accountNmber.setText(accountResult.getCif() + " - "+ accountResult.getAdditionalNo());
				Util.changeFontGothamBook(accountNmber, this, Typeface.NORMAL);
				
				TextView rctext = ((TextView)listItem.findViewById(R.id.tv_account_number_text));
				rctext.setVisibility(View.GONE);
				Util.changeFontGothamLight(rctext, this, Typeface.NORMAL);
				
				TextView rc = ((TextView)listItem.findViewById(R.id.tv_sender_account_number));
				// Fixed text, used whatever RCDescription holds for this entry.
				rc.setText("\u0130\u015flem ger\u00e7ekle\u015ftirilemedi !");
				Util.changeFontGothamBook(rc, this, Typeface.NORMAL);
				rc.setTextColor(Color.RED);
				
				listItem.setTag(accountResult);
				linkedAccountLinearLayout.addView(listItem);
			}
		}	
	}
	/**
	 * Back does more than pop the screen: it reports RESULT_OK, just like the button.
	 */
	@Override
	public void onBackPressed() {

		setResult(RESULT_OK);
		finish();
	}
}
