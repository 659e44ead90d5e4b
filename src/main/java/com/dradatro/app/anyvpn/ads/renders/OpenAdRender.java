package com.dradatro.app.anyvpn.ads.renders;

import android.content.Context;

import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The open ad: shown as soon as it loads; once it is dismissed the home screen opens and the
 * splash it was shown over closes.
 */
public final class OpenAdRender extends AdListener {

    public boolean ready;
    public boolean dismissed;
    public SplashActivity splash;
    private InterstitialAd ad;

    public void load(Context context) {
        ad = new InterstitialAd(context);
        ad.setAdListener(this);
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        ready = true;
        // Shown at once on load, with no wait for a caller.
        ad.show();
    }

    @Override
    public void onAdClosed() {
        dismissed = true;
        // Gets whatever splash was set before the close, null if none was.
        SplashActivity.openHome(splash);
    }
}
