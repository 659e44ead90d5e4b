// Stand-in for the list adapter helper's adapter (BaseQuickAdapter): binds a list of items to RecyclerView rows inflated from a layout.
package d.d.a.c.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of items; subclasses bind one item to its row in a(helper, item).
 */
public abstract class c_2<T> extends RecyclerView.Adapter<d_2> {

    /**
     * The list's context, set when the first row is made.
     */
    public Context u;

    protected final List<T> data;

    private final int layoutResId;

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /**
     * Binds an item to its row (convert).
     */
    protected abstract void a(d_2 helper, T item);

    /**
     * The row layout for a view type; here one layout serves all.
     */
    protected int layoutFor(int viewType) {
        return layoutResId;
    }

    @Override
    public d_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        u = parent.getContext();
        return new d_2(LayoutInflater.from(u).inflate(layoutFor(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(d_2 holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
