/*
 * Confirmation screen shown after an application is saved. Tapping its return text and pressing
 * back lead to the same place, the welcome screen. On that path the back stack above the welcome
 * screen is cleared.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class ApplicationSaveSucceddActivity extends BaseActivity
{
	private TextView returnToHome;
	private TextView successText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_application_save_succeed);
		returnToHome = (TextView) findViewById(R.id.tv_return_home);
		successText = (TextView)findViewById(R.id.tv_progress_successfull);
		// LinkMovementMethod makes any links inside the return text respond to taps.
		returnToHome.setMovementMethod(LinkMovementMethod.getInstance());
		Util.changeFontGothamMedium(returnToHome, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamMedium(successText, getApplicationContext(), Typeface.NORMAL);
		returnToHome.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Routing the tap through onBackPressed makes the tap and the back key behave the
				// same way.
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called, so back never simply closes this screen.
		Intent tabIntent = new Intent(this, WelcomeScreenActivity.class);
	    // With CLEAR_TOP, if WelcomeScreenActivity is already in the task, every activity above it
	    // is finished, including this one. Without the flag, a new welcome screen would be stacked
	    // on top.
	    tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(tabIntent);
	}
}
