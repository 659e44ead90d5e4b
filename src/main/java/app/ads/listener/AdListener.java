package app.ads.listener;

/**
 * Receiver of what happens to a shown ad.
 */
public interface AdListener {

    /**
     * Listeners without click handling of their own can forward onAdClicked to AdListenerDefaults.
     */
    void onAdClosed();

    void onAdClicked();
}
