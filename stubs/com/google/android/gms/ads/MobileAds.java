// Stand-in for the Google Mobile Ads SDK's MobileAds, plain: no network; it keeps the start state and the app volume.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start and settings.
 */
public final class MobileAds {

    private static boolean initialized;

    private static float appVolume = 1f;

    private MobileAds() {
    }

    /**
     * Starts the SDK; the plain stand-in has nothing to fetch, so it only marks the start.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * Sets the volume of ads with sound, from 0 (muted) to 1; initialize must come first.
     */
    public static void setAppVolume(float volume) {
        if (!initialized) {
            throw new IllegalStateException(
                    "MobileAds.initialize() must be called prior to setting the app volume.");
        }
        appVolume = volume;
    }
}
