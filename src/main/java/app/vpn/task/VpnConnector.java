package app.vpn.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.any.vpn.pro.R;
import com.base.vpn.IVPN;
import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.Connection;
import com.blinkt.openvpn.core.VpnStatus;
import com.dradatro.app.anyvpn.ui.home.AutoConnectTask;

import core.vpn.VpnServiceIntents;
import core.vpn.profile.VpnProfileManager;
import app.vpn.controller.VpnController;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnManager;
import app.vpn.config.AppPrefs;
import app.vpn.config.ConfigFetcher;
import app.vpn.config.ServerInfo;
import app.base.mvp.BaseView;
import app.ui.home.listener.HomePresenter;
import app.ui.home.listener.HomePresenterImpl;
import app.ui.home.listener.HomeView;
import app.storage.MmkvPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Drives the VPN service binding, profile setup and connection state, and reports state to the
 * home UI on the main thread.
 */
public class VpnConnector implements VpnController,
        IVPN.Listener,
        IVPN.Callback{

    public VpnProfile profile;
    public IVPN vpnService;
    public HomePresenter uiCallback;
    public VpnStatusCallback stateCallback;
    public Context context;
    public ServerInfo server;
    public long connectStartTime;
    public boolean connectStarted;
    // states: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting
    public int previousState = 0;
    public int currentState = 0;
    public long lastUpdateTime;
    public boolean pendingConnect;

    public boolean permissionGranted = false;

    /**
     * Keeps the service callback while connecting or connected so state changes still arrive after
     * the UI detaches; exceptions are swallowed.
     */
    @Override
    public void stopConnector() {
        uiCallback = null;
        try {
            if (vpnService != null) {
                if (!isConnecting() && !isConnected()) {
                    vpnService.removeCallback(this);
                }
                vpnService = null;
            }
            VpnManager.unbindVpnService(context, serviceConnection);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        // Request code 70 matches the one passed to startActivityForResult in prepareVpn.
        if (requestCode == 70) {
            if (resultCode == Activity.RESULT_OK) {
                Context context = this.context;
                VpnProfile vpnProfile = this.profile;
                vpnProfile.mLastUsed = System.currentTimeMillis();
                // The dummy profile is never saved.
                if (vpnProfile != VpnProfileManager.dummyProfile) {
                    VpnProfileManager.saveProfile(context, vpnProfile, false, false);
                }
                if (vpnService != null) {
                    Bundle profileData = profile.getConnectData(context);
                    profileData.putString("SERVER_NODE_COUNTRY_NAME", server.name);
                    vpnService.connect(profileData);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
              int android_version =  Build.VERSION.SDK_INT;
            }
        }
    }


    @Override
    public void initialize(Context context) {
        this.context = context;
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        getProfileManager();
        loadProfile();
    }


    @Override
    public void onStateChanged(IVPN.VPNState state) {
        state.name();
        // While disconnecting, every event except DISCONNECTED is ignored so the UI does not jump
        // back to connecting or connected.
        if (currentState == 3 && state != IVPN.VPNState.DISCONNECTED) {
            return;
        }
        boolean update = true;
        // Branches on enum ordinal, so reordering IVPN.VPNState constants changes which case runs.
        switch (state.ordinal()) {
            case 0:
                connectStartTime = SystemClock.elapsedRealtime();
                previousState = currentState;
                currentState = 1;
                connectStarted = true;
                if (stateCallback != null) {
                    ServerInfo chooseServer = ServerManager.instance.getSelectedServer();
                    if (chooseServer != null) {
                        ((VpnManager) stateCallback).onVipChanged(chooseServer);
                    }
                }
                break;
            case 1:
                AppPrefs.recordVpnStartTime();
                previousState = currentState;
                currentState = 2;
                connectStarted = false;
                if (stateCallback != null) {
                    ServerInfo chooseServer = ServerManager.instance.getSelectedServer();
                    if (chooseServer != null) {
                        ((VpnManager) stateCallback).scheduleVipCheck(chooseServer);
                    }
                }
                ConfigFetcher.logConnectEvent(server.ip, "success", "open", connectStartTime);
                break;
            case 2:
                previousState = currentState;
                currentState = 0;
                // connectStarted still set means the connection never completed, so the attempt is
                // logged as failed.
                if (connectStarted) {
                    ConfigFetcher.logConnectEvent(server.ip, "failed", "open", connectStartTime);
                    connectStartTime = SystemClock.elapsedRealtime();
                }
                if (stateCallback != null && ServerManager.instance.getSelectedServer() != null) {
                    VpnManager vpnManager = (VpnManager) stateCallback;
                    ScheduledFuture vipCheckFuture = vpnManager.vipFuture;
                    if (vipCheckFuture != null) {
                        ScheduledThreadPoolExecutor scheduler = vpnManager.vipExecutor;
                        if (scheduler != null) {
                            scheduler.remove((Runnable) vipCheckFuture);
                        }
                    }
                }
                IVPN service = vpnService;
                if (service != null) {
                    service.removeCallback(this);
                    vpnService = null;
                }
                try {
                    VpnManager.unbindVpnService(context, serviceConnection);
                } catch (Throwable th) {

                }
                // on a failed attempt in mode 0, try the next auto-connect task
                if (connectStarted && uiCallback != null && AppPrefs.getVpnMode(0) == 0) {
                    HomePresenterImpl homePresenterImpl = (HomePresenterImpl) uiCallback;
                    homePresenterImpl.taskIndex++;
                    if (homePresenterImpl.getAutoConnectTask() != null) {
                        connectStarted = false;
                        ((HomePresenterImpl) uiCallback).connect(false);
                        return;
                    }
                }
                break;
            default:
                update = false;
                break;
        }
        int newState = currentState;
        handler.post(new ApplyStateTask(this, update, newState));
    }

    /**
     * Builds one connection per auto-connect entry, using its preferred port if the server offers
     * it, otherwise a random one; entries with no ports of their protocol are skipped.
     */
    public final List<Connection> buildConnections( AutoConnectTask autoConnectTask, String ip, String[] udpPorts, String[] tcpPorts) {
        List<Connection> connections = new ArrayList<>();
        if (udpPorts == null) {
            udpPorts = new String[0];
        }
        if (tcpPorts == null) {
            tcpPorts = new String[0];
        }
        List<String> udpPortList = new ArrayList<>(Arrays.asList(udpPorts));
        List<String> tcpPortList = new ArrayList<>(Arrays.asList(tcpPorts));
        if (autoConnectTask != null && autoConnectTask.items != null && !autoConnectTask.items.isEmpty()) {
            for (AutoConnectTask.Item entry : autoConnectTask.items) {
                String port;
                boolean udp = !entry.tcp;
                List<String> portList = udp ? udpPortList : tcpPortList;
                String preferredPort = null;
                if (!TextUtils.isEmpty(entry.port)) {
                    int indexOf = portList.indexOf(entry.port);
                    if (indexOf >= 0) {
                        preferredPort = portList.get(indexOf);
                    }
                }
                if (preferredPort != null) {
                    port = preferredPort;
                } else if (portList.size() == 0) {
                    continue;
                } else {
                    port = portList.get(new Random().nextInt(portList.size()));
                }
                Connection connection = new Connection();
                connection.mServerName = ip;
                connection.mServerPort = port;
                connection.mUseUdp = udp;
                connection.mConnectTimeout = entry.timeout;
                // Timeouts below 5 are raised to 5, e.g. 2 becomes 5.
                if (connection.mConnectTimeout < 5) {
                    connection.mConnectTimeout = 5;
                }
                if (udp) {
                    connection.mCustomConfiguration = "explicit-exit-notify";
                    connection.mUseCustomConfig = true;
                }
                connections.add(connection);
            }
        }
        return connections;
    }

    public final VpnProfileManager getProfileManager() {
        return VpnProfileManager.getInstance(context);
    }

    /**
     * Mode 1 uses up to 2 UDP ports, mode 2 up to 2 TCP ports preferring 443, any other mode
     * follows the auto-connect task; an empty result shows a toast and restores the UI state.
     */
    public final void startVpn(VpnProfile vpnProfile) {
        try {
            List<Connection> connections = new ArrayList<>();
            ServerInfo serverInfo = this.server;
            if (serverInfo != null) {
                int vpnMode = AppPrefs.getVpnMode(0);
                if (vpnMode != 1) {
                    if (vpnMode != 2) {
                        if (uiCallback != null) {
                            connections = buildConnections(uiCallback.getAutoConnectTask(), serverInfo.getIp(), serverInfo.getUdpPorts(), serverInfo.getTcpPorts());
                        }
                    } else {
                        connections = buildUdpConnections(serverInfo.getTcpPorts(), serverInfo.getIp(), false, 2, "443");
                    }
                } else {
                    connections = buildUdpConnections(serverInfo.getUdpPorts(), serverInfo.getIp(), true, 2, null);
                }
                if (connections.size() == 0) {
                    handler.post(new ShowToastTask(this));
                    handler.post(new NotifyStateTask(this));
                    return;
                }
                vpnProfile.mConnections = connections.toArray(new Connection[0]);
                getProfileManager().addProfile(context, vpnProfile);
                prepareVpn();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.post(new ShowErrorToastTask(this));
        }
    }

    /**
     * Shuffles the ports, moves preferredPort to the front if present, then takes at most
     * maxConnections; null or empty ports give an empty list.
     */
    public final ArrayList<Connection> buildUdpConnections(String[] ports, String ip, boolean udp,  int maxConnections, String preferredPort) {
        ArrayList<Connection> connections = new ArrayList<>();
        if (ports != null && ports.length > 0) {
            ArrayList portList = new ArrayList(Arrays.asList(ports));
            Collections.shuffle(portList);
            if (!TextUtils.isEmpty(preferredPort) && portList.contains(preferredPort)) {
                portList.remove(preferredPort);
                portList.add(0, preferredPort);
            }
            int min = Math.min(portList.size(), maxConnections);
            for (int i = 0; i < min; i++) {
                Connection connection = new Connection();
                connection.mServerName = ip;
                connection.mServerPort = (String) portList.get(i);
                connection.mUseUdp = udp;
                if (udp) {
                    connection.mCustomConfiguration = "explicit-exit-notify";
                    connection.mUseCustomConfig = true;
                }
                connections.add(connection);
            }
        }
        return connections;
    }

    @Override
    public void addListener( VpnStatusCallback vpnStatusCallback) {
        stateCallback = vpnStatusCallback;
    }

    /**
     * Replays the current state to a newly attached UI and rebinds without connecting if a
     * connection is in progress.
     */
    @Override
    public void setConfig( HomePresenter homePresenter) {
        uiCallback = homePresenter;
        if (isConnecting()) {
            handler.post(
                    new ConnectingTask(this)
            );
            if (vpnService == null) {
                bindService("just bind", false);
            }
        } else if (isConnected()) {
            handler.post(
                    new ConnectedTask(this)
            );
        }
    }


    @Override
    public void onStatusMessage( String message) {
    }

    public void updateStatus( String title,  String message) {
        HomePresenter homePresenter = uiCallback;
        if (homePresenter != null) {
            BaseView view = ((HomePresenterImpl) homePresenter).view;
            if (view != null) {
                ((HomeView) view).showTitleMessage(title, message);
            }
        }
    }

    /**
     * pendingConnect is set before binding so onServiceConnected knows whether to start or stop
     * the VPN.
     */
    public final void bindService( String origin, boolean connectAfterBind) {
        Intent createIntent = VpnServiceIntents.createIntent(context);
        if (!TextUtils.isEmpty(origin)) {
            createIntent.putExtra("origin", origin);
        }
        createIntent.setAction("BIND_VPN_HANDLE");
        createIntent.setType("VPN_TYPE_OPEN");
        pendingConnect = connectAfterBind;
        VpnManager.bindVpnService(context, createIntent, serviceConnection, 1);
    }

    public void applyStateToUi( boolean update,  int state) {
        if (update) {
            HomePresenter homePresenter = uiCallback;
            if (homePresenter != null) {
                homePresenter.setConnectMode(state);
                if (connectStarted && state == 0) {
                    HomePresenter presenter = uiCallback;
                    int localServerId = server.id;
                    HomeView homeView = (HomeView) ((HomePresenterImpl) presenter).view;
                    if (homeView != null) {
                        homeView.setSelectedMode(localServerId);
                    }
                    connectStarted = false;
                }
            }
        }
    }

    @Override
    public int getState() {
        return previousState;
    }

    /**
     * Sets permissionGranted only on exit code 0; failures are logged and leave it unchanged.
     */
    public final void runSuCommand( String cmd) {
        try {
            if (new ProcessBuilder("su", "-c", cmd).
                    start().
                    waitFor() == 0) {
                permissionGranted = true;
            }
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }

    @Override
    public boolean isIdle() {
        return !connectStarted;
    }

    @Override
    public void connect() {
        server = ServerManager.instance.getSelectedServer();
        VpnProfile loadedProfile = loadProfile();
        if (loadedProfile == null) {
            server = null;
            return;
        }
        IVPN vpnServiceInstance = vpnService;
        // A service of that class is dropped so bindService runs and a fresh binding is made.
        if (vpnServiceInstance != null && vpnServiceInstance.matchesServiceClass(VpnServiceIntents.class)) {
            vpnService = null;
        }
        if (vpnService == null) {
            bindService("connect", true);
        } else {
            startVpn(loadedProfile);
        }
    }

    public final void registerStatusListeners() {
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
    }


    @Override
    public boolean isConnecting() {
        return currentState == 1;
    }


    @Override
    public boolean isConnected() {
        return currentState == 2;
    }


    /**
     * Acts only when the loaded profile is the last one connected; without a bound service it
     * binds first and disconnects once connected.
     */
    @Override
    public void disconnect() {
        if (currentState != 0) {
            VpnProfile vpnProfile = profile;
            if (vpnProfile != null && TextUtils.equals(vpnProfile.getUUIDString(), VpnStatus.lastConnectedUuid)) {
                IVPN service = vpnService;
                if (service != null) {
                    if (!service.canDisconnect()) {
                        String message = "realDisconnect can't disconnect:" + vpnService;
                    } else {
                        // Clears lastConnectedProfile before disconnecting; the state becomes 3
                        // only when a UI is attached.
                        VpnStatus.addStateListener(this);
                        SharedPreferences.Editor edit = MmkvPreferences.getDefaultInstance(context, false).editBase();
                        edit.putString("lastConnectedProfile", null);
                        edit.apply();
                        if (uiCallback != null) {
                            previousState = currentState;
                            currentState = 3;
                            handler.post(new DisconnectingTask(this));
                        }
                        connectStarted = false;
                        vpnService.disconnect();
                    }
                } else {
                    bindService("disconnect", true);
                }
            }
        }
    }

    public final VpnProfile loadProfileOrNull() {
        return loadProfile();
    }

    public void notifyCurrentState() {
        HomePresenter homePresenter = uiCallback;
        if (homePresenter != null) {
            homePresenter.setConnectMode(currentState);
        }
    }

    public void notifyConnecting() {
        HomePresenter homePresenter = uiCallback;
        if (homePresenter != null) {
            homePresenter.setConnectMode(1);
        }
    }

    public void notifyConnected() {
        previousState = 2;
        HomePresenter homePresenter = uiCallback;
        if (homePresenter != null) {
            homePresenter.setConnectMode(2);
        }
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
    }

    public void notifyDisconnecting() {
        int state = currentState;
        if (state == 3) {
            HomePresenter homePresenter = uiCallback;
            if (homePresenter != null) {
                homePresenter.setConnectMode(state);
            }
        }
    }

    public void showToast() {
        Toast.makeText(context, R.string.l2, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast() {
        Toast.makeText(context, R.string.l2, Toast.LENGTH_SHORT).show();
    }



    /**
     * Speeds shown are the third and fourth values halved, e.g. 2048 becomes 1024.
     */
    @Override
    public void updateByteCount( long in,  long out,  long diffIn,  long diffOut) {
        if (uiCallback != null) {
            if (this.lastUpdateTime == 0) {
                this.lastUpdateTime = System.currentTimeMillis() / 100;
            }
            String[] speeds = formatSpeeds(context, diffIn, diffOut);
            handler.post(
                    new StatusUpdateTask(this, speeds[0], speeds[1])
            );
        }
        VpnStatusCallback vpnStatusCallback = stateCallback;
        if (vpnStatusCallback != null) {
            VpnManager vpnManager = (VpnManager) vpnStatusCallback;
        }
    }

    /** The download and upload speed text of the bytes since the last count. */
    public static String[] formatSpeeds(Context context, long diffIn, long diffOut) {
        Resources resources = context.getResources();
        String string = resources.getString(R.string.mi);
        return new String[]{String.format(string, VpnServiceIntents.formatSpeed(diffIn / 2, true, resources)),
                String.format(string, VpnServiceIntents.formatSpeed(diffOut / 2, true, resources))};
    }

    /**
     * Continues only when checkProfile returns R.string.io; with no consent dialog needed it
     * proceeds as if the user accepted.
     */
    public final void prepareVpn() {
        int checkProfile = profile.checkProfile(context);
        if (checkProfile != R.string.io) {
            return;
        }
        try {
            Intent vpnIntent = VpnService.prepare(context);
            SharedPreferences preferences = MmkvPreferences.getDefaultInstance(context, false);
            boolean doNotUseCM9Fix = preferences.getBoolean("useCM9Fix", false);
            boolean internalVPNValue = preferences.getBoolean("loadTunModule", false);
            if (internalVPNValue) {
                runSuCommand("insmod /system/lib/modules/tun.ko");
            }
            // hand the tun device to the system user
            if (doNotUseCM9Fix && !permissionGranted) {
                runSuCommand("chown system /dev/tun");
            }
            if (vpnIntent != null) {
                try {
                    uiCallback.getActivity().startActivityForResult(vpnIntent, 70);
                } catch (ActivityNotFoundException e) {
                    VpnStatus.logError(R.string.ir);
                }
            } else {
                onActivityResult(70, Activity.RESULT_OK, null);
            }
        } catch (Throwable th) {
            handler.post(new ShowErrorToastTask(this));
            handler.post(new NotifyStateTask(this));
        }
    }

    /**
     * Uses the first profile in the manager's collection, so with several profiles the choice
     * depends on that collection's order.
     */
    public final VpnProfile loadProfile() {
        Collection<VpnProfile> values = getProfileManager().profiles.values();
        if (values.isEmpty()) {
            return null;
        }
        VpnProfile vpnProfile = (VpnProfile) values.toArray()[0];
        profile = vpnProfile;
        return vpnProfile;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName componentName) {
            System.out.println();
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            System.out.println();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (vpnService != null) {
                vpnService.removeCallback(VpnConnector.this);
            }
            vpnService = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            vpnService = ((VpnServiceIntents.LocalBinder) iBinder).getService().vpn;
            vpnService.addCallback(VpnConnector.this);
            // With a pending request, a disconnected state starts the VPN; any other state
            // disconnects instead.
            if (pendingConnect) {
                pendingConnect = false;
                if (currentState == 0 && !isConnected()) {
                    startVpn(profile);
                    registerStatusListeners();
                    return;
                }
                disconnect();
            }
        }
    };
    public Handler handler = new Handler(Looper.getMainLooper());


}
