/*
 * Used when the PIN login cannot be completed. It hides the activity's loading view and shows a
 * fixed warning that the operation cannot be carried out now and should be tried later.
 */
package com.ralvaza.ziraatmobil.activity.login;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.component.CommonDialog;

class MidentityPinLoginErrorRunnable implements Runnable {
    final SecondLoginWithAstActivity.MidentityPinLogin pinLogin;


    MidentityPinLoginErrorRunnable(SecondLoginWithAstActivity.MidentityPinLogin pinLogin) {
        this.pinLogin = pinLogin;
    }


    @Override
    public void run() {
        pinLogin.activity.hideLoading();
        CommonDialog.showDialog(
                pinLogin.activity.getContext(),
                pinLogin.activity.getContext().getString(R.string.warning),
                "İşlem şu anda gerçekleştirilemiyor. Lütfen daha sonra tekrar deneyiniz.",
                pinLogin.activity.getContext().getAssets()
        );
    }
}
