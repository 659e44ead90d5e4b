/*
 * A click listener that forwards each click, with the clicked view, to the main activity's
 * onConnectClick.
 */
package app.ui.home.listener;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class HomeConnectClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public HomeConnectClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onConnectClick(view);
    }
}
