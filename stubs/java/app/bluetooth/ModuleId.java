package app.bluetooth;

/**
 * Stand-in for the mobile-signature (AST) SDK's ModuleId: the SDK module an alert or an
 * SdkException comes from. SdkEventDispatcher reads the module's number with getId() and
 * BtSdkBridge with getValue(), both as the module argument of SdkInterface.doAlert; both answer
 * the same number.
 */
public enum ModuleId {
    ROUTER(1),
    JNI_SDK_LISTENER(2),
    JNI_BT_DEVICE(3),
    HARDWARE_DEVICE(4);

    private final int id;

    ModuleId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The module's number, the same as getId().
     */
    public int getValue() {
        return id;
    }
}
