package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

/**
 * Consumer that forwards VIP status changes to the main activity; the value must be a Boolean.
 */
public final class HomeVipConsumer implements d.e.a.b.b_2.b_3 {
    private final MainActivity activity;

    public HomeVipConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(Throwable th) {
        d.e.a.b.c_2.a(this, th);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Boolean value throws here.
        this.activity.onVipChanged((Boolean) obj);
    }
}
