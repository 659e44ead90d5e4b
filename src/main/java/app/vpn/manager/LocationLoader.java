/*
 * Works out the device's country once and records it. The country goes into AppStore unless the
 * country is fixed. A code containing "cn" turns off VpnManager permission. A LocationInfo is
 * written to a private file. startAsync starts an English country-name map on a new thread and
 * calls fetchLocation. fetchLocation picks its source by VPN state: the config callable on the IO
 * scheduler when disconnected, or an IP-info request observed on the main thread when connected.
 * Results go to LocationConsumer or CertResultConsumer. The loaded flag, set by the two apply
 * methods, stops further fetches.
 */
package app.vpn.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dradatro.app.anyvpn.data.LocationInfo;

import app.event.bus.rx.ConsumerCallbacks;
import app.store.AppStore;
import app.server.status.LocationResponse;
import app.vpn.config.ConfigCallable;
import app.vpn.config.ConfigFetcher;

import java.util.HashMap;
import java.util.Locale;

public final class LocationLoader {

    private LocationLoader() {
    }

    public void fetchLocation() {
        // Once either apply method has set loaded, later calls do nothing. Until then, every call
        // starts a new request.
        if (!this.loaded) {
            if (!VpnManager.instance.isConnected()) {
                io.reactivex.Observable.fromCallable(ConfigCallable.instance).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new LocationConsumer(this), ErrorConsumer.INSTANCE);
            } else {
                ConfigFetcher.fetchIpInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CertResultConsumer(this), ThrowableConsumer.INSTANCE);
            }
        }
    }

    /**
     * Any failure, such as a null info or a null country code, is swallowed before loaded is set.
     * A later fetchLocation will then try again.
     */
    public void applyLocationInfo(LocationInfo info) throws Exception {
        try {
            String countryCode = info.getCountryCode();
            if (!AppStore.isCountryFixed()) {
                AppStore.putValue("app.local.country", countryCode);
            }
            String lowerCase = countryCode.toLowerCase();
            // Both the lowercased code and the full name are checked. "CN" becomes "cn" and
            // matches, and so does "China". Any code that merely contains "cn" also matches.
            if (lowerCase.contains("cn") || lowerCase.equals("china")) {
                VpnManager.instance.setPermitted(false);
            }
            try {
                // A failed write is only printed. Loaded is still set below, so a location that
                // was stored but not persisted still counts as done.
                app.storage.StorageUtils.writeObject(AppStore.context.openFileOutput("location_ifno", 0), info, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.loaded = true;
        } catch (Throwable unused) {
        }
    }

    /**
     * Unlike applyLocationInfo, this stores the lowercased country and checks only for "cn". It
     * also sets loaded before posting the response on the "ip_info" channel and persisting it, so
     * a failed conversion or write no longer triggers a retry.
     */
    public void applyLocationResponse(LocationResponse response) throws Exception {
        try {
            String lowerCase = response.country.toLowerCase();
            if (!AppStore.isCountryFixed()) {
                AppStore.putValue("app.local.country", lowerCase);
            }
            if (lowerCase.contains("cn")) {
                VpnManager.instance.setPermitted(false);
            }
            this.loaded = true;
            ConsumerCallbacks.instance.post("ip_info", response);
            LocationInfo info = LocationInfo.transform(response);
            try {
                app.storage.StorageUtils.writeObject(AppStore.context.openFileOutput("location_ifno", 0), info, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The holder class defers creating the singleton until INSTANCE is first used.
     */
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LocationLoader INSTANCE = new LocationLoader();
    }

    public boolean loaded;

    /**
     * Returns this so calls can be chained. The country-name map is filled on the other thread, so
     * it may not be complete when this returns.
     */
    public LocationLoader startAsync() {
        try {
            new Thread(new CountryLoadTask(this)).start();
            fetchLocation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public HashMap<String, String> countryNames;

    /**
     * Maps each locale's country code to its English display name, for example "DE" to "Germany".
     * Language-only locales have an empty country and are skipped. Locales that share a code
     * overwrite each other with the same name.
     */
    public void loadCountryNames() {
        try {
            Locale locale = Locale.ENGLISH;
            Locale[] availableLocales = Locale.getAvailableLocales();
            this.countryNames = new HashMap<>();
            for (Locale available : availableLocales) {
                String country = available.getCountry();
                String displayCountry = available.getDisplayCountry(locale);
                if (!TextUtils.isEmpty(country)) {
                    this.countryNames.put(country, displayCountry);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
