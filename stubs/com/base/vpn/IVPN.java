// Stand-in for the VPN library's service interface: a device/VPN tunnel is not rebuilt; the service stand-in simulates one.
package com.base.vpn;

import android.os.Bundle;

/**
 * The tunnel a bound VPN service hands out. Its callbacks get the states of every tunnel started
 * through it, and byte counts as well when they are also a {@link Listener}.
 */
public interface IVPN {

    /** Tunnel states; callers switch on the ordinal. */
    enum VPNState { CONNECTING, CONNECTED, DISCONNECTED }

    /** Receives tunnel states and status messages. */
    interface Callback {
        void onStateChanged(VPNState state);

        void onStatusMessage(String message);
    }

    /** Receives byte counts: totals in and out, and the bytes since the last report. */
    interface Listener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    /** Starts a tunnel from {@code VpnProfile.getConnectData} or {@code VpnServiceIntents.createIkev2Data}. */
    void connect(Bundle data);

    /** True while a tunnel is connecting or connected. */
    boolean canDisconnect();

    void disconnect();

    boolean matchesServiceClass(Class<?> serviceClass);
}
