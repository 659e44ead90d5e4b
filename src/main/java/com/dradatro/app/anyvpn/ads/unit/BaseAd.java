package com.dradatro.app.anyvpn.ads.unit;

import android.app.Activity;

import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.listener.AdListener;
import app.server.status.AdConfig;
import app.store.AppStore;

/**
 * The ad of one place, loaded by AdLoader: an interstitial, or a native ad that a slot renders
 * or show opens full screen. The SDK's events reach adListener.
 */
public class BaseAd extends com.google.android.gms.ads.AdListener {

    public final AdConfig config;
    public final Source source = new Source();
    public AdListener adListener;
    public InterstitialAd interstitial;
    public UnifiedNativeAd nativeAd;

    /** The ad network that served the ad. */
    public static final class Source {
        public final String adSourceName = "admob";
    }

    public BaseAd(AdConfig config) {
        this.config = config;
    }

    public boolean isLoaded() {
        // A native ad counts once set; an interstitial only once its load finished.
        return nativeAd != null || interstitial != null && interstitial.isLoaded();
    }

    /**
     * Shows the ad over the activity (null: from the app context); the ad is then used up.
     */
    public void show(Activity activity) {
        // Removed before showing, so the place starts a replacement at once and this ad is not
        // handed out again.
        AdManager.Holder.INSTANCE.onAdShown(this);
        if (interstitial != null) {
            // Switched from AdLoader to this, so close and click reach adListener.
            interstitial.setAdListener(this);
            interstitial.show();
        } else {
            // Handed over through a static field, not the intent.
            AdvancedNativeAdActivity.ad = this;
            AppStore.startActivity(activity != null ? activity : AppStore.context, AdvancedNativeAdActivity.class);
        }
    }

    @Override
    public void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
