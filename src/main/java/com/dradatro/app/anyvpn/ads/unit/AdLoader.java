package com.dradatro.app.anyvpn.ads.unit;

import android.content.Context;

import com.dradatro.app.anyvpn.ads.callback.AdLoadCallback;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.server.status.AdConfig;

/**
 * Loads the ad of one place, a native ad when the config's adType says "native", else an
 * interstitial; AdManager keeps it and callback hears of it.
 */
public class AdLoader extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final Context context;
    private final AdConfig config;
    private BaseAd ad;
    public AdLoadCallback callback;

    public AdLoader(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void load() {
        ad = new BaseAd(config);
        // Put in before the request so loadAds sees the place as taken while it loads.
        AdManager.Holder.INSTANCE.ads.put(config.adPlaceID, ad);
        if (callback != null) {
            callback.onStart();
        }
        AdRequest request = new AdRequest.Builder().build();
        // Any adType other than "native", null included, loads an interstitial.
        if ("native".equals(config.adType)) {
            // The place id names the ad unit.
            new com.google.android.gms.ads.AdLoader.Builder(context, config.adPlaceID)
                    .forUnifiedNativeAd(this).withAdListener(ad).build().loadAd(request);
        } else {
            ad.interstitial = new InterstitialAd(context);
            // Interstitial events come here; native events go to ad through withAdListener.
            ad.interstitial.setAdListener(this);
            ad.interstitial.loadAd(request);
        }
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        ad.nativeAd = nativeAd;
        // Native loads report through the same onAdLoaded, so callback hears both kinds alike.
        onAdLoaded();
    }

    @Override
    public void onAdLoaded() {
        if (callback != null) {
            callback.onLoaded(ad);
        }
    }

    /**
     * Drops the callback: a load still running ends unheard.
     */
    public void destroy() {
        // The ad stays in AdManager and can still finish loading.
        callback = null;
    }
}
