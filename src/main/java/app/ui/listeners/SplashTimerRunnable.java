/*
 * Runnable that calls skipToAd on the held splash AnimationListener when run, for use as a delayed
 * timer step.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashTimerRunnable implements Runnable {

    private final SplashActivity.AnimationListener binder;

    public SplashTimerRunnable(SplashActivity.AnimationListener binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        binder.skipToAd();
    }
}
