/*
 * Bridges an Rx event stream to one ServerListTabActivity: accept casts each value to Boolean for
 * onTabsVisible, failing on any other type, and onError logs through ErrorLogger with this
 * consumer.
 */
package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

/**
 * Forwards download_cert_start's Boolean to the activity; errors go to the shared handler.
 */
public final class ServerTabsVisibleConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {

    private final ServerListTabActivity activity;

    public ServerTabsVisibleConsumer(ServerListTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object value) {
        activity.onTabsVisible((Boolean) value);
    }
}
