// Stand-in for the list adapter helper's view holder (BaseViewHolder): finds a row's views by id and sets them.
package d.d.a.c.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder; each view is looked up once and kept.
 */
public class d_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public d_2(View view) {
        super(view);
    }

    /**
     * The row's view with this id (getView).
     */
    public View c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * setText
     */
    public d_2 a(int viewId, CharSequence text) {
        ((TextView) c(viewId)).setText(text);
        return this;
    }

    /**
     * setTextColor
     */
    public d_2 b(int viewId, int color) {
        ((TextView) c(viewId)).setTextColor(color);
        return this;
    }

    /**
     * setChecked
     */
    public d_2 b(int viewId, boolean checked) {
        ((Checkable) c(viewId)).setChecked(checked);
        return this;
    }

    /**
     * setOnClickListener
     */
    public d_2 a(int viewId, View.OnClickListener listener) {
        c(viewId).setOnClickListener(listener);
        return this;
    }
}
