/*
 * Handles the server response of the PIN login step for the activity held by a MidentityPinLogin.
 * A response that passes ErrorModel.handleError is checked against two security-step flags. If
 * either flag is false, a warning dialog is shown. Otherwise the session flush timer starts and
 * MainMenuActivity opens with the login OTP.
 */
package com.ralvaza.ziraatmobil.activity.login;

import android.content.Intent;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

class MidentityPinLoginResponseRunnable implements Runnable {
    final SecondLoginWithAstActivity.MidentityPinLogin pinLogin;
    final String responseString;


    MidentityPinLoginResponseRunnable(SecondLoginWithAstActivity.MidentityPinLogin pinLogin, String responseString) {
        this.pinLogin = pinLogin;
        this.responseString = responseString;
    }


    @Override
    public void run() {
        try {
            // When handleError returns false, nothing more is done here.
            if (responseString != null && ErrorModel.handleError(false, new JSONObject(responseString), pinLogin.activity.getContext(), false)) {
                JSONObject json = new JSONObject(responseString);

                // The flags are checked in order, and a missing key counts as finished. For
                // example, IsFinishedSecuritySteps true with IsFinishedSecurityStepsForPin false
                // shows the second warning.
                if ((json.has("IsFinishedSecuritySteps") && !json.getBoolean("IsFinishedSecuritySteps"))) {
                    // ilk pop-up Güvenlik adımlarını tamamlamadan uygulamaya giriş yapamazsınız.
                    CommonDialog.showDialog(
                            pinLogin.activity.getContext(),
                            pinLogin.activity.getContext().getString(R.string.warning),
                            pinLogin.activity.getContext().getString(R.string.notFinishedSecuritySteps),
                            pinLogin.activity.getContext().getAssets()
                    );

                } else if (json.has("IsFinishedSecurityStepsForPin") && !json.getBoolean("IsFinishedSecurityStepsForPin")) {
                    // ikinci POP-UP -------Şifre işlemlerindeki güvenlik adımlarını
                    // tamamlamadan işlem yapamazsınız!
                    CommonDialog.showDialog(
                            pinLogin.activity.getContext(),
                            pinLogin.activity.getContext().getString(R.string.warning),
                            pinLogin.activity.getContext().getString(R.string.notFinishedSecurityStepsForPin),
                            pinLogin.activity.getContext().getAssets()

                    );
                } else {
                    pinLogin.activity.hideLoading();
                    final Intent tabIntent = new Intent(pinLogin.activity.getContext(), MainMenuActivity.class);
                    // The OTP from the login object goes to the main menu as the loginOtp extra,
                    // and the flush timer starts before that activity is launched.
                    tabIntent.putExtra("loginOtp", pinLogin.otp);
                    MobileSession.startFlushTimer();
                    tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pinLogin.activity.startActivity(tabIntent);
                }
            }
        } catch (JSONException e) {
            // A response that is not valid JSON hides the loading view and is reported through
            // ErrorModel.
            pinLogin.activity.hideLoading();
            ErrorModel.handleError(false, Util.generateJSONError(e), pinLogin.activity.getContext(), false);//yanlış yol
        }
    }

}
