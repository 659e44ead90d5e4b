package app.vpn.manager;

import app.vpn.config.ServerConfig;

/**
 * Saves a connect result for the listener that started the request.
 */
public final class ConnectResultConsumer implements io.reactivex.functions.Consumer {
    private final VpnController owner;
    private final VpnController.StatusListener state;

    public ConnectResultConsumer(VpnController owner, VpnController.StatusListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // The value must be a ServerConfig, or the cast throws.
        owner.saveServerConfig(state, (ServerConfig) value);
    }
}
