// Stand-in for the ad SDK's exception zzcqm: a failure with a message; nothing here reads its error code.
package com.google.android.gms.internal.ads;

public class zzcqm extends Exception {
    public zzcqm(String message, int errorCode) {
        super(message);
    }
}
