/*
 * A Runnable that, when run, calls refreshSelectedSku on the subscription activity given at
 * construction.
 */
package app.subscribe;

import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class SubRestoreRunnable implements Runnable {
    private final SubActivity activity;

    public SubRestoreRunnable(SubActivity subActivity) {
        this.activity = subActivity;
    }

    @Override
    public final void run() {
        this.activity.refreshSelectedSku();
    }
}
