/*
 * An event consumer that passes each emitted value, unchanged, to the connect-mode fragment's
 * setMode. Errors received in onError are logged through ErrorLogger with this consumer.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

public final class ConnectModeConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {
    private final ConnectModeFragment fragment;

    public ConnectModeConsumer(ConnectModeFragment connectModeFragment) {
        this.fragment = connectModeFragment;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.setMode(obj);
    }
}
