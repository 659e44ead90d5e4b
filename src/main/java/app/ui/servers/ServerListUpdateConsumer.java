package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Delivers server updates to the fragment; errors go to the shared handler.
 */
public final class ServerListUpdateConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {

    private final ServerListFragment fragment;

    public ServerListUpdateConsumer(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object value) {
        fragment.onServerUpdate(value);
    }
}
