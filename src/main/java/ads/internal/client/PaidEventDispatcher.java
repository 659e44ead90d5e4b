package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Receiver of the paid events that the ad manager forwards, passed over binder. */
public interface PaidEventDispatcher extends IInterface {
    /**
     * Written as the interface token of each call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IPaidEventDispatcher";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static PaidEventDispatcher asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local PaidEventDispatcher under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, PaidEventDispatcher.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements PaidEventDispatcher {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
