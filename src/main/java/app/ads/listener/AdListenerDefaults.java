package app.ads.listener;

/**
 * Default handling of ad events for listeners that keep none of their own.
 */
public final class AdListenerDefaults {

    /**
     * Has only static helpers and is never instantiated.
     */
    private AdListenerDefaults() {
    }

    /**
     * A click needs nothing more: the ad itself opens its target.
     */
    public static void onAdClicked(AdListener listener) {
    }
}
