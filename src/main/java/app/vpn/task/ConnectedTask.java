package app.vpn.task;

/**
 * Posted on the main thread to show the connected state.
 */
public final class ConnectedTask implements Runnable {
    private final VpnConnector target;

    public ConnectedTask(VpnConnector connector) {
        this.target = connector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.notifyConnected();
    }
}
