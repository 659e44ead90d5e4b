/*
 * Rating bar listener that hands every rating change, with the bar, the new rating and whether the
 * user made it, to ConnectReportActivity.onRatingChanged.
 */
package app.ui.listeners;

import android.widget.RatingBar;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class ReportRatingListener implements RatingBar.OnRatingBarChangeListener {

    private final ConnectReportActivity activity;

    public ReportRatingListener(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        activity.onRatingChanged(bar, rating, fromUser);
    }
}
