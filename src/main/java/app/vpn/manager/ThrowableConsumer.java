/*
 * Shared, stateless RxJava error handler that fetchLocation uses for the IP-info request while
 * connected.
 */
package app.vpn.manager;

public final class ThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final ThrowableConsumer INSTANCE = new ThrowableConsumer();
    
    private ThrowableConsumer() {
    }
    
    // Errors are ignored.
    @Override
    public final void accept(Object error) {
    }
}
