package app.vpn.task;

/**
 * Posted on the main thread after startVpn throws.
 */
public final class ShowErrorToastTask implements Runnable {
    private final VpnConnector target;

    public ShowErrorToastTask(VpnConnector connector) {
        this.target = connector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.showErrorToast();
    }
}
