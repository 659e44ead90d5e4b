/*
 * Presents the connect-mode picker. It binds the PurchaseConnectModeView once the view exists and
 * enables or disables all options from the connection state. Mode taps go through
 * ModeSelectionListener to onModeSelected. While a connection is live, a switch waits for
 * confirmation in a dialog, and its PurchaseDialogCallback later applies the choice through
 * setSelectedView.
 */
package app.ui.home.listener;

import android.view.View;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

public class ConnectModePresenter extends ModePresenterBase {

	public PurchaseConnectModeView modeView;

	public ConnectModePresenter(ConnectModeFragment fragment) {
		super(fragment);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.es;
	}

	@Override
	public void updateState(int enableState) {
		// States 1, 2 and 3 lock the options, 0 unlocks them, and any other value leaves them as
		// they are.
		if (enableState == 1
				|| enableState == 2
				|| enableState == 3) {
			modeView.setAllEnable(false);
		} else if (enableState == 0) {
			modeView.setAllEnable(true);
		}
	}

	@Override
	public void onViewCreated(View view) {
		// modeView stays null until this runs, so updateState must not be called earlier.
		modeView = view.findViewById(R.id.et);
		modeView.setOnModeSelection(new ModeSelectionListener(this));
	}

	public void onModeSelected(View view, int id) {
		// While connected, ask for confirmation before switching the mode
		if (fragment.getPresenter().isConnected() && activity != null) {
			// The dialog is only created here; the callback keeps it and the tapped view so the
			// selection happens after confirm.
			SingleRoundDialog dialog;
			dialog = SingleRoundDialog.newInstance(activity, R.string.dw);
			dialog.callback = new PurchaseDialogCallback(this, dialog, view);
		} else {
			modeView.setSelectedView(view);
		}
	}

	public final void setSelectedView(View view) {
		modeView.setSelectedView(view);
	}
}
