/*
 * Swipe-to-refresh handler bound to one ServerListFragment: each refresh gesture the layout
 * reports calls that fragment's refreshServers.
 */
package app.ui.servers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

public final class ServerListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ServerListFragment fragment;

    public ServerListRefreshListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshServers();
    }
}
