package app.log;

/**
 * Starts log lines.
 */
public final class Logger {

    private Logger() {
    }

    /** A builder that begins with the text, for appending the values. */
    public static StringBuilder start(String text) {
        // The text becomes the builder's first characters; a null text throws
        // NullPointerException.
        return new StringBuilder(text);
    }
}
