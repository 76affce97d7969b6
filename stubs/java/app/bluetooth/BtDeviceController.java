package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the mobile-signature (AST) SDK's BtDeviceController, the Bluetooth hardware token
 * that BtSdkBridge drives. No such token exists here, so this is a plain device in reach of the
 * phone: detection finds it, connecting to it switches the phone's Bluetooth adapter on through
 * BtAdapterController and connects, it answers its name, versions and serial number, echoes the
 * data sent to it, and shutdown disconnects it and hands the adapter back (off again if it was
 * switched on for the token). BtAdapterController waits on the locks and conditions here while the
 * adapter is switched; they are signalled when Android announces the adapter's new state
 * (BluetoothAdapter.ACTION_STATE_CHANGED).
 */
public class BtDeviceController {

    public static final ReentrantLock disableLock = new ReentrantLock();
    public static final Condition disableCondition = disableLock.newCondition();
    public static final ReentrantLock enableLock = new ReentrantLock();
    public static final Condition enableCondition = enableLock.newCondition();

    private static final String TAG = "BtDeviceController";
    private static final String ADDRESS = "00:00:00:00:00:01";

    private final BtConfig config = new BtConfig();
    private String deviceName = "Token";
    private boolean connected;

    public BtDeviceController(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    signal(enableLock, enableCondition);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    signal(disableLock, disableCondition);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private static void signal(ReentrantLock lock, Condition condition) {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The Bluetooth addresses of the tokens in reach: this one.
     */
    public synchronized Object[] detectHwDevices() {
        return new Object[] { ADDRESS };
    }

    /**
     * 0 when the token at the address is connected, with the adapter switched on for it; -1 for
     * an address with no token or an adapter that cannot be switched on.
     */
    public synchronized int startConnectHw(String address) {
        if (!ADDRESS.equals(address)) {
            return -1;
        }
        try {
            BtAdapterController adapter = BtAdapterController.getInstance(config, ModuleId.HARDWARE_DEVICE);
            adapter.initAdapter();
            adapter.enableAdapter();
        } catch (SdkException e) {
            Log.w(TAG, "Bluetooth adapter not available", e);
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

    /**
     * Disconnects the token; the adapter goes off again when it was switched on for the token.
     */
    public synchronized void shutdown() throws SdkException {
        connected = false;
        BtAdapterController.getInstance(config, ModuleId.HARDWARE_DEVICE).handleTimeout();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void measureBattery() {
        Log.d(TAG, "battery measured: full");
    }
}
