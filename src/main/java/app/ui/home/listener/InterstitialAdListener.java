/*
 * Ad listener for an interstitial that calls openReport on the home presenter when the ad closes;
 * clicks go to the shared AdListenerDefaults handling.
 */
package app.ui.home.listener;

import app.ads.listener.AdListener;
import app.ads.listener.AdListenerDefaults;

public final class InterstitialAdListener implements AdListener {
	private final HomePresenterImpl presenter;

	public InterstitialAdListener(HomePresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAdClicked() {
		AdListenerDefaults.onAdClicked(this);
	}

	@Override
	public final void onAdClosed() {
		presenter.openReport();
	}
}
