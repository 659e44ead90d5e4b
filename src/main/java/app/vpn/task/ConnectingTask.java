package app.vpn.task;

/**
 * Posted on the main thread to show the connecting state.
 */
public final class ConnectingTask implements Runnable {
    private final VpnConnector target;

    public ConnectingTask(VpnConnector connector) {
        this.target = connector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.notifyConnecting();
    }
}
