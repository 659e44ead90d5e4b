package com.dradatro.app.anyvpn.data;

/**
 * The protocols a connection can use.
 */
public enum VpnType {
    /**
     * OpenVPN appears twice, once per transport; IKEv2 has a single constant.
     */
    OPEN_VPN_UDP,
    OPEN_VPN_TCP,
    IKEV2_VPN
}
