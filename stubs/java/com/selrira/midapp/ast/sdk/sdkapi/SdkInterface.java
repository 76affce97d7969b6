package com.selrira.midapp.ast.sdk.sdkapi;

import android.util.Log;

/**
 * Stand-in for the mobile-signature (AST) SDK's SdkInterface: the bridge into the SDK's native
 * core, used by SdkEventDispatcher and app.bluetooth.BtSdkBridge. The stand-in has no native core:
 * it delivers its callbacks by calling SdkEventDispatcher's notifiers itself (AstSdkStandIn), so
 * the native message queue is always empty, no hardware-device job is ever pending, and an alert
 * about an internal error is written to the log.
 */
public class SdkInterface {

    private static final String TAG = "SdkInterface";

    /**
     * SdkEventDispatcher.dispatchMessage reads arguments only when this answers -1 (a message is
     * waiting). The stand-in queues nothing natively, so it answers 0.
     */
    public int nextMessageType() {
        return 0;
    }

    /**
     * The arguments of the waiting native message; with no message waiting there are none.
     */
    public String[] readArguments(long messageId) {
        return new String[0];
    }

    /**
     * Reports an internal error caught on the Java side (module, unchecked-exception code) to the
     * core, which here is the log.
     */
    public void doAlert(int deviceKey, int moduleId, int value) {
        Log.w(TAG, "alert: device " + deviceKey + ", module " + moduleId + ", code " + value);
    }

    /**
     * BtSdkBridge.initBtDevice runs the hardware-device job only when this answers -1 (a job is
     * waiting). The stand-in has no native job queue, so it answers 0.
     */
    public int nb_15() {
        return 0;
    }

    /**
     * Takes the waiting hardware-device job off the native queue; with none waiting, nothing to do.
     */
    public void nb_12(long jobId) {
    }
}
