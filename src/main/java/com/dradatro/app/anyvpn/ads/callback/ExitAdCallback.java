package com.dradatro.app.anyvpn.ads.callback;

import android.app.Activity;

import app.ads.listener.AdListener;

/**
 * Listener of the exit ad: the screen leaves once the ad is closed.
 */
public final class ExitAdCallback implements AdListener {
    private final Activity activity;

    public ExitAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Only closing leaves the screen; a click keeps it.
        activity.finish();
    }

    @Override
    public void onAdClicked() {
    }
}
