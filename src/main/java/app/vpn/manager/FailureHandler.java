/*
 * RxJava error Consumer that casts each value to Throwable and reports it, with the
 * MessageListener fixed at construction, through the owning VpnManager's onServerLoadFailed.
 */
package app.vpn.manager;

public final class FailureHandler implements io.reactivex.functions.Consumer {
    private final VpnManager owner;
    private final VpnManager.MessageListener state;

    public FailureHandler(VpnManager owner, VpnManager.MessageListener state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void accept(Object value) throws Exception {
        owner.onServerLoadFailed(state, (Throwable) value);
    }
}
