/*
 * Wraps a remote AdMetadataListener binder; its parcels start with AdMetadataListener's descriptor
 * as the token.
 */
package ads.internal.client;

import android.os.IBinder;

/** Client-side proxy for IAdMetadataListener. */
public final class AdMetadataListenerProxy extends BinderProxy implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, DESCRIPTOR);
    }
}
