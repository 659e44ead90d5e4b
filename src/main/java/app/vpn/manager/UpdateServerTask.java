package app.vpn.manager;

import app.event.bus.rx.ConsumerCallbacks;

/**
 * Publishes the selected server on the bus (update_server), posted by the manager to the main
 * thread.
 */
public final class UpdateServerTask implements Runnable {

    /**
     * The owner is not kept; the selected server is read when run, not when posted.
     */
    public UpdateServerTask(VpnManager owner) {
    }

    @Override
    public final void run() {
        ConsumerCallbacks.instance.post("update_server", ServerManager.instance.getSelectedServer());
    }
}
