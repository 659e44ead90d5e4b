package app.vpn.manager;

/**
 * Gives up waiting for the server list, so a new request can start.
 */
public final class FetchTimeoutTask implements Runnable {
    private final VpnManager owner;

    public FetchTimeoutTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Clears the pending request so a fetch that never answered no longer blocks the next one.
        owner.resetRequest();
    }
}
