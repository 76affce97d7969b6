package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstPropertyType: the type of a property value
 * handed to doSetProperty. Each value carries the int key the SDK's callbacks use;
 * SdkEventDispatcher turns keys back into values with findPropertyType.
 */
public enum AstPropertyType {
    UTF8STRING(1);

    private final int key;

    AstPropertyType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstPropertyType findPropertyType(int key) {
        for (AstPropertyType value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
