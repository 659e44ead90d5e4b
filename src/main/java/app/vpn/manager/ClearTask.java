package app.vpn.manager;

/**
 * Runnable wrapper that runs the controller's config load.
 */
public final class ClearTask implements Runnable {
    private final VpnController owner;

    public ClearTask(VpnController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadConfig();
    }
}
