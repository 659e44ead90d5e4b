// Stand-in for the Google Mobile Ads SDK's NativeAd, only its Image asset type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Native ad asset types.
 */
public interface NativeAd {

    /**
     * An image asset of a native ad.
     */
    abstract class Image {

        public abstract Drawable getDrawable();
    }
}
