/*
 * Sends ad requests to a remote IAdRequestService binder. Each method takes a parcel from the base
 * class, writes the request and then the callback binder, and hands the parcel to sendTransaction
 * with its own code: 4 for requestAd, 5 for fetchAdRequest, 6 for queueAdRequest and 7 for
 * requestAdByName. None of the methods returns a value; outcomes reach the caller through the
 * AdRequestCallback it supplied.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzarj;

public final class AdRequestServiceProxy extends BinderProxy implements AdRequestService {
    public AdRequestServiceProxy(IBinder iBinder) {
        super(iBinder, "luna_com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override // ads.internal.client.AdRequestService
    public final void requestAd(zzarj zzarj, AdRequestCallback adRequestCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The request is written before the callback, and the receiving side must read them in
        // this same order.
        ParcelUtils.writeParcelable(parcel, zzarj);
        ParcelUtils.writeStrongInterface(parcel, adRequestCallback);
        sendTransaction(4, parcel);
    }

    @Override // ads.internal.client.AdRequestService
    public final void requestAdByName(String str, AdRequestCallback adRequestCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        // This is the one method whose request is a plain string instead of a zzarj parcelable.
        parcel.writeString(str);
        ParcelUtils.writeStrongInterface(parcel, adRequestCallback);
        sendTransaction(7, parcel);
    }

    @Override // ads.internal.client.AdRequestService
    public final void queueAdRequest(zzarj zzarj, AdRequestCallback adRequestCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, zzarj);
        ParcelUtils.writeStrongInterface(parcel, adRequestCallback);
        sendTransaction(6, parcel);
    }

    @Override // ads.internal.client.AdRequestService
    public final void fetchAdRequest(zzarj zzarj, AdRequestCallback adRequestCallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, zzarj);
        ParcelUtils.writeStrongInterface(parcel, adRequestCallback);
        sendTransaction(5, parcel);
    }
}
