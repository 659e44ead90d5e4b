/*
 * Downloads the VPN config JSON from one URL and parses it, blocking the caller until the GET
 * ends.
 */
package app.vpn.config;

import java.util.concurrent.Callable;

import app.server.status.VpnConfig;
import app.storage.StorageUtils;
import app.store.AppStore;

/**
 * Downloads the VPN config from the server list's cert_url.
 */
public final class CertDownloader implements Callable<VpnConfig> {
    private final String url;

    public CertDownloader(String url) {
        this.url = url;
    }

    @Override
    public VpnConfig call() throws Exception {
        // HTTP, network and JSON parse errors propagate out of call().
        return StorageUtils.fromJson(AppStore.httpGet(url, null).blockingFirst(), VpnConfig.class);
    }
}
