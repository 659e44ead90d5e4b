package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Information about the response that served an ad, passed over binder. */
public interface ResponseInfo extends IInterface {
    /**
     * Written as the interface token of every call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IResponseInfo";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static ResponseInfo asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local ResponseInfo under this descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, ResponseInfo.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements ResponseInfo {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
