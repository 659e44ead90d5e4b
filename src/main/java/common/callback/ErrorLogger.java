package common.callback;

import android.util.Log;

/**
 * Logs an error raised in a bus callback under the callback's class name.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /**
     * The tag comes from source's class, so a null source throws before anything is logged.
     */
    public static void logError(Object source, Throwable e) {
        Log.e(source.getClass().getSimpleName(), "callback failed", e);
    }
}
