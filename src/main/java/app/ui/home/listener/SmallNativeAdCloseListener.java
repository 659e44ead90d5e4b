/*
 * Ad listener for the small native ad. It does nothing on close. On click it resets
 * lastAdShownTime to 0, empties the fragment's ad container and drops its ad view.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import app.ads.listener.AdListener;

public class SmallNativeAdCloseListener implements AdListener {

	public final SmallNativeAdFragment fragment;

	public SmallNativeAdCloseListener(SmallNativeAdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdClicked() {
		fragment.lastAdShownTime = 0;
		fragment.mAdNativeContainer.removeAllViews();
		if (fragment.adView != null) {
			fragment.adView = null;
		}
	}
}
