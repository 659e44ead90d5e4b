/*
 * Click handler for a whole group row: it keeps the ViewHolder rather than a position, so
 * toggleGroup reads the row's adapter position at click time, after any earlier expand or collapse
 * has moved it.
 */
package app.ui.servers.adapter;

import android.view.View;

import app.vpn.client.core.ui.servers.model.ServerGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public final class ServerGroupClickListener implements View.OnClickListener {

    private final ServerAdapter adapter;
    private final BaseViewHolder holder;
    private final ServerGroup group;

    public ServerGroupClickListener(ServerAdapter adapter, BaseViewHolder holder, ServerGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        adapter.toggleGroup(holder, group, view);
    }
}
