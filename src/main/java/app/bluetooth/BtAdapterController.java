/*
 * Keeps one shared controller that switches on the default Bluetooth adapter and can switch it off
 * again after a timeout. initAdapter must run before enableAdapter, because enableAdapter uses the
 * adapter without a null check. enableAdapter asks the adapter to turn on, then waits on
 * BtDeviceController.enableCondition. startTimeout arms a one-shot Timer whose
 * BtAdapterTimeoutTask calls handleTimeout. handleTimeout disables the adapter only if
 * reconnectOnTimeout is true, which a successful enable sets. The lock object guards the timer and
 * the enable and timeout flows; timeoutSeconds and deviceType are static, so every getInstance
 * call overwrites them for all users.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class BtAdapterController {
    /**
     * Created eagerly, so every getInstance call returns this same object whatever arguments it is
     * given.
     */
    private static BtAdapterController instance = new BtAdapterController();

    private final Object lock = new Object();

    private static ModuleId deviceType = ModuleId.HARDWARE_DEVICE;
    private BluetoothAdapter adapter;
    /**
     * Used until the first getInstance call replaces it; startTimeout turns it into milliseconds,
     * so 30 schedules the task after 30000 ms.
     */
    private static int timeoutSeconds = 30;

    /**
     * Set true after enableAdapter confirms the adapter is on; handleTimeout reads it to decide
     * whether to disable the adapter.
     */
    private boolean reconnectOnTimeout = false;
    /**
     * Set at the start of enableAdapter and cleared only in handleTimeout, so it stays true after
     * a successful enable or a thrown exception until a timeout fires.
     */
    private boolean enableInProgress = false;

    /**
     * Milliseconds slept before the second enable() attempt.
     */
    private int enableRetryDelay = 5000;
    private int enableWaitSeconds = 20;
    private int disableWaitSeconds = 10;

    /**
     * Package-visible so BtAdapterTimeoutTask can capture this timer and clear the field when it
     * is still the current one.
     */
    Timer timer;


    private BtAdapterController() {
    }

    /**
     * Both static settings change on each call, so the last caller's timeout and module id apply
     * to later timers and exceptions.
     */
    public static BtAdapterController getInstance(BtConfig config, ModuleId hardwareDevice) throws SdkException {
        timeoutSeconds = config.getTimeoutSeconds();
        deviceType = hardwareDevice;

        return instance;
    }

    /**
     * Returns false when there is no adapter or when the disable condition is not signalled within
     * disableWaitSeconds; an interrupted wait still returns true, and the timer is cancelled only
     * on the true path.
     */
    private boolean disableAdapter() {
        if (adapter != null) {
            adapter.disable();
            try {
                // The condition can be awaited only while its lock is held; the finally block
                // releases it on every path, including the early false return.
                BtDeviceController.disableLock.lock();
                SdkLog.LOG.tag("BtAdapterController").message(10048).log();
                if (!BtDeviceController.disableCondition
                        .await(disableWaitSeconds, TimeUnit.SECONDS)) {
                    SdkLog.LOG.tag("BtAdapterController").message(10049).log();
                    return false;
                }
            } catch (InterruptedException e) {
                // an interrupted wait falls through and counts as disabled
                SdkLog.LOG.tag("BtAdapterController").message(10050).exception(e).log();
            } finally {
                BtDeviceController.disableLock.unlock();
            }
            cancelTimer();
            return true;
        } else {
            SdkLog.LOG.message(10051).log();
            return false;
        }
    }

    /**
     * Cancelling first leaves at most one pending timeout, and the new task captures this fresh
     * timer as its own.
     */
    protected final void startTimeout() {
        cancelTimer();
        timer = new Timer();
        BtAdapterTimeoutTask timeoutTask = new BtAdapterTimeoutTask(this);

        SdkLog.LOG.message(10029).value(timeoutSeconds).message(10030).log();

        timer.schedule(timeoutTask, timeoutSeconds * 1000);
    }

    public final void setReconnectOnTimeout(boolean reconnectOnTimeout) {
        SdkLog.LOG.tag("BtAdapterController")
                .message(10052).log();
        this.reconnectOnTimeout = reconnectOnTimeout;
    }

    /**
     * Cancels and purges queued tasks, then nulls the field so repeated calls do nothing until
     * startTimeout runs again.
     */
    protected final void cancelTimer() {
        synchronized (lock) {
            if (timer != null) {
                SdkLog.LOG.message(10031).log();
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }

    /**
     * Throws the no-adapter error when the device has no Bluetooth adapter; otherwise it stores
     * the adapter for the enable and disable paths.
     */
    final BluetoothAdapter initAdapter() throws SdkException {
        adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null) {
            SdkLog.LOG.tag("BtAdapterController").message(10032).log();
            throw new SdkException(deviceType, BtErrorCode.ERROR_BT_NO_BLUETOOTH_ADAPTER_DETECTED.code);
        }

        return adapter;
    }

    /**
     * Does nothing beyond logging when the adapter is already on; otherwise it ends with the
     * adapter on or with an SdkException.
     */
    protected final void enableAdapter() throws SdkException {
        synchronized (lock) {
            enableInProgress = true;
            cancelTimer();

            SdkLog.LOG.tag("BtAdapterController").message(10033).log();

            if (adapter.isEnabled()) {
                SdkLog.LOG.tag("BtAdapterController").message(10034).log();
            } else {
                // =============================
                // Enable Bluetooth Adapter
                // =============================
                try {
                    SdkLog.LOG.tag("BtAdapterController").message(10035).log();
                    // A false return means the enable request was not started, so enable() is
                    // tried once more after enableRetryDelay; the finally block runs that retry
                    // even if the sleep is interrupted.
                    if (!adapter.enable()) {
                        try {
                            SdkLog.LOG.tag("BtAdapterController").message(10036).log();
                            // wait, then call enable() a second time
                            Thread.sleep(enableRetryDelay);
                        } catch (InterruptedException e2) {
                        } finally {
                            if (!adapter.enable()) {
                                SdkLog.LOG.tag("BtAdapterController").message(10037).log();
                                SdkLog.LOG.tag("BtAdapterController")
                                        .text(BtErrorCode.BT_ENABLE_ADAPTER_FAILED.toString())
                                        .log();
                                throw new SdkException(deviceType,
                                        BtErrorCode.BT_ENABLE_ADAPTER_FAILED.code);
                            }
                        }
                    }
                    try {
                        // The Bluetooth adapter shall have state ON now, otherwise timeout...
                        BtDeviceController.enableLock.lock();
                        SdkLog.LOG.tag("BtAdapterController").message(10038).log();
                        // A timeout here is only logged; the isEnabled check after the try block
                        // decides between success and failure.
                        if (!BtDeviceController.enableCondition
                                .await(enableWaitSeconds, TimeUnit.SECONDS)) {
                            SdkLog.LOG.tag("BtAdapterController").message(10039).log();
                        }
                    } catch (InterruptedException e) {
                        SdkLog.LOG.tag("BtAdapterController").message(10040).exception(e).log();
                    } finally {
                        BtDeviceController.enableLock.unlock();
                    }
                } catch (SecurityException se) {
                    SdkLog.LOG.tag("BtAdapterController")
                            .text(BtErrorCode.BT_DEVICE_PERMISSIONS.toString())
                            .exception(se).log();
                    // A SecurityException from enable() is mapped to the permissions error code
                    // for this module.
                    throw new SdkException(deviceType, BtErrorCode.BT_DEVICE_PERMISSIONS.code);
                }
                // =============================
                // Check if Bluetooth is enabled
                // =============================
                if (adapter.isEnabled()) {
                    // Arms reconnectOnTimeout, so a later timeout turns the adapter off again.
                    setReconnectOnTimeout(true);
                    SdkLog.LOG.tag("BtAdapterController").message(10041).log();
                } else {
                    SdkLog.LOG.tag("BtAdapterController").message(10042).log();
                    SdkLog.LOG.tag("BtAdapterController").text(BtErrorCode.BT_ENABLE_ADAPTER_FAILED.toString()).log();
                    throw new SdkException(deviceType, BtErrorCode.BT_ENABLE_ADAPTER_FAILED.code);
                }
            }
        }
    }

    /**
     * Runs on the timer thread via BtAdapterTimeoutTask and holds lock for the whole disable wait,
     * so enableAdapter and cancelTimer block until it returns.
     */
    protected final void handleTimeout() {
        synchronized (lock) {
            enableInProgress = false;

            SdkLog.LOG.message(10043).log();

            if (reconnectOnTimeout) {
                SdkLog.LOG.message(10044).log();

                if (disableAdapter()) {
                    SdkLog.LOG.message(10045).log();
                } else {
                    SdkLog.LOG.message(10046).log();
                }
            } else {
                SdkLog.LOG.message(10047).log();
            }
        }
    }

    /**
     * Read without taking lock.
     */
    public final boolean isEnableInProgress() {
        return enableInProgress;
    }
}
