// Stand-in for strongSwan's IKEv2 settings: keeps the CA config of each config version; a device/VPN tunnel is not rebuilt.
package org.ikev2.android.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The IKEv2 CA configs by config version. */
public final class Ikev2Config {

    private static final Map<Integer, CA> remoteCfgs = new ConcurrentHashMap<>();

    private Ikev2Config() {
    }

    public static void storeRemoteCfg(CA ca, int version) {
        remoteCfgs.put(version, ca);
    }

    /** The CA config stored for the version, or null. */
    public static CA getRemoteCfg(int version) {
        return remoteCfgs.get(version);
    }

    /** The server's CA certificate, the account and the server identity. */
    public static final class CA {
        public final String caCert;
        public final String username;
        public final String password;
        public final String remoteId;

        public CA(String caCert, String username, String password, String remoteId) {
            this.caCert = caCert;
            this.username = username;
            this.password = password;
            this.remoteId = remoteId;
        }
    }
}
