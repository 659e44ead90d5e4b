/*
 * Shared stateless Consumer handing each received Throwable to the static VpnManager.handleError;
 * a non-Throwable value fails the cast.
 */
package app.vpn.manager;

public final class ErrorNotifier implements io.reactivex.functions.Consumer {
    public static final ErrorNotifier instance = new ErrorNotifier();

    private ErrorNotifier() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnManager.handleError((Throwable) value);
    }
}
