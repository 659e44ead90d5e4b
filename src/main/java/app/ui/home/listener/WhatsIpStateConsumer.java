/*
 * Rx consumer that forwards each emitted value to WhatsIPFragment.onIpInfo and logs stream errors
 * through ErrorLogger rather than the fragment.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.event.bus.rx.ConsumerCallbacks;
import common.callback.ErrorLogger;

public final class WhatsIpStateConsumer implements ConsumerCallbacks.ErrorCallback {
	private final WhatsIPFragment fragment;

	public WhatsIpStateConsumer(WhatsIPFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Throwable e) {
		ErrorLogger.logError(this, e);
	}

	@Override
	public final void accept(Object param) {
		fragment.onIpInfo(param);
	}
}
