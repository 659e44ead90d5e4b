package util;

/** Helpers for building log text. */
public final class Logger {
    private Logger() {
    }

    /** Capacity for a builder that holds the string ("null" for null) and extra more characters. */
    public static int capacityFor(String str, int extra) {
        // For example, "abc" with 10 gives 13, and null with 10 gives 14.
        return String.valueOf(str).length() + extra;
    }
}
