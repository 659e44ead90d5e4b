package app.vpn.config;

/**
 * A server as the app uses it: where it is, its load and measured ping (-1 until measured), and
 * whether it is VIP or pro.
 */
public class ServerInfo {
    public int id;
    public String ip;
    public String name;
    // the country code, which the region setting is matched against
    public String country;
    public int load;
    public long pingTime = -1L;
    public int osType;
    public boolean isPro;
    public boolean bVip;
    // false when chosen automatically
    public boolean isUserSelect;
    public String[] udpPorts;
    public String[] tcpPorts;

    /**
     * item must be non-null; every field is copied as it is.
     */
    public static ServerInfo parse(ServerConfig.ServerItem item) {
        ServerInfo info = new ServerInfo();
        info.id = item.id;
        info.ip = item.ip;
        info.name = item.name;
        info.country = item.country;
        info.load = item.load;
        info.osType = item.os_type;
        // Any type other than 1 or 2, 0 included, leaves both flags false, which marks a free
        // server.
        info.bVip = item.type == 1;
        info.isPro = item.type == 2;
        // The arrays are shared with the item, not copied, so a change through either shows in
        // both.
        info.udpPorts = item.udp_ports;
        info.tcpPorts = item.tcp_ports;
        return info;
    }

    /** The flag image of a country code, e.g. "US" gives file:///android_asset/flags/us.png. */
    public static String getCountryFlagAssetsPath(String countryCode) {
        // String.valueOf turns a null code into "null", so the result is .../null.png instead of a
        // NullPointerException.
        return "file:///android_asset/flags/" + String.valueOf(countryCode).toLowerCase() + ".png";
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public String[] getUdpPorts() {
        return udpPorts;
    }

    public String[] getTcpPorts() {
        return tcpPorts;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isbVip() {
        return bVip;
    }
}
