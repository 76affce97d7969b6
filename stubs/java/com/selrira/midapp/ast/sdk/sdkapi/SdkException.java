package com.selrira.midapp.ast.sdk.sdkapi;

import app.bluetooth.ModuleId;

/**
 * Stand-in for the mobile-signature (AST) SDK's SdkException: an SDK failure, named by the module
 * that raised it and an error code (an SdkErrorCode or app.bluetooth.BtErrorCode code).
 */
public class SdkException extends Exception {

    public SdkException(ModuleId moduleId, int errorCode) {
        super(moduleId + " error " + errorCode);
    }
}
