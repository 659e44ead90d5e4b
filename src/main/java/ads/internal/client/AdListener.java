package ads.internal.client;

import android.os.IInterface;

/** Listener for the events of a loaded ad, passed to the ad manager over binder. */
public interface AdListener extends IInterface {
    /**
     * The proxy sends this as the interface token, so it must equal the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAdListener";
}
