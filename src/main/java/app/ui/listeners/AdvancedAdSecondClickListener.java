/*
 * Click listener that forwards each tap, with the tapped view, to
 * AdvancedNativeAdActivity.onSecondAdClick rather than to the onAdClick handler the other listener
 * uses.
 */
package app.ui.listeners;

import android.view.View;

import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

public final class AdvancedAdSecondClickListener implements View.OnClickListener {

    private final AdvancedNativeAdActivity activity;

    public AdvancedAdSecondClickListener(AdvancedNativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSecondAdClick(view);
    }
}
