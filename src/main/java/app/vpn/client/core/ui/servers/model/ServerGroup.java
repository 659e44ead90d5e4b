package app.vpn.client.core.ui.servers.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.vpn.config.ServerInfo;

/**
 * A country's header row (type 0) over its servers: mean load, best measured ping (-1 when none
 * is measured), selected when one of its servers is.
 */
public class ServerGroup extends com.chad.library.adapter.base.entity.AbstractExpandableItem<ServerNode>
        implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public final String countryCode;
    public final String name;
    public int load;
    /**
     * -1 means not measured. The minimum skips unmeasured servers, e.g. pings -1, 80 and 40 give
     * 40.
     */
    public long ping = -1;
    public boolean selected;

    public ServerGroup(String countryCode, List<ServerNode> nodes) {
        this.countryCode = countryCode;
        // Locale's constructor throws on a null country, so a null code becomes the text "null"
        // instead.
        this.name = new Locale("", String.valueOf(countryCode)).getDisplayCountry();
        // Keeps the list passed in, not a copy, so later changes to it show in servers().
        this.mSubItems = nodes;
        for (ServerNode node : nodes) {
            load += node.load;
            if (node.ping != -1 && (ping == -1 || node.ping < ping)) {
                ping = node.ping;
            }
            // One selected server is enough to mark the whole group selected.
            selected |= node.selected;
        }
        // An integer mean, rounded down: loads 30, 45 and 50 give 41. nodes must not be empty, or
        // this divides by zero.
        load /= nodes.size();
    }

    /** The group's servers, for a pick among them. */
    public List<ServerInfo> servers() {
        List<ServerInfo> servers = new ArrayList<>();
        for (ServerNode node : mSubItems) {
            servers.add(node.server);
        }
        return servers;
    }

    @Override
    public int getItemType() {
        // 0 marks header rows; ServerNode uses 1.
        return 0;
    }
}
