/*
 * Rx consumer that casts the emitted value to Throwable and passes it, with the stored
 * WhatsIpView, to the static WhatsIPFragment.handleIpError.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;
import app.vpn.client.core.ui.home.WhatsIpView;

import io.reactivex.functions.Consumer;

public final class WhatsIpErrorConsumer implements Consumer {
	private final WhatsIpView presenter;

	public WhatsIpErrorConsumer(WhatsIpView presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object t) throws Exception {
		WhatsIPFragment.handleIpError(presenter, (Throwable) t);
	}
}
