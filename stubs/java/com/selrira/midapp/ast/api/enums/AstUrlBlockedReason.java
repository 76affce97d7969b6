package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstUrlBlockedReason: why the SDK blocked a URL.
 * Each value carries the int key the SDK's callbacks use; SdkEventDispatcher turns keys back into
 * values with find. The app names none of its values (it only receives this type in callbacks it
 * logs), and the stand-in never reports one, so no constant is declared and find answers null.
 */
public enum AstUrlBlockedReason {
    ;

    private final int key;

    AstUrlBlockedReason(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstUrlBlockedReason find(int key) {
        for (AstUrlBlockedReason value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
