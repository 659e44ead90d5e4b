/*
 * An event consumer that casts each emitted value to ServerInfo and hands it to the connect
 * fragment's setConnectionInfo. Errors received in onError go to ErrorLogger with this consumer.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;

import app.vpn.config.ServerInfo;

public final class ConnectFragmentConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {
    private final ConnectFragment fragment;

    public ConnectFragmentConsumer(ConnectFragment connectFragment) {
        this.fragment = connectFragment;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.setConnectionInfo((ServerInfo) obj);
    }
}
