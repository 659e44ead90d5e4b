/*
 * Adapts AppsManagerActivity.loadApps to Callable: nothing loads until call() runs, and its result
 * or thrown exception goes straight to the caller.
 */
package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import java.util.concurrent.Callable;

public final class AppsListCallable implements Callable {

    private final AppsManagerActivity activity;

    public AppsListCallable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws Exception {
        return activity.loadApps();
    }
}
