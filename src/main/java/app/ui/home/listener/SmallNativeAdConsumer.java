/*
 * Rx consumer that passes each emitted value to SmallNativeAdFragment.clearAdView and sends stream
 * errors to ErrorLogger.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import app.event.bus.rx.ConsumerCallbacks;
import common.callback.ErrorLogger;

public final class SmallNativeAdConsumer implements ConsumerCallbacks.ErrorCallback {
	private final SmallNativeAdFragment fragment;

	public SmallNativeAdConsumer(SmallNativeAdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Throwable e) {
		ErrorLogger.logError(this, e);
	}

	@Override
	public final void accept(Object param) {
		fragment.clearAdView(param);
	}
}
