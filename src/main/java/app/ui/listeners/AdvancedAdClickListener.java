/*
 * Click listener that forwards every tap on its view to AdvancedNativeAdActivity.onAdClick,
 * passing the tapped view through unchanged.
 */
package app.ui.listeners;

import android.view.View;

import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

public final class AdvancedAdClickListener implements View.OnClickListener {

    private final AdvancedNativeAdActivity activity;

    public AdvancedAdClickListener(AdvancedNativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onAdClick(view);
    }
}
