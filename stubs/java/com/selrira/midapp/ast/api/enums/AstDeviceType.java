package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstDeviceType: the token a call or callback
 * concerns (VIRTUALDEVICE is the software token on the phone). Each value carries the int key the
 * SDK's callbacks use; SdkEventDispatcher turns keys back into values with find.
 */
public enum AstDeviceType {
    VIRTUALDEVICE(0);

    private final int key;

    AstDeviceType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstDeviceType find(int key) {
        for (AstDeviceType value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
