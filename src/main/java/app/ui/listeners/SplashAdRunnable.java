/*
 * Runnable that calls proceed on the splash AnimationListener it holds, so that step can run later
 * on a handler.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashAdRunnable implements Runnable {

    private final SplashActivity.AnimationListener binder;

    public SplashAdRunnable(SplashActivity.AnimationListener binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        binder.proceed();
    }
}
