package app.vpn.manager;

/**
 * Carries the listener so the controller can report completion of the stop.
 */
public final class ConfigStageRunner implements Runnable {
    private final VpnManager owner;
    private final VpnManager.MessageListener state;

    public ConfigStageRunner(VpnManager owner, VpnManager.MessageListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.onStopComplete(state);
    }
}
