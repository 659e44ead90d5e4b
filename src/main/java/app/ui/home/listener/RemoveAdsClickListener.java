/*
 * Click listener that forwards taps, with the clicked view, to RemoveAdsFragment.onUpgradeClick.
 */
package app.ui.home.listener;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.RemoveAdsFragment;

public final class RemoveAdsClickListener implements View.OnClickListener {
	private final RemoveAdsFragment fragment;

	public RemoveAdsClickListener(RemoveAdsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.onUpgradeClick(view);
	}
}
