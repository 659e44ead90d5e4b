package com.dradatro.app.anyvpn.ads.renders;

import android.content.Context;

import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.store.AppStore;

/**
 * The open ad: shown as soon as it loads; once it is dismissed the home screen opens.
 */
public final class OpenAdRender extends AdListener {

    public boolean ready;
    public boolean dismissed;
    private InterstitialAd ad;

    public void load(Context context) {
        ad = new InterstitialAd(context);
        ad.setAdListener(this);
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        ready = true;
        ad.show();
    }

    @Override
    public void onAdClosed() {
        dismissed = true;
        AppStore.startActivity(AppStore.context, MainActivity.class);
    }
}
