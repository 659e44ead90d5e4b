package app.vpn.manager;

/**
 * Error handler for the connected fetch; every error is discarded.
 */
public final class ThrowableConsumer implements f.a.p.e_2 {
    public static final ThrowableConsumer INSTANCE = new ThrowableConsumer();
    
    private ThrowableConsumer() {
    }
    
    // Errors are ignored.
    @Override
    public final void accept(Object error) {
    }
}
