package app.bluetooth;

/**
 * Stand-in for the mobile-signature (AST) SDK's BtErrorCode: the errors BtAdapterController raises
 * as an sdkapi.SdkException with the code of this value.
 */
public enum BtErrorCode {
    ERROR_BT_NO_BLUETOOTH_ADAPTER_DETECTED(1300),
    BT_ENABLE_ADAPTER_FAILED(1301),
    BT_DEVICE_PERMISSIONS(1302);

    public final int code;

    BtErrorCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return name() + " (" + code + ")";
    }
}
