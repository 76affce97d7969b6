package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstConfirmationType: whether a pushed transaction
 * needs the user's confirmation. Each value carries the int key the SDK's callbacks use;
 * SdkEventDispatcher turns keys back into values with find.
 */
public enum AstConfirmationType {
    CONFIRMATION_REQUIRED(1);

    private final int key;

    AstConfirmationType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstConfirmationType find(int key) {
        for (AstConfirmationType value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
