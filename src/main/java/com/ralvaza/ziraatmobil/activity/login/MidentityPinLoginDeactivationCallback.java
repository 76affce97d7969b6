/*
 * Reacts to a deactivation event from the activity held by a MidentityPinLogin. It shows the
 * stored message in an information dialog, whose WelcomeClickListener returns the user to the
 * welcome screen.
 */
package com.ralvaza.ziraatmobil.activity.login;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;

class MidentityPinLoginDeactivationCallback implements DeactivationInterface {
    final SecondLoginWithAstActivity.MidentityPinLogin pinLogin;
    final String message;


    MidentityPinLoginDeactivationCallback(SecondLoginWithAstActivity.MidentityPinLogin pinLogin, String error) {
        this.pinLogin = pinLogin;
        this.message = error;
    }


    @Override
    public void astDeactivationCallback() {
        // Unregisters first, so this instance does not react to a later deactivation event with a
        // second dialog.
        pinLogin.activity.getAppClass().getDeactivationListener().removeListener(this);
        CommonDialog.showDialogWithClick(
                pinLogin.activity.getContext(),
                pinLogin.activity.getString(R.string.information),
                message,
                false,
                new WelcomeClickListener(this),
                false
        );
    }
}
