package app.server.status;

/**
 * A stored connection mode (the JSON of ConnectMode): its protocol and the ports to try.
 */
public class ServerEntry extends ConnectMode {

    /**
     * A null or unknown type makes both isIkev2 and isOpenVpn false.
     */
    public boolean isIkev2() {
        return "ikev2".equalsIgnoreCase(type);
    }

    public boolean isOpenVpn() {
        return "openvpn".equalsIgnoreCase(type);
    }
}
