package app.vpn.manager;

/**
 * Forwards a load failure, together with the listener it belongs to, to the controller.
 */
public final class FailureHandler implements io.reactivex.functions.Consumer {
    private final VpnController owner;
    private final VpnController.StatusListener state;

    public FailureHandler(VpnController owner, VpnController.StatusListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void accept(Object value) throws Exception {
        owner.onServerLoadFailed(state, (Throwable) value);
    }
}
