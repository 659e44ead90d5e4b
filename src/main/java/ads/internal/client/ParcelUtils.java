package ads.internal.client;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads and writes the values of binder calls: booleans as ints, parcelables behind a presence flag. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, so this accepts more than writeBoolean writes.
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes the interface's binder, or null for a null interface. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // For a proxy, asBinder is the remote binder; for a stub, it is the stub itself.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Reads what writeParcelable or writeParcelableResult wrote; null when the flag is 0. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Consumes the flag int first, and only then lets the creator read the value's fields.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Writes an argument: 0 for null, else 1 and the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        write(parcel, value, 0);
    }

    /** Writes a reply value as writeParcelable does, flagged as a return value. */
    public static void writeParcelableResult(Parcel parcel, Parcelable value) {
        // The flag tells writeToParcel that the value is a return value, which some parcelables
        // act on, for example by closing a file descriptor.
        write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    private static void write(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            // Example: null writes only the int 0, while a value writes 1 followed by its own
            // fields.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }
}
