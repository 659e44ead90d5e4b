/*
 * Sends native-ad results to a remote INativeCallback binder: a loaded ad goes as a strong binder
 * under code 1, and a failure goes as a message string under code 2.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeCallbackProxy extends BinderProxy implements NativeCallback {
    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "luna_com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override // ads.internal.client.NativeCallback
    public final void onNativeAdLoaded(NativeAd nativeAd) throws RemoteException {
        Parcel parcel = obtainParcel();
        // Writing the ad as a binder lets the receiving side call into the ad object instead of
        // getting a copy of it.
        ParcelUtils.writeStrongInterface(parcel, nativeAd);
        sendTransaction(1, parcel);
    }

    @Override // ads.internal.client.NativeCallback
    public final void onNativeAdFailed(String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(2, parcel);
    }
}
