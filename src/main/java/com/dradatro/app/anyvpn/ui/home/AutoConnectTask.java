package com.dradatro.app.anyvpn.ui.home;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the automatic connect: a protocol and the ports to try with it, in order.
 */
public class AutoConnectTask {
    /** Protocols; VpnManager.selectConnector reads the ordinal (0 OpenVPN, 1 IKEv2). */
    public enum Mode {
        OPEN_VPN, IKEV2, UNKNOWN
    }

    /** A port to try: TCP or UDP, the port (empty: any the server offers) and the timeout in seconds. */
    public static class Item {
        public boolean tcp;
        public String port;
        public int timeout;
    }

    /**
     * Stays UNKNOWN until a protocol is chosen.
     */
    public Mode mode = Mode.UNKNOWN;
    /**
     * Items are tried in list order. The list is final, so callers fill it rather than replace it.
     */
    public final List<Item> items = new ArrayList<>();
}
