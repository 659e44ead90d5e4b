/*
 * Contract for the server list screen, which receives the ServerNode list to display.
 */
package app.ui.servers;

import app.base.mvp.BaseView;
import app.vpn.client.core.ui.servers.model.ServerNode;

import java.util.List;

public interface ServerListView extends BaseView {
    void showServers(List<ServerNode> list);
}
