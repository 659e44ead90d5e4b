/*
 * Coordinates the app's VPN connection as a process-wide singleton: it picks between an OpenVPN
 * connector and an IKEv2 connector, forwards commands and state queries to the active one, and
 * receives its status callbacks. In the main process, initForMainProcess and then initialize load
 * cached configs, import VPN profiles and create the connectors. connect then picks a connector
 * from the stored mode and, for non-VIP users, starts a task that repeats every five minutes.
 * Server lists are fetched through requestServers, guarded by the fetching flag and a five-minute
 * timeout message on the main Handler, and are then saved, pinged and checked for a newer
 * certificate. Remote config, traffic and time limits, VIP time and server-status uploads are kept
 * in AppStore and AppPrefs, and work posted to mainHandler runs on the UI thread.
 */
package app.vpn.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.bean.AppFilter;
import com.dradatro.app.anyvpn.data.VpnType;

import com.dradatro.app.anyvpn.ads.manager.AdManager;
import app.analytics.Analytics;
import app.event.bus.rx.ConsumerCallbacks;
import app.log.Logger;
import app.server.status.AdConfig;
import app.server.status.ConfigRequest;
import app.server.status.ConfigResponse;
import app.server.status.ConfigResult;
import app.server.status.ConnectMode;
import app.server.status.OpenAdConfig;
import app.server.status.ServerGroup;
import app.server.status.ServerStatus;
import app.server.status.VipStatus;
import app.server.status.VpnConfig;
import app.storage.StorageUtils;
import app.store.AppStore;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.HomePresenterImpl;
import app.vpn.config.AppPrefs;
import app.vpn.config.ArrayHandler;
import app.vpn.config.CertDownloader;
import app.vpn.config.ConfigFetcher;
import app.vpn.config.ServerConfig;
import app.vpn.config.ServerInfo;
import app.vpn.controller.ListenerRegistry;
import app.vpn.controller.VpnController;
import app.vpn.ikev2.Ikev2Connector;
import app.vpn.task.VpnConnector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.ikev2.android.security.Ikev2Config;

/**
 * Acts both as the controller callers use and as the status callback registered on whichever
 * connector is active, so each VpnController call goes to activeConnector, with a default result
 * when none is set.
 */
public final class VpnManager implements VpnController, VpnController.VpnStatusCallback {
    /**
     * The what code of the delayed fetch-timeout message; resetRequest removes messages with this
     * code, so a finished fetch cancels its pending timeout.
     */
    private static final int MESSAGE_GET_SERVERS = 11324;
    /**
     * Cached result of reading /proc in initForMainProcess; a null or empty value makes the next
     * call read it again.
     */
    public static String processName;
    /**
     * Eagerly created singleton; getInstance and the static references in this class all return
     * this object, so the fields below are shared across the process.
     */
    public static VpnManager instance = new VpnManager();
    /**
     * The one connection bound through bindVpnService; binding another first unbinds this one.
     */
    public static ServiceConnection serviceConnection;
    public Context appContext;
    /**
     * Target of every delegated command and state query; it stays null until initialize or connect
     * sets it, and until then the query methods return their idle defaults.
     */
    public VpnController activeConnector;
    /**
     * Repeating LoadTask started by connect for non-VIP users; both stopVpn and a new connect
     * remove it.
     */
    public ScheduledFuture connectFuture;
    /**
     * Per-minute RefreshTask scheduled by scheduleVipCheck for VIP servers.
     */
    public ScheduledFuture vipFuture;
    /**
     * Index 0 is the connector used for both OpenVPN types and index 1 the IKEv2 connector;
     * selectConnector relies on this order.
     */
    public VpnController[] connectors;
    public HomePresenter config;
    /**
     * True while a server-list request is in flight; requestServers refuses a second request until
     * resetRequest clears it.
     */
    public boolean fetching = false;
    /**
     * Handler on the main looper, so tasks posted here run on the UI thread whatever thread posts
     * them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean manualStop = false;
    /**
     * When false, connect returns at once; changed through setPermitted.
     */
    public boolean permitted = true;
    /**
     * Each of these executors has a single thread, so repeats of one kind of task never overlap
     * each other.
     */
    public ScheduledThreadPoolExecutor connectExecutor = new ScheduledThreadPoolExecutor(1);
    public ScheduledThreadPoolExecutor vipExecutor = new ScheduledThreadPoolExecutor(1);
    public ScheduledThreadPoolExecutor timerExecutor = new ScheduledThreadPoolExecutor(1);
    public boolean certDownloading;
    /**
     * -1 means nothing has been uploaded yet; uploadServerList compares elapsedRealtime against it
     * to allow one upload per hour.
     */
    public long lastRefreshTime = -1L;
    /**
     * elapsedRealtime of the last saved non-empty server list, or -1 if there is none; read by
     * shouldRefreshServers.
     */
    public long lastServerTime = -1L;
    /**
     * Number of times the traffic cap was hit today; each hit raises the next threshold by 200 MB,
     * and a new day resets it to 0.
     */
    public int limitCount = 0;

    public static void runCleanup(VpnManager manager) {
        manager.cleanupState();
    }

    /**
     * Binds through the application context and records the connection, unbinding any earlier one
     * first. Exceptions are swallowed; if bindService throws, serviceConnection is not set to the
     * new connection.
     */
    public static void bindVpnService(Context context, Intent intent, ServiceConnection connection, int flags) {
        try {
            if (serviceConnection != null) {
                unbindVpnService(context, serviceConnection);
            }

            context.getApplicationContext().bindService(intent, connection, flags);
            serviceConnection = connection;
        } catch (Throwable ignored) {
        }

    }

    public static VpnManager getInstance() {
        return instance;
    }

    /**
     * Exceptions from unbindService, such as for a connection that was never bound, are ignored.
     * The stored field is cleared only when it holds this exact connection, so unbinding a stale
     * one leaves the current one recorded.
     */
    public static void unbindVpnService(Context context, ServiceConnection connection) {
        try {
            context.getApplicationContext().unbindService(connection);
        } catch (Throwable ignored) {
        }

        if (serviceConnection == connection) {
            serviceConnection = null;
        }

    }

    @Override
    public void addListener(VpnStatusCallback callback) {
        ListenerRegistry.register(this, callback);
    }

    /**
     * Persists a remote config response. Only status 1 is applied; a null response or any other
     * status leaves storage unchanged. Most sections are written only when present or positive, so
     * missing fields keep their earlier stored values.
     */
    public void applyServerConfig(ConfigResponse response) throws Exception {
        if (response != null) {
            (new String[1])[0] = Logger.start("loadCfg()-> resp.status =  ").append(response.status).toString();
            if (response.status == 1) {
                long cap = response.vpnLimit;
                int limitTime = response.vpnLimitTime;
                if (cap > 0L) {
                    // vpnLimit is taken as megabytes and stored in bytes: 2048 becomes
                    // 2048*1024*1024 = 2147483648, the unit checkDailyLimit compares traffic
                    // against.
                    AppStore.put("app.vpn.limit.cap", cap * 1024L * 1024L);
                }

                if (limitTime > 0) {
                    AppStore.put("app.vpn.limit.time", limitTime);
                }

                boolean extraAds = response.extraShowAds;
                AppStore.put("app.vpn.extraShowAds.flag", extraAds);
                int interval = response.interval;
                // Values of 10 or less are ignored and the stored interval stays; loadConfig
                // multiplies it by 60000, so it counts minutes.
                if (interval > 10) {
                    AppStore.put("app.vpn.loadcfg.interval", interval);
                }

                long now = System.currentTimeMillis();
                AppStore.put("app.vpn.loadcfg.time", now);
                String region = response.region;
                // A null or empty region is stored as an empty string, never as null.
                if (TextUtils.isEmpty(region)) {
                    AppStore.put(AppStore.context, "app_vpn2", "vpn_server_region", "");
                } else {
                    AppStore.put(AppStore.context, "app_vpn2", "vpn_server_region", region);
                }

                ArrayList<AdConfig> adCfgs = response.adCfgs;
                if (adCfgs != null) {
                    // An empty ad list is ignored, so previously saved ad configs stay in place.
                    if (adCfgs.size() > 0) {
                        AdManager.Holder.INSTANCE.saveAds(response.adCfgs);
                        AppPrefs.saveAdConfigs(response.adCfgs);
                    }
                }

                VipStatus vipCfg = response.vipCfg;
                if (vipCfg != null) {
                    String vipJson = StorageUtils.toJson(vipCfg);
                    AppStore.put(AppStore.context, "vip_cfg", "app.vip.cfg", vipJson);
                }

                OpenAdConfig openAd = response.openAd;
                if (openAd != null) {
                    // The open-ad config is set in memory on the provider singleton and also
                    // persisted, so it takes effect without being reloaded from storage.
                    OpenAdProvider.Holder.INSTANCE.openAd = openAd;
                    String openAdJson = StorageUtils.toJson(openAd);
                    AppStore.put(AppStore.context, "ad_cfgs", "splash_openads_config", openAdJson);
                }

                List<ConnectMode> connectModes = response.connectModes;
                if (connectModes != null) {
                    String modesJson = StorageUtils.toJson(connectModes);
                    AppStore.put(AppStore.context, "vpn_config", "auto_connect_config", modesJson);
                }

                ServerGroup updateCfgs = response.updateCfgs;
                if (updateCfgs != null) {
                    String groups = StorageUtils.toJson(updateCfgs);
                    AppStore.put(AppStore.context, "app_vpn2", "version_description", groups);
                }

                // A zero limit removes the stored click limit. Any other value
                // updates the existing record after checkData, or creates a new one.
                int limit = response.nativeAdClickLimit;
                // The stored limit is reset to an empty string here, while any non-zero value goes
                // through NativeAdClickLimit.
                if (limit == 0) {
                    AppStore.put(AppStore.context, "ad_cfgs", "native_ad_click_limit", "");
                } else {
                    NativeAdClickLimit clickLimit = AppPrefs.getNativeAdClickLimit();
                    if (clickLimit != null) {
                        clickLimit.checkData();
                        clickLimit.setLimit(response.nativeAdClickLimit);
                    } else {
                        clickLimit = NativeAdClickLimit.newInstance(response.nativeAdClickLimit);
                    }

                    AppPrefs.saveNativeAdClickLimit(clickLimit);
                }

                int subsInterval = response.subsInterval;
                // A changed subscription interval first resets the last in-app prompt time to 0
                // and then stores the new interval; an unchanged value leaves both as they are.
                if (subsInterval != AppPrefs.getSubsInterval()) {
                    AppStore.put(AppStore.context, "inapp_pro_conf", "show_inapp_last_timing", 0L);
                    AppStore.put(AppStore.context, "ad_cfgs", "subs_interval", subsInterval);
                }

                int plan = response.subscribePlan;
                // Written on every successful response, including a plan value of 0.
                AppStore.put(AppStore.context, "app_vpn2", "subscribe_plan", plan);
            }

        }
    }

    /**
     * Returns false, and counts the hit, when traffic since today's baseline reaches the cap plus
     * 200 MB per earlier hit today; otherwise returns true. The first call on a new day resets the
     * counter and records the current total traffic as today's baseline.
     */
    public boolean checkDailyLimit() {
        long firstUsedTime = AppStore.get("app.first.used.time", 0L);
        long totalTraffic = AppStore.getTotalTraffic();
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);  // HOUR_OF_DAY
        calendar.set(12, 0);  // MINUTE
        calendar.set(13, 0);  // SECOND
        calendar.set(14, 0);  // MILLISECOND
        long dayStart = calendar.getTimeInMillis();
        // Last millisecond of today: local midnight plus 24 hours minus 1 ms.
        long dayEnd = TimeUnit.HOURS.toMillis(24L) + dayStart - 1L;

        // A first-used time inside today means today's baseline is already taken; a stored 0 or an
        // earlier day starts a new baseline.
        if (firstUsedTime >= dayStart && firstUsedTime <= dayEnd) { // same day
            long todayStartTraffic = AppStore.get("app.today.rx.data", 0L);
            // default cap: 5 GB per day
            long cap = AppStore.get("app.vpn.limit.cap", 5368709120L);
            // With the default cap and limitCount 1, the threshold is 1*200*1024*1024 = 209715200
            // plus 5368709120 = 5578424320 bytes used since the baseline.
            if (totalTraffic - todayStartTraffic >= this.limitCount * 200 * 1024 * 1024L + cap) {
                Bundle bundle = new Bundle();
                bundle.putLong("rx", cap);
                Analytics.Tracker.instance.logEvent("vpn_limit_cap", bundle);
                // The higher count raises the threshold for the next check by another 200 MB.
                ++this.limitCount;
                return false;
            }
        } else {  // a new day
            this.limitCount = 0;
            // Traffic counted later is measured as the difference from this total, which is
            // recorded together with the first-used time.
            AppStore.put("app.first.used.time", System.currentTimeMillis());
            AppStore.put("app.today.rx.data", totalTraffic);
        }

        return true;
    }

    /**
     * Only when connected: posts StopTask to the main thread if the daily traffic check fails or
     * the session has run longer than the configured minutes. Exceptions are printed and
     * swallowed.
     */
    public void checkTimeLimit() {
        try {
            if (this.isConnected()) {
                if (this.checkDailyLimit()) {

                    long startTime = AppPrefs.getVpnStartTime();
                    long now = SystemClock.elapsedRealtime();
                    // A stored start time later than elapsedRealtime is recorded again; this check
                    // still uses the old value, sees a negative duration and passes.
                    if (startTime > now) {
                        AppPrefs.recordVpnStartTime();
                    }

                    boolean withinLimit;
                    // The limit is in minutes: a limit of 60 allows 60*60*1000 = 3600000 ms since
                    // the start time before the stop.
                    if (now - startTime > AppPrefs.getVpnLimitTime() * 60 * 1000) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("time", AppPrefs.getVpnLimitTime());
                        Analytics.Tracker.instance.logEvent("vpn_limit_time", bundle);
                        withinLimit = false;
                    } else {
                        withinLimit = true;
                    }

                    if (withinLimit) {
                        return;
                    }
                }

                // Reached when the traffic check fails or the time limit has passed; posting runs
                // the stop on the main thread.
                this.mainHandler.post(new StopTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void cleanupState() {
        ServerInfo server = ServerManager.instance.getSelectedServer();
        HomePresenter presenter = this.config;
        if (presenter != null && server != null) {
            server.getName();
            HomePresenterImpl presenterImpl = (HomePresenterImpl) presenter;
        }

        // Ends any server fetch in progress and rebroadcasts the selected server.
        this.resetRequest();
    }

    /**
     * Cancels the pending fetch-timeout message, allows a new requestServers call, and posts the
     * selected server, which may be null, on the update_server channel; errors from posting are
     * ignored.
     */
    public final void resetRequest() {
        this.mainHandler.removeMessages(MESSAGE_GET_SERVERS);
        this.fetching = false;

        try {
            ConsumerCallbacks.instance.post("update_server", ServerManager.instance.getSelectedServer());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Replaces the stored set of black-listed packages with filter.pkg and stamps the update time;
     * a null filter or null package list leaves the old set. The key is first removed in its own
     * apply and then rewritten, and a failure in either step is ignored on its own.
     */
    public void saveAppBlackList(AppFilter filter) throws Exception {
        if (filter != null) {
            if (filter.pkg != null) {
                Context context = this.appContext;
                try {
                    StorageUtils.getPrefs(context).edit().remove("app_black_list").apply();
                } catch (Throwable ignored) {
                }

                Context prefsContext = this.appContext;
                // The HashSet copy collapses duplicates and keeps later changes to filter.pkg out
                // of what is written.
                HashSet packages = new HashSet<>(filter.pkg);
                try {
                    SharedPreferences.Editor editor = StorageUtils.getPrefs(prefsContext).edit();
                    editor.putStringSet("app_black_list", packages);
                    editor.putLong("app_black_list_update_time", System.currentTimeMillis());
                    editor.apply();
                } catch (Throwable ignored) {
                }
            }

        }
    }

    /**
     * Writes the config to the file vpn_cfg with mode 0 (MODE_PRIVATE) and then posts
     * ServerConnectTask to the main thread; only a non-empty server list updates lastServerTime.
     * If writing throws, ConfigStageTask is posted instead and ServerConnectTask is not.
     */
    public void saveServerConfig(MessageListener listener, ServerConfig result) throws Exception {
        try {
            StorageUtils.writeObject(this.appContext.openFileOutput("vpn_cfg", 0), result, true);
            this.mainHandler.post(new ServerConnectTask(this, result, listener));
            if (result != null && result.getServers() != null && result.getServers().size() > 0) {
                this.lastServerTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.mainHandler.post(new ConfigStageTask(this, listener));
        }

    }

    /**
     * Stores the new config and pings the type-4 servers when a config exists, no ping is running
     * and the VPN is down. It also downloads the certificate when its version differs from the
     * cached config.
     */
    public void onServersReceived(ServerConfig result, MessageListener listener) {
        ServerManager.instance.updateConfig(result);
        ServerManager manager = ServerManager.instance;
        ChoiceHandler callback = new ChoiceHandler(this);
        if (manager.config != null && !manager.pinging && !instance.isConnected()) {
            List servers = manager.getServersByType(4);
            if (!servers.isEmpty()) {
                int size = servers.size();
                // Thread count is half the servers, with at least 2: 9 servers give 9/2 = 4
                // threads, and 300 give 150, which the cap below lowers to 100.
                int threads = 2;
                if (size > 2) {
                    threads = servers.size() / 2;
                }
                // at most 100 threads for pinging the servers
                ExecutorService service = Executors.newFixedThreadPool(threads < 100 ? threads : 100);
                // ExecutorMapper maps each server onto the pool, results are observed on the main
                // thread, and PingSubscriber receives the pool and the ChoiceHandler.
                io.reactivex.Observable.fromIterable(servers).flatMap(new ExecutorMapper(service))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PingSubscriber(manager, service, callback));
            }
        }
        VpnConfig cachedConfig = ConfigFetcher.readCache(this.appContext);
        // Breaking out of this labelled block skips the download when the cached version equals
        // cert_ver; a null cache, a different version or a null or unparsable cert_ver falls
        // through to the download.
        certCheck:
        {
            if (cachedConfig != null) {
                try {
                    if (cachedConfig.version == Integer.parseInt(result.getCert_ver())) {
                        break certCheck;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            String certVersion = result.getCert_ver();
            String certUrl = result.getCert_url();
            // The download runs on the io scheduler, and CertDownloadSubscriber receives the
            // version string along with the result.
            io.reactivex.Observable.fromCallable(new CertDownloader(certUrl)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new CertDownloadSubscriber(this, certVersion));
        }
        if (listener != null) {
            // Shown without waiting for the ping or the download, which both run asynchronously.
            listener.showMessage(R.string.nw);
        }
    }

    /**
     * The error itself is not used; only ConfigStageRunner is posted to the main thread with the
     * listener.
     */
    public void onServerLoadFailed(MessageListener listener, Throwable error) throws Exception {
        this.mainHandler.post(new ConfigStageRunner(this, listener));
    }

    /**
     * Clears the fetch state before telling the listener, so a retry can start at once.
     */
    public void showServerSaveFailure(MessageListener listener) {
        this.resetRequest();
        if (listener != null) {
            listener.showMessage(R.string.nv);
        }

    }

    /**
     * Same steps as showServerSaveFailure: fetch state is cleared first, then the message is
     * shown.
     */
    public void showServerLoadFailure(MessageListener listener) {
        this.resetRequest();
        if (listener != null) {
            listener.showMessage(R.string.nv);
        }

    }

    /**
     * UpdateServerTask is posted only when both an active connector and a selected server exist.
     */
    public void postUpdateIfReady() {
        if (this.activeConnector != null) {
            if (ServerManager.instance.getSelectedServer() != null) {
                this.mainHandler.post(new UpdateServerTask(this));
            }
        }

    }

    /**
     * Only VIP servers start the per-minute RefreshTask, first run one minute from now; any
     * earlier schedule is removed first, so a single repeating check remains. A null or non-VIP
     * server leaves an existing schedule in place.
     */
    public void scheduleVipCheck(ServerInfo server) {
        if (server != null) {
            if (server.isbVip()) {
                ScheduledFuture future = this.vipFuture;
                if (future != null) {
                    // Futures from ScheduledThreadPoolExecutor are the queued tasks themselves, so
                    // removing one stops its further runs.
                    this.vipExecutor.remove((Runnable) future);
                }

                this.vipFuture = this.vipExecutor.scheduleAtFixedRate(new RefreshTask(this), 1L, 1L, TimeUnit.MINUTES);
            }
        }
    }

    @Override
    public void setConfig(HomePresenter config) {
        if (config != null) {
            this.config = config;
            VpnController con = this.activeConnector;
            if (con != null) {
                con.setConfig(config);
                this.activeConnector.addListener(this);
                ServerInfo server = ServerManager.instance.getSelectedServer();
                if (server != null) {
                    this.config.showMessage(server.getName());
                }
            }
        }
    }

    public void setPermitted(boolean permitted) {
        this.permitted = permitted;
        (new String[1])[0] = Logger.start("isPermitted: ").append(this.permitted).toString();
    }

    @Override
    public void stopConnector() {
        VpnController con = this.activeConnector;
        if (con != null) {
            con.stopConnector();
        }

    }

    /**
     * manual records whether the user stopped the VPN. A false value marks a stop triggered by
     * limits or expiry.
     */
    public void stopVpn(boolean manual) {
        // The queued LoadTask is removed and the field cleared even when none was set; a null
        // connector still updates manualStop.
        ScheduledFuture future = this.connectFuture;
        if (future != null) {
            this.connectExecutor.remove((Runnable) future);
        }

        this.connectFuture = null;
        VpnController con = this.activeConnector;
        if (con != null) {
            con.disconnect();
        }

        this.manualStop = manual;
    }

    public void stopVpnManually() {
        this.stopVpn(true);
    }

    /**
     * Requires activeConnector to be set; calling this before initialize or connect throws
     * NullPointerException.
     */
    public void startConnect() {
        this.activeConnector.connect();
    }

    /**
     * Does nothing when not permitted or when AppStore disallows connecting. Otherwise it clears
     * manualStop, switches to the connector selectConnector returns and starts SyncTask.
     */
    @Override
    public void connect() {
        if (!this.permitted) {
            return;
        }
        if (!AppStore.isConnectAllowed()) {
            return;
        }
        this.manualStop = false;
        if (!AppPrefs.isVip()) {
            // A connect again without a stop replaces the earlier time-limit task.
            if (this.connectFuture != null) {
                this.connectExecutor.remove((Runnable) this.connectFuture);
            }
            // First run five minutes after connecting, then every five minutes on the single
            // connect thread.
            this.connectFuture = this.connectExecutor.scheduleAtFixedRate(new LoadTask(this), 5L, 5L, TimeUnit.MINUTES);
        }
        VpnController selected = this.selectConnector();
        VpnController con = this.activeConnector;
        // A different connector stops the old one and receives the current presenter and this
        // manager as listener; an unchanged connector keeps its setup.
        if (con != selected) {
            if (con != null) {
                con.stopConnector();
            }
            this.activeConnector = selected;
            this.activeConnector.setConfig(this.config);
            this.activeConnector.addListener(this);
        }
        // SyncTask runs on a plain new thread, so connect returns without waiting for it.
        new Thread(new SyncTask(this)).start();
    }

    /**
     * A disconnect through the controller counts as a non-manual stop; stopVpnManually passes true
     * instead.
     */
    @Override
    public void disconnect() {
        this.stopVpn(false);
    }

    /**
     * Starts one server-list fetch and returns true when none is in flight and the VPN is down;
     * otherwise returns false with no side effects.
     */
    @SuppressLint("CheckResult")
    public boolean requestServers(MessageListener stopListener) {
        if (!this.fetching) {
            if (!this.isConnected()) {
                this.fetching = true;

                // give up waiting for the server list after five minutes
                long delay = 5 * 60 * 1000;
                // Message.obtain with a Runnable makes it the callback, so the Handler runs
                // FetchTimeoutTask after five minutes unless resetRequest removes the message by
                // its what code first.
                Message msg = Message.obtain(this.mainHandler, new FetchTimeoutTask(this));
                msg.what = MESSAGE_GET_SERVERS;
                this.mainHandler.sendMessageDelayed(msg, delay);

                if (stopListener != null) {
                    stopListener.showMessage(R.string.nx);
                }

                String[] urls = new String[]{
                        "https://www.vpn-mirror-a.example/serverlist.php",
                        "https://vpn-mirror-b.example/serverlist.php",
                        "https://vpn-mirror-c.example/serverlist.php"
                };

                // Success goes to ConnectResultConsumer and errors to FailureHandler; fetching
                // stays true until one of the reset paths runs or the timeout fires.
                io.reactivex.Observable.create(new ArrayHandler(urls)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new ConnectResultConsumer(this, stopListener),
                        new FailureHandler(this, stopListener));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when a list was saved within the last ten minutes and type-4 servers
     * exist. A list saved 9 minutes ago with servers skips the refresh; one saved 11 minutes ago,
     * or an empty list, forces it.
     */
    public boolean shouldRefreshServers() {
        if (instance.lastServerTime != -1L) {
            if (SystemClock.elapsedRealtime() - instance.lastServerTime <= 10 * 60 * 1000) {
                if (ServerManager.instance.getServersByType(4).size() != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns 0 when no connector is active.
     */
    @Override
    public int getState() {
        VpnController con = this.activeConnector;
        return con != null ? con.getState() : 0;
    }

    /**
     * Runs setup only when the process name equals the package name; any other process does
     * nothing here.
     */
    public void initForMainProcess(Context appContext) {
        String name;
        if (TextUtils.isEmpty(processName)) {
            Integer pid = android.os.Process.myPid();
            FileReader reader = null;
            // the process name is read from /proc
            try {
                String path = pid != null ? "/proc/" + pid + "/cmdline" : "/proc/self/cmdline";
                reader = new FileReader(path);
                // cmdline ends with NUL characters, and trim strips them because it removes every
                // character at or below the space.
                name = new BufferedReader(reader).readLine().trim();
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            } catch (Throwable e) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                // Any read failure, including a null line, leaves the name empty, so setup is
                // skipped and the read is tried again on the next call.
                name = "";
            }
            processName = name;
        } else {
            name = processName;
        }

        if (TextUtils.equals(name, appContext.getPackageName())) {
            LocationLoader.InstanceHolder.INSTANCE.startAsync();
            ServerManager.instance.loadConfig(appContext);
            // ClearTask runs at once and then every 300 seconds.
            this.timerExecutor.scheduleAtFixedRate(new ClearTask(this), 0L, 300L, TimeUnit.SECONDS);
            // connectors works as a once-only guard for profile import and connector creation,
            // though the location load, loadConfig and the ClearTask schedule above run again on
            // each call.
            if (this.connectors == null) {
                try {
                    VpnConfig vpnConfig = ConfigFetcher.readCache(appContext);
                    // With no cache, the config from fetchDefault is written as the cache; any
                    // failure in import or storage is ignored, so the connectors are still
                    // created.
                    if (vpnConfig == null) {
                        vpnConfig = ConfigFetcher.fetchDefault(appContext);
                        ConfigFetcher.writeCache(appContext, vpnConfig);
                    }

                    if (vpnConfig != null) {
                        // The OpenVPN profile and the IKEv2 credentials are both stored under the
                        // config's version.
                        openvpn.profile.ProfileImporter.importProfile(appContext, vpnConfig.openVpn.getProfile(), vpnConfig.version);
                        VpnConfig.Ikev2Info ikev2 = vpnConfig.ikve2;
                        Ikev2Config.storeRemoteCfg(new Ikev2Config.CA(ikev2.ikev_key, vpnConfig.username,
                                vpnConfig.password, ikev2.remote_id), vpnConfig.version);
                    }
                } catch (Throwable ignored) {
                }

                // selectConnector returns index 1 for IKEv2 and index 0 otherwise, so this order
                // is required.
                this.connectors = new VpnController[]{new VpnConnector(), new Ikev2Connector()};
                // Sets appContext on the first call and chooses the active connector.
                this.initialize(appContext);
            }

        }
    }

    /**
     * With no connector the manager reports not connected; isConnecting reports false and isIdle
     * true in the same case.
     */
    @Override
    public boolean isConnected() {
        VpnController con = this.activeConnector;
        return con != null ? con.isConnected() : false;
    }

    @Override
    public boolean isConnecting() {
        VpnController con = this.activeConnector;
        return con != null ? con.isConnecting() : false;
    }

    @Override
    public boolean isIdle() {
        VpnController con = this.activeConnector;
        return con != null ? con.isIdle() : true;
    }

    public void onVipChanged(ServerInfo server) {
    }

    /**
     * Skipped when AppStore is disabled or within an hour of the last upload. The time is recorded
     * before the request is sent, so a failed upload also waits an hour.
     */
    @SuppressLint("CheckResult")
    public final void uploadServerList() {
        if (AppStore.isDisabled()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long lastRefresh = this.lastRefreshTime;
        // upload at most once an hour
        if (lastRefresh != -1L && now - lastRefresh < 60 * 60 * 1000L) {
            return;
        }
        this.lastRefreshTime = now;
        ServerStatus.ServerStatusData statusData = new ServerStatus.ServerStatusData();
        List servers = ServerManager.instance.getServersByType(4);
        List<ServerStatus.ServerState> items = new ArrayList<>();
        if (!servers.isEmpty()) {
            for (ServerInfo server : (List<ServerInfo>) servers) {
                items.add(ServerStatus.ServerState.parse(server));
            }
            // With no servers, statusData.servers keeps its default and the request is still sent.
            statusData.servers = items;
        }

        // Results go to the ResultLogger singleton and errors to CrashReporter.
        AppStore.request("s/serversV2", new ServerStatus(statusData), ConfigResult.class)
                .subscribe(ResultLogger.instance, CrashReporter.instance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VpnController con = this.activeConnector;
        if (con != null) {
            con.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * appContext is set only on the first call, which also initialises each connector; later calls
     * only choose the active connector again. A null connectors array returns before choosing and
     * leaves activeConnector as it was.
     */
    @Override
    public void initialize(Context context) {
        Context ctx = this.appContext;
        if (ctx == null) {
            this.appContext = context.getApplicationContext();
            VpnController[] con = this.connectors;
            if (con == null) {
                return;
            }

            for (VpnController connector : con) {
                connector.initialize(this.appContext);
            }
        }
        VpnController[] con = this.connectors;
        if (con == null) {
            return;
        }

        // A connector that is already connected wins over the mode preference, so state queries
        // follow the live tunnel; the first connected one in array order is used.
        for (VpnController connector : con) {
            if (connector.isConnected()) {
                this.activeConnector = connector;
                break;
            }
        }

        // If none is connected, a connector set earlier is kept; only a null one is filled from
        // selectConnector.
        if (this.activeConnector == null) {
            this.activeConnector = selectConnector();
        }

    }

    /**
     * Mode 0 is automatic; 1 and any unknown value keep OpenVPN UDP, 2 gives TCP and 3 gives
     * IKEv2. For example, mode 2 sets OPEN_VPN_TCP, which is not IKEV2_VPN, so connectors[0] is
     * returned. Throws NullPointerException if the connectors are not yet created.
     */
    public final VpnController selectConnector() {
        int mode = AppPrefs.getVpnMode(0);
        VpnType type = VpnType.OPEN_VPN_UDP;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        type = VpnType.IKEV2_VPN;
                    }
                } else {
                    type = VpnType.OPEN_VPN_TCP;
                }
            }
        } else {
            // automatic mode follows the protocol chosen on the home screen
            HomePresenter presenter = this.config;
            if (presenter != null) {
                // In automatic mode, ordinal 1 of the presenter's auto-connect mode picks IKEv2
                // and any other value stays UDP; with no presenter, UDP is used.
                int ordinal = presenter.getAutoConnectTask().mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        type = VpnType.IKEV2_VPN;
                    }
                } else {
                    type = VpnType.OPEN_VPN_UDP;
                }
            }
        }
        if (type == VpnType.IKEV2_VPN) {
            return this.connectors[1];
        }
        return this.connectors[0];
    }

    /**
     * Subtracts 60 from the stored VIP time, clamping at 0, and makes a non-manual stop once it
     * reaches 0 or was already 0 or less. For example, 90 becomes 30 and the VPN stays up, while
     * 30 becomes 0 and stops it. Exceptions are printed and swallowed.
     */
    public void decrementVipTime() {
        try {
            int vipTime = AppPrefs.getVipTime();
            if (vipTime > 0) {
                vipTime -= 60;
                if (vipTime < 0) {
                    vipTime = 0;
                }

                AppStore.put(AppStore.context, "vip.config", "vip_time", vipTime);
                if (vipTime <= 0) {
                    this.stopVpn(false);
                }

            } else {
                this.stopVpn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadConfig() {
        (new String[1])[0] = "scheduleAtFixedRate()-> timed execution -> loadCfg()";
        long loadTime = AppPrefs.getVpnLoadConfigTime();


        (new String[1])[0] = Logger.start("loadCfg()-> DataCfg.getLoadCfgTime() =  ")
                .append(AppPrefs.getVpnLoadConfigTime())
                .toString();
        // Requests configInfoV2 only when no load time is stored or when the load time plus the
        // interval in minutes has passed. The default of 480 gives 480*60*1000 = 28800000 ms,
        // eight hours, so a load seven hours ago is skipped.
        if (loadTime > 0L && loadTime + AppStore.get("app.vpn.loadcfg.interval", Integer.valueOf(480)).intValue() * 60 * 1000
                > System.currentTimeMillis()) {
            (new String[1])[0] = "loadCfg()-> try load -> not expired ";
        } else {
            (new String[1])[0] = "loadCfg()-> try load -> prepare load ";
            // The response is handled by ServerConsumer on the io scheduler, and errors go to
            // WarningLogger.
            AppStore.request("configInfoV2", new ConfigRequest(), ConfigResponse.class)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new ServerConsumer(this), WarningLogger.instance);
        }
    }

    public static void onServerListLoaded(ConfigResult result) throws Exception {}

    public static void handleError(Throwable throwable) throws Exception {}

    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public static void suppressError(Throwable throwable) throws Exception {}

    /**
     * Receives string resource ids from the fetch steps; each direct call to it in this class
     * checks for null first.
     */
    public interface MessageListener {
        void showMessage(int messageId);
    }
}
