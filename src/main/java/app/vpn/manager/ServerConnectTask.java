package app.vpn.manager;

import app.vpn.config.ConnectResult;

/**
 * Captures the result and listener at creation so the certificate load runs later with the same
 * pair.
 */
public final class ServerConnectTask implements Runnable {
    private final VpnController owner;
    private final ConnectResult result;
    private final VpnController.StatusListener state;

    public ServerConnectTask(VpnController owner, ConnectResult result, VpnController.StatusListener state) {
        this.owner = owner;
        this.result = result;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.loadCertificate(result, state);
    }
}
