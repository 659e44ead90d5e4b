package ads.internal.client;

import android.os.IInterface;

/** Listener for app events that an ad sends, passed to the ad manager over binder. */
public interface AppEventListener extends IInterface {
    /**
     * Sent as the interface token, so the receiver has to use this same string.
     */
    String DESCRIPTOR = "luna_com.google.android.gms.ads.internal.client.IAppEventListener";
}
