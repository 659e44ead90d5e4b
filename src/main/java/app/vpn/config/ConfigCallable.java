/*
 * Singleton Callable that defers ConfigFetcher.fetchDefault() until call() runs, letting callers
 * wrap the default fetch without building a new object.
 */
package app.vpn.config;

import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public static final ConfigCallable instance = new ConfigCallable();

    private ConfigCallable() {}

    @Override
    public final Object call() throws Exception {
        return ConfigFetcher.fetchDefault();
    }
}
