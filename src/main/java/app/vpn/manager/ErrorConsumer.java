package app.vpn.manager;

/**
 * Shared error handler that discards every error.
 */
public final class ErrorConsumer implements f.a.p.e_2 {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    // Errors are ignored.
    @Override
    public final void accept(Object error) {
    }
}
