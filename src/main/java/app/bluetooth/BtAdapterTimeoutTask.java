package app.bluetooth;

import java.util.TimerTask;

final class BtAdapterTimeoutTask extends TimerTask {
    private BtAdapterController controller;

    BtAdapterTimeoutTask(BtAdapterController controller) {
        this.controller = controller;
    }

    /**
     * Runs once, then drops the controller's timer reference after handling.
     */
    @Override
    public final void run() {
        SdkLog.LOG.message(10028).log();
        controller.handleTimeout();
        controller.timer = null;
    }
}
