package app.bluetooth;

/**
 * Stand-in for the mobile-signature (AST) SDK's Bluetooth UncheckedExceptionCode: one alert id per
 * BtSdkBridge wrapper, reported through SdkInterface.doAlert when that wrapper catches a Throwable.
 * The callback notifiers have their own codes in sdkapi.UncheckedExceptionCode.
 */
public enum UncheckedExceptionCode {
    UNCHECKED_EXCEPTION_START_DETECT_HW_DEVICES(1200),
    UNCHECKED_EXCEPTION_START_CONNECT_HW_DEVICE(1201),
    UNCHECKED_EXCEPTION_GET_DEVICE_NAME(1202),
    UNCHECKED_EXCEPTION_GET_FW_VERSION(1203),
    UNCHECKED_EXCEPTION_GET_BT_FW_VERSION(1204),
    UNCHECKED_EXCEPTION_GET_SERIAL_NUMBER(1205),
    UNCHECKED_EXCEPTION_SEND_ASM_DATA_TO_DEVICE(1206),
    UNCHECKED_EXCEPTION_SHUTDOWN(1207),
    UNCHECKED_EXCEPTION_IS_BT_DEVICE_CONNECTED(1208),
    UNCHECKED_EXCEPTION_DO_BATTERY_MEASUREMENT(1209),
    UNCHECKED_EXCEPTION_DO_SET_DEVICE_NAME(1210);

    private final int alertId;

    UncheckedExceptionCode(int alertId) {
        this.alertId = alertId;
    }

    public int getAlertId() {
        return alertId;
    }
}
