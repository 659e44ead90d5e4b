package app.vpn.config;

/**
 * Emitter source that fetches config for the given names into the emitter.
 */
public final class ArrayHandler implements f.a.h_2 {
    private final String[] names;

    public ArrayHandler(String[] names) {
        this.names = names;
    }

    @Override
    public final void a(f.a.g_2 emitter) throws Exception {
        ConfigFetcher.fetch(names, emitter);
    }
}
