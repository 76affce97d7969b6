/*
 * Hosts ApplicationsFragment inside the fragment_frame container. The screen's title comes from
 * the ApplicationsType passed in the launching intent. The type is stored in a field before the
 * fragment is added, and the public getter exposes it to other code.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.enums.ApplicationsType;
import com.ralvaza.ziraatmobil.fragment.ApplicationsFragment;

public class ApplicationsActivity extends BaseActivity
{
	ApplicationsType applicationsType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_applications);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fragment_frame);
		// The launching intent must carry an ApplicationsType under "type". getExtras returns null
		// when the intent has no extras, so onCreate cannot finish without it.
		setApplicationsType((ApplicationsType) getIntent().getExtras().getSerializable("type"));
		// The type must be set before this line, since the title is read from it.
		setNewTitleView(getApplicationsType().getTitle(), "", false);
		Fragment applicationFragment = new ApplicationsFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// The fragment is added on each onCreate run, so a recreated activity adds it again
		// instead of reusing one the system restored.
		ft.add(frameLayout.getId(), applicationFragment).commit();
		screenBlock(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	public ApplicationsType getApplicationsType()
	{
		return applicationsType;
	}

	public void setApplicationsType(ApplicationsType applicationsType)
	{
		this.applicationsType = applicationsType;
	}

}
