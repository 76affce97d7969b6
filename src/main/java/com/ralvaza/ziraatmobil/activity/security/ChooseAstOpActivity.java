/*
 * Presents a menu of AST actions: approve an operation, change the PIN, reset a forgotten PIN, or
 * deactivate. Each time the screen resumes, it registers itself with the AST manager and shows
 * either the approve row or a nothing-to-approve message, depending on the AST status. The
 * approve, change-PIN and forgot-PIN rows each start another screen. Deactivation first asks for
 * confirmation. It then calls deactivateAst, and the screen shows a loading indicator until the
 * deactivation callback finishes it.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseAstOpActivity extends BaseActivity{
	
	private RelativeLayout approveOperation;
	private RelativeLayout changePin;
	private RelativeLayout forgetPin;
	private RelativeLayout deactivateAst;
	private TextView nothingToApprove;
	
	@Override
	protected void onResume() {
		// The views used by setAstLoginOptions are assigned in onCreate, which always runs before
		// onResume.
		getAppClass().getASTManager().setCurrentActivity(this);
		setAstLoginOptions();
		super.onResume();
	}
	
	public void setAstLoginOptions()
	{
		// Only LOGGED_IN hides the approve row in favour of the message; every other status shows
		// the row.
		if ( getAppClass().getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN)
		{
			approveOperation.setVisibility(View.GONE);
			nothingToApprove.setVisibility(View.VISIBLE);
		}
		else
		{
			disableNothingLayout();
		}
	}
	
	/**
	 * Restores the default state: approve row visible, nothing-to-approve message hidden.
	 */
	public void disableNothingLayout()
	{
		approveOperation.setVisibility(View.VISIBLE);
		nothingToApprove.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_ast_op);
		
		setNewTitleView(getString(R.string.ralvaza_approve), null, false);
		
		screenBlock(false);
		
		nothingToApprove = (TextView) findViewById(R.id.tv_nothing_to_approve);
		approveOperation = (RelativeLayout) findViewById(R.id.rl_approve_op);
		changePin = (RelativeLayout) findViewById(R.id.rl_change_pin);
		forgetPin = (RelativeLayout) findViewById(R.id.rl_forget_pin);
		deactivateAst = (RelativeLayout) findViewById(R.id.rl_deactivate_ast);
		 
		approveOperation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseAstOpActivity.this, SecondLoginWithAstActivity.class);
				tabIntent.putExtra("fromFirstLogin",false);
				// Started for a result with request code 999, and with fromFirstLogin set to
				// false.
				startActivityForResult(tabIntent, 999);
			}
		});
		
		changePin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent tabIntent = new Intent(ChooseAstOpActivity.this, AstPinChangeActivity.class);
				startActivity(tabIntent);
			}
		});
		
		forgetPin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both static MobileSession flags are set to true before FirstLoginActivity starts
				// with fromAstActivation true; they stay set after this screen regains focus.
				MobileSession.isReactivation = true;
				MobileSession.isForgotPin = true;
				Intent intent = new Intent(ChooseAstOpActivity.this, FirstLoginActivity.class);
				intent.putExtra("fromAstActivation",true);
				startActivity(intent);
			}
		});
		
		deactivateAst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAreYouSureDialog();
			}
		});
	}
	
	public void showAreYouSureDialog()
	{
		// The dialog reuses the logout layout and retitles it for deactivation.
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		final TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt,getContext(),Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title,getContext(),Typeface.NORMAL);

		RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

		title.setText(R.string.approve_op);
		txt.setText(R.string.are_you_sure_deactivate);
		
		continueButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The loading indicator is shown after deactivation is requested. It stays until
				// deactivation ends and this screen closes.
				getAppClass().getASTManager().deactivateAst(false, new DeactivationInterface() {
					
					@Override
					public void astDeactivationCallback() {
						// The callback unregisters itself from the app's deactivation listener
						// before closing this screen.
						getAppClass().getDeactivationListener().removeListener(this);
						finish();
					}
				});
				showLoading();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}

}
