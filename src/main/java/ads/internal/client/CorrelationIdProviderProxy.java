/*
 * Wraps a remote CorrelationIdProvider binder, sending CorrelationIdProvider.DESCRIPTOR as each
 * call's interface token.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for ICorrelationIdProvider. */
public final class CorrelationIdProviderProxy extends BinderProxy implements CorrelationIdProvider {
    public CorrelationIdProviderProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
