// Stand-in for the ad SDK's class zzarj (an ad request to the request service as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzarj implements Parcelable {
    public static final Creator<zzarj> CREATOR = new Creator<zzarj>() {
        @Override
        public zzarj createFromParcel(Parcel source) {
            return new zzarj();
        }

        @Override
        public zzarj[] newArray(int size) {
            return new zzarj[size];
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
