/*
 * Runnable that calls stopVpnManually() on its VpnManager each time it runs.
 */
package app.vpn.manager;

public final class StopTask implements Runnable {
    private final VpnManager owner;

    public StopTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stopVpnManually();
    }
}
