package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;

import app.vpn.config.ServerInfo;

/**
 * Consumer that pushes an emitted ServerInfo into the connect fragment; errors go to the shared
 * default handler.
 */
public final class ConnectFragmentConsumer implements d.e.a.b.b_2.b_3 {
    private final ConnectFragment fragment;

    public ConnectFragmentConsumer(ConnectFragment connectFragment) {
        this.fragment = connectFragment;
    }

    @Override
    public void a(Throwable th) {
        d.e.a.b.c_2.a(this, th);
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.setConnectionInfo((ServerInfo) obj);
    }
}
