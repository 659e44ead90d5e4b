package com.dradatro.app.anyvpn.ui;

import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.app.any.vpn.pro.R;

import app.store.AppStore;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ReportLoadRunnable;
import app.ui.listeners.ReportMotionCycler;
import app.ui.listeners.ReportRatingListener;
import app.ui.listeners.ReportRefreshRunnable;
import app.ui.listeners.ReportShowRunnable;

/**
 * Report after a connect: it tells whether the connect succeeded ("positive"), an animation loops
 * while the screen is up and the user rates the connection; the rating is kept as "report_rating".
 */
public class ConnectReportActivity extends BaseActivity {

    public MotionLayout motionLayout;
    public RatingBar ratingBar;

    @Override
    public int getLayoutId() {
        return R.layout.connect_report;
    }

    @Override
    public void initData() {
        motionLayout = findViewById(R.id.report_motion);
        ratingBar = findViewById(R.id.report_rating);
        ((TextView) findViewById(R.id.report_result)).setText(getIntent().getBooleanExtra("positive", false)
                ? R.string.report_connected : R.string.report_failed);
        ratingBar.setOnRatingBarChangeListener(new ReportRatingListener(this));
        // Posted, so the loop starts only after initData has returned.
        motionLayout.post(new ReportLoadRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so the stored rating shows again when the screen comes back.
        ratingBar.post(new ReportShowRunnable(this));
    }

    /** Starts the loop: the layout sits at k0, so the cycler steps on from there. */
    public void loadReport() {
        ReportMotionCycler cycler = new ReportMotionCycler(this);
        motionLayout.setTransitionListener(cycler);
        // Reporting a finished transition at k0 makes the cycler start the next step, as if one
        // had just ended.
        cycler.onTransitionCompleted(motionLayout, R.id.k0);
    }

    /** Shows the rating given last time, none at first. */
    public void showReport() {
        // Shows 0 stars when nothing is stored.
        ratingBar.setRating(AppStore.get("report_rating", 0));
    }

    /** A rating from the user is kept, then the screen thanks and closes. */
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // The setRating call in showReport also fires this listener. fromUser stops that call from
        // saving a rating and closing the screen.
        if (fromUser) {
            // The rating is cut to a whole number, e.g. 3.5 stars is kept as 3.
            AppStore.put("report_rating", (int) rating);
            // Closing is posted, so it runs after this listener returns.
            bar.post(new ReportRefreshRunnable(this));
        }
    }

    public void refreshReport() {
        Toast.makeText(this, R.string.report_thanks, Toast.LENGTH_SHORT).show();
        finish();
    }
}
