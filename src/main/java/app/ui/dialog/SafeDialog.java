/*
 * An AppCompatDialog base whose show, dismiss and cancel do nothing when the owning activity is
 * null or finishing. Any exception those calls throw is printed instead of propagated. onCreate
 * makes the window fill the screen, binds ButterKnife, then calls the onInit hook, and onStart
 * sets the window animation style.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.app.any.vpn.pro.R;

public class SafeDialog extends AppCompatDialog {
    public DialogCallback callback;
    public Activity activity;

    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }

    public SafeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void cancel() {
        // A dialog whose activity has finished is left as it is rather than cancelled.
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                super.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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

    public void onInit() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills both dimensions.
        attributes.height = -1;
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        ButterKnife.bind(this);
        // Subclasses override onInit for setup that needs bound views; it runs after layout and
        // binding.
        onInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setWindowAnimations(R.style.ts);
    }

    @Override
    public void show() {
        if (this.activity != null && !this.activity.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
