package ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback for the events of an instream ad. */
public interface InstreamAdCallback extends IInterface {
    /**
     * Both methods may throw RemoteException when the callback lives in another process.
     */
    void onAdClicked() throws RemoteException;

    void onAdEvent(int event) throws RemoteException;
}
