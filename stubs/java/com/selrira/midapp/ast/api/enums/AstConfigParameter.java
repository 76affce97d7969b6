package com.selrira.midapp.ast.api.enums;

/**
 * Stand-in for the mobile-signature (AST) SDK's AstConfigParameter: the settings the SDK asks the
 * app for through AstSdkListener.getAppConfigParameter. ASTManager and SdkEventDispatcher switch on
 * these values; SdkEventDispatcher finds a value from the SDK's int id with findById.
 */
public enum AstConfigParameter {
    WHITELIST(1),
    USE_DEVICE_NAME_HARDWARE(2),
    USE_DEVICE_NAME_SOFTWARE(3),
    CERTIFICATE_POLICY(4),
    CONNECTION_RETRY_COUNTER(5),
    CONNECTION_RETRY_INTERVAL(6),
    SERVER_BUSY_TIMEOUT(7),
    CONFIG_BUNDLE(8),
    ALLOW_OFFLINE_PIN_VERIFICATION(9),
    WEB_VIEW_ERROR_PAGE(10),
    ALLOWED_HOST_DEVICES(11),
    WEB_VIEW_BASIC_AUTH(12),
    BLUETOOTH_DISABLE_TIMEOUT(13),
    LANGUAGE(14),
    BROWSER_ERROR_CODES(15),
    USER_CREDENTIALS_PATH(16);

    private final int id;

    AstConfigParameter(int id) {
        this.id = id;
    }

    /**
     * Returns the parameter with this id, or null for an id this enum does not hold.
     */
    public static AstConfigParameter findById(int id) {
        for (AstConfigParameter value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }
}
