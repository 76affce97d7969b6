/*
 * Click handler for the deactivation dialog; it opens WelcomeScreenActivity from the activity that
 * the callback's PIN login object holds.
 */
package com.ralvaza.ziraatmobil.activity.login;

import android.content.Intent;
import android.view.View;

import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;

class WelcomeClickListener implements View.OnClickListener {
    final MidentityPinLoginDeactivationCallback callback;


    WelcomeClickListener(MidentityPinLoginDeactivationCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        final Intent tabIntent = new Intent(callback.pinLogin.activity.getContext(), WelcomeScreenActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing welcome screen instead
        // of stacking a new one on them.
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callback.pinLogin.activity.startActivity(tabIntent);
    }

}
