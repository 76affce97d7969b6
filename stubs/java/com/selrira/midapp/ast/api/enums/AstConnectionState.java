package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstConnectionState: the state of the SDK's
 * connection to its server or to the token device. Each value carries the int key the SDK's
 * callbacks use; SdkEventDispatcher turns keys back into values with find.
 */
public enum AstConnectionState {
    CONNECTED(1),
    RECONNECTED(2),
    REACHABLE(3),
    /** The connection is lost. */
    DISCONNECTED(4);

    private final int key;

    AstConnectionState(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the value with this key, or null for a key this enum does not hold.
     */
    public static AstConnectionState find(int key) {
        for (AstConnectionState value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
