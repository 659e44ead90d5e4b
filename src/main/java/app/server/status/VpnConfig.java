package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * The VPN config served at the server list's cert_url: the OpenVPN profile, the IKEv2 settings
 * and the credentials, under a version.
 */
public class VpnConfig implements IMembers {
    /**
     * ConfigFetcher.fetchDefault builds version 0 from the assets.
     */
    public int version;
    public OpenVpnInfo openVpn;
    /**
     * Gson maps JSON keys by field name, so renaming this field changes the key that is read.
     */
    public Ikev2Info ikve2;
    public String username;
    public String password;

    /** The OpenVPN client profile (.ovpn text). */
    public static class OpenVpnInfo implements IMembers {
        public String profile;

        public String getProfile() {
            return profile;
        }
    }

    /** The IKEv2 CA certificate and the server's remote id. */
    public static class Ikev2Info implements IMembers {
        /**
         * These field names are the JSON keys as well.
         */
        public String ikev_key;
        public String remote_id;
    }
}
