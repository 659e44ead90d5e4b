package app.server.status;

import com.common.utils.proguard.IMembers;

/**
 * One port to try in a connection mode: port, "udp" or "tcp", and a timeout in seconds.
 */
public class PortConfig implements IMembers {
    public String port;
    public String protocol;
    public String timeout;

    public boolean isUdp() {
        // Any other protocol, including null, counts as not UDP.
        return "udp".equalsIgnoreCase(protocol);
    }
}
