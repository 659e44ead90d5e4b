/*
 * A dialog built from a Builder that holds the host activity, an inflated content view, the ids to
 * make clickable, texts keyed by view id, and one button listener. The constructor applies these
 * once: it sets the content view, shows and wires each clickable id, and fills the texts. A click
 * goes through ViewClickListener to onViewClick, which passes the view id and this dialog to the
 * listener.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.any.vpn.pro.R;

import java.util.HashMap;
import java.util.Map;

public class CustomAlertDialog extends SafeDialog {

    /**
     * Receives the clicked view's id and the dialog, so a single listener can tell buttons apart
     * and close the dialog.
     */
    public interface DialogButtonListener {
        void onButtonClick(int viewId, DialogInterface dialogInterface);
    }

    public static class Builder {
        public Activity activity;
        public int[] clickableIds;
        public View contentView;
        public DialogButtonListener listener;
        @SuppressLint({"UseSparseArrays"})
        public Map<Integer, CharSequence> texts = new HashMap();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The constructor reads layout, clickable ids and texts only once, so changing them after
         * create has no effect. The listener is read at click time, so setting it later still
         * takes effect.
         */
        public CustomAlertDialog create() {
            return new CustomAlertDialog(this);
        }

        public Builder setLayout(int layoutResId) {
            this.contentView = LayoutInflater.from(this.activity).inflate(layoutResId, null);
            return this;
        }

        public Builder setTextById(int viewId, int resId) {
            Activity activity = this.activity;
            // If there is no activity, or either id is -1, the entry is skipped silently.
            if (!(activity == null || viewId == -1 || resId == -1)) {
                this.texts.put(Integer.valueOf(viewId), activity.getString(resId));
            }
            return this;
        }
    }

    public CustomAlertDialog(Builder builder) {
        super(builder.activity, R.style.u3);
        setCancelable(true);
        setContentView(builder.contentView);
        int[] clickableIds = builder.clickableIds;
        // Without setLayout the content view is null, and clickable ids and texts are ignored.
        if (builder.contentView != null) {
            if (!(clickableIds == null || clickableIds.length <= 0)) {
                for (int i : clickableIds) {
                    View clickable = builder.contentView.findViewById(i);
                    // Buttons hidden in the XML appear only when they are listed here.
                    clickable.setVisibility(View.VISIBLE);
                    // Each clickable view gets its own ViewClickListener, which holds this dialog
                    // and the builder.
                    clickable.setOnClickListener(new ViewClickListener(this, builder));
                }
            }
            if (!builder.texts.isEmpty()) {
                for (Integer num : builder.texts.keySet()) {
                    if (num != null) {
                        View textView = builder.contentView.findViewById(num.intValue());
                        // Ids not found in the layout are skipped. A found view that is not a
                        // TextView fails the cast.
                        if (textView != null) {
                            ((TextView) textView).setText(builder.texts.get(num));
                        }
                    }
                }
            }
        }
    }

    public void onViewClick(Builder builder, View view) {
        DialogButtonListener dialogButtonListener = builder.listener;
        // With no listener set, a click does nothing and the dialog stays open.
        if (dialogButtonListener != null) {
            dialogButtonListener.onButtonClick(view.getId(), this);
        }
    }
}
