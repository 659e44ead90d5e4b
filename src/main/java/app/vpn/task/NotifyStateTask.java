package app.vpn.task;

/**
 * Posted on the main thread to push the current state to the UI.
 */
public final class NotifyStateTask implements Runnable {
    private final VpnConnector target;

    public NotifyStateTask(VpnConnector controller) {
        this.target = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.notifyCurrentState();
    }
}
