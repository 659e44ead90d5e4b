/*
 * Runs the VPN connect flow end to end inside Robolectric. VpnTestHost starts a VpnManager with a
 * local DE server, and HomePresenterImpl is attached to a HomeView built as a dynamic proxy that
 * logs each call into shown. Tests drive the presenter or the manager, advance the main looper
 * with idle and await, and then check the connector type, the connection state, what the view was
 * told, usage limits, location blocking and the data fetched from a local BackendServer. AppStore,
 * AdManager and ServerManager are singletons that carry over between tests. So setUp clears ads
 * and consent, and tearDown stops the backend and the host.
 */
package app.vpn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.vpn.manager.VpnTestHost.await;
import static app.vpn.manager.VpnTestHost.idle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.data.LocationInfo;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.server.status.ConfigResponse;
import app.server.status.VpnConfig;
import app.storage.StorageUtils;
import app.store.AppStore;
import app.ui.home.listener.HomePresenterImpl;
import app.ui.home.listener.HomeView;
import app.vpn.config.AppPrefs;
import app.vpn.config.ConfigFetcher;
import app.vpn.config.ServerInfo;
import app.vpn.ikev2.Ikev2Connector;
import app.vpn.task.VpnConnector;
import backend.BackendServer;
import core.vpn.profile.VpnProfileManager;
import org.ikev2.android.security.Ikev2Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = VPNApplication.class)
public class VpnManagerTest {
    private VPNApplication app;
    private VpnManager manager;
    private Activity activity;
    private HomePresenterImpl presenter;
    private BackendServer backend;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        app = (VPNApplication) RuntimeEnvironment.getApplication();
        AdManager.Holder.INSTANCE.clearAds();
        // A null prepare result means VPN consent is already granted, so connects go ahead without
        // starting an activity.
        ShadowVpnService.setPrepareResult(null);
        manager = VpnTestHost.start("http://127.0.0.1:9");
        VpnTestHost.addLocalServer("DE");

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new HomePresenterImpl(activity);
        // Each view call is stored as its name, a space and its first argument, e.g.
        // "showConnectMode 2". A call without arguments stores only its name, such as "onAdReady".
        presenter.attachView((HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(), new Class[]{HomeView.class},
                (proxy, method, args) -> {
                    shown.add(method.getName() + (args != null ? " " + args[0] : ""));
                    return null;
                }));
    }

    @After
    public void tearDown() {
        // Only the tests that fetch from the server create backend, so it can be null here.
        if (backend != null) {
            backend.stop();
        }
        VpnTestHost.stop(manager);
    }

    /** Connects through the home presenter; the service stand-in reports CONNECTED after a second. */
    private void connect() throws InterruptedException {
        // await blocks until the attempt has begun, so the one-second idle that follows is counted
        // from the start of the attempt.
        presenter.connect(true);
        await(manager::isConnecting);
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
    }

    /** The IKEv2 config of a cached VPN config version: complete or without a CA certificate. */
    private static void storeIkev2(int version, String caCert) {
        // The cached config and the IKEv2 settings are written with the same version number.
        VpnConfig config = new VpnConfig();
        config.version = version;
        ConfigFetcher.writeCache(RuntimeEnvironment.getApplication(), config);
        Ikev2Config.storeRemoteCfg(new Ikev2Config.CA(caCert, "user", "secret", "vpn.test"), version);
    }

    @Test
    public void connectInAutoModeAsksConsentReachesConnectedShowsItAndDisconnects() throws Exception {
        // A non-null prepare result means consent is still needed, so the presenter starts this
        // Intent for a result instead of connecting.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        presenter.connect(true);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // 70 is the request code that is fed back to onActivityResult below.
        assertEquals(70, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        ShadowVpnService.setPrepareResult(null);
        // RESULT_OK with code 70 resumes the connect. prepare now returns null, so consent is not
        // asked again.
        manager.onActivityResult(70, Activity.RESULT_OK, null);
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
        // With no vpn.mode stored, the connection runs through VpnConnector, not Ikev2Connector.
        assertTrue(manager.activeConnector instanceof VpnConnector);
        // the view shows connecting (2) then connected (1), and the report opens
        assertTrue(shown.toString(), shown.containsAll(List.of("showConnectMode 2", "showConnectMode 1")));
        assertEquals(ConnectReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Two more seconds let the delayed title message reach the view.
        idle(Duration.ofSeconds(2));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("showTitleMessage")));

        // connect(true) while connected turns the VPN off, and the view's last call sets mode 0.
        presenter.connect(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnected() || manager.isConnecting());
        assertEquals("showConnectMode 0", shown.get(shown.size() - 1));
    }

    @Test
    public void failedAttemptMovesOnToNextAutoConnectTask() throws Exception {
        // Two auto-connect tasks in order: IKEv2 on UDP 500, then OpenVPN on UDP 1194 with a
        // timeout of "8".
        AppStore.put(app, "vpn_config", "auto_connect_config", "[{\"type\":\"ikev2\",\"configs\":[{\"port\":\"500\",\"protocol\":\"udp\"}]},"
                + "{\"type\":\"openvpn\",\"configs\":[{\"port\":\"1194\",\"protocol\":\"udp\",\"timeout\":\"8\"}]}]");
        // Version 43 with an empty CA makes the IKEv2 attempt fail.
        storeIkev2(43, "");
        presenter.connect(true);
        await(() -> manager.activeConnector instanceof Ikev2Connector && manager.isConnecting());
        idle(Duration.ofSeconds(1));
        // the IKEv2 attempt failed without a CA, so the OpenVPN task runs next
        assertEquals(1, presenter.taskIndex);
        await(() -> manager.activeConnector instanceof VpnConnector && manager.isConnecting());
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
        // the connect again keeps one time-limit task
        assertEquals(1, manager.connectExecutor.getQueue().size());
    }

    @Test
    public void modeThreeConnectsOverIkev2() throws Exception {
        // vpn.mode 3 selects IKEv2, and version 42 with a CA gives it complete settings.
        AppStore.put("vpn.mode", 3);
        storeIkev2(42, "TEST CA");
        connect();
        assertTrue(manager.activeConnector instanceof Ikev2Connector);
        idle(Duration.ofSeconds(2));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("showTitleMessage")));
        // another server picked while connected: stop, then reconnect over IKEv2
        presenter.onConnectionUpdated(ServerManager.instance.getVpn(7));
        await(manager::isConnecting);
        idle(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());
        // pendingConnect is cleared once the reconnect has finished.
        assertFalse(presenter.pendingConnect);
        presenter.connect(true);
        // Unlike the first test, no looper idle is needed here before connected reads false.
        assertFalse(manager.isConnected());
    }

    @Test
    public void bothTunnelsRouteTheCheckedAppsAndKeepTheFilterListOut() throws Exception {
        // A package in both sets, such as com.android.vending here, is routed only as excluded, as
        // the expected routing text shows.
        StorageUtils.getPrefs(app).edit().putStringSet("app_list", Set.of("org.example.mail", "com.android.vending"))
                .putStringSet("app_black_list", Set.of("com.android.vending")).apply();
        String routing = "; apps: org.example.mail; excluded: com.android.vending";
        connect();
        // Both tunnel types must end their logged status with the same routing text.
        assertTrue(lastStatus(), lastStatus().endsWith(routing));
        presenter.connect(true);
        // Idling lets the disconnect finish before the mode switches to IKEv2.
        shadowOf(Looper.getMainLooper()).idle();
        AppStore.put("vpn.mode", 3);
        storeIkev2(42, "TEST CA");
        connect();
        assertTrue(manager.activeConnector instanceof Ikev2Connector);
        assertTrue(lastStatus(), lastStatus().endsWith(routing));
    }

    /**
     * The latest message logged under VpnServiceIntents; get throws if nothing was logged.
     */
    private static String lastStatus() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VpnServiceIntents");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void limitsStopTheVpn() throws Exception {
        // daily cap: 2 KB received today against a 1 KB cap
        connect();
        // A first-used time of now keeps the stored usage on today. Setting it to 0 below counts
        // as a new day.
        AppStore.put("app.first.used.time", System.currentTimeMillis());
        AppStore.put("app.today.rx.data", -2048L);
        AppStore.put("app.vpn.limit.cap", 1024L);
        // checkTimeLimit also applies the daily cap. The stop is posted to the main looper, hence
        // the idle.
        manager.checkTimeLimit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnected());
        // the next threshold is 200 MB higher; a new day resets the count
        assertEquals(1, manager.limitCount);
        // With limitCount 1 the threshold is 1 KB plus 200 MB, far above the 2 KB used, so the
        // check passes.
        assertTrue(manager.checkDailyLimit());
        AppStore.put("app.first.used.time", 0L);
        // First-used time 0 counts as a new day, which resets limitCount to 0.
        assertTrue(manager.checkDailyLimit());
        assertEquals(0, manager.limitCount);

        // session time: one minute allowed
        AppStore.put("app.vpn.limit.time", 1);
        connect();
        manager.checkTimeLimit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnected());
        idle(Duration.ofSeconds(61));
        manager.checkTimeLimit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnected());

        // VIP minutes: 90 s left lasts one tick, the next one stops the VPN
        AppStore.put("app.vpn.limit.time", 180);
        connect();
        AppStore.put(app, "vip.config", "vip_time", 90);
        // Each tick takes 60 seconds: 90 becomes 30 and the VPN keeps running. The next tick stops
        // at 0 rather than going below it, and the VPN stops.
        manager.decrementVipTime();
        assertEquals(30, AppPrefs.getVipTime());
        assertTrue(manager.isConnected());
        manager.decrementVipTime();
        assertEquals(0, AppPrefs.getVipTime());
        assertFalse(manager.isConnected());
    }

    @Test
    public void cnLocationStopsTheVpnFromBeingPermitted() throws Exception {
        LocationInfo info = new LocationInfo();
        info.countryCode = "CN";
        // A CN location clears manager.permitted and stores CN under app.local.country.
        LocationLoader.InstanceHolder.INSTANCE.applyLocationInfo(info);
        assertFalse(manager.permitted);
        assertEquals("CN", AppStore.getString("app.local.country", ""));
        presenter.connect(true);
        // The presenter's connect reaches onAdReady on the view. A direct manager.connect
        // schedules nothing, so connectFuture stays null.
        assertTrue(shown.contains("onAdReady"));
        manager.connect();
        assertNull(manager.connectFuture);
    }

    @Test
    public void requestServersCachesPingsSelectsAndImportsTheVpnConfig() throws Exception {
        // Points AppStore at a fresh local backend for this test only; tearDown stops it.
        System.setProperty(AppStore.HOST_PROPERTY, (backend = new BackendServer()).start());
        List<Integer> messages = new ArrayList<>();
        // The first request starts a fetch. A second one while fetching returns false and adds no
        // callback.
        assertTrue(manager.requestServers(messages::add));
        assertFalse(manager.requestServers(null));
        // Waits until fetching ends and the cached VPN config carries version 1, the backend's
        // cert_ver.
        await(() -> !manager.fetching && java.util.Optional.ofNullable(ConfigFetcher.readCache(app)).map(c -> c.version == 1).orElse(false));
        assertTrue(new File(app.getFilesDir(), "vpn_cfg").exists());
        List<ServerInfo> servers = ServerManager.instance.getServersByType(4);
        // Four servers load, each with a measured ping, and one of them is stored as the user's
        // server.
        assertEquals(4, servers.size());
        assertTrue(servers.stream().allMatch(s -> s.pingTime >= 0));
        assertTrue(servers.stream().anyMatch(s -> s.id == AppPrefs.getMyVpn()));
        // The progress messages arrive through the callback in this order.
        assertEquals(List.of(R.string.nx, R.string.nw), messages);
        // the config of cert_ver 1: its OpenVPN profile and IKEv2 settings
        assertEquals(4, VpnProfileManager.getInstance(app).profiles.values().iterator().next().mConnections.length);
        assertEquals("vpn.local.test", Ikev2Config.getRemoteCfg(1).remoteId);
    }

    @Test
    public void splashStoresTheAppFilterListAndTheServerStatusIsUploadedOnceAnHour() throws Exception {
        System.setProperty(AppStore.HOST_PROPERTY, (backend = new BackendServer()).start());
        Robolectric.buildActivity(SplashActivity.class).create();
        // The splash screen stores the filter list and uploads the server status once; the wait
        // covers both.
        await(() -> StorageUtils.getPrefs(app).contains("app_black_list") && backend.uploads().size() == 1);
        assertEquals(Set.of("com.android.vending", "com.google.android.gms"),
                StorageUtils.getPrefs(app).getStringSet("app_black_list", null));
        assertTrue(backend.uploads().get(0).contains("127.0.0.5"));
        // A second upload within the hour is skipped, so half a second later there is still only
        // one.
        manager.uploadServerList();
        Thread.sleep(500);
        assertEquals(1, backend.uploads().size());
    }

    @Test
    public void loadConfigAppliesTheRemoteConfig() throws Exception {
        System.setProperty(AppStore.HOST_PROPERTY, (backend = new BackendServer()).start());
        // A stored value of 99 makes it visible that loadConfig resets it to 0.
        AppStore.put(app, "inapp_pro_conf", "show_inapp_last_timing", 99L);
        manager.loadConfig();
        // The subscription interval of 3 is used as the sign that the remote config has been
        // applied.
        await(() -> AppPrefs.getSubsInterval() == 3);
        // The cap arrives in megabytes: 5120 shifted left by 20 is 5,368,709,120 bytes.
        assertEquals(5120L << 20, (long) AppStore.get("app.vpn.limit.cap", 0L));
        assertEquals("DE,US", AppStore.get(app, "app_vpn2", "vpn_server_region", ""));
        assertTrue(AppStore.get(app, "ad_cfgs", "app.ad.cfgs", "").contains("AD_CONNECT"));
        assertTrue(AppStore.get(app, "vip_cfg", "app.vip.cfg", "").contains("false"));
        assertTrue(AppStore.get(app, "vpn_config", "auto_connect_config", "").contains("ikev2"));
        assertEquals(3, AppPrefs.getNativeAdClickLimit().limit);
        assertEquals(0L, (long) AppStore.get(app, "inapp_pro_conf", "show_inapp_last_timing", 99L));
    }

    @Test
    public void zeroValuesKeepSettingsAndOtherStatusesChangeNothing() throws Exception {
        // 1L << 30 is 1,073,741,824 bytes, set before the config is applied.
        AppStore.put("app.vpn.limit.cap", 1L << 30);
        AppPrefs.saveNativeAdClickLimit(NativeAdClickLimit.newInstance(3));
        ConfigResponse response = new ConfigResponse();
        response.status = 1;
        response.region = "us";
        // Status 1 with no cap keeps the stored cap, clears the click limit and saves region us.
        manager.applyServerConfig(response);
        assertEquals(1L << 30, (long) AppStore.get("app.vpn.limit.cap", 0L));
        assertNull(AppPrefs.getNativeAdClickLimit());
        response.status = 0;
        response.region = "de";
        // Status 0 changes nothing, so the region stays us.
        manager.applyServerConfig(response);
        assertEquals("us", AppStore.get(app, "app_vpn2", "vpn_server_region", ""));
    }
}
