package app.vpn.task;

/**
 * Posted to the main handler so the title and detail text are shown on the UI thread.
 */
public final class StatusUpdateTask implements Runnable {
    private final VpnConnector target;
    private final String status;
    private final String detail;

    public StatusUpdateTask(VpnConnector vpnConnector, String statusMessage, String detailMessage) {
        this.target = vpnConnector;
        this.status = statusMessage;
        this.detail = detailMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.updateStatus(this.status, this.detail);
    }
}
