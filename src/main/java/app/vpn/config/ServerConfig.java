package app.vpn.config;

import com.common.utils.proguard.IMembers;

import java.io.Serializable;
import java.util.List;

/**
 * The server list a mirror serves: free, VIP and pro servers, and where (cert_url) and in which
 * version (cert_ver) the VPN config is. Kept serialized in the file vpn_cfg.
 */
public class ServerConfig implements IMembers, Serializable {
    /**
     * Fixed so a vpn_cfg written earlier still deserializes; changing it makes the saved copy
     * unreadable and throws on read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fields are read and written by name (IMembers), so renaming one, or a getter, loses its
     * served value.
     */
    public List<ServerItem> servers;
    public List<ServerItem> vip_servers;
    public List<ServerItem> pro_servers;
    public String cert_url;
    public String cert_ver;

    public List<ServerItem> getServers() {
        return servers;
    }

    public List<ServerItem> getVip_servers() {
        return vip_servers;
    }

    public List<ServerItem> getPro_servers() {
        return pro_servers;
    }

    public String getCert_url() {
        return cert_url;
    }

    public String getCert_ver() {
        return cert_ver;
    }

    /**
     * One server as served; type 0 is free, 1 VIP, 2 pro, and os_type ranks servers of like speed
     * (lower first).
     */
    public static class ServerItem implements IMembers, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Same by-name rule as the outer class; keep these names as the served keys.
         */
        public int id;
        public String ip;
        public String name;
        public String country;
        public int load;
        public int type;
        public int os_type;
        public String[] udp_ports;
        public String[] tcp_ports;
    }
}
