// Stand-in for the legacy GCM helper library's GCMRegistrar: keeps, in the app's preferences,
// whether the registration id has been sent to the app's server.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private static final String PREFERENCES = "gcm_registrar_stand_in";
    private static final String KEY_ON_SERVER = "on_server";

    private GCMRegistrar() {
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }
}
