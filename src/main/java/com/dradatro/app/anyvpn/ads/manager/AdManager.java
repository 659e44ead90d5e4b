package com.dradatro.app.anyvpn.ads.manager;

import com.dradatro.app.anyvpn.ads.unit.AdLoader;
import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.server.status.AdConfig;
import app.store.AppStore;
import app.vpn.config.AppPrefs;

/**
 * Keeps one ad per place, loads the places the remote config turns on, and drops them all for
 * subscribers.
 */
public final class AdManager {

    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /** The ad of each place, put in when its load starts; getAd hands it out once loaded. */
    public final Map<String, BaseAd> ads = new HashMap<>();

    private AdManager() {
    }

    /**
     * The loaded ad of the place, or null.
     */
    public BaseAd getAd(String place) {
        BaseAd ad = ads.get(place);
        // An ad still loading counts as absent but stays in the map, so loadAds won't start it
        // again.
        return ad != null && ad.isLoaded() ? ad : null;
    }

    /**
     * Starts loading every place that is on and has no ad; nothing once ads are disabled.
     */
    public void loadAds() {
        if (AppPrefs.isAdDisabled()) {
            return;
        }
        for (AdConfig cfg : AdConfigManager.Holder.INSTANCE.configs.values()) {
            // containsKey rather than getAd, so a place whose ad is still loading is not loaded
            // twice.
            if (cfg.isAdStatus() && !ads.containsKey(cfg.adPlaceID)) {
                new AdLoader(AppStore.context, cfg).load();
            }
        }
    }

    /**
     * Loads the open ad, when it is on, and the ads of the places.
     */
    public void preload() {
        OpenAdProvider.Holder.INSTANCE.load();
        loadAds();
    }

    /**
     * Takes the ad configs of a remote config.
     */
    public void saveAds(List<AdConfig> adConfigs) {
        AdConfigManager.Holder.INSTANCE.save(adConfigs);
    }

    /**
     * Drops the ads that never loaded and loads what is missing.
     */
    public void reset() {
        // Loaded ads are kept; unloaded ones are dropped so loadAds starts their places again.
        ads.values().removeIf(ad -> !ad.isLoaded());
        loadAds();
    }

    public void clearAds() {
        ads.clear();
    }

    /**
     * Keeps ads off for good (AppPrefs.isAdDisabled reads it) and drops the loaded ones.
     */
    public void disableAds() {
        // Persisted in the ad_cfgs store, so it holds across restarts.
        AppStore.put(AppStore.context, "ad_cfgs", "ads_disabled", true);
        clearAds();
    }

    /**
     * A shown ad is used up: its place loads a new one.
     */
    public void onAdShown(BaseAd ad) {
        // Two-argument remove drops the entry only while it is still this ad, so a newer ad for
        // the place is kept.
        ads.remove(ad.config.adPlaceID, ad);
        // Starts loading the place just emptied.
        loadAds();
    }

    public void onSubscribed() {
        disableAds();
    }
}
