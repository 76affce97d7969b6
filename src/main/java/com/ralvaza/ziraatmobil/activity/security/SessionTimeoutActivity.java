/*
 * Shows the server-supplied stop-working timeout message and runs a circular countdown whose
 * length comes from the "StopTimer" int extra. The session ends through safeLogout when the
 * countdown's time-up hook is reached or the user presses back. On back, the timer is stopped
 * before logging out.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;

public class SessionTimeoutActivity extends BaseActivity{

    private CircleProgressFragment progress;

    private TextView stop_working_timeout_textbox;

    private Bundle extras;

    private int StopTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_session_time_out);

        screenBlock(false);

        stop_working_timeout_textbox = (TextView) findViewById(R.id.stop_working_timeout_textbox);
        // Needs MobileSession.firstLoginResponse and its timeout info from an earlier login; if
        // either is null this line throws.
        stop_working_timeout_textbox.setText(MobileSession.firstLoginResponse.getSessionTimeoutInfo().getTimeoutStopWorkingMessage());

        extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a missing extra starts a zero-length
        // countdown. The extras bundle itself must be non-null.
        StopTimer = extras.getInt("StopTimer");

        progress = new CircleProgressFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.f_progress, progress);

        ft.commit();


        progress.startTimer(StopTimer);

    }

    @Override
    public void confirmationTimeIsUp(){
        super.confirmationTimeIsUp();
        safeLogout();
    }

    @Override
    public void onBackPressed(){

        progress.stopTimer();
        safeLogout();
    }

}
