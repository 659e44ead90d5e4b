package com.dradatro.app.anyvpn.ads.provider;

import com.dradatro.app.anyvpn.ads.renders.OpenAdRender;

import app.server.status.OpenAdConfig;
import app.storage.StorageUtils;
import app.store.AppStore;
import app.vpn.config.AppPrefs;

/**
 * The open ad shown over the splash: its remote settings and its render.
 */
public final class OpenAdProvider {

    public static final class Holder {
        public static final OpenAdProvider INSTANCE = new OpenAdProvider();
    }

    /** The saved settings until a remote config sets new ones. */
    public OpenAdConfig openAd = StorageUtils.fromJson(AppStore.get(AppStore.context, "ad_cfgs", "splash_openads_config", ""), OpenAdConfig.class);

    public OpenAdRender render;

    private OpenAdProvider() {
    }

    public boolean isOpReady() {
        return render != null && render.ready;
    }

    /**
     * Loads the open ad when it is on and ads are not disabled: once, and again after the shown
     * one was dismissed.
     */
    public void load() {
        // A render that is loading, or shown but not dismissed, blocks a new load; with no saved
        // settings (openAd null) nothing loads.
        if ((render == null || render.dismissed) && openAd != null && openAd.isAdStatus() && !AppPrefs.isAdDisabled()) {
            // A new render each time; the old one is dropped.
            render = new OpenAdRender();
            render.load(AppStore.context);
        }
    }
}
