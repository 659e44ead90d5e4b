package app.vpn.manager;

/**
 * Runnable wrapper that posts an update only if the controller is ready.
 */
public final class StartTask implements Runnable {
    private final VpnController owner;

    public StartTask(VpnController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.postUpdateIfReady();
    }
}
