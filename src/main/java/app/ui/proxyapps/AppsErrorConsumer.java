package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import f.a.p.e_2;

/**
 * Passes a load failure to the activity; the value must be a Throwable or the cast throws.
 */
public final class AppsErrorConsumer implements e_2 {

    private final AppsManagerActivity activity;

    public AppsErrorConsumer(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) throws Exception {
        activity.onAppsLoadError((Throwable) value);
    }
}
