package app.vpn.controller;

import app.vpn.manager.VpnManager;

/**
 * Registers a state callback with every connector of the manager.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {
    }

    public static void register(VpnManager manager, VpnController.VpnStatusCallback callback) {
        // A manager with no connectors registers nothing. Ikev2Connector keeps one callback, so
        // registering again replaces it.
        if (manager.connectors != null) {
            for (VpnController connector : manager.connectors) {
                connector.addListener(callback);
            }
        }
    }
}
