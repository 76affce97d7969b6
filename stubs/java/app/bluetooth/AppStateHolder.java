package app.bluetooth;

/**
 * Stand-in for the mobile-signature (AST) SDK's AppStateHolder: the process-wide SDK state that
 * SdkEventDispatcher fills in while it answers a configuration query (the server-busy timeout)
 * and while it forwards the device id.
 */
public enum AppStateHolder {
    INSTANCE;

    private final State state = new State();

    public State getState() {
        return state;
    }

    public static class State {

        private Object serverBusyTimeout;
        private Integer deviceId;

        public void setServerBusyTimeout(Object serverBusyTimeout) {
            this.serverBusyTimeout = serverBusyTimeout;
        }

        public void setDeviceId(Integer deviceId) {
            this.deviceId = deviceId;
        }
    }
}
