package app.ui.servers.adapter;

import android.view.View;

import app.vpn.client.core.ui.servers.model.ServerGroup;

import d.d.a.c.a.d_2;

/**
 * Row click on a group header; keeps the holder so the current position can be read at click time.
 */
public final class ServerGroupClickListener implements View.OnClickListener {

    private final ServerAdapter adapter;
    private final d_2 holder;
    private final ServerGroup group;

    public ServerGroupClickListener(ServerAdapter adapter, d_2 holder, ServerGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        adapter.toggleGroup(holder, group, view);
    }
}
