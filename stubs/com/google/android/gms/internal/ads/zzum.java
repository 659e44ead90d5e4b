// Stand-in for the ad SDK's class zzum (an ad size as the binder classes pass it); it carries no fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzum implements Parcelable {
    public static final Creator<zzum> CREATOR = new Creator<zzum>() {
        @Override
        public zzum createFromParcel(Parcel source) {
            return new zzum();
        }

        @Override
        public zzum[] newArray(int size) {
            return new zzum[size];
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
