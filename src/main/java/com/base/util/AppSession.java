package com.base.util;

/**
 * The app's run, one instance for the whole process; the splash takes it when it starts.
 */
public final class AppSession {

    /**
     * Holder idiom: INSTANCE is made on first access, once, by class initialization.
     */
    public static final class Holder {
        public static final AppSession INSTANCE = new AppSession();
    }

    private AppSession() {
    }
}
