/*
 * Confirm/cancel handler for the mode-switch dialog that ConnectModePresenter opens while
 * connected. Confirming calls connect(true) on the home presenter, sets pendingConnect, dismisses
 * the dialog and selects the tapped mode view. Cancelling only dismisses, so the old selection
 * stays.
 */
package app.ui.home.listener;

import android.view.View;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.ui.dialog.SafeDialog;

public class PurchaseDialogCallback implements SafeDialog.DialogCallback {

	public final ConnectModePresenter presenter;
	public final SingleRoundDialog dialog;
	public final View view;

	public PurchaseDialogCallback(ConnectModePresenter presenter, SingleRoundDialog dialog, View view) {
		this.presenter = presenter;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onConfirm() {
		((HomePresenterImpl) presenter.fragment.getPresenter()).connect(true);
		// connect stops the live session; pendingConnect makes the next idle update connect again
		((HomePresenterImpl) presenter.fragment.getPresenter()).pendingConnect = true;
		dialog.dismiss();
		// The selection is applied last, after the connection request and the dismissal.
		presenter.setSelectedView(view);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
