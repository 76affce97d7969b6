package app.bluetooth;

import java.util.Timer;
import java.util.TimerTask;

final class BtAdapterTimeoutTask extends TimerTask {
    private BtAdapterController controller;
    private Timer ownTimer;

    BtAdapterTimeoutTask(BtAdapterController controller) {
        this.controller = controller;
        this.ownTimer = controller.timer;
    }

    /**
     * Runs once, then cancels its own timer and drops the controller's reference to it if still current.
     */
    @Override
    public final void run() {
        SdkLog.LOG.message(10028).log();
        controller.handleTimeout();
        synchronized (controller) {
            if (controller.timer == ownTimer) {
                controller.timer = null;
            }
        }
        if (ownTimer != null) {
            ownTimer.cancel();
        }
    }
}
