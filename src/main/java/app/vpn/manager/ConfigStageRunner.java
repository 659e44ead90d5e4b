package app.vpn.manager;

/**
 * Reports on the main thread, to the listener carried, that the server list could not be loaded.
 */
public final class ConfigStageRunner implements Runnable {
    private final VpnManager owner;
    private final VpnManager.MessageListener listener;

    public ConfigStageRunner(VpnManager owner, VpnManager.MessageListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.showServerLoadFailure(listener);
    }
}
