package com.selrira.midapp.ast.sdk.sdkapi;

import app.bluetooth.ModuleId;

/**
 * Stand-in for the mobile-signature (AST) SDK's exception class d, thrown by
 * app.bluetooth.BtAdapterController with a module and a BtErrorCode code. It is taken to be the
 * SDK's exception under its short name, so it is an SdkException.
 */
public class d extends SdkException {

    public d(ModuleId moduleId, int errorCode) {
        super(moduleId, errorCode);
    }
}
