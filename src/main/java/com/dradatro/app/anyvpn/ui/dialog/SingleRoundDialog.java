package com.dradatro.app.anyvpn.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.app.any.vpn.pro.R;

import app.ui.dialog.SafeDialog;

/**
 * A question with confirm and cancel buttons; the caller's callback decides what each does.
 */
public class SingleRoundDialog extends SafeDialog {

    public SingleRoundDialog(Activity activity, int messageRes) {
        super(activity, R.style.u3);
        setContentView(R.layout.single_round_dialog);
        ((TextView) findViewById(R.id.single_round_message)).setText(messageRes);
    }

    /** Makes the dialog without showing it. */
    public static SingleRoundDialog create(Activity activity, int messageRes) {
        return new SingleRoundDialog(activity, messageRes);
    }

    /** Makes the dialog and shows it. */
    public static SingleRoundDialog newInstance(Activity activity, int messageRes) {
        SingleRoundDialog dialog = create(activity, messageRes);
        // The dialog is shown before the caller sets its callback.
        dialog.show();
        return dialog;
    }

    @OnClick({R.id.single_round_confirm, R.id.single_round_cancel})
    public void onButtonClick(View view) {
        // callback is not checked for null, so it must be set before a button can be pressed. Any
        // id other than confirm counts as cancel.
        if (view.getId() == R.id.single_round_confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
