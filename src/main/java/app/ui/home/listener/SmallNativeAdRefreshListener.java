/*
 * Releasable hook that removes the shimmer from the small native ad fragment when release is
 * called.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

public final class SmallNativeAdRefreshListener implements SmallNativeAdFragment.Releasable {

	private final SmallNativeAdFragment fragment;

	public SmallNativeAdRefreshListener(SmallNativeAdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void release() {
		fragment.removeShimmer();
	}
}
