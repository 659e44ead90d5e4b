package com.dradatro.app.anyvpn.ads.callback;

import com.dradatro.app.anyvpn.ads.unit.BaseAd;

/**
 * Receiver of an AdLoader's progress.
 */
public interface AdLoadCallback {

    /** A tick of a running load; AdLoader sends none. */
    void onTick(int tick);

    /**
     * AdLoader calls it after putting the ad into AdManager and before the request is made.
     */
    void onStart();

    /** The loaded ad. */
    void onLoaded(BaseAd ad);
}
