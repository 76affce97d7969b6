package app.bluetooth;

import android.util.Log;

import com.selrira.midapp.ast.api.enums.AstDeviceType;

/**
 * Stand-in for the mobile-signature (AST) SDK's UpdateChecker: SdkEventDispatcher calls it when an
 * activation, login or reactivation ends with UPDATE_AVAILABLE or UPDATE_NECESSARY. There is no
 * SDK update to fetch here, so it records in the log that the token asked for one.
 */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    public static void checkForUpdate(AstDeviceType deviceType) {
        Log.i("UpdateChecker", "SDK update reported for " + deviceType);
    }
}
