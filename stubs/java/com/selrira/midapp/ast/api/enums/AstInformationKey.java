package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstInformationKey: the key of a value the SDK
 * reports through onInformationAvailable. Each value carries the int key the SDK's callbacks use;
 * SdkEventDispatcher turns keys back into values with find.
 */
public enum AstInformationKey {
    UNSUPPORTED_HOST_DEVICE(1),
    DEVICE_ID(2),
    LOCAL_KS_DEVICE_NAME(3),
    DEVICE_SERIAL_NUMBER(4),
    DEVICE_HARDWARE_VERSION(5);

    private final int key;

    AstInformationKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstInformationKey find(int key) {
        for (AstInformationKey value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
