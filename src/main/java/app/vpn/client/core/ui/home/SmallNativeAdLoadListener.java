/*
 * Passes the ad its loader finishes to the small native ad fragment. The tick and start callbacks
 * do nothing, so the fragment only hears of a loaded ad.
 */
package app.vpn.client.core.ui.home;

import com.dradatro.app.anyvpn.ads.callback.AdLoadCallback;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

/**
 * Hands the small native ad slot the ad its loader got.
 */
public final class SmallNativeAdLoadListener implements AdLoadCallback {
    /**
     * Set once at construction; every loaded ad goes to this one fragment.
     */
    private final SmallNativeAdFragment fragment;

    public SmallNativeAdLoadListener(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(int tick) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(BaseAd ad) {
        fragment.onAdLoaded(ad);
    }
}
