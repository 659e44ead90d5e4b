package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

/**
 * Forwards a Boolean telling the activity whether tabs are enabled; errors go to the shared
 * handler.
 */
public final class ServerTabsEnabledConsumer implements d.e.a.b.b_2.b_3 {

    private final ServerListTabActivity activity;

    public ServerTabsEnabledConsumer(ServerListTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Throwable th) {
        d.e.a.b.c_2.a(this, th);
    }

    @Override
    public final void accept(Object value) {
        activity.onTabsEnabled((Boolean) value);
    }
}
