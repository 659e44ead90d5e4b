/*
 * Rx error callback bound to one AppsManagerActivity: each emitted value is cast to Throwable and
 * reported through that activity's onAppsLoadError.
 */
package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import io.reactivex.functions.Consumer;

public final class AppsErrorConsumer implements Consumer {

    private final AppsManagerActivity activity;

    public AppsErrorConsumer(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        activity.onAppsLoadError((Throwable) value);
    }
}
