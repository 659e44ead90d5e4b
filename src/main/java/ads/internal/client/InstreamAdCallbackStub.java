/*
 * Receives instream ad callbacks over Binder and acknowledges them without acting on them: both
 * callback methods have empty bodies. Codes 1 and 2 get an empty successful reply, with code 2
 * first consuming its int argument, and all other codes return false. Any throwable raised while
 * handling leaves dispatchTransaction unchanged and unwrapped.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.RemoteException;

public final class InstreamAdCallbackStub extends BinderStub implements InstreamAdCallback {
    public InstreamAdCallbackStub() {
        super("luna_com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }

    @Override
    public final void onAdClicked() throws RemoteException {
    }

    @Override
    public final void onAdEvent(int i) throws RemoteException {
    }

    @Override // ads.internal.client.BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        try {
            return handleTransaction(i, parcel, parcel2, i2);
        } catch (Throwable e) {
            // sneakyThrow's generic type lets a checked RemoteException leave a method that
            // declares none. Its RuntimeException return type is never actually produced; it only
            // lets the call stand after throw so the method compiles.
            throw sneakyThrow(e);
        }
    }

    private final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            // Code 2 carries an int argument that is read and ignored.
            parcel.readInt();
        }
        parcel2.writeNoException();
        return true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
