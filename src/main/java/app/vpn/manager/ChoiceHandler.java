package app.vpn.manager;

/**
 * Carries the manager to the ping subscriber, which hands it back once the servers are pinged.
 */
public final class ChoiceHandler implements ServerManager.ServerChoice {
    /**
     * The manager to hand back; set once and never changed.
     */
    public final VpnManager controller;

    public ChoiceHandler(VpnManager controller) {
        this.controller = controller;
    }
}
