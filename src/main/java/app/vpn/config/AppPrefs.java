/*
 * Reads and writes app settings through AppStore, some under a bare key (vpn mode, start and limit
 * times) and some under a named group plus key, such as "inapp_pro_conf" for purchase state and
 * "ad_cfgs" for ad settings. Setters and getters work in pairs that must agree on group and key:
 * setSkuId with getSkuId, saveNativeAdClickLimit with getNativeAdClickLimit, and
 * recordVpnStartTime with getVpnStartTime. Reads that parse stored data catch their exceptions and
 * return null or a default instead of throwing.
 */
package app.vpn.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.storage.StorageUtils;

import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.data.LocationInfo;

import app.store.AppStore;
import app.server.status.AdConfig;
import app.server.status.VipStatus;
import app.vpn.manager.ServerManager;

import java.io.FileInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Common configuration with application data
 */
public final class AppPrefs {

    public static int getVpnMode(int defVal) {
        return AppStore.get("vpn.mode", defVal);
    }

    /**
     * Returns an empty set when "app_list" was never stored, but null if reading the preferences
     * throws, so callers must handle both.
     */
    public static Set<String> getAppList() {
        final Context context = AppStore.context;
        try {
            return StorageUtils.getPrefs(context).getStringSet("app_list", new HashSet<>());
        } catch (Throwable th) {
            // ignore
        }
        return null;
    }

    /**
     * Null and empty SKUs are both stored as "", which getSkuId turns back into null.
     */
    public static void setSkuId(String sku) {
        if (TextUtils.isEmpty(sku)) {
            AppStore.put(AppStore.context, "inapp_pro_conf", "inapp_sku_id", "");
        } else {
            AppStore.put(AppStore.context, "inapp_pro_conf", "inapp_sku_id", sku);
        }
    }

    /**
     * A null or empty list leaves the previously saved ad configs in place rather than clearing
     * them.
     */
    public static void saveAdConfigs(List<AdConfig> adConfigs) {
        if (adConfigs != null && !adConfigs.isEmpty()) {
            final String json = StorageUtils.toJson(adConfigs);
            AppStore.put(AppStore.context, "ad_cfgs", "app.ad.cfgs", json);
        }
    }

    public static void setProVersion(boolean b) {
        AppStore.put(AppStore.context, "inapp_pro_conf", "inapp_pro", b);
    }

    /** Reads what setProVersion stored. */
    public static boolean isSubscribed() {
        return AppStore.get(AppStore.context, "inapp_pro_conf", "inapp_pro", false);
    }

    /** Reads what AdManager.disableAds keeps ("ads_disabled" in "ad_cfgs"). */
    public static boolean isAdDisabled() {
        return AppStore.get(AppStore.context, "ad_cfgs", "ads_disabled", false);
    }

    /**
     * Returns true only if serializing and storing both finish without an exception; otherwise it
     * prints the stack trace and returns false.
     */
    public static boolean saveNativeAdClickLimit(NativeAdClickLimit limit) {
        try {
            final String json = StorageUtils.toJson(limit);
            AppStore.put(AppStore.context, "ad_cfgs", "native_ad_click_limit", json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isStartConnectVpn() {
        return AppStore.get("app.start.con.vpn", false);
    }

    public static String getSkuId() {
        String sku = AppStore.get(AppStore.context, "inapp_pro_conf", "inapp_sku_id", "");
        return TextUtils.isEmpty(sku) ? null : sku;
    }

    public static boolean isSupported() {
        return true;
    }

    public static long getVpnLoadConfigTime() {
        return AppStore.get("app.vpn.loadcfg.time", 0L);
    }

    /**
     * Deserializes the object kept in the private app file "location_ifno"; a missing file, a read
     * error or an object of another type all end in null.
     */
    public static LocationInfo getLocationInfo() {
        try {
            final FileInputStream is = AppStore.context.openFileInput("location_ifno");
            return (LocationInfo) StorageUtils.readObject(is, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getMyVpn() {
        return AppStore.get(AppStore.context, "myvp", "my_vpn", 0);
    }

    public static boolean shouldShowInAppPrompt() {
        final int subsInterval = getSubsInterval();
        if (subsInterval == 0) {
            return true;
        }

        // last time
        long lastTime = AppStore.get(AppStore.context, "inapp_pro_conf", "show_inapp_last_timing", 0L);
        final long now = System.currentTimeMillis();
        if (now > subsInterval * 86400000L + lastTime) {
        }
        return true;
    }

    /**
     * Returns null when parsing fails; the caught exception is printed rather than rethrown.
     */
    public static NativeAdClickLimit getNativeAdClickLimit() {
        try {
            final String json = AppStore.get(AppStore.context, "ad_cfgs", "native_ad_click_limit", "");
            return StorageUtils.fromJson(json, NativeAdClickLimit.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The value is in SystemClock.elapsedRealtime() milliseconds as written by recordVpnStartTime,
     * or 0 if it was never recorded, so compare it only against the same clock.
     */
    public static long getVpnStartTime() {
        return AppStore.get("app.vpn.start.time", 0L);
    }

    public static void recordVpnStartTime() {
        // elapsedRealtime counts from boot, including deep sleep, so wall-clock changes do not
        // shift it, but it restarts after a reboot.
        AppStore.put("app.vpn.start.time", SystemClock.elapsedRealtime());
    }

    public static int getSubsInterval() {
        return AppStore.get(AppStore.context, "ad_cfgs", "subs_interval", 0);
    }

    public static int getVpnLimitTime() {
        return  AppStore.get("app.vpn.limit.time", 180);
    }

    /**
     * No stored limit means false, so native ads are shown. When checkData() reports true the
     * limit is saved back before its isAllowLoadNativeAd() result is inverted.
     */
    public static boolean shouldHideNativeAd() {
        NativeAdClickLimit limit = getNativeAdClickLimit();
        if (limit != null) {
            if (limit.checkData()) {
                saveNativeAdClickLimit(limit);
            }

            return !limit.isAllowLoadNativeAd();
        }

        return false;
    }


    public static int getVipTime() {
        Integer time = AppStore.get(AppStore.context, "vip.config", "vip_time", 0);
        return time != null ? time : 0;
    }

    /**
     * Returns false outright when ServerManager lists no servers of type 1. Otherwise it parses
     * the VipStatus JSON under "vip_cfg"; when none is stored or it parses to null, a new
     * VipStatus() supplies the status.
     */
    public static boolean isVip() {
        if (ServerManager.instance.getServersByType(1).isEmpty()) {
            return false;
        }

        String json = AppStore.get(AppStore.context, "vip_cfg", "app.vip.cfg", "");
        VipStatus status = null;
        if (!TextUtils.isEmpty(json)) {
            status = StorageUtils.fromJson(json, VipStatus.class);
        }

        if (status == null) {
            status = new VipStatus();
        }

        return status.status;
    }

}
