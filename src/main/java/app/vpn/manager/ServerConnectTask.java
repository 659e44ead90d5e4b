package app.vpn.manager;

import app.vpn.config.ServerConfig;

/**
 * Captures the result and listener at creation so the certificate load runs later with the same
 * pair.
 */
public final class ServerConnectTask implements Runnable {
    private final VpnController owner;
    private final ServerConfig result;
    private final VpnController.StatusListener state;

    public ServerConnectTask(VpnController owner, ServerConfig result, VpnController.StatusListener state) {
        this.owner = owner;
        this.result = result;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.loadCertificate(result, state);
    }
}
