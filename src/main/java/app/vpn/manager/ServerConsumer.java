package app.vpn.manager;

import app.server.status.ConfigResponse;

/**
 * Hands each received ConfigResponse to the controller to apply.
 */
public final class ServerConsumer implements io.reactivex.functions.Consumer {
    private final VpnManager owner;

    public ServerConsumer(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) throws Exception {
        owner.applyServerConfig((ConfigResponse) value);
    }
}
