package app.vpn.manager;

/**
 * Runnable that calls controller.loadConfig, so loading can run off the calling thread.
 */
public final class ControllerLoadTask implements Runnable {
    private final VpnManager controller;

    public ControllerLoadTask(VpnManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.loadConfig();
    }
}
