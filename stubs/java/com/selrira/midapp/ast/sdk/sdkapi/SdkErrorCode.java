package com.selrira.midapp.ast.sdk.sdkapi;

/**
 * Stand-in for the mobile-signature (AST) SDK's SdkErrorCode: error codes carried by an
 * SdkException. UNKNOWN_PARAMETER_ERROR: SdkEventDispatcher refuses a configuration parameter.
 * INVALID_PARAMETER_TYPE: app.bluetooth.ConfigAccessor got a configuration value of another type
 * than asked for.
 */
public enum SdkErrorCode {
    UNKNOWN_PARAMETER_ERROR(1),
    INVALID_PARAMETER_TYPE(2);

    private final int code;

    SdkErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
