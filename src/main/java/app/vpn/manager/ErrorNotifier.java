package app.vpn.manager;

/**
 * Stateless error consumer shared as a single instance.
 */
public final class ErrorNotifier implements f.a.p.e_2 {
    public static final ErrorNotifier instance = new ErrorNotifier();

    private ErrorNotifier() {}

    @Override
    public final void accept(Object value) throws Exception {
        VpnController.handleError((Throwable) value);
    }
}
