package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Callback for the ad manager's ad events, passed over binder. */
public interface AdEventCallback extends IInterface {
    /**
     * Written as the interface token of each call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAdEventCallback";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static AdEventCallback asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local AdEventCallback under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, AdEventCallback.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements AdEventCallback {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
