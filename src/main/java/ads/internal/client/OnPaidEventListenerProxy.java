/*
 * Wraps a remote OnPaidEventListener binder, sending OnPaidEventListener.DESCRIPTOR as each call's
 * interface token.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for IOnPaidEventListener. */
public final class OnPaidEventListenerProxy extends BinderProxy implements OnPaidEventListener {
    public OnPaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
