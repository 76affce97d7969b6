package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstLogStatus: the level of a log message the SDK
 * hands to an AstLogListener. Each value carries the int key the SDK's callbacks use;
 * SdkEventDispatcher turns keys back into values with find. The app names none of its values and
 * sets no AstLogListener, and the stand-in hands out no log messages, so no constant is declared
 * and find answers null.
 */
public enum AstLogStatus {
    ;

    private final int key;

    AstLogStatus(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstLogStatus find(int key) {
        for (AstLogStatus value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
