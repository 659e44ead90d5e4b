// Stand-in for the ad SDK's class zzxr (ad options as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzxr implements Parcelable {
    public static final Creator<zzxr> CREATOR = new Creator<zzxr>() {
        @Override
        public zzxr createFromParcel(Parcel source) {
            return new zzxr();
        }

        @Override
        public zzxr[] newArray(int size) {
            return new zzxr[size];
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
