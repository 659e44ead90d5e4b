/*
 * Click handler for a group row's check view: it passes the bound group to
 * ServerAdapter.onGroupClick, which reports it as a selection instead of expanding it.
 */
package app.ui.servers.adapter;

import android.view.View;

import app.vpn.client.core.ui.servers.model.ServerGroup;

public final class ServerGroupToggleListener implements View.OnClickListener {

    private final ServerAdapter adapter;
    private final ServerGroup group;

    public ServerGroupToggleListener(ServerAdapter adapter, ServerGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        adapter.onGroupClick(group, view);
    }
}
