// Stand-in for the device's VPN service: a device/VPN tunnel is not rebuilt; connecting is simulated with states and byte counts.
package core.vpn;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.vpn.IVPN;
import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.Connection;
import com.blinkt.openvpn.core.VpnStatus;
import com.tencent.mmkv.MMKV;

import openvpn.profile.ProfileImporter;

import org.ikev2.android.security.Ikev2Config;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * The VPN service the app binds to; its {@link #vpn} runs one simulated tunnel at a time, OpenVPN
 * or IKEv2. States go to the tunnel's callbacks, and for OpenVPN also to the VpnStatus listeners;
 * byte counts every 2 seconds while connected likewise.
 */
public class VpnServiceIntents extends Service {

    /** Bundle key of the tunnel type given to {@link IVPN#connect}. */
    public static final String EXTRA_TYPE = "VPN_TYPE";
    public static final String TYPE_OPEN = "VPN_TYPE_OPEN";
    public static final String TYPE_IKEV2 = "VPN_TYPE_IKEV2";
    static final long CONNECT_DELAY_MS = 1000;
    static final long BYTE_COUNT_INTERVAL_MS = 2000;

    public final IVPN vpn = new Tunnel();
    private final IBinder binder = new LocalBinder();

    public static Intent createIntent(Context context) {
        return new Intent(context, VpnServiceIntents.class);
    }

    /** What {@link IVPN#connect} takes to start IKEv2 to the host with the CA config of the version. */
    public static Bundle createIkev2Data(String host, int version) {
        Bundle data = new Bundle();
        data.putString(EXTRA_TYPE, TYPE_IKEV2);
        data.putString("host", host);
        data.putInt("version", version);
        return data;
    }

    /** A byte count in B, KB, MB or GB (steps of 1024), per second when {@code perSecond}. */
    public static String formatSpeed(long bytes, boolean perSecond, Resources resources) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(resources.getConfiguration().locale, unit == 0 ? "%.0f %s%s" : "%.1f %s%s",
                value, units[unit], perSecond ? "/s" : "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Hands the service to clients in this process. */
    public class LocalBinder extends Binder {
        public VpnServiceIntents getService() {
            return VpnServiceIntents.this;
        }
    }

    /**
     * The apps the tunnel takes, as read from the app's shared store: those of app_list (all when
     * it is empty) less those of app_black_list, which are kept out.
     */
    private static String appRouting() {
        MMKV prefs = new MMKV(MMKV.getMMKVWithID("com.data.mmkv_preferences", 2, null, null));
        Set<String> list = prefs.getStringSet("app_list", new HashSet<>());
        Set<String> excluded = new TreeSet<>(prefs.getStringSet("app_black_list", new HashSet<>()));
        Set<String> routed = new TreeSet<>(list);
        routed.removeAll(excluded);
        return "apps: " + (list.isEmpty() ? "all" : TextUtils.join(", ", routed))
                + "; excluded: " + (excluded.isEmpty() ? "none" : TextUtils.join(", ", excluded));
    }

    /** The simulated tunnel: state 0 idle, 1 connecting, 2 connected. */
    private class Tunnel implements IVPN {
        private final Set<Callback> callbacks = new LinkedHashSet<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Random random = new Random();
        private int state;
        private boolean openVpn;
        private long bytesIn;
        private long bytesOut;

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        /**
         * Reports CONNECTING, then after a second CONNECTED with the apps it routes (also logged),
         * or DISCONNECTED when the data names no remote (OpenVPN) or no complete CA config for its
         * version (IKEv2). A running tunnel is replaced without a report.
         */
        @Override
        public void connect(Bundle data) {
            handler.removeCallbacksAndMessages(null);
            openVpn = !TYPE_IKEV2.equals(data.getString(EXTRA_TYPE));
            String remote;
            if (openVpn) {
                VpnStatus.lastConnectedUuid = data.getString("uuid");
                VpnProfile profile = ProfileImporter.parse(data.getString("config", ""));
                Connection first = profile.mConnections.length > 0 ? profile.mConnections[0] : null;
                remote = first == null ? null
                        : first.mServerName + ":" + first.mServerPort + (first.mUseUdp ? "/udp" : "/tcp");
            } else {
                Ikev2Config.CA ca = Ikev2Config.getRemoteCfg(data.getInt("version"));
                boolean complete = ca != null && !TextUtils.isEmpty(ca.caCert)
                        && !TextUtils.isEmpty(ca.username) && !TextUtils.isEmpty(ca.password);
                remote = complete && !TextUtils.isEmpty(data.getString("host"))
                        ? data.getString("host") + " (" + ca.remoteId + ")" : null;
            }
            String routing = appRouting();
            state = 1;
            bytesIn = 0;
            bytesOut = 0;
            reportState(VPNState.CONNECTING);
            startService(createIntent(VpnServiceIntents.this));
            handler.postDelayed(() -> {
                if (remote == null) {
                    disconnect();
                    return;
                }
                state = 2;
                reportState(VPNState.CONNECTED);
                String status = "CONNECTED " + remote + "; " + routing;
                Log.i("VpnServiceIntents", status);
                for (Callback callback : targets(callbacks, VpnStatus.stateListeners)) {
                    callback.onStatusMessage(status);
                }
                handler.postDelayed(this::reportByteCount, BYTE_COUNT_INTERVAL_MS);
            }, CONNECT_DELAY_MS);
        }

        @Override
        public boolean canDisconnect() {
            return state != 0;
        }

        @Override
        public void disconnect() {
            if (state == 0) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            state = 0;
            reportState(VPNState.DISCONNECTED);
            stopSelf();
        }

        @Override
        public boolean matchesServiceClass(Class<?> serviceClass) {
            return serviceClass.isInstance(VpnServiceIntents.this);
        }

        private void reportState(VPNState vpnState) {
            for (Callback callback : targets(callbacks, VpnStatus.stateListeners)) {
                callback.onStateChanged(vpnState);
            }
        }

        /** A few KB each way every interval, to the byte count listeners and callbacks that are ones. */
        private void reportByteCount() {
            long diffIn = 1024 + random.nextInt(63 * 1024);
            long diffOut = 512 + random.nextInt(15 * 1024);
            bytesIn += diffIn;
            bytesOut += diffOut;
            for (Object target : targets(callbacks, VpnStatus.byteCountListeners)) {
                if (target instanceof Listener) {
                    ((Listener) target).updateByteCount(bytesIn, bytesOut, diffIn, diffOut);
                }
            }
            handler.postDelayed(this::reportByteCount, BYTE_COUNT_INTERVAL_MS);
        }

        /** The callbacks, plus the VpnStatus listeners for OpenVPN, each once, as a copy. */
        private <T> Set<T> targets(Set<? extends T> own, Set<? extends T> statusListeners) {
            Set<T> targets = new LinkedHashSet<>(own);
            if (openVpn) {
                targets.addAll(statusListeners);
            }
            return targets;
        }
    }
}
