package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Delivers server results to the fragment; errors go to the shared handler in a.
 */
public final class ServerListResultConsumer implements d.e.a.b.b_2.b_3 {

    private final ServerListFragment fragment;

    public ServerListResultConsumer(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Throwable th) {
        d.e.a.b.c_2.a(this, th);
    }

    @Override
    public final void accept(Object value) {
        fragment.onServerResult(value);
    }
}
