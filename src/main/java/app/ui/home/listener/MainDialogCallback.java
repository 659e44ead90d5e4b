/*
 * Confirm/cancel handler for a SingleRoundDialog: confirm starts the VPN with the server given at
 * construction, and either answer dismisses the dialog.
 */
package app.ui.home.listener;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.ui.dialog.SafeDialog;
import app.vpn.config.ServerInfo;

public class MainDialogCallback implements SafeDialog.DialogCallback {

	public final MainActivity activity;
	public final ServerInfo serverInfo;
	public final SingleRoundDialog dialog;

	public MainDialogCallback(MainActivity activity, ServerInfo serverInfo, SingleRoundDialog dialog) {
		this.activity = activity;
		this.serverInfo = serverInfo;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// The VPN start is requested before dismissal, using the server captured when the callback
		// was built.
		MainActivity.startVpn(activity, serverInfo);
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
