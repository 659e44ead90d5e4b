/*
 * Shared stateless Consumer that casts each received value to Throwable and passes it to the
 * static VpnManager.suppressError.
 */
package app.vpn.manager;

public final class CrashReporter implements io.reactivex.functions.Consumer {
    public static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnManager.suppressError((Throwable) value);
    }
}
