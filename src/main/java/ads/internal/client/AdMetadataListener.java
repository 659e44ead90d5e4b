package ads.internal.client;

import android.os.IInterface;

/** Listener for changes of an ad's metadata, passed to the ad manager over binder. */
public interface AdMetadataListener extends IInterface {
    /**
     * Sent as the interface token, so it must match the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAdMetadataListener";
}
