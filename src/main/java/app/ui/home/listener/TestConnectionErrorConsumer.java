/*
 * Rx consumer that casts the emitted value to Throwable and shows it through
 * TestConnectionFragment.showConnectionError.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

public final class TestConnectionErrorConsumer implements Consumer {
	private final TestConnectionFragment fragment;

	public TestConnectionErrorConsumer(TestConnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object e) throws Exception {
		fragment.showConnectionError((Throwable) e);
	}
}
