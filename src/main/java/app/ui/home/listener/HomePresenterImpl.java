/*
 * The home-screen presenter. It turns VPN state codes into a display mode and starts or stops
 * connections through the shared VpnManager. After state changes it shows a connect interstitial
 * or the report screen. attachView registers this presenter as the manager's config, and
 * detachView stops the connector and unregisters it. connect builds AutoConnectTask groups from
 * stored JSON, or a two-item OpenVPN fallback, before the manager connects, and getAutoConnectTask
 * returns the group at taskIndex. A server change while connected sets pendingConnect, and the
 * reconnect then happens when setConnectMode gets state 0.
 */
package app.ui.home.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.home.AutoConnectTask;

import com.dradatro.app.anyvpn.ads.unit.BaseAd;
import com.dradatro.app.anyvpn.ads.manager.AdManager;
import app.vpn.config.AppPrefs;
import app.vpn.config.ServerInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.server.status.PortConfig;
import app.server.status.ServerEntry;
import app.base.mvp.BaseView;
import app.storage.StorageUtils;
import app.store.AppStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class HomePresenterImpl extends HomePresenter {
    public Activity activity;
    /**
     * Built by connect only for automatic connects in VPN mode 0. It is null until then, and other
     * connects leave it unchanged.
     */
    public List<AutoConnectTask> autoConnectTasks;
    /**
     * Set to true by state 2 and false by state 1, then sent to the report screen as the
     * "positive" extra.
     */
    public boolean connectingSuccess;
    /**
     * Set from VpnManager.instance in attachView. setConnectMode, connect and isConnected
     * dereference it, so a view must be attached first.
     */
    public VpnManager connectManager;
    /**
     * State 0 sets it to 0, states 2 and 20 to 1, state 1 to 2, and state 3 to 3. connect does
     * nothing while it is 3.
     */
    public int mode;
    /**
     * Set when a server change stops a live connection, so that the next state 0 reconnects
     * instead of updating the view.
     */
    public boolean pendingConnect;
    /**
     * Reset to 0 in connect and read by getAutoConnectTask; nothing in this class advances it.
     */
    public int taskIndex;
    // set while the connect interstitial is on screen
    public boolean adShowing;

    public HomePresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Once the view is detached, any running connector is stopped and the manager lets go of
        // this presenter, so neither outlives it.
        super.detachView(retainInstance);
        VpnManager vpnManager = this.connectManager;
        if (vpnManager != null) {
            vpnManager.stopConnector();
            // The config is cleared only while it still points to this presenter, so a presenter
            // registered later keeps its registration.
            if (vpnManager.config == this) {
                vpnManager.config = null;
            }
        }
    }

    @Override
    public void setConnectMode(int state) {
        // shownMode is the mode sent to the view, and it can differ from this.mode. For example, an input
        // of 1 gives mode 2 and shows 2, while an input of 2 gives mode 1 and shows 1.
        int shownMode = 1;
        // Mapping: state 0 with pendingConnect reconnects and returns without touching the view; 0
        // otherwise shows 0. 1 shows 2, 2 shows the default 1, 3 shows 3, and 20 sets mode 1 and
        // shows 1. Any other code shows 0 and keeps mode unchanged.
        if (state != 0) {
            if (state == 1) {
                this.connectingSuccess = false;
                this.mode = 2;
                shownMode = 2;
            } else if (state == 2) {
                this.connectingSuccess = true;
                this.mode = 1;
                // Records the first successful connect time once, and only while a view is
                // attached; 0 means not yet set.
                if (this.view != null && AppStore.get("firt_used_time", Long.valueOf(0L)).longValue() == 0L) {
                    AppStore.put("firt_used_time", Long.valueOf(System.currentTimeMillis()));
                }
                if (this.connectManager.getState() != 2) {
                    showConnectAd();
                }
            } else if (state == 3) {
                this.mode = 3;
                shownMode = 3;
            } else if (state != 20) {
                shownMode = 0;
            } else {
                this.mode = 1;
            }
        } else if (this.pendingConnect) {
            // mode is reset first because connect does nothing while mode is 3.
            this.mode = 0;
            connect(true);
            return;
        } else {
            if (this.mode != 0 && this.connectManager.getState() != 0) {
                this.mode = 0;
                // mode is already 0 here, so showConnectAd shows nothing unless the manager
                // reports idle.
                showConnectAd();
            }
            shownMode = 0;
        }
        if (this.view != null) {
            ((HomeView) this.view).showConnectMode(shownMode);
        }
    }

    @Override
    public void onConnectionUpdated(ServerInfo serverInfo) {
        // The new server is saved first, so a reconnect made now or after the stop uses it.
        ServerManager.instance.saveVpn(serverInfo);
        if (isConnectingOrConnected()) {
            this.connectManager.stopVpn(false);
            // The reconnect is deferred: when setConnectMode later receives 0 with this flag set,
            // it calls connect(true).
            this.pendingConnect = true;
            return;
        }
        connectAuto();
    }

    @Override
    public void attachView(BaseView baseView) {
        HomeView homeView = (HomeView) baseView;
        // A second attach while a view is held is ignored, and the first view stays.
        if (this.view == null) {
            super.attachView(homeView);
            this.connectManager = VpnManager.instance;
            this.connectManager.setConfig(this);
        }
    }

    /**
     * Branch order: mode 3 does nothing. A connecting or connected VPN is stopped, so the same
     * call toggles. A false permitted flag calls onAdReady, and no network shows a toast. No
     * selected server requests the server list. A VIP server chosen by a VIP user with VIP time of
     * zero or less calls setConnecting(true). Otherwise tasks may be rebuilt and the manager
     * connects.
     */
    public final void connect(boolean autoConnect) {
        if (this.mode != 3) {
            this.connectManager.setConfig(this);
            // Any deferred reconnect is used up here, whichever branch follows.
            this.pendingConnect = false;
            if (isConnectingOrConnected()) {
                this.connectManager.stopVpn(false);
            } else if (!this.connectManager.permitted) {
                if (this.view != null) {
                    ((HomeView) this.view).onAdReady();
                }
            } else if (!AppStore.isNetworkAvailable()) {
                Toast.makeText(AppStore.context, R.string.error_network, Toast.LENGTH_SHORT).show();
            } else {
                ServerInfo chooseServer = ServerManager.instance.getSelectedServer();
                if (chooseServer == null) {
                    // With no server available the server list is requested and the spinner stopped.
                    VpnManager.instance.requestServers(null);
                    if (this.view != null) {
                        ((HomeView) this.view).setConnecting(false);
                    }
                } else if (!chooseServer.bVip || !AppPrefs.isVip() || AppPrefs.getVipTime() > 0) {
                    // When this is false, the earlier tasks and taskIndex stay as they were.
                    if (autoConnect && AppPrefs.getVpnMode(0) == 0) {
                        this.autoConnectTasks = new ArrayList();
                        this.taskIndex = 0;
                        // Nothing stored gives an empty string, and JSON that fails to parse is
                        // ignored; both lead to the fallback task.
                        String configJson = AppStore.get(AppStore.context, "vpn_config", "auto_connect_config", "");
                        List entries = null;
                        if (!TextUtils.isEmpty(configJson)) {
                            try {
                                entries = StorageUtils.fromJsonArray(List.class, ServerEntry.class.getName(), new JSONArray(configJson), null);
                            } catch (Exception ignored) {
                            }
                        }
                        if (entries == null) {
                            entries = new ArrayList();
                        }
                        // Consecutive port configs of the same mode share one task
                        Iterator it = entries.iterator();
                        AutoConnectTask lastTask = null;
                        while (it.hasNext()) {
                            ServerEntry serverEntry = (ServerEntry) it.next();
                            List<PortConfig> configs = serverEntry.configs;
                            if (configs != null) {
                                for (PortConfig portConfig : configs) {
                                    // An entry that is neither IKEv2 nor OpenVPN keeps mode
                                    // UNKNOWN, and its tcp flag is not set here.
                                    AutoConnectTask.Mode taskMode = AutoConnectTask.Mode.UNKNOWN;
                                    AutoConnectTask.Item item = new AutoConnectTask.Item();
                                    item.port = portConfig.port;
                                    if (serverEntry.isIkev2()) {
                                        taskMode = AutoConnectTask.Mode.IKEV2;
                                        item.tcp = false;
                                    } else if (serverEntry.isOpenVpn()) {
                                        taskMode = AutoConnectTask.Mode.OPEN_VPN;
                                        item.tcp = !portConfig.isUdp();
                                    }
                                    // A missing or non-numeric timeout, including null, falls back
                                    // to 15.
                                    int timeout = 15;
                                    try {
                                        timeout = Integer.parseInt(portConfig.timeout);
                                    } catch (Exception ignored) {
                                    }
                                    item.timeout = timeout;
                                    // Only adjacent equal modes merge, across entry boundaries
                                    // too. For example, modes IKEV2, IKEV2, OPEN_VPN, IKEV2 give
                                    // three tasks with 2, 1 and 1 items.
                                    if (lastTask == null || lastTask.mode != taskMode) {
                                        AutoConnectTask newTask = new AutoConnectTask();
                                        newTask.mode = taskMode;
                                        newTask.items.add(item);
                                        this.autoConnectTasks.add(newTask);
                                        lastTask = newTask;
                                    } else {
                                        lastTask.items.add(item);
                                    }
                                }
                            }
                        }
                        // Fallback: OpenVPN over UDP, then over TCP port 443
                        if (this.autoConnectTasks.isEmpty()) {
                            AutoConnectTask fallbackTask = new AutoConnectTask();
                            fallbackTask.mode = AutoConnectTask.Mode.OPEN_VPN;
                            AutoConnectTask.Item udpItem = new AutoConnectTask.Item();
                            // Only the TCP item sets a port; the UDP item leaves it unset.
                            udpItem.timeout = 10;
                            udpItem.tcp = false;
                            fallbackTask.items.add(udpItem);
                            AutoConnectTask.Item tcpItem = new AutoConnectTask.Item();
                            tcpItem.timeout = 10;
                            tcpItem.tcp = true;
                            tcpItem.port = "443";
                            fallbackTask.items.add(tcpItem);
                            this.autoConnectTasks.add(fallbackTask);
                        }
                    }
                    this.connectManager.connect();
                } else {
                    // Reached only for a VIP server chosen by a VIP user whose VIP time is zero or
                    // less.
                    if (this.view != null) {
                        ((HomeView) this.view).setConnecting(true);
                    }
                }
            }
        }
    }

    public void connectAuto() {
        connect(true);
    }

    @Override
    public boolean isConnected() {
        return this.connectManager.isConnected();
    }

    @Override
    public AutoConnectTask getAutoConnectTask() {
        // Returns null when no tasks were built or taskIndex is out of range.
        List<AutoConnectTask> list = this.autoConnectTasks;
        if (list != null && !list.isEmpty()) {
            int i = this.taskIndex;
            if (i < this.autoConnectTasks.size() && i >= 0) {
                return this.autoConnectTasks.get(this.taskIndex);
            }
        }
        return null;
    }

    public final void openReport() {
        // Cleared before the finishing check, so a later state change may show an ad even if no
        // report opens now.
        adShowing = false;
        if (this.activity != null && !this.activity.isFinishing()) {
            Intent intent = new Intent(this.activity, ConnectReportActivity.class);
            intent.putExtra("positive", this.connectingSuccess);
            this.activity.startActivity(intent);
        }
    }

    public final boolean isConnectingOrConnected() {
        return this.connectManager.isConnecting() || this.connectManager.isConnected();
    }

    // Shows the connect interstitial if one is loaded, else opens the report directly
    public final void showConnectAd() {
        // No ad is showing and the app reports an ad ready.
        boolean showAd = !adShowing && VPNApplication.getInstance(this.activity).isAdReady();
        // When showAd ends up false, nothing is shown and no report opens.
        if (this.mode == 0 && !this.connectManager.isIdle()) {
            showAd = false;
        }
        if (showAd) {
            BaseAd adHolder = AdManager.Holder.INSTANCE.getAd("AD_CONNECT");
            // When the slot has no loaded ad, the ad manager is reset and the report opens at
            // once.
            if (adHolder == null || !adHolder.isLoaded()) {
                AdManager.Holder.INSTANCE.reset();
                openReport();
                return;
            }
            // adShowing stays true until openReport clears it, so no second connect ad starts
            // meanwhile.
            adHolder.adListener = new InterstitialAdListener(this);
            adShowing = true;
            adHolder.show(null);
        }
    }
}
