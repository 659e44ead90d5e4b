/*
 * Runnable that finishes the held SplashActivity when run, so closing the splash screen can be
 * deferred.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashFinishRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
