/*
 * Runnable that calls SplashActivity.openMainActivity when run, so the move to the main screen can
 * be scheduled.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashInitRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashInitRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.openMainActivity();
    }
}
