/*
 * Rx consumer that shows the result of a connection test by passing the emitted IP string, with
 * the start time captured at construction, to TestConnectionFragment.showConnectionTime.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

public final class TestConnectionConsumer implements Consumer {
	private final TestConnectionFragment fragment;
	private final long startTime;

	public TestConnectionConsumer(TestConnectionFragment fragment, long startTime) {
		this.fragment = fragment;
		this.startTime = startTime;
	}

	@Override
	public final void accept(Object ip) throws Exception {
		fragment.showConnectionTime(startTime, (String) ip);
	}
}
