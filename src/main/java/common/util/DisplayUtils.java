package common.util;

import android.content.res.Resources;

/**
 * Screen unit conversions.
 */
public final class DisplayUtils {

    /** Pixels for the dp value at the screen's density, rounded. */
    public static int dpToPx(int dp) {
        // This uses the system density, not a context's: 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
