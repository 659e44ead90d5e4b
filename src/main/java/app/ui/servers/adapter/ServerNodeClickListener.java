/*
 * Click handler for a node row's check view: it passes the bound node to
 * ServerAdapter.onNodeClick, which reports it to the adapter's ItemListener when one is set.
 */
package app.ui.servers.adapter;

import android.view.View;

import app.vpn.client.core.ui.servers.model.ServerNode;

public final class ServerNodeClickListener implements View.OnClickListener {

    private final ServerAdapter adapter;
    private final ServerNode node;

    public ServerNodeClickListener(ServerAdapter adapter, ServerNode node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public final void onClick(View view) {
        adapter.onNodeClick(node, view);
    }
}
