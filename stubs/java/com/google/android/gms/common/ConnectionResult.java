// Stand-in for Google Play services' ConnectionResult: the outcome of connecting to Play
// services. The stand-in always connects, so no result carries a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }

    /** Without a resolution there is nothing to start, as in the library. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
