package app.vpn.manager;

/**
 * Carries the listener so the controller knows whose stop was cancelled.
 */
public final class ConfigStageTask implements Runnable {
    private final VpnManager owner;
    private final VpnManager.MessageListener state;

    public ConfigStageTask(VpnManager owner, VpnManager.MessageListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.onStopCancelled(state);
    }
}
