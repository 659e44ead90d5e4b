/*
 * A CustomAlertDialog button listener that reports each click to the main activity's
 * onServerButtonClick. It passes the ServerInfo fixed at construction, the clicked view id and the
 * dialog, so the handler knows which server the dialog concerns.
 */
package app.ui.home.listener;

import android.content.DialogInterface;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.vpn.config.ServerInfo;
import app.ui.dialog.CustomAlertDialog;

public final class MainFileDialogListener implements CustomAlertDialog.DialogButtonListener {
    private final MainActivity activity;
    private final ServerInfo config;

    public MainFileDialogListener(MainActivity mainActivity, ServerInfo serverInfo) {
        this.activity = mainActivity;
        this.config = serverInfo;
    }

    @Override
    public final void onButtonClick(int id, DialogInterface dialogInterface) {
        this.activity.onServerButtonClick(this.config, id, dialogInterface);
    }
}
