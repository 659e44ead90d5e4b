/*
 * Adapter that forwards mode taps from PurchaseConnectModeView to
 * ConnectModePresenter.onModeSelected, passing the tapped view and its id unchanged.
 */
package app.ui.home.listener;

import android.view.View;

import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

public final class ModeSelectionListener implements PurchaseConnectModeView.OnModeSelectionListener {
	private final ConnectModePresenter presenter;

	public ModeSelectionListener(ConnectModePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onModeSelected(View view, int id) {
		presenter.onModeSelected(view, id);
	}
}
