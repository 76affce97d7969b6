/*
 * Shows a countdown as a filling progress bar and a seconds label, and calls the host
 * BaseActivity's confirmationTimeIsUp when time runs out. onCreateView must run before startTimer,
 * which uses the bar and label; stopTimer cancels a running countdown.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.util.Util;

public class CircleProgressFragment extends Fragment {
	ProgressBar barTimer;
	TextView textTimer;
	CountDownTimer countDownTimer;
	BaseActivity activity;
	View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.frag_circle_progress, container, false);
		activity = (BaseActivity) getActivity();
		barTimer = (ProgressBar) v.findViewById(R.id.barTimer);
		textTimer = (TextView) v.findViewById(R.id.textTimer);
		Util.changeFontGothamBook(textTimer, getActivity(), Typeface.NORMAL);

		return v;
	}


	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		// Turns the bar a quarter turn counterclockwise, only on API levels above Honeycomb.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			barTimer.setRotation(-90);
		}
		super.onActivityCreated(savedInstanceState);

	}


	@SuppressLint("NewApi")
	public void startTimer(final int second) {
		// Ticks arrive every second*50/180 ms. For 180 seconds the interval is 50 ms, so the
		// progress rises from 0 toward 180000/50 = 3600 as leftTime/50 falls.
		final int interval = second * 50 / 180;
		countDownTimer = new CountDownTimer(second * 1000, interval) {
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / interval;
				int barVal = (int) ((second * 1000 / interval) - seconds);
				barTimer.setProgress(barVal);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					textTimer.setAlpha(1.0f);
				}
				// The label shows whole seconds left, rounded down: 4999 ms shows "4sn".
				textTimer.setText(String.valueOf(leftTimeInMilliseconds / 1000) + "sn");
			}

			public void onFinish() {
				textTimer.setText("0sn");
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					textTimer.setAlpha(0.3f);
				}
				activity.confirmationTimeIsUp();
			}
		}.start();
	}

	public void stopTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onDestroyView() {
		v = null;
		super.onDestroyView();
	}
}
