package app.vpn.controller;

import android.content.Context;
import android.content.Intent;

import app.ui.home.listener.HomePresenter;

/**
 * A VPN engine: the manager and the connectors it picks (OpenVPN, IKEv2). States: 0 disconnected,
 * 1 connecting, 2 connected, 3 disconnecting.
 */
public interface VpnController {

    /** Receiver of a connector's state changes (the manager). */
    interface VpnStatusCallback {
    }

    /** Attaches the home presenter that shows the state. */
    void setConfig(HomePresenter config);

    /**
     * Ikev2Connector holds a single callback; a later call replaces the earlier one.
     */
    void addListener(VpnStatusCallback callback);

    void initialize(Context context);

    /** Releases the service binding and the presenter. */
    void stopConnector();

    void connect();

    void disconnect();

    int getState();

    boolean isConnected();

    boolean isConnecting();

    boolean isIdle();

    /**
     * Ikev2Connector acts only on request code 70 with RESULT_OK.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
