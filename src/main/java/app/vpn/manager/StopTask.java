package app.vpn.manager;

/**
 * Runnable wrapper for a manual VPN stop.
 */
public final class StopTask implements Runnable {
    private final VpnController owner;

    public StopTask(VpnController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stopVpnManually();
    }
}
