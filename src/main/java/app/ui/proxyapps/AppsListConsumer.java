/*
 * Rx success callback bound to one AppsManagerActivity: each emitted value is cast to List and
 * handed to that activity's onAppsLoaded.
 */
package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AppsListConsumer implements Consumer {

    private final AppsManagerActivity activity;

    public AppsListConsumer(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        activity.onAppsLoaded((List) value);
    }
}
