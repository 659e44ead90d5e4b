package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzarj;

/** The service that answers ad requests through the callback it is given. */
public interface AdRequestService extends IInterface {
    /**
     * Results reach the caller through the callback, not through a return value.
     */
    void requestAd(zzarj request, AdRequestCallback callback) throws RemoteException;

    /**
     * Takes a name instead of a zzarj and answers through the same callback type.
     */
    void requestAdByName(String name, AdRequestCallback callback) throws RemoteException;

    void queueAdRequest(zzarj request, AdRequestCallback callback) throws RemoteException;

    void fetchAdRequest(zzarj request, AdRequestCallback callback) throws RemoteException;
}
