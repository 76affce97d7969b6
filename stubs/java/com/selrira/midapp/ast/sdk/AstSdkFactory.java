package com.selrira.midapp.ast.sdk;

import android.content.Context;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkEventDispatcher;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstSdkFactory: hands out the SDK bound to the
 * application and its listener. The listener is registered with SdkEventDispatcher, whose
 * notifiers deliver every callback; the SDK is the stand-in AstSdkStandIn, which keeps the
 * device's state in the application's SharedPreferences.
 */
public final class AstSdkFactory {

    private AstSdkFactory() {
    }

    public static AstSdk getSdk(Context context, AstSdkListener listener) {
        SdkEventDispatcher.setSdkListener(listener);
        return AstSdkStandIn.create(context.getApplicationContext());
    }
}
