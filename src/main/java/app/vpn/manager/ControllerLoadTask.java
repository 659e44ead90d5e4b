package app.vpn.manager;

/**
 * Runnable that calls controller.load, so loading can run off the calling thread.
 */
public final class ControllerLoadTask implements Runnable {
    private final VpnController controller;

    public ControllerLoadTask(VpnController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.load();
    }
}
