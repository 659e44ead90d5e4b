/*
 * A Runnable that starts PlaceHolderService with the Context captured at construction each time it
 * is run.
 */
package app.vpn.manager;

import android.content.Context;

import com.dradatro.app.anyvpn.core.PlaceHolderService;

public final class ServiceStarter implements Runnable {

    private final Context context;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        PlaceHolderService.start(this.context);
    }
}
