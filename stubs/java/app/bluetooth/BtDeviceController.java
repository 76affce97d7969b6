package app.bluetooth;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the mobile-signature (AST) SDK's BtDeviceController, the Bluetooth hardware token
 * that BtSdkBridge drives. No such token exists here, so this is a plain device that is present
 * and connected: detection finds it, connecting to it succeeds, it answers its name, versions and
 * serial number, echoes the data sent to it, and shutdown disconnects it until the next connect.
 * The locks and conditions are those BtAdapterController waits on while the phone's Bluetooth
 * adapter is switched on or off.
 */
public class BtDeviceController {

    public static final ReentrantLock disableLock = new ReentrantLock();
    public static final Condition disableCondition = disableLock.newCondition();
    public static final ReentrantLock enableLock = new ReentrantLock();
    public static final Condition enableCondition = enableLock.newCondition();

    private static final String TAG = "BtDeviceController";
    private static final String ADDRESS = "00:00:00:00:00:01";

    private String deviceName = "Token";
    private boolean connected = true;

    /**
     * The Bluetooth addresses of the tokens in reach: this one.
     */
    public synchronized Object[] detectHwDevices() {
        return new Object[] { ADDRESS };
    }

    /**
     * 0 when the token at the address is connected, -1 for an address with no token.
     */
    public synchronized int startConnectHw(String address) {
        if (!ADDRESS.equals(address)) {
            return -1;
        }
        connected = true;
        return 0;
    }

    public synchronized byte[] getDeviceName() {
        return deviceName.getBytes(StandardCharsets.UTF_8);
    }

    public synchronized void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte[] getFwVersion() {
        return "1.0.0".getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getBtFwVersion() {
        return "1.0.0".getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getSerialNumber() {
        return "0000000001".getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The token answers the data it is sent with the same data.
     */
    public byte[] sendAsmData(byte[] data) {
        return data;
    }

    public synchronized void shutdown() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void measureBattery() {
        Log.d(TAG, "battery measured: full");
    }
}
