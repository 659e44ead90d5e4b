package app.vpn.client.core.ui.servers.model;

import app.vpn.config.AppPrefs;
import app.vpn.config.ServerInfo;

/**
 * A server row (type 1): what the row shows of the server, and whether it is the saved choice.
 */
public class ServerNode implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public final ServerInfo server;
    public final String countryCode;
    public final String name;
    public final int load;
    public final long ping;
    public final boolean selected;

    public ServerNode(ServerInfo server) {
        this.server = server;
        this.countryCode = server.country;
        this.name = server.name;
        this.load = server.load;
        this.ping = server.pingTime;
        // Read once here, so rows show a newly saved server only after new nodes are built.
        this.selected = server.id == AppPrefs.getMyVpn();
    }

    @Override
    public int getItemType() {
        // 1 marks server rows; ServerGroup uses 0.
        return 1;
    }
}
