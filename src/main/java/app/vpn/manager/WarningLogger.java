/*
 * Shared stateless Consumer that casts each received value to Throwable and passes it to the
 * static VpnManager.logError.
 */
package app.vpn.manager;

public final class WarningLogger implements io.reactivex.functions.Consumer {
    public static final WarningLogger instance = new WarningLogger();

    private WarningLogger() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnManager.logError((Throwable) value);
    }
}
