package ads.internal.client;

import android.os.IInterface;

/** Source of the id that ties requests of one page together, passed to the ad manager over binder. */
public interface CorrelationIdProvider extends IInterface {
    /**
     * Sent as the interface token of each call, so it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.ICorrelationIdProvider";
}
