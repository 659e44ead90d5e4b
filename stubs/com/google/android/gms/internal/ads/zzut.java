// Stand-in for the ad SDK's class zzut (a request configuration as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzut implements Parcelable {
    public static final Creator<zzut> CREATOR = new Creator<zzut>() {
        @Override
        public zzut createFromParcel(Parcel source) {
            return new zzut();
        }

        @Override
        public zzut[] newArray(int size) {
            return new zzut[size];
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
