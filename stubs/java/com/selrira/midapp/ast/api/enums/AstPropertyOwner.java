package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstPropertyOwner: who owns a property set with
 * doSetProperty. Each value carries the int key the SDK's callbacks use; SdkEventDispatcher turns
 * keys back into values with findPropertyOwner.
 */
public enum AstPropertyOwner {
    OWNER_DEVICE(1);

    private final int key;

    AstPropertyOwner(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstPropertyOwner findPropertyOwner(int key) {
        for (AstPropertyOwner value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
