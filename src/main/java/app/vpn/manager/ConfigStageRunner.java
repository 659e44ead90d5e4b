package app.vpn.manager;

/**
 * Carries the listener so the controller can report completion of the stop.
 */
public final class ConfigStageRunner implements Runnable {
    private final VpnController owner;
    private final VpnController.StatusListener state;

    public ConfigStageRunner(VpnController owner, VpnController.StatusListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.onStopComplete(state);
    }
}
