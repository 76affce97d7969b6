package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstStatus: the result of every SDK call and the
 * status carried by its callbacks. Only the values the app, SdkEventDispatcher and the stand-in SDK
 * (AstSdkStandIn) use are declared. AstTransactionActivity's callers read it back from a result
 * extra with valueOf(name()).
 */
public enum AstStatus {
    OK(0),
    INTERNAL_ERROR(1),
    INVALID_STATE(2),
    NOT_SUSPENDED(3),
    WRONG_CREDENTIALS(4),
    INVALID_PIN(5),
    INVALID_NEW_PIN_FORMAT(6),
    UNKNOWN_CERTIFICATE(7),
    APP_REGISTERED(8),
    USER_CANCEL(9),
    USER_CONFIRMATION_TIMEOUT(10),
    UPDATE_AVAILABLE(11),
    UPDATE_NECESSARY(12);

    private final int key;

    AstStatus(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the status with this key, or null for a key this enum does not hold.
     */
    public static AstStatus find(int key) {
        for (AstStatus value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
