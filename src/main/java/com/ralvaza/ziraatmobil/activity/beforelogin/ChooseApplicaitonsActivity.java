/*
 * Offers four credit application types and opens ApplicationsActivity with the chosen
 * ApplicationsType under the key type. One Intent and one Bundle are shared by all four listeners.
 * Each click overwrites type in the bundle and copies the bundle into the intent before starting,
 * so the value sent is the one just clicked.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.ApplicationsType;

public class ChooseApplicaitonsActivity extends BaseActivity {

	private RelativeLayout tuketiciLayout;
	private RelativeLayout konutLayout;
	private RelativeLayout kmhLayout;
	private RelativeLayout tasitLayout;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setNewTitleView(getString(R.string.credit_applications_title), null, false);
		setContentView(R.layout.act_choose_application);
		screenBlock(false);

		tuketiciLayout = (RelativeLayout) findViewById(R.id.rl_tuketici);
		kmhLayout = (RelativeLayout) findViewById(R.id.rl_kmh);
		tasitLayout = (RelativeLayout) findViewById(R.id.rl_tasit);
		konutLayout = (RelativeLayout) findViewById(R.id.rl_konut);

		
		// Created once and reused for every click. Reuse works because putExtras copies the
		// bundle's current mappings into the intent, replacing the type set by an earlier click.
		final Intent intent = new Intent(ChooseApplicaitonsActivity.this, ApplicationsActivity.class);
		final Bundle bundle = new Bundle();

		tuketiciLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.TUKETICI);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		kmhLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.KMH);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		tasitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.TASIT);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		konutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.KONUT);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
	}
}
