/*
 * A CustomAlertDialog button listener that reports each click to the main activity's
 * onGroupButtonClick. It passes the ServerGroup fixed at construction, the clicked view id and the
 * dialog, so the handler gets the group the dialog was built for.
 */
package app.ui.home.listener;

import android.content.DialogInterface;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.server.status.ServerGroup;
import app.ui.dialog.CustomAlertDialog;

public final class MainDialogButtonListener implements CustomAlertDialog.DialogButtonListener {
    private final MainActivity activity;
    private final ServerGroup config;

    public MainDialogButtonListener(MainActivity mainActivity, ServerGroup serverGroup) {
        this.activity = mainActivity;
        this.config = serverGroup;
    }

    @Override
    public final void onButtonClick(int id, DialogInterface dialogInterface) {
        this.activity.onGroupButtonClick(this.config, id, dialogInterface);
    }
}
