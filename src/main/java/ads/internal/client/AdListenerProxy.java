/*
 * Wraps a remote AdListener binder; AdManagerProxy.getAdListener builds one for binders of another
 * process.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for IAdListener. */
public final class AdListenerProxy extends BinderProxy implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
