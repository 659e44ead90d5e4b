package app.vpn.config;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.dradatro.app.anyvpn.data.LocationInfo;

import app.analytics.Analytics;
import app.server.status.LocationResponse;
import app.server.status.VpnConfig;
import app.storage.StorageUtils;
import app.store.AppStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Fetches what the app needs from the backend: the server list from the mirrors, IP info, and
 * keeps the VPN config in a cache file.
 */
public final class ConfigFetcher {

    /** Where IP info comes from. */
    public static final String IP_INFO_URL = "https://ipinfo.example/json";

    // the cached VPN config, as JSON
    private static final String CACHE_FILE = "vpn_config.json";

    private ConfigFetcher() {
    }

    /**
     * Emits the server list of the first mirror that answers with one, then completes; fails with
     * the last error when none does.
     */
    public static void fetch(String[] urls, ObservableEmitter emitter) {
        // Reported only when urls is empty.
        Throwable last = new IOException("no mirror given");
        for (String url : urls) {
            try {
                // Mirrors are tried in array order, and each blocks for up to the 15 s timeouts,
                // so call this off the main thread.
                ServerConfig config = StorageUtils.fromJson(AppStore.httpGet(url, null).blockingFirst(), ServerConfig.class);
                // An empty body parses to null; that mirror is skipped, not accepted.
                if (config != null) {
                    emitter.onNext(config);
                    emitter.onComplete();
                    return;
                }
                last = new IOException("empty answer from " + url);
            } catch (Throwable e) {
                // Any failure, parse errors included, moves on to the next mirror; only the last
                // error is kept.
                last = e;
            }
        }
        // Reached only when no mirror gave a list.
        emitter.onError(last);
    }

    /** The device's IP info, on a background thread. */
    public static Observable<LocationResponse> fetchIpInfo() {
        // An empty answer maps to null, which map turns into a NullPointerException error.
        return AppStore.httpGet(IP_INFO_URL, null).map(json -> StorageUtils.fromJson(json, LocationResponse.class));
    }

    /** The device's location, fetched now (off the main thread). */
    public static LocationInfo fetchDefault() {
        // Blocks until the answer arrives; a failure is thrown from blockingFirst.
        return LocationInfo.transform(fetchIpInfo().blockingFirst());
    }

    /** The VPN config shipped in the assets (default.ovpn) as version 0, without IKEv2 settings. */
    public static VpnConfig fetchDefault(Context context) throws IOException {
        try (InputStream in = context.getAssets().open("default.ovpn")) {
            VpnConfig config = new VpnConfig();
            config.openVpn = new VpnConfig.OpenVpnInfo();
            // The profile text is kept as read. version stays 0, and ikve2, username and password
            // stay null.
            config.openVpn.profile = StorageUtils.readText(in);
            return config;
        }
    }

    /** The cached VPN config, or null when there is none or it cannot be read. */
    public static VpnConfig readCache(Context context) {
        // A missing file throws FileNotFoundException, which the catch below treats as no cache.
        try (FileInputStream in = context.openFileInput(CACHE_FILE)) {
            return StorageUtils.fromJson(StorageUtils.readText(in), VpnConfig.class);
        } catch (Exception e) {
            // A missing file, an empty file and unreadable JSON all mean no cache.
            return null;
        }
    }

    public static void writeCache(Context context, VpnConfig config) {
        // MODE_PRIVATE replaces the old file's content.
        try (FileOutputStream out = context.openFileOutput(CACHE_FILE, Context.MODE_PRIVATE)) {
            out.write(StorageUtils.toJson(config).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Errors are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /** Records how a connection attempt to the server ended and how long it took. */
    public static void logConnectEvent(String ip, String result, String type, long startTime) {
        Bundle params = new Bundle();
        params.putString("ip", ip);
        params.putString("result", result);
        params.putString("type", type);
        // startTime must come from SystemClock.elapsedRealtime. A start at 1000 and an end at 3500
        // give 2500 ms.
        params.putLong("duration_ms", SystemClock.elapsedRealtime() - startTime);
        Analytics.Tracker.instance.logEvent("vpn_connect", params);
    }

    /**
     * Checks a purchase's signed JSON against its Base64 SHA1withRSA signature with the Base64
     * X.509 RSA public key. Any empty input, a key that does not decode or a bad signature gives
     * false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // android.util.Base64 throws IllegalArgumentException on bad input, and the catch
            // below turns it into false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signed bytes are the UTF-8 encoding of the JSON exactly as received, so any
            // change to the text fails the check.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            // A malformed signature can also throw SignatureException, a GeneralSecurityException,
            // which gives false too.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
