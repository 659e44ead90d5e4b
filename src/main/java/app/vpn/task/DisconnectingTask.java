package app.vpn.task;

/**
 * Posted on the main thread to show the disconnecting state.
 */
public final class DisconnectingTask implements Runnable {
    private final VpnConnector target;

    public DisconnectingTask(VpnConnector connector) {
        this.target = connector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.notifyDisconnecting();
    }
}
