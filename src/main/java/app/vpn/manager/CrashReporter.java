package app.vpn.manager;

/**
 * Stateless error consumer shared as a single instance.
 */
public final class CrashReporter implements f.a.p.e_2 {
    public static final CrashReporter instance = new CrashReporter();

    private CrashReporter() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnController.suppressError((Throwable) value);
    }
}
