package com.dradatro.app.anyvpn.ads.manager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.server.status.AdConfig;
import app.storage.StorageUtils;
import app.store.AppStore;

/**
 * The ad config of each place: those saved by the last remote config, then each new one.
 */
public final class AdConfigManager {

    public static final class Holder {
        public static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public final Map<String, AdConfig> configs = new HashMap<>();

    private AdConfigManager() {
        // Runs on first use of Holder, so AppStore.context must already be set.
        AdConfig[] saved = StorageUtils.fromJson(AppStore.get(AppStore.context, "ad_cfgs", "app.ad.cfgs", ""), AdConfig[].class);
        if (saved != null) {
            // Saved configs fill the map first; later saves overwrite per place, and places left
            // out keep their old config.
            save(Arrays.asList(saved));
        }
    }

    /**
     * The config of the place, or null.
     */
    public AdConfig getConfig(String place) {
        return configs.get(place);
    }

    public void save(List<AdConfig> adConfigs) {
        for (AdConfig cfg : adConfigs) {
            // For a duplicate adPlaceID the last config in the list wins.
            configs.put(cfg.adPlaceID, cfg);
        }
    }
}
