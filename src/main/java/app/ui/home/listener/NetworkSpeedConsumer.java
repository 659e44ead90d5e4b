/*
 * Rx consumer that hands each emitted value to NetworkSpeedFragment.updateSpeed and sends stream
 * errors to ErrorLogger instead of the fragment.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.NetworkSpeedFragment;

import app.event.bus.rx.ConsumerCallbacks;
import common.callback.ErrorLogger;

public final class NetworkSpeedConsumer implements ConsumerCallbacks.ErrorCallback {
	private final NetworkSpeedFragment fragment;

	public NetworkSpeedConsumer(NetworkSpeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Throwable e) {
		ErrorLogger.logError(this, e);
	}

	@Override
	public final void accept(Object param) {
		// The value arrives as an untyped Object, and the fragment decides how to read it.
		fragment.updateSpeed(param);
	}
}
