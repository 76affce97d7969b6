/*
 * Offers two credit card choices and opens ApplicationsActivity with ApplicationsType KK_BASVURU
 * or KK_LIMIT_ARTIS under the key type. Both entries get the light font first, and both click
 * listeners share one Intent and one Bundle.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.ApplicationsType;
import com.ralvaza.ziraatmobil.util.Util;

public class ChooseCreditCardActivity extends BaseActivity {

	private RelativeLayout ccBasvuruLayout;
	private RelativeLayout limitLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setNewTitleView(getString(R.string.credit_applications_title), null, false);
		setContentView(R.layout.act_choose_cc);
		screenBlock(false);

		ccBasvuruLayout = (RelativeLayout) findViewById(R.id.rl_cc_basvuru);
		limitLayout = (RelativeLayout) findViewById(R.id.rl_limit);
		Util.changeFontGothamLightViewGroup(ccBasvuruLayout, this, Typeface.NORMAL);
		Util.changeFontGothamLightViewGroup(limitLayout, this, Typeface.NORMAL);
		

		// Each click writes its own type into the shared bundle before putExtras copies it into
		// the intent. This way the type of the latest click replaces any earlier one.
		final Intent intent = new Intent(ChooseCreditCardActivity.this, ApplicationsActivity.class);
		final Bundle bundle = new Bundle();

		ccBasvuruLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.KK_BASVURU);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		limitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				bundle.putSerializable("type", ApplicationsType.KK_LIMIT_ARTIS);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
	}
}
