package app.bluetooth;

/**
 * Stand-in for the mobile-signature (AST) SDK's BtConfig: the Bluetooth settings handed to
 * BtAdapterController.getInstance. It holds how long, in seconds, the adapter may stay switched
 * on for the token before BtAdapterController's timeout switches it off again.
 */
public class BtConfig {

    private int timeoutSeconds = 30;

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
