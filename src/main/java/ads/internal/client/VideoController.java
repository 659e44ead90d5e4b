package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Controller of an ad's video, passed over binder. */
public interface VideoController extends IInterface {
    /**
     * Written as the interface token of each call; it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IVideoController";

    /** Null for a null binder, the local object for a binder of this process, else a proxy. */
    static VideoController asInterface(IBinder binder) {
        // Proxy::new runs only when the binder holds no local VideoController under this
        // descriptor.
        return BinderProxy.asInterface(binder, DESCRIPTOR, VideoController.class, Proxy::new);
    }

    /** Client-side proxy for a remote one. */
    final class Proxy extends BinderProxy implements VideoController {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
