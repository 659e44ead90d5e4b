/*
 * Runnable that calls checkTimeLimit() on the VpnManager it was built with each time it runs.
 */
package app.vpn.manager;

public final class LoadTask implements Runnable {
    private final VpnManager owner;

    public LoadTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.checkTimeLimit();
    }
}
