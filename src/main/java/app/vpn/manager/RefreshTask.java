/*
 * Runnable that calls decrementVipTime() on its VpnManager each time it runs, so scheduling it
 * repeatedly repeats the decrement.
 */
package app.vpn.manager;

public final class RefreshTask implements Runnable {
    private final VpnManager owner;

    public RefreshTask(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.decrementVipTime();
    }
}
