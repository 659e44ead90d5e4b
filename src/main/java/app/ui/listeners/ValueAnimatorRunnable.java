/*
 * Runnable that passes the held ValueAnimator to the static
 * SplashActivity.AnimationListener.cancelRunning when run, so that call can be posted for later.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class ValueAnimatorRunnable implements Runnable {

    private final ValueAnimator animator;

    public ValueAnimatorRunnable(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        SplashActivity.AnimationListener.cancelRunning(animator);
    }
}
