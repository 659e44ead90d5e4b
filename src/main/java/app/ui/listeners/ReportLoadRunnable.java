/*
 * Runnable that calls ConnectReportActivity.loadReport when run, so the load can be posted to a
 * handler or view.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class ReportLoadRunnable implements Runnable {

    private final ConnectReportActivity activity;

    public ReportLoadRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadReport();
    }
}
