/*
 * Shows a swipeable help walkthrough whose topic comes from the "type" int extra. onCreate turns
 * type into a page count. A FragmentStatePagerAdapter then builds one HelpScreenPageFragment per
 * page, passing its index and type, and a CirclePageIndicator tracks the pager. Pause and resume
 * are reported to the app-wide ASTManager, and leaving plays a left_in/right_out transition.
 */
package com.ralvaza.ziraatmobil.activity.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.component.pageindicator.CirclePageIndicator;
import com.ralvaza.ziraatmobil.component.pageindicator.PageIndicator;
import com.ralvaza.ziraatmobil.fragment.HelpScreenPageFragment;

public class HelpActivity extends FragmentActivity {

	private PagerAdapter mPagerAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;
	private int type, pageCount;
	
	@Override
	protected void onPause() {
		App.getInstance().getASTManager().onPauseActivity(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		App.getInstance().getASTManager().onResumeActivity(this);
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help);

		// Type 0 gives 6 pages, 1 gives 4, 2 gives 5 and 3 gives 9. Any other value leaves
		// pageCount at its default 0, so the pager is empty. The count must be set before
		// setAdapter, because getCount reads it.
		type = getIntent().getExtras().getInt("type");
		if (type == 0) {
			pageCount = 6;
		} else if(type == 1){
			pageCount = 4;
		} else if(type == 2){
			pageCount = 5;
		} else if(type == 3){
			pageCount = 9;
		}
		ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HelpActivity.this.onBackPressed();
			}
		});


		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new HelpScreenPageAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the custom animation applies to this exit. The
		// iv_close button also goes through this method.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	private class HelpScreenPageAdapter extends FragmentStatePagerAdapter {

		public HelpScreenPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A fresh fragment is built on each call. The arguments bundle lets each page rebuild
			// itself from index and type alone when the state adapter recreates it.
			HelpScreenPageFragment fragment = new HelpScreenPageFragment();
			Bundle args = new Bundle();
			args.putInt("index", position);
			args.putInt("type", type);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return pageCount;
		}
	}
}
