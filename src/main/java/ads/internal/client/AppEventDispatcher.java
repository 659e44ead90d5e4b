package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Receiver of the app events that the ad manager forwards, passed over binder. */
public interface AppEventDispatcher extends IInterface {
    /**
     * Written as the interface token of every call; it must equal the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAppEventDispatcher";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static AppEventDispatcher asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local AppEventDispatcher under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, AppEventDispatcher.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements AppEventDispatcher {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
