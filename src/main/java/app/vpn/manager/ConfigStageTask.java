package app.vpn.manager;

/**
 * Reports on the main thread, to the listener carried, that the server list could not be saved.
 */
public final class ConfigStageTask implements Runnable {
    private final VpnManager owner;
    private final VpnManager.MessageListener listener;

    public ConfigStageTask(VpnManager owner, VpnManager.MessageListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.showServerSaveFailure(listener);
    }
}
