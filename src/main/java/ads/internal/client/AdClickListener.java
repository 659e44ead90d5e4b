package ads.internal.client;

import android.os.IInterface;

/** Listener for clicks on an ad, passed to the ad manager over binder. */
public interface AdClickListener extends IInterface {
    /**
     * The proxy writes this as the interface token of every call, so the receiver must use the
     * same string.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAdClickListener";
}
