/*
 * Drives an IKEv2 tunnel through a bound VPN service. connect takes the selected server and binds
 * the service if needed; once bound, prepareVpn asks for the VPN permission and then hands the
 * server ip and the cached config version to the service. The service reports states to
 * onStateChanged, which updates previousState and currentState, starts or cancels the manager's
 * VIP check and posts the new state to the presenter on the main thread. initialize must run
 * before connect, because binding and the permission check use the stored context.
 */
package app.vpn.ikev2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.base.vpn.IVPN;

import app.server.status.VpnConfig;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.HomePresenterImpl;
import app.ui.home.listener.HomeView;
import app.vpn.config.AppPrefs;
import app.vpn.config.ConfigFetcher;
import app.vpn.config.ServerInfo;
import app.vpn.controller.VpnController;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.vpn.task.VpnConnector;
import core.vpn.VpnServiceIntents;

/**
 * Connects over IKEv2 (mode 3) through the VPN service, with the IKEv2 config stored for the
 * cached VPN config's version. States as VpnConnector's: 0 disconnected, 1 connecting, 2 connected.
 */
public class Ikev2Connector implements VpnController, IVPN.Callback, IVPN.Listener {
    public Context context;
    public HomePresenter uiCallback;
    public VpnStatusCallback stateCallback;
    public IVPN vpnService;
    public ServerInfo server;
    /**
     * Holds the state from before the latest onStateChanged, and it is what getState returns.
     */
    public int previousState;
    public int currentState;
    /**
     * Set by a CONNECTING report and cleared on connect, disconnect or failure; a failure while it
     * is set may move auto-connect on, and isIdle returns its negation.
     */
    public boolean connectStarted;
    /**
     * Bound to the main looper, so presenter updates and posted prepareVpn calls run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            vpnService = ((VpnServiceIntents.LocalBinder) binder).getService().vpn;
            vpnService.addCallback(Ikev2Connector.this);
            // Continues the connect that started the bind; a bind with no selected server, or with
            // a tunnel already in some state, does nothing more.
            if (server != null && currentState == 0) {
                prepareVpn();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    @Override
    public void setConfig(HomePresenter config) {
        uiCallback = config;
    }

    @Override
    public void addListener(VpnStatusCallback callback) {
        stateCallback = callback;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    /** Drops the presenter; the binding stays while a tunnel is up so its states still arrive. */
    @Override
    public void stopConnector() {
        uiCallback = null;
        if (currentState == 0 && vpnService != null) {
            vpnService.removeCallback(this);
            vpnService = null;
            VpnManager.unbindVpnService(context, serviceConnection);
        }
    }

    @Override
    public void connect() {
        // The server is read again at each connect; with no selection, connect does nothing.
        server = ServerManager.instance.getSelectedServer();
        if (server == null) {
            return;
        }
        if (vpnService == null) {
            // The first connect only binds, and onServiceConnected carries the attempt on.
            VpnManager.bindVpnService(context, VpnServiceIntents.createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            handler.post(this::prepareVpn);
        }
    }

    /** Asks for the VPN permission when the system needs it, else starts the tunnel. */
    public void prepareVpn() {
        Intent intent = VpnService.prepare(context);
        // With no presenter to start the permission screen, the request goes on as if it had been
        // granted.
        if (intent != null && uiCallback != null) {
            // Request code 70 is the one onActivityResult accepts.
            uiCallback.getActivity().startActivityForResult(intent, 70);
        } else {
            onActivityResult(70, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a denial, or a missing service or server ends the attempt
        // silently.
        if (requestCode == 70 && resultCode == Activity.RESULT_OK && vpnService != null && server != null) {
            VpnConfig config = ConfigFetcher.readCache(context);
            // With no cached config, version 0 is sent.
            vpnService.connect(VpnServiceIntents.createIkev2Data(server.ip, config != null ? config.version : 0));
        }
    }

    @Override
    public void disconnect() {
        if (vpnService != null && vpnService.canDisconnect()) {
            // Cleared before the service disconnects, so the disconnected report that follows does
            // not start the next auto-connect task.
            connectStarted = false;
            vpnService.disconnect();
        }
    }

    /**
     * Keeps the state, lets the manager start or stop the VIP countdown, and shows the state; a
     * failed attempt in mode 0 goes on to the next auto-connect task.
     */
    @Override
    public void onStateChanged(IVPN.VPNState state) {
        previousState = currentState;
        // stateCallback has to be the VpnManager or null, because of this cast.
        VpnManager manager = (VpnManager) stateCallback;
        if (state == IVPN.VPNState.CONNECTING) {
            currentState = 1;
            connectStarted = true;
        } else if (state == IVPN.VPNState.CONNECTED) {
            AppPrefs.recordVpnStartTime();
            currentState = 2;
            connectStarted = false;
            if (manager != null) {
                manager.scheduleVipCheck(server);
            }
        } else {
            // Every state other than CONNECTING and CONNECTED counts as disconnected, and removing
            // vipFuture from the executor drops a pending VIP check.
            currentState = 0;
            if (manager != null && manager.vipFuture != null) {
                manager.vipExecutor.remove((Runnable) manager.vipFuture);
            }
            if (connectStarted && uiCallback != null && AppPrefs.getVpnMode(0) == 0) {
                HomePresenterImpl presenter = (HomePresenterImpl) uiCallback;
                // Example: in mode 0 an attempt fails with taskIndex at 0, so it becomes 1; if
                // task 1 exists it starts at once and the return skips posting state 0 to the
                // presenter.
                presenter.taskIndex++;
                if (presenter.getAutoConnectTask() != null) {
                    connectStarted = false;
                    presenter.connect(false);
                    return;
                }
            }
            connectStarted = false;
        }
        // Posted, as VpnConnector's ApplyStateTask is, so a state reported inside disconnect()
        // reaches the presenter after the caller has set pendingConnect.
        int newState = currentState;
        handler.post(() -> {
            if (uiCallback != null) {
                uiCallback.setConnectMode(newState);
            }
        });
    }

    /** Byte counts reach the home's speed line as VpnConnector's do. */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // Read once, so the posted update still goes to this presenter even if stopConnector
        // clears uiCallback before it runs.
        HomePresenter presenter = uiCallback;
        if (presenter != null) {
            // Uses the per-interval differences, not the running totals; index 0 is shown first
            // and index 1 second.
            String[] speeds = VpnConnector.formatSpeeds(context, diffIn, diffOut);
            handler.post(() -> {
                HomeView view = (HomeView) ((HomePresenterImpl) presenter).view;
                if (view != null) {
                    view.showTitleMessage(speeds[0], speeds[1]);
                }
            });
        }
    }

    @Override
    public void onStatusMessage(String message) {
    }

    @Override
    public int getState() {
        // Example: after CONNECTING and then CONNECTED reports this gives 1, while isConnected is
        // already true.
        return previousState;
    }

    @Override
    public boolean isConnected() {
        return currentState == 2;
    }

    @Override
    public boolean isConnecting() {
        return currentState == 1;
    }

    @Override
    public boolean isIdle() {
        // True whenever no attempt is marked, which includes a tunnel that is already connected.
        return !connectStarted;
    }
}
