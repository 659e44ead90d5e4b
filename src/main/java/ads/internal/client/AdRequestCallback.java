package ads.internal.client;

import android.os.IInterface;

/** Callback that receives the answer to an ad request, passed over binder. */
public interface AdRequestCallback extends IInterface {
    /**
     * Sent as the interface token; the receiver must check against this same string.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.request.IAdRequestCallback";
}
