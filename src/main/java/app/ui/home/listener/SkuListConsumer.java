/*
 * Rx consumer that passes an emitted SKU id list to BillingPresenter.handleSubscriptions, together
 * with the flag captured at construction.
 */
package app.ui.home.listener;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class SkuListConsumer implements Consumer {
	private final BillingPresenter presenter;
	private final boolean subscribed;

	public SkuListConsumer(BillingPresenter presenter, boolean subscribed) {
		this.presenter = presenter;
		this.subscribed = subscribed;
	}

	@Override
	public final void accept(Object t) throws Exception {
		// The unchecked cast expects the stream to emit a List<String>, as onPurchasesLoaded does.
		presenter.handleSubscriptions(subscribed, (List<String>) t);
	}
}
