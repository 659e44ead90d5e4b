// Stand-in for the Google Mobile Ads SDK's AdListener: the ad events the stand-in reports.
package com.google.android.gms.ads;

/**
 * Receiver of an ad's events; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
