/*
 * Runnable that calls ConnectReportActivity.showReport when run, so showing the report can be
 * scheduled.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class ReportShowRunnable implements Runnable {

    private final ConnectReportActivity activity;

    public ReportShowRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showReport();
    }
}
