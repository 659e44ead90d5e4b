package app.vpn.task;

/**
 * Posted on the main thread when no connection could be built.
 */
public final class ShowToastTask implements Runnable {
    private final VpnConnector target;

    public ShowToastTask(VpnConnector connector) {
        this.target = connector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.showToast();
    }
}
