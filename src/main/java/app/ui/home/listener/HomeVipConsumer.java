/*
 * An event consumer that casts each emitted value to Boolean and passes it to the main activity's
 * onVipChanged. Errors received in onError go to ErrorLogger.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class HomeVipConsumer implements app.event.bus.rx.ConsumerCallbacks.ErrorCallback {
    private final MainActivity activity;

    public HomeVipConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable th) {
        common.callback.ErrorLogger.logError(this, th);
    }

    @Override
    public final void accept(Object obj) {
        this.activity.onVipChanged((Boolean) obj);
    }
}
