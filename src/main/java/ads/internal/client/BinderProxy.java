package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Function;

/** Client side of a binder interface: marshals calls into transactions on the remote binder. */
public abstract class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Returns null for a null binder, the binder's local interface when it is a T, and otherwise
     * the proxy made from the binder.
     */
    public static <T> T asInterface(IBinder binder, String descriptor, Class<T> type, Function<IBinder, ? extends T> proxy) {
        if (binder == null) {
            return null;
        }
        // Non-null only for a binder of this process that was attached under this descriptor.
        IInterface local = binder.queryLocalInterface(descriptor);
        // The type check sends a local object of another type down the proxy path rather than a
        // failing cast.
        return type.isInstance(local) ? type.cast(local) : proxy.apply(binder);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new argument parcel that starts with the interface token. */
    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The token has to come first, because the stub's enforceInterface reads it before any
        // argument.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends the arguments under the code, recycles them and returns the reply, positioned after
     * its header; an exception the remote side wrote there is thrown instead.
     */
    protected final Parcel sendTransaction(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            // Must run before any read of the reply: it consumes the header and rethrows an
            // exception the remote side wrote.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // The reply is recycled only on failure; on success the caller owns it.
            reply.recycle();
            throw e;
        } finally {
            // The argument parcel is recycled on every path, so callers must not touch it after
            // this call.
            data.recycle();
        }
        return reply;
    }
}
