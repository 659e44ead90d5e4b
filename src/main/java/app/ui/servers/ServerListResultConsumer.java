package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Delivers server results to the fragment; errors go to the shared handler.
 */
public final class ServerListResultConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {

    private final ServerListFragment fragment;

    public ServerListResultConsumer(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object value) {
        fragment.onServerResult(value);
    }
}
