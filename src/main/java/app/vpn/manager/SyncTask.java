/*
 * Runnable that calls startConnect() on the VpnManager it was built with each time it runs.
 */
package app.vpn.manager;

public final class SyncTask implements Runnable {
    private final VpnManager owner;

    public SyncTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.startConnect();
    }
}
