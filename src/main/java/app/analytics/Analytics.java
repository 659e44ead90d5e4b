/*
 * Records analytics events by writing them to the Android log under the tag "Analytics".
 * Tracker.instance is the only tracker, and log wraps a single key and value in a Bundle for
 * logEvent.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * App analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    /** Records app events with their parameters in the log. */
    public static final class Tracker {
        public static final Tracker instance = new Tracker();

        private Tracker() {
        }

        public void logEvent(String name, Bundle params) {
            // With null params only the name is logged.
            Log.i("Analytics", name + (params != null ? " " + params : ""));
        }

        public void log(String name, String key, String value) {
            Bundle params = new Bundle();
            params.putString(key, value);
            logEvent(name, params);
        }
    }
}
