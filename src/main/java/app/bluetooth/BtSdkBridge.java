/*
 * Forwards SDK calls to one shared BtDeviceController through nested static wrapper classes, one
 * per controller operation. Each wrapper catches any Throwable, logs it, raises an alert through
 * SdkInterface.doAlert, and returns a fallback value: null, -1 or false, or simply returns for
 * void calls. initBtDevice runs every wrapper once in a fixed order. collectWrapperClasses builds
 * a ClassDescriptor.describe entry for each of the eleven wrapper classes. A bridge must be
 * constructed before any wrapper runs; otherwise the null controller causes an exception that is
 * reported like any other failure.
 */
package app.bluetooth;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

public class BtSdkBridge {
    /**
     * Static, so every wrapper uses the controller from the most recently constructed bridge.
     */
    static BtDeviceController controller;

    private static final String logTag = SdkLog.tagOf(BtSdkBridge.class);

    public BtSdkBridge(BtDeviceController btDeviceController) {
        controller = btDeviceController;
    }


    /**
     * The sequence runs only when nb_15 returns -1, and nb_12(0L) is called first. Each step goes
     * through its wrapper, so one failure is logged and alerted but does not stop the later steps.
     */
    public static void initBtDevice() {
        SdkInterface sdkInterface = new SdkInterface();
        if (sdkInterface.nb_15() == -1) {
            sdkInterface.nb_12(0L);


            Object[] res = DetectHwDevices.detectHwDevices();
            // Detection failure returns null; a one-slot array keeps res[0] usable, so
            // startConnectHw then receives a null address.
            if (res == null) {
                res = new Object[1];
            }
            // The first element of the detection result is used as the address to connect to.
            res[0] = StartConnectHw.startConnectHw((String) (res[0]));
            res[0] = DeviceNameGetter.getDeviceName();
            // The name is kept in its own variable because the next lines overwrite res[0].
            byte[] deviceName = (byte[]) res[0];
            res[0] = FwVersionGetter.getFwVersion();
            res[0] = BtFwVersionGetter.getBtFwVersion();
            res[0] = SerialNumberGetter.getSerialNumber();
            // Receives whatever SerialNumberGetter left in res[0], which is null if that call
            // failed.
            res[0] = AsmDataSender.sendAsmData((byte[]) (res[0]));
            Shutdown.shutdown();
            res[0] = ConnectionCheck.isConnected();
            BatteryMeasurement.measureBattery();
            if (deviceName != null) {
                // Converts the bytes using the platform default charset; this step is skipped when
                // the name call failed or returned null.
                SetDeviceName.setDeviceName(new String(deviceName));
            }
        }

    }

    /**
     * Lists the eleven wrappers in the order initBtDevice calls them. Each describe result must be
     * an Object[]; otherwise toArray into Object[][] throws ArrayStoreException.
     */
    public static Object[][] collectWrapperClasses() {
        List classes = new ArrayList();
        classes.add(ClassDescriptor.describe(DetectHwDevices.class));
        classes.add(ClassDescriptor.describe(StartConnectHw.class));
        classes.add(ClassDescriptor.describe(DeviceNameGetter.class));
        classes.add(ClassDescriptor.describe(FwVersionGetter.class));
        classes.add(ClassDescriptor.describe(BtFwVersionGetter.class));
        classes.add(ClassDescriptor.describe(SerialNumberGetter.class));
        classes.add(ClassDescriptor.describe(AsmDataSender.class));
        classes.add(ClassDescriptor.describe(Shutdown.class));
        classes.add(ClassDescriptor.describe(ConnectionCheck.class));
        classes.add(ClassDescriptor.describe(BatteryMeasurement.class));
        classes.add(ClassDescriptor.describe(SetDeviceName.class));

        // Sized to the list so toArray fills this array in place and returns it.
        Object[][] res = new Object[classes.size()][];
        classes.toArray(res);
        return res;
    }

    /**
     * Creates a new SdkInterface for each alert; the alert carries the virtual-device key, the JNI
     * Bluetooth module value and the code's alert id.
     */
    private static void reportException(UncheckedExceptionCode code) {
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(), ModuleId.JNI_BT_DEVICE.getValue(), code.getAlertId());
    }

    public static class DetectHwDevices {

        /**
         * Returns null on any failure, which callers cannot tell apart from the controller
         * returning null.
         */
        public static Object[] detectHwDevices() {
            Object[] response = null;

            try {
                response = controller.detectHwDevices();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10053).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_START_DETECT_HW_DEVICES);
                return null;
            }

            return response;
        }

    }

    public static class StartConnectHw {

        /**
         * Falls back to -1, so a failure looks the same as the controller returning -1.
         */
        public static int startConnectHw(String btAddress) {
            int response = -1;

            try {
                response = controller.startConnectHw(btAddress);
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10054).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_START_CONNECT_HW_DEVICE);
                return -1;
            }

            return response;
        }

    }

    public static class DeviceNameGetter {

        /**
         * Returns null on failure; initBtDevice then skips the final set-name step.
         */
        public static byte[] getDeviceName() {
            byte[] response = null;

            try {
                response = controller.getDeviceName();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10055).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_DEVICE_NAME);
                return null;
            }

            return response;
        }

    }

    public static class FwVersionGetter {

        /**
         * Returns null on failure; initBtDevice discards this result anyway.
         */
        public static byte[] getFwVersion() {
            byte[] response = null;

            try {
                response = controller.getFwVersion();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10056).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_FW_VERSION);
                return null;
            }

            return response;
        }

    }

    public static class BtFwVersionGetter {

        public static byte[] getBtFwVersion() {
            byte[] response = null;

            try {
                response = controller.getBtFwVersion();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10057).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_BT_FW_VERSION);
                return null;
            }

            return response;
        }

    }

    public static class SerialNumberGetter {

        public static byte[] getSerialNumber() {
            byte[] response = null;

            try {
                response = controller.getSerialNumber();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10058).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_SERIAL_NUMBER);
                return null;
            }

            return response;
        }

    }

    public static class AsmDataSender {

        /**
         * Passes the caller's bytes through unchanged and returns the controller's reply bytes, or
         * null on failure.
         */
        public static byte[] sendAsmData(byte[] tbbData) {
            byte[] response = null;

            try {
                response = controller.sendAsmData(tbbData);
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10059).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_SEND_ASM_DATA_TO_DEVICE);
                return null;
            }

            return response;
        }

    }

    public static class Shutdown {

        /**
         * Failures are visible only through the log and the alert, because nothing is returned.
         */
        public static void shutdown() {
            try {
                controller.shutdown();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10060).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_SHUTDOWN);
                return;
            }

            return;
        }

    }

    public static class ConnectionCheck {

        /**
         * Falls back to false, so a failure reads as not connected.
         */
        public static boolean isConnected() {
            boolean response = false;

            try {
                response = controller.isConnected();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10061).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_IS_BT_DEVICE_CONNECTED);
                return false;
            }

            return response;
        }

    }

    public static class BatteryMeasurement {

        /**
         * Like shutdown, this reports failure only through the log and the alert.
         */
        public static void measureBattery() {
            try {
                controller.measureBattery();
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10062).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_DO_BATTERY_MEASUREMENT);
                return;
            }

            return;
        }

    }

    public static class SetDeviceName {

        /**
         * Failures are logged and alerted; the name is not retried.
         */
        public static void setDeviceName(String btDeviceName) {
            try {
                controller.setDeviceName(btDeviceName);
            } catch (Throwable t) {
                SdkLog.LOG.tag(logTag).message(10063).exception(t).log();
                reportException(UncheckedExceptionCode.UNCHECKED_EXCEPTION_DO_SET_DEVICE_NAME);
                return;
            }

            return;
        }

    }

}
