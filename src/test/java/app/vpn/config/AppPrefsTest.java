/*
 * Tests AppPrefs against the shared AppStore and ServerManager. isVip needs both servers of type 1
 * and a stored VIP config whose status is true. The native ad hides once the day's clicks reach
 * the limit. A count stored for another day starts again at zero.
 */
package app.vpn.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.store.AppStore;
import app.vpn.manager.ServerManager;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Before
    public void setUp() {
        // AppStore is shared across the process, so it is re-initialized with the Robolectric
        // application before each test.
        AppStore.init((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Replaces the whole server config with one server of the given type. Type 1 makes isVip
     * possible and type 0 takes it away again.
     */
    private static void servers(int type) {
        ServerConfig.ServerItem item = new ServerConfig.ServerItem();
        item.id = 7;
        item.country = "DE";
        item.type = type;
        ServerConfig config = new ServerConfig();
        config.servers = Collections.singletonList(item);
        ServerManager.instance.updateConfig(config);
    }

    @Test
    public void vipNeedsVipServersAndTheStoredStatus() {
        servers(1);
        // Servers of type 1 alone are not enough without the stored status.
        assertFalse(AppPrefs.isVip());
        AppStore.put(AppStore.context, "vip_cfg", "app.vip.cfg", "{\"status\":true}");
        assertTrue(AppPrefs.isVip());
        servers(0);
        assertFalse(AppPrefs.isVip());
    }

    @Test
    public void nativeAdsHideOnceTheDaysClicksReachTheLimit() {
        assertFalse(AppPrefs.shouldHideNativeAd());
        NativeAdClickLimit limit = NativeAdClickLimit.newInstance(2);
        // Clicks equal to the limit already hide the ad; reaching the limit is enough, passing it
        // is not needed.
        limit.clicks = 2;
        AppPrefs.saveNativeAdClickLimit(limit);
        assertTrue(AppPrefs.shouldHideNativeAd());
    }

    @Test
    public void aNewDayStartsTheClickCountAgainAndSavesIt() {
        // Five clicks against a limit of two would hide the ad. The stored day is not today, so
        // the count is reset to 0 and saved before the check.
        AppStore.put(AppStore.context, "ad_cfgs", "native_ad_click_limit", "{\"limit\":2,\"clicks\":5,\"day\":\"20000101\"}");
        assertFalse(AppPrefs.shouldHideNativeAd());
        assertEquals(0, AppPrefs.getNativeAdClickLimit().clicks);
    }
}
