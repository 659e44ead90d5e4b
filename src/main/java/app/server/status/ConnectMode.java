package app.server.status;

import com.common.utils.proguard.IMembers;

import java.util.List;

/**
 * One connection mode of the remote config ("openvpn" or "ikev2" and its ports); stored as JSON
 * and read back as ServerEntry.
 */
public class ConnectMode implements IMembers {
    /**
     * ServerEntry's isIkev2 and isOpenVpn match this case-insensitively.
     */
    public String type;
    public List<PortConfig> configs;
}
