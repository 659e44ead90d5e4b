/*
 * A click listener that forwards each click, with the clicked view, to the main activity's
 * onReportClick.
 */
package app.ui.home.listener;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class HomeReportClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public HomeReportClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onReportClick(view);
    }
}
