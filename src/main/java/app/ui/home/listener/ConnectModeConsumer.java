package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

/**
 * Consumer that passes the emitted mode object to the connect mode fragment untouched.
 */
public final class ConnectModeConsumer implements d.e.a.b.b_2.b_3 {
    private final ConnectModeFragment fragment;

    public ConnectModeConsumer(ConnectModeFragment connectModeFragment) {
        this.fragment = connectModeFragment;
    }

    @Override
    public void a(Throwable th) {
        d.e.a.b.c_2.a(this, th);
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.setMode(obj);
    }
}
