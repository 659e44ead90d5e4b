/*
 * Rx consumer that casts each emitted value to LocationResponse and passes it, with the stored
 * WhatsIpView, to the static WhatsIPFragment.handleIpInfo.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;
import app.vpn.client.core.ui.home.WhatsIpView;

import app.server.status.LocationResponse;
import io.reactivex.functions.Consumer;

public final class WhatsIpInfoConsumer implements Consumer {
	private final WhatsIpView presenter;

	public WhatsIpInfoConsumer(WhatsIpView presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object t) throws Exception {
		WhatsIPFragment.handleIpInfo(presenter, (LocationResponse) t);
	}
}
