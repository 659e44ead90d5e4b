/*
 * A Callable that pings the given server through ServerManager.pingIn on whichever thread runs it,
 * then returns that same ServerInfo as its result.
 */
package app.vpn.manager;

import java.util.concurrent.Callable;

import app.vpn.config.ServerInfo;

public final class ServerCacheTask implements Callable {

    private final ServerInfo location;

    public ServerCacheTask(ServerInfo location) {
        this.location = location;
    }

    @Override
    public final Object call() throws Exception {
        ServerInfo server = this.location;
        ServerManager.pingIn(server);
        return server;
    }
}
