// Stand-in for the OpenVPN library's status bus: a device/VPN tunnel is not rebuilt; the service stand-in reports here.
package com.blinkt.openvpn.core;

import android.util.Log;

import com.base.vpn.IVPN;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners of the OpenVPN tunnel's states and byte counts (each added once), the profile last
 * started and the library's log.
 */
public final class VpnStatus {

    /** UUID of the OpenVPN profile last started. */
    public static String lastConnectedUuid;
    public static final Set<IVPN.Callback> stateListeners = new CopyOnWriteArraySet<>();
    public static final Set<IVPN.Listener> byteCountListeners = new CopyOnWriteArraySet<>();

    private VpnStatus() {
    }

    public static void addStateListener(IVPN.Callback listener) {
        stateListeners.add(listener);
    }

    public static void addByteCountListener(IVPN.Listener listener) {
        byteCountListeners.add(listener);
    }

    public static void logException(String context, Exception e) {
        Log.e("VpnStatus", context, e);
    }

    /** Logs an error given as a string resource id. */
    public static void logError(int resId) {
        Log.e("VpnStatus", "error, message resource " + resId);
    }
}
