/*
 * Explains AST and sends the user to the first-login screen to start activation.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;

public class AstInformationActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ast_information);
		setNewTitleView(getString(R.string.ast), null, false);
		screenBlock(false);

		Button startActivationProgcess = (Button) findViewById(R.id.b_activate_ast);
		startActivationProgcess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AstInformationActivity.this, FirstLoginActivity.class);
				// Marks the login as started from here with the boolean "fromAstActivation" extra.
				intent.putExtra("fromAstActivation", true);
				startActivity(intent);
				
			}
		});

	}
}
