package ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of a binder interface: a local Binder that is its own interface under the given
 * descriptor. Call codes reach dispatchTransaction once the caller's interface token is checked.
 */
public abstract class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        // Makes queryLocalInterface return this object, so callers in the same process skip
        // marshalling.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles a call code; false reports it as unhandled. */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            // INTERFACE_TRANSACTION, DUMP and the other system codes are Binder's own
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException on a different token, before any argument is read.
        data.enforceInterface(getInterfaceDescriptor());
        // Data is now positioned just past the token, at the first argument.
        return dispatchTransaction(code, data, reply, flags);
    }
}
