// Stand-in for the Google Mobile Ads SDK's InterstitialAd, plain: no network; a load succeeds with a placeholder ad, show reports opened then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. Events reach the listener on the main thread, after the call that caused
 * them, as the SDK's do.
 */
public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * True from the load until the ad is shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing heavy: the placeholder is reported opened, then closed. Unloaded ads are not
     * shown.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        handler.post(() -> {
            if (shown != null) {
                shown.onAdOpened();
                shown.onAdClosed();
            }
        });
    }
}
