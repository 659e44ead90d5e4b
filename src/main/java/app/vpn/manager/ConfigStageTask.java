package app.vpn.manager;

/**
 * Carries the listener so the controller knows whose stop was cancelled.
 */
public final class ConfigStageTask implements Runnable {
    private final VpnController owner;
    private final VpnController.StatusListener state;

    public ConfigStageTask(VpnController owner, VpnController.StatusListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.onStopCancelled(state);
    }
}
