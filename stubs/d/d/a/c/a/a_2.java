// Stand-in for the list adapter helper's multi-type adapter (BaseMultiItemQuickAdapter) with its expand and collapse.
package d.d.a.c.a;

import android.util.SparseIntArray;

import d.d.a.c.a.f.b_2;

import java.util.List;

/**
 * Adapter whose items name their view type, each type with its own row layout. Expandable items
 * show their sub items as the rows just below them while expanded.
 */
public abstract class a_2<T extends d.d.a.c.a.f.c_2> extends c_2<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public a_2(List<T> data) {
        super(0, data);
    }

    /**
     * Sets the row layout of a view type (addItemType).
     */
    public void a(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).a();
    }

    @Override
    protected int layoutFor(int viewType) {
        return layouts.get(viewType);
    }

    /**
     * Number of header rows before the items (getHeaderLayoutCount); this adapter shows none.
     */
    public int g() {
        return 0;
    }

    /**
     * The item at a data index if it is expandable, else null (getExpandableItem).
     */
    public b_2 f(int position) {
        T item = data.get(position);
        return item instanceof b_2 ? (b_2) item : null;
    }

    /**
     * Expands the item at an adapter position (expand): its sub items, with those of expanded sub
     * items, are inserted below it. Returns how many rows were inserted.
     */
    public int d(int position) {
        position -= g();
        b_2 expandable = f(position);
        if (expandable == null) return 0;
        int count = 0;
        if (!expandable.isExpanded()) {
            count = insertSubItems(position, expandable);
            expandable.setExpanded(true);
        }
        notifyItemChanged(position + g());
        notifyItemRangeInserted(position + g() + 1, count);
        return count;
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int position, b_2 expandable) {
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int count = 0;
        for (T subItem : subItems) {
            data.add(position + ++count, subItem);
            if (subItem instanceof b_2 && ((b_2) subItem).isExpanded()) {
                count += insertSubItems(position + count, (b_2) subItem);
            }
        }
        return count;
    }

    /**
     * Removes the shown sub items of the expanded item at a data index, with those of its sub
     * items (recursiveCollapse). The expanded flag and the notifications are left to the caller.
     * Returns how many rows were removed.
     */
    @SuppressWarnings("unchecked")
    public int i(int position) {
        b_2 expandable = f(position);
        if (expandable == null || !expandable.isExpanded()) return 0;
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int count = 0;
        for (int k = subItems.size() - 1; k >= 0; k--) {
            int subPosition = data.indexOf(subItems.get(k));
            if (subPosition < 0) continue;
            count += i(subPosition);
            data.remove(subPosition);
            count++;
        }
        return count;
    }
}
