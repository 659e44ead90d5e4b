package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Receiver of the native ads that the ad manager hands on, passed over binder. */
public interface NativeAdDispatcher extends IInterface {
    /**
     * Written as the interface token of every call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.INativeAdDispatcher";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static NativeAdDispatcher asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local NativeAdDispatcher under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, NativeAdDispatcher.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements NativeAdDispatcher {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
