// Stand-in for the ad SDK's class zzuj (an ad request as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzuj implements Parcelable {
    public static final Creator<zzuj> CREATOR = new Creator<zzuj>() {
        @Override
        public zzuj createFromParcel(Parcel source) {
            return new zzuj();
        }

        @Override
        public zzuj[] newArray(int size) {
            return new zzuj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
