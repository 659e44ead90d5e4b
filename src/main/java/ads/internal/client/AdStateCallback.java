package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Callback for the ad manager's state changes, passed over binder. */
public interface AdStateCallback extends IInterface {
    /**
     * Written as the interface token of each call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAdStateCallback";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static AdStateCallback asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local AdStateCallback under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, AdStateCallback.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements AdStateCallback {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
