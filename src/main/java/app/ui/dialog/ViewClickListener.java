/*
 * The click listener CustomAlertDialog sets on each clickable view. It passes the builder and the
 * clicked view to onViewClick, which notifies the builder's listener.
 */
package app.ui.dialog;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;
    private final CustomAlertDialog.Builder builderItem;

    public ViewClickListener(CustomAlertDialog customAlertDialog, CustomAlertDialog.Builder builder) {
        this.dialog = customAlertDialog;
        this.builderItem = builder;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onViewClick(this.builderItem, view);
    }
}
