// Stand-in for the ad SDK's class zzze (video options as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzze implements Parcelable {
    public static final Creator<zzze> CREATOR = new Creator<zzze>() {
        @Override
        public zzze createFromParcel(Parcel source) {
            return new zzze();
        }

        @Override
        public zzze[] newArray(int size) {
            return new zzze[size];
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
