/*
 * Emits Observable items by passing the stored names array and each subscriber's emitter to
 * ConfigFetcher.fetch, once per subscription.
 */
package app.vpn.config;

public final class ArrayHandler implements io.reactivex.ObservableOnSubscribe {
    private final String[] names;

    public ArrayHandler(String[] names) {
        this.names = names;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        ConfigFetcher.fetch(names, emitter);
    }
}
