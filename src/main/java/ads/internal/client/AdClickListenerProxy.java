/*
 * Wraps a remote binder as an AdClickListener; any parcel it obtains starts with
 * AdClickListener.DESCRIPTOR.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for IAdClickListener. */
public final class AdClickListenerProxy extends BinderProxy implements AdClickListener {
    public AdClickListenerProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
