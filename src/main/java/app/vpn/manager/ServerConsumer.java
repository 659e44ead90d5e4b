package app.vpn.manager;

import app.server.status.ServerConfig;

/**
 * Hands each received ServerConfig to the controller to apply.
 */
public final class ServerConsumer implements io.reactivex.functions.Consumer {
    private final VpnController owner;

    public ServerConsumer(VpnController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) throws Exception {
        owner.applyServerConfig((ServerConfig) value);
    }
}
