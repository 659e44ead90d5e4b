/*
 * Runnable that calls ConnectReportActivity.refreshReport when run, letting the refresh be posted
 * or delayed.
 */
package app.ui.listeners;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class ReportRefreshRunnable implements Runnable {

    private final ConnectReportActivity activity;

    public ReportRefreshRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshReport();
    }
}
