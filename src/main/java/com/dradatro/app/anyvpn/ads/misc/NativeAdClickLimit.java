package com.dradatro.app.anyvpn.ads.misc;

import com.common.utils.proguard.IMembers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A daily cap on native ad clicks: native ads load while the day's clicks stay below the limit.
 */
public class NativeAdClickLimit implements IMembers {
    public int limit;
    public int clicks;
    // the day the clicks were counted on, yyyyMMdd
    public String day;

    public static NativeAdClickLimit newInstance(int limit) {
        NativeAdClickLimit clickLimit = new NativeAdClickLimit();
        clickLimit.limit = limit;
        // clicks starts at 0, counted from today.
        clickLimit.day = today();
        return clickLimit;
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale, so saved days compare
        // equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * On a new day the count starts again; returns true when it did, so the caller saves it.
     */
    public boolean checkData() {
        String today = today();
        // A null day also counts as a new day.
        if (!today.equals(day)) {
            day = today;
            clicks = 0;
            return true;
        }
        return false;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isAllowLoadNativeAd() {
        // A limit of 0 or less allows no native ad.
        return clicks < limit;
    }
}
