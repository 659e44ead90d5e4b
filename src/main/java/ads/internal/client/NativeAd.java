package ads.internal.client;

import android.os.IInterface;

/** A loaded native ad, passed over binder. */
public interface NativeAd extends IInterface {
    /**
     * Used as the interface token, so it must equal the receiver's descriptor.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.mediation.client.rtb.INativeAd";
}
