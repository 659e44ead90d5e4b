/*
 * Runnable that captures a ServerConfig and a MessageListener when built and later delivers both
 * to the owning VpnManager's onServersReceived, in config-then-listener order, on whatever thread
 * runs it.
 */
package app.vpn.manager;

import app.vpn.config.ServerConfig;

public final class ServerConnectTask implements Runnable {
    private final VpnManager owner;
    private final ServerConfig result;
    private final VpnManager.MessageListener state;

    public ServerConnectTask(VpnManager owner, ServerConfig result, VpnManager.MessageListener state) {
        this.owner = owner;
        this.result = result;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.onServersReceived(result, state);
    }
}
