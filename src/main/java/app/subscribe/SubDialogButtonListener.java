/*
 * A CustomAlertDialog button listener that forwards each click to the subscription activity's
 * onDialogButtonClick. It passes the dismissable flag fixed at construction, then the clicked view
 * id and the dialog.
 */
package app.subscribe;

import android.content.DialogInterface;

import app.ui.dialog.CustomAlertDialog;

import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class SubDialogButtonListener implements CustomAlertDialog.DialogButtonListener {
    private final SubActivity activity;
    private final boolean dismissable;

    public SubDialogButtonListener(SubActivity subActivity, boolean dismissable) {
        this.activity = subActivity;
        this.dismissable = dismissable;
    }

    @Override
    public final void onButtonClick(int viewId, DialogInterface dialogInterface) {
        this.activity.onDialogButtonClick(this.dismissable, viewId, dialogInterface);
    }
}
