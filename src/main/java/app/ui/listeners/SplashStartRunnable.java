/*
 * Runnable that calls SplashActivity.checkEnvironment when run, so the check can be posted to run
 * later.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashStartRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.checkEnvironment();
    }
}
