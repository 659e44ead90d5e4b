/*
 * Runnable that hands the held ad to SplashActivity.bindAd when run; both the activity and the ad
 * are fixed when the runnable is created.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.SplashActivity;

import com.dradatro.app.anyvpn.ads.unit.BaseAd;

public final class SplashAdShowRunnable implements Runnable {

    private final SplashActivity activity;
    private final BaseAd adView;

    public SplashAdShowRunnable(SplashActivity activity, BaseAd adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public final void run() {
        activity.bindAd(adView);
    }
}
