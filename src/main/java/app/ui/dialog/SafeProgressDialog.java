/*
 * A ProgressDialog whose dismiss is skipped when the owning activity is null or finishing.
 * Exceptions thrown by dismiss are printed rather than thrown.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class SafeProgressDialog extends ProgressDialog {
    public Activity activity;

    public SafeProgressDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity or this cast throws.
        this.activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
