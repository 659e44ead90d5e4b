/*
 * Runnable that calls loadConfig() on the VpnManager it was built with, whenever it is run.
 */
package app.vpn.manager;

public final class ClearTask implements Runnable {
    private final VpnManager owner;

    public ClearTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadConfig();
    }
}
