/*
 * Wraps a remote AppEventListener binder; AdManagerProxy.getAppEventListener builds one for
 * binders of another process.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for IAppEventListener. */
public final class AppEventListenerProxy extends BinderProxy implements AppEventListener {
    public AppEventListenerProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
