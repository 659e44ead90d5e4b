package ads.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import ads.internal.client.BinderProxy;

/** An object of one side handed to the other over binder. */
public interface ObjectWrapper extends IInterface {
    /**
     * Sent as the interface token of each call, so both sides must use this same string.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.dynamic.IObjectWrapper";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static ObjectWrapper asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local ObjectWrapper under this descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, ObjectWrapper.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements ObjectWrapper {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
