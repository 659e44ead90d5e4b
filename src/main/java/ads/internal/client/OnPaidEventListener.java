package ads.internal.client;

import android.os.IInterface;

/** Listener for the paid events of an ad, passed to the ad manager over binder. */
public interface OnPaidEventListener extends IInterface {
    /**
     * Sent as the interface token, so the receiver must use this same string.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IOnPaidEventListener";
}
