/*
 * Deferred first step of the server chain: it stores the server type and, when called, returns
 * ServerManager's servers of that type.
 */
package app.ui.servers;

import java.util.concurrent.Callable;

public final class ServerListCallable implements Callable {

    private final int serverType;

    public ServerListCallable(int serverType) {
        this.serverType = serverType;
    }

    @Override
    public final Object call() throws Exception {
        return ServerListPresenter.fetchServers(serverType);
    }
}
