// Stand-in for the OpenVPN library's connection entry: one remote of a profile; a device/VPN tunnel is not rebuilt.
package com.blinkt.openvpn.core;

import java.io.Serializable;

/** One remote of a profile, written as a {@code <connection>} block of the OpenVPN config. */
public class Connection implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    /** Seconds; 0 leaves OpenVPN's default. */
    public int mConnectTimeout;
    public String mCustomConfiguration = "";
    public boolean mUseCustomConfig;

    /** This connection as a {@code <connection>} block. */
    public String getConnectionBlock() {
        StringBuilder block = new StringBuilder("<connection>\n");
        // The OpenVPN library writes tcp-client here, not tcp.
        block.append("remote ").append(mServerName).append(' ').append(mServerPort)
                .append(mUseUdp ? " udp" : " tcp").append('\n');
        if (mConnectTimeout > 0) {
            block.append("connect-timeout ").append(mConnectTimeout).append('\n');
        }
        if (mUseCustomConfig && !mCustomConfiguration.isEmpty()) {
            block.append(mCustomConfiguration).append('\n');
        }
        return block.append("</connection>\n").toString();
    }
}
