package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback for the outcome of a native ad load. */
public interface NativeCallback extends IInterface {
    void onNativeAdLoaded(NativeAd nativeAd) throws RemoteException;

    /**
     * A failure arrives as a string here, unlike the int error code in RewardedAdCallback.
     */
    void onNativeAdFailed(String error) throws RemoteException;
}
