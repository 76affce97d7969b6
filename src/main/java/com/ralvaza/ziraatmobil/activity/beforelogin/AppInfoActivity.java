/*
 * Shows the installed app's version name and version code, both read from the package manager, in
 * two text views on an info screen.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;

public class AppInfoActivity extends BaseActivity {
	private TextView version;
	private TextView buildNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_info);
		version = (TextView) findViewById(R.id.tv_inforelease);
		buildNumber = (TextView) findViewById(R.id.tv_info_bn);
		String versionNo = "";
		String buildVersionNo = "";
		try {
			versionNo = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// If the package lookup fails, both setText calls are skipped, so the views keep their
			// layout text and the screen still opens.
			buildVersionNo = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			version.setText(versionNo);
			buildNumber.setText(buildVersionNo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		screenBlock(false);
	}
	
	/**
	 * Only passes control to BaseActivity; it adds no behavior of its own.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
	}

}
