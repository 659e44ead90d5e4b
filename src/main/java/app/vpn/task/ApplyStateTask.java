package app.vpn.task;

/**
 * Carries the state value read at post time, so the UI shows that value even if currentState
 * changes before this runs.
 */
public final class ApplyStateTask implements Runnable {
    private final VpnConnector target;
    private final boolean shouldApply;
    private final int state;

    public ApplyStateTask(VpnConnector connector, boolean shouldApply, int state) {
        this.target = connector;
        this.shouldApply = shouldApply;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.applyStateToUi(this.shouldApply, this.state);
    }
}
