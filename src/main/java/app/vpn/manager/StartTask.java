/*
 * Runnable that calls postUpdateIfReady() on the VpnManager it was built with each time it runs.
 */
package app.vpn.manager;

public final class StartTask implements Runnable {
    private final VpnManager owner;

    public StartTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postUpdateIfReady();
    }
}
