/*
 * Shared, stateless RxJava error handler that fetchLocation uses for the config-callable
 * subscription.
 */
package app.vpn.manager;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object error) {
    }
}
