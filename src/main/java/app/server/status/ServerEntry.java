package app.server.status;

import com.common.utils.proguard.IMembers;

import java.util.List;

/**
 * A stored connection mode (the JSON of ConnectMode): its protocol and the ports to try.
 */
public class ServerEntry implements IMembers {
    public String type;
    public List<PortConfig> configs;

    public boolean isIkev2() {
        return "ikev2".equalsIgnoreCase(type);
    }

    public boolean isOpenVpn() {
        return "openvpn".equalsIgnoreCase(type);
    }
}
